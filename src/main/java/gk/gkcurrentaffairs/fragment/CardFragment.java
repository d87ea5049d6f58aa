/*
 * Shows a single card whose data arrives through fragment arguments. newInstance packs the card's
 * description, count, category name, ids, query, date and web-view flag into a Bundle.
 * onCreateView inflates the layout, binds the views and click listeners, and then copies that
 * Bundle into fields and fills the text views. Tapping the description opens DescActivity with the
 * article id, query, category id and web-view flag. makeTextViewResizable is a separate helper
 * that appends a suffix once layout shows the text runs past a line limit.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.util.SupportUtil;

public class CardFragment extends BaseFragmentGK {
    private TextView tvDescription, tvCount, tvTitle;
    /**
     * description holds HTML that is rendered through SupportUtil.fromHtml.
     */
    private String description, count, categoryName, query, date;
    private View view;
    /**
     * id comes from the "data" argument and defaults to 0 when absent, which keeps the description
     * tap from opening anything.
     */
    private int id, catId;
    private boolean isWebView;
    private Activity activity;
    /**
     * These keys are shared by newInstance and initDataFromArg, so both must use the same strings.
     */
    private static final String DESCRIPTION = "description";
    private static final String COUNT = "count";
    private static final String CATEGORY_NAME = "categoryName";

    /**
     * init data from argument
     */
    private void initDataFromArg() {
        Bundle arg = getArguments();
        // With no arguments the fields keep their defaults and updateUi is skipped, so the
        // layout's own text stays on screen.
        if (arg != null) {
            description = arg.getString(DESCRIPTION);
            count = arg.getString(COUNT);
            categoryName = arg.getString(CATEGORY_NAME);
            query = arg.getString("query");
            date = arg.getString("date");
            id = arg.getInt("data", 0);
            catId = arg.getInt("cat_id", 0);
            isWebView = arg.getBoolean("web_view", false);
            // updateUi writes to the text views, so initView must already have run; onCreateView
            // keeps that order.
            updateUi();
        }

    }

    /**
     * init all view
     */
    private void initView() {
        tvDescription = (TextView) view.findViewById(R.id.card_num_tv);
        tvCount = (TextView) view.findViewById(R.id.tv_count);
        tvTitle=(TextView)view.findViewById(R.id.tv_title);
        tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (id > 0)
                    openActivity();
            }
        });

        view.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareArticle();
            }
        });
    }

    /**
     * Android re-creates fragments through this no-argument constructor, so card data must travel
     * in the arguments Bundle rather than through constructor parameters.
     */
    public CardFragment()
    {

    }
    /**
     * init Instance
     *
     * @param description
     * @return
     */
    public static CardFragment newInstance(int id, String description,
                                           String query, int catId, boolean isWebView, String count, String cateGoryName, String date) {
        CardFragment cardFragment = new CardFragment();
        Bundle arg = new Bundle();
        arg.putString(DESCRIPTION, description);
        arg.putString(COUNT, count);
        arg.putString(CATEGORY_NAME, cateGoryName);
        arg.putInt("data", id);
        arg.putInt("cat_id", catId);
        arg.putString("query", query);
        arg.putBoolean("web_view", isWebView);
        arg.putString("date", date);

        cardFragment.setArguments(arg);
        return cardFragment;
    }

    /**
     * open article activity
     */
    private void openActivity() {
        // The extras reuse the argument key names; description, count, category name and date are
        // not passed on.
        Intent dec = new Intent(activity, DescActivity.class);
        dec.putExtra("data", id);
        dec.putExtra("query", query);
        dec.putExtra("cat_id", catId);
        dec.putExtra("web_view", isWebView);
        activity.startActivity(dec);

    }

    /**
     * share Article (currently does nothing)
     */
    private void shareArticle() {

    }

    /**
     * update Ui
     */
    private void updateUi() {
        // Any exception thrown while binding is printed, and the remaining setters in the block
        // are skipped.
        try {
            tvDescription.setText(SupportUtil.fromHtml(description));
            tvDescription.setVisibility(View.VISIBLE);
            tvCount.setText(count);
            tvTitle.setText(categoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * to make text view resizeable
     *
     * @param tv
     * @param maxLine
     * @param expandText
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText) {

        // The first call saves the original text as the tag; later calls leave an existing tag in
        // place.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        // The line count is only known after layout, so the check waits for the next global layout
        // pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removing the listener first makes it run once; otherwise the setText below would
                // trigger another layout and append the suffix again.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
                // With maxLine 3 and text laid out on 5 lines, expandText is appended once and
                // nothing is cut; the concatenation yields a plain String, so any HTML styling is
                // lost.
                if (tv.getLineCount() > maxLine) {
                    tv.setText(tv.getText() + expandText);
                }


            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the fragment machinery attach the view to the container itself.
        view = inflater.inflate(R.layout.fragment_card, container, false);
        // The activity is cached here for openActivity to start DescActivity.
        activity = getActivity();
        initView();
        initDataFromArg();
        return view;

    }

    /**
     * Implements BaseFragmentGK's refresh hook; this card reloads nothing when it is called.
     */
    @Override
    public void onRefreshFragment() {

    }
}
