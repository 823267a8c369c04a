/*
 * Drop-down panel that shows the user's stars as a five-column grid of round head images, with an
 * add button, below an anchor view. The constructor inflates the layout, wires the RecyclerView
 * with StarGridLayoutManager, StarItemDecoration and StarAdapter, and wraps it all in a focusable
 * PopupWindow. setStars then rebuilds the adapter contents, and showAsDropDown displays it. The
 * adapter's click listeners reach back into this popup through getPopup and the package-visible
 * fields. A tap on the blank area below the grid dismisses the popup, and the dismiss listener
 * given to the constructor runs on every close.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Star;
import app.AppManager;
import app.image.ImageDisplay;

import java.util.List;

public class StarSwitchPopup implements View.OnClickListener {

    /**
     * Package-visible so StarItemDecoration can convert dp to pixels with it.
     */
    Context mContext;
    private View contentView;
    /**
     * Package-visible so StarAddClickListener can dismiss the window through the adapter's
     * getPopup.
     */
    PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private RecyclerView recyclerView;
    private StarAdapter starAdapter;
    private List<BaseBean> starList;
    OnStarSelectedListener starSelectedListener;

    public void setOnStarSelectedListener(OnStarSelectedListener l) {
        this.starSelectedListener = l;
    }

    /**
     * A null list clears earlier items and shows only the add button.
     */
    public void setStars(List<BaseBean> stars) {
        this.starList = stars;
        // Clearing first makes each call rebuild the whole grid instead of adding to it.
        starAdapter.clearItems();
        if (this.starList == null) {
            // 只有关注按钮
            starAdapter.addFirstItem(new AddStarItem());
        } else {
            // Below 20 stars the add button is kept, so 19 stars give 20 cells. From 20 on, only
            // subList(0, 20) is shown and the add button is dropped, so 25 stars show indices 0 to
            // 19.
            if (this.starList.size() < 20) {
                starAdapter.addFirstItem(new AddStarItem());
                starAdapter.prependItems(this.starList);
            } else {
                starAdapter.prependItems(this.starList.subList(0, 20));
            }
        }
    }

    /**
     * Returns the list last given to setStars, not the capped subset; this is null if none was
     * given.
     */
    public List<BaseBean> getStars() {
        return starList;
    }

    /**
     * Builds the views and the window at once, so setStars and showAsDropDown can be called right
     * after construction.
     */
    public StarSwitchPopup(Context mContext, PopupWindow.OnDismissListener dismissListener) {
        this.mContext = mContext;
        this.dismissListener = dismissListener;
        onCreate();
    }

    /**
     * The order is fixed: initViews looks up children of contentView, so that view must exist
     * first, and the popup wraps the same view.
     */
    private void onCreate() {
        setContentView();
        initViews();
        initPopupWindow();
    }

    private void setContentView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_star_switch, null);
    }

    private void initViews() {
        contentView.findViewById(R.id.space_view).setOnClickListener(this);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        // Five columns, matching the divisor the adapter uses to size each cell.
        recyclerView.setLayoutManager(new StarGridLayoutManager(mContext, 5));
        recyclerView.addItemDecoration(new StarItemDecoration(this));
        starAdapter = new StarAdapter(mContext);
        recyclerView.setAdapter(starAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.space_view:
                // 点击PopupWindow下方的空白区域时取消
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void initPopupWindow() {
        // Full width and content height; the last argument makes the window focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(dismissListener);

        // 触摸拦截器不消费事件
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        // 透明背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAsDropDown(View anchor) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * 选择圈子事件
     */
    public interface OnStarSelectedListener {
        void onStarSelected(Star star);
    }

    /**
     * 圈子适配器
     */
    class StarAdapter extends BaseRecyclerAdapter<BaseBean> {

        int width;

        public StarAdapter(Context context) {
            super(context);
            // 横向8dp，5个
            width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 80)) / 5;
        }

        /**
         * Holders are recycled, so each branch resets the red tip and click listener. The add item
         * hides the tip and opens the add screen; a star shows its portrait, and its tip only when
         * the cache manager reports an unread dynamic for it.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StarViewHolder starHolder = (StarViewHolder) holder;
            BaseBean data = getItem(position);
            if (data instanceof AddStarItem) {
                starHolder.redTipsImage.setVisibility(View.GONE);
                starHolder.headImage.setImageResource(R.drawable.icon_star_add_tag);
                starHolder.itemView.setOnClickListener(new StarAddClickListener(this));
            } else if (data instanceof Star) {
                Star star = (Star) data;
                ImageDisplay.displayHeadImage(mContext, starHolder.headImage, star.portrait);
                starHolder.redTipsImage.setVisibility(AppManager.getInstance().getCacheManager().isDynamicUnread(star) ? View.VISIBLE : View.GONE);
                starHolder.itemView.setOnClickListener(new StarClickListener(this, star));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.adapter_star_switch_item, parent, false);
            return new StarViewHolder(view);
        }

        // 所属的弹窗
        StarSwitchPopup getPopup() {
            return StarSwitchPopup.this;
        }

        /**
         * 圈子视图
         */
        public class StarViewHolder extends RecyclerView.ViewHolder {

            public ImageView headImage;
            public ImageView redTipsImage;

            /**
             * Makes the head image a square of the adapter's computed width before it is first
             * laid out.
             */
            public StarViewHolder(View itemView) {
                super(itemView);
                headImage = (ImageView) itemView.findViewById(R.id.star_head_img);
                redTipsImage = (ImageView) itemView.findViewById(R.id.icon_red_tips);
                headImage.getLayoutParams().width = width;
                headImage.getLayoutParams().height = width;
            }
        }

    }

    /**
     * Grid layout manager that, when all rows fit in the given height, sizes the list to those
     * rows instead of the default measurement.
     */
    class StarGridLayoutManager extends GridLayoutManager {

        // measuredSizeCache of width and height for each item
        private int[] measuredSize = new int[2];
        private int spanCount;

        public StarGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
            this.spanCount = spanCount;
        }

        /** onMeasure below measures the rows itself, so RecyclerView must count the items first. */
        @Override
        public boolean isAutoMeasureEnabled() {
            return false;
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            final int widthMode = View.MeasureSpec.getMode(heightSpec);
            int width = View.MeasureSpec.getSize(widthSpec);
            int height = View.MeasureSpec.getSize(heightSpec);

            int totalHeight = 0;

            // Measures only the first item of each row and adds up their heights, so each row's
            // height is taken from its first item. For example, 12 items with 5 spans measure
            // positions 0, 5 and 10, which gives three rows.
            for (int i = 0; i < getItemCount(); i += spanCount) {
                measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

                totalHeight += measuredSize[1];
            }

            // When the rows fit, reports the given width and the row total, raised to the full
            // given height when the mode read is EXACTLY. Otherwise the default GridLayoutManager
            // measurement applies.
            if (totalHeight < height) {
                switch (widthMode) {
                    case View.MeasureSpec.EXACTLY:
                        // make sure measured height exactly fills the available height
                        totalHeight = height;
                        break;
                }
                setMeasuredDimension(width, totalHeight);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }

        private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                  int heightSpec, int[] measuredDimension) {
            // Takes a real view for the position from the recycler and measures it against specs
            // reduced by padding and decoration insets. It records the decorated size plus margins
            // in measuredDimension, then recycles the view so the later layout pass can reuse it.
            final View view = recycler.getViewForPosition(position);
            super.measureChild(view, 0, 0);

            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int widthSpec3 = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight() + getLeftDecorationWidth(view) + getRightDecorationWidth(view),
                        p.width);
                final int heightSpec3 = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom() + getPaddingBottom() + getTopDecorationHeight(view),
                        p.height);
                view.measure(widthSpec3, heightSpec3);
                measuredDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
                measuredDimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        }
    }

    /**
     * 增加一个item，主要用来代替关注圈子的按钮（实际上是跳转界面）
     */
    class AddStarItem extends BaseBean {
    }
}
