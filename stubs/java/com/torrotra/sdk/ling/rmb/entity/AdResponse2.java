/*
 * Stand-in for com.torrotra.sdk.ling.rmb.entity.AdResponse2 of the bundled ad SDK, whose own class is missing from the tree.
 * The answer to a click request; none comes.
 */
package com.torrotra.sdk.ling.rmb.entity;
public class AdResponse2 {

    public int code;
    public ClickData data;

    public static class ClickData {

        public String dstLink;
        public String clickId;
    }
}
