/*
 * Stand-in for com.torrotra.sdk.ling.rmb.helper.RichAdActivity of the bundled ad SDK, whose own class is missing from the tree.
 * The SDK's landing-page screen, which is not rebuilt: no page opens.
 */
package com.torrotra.sdk.ling.rmb.helper;
public class RichAdActivity {
}
