/*
 * Shows a list of articles as cards inside a native-ads list base adapter. The constructor hands
 * the article list, the card ad layout and a load-more hook to the superclass, which then calls
 * onAbstractCreateViewHolder and onAbstractBindViewHolder. The setters store state that later
 * binds and view creation read: date display, PDF layout, fallback image and maxId. setTypePdf
 * only affects holders created after it is called, because both the layout choice and the PDF
 * button wiring happen at creation time. Row clicks go back through OnClick as a row position and
 * a click type.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnCustomLoadMore;
import com.adssdk.adapter.NativeAdsListAdapter;
import com.mcq.util.MCQUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.AppTheme;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeAdapter extends NativeAdsListAdapter {
    private ArrayList<ListBean> homeBeen;
    private OnClick onClick;
    private final AppTheme appTheme;
    private Context context;
    private Typeface typeface;
    private final OnLoadMore onLoadMore;
    /**
     * Category labels keyed by sub-category id; when this map is null or empty, every card's
     * category label is hidden.
     */
    private final HashMap<Integer, String> hashMapCategoryNames;
    /**
     * Image URLs keyed by sub-category id; an item with no usable entry falls back to
     * loadDefaultImage.
     */
    private final HashMap<Integer, String> categoryImages;
    /**
     * Fallback image for cards; a non-empty imageUrl takes precedence over imageRes in
     * loadDefaultImage.
     */
    private String imageUrl;
    private int imageRes = 0;
    /**
     * Compared with each bound item's id to decide whether onNextLoad fires; 0 by default, so that
     * check never passes for non-negative ids.
     */
    private int maxId = 0;
    private boolean isDate = false;
    private boolean isTypePdf=false;
    private OnNextLoad onNextLoad;

    public HomeAdapter(ArrayList<ListBean> homeBeen, OnClick onClick,
                       final OnLoadMore onLoadMore, OnNextLoad onNextLoad, Activity context, final HashMap<Integer, String> hashMapCategoryNames,
                       HashMap<Integer, String> categoryImages) {
        // The base adapter's load-more signal is forwarded to the caller's OnLoadMore, and is
        // dropped when none was given.
        super(context, homeBeen, R.layout.ads_native_unified_card, new OnCustomLoadMore() {
            @Override
            public void onLoadMore() {
                if (onLoadMore != null) {
                    onLoadMore.onCustomLoadMore();
                }
            }
        });
        this.homeBeen=homeBeen;
        this.onClick = onClick;
        this.context = context;
        this.onLoadMore = onLoadMore;
        this.onNextLoad = onNextLoad;
        this.hashMapCategoryNames = hashMapCategoryNames;
        this.categoryImages = categoryImages;
        this.typeface = AppApplication.getInstance().getTypeface();
        appTheme = AppTheme.getInstance(context);
    }

    /**
     * Loads the shared fallback image: imageRes when imageUrl is null or empty (0 unless
     * setImageRes was called), otherwise imageUrl with the exam placeholder.
     */
    private void loadDefaultImage(ImageView imageView) {
        if (MCQUtil.isEmptyOrNull(imageUrl)) {
            imageView.setImageResource(imageRes);
        } else {
            MCQUtil.loadUserImage(imageUrl, MCQUtil.getMockImageUrl(), imageView, R.drawable.exam_place_holder);
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }
    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ArticleViewHolder) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) viewHolder;
            // Returns without binding when position is not a valid index into homeBeen.
            if (homeBeen.size() <= position) return;
            ListBean singleListItem = homeBeen.get(position);
            // Stored on the holder so its click listener reports the row it was last bound to.
            articleHolder.position = position;
            String title = singleListItem.getText();
            articleHolder.tvTitle.setText(title);
            String category = "";
            if (hashMapCategoryNames != null && hashMapCategoryNames.size() > 0) {
                // get returns null for an id with no entry; TextUtils.isEmpty treats null as
                // empty, so that card's label is hidden below.
                category = hashMapCategoryNames.get(singleListItem.getSubCatId());

            }
            String image = "";
            if (categoryImages != null && categoryImages.size() > 0) {
                image = categoryImages.get(singleListItem.getSubCatId());
                if (!MCQUtil.isEmptyOrNull(image)) {
                    MCQUtil.loadUserImage(image, MCQUtil.getMockImageUrl(), articleHolder.ivImage, R.drawable.exam_place_holder);
                } else {
                    loadDefaultImage(articleHolder.ivImage);
                }
            } else {
                loadDefaultImage(articleHolder.ivImage);
            }
            if (!TextUtils.isEmpty(category)) {
                articleHolder.tvCategory.setText(category);
                articleHolder.tvCategory.setVisibility(View.VISIBLE);
            } else {
                articleHolder.tvCategory.setVisibility(View.GONE);
            }
            String date = singleListItem.getDate();
            // The date is shown only when setCategoryProperty enabled dates and the item has a
            // non-empty date.
            if (isDate && !TextUtils.isEmpty(date)) {
                articleHolder.tvDate.setText(date);
                articleHolder.tvDate.setVisibility(View.VISIBLE);
            } else {
                articleHolder.tvDate.setVisibility(View.GONE);
            }
            // Items whose isTrue flag is set get a gray title; all others get black.
            articleHolder.tvTitle.setTextColor(singleListItem.isTrue() ? Color.GRAY : Color.BLACK);
            articleHolder.ivFav.setImageResource(singleListItem.isFav() ? R.drawable.ic_article_bookmark_fill : R.drawable.ic_article_bookmark);
            // Fires on every bind of an item whose id is below maxId. For example, with maxId 500,
            // binding id 480 calls onNextLoad and binding id 520 does not.
            if(maxId > singleListItem.getId() && onNextLoad!=null) onNextLoad.onNextLoad();
            appTheme.setCardBackgroundColor(articleHolder.cardView);
            // Night mode removes card elevation and recolors the title, labels, bookmark icon and
            // divider through AppTheme.
            if (appTheme.isNightMode()) {
                articleHolder.cardView.setCardElevation(0f);
                appTheme.setTextColor(articleHolder.tvTitle, R.color.white);
                appTheme.setTextColor(new TextView[]{articleHolder.tvCategory, articleHolder.tvDate});
                appTheme.setColorFilter(articleHolder.ivFav);
                appTheme.setDividerColor(articleHolder.divider);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(isTypePdf?R.layout.item_article_pdf:R.layout.item_article_nd, parent, false);
        return new ArticleViewHolder(view, onClick);
    }

    /**
     * A null property leaves isDate at its current value.
     */
    public void setCategoryProperty(CategoryProperty categoryProperty) {
        if (categoryProperty != null) {
            isDate = categoryProperty.isDate();
        }
    }

    public void setMaxId(int maxId) {
        this.maxId = maxId;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTypePdf(boolean isTypePdf) {
        this.isTypePdf = isTypePdf;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        private final View divider;
        private OnClick onClick;
        private TextView tvTitle;
        private TextView tvDate;
        private TextView tvCategory;
        private ImageView ivImage, ivFav;
        private LinearLayout llSave;
        private final CardView cardView;
        private int position;

        ArticleViewHolder(View view, OnClick onClick) {
            super(view);
            this.onClick = onClick;
            cardView = view.findViewById(R.id.card_view);
            divider = view.findViewById(R.id.v_divider);
            tvTitle = view.findViewById(R.id.item_tv_title);
            tvDate = view.findViewById(R.id.item_tv_date);
            tvCategory = view.findViewById(R.id.item_tv_category);
            ivImage = view.findViewById(R.id.item_iv_main);
            ivFav = view.findViewById(R.id.iv_fav);
            llSave = view.findViewById(R.id.ll_item_save);
            llSave.setOnClickListener(this);
            // isTypePdf is read here at holder creation, so the PDF bar and its two buttons are
            // wired only for holders built after setTypePdf(true).
            if(isTypePdf){
                view.findViewById(R.id.ll_pdf).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bt_basic).setOnClickListener(this);
                view.findViewById(R.id.bt_advance).setOnClickListener(this);
            }
            view.setOnClickListener(this);
            tvTitle.setTypeface(typeface);
        }

        @Override
        public void onClick(View view) {
            // Only the save area reports TYPE_BOOKMARK. The card itself and both PDF buttons
            // report TYPE_ARTICLE, so the listener cannot tell those apart.
            onClick.onCustomItemClick(position, (view.getId() == R.id.ll_item_save) ? OnClick.TYPE_BOOKMARK : OnClick.TYPE_ARTICLE);
        }
    }

    public interface OnLoadMore {
        void onCustomLoadMore();
    }

    public interface OnNextLoad {
        void onNextLoad();
    }

    public interface OnClick {
        int TYPE_ARTICLE = 0;
        int TYPE_BOOKMARK = 1;

        void onCustomItemClick(int pos, int type);

    }
}
