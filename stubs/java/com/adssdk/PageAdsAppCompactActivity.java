// Stand-in for the ads SDK's screen base class: a plain AppCompatActivity that shows no ad.
package com.adssdk;

import androidx.appcompat.app.AppCompatActivity;

public class PageAdsAppCompactActivity extends AppCompatActivity {

    public void onUpdatesAdsInUi() {
    }
}
