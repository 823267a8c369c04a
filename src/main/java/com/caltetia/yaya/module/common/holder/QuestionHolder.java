/*
 * Binds one answer row in a question list. The base ActionViewHolder's bindView runs first.
 * updateMark then sets the mark icon, the reward row and the content color from selected and
 * isCorrect, and the remaining fields fill in the avatar, name, formatted time, content and reward
 * count. initViews calls the base initViews before looking up its own views.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.view.CircleImageView;
import com.caltetia.yaya.common.bean.AnswerInfo;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;

import app.image.ImageDisplay;

/**
 * 问题列表使用
 */
public class QuestionHolder extends ActionViewHolder {
    public CircleImageView headIcon;
    public TextView userNameText;
    public TextView timeText;
    public TextView contentText;
    private ImageView markIcon;
    public TextView integrateNumText;
    public ViewGroup integrateLayout;

    @Override
    public void bindView(Object data ,int position){
        // Data that is not an AnswerInfo throws ClassCastException.
        bindQuestion((AnswerInfo) data, position);
    }

    public QuestionHolder(Context context,LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.common_question,context,inflater, parent);
    }

    @Override
    public void initViews() {
        // The base holder's views are set up before this holder's own lookups.
        super.initViews();
        headIcon = (CircleImageView) rootView.findViewById(R.id.head_circle_img);
        userNameText = (TextView) rootView.findViewById(R.id.user_name_txt);
        timeText = (TextView) rootView.findViewById(R.id.time_txt);
        contentText = (TextView) rootView.findViewById(R.id.content_txt);
        markIcon = (ImageView) rootView.findViewById(R.id.mark_img);
        integrateLayout = (ViewGroup) rootView.findViewById(R.id.integrate_ll);
        integrateNumText = (TextView) rootView.findViewById(R.id.integrate_num_txt);
    }
    /**
     * 绑定问题
     * @param bean 问题bean
     * @param position 位置
     */
    public void bindQuestion(AnswerInfo bean, int position) {
        // Base binding runs before this holder's own fields are filled.
        super.bindView(bean, position);
        updateMark(bean.selected, bean.isCorrect);
        /**头像*/
        ImageDisplay.displayImageDefault(mContext,headIcon,bean.portrait);
        /**用户名*/
        userNameText.setText(bean.nickName);
        /**回复时间*/
        timeText.setText(com.framework.common.utils.DateUtils.formatTime(bean.createTime, true));
        /**回复内容*/
        contentText.setText(bean.answer);
        // The reward count is put into a format string from resources through String.format.
        String integrateFormat = mContext.getResources().getString(R.string.ask_answer_integrate_format);
        /**积分数*/
        integrateNumText.setText(String.format(integrateFormat,bean.integral));
    }

    /**
     * 设置显示样式
     * @param selected 是否选择
     * @param isCorrect 是否正确
     */
    private void updateMark(boolean selected, boolean isCorrect) {
        // The icon is shown only when the answer is selected, but its image is set either way.
        markIcon.setVisibility(selected?View.VISIBLE:View.GONE);
        markIcon.setImageResource(isCorrect?R.drawable.right:R.drawable.wrong);
        // The reward row appears only when the answer is both selected and correct.
        integrateLayout.setVisibility(selected&&isCorrect?View.VISIBLE:View.GONE);
        // A selected answer takes one of two colors depending on isCorrect; an unselected one
        // always takes the third, whatever isCorrect is.
        contentText.setTextColor(selected?(isCorrect?Color.parseColor("#5eae5e"):Color.parseColor("#fe592c")):Color.parseColor("#666666"));
    }

}
