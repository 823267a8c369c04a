/*
 * Renders ContentBean items in a list view in one of two row layouts, text-only or with a
 * thumbnail on the left, chosen per item by its titleLayout value. getView picks the type,
 * inflates a row with createViewHolder when nothing is recycled, and binds through the bind method
 * that matches the holder class in the row's tag. Thumbnail dimensions are worked out once in the
 * constructor from the screen width and reused in every image request.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.ContentBean;

/**
 * @类说明 资讯适配器
 *
 */
public class InfoAdapter extends BaseListAdapter<ContentBean> {

	private static final String TAG = "InfoAdapter";

	/** 纯文字 **/
	final static int VIEW_TYPE_TEXT = 0;
	/** 左icon */
	final static int VIEW_TYPE_LEFT_ICON = 1;

	boolean expanded = false;
	boolean animate = true;

	public int selectedPosition = -1;

	@SuppressWarnings("unused")
	private boolean showTitle = true;
	@SuppressWarnings("unused")
	private boolean hasMore = false;
	private int bannerHeight = 0;
	private int imageWidth;
	private int imageHeight;
	private int textWidth;

	Animation applaudAnimation;

	public InfoAdapter(Activity context) {
		super(context);
		int screenWidth = DisplayUtils.getScreenWidth(context);
		if (screenWidth > 0) {
			bannerHeight = (int) (screenWidth * 0.46);
		}
		if (screenWidth > 0) {
			// Three thumbnails fit across the screen less 32dp of spacing, at a 4:3 ratio; e.g. a
			// 1080px screen where 32dp is 96px gives (1080 - 96) / 3 = 328px wide and 246px high.
			// When the screen width is not positive both stay 0.
			imageWidth = (screenWidth - DisplayUtils.dip2px(context, 32.0F)) / 3;
			imageHeight = (int) (imageWidth * 0.75);
		}
		if(screenWidth > 0){
			textWidth = (screenWidth - DisplayUtils.dip2px(context, 22.0F));
		}

		applaudAnimation = AnimationUtils.loadAnimation(context, R.anim.applaud_animation);
	}

	@Override
	public int getItemViewType(int position) {
		// titleLayout 1 selects the left-icon layout; 0 and any other value fall back to the text
		// layout.
		int viewType = VIEW_TYPE_TEXT;
		int titleLayout = items.get(position).titleLayout;

		switch (titleLayout) {
		case 0:
			viewType = VIEW_TYPE_TEXT;
			break;
		case 1:
			viewType = VIEW_TYPE_LEFT_ICON;
			break;
		default:
			break;
		}

		return viewType;
	}

	/**
	 * ListView keeps this many recycling pools, and every value from getItemViewType (here 0 or 1)
	 * must be below it.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logger.d(TAG, "pos:" + position + " of [" + getCount() + "]" + "  conv:"
				+ convertView + "  tag:"
				+ (null == convertView ? "null" : convertView.getTag()));

		ContentBean bean = items.get(position);
		int viewType = getItemViewType(position);
		Logger.d(TAG, "" + "bean.viewType:" + viewType + "  " + bean.title);
		// Only a null convertView is inflated; a recycled row is reused as is, since ListView
		// passes back a view of the same type.
		if (null == convertView) {
			convertView = createViewHolder(viewType);
		}
		// The tag set by createViewHolder decides which bind method runs.
		BaseHolder holder = (BaseHolder) convertView.getTag();

		if (holder instanceof TextItemHolder) {// text
			bindTextItem(bean, (TextItemHolder) holder);
		} else if (holder instanceof LeftItemHolder) {// left
			bindLeftItem(bean, (LeftItemHolder) holder);
		}
		if(bean != null){
			//是否显示左侧图片
			holder.setLeftIconVisible(bean.infoType);
		}

		return convertView;
	}

	public class BaseHolder {
		protected TextView titleView;
		protected TextView timeView;
		protected TextView sourceView;
		protected TextView extraView;

		protected LinearLayout leftIconLayout;

		/**
		 * 更新已读状态
		 */
		public void markRead(int position) {
			if (titleView != null) {
				titleView.setTextColor(Color.parseColor("#999999"));
			}
		}

		public void setLeftIconVisible(int visible) {
			if (leftIconLayout != null) {
				leftIconLayout
						.setVisibility(visible == 1 ? View.VISIBLE : View.GONE);
			}
		}
	}

	class TextItemHolder extends BaseHolder {

	}

	class LeftItemHolder extends BaseHolder {
		ImageView leftIconView;
	}


	/**
	 * Inflates the layout for the type, collects its views into a holder and sets that holder as
	 * the tag. The two layouts use different view ids for the same fields. An unknown type is
	 * built as a text row.
	 */
	private View createViewHolder(int viewType) {
		View convertView = null;

		switch (viewType) {
		case VIEW_TYPE_TEXT:// text
		{
			Logger.d(TAG, "****  init holder 000  ****");
			TextItemHolder holder = new TextItemHolder();
			convertView = mInflater.inflate(R.layout.adapter_collect_info_txt_item,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_txt);
			holder.sourceView = (TextView) convertView
					.findViewById(R.id.source_txt);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time_txt);

			convertView.setTag(holder);
		}
			break;
		case VIEW_TYPE_LEFT_ICON:// left
		{
			Logger.d(TAG, "****  init holder 111  ****");
			LeftItemHolder holder = new LeftItemHolder();

			convertView = mInflater.inflate(R.layout.adapter_collect_info_left_item,
					null);
			holder.leftIconView = (ImageView) convertView
					.findViewById(R.id.left_icon);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.sourceView = (TextView) convertView
					.findViewById(R.id.source_tv);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time_tv);

			convertView.setTag(holder);
		}
			break;
		default:
			convertView = createViewHolder(VIEW_TYPE_TEXT);
			break;
		}

		return convertView;
	}

	/**
	 * 纯文字
     */
	private void bindTextItem(ContentBean bean, TextItemHolder holder) {


		holder.titleView.setText(StringUtils.toString(bean.title));//标题

		holder.sourceView.setText(StringUtils.toString(bean.source));

		holder.timeView.setText(DateUtils.formatDate(bean.publishTime));//时间

	}

	/**
	 * 左侧图片
     */
	private void bindLeftItem(ContentBean bean, LeftItemHolder holder) {
		// Only the first image is shown, and the URL asks the image server for a crop sized to the
		// computed thumbnail. With no images, the view is cleared so it shows no earlier picture.
		if (bean.getImageArray().size() > 0) {
			ImageDisplay.displayImageDefault(mContext, holder.leftIconView,
					bean.getImageArray().get(0) + "?imageView2/1/w/" + imageWidth + "/h/" +imageHeight);
		} else {
			holder.leftIconView.setImageDrawable(null);
		}


		holder.titleView.setText(StringUtils.toString(bean.title));

		holder.sourceView.setText(StringUtils.toString(bean.source));

		holder.timeView.setText(DateUtils.formatDate(bean.publishTime));

	}

}
