/*
 * Stand-in for com.iflytek.cloud.SpeechSynthesizer, the text-to-speech engine of the iFlytek
 * speech SDK, which can't be had here. There is no engine: creating one gives null, as the SDK
 * does when it can't set one up.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return null;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return null;
    }

    public boolean setParameter(String key, String value) {
        return false;
    }

    public boolean isSpeaking() {
        return false;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return -1;
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
    }
}
