/*
 * Displays the page numbers of a document with pageCount pages and reports which page the user
 * taps. Every created holder is an ArticleViewHolder, which stores its bound position and passes
 * it to onCustomItemClick. The page matching currentPosition, fixed at construction, is
 * highlighted in yellow so the reader can see where they are.
 */
package gk.gkcurrentaffairs.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;

public class PDFViewerAdapter extends RecyclerView.Adapter<PDFViewerAdapter.ViewHolder> {

    private OnCustomClick onCustomClick;
    /**
     * Both values are fixed for the adapter's life. currentPosition is zero-based, like the
     * adapter positions it is compared to.
     */
    private int pageCount, currentPosition;

    public PDFViewerAdapter(OnCustomClick onCustomClick, int currentPosition, int pageCount) {
        this.onCustomClick = onCustomClick;
        this.pageCount = pageCount;
        this.currentPosition = currentPosition;
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }


    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        int position;
        TextView textView;
        OnCustomClick onClick;

        public ArticleViewHolder(@NonNull View itemView, OnCustomClick onClick) {
            super(itemView);
            this.onClick = onClick;
            this.textView = itemView.findViewById(R.id.tv_page);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the zero-based position, not the page number shown on screen.
            onClick.onCustomItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
            articleHolder.position = position;
            // Labels are one-based: position 0 shows "1" and position 9 shows "10". The + operator
            // is left-associative, so position + 1 is added before the result becomes a string.
            articleHolder.textView.setText(position + 1 + "");
            // Setting white on every other row clears the highlight from recycled holders.
            articleHolder.textView.setBackgroundColor(position == currentPosition ? Color.YELLOW : Color.WHITE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pdf, viewGroup, false);
        return new ArticleViewHolder(view, onCustomClick);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
