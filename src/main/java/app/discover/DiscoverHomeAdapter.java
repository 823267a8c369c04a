/*
 * Builds the rows of the discover home list from InteractIndexModule items, choosing one of four
 * row layouts for each module. getItemViewType maps each module's own view type to a row type.
 * getView then creates or reuses a holder kept in the row's tag, and bindItem casts that holder
 * back by the same row type before filling it. Holders rebuild their child views on every bind and
 * attach the small listener classes of this package, which call back into the holder to start
 * screens. urlTemplate and ticketListUrl are set from outside and feed the show row's links.
 */
package app.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.roundview.SelectableRoundedImageView;
import com.caltetia.yaya.common.bean.ActivityItem;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.bean.InteractIndexModule;
import com.caltetia.yaya.common.bean.WelfareDetail;
import com.caltetia.yaya.module.discover.activity.InteractListActivity;
import com.caltetia.yaya.module.discover.activity.StarGameListActivity;

import app.image.ImageDisplay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现首页
 */
public class DiscoverHomeAdapter extends BaseListAdapter<InteractIndexModule> {
	
	/**
	 * Row types as returned by getItemViewType. They must stay within 0..getViewTypeCount()-1
	 * because ListView indexes its recycle bins by them.
	 */
	final int TYPE_NONE = 0;
	final int TYPE_ACTIVE = 1;
	final int TYPE_STAR = 2;
	final int TYPE_SHOW = 3;
	final int TYPE_WELFARE = 4;
	/**
	 * Template for a show row's detail link; buildTicketUrl adds the module's ticket id to it.
	 */
	public String urlTemplate;
	/**
	 * Link for the show row's more button. The button is hidden when this is null or empty.
	 */
	public String ticketListUrl;
	
	public DiscoverHomeAdapter(Context context) {
		super(context);
	}
	
	public String buildTicketUrl(ActivityItem item){
		// Adds the ticket's id as an "id" parameter, so id 7 gives the value "7". With no template
		// or no ticket, the template is returned as is, possibly null or empty, and
		// DetailClickListener then ignores the tap.
		if(!TextUtils.isEmpty(urlTemplate) && item != null){
			Map<String, String> param = new HashMap<String, String>();
			param.put("id", item.id+"");
			return UrlUtils.appendParams(urlTemplate, param);
		}else{
			return urlTemplate;
		}
	}
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		BaseHolder holder = null;
		int type = getItemViewType(position);
		View view = v;
		// A fresh row is built only when ListView has nothing to recycle. A recycled view comes
		// back for the same type, so its tag holds the matching holder kind.
		if (view == null) {
			switch (type) {
			case TYPE_ACTIVE:
				holder = new ActiveHolder(mContext, mInflater, parent);
				break;
			case TYPE_STAR:
				holder = new StarGameHolder(mContext, mInflater, parent);
				break;
			case TYPE_SHOW:
			// Show and welfare rows share one layout and holder; only the bind method differs.
			case TYPE_WELFARE:
				holder = new ShowHolder(mContext, mInflater, parent);
				break;
			// Unknown modules get an empty TextView, and nothing is bound to it.
			case TYPE_NONE:
			default:
				holder = new BaseHolder(mContext);
				break;
			}
			view = holder.itemView;
			// The holder travels in the view's tag, so a recycled view can be rebound without new
			// view lookups.
			view.setTag(holder);
		} else {
			holder = (BaseHolder) view.getTag();
		}

