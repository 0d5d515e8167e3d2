/* Stand-in for the Pangle/CSJ ad SDK's AdSlot: the ad request (code id and view size). */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final float expressViewWidth;
    private final float expressViewHeight;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        expressViewWidth = builder.expressViewWidth;
        expressViewHeight = builder.expressViewHeight;
    }

    public String getCodeId() {
        return codeId;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewHeight;
    }

    /**
     * Only code id and express size exist; the SDK builder's image size, ad count and other
     * settings are absent.
     */
    public static class Builder {
        private String codeId;
        private float expressViewWidth;
        private float expressViewHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressViewWidth = width;
            expressViewHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
