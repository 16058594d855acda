// Stand-in for the Pangle ad SDK enum TTAdLoadType: only the load type the project passes.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
