// Stand-in for the Pangle ad SDK type TTAdDislike: only the callback type the project implements.
// The stand-in banner has no dislike menu, so the callback is never called.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {

        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
