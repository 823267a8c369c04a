/*
 * Shows a pager of recommended interacts with a row of page-indicator dots and a close button, and
 * remembers which interacts the user has seen. The host fills it through populateList, which
 * builds one dot per item, a fresh RecommendPagerAdapter and a PageChangeListener. populateList
 * returns early while the views are null, so it must run after initViews. markReadAndAnimate
 * records the current page's interact id through markInteractRead and slides the close button,
 * while animateCloseButton moves and shrinks it toward the top-left corner. A close click only
 * forwards to the OnCloseListener given in the constructor.
 */
package com.caltetia.yaya.module.interact;

import app.image.ImageDisplay;
import com.caltetia.yaya.logic.manager.AppPreferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.symeren.app.R;
import com.framework.common.base.IBasePagerAdapter;
import com.framework.common.view.viewpager.DepthPageTransformer;
import com.framework.common.view.viewpager.ViewPagerCompat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Interact;

import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;

import java.util.List;

public class InteractRecommendFragment extends BaseFragment {

	ViewPagerCompat viewPager;
	LinearLayout pointLayout;
	Button closeBtn;
	
	/**
	 * Stays null when the no-argument constructor is used, so onClick checks it before calling.
	 */
	OnCloseListener listener;
	/**
	 * Null until populateList receives a non-empty list; while null, markReadAndAnimate skips the
	 * read marking.
	 */
	private RecommendPagerAdapter adapter;
	private List<Interact> interacts;
	
	public InteractRecommendFragment(){
	}
	
	public InteractRecommendFragment(OnCloseListener listener) {
		this.listener = listener;
	}
	
	
	public void setInteracts(List<Interact> interacts){
		this.interacts = interacts;
	}
	
