/*
 * Immutable event carrying one action string; this class does not check which actions are valid.
 */
package com.talratix.ytnews.event;

/**
 * 广播播放控制（通知栏按钮）
 */
public class RadioEvent {

    private String action;

    public RadioEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
