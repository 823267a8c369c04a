/*
 * Shows the base adapter's StarGame items as cards in a RecyclerView. onCreateViewHolder always
 * builds a StarGameViewHolder, which inflates the card, finds its views once and adds the cover
 * height listener. onBindViewHolder then hands the item at the position to bindData, which refills
 * every view and calls the base holder's bindClickListener. onItemClick opens
 * StarGameDetailActivity for the tapped game.
 */
package app.discover;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import app.image.ImageDisplay;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.StarGame;
import com.caltetia.yaya.module.discover.activity.StarGameDetailActivity;

/**
 * Grid of star games, each with a cover, the first star's portrait and name, the game name and a
 * post count.
 */
public class StarGameListAdapter extends BaseRecyclerAdapter<StarGame> {

    public StarGameListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored.
        return new StarGameViewHolder(mContext,mInflater,parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder never builds any other holder type.
        StarGameViewHolder holder1 = (StarGameViewHolder) holder;
        holder1.bindData(items.get(position),position);
    }

    /**
     * Holder for one game card; the views are looked up once in initViews and reused on every
     * bind.
     */
    class StarGameViewHolder extends BaseViewHolder {
        /**
         * These views are assigned in initViews and then reused by every bindData call on this
         * holder.
         */
        public TextView gameNameTxt;
        public TextView tieNumTxt;

        public ImageView coverImg;
        public ImageView headImg;
        public TextView nameTxt;
        public FrameLayout topLayout;

        public StarGameViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.adapter_discover_star_game_item, context, inflater, parent);
        }

        @Override
        public void initViews() {
            topLayout = (FrameLayout) itemView.findViewById(R.id.top_layout);
            coverImg = (ImageView) itemView.findViewById(R.id.active_img);
            headImg = (ImageView) itemView.findViewById(R.id.head_icon);
            gameNameTxt = (TextView) itemView.findViewById(R.id.game_name_txt);
            tieNumTxt = (TextView) itemView.findViewById(R.id.tie_num_txt);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            // The overlay background is the same on every card, so it is set once here rather than
            // on each bind.
            View viewById = itemView.findViewById(R.id.item_mark_bg_view);
            IImageUtil.setBackground(mContext, R.drawable.bg_star_item_black, viewById);
            // The cover area's height is set from its width only after the first layout, when the
            // width is known.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new CoverHeightListener(this));
        }

        /**
         * Entry point from the base holder with an untyped item. The cast to StarGame means it
         * must only receive items of this adapter.
         */
        @Override
        public void bindView(Object o, int position) {
            bindData((StarGame) o, position);
        }

        /**
         * Every visible field is set on every bind, because recycled holders keep the state of
         * their previous item.
         */
        public void bindData(StarGame data, int position) {
            // bindClickListener is called with the current item and position on every bind, so the
            // click wiring follows the holder as it is recycled.
            bindClickListener(data,position);


            ImageDisplay.displayImageDefault(mContext,coverImg,data.coverImageUrl);
            // With no first star, the portrait and name are hidden rather than left showing the
            // previous item's star.
            Star star = data.getFirstStar();
            if(star!=null){
                ImageDisplay.displayImageDefault(mContext,headImg,star.portrait);
                nameTxt.setText(StringUtils.toString(star.realName));
                nameTxt.setVisibility(View.VISIBLE);
                headImg.setVisibility(View.VISIBLE);
            }else{
                nameTxt.setVisibility(View.GONE);
                headImg.setVisibility(View.GONE);
            }
            gameNameTxt.setText(StringUtils.toString(data.gameName));
            // Only the count is coloured: the span starts at length minus the count's length, so
            // "帖子：" keeps the default colour. For "帖子：12" the span covers the last 2 characters.
            String display = StringUtils.formatCount(data.postNum);
            // The span's range comes from whatever formatCount returns, so a longer formatted
            // count still colours only the count and never the "帖子：" label.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            SpannableString span = new SpannableString("帖子："+display);
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either end of the span would
            // not take the colour.
            span.setSpan(colorSpan, span.length()-display.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tieNumTxt.setText(span);
        }

        @Override
        public void onItemClick(Object o, int position) {
            openDetail((StarGame) o, position);
        }

        public void openDetail(StarGame game, int position) {
            StarGameDetailActivity.start(mContext, game);
        }
    }
}
