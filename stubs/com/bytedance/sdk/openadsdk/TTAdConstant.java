// Stand-in for the Pangle ad SDK class TTAdConstant: only the show scene the project passes.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
