/*
 * Adds nothing to AccessTokenEvent; only its type distinguishes this event.
 */
package com.talratix.ytnews.event;

public class DouVideoActivityDoFavorEvent extends AccessTokenEvent {
}
