/*
 * Builds the post header as one text block from a single format string, filled with the title, the
 * author's nickname, the body, the praise count and the latest praisers. The two mode setters only
 * store flags that bindView reads, so call them before binding.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.star.view.richeditor.RichEditorUtils;

/**
 * 帖子详情的头部：标题、作者、正文、赞数和最近点赞的人
 */
public class PostsHeaderHolder extends BaseViewHolder<Dynamic> {

    private TextView textView;
    private boolean picMode;
    private boolean detailMode;

    public PostsHeaderHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_community_text, context, inflater, parent);
    }

    @Override
    public void initViews() {
        textView = (TextView) rootView.findViewById(R.id.text_txt);
    }

    /**
     * 图片模式：正文里的图片以[图片]标出，否则略去
     */
    public void setPicMode(boolean picMode) {
        this.picMode = picMode;
    }

    /**
     * 详情页显示全文，否则只显示标题
     */
    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    @Override
    public void bindView(Dynamic posts, int position) {
        // Outside detail mode the body slot is an empty string. In detail mode the rich content
        // becomes plain text, with the posts_image_text label passed as the image marker in pic
        // mode and null passed otherwise.
        String content = detailMode ? RichEditorUtils.toPlainText(posts.content,
                picMode ? mContext.getString(R.string.posts_image_text) : null) : "";
        // The praiser phrase is built only when latestPraiser has text; otherwise that slot stays
        // blank.
        String praisers = TextUtils.isEmpty(posts.latestPraiser) ? ""
                : mContext.getString(R.string.posts_latest_praiser, posts.latestPraiser);
        textView.setText(mContext.getString(R.string.posts_header_text, StringUtils.toString(posts.dynamicTitle),
                StringUtils.toString(posts.fanNickName), content, posts.praiseNum, praisers));
    }
}
