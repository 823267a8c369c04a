/*
 * Shows target, collected and support counts with a progress bar, and sends support requests
 * through the user service with this view as the ServiceListener. bindScore fills the counts and,
 * for type 1, creates the ScoreDialog. startSupport sends a request with score 0 and type 1.
 * setupSupport stores the supporter list and opens the dialog, whose submit sends the entered
 * score with type 3. onAction marks a request as running. onActionResult passes a Long result to
 * supportCallback, which updates the local counts, supporter list and point total and turns the
 * dialog into a result message. onActionError resets the state and shows a toast, and canSupport
 * refuses new attempts while the dialog is up or a request is pending.
 */
package com.caltetia.yaya.module.recreation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseDialog;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.ScoreInfo;
import com.caltetia.yaya.common.bean.SupportUser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CustomToast;

import java.util.List;

import app.AppManager;

public class PraiseScoreLayout extends LinearLayout implements ServiceListener {
    ScoreInfo scoreInfo;
    LinearLayout targetLayout;
    LinearLayout collectedLayout;
    LinearLayout supportLayout;
    TextView targetCountText;
    TextView collectedCountText;
    TextView supportCountText;
    /**
     * 1-based position in supporters whose count is bumped when supportType is 2.
     */
    int supportIndex;
    List<SupportUser> supporters;
    ProgressWidthNumber progressWidget;//进度条

    BaseActivity activity;
    ScoreDialog scoreDialog;
    VoteCallback supportListener;
    private SupportCallback supportCallback;
    /**
     * Set to 1 by startSupport, 3 by a dialog submit, and 0 by setupSupport and on error. The
     * success callback reads it to choose its updates.
     */
    public int supportType;
    public boolean supported;
    /**
     * True from onAction until a TYPE_SUPPORT_TAKEPART result or error clears it.
     */
    private boolean requesting = false;
    /**
     * The score sent with the last dialog submit, kept so the success callback can subtract it
     * from the user's points.
     */
    private int inputScore;
    public PraiseScoreLayout(Context context) {
        super(context);
        init(context);
    }

