/*
 * Shows stars with a cover image, portrait, name, a text line and an optional dynamic-count line,
 * and opens the star's home page on tap. onCreateViewHolder inflates the item layout, and
 * StarHolder sizes the cover once from the screen width. onBindViewHolder fills every field again
 * on each bind, because holders are reused.
 */
package app.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.Star;

import app.image.ImageDisplay;

/**
 * 互动明星宇动提示item
 */
public class StarAdapter extends BaseRecyclerAdapter<Star> {
	public StarAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = mInflater.inflate(R.layout.adapter_interact_start_item, viewGroup, false);
		return new StarHolder(view);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
		StarHolder holder = (StarHolder)viewHolder;
		final Star star = getItem(i);
		
		ImageDisplay.displayImageDefault(mContext, holder.activeImg, star.getFirstImage());
		ImageDisplay.displayImageDefault(mContext, holder.headIcon, star.portrait);
		// Prefers the latest dynamic text and falls back to the signature when it is empty.
		holder.contentTxt.setText(StringUtils.isEmpty(star.dynamicContent) ? 
					StringUtils.toString(star.signature) :
					StringUtils.toString(star.dynamicContent));
		holder.nameTxt.setText(StringUtils.toString(star.realName));
		
		// The count line shows only when the count is positive. The else branch hides it again, so
		// a reused holder does not keep an old count.
		if(star.starDynamicCount > 0){
			// 明星宇动信息
			holder.dynamicTxt.setVisibility(View.VISIBLE);
			String count = String.valueOf(star.starDynamicCount);
			String text = String.format(mContext.getString(R.string.star_dynamic_count_format),star.starDynamicCount);
			SpannableString spannableString = new SpannableString(text);
			ForegroundColorSpan yellowSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
			// Finds the first place the count's digits appear in the formatted text and colours
			// only those characters; for a count of 12, the span covers the two characters of
			// "12".
			int start = spannableString.toString().indexOf(count);
			spannableString.setSpan(yellowSpan, start, start+count.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.dynamicTxt.setText(spannableString);
		}else{
			holder.dynamicTxt.setVisibility(View.GONE);
		}
		
		// A new listener on each bind ties the click to the star now shown in this reused row.
		holder.rootView.setOnClickListener(new StarItemClickListener(this,star));
		
	}
	
	private class StarHolder extends RecyclerView.ViewHolder{
		
		public View rootView;
		public ImageView activeImg;
		public ImageView headIcon;
		public TextView dynamicTxt;
		public TextView contentTxt;
		public TextView nameTxt;

		public StarHolder(View itemView) {
			super(itemView);
			this.rootView = itemView;
			this.activeImg = (ImageView)itemView.findViewById(R.id.active_img);
			this.headIcon = (ImageView)itemView.findViewById(R.id.head_icon);
			this.dynamicTxt = (TextView)itemView.findViewById(R.id.dynamic_txt);
			this.contentTxt = (TextView)itemView.findViewById(R.id.content_txt);
			this.nameTxt = (TextView)itemView.findViewById(R.id.name_txt);
			
			// The cover is half the screen width less 24dp, and its height keeps a 17:11 ratio
			// using integer steps. With a 1080px screen and 24dp as 72px, the width is 1008/2 =
			// 504 and the height is 504/17*11 = 29*11 = 319.
			int phoneWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 24);
			int width = (phoneWidth)/2;
			this.activeImg.getLayoutParams().width = width;
			this.activeImg.getLayoutParams().height = width / 17 * 11;
		}
		
	}
}
