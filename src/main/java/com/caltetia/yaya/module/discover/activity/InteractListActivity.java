/*
 * Shows interactive content grouped by date labels: a horizontal timeline of date points sits
 * above a ViewPager with one InteractItemFragment per label. initData() requests the labels from
 * the interact service, and onResume() requests them again once the calendar day has changed. Each
 * reply, or a failure when nothing is shown yet, goes to setDateLabels(), which builds the pages
 * and a padded label list and then draws the timeline. moveToPosition() keeps the highlighted
 * timeline point, the horizontal scroll offset, the date header and the pager page in step, all
 * driven by the shared currentPosition.
 */
package com.caltetia.yaya.module.discover.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.common.bean.InteractDateLabel;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.discover.fragment.InteractItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 按日期标签浏览互动内容的页面
 */
public class InteractListActivity extends BaseFragmentActivity implements ServiceListener, LoginUserListener {
    private ImageButton backButton;
    private TextView dateDescribeTxt;
    private TextView dateTimeTxt;
    private ViewPager viewPager;
    private View progressLayout;
    private View dateLayout;
    private IFragmentPagerAdapter pagerAdapter;
    private HorizontalScrollView scrollView;
    private LinearLayout headerDataLayout;
    /**
     * One fragment per real (unpadded) label, in label order, so a pager page index is also an
     * index into this list.
     */
    List<BaseFragment> fragments2;
    /**
     * Index in labels of the first real label, because setDateLabels() puts two padding entries in
     * front of the real ones.
     */
    public final int initialIndex = 2;
    /**
     * Index into the padded labels list, not a pager index; the matching pager page is
     * currentPosition - 2.
     */
    int currentPosition;
    /**
     * Padded copy of the label list that the timeline and the date header read; it is filled only
     * by setDateLabels().
     */
    private List<InteractDateLabel> labels = new ArrayList<>();
    /**
     * Becomes true once the first label request is sent; until then onResume() must not start a
     * reload.
     */
    private boolean loaded = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_interact_layout);
        // The login listener is added here and removed in onDestroy(), so onLogin() can reach the
        // fragments only while the activity is alive.
        app.getSessionManager().addLoginListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        app.getSessionManager().removeLoginListener(this);
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        progressLayout = findViewById(R.id.progress_layout);

        View headerLayout = findViewById(R.id.header_layout);
        IImageUtil.setBackground(instance, R.drawable.bg_my_head, headerLayout);
        headerDataLayout = (LinearLayout) findViewById(R.id.header_data_layout);
        dateLayout = findViewById(R.id.date_layout);
        dateDescribeTxt = (TextView) findViewById(R.id.date_describe_txt);
        dateTimeTxt = (TextView) findViewById(R.id.date_time_txt);

        scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
        // Only scroll gestures are handled, and they are only used to record horizontal distance
        // in scrollDeltaX.
        gestureDetector = new GestureDetector(new ScrollGestureListener());
        scrollView.setOnTouchListener(new InteractListTouchListener(this));
    }

    @Override
    public void initData() {
        showProgress();
        loadDateLabels();
    }

    //加载日期标签
    private void loadDateLabels() {
        app.getConfigManager().getInteractService().loadDateLabels(this);
        // Set as soon as the request is sent, not when the reply arrives.
        loaded = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loaded && NetworkUtils.getInstance().isConnected()) {
            long toDayTime = app.getCacheManager().lastFeedTime;
            String currentDate = DateUtils.formatNow("yyyy-MM-dd");
            String toDayDate = DateUtils.format(toDayTime, "yyyy-MM-dd");

            // Reloads when the cached last feed time is on a different calendar day from now. For
            // example, a last feed at 23:50 and a resume at 00:10 give different yyyy-MM-dd
            // strings, so the labels are loaded again.
            if (!currentDate.equals(toDayDate)) {
                loadDateLabels();
            }
        }
    }

    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Only a horizontal-dominant scroll updates scrollDeltaX, keeping the latest per-event
            // distance; a mostly vertical scroll leaves the old value.
            if (Math.abs(distanceX) >= Math
                    .abs(distanceY)) {
                scrollDeltaX = distanceX;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    float scrollDeltaX;
    GestureDetector gestureDetector;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onAction(ActionTypes action, Object obj) {

    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }
    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActionResult(ActionTypes action, Object obj, Object data) {
        // Replies that arrive after finish() are dropped so that no views or fragments are touched
        // during teardown.
        if (this.isFinishing()) {
            return;
        }
        switch (action) {
            case TYPE_INTERACT_DATE_LABLE:
                hideProgress();
                //加载标签数据后，显示头部日期数据
                List<InteractDateLabel> dateLables = data == null ? null :(List<InteractDateLabel>) data;
                if (dateLables == null) {
                    dateLables = new ArrayList<>();
                }
                // A null or empty reply becomes a single default today label, so the timeline and
                // the pager always get at least one entry.
                if (dateLables.isEmpty()) {
                    InteractDateLabel todayDate = new InteractDateLabel();
                    todayDate.initDefaultToDayData();
                    dateLables.add(todayDate);
                }
                setDateLabels(dateLables);
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes action, int error, String msg, Object obj) {
        if (this.isFinishing()) {
            return;
        }
        switch (action) {
            case TYPE_INTERACT_DATE_LABLE:
                hideProgress();
                // After a failure, labels that are already shown are kept; the default today label
                // is used only when nothing has been shown yet.
                if (labels.isEmpty()) {
                    List<InteractDateLabel> list = new ArrayList<>();
                    InteractDateLabel todayDate = new InteractDateLabel();
                    todayDate.initDefaultToDayData();
                    list.add(todayDate);
                    setDateLabels(list);
                }
                break;
        }
    }



    /**
     * 添加interact页面fragment
     * @param labels  标签数据
     */
    private void addFragments(List<InteractDateLabel> labels) {
        if (labels == null) {
            return;
        }
        // 当界面已经要关闭则不再添加
        if (InteractListActivity.this.isFinishing()) {
            return;
        }
        int length = labels.size();

        if (fragments2 == null) {
            fragments2 = new ArrayList<>();
        }
        // The list is reused and cleared, so a reload replaces every page instead of appending to
        // the old ones.
        fragments2.clear();
        InteractDateLabel label;
        for (int i = 0; i < length; i++) {
            label = labels.get(i);
            InteractItemFragment fragment = new InteractItemFragment(this, label);
            // Only the first page is flagged to refresh, because setDateLabels() always starts on
            // the first real label.
            fragment.setNeedsRefresh(i == 0);
            fragments2.add(fragment);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new IFragmentPagerAdapter(getSupportFragmentManager());
        }
        // 给viewPager设置当前页面data
        pagerAdapter.setFragments(fragments2);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every date page stays alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(length);
        viewPager.setOnPageChangeListener(new InteractListPageListener(this));
    }

    /**
     * 将结果转交给当前页面的fragment
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragments2 != null) {
            int currentPosition = viewPager.getCurrentItem();
            // The pager item index matches fragments2 because both come from the same unpadded
            // label list.
            InteractItemFragment itemFragment = (InteractItemFragment) fragments2.get(currentPosition);
            itemFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the selected label in the header with a fade-and-grow animation, or hides the header
     * when dataChanged is false. It reads labels.get(currentPosition), so it needs the padded list
     * to be built first.
     */
    private void updateDateView(boolean dataChanged) {
        if (dataChanged) {
            InteractDateLabel label = labels.get(currentPosition);
            // A label whose tag is 0 shows the fixed text 今天; any other label shows its labelName.
            if (label.tag == 0) {
                dateDescribeTxt.setText("今天");
            }else {
                dateDescribeTxt.setText(StringUtils.toString(label.labelName));
            }

            String dateStr = label.getShowDate();

            if (StringUtils.isEmpty(dateStr)) {
                dateTimeTxt.setVisibility(View.GONE);
            } else {
                dateTimeTxt.setVisibility(View.VISIBLE);
                dateTimeTxt.setText(dateStr);
            }
            // The background depends on the label type: one drawable for today, one for this or
            // next week, and a third for everything else.
            if (label.type == InteractDateLabel.TYPE_TODAY) {
                dateLayout.setBackgroundResource(R.drawable.bg_interact_date1);
            }
            else if (label.type == InteractDateLabel.TYPE_THISWEEK
                    || label.type == InteractDateLabel.TYPE_NEXTWEEK) {
                dateLayout.setBackgroundResource(R.drawable.bg_interact_date2);
            }
            else {
                dateLayout.setBackgroundResource(R.drawable.bg_interact_date3);
            }

            // 渐显并放大显示
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(400);
            animationSet.addAnimation(alphaAnimation);

            // The scale grows from 0 to full size around the horizontal centre and the bottom
            // edge, running together with the 0-to-1 alpha change for 400 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1f);
            scaleAnimation.setDuration(400);
            animationSet.addAnimation(scaleAnimation);

            dateLayout.setVisibility(View.VISIBLE);
            dateLayout.startAnimation(animationSet);
        } else {
            dateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 给头部title设置数据
     * @param labelList  标签数据
     */
    private void setDateLabels(List<InteractDateLabel> labelList) {
        // Order matters here: currentPosition must be reset and labels refilled before
        // updateDateView() and buildTimeline() read them. addFragments() is given the raw list
        // before any padding is added.
        this.currentPosition = initialIndex;
        scrollView.scrollTo(0, 0);
        addFragments(labelList);
        labels.clear();
        labels.addAll(labelList);
        // Two padding entries go in front and three go after. For example, 3 real labels give a
        // size of 8, with the real labels at indices 2 to 4, so the first and last real points can
        // still be scrolled into place.
        labels.add(0, new InteractDateLabel(0));
        labels.add(0, new InteractDateLabel(0));
        labels.add(new InteractDateLabel(0));
        labels.add(new InteractDateLabel(0));
        labels.add(new InteractDateLabel(0));

        updateDateView(true);
        buildTimeline();
    }
    /**
     * 给头部ImageButton设置属性及添加点击
     */
    private void buildTimeline() {
        // One item is inflated for every padded entry. Its index is stored as the view tag, which
        // is how moveToPosition() finds it again with findViewWithTag().
        headerDataLayout.removeAllViews();
        int height = DisplayUtils.dip2px(instance, 100);

        InteractDateLabel label;
        for (int i = 0; i < labels.size(); i++) {
            label = labels.get(i);
            RelativeLayout itemView = (RelativeLayout) mInflater.inflate(R.layout.fragment_interact_date, null);
            itemView.setTag(i);
            // The LayoutParams are set before styling because styleTimelineItem() writes its width
            // into them.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, height));
            styleTimelineItem(itemView, label, i);
            itemView.setOnClickListener(new DateLabelClickListener(this, label));
            headerDataLayout.addView(itemView);
        }
    }

    /**
     * 处理点击事件
     */
    final void moveToPosition(int position) {
        // Only real labels can be selected, from index 2 to size - 4. With 3 real labels (size 8),
        // valid positions are 2 to 4, and any other value is ignored.
        int maxPosition = labels.size() - 4;
        if (position < 2 || position > maxPosition) {
            return;
        }
        if (this.currentPosition != position){
            boolean reduceCount = position > this.currentPosition;
            // The scroll moves by one eighth of the screen width per step. On a 1080 px screen,
            // going from 2 to 4 gives 135 × 2 = 270 px to the right, and going back gives -270.
            int itemWidth = DisplayUtils.getScreenWidth(instance) / 8;
            int offset = itemWidth * Math.abs(position - this.currentPosition);
            if (!reduceCount) {
                offset = -offset;
            }
            this.currentPosition = position;
            if (labels != null && !labels.isEmpty()) {
                InteractDateLabel label;
                RelativeLayout itemView;
                // Every item is restyled because the old current point, the new one and their
                // neighbours all change width and icons.
                for (int i = 0; i < labels.size(); i++) {
                    label = labels.get(i);
                    itemView = (RelativeLayout)headerDataLayout.findViewWithTag(i);
                    styleTimelineItem(itemView, label, i);
                }
                int to = scrollView.getScrollX() + offset;
                scrollView.scrollTo(to, scrollView.getScrollY());
                updateDateView(true);
                // The padded index is turned back into a page index by removing the two leading
                // padding entries.
                viewPager.setCurrentItem(this.currentPosition - 2);
            }
        }
    }

    /**
     * Sets the line, point icon, text and width of timeline item i relative to currentPosition.
     * Items before the current one count as reduced, and a tag of 1 marks a label as hasEnd.
     */
    private void styleTimelineItem(RelativeLayout itemView, InteractDateLabel label, int i) {
        ImageView view = (ImageView)itemView.findViewById(R.id.line_icon);
        ImageButton btn = (ImageButton)itemView.findViewById(R.id.time_point_btn);
        TextView labelTxt = (TextView)itemView.findViewById(R.id.label_txt);

        int itemWidth = DisplayUtils.getScreenWidth(instance) / 8;
        int normalWidth = itemWidth;
        // The current item and the one after it are two base widths plus 10 dp. For example, on a
        // 1080 px screen at 3x density that is 135 + 30 + 135 = 300 px; other items are 135 px.
        int currentWidth = itemWidth + DisplayUtils.dip2px(instance, 10) + itemWidth;

        int itemWidth2 = normalWidth;
        // The current item's name is already shown in the header, so its text under the point is
        // hidden, as is any empty name.
        if (!StringUtils.isEmpty(label.labelName) && currentPosition != i) {
            labelTxt.setVisibility(View.VISIBLE);
            labelTxt.setText(label.labelName);
        }else {
            labelTxt.setVisibility(View.INVISIBLE);
        }

        boolean hasEnd = label.tag == 1;
        boolean isReduce = i < currentPosition;
        boolean isCurrent = i == currentPosition;

        // The selected point uses the checked icon; its line uses the style drawable only at the
        // first real index (2) and a solid colour elsewhere.
        if (isCurrent) {
            if (i == 2) {
                view.setBackgroundResource(R.drawable.bg_interact_time_line_style);
            }else {
                view.setBackgroundColor(Color.parseColor("#fa90a3"));
            }
            btn.setImageResource(R.drawable.icon_interact_point_time_checked);

            itemWidth2 = currentWidth;
        }else if (i == currentPosition + 1) {
            if (!hasEnd) {
                view.setBackgroundResource(R.drawable.bg_interact_time_line_style);
                btn.setImageResource(R.drawable.icon_interact_point_time_left);
            }else {
                view.setBackgroundColor(getResources().getColor(R.color.white_60));
                btn.setImageResource(R.drawable.icon_interact_point_time_right);
            }

            itemWidth2 = currentWidth;
        }else if (i == labels.size() - 1) {
            view.setBackgroundResource(R.drawable.bg_interact_time_line_style);
            btn.setVisibility(View.GONE);
        }else {
            // A hasEnd label at or after the current position gets the faded line with the right
            // icon. Every other item gets the left icon, with a style or solid line depending on
            // hasEnd.
            if (hasEnd && !isReduce) {
                view.setBackgroundColor(getResources().getColor(R.color.white_60));
                btn.setImageResource(R.drawable.icon_interact_point_time_right);
            }
            else {
                if (!hasEnd)
                    view.setBackgroundResource(R.drawable.bg_interact_time_line_style);
                else {
                    view.setBackgroundColor(Color.parseColor("#fa90a3"));
                }
                btn.setImageResource(R.drawable.icon_interact_point_time_left);
            }
        }
        itemView.getLayoutParams().width = itemWidth2;

        // The text is white for hasEnd labels at or after the current position, and pink
        // otherwise.
        labelTxt.setTextColor(((hasEnd && !isReduce) ?
                getResources().getColor(R.color.white)
                : Color.parseColor("#fa90a3")));
    }



    @Override
    public void onLogin(LoginUser loginUser) {
        // After a login, only the first page reloads its data, and only when pages exist and the
        // activity is not finishing.
        if (loginUser != null && loginUser.isLogin &&
                !InteractListActivity.this.isFinishing() &&
                fragments2 != null && !fragments2.isEmpty()) {
            InteractItemFragment fragment = (InteractItemFragment)fragments2.get(0);
            fragment.requestData();
        }
    }

    @Override
    public void onLogout(LoginUser loginUser) {

    }
}
