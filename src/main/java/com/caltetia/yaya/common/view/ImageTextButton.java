/*
 * A button made of an icon and a label inside an inner layout, used as a follow toggle. Selected
 * and enabled state are pushed down to the three inner views so their selectors follow. The
 * attention setters pair a label with the selected flag: unselected means not followed, and
 * selected means followed or mutual.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;

/**
 * 图+文的按钮
 */
public class ImageTextButton extends LinearLayout {

    private LinearLayout layout;
    private TextView textView;
    private ImageView icon;


    public ImageTextButton(Context context) {
        // Delegates with null attributes so both constructors inflate and look up the same views.
        this(context,null);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.common_image_text_button_layout, this);
        init();
    }

    private void init() {
        layout = (LinearLayout)findViewById(R.id.layout);
        // The icon id comes from a different R class, so the inflated layout must use that id.
        icon = (ImageView)findViewById(com.prinodor.chat.ui.R.id.icon);
        textView = (TextView) findViewById(R.id.text);
    }

    @Override
    public void setSelected(boolean selected) {
        layout.setSelected(selected);
        icon.setSelected(selected);
        textView.setSelected(selected);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Toggling clickable lets a disabled button ignore taps. As with setSelected, this view's
        // own enabled flag is left alone.
        setClickable(enabled);
        layout.setEnabled(enabled);
        icon.setEnabled(enabled);
        textView.setEnabled(enabled);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int textId) {
        textView.setText(textId);
    }

    /**
     * 关注按钮的初始样式：未关注
     */
    public void initStyle() {
        setNotAttention(false);
    }

    /**
     * 未关注：显示“关注”
     */
    public void setNotAttention(boolean showIcon) {
        setAttention(getContext().getString(R.string.attention), false, showIcon);
    }

    /**
     * 已关注：显示“已关注”
     */
    public void setHasAttention(boolean showIcon) {
        setAttention(getContext().getString(R.string.has_attention), true, showIcon);
    }

    /**
     * 互相关注
     */
    public void setEachAttention(boolean showIcon) {
        // The label is a literal here rather than a string resource. Mutual counts as followed, so
        // the view is selected.
        setAttention("互相关注", true, showIcon);
    }

    private void setAttention(String text, boolean attended, boolean showIcon) {
        textView.setText(text);
        setSelected(attended);
        // The icon is hidden with GONE, so the label takes its space.
        icon.setVisibility(showIcon ? VISIBLE : GONE);
    }

}
