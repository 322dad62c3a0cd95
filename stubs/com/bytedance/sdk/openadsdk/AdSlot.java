// Stand-in for the ad SDK: one ad request. Only the code id and the express size are used.
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.Map;

public class AdSlot {

    String codeId;

    float expressWidth;

    float expressHeight;

    // What an ad of this request reports as its media extra info.
    Map<String, Object> mediaExtraInfo() {
        return Collections.<String, Object>singletonMap("code_id", codeId);
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
