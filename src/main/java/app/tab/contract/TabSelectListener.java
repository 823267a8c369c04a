/*
 * Receives a tab's position when it is selected or selected again.
 */
package app.tab.contract;

public interface TabSelectListener {
    void onTabSelected(int position);
    void onTabReselected(int position);
}
