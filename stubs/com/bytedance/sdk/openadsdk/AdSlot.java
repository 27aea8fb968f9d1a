// Stand-in for the Pangolin ad SDK (an ad service that can't be had here): an ad request's settings.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId = "";
    int adCount = 1;
    int orientation;
    int rewardAmount;
    String rewardName;
    float expressWidth;
    float expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        /**
         * Ignores its argument in this stub, unlike the real builder, which keeps the deep-link
         * setting in the slot it builds.
         */
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setRewardName(String name) { slot.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public Builder setAdLoadType(TTAdLoadType type) { return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public AdSlot build() { return slot; }
    }
}
