/*
 * Renders a slider of promotional images with a "current/total" counter, and turns each tap into
 * navigation chosen by the item's page type. Images load through SupportUtil.loadImage, which
 * combines the item's image with the imagePath given at construction. On a tap, the holder checks
 * its stored position against the list, then switches on getPageType. Values 1 through 6 open, in
 * order: the paid module, the subscription plan, a plan description, an exam detail, the Play
 * Store listing, or an in-app web view. Any other value does nothing.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.model.PaidSlidersBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

public class PaidSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PaidSlidersBean> children;
    private String imagePath;
    /**
     * Every navigation call in onClick uses this context.
     */
    private Context context;

    public PaidSliderAdapter(Context context, List<PaidSlidersBean> children, String imagePath) {
        this.context = context;
        this.children = children;
        this.imagePath = imagePath;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        ImageView ivProfile;
        TextView tvCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivProfile = itemView.findViewById(R.id.iv_profile);
            tvCount = itemView.findViewById(R.id.tv_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Skips taps whose stored position is beyond the current list size, such as after the
            // list was cleared.
            if (children == null || children.size() <= position) {
                return;
            }
            // Page types without a case, such as 0 or 7, match nothing, so the tap is ignored.
            switch (children.get(position).getPageType()) {
                case 1:
                    openPackage(children.get(position).getPageId());
                    break;
                case 2:
                    SupportUtil.openSubscriptionPlan(context);
                    break;
                case 3:
                    // Type 3 passes both the item's app id and its page id; type 5 uses only the
                    // app id, and type 6 pairs the web URL with it.
                    SupportUtil.openSubscriptionPlanDesc(context, children.get(position).getAndroidAppId(), children.get(position).getPageId());
                    break;
                case 4:
                    SupportUtil.openExamDetail(context, children.get(position).getPageId(), true);
                    break;
                case 5:
                    SupportUtil.openAppInPlayStore(context, children.get(position).getAndroidAppId());
                    break;
                case 6:
                    SupportUtil.openLinkInWebView(context, children.get(position).getWebUrl(), children.get(position).getAndroidAppId());
                    break;
            }
        }
    }

    /**
     * A package is paid content: the purchase screen opens.
     */
    private void openPackage(int pageId) {
        // The cast requires the adapter to be built with an Activity; any other Context throws
        // ClassCastException here.
        SupportUtil.loadPaidModule((Activity) context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.position = position;
            PaidSlidersBean bean = children.get(position);
            // The counter is one-based, so the first of five items shows "1/5". It is set before
            // the null check, so even a null entry shows its counter.
            holder.tvCount.setText((position + 1) + "/" + children.size());
            if (bean != null) {
                SupportUtil.loadImage(holder.ivProfile, bean.getImage(), imagePath);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_slider, viewGroup, false);
        return new ViewHolder(view);
    }
}
