/*
 * Wraps the ad SDK as a plugin. It initializes the SDK once, either from initApplication with
 * resource strings or from init with JSON. It loads reward, full-screen and express ads on request
 * and starts the splash screen. Each ad method parses its JSON into a params object, builds an
 * AdSlot and passes the SDK a listener that holds this plugin, the params and the activity. Those
 * listeners report back through reportEvent. The initialized flag gates every ad-loading method
 * and showSplashAd, so initialization must run first.
 */
package com.lt.plugin.ttad;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import adparams.ExpressAdParams;
import adparams.FullScreenVideoParams;
import adparams.InitParams;
import adparams.RewardVideoParams;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lt.plugin.ActivityBase;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.PluginBase;
import com.lt.plugin.PluginCallbacks;
import com.lt.plugin.SplashActivityBase;
import com.lt.plugin.UriLauncher;

import java.lang.reflect.Method;

import org.json.JSONObject;

import pluginapi.ResultCallback;
import pluginapi.SplashAdProvider;

public class TTAd extends PluginBase implements IPluginApplicationInit, SplashAdProvider {

    /**
     * Set once start() has been called, not when start succeeds. It also keeps the SDK from being
     * initialized twice by one instance.
     */
    private boolean initialized = false;

    private int status = 1;

    /**
     * When initialization has not run, this answers the callback with code 1 and returns true so
     * the caller can return at once. Otherwise it returns false and leaves the callback alone.
     */
    private boolean checkNotInitialized(ResultCallback callback) {
        if (initialized) return false;
        PluginCallbacks.sendResult(1, "has not been initialized", callback);
        return true;
    }