		bindItem(holder, position, type);
		return view;
	}

	public void bindItem(BaseHolder base, int position, int type) {
		InteractIndexModule item = getItem(position);
		// Each cast relies on getView having created the holder for this same type.
		switch (type) {
		case TYPE_ACTIVE:
			((ActiveHolder) base).bindActive(item.mInteractList, item.moduleName);
			break;
		case TYPE_STAR:
			((StarGameHolder) base).bindStar(item.moduleName,item.moduleTitle,item.moduleImg);
			break;
		case TYPE_SHOW:
			((ShowHolder) base).bindShow(item.moduleName,item.mTicket,ticketListUrl,buildTicketUrl(item.mTicket));
			break;
		case TYPE_WELFARE:
			((ShowHolder) base).bindWelfare(item.moduleName, item.mWelfare);
			break;
		case TYPE_NONE:
		default:
			break;
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		InteractIndexModule item = getItem(position);
		int viewType = 0;
		// Maps the module's view type to a row type: 2 is active, 3 is star, 4 is welfare and 5 is
		// show. Any other value stays TYPE_NONE.
		switch (item.getViewType()) {
		case 2:
			viewType = TYPE_ACTIVE;
			break;
		case 3:
			viewType = TYPE_STAR;
			break;
		case 5:
			viewType = TYPE_SHOW;
			break;
		case 4:
			viewType = TYPE_WELFARE;
			break;
		default:
			break;
		}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		// Must stay larger than the highest row type (4), or ListView would index past its recycle
		// bins.
		return 5;
	}
	
	
	private class BaseHolder {
		protected Context mContext;
		protected View itemView;

		public BaseHolder(Context context) {
			this.mContext = context;
			this.itemView = new TextView(context);
		}

		public BaseHolder(int layoutId, Context context, LayoutInflater inflater, ViewGroup parent) {
			this.mContext = context;
			this.itemView = inflater.inflate(layoutId, null);
			// initViews runs inside this constructor, before a subclass's own field initializers.
			// Subclass fields assigned in initViews must therefore have no initializer, or it
			// would overwrite them.
			initViews();
		}

		public void initViews() {
		}
	}

	/**以互动为主
	 */
	class ActiveHolder extends BaseHolder {

		private LinearLayout activeLayout;
		private TextView modelTxt;
		private TextView activeMoreBtn;

		public ActiveHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
			super(R.layout.fragment_discover_home_active_layout, context, inflater, parent);
		}
		
		@Override
		public void initViews() {
			this.activeLayout = (LinearLayout)this.itemView.findViewById(R.id.active_layout);
			this.activeMoreBtn = (TextView)this.itemView.findViewById(R.id.active_more_btn);
			this.modelTxt = (TextView)this.itemView.findViewById(R.id.active_model_txt);
			this.activeMoreBtn.setOnClickListener(new ActiveMoreClickListener(this));
		}
		
		public void bindActive(List<Interact> data,String modelName){
			modelTxt.setText(StringUtils.toString(modelName));
			// The holder is reused across rows, so old cards are removed before new ones are
			// added.
			this.activeLayout.removeAllViews();
			// Each card takes a third of the screen width less 40dp, and its height is half the
			// width times three, with integer division first. On a 1080px screen where 40dp is
			// 120px, the width is 960/3 = 320 and the height is 160*3 = 480.
			int allWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 40.0F);
			int width = allWidth/3;
			int height = width/2 * 3;
			int margin = DisplayUtils.dip2px(mContext, 10.0F);
			
			// With no list or at most two interactions, one placeholder card as wide as the screen
			// less 20dp is shown instead; tapping it opens the interaction list.
			if(data == null || data.size() <= 2){
				int phoneWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 20);
				// 图片
				SelectableRoundedImageView cardImg = new SelectableRoundedImageView(mContext);
				cardImg.setLayoutParams(new LayoutParams(phoneWidth,height));
				cardImg.setScaleType(ScaleType.CENTER_CROP);
				cardImg.setCornerRadius(5, 5, 5, 5);
				cardImg.setImageResource(R.drawable.bg_interact_active);
				cardImg.setOnClickListener(new ActiveClickListener(this));
				this.activeLayout.addView(cardImg);
			}else{
				
				// One card per interaction, each followed by a 10dp spacer except the last, so n
				// cards get n-1 spacers.
				int len = data.size();
				for(int i=0;i<len;i++){
					Interact interact = data.get(i);
					SelectableRoundedImageView cardImg = new SelectableRoundedImageView(mContext);
					cardImg.setLayoutParams(new LayoutParams(width,height));
					cardImg.setScaleType(ScaleType.CENTER_CROP);
					cardImg.setCornerRadius(5, 5, 5, 5);
					ImageDisplay.displayImageDefault(mContext, cardImg, interact.recommendedImageUrl);
					this.activeLayout.addView(cardImg);
					//加上间隔
					if(i < len-1){
						TextView line = new TextView(mContext);
						line.setLayoutParams(new LayoutParams(margin,LayoutParams.MATCH_PARENT));
						this.activeLayout.addView(line);
					}
					// The listener keeps this interaction, so the tap opens the item bound here,
					// not one from a later bind.
					cardImg.setOnClickListener(new InteractClickListener(this,interact));
				}
			}
		}
		
		final void openActiveList(){
			// Taps that UrlUtils.isFastClick reports are ignored.
			if(!UrlUtils.isFastClick()){
				mContext.startActivity(new Intent(mContext,InteractListActivity.class));
			}
		}
		
	}
	
	/**以卡片为主
	 */
	class StarGameHolder extends BaseHolder {

		private TextView modelTxt;
		private LinearLayout starLayout;
		private TextView starMoreBtn;
		private LinearLayout starRootLayout;
		private TextView starTitleTxt;
		private TextView starContentTxt;

		public StarGameHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
			super(R.layout.fragment_discover_home_stargame_layout, context, inflater, parent);
		}
		
		@Override
		public void initViews() {
			this.starLayout = (LinearLayout)this.itemView.findViewById(R.id.star_layout);
			this.starMoreBtn = (TextView)this.itemView.findViewById(R.id.star_more_btn);
			this.starRootLayout = (LinearLayout)this.itemView.findViewById(R.id.star_root_layout);
			this.starTitleTxt = (TextView)this.itemView.findViewById(R.id.star_title);
			this.starContentTxt = (TextView)this.itemView.findViewById(R.id.star_content);
			this.modelTxt = (TextView)this.itemView.findViewById(R.id.star_model_txt);
		}
		
		public void bindStar(String modelName,String title,List<String> imgs){
			this.modelTxt.setText(StringUtils.toString(modelName));
			this.starTitleTxt.setText(StringUtils.toString(title));
			bindStarImages(imgs);
			// Listeners are set on every bind because the module name they carry changes when the
			// row is reused; that name becomes the title of the star game list.
			this.starMoreBtn.setOnClickListener(new StarMoreClickListener(this,modelName));
			this.starRootLayout.setOnClickListener(new StarCardClickListener(this,modelName));
		}
		
		/**明星图片
		 * @param imgs
		 */
		private void bindStarImages(List<String> imgs){
			
			// Clears earlier images, since the layout is reused.
			this.starLayout.removeAllViews();
			// Two images share the screen width less 30dp, each with a height half its width. On a
			// 1080px screen with 30dp as 90px, the width is 990/2 = 495 and the height is
			// (495/170)*85 = 247.
			int width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 30))/2;
			int margin = DisplayUtils.dip2px(mContext, 10);
			if(imgs != null && !imgs.isEmpty()){
				//最多俩
				int len = imgs.size() > 2 ? 2 : imgs.size();
				for(int i=0;i<len;i++){
					String img = imgs.get(i);
					
					SelectableRoundedImageView activeImg = new SelectableRoundedImageView(mContext);
					LayoutParams param = new LayoutParams(width,(int) ((width/170f)*85f));
					activeImg.setLayoutParams(param );
					activeImg.setScaleType(ScaleType.CENTER_CROP);
					activeImg.setCornerRadius(5, 5, 5, 5);
					this.starLayout.addView(activeImg);
					ImageDisplay.displayImageDefault(mContext, activeImg, img);
					//加上间隔
					if(i < len-1){
						TextView line = new TextView(mContext);
						line.setLayoutParams(new LayoutParams(margin,LayoutParams.MATCH_PARENT));
						this.starLayout.addView(line);
					}
				}
			}
			
		}
		
		final void openStarGame(String title){
			// A null context skips the start without error.
			if(mContext != null){
				StarGameListActivity.start(mContext,title);
			}
		}
		
	}
	
	/**以卡片为主
	 */
	class ShowHolder extends BaseHolder {

		private TextView modelTxt;
		private ImageView showImg;
		private TextView activeMoreBtn;

		public ShowHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
			super(R.layout.fragment_discover_home_show_layout, context, inflater, parent);
		}
		
		@Override
		public void initViews() {
			this.showImg =(ImageView)this.itemView.findViewById(R.id.show_img);
			this.activeMoreBtn = (TextView)this.itemView.findViewById(R.id.active_more_btn);
			this.modelTxt = (TextView)this.itemView.findViewById(R.id.active_model_txt);
			
			// The show image height is a third of the screen width less 20dp, set once when the
			// holder is created. For example, 1080 - 60 = 1020 gives 340px when 20dp is 60px.
			int phoneWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 20);
			showImg.getLayoutParams().height = phoneWidth/3;
		}
		
		public void bindShow(String modelName,
				final ActivityItem act,
				final String url,
				final String detailUrl){
			// setCompoundDrawables draws nothing unless the drawable's bounds are set, so they are
			// set to its minimum size first.
			Drawable iconDrawable = mContext.getResources().getDrawable(R.drawable.icon_discover_show);
			iconDrawable.setBounds(0, 0,iconDrawable.getMinimumWidth(),
					iconDrawable.getMinimumHeight());
			modelTxt.setCompoundDrawables(iconDrawable, null, null, null);
			
			modelTxt.setText(StringUtils.toString(modelName));
			// A missing ticket passes an empty URL to the image loader.
			ImageDisplay.displayImageDefault(mContext, showImg, act == null ? "" : act.imageUrl);
			
			// The more button shows only when a ticket list link exists. Its listener is still
			// set, and it ignores an empty link.
			if(!TextUtils.isEmpty(url)){
				activeMoreBtn.setVisibility(View.VISIBLE);
			}else{
				activeMoreBtn.setVisibility(View.GONE);
			}
			this.activeMoreBtn.setOnClickListener(new LinkClickListener(this,url));
			// The image opens the detail URL that buildTicketUrl built from this module's ticket.
			this.showImg.setOnClickListener(new DetailClickListener(this,detailUrl));
		}
		
		public void bindWelfare(String modelName,WelfareDetail welfare){
			modelTxt.setText(StringUtils.toString(modelName));
			// Welfare rows reuse the show layout with their own icon and image; the icon needs its
			// bounds set, as in bindShow.
			Drawable iconDrawable = mContext.getResources().getDrawable(R.drawable.icon_discover_publicwelfare);
			iconDrawable.setBounds(0, 0,iconDrawable.getMinimumWidth(),
					iconDrawable.getMinimumHeight());
			modelTxt.setCompoundDrawables(iconDrawable, null, null, null);
			ImageDisplay.displayImageDefault(mContext, showImg, welfare == null ? "" : welfare.interactImageUrl);
			
			// Both listeners are replaced on each bind, so a row reused from a show module no
			// longer opens ticket pages.
			this.activeMoreBtn.setOnClickListener(new WelfareClickListener(this));
			this.showImg.setOnClickListener(new WelfareDetailClickListener(this,welfare));
		}
		
	}
	
}
