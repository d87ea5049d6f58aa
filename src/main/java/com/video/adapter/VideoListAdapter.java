/*
 * Binds CardItem entries to video cards and turns items with model id -102 into plain text header
 * rows through a separate view type. Video rows show a title, a description, a teacher image, a
 * card drawn by Utils.bindVideoCard, a live or release-time line, and PDF and MCQ markers. Rows
 * are created and bound through the NativeAdsListAdapter hooks, which receive the same list and a
 * native-ad card layout. Images load through the shared Picasso from VideoManager, with
 * imageBaseUrl as the prefix.
 */
package com.video.adapter;

import android.app.Activity;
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
import com.video.model.CardItem;
import com.video.model.Category;
import com.video.util.Utils;

import java.util.List;

public class VideoListAdapter extends NativeAdsListAdapter {

    /**
     * Returned by getItemViewType for header rows and checked in onAbstractCreateViewHolder. It
     * must not clash with any type the base adapter returns.
     */
    private final int headerViewType = 11;
    private Category listHeader;
    private List<CardItem> items;
    private OnCustomLoadMore loadMoreListener;
    private OnItemClickListener clickListener;
    private String imageBaseUrl;
    private int primaryColor;

    public VideoListAdapter(List<CardItem> items, Category listHeader,
                            OnCustomLoadMore loadMoreListener, Activity activity, OnItemClickListener listener) {
        super(activity, items, R.layout.vd_small_native_unified_card, loadMoreListener);
        this.items = items;
        this.listHeader = listHeader;
        this.loadMoreListener = loadMoreListener;
        this.clickListener = listener;
        primaryColor = Utils.getAttrColor(R.color.colorPrimary, activity);
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    /**
     * Positions beyond items fall through to the base adapter, so it decides the type for anything
     * outside this list.
     */
    @Override
    public int getItemViewType(int position) {
        if (items != null && items.size() > position) {
            CardItem item = items.get(position);
            // items with model id -102 are shown as text headers
            if (item.getModelId() == -102) {
                return headerViewType;
            }
            else {
                return super.getItemViewType(position);
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows only get their title; they keep no position and have no click handler.
        if (holder instanceof HeaderViewHolder && items.size() > position) {
            CardItem item = items.get(position);
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            if (item != null) {
                headerHolder.titleView.setText(item.getTitle());
            }
        }
        else if (holder instanceof VideoViewHolder && items.size() > position) {
            CardItem item = items.get(position);
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            viewHolder.position = position;
            if (item != null) {
                viewHolder.titleVideoView.setText(item.getTitle());
                if (!Utils.isEmpty(item.getDescription())) {
                    viewHolder.descView.setText(Utils.formatText(item.getDescription()));
                }
                // The teacher image URL is imageBaseUrl followed by the teacher's image path, with
                // exam_place_holder shown while it loads.
                if (item.getTeacher() != null && !Utils.isEmpty(item.getTeacher().getImage())) {
                    VideoManager.getInstance().getPicasso().load(imageBaseUrl + item.getTeacher().getImage()).placeholder(R.drawable.exam_place_holder).into(viewHolder.teacherImage);
                }

                // The card view, main image and card title view are handed to Utils.bindVideoCard
                // together with the item's card color and card title.
                Utils.bindVideoCard(viewHolder.cardView, viewHolder.mainImage, viewHolder.layoutView,
                        imageBaseUrl, item.getImage(), item.getCardColor(), viewHolder.titleView, item.getCardTitle()
                );

                // Live items show liveView with the live time and the teacher badge, and hide the
                // release-time row. Other items show the release-time row, put the same
                // getLiveTime value in liveTimeView and hide the badge.
                if (item.isLive()) {
                    viewHolder.releaseTimeLayout.setVisibility(View.GONE);
                    viewHolder.liveView.setText(item.getLiveTime());
                    viewHolder.liveView.setVisibility(View.VISIBLE);
                    viewHolder.teacherBadge.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.liveView.setVisibility(View.GONE);
                    viewHolder.releaseTimeLayout.setVisibility(View.VISIBLE);
                    viewHolder.liveTimeView.setText(item.getLiveTime());
                    viewHolder.teacherBadge.setVisibility(View.GONE);
                }
            }
            // The PDF marker shows for a non-empty pdf value. The MCQ marker shows for a count of
            // 1 or more, so a count of 0 hides it.
            viewHolder.pdfLayout.setVisibility(Utils.isEmpty(item.getPdf()) ? View.GONE : View.VISIBLE);
            viewHolder.mcqLayout.setVisibility(item.getMcqCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows use a text-only layout; every other view type gets the full video item
        // layout.
        if (viewType == headerViewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vd_adapter_header_text, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vd_adapter_video_item, parent, false);

        return new VideoViewHolder(view);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HeaderViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.vd_adapter_tv_title);
        }
    }


    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mainImage, teacherImage, teacherBadge;
        TextView titleView, descView, titleVideoView;
        TextView liveView, liveTimeView;
        View cardView, layoutView;
        View mcqLayout, pdfLayout, releaseTimeLayout;
        /**
         * Position from the last bind, passed to the click listener when the card is tapped.
         */
        int position;

        public VideoViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.vd_adapter_cv_holder);
            layoutView = itemView.findViewById(R.id.vd_adapter_ll_holder);
            titleView = itemView.findViewById(R.id.vd_adapter_tv_title);
            descView = itemView.findViewById(R.id.vd_adapter_tv_desc);
            titleVideoView = itemView.findViewById(R.id.vd_adapter_tv_title_video);
            liveView = itemView.findViewById(R.id.vd_adapter_tv_video_live);
            liveTimeView = itemView.findViewById(R.id.vd_adapter_tv_video_live_time);
            teacherImage = itemView.findViewById(R.id.vd_adapter_iv_teacher);
            teacherBadge = itemView.findViewById(R.id.vd_adapter_iv_teacher_badge);
            mainImage = itemView.findViewById(R.id.vd_adapter_iv_main);
            pdfLayout = itemView.findViewById(R.id.vd_adapter_ll_holder_pdf);
            mcqLayout = itemView.findViewById(R.id.vd_adapter_ll_holder_mcq);
            releaseTimeLayout = itemView.findViewById(R.id.vd_adapter_ll_holder_release_time);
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
