/*
 * Binds CategoryBean items into RecyclerView rows whose layout resource is chosen by the caller.
 * Each row shows the trimmed category name with either an image or a coloured letter tile.
 * isTextual is read at bind time, so setTextual must be called before items bind, or the list
 * rebound, for a change to show. Taps report the bound position through OnCustomClick.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Random;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
    private ArrayList<CategoryBean> categoryBeen;
    private OnCustomClick onCustomClick;
    private int layoutRes;
    private boolean isTextual = false;

    private String[] colors = {"#add68a", "#64c195", "#73bd40", "#03a45e",
            "#569834", "#00864b", "#417729", "#006c3b", "#7dcf51", "#00c26e",
    };

    public CategoryListAdapter(Context context, ArrayList<CategoryBean> categoryBeen,
                               OnCustomClick onCustomClick, int listItemLayout) {
        this.categoryBeen = categoryBeen;
        this.onCustomClick = onCustomClick;
        this.layoutRes = listItemLayout;
    }

    /**
     * Yields the first character of the first word, leading spaces aside; an empty name yields "".
     */
    private String getFilterString(String s1) {
        String s2 = s1.trim();
        if (s2.contains(" ")) {
            // e.g. "Current Affairs" becomes "Current", giving "C".
            s2 = s2.split(" ")[0];
        }
        return s2.isEmpty() ? "" : s2.charAt(0) + "";
    }

    /**
     * Returns 0 to 8 inclusive and is used as an index into colors.
     */
    private int getRandomNum() {
        Random r = new Random();
        return r.nextInt(9);
    }

    public interface OnCustomClick {
        public void onCustomItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        return new ArticleViewHolder(v, onCustomClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder vh = (ArticleViewHolder) holder;
            CategoryBean categoryBean = categoryBeen.get(position);
            vh.position = position;
            vh.category.setText(categoryBean.getCategoryName().trim());
            // Textual mode hides the image and shows tvBack as a letter tile.
            if (isTextual) {
                vh.mainImage.setVisibility(View.GONE);
                vh.tvBack.setVisibility(View.VISIBLE);
                // A new random colour is picked on every bind, so a tile's colour can change when
                // its row is scrolled back into view.
                vh.tvBack.setBackgroundColor(Color.parseColor(colors[getRandomNum()]));
                vh.tvBack.setText(getFilterString(categoryBean.getCategoryName()));
            } else {
                // An empty or null URL falls back to the bean's drawable id, with no zero check
                // here; otherwise Picasso loads the URL with the exam placeholder.
                if (SupportUtil.isEmptyOrNull(categoryBean.getImageUrl()))
                    vh.mainImage.setImageResource(categoryBean.getCategoryImage());
                else AppApplication.getInstance().getPicasso().load(categoryBean.getImageUrl())
                        .placeholder(R.drawable.exam_place_holder)
                        .into(vh.mainImage);
            }
        }
    }

    /**
     * Only affects rows bound after the call.
     */
    public void setTextual(boolean textual) {
        isTextual = textual;
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        TextView category;
        TextView tvBack;
        ImageView mainImage;
        int position;
        OnCustomClick onClick;

        public ArticleViewHolder(View itemView, OnCustomClick onCustomClick) {
            super(itemView);
            onClick = onCustomClick;
            category = (TextView) itemView.findViewById(R.id.item_cat_tv);
            // Used only in textual mode; otherwise its visibility is left as the layout sets it.
            tvBack = (TextView) itemView.findViewById(R.id.tv_cat_back);
            mainImage = (ImageView) itemView.findViewById(R.id.item_cat_iv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onClick.onCustomItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list, which is kept by reference.
        return categoryBeen.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
