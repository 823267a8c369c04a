/*
 * A single callback carrying the pressed view and a flag for which dialog button it was.
 */
package app.ui.listener;

import android.view.View;

/**
 * Told which button of a two-button dialog was pressed: checked is true for OK, false for cancel.
 */
public interface ViewCheckListener {
    void onViewChecked(View view, boolean checked);
}
