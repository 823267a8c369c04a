/*
 * Feeds a list view with ContentBean rows drawn in five layouts, chosen from each item's
 * titleLayout. getView inflates a layout through createItemView only when no recycled view is
 * passed in, and it stores a typed holder as the view's tag. It then picks a bind method by the
 * holder's class; that method fills in text, images and the read, praised or collected state from
 * InteractionCache. The constructors size the image views from the screen width once, and the bind
 * methods reuse those sizes inside the image URLs. Click listeners built on each bind share the
 * adapter's clickedPosition and isRequesting state with refreshCounts and praiseItem.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.module.common.InteractionCache;

import app.AppManager;
import app.image.ImageDisplay;
import app.image.NumberFormatter;

/**
 *  资讯列表
 */
public class InfoAdapter extends BaseListAdapter<ContentBean> {
    /**
     * Tag for the Logger calls in createItemView and getView.
     */
    final private static String TAG = "InfoAdapter";

    /**
     * 仅有标题文字
     */
    final static int VIEW_TYPE_TEXT = 0;

    /**
     * 左侧1张图片
     */
    final public static int VIEW_TYPE_LEFT_ICON = 1;

    /**
     * 3张图片
     */
    final static int VIEW_TYPE_THREE_IMAGE = 2;

    /**
     * 大图
     */
    final static int VIEW_TYPE_LONG_IMAGE = 3;

    /**
     * 触赞相关
     */
    final static int VIEW_TYPE_PRAISE = 4;

	/**
	 * These four are set only when the screen width is positive; otherwise they stay 0, which
	 * gives zero-sized image views and zero sizes in the image URLs.
	 */
	private int longImageHeight;// 长图高度
	private int imageWidth;// 九宫图的宽
	/**
	 * The height is three quarters of imageWidth, so a 328-pixel-wide cell is 246 pixels tall.
	 */
	private int imageHeight;// 九宫图的高  图片尺寸比例3:4
	private int bigImageWidth;// 大图宽度

    /**
     * 记录被点击的position
     */
    public int clickedPosition = -1;

    /**咨询评论点赞动画*/
    Animation applaudAnimation;

    /**
     * Only the two-argument constructor changes this; the one-argument constructor keeps true, so
     * each row gets an InfoItemClickListener.
     */
    private boolean clickEnabled = true;

    /**
     * 正在请求处理 true、false
     */
    boolean isRequesting = false;

    /**
     * Used by lists that pass clickEnabled; it subtracts 32dp from the screen width for the
     * three-image cells, where the one-argument constructor subtracts 28dp.
     */
    public InfoAdapter(Activity context, boolean clickEnabled) {
        super(context);

        int screenWidth = DisplayUtils.getScreenWidth(context);
        if (screenWidth > 0) {
            // 46% of the width, truncated: 1080 * 0.46 = 496.8 becomes 496. It also serves as the
            // long image URL height, with twice this value as the width.
            this.longImageHeight = (int) (screenWidth * 0.46);

            // Three equal cells across the width minus 32dp of margins; at 1080 pixels and a
            // density of 3 this is (1080 - 96) / 3 = 328.
            this.imageWidth = (screenWidth - DisplayUtils.dip2px(context, 32)) / 3;

            this.imageHeight = (int) (this.imageWidth * 0.75);

            //大图宽度
            this.bigImageWidth = screenWidth - DisplayUtils.dip2px(context, 22);
        }
        applaudAnimation = AnimationUtils.loadAnimation(context,
                R.anim.applaud_animation);

        this.clickEnabled = clickEnabled;
    }

    public InfoAdapter(Activity context) {
        super(context);

        int screenWidth = DisplayUtils.getScreenWidth(context);
        if (screenWidth > 0) {
            this.longImageHeight = (int) (screenWidth * 0.46);

            // Same as the other constructor but with 28dp of margins: at 1080 pixels and density 3
            // the cells are (1080 - 84) / 3 = 332 wide and 249 tall.
            this.imageWidth = (screenWidth - DisplayUtils.dip2px(context, 28)) / 3;

            this.imageHeight = (int) (this.imageWidth * 0.75);

            //大图宽度
            this.bigImageWidth = screenWidth - DisplayUtils.dip2px(context, 22);
        }
        applaudAnimation = AnimationUtils.loadAnimation(context,
                R.anim.applaud_animation);
    }

