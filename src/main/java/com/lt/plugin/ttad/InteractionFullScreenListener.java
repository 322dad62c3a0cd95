/*
 * Handles the load result of TTAd.interactionAd2 in the same way FullScreenVideoListener handles
 * its own requests. Events use the "InteractionAd2" kind, and a loaded ad gets an
 * InteractionFullScreenInteractionListener before it is shown at once on the stored activity.
 */
package com.lt.plugin.ttad;

import adparams.FullScreenVideoParams;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lt.plugin.ActivityBase;

class InteractionFullScreenListener implements TTAdNative.FullScreenVideoAdListener {

    final TTAd ttAd;
    final FullScreenVideoParams adParams;
    final ActivityBase activity;

    public InteractionFullScreenListener(TTAd ttAd, FullScreenVideoParams adParams,
                                         ActivityBase activity) {
        this.ttAd = ttAd;
        this.adParams = adParams;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // No ad exists on error, so the extra info is null and the SDK's code and message are
        // passed through.
        ttAd.reportEvent("InteractionAd2", adParams.codeId, "onError", code, message, null);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

        // 请求到了广告
        ttAd.reportEvent("InteractionAd2", adParams.codeId, "onFullScreenVideoAdLoad",
                0, "", ad.getMediaExtraInfo());

        ad.setFullScreenVideoAdInteractionListener(new InteractionFullScreenInteractionListener(this, ad));

        // 展示
        ad.showFullScreenVideoAd(activity);
    }

    /**
     * This overload reports nothing; the cache event comes only from the overload below, which
     * tolerates a null ad.
     */
    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // 广告下载完成回调

        ttAd.reportEvent("InteractionAd2", adParams.codeId, "onFullScreenVideoCached",
                0, "", ad == null ? null : ad.getMediaExtraInfo());
    }
}
