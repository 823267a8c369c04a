/*
 * Describes one tab: its title and icons for both selection states.
 */
package app.tab.contract;

public interface TabEntity {

    String getTitle();

    int getSelectedIcon();

    int getUnselectedIcon();

}
