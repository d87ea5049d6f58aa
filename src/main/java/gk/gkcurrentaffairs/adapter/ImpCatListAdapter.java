/*
 * Lists important-category articles through SingleNativeAdapter, which receives the list, two
 * native-ad layouts and a load-more callback. Each article row shows its title, date and bookmark
 * state, with the text greyed once the article is read. Taps on the row, the share button or the
 * bookmark icon are reported through OnCustomClick with the row position and a click type.
 * Load-more requests from the base class are forwarded to the optional OnLoadMore.
 */
package gk.gkcurrentaffairs.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnCustomLoadMore;
import com.adssdk.SingleNativeAdapter;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.ImpCatListBean;
import gk.gkcurrentaffairs.util.AppConstant;

import java.util.List;

public class ImpCatListAdapter extends SingleNativeAdapter {

    private List<ImpCatListBean> children;
    private OnCustomClick onCustomClick;
    private OnLoadMore onLoadMore;

    public ImpCatListAdapter(List<ImpCatListBean> children, OnCustomClick onCustomClick, final OnLoadMore onLoadMore) {
        // The wrapper cannot read this.onLoadMore inside the super call, so it captures the final
        // constructor parameter and checks it for null before forwarding.
        super(children, R.layout.native_list_ad_app_install, R.layout.native_ad_listad_content, new OnCustomLoadMore() {
            @Override
            public void onLoadMore() {
                if (onLoadMore != null) {
                    onLoadMore.onLoadMore();
                }
            }
        });
        this.children = children;
        this.onCustomClick = onCustomClick;
        this.onLoadMore = onLoadMore;
    }

    public interface OnCustomClick {
        void onCustomClick(int position, int type);
    }

    public interface OnLoadMore {
        void onLoadMore();
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Only holders of this class are filled; any other holder is left as it is.
        if (holder1 instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) holder1;
            holder.position = position;
            // A position past the end of the list, or a null bean, leaves the row's views
            // unchanged.
            if (children != null && children.size() > position) {
                ImpCatListBean objBean = children.get(position);
                if (objBean != null) {
                    holder.tvTitle.setText(objBean.getTitle());
                    holder.tvDate.setText(objBean.getDate());
                    holder.ivFav.setImageResource(objBean.isFav() ? R.drawable.bookmark_imp_mark : R.drawable.fav);
                    // Read articles are drawn grey and unread ones black.
                    holder.tvTitle.setTextColor(objBean.isRead() ? Color.GRAY : Color.BLACK);
                    holder.tvDate.setTextColor(objBean.isRead() ? Color.GRAY : Color.BLACK);
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_imp_cat_list, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvDate;
        ImageView ivFav;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            ivFav = itemView.findViewById(R.id.iv_fav);
            itemView.findViewById(R.id.iv_share).setOnClickListener(this);
            ivFav.setOnClickListener(this);
            // One listener serves the row, the share button and the bookmark icon; onClick tells
            // them apart by view id.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // 0 = item, 1 = share, 2 = favourite
            int id = v.getId(), type = AppConstant.CLICK_ARTICLE;
            // Any id other than share or bookmark, including the row itself, keeps the article
            // click type.
            switch (id) {
                case R.id.iv_share:
                    type = AppConstant.CLICK_SHARE;
                    break;
                case R.id.iv_fav:
                    type = AppConstant.CLICK_SAVE;
                    break;
            }
            // The position reported is the one stored at the last bind.
            onCustomClick.onCustomClick(position, type);
        }
    }
}
