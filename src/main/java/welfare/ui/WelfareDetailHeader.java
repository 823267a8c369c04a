/*
 * Fills the detail header with the help description, an optional video cover, an optional column
 * of images and the help rules. initViews finds the views, sizes the video area from the screen
 * width, hides it and titles the two section blocks. bindView then casts its item to WelfareDetail
 * and hands it to bindDetail. The video area becomes visible and clickable only when videoUrl is
 * non-empty. The image column gets one full-width, centre-cropped ImageView per comma-separated
 * URL in helpDetailImage.
 */
package welfare.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.WelfareDetail;
import app.image.ImageDisplay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WelfareDetailHeader extends BaseViewHolder {

	private TextView detailText;
	
	private TextView ruleText;
	
	private RelativeLayout videoLayout;
	
	private ImageView videoPlayIcon;
	
	private LinearLayout imageLayout;
	
	@Override
	public void bindView(Object obj, int position) {
		WelfareDetail data = (WelfareDetail) obj;
		bindDetail(data, position);
	}

	public WelfareDetailHeader(Context context, LayoutInflater inflater, ViewGroup parent) {
		super(R.layout.welfare_detail_header_divider2, context, inflater, parent);
	}

	@Override
	public void initViews() {
		detailText = (TextView) itemView.findViewById(R.id.detail_text);
		videoLayout = (RelativeLayout) itemView.findViewById(R.id.divider_video_layout);
		videoPlayIcon = (ImageView) itemView.findViewById(R.id.welfare_detail_header_videoplay);
		// The video area is half the screen width less 20dp. For example, a 1080px screen at
		// density 3 gives (1080 - 60) / 2 = 510px.
		int video = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 20.0F)) / 2;
		videoLayout.getLayoutParams().height = video;
		// The video area starts hidden and is shown only by bindDetail when the detail carries a
		// video URL.
		videoLayout.setVisibility(View.GONE);
		imageLayout = (LinearLayout) itemView.findViewById(R.id.image_layout);
		// Both section blocks use the same included layout, whose title id comes from the chat UI
		// module's R class. Each block is looked up by its own id first, so the two titles do not
		// collide.
		TextView title2 = (TextView) itemView.findViewById(R.id.welfare_detail_zhulidetail).findViewById(com.prinodor.chat.ui.R.id.title);
		title2.setText(mContext.getString(R.string.help_detail));
		itemView.findViewById(R.id.welfare_detail_zhulidetail).findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
		
		TextView title3 = (TextView) itemView.findViewById(R.id.welfare_detail_zhuliguize).findViewById(com.prinodor.chat.ui.R.id.title);
		title3.setText(mContext.getString(R.string.help_rule));
		itemView.findViewById(R.id.welfare_detail_zhuliguize).findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
		ruleText = (TextView) itemView.findViewById(R.id.help_rule);
	}

	/**
	 * A string without a comma becomes a one-element list. Otherwise String.split is used, which
	 * keeps empty pieces between commas and drops trailing ones, and Arrays.asList returns a
	 * fixed-size list. The caller passes only non-empty strings.
	 */
	private List<String> splitImageUrls(String url) {
		List<String> imageList = new ArrayList<String>();
		if (url.contains(",")) {
			imageList = Arrays.asList(url.split(","));
		} else {
			imageList.add(url);
		}
		return imageList;
	}

	public void bindDetail(WelfareDetail item, int position) {
		detailText.setText(StringUtils.toString(item.helpDetail));
		if (!TextUtils.isEmpty(item.videoUrl) && !TextUtils.isEmpty(item.videoUrl)) {
			videoLayout.setVisibility(View.VISIBLE);
			ImageDisplay.displayImageDefault(mContext, videoPlayIcon, item.videoCoverUrl);
			videoLayout.setOnClickListener(new VideoClickListener(this, item));
		}
		if (!TextUtils.isEmpty(item.helpDetailImage)) {
			imageLayout.setVisibility(View.VISIBLE);
			List<String> imageLst = splitImageUrls(item.helpDetailImage);
			// Each image is three fifths of the screen width less 20dp. For example, a 1080px
			// screen at density 3 gives 1020 * 3 / 5 = 612px.
			int height = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 20.0F)) * 3 / 5;
			for (int i = 0; i < imageLst.size(); i++) {
				ImageView img = new ImageView(mContext);
				// Each image takes the full row width at the computed height, with a 10dp gap
				// below it.
				LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
				l.setMargins(0, 0, 0, DisplayUtils.dip2px(mContext, 10.0F));
				img.setScaleType(ScaleType.CENTER_CROP);
				ImageDisplay.displayImageDefault(mContext, img, imageLst.get(i));
				imageLayout.addView(img, l);
			}
		}
		// StringUtils.toString is used for both text fields before they are set on their views.
		ruleText.setText(StringUtils.toString(item.helpRule));
	}
}
