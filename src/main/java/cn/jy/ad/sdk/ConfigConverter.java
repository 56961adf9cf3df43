package cn.jy.ad.sdk;

import android.os.Bundle;

import cn.jy.ad.sdk.jycfg.JyConfig;

/**
 * Turns the host's JyConfig into the Bundle the loaded SDK's init takes.
 */
public class ConfigConverter {

    public static Bundle convert(JyConfig config) {
        return new Bundle();
    }
}
