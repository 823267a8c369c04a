/*
 * Header holder for the star home page that binds either a star's monthly ranking or a star's
 * reward pool into a banner image, two avatars and two text lines, colouring part of the second
 * line. It also holds a blur sequence: a BlurThread blurs noBlurBitmap off the main thread and
 * posts each frame through postBlurResult, where a BlurRunnable swaps it into starImg. starImg,
 * noBlurBitmap and mContext are shared with BlurRunnable, and onDestroy cancels a running thread
 * so its loop stops before the next frame.
 */
package app.star.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.library.imageblurring.ImageBlur;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.StarRankInfo;
import com.caltetia.yaya.common.bean.StarRewardBean;

import app.AppManager;
import app.image.ImageDisplay;

public class RingMasterHeaderHolder extends BaseViewHolder {
	/**
	 * Package-visible so BlurRunnable can read and replace its drawable.
	 */
	ImageView starImg;
	private ImageView ringTagImg;
	private BlurThread blurThread;
	private ImageView starHeadImg;
	private TextView starNameTxt;
	private ImageView ringHeadImg;
	private TextView bountyBalanceTxt;
	/**
	 * One span instance is reused for every highlight on this holder.
	 */
	private ForegroundColorSpan tagColorSpan;
	private Handler handler;
	/**
	 * Sharp source image: BlurThread blurs from it and BlurRunnable restores it after the last
	 * frame; while it is null the thread only logs and skips each frame.
	 */
	Bitmap noBlurBitmap;

	public RingMasterHeaderHolder(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
		super(R.layout.adapter_ring_master_header, context, inflater, viewGroup);
		tagColorSpan = new ForegroundColorSpan(context.getResources().getColor(com.prinodor.chat.ui.R.color.main_color));
	}

	@Override
	public void initViews() {
		starImg = (ImageView) itemView.findViewById(R.id.star_img);
		// Shows the loading drawable until a bind loads the real banner.
		IImageUtil.loadImage(mContext, R.drawable.star_home_bg_loading, starImg);

		starHeadImg = (ImageView) itemView.findViewById(R.id.star_head_img);
		starNameTxt = (TextView) itemView.findViewById(R.id.star_name_txt);
		ringHeadImg = (ImageView) itemView.findViewById(R.id.ring_head_img);
		ringTagImg = (ImageView) itemView.findViewById(R.id.ring_tag_img);
		bountyBalanceTxt = (TextView) itemView.findViewById(R.id.bounty_balance_txt);
	}

	@Override
	public void bindView(Object data, int position) {
		bindRing((BaseBean) data, position);
	}

	public void bindRing(BaseBean data, int position) {
		if (data instanceof StarRankInfo) {
			StarRankInfo rankInfo = (StarRankInfo) data;
			// Ranking data hides the tag image and reward data shows it, so each bind sets it for
			// recycled holders.
			ringTagImg.setVisibility(android.view.View.GONE);
			// Without charmRank the banner and star avatar keep what they showed before; only the
			// rank text becomes "--".
			if (rankInfo.charmRank != null) {
				ImageDisplay.displayImageWithSize(mContext, starImg, rankInfo.charmRank.images, R.drawable.star_home_bg_loading);
				ImageDisplay.displayRoundedCorner(starHeadImg, rankInfo.charmRank.portrait, 0);
				starNameTxt.setText(String.format(mContext.getResources().getString(R.string.order_num), String.valueOf(rankInfo.charmRank.starMonthCharmRank)));
			} else {
				starNameTxt.setText(String.format(mContext.getResources().getString(R.string.order_num), "--"));
			}
			if (rankInfo.scoreRank != null) {
				ImageDisplay.displayHeadImage(mContext, ringHeadImg, rankInfo.scoreRank.portrait);

				String tmpStr = String.format(mContext.getResources().getString(R.string.month_irons_index_num), String.valueOf(rankInfo.scoreRank.monthTotalScore));
				// The span covers the last N characters, N being the score's digit count; e.g. a
				// 10-character string with score 1234 is coloured from 6 to 10.
				highlightText(bountyBalanceTxt, tmpStr, tmpStr.length() - String.valueOf(rankInfo.scoreRank.monthTotalScore).length(), tmpStr.length());
			} else {

				String tmpStr = String.format(mContext.getResources().getString(R.string.month_irons_index_num), "--");
				highlightText(bountyBalanceTxt, tmpStr, tmpStr.length() - String.valueOf("--").length(), tmpStr.length());
			}
		} else if (data instanceof StarRewardBean) {
			StarRewardBean rewardBean = (StarRewardBean) data;
			// 设置数据
			ringTagImg.setVisibility(android.view.View.VISIBLE);
			if (rewardBean.star != null) {
				ImageDisplay.displayImageWithSize(mContext, starImg, rewardBean.star.getFirstImage(), R.drawable.star_home_bg_loading);
				ImageDisplay.displayRoundedCorner(starHeadImg, rewardBean.star.portrait, 0);
				starNameTxt.setText(StringUtils.toString(rewardBean.star.realName));
				// This avatar is the logged-in user's head image from the app cache, not data from
				// the bean.
				ImageDisplay.displayHeadImage(mContext, ringHeadImg, AppManager.getInstance().getCacheManager().getLoginUser().getHeadImage());

				String tmpStr = String.format(mContext.getResources().getString(R.string.bounty_balance), StringUtils.formatNumber(rewardBean.rewardBalance));
				// The span runs from length minus the number's length minus 2 to length minus 1,
				// so it is one character longer than the number and leaves the last character
				// uncoloured; e.g. length 12 with "1,000" gives 5 to 11.
				highlightText(bountyBalanceTxt, tmpStr, tmpStr.length() - String.valueOf(StringUtils.formatNumber(rewardBean.rewardBalance)).length() - 2, tmpStr.length() - 1);
			} else {
				String tmpStr = String.format(mContext.getResources().getString(R.string.bounty_balance), "--");
				// Same arithmetic with "--": length L colours L-4 to L-1.
				highlightText(bountyBalanceTxt, tmpStr, tmpStr.length() - String.valueOf("--").length() - 2, tmpStr.length() - 1);
			}
		}
	}

