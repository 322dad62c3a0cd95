/*
 * Receives the callbacks of a rendered interaction express ad and reports each one through the
 * owning NativeExpressListener's TTAd as an "InteractionExpressAd" event. It also manages the ad
 * frame on screen. After a successful render it puts the SDK view into a frame with id 111 inside
 * the activity's content container, reusing any frame already there, and attaches an
 * ExpressCloseClickListener to the close button. On dismissal it removes the frame, looking it up
 * by the same id 111 that TTAd.interactionExpressAd uses for its remove request.
 */
package com.lt.plugin.ttad;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lt.plugin.UriLauncher;

class ExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    final NativeExpressListener nativeListener;

    final TTNativeExpressAd ad;

    ExpressInteractionListener(NativeExpressListener nativeListener, TTNativeExpressAd ad) {
        this.nativeListener = nativeListener;
        this.ad = ad;
    }

    @Override
    public void onAdDismiss() {
        nativeListener.ttAd.reportEvent("InteractionExpressAd", nativeListener.expressParams.codeId,
                "onAdDismiss", 0, "", ad.getMediaExtraInfo());

        ViewGroup container = nativeListener.activity.getContentContainer();
        if (container != null) {
            // The frame is looked up by id rather than held in a field, so a frame left by any
            // earlier render is found too.
            View adFrame = container.findViewById(111);
            if (adFrame != null) {
                container.removeView(adFrame);
            }
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        nativeListener.ttAd.reportEvent("InteractionExpressAd", nativeListener.expressParams.codeId,
                "onAdClicked",
                0, "", ad.getMediaExtraInfo());
    }

    @Override
    public void onAdShow(View view, int type) {
        nativeListener.ttAd.reportEvent("InteractionExpressAd", nativeListener.expressParams.codeId,
                "onAdShow",
                0, "", ad.getMediaExtraInfo());
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        nativeListener.ttAd.reportEvent("InteractionExpressAd", nativeListener.expressParams.codeId,
                "onRenderFail", 0, "", ad.getMediaExtraInfo());
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        nativeListener.ttAd.reportEvent("InteractionExpressAd", nativeListener.expressParams.codeId,
                "onRenderSuccess", 0, "", ad.getMediaExtraInfo());

        ViewGroup container = nativeListener.activity.getContentContainer();
        if (container == null) {
            return;
        }

        // Id 111 must belong only to this frame, because the lookup result is used as a
        // FrameLayout.
        FrameLayout adFrame = container.findViewById(111);
        FrameLayout.LayoutParams layoutParams;
        if (adFrame == null) {
            adFrame = (FrameLayout) View.inflate(nativeListener.activity, R.layout.tt_interaction_express_ad, null);
            adFrame.setId(111);


            adFrame.setBackgroundColor(Color.WHITE);

            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            // Detaching and re-adding keeps a single frame with its existing layout params.
            // Because addView appends, the frame becomes the container's last child.
            container.removeView(adFrame);
            layoutParams = (FrameLayout.LayoutParams) adFrame.getLayoutParams();
        }

        // 设置广告内容
        ViewGroup content = adFrame.findViewById(R.id.tt_express_container);
        // Clears the previous ad view so that only the newly rendered one is shown. The top margin
        // is then set from the params' top in dp, with negatives clamped to 0; for example, a top
        // of -10 gives a margin of 0.
        content.removeAllViews();
        content.addView(view);

        // 设置上边距
        layoutParams.topMargin = UriLauncher.dpToPx(nativeListener.activity,
                Math.max(nativeListener.expressParams.top, 0));
        // 添加到activity上
        container.addView(adFrame, layoutParams);

        // 绑定关闭事件
        adFrame.findViewById(R.id.tt_express_close).setOnClickListener(
                new ExpressCloseClickListener(this, container, adFrame));
    }

}
