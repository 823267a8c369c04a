/*
 * Shows a list that mixes Dynamic items and StarGame descriptions. getItemViewType picks
 * TYPE_DYNAMIC or TYPE_GAME by class, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder hands each item to that holder's bindView. applyDynamicUpdate lets callers push
 * praise and comment count changes into a matching Dynamic and refresh its row. StarGameViewHolder
 * rebuilds a horizontal strip of fixed-size images on every bind.
 */
package app.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.StarGame;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;

import app.image.ImageDisplay;

import java.util.List;

/**
 * 互动详细页 适配器
 *
 */
public class StarGameDetailAdapter extends BaseRecyclerAdapter<BaseBean> {

    /**
     * These values must stay in step with the cases in onCreateViewHolder.
     */
    public static final int TYPE_DYNAMIC = 1;//互动之星视频动态
    public static final int TYPE_GAME = 2;//游戏介绍

    public StarGameDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Binding is delegated to the holder, which casts the item to its own bean type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder)holder).bindView(getItem(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_DYNAMIC:
                viewHolder = new CommonDynamicViewHolder(mContext, mInflater, parent, 10);
                break;
            case TYPE_GAME:
                viewHolder = new StarGameViewHolder(mContext, mInflater, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = 0;
        BaseBean data = getItem(position);
        if (data instanceof Dynamic) {
            itemViewType = TYPE_DYNAMIC;
        } else if (data instanceof StarGame) {
            itemViewType = TYPE_GAME;
        }
        return itemViewType;
    }

    /**
     * Finds the first Dynamic matching both moduleId and dynamicId and adds the deltas to its
     * praise and comment counts. It then refreshes that row and returns its index, or -1 when
     * nothing matches. Negative deltas subtract; for example, a praiseAddNum of -1 lowers the
     * count by one.
     */
    public int applyDynamicUpdate(int moduleId, long dynamicId, int praiseAddNum, int commentAddNum) {
        int position = -1;
        final int len = getItemCount();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                if (getItem(i) instanceof Dynamic) {
                    Dynamic data = (Dynamic) getItem(i);
                    // Both ids must match; the same dynamic id under a different module is left
                    // unchanged.
                    if (data.moudleId == moduleId && data.id == dynamicId) {
                        Logger.i("StarGameDatailAdapter", String.format("match dynamic id=%d, praise addNum=%d", dynamicId, praiseAddNum));
                        data.praiseNum += praiseAddNum;
                        data.commentNum += commentAddNum;
                        position = i;
                        notifyItemChanged(position);
                        // Stops at the first match, so a later duplicate in the list is not
                        // updated.
                        break;
                    }
                }
            }
        }
        return position;
    }

    class StarGameViewHolder extends BaseViewHolder {

        private LinearLayout imageLayout;
        private TextView descText;

        public StarGameViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.adapter_discover_star_game_detail_item, context, inflater, parent);
        }

        @Override
        public void initViews() {
            imageLayout = (LinearLayout) rootView.findViewById(R.id.img_layout);
            descText = (TextView) rootView.findViewById(R.id.desc_txt);
        }

        @Override
        public void bindView(Object data, int position) {
            bindGame((StarGame) data, position);
        }

        public void bindGame(StarGame data, int position) {
            // bindImages clears the layout first, so a recycled holder never keeps the previous
            // game's images.
            bindImages(imageLayout, data.gameImagesUrl);
            descText.setText(StringUtils.toString(data.gameDetail));

        }

        private void bindImages(LinearLayout imageLayout, List<String> imageList) {
            imageLayout.removeAllViews();

            // Each image is a third of the screen width less 40dp, at a 2:3 width-to-height ratio.
            // At 1080 px with 40dp = 120 px, width is 320 and height is 160 * 3 = 480. Halving
            // first truncates odd widths, so a width of 321 also gives 480.
            final int width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 40)) / 3;
            final int height = (width / 2) * 3;
            final int hDimension = DisplayUtils.dip2px(mContext, 10);

            // A null list leaves the strip empty.
            if (imageList != null) {
                final int len = imageList.size();
                for (int i = 0; i < len; i++) {
                    String url = imageList.get(i);
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                    imageView.setLayoutParams(lp);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBackgroundResource(R.drawable.default_img);

                    ImageDisplay.displayImageDefault(mContext, imageView, url);
                    // Each listener gets the holder, the full image list and that image's own
                    // index.
                    imageView.setOnClickListener(new StarImageClickListener(this, imageList,i));

                    imageLayout.addView(imageView);
                    // spacer between images
                    if (i < len - 1) {
                        TextView space = new TextView(mContext);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(hDimension, LinearLayout.LayoutParams.MATCH_PARENT);
                        space.setLayoutParams(lp2);
                        imageLayout.addView(space);
                    }
                }
            }
        }
    }
}
