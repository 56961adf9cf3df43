/*
 * Stand-in for com.torrotra.sdk.ling.rmb.reward.DetailTouchListener of the bundled ad SDK, whose own class is missing from the tree.
 * The touch listener of the reward ad's detail bar; it takes no touch.
 */
package com.torrotra.sdk.ling.rmb.reward;
import android.view.MotionEvent;
import android.view.View;

public class DetailTouchListener implements View.OnTouchListener {

    public final RewardAdView view;

    public DetailTouchListener(RewardAdView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
