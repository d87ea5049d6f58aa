/*
 * Lists saved points in a RecyclerView built on NativeAdsListAdapter, with this class creating and
 * binding only the point rows. The constructor casts the activity to OnPointClickListener, so an
 * activity that does not implement it throws ClassCastException. Each row shows a title and
 * content plus an optional category, tag and date. A tap on the delete area reports the point to
 * the listener, and a tap elsewhere opens the article.
 */
package com.jalvera.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.adapter.NativeAdsListAdapter;
import com.jalvera.EditorialManager;
import gk.gkcurrentaffairs.R;
import com.jalvera.model.PageData;
import com.jalvera.util.ActivityNavigator;

import java.util.ArrayList;

public class PointsAdapter extends NativeAdsListAdapter {

    private ArrayList<PageData> items;
    /**
     * The same object as activity, cast once in the constructor.
     */
    private final OnPointClickListener listener;
    private final Activity activity;
    private final Typeface typeface;

    public interface OnPointClickListener {
        void onPointClick(int position, PageData point);
    }

    public PointsAdapter(ArrayList<PageData> items, Activity activity) {
        super(activity, items, R.layout.ads_native_unified_card, null);
        this.items = items;
        this.activity = activity;
        this.listener = (OnPointClickListener) activity;
        typeface = EditorialManager.getInstance().getTypeface(activity);
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_item_points, parent, false);
        return new PointsViewHolder(view);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof PointsViewHolder) {
            PointsViewHolder viewHolder = (PointsViewHolder) holder;
            // Positions at or past the item count are left unbound.
            if (items.size() > position) {
                final PageData point = items.get(position);
                viewHolder.titleView.setText(point.getTitle());
                viewHolder.descView.setText(point.getContent());

                // Each optional field sets its visibility in both branches, because recycled
                // holders may still carry GONE from an earlier row.
                if (!TextUtils.isEmpty(point.getVideo())) {
                    viewHolder.categoryView.setText(point.getVideo());
                    viewHolder.categoryView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.categoryView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(point.getAudio())) {
                    // The tag is parsed from HTML with newlines stripped, so <b>Economy</b>
                    // followed by a line break is shown as Economy.
                    Spanned text = Html.fromHtml(point.getAudio());
                    viewHolder.tagView.setText(text.toString().replaceAll("\\n", ""));
                    viewHolder.tagView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tagView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(point.getNote())) {
                    viewHolder.dateView.setText(point.getNote());
                    viewHolder.dateView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dateView.setVisibility(View.GONE);
                }

                // A delete tap reports the position from this bind together with the point object
                // itself.
                viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPointClick(position, point);
                    }
                });

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The article opens with 0 and an empty string in place of a category id
                        // and condition.
                        ActivityNavigator.openEditorial(activity, point, 0, "");
                    }
                });
            }
        }

    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * An inner class, so it can apply the adapter's typeface; fonts are set once per holder
     * instead of on each bind.
     */
    class PointsViewHolder extends BaseViewHolder {
        private TextView dateView;
        private TextView titleView;
        private TextView descView;
        private TextView categoryView;
        private TextView tagView;
        private android.widget.LinearLayout deleteLayout;

        PointsViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.item_tv_date);
            titleView = itemView.findViewById(R.id.item_tv_title);
            descView = itemView.findViewById(R.id.item_tv_desc);
            categoryView = itemView.findViewById(R.id.item_tv_category);
            tagView = itemView.findViewById(R.id.item_tv_tag);
            deleteLayout = itemView.findViewById(R.id.ll_item_delete);

            titleView.setTypeface(typeface);
            categoryView.setTypeface(typeface);
            dateView.setTypeface(typeface);
            descView.setTypeface(typeface);
        }
    }

}
