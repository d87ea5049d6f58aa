/*
 * Lists notifications with a title, a date and a colored indicator, and forwards taps to the
 * OnCustomClick given at construction. Each holder listens on both the whole row and its delete
 * icon. It reports the bound position together with whether the delete icon was the view tapped,
 * so one callback serves both opening and deleting. The indicator is green for notifications
 * already clicked and red for the others, read through isClicked on each bind.
 */
package gk.gkcurrentaffairs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.NotificationListBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NotificationListBean> children;

    private OnCustomClick onCustomClick;

    public NotificationListAdapter(List<NotificationListBean> children, OnCustomClick onCustomClick) {
        this.children = children;
        this.onCustomClick = onCustomClick;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }


    public interface OnCustomClick {
        /**
         * isDelete is true only for taps on the delete icon; a tap anywhere else on the row
         * reports false.
         */
        public void onCustomClick(int position, boolean isDelete);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set on every bind so the click handler reports the row's current position after the
         * holder is recycled.
         */
        int position;
        TextView tvTitle;
        TextView tvDate;
        View vIndicator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            vIndicator = itemView.findViewById(R.id.adp_v_indicator);
            itemView.findViewById(R.id.adp_iv_delete).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both listeners are this holder, so the tapped view's id is what tells a delete apart
            // from a row tap.
            onCustomClick.onCustomClick(position, view.getId() == R.id.adp_iv_delete);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only ever returns this holder type, so the check always passes.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.position = position;
            NotificationListBean bean = children.get(position);
            if (bean != null) {
                holder.tvTitle.setText(bean.getTitle());
                holder.tvDate.setText(bean.getDate());
                // Color resources are resolved through the application instance, so binding does
                // not depend on the list's own Context.
                holder.vIndicator.setBackgroundColor(SupportUtil.getColor(bean.isClicked() ? R.color.green_mcq_paid : R.color.wrong_red, AppApplication.getInstance()));
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_notification_list, viewGroup, false);
        return new ViewHolder(view);
    }
}
