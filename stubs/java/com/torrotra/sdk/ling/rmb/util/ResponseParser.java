/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.ResponseParser of the bundled ad SDK, whose own class is missing from the tree.
 * Parses a click answer; no answer comes.
 */
package com.torrotra.sdk.ling.rmb.util;
import com.torrotra.sdk.ling.rmb.entity.AdResponse2;

public class ResponseParser {

    public static AdResponse2 parseClickResponse(String response) {
        return null;
    }
}
