/*
 * Lists saved Note entries as rows on a NativeAdsListAdapter, which also receives the list.
 * Binding shows the heading and body plus an optional footer, and wires three taps. The delete
 * area reports the note to OnWordClickListener, the speak icon passes the row's body text to the
 * manager helper's speak, and the row itself opens the translator with the heading.
 */
package com.jalvera.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.adapter.NativeAdsListAdapter;
import com.jalvera.EditorialManager;
import gk.gkcurrentaffairs.R;
import com.jalvera.model.Note;
import com.jalvera.util.ActivityNavigator;

import java.util.ArrayList;

public class WordsAdapter extends NativeAdsListAdapter {

    private ArrayList<Note> items;
    private final OnWordClickListener listener;

    public interface OnWordClickListener {
        void onWordClick(int position, Note word);
    }

    /**
     * Unlike PointsAdapter, the click listener is passed in rather than cast from the activity.
     */
    public WordsAdapter(ArrayList<Note> items, OnWordClickListener listener, Activity activity) {
        super(activity, items, R.layout.ads_native_unified_card, null);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_item_words, parent, false);
        return new WordsViewHolder(view);
    }

    @Override
    protected void onAbstractBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof WordsViewHolder) {
            final WordsViewHolder viewHolder = (WordsViewHolder) holder;
            // Positions at or past the list size are left unbound.
            if(items.size() > position) {
                final Note item = items.get(position);
                viewHolder.titleView.setText(item.getHeading());
                viewHolder.descView.setText(item.getBody());

                // Visibility is set in both branches, because recycled holders may keep the
                // previous row's state.
                if (!TextUtils.isEmpty(item.getFooter())) {
                    viewHolder.countView.setText(item.getFooter());
                    viewHolder.countView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.countView.setVisibility(View.GONE);
                }

                viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onWordClick(position, item);
                    }
                });

                viewHolder.speakView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Speaks the text the row shows when it is tapped, read from descView
                        // rather than from the Note.
                        EditorialManager.getInstance().getHelper(viewHolder.itemView.getContext()).speak(viewHolder.descView.getText().toString());
                    }
                });

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the row's own context, so the adapter keeps no activity reference.
                        ActivityNavigator.startTranslator(viewHolder.itemView.getContext(), item.getHeading());
                    }
                });
            }
        }
    }

    static class WordsBaseViewHolder extends RecyclerView.ViewHolder {
        WordsBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Views are looked up once, when the holder is created, and reused on every bind.
     */
    class WordsViewHolder extends WordsBaseViewHolder {
        private TextView countView;
        private TextView titleView;
        private TextView descView;
        private final View speakView;
        private android.widget.LinearLayout deleteLayout;

        WordsViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.item_tv_count);
            titleView = itemView.findViewById(R.id.item_tv_title);
            descView = itemView.findViewById(R.id.item_tv_desc);
            speakView = itemView.findViewById(R.id.iv_speak);
            deleteLayout = itemView.findViewById(R.id.ll_item_delete);
        }
    }

}
