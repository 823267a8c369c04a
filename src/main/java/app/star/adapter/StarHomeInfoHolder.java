/*
 * Renders a star's home-page header: it binds a Star bean to the portrait, the counts, the focus
 * and gift areas and up to five friend avatars, and routes clicks to dialogs, activities and the
 * star-home service. Two panels swap by animation: showing the want-funs panel hides the
 * star-friends area, and showing the star area hides the want-funs panel. While the want-funs
 * animation runs, the wantFunsAnimating flag makes clicks drop. Each star-area animation also
 * starts a BlurThread that blurs the captured person image off the main thread and posts each
 * result to the handler made in initViews. Service results come back through onActionResult and
 * onActionError, which toast and rebind the current star.
 */
package app.star.adapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppManager;
import app.image.ImageDisplay;
import app.image.NumberFormatter;
import callbacks.DataCallback;

import com.symeren.app.R;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.Logger;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.CircleImageView;
import com.framework.library.imageblurring.ImageBlur;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.SendResult;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.GiftResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.HeaderTop;
import com.caltetia.yaya.module.common.FocusDialog;
import com.caltetia.yaya.module.common.GiftDialog;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.common.webview.WebViewActivity;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.star.activity.FansGameActivity;
import com.caltetia.yaya.module.star.activity.StarActivity;

/**
 * Acts as its own click listener, service listener and dialog callback, so asynchronous results
 * land back on this holder and read the shared star field.
 */
