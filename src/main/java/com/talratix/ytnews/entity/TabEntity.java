/*
 * Immutable tab descriptor handed to FlycoTabLayout through CustomTabEntity. The layout reads the
 * title and shows either the selected or the unselected icon, depending on the tab's state.
 */
package com.talratix.ytnews.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 底部/顶部标签：标题及选中、未选中图标
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * Values are stored as given, with no null or zero checks, and the getters return them
     * unchanged.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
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
