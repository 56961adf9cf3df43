/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.ListUtils of the bundled ad SDK, whose own class is missing from the tree.
 * List helper.
 */
package com.torrotra.sdk.ling.rmb.util;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