	public List<Interact> getInteracts(){
		return this.interacts;
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.fragment_interact_recommend_layout);
	}

	@Override
	public void initViews() {
		viewPager = (ViewPagerCompat) findViewById(R.id.viewpager);
	    pointLayout = (LinearLayout) findViewById(R.id.point_layout);
		closeBtn = (Button) findViewById(R.id.close_btn);
		closeBtn.setOnClickListener(this);
		viewPager.setPageTransformer(true, new DepthPageTransformer());
	}

	@Override
	public void initData() {
		// Passing null only clears the indicator dots and leaves the pager without an adapter, so
		// the shown data must come from a later populateList call.
		populateList(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			if(listener != null){
				listener.onClose();
			}
			break;

		default:
			break;
		}
	}

	
	
	/**
	 * 标记当前互动为已读并播放退出动画
	 */
	public void markReadAndAnimate(boolean needAnim){
		try {
			// Reads the item under the pager's current page; any exception, such as an index out
			// of range, is caught below and only printed.
			if(viewPager != null && adapter != null){
				// 获取当前的推荐互动
				final Interact interact = adapter.getItems().get(viewPager.getCurrentItem());
				// 修改互动为已读标记
				markInteractRead(interact.id);
				Logger.i(TAG, "recommend read interact id "+interact.id);
			}
			if(needAnim && closeBtn != null){
				// Slides the close button down by 20% of its own height, starting 350 ms after the
				// call and lasting 350 ms; fillAfter keeps it at the end position, and
				// CloseAnimationListener is attached as its listener.
				TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,     //刚开始显示的x位置
						Animation.RELATIVE_TO_SELF, 0.0f,  //移动到结束的x位置
						Animation.RELATIVE_TO_SELF, 0.0f,  //刚开始显示的y位置
						Animation.RELATIVE_TO_SELF, .2f);//移动到时的y位置
				/**
				 * 设置动画播放时间
				 */
				animation.setDuration(350);
				/**
				 * 设置动画播放前的延时时间
				 */
				animation.setStartOffset(350);//单位是毫秒
				animation.setFillAfter(true);
				animation.setAnimationListener(new CloseAnimationListener(this));
				closeBtn.startAnimation(animation);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭按钮动画
	 */
	@SuppressLint("NewApi")
	public void animateCloseButton(final ImageButton targetView, final boolean isUp){
		try {
			// Does nothing unless isUp is true and both buttons exist; targetView is hidden at
			// once.
			if(isUp && closeBtn != null && targetView != null){
				targetView.setVisibility(View.GONE);
				// The starting position and scale are captured before animating and handed to
				// ShrinkAnimationListener together with targetView.
				final float startX = closeBtn.getX();
				final float startY = closeBtn.getY();
				final float startScaleX = closeBtn.getScaleX(); 
				final float startScaleY = closeBtn.getScaleY(); 
				// Moves the button to (10, 10) in its parent, and the second animate() call adds
				// scaling to 20%, also over 800 ms.
				closeBtn.animate().x(10).y(10).setDuration(800).setInterpolator(new DecelerateInterpolator()).setListener(new ShrinkAnimationListener(this, startX, startY, startScaleX, startScaleY, targetView)).start();
				closeBtn.animate().scaleX(.2f).scaleY(.2f).setDuration(800).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 填充推荐列表
	 */
	public void populateList(List<Interact> recommendList){
		if(pointLayout == null || viewPager == null){
			return;
		}
		// Old dots are cleared before the empty check, so a null or empty list leaves no dots but
		// keeps any earlier adapter.
		pointLayout.removeAllViews();
		if(recommendList == null || recommendList.isEmpty()){
			return;
		}
		int count = recommendList.size();
		// 各个点灰色背景
		for (int i = 0; i < count; i++) {
			// Each dot is 6 dp square with 5 dp left and right margins and is tagged with its
			// index; dot 0 starts with line_bar2 and the rest with line_bar1.
			ImageView point = new ImageView(context);
			point.setTag(i);
			int size = DisplayUtils.dip2px(context, 6);
			int leftRightMargin = DisplayUtils.dip2px(context, 5);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(size, size);
			p.setMargins(leftRightMargin, 0, leftRightMargin, 0);
			point.setLayoutParams(p);
			point.setBackgroundResource(i == 0? R.drawable.line_bar2 : R.drawable.line_bar1);
			pointLayout.addView(point);
		}
		// 多个个点才显示点线
		pointLayout.setVisibility(recommendList.size() == 1? View.GONE : View.VISIBLE);
		// Each call replaces the previous adapter, and PageChangeListener gets the list and the
		// dot count to update the dots.
		adapter = new RecommendPagerAdapter(context);
		adapter.replaceItems(recommendList);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this, recommendList, count));
	}
	
	class RecommendPagerAdapter extends IBasePagerAdapter<Interact> {
		
		DisplayImageOptions imageOptions;
		int width;
		
		public RecommendPagerAdapter(Context context) {
			super(context);
			// Item width is two thirds of the screen width minus 143 dp, with the division by 3
			// done first: a 1080 px screen with 143 dp = 429 px gives (651 / 3) * 2 = 434 px.
			width = ((DisplayUtils.screenWidth - DisplayUtils.dip2px(context, 143)) / 3) * 2;
			this.imageOptions = ImageDisplay.optionsWithSize(
					R.drawable.none);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets a new view whose item width is forced to the computed width; the
			// image loads from recommendedImageUrl, and a click goes to InteractClickListener with
			// this page's interact.
			View v = mInflater.inflate(R.layout.fragment_interact_recommend_item, null);
			ImageView activeImg = (ImageView) v.findViewById(R.id.active_img);
			RelativeLayout itemLayout = (RelativeLayout) v.findViewById(R.id.item_layout);
			itemLayout.getLayoutParams().width = width;
			
			final Interact interact = items.get(position);
			// 加载图片
			ImageLoader.getInstance().displayImage(interact.recommendedImageUrl, activeImg, imageOptions);
			v.setOnClickListener(new InteractClickListener(this, interact));
			// Inserted at index 0 of the container and returned as the page's key object.
			container.addView(v, 0);
			return v;
		}
	}
	
	/**
	 * Host callback for the close button; onClick is the only caller.
	 */
	public interface OnCloseListener{
		public void onClose();
	}
	
	/**
	 * 标记互动为已读
	 */
	public void markInteractRead(long interactId){
		// Read ids are kept as one preference string with a comma after every id, for example
		// "12,34,". An id is appended only if no split token equals it, so marking 34 leaves the
		// string unchanged and marking 56 gives "12,34,56,".
		AppPreferences pre = app.getCacheManager().getPreferences();
		String interactIds = pre.getString("INTERACT_RECOMMEND_READ", "");
		if(!StringUtils.isEmpty(interactIds)){
			String[] idArray = interactIds.split(",");
			boolean isFound = false;
			for (String idStr : idArray) {
				if(String.valueOf(interactId).equals(idStr)){
					isFound = true;
					break;
				}
			}
			if(!isFound){
				pre.setString("INTERACT_RECOMMEND_READ", interactIds+interactId+",");
			}
		} else {
			pre.setString("INTERACT_RECOMMEND_READ", interactId+",");
		}
	}
	
}
