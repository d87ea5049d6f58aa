/*
 * Builds the SSC home screen list, where each title in the list becomes one row whose layout is
 * chosen from that title. Slider, Top Exam and any other title get a row of up to three category
 * tiles filled from the slider list. A Daily Booster row hosts a horizontal PaidSSCSliderAdapter
 * with a two-dot indicator, and an Exam Master row shows a fixed set of tagged tiles. Row items
 * come from the map and slider list passed in through the setters; the map must be set before any
 * Daily Booster or Exam Master row is created or bound. Taps are reported back through the two
 * click interfaces with the row position and the tile index.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.List;

public class HomeSSCListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row titles in display order; each title picks the row's view type and is also the key into
     * listHashMap for that row's items.
     */
    private List<String> children;
    private OnCustomClick onCustomClick;
    private List<CategoryBean> slidersBeanList;
    private final OnSliderClick onSliderClick;
    /**
     * Items per row title; read when Daily Booster and Exam Master rows are bound, and for the
     * Exam Master title also to size its holder's tile arrays.
     */
    private HashMap<String, List<CategoryProperty>> listHashMap;
    private Context context;
    /**
     * Gates the auto-scroll loop: once false, the pending runnable stops re-posting itself.
     */
    private boolean isActive = true;
    private String imagePath;
    /**
     * Highest position the auto-scroll reaches before wrapping back to 0.
     */
    private int maxCount;
    /**
     * Running sum of horizontal scroll deltas; a single field is shared by every Daily Booster
     * row's listener, so it holds the total dx seen across the adapter rather than per row.
     */
    private int overallXScroll = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter.
     */
    private final Handler handler = new Handler();
    /**
     * Delay in milliseconds between auto-scroll steps, as passed to postDelayed.
     */
    private final int speedScroll = AppConstant.SLIDER_TIME;
    private int countPos = 0;


    public HomeSSCListAdapter(List<String> children, OnCustomClick onCustomClick, OnSliderClick onSliderClick, Context context) {
        super();
        this.children = children;
        this.onCustomClick = onCustomClick;
        this.onSliderClick = onSliderClick;
        this.context = context;
    }

    public interface OnCustomClick {
        void onCustomClick(int position, int subPos, boolean isChangePosition);
    }

    public interface OnSliderClick {
        void onSliderClick(int position, int subPos, boolean b);
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    /**
     * Maps titles in two steps: Daily Booster gives 1, Exam Master gives 3, and Slider, Top Exam
     * and any unmatched title all fall to 0, the tile row. For example, the titles Slider, Daily
     * Booster and Exam Master yield the types 0, 1 and 3.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        String itemTitle = children.get(position);
        int viewType = -1;
        switch (itemTitle) {
            case "Slider":
                viewType = 0;
                break;
            case "Daily Booster":
                viewType = 1;
                break;
            case "Exam Master":
                viewType = 2;
                break;
            case "Top Exam":
                viewType = 3;
                break;
        }
        switch (viewType) {
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Slider row: fills up to three tiles from slidersBeanList and keeps a shimmer placeholder
        // until that list is non-empty.
        if (holder instanceof SliderViewHolder) {
            final SliderViewHolder holder1 = (SliderViewHolder) holder;
            holder1.tvTitle.setText(children.get(position));
            if (slidersBeanList != null && slidersBeanList.size() > 0) {
                for (int i = 0; i < slidersBeanList.size(); i++) {
                    // The holder has exactly three tile slots, so entries past the third are
                    // skipped.
                    if (holder1.tvCategory.length > i) {
                        CategoryBean bean = slidersBeanList.get(i);
                        holder1.tvCategory[i].setText(bean.getCategoryName());
                        // A bundled drawable is used only when there is no URL and the resource id
                        // is non-zero; otherwise a non-empty URL is loaded through Picasso with a
                        // placeholder, and a bean with neither leaves the image view as it was.
                        if (SupportUtil.isEmptyOrNull(bean.getImageUrl()) && bean.getCategoryImage() != 0) {
                            holder1.ivCategory[i].setImageResource(bean.getCategoryImage());
                        } else if (!SupportUtil.isEmptyOrNull(bean.getImageUrl())) {
                            AppApplication.getInstance().getPicasso().load(bean.getImageUrl()).placeholder(R.drawable.place_holder_cat).into(holder1.ivCategory[i]);
                        }
                        // A captured copy of the loop index, so each tile's listener reports its
                        // own slot.
                        final int finalI = i;
                        holder1.llLayout[finalI].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onSliderClick.onSliderClick(position, finalI, false);
                            }
                        });
                    }
                }
                // Hides the unused slots: two items hide the third tile and its divider, while one
                // item hides the second and third tiles and both dividers.
                if (slidersBeanList.size() < 3) {
                    if (slidersBeanList.size() > 1) {
                        hideView(holder1.llLayout[2], holder1.viewDivider2);
                    } else {
                        hideView(holder1.llLayout[1], holder1.llLayout[2], holder1.viewDivider1, holder1.viewDivider2);
                    }
                }
                // Data is present, so the shimmer is stopped and replaced by the real slot layout.
                holder1.mShimmerViewContainer.stopShimmer();
                holder1.llSlot.setVisibility(View.VISIBLE);
                holder1.mShimmerViewContainer.setVisibility(View.GONE);
            } else {
                holder1.llSlot.setVisibility(View.GONE);
                holder1.mShimmerViewContainer.startShimmer();
            }
            // View all reports this row with sub-position 0.
            holder1.tvViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCustomClick.onCustomClick(position, 0, false);
                }
            });
        } else if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder holder1 = (CategoryViewHolder) holder;
            // Saved on the holder because the holder's own click handler reports this row position
            // later.
            holder1.positionParent = position;
            // Tiles are bound only up to the holder's array length, which was fixed at creation
            // from the Exam Master entry's size.
            List<CategoryProperty> list = listHashMap.get(children.get(position));
            holder1.tvTitleCat.setText(children.get(position));
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (holder1.tvTitle.length > i) {
                        holder1.tvTitle[i].setText(list.get(i).getTitle());
                        if (SupportUtil.isEmptyOrNull(list.get(i).getImageUrl()) & list.get(i).getImageResId() != 0) {
                            holder1.ivTitle[i].setImageResource(list.get(i).getImageResId());
                        } else if (!SupportUtil.isEmptyOrNull(list.get(i).getImageUrl())) {
                            AppApplication.getInstance().getPicasso().load(list.get(i).getImageUrl()).placeholder(R.drawable.place_holder_cat).into(holder1.ivTitle[i]);
                        }
                    }
                }
            }
        } else if (holder instanceof DailyBoosterViewHolder) {
            final DailyBoosterViewHolder holder1 = (DailyBoosterViewHolder) holder;
            final List<CategoryProperty> categoryPropertyList = listHashMap.get(children.get(position));
            holder1.tvTitle.setText(children.get(position));
            if (categoryPropertyList != null && categoryPropertyList.size() > 0) {
                // A fresh inner adapter is built on each bind; its item clicks are forwarded with
                // this row's position and the tapped index.
                PaidSSCSliderAdapter adapter = new PaidSSCSliderAdapter(context, categoryPropertyList, new PaidSSCSliderAdapter.SSCSliderListener() {
                    @Override
                    public void onClicked(int pos) {
                        onCustomClick.onCustomClick(position, pos, false);
                    }
                });
                holder1.recyclerView.setAdapter(adapter);
                holder1.itemView.setVisibility(View.VISIBLE);
                holder1.recyclerView.setVisibility(View.VISIBLE);
                // Listeners are cleared first because holders are reused; without this, each
                // rebind would add another listener to the same RecyclerView.
                holder1.recyclerView.clearOnScrollListeners();
                holder1.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        overallXScroll = overallXScroll + dx;
                        // Dot 1 is selected only when the accumulated offset is exactly 0; for
                        // example, scrolling +120 and then -120 returns to dot 1, and any other
                        // total selects dot 2.
                        if (overallXScroll == 0) {
                            dotVisibility(holder1, true);
                        } else {
                            dotVisibility(holder1, false);
                        }
                    }
                });
            } else {
                // Rows whose list is missing or empty are hidden.
                holder1.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Two-dot indicator: one dot gets the selected background and the other the unselected one.
     */
    private void dotVisibility(DailyBoosterViewHolder holder1, boolean isShow) {
        if (isShow) {
            holder1.dot1.setBackgroundResource(R.drawable.bg_dot_selected);
            holder1.dot2.setBackgroundResource(R.drawable.bg_dot_unselected);
        } else {
            holder1.dot1.setBackgroundResource(R.drawable.bg_dot_unselected);
            holder1.dot2.setBackgroundResource(R.drawable.bg_dot_selected);
        }
    }

    private void hideView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    private void hideView(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Exam Master holders are sized from listHashMap's entry for HOME_TITLE_ARRAY_SSC_EXAM[2], so
     * the map must already hold that key when such a row is created; their tags use the prefix em.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case 0:
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ssc_section, parent, false);
                holder = new SliderViewHolder(view0);
                break;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_section_ssc, parent, false);
                holder = new DailyBoosterViewHolder(view1);
                break;
            case 3:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_master, parent, false);
                holder = new CategoryViewHolder(view3, listHashMap.get(AppConstant.HOME_TITLE_ARRAY_SSC_EXAM[2]).size(), "em");
                break;
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_section, parent, false);
                holder = new SliderViewHolder(view);
        }
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds three tiles, each made of a layout, a text view and an image view found by the tags
     * pc_ll_n, pc_tv_n and pc_iv_n for n from 1 to 3, plus a shimmer placeholder shown while data
     * is missing.
     */
    class SliderViewHolder extends ViewHolder {

        private final View viewDivider1;
        private final View viewDivider2;
        private final LinearLayout[] llLayout;
        private final ImageView[] ivCategory;
        private final View llSlot;
        private final TextView[] tvCategory;
        private ShimmerFrameLayout mShimmerViewContainer;
        TextView tvTitle, tvViewAll;
        View viewHeader;
        int position;

        private SliderViewHolder(View itemView) {
            super(itemView);
            llSlot = itemView.findViewById(R.id.ll_slot);
            mShimmerViewContainer = itemView.findViewById(R.id.shimmer_view_container);
            viewDivider1 = itemView.findViewById(R.id.view_divider_start);
            viewDivider2 = itemView.findViewById(R.id.view_divider_end);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvViewAll = itemView.findViewById(R.id.tv_view_all);
            viewHeader = itemView.findViewById(R.id.ll_header);
            tvCategory = new TextView[3];
            ivCategory = new ImageView[tvCategory.length];
            llLayout = new LinearLayout[tvCategory.length];
            for (int i = 1; i <= tvCategory.length; i++) {
                tvCategory[i - 1] = itemView.findViewWithTag("pc_tv_" + i);
                ivCategory[i - 1] = itemView.findViewWithTag("pc_iv_" + i);
                llLayout[i - 1] = itemView.findViewWithTag("pc_ll_" + i);
            }
        }
    }

    /**
     * Tile row whose slot count is given at creation; the holder itself listens for clicks on the
     * change-position view and on each tile layout tagged with the prefix.
     */
    class CategoryViewHolder extends ViewHolder implements View.OnClickListener {

        String pre;
        TextView[] tvTitle;
        TextView tvTitleCat;
        ImageView[] ivTitle;
        int positionParent;

        private CategoryViewHolder(View itemView, int len, String preFix) {
            super(itemView);
            pre = preFix;
            tvTitle = new TextView[len];
            ivTitle = new ImageView[len];
            tvTitleCat = itemView.findViewWithTag(pre + "_title");
            itemView.findViewById(R.id.db_tv_change_position).setOnClickListener(this);
            for (int i = 1; i <= tvTitle.length; i++) {
                tvTitle[i - 1] = itemView.findViewWithTag(pre + "_tv_" + i);
                ivTitle[i - 1] = itemView.findViewWithTag(pre + "_iv_" + i);
                // Tile layouts that are absent from the inflated layout are skipped rather than
                // causing a failure.
                if (itemView.findViewWithTag(pre + "_ll_" + i) != null) {
                    itemView.findViewWithTag(pre + "_ll_" + i).setOnClickListener(this);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks on untagged views and on the change-position view are ignored: the SSC order
            // cannot be moved.
            if (v.getTag() != null && v.getId() != R.id.db_tv_change_position) {
                int id = v.getId();
                boolean isChangePosition = id == R.id.db_tv_change_position;
                int index = 0;
                if (!isChangePosition) {
                    // item tags are "<pre>_ll_<n>", n starting at 1
                    String tag = v.getTag().toString();
                    if (!SupportUtil.isEmptyOrNull(tag)) {
                        // For example, the tag em_ll_3 with prefix em leaves 3, which gives index
                        // 2.
                        index = Integer.parseInt(tag.replaceAll(pre + "_ll_", "")) - 1;
                    }
                }
                // Reports the row saved at bind time together with the zero-based tile index.
                onCustomClick.onCustomClick(positionParent, index, isChangePosition);

            }
        }
    }

    /**
     * Holds a horizontal item list and the two indicator dots.
     */
    private class DailyBoosterViewHolder extends ViewHolder {
        TextView tvTitle, tvViewAll;
        RecyclerView recyclerView;
        View viewHeader, dot1, dot2;
        int position;

        private DailyBoosterViewHolder(View itemView) {
            super(itemView);
            dot1 = itemView.findViewById(R.id.dot_1);
            dot2 = itemView.findViewById(R.id.dot_2);
            recyclerView = itemView.findViewById(R.id.itemsRecyclerView);
            // The horizontal layout manager is set once per holder; only the adapter is replaced
            // on each bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvViewAll = itemView.findViewById(R.id.tv_view_all);
            viewHeader = itemView.findViewById(R.id.ll_header);
        }

    }

    /**
     * Stores the reference only; rows that are already bound change only after the caller notifies
     * the adapter.
     */
    public void setListHashMap(HashMap<String, List<CategoryProperty>> listHashMap) {
        this.listHashMap = listHashMap;
    }

    /**
     * Until this receives a non-empty list, the slider row keeps showing its shimmer.
     */
    public void setSlidersBeanList(List<CategoryBean> slidersBeanList) {
        this.slidersBeanList = slidersBeanList;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Posts a runnable that, every speedScroll ms, advances countPos, wraps it to 0 once it passes
     * maxCount, smooth-scrolls there and then re-posts itself; with maxCount 2 the targets go 1,
     * 2, 0, 1. The loop ends at the first run where isActive is false or the list is null.
     */
    private void startAutoScroll(RecyclerView recyclerView) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null && isActive) {
                    countPos++;
                    if (countPos > maxCount) {
                        countPos = 0;
                    }
                    recyclerView.smoothScrollToPosition(countPos);
                    handler.postDelayed(this, speedScroll);
                }
            }
        };
        handler.postDelayed(runnable, speedScroll);
    }
}
