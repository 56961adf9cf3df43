/*
 * Callback that reports whether the soft keyboard is showing, together with a window bottom
 * position.
 */
package com.talratix.ytnews.utils;

//键盘显示与否监听
public interface IKeyBoardVisibleListener {
    void onSoftKeyBoardVisible(boolean visible, int windowBottom);
}
