/*
 * Shows a fixed list of newspapers from string resources and opens the tapped one in
 * BrowserActivity. onCreate first takes the toolbar title from the incoming intent, either from a
 * serialized CategoryProperty or from an index into the main category names. It then sets up the
 * toolbar and the analytics event with that title, and finally builds the list. Names and URLs
 * come from two parallel string arrays, so a row's position in the list is the index into both.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class NewsPaperActivity extends PageAdsAppCompactActivity implements CategoryListAdapter.OnCustomClick {
    String title;
    private CategoryProperty categoryProperty;
    private String[] names;

    private void initData() {
        // names is kept as a field because onCustomItemClick reads it by position to pass the
        // tapped newspaper's title on.
        names = getResources().getStringArray(R.array.newspaper_list);
        ArrayList<CategoryBean> categoryBeanArrayList = new ArrayList<>(names.length);
        for (String name : names) {
            CategoryBean bean = new CategoryBean();
            // Every row gets the same drawable; only the name differs.
            bean.setCategoryImage(R.drawable.news);
            bean.setCategoryName(name);
            categoryBeanArrayList.add(bean);
        }
        initView(categoryBeanArrayList);
    }

    //set data for unstructured data in string.xml
    private void initDataForUnStructure() {
        // Without a "position" extra the index defaults to 14, so the title becomes
        // main_cat_name[14]; that array must have more than 14 entries.
        int position = getIntent().getIntExtra("position", 14);
        title = getResources().getStringArray(R.array.main_cat_name)[position];
    }

    private void initDataFromArg() {
        // A "cat_property" extra takes priority; its title is used and any "position" extra is
        // ignored.
        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        } else {
            initDataForUnStructure();
        }
    }

    private void initObjects() {
        title = categoryProperty.getTitle();
    }

    private void initView(ArrayList<CategoryBean> categoryBeanArrayList) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.itemsRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        //setAdapter
        recyclerView.setAdapter(new CategoryListAdapter(this, categoryBeanArrayList, this, R.layout.item_list_image_text));
    }

    private void setupToolBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Must run before setupToolBar, which reads title for both the action bar and the
        // analytics event.
        initDataFromArg();
        setupToolBar();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);
        return true;
    }

    @Override
    public void onCustomItemClick(int position) {
        Intent intent = new Intent(this, BrowserActivity.class);
        // Relies on newspaperUrl having an entry at every index of newspaper_list, since the same
        // list position indexes both arrays.
        intent.putExtra("data", getResources().getStringArray(R.array.newspaperUrl)[position]);
        intent.putExtra("Title", names[position]);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up navigation closes this screen rather than starting a parent activity.
            finish();
            return true;
        }

        if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
