/*
 * Holds the start x, current tab index and tab offset as three plain ints, settable by constructor
 * or setters.
 */
package com.talratix.ytnews.event;

public class NewsBriefEventCallBack {
	/**
	 * Leaves all three ints at zero.
	 */
	public NewsBriefEventCallBack() {

	}

	/**
	 * Arguments follow the same order as the int arguments of NewsBriefEvent: startX,
	 * currentTabIndex, tabOffect.
	 */
	public NewsBriefEventCallBack(int startX, int currentTabIndex, int tabOffect) {
		this.startX = startX;
		this.currentTabIndex = currentTabIndex;
		this.tabOffect = tabOffect;
	}

	int startX;

	/**
	 * 当前tabIndex (每屏幕 应该对应的TAB index)
	 */
	int currentTabIndex;
	/**
	 * 当前tab偏移量
	 */
	int tabOffect;

	public int getStartX() {
		return startX;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public int getCurrentTabIndex() {
		return currentTabIndex;
	}

	public void setCurrentTabIndex(int currentTabIndex) {
		this.currentTabIndex = currentTabIndex;
	}

	public int getTabOffect() {
		return tabOffect;
	}

	public void setTabOffect(int tabOffect) {
		this.tabOffect = tabOffect;
	}
}