    /**
     * Maps the item's titleLayout code to a view type: 0 to text, 1 to left icon, 4 to three
     * images, 5 to long image and 6 to praise. Any other code, such as 2 or 3, falls back to the
     * text layout. The list only recycles a convertView into a row of the same type, which is why
     * getView can trust the tag on a reused view.
     */
    @Override
    public int getItemViewType(int position) {
        int _viewType = VIEW_TYPE_TEXT;

        ContentBean item = items.get(position);

        switch (item.titleLayout) {
            case 0:
                // 无图标，文字
                _viewType = VIEW_TYPE_TEXT;
                break;
            case 1:
                // 左侧图标
                _viewType = VIEW_TYPE_LEFT_ICON;
                break;
            case 4:
                // 多张图片
                _viewType = VIEW_TYPE_THREE_IMAGE;
                break;
            case 5:
                //大图
                _viewType = VIEW_TYPE_LONG_IMAGE;
                break;
            case 6:
                //触赞来的资讯
                _viewType = VIEW_TYPE_PRAISE;
                break;
            default:
                break;
        }

        return _viewType;
    }

    /**
     * Must stay equal to the number of VIEW_TYPE constants, 0 to 4, because the list view expects
     * every type returned by getItemViewType to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        // 图片样式五类
        return 5;
    }

    /**
     * 创建view
     * @param viewType
     * @return View
     */
    private View createItemView(int viewType){
    	// Inflates the layout for one view type, finds its child views once and stores them in a
    	// holder set as the view's tag, so later binds skip findViewById.
    	View v = null;
    	switch (viewType){
		case VIEW_TYPE_LEFT_ICON:
			Logger.d(TAG, "****  init holder 111  ****");
			LeftIconViewHolder lViewHolder = new LeftIconViewHolder();
			v = mInflater.inflate(R.layout.my_linearlayout1, null);
			lViewHolder.leftIcon = (ImageView) v.findViewById(R.id.left_icon);
			// The left icon is 90% of a three-image cell; with a 328 by 246 cell, truncation gives
			// 295 by 221.
			lViewHolder.leftIcon.getLayoutParams().width = (int)(imageWidth * 0.9);
			lViewHolder.leftIcon.getLayoutParams().height = (int)(imageHeight * 0.9);

			lViewHolder.spreadView = (TextView) v.findViewById(R.id.spread_tv);
			lViewHolder.titleView = (TextView) v.findViewById(R.id.title_tv);
			lViewHolder.sourceView = (TextView) v.findViewById(R.id.source_tv);
			lViewHolder.commentView = (TextView) v.findViewById(R.id.comment_tv);
			lViewHolder.timeView = (TextView) v.findViewById(R.id.time_tv);
            lViewHolder.toolbar = (LinearLayout) v.findViewById(R.id.info_toolbar);

			v.setTag(lViewHolder);
			break;
		case VIEW_TYPE_THREE_IMAGE:
			Logger.d(TAG, "****  init holder 333  ****");
			ThreeImageViewHolder tViewHolder = new ThreeImageViewHolder();
			v = mInflater.inflate(R.layout.my_linearlayout2, null);
			tViewHolder.titleView = (TextView) v.findViewById(R.id.title_tv);
			tViewHolder.firstImage = (ImageView) v.findViewById(R.id.title_img1);
			tViewHolder.secondImage = (ImageView) v.findViewById(R.id.title_img2);
			tViewHolder.thirdImage = (ImageView) v.findViewById(R.id.title_img3);
			//九宫图统一规格
			tViewHolder.firstImage.getLayoutParams().width = imageWidth;
			tViewHolder.firstImage.getLayoutParams().height = imageHeight;
			tViewHolder.secondImage.getLayoutParams().width = imageWidth;
			tViewHolder.secondImage.getLayoutParams().height = imageHeight;
			tViewHolder.thirdImage.getLayoutParams().width = imageWidth;
			tViewHolder.thirdImage.getLayoutParams().height = imageHeight;
			tViewHolder.imageLayout = (LinearLayout) v.findViewById(R.id.linear_layout3);

			tViewHolder.sourceView = (TextView) v.findViewById(R.id.source_tv);
			tViewHolder.commentView = (TextView) v.findViewById(R.id.comment_tv);
			tViewHolder.timeView = (TextView) v.findViewById(R.id.time_tv);
            tViewHolder.toolbar = (LinearLayout) v.findViewById(R.id.info_toolbar);

			v.setTag(tViewHolder);

            break;
        case VIEW_TYPE_LONG_IMAGE:
        	Logger.d(TAG, "****  init holder 444  ****");
        	LongImageViewHolder longholder = new LongImageViewHolder();
			v = mInflater.inflate(R.layout.my_linearlayout4, null);
			longholder.longImage = (ImageView) v.findViewById(R.id.long_icon);
			longholder.titleView = (TextView) v.findViewById(R.id.title_tv);
			longholder.sourceView = (TextView) v.findViewById(R.id.source_tv);
			longholder.commentView = (TextView) v.findViewById(R.id.comment_tv);
			longholder.timeView = (TextView) v.findViewById(R.id.time_tv);

			// Only the height is fixed here; the width comes from the layout.
			longholder.longImage.getLayoutParams().height = longImageHeight;

            longholder.toolbar = (LinearLayout) v.findViewById(R.id.info_toolbar);

            longholder.spreadView = (TextView) v.findViewById(R.id.spread_tv);
			v.setTag(longholder);
        	break;
        case VIEW_TYPE_PRAISE: //触赞
        	Logger.d(TAG, "****  init holder 555  ****");
        	// The praise holder never sets toolbar, sourceView, commentView or timeView, so
        	// setToolbarVisible and setReadState pass over those views through their null checks.
        	PraiseViewHolder pViewHolder = new PraiseViewHolder();
        	v = mInflater.inflate(R.layout.my_linearlayout7, null);
        	pViewHolder.titleView = (TextView) v.findViewById(R.id.title_tv);
        	pViewHolder.praiseCountView = (TextView) v.findViewById(R.id.duanzi_prise_tv);
        	pViewHolder.praiseLayout = (LinearLayout) v.findViewById(R.id.duanzi_praise_layout);
        	pViewHolder.praiseImage = (ImageView) v.findViewById(R.id.duanzi_praise_img);
        	pViewHolder.collectImage = (ImageView) v.findViewById(R.id.duanzi_collect);
        	pViewHolder.shareImage = (ImageView) v.findViewById(R.id.duanzi_share);
        	pViewHolder.zanAnimView = (TextView) v.findViewById(R.id.zan_anim_tv);
        	pViewHolder.contentImage = (ImageView) v.findViewById(R.id.duanzi_img);
        	pViewHolder.marginView = v.findViewById(R.id.img_margin_view);
        	v.setTag(pViewHolder);
        	break;
        // Also reached for VIEW_TYPE_TEXT, which has no case of its own.
        default:
        	Logger.d(TAG, "****  init holder 000  ****");
            TextViewHolder textViewHolder = new TextViewHolder();
            v = mInflater.inflate(R.layout.my_linearlayout3, null);
            textViewHolder.titleView = (TextView) v.findViewById(R.id.title_tv);
            textViewHolder.sourceView = (TextView) v.findViewById(R.id.source_tv);
            textViewHolder.commentView = (TextView) v.findViewById(R.id.comment_tv);
            textViewHolder.timeView = (TextView) v.findViewById(R.id.time_tv);

            textViewHolder.toolbar = (LinearLayout) v.findViewById(R.id.info_toolbar);

            v.setTag(textViewHolder);
            break;
    	}
    	return v;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

		Logger.d(TAG, "pos:" + position + " of [" + getCount() + "]  conv:" + convertView + "  tag:" + (convertView == null ? "null" : convertView.getTag()));

        final ContentBean bean = items.get(position);
        int viewType = getItemViewType(position);

        Logger.d(TAG, "bean.viewType:" + viewType + "  " + bean.title);

        // A new view is inflated only when the list has none to recycle; a recycled view keeps its
        // holder and is only rebound below.
        if (convertView == null) {
        	convertView = this.createItemView(viewType);
        	
        }

        // The holder's class, not viewType, picks the bind method; since the list hands back views
        // of the same type, the two agree.
        final BaseViewHolder holder = (BaseViewHolder)convertView.getTag();
        if (holder instanceof TextViewHolder) {
        	bindTextHolder(bean, (TextViewHolder)holder);
        } else if (holder instanceof LeftIconViewHolder){
        	bindLeftIconHolder(bean, (LeftIconViewHolder)holder);
        } else if (holder instanceof ThreeImageViewHolder){
        	bindThreeImageHolder(bean, (ThreeImageViewHolder)holder);
        } else if (holder instanceof LongImageViewHolder){
        	bindLongImageHolder(bean, (LongImageViewHolder)holder);
        }else if (holder instanceof PraiseViewHolder){
        	bindPraiseHolder(bean, (PraiseViewHolder)holder);
        }

        // Runs after the bind; setToolbarVisible shows the toolbar only for infoType 1.
        if (bean != null) {
            holder.setToolbarVisible(bean.infoType);
        }

		Logger.d(TAG, "pos:" + position + "  end....");
		
		// A fresh listener is set on every bind so the captured bean, holder and position match
		// the row now shown; when clicks are disabled, no view from this adapter gets one.
		if (clickEnabled) {		
	        convertView.setOnClickListener(new InfoItemClickListener(this, bean, holder, position));
		}
		
        return convertView;
    }
    
