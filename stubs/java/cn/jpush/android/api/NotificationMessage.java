/*
 * Stand-in for cn.jpush.android.api.NotificationMessage of the JPush push SDK, which can't be had
 * here: a push notification as the receiver reads it. None arrives.
 */
package cn.jpush.android.api;

public class NotificationMessage {

    /** The notification's extras, a JSON object as text. */
    public String notificationExtras;
}
