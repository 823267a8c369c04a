/*
 * Wraps the Universal Image Loader singleton with static helpers that build display options and
 * start loads into ImageViews. Most option sets start from newBuilder, which enables memory and
 * disk caching, then add placeholder drawables and optionally a rounded or circular displayer. Two
 * option sets are built once and kept in static fields. The ImageLoader must already be set up
 * through init before any display call. ScrollListener pauses and resumes that same loader during
 * list scrolling.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageDisplay {

	/**
	 * Starts the loader once for the whole app (from the Application), with the shared options
	 * below as its defaults.
	 */
	public static void init(Context context) {
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(newBuilder().build()).build());
	}

	/**
	 * The common start of every option set here: cached in memory and on disk.
	 */
	public static DisplayImageOptions.Builder newBuilder() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
	}

	/**
	 * Uses default_img for the loading, empty and failed states, rounded by size converted through
	 * DisplayUtils.
	 */
	public static DisplayImageOptions optionsWithDefault(Context context,int size) {
		return optionsWithImages(context,size,R.drawable.default_img);
	}

	/**
	 * Uses the same drawable for the loading, empty-URI and failure states, so the user never sees
	 * a blank view.
	 */
	public static  DisplayImageOptions optionsWithImages(Context context,int size,int iconId){
		DisplayImageOptions.Builder b = newBuilder();
		b.showImageOnLoading(iconId);
		b.showImageForEmptyUri(iconId);
		b.showImageOnFail(iconId);
		// The radius is converted from size by DisplayUtils before rounding.
		b.displayer(new RoundedBitmapDisplayer(DisplayUtils.dip2px(context, size)));
		return b.build();
	}

	/**
	 * Despite its name, size is handled as a drawable resource id for all three placeholders, as
	 * defaultOptionsCached shows by passing R.drawable.default_img. Memory caching is turned off,
	 * EXIF orientation is applied, and RGB_565 stores 2 bytes per pixel instead of 4. A size of
	 * zero or less leaves the placeholders unset.
	 */
	public static DisplayImageOptions optionsWithSize(int size) {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.cacheInMemory(false);
		b.cacheOnDisk(true);
		b.considerExifParams(true);
		b.bitmapConfig(Bitmap.Config.RGB_565);
		if(size>0){
			b.showImageOnLoading(size);
			b.showImageForEmptyUri(size);
			b.showImageOnFail(size);
		}
		return b.build();
	}

	public static DisplayImageOptions roundHeadOptions(Context context) {
		// Head avatars default to a 30 unit size, scaled by DisplayUtils.dip2px.
		return headOptionsWithSize(context, 30);
	}

	/**
	 * Like optionsWithImages, but it always uses icon_head, and dimen sets the corner radius after
	 * dip2px.
	 */
	public static DisplayImageOptions headOptionsWithSize(Context context, int dimen) {
		DisplayImageOptions.Builder b = newBuilder();
		b.showImageOnLoading(R.drawable.icon_head);
		b.showImageForEmptyUri(R.drawable.icon_head);
		b.showImageOnFail(R.drawable.icon_head);
		b.displayer(new RoundedBitmapDisplayer(DisplayUtils.dip2px(context,
				dimen)));
		return b.build();
	}

	/**
	 * radius sets the width of the ring, not the size of the circle.
	 */
	public static DisplayImageOptions roundedCornerOptions(float radius) {
		DisplayImageOptions.Builder b = newBuilder();
		b.showImageOnLoading(R.drawable.icon_head);
		b.showImageForEmptyUri(R.drawable.icon_head);
		b.showImageOnFail(R.drawable.icon_head);

		// -1 as a colour int is opaque white, drawn as a ring of width radius round the circle.
		b.displayer(new CircleBitmapDisplayer(Integer.valueOf(-1), radius));
		return b.build();
	}

	/**
	 * Filled on the first defaultOptionsCached call, and then shared by displayImage and
	 * displayImageDefault.
	 */
	public static DisplayImageOptions defaultOptions;

	/**
	 * Whether pictures load when not on Wi-Fi; AppPreferences keeps it in step with its setting.
	 */
	public static boolean unWifiLoadPic = true;

	/**
	 * The context is not read here, and the options do not depend on it.
	 */
	public static DisplayImageOptions defaultOptionsCached(Context context) {
		if(defaultOptions==null){
			defaultOptions = ImageDisplay.optionsWithSize(R.drawable.default_img);
		}
		return defaultOptions;
	}




	/**
	 * The call wraps the view in ImageViewAware and passes null for the listener and progress
	 * listener, so the result matches displayImageDefault.
	 */
	public static void displayImage(Context context, ImageView imageView, String url){
		DisplayImageOptions options = defaultOptionsCached(context);
		ImageViewAware viewAware = new ImageViewAware(imageView);
		ImageLoader.getInstance().displayImage(url, viewAware, options, null, null);
	}

	public static void displayImageDefault(Context context, ImageView imageView, String url){
		DisplayImageOptions options = defaultOptionsCached(context);
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/**
	 * size reaches optionsWithSize, so it must be a drawable id or zero, not a pixel size.
	 */
	public static void displayImageWithSize(Context context, ImageView imageView, String url, int size){
		DisplayImageOptions options = ImageDisplay.optionsWithSize(size);
		ImageLoader.getInstance().displayImage(url, imageView,options);
	}

	/**
	 * No options are passed, so the defaults given to init apply, which means cached with no
	 * placeholders.
	 */
	public static void displayImageWithListener(Context context, ImageView imageView, String url, ImageLoadingListener listener1){
		ImageLoader.getInstance().displayImage(url, imageView,listener1);
	}

	/**
	 * Behaves the same as displayImageWithDefaultOptions below, because both call
	 * optionsWithDefault with the same arguments.
	 */
	public static void displayImageWithDefaultSize(Context context, ImageView imageView, String url, int size) {
		DisplayImageOptions options = ImageDisplay.optionsWithDefault(context, size);
		ImageLoader.getInstance().displayImage(url, imageView,options);
	}

	public static void displayImageWithDefaultOptions(Context context, ImageView imageView, String url, int dimen) {
		DisplayImageOptions c = ImageDisplay.optionsWithDefault(context, dimen);
		ImageLoader.getInstance().displayImage(url, imageView,c);
	}

    public static void displayHeadImage(Context context,ImageView imageView, String url){
		DisplayImageOptions options = ImageDisplay.roundHeadOptions(context);
		ImageLoader.getInstance().displayImage(url, imageView,options);
	}

	public static void displayRoundedCorner(ImageView imageView, String url, float roundPix) {
		DisplayImageOptions options = ImageDisplay.roundedCornerOptions(roundPix);
		ImageLoader.getInstance().displayImage(url, imageView,options);
	}

	public static void displayHead(Context context, ImageView imageView, String url, int dimen) {
		DisplayImageOptions options = ImageDisplay.headOptionsWithSize(context,dimen);
		ImageLoader.getInstance().displayImage(url, imageView,options);
	}

	/**
	 * dimen is a dimension resource id. getDimension resolves it to pixels, and the result is
	 * truncated to int before it is passed on as the radius argument.
	 */
	public static void displayHeadDimen(Context context, ImageView imageView, String url, int dimen) {
		DisplayImageOptions options = ImageDisplay.headOptionsWithSize(context,(int)context.getResources().getDimension(dimen));
		ImageLoader.getInstance().displayImage(url, imageView,options);
	}

	/**
	 * Matches headOptionsWithSize except that it uses the icon_head_my drawable.
	 */
	public static DisplayImageOptions myHeadOptions(Context context, int dimen) {
		DisplayImageOptions.Builder b = newBuilder();
		b.showImageOnLoading(R.drawable.icon_head_my);
		b.showImageForEmptyUri(R.drawable.icon_head_my);
		b.showImageOnFail(R.drawable.icon_head_my);
		b.displayer(new RoundedBitmapDisplayer(DisplayUtils.dip2px(context,
				dimen)));
		return b.build();
	}

	/**
	 * A null colour is passed straight to CircleBitmapDisplayer.
	 */
	public static DisplayImageOptions myHeadRoundedOptions(Integer cornerBackgroundColor, float radius) {
		DisplayImageOptions.Builder b = newBuilder();
		b.showImageOnLoading(R.drawable.icon_head_my);
		b.showImageForEmptyUri(R.drawable.icon_head_my);
		b.showImageOnFail(R.drawable.icon_head_my);
		b.displayer(new CircleBitmapDisplayer(cornerBackgroundColor, radius));
		return b.build();
	}

	public static void displayMyHead(Context context, ImageView imageView, String url, int dimen) {
		DisplayImageOptions options = ImageDisplay.myHeadOptions(context,dimen);
		ImageLoader.getInstance().displayImage(url, imageView,options);
	}

	/**
	 * Passes -1, which is opaque white, as the ring colour, the same as roundedCornerOptions.
	 */
	public static void displayMyRoundedHead(ImageView imageView, String url, float radius) {
		DisplayImageOptions options = ImageDisplay.myHeadRoundedOptions(Integer.valueOf(-1),radius);
		ImageLoader.getInstance().displayImage(url, imageView,options);
	}

	/**
	 * dimen is passed to optionsWithSize, so it is used as the placeholder drawable id.
	 */
	public static void displayImageWithListenerAndSize(Context context, int dimen, ImageView imageView, String url, ImageLoadingListener listener1) {
		DisplayImageOptions options = ImageDisplay.optionsWithSize(dimen);
		ImageLoader.getInstance().displayImage(url, imageView,options,listener1);
	}

	/**
	 * Built lazily in displayDefaultHead with no displayer, so those heads are shown unrounded.
	 */
	public static DisplayImageOptions headOptions;

	public static void displayDefaultHead(ImageView imageView, String url) {
		if(headOptions==null){
			DisplayImageOptions.Builder b = newBuilder();
			b.showImageOnLoading(R.drawable.icon_head);
			b.showImageForEmptyUri(R.drawable.icon_head);
			b.showImageOnFail(R.drawable.icon_head);
			headOptions = b.build();
		}
		ImageLoader.getInstance().displayImage(url, imageView,headOptions);
	}

	/**
	 * For a list or a recycler view: image loading pauses while it flings and resumes when the
	 * scroll settles.
	 */
	public static ScrollListener getScrollListener() {
		return new ScrollListener();
	}

	/**
	 * One class serves both list types. Each kind of view reports its own scroll states, which are
	 * mapped to a pause flag here.
	 */
	public static class ScrollListener extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// Only SETTLING, the fling phase, pauses the loader. Idle and dragging both resume it.
			setPaused(newState == RecyclerView.SCROLL_STATE_SETTLING);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Touch scrolling keeps loading, and only a fling pauses it.
			setPaused(scrollState == SCROLL_STATE_FLING);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}

		/**
		 * The pause affects the global loader, so it stops image loads everywhere in the app, not
		 * just in this list.
		 */
		private static void setPaused(boolean paused) {
			if (paused) {
				ImageLoader.getInstance().pause();
			} else {
				ImageLoader.getInstance().resume();
			}
		}
	}
}
