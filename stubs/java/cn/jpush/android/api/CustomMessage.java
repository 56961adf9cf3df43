/*
 * Stand-in for cn.jpush.android.api.CustomMessage of the JPush push SDK, which can't be had here:
 * a custom (non-notification) push message. None arrives.
 */
package cn.jpush.android.api;

public class CustomMessage {
}
