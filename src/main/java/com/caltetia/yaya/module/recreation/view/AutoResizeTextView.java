/*
 * Shrinks the text until it fits the view's measured box. Setters that change text layout (caps,
 * typeface, line limits, size, minimum size), text edits and size changes all call adjustTextSize.
 * That method measures the space inside the compound padding and stores it in textRect. It then
 * binary-searches whole-pixel sizes from minTextSize up to just below targetTextSize through the
 * SizeTester, and applies the result in pixels through the superclass. targetTextSize keeps the
 * size the caller asked for, so each refit searches the full range again rather than starting from
 * a size that was already shrunk.
 */
package com.caltetia.yaya.module.recreation.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {
    interface SizeTester {
        int measure(int widths, RectF bounds);
    }

    TextPaint textPaint;
    int availableWidth;
    float lineSpacingMultiplier;
    private boolean initialized;
    private float minTextSize;
    private float targetTextSize;
    private static final int NO_LIMIT = -1;
    private int maxLines;
    private final SizeTester sizeTester;
    private final RectF textRect;
    float lineSpacingAdd;

    public AutoResizeTextView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textRect = new RectF();
        lineSpacingMultiplier = 1.0f;
        lineSpacingAdd = 0.0f;

        initialized = false;
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics());
        targetTextSize = getTextSize();
        textPaint = new TextPaint(getPaint());

        // maxLines may already have been set by the super constructor
        if (maxLines == 0) {
            maxLines = NO_LIMIT;
        }

        sizeTester = new TextSizeTester(this);

        initialized = true;
    }

    /**
     * Only the first character decides the result: true when a is a space or a hyphen. b is never
     * consulted.
     */
    public boolean isWordBoundary(char a, char b) {
        return a == ' ' || a == '-';
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        adjustTextSize();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        adjustTextSize();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        adjustTextSize();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        adjustTextSize();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            maxLines = 1;
        } else {
            maxLines = NO_LIMIT;
        }
        adjustTextSize();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLines = lines;
        adjustTextSize();
    }

    /**
     * Converts the requested size to pixels and keeps it as the upper bound of the fit instead of
     * applying it directly. System resources are used when there is no context.
     */
    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        targetTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        adjustTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingAdd = add;
    }

    /**
     * Set the lower text size limit and re-adjust the text size
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        adjustTextSize();
    }

    private void adjustTextSize() {
        // The superclass constructor can call the overridden setters before sizeTester and
        // textRect are assigned. This flag stops adjustTextSize from using them until the
        // constructor has finished.
        if (!initialized) {
            return;
        }
        // Sizes are searched as whole pixels, so fractional minimum and target sizes are
        // truncated.
        int startSize = (int) minTextSize;
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before the first measure pass the measured width is 0, so nothing is fitted until
        // onSizeChanged calls this again.
        if (availableWidth <= 0) {
            return;
        }

        // Takes a fresh copy of the current paint, so it carries the typeface and other paint
        // settings applied just before.
        textPaint = new TextPaint(getPaint());
        textRect.right = availableWidth;
        textRect.bottom = heightLimit;

        applyTextSize(startSize);
    }

    private void applyTextSize(int startSize) {
        // The result goes to the superclass setter, not the overridden one, so applying a fitted
        // size never replaces targetTextSize.
        final int textSize = findLargestTextSize(startSize, (int) targetTextSize, sizeTester, textRect);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Binary search over start to end - 1. A negative measure raises lo past mid, a positive one
     * lowers hi to mid - 1, and zero returns mid at once; lastBest is returned once the range is
     * empty. Trace with start 12, end 30: lo 12, hi 29, mid 20. If measure(20) > 0, lastBest and
     * hi become 19 and the next mid is 15. If measure(15) < 0, lastBest becomes 12 and lo 16. If
     * end <= start the loop never runs and start is returned.
     */
    private int findLargestTextSize(int start, int end, SizeTester sizeTester, RectF availableSpace) {
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid;
        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even if lo + hi overflows int.
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.measure(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                lastBest = mid - 1;
                hi = lastBest;
            } else {
                return mid;
            }
        }
        return lastBest;
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        adjustTextSize();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Fitting is redone only when the width or height really changed.
        if (width != oldWidth || height != oldHeight) {
            adjustTextSize();
        }
    }
}
