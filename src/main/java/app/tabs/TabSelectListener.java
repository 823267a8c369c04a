/*
 * Declares two callbacks, each given the position of the tab whose selection changed.
 */
package app.tabs;

/**
 * Told when a tab of a list header becomes selected or stops being selected.
 */
public interface TabSelectListener {
    void onTabSelected(int position);

    void onTabUnselected(int position);
}
