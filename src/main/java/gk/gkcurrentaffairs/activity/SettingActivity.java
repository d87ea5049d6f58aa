/*
 * Builds the settings screen: a list of options read from the setting string array, each paired by
 * index with an icon from img, plus a night-mode switch. Row taps reach onCustomItemClick by
 * position. Row 0 refreshes the remote config behind a progress dialog, row 1 opens the privacy
 * policy in BrowserActivity, and row 2 opens the ad SDK's muted video settings. onCustomResponse
 * closes the dialog and reports the refresh result with a toast.
 */
package gk.gkcurrentaffairs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.AdsSDK;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class SettingActivity extends AbstractThemeAdsActivity implements CategoryListAdapter.OnCustomClick, SupportUtil.OnCustomResponse {
    private RecyclerView mRecyclerView;
    private CategoryListAdapter mAdapter;
    private Toolbar toolbar;
    private Handler handler = new Handler();
    /**
     * Entry i of the setting array uses img[i], so that array may hold at most three entries; a
     * fourth would throw ArrayIndexOutOfBoundsException in initDataSets.
     */
    private int[] img = new int[]{R.drawable.help, R.drawable.privacy_policy, android.R.drawable.presence_audio_busy};
    private ProgressDialog progressDialog;
    /**
     * Sent to BrowserActivity as the "data" extra when row 1 is tapped.
     */
    private String policyUrl = "https://app.example/privacy-policy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Logger.e("AppCompatDelegate Theme", AppCompatDelegate.getDefaultNightMode() + " #");
        setUpToolBar();
        initDataSets();
        // The progress dialog is created after the list, but only a row tap uses it.
        initView();
    }


    private void initDataSets() {
        String tmp[] = getResources().getStringArray(R.array.setting);
        ArrayList<CategoryBean> category_list = new ArrayList<CategoryBean>(tmp.length);
        for (int i = 0; i < tmp.length; i++) {
            CategoryBean categoryBean = new CategoryBean();
            categoryBean.setCategoryName(tmp[i]);
            categoryBean.setCategoryImage(img[i]);
            // Each row's id equals its index, the same number onCustomItemClick switches on.
            categoryBean.setCategoryId(i);
            category_list.add(categoryBean);
        }
        setUpList(category_list);
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Updating ...");
    }

    private void setUpList(ArrayList<CategoryBean> category_list) {
        mRecyclerView = findViewById(R.id.itemsRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CategoryListAdapter(this, category_list, this, R.layout.item_list_image_text);
        mRecyclerView.setAdapter(mAdapter);
        Switch mSwitch = findViewById(R.id.switch_night_mode);
        // The switch shows on only for MODE_NIGHT_YES; any other default mode shows it off.
        mSwitch.setChecked(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored preference is day mode, so checking the switch saves false.
                AppPreferences.setDayMode(SettingActivity.this, !isChecked);
            }
        });
    }


    private void setUpToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Settings");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    protected void handleTheme(boolean isDayMode) {
        // Only logs the current night mode; the theme change itself is not handled here.
        Logger.e("AppCompatDelegate Theme", AppCompatDelegate.getDefaultNightMode() + " #");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCustomItemClick(int position) {
        switch (position) {
            case 0:
                // With no connection, only the internet toast is shown and no refresh starts.
                if (SupportUtil.isNotConnected(this)) {
                    SupportUtil.showToastInternet(this);
                } else {
                    try {
                        // A failure to show the dialog is printed and the refresh still starts.
                        if (progressDialog != null && !progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Only the success flag is passed on; the response body is ignored.
                    AppApplication.getInstance().getConfigManager().refreshConfig((isSuccess, response) -> onCustomResponse(isSuccess));
                }
                break;
            case 1:
                Intent intent = new Intent(SettingActivity.this, BrowserActivity.class);
                intent.putExtra("data", policyUrl);
                intent.putExtra("Title", "Privacy Policy");
                startActivity(intent);
                break;
            case 2:
                // The video settings open only when the ad SDK instance exists.
                if(AdsSDK.getInstance()!=null){
                    AdsSDK.getInstance().showVideoAdsMutedSettings(SettingActivity.this);
                }
                break;
        }
    }

    @Override
    public void onCustomResponse(boolean response) {
        try {
            // A failed dismiss is printed so the result toast still appears.
            progressDialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (response)
            Toast.makeText(this, "Congrats, Network is Reset.", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, "Error, Please try later", Toast.LENGTH_LONG).show();
    }

}
