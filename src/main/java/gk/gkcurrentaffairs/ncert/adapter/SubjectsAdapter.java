/*
 * Binds the title of each SubjectModel in a shared list into an item_ncert_subject row. Each
 * holder remembers the position it was last bound to and, on a tap, reports that position to
 * OnClick with isCustomClick set to false.
 */
package gk.gkcurrentaffairs.ncert.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.SubjectModel;

import java.util.ArrayList;

/**
 * Rows of NCERT subjects or books; a tap reports its position.
 */
public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Held by reference, not copied; the owner changes it and then calls notifyDataSetChanged.
     */
    private final ArrayList<SubjectModel> subjectModels;
    private final OnClick onClick;

    /**
     * The flag lets a caller tell a plain row tap from other clicks; this adapter always passes
     * false.
     */
    public interface OnClick {
        void onCustomItemClick(int position, boolean isCustomClick);
    }

    public SubjectsAdapter(Activity activity, ArrayList<SubjectModel> subjectModels, OnClick onClick) {
        this.activity = activity;
        this.subjectModels = subjectModels;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_ncert_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is stored at bind time and is used by the click until the holder is
        // rebound.
        holder.position = position;
        holder.tvTitle.setText(subjectModels.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return subjectModels == null ? 0 : subjectModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;
        int position;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_ncert_subject);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener may be null; taps are then ignored.
            if (onClick != null) {
                onClick.onCustomItemClick(position, false);
            }
        }
    }
}
