package com.talratix.ytnews.widget.tab.listener;

/**
 * 标签点击监听
 */
public interface OnTabSelectListener {

    /**
     * 标签被点击、还未切换之前回调，返回 true 拦截这次切换
     */
    boolean onTabSelectBefore(int position);

    /**
     * 切换到另一个标签
     */
    void onTabSelect(int position);

    /**
     * 再次点击当前选中的标签
     */
    void onTabReselect(int position);
}
