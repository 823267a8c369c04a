/*
 * Measures text at a trial size for AutoResizeTextView's size search, answering -1 when the text
 * fits the given bounds and 1 when it does not. It writes each trial size into the view's shared
 * textPaint, so the paint is left at the last size tried.
 */
package com.caltetia.yaya.module.recreation.view;

import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

/**
 * Lays the view's text out at a trial size and reports whether it fits the available box: one
 * line is measured directly, several lines through a StaticLayout of the available width.
 */
class TextSizeTester implements AutoResizeTextView.SizeTester {
    final AutoResizeTextView view;
    private final RectF textRect = new RectF();

    TextSizeTester(AutoResizeTextView view) {
        this.view = view;
    }

    @Override
    public int measure(int size, RectF bounds) {
        view.textPaint.setTextSize(size);
        String text = view.getText().toString();
        int maxLines = view.getMaxLines();
        // With a single line, the height is one font spacing and the width is the whole string's
        // advance, with no wrapping.
        if (maxLines == 1) {
            textRect.bottom = view.textPaint.getFontSpacing();
            textRect.right = view.textPaint.measureText(text);
        } else {
            StaticLayout layout = new StaticLayout(text, view.textPaint, view.availableWidth,
                    Layout.Alignment.ALIGN_NORMAL, view.lineSpacingMultiplier, view.lineSpacingAdd, true);
            // More lines than allowed never fit.
            if (maxLines > 0 && layout.getLineCount() > maxLines) {
                return 1;
            }
            textRect.bottom = layout.getHeight();
            // The width is the widest wrapped line; e.g. lines of 120.4 and 98 px give 120 after
            // the int cast, and -1 only ever survives a layout with no lines.
            int maxWidth = -1;
            for (int i = 0; i < layout.getLineCount(); i++) {
                if (maxWidth < layout.getLineWidth(i)) {
                    maxWidth = (int) layout.getLineWidth(i);
                }
            }
            textRect.right = maxWidth;
        }
        // Moved to the origin so that contains compares sizes only, which holds when bounds also
        // starts at the origin.
        textRect.offsetTo(0, 0);
        if (bounds.contains(textRect)) {
            // The text fits; a larger size may fit too.
            return -1;
        }
        return 1;
    }
}
