/*
 * Fills three reward slots, each an image and a caption, from the praise list of a FanInfoParser.
 * bindViews gathers the slot views into two parallel lists in rank order 1, 2, 3. bindRewards then
 * walks the praise list by index, so the first praise fills rank 1, the second fills rank 2, and
 * so on.
 */
package app.star.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.PraiseBean;
import com.caltetia.yaya.common.bean.parser.FanInfoParser;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageDisplay;

/**
 * Description: 明星的粉丝页，奖励展示的Adapter
 */
public class FanRewardAdapter extends ActionViewHolder {
    protected ImageView rank2Img;
    protected ImageView rank1Img;
    protected ImageView rank3Img;
    protected TextView rank2Txt;
    protected TextView rank1Txt;
    protected TextView rank3Txt;
    /**
     * Ordered rank 1, 2, 3 whatever order the views are looked up in, so list index i shows the
     * i-th praise.
     */
    private List<ImageView> rankImgs;
    private List<TextView> rankTxts;

    public FanRewardAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_fan_reward, context, inflater, parent);
    }

    @Override
    public void initViews() {
        super.initViews();
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        rank2Img = (ImageView) itemView.findViewById(R.id.rank2_img);
        rank1Img = (ImageView) itemView.findViewById(R.id.rank1_img);
        rank3Img = (ImageView) itemView.findViewById(R.id.rank3_img);
        rank2Txt = (TextView) itemView.findViewById(R.id.rank2_txt);
        rank1Txt = (TextView) itemView.findViewById(R.id.rank1_txt);
        rank3Txt = (TextView) itemView.findViewById(R.id.rank3_txt);

        rankImgs = new ArrayList<>();
        rankImgs.add(rank1Img);
        rankImgs.add(rank2Img);
        rankImgs.add(rank3Img);
        rankTxts = new ArrayList<>();
        rankTxts.add(rank1Txt);
        rankTxts.add(rank2Txt);
        rankTxts.add(rank3Txt);
    }

    public void bindRewards(FanInfoParser fanInfoParser, int position) {
        super.bindView(fanInfoParser, position);
        List<PraiseBean> praiseBeanList = fanInfoParser.praiseList;
        // A null or empty praise list leaves the slots as they were and only logs a warning.
        if (null != fanInfoParser.praiseList && !fanInfoParser.praiseList.isEmpty()) {
            int beans = praiseBeanList.size();
            int imgSize = rankImgs.size();
            int txtSize = rankTxts.size();

            // Entries beyond the slot count are skipped. For example, five praises fill slots 0 to
            // 2 and ignore the last two, while two praises leave the third slot unchanged.
            for (int i = 0; i < beans; i++) {
                if (i < imgSize || i < txtSize) {
                    PraiseBean praise = praiseBeanList.get(i);
                    if (i < imgSize) {
                        ImageDisplay.displayImageDefault(mContext, rankImgs.get(i), praise.praiseImage);
                    }
                    if (i < txtSize) {
                        TextView txt = rankTxts.get(i);
                        txt.setText(praise.praiseName);
                    }
                }
            }
        } else {
            Logger.warn("fan reward is empth");
        }
    }

    @Override
    public void bindView(Object fan, int position) {
        bindRewards((FanInfoParser) fan, position);
    }
}
