/*
 * Removes the express ad frame from its container when the close button is tapped. It then reports
 * an onAdClose event through the owning TTAd, with the ad's code id and media extra info.
 */
package com.lt.plugin.ttad;

import android.view.View;
import android.view.ViewGroup;

class ExpressCloseClickListener implements View.OnClickListener {

    /**
     * The TTAd, the code id and the ad for the close event are all reached through this listener.
     */
    final ExpressInteractionListener expressListener;

    final ViewGroup container;

    final View adFrame;

    ExpressCloseClickListener(ExpressInteractionListener expressListener, ViewGroup container, View adFrame) {
        this.expressListener = expressListener;
        this.container = container;
        this.adFrame = adFrame;
    }

    @Override
    public void onClick(View v) {
        container.removeView(adFrame);

        expressListener.nativeListener.ttAd.reportEvent("InteractionExpressAd",
                expressListener.nativeListener.expressParams.codeId, "onAdClose", 0, "",
                expressListener.ad.getMediaExtraInfo());
    }
}
