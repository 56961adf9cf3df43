/*
 * Stand-in for com.torrotra.sdk.ling.rmb.entity.ConfigInfo of the bundled ad SDK, whose own class is missing from the tree.
 * The SDK's local configuration file as RichClickUtils reads it.
 */
package com.torrotra.sdk.ling.rmb.entity;
public class ConfigInfo {

    public String baseUrl;
    public boolean logType;
}
