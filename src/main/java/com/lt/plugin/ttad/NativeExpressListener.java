/*
 * Receives the load result of TTAd.interactionExpressAd. Errors are reported as
 * "InteractionExpressAd" events. On success only the first ad in the list is used: its load is
 * reported, an ExpressInteractionListener is attached, and render() is called, whose success
 * callback puts the ad on screen.
 */
package com.lt.plugin.ttad;

import adparams.ExpressAdParams;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lt.plugin.ActivityBase;

import java.util.List;

class NativeExpressListener implements TTAdNative.NativeExpressAdListener {

    final TTAd ttAd;
    final ExpressAdParams expressParams;
    final ActivityBase activity;

    NativeExpressListener(TTAd ttAd, ExpressAdParams expressParams, ActivityBase activity) {
        this.ttAd = ttAd;
        this.expressParams = expressParams;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        ttAd.reportEvent("InteractionExpressAd", expressParams.codeId, "onError", code, message, null);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list ends here and sends no event.
        if (ads == null || ads.isEmpty()) {
            return;
        }

        final TTNativeExpressAd ad = ads.get(0);
        ttAd.reportEvent("InteractionExpressAd", expressParams.codeId,
                "onNativeExpressAdLoad", 0, "", ad.getMediaExtraInfo());

        // The listener is attached before render() so that the render result reaches it.
        ad.setExpressInteractionListener(new ExpressInteractionListener(this, ad));

        ad.render();
    }
}
