package cn.jy.ad.sdk;

import cn.jy.ad.sdk.jyinter.JyAdNative;

/**
 * The native-ad loader handed to the host; it keeps the context only through the supplier.
 */
public class JyAdNativeImpl implements JyAdNative {

    private final ContextSupplier contextSupplier;

    public JyAdNativeImpl(ContextSupplier contextSupplier) {
        this.contextSupplier = contextSupplier;
    }
}
