/*
 * ListView adapter for collected goods, using the holder pattern in getView. Each row shows the
 * goods image loaded from imageUrl, along with its name and info text.
 */
package com.caltetia.yaya.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.CollectedGoods;

import app.image.ImageDisplay;

/**
 * 收藏的商品列表：商品图、名称和介绍。
 */
public class GoodsAdapter extends BaseListAdapter<CollectedGoods> {

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsHolder holder;
        // A new row is inflated once and its views are cached in the tag; recycled rows take the
        // holder from the tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_collect_goods_item, parent, false);
            holder = new GoodsHolder();
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_txt);
            holder.infoText = (TextView) convertView.findViewById(R.id.info_txt);
            convertView.setTag(holder);
        } else {
            holder = (GoodsHolder) convertView.getTag();
        }
        // items belongs to the base adapter; position is taken to be within its range.
        CollectedGoods goods = items.get(position);
        // Called on every bind, including recycled rows, so each row's image is reassigned to its
        // current goods.
        ImageDisplay.displayImage(mContext, holder.goodsImage, goods.imageUrl);
        holder.nameText.setText(StringUtils.toString(goods.goodsName));
        holder.infoText.setText(StringUtils.toString(goods.goodsInfo));
        return convertView;
    }

    class GoodsHolder {
        ImageView goodsImage;
        TextView nameText;
        TextView infoText;
    }
}
