package com.caltetia.yaya.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * <p>A {@link android.graphics.drawable.Drawable} that displays text.
 * </p>
 */
public class TextDrawable extends Drawable {

	/**
	 * Values of the android:typeface attribute. Any other value, including unset, leaves the
	 * typeface null.
	 */
	private static final int FAMILY_SANS = 1;
	private static final int FAMILY_SERIF = 2;
	private static final int FAMILY_MONOSPACE = 3;

	private static final int[] TEXT_APPEARANCE_ATTRS = new int[] { android.R.attr.textAppearance };
	/**
	 * Order matters: the switch in the constructor reads these by position 0 to 3.
	 */
	private static final int[] TEXT_STYLE_ATTRS = new int[] { android.R.attr.textSize,
			android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor };

	private ColorStateList colorStates;

	private TextPaint paint;

	private StaticLayout layout;

	private CharSequence text = "";

	private Path path;

	private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

	private Rect bounds;

	private Resources mResources;

	/**
	 * Create a new TextDrawable, styled from the theme's textAppearance if one is set.
	 * @param context the context whose theme and resources are used
	 */
	public TextDrawable(Context context) {

		mResources = context.getResources();
		bounds = new Rect();
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.density = mResources.getDisplayMetrics().density;
		paint.setDither(true);
		// Fallback size used as pixels, not sp, when the appearance gives no textSize.
		int textSize = 15;
		ColorStateList textColor = null;
		// -1 marks style and typeface as unset. A style that is not positive clears fake bold and
		// skew.
		int textStyle = -1;
		int typefaceIndex = -1;
		
		TypedArray textAppearance = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
		// -1 when the theme sets no textAppearance; then only the defaults below apply.
		int textAppearanceResId = textAppearance.getResourceId(0, -1);
		textAppearance.recycle();
		TypedArray appearance = textAppearanceResId != -1 ?
				context.obtainStyledAttributes(textAppearanceResId, TEXT_STYLE_ATTRS) :
				null;
		if (appearance != null) {
			for (int i = 0; i < appearance.getIndexCount(); ++i) {
				// getIndex returns a position in TEXT_STYLE_ATTRS, not an attribute id.
				int attr = appearance.getIndex(i);
				switch (attr) {
				case 0: textSize = appearance.getDimensionPixelSize(attr, textSize); break;
				case 1: typefaceIndex = appearance.getInt(attr, typefaceIndex); break;
				case 2: textStyle = appearance.getInt(attr, textStyle); break;
				case 3: textColor = appearance.getColorStateList(attr); break;
				}
			}
			appearance.recycle();
		}
		// Opaque black when the appearance defines no text color.
		setTextColor(textColor != null ? textColor : ColorStateList.valueOf(0xFF000000));
		setTextSizePx(textSize);
		Typeface typeface = null;
		switch (typefaceIndex) {
		case FAMILY_SANS:
			typeface = Typeface.SANS_SERIF;
			break;
		case FAMILY_SERIF:
			typeface = Typeface.SERIF;
			break;
		case FAMILY_MONOSPACE:
			typeface = Typeface.MONOSPACE;
			break;
		}
		setTypeface(typeface, textStyle);
		
	}

	/**
	 * @param text to be displayed
	 */
	public void setText(CharSequence text) {
		// Null is stored as empty text, so layout and draw never get null.
		this.text = text != null ? text : "";
		updateLayout();
	}

	/**
	 * @return the displayed text
	 */
	public CharSequence getText() {
		return text;
	}

	/**
	 * @return font size in pixels
	 * @see android.widget.TextView#getTextSize()
	 */
	public float getTextSize() {
		return paint.getTextSize();
	}