public class StarHomeInfoHolder extends BaseViewHolder implements View.OnClickListener, ServiceListener, FocusDialog.FocusDialogListener,
        ErrorTipHolder.OnRetryListener, GiftDialog.GiftSelectListener {

    /**
     * Event key sent through the session manager whenever the want-funs panel starts to show or
     * hide; the payload is View.VISIBLE or View.GONE.
     */
    public static final String WANT_FUNS_VISIBLE_ACTION = "ACTION_STARHOME_WANTFUN_VISIBLE_CHNAGED";

    private final String TAG = "StarHomeInfoHolder";

    public ImageView personImg, maskImg;
    public ViewGroup child1Layout;
    public CircleImageView headImg;
    public TextView starWordTv;
    public TextView funsNumTv;
    public TextView gifsNumTv;
    public TextView focusTxt;
    public ViewGroup focusArea, giftArea;
    private View content;
    public ViewGroup starArea;
    public ViewGroup child2Layout;
    public HeaderTop headerTop;
    /**
     * Five slots, filled in initViews; bindData writes at most this many friends.
     */
    public HeaderTop[] friendHeaders;
    public ViewGroup starFriendsLayout;
    ImageView wantFunsImg;
    /**
     * True from the start to the end of a want-funs animation; onClick and onShown drop input
     * while it is set.
     */
    boolean wantFunsAnimating = false;

    // 数据
    DataCallback presenter;
    /**
     * Last Star bound; the focus, gift and description actions read it, and the focus and gift
     * paths log and return when it is null.
     */
    private Star star;

    // 礼物弹出框
    private GiftDialog giftDialog;
    // 取消关注弹出框
    private FocusDialog unfocusDialog;

    // 页面异常提示
    private ErrorTipHolder errorTipHolder;
    private HeaderCallback callback;
    /**
     * While true, onClick and onShown ignore all input, the same as while wantFunsAnimating is
     * set.
     */
    boolean locked = false;

    // 模糊处理线程
    private BlurThread blurThread;
    // 原图（未模糊）
    Bitmap sourceBitmap;
    // 不能在子线程中更新UI
    private Handler handler;

    @Override
    public void onItemClick(Object data, int position) {
        onShown((BaseBean) data, position);
    }

    @Override
    public void bindView(Object data,int position) {
        bindData((BaseBean)data, position);
    }

    /**
     * Inflates the header layout into parent.
     */
    public StarHomeInfoHolder(@NonNull Context context, @NonNull LayoutInflater inflate, @NonNull ViewGroup parent, DataCallback presenter) {
        super(R.layout.adapter_starhome_header, context, inflate, parent);
        this.presenter = presenter;
    }

    /**
     * Wraps an already-inflated view instead of inflating the layout.
     */
    public StarHomeInfoHolder(Context context, View view, @NonNull DataCallback presenter) {
        super(context, view);
        this.presenter = presenter;
    }

    @Override
    public void initViews() {
        View view = rootView;
        personImg = (ImageView) view.findViewById(R.id.person_img);
        maskImg = (ImageView) view.findViewById(R.id.mask_img);
        IImageUtil.loadImage(mContext, R.drawable.star_home_bg, maskImg);

        child1Layout = (ViewGroup) view.findViewById(R.id.header_child1_ll);
        headImg = (CircleImageView) view.findViewById(R.id.header_cimg);
        starWordTv = (TextView) view.findViewById(R.id.starword_tv);
        funsNumTv = (TextView) view.findViewById(R.id.funs_num_tv);
        gifsNumTv = (TextView) view.findViewById(R.id.gifs_num_tv);

        focusArea = (ViewGroup) view.findViewById(R.id.focus_area);
        // The focus, gift and star areas start hidden until bindData has a Star to show.
        focusArea.setVisibility(View.INVISIBLE);
        focusTxt = (TextView) view.findViewById(R.id.focus_txt);

        giftArea = (ViewGroup) view.findViewById(R.id.gift_area);
        giftArea.setVisibility(View.INVISIBLE);

        starArea = (ViewGroup) view.findViewById(R.id.star_area);
        starArea.setVisibility(View.INVISIBLE);

        child2Layout = (ViewGroup) view.findViewById(R.id.header_child2_ll);
        child2Layout.setVisibility(View.GONE);
        headerTop = (HeaderTop) view.findViewById(R.id.header_top);

        starFriendsLayout = (ViewGroup) view.findViewById(R.id.star_friends_ll);
        friendHeaders = new HeaderTop[5];
        friendHeaders[0] = (HeaderTop) view.findViewById(R.id.friend_header_top0);
        friendHeaders[1] = (HeaderTop) view.findViewById(R.id.friend_header_top1);
        friendHeaders[2] = (HeaderTop) view.findViewById(R.id.friend_header_top2);
        friendHeaders[3] = (HeaderTop) view.findViewById(R.id.friend_header_top3);
        friendHeaders[4] = (HeaderTop) view.findViewById(R.id.friend_header_top4);

        wantFunsImg = (ImageView) view.findViewById(R.id.want_funs_img);
        wantFunsImg.setOnClickListener(this);

        // Handler() takes the current thread's looper, so blur results posted to it run on the
        // thread that ran initViews.
        handler = new Handler();
        // Registers AspectRatioLayoutListener on the root view with ratio 0.6.
        observeLayout(0.6f);

        // Created once per holder, so its gift list survives later binds.
        if (null == giftDialog) {
            giftDialog = new GiftDialog(mContext,this);
        }

        content = view.findViewById(R.id.content);
        errorTipHolder = new ErrorTipHolder(mContext, view.findViewById(R.id.star_header_error_tip));
        errorTipHolder.setRetryListener(this);
        errorTipHolder.hide();
    }

    // 绘制界面
    public void bindData(final BaseBean baseBean, final int position) {
        // Listeners are attached on every bind, even when the bean is not a Star; only the Star
        // branch below sets visibility.
        bindClickListener(baseBean,position);
        focusArea.setOnClickListener(this);
        giftArea.setOnClickListener(this);
        starArea.setOnClickListener(this);

        if (baseBean instanceof Star) {
            Star star = (Star) baseBean;
            this.star = star;

            focusArea.setVisibility(View.VISIBLE);
            focusTxt.setText(star.isFocus() ? R.string.focus_already : R.string.focus);
            int focusIcon = star.isFocus() ? R.drawable.focused : R.drawable.focus;
            focusTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(focusIcon), null, null, null);

            // Gifts load only while the dialog is empty, so the first Star with a non-empty
            // giftList supplies them and later binds keep that list.
            if (giftDialog.getGiftCount() <= 0) {
                giftDialog.setGifts(star.giftList);
            }
            // The gift entry shows only when the dialog holds at least one gift.
            giftArea.setVisibility(giftDialog.getGiftCount() > 0 ? View.VISIBLE : View.GONE);

            ImageDisplay.displayImageWithDefaultSize(mContext, personImg, star.getFirstImage(), R.drawable.star_home_bg_loading);
            headerTop.getDesTv().setText(String.format(mContext.getResources().getString(R.string.star_name_format), star.realName));
            ImageDisplay.displayImageWithDefaultSize(mContext, headImg, star.portrait, R.drawable.icon_head);
            ImageDisplay.displayImageWithDefaultSize(mContext, headerTop.getTopImg(), star.portrait, R.drawable.icon_head);
            starWordTv.setText(star.signature);
            funsNumTv.setText(mContext.getResources().getString(R.string.funs) + NumberFormatter.format(star.fanNum));
            gifsNumTv.setText(mContext.getResources().getString(R.string.charisma) + NumberFormatter.format(star.totalCharisma));

            if (null != star.starList && star.starList.size() > 0) {
                starArea.setVisibility(View.VISIBLE);
                // Bounded by both the list size and the five slots: a list of 8 fills slots 0 to
                // 4, and a list of 2 writes only slots 0 and 1.
                for (int i = 0; i < star.starList.size() && i < 5; i++) {
                    Star friend = star.starList.get(i);
                    friendHeaders[i].setVisibility(View.VISIBLE);
                    ImageDisplay.displayImageDefault(mContext, friendHeaders[i].getTopImg(), friend.portrait);
                    friendHeaders[i].getDesTv().setText(friend.realName);
                    // The tag carries the friend Star, so onClick can open that star's page.
                    friendHeaders[i].setTag(friend);
                    friendHeaders[i].setOnClickListener(this);
                }
            } else {
                // With no friends, the whole area and every slot are hidden and their listeners
                // removed.
                starArea.setVisibility(View.GONE);
                for (int i = 0; i < friendHeaders.length; i++) {
                    friendHeaders[i].setVisibility(View.GONE);
                    friendHeaders[i].setOnClickListener(null);
                }
            }

            headImg.setOnClickListener(this);
        }
    }

    /**
     * Uses the global fast-click check, unlike the per-id check in onClick.
     */
    public void onShown(BaseBean baseBean, int position) {
        if (UrlUtils.isFastClick() || wantFunsAnimating || locked) {
            return;
        }

        showWantFunsPanel();
    }

    @Override
    public void onClick(View v) {
        // Debounced per view id, so quick taps on different views do not block each other.
        if (UrlUtils.isFastClickFor(v.getId()) || wantFunsAnimating || locked) {
            return;
        }

        switch (v.getId()) {
            case R.id.header_cimg: {
                showPersonDescription();
            }
            break;

            case R.id.focus_area:
                // 关注|取消关注
                onFocusClicked();
                break;

            case R.id.gift_area:
                // 送礼物：弹出送礼对话框
                onGiftAreaClicked();
                break;

            case R.id.want_funs_img: {
                // 点击想要做我的偶像的回调
                if (null != star) {
                    FansGameActivity.start(mContext, star);
                }
            }
            break;

            case R.id.star_area:
                // 显示明星好友栏目
                showStarArea();
                break;

            case R.id.friend_header_top0:
            case R.id.friend_header_top1:
            case R.id.friend_header_top2:
            case R.id.friend_header_top3:
            case R.id.friend_header_top4: {
                // The tag was set in bindData to the friend shown in that slot.
                Star s = (Star) v.getTag();
                // 点击朋友的回调
                StarActivity.startWithStar(mContext, s);
            }
            break;
        }
    }

    /**
     * Opens the description page with the star id appended as a starId query parameter.
     */
    private void showPersonDescription() {
        WebViewActivity.launchSimple(mContext,
                mContext.getResources().getString(R.string.person_description),
                star.starUrl + "?starId=" + star.id);
    }

    private void showGiftDialog() {
        // Dismissing first means a dialog that is already visible is closed and shown again.
        dismissGiftDialog();
        giftDialog.show();
    }

    private void dismissGiftDialog() {
        if (null != giftDialog && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
    }

    private void showUnfocusDialog() {
        dismissUnfocusDialog();

        // Created on first use and reused afterwards.
        if (unfocusDialog == null) {
            unfocusDialog = new FocusDialog(mContext, this);
        }

        if (!unfocusDialog.isShowing()) {
            unfocusDialog.show();
        }
    }

    private void dismissUnfocusDialog() {
        if (null != unfocusDialog && unfocusDialog.isShowing()) {
            unfocusDialog.dismiss();
        }
    }

    private void showWantFunsPanel() {
        // If the panel is already visible there is nothing to do; otherwise the want-funs panel
        // animates in while the star area fades out.
        if (child1Layout.getVisibility() == View.VISIBLE) {
            return;
        }

        animateWantFuns(true);
        animateStarArea(false);
    }

    private void showStarArea() {
        // The reverse of showWantFunsPanel, with no visibility check.
        animateWantFuns(false);
        animateStarArea(true);
    }

    private void onFocusClicked() {
        LoginUser user = AppManager.getInstance().getCacheManager().getLoginUser();
        // Focusing needs a logged-in user; without one, the login screen opens and no request is
        // sent.
        if (null == user || !user.isLogin) {
            LoginActivity.launch(mContext);
            return;
        }

        if (null == star) {
            Logger.f("null == star !!!");
            return;
        }

        // Focusing sends mode 1 at once; unfocusing goes through the confirm dialog, which sends
        // mode 2 from onConfirm.
        if (star.isFocus()) {
            // 取消关注
            showUnfocusDialog();
        } else {
            AppManager.getInstance().getConfigManager().getStarHomeService().focusStar(star, 1, this);
        }
    }

    /**
     * 取消关注确认
     */
    @Override
    public void onConfirm() {
        if (null == star) {
            Logger.e(TAG, "null == star !!!");
            return;
        }

        // A fans header of this star may not unfocus; a toast explains and no request is sent.
        if (LoginUser.isFansHeader(star.id)) {
            showToastRes(R.string.fan_leader_tip);
            return;
        }

        AppManager.getInstance().getConfigManager().getStarHomeService().focusStar(star, 2, this);
    }

    private void onGiftAreaClicked() {
        // 点击礼物圈的回调
        showGiftDialog();
    }

    private void animateWantFuns(boolean show) {
        AnimatorSet allSet = new AnimatorSet();
        // Showing runs alpha 0.1 to 1.0 and scale 0.7 to 1.0 over 300 ms; hiding runs both
        // backwards over 200 ms.
        ValueAnimator alphaAnim =  ValueAnimator.ofFloat(show ? 0.1f : 1.0f, show ? 1.0f : 0.1f);
        alphaAnim.addUpdateListener(new HeaderAlphaListener(this));
        ValueAnimator scaleAnim =  ValueAnimator.ofFloat(show ? 0.7f : 1.0f, !show ? 0.7f : 1.0f);
        scaleAnim.addUpdateListener(new HeaderScaleXYListener(this));
        allSet.setDuration(show ? 300 : 200);
        allSet.setInterpolator(new AccelerateInterpolator());
        // This listener sets the panel's visibility and wantFunsAnimating at the start and end.
        allSet.addListener(new WantFunsAnimListener(this, show));
        allSet.playTogether(alphaAnim, scaleAnim);
        allSet.start();
    }

    private void animateStarArea(boolean show) {
        AnimatorSet allSet = new AnimatorSet();
        ValueAnimator scaleAnim = null;
        // Showing scales and fades headerTop from 0.5 to 1.0; hiding only fades it from 1.0 to
        // 0.3.
        if (show) {
            scaleAnim =  ValueAnimator.ofFloat(0.5f, 1.0f);
            scaleAnim.addUpdateListener(new StarAreaScaleListener(this));
        } else {
            // fade out
            scaleAnim =  ValueAnimator.ofFloat(1.0f, 0.3f);
            scaleAnim.addUpdateListener(new StarAreaFadeListener(this));
        }

        // The int animator runs 15 to 0 when showing and 0 to 15 when hiding, and feeds each value
        // to StarAreaOffsetListener.
        final int headerTopHeight = 15;
        ValueAnimator heightAnim =  ValueAnimator.ofInt(show ? headerTopHeight : 0, show ? 0 : headerTopHeight);
        heightAnim.addUpdateListener(new StarAreaOffsetListener(this));
        allSet.setDuration(show ? 300 : 200);
        allSet.addListener(new StarAreaAnimListener(this, show));
        allSet.playTogether(scaleAnim, heightAnim);
        allSet.start();

        // Tried again on each call until personImg holds a BitmapDrawable; once set, the same
        // bitmap is reused for every later blur.
        if (null == sourceBitmap) {
            Drawable drawable = personImg.getDrawable();
            if (null != drawable && drawable instanceof BitmapDrawable) {
                sourceBitmap = ((BitmapDrawable) personImg.getDrawable()).getBitmap();
            }
        }

        // 开始毛玻璃处理
        if (null != blurThread) {
            blurThread.cancel();
            blurThread = null;
        }
        // An earlier thread is only flagged to stop and checks the flag between steps, so a blur
        // already in progress still finishes and posts its result.
        blurThread = new BlurThread(show);
        blurThread.start();
    }

    /**
     * 毛玻璃处理线程
     */
    private class BlurThread extends Thread {

        private final String TAG = "BlurThread";
        /**
         * Read by run between blur steps; set by cancel from the caller's thread.
         */
        private boolean stopped = false;
        private boolean fadeIn;

        public BlurThread(boolean in) {
            this.fadeIn = in;
        }

        @Override
        public void run() {
            super.run();

            // Showing blurs twice, at radius 7 then 8; hiding blurs four times, at radius 7, 6, 5
            // and 4. Each step blurs the original bitmap, not the previous result.
            int limit = fadeIn ? 2 : 4;
            int startRadius = 7;
            for (int i = 0; i < limit && !stopped; i++) {
                int radius = startRadius + (fadeIn ? (i * 1) : -(i * 1));
                Logger.i(TAG, "blur, radius=" + radius);
                if (null != sourceBitmap) {
                    Bitmap blurBitmap = ImageBlur.blur(sourceBitmap, radius, false);
                    if (null != blurBitmap) {
                        // The third argument is !stopped, so a step that ends after cancel is
                        // posted with false.
                        applyBlur(radius, blurBitmap, !stopped);
                    } else {
                        Logger.i(TAG, "blur, null == blurBitmap");
                    }
                } else {
                    Logger.i(TAG, "blur, null == noBlurBitmap");
                }
            }
        }

        public void cancel() {
            stopped = true;
        }
    }

    /**
     * Called on the blur thread; posting hands the bitmap to the handler's thread, where
     * BitmapUpdateRunnable receives it.
     */
    private void applyBlur(int radius, Bitmap blurBitmap, boolean fadeIn) {
        BitmapUpdateRunnable r = new BitmapUpdateRunnable(this, fadeIn, radius, blurBitmap);
        handler.post(r);
    }

    // 错误页面重试回调
    @Override
    public void onRetry() {
        // Retry goes to the callback given to setCallback; with none set, it does nothing.
        if (null != callback) {
            callback.onRefresh();
        }
    }

    public void setCallback(HeaderCallback callback) {
        this.callback = callback;
    }

    public interface HeaderCallback {
        void onRefresh();
    }

    // 显示正常界面
    public void showContent() {
        errorTipHolder.hide();
        content.setVisibility(View.VISIBLE);
    }

    // 显示错误提示
    public void showErrorTip(int errorCode) {
        // Shows the error tip for this code and hides the content; showContent reverses both.
        errorTipHolder.showErrorCode(errorCode, 0);
        content.setVisibility(View.GONE);
    }

    public void onDestroy() {
        // Stops the blur loop after its current step.
        if (null != blurThread) {
            blurThread.cancel();
            blurThread = null;
        }
    }

    @Override
    public void onAction(ActionTypes protocol, Object arg) {

    }

    @Override
    public void onActionResult(ActionTypes protocol, Object arg1, Object result) {
        switch (protocol) {
            case TYPE_STARHOME_FOCUS_STAR: {
                // arg1 is the new focus state as a Boolean; only the icon is set here, then the
                // rebind refreshes the text and icon from star.
                boolean focus = (Boolean) arg1;
                int focusIcon = focus ? R.drawable.focused : R.drawable.focus;
                focusTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(focusIcon), null, null, null);
                SendResult sendResult = (SendResult) result;
                showToast(sendResult.getMessage());

                // 重新绑定
                bindItem(star);
            }
            break;

            case TYPE_STARHOME_GIVE_GIFT: {
                GiftResponse.Gift gift = (GiftResponse.Gift) result;
                // arg1 is the gift's integral; giftNum grows by integral / 10 in integer division,
                // so 25 adds 2 and 9 adds 0.
                int integral = (Integer) arg1;
                showToast(gift.getMessage());
                star.giftNum += integral / 10;

                // 重新绑定
                bindItem(star);
            }
            break;
        }
    }

    @Override
    public void onActionError(ActionTypes protocol, int errorCode, String errorMsg, Object arg) {
        // Error code 9000 gets a fixed string resource; any other code shows errorMsg as received.
        if (9000 == errorCode) {
            showToastRes(R.string.no_network_to_remind);
        } else {
            showToast(errorMsg);
        }
    }

    @Override
    public void onGiftSelected(GiftResponse.Gift gift) {
        if (null == star) {
            Logger.e("StarHomeInfoHolder", "null == star !!!");
            return;
        }

        // 赠送礼物的回调
        AppManager.getInstance().getConfigManager().getStarHomeService().giveStarGift(star.id, gift.id, gift.integral, this);
    }

    /**
     * 高度视图高度变化监听
     */
    private void observeLayout(final float widthHeightRatio) {
        // The listener fires on each global layout of the root view and receives this holder and
        // the ratio.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new AspectRatioLayoutListener(this, widthHeightRatio));
    }

    public void setPresenter(DataCallback presenter) {
        this.presenter = presenter;
    }
}
