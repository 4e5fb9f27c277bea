/*
 * Holds one bottom-tab entry for the FlycoTabLayout tab bar. The title and the icons for the
 * selected and unselected states are fixed at construction and read back through the
 * CustomTabEntity getters.
 */
package com.garbelix.spreadnews.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

public class MainTabBean implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public MainTabBean(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
