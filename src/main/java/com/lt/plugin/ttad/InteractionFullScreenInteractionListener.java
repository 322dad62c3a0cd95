/*
 * Forwards each playback callback of the full-screen video ad loaded by TTAd.interactionAd2 to the
 * owning listener's TTAd as an "InteractionAd2" event. Each event has the request's code id, the
 * callback name as its action, code 0, an empty message and the ad's media extra info. Apart from
 * the event kind it behaves like FullScreenVideoInteractionListener, and it keeps no state beyond
 * its two references.
 */
package com.lt.plugin.ttad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class InteractionFullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Supplies the TTAd that receives the events and the parsed parameters that hold the code id.
     */
    final InteractionFullScreenListener fullScreenListener;

    final TTFullScreenVideoAd ad;

    InteractionFullScreenInteractionListener(InteractionFullScreenListener fullScreenListener,
                                             TTFullScreenVideoAd ad) {
        this.fullScreenListener = fullScreenListener;
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        fullScreenListener.ttAd.reportEvent("InteractionAd2", fullScreenListener.adParams.codeId, "onAdShow", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onAdVideoBarClick() {
        fullScreenListener.ttAd.reportEvent("InteractionAd2", fullScreenListener.adParams.codeId,
                "onAdVideoBarClick", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onAdClose() {

        fullScreenListener.ttAd.reportEvent("InteractionAd2", fullScreenListener.adParams.codeId, "onAdClose", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onVideoComplete() {
        fullScreenListener.ttAd.reportEvent("InteractionAd2", fullScreenListener.adParams.codeId,
                "onVideoComplete", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onSkippedVideo() {
        fullScreenListener.ttAd.reportEvent("InteractionAd2", fullScreenListener.adParams.codeId,
                "onSkippedVideo", 0, "",
                ad.getMediaExtraInfo());
    }
}
