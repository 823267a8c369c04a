/*
 * Binds one row of a fan ranking list and handles two record types. A FanPraiseInfo row shows a
 * fan's avatar, name, score and numbered rank badge, plus an optional reward button. A
 * StarRankInfo.ScoreRank row shows the user's own standing and monthly score with a see-more hint.
 * The userId and pageTitle given to the five-argument constructor decide whether the reward button
 * appears, and FanRankClickListener reads pageTitle back from this holder. Item taps go to
 * openStarHome, which opens a star page only for ScoreRank records.
 */
package app.star.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.view.CircleImageView;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.StarRankInfo;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;
import com.caltetia.yaya.module.star.activity.MyIronsIndexActivity;

import app.image.ImageDisplay;

/**
 * Description: 明星粉丝排行
 */
public class FanRankAdapter extends ActionViewHolder {
    protected CircleImageView headCircleImg;
    protected RelativeLayout headLayout;
    protected TextView nameTxt;
    protected TextView fingerNumTxt;
    protected TextView circleTxt;
    protected Button rewardBtn;
    protected TextView seeMoreTxt;
    /**
     * Compared with each FanPraiseInfo's userId to pick the reward button state. The
     * three-argument constructor leaves it at 0 and pageTitle null.
     */
    private long userId;
    /**
     * Package-private so FanRankClickListener can pass it on. An empty value keeps the claim
     * button from being offered.
     */
    String pageTitle;

    public FanRankAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_fan_rank, context, inflater, parent);
    }

    public FanRankAdapter(Context context, LayoutInflater inflater, ViewGroup parent, long no, String pageTitle) {
        this(context, inflater, parent);
        this.userId = no;
        this.pageTitle = pageTitle;
    }

    @Override
    public void initViews() {
        super.initViews();
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        headCircleImg = (CircleImageView) itemView.findViewById(R.id.head_circle_img);
        headLayout = (RelativeLayout) itemView.findViewById(R.id.head_l);
        nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
        fingerNumTxt = (TextView) itemView.findViewById(R.id.finger_num_txt);
        rewardBtn = (Button) itemView.findViewById(R.id.reward_btn);
        seeMoreTxt = (TextView) itemView.findViewById(R.id.seemore_txt);
        circleTxt = (TextView) itemView.findViewById(R.id.circle_txt);
    }

    public void bindFanRank(BaseBean fanRankRecord, int position) {
        super.bindView(fanRankRecord, position);
        if (fanRankRecord instanceof FanPraiseInfo) {
            Resources res = mContext.getResources();
            int paddingLeft = itemView.getPaddingLeft();
            // The same holder may be bound to either record type, so each branch sets its own side
            // padding, and only when the current left padding differs.
            int newPaddingLeft = (int) res.getDimension(R.dimen.act_h_space);
            if (paddingLeft != newPaddingLeft) {
                itemView.setPadding(newPaddingLeft, itemView.getPaddingTop(), newPaddingLeft, itemView.getPaddingBottom());
            }
            FanPraiseInfo record = (FanPraiseInfo) fanRankRecord;
            ImageDisplay.displayDefaultHead(headCircleImg, record.fanPortrait);
            nameTxt.setText(record.fanNickName);
            String msg = mContext.getResources().getString(R.string.fan_finger);
            fingerNumTxt.setText(Html.fromHtml(String.format(msg, record.totalIndex)));
            // Ranks below 4 get white text and the rest grey. For example, rank 2 gives white text
            // on two_bg, and rank 7 gives grey on rank_other_bg.
            if (record.rank < 4) {
                circleTxt.setTextColor(Color.parseColor("#ffffff"));
            } else {
                circleTxt.setTextColor(Color.parseColor("#666666"));
            }
            int rankResId = rankBackground(record.rank);
            circleTxt.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int into text, so setText receives a
            // CharSequence rather than a resource id.
            circleTxt.setText("" + record.rank);
            circleTxt.setBackgroundResource(rankResId);
            // There are three outcomes. An unclaimed reward for this holder's user, with a page
            // title, gives an enabled claim button. An already claimed reward for that user gives
            // a disabled grey label. Anything else hides the button.
            if (0 == record.isAward && record.userId == userId && !TextUtils.isEmpty(pageTitle)) {
                rewardBtn.setVisibility(View.VISIBLE);
                rewardBtn.setEnabled(true);
                rewardBtn.setText(R.string.get_award);
                rewardBtn.setTextColor(mContext.getResources().getColor(R.color.light_red));
                rewardBtn.setOnClickListener(new FanRankClickListener(this, record));
            } else if (1 == record.isAward && record.userId == userId) {
                rewardBtn.setEnabled(false);
                rewardBtn.setText(R.string.get_award_already);
                rewardBtn.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                rewardBtn.setVisibility(View.VISIBLE);
            } else {
                rewardBtn.setVisibility(View.GONE);
            }
        } else if (fanRankRecord instanceof StarRankInfo.ScoreRank) {
            Resources res = mContext.getResources();
            int paddingLeft = itemView.getPaddingLeft();
            // ScoreRank rows use act_h_space minus view_h_space, which is less padding than fan
            // rows get.
            int newPaddingLeft = (int) (res.getDimension(R.dimen.act_h_space) - res.getDimension(R.dimen.view_h_space));
            if (paddingLeft != newPaddingLeft) {
                itemView.setPadding(newPaddingLeft, itemView.getPaddingTop(), newPaddingLeft, itemView.getPaddingBottom());
            }
            StarRankInfo.ScoreRank record = (StarRankInfo.ScoreRank) fanRankRecord;
            ImageDisplay.displayDefaultHead(headCircleImg, record.portrait);
            String meStr = getString(R.string.me_rank);
            // A rank above 50, or 0 or below, shows the rank_50 text. Otherwise the number is
            // placed between the di and ming strings; for example, rand 12 gives di + "12" + ming,
            // and that text is then formatted into me_rank.
            String aboutStr = (record.rand > 50 || record.rand <= 0) ? getString(R.string.rank_50) : String.format("%s%d%s", getString(R.string.di), record.rand, getString(R.string.ming));
            String appendStr = String.format(meStr, aboutStr);
            // Html.fromHtml lets markup in the string resources style the line.
            nameTxt.setText(Html.fromHtml(appendStr));
            String msg = getString(R.string.fan_finger);
            fingerNumTxt.setText(Html.fromHtml(String.format(msg, record.monthTotalScore)));
            // This row type hides the rank badge and the reward button and shows the see-more
            // hint.
            circleTxt.setVisibility(View.GONE);
            rewardBtn.setVisibility(View.GONE);
            seeMoreTxt.setVisibility(View.VISIBLE);
        }
    }

    public void openStarHome(BaseBean ranking, int position) {
        super.onItemClick(ranking, position);
        // Only ScoreRank rows open a star page, using the record's starId; other records get only
        // the base class handling.
        if (ranking instanceof StarRankInfo.ScoreRank) {
            StarRankInfo.ScoreRank record = (StarRankInfo.ScoreRank) ranking;
            MyIronsIndexActivity.start(mContext, record.starId);
        }
    }

    @Override
    public void onItemClick(Object event, int position) {
        openStarHome((BaseBean) event, position);
    }

    /**
     * 排行榜图标：前三名各有背景，其余共用一个。
     */
    private int rankBackground(int position) {
        return 1 == position ? R.drawable.one_bg : (2 == position) ? R.drawable.two_bg : (3 == position) ? R.drawable.three_bg : R.drawable.rank_other_bg;
    }

    @Override
    public void bindView(Object fan, int position) {
        bindFanRank((BaseBean) fan, position);
    }

}
