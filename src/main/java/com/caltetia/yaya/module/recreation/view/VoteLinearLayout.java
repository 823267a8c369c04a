/*
 * Renders one vote either as a two-column image grid (showType 2) or as a vertical list whose rows
 * carry progress bars, and gates taps on its options. After construction, setVote must be called.
 * It stores the vote and options, sums every option's voteCount into totalVotes, and chooses which
 * view and adapter are visible. A tap in either adapter reaches the VoteCallback only when canVote
 * passes: the confirmation dialog is not showing and no request is in flight. The ServiceListener
 * methods drive that in-flight flag: onAction sets it, and the result or error for
 * TYPE_SUPPORT_TAKEPART clears it and hides the activity's loading dialog.
 */
package com.caltetia.yaya.module.recreation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseDialog;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.ScoreInfo;
import com.caltetia.yaya.common.bean.VoteOption;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.NoScrollGridView;
import com.caltetia.yaya.common.view.NoScrollListView;
import com.caltetia.yaya.common.view.CustomToast;

import java.util.List;

import app.image.ImageDisplay;

/**
 * 整个投票的显示。封装了listview和gridview实现的显示
 *
 */
public class VoteLinearLayout extends LinearLayout implements ServiceListener{

    /**
     * Sum of voteCount over the current options, recomputed by each setVote call that has options;
     * it is the divisor the list rows use for their bars.
     */
    int totalVotes;
    List<VoteOption> options;

    private OnVotedListener voteListener;

    ScoreInfo vote;

    VoteCallback voteCallback;

    // 横向2列显示
    NoScrollGridView gridView;
    // 竖向显示
    NoScrollListView listView;
    // 投票结果显示
    NoScrollListView resultListView;
    // 引导的文字展示
    private TextView guideText;

