// Stand-in for the ads SDK's load-more callback of its list adapters.
package com.adssdk;

public interface OnCustomLoadMore {
    void onLoadMore();
}
