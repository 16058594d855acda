// Stand-in for the Pangle mediation class MediationAdSlot: the mediation part of an AdSlot, built
// with its Builder. The stand-in SDK mediates nothing, so it only holds the values.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

    private MediationSplashRequestInfo splashRequestInfo;
    private float volume;

    private MediationAdSlot() {
    }

    public static class Builder {

        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo splashRequestInfo) {
            slot.splashRequestInfo = splashRequestInfo;
            return this;
        }

        public Builder setVolume(float volume) {
            slot.volume = volume;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
