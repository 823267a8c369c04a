/*
 * View holder for one row of a star charm ranking. bindView casts the row object to a Star and
 * fills in the rank badge, name, portrait and formatted charm total. A click opens that star's
 * home activity. The list position is used as the rank, so rows are numbered in the order the list
 * supplies them.
 */
package app.star.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.module.star.activity.StarActivity;

import app.image.NumberFormatter;

public class PlanetCharmAdapter extends BaseViewHolder {

    private TextView rankingText;

    private ImageView headIcon;

    private TextView nameText;

    private TextView charmText;

    @Override
    public void onItemClick(Object obj, int position) {
        Star star = (Star) obj;
        openStarHome(star, position);
    }

    @Override
    public void bindView(Object obj, int position) {
        Star star = (Star) obj;
        bindStarData(star, position);
    }

    public PlanetCharmAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_star_planet_charm_item, context, inflater, parent);
    }

    @Override
    public void initViews() {
        headIcon = (ImageView) itemView.findViewById(R.id.head_icon);
        rankingText = (TextView) itemView.findViewById(R.id.ranking_txt);
        nameText = (TextView) itemView.findViewById(R.id.name_txt);
        charmText = (TextView) itemView.findViewById(R.id.num_txt);
    }

    public void bindStarData(Star star, int position) {
        // Passes the star and position to the base class click binding before the views are
        // filled.
        bindClickListener(star, position);

        // Positions 0 to 2, the top three, get the first-place badge background, and all later
        // rows share the other one.
        if (position < 3) {
            rankingText.setBackgroundResource(R.drawable.icon_star_ranking_first);
        } else {
            rankingText.setBackgroundResource(R.drawable.icon_star_ranking_back);
        }
        // The rank is position plus one, so position 0 shows 1.
        rankingText.setText(String.valueOf(position + 1));

        nameText.setText(StringUtils.toString(star.realName));
        ImageDisplay.displayDefaultHead(headIcon, star.portrait);
        charmText.setText(NumberFormatter.format(star.totalCharisma));
    }

    public void openStarHome(Star star, int position) {
        StarActivity.startWithStar(mContext, star);
    }
}
