/*
 * Renders the answer box shown on a question's detail page before the user has answered, and posts
 * the typed answer. Binding takes the AnswerInfo out of a TypedData record and keeps it in
 * questionBean, which submitAnswer later reads for the question id. A tap on send must pass the
 * fast-click and login checks, and then submitAnswer calls the star-home service with this holder
 * as its ServiceListener. The service reports back through onAction, onActionResult or
 * onActionError, which show or hide loading and hand the returned list to the AnswerListener.
 */
package app.star.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.SoftInputUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.CircleImageView;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.AnswerInfo;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.parser.CheckedListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.my.activity.LoginActivity;

import java.util.List;

import app.AppManager;
import app.image.ImageDisplay;

/**
 * Description: 问题详情：用户未回答问题时的Adapter
 */
public class AskDetailBeforeAdapter extends BaseViewHolder implements View.OnClickListener, ServiceListener {
    public CircleImageView headCimg;
    public TextView nameTxt;
    public EditText answerEt;
    public Button sendBtn;
    /**
     * Set only by bindQuestion and null until a record carrying an AnswerInfo is bound;
     * submitAnswer refuses to post while it is null.
     */
    private AnswerInfo questionBean;
    private AnswerListener listener;

    public AskDetailBeforeAdapter(Context context, LayoutInflater inflater, ViewGroup parent, AnswerListener l) {
        super(R.layout.adapter_ask_detail_before, context, inflater, parent);
        listener = l;
    }

    @Override
    public void initViews() {
        headCimg = (CircleImageView) itemView.findViewById(R.id.header_cimg);
        nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
        answerEt = (EditText) itemView.findViewById(R.id.answer_et);
        sendBtn = (Button) itemView.findViewById(R.id.send_btn);
        // Send starts disabled, and bindQuestion turns it on only when the box already holds text.
        sendBtn.setEnabled(false);
    }

    public void bindQuestion(BaseBean record, int position) {
        if (record instanceof TypedData) {
            TypedData typedData = (TypedData) record;
            // Records that are not a TypedData wrapping an AnswerInfo leave every view and
            // questionBean unchanged.
            if (null != typedData.data && typedData.data instanceof AnswerInfo) {
                questionBean = (AnswerInfo) typedData.data;
                if (!TextUtils.isEmpty(questionBean.portrait)) {
                    ImageDisplay.displayImageDefault(mContext, headCimg, questionBean.portrait);
                }
                // The name shown is the signed-in user's, not the asker's. With no cached user the
                // text is left as it was, and an empty nickname falls back to the no_login string.
                LoginUser loginUser = AppManager.getInstance().getCacheManager().getLoginUser();
                if (null != loginUser) {
                    if (TextUtils.isEmpty(loginUser.nickName)) {
                        nameTxt.setText(mContext.getResources().getString(R.string.no_login));
                    } else {
                        nameTxt.setText(loginUser.nickName);
                    }
                }
                // Checked again on each bind so a reused holder matches the text already in the
                // box; an empty box gives length 0 and keeps send disabled.
                sendBtn.setEnabled(answerEt.getText().toString().length() > 0);
                sendBtn.setOnClickListener(this);
                answerEt.addTextChangedListener(new TextInputWatcher(this));
            }
        }
    }

    @Override
    public void bindView(Object data, int position) {
        bindQuestion((BaseBean) data, position);
    }

    @Override
    public void onClick(View v) {
        if (!UrlUtils.isFastClickFor(v.getId())) {
            LoginUser loginUser = AppManager.getInstance().getCacheManager().getLoginUser();
            // A missing or logged-out user is sent to the login screen, and nothing is submitted.
            if (null == loginUser || !loginUser.isLogin) {
                LoginActivity.launch(mContext);
                return;
            }
            switch (v.getId()) {
                case R.id.send_btn:
                    submitAnswer();
                    break;
            }
        }
    }

    private void submitAnswer() {
        // A questionId of 0 counts as no question, so nothing is sent.
        if (null == questionBean || 0 == questionBean.questionId) {
            Logger.e(TAG, "null == bean || 0 == bean.questionId");
            return;
        }
        SoftInputUtils.hideSoftInput(mContext);
        // The box text is sent as typed, and this holder receives the progress and result
        // callbacks below.
        AppManager.getInstance().getConfigManager().getStarHomeService().answerQuestion(questionBean.questionId, answerEt.getText().toString(), 0L, 10, 1, this);
    }

    @Override
    public void onAction(ActionTypes type, Object bizData) {
        switch (type) {
            case TYPE_STARHOME_QUESTION_ANSWER:
                showLoading();
                break;
        }
    }

    @Override
    public void onActionResult(ActionTypes type, Object bizData, Object resultData) {
        switch (type) {
            case TYPE_STARHOME_QUESTION_ANSWER:
                // The result must be a CheckedListParser. Loading is hidden only after the
                // listener has handled the list.
                CheckedListParser parser = (CheckedListParser) resultData;
                if (null != listener) {
                    listener.onAnswered(parser.list);
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errorCode, String errorMsg, Object bizData) {
        switch (type) {
            case TYPE_STARHOME_QUESTION_ANSWER:
                hideLoading();
                // Loading is hidden first, and answer_failed is passed as the fallback message.
                showErrorIfUnhandled(errorCode, R.string.answer_failed);
                break;
        }
    }

    /**
     * Implemented by the hosting screen to receive the answer list returned after a successful
     * submit.
     */
    public interface AnswerListener {
        void onAnswered(List<AnswerInfo> listShow);
    }
}
