/*
 * Binds a list of Category items to rows that show a title and a formatted description. The row
 * whose id matches selectedId gets the accent color and a primary rounded background. Rows are
 * created and bound through the abstract hooks of NativeAdsListAdapter, which receives the same
 * list and a native-ad card layout. Each view holder remembers the position it was last bound to
 * and reports it to the OnItemClickListener when its layout is tapped.
 */
package com.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnCustomLoadMore;
import com.adssdk.adapter.NativeAdsListAdapter;
import com.video.R;
import com.video.model.Category;
import com.video.util.Utils;

import java.util.List;

public class ExamListAdapter extends NativeAdsListAdapter {

    private List<Category> items;
    private OnItemClickListener clickListener;
    private Context context;
    /**
     * Id of the highlighted category, compared with Category.getId in every bind.
     */
    private int selectedId;
    private int selectedColor, textColor;

    public ExamListAdapter(List<Category> items, int selectedId, OnCustomLoadMore loadMoreListener,
                           Activity activity, OnItemClickListener listener) {
        super(activity, items, R.layout.vd_small_native_unified_card, loadMoreListener);
        this.items = items;
        this.selectedId = selectedId;
        this.context = activity;
        this.clickListener = listener;
        // Both colors are resolved once here, so a theme change takes effect only in a newly built
        // adapter.
        selectedColor = Utils.getAttrColor(R.color.colorAccent, activity);
        textColor = Utils.getAttrColor(R.color.themeTextColor, activity);
    }

    /**
     * Only stores the id; rows already on screen keep their old colors until they are bound again.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past the end of items, and holders of any other type, are left untouched
        // here.
        if (holder instanceof ExamViewHolder && items.size() > position) {
            Category item = items.get(position);
            ExamViewHolder viewHolder = (ExamViewHolder) holder;
            viewHolder.position = position;
            if (item != null) {
                if (!Utils.isEmpty(item.getTitle())) {
                    viewHolder.titleView.setText(item.getTitle());
                } else {
                    // The text is cleared rather than skipped because holders are reused and would
                    // otherwise show a previous row's title.
                    viewHolder.titleView.setText("");
                }
                if (!Utils.isEmpty(item.getDescription())) {
                    viewHolder.descView.setText(Utils.formatText(item.getDescription()));
                } else {
                    viewHolder.descView.setText("");
                }
                // Both branches set colors and background on every bind, so a recycled holder
                // never keeps another row's highlight.
                if (item.getId() == selectedId) {
                    viewHolder.titleView.setTextColor(selectedColor);
                    viewHolder.descView.setTextColor(selectedColor);
                    viewHolder.layout.setBackgroundResource(R.drawable.vd_rounded_corner_primary_only);
                }
                else {
                    viewHolder.titleView.setTextColor(textColor);
                    viewHolder.descView.setTextColor(textColor);
                    viewHolder.layout.setBackgroundResource(R.drawable.video_rounded_corner_gray_only);
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vd_adapter_home_exam, parent, false);

        return new ExamViewHolder(view);
    }

    class ExamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View layout;
        TextView titleView, descView;

        /**
         * Position from the latest bind, which is the value the click listener receives.
         */
        int position;

        public ExamViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.vd_adapter_ll_holder);
            titleView = itemView.findViewById(R.id.vd_adapter_tv_title);
            descView = itemView.findViewById(R.id.vd_adapter_tv_desc);
            // Clicks are taken on the inner holder layout, not on the whole item view.
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        }
    }
}
