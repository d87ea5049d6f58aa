/*
 * Builds a slider of categories, each shown with a title and an image, and reports taps through
 * SSCSliderListener with the tapped position. An item with an image URL is loaded with Picasso
 * behind a placeholder. An item without one takes the bundled drawable at the same index in
 * ImageRes.DAILY_NEEDS. The holder keeps its bound position so the click handler can check it
 * against the current list before calling the listener.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.ImageRes;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

public class PaidSSCSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CategoryProperty> children;
    private Context context;
    /**
     * Fallback drawables are matched to items by index, so item n uses imageRes[n] when it has no
     * URL.
     */
    private final int[] imageRes;
    private SSCSliderListener listener;


    public PaidSSCSliderAdapter(Context context, List<CategoryProperty> children, SSCSliderListener listener) {
        this.context = context;
        this.children = children;
        this.listener = listener;
        this.imageRes = ImageRes.DAILY_NEEDS;
    }


    @Override
    public int getItemCount() {
        return children.size();
    }


    public interface SSCSliderListener {
        void onClicked(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        ImageView ivImage;
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Drops taps that arrive after the list has been cleared or has shrunk below the
            // stored position, so the listener never receives a position that no longer exists.
            if (children == null || children.size() <= position) {
                return;
            }
            listener.onClicked(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.position = position;
            CategoryProperty item = children.get(position);
            holder.tvName.setText(item.getTitle());
            // With no URL the bundled drawable is chosen by position; for example, the third item
            // with an empty URL shows imageRes[2].
            if (SupportUtil.isEmptyOrNull(item.getImageUrl())) {
                holder.ivImage.setImageResource(imageRes[position]);
            } else if (!SupportUtil.isEmptyOrNull(item.getImageUrl())) {
                // Picasso shows the placeholder while the image loads, then replaces whatever the
                // recycled view showed before.
                AppApplication.getInstance().getPicasso().load(item.getImageUrl()).placeholder(R.drawable.place_holder_cat).into(holder.ivImage);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ssc_slider, viewGroup, false);
        return new ViewHolder(view);
    }
}
