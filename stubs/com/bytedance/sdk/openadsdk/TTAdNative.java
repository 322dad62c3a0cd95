// Stand-in for the ad SDK: loads ads. A load answers later on the main looper: an empty code id
// gets an error, any other the ad, then its cached call.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /** The error code of a request without a code id. */
    public static final int ERROR_NO_CODE_ID = 40006;

    /** How long a load takes, in milliseconds of the main looper's clock. */
    private static final int LOAD_MILLIS = 200;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, slot))));
    }

    // A timeout shorter than the load time ends the load with onTimeout.
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        // The timeout is weighed against the fixed load time before any load starts, so here a
        // load either times out or loads, while the real SDK races its timeout against the load.
        if (timeout < LOAD_MILLIS) {
            new Handler(Looper.getMainLooper()).postDelayed(listener::onTimeout, timeout);
            return;
        }
        load(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    /**
     * Every load answers after a fixed delay and fails only on an empty code id in this stub,
     * while the real SDK fetches the ad over the network, so it can fail for other reasons and
     * take any time.
     */
    private static void load(AdSlot slot, CommonListener listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            } else {
                loaded.run();
            }
        }, LOAD_MILLIS);
    }
}
