/*
 * Launch screen that initialises the application, goes full screen, forwards straight to
 * HomeActivity and finishes. When started from a link whose text after the first '=' splits on
 * commas into at least three parts, it builds a version-1 open-article bundle from them. Otherwise
 * it passes on the launching intent's own extras.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application is initialised before anything else runs.
        AppApplication.getInstance().init();
        SupportUtil.setFullScreenActivity(getWindow());
        String s = null;
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null && intent.getData() != null) {
            s = intent.getData().toString();
            // Only a link containing '=' with at least three comma-separated parts after the first
            // '=' is parsed; any other link opens home as a plain launch. For example,
            // "12,345,true" gives cat_id "12", data "345" and web_view "true".
            if (s.contains("=") && s.substring(s.indexOf("=") + 1).split(",").length >= 3) {
                String temp = s.substring(s.indexOf("=") + 1, s.length());
                String data[] = temp.split(",");
                bundle = new Bundle();
                // Tags the bundle with the version-1 notification constants for opening an
                // article, beside the parsed ids.
                bundle.putString("type", String.valueOf(AppConstant.NOTIFICATION_VERSION_1));
                bundle.putString("nv_one", String.valueOf(AppConstant.NOTIFICATION_VERSION_1_OPEN_ARTICLE));
                bundle.putString("cat_id", data[0]);
                bundle.putString("data", data[1]);
                bundle.putString("web_view", data[2]);

            }
        }
        initDataFromArgs(bundle);
    }

    private void initDataFromArgs(Bundle extras) {
        Intent i = new Intent(this, HomeActivity.class);
        if (extras != null)
            i.putExtras(extras);
        else
            i.putExtras(getIntent());
        startActivity(i);
        // Finishing means Back from home never returns to this screen.
        finish();

    }

}