    public PraiseScoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PraiseScoreLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.wesupport_for_score_praise, null);


        progressWidget = (ProgressWidthNumber) v.findViewById(R.id.progress_width_num);
        targetLayout = (LinearLayout) v.findViewById(R.id.layout_target);
        collectedLayout = (LinearLayout) v.findViewById(R.id.layout_collected);
        supportLayout = (LinearLayout) v.findViewById(R.id.layout_support);
        targetCountText = (TextView) v.findViewById(R.id.target_count);
        collectedCountText = (TextView) v.findViewById(R.id.collected_count);
        supportCountText = (TextView) v.findViewById(R.id.support_count);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Loading dialogs and the score dialog depend on this. With any other kind of context the
        // loading calls do nothing and the dialog is never created.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        supportCallback = new SupportCallback() {
            @Override
            public void onSupportSuccess(long topicId) {
                String successTip = "";
                // The count is read back from its own label; unparsable text counts as 0.
                int count = StringUtils.parseInt(supportCountText.getText().toString(), 0);
                supportCountText.setText(count + 1 + "");
                switch (supportType) {
                    case 1:
                        // For type 1, the current user's type-0 entry is removed when the user has
                        // a head URL and a matching uid. If no entry was removed and the list
                        // holds 4, the fourth entry is dropped. A new type-0 entry with the user's
                        // avatar is then appended, so a list of at most 4 entries stays at most 4.
                        if(null!=supporters){
                            boolean isOwner = false;
                            if (!StringUtils.isEmpty(
                                    AppManager.getInstance().getCacheManager().getLoginUser().headUrl)) {
                                for (SupportUser user : supporters) {
                                    if (AppManager.getInstance().getCacheManager().getLoginUser().uid == user.userId && user.type == 0) {
                                        supporters.remove(user);
                                        isOwner = true;
                                        // Leaving the loop right after remove keeps the for-each
                                        // iterator from advancing over the modified list.
                                        break;
                                    }
                                }
                            }
                            if (!isOwner && supporters.size() == 4) {
                                supporters.remove(3);
                            }
                            SupportUser user = new SupportUser();
                            user.avatarUrl = AppManager.getInstance().getCacheManager().getLoginUser().headUrl;
                            user.type = 0;
                            supporters.add(user);
                        }
                        break;
                    case 2:
                        // The index must lie within the list: with 3 supporters and supportIndex
                        // 3, the entry at position 2 is bumped.
                        if (null != supporters && supporters.size() > 0 && supporters.size() >= supportIndex) {
                            supporters.get(supportIndex - 1).snums++;
                        }
                        break;
                }
                // successTip starts empty, so this block always runs.
                if (TextUtils.isEmpty(successTip)) {
                    // When the user has enough points, the entered score (maxScore for other types)
                    // is taken off the local point total and the tip gets the remainder.
                    int spent = supportType == 3 ? inputScore : scoreInfo.maxScore;
                    if (AppManager.getInstance().getCacheManager().getLoginUser().integralNum >= spent) {
                        successTip = getResources().getString(
                                R.string.praise_sucess_tip1);
                        int integral = AppManager.getInstance().getCacheManager().getLoginUser().integralNum
                                - spent;
                        AppManager.getInstance().getCacheManager().getLoginUser().integralNum = integral;
                        successTip = String.format(successTip, integral);
                    } else {
                        successTip=getResources().getString(
                                R.string.praise_sucess_tip2);
                    }
                }
                // updateContent(true, ...) turns the dialog into a result message and calls
                // show().
                if (scoreDialog != null)
                    scoreDialog.updateContent(true, successTip, "",
                            AppManager.getInstance().getCacheManager().getLoginUser().integralNum);
            }
        };
    }

    public void bindScore(int type, ScoreInfo scoreBean) {
        int targetCount = scoreBean.targetCount;
        int collectedCount = scoreBean.collectedCount;
        scoreInfo = scoreBean;
        targetCountText.setText(targetCount + "");
        collectedCountText.setText(collectedCount + "");
        // Percent of the target: 3 of 500 gives 0.6, which is raised to 1 so a small nonzero share
        // still shows; 250 of 500 gives 50. A target of 0 or less shows 0.
        if (targetCount > 0) {
            float percent = 0;
            percent = (collectedCount * 100f) / targetCount;
            if (percent > 0 && percent < 1)
                progressWidget.setProgress(1);
            else
                progressWidget.setProgress((int) percent);
        } else {
            progressWidget.setProgress(0);
        }

        // Types other than 1 and 3 leave the support layout's visibility as it was.
        switch (type) {
            case 3:
                supportLayout.setVisibility(GONE);
                break;
            case 1:
                supportLayout.setVisibility(VISIBLE);
                supportCountText.setText(scoreBean.supportCount + "");
                // The dialog is created only once, with the min and max of the first bound score;
                // later binds do not change them.
                if (activity != null && scoreDialog == null)
                    scoreDialog = new ScoreDialog(activity, scoreBean.maxScore, scoreBean.minScore);
                break;
        }
    }

    public void startSupport(VoteCallback callback) {
        supportListener = callback;
        // Without bound scoreInfo nothing is sent. Otherwise the loading dialog stays up until the
        // result or error callback hides it.
        if (scoreInfo != null) {
            showLoading();
            supportType = 1;
            AppManager.getInstance().getConfigManager().getUserService().takePartSupport(
                    scoreInfo.id, 0, supportType, this);
        }
    }

    public void setupSupport(VoteCallback callback, List<SupportUser> list,
                             int index) {
        supportListener = callback;
        supporters = list;
        supportIndex = index;
        supportType = 0;
        // updateContent(false, ...) switches the dialog to its input form and shows it, so this
        // opens the score dialog unless it is already on screen.
        if (scoreDialog != null && !scoreDialog.isShowing())
            scoreDialog.updateContent(false, "", "",
                    AppManager.getInstance().getCacheManager().getLoginUser().integralNum);
    }

    /**
     * 提示
     *
     * @param text     提示信息
     * @param duration 提示时间
     */
    public void showToast(String text, int duration) {
        if (!StringUtils.isEmpty(text))
            CustomToast.makeText(
                    getContext(), text, duration).show();
    }

    public void showLoading() {
        // Skipped when the view is not inside a BaseActivity or the activity is finishing.
        if (activity != null && !activity.isFinishing())
            activity.showLoadingDialog();
    }

    public void hideLoading() {
        if (activity != null && !activity.isFinishing())
            activity.dismissLoadingDialog();
    }

    /**
     * One dialog that switches between a score input form, whose submit is validated against
     * minScore and max, and a result message.
     */
    class ScoreDialog extends BaseDialog {
        int max;
        int minScore;
        EditText inputEdit;
        private LinearLayout resultLayout;
        private ImageView closeImage;
        private TextView titleText;
        private TextView myScoreText;
        private Button submitButton;
        private LinearLayout inputLayout;
        private TextView resultTitle;
        private TextView resultTip;

        protected ScoreDialog(Context context, int max, int minScore) {
            super(context, R.style.BaseDialog);
            this.max = max;
            this.minScore = minScore;
        }

        @Override
        public void setContentView() {
            setContentView(R.layout.dialog_support_score);
        }

        @Override
        public void initViews() {
            // resultLayout holds the input_layout_type view and inputLayout holds the
            // result_layout_type view. updateContent shows inputLayout for results and
            // resultLayout for input.
            resultLayout = (LinearLayout) findViewById(R.id.input_layout_type);
            titleText = (TextView) findViewById(com.prinodor.chat.ui.R.id.dialog_title);
            myScoreText = (TextView) findViewById(R.id.my_score);
            closeImage = (ImageView) findViewById(R.id.close_img);
            inputEdit = (EditText) findViewById(R.id.edit_input);
            submitButton = (Button) findViewById(R.id.sure_btn);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });
            inputLayout = (LinearLayout) findViewById(R.id.result_layout_type);
            resultTitle = (TextView) findViewById(R.id.result_title);
            resultTip = (TextView) findViewById(R.id.result_tip);
        }

        @Override
        public void initData() {
            Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.DialogPopupAnimation); // 添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // The dialog window is centred and spans the full screen width.
            lp.width = DisplayUtils.getScreenWidth(mContext); // 宽度
            dialogWindow.setAttributes(lp);
        }

        /* 更新弹框界面 */
        public void updateContent(boolean isResult, String title, String tip,
                                  int myScore) {
            if (isResult) {
                inputLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                resultTitle.setText(title);
                if (TextUtils.isEmpty(tip))
                    resultTip.setVisibility(View.GONE);
                else {
                    resultTip.setVisibility(View.VISIBLE);
                    resultTip.setText(tip);
                }
                submitButton.setText(getContext().getResources()
                        .getString(R.string.i_know));
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dismiss();
                    }
                });
            } else {
                inputLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                titleText.setText(String.format(getContext().getResources()
                        .getString(R.string.input_range), minScore, max));
                myScoreText.setText(String.format(getContext().getResources()
                        .getString(R.string.you_has_score), myScore));
                submitButton.setText(getContext().getResources().getString(
                        R.string.iwant_support));
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {// 提交
                        String score = inputEdit.getText().toString().trim();
                        // Checks run in order: empty, below minScore, above max. Text that does
                        // not parse becomes 0 and so fails the minimum check whenever minScore is
                        // above 0.
                        if (TextUtils.isEmpty(score))
                            showToast(
                                    getContext().getResources().getString(
                                            R.string.score_empty_tip), 3000);
                        else if (StringUtils.parseInt(score, 0) < minScore)
                            showToast(
                                    String.format(
                                            getContext()
                                                    .getResources()
                                                    .getString(
                                                            R.string.supportScore_min_tip),
                                            minScore), 3000);
                        else if (StringUtils.parseInt(score, 0) > max)
                            showToast(
                                    String.format(
                                            getContext()
                                                    .getResources()
                                                    .getString(
                                                            R.string.supportScore_max_tip),
                                            max), 3000);
                        else {
                            showLoading();
                            // The type and score are stored before the request so the success
                            // callback can use them.
                            supportType = 3;
                            inputScore = StringUtils.parseInt(score, 0);
                            AppManager.getInstance().getConfigManager()
                                    .getUserService().takePartSupport(scoreInfo.id,
                                    inputScore, supportType,
                                    PraiseScoreLayout.this);
                            // The dialog closes right after sending; the success callback reopens
                            // it as a result message.
                            dismiss();
                        }
                    }
                });
                // The keyboard request is posted 200 ms ahead, so it runs after the show() call
                // below.
                AppManager.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputEdit.setFocusable(true);
                        InputMethodManager inputManager = (InputMethodManager) inputEdit.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(inputEdit, 0);
                    }
                }, 200);
            }
            show();
        }

        @Override
        public void show() {
            // Skipped when there is no activity or it is finishing, since showing a dialog for a
            // finishing activity can fail.
            if (activity != null && !activity.isFinishing())
                super.show();
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // The keyboard is hidden 80 ms after dismiss, using the edit field's window token.
            AppManager.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) inputEdit.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(inputEdit
                            .getWindowToken(), 0);
                }
            }, 80);

        }
    }


    @Override
    public void onAction(ActionTypes actionType, Object data) {
        // Any action sets the flag, but only TYPE_SUPPORT_TAKEPART results and errors clear it.
        requesting = true;
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object data, Object ext) {
        switch (actionType) {
            case TYPE_SUPPORT_TAKEPART:
                requesting = false;
                supported = true;
                // Local updates need a Long payload. Without one the counts stay unchanged, but
                // loading is still hidden.
                if (supportCallback != null && data != null && data instanceof Long) {
                    supportCallback.onSupportSuccess((Long) data);
                    // The extra success toast appears only when the score type is 3.
                    if (scoreInfo != null && scoreInfo.type == 3) {
                        showToast("支持成功", 3000);
                    }
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int actionStatu, String message,
                  Object ext) {
        switch (actionType) {
            case TYPE_SUPPORT_TAKEPART:
                requesting = false;
                supported = false;
                supportType = 0;
                hideLoading();
                // An empty message is replaced by a default chosen by whether scoreInfo.type is 3.
                if (scoreInfo != null && scoreInfo.type == 3) {
                    if (TextUtils.isEmpty(message))
                        message = "点赞失败";
                } else {
                    if (TextUtils.isEmpty(message))
                        message = "应援失败";
                }
                showToast(message, 3000);
                break;
        }
    }

    public boolean isDialogShowing() {
        return scoreDialog != null && scoreDialog.isShowing();
    }

    public boolean canSupport() {
        return !isDialogShowing() && !requesting;
    }
}
