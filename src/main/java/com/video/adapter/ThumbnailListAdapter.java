/*
 * Binds Category items to thumbnail rows with a title, a colored background and an image, through
 * the NativeAdsListAdapter bind and create hooks. The first constructor uses the header layout
 * with a flat background color. The second takes a caller's layout and paints an oval instead. The
 * image URL is imageBaseUrl followed by the item's own or the default image path, loaded by the
 * shared Picasso from VideoManager, with a bundled resource or a hidden image as fallbacks. Taps
 * report the last bound position to the listener.
 */
package com.video.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnCustomLoadMore;
import com.adssdk.adapter.NativeAdsListAdapter;
import com.video.R;
import com.video.VideoManager;
import com.video.model.Category;
import com.video.util.Utils;

import java.util.List;

public class ThumbnailListAdapter extends NativeAdsListAdapter {

    private List<Category> items;
    private OnItemClickListener clickListener;
    /**
     * Layout inflated for every row; both constructors set it, and onAbstractCreateViewHolder
     * ignores viewType.
     */
    private int layoutRes;
    /**
     * True only with the layout-taking constructor, and it selects an oval drawable over a flat
     * background color.
     */
    private boolean useBackground = false;
    /**
     * Prefix joined to each remote image path; the resource fallback does not use it.
     */
    private String imageBaseUrl;
    private String defaultImageUrl;
    private int categoryId, defaultColor;

    public ThumbnailListAdapter(List<Category> items, int categoryId, OnCustomLoadMore loadMoreListener,
                                Activity activity, OnItemClickListener listener) {
        super(activity, items, R.layout.vd_small_native_unified_card, loadMoreListener);
        this.items = items;
        this.categoryId = categoryId;
        this.clickListener = listener;
        defaultColor = Utils.getAttrColor(R.color.colorPrimary, activity);
        layoutRes = R.layout.vd_adapter_header;
    }

    public ThumbnailListAdapter(List<Category> items, int categoryId, OnCustomLoadMore loadMoreListener,
                                Activity activity, OnItemClickListener listener, int itemLayout) {
        super(activity, items, R.layout.vd_small_native_unified_card, loadMoreListener);
        this.items = items;
        this.categoryId = categoryId;
        this.clickListener = listener;
        defaultColor = Utils.getAttrColor(R.color.colorPrimary, activity);
        layoutRes = itemLayout;
        useBackground = true;
    }

    /**
     * Builds an oval filled with the given color. It stretches to the view's bounds, so a square
     * view shows a circle.
     */
    private Drawable makeCircleDrawable(int color) {
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.getPaint().setColor(color);
        return oval;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThumbnailViewHolder && items.size() > position) {
            Category item = items.get(position);
            ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
            viewHolder.position = position;
            if (item != null) {
                if (!Utils.isEmpty(item.getTitle())) {
                    viewHolder.titleView.setText(item.getTitle());
                }
                // 0 doubles as "no color": an empty string, an unparsable string and a parsed
                // "#00000000" all end up using defaultColor.
                int backgroundColor = 0;
                if (!Utils.isEmpty(item.getColor())) {
                    // An unparsable string such as "abc" throws; the catch logs it and keeps 0, so
                    // the row gets defaultColor.
                    try {
                        backgroundColor = Color.parseColor(item.getColor());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (useBackground) {
                    viewHolder.layout.setBackground(makeCircleDrawable(backgroundColor == 0 ? defaultColor : backgroundColor));
                } else {
                    viewHolder.layout.setBackgroundColor(backgroundColor == 0 ? defaultColor : backgroundColor);
                }
                // The item's own image path wins over defaultImageUrl. For example, image "" with
                // defaultImageUrl "x.png" loads imageBaseUrl + "x.png".
                String imageUrl;
                if (Utils.isEmpty(item.getImage())) {
                    imageUrl = defaultImageUrl;
                }
                else {
                    imageUrl = item.getImage();
                }
                // Remote loading needs a non-empty path and the manager with its Picasso.
                // Otherwise the item's image resource is used, and the view is hidden when that id
                // is 0.
                if (!Utils.isEmpty(imageUrl) && VideoManager.getInstance() != null &&
                        VideoManager.getInstance().getPicasso() != null
                ) {
                    // Made visible again because a recycled holder may have been hidden for an
                    // earlier row.
                    viewHolder.thumbImage.setVisibility(View.VISIBLE);
                    VideoManager.getInstance().getPicasso().load(imageBaseUrl + imageUrl).placeholder(R.drawable.exam_place_holder).into(viewHolder.thumbImage);
                }
                else {
                    int placeHolderId = item.getImageRes();
                    if (placeHolderId != 0) {
                        viewHolder.thumbImage.setVisibility(View.VISIBLE);
                        viewHolder.thumbImage.setImageResource(placeHolderId);
                    }
                    else {
                        viewHolder.thumbImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);

        return new ThumbnailViewHolder(view);
    }

    class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View layout;
        TextView titleView;
        ImageView thumbImage;

        /**
         * Set on each bind and reported on click; here the whole item view is the click target.
         */
        int position;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.vd_adapter_ll_holder);
            titleView = itemView.findViewById(R.id.vd_adapter_tv_title);
            thumbImage = itemView.findViewById(R.id.vd_adapter_iv_main);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        }
    }
}
