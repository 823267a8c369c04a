/*
 * Runs the interact screen: a horizontal date timeline header, a ViewPager with one list page per
 * date label, and a recommendation panel that starts hidden. Date labels arrive through
 * onActionResult or onActionError and are passed to setDateLabels. setDateLabels builds the pages
 * from the real labels, then pads the field list with two leading and three trailing placeholders
 * that drive the header tabs. currentPosition indexes that padded list, so the pager page is
 * currentPosition - centerOffset. Header touch release, tab clicks and page swipes all go through
 * scrollToPosition, which restyles every tab, scrolls the header by whole tab widths and syncs the
 * pager. Recommendation results are filtered against read ids kept in preferences before the panel
 * is shown or hidden.
 */
package com.caltetia.yaya.module.interact;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.IFragmentPagerAdapter;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.bean.InteractDateLabel;
import com.caltetia.yaya.common.listener.ServiceListener;

import com.framework.common.utils.DateUtils;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InteractFragment extends BaseFragment implements ServiceListener, InteractRecommendFragment.OnCloseListener {

	private HorizontalScrollView scrollView;
	
	private ViewPager viewPager; // android-support-v4中的滑动组件
	
	List<BaseFragment> itemFragments;
	
	private InteractRecommendFragment recommendFragment;
	
	private IFragmentPagerAdapter pagerAdapter; // 适配器
	
	private ImageButton recommendButton;
	
	private LinearLayout headerLayout; // 日期栏
	
	private View progressLayout;
	
	/**
	 * 日期布局
	 */
	private View dateLayout;
	
	/**
	 * 日期描述
	 */
	private TextView dateDescribeText;
	
	/**
	 * 日期时间
	 */
	private TextView dateTimeText;
	
	
	/**
	 * Equals the number of placeholder labels put before the real ones: pager page i maps to
	 * padded index i + 2.
	 */
	public final int centerOffset = 2;
	
	/**
	 * Padded list of real labels plus placeholders; it is shadowed by a local of the same name in
	 * onActionResult.
	 */
	private List<InteractDateLabel> dateLabels = new ArrayList<InteractDateLabel>();
	
	/**
	 * Index into the padded dateLabels; setDateLabels resets it to 2, the first real label.
	 */
	int currentPosition; // 当前页序号
	
	/**
	 * Set by ScrollGestureListener to the last scroll step's horizontal delta.
	 */
	float scrollDistanceX;
	
    /**
     * Set on the first onStart so later starts call refreshIfNeeded instead of the initial load.
     */
    private boolean dataLoaded = false;
    
    GestureDetector gestureDetector;
    
	@Override
	public void setContentView() {
		this.setContentView(R.layout.fragment_interact_layout);
	}

	@Override
	public void initViews() {
		recommendButton = (ImageButton) findViewById(R.id.recommend_btn);
		recommendButton.setOnClickListener(this);
		recommendButton.setVisibility(View.GONE);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		progressLayout = findViewById(R.id.progress_layout);
		
		headerLayout = (LinearLayout) findViewById(R.id.header_data_layout);
		
		dateLayout = findViewById(R.id.date_layout);
		dateDescribeText = (TextView) findViewById(R.id.date_describe_txt);
		dateTimeText = (TextView) findViewById(R.id.date_time_txt);
		
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
		// Every header touch is fed to this detector first, and its result is what onTouch
		// returns.
		gestureDetector = new GestureDetector(new ScrollGestureListener());
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean b = gestureDetector.onTouchEvent(event);
				
				// On release, finds the tab slot under the viewport centre, e.g. screenWidth 1080
				// gives itemWidth 135; if 10dp is 30px, firstWidth is 165; at scrollX 0, centerX
				// 540, 375/135 = 2 remainder 105, so position 3 and scrollToPosition(4).
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int tableCount = dateLabels.size();
					int x = scrollView.getScrollX();
					int centerX = x + DisplayUtils.screenWidth / 2;
					int itemWidth = DisplayUtils.screenWidth / 8;
					// The leading span is counted as one tab width plus 10dp before whole tabs are
					// counted.
					int firstWidth = itemWidth + DisplayUtils.dip2px(context, 10);
					
					int position2 = 0, position = 0;
					if (centerX > firstWidth) {
						position2 = centerX - firstWidth;
						position = position2 / itemWidth;
						// A partial tab past the last whole one rounds the slot up.
						if ((centerX - firstWidth) % itemWidth != 0) {
							position++;
						}
					}
					
					// Slot 0, slots within 3 of the end, or 50 and above cause no jump; the event
					// result still comes from the detector.
					if (position == 0 || tableCount - position <= 3 || position >= 50) {
						return b;
					}
					
					// The slot is shifted by one before it is used as a padded-list index.
					scrollToPosition(position + 1);
				}
				return b;
			}
		});
		
	}

	@Override
	public void initData() {
		// 初始化推荐栏目
		recommendFragment = new InteractRecommendFragment(this);
		
		// Adds the recommendation fragment already hidden; commitAllowingStateLoss lets the commit
		// go through even after state is saved.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.recommend_layout, recommendFragment);
		ft.hide(recommendFragment);
		ft.setTransition(FragmentTransaction.TRANSIT_NONE);
		ft.commitAllowingStateLoss();
		
		// The spinner stays until the date-label callback, success or error, hides it.
		progressLayout.setVisibility(View.VISIBLE);
		app.getConfigManager().getInteractService().loadDateLabels(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// On first start a cached recommend list is reused; passing null as val makes isFirstLoad
		// false, so the panel appears without animation.
		if (!dataLoaded) {
			dataLoaded = true;

			List<Interact> interacts = app.getCacheManager().getInteractList();
			if (interacts == null) {
				app.getConfigManager().getInteractService().loadRecommendList(this);
			}
			else {
				onActionResult(ActionTypes.TYPE_INTERACT_RECOMMEND_LIST, null, interacts);
			}
		}
		else {
			refreshIfNeeded();
		}
	}
	
	public void refreshIfNeeded() {
		// Does nothing before the first load, without app, or offline.
		if (!dataLoaded || app == null || !NetworkUtils.getInstance().isConnected()) {
			return;
		}

		long time = app.getCacheManager().lastFeedTime;

		String today = DateUtils.formatNow("yyyy-MM-dd");
		String date = DateUtils.format(time, "yyyy-MM-dd");
		// Reloads labels and recommendations only when the cached last feed time falls on another
		// calendar day, e.g. a feed time from yesterday reloads both.
		if (!today.equals(date)) {
			app.getConfigManager().getInteractService().loadDateLabels(this);
			
			app.getConfigManager().getInteractService().loadRecommendList(this);
		}
	}
	
	/**
	 * 刷新推荐栏目
	 */
	public void refreshRecommend() {
		if (!dataLoaded || app == null || !NetworkUtils.getInstance().isConnected()) {
			return;
		}

		// Recommendations are refetched only while the panel is hidden, so an open panel is not
		// replaced.
		if (recommendFragment != null && recommendFragment.isHidden()) {
			app.getConfigManager().getInteractService().loadRecommendList(this);
		}
		
		if (itemFragments != null && !itemFragments.isEmpty()) {
			((InteractItemFragment)itemFragments.get(0)).loadData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recommend_btn:
			// If a full list was stashed by setInteracts (when only unread entries were shown),
			// the panel is refilled with a copy of it and the stash cleared, so this swap happens
			// once.
			List<Interact> interacts = recommendFragment.getInteracts();
			if (interacts != null) {
				List<Interact> newList = new ArrayList<Interact>();
				newList.addAll(interacts);
				recommendFragment.populateList(newList);
				
				recommendFragment.setInteracts(null);
			}
			
			// Passing isHidden() shows the panel when hidden and hides it when shown, with
			// animation.
			toggleRecommend(recommendFragment.isHidden());
			break;
		}
	}
	
	/**
	 * 成功返回
	 * 
	 * @param actionType
	 * @param result
	 */
	@Override
	public void onAction(ActionTypes actionType, Object result) {
		
	}
	
	/**
	 * 加载失败
	 * 
	 * @param actionType
	 * @param errorCode
	 * @param errorMessage
	 */
	@Override
	public void onActionError(ActionTypes actionType, int errorCode, String errorMessage, Object result) {
		// Only date-label failures are handled; existing labels are kept, and with none loaded a
		// single default today label is used.
		switch (actionType) {
		case TYPE_INTERACT_DATE_LABLE:
			progressLayout.setVisibility(View.GONE);
			
			if (dateLabels.isEmpty()) { // 没有日期数据时显示今天
				List<InteractDateLabel> list = new ArrayList<InteractDateLabel>();
				InteractDateLabel dateLabel = new InteractDateLabel();
				dateLabel.initDefaultToDayData();
				list.add(dateLabel);
				    
				setDateLabels(list);
			}
			break;
		}
	}

	/**
	 * 成功返回
	 * 
	 * @param actionType
	 * @param result
	 */
	@Override
	public void onActionResult(ActionTypes actionType, Object val, Object result) {
		switch (actionType) {
		case TYPE_INTERACT_DATE_LABLE:
			progressLayout.setVisibility(View.GONE);
			
			// The result replaces nothing until setDateLabels copies it into the field.
			@SuppressWarnings("unchecked")
			List<InteractDateLabel> dateLabels = result == null ? null : (List<InteractDateLabel>) result;
			
			if (dateLabels == null) {
				dateLabels = new ArrayList<InteractDateLabel>();
			}
			
			// A null or empty result becomes one default today label, so the pager always gets at
			// least one page.
			if (dateLabels.isEmpty()) { // 没有日期数据时显示今天
				InteractDateLabel dateLabel = new InteractDateLabel();
				dateLabel.initDefaultToDayData();
				dateLabels.add(dateLabel);
			}
			
			setDateLabels(dateLabels);
			break;
		case TYPE_INTERACT_RECOMMEND_LIST:
			// The string "true" marks a first load and enables the panel animation; null gives
			// false.
			boolean isFirstLoad = val == null ? false : Boolean.valueOf(val.toString());
			@SuppressWarnings("unchecked")
			List<Interact> recommendInteracts = result == null ? null : (List<Interact>) result;
		
			if (recommendInteracts != null && !recommendInteracts.isEmpty()) {
				recommendButton.setVisibility(View.VISIBLE);
				
				// Read ids are stored as one comma-separated string; each item is matched by
				// String.valueOf(interact.id).
				String ids = app.getCacheManager().getPreferences().getString("INTERACT_RECOMMEND_READ", ""); // 已读栏目id，用逗号分开
				
				if (!StringUtils.isEmpty(ids)) {
					String[] idStrs = ids.split(",");
					List<String> readIds = new ArrayList<String>(); // 已读栏目id
					readIds.addAll(Arrays.asList(idStrs));
					
					List<Interact> unReadInteracts = new ArrayList<Interact>(); // 未读栏目
					for (Interact interact : recommendInteracts) {
						if (!readIds.contains(String.valueOf(interact.id))) { // 将未读栏目加入到unReadInteracts
							unReadInteracts.add(interact);
						}
					}
					
					// With unread entries, only those are listed and the full list is stashed for
					// the button click; the panel opens.
					if (!unReadInteracts.isEmpty()) { // 有未读栏目
						recommendFragment.populateList(unReadInteracts);
						 
						recommendFragment.setInteracts(recommendInteracts);
						setRecommendVisible(true, isFirstLoad);
					}
					else { // 无未读栏目
						// When all entries were read, the full list is loaded but the panel stays
						// hidden.
						recommendFragment.populateList(recommendInteracts);
						
						setRecommendVisible(false, false);
					}
				}
				else { // 从没有读过任何栏目
					recommendFragment.populateList(recommendInteracts);
					
					setRecommendVisible(true, isFirstLoad);
				}
			}
			else {
				// A null or empty result hides the button, clears both lists and hides the panel.
				recommendButton.setVisibility(View.GONE);
				
				recommendFragment.populateList(null);
				recommendFragment.setInteracts(null);
				
				setRecommendVisible(false, false);
			}
			break;
		}
	}
	
	/**
	 * 绑定视图
	 */
	private void bindItemFragments(List<InteractDateLabel> dateLabels) {
		// Called before padding, so exactly one page is created per real label.
		if (dateLabels == null || getActivity() == null) {
			return;
		}

		int size = dateLabels.size();

		if (itemFragments == null) {
			itemFragments = new ArrayList<BaseFragment>();
		}
		itemFragments.clear();

		for (int i = 0; i < size; i++) {
			InteractDateLabel dateLabel = dateLabels.get(i);
			itemFragments.add(new InteractItemFragment(this, dateLabel));
		}

		if (pagerAdapter == null) {
			pagerAdapter = new IFragmentPagerAdapter(getChildFragmentManager());
		}
		// The adapter is created once and given the new page list on later calls.
		pagerAdapter.setFragments(itemFragments);

		viewPager.setAdapter(pagerAdapter);
		// A limit equal to the page count keeps every page alive, so each keeps its loaded list
		// when off screen.
		viewPager.setOffscreenPageLimit(size);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Converts the page index to the padded index.
				scrollToPosition(position + centerOffset);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		((InteractItemFragment)itemFragments.get(0)).loadAfterDelay(500);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 转发到具体fragment
        if (itemFragments != null) {
            // Results go only to the page currently shown.
            int index = viewPager.getCurrentItem();
            ((InteractItemFragment)itemFragments.get(index)).onActivityResult(requestCode, resultCode, data);
        }
    }
	
	/**
	 * 设置推荐栏是否可见
	 * 
	 * @param isVisible
	 */
	public void setRecommendVisible(boolean isVisible, boolean isAnimation) {
		try {
			// Returns early if the panel is already in the requested state, since isHidden()
			// equals !isVisible.
			if (recommendFragment == null || recommendFragment.isHidden() == !isVisible) {
				return;
			}
			
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			if (isAnimation) {
				// Enter and exit animations apply only when isAnimation is true.
				ft.setCustomAnimations(R.anim.interact_recommend_in, R.anim.interact_recommend_out);
			}
			
			if (isVisible) {
				ft.show(recommendFragment);
				
				recommendFragment.markReadAndAnimate(isAnimation);
			}
			else {
				ft.hide(recommendFragment);
				
				recommendFragment.animateCloseButton(recommendButton, isAnimation);
			}
			
			ft.setTransition(FragmentTransaction.TRANSIT_NONE);
			ft.commitAllowingStateLoss();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void toggleRecommend(boolean isVisible) {
		setRecommendVisible(isVisible, true);
	}

	/**
	 * 关闭推荐
	 */
	@Override
	public void onClose() {
		// Closing from the panel hides it with animation.
		toggleRecommend(false);
	}

	/**
	 * 显示日期标签
	 */
	private void showDateLabel(boolean animation) {
		// Reads the label at currentPosition: tag 0 shows the fixed text 今天, otherwise labelName;
		// the background depends on type.
		if (animation) {
			InteractDateLabel dateLabel = dateLabels.get(currentPosition);
			if (dateLabel.tag == 0) {
				dateDescribeText.setText("今天");
			}
			else {
				dateDescribeText.setText(StringUtils.toString(dateLabel.labelName));
			}
			
			String showDate = dateLabel.getShowDate();
			if (StringUtils.isEmpty(showDate)) {
				dateTimeText.setVisibility(View.GONE);
			}
			else {
				dateTimeText.setVisibility(View.VISIBLE);
				dateTimeText.setText(showDate);
			}
			
			if (dateLabel.type == InteractDateLabel.TYPE_TODAY) {
				dateLayout.setBackgroundResource(R.drawable.bg_interact_date1);
			}
			else if (dateLabel.type == InteractDateLabel.TYPE_THISWEEK || dateLabel.type == InteractDateLabel.TYPE_NEXTWEEK) {
				dateLayout.setBackgroundResource(R.drawable.bg_interact_date2);
			}
			else {
				dateLayout.setBackgroundResource(R.drawable.bg_interact_date3);
			}
			
			AnimationSet set = new AnimationSet(true);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(400);
			set.addAnimation(alphaAnimation);
			// Scales from zero around the bottom centre while fading in over 400 ms.
			ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
			scaleAnimation.setDuration(400);
			set.addAnimation(scaleAnimation);
			
			dateLayout.setVisibility(View.VISIBLE);
			dateLayout.startAnimation(set);
		}
		else {
			dateLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置日期数据
	 * 
	 * @param dateLabels
	 */
	private void setDateLabels(List<InteractDateLabel> dateLabels) {
		// Index 2 is the first real label once two placeholders are added below; the header is
		// scrolled back to its start to match.
		currentPosition = 2;
		scrollView.scrollTo(0, 0); // 让高亮时间点在第一位
		
		// Pages are bound before padding so the pager never gets placeholders.
		bindItemFragments(dateLabels);

		this.dateLabels.clear();
		this.dateLabels.addAll(dateLabels);

		// For example, 3 real labels give a padded size of 8 with real entries at indices 2 to 4.
		this.dateLabels.add(0, new InteractDateLabel(0)); // 前两页为虚拟数据
		this.dateLabels.add(0, new InteractDateLabel(0));
		
		this.dateLabels.add(new InteractDateLabel(0)); // 后三页为虚拟数据
		this.dateLabels.add(new InteractDateLabel(0));
		this.dateLabels.add(new InteractDateLabel(0));
		
		showDateLabel(true);
		buildDateTabs();
	}

	private void buildDateTabs() {
		headerLayout.removeAllViews();
			
		// Each tab is 100dp high and tagged with its padded index, which the click handler and
		// scrollToPosition use to find it.
		final int itemHeight = DisplayUtils.dip2px(context, 100);
		for (int i = 0; i < dateLabels.size(); i++) {
			final InteractDateLabel dateLabel = dateLabels.get(i);
			RelativeLayout itemLayout = (RelativeLayout) mInflater.inflate(R.layout.fragment_interact_date, null);
			itemLayout.setTag(i);
			itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, itemHeight));
			bindDateItem(itemLayout, dateLabel, i);
			itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int index = (Integer) view.getTag();
					InteractFragment.this.scrollToPosition(index);
				}
			});
			headerLayout.addView(itemLayout);
		}
	}

	final void scrollToPosition(int index) {
		// Allows only real-label indices, e.g. size 8 gives indexMax 4, so the range is 2 to 4.
		int indexMax = dateLabels.size() - centerOffset - 2;
		if (index < centerOffset || index > indexMax) {
			return;
		}
		if (currentPosition == index) {
			return;
		}
		
		boolean direction = index > currentPosition;
		int itemWidth = DisplayUtils.screenWidth / 8;
		// Scrolls by one tab width per step, e.g. moving from 2 to 4 with itemWidth 135 gives
		// +270, and from 4 to 2 gives -270.
		int offset = itemWidth * Math.abs(index - currentPosition);
		offset = direction ? offset : -offset;
		
		// Updated before the rebinding loop so bindDateItem styles against the new selection.
		currentPosition = index;
		
		if (dateLabels != null && !dateLabels.isEmpty()) {
			for (int i = 0; i < dateLabels.size(); i++) {
				InteractDateLabel dateLabel = dateLabels.get(i);
				// Looks up each tab by the Integer tag set in buildDateTabs.
				RelativeLayout dateItem = (RelativeLayout) headerLayout.findViewWithTag(i);
				bindDateItem(dateItem, dateLabel, i);
			}
			
			scrollView.scrollTo(scrollView.getScrollX() + offset, scrollView.getScrollY());
			
			showDateLabel(true);
			// Setting the pager fires onPageSelected, which calls back here with the same index
			// and stops at the equality check.
			viewPager.setCurrentItem(currentPosition - centerOffset);
		}
	}

	/**
	 * Styles one tab relative to currentPosition: the current and next tabs are two tab widths
	 * plus 10dp wide, all others one tab width, and the current tab hides its label.
	 */
	private void bindDateItem(RelativeLayout relativeLayout, InteractDateLabel dateLabel, int position) {
		ImageView lineImg = (ImageView) relativeLayout.findViewById(R.id.line_icon);
		ImageButton timeBtn = (ImageButton) relativeLayout.findViewById(R.id.time_point_btn);
		TextView labelTxt = (TextView) relativeLayout.findViewById(R.id.label_txt);

		int itemWidth = DisplayUtils.screenWidth / 8;
		int width = itemWidth * 2 + DisplayUtils.dip2px(context, 10);
		if (StringUtils.isEmpty(dateLabel.labelName) || currentPosition == position) {
			labelTxt.setVisibility(View.INVISIBLE);
		}
		else {
			labelTxt.setVisibility(View.VISIBLE);
			labelTxt.setText(dateLabel.labelName);
		}

		// tag 1 marks a selected label, and before marks tabs left of the current one; together
		// they pick colours and point icons.
		boolean selected = dateLabel.tag == 1;
		boolean before = position < currentPosition;
		if (position == currentPosition) {
			// The current tab at the first real slot uses the line drawable; elsewhere it uses a
			// solid colour.
			if (position == centerOffset) {
				lineImg.setBackgroundResource(R.drawable.bg_interact_time_line_style);
			}
			else {
				lineImg.setBackgroundColor(Color.parseColor("#fa90a3"));
			}
			
			timeBtn.setImageResource(R.drawable.icon_interact_point_time_checked);
		}
		else if (position == currentPosition + 1) {
			if (selected) {
				lineImg.setBackgroundColor(getColor(R.color.white_60));
				timeBtn.setImageResource(R.drawable.icon_interact_point_time_right);
			}
			else {
				lineImg.setBackgroundResource(R.drawable.bg_interact_time_line_style);
				timeBtn.setImageResource(R.drawable.icon_interact_point_time_left);
			}
		}
		else if (position == dateLabels.size() - 1) {
			lineImg.setBackgroundResource(R.drawable.bg_interact_time_line_style);
			timeBtn.setVisibility(View.GONE);
			width = itemWidth;
		}
		else {
			if (selected && !before) {
				lineImg.setBackgroundColor(getColor(R.color.white_60));
				timeBtn.setImageResource(R.drawable.icon_interact_point_time_right);
				width = itemWidth;
			}
			else {
				if (selected) {
					lineImg.setBackgroundColor(Color.parseColor("#fa90a3"));
				}
				else {
					lineImg.setBackgroundResource(R.drawable.bg_interact_time_line_style);
				}
				timeBtn.setImageResource(R.drawable.icon_interact_point_time_left);
				width = itemWidth;
			}
		}
		
		// Writes into the params set in buildDateTabs, so the tab must already have layout params.
		relativeLayout.getLayoutParams().width = width;

		labelTxt.setTextColor(selected && !before ? getColor(R.color.white) : Color.parseColor("#fa90a3"));
	}
	
	private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

		public ScrollGestureListener() {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Records the step only when it is at least as horizontal as vertical.
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				scrollDistanceX = distanceX;
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
}
