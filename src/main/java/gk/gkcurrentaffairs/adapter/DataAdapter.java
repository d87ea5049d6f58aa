/*
 * Shows a String array in a RecyclerView: each cell inflates item_ncert_class and binds
 * names[position] into its tv_ncert_class text. The adapter keeps the array by reference and does
 * not copy it.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;

/**
 * Grid cells of names; taps are handled by the list's touch listener.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private final Context context;
    private final String[] names;

    public DataAdapter(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the XML layout params apply, while
        // RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ncert_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of throwing. Otherwise the count equals the
        // array length, which keeps onBindViewHolder's index in range.
        return names == null ? 0 : names.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_ncert_class);
        }
    }
}
