/*
 * Abstract holder for an access token, its token type and an Android Bundle, extended by many
 * empty event classes that differ only by type. Fields are protected and start null until set.
 */
package com.talratix.ytnews.event;

import android.os.Bundle;

public abstract class AccessTokenEvent {
    protected String accessToken;
    protected Bundle bundle;
    protected String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
