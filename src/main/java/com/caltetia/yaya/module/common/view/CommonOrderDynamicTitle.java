/*
 * Title bar with a left button, a clickable title area with an arrow, and right-side text. Clicks
 * pass a fast-click check first. Left and right clicks go to the TitleListener; a title-area click
 * creates a TitlePopup once, shows it and rotates the arrow up. The popup reports the chosen sort
 * through onSortChanged, which sets the title for sorts 0 to 2 and then forwards the value to the
 * listener.
 */
package com.caltetia.yaya.module.common.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 标题栏，点击标题区域弹出排序选择
 */
public class CommonOrderDynamicTitle extends RelativeLayout implements View.OnClickListener, TitlePopup.TitlePopupListener {

    private LinearLayout titleArea;
    private TextView titleText;
    private Button leftButton;
    private TextView rightText;
    private ImageView arrowImage;

    private TitleListener listener;
    private Context context;
    private TitlePopup titlePopup;

    public CommonOrderDynamicTitle(Context context) {
        super(context);
        this.context = context;
        init();
    }
    public CommonOrderDynamicTitle(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        init();
    }
    public CommonOrderDynamicTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflated children are added to this RelativeLayout, and the
        // returned container is this view.
        View container = inflater.inflate(R.layout.common_order_dynamic_title, this, true);

        leftButton  = (Button) container.findViewById(R.id.left_btn);
        leftButton.setOnClickListener(this);
        titleText = (TextView) container.findViewById(R.id.title_txt);
        arrowImage = (ImageView) container.findViewById(R.id.down_arrow_img);
        titleArea = (LinearLayout) container.findViewById(R.id.title_area);
        titleArea.setOnClickListener(this);
        rightText  = (TextView) container.findViewById(R.id.right_txt);
        rightText.setOnClickListener(this);
    }

    public void setTitle(@StringRes int titleResId) {
        titleText.setText(titleResId);
    }

    public void setTitle(String descs) {
        titleText.setText(descs);
    }

    public void setListener(TitleListener l) {
        listener = l;
    }

    public void setRightText(String text) {
        // Null or empty text hides the right text; any other text shows it.
        rightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        rightText.setText(text);
    }

    public void setRightSrc(@DrawableRes int  drawableResId) {
        // Sets a background drawable, not text, and always makes the right text visible.
        rightText.setBackgroundResource(drawableResId);
        rightText.setVisibility(VISIBLE);
    }

    public void setShowRightArea(boolean show) {
        rightText.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowTitleArea(boolean show){
        titleArea.setVisibility(show ? VISIBLE : GONE);
    }

    public View getRightArea() {
        return rightText;
    }
    public View getTitleArea() {
        return titleArea;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated clicks are dropped before any listener or popup is touched.
        if (UrlUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_btn:
                if (listener != null)
                    listener.onLeftClick();
                break;
            case R.id.right_txt:
                if (listener != null)
                    listener.onRightClick();
                break;
            case R.id.title_area:
                 // The popup is created on the first click and reused afterwards. Both its sort
                 // listener and its popup listener point back to this title.
                 if (null== titlePopup) {
                     titlePopup = new TitlePopup(context, new SortListener(CommonOrderDynamicTitle.this));
                     titlePopup.setListener(this);
                 }
                titlePopup.show(CommonOrderDynamicTitle.this);
                // The arrow always animates from 0 to 180 degrees, whatever its current angle.
                rotateArrowUp();
                break;
        }
    }

    @Override
    public void onSortChanged(int sort) {
        // A sort value outside 0 to 2 leaves the title unchanged, but it is still forwarded to the
        // listener.
        switch (sort){
            case 0:
                setTitle(R.string.newest_reply);
                break;

            case 1:
                setTitle(R.string.newest_post);
                break;

            case 2:
                setTitle(R.string.onlay_cream);
                break;
        }

        if(listener != null){
            listener.onSortChanged(sort);
        }
    }

    public interface TitleListener {
        void onLeftClick();
        void onRightClick();
        void onSortChanged(int sort);
    }


    public void rotateArrowUp() {
        // Runs a 500 ms rotation from 0 to 180 degrees on the arrow; rotateArrowDown runs the
        // reverse.
        ObjectAnimator.ofFloat(arrowImage , "rotation" , new float[]{0f, 180f}).setDuration(500).start();

    }

    public void rotateArrowDown() {
        ObjectAnimator.ofFloat(arrowImage , "rotation" , new float[]{180f, 0f}).setDuration(500).start();

    }
}
