/*
 * Handles the load result of TTAd.rewardVideoAd. Errors and cache completion are reported as
 * "RewardVideoAd" events. A loaded ad is reported, given a RewardInteractionListener and shown at
 * once on the stored activity.
 */
package com.lt.plugin.ttad;

import adparams.RewardVideoParams;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lt.plugin.ActivityBase;

class RewardVideoListener implements TTAdNative.RewardVideoAdListener {

    final TTAd ttAd;
    final RewardVideoParams rewardParams;
    final ActivityBase activity;

    public RewardVideoListener(TTAd ttAd, RewardVideoParams rewardParams, ActivityBase activity) {
        this.ttAd = ttAd;
        this.rewardParams = rewardParams;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        ttAd.reportEvent("RewardVideoAd", rewardParams.codeId, "onError", code, message, null);
    }

    /**
     * This no-argument overload sends nothing; the cache event comes from the overload that
     * receives the ad.
     */
    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // 请求到了广告
        ttAd.reportEvent("RewardVideoAd", rewardParams.codeId, "onRewardVideoAdLoad", 0, "",
                ad.getMediaExtraInfo());

        // The listener is set before the show call, so the show callback and the reward callbacks
        // are reported.
        ad.setRewardAdInteractionListener(new RewardInteractionListener(this, ad));

        // 展示
        ad.showRewardVideoAd(activity);
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        // 广告下载完成回调

        ttAd.reportEvent("RewardVideoAd", rewardParams.codeId, "onRewardVideoCached", 0, "",
                ad == null ? null : ad.getMediaExtraInfo());
    }
}