    /**
     * 触赞资讯
     * @param bean   条目数据
     */
    private void bindPraiseHolder(final ContentBean bean, final PraiseViewHolder holder){
    	// informationAttr picks what shows: 3 shows text and image, 2 shows only the image plus
    	// the bottom margin view, and any other value shows only the text.
    	boolean isTitle = true;//文字
    	boolean isDraw = true;//图片
    	boolean isMargin = false;//底部背景
    	if(bean.informationAttr == 3) {//3文字图片
    		// 文字和图片都显示
		} else if(bean.informationAttr == 2) {//2图片
			isTitle = false;
			isMargin = true;
		} else {//纯文字
			isDraw = false;
		}
    	
    	//只有图片时显示底部背景
    	if(isTitle) {
    		holder.titleView.setVisibility(View.VISIBLE);
        	// This layout shows the introduction as its text, not the title.
        	holder.titleView.setText(StringUtils.toString(bean.introduction));
    	} else {
    		holder.titleView.setVisibility(View.GONE);
    	}
    	if(isMargin) {
    		holder.marginView.setVisibility(View.VISIBLE);
    	} else {
    		holder.marginView.setVisibility(View.GONE);
    	}

        //有图片时显示，否则不显示
        if (isDraw) {
            holder.contentImage.setVisibility(View.VISIBLE);
            // The image fills bigImageWidth and keeps the source aspect ratio from the matrix
            // size. For a width of 1014 pixels and an 800 by 600 matrix, 1014 * 600 / 800 gives
            // 760. A matrix width of 0 would divide by zero, so in that case the image falls back
            // to a square.
            holder.contentImage.getLayoutParams().width = bigImageWidth;
            double matrixHeight = 0;
            if (bean.getMatrixWidth() != 0) {
                matrixHeight = bigImageWidth * bean.getMatrixHeight()/bean.getMatrixWidth();
                holder.contentImage.getLayoutParams().height = (int) matrixHeight;
            } else {
                holder.contentImage.getLayoutParams().height = bigImageWidth;
            }
            // The layout params were changed in place on a possibly recycled view, so a new layout
            // pass is requested for the size to take effect.
            holder.contentImage.requestLayout();

            String url = "";
            // Guards against a null or empty image list; the URL asks for the first image scaled
            // to bigImageWidth.
            if(bean.getImageArray() != null && bean.getImageArray().size() > 0){
                url = bean.getImageArray().get(0) + "?imageView2/2/w/"+bigImageWidth;
                ImageDisplay.displayImageDefault(mContext, holder.contentImage,url);
            }
        } else {
            holder.contentImage.setVisibility(View.GONE);
        }

        // Unread items use the darker title colour, and read ones use the grey that setReadState
        // also applies.
        if (!InteractionCache.isInfoRead(bean.id)) {
            holder.titleView.setTextColor(Color.parseColor("#353535"));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#999999"));
        }
        // Concatenating with an empty string turns the int count into text.
        holder.praiseCountView.setText(""+bean.praiseCount);//设置赞数
        // Praised items get the filled icon and a highlighted count. The icon and colours are
        // reset on each bind so a recycled view does not keep another item's state.
        if (InteractionCache.isPraised(bean.id)) {
            holder.praiseImage.setImageResource(R.drawable.duanzi_zaned);//已赞
            holder.praiseCountView.setTextColor(Color.parseColor("#e73850"));
        } else {
            holder.praiseImage.setImageResource(R.drawable.duanzi_zan);
            holder.praiseCountView.setTextColor(Color.parseColor("#999999"));
        }
        if (InteractionCache.isCollected(bean.id)) {//是否已收藏
            holder.collectImage.setImageResource(R.drawable.duanzi_collected);//已收藏
        } else {
            holder.collectImage.setImageResource(R.drawable.duanzi_collect);
        }

        // Hidden on each bind so an animation view left visible by a previous item does not show.
        holder.zanAnimView.setVisibility(View.GONE);

        //*****底部绑定******
        //赞
        holder.zanAnimView.setTag(bean.id);
        // The animation view was tagged with this item's id just above, tying it to the item now
        // bound. Taps on the praise layout go through PraiseClickListener.
        holder.praiseLayout.setOnClickListener(new PraiseClickListener(this, bean, holder));
        
        //收藏，分享
        holder.collectImage.setOnClickListener(new CollectClickListener(this, bean, holder));
        // The collect and share listeners are rebuilt here for the same reason as the row
        // listener: they capture this bean.
        holder.shareImage.setOnClickListener(new ShareClickListener(this, bean));
    }

