/*
 * Shows a list of ContentItem categories in a RecyclerView, with each row inflated from a layout
 * chosen by the caller. A row shows the trimmed label and either an image or, when showInitials is
 * set, the first character of the label on a randomly picked colour. The image is a drawable
 * resource id when the summary is empty and otherwise a URL loaded through the shared Picasso.
 * Clicks report the row position stored at bind time to OnCategoryClickListener, and each name
 * view uses the typeface cached by EditorialManager.
 */
package com.jalvera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvera.EditorialManager;
import gk.gkcurrentaffairs.R;
import com.jalvera.model.ContentItem;
import com.jalvera.util.AppUtils;

import java.util.ArrayList;
import java.util.Random;

public class CategoryAdapter extends RecyclerView.Adapter {

    private ArrayList<ContentItem> categories;
    private int layoutRes;
    private OnCategoryClickListener listener;
    /**
     * Background colours for the initials view, indexed by randomColorIndex.
     */
    private String[] colors = {"#add68a", "#64c195", "#73bd40", "#03a45e", "#569834",
            "#00864b", "#417729", "#006c3b", "#7dcf51", "#00c26e"};
    private boolean showInitials = false;
    private final Typeface typeface;

    public CategoryAdapter(Context context, ArrayList<ContentItem> items,
                           OnCategoryClickListener listener, int layoutRes) {
        this.categories = items;
        this.listener = listener;
        this.layoutRes = layoutRes;
        typeface = EditorialManager.getInstance().getTypeface(context);
    }

    /**
     * A new Random is made on each call, so a row's colour can change every time it is rebound.
     */
    private int randomColorIndex() {
        Random rand = new Random();

        // Generate random integers in range 0 to 8
        return rand.nextInt(10 - 1);
    }

    /**
     * Takes the first character of the first space-separated word, so "General Science" gives "G".
     */
    private String getInitial(String value) {
        String[] letters = value.contains(" ") ? value.split(" ") : new String[]{value};
        return "" + letters[0].charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    /**
     * Every holder this adapter creates is a CategoryViewHolder, so the instanceof check in
     * bindCategoryViewHolder passes for its own rows.
     */
    public BaseCategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new CategoryViewHolder(
                inflater.inflate(
                        layoutRes,
                        parent,
                        false
                ),
                listener
        );
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindCategoryViewHolder((BaseCategoryViewHolder) holder, position);
    }

    public void bindCategoryViewHolder(BaseCategoryViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            ContentItem item = categories.get(position);
            // Stored on the holder so that the click handler reports the position this row was
            // last bound to.
            viewHolder.position = position;
            viewHolder.nameView.setText(item.getLabel().trim());
            if (showInitials) {
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.initialView.setVisibility(View.VISIBLE);
                viewHolder.initialView.setBackgroundColor(Color.parseColor(colors[randomColorIndex()]));
                viewHolder.initialView.setText(getInitial(item.getLabel()));
            } else {
                // With no summary URL, getRank() is used directly as a drawable resource id for
                // the image.
                if (AppUtils.isEmpty(item.getSummary())) {
                    viewHolder.imageView.setImageResource(item.getRank());
                } else {
                    EditorialManager.getInstance().getPicasso().load(item.getSummary())
                            .placeholder(R.drawable.exam_place_holder)
                            .into(viewHolder.imageView);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    static class BaseCategoryViewHolder extends RecyclerView.ViewHolder {
        BaseCategoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Declared as an inner class so that its constructor can read the adapter's typeface field.
     */
    class CategoryViewHolder extends BaseCategoryViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView initialView;
        TextView nameView;
        OnCategoryClickListener listener;
        int position;

        CategoryViewHolder(View itemView, OnCategoryClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = (TextView) itemView.findViewById(R.id.item_cat_tv);
            initialView = (TextView) itemView.findViewById(R.id.tv_cat_back);
            imageView = (ImageView) itemView.findViewById(R.id.item_cat_iv);
            itemView.setOnClickListener(this);

            nameView.setTypeface(typeface);
        }

        @Override
        public void onClick(View v) {
            // Reports the stored bind position rather than asking the RecyclerView for the
            // holder's current position.
            listener.onCategoryClick(position);
        }
    }
}
