/*
 * A centred header holding an image with a caption under it, sized and styled from ImageTop
 * attributes. Each constructor calls init, which stores the context, adds the view returned by
 * inflateLayout and then reads the attributes. Subclasses swap the layout by overriding
 * inflateLayout and may extend init. The image width and height are kept so subclasses can size
 * other views to match.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;

/**
 *页面中心头部
 */
public class ImageTop extends FrameLayout {
	
	private final String TAG = getClass().getSimpleName();
	/**
	 * Set in init before inflateLayout runs, since overrides inflate with it.
	 */
	protected Context context;
	private ImageView topImage;
	private TextView desTextView;
	
	/**
	 * Both sizes stay 0 when no attributes were given.
	 */
	private int imageWidth;
	private int imageHeight;
	
	public ImageTop(Context context) {
		super(context);
		init(context, null);
	}
	
	public ImageTop(Context context, AttributeSet atts) {
		super(context, atts);
		init(context, atts);
	}
	
	public ImageTop(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	protected void init(Context context, AttributeSet atts) {
		// This must come before inflateLayout, because init is called from the constructor and the
		// inflation reads this field.
		this.context = context;
		addView(inflateLayout());
		
		topImage = (ImageView) findViewById(R.id.top_img);
		desTextView = (TextView) findViewById(R.id.bottom_txt);
		
		if (atts != null) {
			TypedArray array = context.obtainStyledAttributes(atts, R.styleable.ImageTop);
			
			// The indices are positions in the ImageTop styleable.
			Drawable src = array.getDrawable(0);
			
			if (src != null) {
				topImage.setImageDrawable(src);
			}
			
			// The defaults are raw pixels, so an image without size attributes is 135 by 135 px
			// whatever the screen density.
			imageWidth = (int) array.getDimension(1, 135);
			imageHeight = (int) array.getDimension(2, 135);
			
			ViewGroup.LayoutParams lp = topImage.getLayoutParams();
			lp.width = imageWidth;
			lp.height = imageHeight;
			topImage.setLayoutParams(lp);
			
			desTextView.setText(array.getString(3));
			
			// The size comes back in pixels and is applied in pixels, so no second density scaling
			// happens.
			float textSize = array.getDimension(4, 15);
			desTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			float marginTop = array.getDimension(5, 15);
			
			// The caption's parent must be a LinearLayout or this cast fails.
			LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) desTextView.getLayoutParams();
			mlp.setMargins(0, (int) marginTop, 0, 0);
			desTextView.setLayoutParams(mlp);
			
			// The caption colour falls back to white.
			int color = array.getColor(6, Color.parseColor("#ffffff"));
			desTextView.setTextColor(color);
			
			array.recycle();
		}
	}
	
	/**
	 * 加载布局文件
	 */
	protected View inflateLayout() {
		return LayoutInflater.from(context).inflate(R.layout.image_top, this, false);
	}
	
	/**
	 * 顶部ImageView
	 */
	public ImageView getTopImg() {
		return topImage;
	}
	
	public TextView getDesTv() {
		return desTextView;
	}
	
	public int getImageWidth() {
		return imageWidth;
	}
	
	public int getImageHeight() {
		return imageHeight;
	}
	
}
