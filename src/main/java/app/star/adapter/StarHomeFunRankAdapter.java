/*
 * Binds a fan ranking row that shows up to three fans' portraits and nicknames from a
 * StarItemList, and opens a ranking page when tapped. bindRank fills the slots and keeps the list
 * in rankData. A tap goes through onItemClick to openRankPage, which uses rankData's starId and
 * indexes to choose between the history rank page and the full rank list.
 */
package app.star.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.view.CircleImageView;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.StarItemList;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;
import com.caltetia.yaya.module.welfare.FansHistroyRankActivity;
import com.caltetia.yaya.module.welfare.FansRankListActivity;
import app.image.ImageDisplay;

@Deprecated
public class StarHomeFunRankAdapter extends ActionViewHolder{

    public TextView funsListText;
    /**
     * Slot arrays of length three, filled in initViews; bindRank indexes them from 0 to 2.
     */
    public CircleImageView[] headerImages;
    public TextView[] rankTexts;
    private StarItemList rankData;

    public StarHomeFunRankAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_starhome_fun_rank, context, inflater, parent);
        setAction(3);
    }

    @Override
    public void initViews() {
        funsListText = (TextView) itemView.findViewById(R.id.funs_list_txt);
        headerImages = new CircleImageView[3];
        rankTexts = new TextView[3];
        headerImages[0] = (CircleImageView)itemView.findViewById(R.id.header_img0);
        headerImages[1] = (CircleImageView)itemView.findViewById(R.id.header_img1);
        headerImages[2] = (CircleImageView)itemView.findViewById(R.id.header_img2);
        rankTexts[0] =  (TextView) itemView.findViewById(R.id.description_txt0);
        rankTexts[1] = (TextView) itemView.findViewById(R.id.description_txt1);
        rankTexts[2] = (TextView) itemView.findViewById(R.id.description_txt2);
    }

    public void bindRank(BaseBean baseBean, int position){
        super.bindView(baseBean, position);
        if(baseBean instanceof StarItemList) {
            rankData = (StarItemList) baseBean;
            for(int i = 0; i < 3; i++){
                // Slots are cleared first because a recycled row may still show fans from an
                // earlier binding.
                headerImages[i].setImageDrawable(null);
                rankTexts[i].setText("");
            }
            // The loop runs up to the list size, and the break at index 3 ends it early for longer
            // lists, so a list of ten reads only items 0 to 2.
            for(int i = 0; i < rankData.items.size() ; i++){
                FanPraiseInfo fanInfo = rankData.items.get(i);
                // Only the first three fans are shown; with fewer than three, the remaining slots
                // stay empty.
                if(i < 3) {
                    ImageDisplay.displayImageDefault(mContext, headerImages[i], fanInfo.fanPortrait);
                    rankTexts[i].setText(fanInfo.fanNickName);
                }else{
                    break;
                }
            }
        }
        // Click handling is bound after the slots are filled, and for any data, not only a
        // StarItemList.
        bindClickListener(baseBean, position);
    }

    @Override
    public void bindView(Object dataObject, int position) {
        bindRank((BaseBean)dataObject, position);
    }

    @Override
    public void onItemClick(Object dataObject, int position) {
        // The cast selects the BaseBean overload below rather than calling this method again.
        onItemClick((BaseBean)dataObject, position);
    }

    public void onItemClick(BaseBean data, int position) {
        super.onItemClick(data, position);
        openRankPage();
    }

    private void openRankPage(){
        // rankData is set only by a StarItemList bind; clicking before that opens nothing.
        if(rankData == null){
            return;
        }
        // A page is chosen only when indexes holds exactly three values; null or any other length
        // opens nothing. With indexes[2] of 5 or less, the history page receives indexes[0] and
        // indexes[1]. For example, {2, 7, 4} opens the history page and {2, 7, 9} opens the full
        // list.
        int[] indexes = rankData.indexes;
        if(indexes != null && indexes.length == 3){
            if(indexes[2] <= 5){
                FansHistroyRankActivity.start(mContext, rankData.starId, indexes[0], indexes[1], false);
            }else{
                FansRankListActivity.start(mContext, rankData.starId);
            }
        }
    }
}
