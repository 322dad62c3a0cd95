/*
 * Loads one splash ad from the ad SDK, using the code id and timeout passed in the starting
 * intent. Once the ad arrives, its view becomes the activity's content. Each of the SDK's ending
 * callbacks finishes the activity.
 */
package com.lt.plugin.ttad;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lt.plugin.SplashActivityBase;

/**
 * The splash screen that TTAd.showSplashAd starts. It shows the splash ad for the code id it is
 * given, and finishes when the ad is skipped or over, or when it fails or times out.
 */
public class SplashActivity extends SplashActivityBase
        implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AdSlot slot = new AdSlot.Builder().setCodeId(intent.getStringExtra(EXTRA_CODE_ID)).build();
        // A missing timeout extra falls back to 5000, the same value the failing-load test passes
        // explicitly.
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(slot, this,
                intent.getIntExtra(EXTRA_TIMEOUT, 5000));
    }

    @Override
    public void onError(int code, String message) {
        // The error code and message are dropped; a failed load just ends the splash.
        finish();
    }

    @Override
    public void onTimeout() {
        finish();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // The listener is set before the view goes on screen, so a skip or a time-over reaches
        // finish.
        ad.setSplashInteractionListener(this);
        setContentView(ad.getSplashView());
    }

    @Override
    public void onAdSkip() {
        finish();
    }

    @Override
    public void onAdTimeOver() {
        finish();
    }
}
