/*
 * Three-tile screen (notes, MCQ, PDF) for a server-provided category list passed in as a
 * serialized ServerCatListBean. Each tile looks up the bean with its own type code in that list.
 * It builds a fresh CategoryProperty from that bean, the list title and the incoming property's
 * flags, then starts the matching screen. A tap does nothing if no bean matches. If the list extra
 * is absent, the screen shows an error toast and goes back.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.util.SupportUtil;

public class NotesMcqPdfActivity extends PageAdsAppCompactActivity implements View.OnClickListener {

    private ServerCatListBean serverCatList;
    private CategoryProperty property;
    private String imageUrl;

    /**
     * The image URL is the "image" extra used as a prefix plus the bean's image name; for example,
     * prefix "P" and image "n.png" give "Pn.png". subCat, host and seeAnswer are copied from the
     * incoming property, so that property must be present.
     */
    private CategoryProperty getCategoryProperty(ServerCatBean serverCatBean) {
        CategoryProperty categoryProperty = new CategoryProperty();
        categoryProperty.setId(serverCatBean.getId());
        categoryProperty.setTitle(this.serverCatList.getTitle());
        categoryProperty.setImageResId(R.drawable.place_holder_cat);
        categoryProperty.setImageUrl(imageUrl + serverCatBean.getImage());
        categoryProperty.setSubCat(property.isSubCat());
        categoryProperty.setWebView(true);
        categoryProperty.setHost(property.getHost());
        categoryProperty.setSeeAnswer(property.isSeeAnswer());
        return categoryProperty;
    }

    /**
     * Scans the whole list without stopping, so when several beans share a type the last one wins;
     * for example, two beans of type 7 return the second. A null or empty list, null beans and
     * null types all lead to null.
     */
    private ServerCatBean getServerCatBean(int catType) {
        ServerCatBean serverCatBean = null;
        if (serverCatList != null && serverCatList.getCatBeans() != null && serverCatList.getCatBeans().size() > 0) {
            for (ServerCatBean bean : serverCatList.getCatBeans()) {
                if (bean != null && bean.getCategoryType() != null && bean.getCategoryType() == catType) {
                    serverCatBean = bean;
                }
            }
        }
        return serverCatBean;
    }

    private void initDataFromIntent() {
        // Any extra that is not a ServerCatListBean leaves serverCatList null, which triggers
        // the error toast and back below.
        if (getIntent().getSerializableExtra("cat_server_data") instanceof ServerCatListBean) {
            serverCatList = (ServerCatListBean) getIntent().getSerializableExtra("cat_server_data");
            property = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            imageUrl = getIntent().getStringExtra("image");
        }
        if (serverCatList != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(serverCatList.getTitle());
            AppApplication.getInstance().getAppAnalytics().setContentEvent(serverCatList.getTitle());
        } else {
            SupportUtil.showToastCentre(this, "Error, please try later.");
            onBackPressed();
        }
    }

    private void initView() {
        findViewById(R.id.ll_notes).setOnClickListener(this);
        findViewById(R.id.ll_mcq).setOnClickListener(this);
        findViewById(R.id.ll_pdf).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class activity = null;
        ServerCatBean serverCatBean = null;
        int id = v.getId();
        if (id == R.id.ll_notes) {
            activity = SupportUtil.getCategoryActivityClass(this);
            // Each tile has its own type code, and the bean found with that code supplies the
            // category id and image for the next screen.
            int catType = 8;
            serverCatBean = getServerCatBean(catType);
        } else if (id == R.id.ll_mcq) {
            activity = SupportUtil.getMockCategoryActivityClass(this);
            int catType = 7;
            serverCatBean = getServerCatBean(catType);
        } else if (id == R.id.ll_pdf) {
            activity = PDFListActivity.class;
            int catType = 10;
            serverCatBean = getServerCatBean(catType);
        }
        // A tile whose type has no bean in the list is ignored without any message.
        if (activity != null && serverCatBean != null) {
            Intent intent = new Intent(this, activity);
            intent.putExtra("cat_property", getCategoryProperty(serverCatBean));
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_mcq_pdf);
        initDataFromIntent();
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
