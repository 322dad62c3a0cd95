/*
 * Reports every interaction callback of a shown reward video ad as a "RewardVideoAd" event. It
 * goes through the TTAd of the RewardVideoListener that loaded the ad, with the request's code id
 * and the ad's media extra info. Most callbacks send code 0 and an empty message. The two reward
 * callbacks instead write their arguments into the message text, and neither one does anything
 * beyond reporting.
 */
package com.lt.plugin.ttad;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final RewardVideoListener rewardListener;

    final TTRewardVideoAd ad;

    RewardInteractionListener(RewardVideoListener rewardListener, TTRewardVideoAd ad) {
        this.rewardListener = rewardListener;
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        rewardListener.ttAd.reportEvent("RewardVideoAd", rewardListener.rewardParams.codeId, "onAdShow", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onAdVideoBarClick() {
        rewardListener.ttAd.reportEvent("RewardVideoAd", rewardListener.rewardParams.codeId,
                "onAdVideoBarClick", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onAdClose() {

        rewardListener.ttAd.reportEvent("RewardVideoAd", rewardListener.rewardParams.codeId, "onAdClose", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onVideoComplete() {
        rewardListener.ttAd.reportEvent("RewardVideoAd", rewardListener.rewardParams.codeId,
                "onVideoComplete", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onVideoError() {
        // This callback carries no error details, so the event has code 0 and an empty message,
        // the same as the success callbacks.
        rewardListener.ttAd.reportEvent("RewardVideoAd", rewardListener.rewardParams.codeId,
                "onVideoError", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
        // Only three arguments go into the message, for example "rewardVerify:true,
        // rewardAmount:10, rewardName:coin"; the code and msg arguments are left out of the event.
        rewardListener.ttAd.reportEvent("RewardVideoAd", rewardListener.rewardParams.codeId, "onRewardVerify", 0,
                "rewardVerify:" + rewardVerify + ", rewardAmount:" + rewardAmount + ", rewardName:" +
                        rewardName,
                ad.getMediaExtraInfo());
    }

    @Override
    public void onSkippedVideo() {
        rewardListener.ttAd.reportEvent("RewardVideoAd", rewardListener.rewardParams.codeId,
                "onSkippedVideo", 0, "",
                ad.getMediaExtraInfo());
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        // The extraInfo Bundle is left out of the event; an example message is "rewardValid:true,
        // rewardType:0".
        rewardListener.ttAd.reportEvent("RewardVideoAd", rewardListener.rewardParams.codeId, "onRewardArrived", 0,
                "rewardValid:" + isRewardValid + ", rewardType:" + rewardType, ad.getMediaExtraInfo());
    }

}
