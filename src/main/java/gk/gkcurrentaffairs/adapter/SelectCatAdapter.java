/*
 * Lists MCQ categories by name and image for the user to pick, and reports the tapped position
 * through OnCustomClick. If an imageUrl is given at construction, every row loads that same image
 * with Picasso; otherwise each row uses the drawable resource from its own category bean. In
 * multi-select mode each row also shows a checkbox whose state comes from the catSel array at the
 * row's position. The adapter only reads that array, so the caller changes it and rebinds to
 * update the checks.
 */
package gk.gkcurrentaffairs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcq.bean.MCQCategoryBean;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class SelectCatAdapter extends RecyclerView.Adapter<SelectCatAdapter.ViewHolder> {
    private ArrayList<MCQCategoryBean> categoryBeen;
    /**
     * When multi-select is on, catSel must hold at least one entry per category, since it is
     * indexed by position.
     */
    private boolean isMultiSelect = false, catSel[];
    private String imageUrl;
    private OnCustomClick onCustomClick;

    public SelectCatAdapter(ArrayList<MCQCategoryBean> categoryBeen, OnCustomClick onCustomClick, boolean[] catSel, String imageUrl) {
        this.categoryBeen = categoryBeen;
        this.onCustomClick = onCustomClick;
        this.catSel = catSel;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getItemCount() {
        return categoryBeen.size();
    }


    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        int position;
        TextView category;
        OnCustomClick onClick;
        ImageView mainImage;
        CheckBox checkBox;

        public ArticleViewHolder(@NonNull View itemView, OnCustomClick onClick) {
            super(itemView);
            this.onClick = onClick;
            this.category = itemView.findViewById(R.id.item_cat_tv);
            this.mainImage = itemView.findViewById(R.id.item_cat_iv);
            this.checkBox = itemView.findViewById(R.id.item_cat_cb);
            itemView.setOnClickListener(this);
            // Checkbox visibility is decided once per holder at creation. setMultiSelect must
            // therefore be called before the list creates its holders; later calls only change
            // checkbox state on bind.
            if (isMultiSelect) {
                checkBox.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // Only the position is reported; updating catSel and refreshing the row is left to the
            // receiver.
            onClick.onCustomItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
            MCQCategoryBean bean = categoryBeen.get(position);
            articleHolder.position = position;
            articleHolder.category.setText(bean.getCategoryName().trim());
            // A single imageUrl applies to all rows, so the per-category drawables are not shown
            // when one is supplied.
            if (SupportUtil.isEmptyOrNull(imageUrl)) {
                articleHolder.mainImage.setImageResource(bean.getCategoryImage());
            } else {
                AppApplication.getInstance().getPicasso().load(imageUrl).placeholder(R.drawable.exam_place_holder).into(articleHolder.mainImage);
            }
            if (isMultiSelect) {
                // Set on every bind so recycled checkboxes show the state of their new position,
                // for example catSel[2] for the third row.
                articleHolder.checkBox.setChecked(catSel[position]);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_cat, viewGroup, false);
        return new ArticleViewHolder(view, onCustomClick);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Checkbox visibility changes only in holders created after this call; see the
     * ArticleViewHolder constructor.
     */
    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }
}
