/*
 * Shows leaderboard rows from a list of UserLeaderBoardBean, one row per entry, each with the
 * user's photo, name, rank out of a total, and points. The total comes from setTotalCount, so it
 * should be set before rows are bound; until then every rank reads as "rank/0". The row whose
 * user_id equals the userId passed to the constructor gets a light blue background and every other
 * row is white, which marks the viewer's own entry.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

public class MockLeaderBoardAdapter extends RecyclerView.Adapter<MockLeaderBoardAdapter.ViewHolder> {
    private List<UserLeaderBoardBean> children;
    /**
     * totalCount is shared by all rows as the right side of the rank text. colorBlue is parsed
     * once here instead of on every bind.
     */
    private int totalCount,userId,colorBlue;
    Picasso picasso;

    public MockLeaderBoardAdapter(Context context, List<UserLeaderBoardBean> children, int userId) {
        this.children = children;
        picasso = AppApplication.getInstance().getPicasso();
        this.userId=userId;
        colorBlue=Color.parseColor("#c4e5eb");
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.position = position;
        UserLeaderBoardBean bean = children.get(position);
        if (bean != null) {
            SupportUtil.loadUserImage(bean.getPhoto_url(), holder.ivMain, R.drawable.profile_black);
            String name = bean.getName();
            // Empty or missing names fall back to the text "User", so the title is never blank.
            if (SupportUtil.isEmptyOrNull(name)) {
                name = "User";
            }
            holder.tvTitle.setText(name);
            // For rank 3 and a total of 120, this shows "3/120".
            holder.tvRank.setText(bean.getRank() + "/" + totalCount);
            holder.tvPoint.setText(""+bean.getPoints());
            // Both branches set a color, so a recycled row that once held the viewer's entry is
            // reset to white.
            holder.view.setBackgroundColor(bean.getUser_id()==userId?colorBlue:Color.WHITE);
        }
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_mock_leader_board, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvRank, tvPoint;
        ImageView ivMain;
        View view;
        int position;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            tvRank = itemView.findViewById(R.id.item_tv_rank);
            tvPoint=itemView.findViewById(R.id.item_tv_points);
            ivMain = itemView.findViewById(R.id.item_iv_main);
            view = itemView.findViewById(R.id.ll_holder);
        }
    }
}
