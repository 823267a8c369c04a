/*
 * A screen that shows one market's goods as swipeable pages with a row of dot indicators. The
 * market id is read from the launching Intent. initData asks the user service for the list, with
 * this activity as the ServiceListener. The result callback shows an optional tip and fills the
 * pager through showGoodsList. Both the result and error callbacks hide the progress layout and
 * refresh the no-data layout. The inner pager adapter builds each page and sizes the goods image
 * square from the first measured layout width. It keeps likes in the local goods-like table and
 * sends a praise call to the API when a like is added.
 */
package com.caltetia.yaya.module.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.IBasePagerAdapter;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.CollectedGoods;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.module.common.ImageShowActivity;
import com.caltetia.yaya.module.common.view.CommonNoDataLayout;
import com.caltetia.yaya.module.star.activity.StarActivity;
import com.wbtech.ums.UmsAgent;

import app.image.ImageDisplay;
import app.image.NumberFormatter;

import java.util.List;

/**
 * 市场商品列表页
 */
public class MarketGoodsListActivity extends BaseActivity implements ServiceListener, CommonTitle.OnTitleClickListener {

    // 标题栏
    private CommonTitle titleLayout;
    /**
     * Shown by loadGoodsList and hidden when the list request returns, successfully or with an
     * error.
     */
    private ProgressLayout progressLayout;
    // 无数据提示
    private CommonNoDataLayout noDataLayout;
    // 提示文本
    private TextView tipText;

    LinearLayout pointLayout;   // 小圆点
    private AutoScrollViewPager viewPager;      // Viewpager
    // 适配器
    private MarketGoodsPagerAdapter pagerAdapter;

    /**
     * Stays 0 when the Intent is missing or lacks the "marketId" extra, and that 0 is still sent
     * in the request.
     */
    private long marketId; // 市场id

    /**
     * Static entry point; callers must pass the market id here because setContentView reads it
     * back from the extra under the same key.
     */
    public static void start(Context context, long marketId) {
        Intent intent = new Intent(context, MarketGoodsListActivity.class);
        intent.putExtra("marketId", marketId);
        context.startActivity(intent);

        // 事件统计
        UmsAgent.b(context, "shoping", "1", marketId);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_market_goods_list_layout);

