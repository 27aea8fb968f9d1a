// Stand-in for the Pangolin ad SDK (an ad service that can't be had here).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
