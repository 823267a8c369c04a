/*
 * Shows a star's rank as an HTML-formatted sentence built from the star_rank_format template and
 * the di, ming and hou strings.
 */
package app.star.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.RankBean;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;

public class StarRankAdapter extends ActionViewHolder {

    protected TextView rankText;

    @Override
    public void bindItem(Object obj) {
        RankBean rankBean = (RankBean) obj;
        bindRank(rankBean);
    }

    public StarRankAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_star_rank, context, inflater, parent);
    }

    @Override
    public void initViews() {
        super.initViews();

        bindViews(itemView);

    }

    private void bindViews(View rootView) {
        rankText = (TextView) rootView.findViewById(R.id.star_rank_txt);
    }

    public void bindRank(RankBean rankBean) {
        super.bindItem(rankBean);

        setRankText(rankBean.getRank());
    }

    public void setRankText(int rank) {
        String di = "";
        String ming = getString(R.string.ming);
        String hou = "";

        String template = getString(R.string.star_rank_format);
        // Ranks 1 to 50 are shown with the di prefix and an empty hou; any other value, including
        // 0 or a negative one, is shown as 50 with the hou suffix. Example: 7 gives (di, 7, ming,
        // ""), and 120 gives ("", 50, ming, hou).
        if (rank <= 50 && rank > 0) {
            di = getString(R.string.di);

        } else {
            rank = 50;
            hou = getString(R.string.hou);
        }

        rankText.setText(Html.fromHtml(String.format(template, di, rank, ming, hou)));
    }
}
