/*
 * Shows a category's content list, loaded from the config service and split into day sections and
 * a "Live Soon" section. Arguments read in onCreateView give the category, an optional date and a
 * bookmark mode, and buildParams turns them into an endpoint and a shared params map. Loading
 * starts from the first onRefreshFragment, or from onStart once loaded is set, which also resets
 * paging. A successful response is sorted by rank, expanded with header and separator rows by
 * buildRows, stored in contents and bound to a new adapter. A tap opens released content or shows
 * when it goes live.
 */
package com.video.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.video.R;
import com.video.VideoManager;
import com.video.activity.VDContentActivity;
import com.video.adapter.OnItemClickListener;
import com.video.adapter.VideoListAdapter;
import com.video.model.Category;
import com.video.model.CardItem;
import com.video.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragment extends BaseRefreshFragment {
    private View rootView;
    private View progressBar;
    private TextView noDataText;
    private View noDataLayout;
    private Activity activity;
    private Category category;

    private Boolean showBookmarks = false;
    private boolean loaded = false;

    /**
     * Built once by buildParams and reused by every fetch; onStart only rewrites max_release_date.
     */
    Map<String, String> params = new HashMap<>(4);

    /**
     * Adapter rows, including header rows (model id -102) and separator rows (model id 1), so
     * click positions index this list directly.
     */
    List<CardItem> contents = new ArrayList<>();
    private String date;
    /**
     * While empty, the next response replaces contents; otherwise new rows are appended.
     */
    private String maxReleaseDate = "";
    private String endpoint, imagePath, pdfPath;

    /**
     * When the "type" flag is set, views and params are prepared here but nothing is fetched;
     * onStart then fetches because loaded is now true.
     */
    private void readArguments() {
        if (getArguments() != null) {
            boolean isStart = getArguments().getBoolean("type", false);
            category = (Category) getArguments().getSerializable("data");
            date = getArguments().getString("date");
            showBookmarks = getArguments().getBoolean("ic_bookmark", false);
            if (isStart) {
                initAndLoad();
            }
        }
    }

    /**
     * Needs the inflated view: before onCreateView it does nothing and loaded stays false.
     * buildParams also needs category, which must already have been read from the arguments.
     */
    private void initAndLoad() {
        if (rootView != null) {
            bindViews();
            buildParams();
            loaded = true;
        }
    }

    /**
     * Released content opens the detail activity with the item, the category and the image and pdf
     * base paths from the last response. Otherwise a snackbar shows the release time, converted
     * from "yyyy-MM-dd HH:mm:ss" to "dd MMM hh:mm a".
     */
    private void openContent(int position) {
        if (isReleased(contents.get(position).getReleaseDate())) {
            Intent intent = new Intent(activity, VDContentActivity.class);
            intent.putExtra("data", contents.get(position));
            intent.putExtra("category_id", category);
            intent.putExtra("image", imagePath);
            intent.putExtra("pdf", pdfPath);
            activity.startActivity(intent);
        } else {
            showAvailableSoon(Utils.formatDate(Utils.parseDate(contents.get(position).getReleaseDate(), "yyyy-MM-dd HH:mm:ss"), "dd MMM hh:mm a"));
        }
    }

    /**
     * Day labels that already have a header in the current buildRows pass; both fields are reset
     * at the start of each pass.
     */
    private List<String> dateHeaders = new ArrayList<>();
    private boolean liveHeaderAdded = false;
    private String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        return sdf.format(date);
    }

    private String formatDay(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
        return sdf.format(date);
    }

    // Formats a remaining time in milliseconds as total hours, minutes and seconds
    private String formatDuration(long diff) {
        // For diff 3,723,000 ms: totalSeconds is 3723, seconds 3, hours 1, and minutes (3723 -
        // 3600) / 60 = 2, giving "01:02:03". Hours do not wrap at 24, so two days reads as 48
        // hours.
        long totalSeconds = diff / 1000L;
        int seconds = (int) totalSeconds % 60;
        int hours = (int) (totalSeconds / 60L) / 60;
        int minutes = (int) (hours > 0 ? totalSeconds - hours * 60 * 60 : totalSeconds) / 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds, Locale.ENGLISH);
    }

    /**
     * Sorts the given list in place by ascending rank, so the caller's list is reordered too. An
     * item released before now gets a header the first time its "MMM dd" label appears and shows
     * its time of day. Later items share one "Live Soon" header and show a countdown. Headers
     * follow rank order rather than date order, so a label already seen gets no second header.
     */
    private List<CardItem> buildRows(List<CardItem> list) {
        Collections.sort(list, new Comparator<CardItem>() {
            @Override
            public int compare(CardItem item1, CardItem item2) {
                return Double.compare(item1.getRank(), item2.getRank());
            }
        });
        List<CardItem> newList = new ArrayList<>();
        dateHeaders.clear();
        liveHeaderAdded = false;
        long now = System.currentTimeMillis();
        for (int i = 0; i < list.size(); i++) {
            CardItem item = list.get(i);
            long ts = parseTimestamp(item.getReleaseDate());
            String dateText;

            // parseTimestamp returns 0 for a missing or unreadable date, so such an item lands
            // here as released, dated at epoch time 0.
            if (ts < now) {
                String dayLabel = formatDay(ts);
                if (!dateHeaders.contains(dayLabel)) {
                    CardItem header = new CardItem();
                    header.setHeaderTitle(dayLabel);
                    header.setModelId(-102);
                    newList.add(header);
                    dateHeaders.add(dayLabel);
                }
                item.setReleased(true);
                dateText = formatTime(ts);
            } else {
                if (!liveHeaderAdded) {
                    CardItem header = new CardItem();
                    header.setHeaderTitle("Live Soon");
                    header.setModelId(-102);
                    newList.add(header);
                    liveHeaderAdded = true;
                }
                item.setReleased(false);
                dateText = formatDuration(ts - now);
            }
            item.setDisplayTime(dateText);
            newList.add(item);
            // i counts source items rather than output rows, so separators come after the second
            // and tenth items no matter how many headers were inserted.
            if (isSeparatorPosition(i)) {
                CardItem add = new CardItem();
                add.setModelId(1);
                newList.add(add);
            }
        }
        return newList;
    }


    /**
     * Returns 0 when the text is missing or does not match "yyyy-MM-dd HH:mm:ss". The text is read
     * in the device time zone.
     */
    public static long parseTimestamp(String timestamp) {
        if (Utils.isEmpty(timestamp)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date date = sdf.parse(timestamp);
            return date.getTime();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private boolean isSeparatorPosition(int position) {
        return position == 1 || position == 9;
    }

    /**
     * Bookmark mode takes priority over date. Without a date, the by-category endpoint is asked
     * for 100 items; with a date, the by-date endpoint is used. user_id is omitted when the
     * manager is not set up.
     */
    private void buildParams() {
        params.put("max_release_date", maxReleaseDate + "");
        if (VideoManager.getInstance() != null) {
            params.put("user_id", VideoManager.getInstance().getSelectedId());
        }
        params.put("category_id", category.getId() + "");
        if (showBookmarks) {
            endpoint = "get-my-bookmark-content";
        } else if (Utils.isEmpty(date)) {
            endpoint = "get-contents-by-cat-id";
            params.put("count", 100 + "");
        } else {
            endpoint = "get-content-by-cat-date";
            params.put("date", date);
        }
    }

    private boolean isReleased(String releaseDate) {
        Date actualDate = Utils.parseDate(releaseDate, "yyyy-MM-dd HH:mm:ss");
        Date nowDate = new Date();
        // A release time equal to now counts as not released; a missing or unparsable one as
        // released, as buildRows shows it.
        return actualDate == null || nowDate.after(actualDate);
    }

    private void bindViews() {
        noDataLayout = rootView.findViewById(R.id.vd_ll_no_data);
        noDataText = (TextView) rootView.findViewById(R.id.vd_tv_no_data);
        progressBar = rootView.findViewById(R.id.vd_player_progressbar);
        rootView.findViewById(R.id.vd_tv_cat_title).setVisibility(View.GONE);
    }

    private void showList() {
        formatDates();
        noDataLayout.setVisibility(View.GONE);
        VideoListAdapter adapter = new VideoListAdapter(contents, category, null, activity, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openContent(position);
            }
        });
        adapter.setImageBaseUrl(imagePath);
        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.vd_rv_list);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
    }

    private void showNoData() {
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
        noDataText.setText("No Data");
    }

    /**
     * The callback runs asynchronously. Every failure path ends in showNoData: no manager or
     * config, a failed or empty response, an empty "data" field, or a parse error.
     */
    private void fetchContents() {
        if (VideoManager.getInstance() != null && VideoManager.getInstance().getConfig() != null) {
            VideoManager.getInstance().getConfig().getData(ConfigManager.GET, "video_content", endpoint, params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean status, String htmlContent) {
                    if (status && !Utils.isEmpty(htmlContent)) {
                        try {
                            JSONObject jsonObject = new JSONObject(htmlContent);
                            if (!Utils.isEmpty(jsonObject.optString("data"))) {
                                imagePath = jsonObject.optString("image_path");
                                pdfPath = jsonObject.optString("pdf_path");

                                List<CardItem> cats = ConfigManager.getGson().fromJson(jsonObject.optString("data"), new TypeToken<List<CardItem>>() {
                                }.getType());
                                if (cats != null && cats.size() > 0) {
                                    if (Utils.isEmpty(maxReleaseDate)) {
                                        contents.clear();
                                    }
                                    contents.addAll(buildRows(cats));
                                    showList();
                                    // Once more than 100 rows are held, the release date of the
                                    // highest-ranked item is kept for paging. It is the last
                                    // element because buildRows sorted cats in place, and onStart
                                    // clears it again.
                                    if (contents.size() > 100)
                                        maxReleaseDate = cats.get(cats.size() - 1).getReleaseDate();
                                } else {
                                    showNoData();
                                }
                            } else {
                                showNoData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoData();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showNoData();
                        }
                    } else {
                        showNoData();
                    }
                }
            });
        } else {
            showNoData();
        }
    }

    /**
     * Sets the formatted date of every row, header and separator rows included, from its raw date.
     */
    private void formatDates() {
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).setFormattedDate(Utils.formatDateString(contents.get(i).getRawDate()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.vd_frag_list_no_data, container, false);
        activity = getActivity();
        readArguments();
        return rootView;
    }

    /**
     * Runs at most once per instance. It fetches even when initAndLoad found no view, because
     * loaded is set to true regardless.
     */
    @Override
    public void onRefreshFragment() {
        if (!loaded) {
            initAndLoad();
            loaded = true;
            fetchContents();
        }
    }

    /**
     * Each start after the first load reloads from the first page. It clears the paging marker in
     * both the field and params, so the response replaces contents.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (loaded && params != null) {
            maxReleaseDate = "";
            params.put("max_release_date", "");
            fetchContents();
        }
    }

    private void showAvailableSoon(String formatDate) {
        Snackbar.make(rootView, "This feed will be available at " + formatDate, Snackbar.LENGTH_LONG).show();
    }
}
