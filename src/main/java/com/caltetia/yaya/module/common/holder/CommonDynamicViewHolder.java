/*
 * Binds one list row onto a single inflated layout, for either a Dynamic post or a
 * StarActivityInfo activity, by toggling the visibility of the header, text, image grid, GIF,
 * video, map and confession panels. initViews looks each view up once, and bindDynamic refills
 * them each time a row is bound, so each branch sets the visibility of the views it relies on.
 * Taps on the row, comment, share, video thumbnail, source text and three-dot icon lead to the
 * detail page, player, star page, sharing, a reused report dialog, or an outside listener when one
 * is set. The last bound Dynamic is kept in the dynamic field and read by the click handlers, the
 * count refreshes and the package-level listeners that resize the map and open the confession
 * image.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.roundview.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import app.AppManager;
import app.callback.ItemCheck;
import app.discover.ImageGridAdapter;
import app.image.ImageDisplay;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.StarActivityInfo;
import com.caltetia.yaya.common.view.CommentArea;
import com.caltetia.yaya.common.view.DynamicGifLayout;
import com.caltetia.yaya.common.view.NoScrollGridView;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.ShareArea;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.common.ReportDialog;
import com.caltetia.yaya.module.common.DynamicDetailActivity;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;
import com.caltetia.yaya.module.star.DynamicActionListener;
import com.caltetia.yaya.module.star.activity.ConfessActivity;
import com.caltetia.yaya.module.star.activity.StarActivity;
import com.caltetia.yaya.module.video.activity.SimpleVideoPlayActivity;

/**
 * 动态item
 */
