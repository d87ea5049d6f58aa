// Stand-in for the ads SDK's native ads loader: no ad is ever cached; a bind empties the placeholder.
package com.adssdk;

import android.view.ViewGroup;

public class AdsNative {

    public boolean isNativeAdCache() {
        return false;
    }

    public void bindAndCacheNativeAd(NativeUnifiedAdsViewHolder holder, boolean isInLine) {
        if (holder != null && holder.itemView instanceof ViewGroup) {
            ((ViewGroup) holder.itemView).removeAllViews();
        }
    }

    public void cacheNativeAd(boolean isCache) {
    }
}
