/*
 * Provides a scratch pad: a SimpleDrawingView placed in a layout container, with share and clear
 * actions in the action bar.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SimpleDrawingView;
import gk.gkcurrentaffairs.util.SupportUtil;

public class RoughEditorActivity extends PageAdsAppCompactActivity {
    RelativeLayout parentView;

    /**
     * The ad banner goes into the ll_ad container, and the first drawing view is added here.
     */
    private void initView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Rough Work");
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
        parentView = findViewById(R.id.sdv_rough);
        invalidateView();
    }

    /**
     * Clearing removes every child of the container and adds a new SimpleDrawingView, so the old
     * view and whatever it held are discarded.
     */
    private void invalidateView() {
        parentView.removeAllViews();
        parentView.addView(new SimpleDrawingView(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rough_edit);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.paid_menu_rough, menu);
        return true;
    }

    /**
     * Each handled item returns true at once; all other items fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }

        if (id == R.id.action_clear) {
            invalidateView();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
