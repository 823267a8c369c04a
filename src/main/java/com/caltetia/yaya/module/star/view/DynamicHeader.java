/*
 * Builds the header view of a weibo dynamic and fills it from a WeiboDynamic bean. The constructor
 * inflates the layout once and looks up its child views. bindData may then be called many times,
 * as in recycled list rows, and keeps the bound bean so that refreshPraise and refreshComment can
 * change its counts in place. The praised state is read from the app's cached preferences, not
 * from the bean.
 */
package com.caltetia.yaya.module.star.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.WeiboDynamic;
import com.caltetia.yaya.common.view.CommentArea;
import com.caltetia.yaya.common.view.PraiseArea;

import app.AppManager;
import app.image.ImageDisplay;

/**
 * 微动态详情的头部：明星头像、名字、发布时间、正文，以及赞数和评论数。
 */
public class DynamicHeader {

    public final View rootView;
    private final Context mContext;
    private final ImageView headerImg;
    private final TextView nameTxt;
    private final TextView timeTxt;
    private final TextView descriptionTxt;
    private final View toolLayout;
    private final PraiseArea praiseArea;
    private final CommentArea commentArea;

    private WeiboDynamic dynamic;

    /**
     * @param showShare 是否显示分享按钮
     * @param showMore  是否显示“更多”按钮
     */
    public DynamicHeader(Context context, LayoutInflater inflater, ViewGroup parent, boolean showShare, boolean showMore) {
        mContext = context;
        // The layout is inflated against the parent for its layout params but not attached, so the
        // caller decides where rootView goes, for example as a recycler row.
        rootView = inflater.inflate(R.layout.common_dynamic, parent, false);
        headerImg = (ImageView) rootView.findViewById(R.id.header_cimg);
        nameTxt = (TextView) rootView.findViewById(R.id.name_txt);
        timeTxt = (TextView) rootView.findViewById(R.id.time_txt);
        descriptionTxt = (TextView) rootView.findViewById(R.id.description_txt);
        toolLayout = rootView.findViewById(R.id.tool_layout);
        praiseArea = (PraiseArea) rootView.findViewById(R.id.praise_area);
        commentArea = (CommentArea) rootView.findViewById(R.id.comment_area);
        // The share and more buttons are set once here and do not change with later binds.
        rootView.findViewById(R.id.share_area).setVisibility(showShare ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.three_dot_img).setVisibility(showMore ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击评论数时的回调
     */
    public void setClickListener(CommentArea.CommentClickListener listener) {
        commentArea.setCommentListener(listener);
    }

    public void bindData(WeiboDynamic dynamic, int position) {
        // The bean is kept by reference, so the count changes made by the refresh methods land in
        // the caller's own bean.
        this.dynamic = dynamic;
        ImageDisplay.displayImageDefault(mContext, headerImg, dynamic.starPortrait);
        nameTxt.setText(StringUtils.toString(dynamic.starName));
        timeTxt.setText(DateUtils.formatTime(dynamic.publishTime, true));
        descriptionTxt.setText(StringUtils.toString(dynamic.content));
        praiseArea.setParam(new PraiseArea.PraiseParam(dynamic.moudleId, dynamic.id));
        showPraise();
        commentArea.setCommentNum(dynamic.commentNum);
    }

    /**
     * 是否显示底部的赞、评论栏
     */
    public void setBottomVisible(boolean visible) {
        toolLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 动态在别处被赞过：赞数加一并显示
     */
    public void refreshPraise() {
        if (dynamic != null) {
            // The count is raised on the bean first and then redrawn by showPraise, which also
            // rereads whether the dynamic is marked praised.
            dynamic.praiseNum++;
            showPraise();
        }
    }

    /**
     * 新发了一条评论：评论数加一并显示
     */
    public void refreshComment() {
        if (dynamic != null) {
            dynamic.commentNum++;
            commentArea.setCommentNum(dynamic.commentNum);
        }
    }

    private void showPraise() {
        if (dynamic != null) {
            boolean praised = AppManager.getInstance().getCacheManager().getPreferences()
                    .isDynamicPraised(dynamic.moudleId, dynamic.id);
            praiseArea.setPraised(praised);
            // A dynamic marked praised locally but still at zero praises shows 1. For example,
            // praiseNum 0 with praised true shows 1, while praiseNum 5 shows 5 either way.
            praiseArea.setPraiseNum(dynamic.praiseNum == 0 && praised ? 1 : dynamic.praiseNum);
        }
    }

}
