// Stand-in for the ad SDK: its entry point. It starts once it has a config with an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    /** The error code of a start without an app id. */
    public static final int ERROR_NO_APP_ID = 4000;

    private static TTAdConfig config;

    private static boolean initSuccess = false;

    /**
     * This stub only keeps the config, and start then checks nothing but the app id, while the
     * real SDK sets itself up from the config.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    // Answers later on the main looper.
    public static void start(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initSuccess = config != null && !TextUtils.isEmpty(config.appId);
            if (initSuccess) {
                callback.success();
            } else {
                callback.fail(ERROR_NO_APP_ID, "app id is missing");
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
