/*
 * Binds PageData entries into editorial cards and passes the list, a native-ad card layout and a
 * load-more hook to NativeAdsListAdapter; content rows come through the onAbstract overrides. Each
 * card shows the title, a bookmark icon and an optional note shown as a date. It also shows a
 * category label and an image, both looked up by the item's getPosition() key in the titles and
 * imageUrls SparseArrays. The setters change fields that are read during binding, so they affect
 * only rows bound afterwards. Clicks report the bound position, the label text and which view was
 * tapped.
 */
package com.jalvera.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnCustomLoadMore;
import com.adssdk.adapter.NativeAdsListAdapter;
import com.jalvera.EditorialManager;
import gk.gkcurrentaffairs.R;
import com.jalvera.model.PageData;
import com.jalvera.model.ViewSettings;
import com.jalvera.util.AppPrefs;
import com.jalvera.util.AppUtils;

import java.util.ArrayList;

public class EditorialAdapter extends NativeAdsListAdapter {

    private ArrayList<PageData> items;
    private OnItemClickListener clickListener;
    private final OnLoadMoreListener loadMoreListener;
    private OnLimitListener limitListener;
    private Context context;
    private Typeface typeface;
    private SparseArray<String> titles;
    private SparseArray<String> imageUrls;
    private String imageUrl;
    private int placeholderRes = 0;
    private int limit = 0;
    private boolean showDate = false;
    private boolean showExtra = false;

    public EditorialAdapter(final ArrayList<PageData> items,
                            OnItemClickListener listener, final OnLoadMoreListener loadMoreListener,
                            OnLimitListener limitListener, Activity context,
                            SparseArray<String> titles, SparseArray<String> imageUrls) {
        // A field cannot be used before super() returns, so the anonymous hook captures the final
        // loadMoreListener parameter and forwards to it only when it is non-null.
        super(
                context,
                items,
                R.layout.ads_native_unified_card,
                new OnCustomLoadMore() {
                    @Override
                    public void onLoadMore() {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
        );

        this.items = items;
        this.clickListener = listener;
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        this.limitListener = limitListener;
        this.titles = titles;
        this.imageUrls = imageUrls;
        // The typeface comes from EditorialManager's cache, the same object CategoryAdapter uses.
        typeface = EditorialManager.getInstance().getTypeface(this.context);
    }

    public void setPlaceholderRes(int res) {
        placeholderRes = res;
    }

    public void setLabels(SparseArray<String> titles, SparseArray<String> imageUrls) {
        this.titles = titles;
        this.imageUrls = imageUrls;
    }

    /**
     * A null property leaves showDate as it was; otherwise the isBold flag decides whether notes
     * are shown as dates.
     */
    public void setProperty(ViewSettings property) {
        if (null != property) {
            showDate = property.isBold();
        }
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Fallback image: the local placeholderRes when no common image URL is set, otherwise that URL
     * loaded against AppUtils' base URL with the exam placeholder.
     */
    private void loadPlaceholder(ImageView imageView) {
        if (AppUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(placeholderRes);
        } else {
            AppUtils.loadImage(
                    imageUrl,
                    AppUtils.getImageBaseUrl(),
                    imageView,
                    R.drawable.exam_place_holder
            );
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new EditorialViewHolder(
                inflater.inflate(
                        showExtra ? R.layout.et_item_editorial : R.layout.et_item_editorial,
                        parent,
                        false
                ),
                clickListener
        );
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The size check skips binding for positions that lie beyond the items list.
        if (holder instanceof EditorialViewHolder && items.size() > position) {
            EditorialViewHolder viewHolder = (EditorialViewHolder) holder;
            PageData item = items.get(position);
            String label = "";
            String url = "";
            viewHolder.position = position;
            viewHolder.titleView.setText(item.getTitle());
            // SparseArray.get returns null for a missing key, and TextUtils.isEmpty below treats
            // that as no label, which hides the category view.
            if (titles != null && titles.size() > 0) {
                label = titles.get(item.getPosition());
            }
            // The item's own URL is used when it is non-empty; when imageUrls is null or empty, or
            // holds an empty URL for this key, loadPlaceholder picks the common image or
            // placeholderRes.
            if (imageUrls != null && imageUrls.size() > 0) {
                url = imageUrls.get(item.getPosition());
                if (!AppUtils.isEmpty(url)) {
                    AppUtils.loadImage(
                            url,
                            AppUtils.getImageBaseUrl(),
                            viewHolder.imageView,
                            R.drawable.exam_place_holder
                    );
                } else {
                    loadPlaceholder(viewHolder.imageView);
                }
            } else {
                loadPlaceholder(viewHolder.imageView);
            }

            if (!TextUtils.isEmpty(label)) {
                viewHolder.categoryView.setText(label);
                viewHolder.categoryView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.categoryView.setVisibility(View.GONE);
            }

            // Notes are shown only when the property passed to setProperty enabled dates;
            // otherwise the date view is hidden even if a note exists.
            if (showDate && !TextUtils.isEmpty(item.getNote())) {
                viewHolder.dateView.setText(item.getNote());
                viewHolder.dateView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dateView.setVisibility(View.GONE);
            }

            // Bookmarked titles are grey in both modes; other titles are black in day mode and
            // white otherwise.
            viewHolder.titleView.setTextColor(
                    AppPrefs.isDayMode(context) ?
                            (item.isBookmarked() ? Color.GRAY : Color.BLACK) :
                            (item.isBookmarked() ? Color.GRAY : Color.WHITE)
            );

            // The icon follows isFavorite(), while the title colour above follows isBookmarked().
            viewHolder.favoriteView.setImageResource(
                    item.isFavorite() ?
                            R.drawable.ic_bookmark_fill_dark :
                            R.drawable.ic_bookmark_not_fill_dark
            );

            // Fires on each bind of an item whose index is below limit, so the listener can run
            // many times; with the default limit of 0 it fires only for negative indexes.
            if (limit > item.getIndex() && limitListener != null) {
                limitListener.onLimitReached();
            }
        }
    }

    public interface OnLimitListener {
        void onLimitReached();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String label, int clickedView);
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Declared as an inner class so that its constructor can apply the adapter's typeface to the
     * three text views.
     */
    class EditorialViewHolder extends BaseViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView categoryView;
        private TextView dateView;
        private ImageView imageView;
        private ImageView favoriteView;
        private LinearLayout saveButton;

        private OnItemClickListener clickListener;
        private int position;


        EditorialViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            titleView = (TextView) itemView.findViewById(R.id.item_tv_title);
            dateView = (TextView) itemView.findViewById(R.id.item_tv_date);
            categoryView = (TextView) itemView.findViewById(R.id.item_tv_category);
            imageView = (ImageView) itemView.findViewById(R.id.item_iv_main);
            favoriteView = (ImageView) itemView.findViewById(R.id.iv_fav);
            saveButton = (LinearLayout) itemView.findViewById(R.id.ll_item_save);

            // Both the save button and the whole card share one handler, which tells them apart by
            // view id.
            saveButton.setOnClickListener(this);
            itemView.setOnClickListener(this);

            titleView.setTypeface(typeface);
            dateView.setTypeface(typeface);
            categoryView.setTypeface(typeface);
        }

        @Override
        public void onClick(View v) {
            // clickedView is 1 for the save button and 0 for the card itself; the label is the
            // category view's current text.
            clickListener.onItemClick(position, categoryView.getText().toString(),
                    v.getId() == R.id.ll_item_save ? 1 : 0);
        }
    }
}
