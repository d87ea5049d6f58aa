// Stand-in for the ads SDK's single-layout list adapter: shows no ad, every app row goes to the subclass.
package com.adssdk;

import com.adssdk.adapter.NativeAdsListAdapter;

import java.util.List;

public abstract class SingleNativeAdapter extends NativeAdsListAdapter {

    public SingleNativeAdapter(List<?> list, int appInstallLayoutRes, int contentLayoutRes, OnCustomLoadMore onCustomLoadMore) {
        super(null, list, appInstallLayoutRes, onCustomLoadMore);
    }
}
