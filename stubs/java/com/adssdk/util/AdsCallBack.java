// Stand-in for the ads SDK's callback told when a native ad is cached (never, as no ad loads).
package com.adssdk.util;

public interface AdsCallBack {
    void onNativeAdsCache();
}
