/*
 * Lists saved dictionary words with their stored answers, one row per DictionerySearch, and opens
 * DictionaryDescribitionActivity when a row is tapped. The adapter keeps a reference to the list
 * it is given, so after a refresh its rows follow that list's contents. Each tap reads
 * DictioneryActivity.isEnglish at that moment to pick the language pair. Toggling the direction on
 * the search screen therefore changes where later taps go, without rebuilding the adapter.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;

import java.util.ArrayList;

public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.ViewHolder> {
    private Activity act;
    ArrayList<DictionerySearch> dictionerySearches;

    /**
     * A null list counts as zero rows, so layout does not fail before data arrives.
     */
    public int getItemCount() {
        try {
            return dictionerySearches.size();
        } catch (NullPointerException unused) {
            return 0;
        }
    }

    public DemoAdapter(Activity activity, ArrayList<DictionerySearch> dictionerySearches) {
        this.act = activity;
        this.dictionerySearches = dictionerySearches;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.label.setText(this.dictionerySearches.get(position).getWord());
        viewHolder.ans.setText(this.dictionerySearches.get(position).getAns());
        // position is captured final, so the listener uses the item at the position it was bound
        // to.
        viewHolder.list_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // English mode sends en to hi; otherwise the pair is reversed to hi to en.
                String from = "en";
                String desn = "hi";
                if (!DictioneryActivity.isEnglish) {
                    from = "hi";
                    desn = "en";
                }
                Intent intent = new Intent(DemoAdapter.this.act, DictionaryDescribitionActivity.class);
                intent.putExtra("from", from);
                intent.putExtra("desn", desn);
                // The stored answer is sent as meaning and the word as phrase, the extra keys the
                // detail screen reads in its getData.
                intent.putExtra("meaning", DemoAdapter.this.dictionerySearches.get(position).getAns());
                intent.putExtra("phrase", DemoAdapter.this.dictionerySearches.get(position).getWord());
                DemoAdapter.this.act.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the word, answer and clickable row views once for each inflated item_layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ans;
        TextView label;
        LinearLayout list_item;

        ViewHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.textViewword);
            this.ans = view.findViewById(R.id.textViewmeaning);
            this.list_item = view.findViewById(R.id.list_item);
        }
    }
}
