/*
 * Forwards each playback callback of a shown full-screen video ad to the TTAd of the
 * FullScreenVideoListener that loaded it. Each event has the kind "FullScreenVideoAd", the
 * request's code id, the callback name as its action, code 0, an empty message and the ad's media
 * extra info. The class keeps no state beyond its two references and does not touch any views.
 */
package com.lt.plugin.ttad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class FullScreenVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    final FullScreenVideoListener fullScreenListener;

    /**
     * Every event takes its media extra info from this ad.
     */
    final TTFullScreenVideoAd ad;

    FullScreenVideoInteractionListener(FullScreenVideoListener fullScreenListener, TTFullScreenVideoAd ad) {
        this.fullScreenListener = fullScreenListener;
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        fullScreenListener.ttAd.reportEvent("FullScreenVideoAd", fullScreenListener.adParams.codeId,
                "onAdShow", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onAdVideoBarClick() {
        fullScreenListener.ttAd.reportEvent("FullScreenVideoAd", fullScreenListener.adParams.codeId,
                "onAdVideoBarClick", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onAdClose() {
        fullScreenListener.ttAd.reportEvent("FullScreenVideoAd", fullScreenListener.adParams.codeId,
                "onAdClose", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onVideoComplete() {
        fullScreenListener.ttAd.reportEvent("FullScreenVideoAd", fullScreenListener.adParams.codeId,
                "onVideoComplete", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onSkippedVideo() {
        fullScreenListener.ttAd.reportEvent("FullScreenVideoAd", fullScreenListener.adParams.codeId,
                "onSkippedVideo", 0, "",
                ad.getMediaExtraInfo());
    }
}
