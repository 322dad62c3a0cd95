// Stand-in for the ad SDK: a splash ad. Its view is a plain full-size placeholder in one solid
// colour; its time is over some seconds after it is shown, and a click skips it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();
    }

    /** How long the ad shows, in milliseconds of the main looper's clock. */
    private static final int SHOW_MILLIS = 3000;

    private final Context context;

    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        View view = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                postDelayed(listener::onAdTimeOver, SHOW_MILLIS);
            }
        };
        view.setBackgroundColor(0xFFFB8C00);
        // A tap anywhere skips in this stub, while the real ad opens its content on a tap and
        // skips only from its skip button.
        view.setOnClickListener(v -> listener.onAdSkip());
        return view;
    }
}
