/*
 * Shows the profile screen: a login or profile button and shortcuts for the leaderboard, sharing,
 * more apps, rating, points and vocabulary. onCreateView inflates the layout and wires each
 * shortcut to onClick. onStart then calls loadData, which reads the login SDK held by
 * AppApplication and switches the button between a white Login style and a black Profile style
 * that shows the stored name and picture. onClick blocks every shortcut while offline, then
 * dispatches on the id of the tapped view.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvera.EditorialManager;
import com.login.util.LoginUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    private View view;
    private Activity activity;

    private String userName;
    private ImageView ivProfilePic;
    private TextView tvLogin, tvUserName;

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Must run before loadData, because loadData writes to the tvLogin, tvUserName and
     * ivProfilePic views found here and does not look them up itself.
     */
    private void initViews() {
        view.findViewById(R.id.ll_shape);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        ivProfilePic = (ImageView) view.findViewById(R.id.iv_profile_pic);


        //Buttons Click Listeners
        tvLogin = (TextView) view.findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);

        view.findViewById(R.id.ll_profile_leaderboard).setOnClickListener(this);
        view.findViewById(R.id.ll_profile_share).setOnClickListener(this);
        view.findViewById(R.id.ll_profile_more).setOnClickListener(this);
        view.findViewById(R.id.ll_profile_rate).setOnClickListener(this);
        view.findViewById(R.id.ll_profile_add_points).setOnClickListener(this);
        view.findViewById(R.id.ll_profile_vocabulary).setOnClickListener(this);
    }

    /**
     * Fills in the profile only when the SDK exists, reports registration complete and the name
     * view is bound. Any other case, including a null SDK, sets the button back to the Login
     * style, so each call leaves the screen matching the SDK's current state.
     */
    private void loadData() {
        if (AppApplication.getInstance().getLoginSdk() != null &&
                AppApplication.getInstance().getLoginSdk().isRegComplete() && tvUserName != null) {
            userName = AppApplication.getInstance().getLoginSdk().getUserName();
            String imageUrl = AppApplication.getInstance().getLoginSdk().getUserImage();
            LoginUtil.loadUserImage(imageUrl, ivProfilePic);
            tvUserName.setText(userName);
            tvLogin.setTextColor(Color.BLACK);
            tvLogin.setText("Profile");
            tvLogin.setBackgroundResource(R.drawable.bg_button_logout);
        } else {
            tvLogin.setTextColor(Color.WHITE);
            tvLogin.setText("Login");
            tvLogin.setBackgroundResource(R.drawable.bg_button_login);
        }
    }

    /**
     * Opens a fixed store web page with ACTION_VIEW and leaves resolving it to whatever app
     * handles the URL.
     */
    private void moreApps() {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
        startActivity(rateIntent);
    }

    /**
     * Builds a market link from this app's own package name, so the store opens this app's
     * listing. It needs activity, which onCreateView sets.
     */
    private void rateUs() {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        startActivity(rateIntent);
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch, so every button, including rate and more apps, only shows the
        // internet toast while offline.
        boolean isNotConnected = SupportUtil.isNotConnected(activity);
        if (isNotConnected) {
            SupportUtil.showToastInternet(activity);
            return;
        }

        switch (v.getId()) {

            case R.id.tv_login:
                if (AppApplication.getInstance().getLoginSdk() != null) {
                    AppApplication.getInstance().getLoginSdk().openLoginPage(activity, false);
                    // A sign-in that completes without leaving the screen shows at once.
                    loadData();
                }
                break;
            case R.id.ll_profile_leaderboard:
                SupportUtil.openMockLeaderBoard(activity);
                break;

            case R.id.ll_profile_share:
                SupportUtil.share("", activity);
                break;

            case R.id.ll_profile_more:
                moreApps();
                break;
            case R.id.ll_profile_rate:
                rateUs();
                break;
            case R.id.ll_profile_add_points:
                EditorialManager.openPoints(activity);
                break;
            case R.id.ll_profile_vocabulary:
                EditorialManager.openWords(activity);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        activity = getActivity();
        initViews();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment becomes visible, so returning from the login page or another
        // screen redraws the button and name from the SDK.
        loadData();
    }



}
