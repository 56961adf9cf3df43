/*
 * Mutable event filled through setters, carrying the show flag, the target item and comment
 * indexes, and a y position and height for the comment box.
 */
package com.talratix.ytnews.event;

/**
 * 周边列表中弹出/收起评论输入框；commentEntityIndex 为 -1 时评论本条，否则回复该条评论
 */
public class RoundCommentEvent {

    private boolean willShow;
    private int aroundEntityIndex;
    /**
     * Starts at 0 rather than -1, so commenting on the item itself needs an explicit
     * setCommentEntityIndex(-1).
     */
    private int commentEntityIndex;
    /**
     * Plain ints with no unit fixed here; the receiver reads them as the sender set them.
     */
    private int y;
    private int height;

    public boolean isWillShow() {
        return willShow;
    }

    public void setWillShow(boolean willShow) {
        this.willShow = willShow;
    }

    public int getAroundEntityIndex() {
        return aroundEntityIndex;
    }

    public void setAroundEntityIndex(int aroundEntityIndex) {
        this.aroundEntityIndex = aroundEntityIndex;
    }

    public int getCommentEntityIndex() {
        return commentEntityIndex;
    }

    public void setCommentEntityIndex(int commentEntityIndex) {
        this.commentEntityIndex = commentEntityIndex;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