    /**
     * List row adapter used both for the votable list and for result display; showResult decides
     * which count label is shown and whether the row offers a vote button.
     */
    class VoteListAdapter extends com.framework.common.base.BaseListAdapter<VoteOption> {
        private boolean showResult = false;
        /**
         * Divisor for the progress bars. setVote passes totalVotes here, so a bar shows an
         * option's share of all votes rather than its share of the leading option.
         */
        private int maxVotes;
        public VoteListAdapter(final Context context, boolean showResult) {
            super(context);
            this.showResult = showResult;
        }
        public void setMaxVotes(int maxVotes) {
            this.maxVotes = maxVotes;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final VoteOption option = items.get(position);
            // Each call inflates a fresh row instead of reusing convertView, so the click listener
            // below is always bound to this position's option.
            convertView = mInflater.inflate(R.layout.wesupport_item_vote_list, null);

            final TextView title = (TextView) convertView.findViewById(com.prinodor.chat.ui.R.id.title);
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            // Even positions get the light progress drawable and odd positions the dark one, which
            // stripes the rows.
            if (position % 2 == 0) {
                progressBar.setProgressDrawable(VoteLinearLayout.this.getResources().getDrawable(R.drawable.progressbar_drawable_whitebg_light));
            } else {
                progressBar.setProgressDrawable(VoteLinearLayout.this.getResources().getDrawable(R.drawable.progressbar_drawable_whitebg_dark));
            }

            TextView votedNum = (TextView) convertView.findViewById(R.id.voted_num);
            TextView resultVoteNum = (TextView) convertView.findViewById(R.id.result_vote_num);
            TextView gotoVote = (TextView) convertView.findViewById(R.id.goto_vote);
            title.setText(StringUtils.toString(option.name));
            // 设置progress的值
            if(maxVotes != 0) {
                // Integer division truncates: 3 votes of 200 gives 300 / 200 = 1, and 7 of 200
                // gives 3. The zero check above keeps an empty tally from dividing by zero and
                // shows empty bars instead.
                int percent = option.voteCount * 100 / maxVotes;
                // A result of exactly 1 is bumped to 2 so a tiny share still shows a visible
                // sliver; a share that truncates to 0 stays 0.
                if (percent == 1) {
                    progressBar.setProgress(2);
                } else {
                    progressBar.setProgress(percent);
                }
            } else {
                progressBar.setProgress(0);
            }

            // Result mode shows only the count. Vote mode shows the count plus a vote button, and
            // only that button gets a click listener.
            if (showResult) {
                votedNum.setVisibility(View.GONE);
                resultVoteNum.setVisibility(View.VISIBLE);
                gotoVote.setVisibility(View.GONE);
                resultVoteNum.setText(option.voteCount + "票");
            } else {
                votedNum.setVisibility(View.VISIBLE);
                resultVoteNum.setVisibility(View.GONE);
                gotoVote.setVisibility(View.VISIBLE);
                votedNum.setText(option.voteCount + "票");

                gotoVote.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // canVote is checked at tap time, not at bind time, so a dialog opened or
                        // a request started after the row was drawn still blocks the tap.
                        if (canVote()) {
                            if(null != voteCallback) {
                                voteCallback.onVote(option);
                            }
                        }
                    }
                });
            }
            return convertView;
        }
    }

    class VoteGridAdapter extends com.framework.common.base.BaseListAdapter<VoteOption> {

        public VoteGridAdapter(final Context context) {
            super(context);
            // Screen width minus 50dp, split in two for the two grid columns; the height keeps a
            // 0.67 ratio. On a 1080 px screen at density 3, 50dp is 150 px, so width is (1080 -
            // 150) / 2 = 465 and height is (int)(0.67 * 465) = 311.
            width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 50.0F)) / 2;
            height = (int)(0.67 * width);
        }

        private int width;
        private int height;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final VoteOption option = items.get(position);
            convertView = mInflater.inflate(R.layout.wesupport_item_vote_grid, null);

            ImageView icon = (ImageView) convertView.findViewById(com.prinodor.chat.ui.R.id.icon);
            icon.getLayoutParams().width = width;
            icon.getLayoutParams().height = height;

            TextView rewardName = (TextView) convertView.findViewById(R.id.reward_name);
            TextView votedNum = (TextView) convertView.findViewById(R.id.voted_num);

            ImageDisplay.displayImage(icon.getContext(), icon, option.imageUrl);
            rewardName.setText(StringUtils.toString(option.name));
            votedNum.setText("(" + option.voteCount +"票)");

            // The whole grid cell is clickable, unlike the list, where only the vote button is.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (canVote()) {
                        if(null != voteCallback) {
                            voteCallback.onVote(option);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    private void init(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added with MATCH_PARENT width and WRAP_CONTENT
        // height, so addView supplies the root's layout params. All three lists start hidden until
        // setVote picks one.
        View root = inflater.inflate(R.layout.wesupport_for_vote, null);

        guideText = (TextView) root.findViewById(R.id.guide_txt);

        listView = (NoScrollListView) root.findViewById(R.id.listview);
        listView.setVisibility(GONE);

        resultListView = (NoScrollListView) root.findViewById(R.id.result_listview);
        resultListView.setVisibility(GONE);

        gridView = (NoScrollGridView) root.findViewById(R.id.gridview);
        gridView.setVisibility(GONE);

        addView(root,new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

        // activity and supportDialog are set only when the host is a BaseActivity. Otherwise
        // showLoading and hideLoading do nothing, and isDialogShowing reports false.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            supportDialog = new SupportDialog(context);
        }

        voteListener = new VotedListenerImpl(this );
    }

    public VoteLinearLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VoteLinearLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteLinearLayout(final Context context) {
        super(context);
        init(context);
    }

    /**
     * vote must not be null, because its guide is read first. The guide is updated even when
     * options is null or empty, but in that case the method returns before touching the stored
     * vote, totals or adapters, so the previous list stays shown.
     */
    public void setVote(ScoreInfo vote, List<VoteOption> options, final VoteCallback voteCallback) {
        this.voteCallback = voteCallback;

        if (TextUtils.isEmpty(vote.guide)) {
            guideText.setVisibility(GONE);
        } else {
            guideText.setVisibility(VISIBLE);
            guideText.setText(vote.guide);
        }

        if (null == options || options.size() == 0) {
            return;
        }

        this.vote = vote;
        this.options = options;

        // 总票数
        totalVotes = 0;
        for(int i=0; i<this.options.size(); i++){
            totalVotes += this.options.get(i).voteCount;
        }

        // resultListView is emptied and hidden on every call. Every branch below shows its rows in
        // listView, using a result-mode adapter where counts only are wanted.
        if (resultListView.getAdapter() != null) {
            resultListView.setAdapter(null);
        }
        resultListView.setVisibility(GONE);

        // The grid is chosen by showType alone, whatever the status or whether the user has voted.
        if(vote.showType == 2){
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // 显示生成相应的item
            VoteGridAdapter voteGridAdapter = new VoteGridAdapter(getContext());
            voteGridAdapter.replaceItems(this.options);
            gridView.setAdapter(voteGridAdapter);
        }
        else {
            // Among list layouts, only status 1 with userVoted 0 gets vote buttons. Status 1 after
            // voting, and any other status, get the count-only result rows.
            if(vote.status == 1){
                if(vote.userVoted == 0){
                    gridView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    VoteListAdapter voteListAdapter = new VoteListAdapter(getContext(), false);
                    voteListAdapter.setMaxVotes(totalVotes);
                    voteListAdapter.replaceItems(this.options);
                    listView.setAdapter(voteListAdapter);
                }else{// 显示投票结果
                    gridView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    VoteListAdapter resultAdapter = new VoteListAdapter(getContext(), true);
                    resultAdapter.setMaxVotes(totalVotes);
                    resultAdapter.replaceItems(this.options);
                    listView.setAdapter(resultAdapter);
                }
            }else{
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // 显示生成相应的item
                // 按照投票结果的样式生成相应的样式,只是最后onclick的时候不生效tag为true的时候
                VoteListAdapter resultAdapter = new VoteListAdapter(getContext(), true);
                resultAdapter.setMaxVotes(totalVotes);
                resultAdapter.replaceItems(this.options);
                listView.setAdapter(resultAdapter);
            }
        }
    }

    /**
     * Empty messages show no toast. onSuccess is passed through to CustomToast unchanged.
     */
    public void showToast(String msg, int onSuccess){
        if (!StringUtils.isEmpty(msg)){
            CustomToast.makeText(getContext(), msg, onSuccess).show();
        }
    }

    public void showLoading() {
        if (activity != null && !activity.isFinishing()) {
            activity.showLoadingDialog();
        }
    }

    public void hideLoading(){
        if(activity != null && !activity.isFinishing()){
            activity.dismissLoadingDialog();
        }
    }

    private BaseActivity activity;

    /**
     * Centered confirmation dialog as wide as the screen; both of its buttons only dismiss it.
     * While it is showing, canVote returns false, which blocks every option tap.
     */
    class SupportDialog extends BaseDialog {
        private Button cancelButton;
        private Button sureButton;
        private String itemName;
        long itemId;
        protected SupportDialog(Context context) {
            super(context, R.style.BaseDialog);
        }
        public void setItem(long itemId, String itemName) {
            this.itemId = itemId;
            this.itemName = itemName;
        }
        @Override
        public void setContentView() {
            setContentView(R.layout.dialog_support_sure);
        }

        @Override
        public void initViews() {
            cancelButton = (Button) findViewById(R.id.cancle_btn);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            sureButton = (Button) findViewById(R.id.sure_btn);
            sureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });
        }

        @Override
        public void initData() {
            // Applied when the dialog is set up: gravity centered, the popup animation set, and
            // the window width set to the screen width.
            final Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.DialogPopupAnimation);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(mContext);
            dialogWindow.setAttributes(lp);
        }
        @Override
        public void show() {
            // Skips showing when there is no host activity or the activity is finishing, so no
            // dialog window is attached to an activity that is going away.
            if (activity != null && !activity.isFinishing()) {
                super.show();
            }
        }
    }

    SupportDialog supportDialog;

    /**
     * True from onAction until the TYPE_SUPPORT_TAKEPART result or error arrives; while it is
     * true, canVote blocks all option taps.
     */
    private boolean voting = false;

    @Override
    public void onAction(ActionTypes action, Object obj) {
        // Set for any action, but only TYPE_SUPPORT_TAKEPART results and errors clear it.
        voting = true;
    }

    @Override
    public void onActionResult(ActionTypes action, Object obj, Object extraInfo) {
        switch (action) {
            case TYPE_SUPPORT_TAKEPART:
                voting = false;
                if (voteListener != null) {
                    // Only a Long payload is forwarded as the voted option's id. Any other payload
                    // still clears voting and hides the loading dialog.
                    if (obj != null && obj instanceof Long) {
                        long optionId = (Long)obj;
                        voteListener.onVoted(optionId);
                    }
                }
                hideLoading();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes action, int code,
                  String msg, Object extraInfo) {
        switch (action) {
            case TYPE_SUPPORT_TAKEPART:
                voting = false;
                // Falls back to a fixed message when the server's message is empty; 3000 is passed
                // through as the toast's second argument.
                showToast(TextUtils.isEmpty(msg) ? "\u6295\u7968\u5931\u8d25" : msg,
                        3000);
                hideLoading();
                break;

            default:
                break;
        }
    }

    public boolean isDialogShowing() {
        return (supportDialog != null && supportDialog.isShowing());
    }

    /**
     * Used by both adapters' click handlers. It is true only when the confirmation dialog is not
     * showing and no vote request is pending.
     */
    public boolean canVote() {
        return (!isDialogShowing() && !voting);
    }
}
