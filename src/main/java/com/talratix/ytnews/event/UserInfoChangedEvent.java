/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.talratix.ytnews.event;

public class UserInfoChangedEvent {
}
