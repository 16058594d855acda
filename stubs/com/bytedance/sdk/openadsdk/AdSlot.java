// Stand-in for the Pangle ad SDK class AdSlot: the request parameters of an ad load, built with
// its Builder. No network; the stand-in TTAdNative reads the code id, count and size from it.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {

    String codeId;
    int adCount = 1;
    int width;
    int height;
    TTAdLoadType adLoadType;
    MediationAdSlot mediationAdSlot;

    private AdSlot() {
    }

    public static class Builder {

        private final AdSlot adSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            adSlot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            adSlot.adCount = adCount;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            adSlot.width = width;
            adSlot.height = height;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            adSlot.adLoadType = adLoadType;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            adSlot.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
