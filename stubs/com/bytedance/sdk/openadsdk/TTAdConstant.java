/* Stand-in for the Pangle/CSJ ad SDK's TTAdConstant. */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;

    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