    private void bindLongImageHolder(final ContentBean bean, LongImageViewHolder holder){
    	String url="";
        // Expects getImageArray() to be non-null, as the three-image and left-icon binds also do;
        // only bindPraiseHolder checks for null.
        if (bean.getImageArray().size() > 0) {
            // Requests the first image at twice longImageHeight wide and longImageHeight high,
            // e.g. 992 by 496 for a 496-pixel row.
            url = bean.getImageArray().get(0)+ "?imageView2/1/w/"
                    + longImageHeight*2 + "/h/" + (longImageHeight);
            ImageDisplay.displayImageDefault(mContext, holder.longImage,url);
        }
        
        holder.titleView.setText(bean.title);
        if (!InteractionCache.isInfoRead(bean.id)) {
            holder.titleView.setTextColor(Color.parseColor("#353535"));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#999999"));
        }

        // The spread label shows only for infoType 0, unlike the left-icon row, which shows it for
        // every type except 1.
        if (bean.infoType == 0) {
            holder.spreadView.setVisibility(View.VISIBLE);
        } else {
            holder.spreadView.setVisibility(View.GONE);
        }

        holder.sourceView.setText(bean.source);
        // The comment view shows browseCount, the same number InfoItemClickListener raises by one
        // per click.
        setCountText(holder.commentView, bean.browseCount);

        // Picks the second formatTime argument: false only when startIndex is nonzero and isTop is
        // not 1, true otherwise. For example, an item with isTop 1 always gets true.
        if (bean.startIndex != 0 && bean.isTop != 1) {
            setLeftPaddedText(holder.timeView, DateUtils.formatTime(bean.publishTime,false));
        }else{
            setLeftPaddedText(holder.timeView, DateUtils.formatTime(bean.publishTime,true));
        }
    }

