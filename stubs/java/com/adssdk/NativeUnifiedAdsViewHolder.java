// Stand-in for the ads SDK's native ad view holder: holds the ad placeholder, shows no ad.
package com.adssdk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NativeUnifiedAdsViewHolder extends RecyclerView.ViewHolder {

    public NativeUnifiedAdsViewHolder(View itemView) {
        super(itemView);
    }
}
