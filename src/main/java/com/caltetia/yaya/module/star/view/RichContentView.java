/*
 * Renders parsed rich content, made of text and image items, as child views of content_layout,
 * with an optional expand/collapse toggle. setText and setQuoteText parse the string into
 * contentItems through RichEditorUtils and call refreshContent, which rebuilds every child from
 * scratch. When collapsed (showAll false and expand enabled), only the first one or two items are
 * shown, and runnables posted to each text view truncate the text once its layout is known. An
 * image is shown full width on Wi-Fi, in picMode or when already cached; otherwise it is shown as
 * a third-width thumbnail. The tag on contentLayout records whether the toggle was last shown.
 */
package com.caltetia.yaya.module.star.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltetia.yaya.library.emoji.EmojiDataProvider;
import com.caltetia.yaya.library.emoji.EmojiconTextView;
import com.caltetia.yaya.module.star.view.richeditor.RichEditorUtils;
import com.caltetia.yaya.module.star.view.richeditor.RichImageItem;

import app.image.ImageDisplay;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RichContentView extends LinearLayout implements View.OnClickListener {

	private int textColor;
	private float textSize;
	private int emojiconSize;
	private int screenWidth;
	private int thumbnailWidth;
	private int textMargin;
	private int imageMargin;
	private OnClickListener imageClickListener;
	private OnLongClickListener imageLongClickListener;
	private OnTouchListener imageTouchListener;
	private boolean expandEnabled = false;
	private boolean showAll = true;
	/**
	 * Line limit for text in collapsed mode; truncation keeps maxLines - 1 lines.
	 */
	private final int maxLines = 5;
	/**
	 * Reset on every refresh, so the position tags count only the images among the rebuilt
	 * children, starting at 0.
	 */
	private int imageIndex;
	
	private boolean showBigEmoji = true;
	private boolean picMode = false;
	
	private LayoutInflater mInflater;
	private LinearLayout contentLayout;
	private TextView expandText;

	public void setShowBigEmoji(boolean showBigEmoji) {
		this.showBigEmoji = showBigEmoji;
	}
	
	public void setPicMode(boolean picMode) {
		this.picMode = picMode;
	}
	
	public RichContentView(Context context) {
		this(context, null);
	}

	public RichContentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RichContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		inflate(context, R.layout.common_rich_content_view, this);

		mInflater = LayoutInflater.from(context);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		expandText = (TextView) findViewById(R.id.expand_txt);
		expandText.setOnClickListener(this);
		
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RichContentView);
		// Styleable indices 0, 1 and 2 give color, text size and emoji size. The sizes default to
		// 0, and createTextView then leaves them at the layout's values; the color is always
		// applied.
		textColor = a.getColor(0, 0);
		textSize = a.getDimension(1, 0);
		emojiconSize = (int) a.getDimension(2, 0);

		screenWidth = DisplayUtils.getScreenWidth(context);
		
		// For example, 1080 px gives 360 px thumbnails.
		thumbnailWidth = screenWidth / 3;

		textMargin = context.getResources().getDimensionPixelSize(R.dimen.posts_text_margin);
		imageMargin = context.getResources().getDimensionPixelSize(R.dimen.posts_image_margin);
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			super.draw(canvas);
		} catch (NullPointerException e) {// 很奇怪的异常
		}
	}

	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	public void setExpandEnable(boolean enable) {
		this.expandEnabled = enable;
	}

	public void setImageviewLongClickListener(OnLongClickListener listener) {
		this.imageLongClickListener = listener;
	}

	public void setImageviewOnTouchListener(OnTouchListener listener) {
		this.imageTouchListener = listener;
	}

	List<Object> contentItems;

	/**
	 * Null or empty text leaves the previous items and views in place.
	 */
	public void setText(String text) {
		if (!TextUtils.isEmpty(text)) {
			contentItems = RichEditorUtils.parseContent(getContext(), text, true);
			refreshContent();
		}
	}

	public void setQuoteText(String text) {
		if (!TextUtils.isEmpty(text)) {
			// Same as setText except that parseContent receives false.
			contentItems = RichEditorUtils.parseContent(getContext(), text, false);
			refreshContent();
		}
	}

	private void refreshContent() {
		// The label must match showAll, because onClick reads the label to choose the next state.
		expandText.setText(showAll ? R.string.packup : R.string.expand);
		contentLayout.removeAllViews();
		imageIndex = 0;
		// Hidden by default; only the collapsed branches or the manual-expand check below show it
		// again.
		expandText.setVisibility(View.GONE);

		if (contentItems != null && !contentItems.isEmpty()) {
			int count = contentItems.size();
			// In collapsed mode, a single item is added with the line limit. A leading text item
			// gets maxLines and a TruncateRunnable posted to run after layout. A leading image is
			// followed by the second item if that item is text, and the toggle is shown when items
			// remain beyond those two.
			if ((!showAll && expandEnabled)) {
				Object item = contentItems.get(0);
				if (count == 1) {
					addContentItem(item, false, true);
				} else {
					if (item instanceof String) {// 如果最前面的是文本，则截断
						final TextView textView = createTextView(item.toString(), maxLines);
						contentLayout.addView(textView);
						textView.post(new TruncateRunnable(this, textView, count));
					} else {
						addContentItem(item, false, true);
						Object secondItem = contentItems.get(1);
						if (secondItem instanceof String) {
							addContentItem(secondItem, false, true);
							if (count > 2) {
								setExpandVisible(true);
							}
						} else {
							setExpandVisible(true);
						}
					}
				}
			} else {
				// In full mode, every item is added with no line limit and no truncation check.
				for (int i = 0; i < count; i++) {
					addContentItem(contentItems.get(i), true, false);
				}

				//检查用户手动展开后的显示处理
				Object expandObj = contentLayout.getTag();
				// A TRUE tag means the toggle was visible before this rebuild; after the user
				// expands, the label reads packup, so the toggle stays visible for collapsing
				// again.
				if (expandObj != null && expandObj instanceof Boolean && (Boolean) expandObj) {
					if (expandEnabled && getResources().getString(R.string.packup).equals(expandText.getText().toString())) {
						setExpandVisible(true);
					}
				}
			}
		}

		requestLayout();
	}

	final void setExpandVisible(boolean visible) {
		expandText.setVisibility(visible ? View.VISIBLE : View.GONE);
		// This tag is the flag refreshContent checks in full mode.
		contentLayout.setTag(visible ? Boolean.TRUE : Boolean.FALSE);
	}

	private String getPlainText() {
		StringBuilder sb = new StringBuilder();
		if (contentItems != null && !contentItems.isEmpty()) {
			for (Object item : contentItems) {
				if (item instanceof String) {
					sb.append(item.toString());
				}
				// The check comes after appending, so the result can pass 500 characters by up to
				// one item's length.
				if (sb.length() > 500) {
					break;
				}
			}
		}

		return sb.toString();
	}

	/**
	 * verbose removes the line limit. With truncate and expand enabled, an ExpandCheckRunnable is
	 * posted so it runs after the view is measured. Items that are neither String nor
	 * RichImageItem are skipped.
	 */
	final void addContentItem(Object item, boolean verbose, boolean truncate) {
		if (item instanceof String) {
			final TextView textView = createTextView(item.toString(), verbose ? Integer.MAX_VALUE : maxLines);
			if (expandEnabled && truncate) {
				textView.post(new ExpandCheckRunnable(this, textView));
			}
			contentLayout.addView(textView);
		} else if (item instanceof RichImageItem) {
			RelativeLayout imageLayout = createImageLayout(((RichImageItem) item));
			contentLayout.addView(imageLayout);
		}
	}

	/**
	 * Needs a laid-out TextView. With 5 or more lines, it keeps text up to the end of line index 3
	 * (four lines), then drops 3 characters, or 1 if the last is full-width, or a whole trailing
	 * emoji code such as "[x]", and appends "...". Fewer lines return false.
	 */
	final boolean truncateToLines(final TextView textView) {
		boolean truncated = true;
		try {
			Layout l = textView.getLayout();
			if (l != null) {
				int lines = l.getLineCount();
				if (lines >= maxLines) {
					int end = l.getLineEnd(maxLines - 2);
					String s = textView.getText().subSequence(0, end).toString();

					char lastChar = s.charAt(s.length() - 1);
					int removeNum = 3;

					if (StringUtils.isFullWidthChar(lastChar)) {
						removeNum = 1;
					} else if (']' == lastChar) {
						// 末尾是表情代码时整段去掉
						int startIndex = s.lastIndexOf("[");
						if (startIndex >= 0) {
							String word = s.substring(startIndex);
							if (EmojiDataProvider.isEmoji(getContext(), word)) {
								removeNum = word.length();
							}
						}
					}

					// If s is shorter than removeNum, or empty, an exception here is swallowed and
					// the fallback below runs.
					String t = s.subSequence(0, s.length() - removeNum) + "...";
					textView.setText(t);
				} else {
					truncated = false;
				}
				return truncated;
			}
		} catch (Exception ignore) {
		}

		// Fallback for a missing layout or a failure: cap the view at 4 lines, and report
		// truncated unless it already has fewer than 4.
		textView.setMaxLines(maxLines - 1);

		if (textView.getLineCount() < (maxLines - 1)) {
			truncated = false;
		}

		return truncated;
	}

	private TextView createTextView(String text, int maxLines) {
		// Inflated against contentLayout for its layout params but not attached; the caller adds
		// it.
		EmojiconTextView tv = (EmojiconTextView) mInflater.inflate(R.layout.common_rich_textview, contentLayout, false);
		tv.setText(RichEditorUtils.toDisplayText(text));
		tv.setBigEmojiEnable(showBigEmoji);
		tv.setMaxLines(maxLines);
		if (textSize > 0) {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		if (emojiconSize > 0) {
			tv.setEmojiconSize(emojiconSize);
		}
		tv.setTextColor(textColor);

		return tv;
	}

	private boolean isImageCached(String imageUrl){
		boolean isCached = true;
		// Memory cache first, then a disk-cache file that must exist.
		if (ImageLoader.getInstance().getMemoryCache().get(imageUrl) == null) {
			File file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
			
			if(file == null || !file.exists()) {
				isCached = false;
			}
		}
		
		return isCached;
	}
	
	private String buildImageUrl(final String url, int width, int height) {
		if (width > 0 && height > 0) {
            // Integer scaling to width 300: for a 1200x800 image, 800*300/1200 = 200, giving a
            // 300x200 thumbnail. Without both dimensions, only the width is fixed.
            height = height * 300 / width;
			return UrlUtils.getThumbUrl(url, 300, height);
		} else {
            return UrlUtils.getScaledThumbUrl(url, 300);
		}
	}

	private void setImageOnClick(ImageView view) {
		if (imageClickListener == null) {
			// One listener is created lazily and shared by all images.
			imageClickListener = new ImageClickListener(this);
		}
		view.setOnClickListener(imageClickListener);
	}
	
	private RelativeLayout createImageLayout(RichImageItem item) {
		RelativeLayout imgLayout = (RelativeLayout) mInflater.inflate(R.layout.common_rich_image_layout, contentLayout, false);
		ImageView img = (ImageView) imgLayout.findViewById(R.id.image);
		View gifMark = imgLayout.findViewById(R.id.gif_mark);
		// Tagged before the increment, so the first image gets position 0.
		img.setTag(R.id.tag_image_position, imageIndex);
		setImageOnClick(img);
		img.setOnLongClickListener(imageLongClickListener);
		img.setOnTouchListener(imageTouchListener);
		
		imageIndex++;
		ImageLoadingListener l = getImageLoadingListener();
		gifMark.setVisibility(item.isGif() ? View.VISIBLE : View.GONE);
		img.setTag(R.id.tag_gif_url, item.gifUrl);
		 // Full-width path. Unknown size gives height 2/3 of the screen width, for example 720 on
		 // a 1080 screen. Known size keeps the aspect ratio, for example 800x600 gives
		 // 1080*600/800 = 810, and drops the loading listener, so it is only passed when the size
		 // is unknown.
		 if (picMode || NetworkUtils.getInstance().isWifi()) {
		 int h = (screenWidth / 3) * 2;
		 if (item.width > 0 && item.height > 0) {
			 h = screenWidth * item.height / item.width;
			 l = null;
		 }
		 imgLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));
		 img.setTag(R.id.tag_image_url, item.imageUrl);
		 ImageDisplay.displayImageWithListener(img.getContext(), img, item.imageUrl, l);
		 } else {
			 // Off Wi-Fi, an image that is already cached still gets the full-width display, since
			 // no download is needed.
			 if(isImageCached(item.imageUrl)) {
				 int h = (screenWidth / 3) * 2;
				 if (item.width > 0 && item.height > 0) {
					 h = screenWidth * item.height / item.width;
					 l = null;
				 }
				 imgLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));
				 img.setTag(R.id.tag_image_url, item.imageUrl);
				 ImageDisplay.displayImageWithListener(img.getContext(), img, item.imageUrl, l);
				 
			 } else {
				 // Thumbnail path: width is a third of the screen, and the default height is 2/3
				 // of that, for example 360x240. The loaded URL and its tag are the resized
				 // thumbnail URL.
				 int h = (thumbnailWidth / 3) * 2;
				 if (item.width > 0 && item.height > 0) {
					 h = thumbnailWidth * item.height / item.width;
					 l = null;
				 }
				 String imageUrl = buildImageUrl(item.imageUrl, item.width, item.height);
				 imgLayout.setLayoutParams(new LayoutParams(thumbnailWidth, h));
				 img.setTag(R.id.tag_image_url, imageUrl);
				 ImageDisplay.displayImageWithListener(img.getContext(), img, imageUrl, l);
			 }
		 }
		// The image is not yet added, so the last child is the preceding item; a preceding text
		// view earns a top padding of textMargin.
		int index = contentLayout.getChildCount();
		if (index > 0 && textMargin > 0) {
			View lastItem = contentLayout.getChildAt(index - 1);
			if (lastItem instanceof TextView) {
				imgLayout.setPadding(0, textMargin, 0, 0);
			}
		}

		return imgLayout;
	}

	private ImageLoadingListener imageLoadingListener;
	private ImageLoadingListener getImageLoadingListener() {
		if (imageLoadingListener == null) {
			imageLoadingListener = new ImageLoadingCallback(this);
		}
		return imageLoadingListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.expand_txt:
			// The label decides the new state: "expand" means show everything, and any other label
			// collapses.
			if (getResources().getString(R.string.expand).equals(expandText.getText().toString())) {
				showAll = true;
			} else {
				showAll = false;
			}
			refreshContent();
			// After collapsing, the grandparent's screen position goes to the context if it is a
			// CollapseLocationListener. Any failure, such as a missing or non-View grandparent, is
			// ignored.
			if (!showAll) {
				try {
					View outTabActivity = (View) getParent().getParent();
					int[] location = new int[2];
					outTabActivity.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					if (getContext() instanceof CollapseLocationListener) {
						((CollapseLocationListener) getContext()).onCollapse(x, y);
					}
				} catch (Exception e) {
				}
			}
			break;
		}
	}

	/**
	 * Original image URLs in content order, not the thumbnail URLs; the list is empty when no
	 * content is set.
	 */
	public ArrayList<String> getImageList() {
		ArrayList<String> pics = new ArrayList<String>();

		if (contentItems != null && !contentItems.isEmpty()) {
			for (Object item : contentItems) {
				if (item instanceof RichImageItem) {
					pics.add(((RichImageItem) item).imageUrl);
				}
			}
		}
		return pics;
	}

}