    /**
     * 3张图片
     */
    private void bindThreeImageHolder(final ContentBean bean, ThreeImageViewHolder holder) {
        String url="";

        Logger.i("Test.ListAdapter", "---type3=" + bean.getImageArray().size());

        // If there are no images, imageLayout is hidden as with fewer than three, so no recycled
        // images show.
        if (bean.getImageArray().size() > 0) {
            // Each cell requests its image at exactly the cell size, imageWidth by imageHeight,
            // e.g. 328 by 246.
            url = bean.getImageArray().get(0)+ "?imageView2/1/w/"
                    + imageWidth + "/h/" + (imageHeight);
            ImageDisplay.displayImageDefault(mContext, holder.firstImage,url);

            if (bean.getImageArray().size() > 1) {
                url = bean.getImageArray().get(1)+ "?imageView2/1/w/"
                        + imageWidth + "/h/" + (imageHeight);
                ImageDisplay.displayImageDefault(mContext, holder.secondImage,url);
            }

            if (bean.getImageArray().size() > 2) {
                url = bean.getImageArray().get(2)+ "?imageView2/1/w/"
                        + imageWidth + "/h/" + (imageHeight);
                ImageDisplay.displayImageDefault(mContext, holder.thirdImage,url);
                // The image row is made visible only when a third image exists. With one or two
                // images the loaded cells stay INVISIBLE, which still keeps the row's space in the
                // layout.
                holder.imageLayout.setVisibility(View.VISIBLE);
            } else{
                holder.imageLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.imageLayout.setVisibility(View.INVISIBLE);
        }

        holder.titleView.setText(bean.title);
        if (!InteractionCache.isInfoRead(bean.id)) {
            holder.titleView.setTextColor(Color.parseColor("#353535"));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#999999"));
        }
        holder.sourceView.setText(bean.source);
        setCountText(holder.commentView, bean.browseCount);

        if (bean.startIndex != 0 && bean.isTop != 1) {
            setLeftPaddedText(holder.timeView, DateUtils.formatTime(bean.publishTime,false));
        }else{
            setLeftPaddedText(holder.timeView, DateUtils.formatTime(bean.publishTime,true));
        }
    }

    /**
     * 带有左icon图
     */
    private void bindLeftIconHolder(final ContentBean bean, LeftIconViewHolder holder) {
        String url="";
        if (bean.getImageArray().size() > 0) {
            url = bean.getImageArray().get(0)+ "?imageView2/1/w/"
                    + imageWidth + "/h/" + (imageHeight);
            ImageDisplay.displayImageDefault(mContext, holder.leftIcon,url);
        } else {
            // Clears the icon when there is no image so a recycled row does not show the previous
            // item's picture.
            holder.leftIcon.setImageDrawable(null);
        }
        
        holder.titleView.setText(bean.title);
        if (!InteractionCache.isInfoRead(bean.id)) {
            holder.titleView.setTextColor(Color.parseColor("#353535"));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#999999"));
        }

        // The spread label is hidden only for infoType 1 and shown for every other type.
        if (bean.infoType == 1) {
            holder.spreadView.setVisibility(View.GONE);
        } else {
            holder.spreadView.setVisibility(View.VISIBLE);
        }

        holder.sourceView.setText(bean.source);
        setCountText(holder.commentView, bean.browseCount);

        if (bean.startIndex != 0 && bean.isTop != 1) {
            setLeftPaddedText(holder.timeView, DateUtils.formatTime(bean.publishTime,false));
        }else{
            setLeftPaddedText(holder.timeView, DateUtils.formatTime(bean.publishTime,true));
        }
    }

    /**
     * 普通样式
     */
    private void bindTextHolder(final ContentBean bean, TextViewHolder holder) {
        holder.titleView.setText(bean.title);
        if (!InteractionCache.isInfoRead(bean.id)) {
            holder.titleView.setTextColor(Color.parseColor("#353535"));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#999999"));
        }
        holder.sourceView.setText(bean.source);
        setCountText(holder.commentView, bean.browseCount);
        // Same formatTime rule as in the other bind methods.
        if (bean.startIndex != 0 && bean.isTop != 1) {
            setLeftPaddedText(holder.timeView, DateUtils.formatTime(bean.publishTime,false));
        }else{
            setLeftPaddedText(holder.timeView, DateUtils.formatTime(bean.publishTime,true));
        }
    }

    /**
     * view holder的父类，主要定义通用数据类型
     */
    public class BaseViewHolder {
        /**
         * Shared holder fields; any that createItemView leaves unset stay null, which the null
         * checks in setReadState and setToolbarVisible allow for.
         */
        protected TextView titleView;
        protected TextView sourceView;
        protected LinearLayout toolbar;

        protected TextView commentView;
        protected TextView timeView;

        /**
         * Called by InfoItemClickListener right after a click with the new browse count, so the
         * title turns grey and the count updates without waiting for a rebind.
         */
        public void setReadState(int commentCount) {
            if (titleView != null) {
                titleView.setTextColor(Color.parseColor("#999999"));
            }
            if (commentView != null) {
                setCountText(commentView, commentCount);
            }
        }

        /**
         * Shows the toolbar only for infoType 1 and hides it for any other type; holders without a
         * toolbar are left untouched.
         */
        public void setToolbarVisible(int infoType) {
            if (toolbar == null) {
                return;
            }
            if (infoType == 1) {
                toolbar.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);//广告隐藏
            }
        }
    }

