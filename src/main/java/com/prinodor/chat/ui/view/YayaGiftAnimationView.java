/*
 * Gift notification banner: setters fill the sender avatar, sender name, recipient line, gift icon
 * and count, and playAnimation runs a short pulse over the arrow, gift icon and count. Text
 * setters skip empty input, leaving earlier text. Callers fill the fields before playing.
 */
package com.prinodor.chat.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ImageLoader;
import com.prinodor.chat.ui.R;

/**
 * 
 * @description 送礼动画
 */
public class YayaGiftAnimationView extends RelativeLayout {

	private ImageView userIconView;
	private TextView userNameView, starNameView, countView;
	private ImageView arrowView;
	private ImageView giftIconView;
	/**
	 * Resting vertical offset of the count text, truncated to int; the count animation starts and
	 * ends on it so replays don't drift.
	 */
	private int baseTranslationY;

	public YayaGiftAnimationView(Context context) {
		super(context);
		init(context);
	}

	public YayaGiftAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public YayaGiftAnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	private void init(Context context) {
		View giftLayout = LayoutInflater.from(context).inflate(R.layout.yaya_gift_animation_view_layout, this, true);
		userIconView = (ImageView) giftLayout.findViewById(R.id.iv_user_icon);
		userNameView = (TextView) giftLayout.findViewById(R.id.send_gift_user_name);
		starNameView = (TextView) giftLayout.findViewById(R.id.send_gift_star_name);
		arrowView = (ImageView) giftLayout.findViewById(R.id.image_left_to_riaght);
		giftIconView = (ImageView) giftLayout.findViewById(R.id.iv_gift);
		countView = (TextView) giftLayout.findViewById(R.id.tv_send_cound);
		baseTranslationY = (int) countView.getTranslationY();
	}

	public void setIvUserIcon(String iconUrl) {
		ImageLoader.loadCircleImage(getContext(), iconUrl, userIconView);
	}

	public void setTvUserName(String userName) {
		// Null or empty names are ignored, keeping the previous text.
		if (!TextUtils.isEmpty(userName)) {
			userNameView.setText(userName);
		}
	}

	public void setTvStarName(String starName) {
		if (!TextUtils.isEmpty(starName)) {
			// The prefix is two characters, so span 0 to 2 is white and the name after it red; a
			// three-letter name covers 2 to 5.
			SpannableStringBuilder builder = new SpannableStringBuilder("送给" + starName);
			ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
			builder.setSpan(whiteSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.RED);
			builder.setSpan(orangeSpan, 2, starName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			starNameView.setText(builder);
		}
	}

	public void setSendGiftCount(int count) {
		// For example, 3 becomes x3.
		countView.setText("x" + count);
	}

	public void setIvGiftIcon(String iconUrl) {
		ImageLoader.loadGiftImage(getContext(), iconUrl, giftIconView);
	}

	public void playAnimation() {
		// Explicit start values let the arrow, left faded and 200 px right, restart visible at 0
		// on the next play.
		ObjectAnimator arrowAlphanimator = ObjectAnimator.ofFloat(arrowView, "alpha", 1f, 0f);
		ObjectAnimator arrowTranslationAnimator = ObjectAnimator.ofFloat(arrowView, "translationX", 0f, 200f);
		ObjectAnimator giftIconScaleXAnimator = ObjectAnimator.ofFloat(giftIconView, "scaleX", 1f, 2.0f, 1f);
		ObjectAnimator giftIconScaleYAnimator = ObjectAnimator.ofFloat(giftIconView, "scaleY", 1f, 2.0f, 1f);
		ObjectAnimator giftIconAlphaAnimator = ObjectAnimator.ofFloat(giftIconView, "alpha", 1f, 0f, 1f);
		ObjectAnimator giftCountAnimator = ObjectAnimator.ofFloat(countView, "translationY", baseTranslationY, -20f, baseTranslationY);
		// The 260 ms applies to each child: arrow and icon effects run together, then the count
		// rises 20 px and settles, about 520 ms total.
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(260);
		animatorSet.play(arrowTranslationAnimator).with(arrowAlphanimator).with(giftIconScaleXAnimator).with(giftIconScaleYAnimator).with(giftIconAlphaAnimator)
				.before(giftCountAnimator);
		animatorSet.start();
	}

}