	/**
	 * set default font size in sp
	 * @param size font size in sp
	 */
	public void setTextSize(float size) {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * @param unit the desired dimension unit
	 * @param size the desired size in the given units
	 * @see android.widget.TextView#setTextSize(int, float)
	 */
	public void setTextSize(int unit, float size) {
		// e.g. 14 sp at scaledDensity 2.0 gives 28 px.
		setTextSizePx(TypedValue.applyDimension(unit, size, mResources.getDisplayMetrics()));
	}

	/**
	 * Size is in pixels. An unchanged value skips the relayout.
	 */
	private void setTextSizePx(float size) {
		if (size != paint.getTextSize()) {
			paint.setTextSize(size);
			updateLayout();
		}
	}

	/**
	 * @return horizontal scale factor
	 * @see android.widget.TextView#getTextScaleX()
	 */
	public float getTextScaleX() {
		return paint.getTextScaleX();
	}

	/**
	 * @param scaleX horizontal scale factor
	 * @see android.widget.TextView#setTextScaleX(float)
	 */
	public void setTextScaleX(float scaleX) {
		if (scaleX != paint.getTextScaleX()) {
			paint.setTextScaleX(scaleX);
			updateLayout();
		}
	}

	/**
	 * @return text alignment
	 * @see android.text.Layout.Alignment
	 */
	public Layout.Alignment getAlignment() {
		return alignment;
	}

	/**
	 * @param alignment text alignment
	 * @see android.text.Layout.Alignment
	 */
	public void setAlignment(Layout.Alignment alignment) {
		if (this.alignment != alignment) {
			this.alignment = alignment;
			updateLayout();
		}
	}

	/**
	 * @see android.widget.TextView#setTypeface(Typeface)
	 */
	public void setTypeface(Typeface typeface) {
		if (paint.getTypeface() != typeface) {
			paint.setTypeface(typeface);
			updateLayout();
		}
	}

	/**
	 * @see android.widget.TextView#setTypeface(Typeface, int)
	 */
	public void setTypeface(Typeface typeface, int style) {
		if (style > 0) {
			if (typeface == null) {
				typeface = Typeface.defaultFromStyle(style);
			} else {
				typeface = Typeface.create(typeface, style);
			}
			setTypeface(typeface);
			// now compute what (if any) algorithmic styling is needed
			int typefaceStyle = typeface != null ? typeface.getStyle() : 0;
			// Only styles the typeface lacks are faked. Asking BOLD|ITALIC (3) of a face that has
			// only BOLD (1) gives need = 2, so italic is drawn with a -0.25 skew.
			int need = style & ~typefaceStyle;
			paint.setFakeBoldText((need & Typeface.BOLD) != 0);
			paint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
		} else {
			paint.setFakeBoldText(false);
			paint.setTextSkewX(0);
			setTypeface(typeface);
		}
	}

	/**
	 * @return the current typeface
	 * @see android.widget.TextView#getTypeface()
	 */
	public Typeface getTypeface() {
		return paint.getTypeface();
	}

	/**
	 * Sets the text color for all the states (normal, selected,
	 * focused) to be this color.
	 *
	 * @see #setTextColor(ColorStateList)
	 * @see android.widget.TextView#setTextColor(int)
	 */
	public void setTextColor(int color) {
		setTextColor(ColorStateList.valueOf(color));
	}

	/**
	 * @see android.widget.TextView#setTextColor(ColorStateList)
	 */
	public void setTextColor(ColorStateList colorStates) {
		// Must not be null: applyStateColor and isStateful dereference it.
		this.colorStates = colorStates;
		applyStateColor(getState());
	}

	/**
	 * @param path a path to draw text on
	 * @see Canvas#drawTextOnPath(String, Path, float, float, Paint)
	 */
	public void setTextPath(Path path) {
		if (this.path != path) {
			this.path = path;
			updateLayout();
		}
	}

	/**
	 * Rebuilds the layout and intrinsic bounds after any text or paint change. With a path there
	 * is no layout and the bounds are empty, so the intrinsic size is -1.
	 */
	private void updateLayout() {
		if(path != null) {
			layout = null;
			bounds.setEmpty();
		} else {
			// Width of the widest line, rounded up, so text wraps only at its own line breaks.
			int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
			layout = new StaticLayout(text, paint, width, alignment, 1.0f, 0.0f, false);
			bounds.set(0, 0, layout.getWidth(), layout.getHeight());
		}
		invalidateSelf();
	}

	/**
	 * Falls back to -1, opaque white, when no state matches and the list has no default. Returns
	 * true only when the paint color changed, which tells the caller to redraw.
	 */
	private boolean applyStateColor(int[] state) {
		int color = colorStates.getColorForState(state, -1);
		if (paint.getColor() != color) {
			paint.setColor(color);
			return true;
		}
		return false;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		// After setBounds, intrinsic width and height follow these bounds until the next
		// updateLayout.
		this.bounds.set(bounds);
	}

	@Override
	public boolean isStateful() {
		return colorStates.isStateful();
	}

	@Override
	protected boolean onStateChange(int[] state) {
		return applyStateColor(state);
	}

	@Override
	public int getIntrinsicHeight() {
		// -1 tells callers there is no intrinsic size.
		return bounds.isEmpty() ? -1 : bounds.bottom - bounds.top;
	}

	@Override
	public int getIntrinsicWidth() {
		return bounds.isEmpty() ? -1 : bounds.right - bounds.left;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// save and restoreToCount keep the translation from leaking into later drawing on this
		// canvas.
		int save = canvas.save();
		canvas.translate(bounds.left, bounds.top);
		// Text on a path starts at the path's start, with its baseline on the path.
		if (path == null)
			layout.draw(canvas);
		else
			canvas.drawTextOnPath(text.toString(), path, 0, 0, paint);
		canvas.restoreToCount(save);
	}

	@Override
	public void setAlpha(int alpha) {
		if (paint.getAlpha() != alpha) {
			paint.setAlpha(alpha);
		}
	}

	@Override
	public int getOpacity() {
		return paint.getAlpha();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (paint.getColorFilter() != cf) {
			paint.setColorFilter(cf);
		}
	}

}
