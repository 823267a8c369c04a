/*
 * Builds a title bar from one inflated layout with a left slot, a centre title and a right slot.
 * Each side holds a button and a text view, and the attributes choose which of the two is shown.
 * initView wires every left and right view to this object's onClick, which drops rapid repeat taps
 * and forwards the rest to the single listener as onLeftClick or onRightClick. Setters change the
 * title or swap the right side to an image after construction. A listener must be set through
 * setListener or taps do nothing.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;

/**
 * 页面头部标题栏
 */
public class CommonTitle extends FrameLayout implements View.OnClickListener {

    protected Button leftButton;
    protected TextView leftText;
    private ViewGroup leftArea;
    private ViewGroup rightArea;
    protected TextView titleText;
    protected ViewGroup titleArea;
    protected Button rightButton;
    protected TextView rightText;
    /**
     * The only receiver of taps; it is null until setListener is called, and while it is null
     * onClick ignores every tap.
     */
    private OnTitleClickListener listener;

    public interface OnTitleClickListener {

        /**
         * 获取左边点击事件
         */
        void onLeftClick();

        /**
         * 获取右边点击事件
         */
        void onRightClick();
    }

    /**
     * 编辑页的标题栏：左边存草稿退出，右边提交
     */
    public interface OnTitleActionListener extends OnTitleClickListener {

        void saveDraftAndExit();

        void submitPublish();

        /**
         * Implementers only need to supply the two action methods; left and right taps reach them
         * through these defaults unless they are overridden.
         */
        @Override
        default void onLeftClick() {
            saveDraftAndExit();
        }

        @Override
        default void onRightClick() {
            submitPublish();
        }
    }

    public CommonTitle(Context context) {
        super(context);
        initView(context, null);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommonTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        // The layout is inflated with attachToRoot false and then added by hand, so its root keeps
        // layout params generated from this frame, and the id lookups below search inside it.
        addView(LayoutInflater.from(context).inflate(R.layout.common_title, this, false));
        leftArea = (ViewGroup) findViewById(R.id.left_area);
        // The area, the button and the text on each side all share this listener, so a tap
        // anywhere on one side maps to the same callback in onClick.
        leftArea.setOnClickListener(this);
        leftButton = (Button) findViewById(R.id.left_btn);
        leftButton.setOnClickListener(this);
        leftText = (TextView) findViewById(R.id.left_txt);
        leftText.setOnClickListener(this);

        titleArea = (ViewGroup) findViewById(R.id.title_area);
        titleText = (TextView) findViewById(R.id.title_txt);

        rightArea = (ViewGroup) findViewById(R.id.right_area);
        rightArea.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.right_txt);
        rightText.setOnClickListener(this);
        // Without attributes, as in code-only construction, nothing below runs and every view
        // keeps the visibility and text from the layout.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);

            // The indices are positions in the CommonTitle styleable. Dimensions come back as
            // float pixels and the cast truncates them, so 12.7 becomes 12. The first value pads
            // both buttons left and right, the second top and bottom.
            int padding = (int) array.getDimension(8, 0);
            int padding2 = (int) array.getDimension(9, 0);
            leftButton.setPadding(padding, padding2, padding, padding2);
            rightButton.setPadding(padding, padding2, padding, padding2);

            // A non-empty left text wins: the text view is shown and the button hidden. Otherwise
            // the button is shown with an optional background and its own label.
            String leftStr = array.getString(3);
            if (TextUtils.isEmpty(leftStr)) {
                leftText.setVisibility(View.GONE);
                leftButton.setVisibility(View.VISIBLE);
                Drawable leftBack = array.getDrawable(1);
                if (leftBack != null) {
                    leftButton.setBackgroundDrawable(leftBack);
                }
                String lefty = array.getString(2);
                leftButton.setText(lefty);
            } else {
                leftText.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.GONE);
                leftText.setText(leftStr);
            }

            titleText.setText(array.getString(0));

            // Zero, which is the default, keeps the right area's layout width; any other value
            // replaces it.
            int width = (int) array.getDimension(10, 0);
            if (width != 0) {
                ViewGroup.LayoutParams lp = rightArea.getLayoutParams();
                lp.width = width;
                rightArea.setLayoutParams(lp);
            }
            // One colour is applied to both right views so whichever one is shown matches. The
            // fallback is read from a colour resource.
            int color = array.getColor(7, getResources().getColor(R.color.color_black_selector));
            rightText.setTextColor(color);
            rightButton.setTextColor(color);
            String rightStr = array.getString(4);
            // With no right text the text view is hidden, but the button only becomes visible when
            // a drawable is given. Without a drawable the button keeps the layout's visibility,
            // yet it still gets the label set below.
            if (TextUtils.isEmpty(rightStr)) {
                rightText.setVisibility(View.GONE);
                Drawable right = array.getDrawable(5);
                if (right != null) {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setBackgroundDrawable(right);
                }

                String rightyStr = array.getString(6);
                rightButton.setText(rightyStr);
            } else {
                rightText.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                rightText.setText(rightStr);
            }

            // The array is recycled only here, inside the branch that obtained it.
            array.recycle();
        }
    }

    /**
     * 标题
     */
    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    /**
     * 标题
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 设置点击事件监听器
     */
    public void setListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A tap that UrlUtils.isFastClick() flags is dropped before the listener is consulted.
        if (UrlUtils.isFastClick()) {
            return;
        }
        if (listener == null) {
            return;
        }
        // The ids of the three views on each side fold into one callback; ids not listed here do
        // nothing.
        switch (v.getId()) {
            case R.id.left_area:
            case R.id.left_btn:
            case R.id.left_txt:
                listener.onLeftClick();
                break;
            case R.id.right_area:
            case R.id.right_btn:
            case R.id.right_txt:
                listener.onRightClick();
                break;
        }
    }

    /**
     * 右边按钮换成图片（同布局属性里给了右边图片时）
     */
    public void setRightSrc(int resId) {
        // Hides the right text and forces the button visible, so this works even when the
        // attributes chose the text or gave no drawable. The image is set as the button's
        // background, not as its src.
        rightText.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(resId);
    }

    public ViewGroup getRightArea() {
        return rightArea;
    }
}
