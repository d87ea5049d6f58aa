package gk.gkcurrentaffairs.activity.books;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.wordofday.BaseSessionAdsActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.SupportUtil;

public class BooksActivity extends BaseSessionAdsActivity {

    private String title;

    /**
     * The offline toast is only a notice; the fragment is still loaded.
     */
    private void init() {

        if (!SupportUtil.isConnected(this)) {
            SupportUtil.customToast(this, "No Internet");
        }
        initFragment();
    }

    private void initFragment() {
        // The whole extras bundle becomes BooksFragment's arguments, so the fragment reads the
        // same keys as the launching intent. With no extras, the activity finishes without adding
        // a fragment. On recreation the fragment manager has restored the fragment already; it is
        // not put on the back stack, so one back leaves the screen.
        Bundle bundle = getIntent().getExtras();
        Fragment fragment;
        if (bundle != null) {
            CategoryProperty categoryProperty = (CategoryProperty) bundle.getSerializable("cat_property");
            if(categoryProperty!=null) {
                // The title comes only from "cat_property" and stays null when that is absent.
                title = categoryProperty.getTitle();
            }
            if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
                fragment = new BooksFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content, fragment);
                transaction.commit();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag_holder);
        // init() must run before setupToolbar() because it fills title.
        init();
        setupToolbar(title);

    }

    protected void setupToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        View backImageView = findViewById(R.id.iv_back);
        // When title is null, the text set in the layout is kept.
        if (title != null) {
            titleTextView.setText(title);
        }
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