	/**
	 * 改变部分文本颜色
	 * 
	 * @param textView
	 *            文本控件
	 * @param partText
	 *            完整的文本
	 * @param start
	 *            开始位置
	 * @param end
	 *            结束位置
	 */
	private void highlightText(TextView textView, String partText, int start, int end) {
		Spannable spannable = new SpannableString(partText);
		// start and end must lie within the text with start not after end, or setSpan throws
		// IndexOutOfBoundsException; the exclusive flags keep the colour from spreading to text
		// added at either edge.
		spannable.setSpan(tagColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannable);
	}

	/**
	 * 提交显示模糊效果
	 * 
	 * @param radius
	 *            模糊系数
	 * @param bitmap
	 *            模糊后的图片
	 * @param blurFlag
	 *            是否显示该模糊结果
	 */
	private void postBlurResult(final int radius, final Bitmap bitmap, final boolean blurFlag) {
		// Each frame is wrapped with its radius and show flag so the view update runs on the
		// handler's thread.
		handler.post(new BlurRunnable(this, blurFlag, radius, bitmap));
	}

	/**
	 * 模糊线程
	 */
	private class BlurThread extends Thread {
		private final String TAG = "BlurThread";
		private boolean blurIn;
		/**
		 * Checked at the start of each frame and again when the show flag is computed, so after
		 * cancel no further frames are blurred and a frame finishing at that moment is posted as
		 * not to show.
		 */
		private boolean cancelled = false;

		public BlurThread(boolean blurIn) {
			super();
			this.blurIn = blurIn;
		}

		@Override
		public void run() {
			super.run();

			// Blur-in gives 2 frames, otherwise 4; the initial 4 is overwritten either way.
			int batch = 4;
			if (blurIn) { // 模糊淡入
				batch = 2;
			} else { // 模糊扩散
				batch = 4;
			}

			for (int i = 0; i < batch; i++) {
				if (cancelled) {
					return;
				}
				// 模糊系数
				int radius = 7;
				if (blurIn) { // 模糊淡入
					radius += i * 1;
				} else { // 模糊扩散
					radius += -i * 1;
				}
				Logger.i(TAG, "blur, radius=" + radius);
				if (null != noBlurBitmap) {
					// blur is asked not to alter the source, so every frame starts from the same
					// sharp image.
					Bitmap blurBitmap = ImageBlur.blur(noBlurBitmap, radius, false);// 模糊处理，不可污染原图
					if (null != blurBitmap) {
						// 尝试设置结果
						postBlurResult(radius, blurBitmap, !cancelled);
					} else {
						Logger.i(TAG, "blur, null == blurBitmap");
					}
				} else {
					Logger.i(TAG, "blur, null == noBlurBitmap");
				}
			}
		}

		/**
		 * 取消当前的模糊效果
		 */
		public void cancel() {
			cancelled = true;
		}
	};

	/**
	 * 退出时销毁相关数据
	 */
	public void onDestroy() {
		// Only sets the cancel flag and drops the reference; frames already posted to the handler
		// still run.
		if (null != blurThread) {
			blurThread.cancel();
			blurThread = null;
		}
	}

}
