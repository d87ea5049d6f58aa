// Stand-in for the ads SDK's full-size native ad view holder: shows no ad.
package com.adssdk;

import android.view.View;

public class NativeUnifiedAdsFullViewHolder extends NativeUnifiedAdsViewHolder {

    public NativeUnifiedAdsFullViewHolder(View itemView) {
        super(itemView);
    }
}