        Intent intent = getIntent();
        if (intent != null) {
            marketId = intent.getLongExtra("marketId", 0);
        }
    }

    @Override
    public void initViews() {
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        titleLayout.setListener(this);

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        noDataLayout = (CommonNoDataLayout) findViewById(R.id.no_data_layout);
        // Tapping the no-data layout retries the request, handled in onClick.
        noDataLayout.setOnClickListener(this);

        tipText = (TextView) findViewById(R.id.tip_txt);

        pointLayout = (LinearLayout) findViewById(R.id.point_layout);
        viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        viewPager.setScrollFactgor(5.0);
        // Keeps one page on each side of the current one alive, so neighbouring pages are built
        // ahead of a swipe.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void initData() {
        loadGoodsList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // Without a network only a toast is shown and the no-data layout stays visible;
                // otherwise it is hidden while the reload runs.
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    loadGoodsList();
                    noDataLayout.setVisibility(View.GONE);
                }
            break;
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    /**
     * 请求市场商品列表
     */
    private void loadGoodsList() {
        showProgress();
        app.getConfigManager().getUserService().requestMarketGoodsList(marketId, this);
    }

    /**
     * 展示商品列表
     */
    private void showGoodsList(List<CollectedGoods> dataList) {
        // Old dots are cleared first, so the indicator row is rebuilt from scratch on every
        // reload.
        pointLayout.removeAllViews();
        if (dataList == null || dataList.isEmpty()) return ;

        final int size = dataList.size();
        // A single page needs no indicator, so the dot row is hidden.
        pointLayout.setVisibility(size == 1 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The Integer tag equals the page index, which lets onPageSelected find each dot with
            // findViewWithTag.
            imageView.setTag(i);
            int leftMargin = DisplayUtils.dip2px(activity, 8.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(leftMargin, 0, leftMargin, 0);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(i == 0 ? R.drawable.icon_shop_point_select : R.drawable.icon_shop_point);
            pointLayout.addView(imageView);
        }
        viewPager.stopAutoScroll();

        // The adapter is created once and reused on later loads; replaceItems swaps its data
        // before it is set on the pager again.
        if (pagerAdapter == null) {
            pagerAdapter = new MarketGoodsPagerAdapter(activity);
        }
        pagerAdapter.replaceItems(dataList);
        viewPager.setAdapter(pagerAdapter);

        // Captures size from this load; for example, with size 3 and position 2, dots 0 to 2 are
        // reset and then dot 2 is marked selected.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 改变所有tab的背景为未选中
                for (int i = 0; i < size; i++) {
                    View checkView = pointLayout.findViewWithTag(i);
                    checkView.setBackgroundResource(R.drawable.icon_shop_point);
                }

                // 改变当前背景
                View checkView = pointLayout.findViewWithTag(position);
                checkView.setBackgroundResource(R.drawable.icon_shop_point_select);
            }
        });
    }

    /**
     * 显示进度条
     */
    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏进度条
     */
    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * 更新无数据提示布局
     *
     * @param errorCode 错误码
     */
    private void updateNoDataState(int errorCode) {
        // Before any successful load the adapter is null, so a count of 0 is passed together with
        // the error code.
        int datasize = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        noDataLayout.show(datasize, errorCode);
    }

    @Override
    public void onAction(ActionTypes actionType, Object data) {
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object message, Object data) {
        // Results that arrive while the activity is finishing are ignored, so views are not
        // touched on their way out.
        if (isFinishing()) return ;

        switch (actionType) {
            case TYPE_MARKET_GOODS_LIST:
                String tip = message == null ? null : message.toString();    // 提示文案
                @SuppressWarnings("unchecked") List<CollectedGoods> dataList = data == null ? null : (List<CollectedGoods>) data;
                // The tip row appears only for a non-empty message; StringUtils.toString is used
                // when setting the text.
                tipText.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
                tipText.setText(StringUtils.toString(tip));
                // An empty or null list leaves the pages from any earlier load in place, and the
                // no-data state is then based on that existing count.
                if (dataList != null && !dataList.isEmpty()) showGoodsList(dataList);

                updateNoDataState(0);
                hideProgress();
            break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int resultMsg, String message, Object data) {
        if (isFinishing()) return ;

        switch (actionType) {
            case TYPE_MARKET_GOODS_LIST:
                // Errors leave the current pages untouched and only update the progress and
                // no-data views.
                hideProgress();
                updateNoDataState(resultMsg);
            break;
        }
    }

    class MarketGoodsPagerAdapter extends IBasePagerAdapter<CollectedGoods> {

        /**
         * Shared by all pages. It is 0 until the first measured layout sets it, and after that
         * each new page is resized immediately in instantiateItem.
         */
        int imageSize;

        public MarketGoodsPagerAdapter(Context context) {
            super(context);
        }

        /**
         * 重新调整图片大小
         */
        private void resizeImage(ImageView imageView) {
            // With no size known yet, the image keeps its layout's own dimensions.
            if (imageSize > 0) {
                imageView.getLayoutParams().width = imageSize;
                imageView.getLayoutParams().height = imageSize;
                imageView.requestLayout();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final CollectedGoods data = items.get(position);
            View view = mInflater.inflate(R.layout.adapter_market_goods_item, null);
            ImageView headIcon = (ImageView) view.findViewById(R.id.head_icon);    // 头像
            TextView userNameTxt = (TextView) view.findViewById(R.id.user_name_txt);
            final ImageView goodsImg = (ImageView) view.findViewById(R.id.goods_img);
            TextView nameTxt = (TextView) view.findViewById(R.id.name_txt);
            TextView infoTxt = (TextView) view.findViewById(R.id.info_txt);
            final Button likeBtn = (Button) view.findViewById(R.id.like_btn);
            final LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.image_layout);
            View headLayout = view.findViewById(R.id.head_layout);
            resizeImage(goodsImg);
            // Only while the size is unknown does a page wait for its image container to be laid
            // out, so the width can be measured.
            if (imageSize == 0) {
                imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // 图片大小只需要调整一次,之后就固定了
                        imageSize = imageLayout.getWidth() - 2 * (imageLayout.getPaddingLeft() + imageLayout.getPaddingRight());
                        resizeImage(goodsImg);
                        // Removed after the first call, so each listener measures only once.
                        imageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }

            ImageDisplay.displayDefaultHead(headIcon, data.portrait);
            ImageDisplay.displayImage(activity, goodsImg, data.imageUrl);

            // Falls back to starName when realName is empty.
            String realName = TextUtils.isEmpty(data.realName) ? data.starName : data.realName;
            userNameTxt.setText(StringUtils.toString(realName));
            nameTxt.setText(StringUtils.toString(data.goodsName));
            infoTxt.setText(StringUtils.toString(data.goodsInfo));

            // 设置喜欢
            boolean isLike = isLiked(data);
            likeBtn.setSelected(isLike);
            // XXX 数量如果为空并且喜欢了则显示，可能数量返回没有更新
            if (data.praiseCount == 0 && isLike) data.praiseCount = 1;
            likeBtn.setText(NumberFormatter.format(data.praiseCount));
            likeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is refreshed only when the database change succeeds, but the
                    // selected state is always read back from the database.
                    if (toggleLike(data)) likeBtn.setText(NumberFormatter.format(data.praiseCount));
                    likeBtn.setSelected(isLiked(data));
                }
            });

            // 查看图片
            goodsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // The same image URL is passed as both the thumbnail and the full image.
                    ImageShowActivity.startWithThumbUrl(activity, data.imageUrl, data.imageUrl);
                }
            });

            // 头像如果小于0隐藏起来
            headLayout.setVisibility(data.starId > 0 ? View.VISIBLE : View.INVISIBLE);
            headLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进入明星主页
                    if (data.starId > 0) StarActivity.startWithId(mContext, data.starId);
                }
            });

            ((ViewPager) container).addView(view, 0);
            return view;
        }

        /**
         * 喜欢或取消喜欢
         */
        private boolean toggleLike(CollectedGoods data) {
            // Returns false for null data or when the database call fails. praiseCount is still
            // adjusted even when the call fails.
            boolean result = false;
            if (data != null) {
                if (!isLiked(data)) {
                    result = MarketGoodsListActivity.this.app.getDbManager().getDaoSession().getGoodsLikeDao().addLike(data);
                    // 发送点赞通知
                    MarketGoodsListActivity.this.app.getConfigManager().getYayaApiService().addPraise(15, data.id, null);
                    data.praiseCount += 1;
                } else {
                    result = MarketGoodsListActivity.this.app.getDbManager().getDaoSession().getGoodsLikeDao().removeLike(data.id);
                    data.praiseCount -= 1;
                    // Clamped so that unliking an item whose count is already 0 does not show a
                    // negative number.
                    if (data.praiseCount < 0) data.praiseCount = 0;
                }
            }

            return result;
        }

        /**
         * 是否喜欢
         */
        private boolean isLiked(CollectedGoods data) {
            // Like state comes from the local table keyed by the goods id; null data counts as not
            // liked.
            return data != null ? MarketGoodsListActivity.this.app.getDbManager().getDaoSession().getGoodsLikeDao().isLiked(data.id) : false;
        }
    }

}
