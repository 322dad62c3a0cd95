package com.lt.plugin.ttad;

import android.view.View;
import android.view.ViewGroup;

/**
 * Close button handler for the express ad frame. It removes the frame it was bound to and reports
 * onAdClose.
 */
class ExpressCloseClickListener implements View.OnClickListener {

    final ExpressInteractionListener expressListener;

    final ViewGroup container;

    final View expressView;

    ExpressCloseClickListener(ExpressInteractionListener expressListener, ViewGroup container, View expressView) {
        this.expressListener = expressListener;
        this.container = container;
        this.expressView = expressView;
    }

    @Override
    public void onClick(View v) {
        // Removes the frame object held here, not whatever view currently has id 111.
        container.removeView(expressView);

        expressListener.nativeListener.ttAd.reportEvent("InteractionExpressAd",
                expressListener.nativeListener.expressParams.codeId, "onAdClose", 0, "",
                expressListener.ad.getMediaExtraInfo());
    }
}
