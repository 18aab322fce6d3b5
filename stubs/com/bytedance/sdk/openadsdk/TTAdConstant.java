// Stand-in for the ad SDK, which can't be had here: the one constant the app passes.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