    //触赞
    class PraiseViewHolder extends BaseViewHolder{
		/**
		 * zanAnimView, praiseCountView and praiseImage are the views that PraiseClickListener
		 * hands to praiseItem.
		 */
		TextView praiseCountView;
		LinearLayout praiseLayout;
		ImageView praiseImage;
		ImageView collectImage;
		ImageView shareImage;
		TextView zanAnimView; //增加赞动画
		ImageView contentImage;//触赞显示图片
		View marginView;//底部背景
	}

    /**
     * 大图ViewHolder
     */
	class LongImageViewHolder extends BaseViewHolder{
		ImageView longImage;
        /**
         * Shown or hidden per infoType in bindLongImageHolder.
         */
        TextView spreadView;
	}

    /**
     * 3图ViewHolder
     */
	class ThreeImageViewHolder extends BaseViewHolder{
		ImageView firstImage;
		ImageView secondImage;
		ImageView thirdImage;
        /**
         * Parent row of the three images; bindThreeImageHolder switches the visibility of this
         * row, not of each image.
         */
        LinearLayout imageLayout;
	}

    /**
     * 活动和资讯，左边icon图
     */
	class LeftIconViewHolder extends BaseViewHolder{
		ImageView leftIcon;
        TextView spreadView;
	}

    /**
     * 纯文本ViewHolder
     */
	class TextViewHolder extends BaseViewHolder{
	}

