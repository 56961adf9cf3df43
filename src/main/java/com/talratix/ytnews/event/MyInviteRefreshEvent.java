/*
 * Subclass of AccessTokenEvent whose explicit no-arg constructor adds no behaviour.
 */
package com.talratix.ytnews.event;

public class MyInviteRefreshEvent extends AccessTokenEvent {
    public MyInviteRefreshEvent() {
    }
}