public class CommonDynamicViewHolder extends ActionViewHolder implements View.OnClickListener, CommentArea.CommentClickListener,
        PraiseArea.PraiseListener, ShareArea.OnShareListener {

    /**
     * Picks how bindDynamic sizes the header image: NORMAL resizes it to the game icon dimensions
     * with a 5 px corner, and CIRCLE keeps the layout size and uses the dimension-based corner.
     */
    public static enum ImageType {
        CIRCLE, NORMAL
    }

    /**
     * Changed only through setImageType, and takes effect on the next bind.
     */
    private ImageType imageType = ImageType.CIRCLE;

    private ImageView threeDotImg;
    /**
     * When set, non-confession Dynamic rows always show the three-dot icon, and its taps come here
     * with the bound position instead of opening the report dialog.
     */
    private OnMoreClickListener moreClickListener;

    public static interface OnMoreClickListener {
        void onMoreClick(final int position);
    }

    /**
     * Static and shared by every holder; refreshPraise reads from it whether a post, keyed by
     * moudleId and id, was already praised.
     */
    public static AppPreferences dynamicManager = AppManager.getInstance().getCacheManager().getPreferences();

    private SelectableRoundedImageView headerImg;// 头像
    private ImageView starMarkImg; // 星动态标记
    /**
     * Package-visible so that DynamicImageClickListener can read its imageUrl; it is null until
     * the first Dynamic is bound.
     */
    Dynamic dynamic;
    private TextView nameTxt; // 名字
    private TextView fromTxt; // 来自的明星
    private TextView timeTxt; // 时间
    private Button toTopBtn; // 动态置顶标识
    private TextView descriptionTxt; // 描述
    private NoScrollGridView imgsGridView; // 图片网格
    private ViewGroup videoImgLayout; // 视频
    private ImageView videoImg; // 视频缩略图
    /**
     * Package-visible because AspectHeightLayoutListener reads its size and sets its height.
     */
    ImageView mapImg; // 地图
    private ViewGroup toolLayout; // 进退评价区域
    private CommentArea commentArea; // 评论区域
    private ShareArea shareArea; // 分享区域
    private PraiseArea praiseArea;// 点赞区域
    private View bottomLineView; // 下线
    private View bottomSpaceView; // 下间隔
    private FrameLayout massLayout;
    private FrameLayout confessLayout;
    private ImageView confessImg;
    private TextView confessTxt;
    private DynamicGifLayout gifLayout;

    /**
     * Fallback portrait, used only when moudleId is 5 and the post has no portrait; it is also
     * written back into the Dynamic.
     */
    private String defaultHeadImg;

    /**
     * Fallback name, used only when moudleId is 5 and the post has no name; it is also written
     * back into the Dynamic.
     */
    private String starName;

    /**
     * Created on the first three-dot tap without an outside listener, then reused with the current
     * dynamic.
     */
    private ReportDialog moreDialog; // 3点选择项

    /**
     * Handed to ReportDialog only when the dialog is first built; later calls to
     * setInteractCallback do not reach an existing dialog.
     */
    private DynamicActionListener interactCallback;

    private long interactId;

    /**
     * 0 means unset; a nonzero value overwrites the moudleId of each Dynamic bound by this holder.
     */
    private int moudleId;

    /**
     * Adapter entry points; they cast the generic item to BaseBean and delegate.
     */
    @Override
    public void onItemClick(Object item, int position) {
        onItemClick((BaseBean) item, position);
    }

    @Override
    public void bindView(Object item, int position) {
        bindDynamic((BaseBean) item, position);
    }

    public CommonDynamicViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup parentView) {
        super(R.layout.common_dynamic, context, layoutInflater, parentView);
    }

    /**
     * Same layout as the other constructor, but the given moudleId is stamped onto each bound
     * Dynamic.
     */
    public CommonDynamicViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup parentView, int moudleId) {
        super(R.layout.common_dynamic, context, layoutInflater, parentView);
        this.moudleId = moudleId;
    }

    public void setMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setInteractCallback(DynamicActionListener interactCallback, long interactId) {
        this.interactCallback = interactCallback;
        this.interactId = interactId;
    }

    /**
     * Must run before bindDynamic, because every view field used there is assigned here.
     */
    @Override
    public void initViews() {
        headerImg = (SelectableRoundedImageView) rootView.findViewById(R.id.header_cimg);
        nameTxt = (TextView) rootView.findViewById(R.id.name_txt);
        fromTxt = (TextView) rootView.findViewById(R.id.from_txt);
        timeTxt = (TextView) rootView.findViewById(R.id.time_txt);
        toTopBtn = (Button) rootView.findViewById(R.id.to_top_btn);
        threeDotImg = (ImageView) rootView.findViewById(R.id.three_dot_img);

        descriptionTxt = (TextView) rootView.findViewById(R.id.description_txt);

        toolLayout = (ViewGroup) rootView.findViewById(R.id.tool_layout);
        shareArea = (ShareArea) rootView.findViewById(R.id.share_area);
        commentArea = (CommentArea) rootView.findViewById(R.id.comment_area);
        praiseArea = (PraiseArea) rootView.findViewById(R.id.praise_area);

        imgsGridView = (NoScrollGridView) rootView.findViewById(R.id.imgs_ngv);
        starMarkImg = (ImageView) rootView.findViewById(R.id.star_mark);
        videoImgLayout = (ViewGroup) rootView.findViewById(R.id.video_img_layout);
        videoImg = (ImageView) rootView.findViewById(R.id.video_img);
        mapImg = (ImageView) rootView.findViewById(R.id.map_img);
        bottomSpaceView = rootView.findViewById(R.id.bottom_space_view);
        bottomLineView = rootView.findViewById(R.id.bottom_line_view);

        massLayout = (FrameLayout) rootView.findViewById(R.id.mass_layout);
        confessLayout = (FrameLayout) rootView.findViewById(R.id.confess_layout);
        confessImg = (ImageView) rootView.findViewById(R.id.confess_image);
        confessTxt = (TextView) rootView.findViewById(R.id.confess_text);
        // The confession and GIF panels start hidden; bindDynamic shows them only for matching
        // items.
        confessLayout.setVisibility(View.GONE);
        gifLayout = (DynamicGifLayout) rootView.findViewById(R.id.gif_layout);
        gifLayout.setVisibility(View.GONE);

        // Four paddings are subtracted from the screen width, then the rest is halved. For
        // example, a 1080 px screen with 12 px padding gives (1080 - 48) / 2 = 516 px of GIF
        // height.
        final int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dynamic_padding) * 4; // 容器内边距总和
        gifLayout.getLayoutParams().height = (DisplayUtils.getScreenWidth(mContext) - padding) / 2;
    }

    public void bindDynamic(BaseBean d, int position) {
        // The position is stored as a tag on the three-dot icon, so onClick can pass it to
        // moreClickListener.
        super.bindView(d, position);
        threeDotImg.setTag(Integer.valueOf(position));
        threeDotImg.setOnClickListener(this);
        if (d instanceof Dynamic) {
            toolLayout.setVisibility(View.VISIBLE);
            mapImg.setVisibility(View.GONE);
            gifLayout.setVisibility(View.GONE);
            dynamic = (Dynamic) d;
            // This changes the shared Dynamic object itself, so the later checks and PraiseArea
            // see the holder's moudleId.
            if (moudleId != 0) {
                dynamic.moudleId = moudleId;
            }
            String headimg = dynamic.headImg;
            String nickname = dynamic.userName;
            // The fan portrait and nickname replace the post's pair together when either one is
            // non-empty, even if the other is empty.
            if (!TextUtils.isEmpty(dynamic.fanNickName) || !TextUtils.isEmpty(dynamic.fanPortrait)) {
                headimg = dynamic.fanPortrait;
                nickname = dynamic.fanNickName;
            }
            // These checks run after the fan override, so they fill in whichever value is still
            // empty.
            if (5 == dynamic.moudleId) { // 头像或昵称为空时使用外部设置的默认值
                if (TextUtils.isEmpty(headimg)) {
                    headimg = defaultHeadImg;
                    dynamic.headImg = defaultHeadImg;
                }
                if (TextUtils.isEmpty(nickname)) {
                    nickname = starName;
                    dynamic.userName = starName;
                }
            }
            //加载头像
            int corner = (int) mContext.getResources().getDimension(R.dimen.star_home_sssheader_icon_size); // 圆角尺寸
            // When moudleId is 8, the header shows a fixed drawable and the app name instead of
            // the author.
            if (8 == dynamic.moudleId) {
                ImageDisplay.displayImageDefault(mContext, headerImg, ImageDownloader.Scheme.DRAWABLE.wrap("2130838040"));
                nameTxt.setText(mContext.getResources().getString(com.prinodor.chat.ui.R.string.app_name));
            } else {
                switch (imageType) {
                    case NORMAL:
                        setHeaderSize(R.dimen.game_dynamic_icon_w, R.dimen.game_dynamic_icon_h);
                        ImageDisplay.displayImageDefault(mContext, headerImg, headimg);
                        // NORMAL overrides the corner to 5 px; CIRCLE keeps the corner read from
                        // the dimension resource.
                        corner = 5;
                        break;
                    case CIRCLE:
                    default:
                        ImageDisplay.displayImageDefault(mContext, headerImg, headimg);
                        break;
                }
                nameTxt.setText(StringUtils.toString(nickname));
            }

            headerImg.setCornerRadius(corner, corner, corner, corner);

            // fromTxt follows showFrom here, but showDFans below forces it visible and replaces
            // its text.
            if (dynamic.showFrom) {
                fromTxt.setVisibility(View.VISIBLE);
            } else {
                fromTxt.setVisibility(View.GONE);
            }

            fromTxt.setText(
                    String.format(mContext.getResources().getString(R.string.from_which_star), StringUtils.toString(((Dynamic) d).starName)));
            fromTxt.setOnClickListener(this);
            if (dynamic.showDFans) {
                nameTxt.setVisibility(View.GONE);
                fromTxt.setVisibility(View.VISIBLE);
                fromTxt.setText(String.format(mContext.getResources().getString(R.string.from_d_fans), StringUtils.toString(((Dynamic) d).starName)));
            } else {
                nameTxt.setVisibility(View.VISIBLE);
            }
            timeTxt.setText(DateUtils.formatTime(dynamic.publishTime, true));
            String desc = dynamic.content;

            // Badge priority: hot (isTop with showHot) wins; otherwise cream when isCream is set;
            // otherwise no badge. For example, isTop true, showHot false and isCream true shows
            // cream.
            if (dynamic.isTop && dynamic.showHot) {
                toTopBtn.setVisibility(View.VISIBLE);
            } else {
                toTopBtn.setVisibility(View.GONE);
            }
            if (dynamic.isTop && dynamic.showHot) {
                toTopBtn.setText(R.string.hot);
                toTopBtn.setBackgroundResource(R.drawable.bg_top);
                toTopBtn.setVisibility(View.VISIBLE);
            } else {
                toTopBtn.setVisibility(View.GONE);
            }
            // Reads the visibility just set to decide whether the cream badge may take the button.
            if (toTopBtn.getVisibility() == View.GONE) {
                if (dynamic.isCream) { // 加精
                    toTopBtn.setText(R.string.cream);
                    toTopBtn.setBackgroundResource(R.drawable.bg_cream);
                    toTopBtn.setVisibility(View.VISIBLE);
                } else {
                    toTopBtn.setVisibility(View.GONE);
                }
            }
            // For moudleId 12 the confession layout is used: the main media container is hidden, a
            // line divider is shown, the text goes to confessTxt, and a single image opens full
            // screen when tapped.
            if (12 == dynamic.moudleId) {
                // When the context implements ItemCheck, its isActive result is stored as
                // fanHeaderByOutSide (1 or 0) before the fan-leader mark is chosen below.
                if (mContext instanceof ItemCheck) {
                    boolean isActive = ((ItemCheck) mContext).isActive();
                    dynamic.fanHeaderByOutSide = isActive ? 1 : 0;
                }
                massLayout.setVisibility(View.GONE);
                setBottomMode(false);
                confessLayout.setVisibility(View.VISIBLE);
                confessLayout.setOnClickListener(new DynamicImageClickListener(this));
                // Height is half of the screen width minus 52 dp. For example, a 1080 px screen at
                // density 3 gives (1080 - 156) / 2 = 462 px.
                final int offset = DisplayUtils.dip2px(mContext, 52f); // 容器之外空余尺寸
                final int width = (int) ((DisplayUtils.getScreenWidth(mContext) - offset) / 2d);
                confessLayout.getLayoutParams().height = width;
                descriptionTxt.setVisibility(View.GONE);
                confessTxt.setText(desc);
                ImageDisplay.displayImageDefault(mContext, confessImg, dynamic.imageUrl);

                if (dynamic.isDynamicFanHeaderSend()) {
                    starMarkImg.setVisibility(View.VISIBLE);
                    starMarkImg.setImageResource(R.drawable.fan_leader);
                } else {
                    starMarkImg.setVisibility(View.GONE);
                }

                // In this branch the three-dot icon shows only when no badge is shown.
                if (toTopBtn.getVisibility() == View.GONE) {
                    threeDotImg.setVisibility(View.VISIBLE);
                } else {
                    threeDotImg.setVisibility(View.GONE);
                }
            } else {
                massLayout.setVisibility(View.VISIBLE);
                confessLayout.setVisibility(View.GONE);
                // Text that is only whitespace counts as empty.
                if (!TextUtils.isEmpty(desc) && desc.trim().length() > 0) {
                    descriptionTxt.setVisibility(View.VISIBLE);
                    descriptionTxt.setText(desc);
                } else {
                    descriptionTxt.setVisibility(View.GONE);
                }
                // Exactly one media panel is chosen: GIF or image grid for image posts, the
                // thumbnail for video, or none.
                if (dynamic.isDynamicTypeTxtPic()) { // 图文
                    videoImgLayout.setVisibility(View.GONE);
                    // 判断是否显示GIF or List<Image>
                    if (dynamic.isGifDynamicStyle()) {// 显示GIF
                        imgsGridView.setVisibility(View.GONE);
                        gifLayout.setVisibility(View.VISIBLE);
                        gifLayout.loadImage(dynamic.getFirstImage(), dynamic.gifImageUrl);
                    } else { // 显示List<image>
                        gifLayout.setVisibility(View.GONE);
                        // A null or empty list hides the grid; a new adapter is built on each
                        // bind.
                        if (dynamic.imageList != null && !dynamic.imageList.isEmpty()) {
                            imgsGridView.setVisibility(View.VISIBLE);
                            imgsGridView.setAdapter(new ImageGridAdapter(dynamic.imageList, null, mContext));
                        } else {
                            imgsGridView.setVisibility(View.GONE);
                        }
                    }
                } else if (dynamic.isDynamicTypeVideo()) { // 视频
                    // The tap listener is set only here and is cleared in the text-only branch.
                    gifLayout.setVisibility(View.GONE);
                    videoImgLayout.setVisibility(View.VISIBLE);
                    videoImgLayout.setOnClickListener(this);
                    imgsGridView.setVisibility(View.GONE);
                    ImageDisplay.displayImageDefault(mContext, videoImg, dynamic.videoImage);
                } else { // 仅文字或者无内容类型
                    gifLayout.setVisibility(View.GONE);
                    videoImgLayout.setVisibility(View.GONE);
                    videoImgLayout.setOnClickListener(null);
                    imgsGridView.setVisibility(View.GONE);
                }
                // The star mark beats the fan-leader mark when both could apply.
                if (dynamic.isStarDynamic()) { // 明星动态
                    starMarkImg.setImageResource(R.drawable.star_mark);
                    starMarkImg.setVisibility(View.VISIBLE);
                } else if (dynamic.isDynamicFanHeaderSend()) { // 粉丝领袖发的动态
                    starMarkImg.setImageResource(R.drawable.fan_leader);
                    starMarkImg.setVisibility(View.VISIBLE);
                } else { // 粉丝动态
                    starMarkImg.setVisibility(View.GONE);
                }
                // 3点是否显示
                if (6 == dynamic.moudleId || 10 == dynamic.moudleId) {
                    // Reporting applies only when moudleId is 6 or 10, and only to posts that are
                    // neither top nor cream; the result is stored on the Dynamic.
                    dynamic.isReport = !(dynamic.isTop || dynamic.isCream);
                } else {
                    dynamic.isReport = false;
                }
                // Without an outside listener the icon follows isReport; with one, it is always
                // visible.
                if (null == moreClickListener) {
                    threeDotImg.setVisibility(dynamic.isReport ? View.VISIBLE : View.GONE);
                } else {
                    threeDotImg.setVisibility(View.VISIBLE);
                }
            }
            refreshCommentNum();

            // The comment listener is attached only when isEnabled() is true; otherwise the
            // listener CommentArea already had stays.
            if (isEnabled()) {
                commentArea.setCommentListener(this); // 进出评论监听
            }
            praiseArea.setPraiseListener(this); // 点赞监听
            // PraiseArea is given the moudleId, id and enable flag of the current post.
            praiseArea.setParam(new PraiseArea.PraiseAreaParam(dynamic.moudleId, dynamic.id, dynamic.isPraiseEnable()));
            refreshPraise();
            shareArea.setShareListener(this); // 分享监听
            // A star post's name is highlighted; any other post resets the color, since rows are
            // reused.
            if (dynamic.isStarDynamic()) { // 明星动态高亮显示名称
                nameTxt.setTextColor(Color.parseColor("#fd9316"));
            } else {
                nameTxt.setTextColor(Color.parseColor("#333333"));
            }
        } else if (d instanceof StarActivityInfo) { // 活动
            // Activity rows show the map image and a badge, and hide the tools, media, source and
            // menu.
            massLayout.setVisibility(View.VISIBLE);
            confessLayout.setVisibility(View.GONE);
            gifLayout.setVisibility(View.GONE);
            fromTxt.setVisibility(View.GONE);
            starMarkImg.setVisibility(View.GONE);
            nameTxt.setVisibility(View.VISIBLE);
            threeDotImg.setVisibility(View.GONE);
            toolLayout.setVisibility(View.GONE);
            imgsGridView.setVisibility(View.GONE);
            videoImgLayout.setVisibility(View.GONE);
            mapImg.setVisibility(View.VISIBLE);
            // The button is always shown here: the hot badge when isTop, the doing badge
            // otherwise.
            if (((StarActivityInfo) d).isTop) {
                toTopBtn.setText(R.string.hot);
                toTopBtn.setBackgroundResource(R.drawable.bg_top);
            } else {
                toTopBtn.setText(R.string.doing);
                toTopBtn.setBackgroundResource(R.drawable.bg_doing);
            }
            toTopBtn.setVisibility(View.VISIBLE);
            StarActivityInfo activity = (StarActivityInfo) d;
            ImageDisplay.displayImageDefault(mContext, headerImg, activity.startLogoImageUrl);
            ImageDisplay.displayImageDefault(mContext, mapImg, activity.smallImageUrl);
            nameTxt.setTextColor(Color.parseColor("#ff0000"));
            nameTxt.setText(activity.startName);
            timeTxt.setText(DateUtils.formatTime(activity.starTime, true));
            // Shown when introduction is non-empty; the text set is the activity's title.
            if (!TextUtils.isEmpty(activity.introduction)) {
                descriptionTxt.setVisibility(View.VISIBLE);
                descriptionTxt.setText(activity.title);
            } else {
                descriptionTxt.setVisibility(View.GONE);
            }
            // After the next layout pass, the map height becomes 36% of its width, e.g. 1000 px
            // wide gives 360 px.
            final float aspect = 0.36f;
            applyMapAspect(aspect);
        } else {
            // For any other BaseBean, only these three listeners are cleared; the views keep their
            // last bound state.
            threeDotImg.setOnClickListener(null);
            praiseArea.setPraiseListener(null);
            shareArea.setShareListener(null);
        }
    }

    /**
     * Converts two dimension resource ids to truncated pixel sizes and stretches the header image
     * to fill that box.
     */
    @SuppressWarnings("deprecation")
    public void setHeaderSize(int wid, int heigth) {
        final int width = (int) mContext.getResources().getDimension(wid);
        final int height = (int) mContext.getResources().getDimension(heigth);
        ViewGroup.LayoutParams lp = headerImg.getLayoutParams();
        lp.width = width;
        lp.height = height;
        headerImg.setLayoutParams(lp);
        headerImg.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 更新嵌入式地图的比率
     *
     * @param aspect 尺寸比
     */
    private void applyMapAspect(final float aspect) {
        // Each call adds a new listener; each one removes itself after its first layout pass.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new AspectHeightLayoutListener(this, aspect));
    }

    /**
     * Opens the detail page for a Dynamic, or the confession page with the id and title for an
     * activity; other types do nothing.
     */
    public void onItemClick(BaseBean d, int position) {
        Logger.d("click item position = %d", position);
        if (d instanceof Dynamic) {
            Dynamic item = (Dynamic) d;
            DynamicDetailActivity.start(mContext, item);
        } else if (d instanceof StarActivityInfo) {
            StarActivityInfo item = (StarActivityInfo) d;
            ConfessActivity.start(mContext, item.id, item.title);
        }
    }

    @Override
    public void onCommentClick() {
        // Does nothing until a Dynamic has been bound.
        if (dynamic != null)
            DynamicDetailActivity.start(mContext, dynamic);
    }

    @Override
    public void onPraiseAnimationStart() {
        Logger.i(TAG, "onPraiseSuccessAnimateionStart");
    }

    @Override
    public void onPraiseAnimationEnd() {
        Logger.i(TAG, "onPraiseSuccessAnimationEnd");
    }

    @Override
    public void onShare() {
        Logger.i(TAG, "onShareAreaClick");
        if (dynamic != null) {
            // Image posts share their first image; all other posts share the video share object.
            share(dynamic.shareTitle, dynamic.getShareContent(), dynamic.getShareUrl(), dynamic.isDynamicTypeTxtPic() ? dynamic.getFirstImage()
                            : dynamic.getVideoShareObject(),
                    dynamic.getShareType(), dynamic.id, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that UrlUtils reports as coming too fast after the last one.
        if (UrlUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.video_img_layout: // 点击视频，进入播放器
                if (dynamic != null) {
                    SimpleVideoPlayActivity.launch(mContext, dynamic.videoUrl);
                }
                break;
            case R.id.from_txt: // 星点击
                // The star page opens only for a positive starId.
                if (dynamic != null && dynamic.starId > 0) {
                    StarActivity.startWithId(mContext, dynamic.starId);
                }
                break;
            case R.id.three_dot_img:
                if (null == moreClickListener) {
                    showMoreDialog();
                } else {
                    // The position comes from the tag set in bindDynamic.
                    moreClickListener.onMoreClick((Integer) threeDotImg.getTag());
                }
                break;
        }
    }

    // 显示3点监听dialog
    private void showMoreDialog() {
        // Hides any dialog already shown first; nothing opens when no Dynamic has been bound.
        dismissMoreDialog();
        if (dynamic != null) {
            if (moreDialog == null) {
                moreDialog = new ReportDialog(mContext, dynamic, interactCallback, interactId);
            } else {
                moreDialog.setDynamic(dynamic);
            }
            moreDialog.show();
        }
    }

    // 移除dialog
    private void dismissMoreDialog() {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.hide();
        }
    }

    @Override
    public void onPraiseAreaClick() {
        Logger.i(TAG, "onPraiseAreaClick");
    }

    /**
     * 动态设置headerImg的显示类型
     */
    public void setImageType(ImageType obj) {
        // Takes effect from the next bindDynamic call.
        imageType = obj;
    }

    /**
     * Adds deltas, not totals: praiseNum 10 with argument -1 becomes 9. Then bindItem is called
     * with the updated Dynamic.
     */
    public void updateCounts(int praiseNum, int commentNum) {
        if (dynamic != null) {
            dynamic.praiseNum += praiseNum;
            dynamic.commentNum += commentNum;
            bindItem(dynamic);
        }
    }

    /**
     * Returns 0 when no Dynamic has been bound.
     */
    public long getDynamicId() {
        return dynamic == null ? 0 : dynamic.id;
    }

    public void setBottomSpaceVisibility(int visibility) {
        bottomSpaceView.setVisibility(visibility);
    }

    /**
     * The space and the line are exclusive: true shows the space and hides the line; false does
     * the reverse.
     */
    public void setBottomMode(boolean isSpace) {
        bottomSpaceView.setVisibility(isSpace ? View.VISIBLE : View.GONE);
        bottomLineView.setVisibility(isSpace ? View.GONE : View.VISIBLE);
    }

    public void refreshPraise() {
        if (dynamic != null) {
            boolean isPraise = dynamicManager.isDynamicPraised(dynamic.moudleId, dynamic.id);
            praiseArea.setPraised(isPraise);
            // Shows at least 1 when the stored preference says praised but the count is 0. For
            // example, 0 and praised gives 1, while 4 and praised stays 4.
            int praiseNum = dynamic.praiseNum == 0 && isPraise ? 1 : dynamic.praiseNum;
            praiseArea.setPraiseNum(praiseNum);
        }
    }

    public void refreshCommentNum() {
        if (dynamic != null) {
            commentArea.setCommentNum(dynamic.commentNum);
        }
    }

    /**
     * The null check covers calls made before initViews.
     */
    public void setCommentListener(CommentArea.CommentClickListener l) {
        if (this.commentArea != null) {
            commentArea.setCommentListener(l);
        }
    }

    /**
     * The null check covers calls made before initViews.
     */
    public void setGifAutoLoading(boolean autoload) {
        if (gifLayout != null) {
            gifLayout.setAutoLoading(autoload);
        }
    }

    public void setDefaultHeadImg(String defaultHeadImg) {
        this.defaultHeadImg = defaultHeadImg;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    /**
     * 列表在可见范围内记下的这一项的位置
     */
    public int visiblePosition;

    /**
     * 帖子头部（头像）
     */
    public View getHeaderView() {
        // Exposes the header image view itself.
        return headerImg;
    }
}