    // 初始化SDK: 如果已经初始化, 并不会重复执行SDK初始化逻辑
    private void initSdk(final Context context, InitParams params,
                         final ResultCallback callback) {
        // A repeat call only reports the SDK's state: 0 when isInitSuccess() is true, and 1
        // otherwise.
        if (initialized) {
            PluginCallbacks.sendResult(!TTAdSdk.isInitSuccess() ? 1 : 0, "", callback);
            return;
        }

        // init() checks appId and appName beforehand, so on that path only a null context stops
        // here. From initApplication, empty resource strings stop here.
        if (context == null || params == null || TextUtils.isEmpty(params.appId)
                || TextUtils.isEmpty(params.appName)) {
            return;
        }

        TTAdConfig config = new TTAdConfig.Builder()
                .appId(params.appId)
                .appName(params.appName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .directDownloadNetworkType(4, 5)
                .supportMultiProcess(false)
                .debug(false)
                .build();

        TTAdSdk.init(context.getApplicationContext(), config);

        // success and fail arrive later. The callback is null when this runs from
        // initApplication.
        TTAdSdk.start(new TTAdSdk.Callback() {

            @Override
            public void success() {
                if (callback != null) {
                    PluginCallbacks.sendSuccess("", callback);
                }
            }

            @Override
            public void fail(int code, String message) {
                // The toast is shown even without a callback, so a failure during application
                // start is still visible. The callback, if any, gets code 1 and the text "code
                // message".
                UriLauncher.showToast(context, "穿山甲初始化失败: " + code + " " + message);
                if (callback != null) {
                    PluginCallbacks.sendResult(1, code + " " + message, callback);
                }
            }
        });

        // This is set before either start callback runs, so later ad calls pass
        // checkNotInitialized even if start fails.
        initialized = true;
    }

    // 记录广告日志事件
    final void reportEvent(String kind, String codeId, String action, int code,
                           String message, Object extraInfo) {
        // Each event is a five-entry map (action, codeId, code, message, extra_info) dispatched
        // under a kind that names the ad type. extraInfo may be null, as it is for onError.
        super.dispatchEvent(kind, UriLauncher.newMapBuilder(5).put("action", action)
                .put("codeId", codeId)
                .put("code", code).put("message", message).put("extra_info", extraInfo)
                .build());
    }

    @Deprecated
    public void fullScreenVideoAd(JSONObject params, final ActivityBase activity, final ResultCallback callback) {
        if (checkNotInitialized(callback)) return;

        final FullScreenVideoParams adParams = UriLauncher.fromJson(params.toString(), FullScreenVideoParams.class);

        // "HORIZONTAL" maps to 2, and any other value, including null, maps to 1.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adParams.codeId)
                .setSupportDeepLink(adParams.supportDeepLink)
                .setImageAcceptedSize(adParams.acceptedWidth, adParams.acceptedHeight)
                .setOrientation("HORIZONTAL".equals(adParams.orientation) ? 2 : 1)
                .setAdLoadType(TTAdLoadType.LOAD).build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The listener shows the ad once it loads and reports through events, so this callback
        // receives nothing after the initialization check.
        adNative.loadFullScreenVideoAd(slot, new FullScreenVideoListener(this, adParams, activity));
    }

    // 参数格式为 {"appId":"","appName":""}
    public void init(JSONObject params, final ActivityBase activity, final ResultCallback callback) {
        InitParams initParams = UriLauncher.fromJson(params.toString(),
                InitParams.class);
        if (initParams == null || TextUtils.isEmpty(initParams.appId) || TextUtils.isEmpty(initParams.appName)) {
            PluginCallbacks.sendResult(1, "missing params", callback);
            return;
        }

        // 初始化穿山甲SDK
        initSdk(activity, initParams, callback);
    }

    public void interactionAd2(JSONObject params, ActivityBase activity, ResultCallback callback) {
        if (checkNotInitialized(callback)) return;

        FullScreenVideoParams adParams = UriLauncher.fromJson(params.toString(),
                FullScreenVideoParams.class);

        // Unlike fullScreenVideoAd, this method fixes deep linking and a 500 by 500 image size, so
        // only codeId and orientation come from the JSON.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adParams.codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(500, 500)
                .setOrientation("HORIZONTAL".equals(adParams.orientation) ? 2 : 1)
                .setAdLoadType(TTAdLoadType.LOAD).build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadFullScreenVideoAd(slot, new InteractionFullScreenListener(this, adParams, activity));
    }

    /**
     * 插屏广告
     */
    @Deprecated
    public void interactionExpressAd(JSONObject params, final ActivityBase activity,
                                     final ResultCallback callback) {
        if (checkNotInitialized(callback)) return;

        final ExpressAdParams expressParams = UriLauncher.fromJson(params.toString(),
                ExpressAdParams.class);
        if (expressParams == null) {
            return;
        }

        // 关闭广告
        if (expressParams.remove) {
            // With remove set, no ad is loaded. The frame with id 111 is detached, onAdClose is
            // reported with an empty code id only if that frame existed, and the callback gets 0
            // either way.
            ViewGroup container = activity.getContentContainer();
            if (container != null) {
                View adFrame = container.findViewById(111);
                if (adFrame != null) {
                    container.removeView(adFrame);

                    reportEvent("InteractionExpressAd", "", "onAdClose", 0, "", null);
                }
            }

            PluginCallbacks.sendResult(0, "", callback);

            return;
        }

        // An ad count of 1 matches NativeExpressListener, which uses only the first ad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(expressParams.codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressParams.expressWidth, expressParams.expressHeight)
                .setImageAcceptedSize(640, 320)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadInteractionExpressAd(adSlot, new NativeExpressListener(this, expressParams, activity));
    }

    // 穿山甲测试工具
    public void launchTestTools(JSONObject params, ActivityBase activity, final ResultCallback callback) {
        try {
            // The tool is found by name through reflection. If the class is absent, or any step
            // including invoke fails, control ends in the catch and falls through to the error
            // callback.
            Class clazz = Class.forName("com.bytedance.mtesttools.api.TTMediationTestTool");
            // 取得所有方法
            for (Method method : clazz.getMethods()) {
                if ("launchTestTools".equals(method.getName())) {
                    // The first public method named launchTestTools is called statically, with the
                    // activity and null as its arguments.
                    method.invoke(null, activity, null);
                    callbackSuccess(callback);
                    return;
                }
            }
        } catch (Exception e) {
        }
        callbackError("请进入设置 - 安卓打包设置 - 开启调试模式后重新生成新版安装", callback);
    }

    public void rewardVideoAd(JSONObject params, final ActivityBase activity, final ResultCallback callback) {
        if (checkNotInitialized(callback)) return;

        RewardVideoParams rewardParams = UriLauncher.fromJson(params.toString(),
                RewardVideoParams.class);
        if (rewardParams == null) return;

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(rewardParams.codeId)
                .setSupportDeepLink(rewardParams.supportDeepLink)
                .setAdCount(rewardParams.adCount)
                .setImageAcceptedSize(rewardParams.acceptedWidth, rewardParams.acceptedHeight)
                .setUserID(rewardParams.userId)
                .setOrientation("HORIZONTAL".equals(rewardParams.orientation) ? 2 : 1)
                .setMediaExtra(rewardParams.mediaExtra)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadRewardVideoAd(slot, new RewardVideoListener(this, rewardParams, activity));
    }

    @Override
    public boolean showSplashAd(ActivityBase activity) {
        if (!initialized) return false;

        String codeId = activity.getString(R.string.tt_splash_code_id);
        if (TextUtils.isEmpty(codeId)) {
            return false;
        }

        SplashActivityBase.showSplash(activity,
                SplashActivity.class,
                activity.getResources().getBoolean(R.bool.tt_splash_option),
                5000,
                codeId);

        return true;
    }

    @Override
    public void initApplication(Application application) {
        // Initializes the SDK at application start with no callback. A later init() call then only
        // reports state through the first branch of initSdk.
        if (application == null) return;
        // 初始化穿山甲SDK
        InitParams initParams = new InitParams();
        initParams.appId = application.getString(R.string.tt_app_id);
        initParams.appName = application.getString(R.string.tt_app_name);
        initSdk(application, initParams, null);
    }

}
