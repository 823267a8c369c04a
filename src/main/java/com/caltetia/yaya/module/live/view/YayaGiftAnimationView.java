/*
 * Displays one gift-send notice: the sender's avatar and name, the receiving star's name, the gift
 * icon and a send count. Each constructor inflates these from a layout into this RelativeLayout.
 * Callers fill the views through the setters, each of which updates one child view, and then call
 * playGiftAnimation. That method slides and fades the arrow while the gift icon pulses, and then
 * bounces the count label.
 */
package com.caltetia.yaya.module.live.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;

import app.image.ImageDisplay;

public class YayaGiftAnimationView extends RelativeLayout {

    private TextView userNameView;
    private TextView starNameView;
    private TextView countView;
    private ImageView userIconView;
    private ImageView arrowView;
    private ImageView giftIconView;
    /**
     * This is the count label's translationY as laid out at inflation, stored truncated to an int.
     * It is both the start and the end of the bounce, so repeated plays return the label to the
     * same place.
     */
    private int initialTranslationY;

    public YayaGiftAnimationView(Context context) {
        super(context);
        init(context);
    }

    public YayaGiftAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YayaGiftAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View mRoot = LayoutInflater.from(context).inflate(R.layout.yaya_gift_animation_view_layout, this, true);
        userIconView = (ImageView) mRoot.findViewById(R.id.iv_user_icon);
        userNameView = (TextView) mRoot.findViewById(R.id.send_gift_user_name);
        starNameView = (TextView) mRoot.findViewById(R.id.send_gift_star_name);
        arrowView = (ImageView) mRoot.findViewById(R.id.image_left_to_riaght);
        giftIconView = (ImageView) mRoot.findViewById(R.id.iv_gift);
        countView = (TextView) mRoot.findViewById(R.id.tv_send_cound);

        initialTranslationY = (int) countView.getTranslationY();
    }

    public void setIvUserIcon(String url) {
        ImageDisplay.displayHead(getContext(), userIconView, url, 33);
    }

    public void setTvUserName(String userName) {
        // A null or empty name leaves the previous text in place instead of clearing it. A reused
        // view can therefore keep an earlier name, and setTvStarName behaves the same way.
        if (TextUtils.isEmpty(userName))
            return;
        userNameView.setText(userName);
    }

    public void setTvStarName(String starName) {
        if (TextUtils.isEmpty(starName))
            return;
        // The prefix is two characters long, so span 0–2 colours it white and span 2 to length+2
        // colours the star name red. For example, a 4-character name gives a 6-character string
        // with red on 2–6.
        SpannableStringBuilder builder = new SpannableStringBuilder("送给" + starName);
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.RED), 2, starName.length() + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        starNameView.setText(builder);
    }

    public void setSendGiftCount(int count) {
        countView.setText("x" + count);
    }

    public void setIvGiftIcon(String url) {
        ImageDisplay.displayImageWithSize(getContext(), giftIconView, url, R.drawable.yaya_gift_defualt_icon);
    }

    public void playGiftAnimation() {
        // The arrow moves 0→500 px right while fading out. The gift icon scales 1→2→1 and fades
        // out and back in. The count label rises 20 px above its start and then returns.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(arrowView, "alpha", 1f, 0f);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(arrowView, "translationX", 0f, 500f);
        ObjectAnimator giftScaleXAnimator = ObjectAnimator.ofFloat(giftIconView, "scaleX", 1f, 2f, 1f);
        ObjectAnimator giftScaleYAnimator = ObjectAnimator.ofFloat(giftIconView, "scaleY", 1f, 2f, 1f);
        ObjectAnimator giftAlphaAnimator = ObjectAnimator.ofFloat(giftIconView, "alpha", 1f, 0f, 1f);
        ObjectAnimator countAnimator = ObjectAnimator.ofFloat(countView, "translationY", initialTranslationY, -20, initialTranslationY);

        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration is applied to every child, so the first group runs together for 260
        // ms. The count bounce then follows for another 260 ms, about 520 ms in all.
        animatorSet.setDuration(260);
        animatorSet.play(translationXAnimator).with(alphaAnimator).with(giftScaleXAnimator).with(giftScaleYAnimator).with(giftAlphaAnimator).before(countAnimator);
        animatorSet.start();
    }

}
