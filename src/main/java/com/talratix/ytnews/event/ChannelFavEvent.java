package com.talratix.ytnews.event;

/**
 * 频道关注状态变化
 */
public class ChannelFavEvent {
}
