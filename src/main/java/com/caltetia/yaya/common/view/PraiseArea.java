/*
 * A clickable frame with an icon and a count label, plus a hidden "+1" text stacked on top. A
 * click passes the parameter, enable and fast-click checks, tells the PraiseListener, and for a
 * dynamic (no Comment) sends addPraise with this view as the ServiceListener, staying disabled
 * until a reply. A successful reply records the id in preferences, marks the area praised,
 * increments the count, plays the float-up animation and broadcasts a change event.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.my.activity.LoginActivity;

import app.AppManager;
import app.image.NumberFormatter;

/**
 * 点赞区域：图标 + 赞数，点一下点赞，飘出一个“+1”。
 * 子类（评论、分享）换掉图标、文字和点击处理，沿用同一布局。
 */
public class PraiseArea extends FrameLayout implements View.OnClickListener, ServiceListener {

    protected ImageView iconImage;
    protected TextView labelText;
    // “+1” 动画视图
    TextView praiseView;
    PraiseListener listener;

    private PraiseParam param;
    private boolean praised;
    /**
     * The count shown now; a successful praise adds one to it, so setPraiseNum must be given the
     * current value first.
     */
    private int praiseNum;

    public PraiseArea(Context context) {
        super(context);
        initView(context, null);
    }

    public PraiseArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PraiseArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        iconImage = new ImageView(context);
        // getIconRes and getLabelRes are called from the constructor, so a subclass override must
        // not rely on its own fields, which are not set yet.
        iconImage.setImageResource(getIconRes());
        content.addView(iconImage);
        labelText = new TextView(context);
        labelText.setText(getLabelRes());
        labelText.setPadding((int) (4 * getResources().getDisplayMetrics().density), 0, 0, 0);
        content.addView(labelText);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        praiseView = new TextView(context);
        praiseView.setText("+1");
        praiseView.setTextColor(0xfffd9316);
        praiseView.setVisibility(View.GONE);
        // Added after the content so it draws on top, centred over the icon and label.
        addView(praiseView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The whole area is the click target, not just the icon.
        setOnClickListener(this);
    }

    public int getLabelRes() {
        return R.string.praise_txt;
    }

    public int getIconRes() {
        return R.drawable.duanzi_zan;
    }

    public void setPraiseListener(PraiseListener listener) {
        this.listener = listener;
    }

    public void setParam(PraiseParam param) {
        this.param = param;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
        // The praised icon is fixed rather than taken from getIconRes, so subclasses share it.
        iconImage.setImageResource(praised ? R.drawable.duanzi_zaned : getIconRes());
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
        // 0 赞时显示“赞”字
        if (praiseNum <= 0) {
            labelText.setText(getLabelRes());
        } else {
            labelText.setText(NumberFormatter.format(praiseNum));
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing happens before setParam, once praised, when enable is false, or on a click
        // inside the fast-click window; a praised area cannot be praised again.
        if (param == null || praised || !param.enable || UrlUtils.isFastClick()) {
            return;
        }
        if (listener != null) {
            // The listener hears every accepted click, including comment clicks and guest clicks
            // that are sent to login.
            listener.onPraiseAreaClick();
        }
        // 评论的赞由持有者处理；动态的赞在这里提交，游客先去登录
        if (param.comment == null) {
            if (!AppManager.getInstance().getCacheManager().getLoginUser().isLogin) {
                LoginActivity.launch(getContext());
                return;
            }
            // Disabled while the request is pending so a second tap can't send another addPraise;
            // both reply callbacks enable it again.
            setEnabled(false);
            AppManager.getInstance().getConfigManager().getYayaApiService().addPraise(param.moudleId, param.dynamicId, this);
        }
    }

    @Override
    public void onAction(ActionTypes actionType, Object data) {
    }

    @Override
    public void onActionError(ActionTypes actionType, int code, String message, Object data) {
        setEnabled(true);
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object sessionData, Object data) {
        // Re-enabled before the type check, so even an unrelated reply frees the area.
        setEnabled(true);
        // Acts only on a praise reply that carries a PraiseParam as session data.
        if (actionType != ActionTypes.TYPE_PRAISE || !(sessionData instanceof PraiseParam)) {
            return;
        }
        PraiseParam result = (PraiseParam) sessionData;
        AppManager.getInstance().getCacheManager().getPreferences().addDynamicPraiseId(result.moudleId, result.dynamicId);
        setPraised(true);
        // A local increment, e.g. 9 becomes 10; no count from the reply is read here.
        setPraiseNum(praiseNum + 1);
        playPraiseAnimation();
        // Broadcasts the reply's PraiseParam, a PraiseInfo with module and dynamic id, under
        // ACTION_DYNAMIC_PRAISE_CHANGED.
        AppManager.getInstance().getSessionManager().notifyEvent("ACTION_DYNAMIC_PRAISE_CHANGED", result, null);
    }

    private void playPraiseAnimation() {
        praiseView.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // Rises by the area's own height in pixels while fading from opaque to clear over 600 ms;
        // the animation listener handles what follows.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -getHeight()));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(600);
        set.setAnimationListener(new PraiseAnimationListener(this));
        praiseView.startAnimation(set);
    }

    /**
     * 点赞回调
     */
    public interface PraiseListener {
        void onPraiseAreaClick();

        void onPraiseAnimationStart();

        void onPraiseAnimationEnd();
    }

    /**
     * 点赞参数：业务类型 + 业务(动态)id；它也是点赞变化时通知出去的PraiseInfo
     */
    public static class PraiseParam extends PraiseInfo {
        /**
         * Defaults to true; only PraiseAreaParam sets it otherwise, and onClick then ignores taps.
         */
        public boolean enable = true;
        public Comment comment;

        public PraiseParam(int moudleId, long dynamicId) {
            super(moudleId, dynamicId);
        }

        public PraiseParam(Comment comment) {
            // A comment supplies its modelId and bussinessId as the ids; having comment set is
            // what makes onClick skip the request.
            this(comment.modelId, comment.bussinessId);
            this.comment = comment;
        }
    }

    /**
     * 点赞区域的参数，带是否可赞
     */
    public static class PraiseAreaParam extends PraiseParam {
        public PraiseAreaParam(int moudleId, long dynamicId, boolean enable) {
            super(moudleId, dynamicId);
            this.enable = enable;
        }
    }

    /**
     * 点赞、评论变化时通知出去的信息
     */
    public static class PraiseInfo {
        public int moudleId;
        public long dynamicId;

        public PraiseInfo(int moudleId, long bussinessId) {
            this.moudleId = moudleId;
            this.dynamicId = bussinessId;
        }
    }

    /**
     * 点赞状态变化
     */
    public static class PraiseChange {
        public int moudleId;
        public long state;
    }
}
