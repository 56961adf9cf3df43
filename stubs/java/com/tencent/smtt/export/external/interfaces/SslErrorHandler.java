/*
 * Stand-in for com.tencent.smtt.export.external.interfaces.SslErrorHandler of the Tencent X5 (TBS)
 * web view, which can't be had here: decides on a page with a certificate error.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void proceed();

    void cancel();
}
