/*
 * Binds a list of CategoryBean items into grid cells inflated from item_grid_image_text, showing
 * each trimmed category name with an image. A non-empty image URL is loaded through the
 * application's Picasso instance with a study placeholder. Otherwise a non-zero drawable id is
 * set, and with neither the image view is left unchanged. Taps go through ArticleViewHolder, which
 * reports the position stored at bind time to the OnCustomClick given to the constructor.
 */
package gk.gkcurrentaffairs.adapter;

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

public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.ViewHolder> {
    private ArrayList<CategoryBean> categoryBeen;
    private OnCustomClick onCustomClick;
    private String[] colors = {"#add68a", "#64c195", "#73bd40", "#03a45e",
            "#569834", "#00864b", "#417729", "#006c3b", "#7dcf51", "#00c26e",
    };

    public CategoryGridAdapter(ArrayList<CategoryBean> categoryBeen, OnCustomClick customClick) {
        this.categoryBeen = categoryBeen;
        onCustomClick = customClick;
    }

    /**
     * Returns the first character of the first space-separated word, e.g. "General Science" gives
     * "G".
     */
    private String getFilterString(String s1) {
        String s2 = s1;
        if (s2.contains(" ")) {
            s2 = s2.split(" ")[0];
        }
        return s2.charAt(0) + "";
    }

    /**
     * Returns 0 to 8 inclusive, from a new Random on each call.
     */
    private int getRandomNum() {
        Random r = new Random();
        return r.nextInt(9);
    }

    /**
     * Receives the adapter position of the tapped cell.
     */
    public interface OnCustomClick {
        public void onCustomItemClick(int position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_image_text, parent, false);
        return new ArticleViewHolder(v, onCustomClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder vh = (ArticleViewHolder) holder;
            CategoryBean categoryBean = categoryBeen.get(position);
            // Stored so the click listener can report this item's index later.
            vh.position = position;
            vh.category.setText(categoryBean.getCategoryName().trim());
            if (!SupportUtil.isEmptyOrNull(categoryBean.getImageUrl())) {
                AppApplication.getInstance().getPicasso().load(categoryBean.getImageUrl())
                        .placeholder(R.drawable.ic_study_placeholder).into(vh.mainImage);
            } else {
                if (categoryBean.getCategoryImage() != 0) {
                    vh.mainImage.setImageResource(categoryBean.getCategoryImage());
                }
            }
        }
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        TextView category;
        ImageView mainImage;
        int position;
        OnCustomClick onClick;

        public ArticleViewHolder(View itemView, OnCustomClick onCustomClick) {
            super(itemView);
            onClick = onCustomClick;
            category = (TextView) itemView.findViewById(R.id.item_cat_tv);
            mainImage = (ImageView) itemView.findViewById(R.id.item_cat_iv);
            // The whole cell is clickable, not only the image or text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onClick.onCustomItemClick(position);
        }
    }


    @Override
    public int getItemCount() {
        // Counts the list reference passed to the constructor, which is kept rather than copied.
        return categoryBeen.size();
    }

    /**
     * Common base type for the adapter's generic parameter; onBindViewHolder checks for the
     * ArticleViewHolder subclass before binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
