// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; ads are not rebuilt), its public names:
// the description of one ad request.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class AdSlot {
    private String codeId;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private int orientation;
    private MediationAdSlot mediationAdSlot;

    private AdSlot() {
    }

    /**
     * Only the code id and the express height can be read back in this stub; the SDK's AdSlot also
     * has getters for the image size, express width, orientation and mediation slot.
     */
    public String getCodeId() {
        return codeId;
    }

    /** In dp; 0 when not given. */
    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** In px. */
        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        /** In dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder supportRenderControl() {
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            slot.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