    /**
     * Empty text or the string "0" clears both the text and the padding, so no gap is left; any
     * other text gets a 10dp left pad.
     */
    private void setLeftPaddedText(TextView tv, String text) {
        if (tv != null) {
            if (TextUtils.isEmpty(text) || "0".equals(text) ) {
                tv.setPadding(0, 0, 0, 0);
                tv.setText("");
            } else {
                tv.setPadding(DisplayUtils.dip2px(mContext, 10), 0, 0, 0);
                tv.setText(text);
            }
        }
    }

    /**
     * 发起点赞请求，请求处理中时忽略重复点击。(异步)
     */
    public void praiseItem(ContentBean item, TextView zanView, TextView countView,
                           ImageView imageView) {
        // While isRequesting is set, calls here do nothing. This class sets the flag but does not
        // clear it, so praises stay blocked until it becomes false again.
        if (!isRequesting) {
            isRequesting = true;

            // The request is sent asynchronously; the adapter, item and the count, image and
            // animation views go to PraiseCallback.
            AppManager.getInstance().getConfigManager().getInformationService().sendPraise(item.id,
                new PraiseCallback(this, item, countView, imageView, zanView));
        }
    }


    /**
     * Updates the last clicked row; a clickedPosition of -1 or one out of range skips it. Counts
     * are copied when either count grew or refresh is true. For an item with 5 comments and 2
     * praises, (5, 3, false) copies both and redraws, while (4, 2, false) changes nothing.
     */
    public void refreshCounts(int commentCount, int praiseCount, boolean refresh) {
        if (clickedPosition >= 0 && clickedPosition < getCount()) {
            ContentBean item = getItem(clickedPosition);
            if (item != null) {
                if (commentCount > item.commentCount
                        || praiseCount > item.praiseCount || refresh) {
                    item.commentCount = commentCount;
                    item.praiseCount = praiseCount;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Number formatting is left to NumberFormatter; a null view is ignored.
     */
    private void setCountText(TextView tv, int count) {
        if (tv != null) {
            tv.setText(NumberFormatter.format(count));
        }
    }
}
