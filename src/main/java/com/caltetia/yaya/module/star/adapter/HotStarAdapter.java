/*
 * Shows hot stars, each with a square head image, a name and a follow button. Tapping a row opens
 * that star's page, and tapping the button goes through an AttentionClickListener built with the
 * adapter, the position and the bean. updateStar copies a star's follow state onto the matching
 * item by id and returns that item's index.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.view.ImageTextButton;

/**
 * 热门明星列表适配器
 */
public class HotStarAdapter extends BaseRecyclerAdapter<Star> {

    /**
     * Stored here; both the constructor and setListener can replace it.
     */
    OnAttentionListener listener;
    /**
     * Side length in pixels of each head image, fixed once in the constructor.
     */
    int width = 0;

    public void setListener(OnAttentionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_star_add_hot_item, parent, false);
        return new StarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int rawPosition) {
        final StarViewHolder cHolder = (StarViewHolder) holder;
        final Star bean = getItem(rawPosition);
        if (bean != null) {
            // A new listener is made on every bind, so a recycled row always opens the star it
            // currently shows.
            cHolder.itemView.setOnClickListener(new StarClickListener(this, bean));

            ImageDisplay.displayHead(mContext, cHolder.headImg, bean.portrait, width);

            cHolder.nameTxt.setText(bean.realName);
            cHolder.attentionBtn.setOnClickListener(new AttentionClickListener(this, rawPosition, bean));
            // Both branches set the text and the enabled state, because holders are recycled;
            // without the else branch a reused row could stay disabled for a star that is not
            // followed.
            if (bean.isFocus()){
                cHolder.attentionBtn.setText(R.string.has_attention);
                cHolder.attentionBtn.setEnabled(false);
            }else{
                 //未关注时可点击关注
                cHolder.attentionBtn.setText(R.string.attention);
                cHolder.attentionBtn.setEnabled(true);
            }
        }
    }

    public HotStarAdapter(Context context, OnAttentionListener listener) {
        super(context);
        // Example: a 1080 px screen where 90 dp is 270 px gives (1080 - 270) / 3 = 270 px. Integer
        // division drops any remainder.
        width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(context, 90.0F)) / 3;
        this.listener = listener;
    }

    public class StarViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImg;
        public TextView nameTxt;
        public ImageTextButton attentionBtn;

        public StarViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.star_head_img);
            nameTxt = (TextView) itemView.findViewById(R.id.star_name_txt);
            attentionBtn = (ImageTextButton) itemView.findViewById(R.id.attention_btn);

            // Width and height are both set from the same value, so the head image is square.
            ViewGroup.LayoutParams layoutParams = headImg.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            headImg.setLayoutParams(layoutParams);
        }
    }

    public interface OnAttentionListener {
        public void onAttentionClick(int position, Star bean);
    }

    /**
     * 按 ID 查找明星并同步关注状态，返回其索引，找不到时返回 -1
     */
    public int updateStar(Star star){
        // Only the bean is changed and no redraw is triggered, so the caller uses the returned
        // index to refresh the row.
        if (star == null){
            return -1;
        }
        int count = getItemCount();
        if (count > 0) {
            for (int index = 0; index < count; index++) {
                 Star bean = getItem(index);
                if (star.id == bean.id) {
                    //是否存在该 Star 对象

                    if (star.isFocus() != bean.isFocus()) {
                        bean.setIsFocus(star.isFocus());
                    }
                    return index;
                }
            }
        }
        return -1;
    }

}
