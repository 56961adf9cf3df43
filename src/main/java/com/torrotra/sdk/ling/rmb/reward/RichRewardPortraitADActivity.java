/*
 * Shows a reward-ad view full-screen with no title bar. This is the class RewardVideoCallback
 * starts, and RewardAdSession and RewardFinishCallback build bare instances of it to close the ad.
 * The view arrives through the static RichRewardGroupContext.rewardMap under the key in the
 * map_key extra. While alive the activity is kept in ActivityHolder.activity, which finishRewoard
 * and showDialog use, and it consumes the back key.
 */
package com.torrotra.sdk.ling.rmb.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torrotra.sdk.ling.rmb.R;
import com.torrotra.sdk.ling.rmb.common.RichRewardActListener;
import com.torrotra.sdk.ling.rmb.common.RichRewardDialogListener;
import com.torrotra.sdk.ling.rmb.common.RichRewardGroupContext;
import com.torrotra.sdk.ling.rmb.helper.ActivityHolder;
import com.torrotra.sdk.ling.rmb.util.ConfirmDialog;

import java.util.Map;

public class RichRewardPortraitADActivity extends Activity implements RichRewardActListener {
    private RewardAdView richRewardViewGroup;
    private LinearLayout ldRewardMain;
    private ViewGroup viewGroup;
    private String key;
    private Map mapGroup;


    public static final int DEFAULT_VALUE = 0;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rich_mob_reward_act);
        try{
            // Registered before the view lookups, so a failed setup that calls finish still leaves
            // finishRewoard pointing here until onDestroy.
            ActivityHolder.activity = this;
            ldRewardMain = this.findViewById(R.id.ar_reward_main);
            Intent intent = getIntent();
            key = intent.getStringExtra("map_key");
            mapGroup = RichRewardGroupContext.rewardMap;
            viewGroup = (ViewGroup) mapGroup.get(key);
            // Only a RewardAdView is also paused and resumed with the activity lifecycle; other
            // ViewGroups are only displayed.
            if (mapGroup.get(key) instanceof RewardAdView){
                richRewardViewGroup = (RewardAdView) mapGroup.get(key);
            }
            // Any failure here, such as a missing map or key, finishes the activity.
            ldRewardMain.removeAllViews();
            ldRewardMain.addView(viewGroup);
        }catch (Throwable throwable){
            finish();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if(richRewardViewGroup != null ){
            richRewardViewGroup.pause();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if(richRewardViewGroup != null){
            richRewardViewGroup.resume();
        }
    }
    
    /**
     * Together with onPause and onDestroy, this can pause the view up to three times while the
     * activity closes.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(richRewardViewGroup != null){
            richRewardViewGroup.pause();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when it still refers to this activity, so a later ad activity that has
        // since registered keeps its entry.
        if (ActivityHolder.activity == this) {
            ActivityHolder.activity = null;
        }
        if(richRewardViewGroup != null){
            richRewardViewGroup.pause();
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true for every back event, down or up, keeps the user from leaving; the screen
        // closes through finishRewoard or finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Acts on the registered activity rather than on this object, so calls from unstarted
     * instances made with newInstance still close the shown ad; a null holder is ignored.
     */
    @Override
    public void finishRewoard() {
        try {
            ActivityHolder.activity.finish();
        } catch (Throwable th) {
        }
    }
    
    /**
     * The confirm dialog is shown over ActivityHolder.activity; sure or cancel on the listener
     * runs when the matching button is pressed.
     */
    @Override
    public void showDialog(final RichRewardDialogListener listener) {
        new ConfirmDialog(ActivityHolder.activity,new ConfirmDialog.SureDialogCallback() {
            @Override
            public void onSure() {
                listener.sure();
            }
            
            @Override
            public void onCancel() {
                listener.cancel();
            }
        }).show();
    }
    /**
     * Returns this object itself; RewardVideoCallback stores the result in rewardActivity.
     */
    @Override
    public Activity getRewardContex() {
        return this;
    }
}
