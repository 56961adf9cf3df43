/*
 * Stand-in for com.iflytek.cloud.SpeechError of the iFlytek speech SDK, which can't be had here:
 * why speech failed.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
