/*
 * Handles the load result of a request made by TTAd.fullScreenVideoAd. Errors and cache completion
 * are reported as "FullScreenVideoAd" events. A loaded ad is reported, given a
 * FullScreenVideoInteractionListener and shown at once on the stored activity.
 */
package com.lt.plugin.ttad;

import adparams.FullScreenVideoParams;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lt.plugin.ActivityBase;

class FullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {

    final TTAd ttAd;
    final FullScreenVideoParams adParams;
    final ActivityBase activity;

    public FullScreenVideoListener(TTAd ttAd, FullScreenVideoParams adParams,
                                   ActivityBase activity) {
        this.ttAd = ttAd;
        this.adParams = adParams;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // Error events carry the SDK's code and message, and null extra info because no ad exists
        // yet.
        ttAd.reportEvent("FullScreenVideoAd", adParams.codeId, "onError", code, message, null);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

        // 请求到了广告
        ttAd.reportEvent("FullScreenVideoAd", adParams.codeId, "onFullScreenVideoAdLoad",
                0, "", ad.getMediaExtraInfo());

        // The interaction listener is attached before the ad is shown, so the show callback and
        // every later callback get reported.
        ad.setFullScreenVideoAdInteractionListener(new FullScreenVideoInteractionListener(this, ad));

        // 展示
        ad.showFullScreenVideoAd(activity);
    }

    /**
     * This no-argument overload reports nothing; only the overload that receives the ad sends
     * onFullScreenVideoCached.
     */
    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // 广告下载完成回调

        ttAd.reportEvent("FullScreenVideoAd", adParams.codeId, "onFullScreenVideoCached",
                0, "", ad == null ? null : ad.getMediaExtraInfo());
    }
}
