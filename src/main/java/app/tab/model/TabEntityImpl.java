/*
 * Plain tab entity that backs the TabEntity getters with public, mutable fields.
 */
package app.tab.model;

import app.tab.contract.TabEntity;

public class TabEntityImpl implements TabEntity {

    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    public TabEntityImpl(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    /**
     * Title-only tab, so both icon fields stay 0, the int default.
     */
    public TabEntityImpl(String title){
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getUnselectedIcon() {
        return unselectedIcon;
    }

}
