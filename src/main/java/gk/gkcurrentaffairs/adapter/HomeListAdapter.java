/*
 * Builds the home screen as a vertical list with one section per string in children: either a
 * paid-slider carousel or a category block. getItemViewType maps a section title to a view type.
 * onCreateViewHolder sizes each CategoryViewHolder from the listHashMap entry of a fixed
 * AppConstant.HOME_TITLE_ARRAY index, and onBindViewHolder fills it from the entry keyed by the
 * section's own title. setListHashMap must therefore be called before category sections are
 * created or bound. The slider pages itself through a Handler loop that shares countPos, maxCount
 * and isActive with the rest of the adapter.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.model.PaidSlidersBean;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Gates the slider loop; it starts true and is read on every tick.
    */
   private boolean isActive;
   private List<String> children;
   private Context context;
   private OnCustomClick onCustomClick;
   private HashMap<String, List<CategoryProperty>> listHashMap;
   /**
    * Slides for the carousel; when null or empty, the slider row is left without an adapter and no
    * auto-scroll starts.
    */
   List<PaidSlidersBean> slidersBeanList;
   private String imagePath;

    /**
     * countPos is the page the loop scrolls to next and persists across binds; maxCount is set to
     * the slide count on each slider bind.
     */
    int countPos, maxCount;
    final int speedScroll;
    final Handler handler;

    public HomeListAdapter(List<String> children, OnCustomClick onCustomClick, Context context) {
        this.isActive = true;
        this.countPos = 0;
        this.speedScroll = AppConstant.SLIDER_TIME;// 8 Second
        // The no-argument Handler uses the constructing thread's Looper, so scroll ticks run on
        // that thread.
        this.handler = new Handler();
        this.children = children;
        this.onCustomClick = onCustomClick;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Position 0 is forced to the slider unless the app is an SSC exam type; in that case it
        // falls through to the title switch like any other row.
        if (position == 0) {
            if (!SupportUtil.isSSCExamTypeApps(context)) return TYPE.TYPE_SLIDER;
        }
        // Titles are matched exactly. For example, "NCERT" gives TYPE_NCERT (4), and any unlisted
        // title becomes TYPE_SLIDER.
        switch (children.get(position)) {
            case "Daily Booster":
                return TYPE.TYPE_DB;
            case "Exam Target Questions":
                return TYPE.TYPE_ETQ;
            case "Exam Master":
                return TYPE.TYPE_EM;
            case "NCERT":
                return TYPE.TYPE_NCERT;
            case "Easy Learning":
                return TYPE.TYPE_EL;
            case "State GK":
                return TYPE.TYPE_SGK;
            case "PDF Courses":
                return TYPE.TYPE_PC;
            case "Previous Year Paper":
                return TYPE.TYPE_PYP;
            default:
                return TYPE.TYPE_SLIDER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SliderViewHolder) {
            SliderViewHolder sliderHolder = (SliderViewHolder) holder;
            sliderHolder.tvTitle.setVisibility(View.GONE);
            sliderHolder.viewHeader.setVisibility(View.GONE);
            // Each bind with slides attaches a new PaidSliderAdapter and restarts auto-scroll.
            if (slidersBeanList != null && slidersBeanList.size() > 0) {
                sliderHolder.recyclerView.setAdapter(new PaidSliderAdapter(context, slidersBeanList, imagePath));
                maxCount = slidersBeanList.size();
                if (slidersBeanList.size() > 0) {
                    startAutoScroll(sliderHolder.recyclerView);
                }
            }
        } else if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            categoryHolder.positionParent = position;
            // The section title is the lookup key; a missing or empty list leaves the inflated
            // views untouched.
            List<CategoryProperty> list = listHashMap.get(children.get(position));
            categoryHolder.tvTitleCat.setText(children.get(position));
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // The view arrays were sized at creation, so list entries beyond them are
                    // skipped. For example, 6 properties with 4 views fill only the first 4.
                    if (categoryHolder.tvTitle.length > i) {
                        categoryHolder.tvTitle[i].setText(list.get(i).getTitle());
                        // A drawable is used only when the URL is empty and a resource id is set;
                        // a non-empty URL is loaded through Picasso. When both are absent, the
                        // image keeps whatever it showed before.
                        if (SupportUtil.isEmptyOrNull(list.get(i).getImageUrl()) & list.get(i).getImageResId() != 0) {
                            categoryHolder.ivTitle[i].setImageResource(list.get(i).getImageResId());
                        } else if (!SupportUtil.isEmptyOrNull(list.get(i).getImageUrl())) {
                            AppApplication.getInstance().getPicasso().load(list.get(i).getImageUrl()).placeholder(R.drawable.place_holder_cat).into(categoryHolder.ivTitle[i]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each bind that has slides replaces the running runnable with a new one; it reposts itself
     * every speedScroll ms while isActive is true. setActive(false) stops the loop at its next tick.
     * countPos wraps only after passing maxCount: with maxCount 3 it runs 1, 2, 3, 0, 1.
     */
    private void startAutoScroll(final RecyclerView recyclerView) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null && isActive) {
                    countPos++;
                    if (countPos > maxCount) countPos = 0;
                    recyclerView.smoothScrollToPosition(countPos);
                    handler.postDelayed(this, speedScroll);
                }
            }
        };
        // Clears every pending post on this handler, so only the runnable created here keeps
        // looping.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, speedScroll);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case TYPE.TYPE_SLIDER:
                holder = new SliderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_section, viewGroup, false));
                break;
            case TYPE.TYPE_DB:
                // The child count comes from a fixed HOME_TITLE_ARRAY index per type, and the
                // prefix ("db", "etq", ...) selects which view tags the holder looks up.
                holder = new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_daily_booster, viewGroup, false), listHashMap.get(AppConstant.HOME_TITLE_ARRAY[1]).size(), "db");
                break;
            case TYPE.TYPE_ETQ:
                holder = new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_exam_target_que, viewGroup, false), listHashMap.get(AppConstant.HOME_TITLE_ARRAY[2]).size(), "etq");
                break;
            case TYPE.TYPE_EM:
                holder = new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_exam_master, viewGroup, false), listHashMap.get(AppConstant.HOME_TITLE_ARRAY[5]).size(), "em");
                break;
            case TYPE.TYPE_NCERT:
                holder = new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ncert, viewGroup, false), listHashMap.get(AppConstant.HOME_TITLE_ARRAY[6]).size(), "ncert");
                break;
            case TYPE.TYPE_EL:
                holder = new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_easy_learning, viewGroup, false), listHashMap.get(AppConstant.HOME_TITLE_ARRAY[7]).size(), "el");
                break;
            case TYPE.TYPE_SGK:
                holder = new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_state_gk, viewGroup, false), listHashMap.get(AppConstant.HOME_TITLE_ARRAY[8]).size(), "sgk");
                break;
            case TYPE.TYPE_PC:
                holder = new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_pdf_courses, viewGroup, false), listHashMap.get(AppConstant.HOME_TITLE_ARRAY[3]).size(), "pc");
                break;
            case TYPE.TYPE_PYP:
                holder = new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_home_list_pyp, viewGroup, false), listHashMap.get(AppConstant.HOME_TITLE_ARRAY[4]).size(), "pyp");
                break;
        }
        return holder;
    }

    /**
     * Setting false ends the loop at its next tick because the runnable stops reposting. Setting
     * true again does not resume it; scrolling restarts only when a slider bind calls
     * startAutoScroll.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    public void setListHashMap(HashMap<String, List<CategoryProperty>> listHashMap) {
        this.listHashMap = listHashMap;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSlidersBeanList(List<PaidSlidersBean> slidersBeanList) {
        this.slidersBeanList = slidersBeanList;
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    interface TYPE {
        int TYPE_SLIDER = 0;
        int TYPE_DB = 1;
        int TYPE_ETQ = 2;
        int TYPE_EM = 3;
        int TYPE_NCERT = 4;
        int TYPE_EL = 5;
        int TYPE_SGK = 6;
        int TYPE_PC = 7;
        int TYPE_PYP = 8;
    }

    public interface OnCustomClick {
        /**
         * isChange is true for the change-position button, and childPosition is then 0; otherwise
         * childPosition is the 0-based tile index.
         */
        void onCustomClick(int parentPosition, int childPosition, boolean isChange);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SliderViewHolder extends ViewHolder {
        RecyclerView recyclerView;
        TextView tvTitle, tvViewAll;
        View viewHeader;
        int position;

        public SliderViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.itemsRecyclerView);
            // Horizontal layout so the slides page sideways for smoothScrollToPosition.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvViewAll = (TextView) view.findViewById(R.id.tv_view_all);
            viewHeader = view.findViewById(R.id.ll_header);
        }
    }

    /**
     * Finds its views by tag, not by id: pre_title for the header, and pre_tv_i, pre_iv_i and
     * pre_ll_i for tiles i = 1..countChild, stored 0-based.
     */
    class CategoryViewHolder extends ViewHolder implements View.OnClickListener {
        TextView tvTitleCat;
        TextView[] tvTitle;
        ImageView[] ivTitle;
        int positionParent;
        String pre;

        public CategoryViewHolder(View view, int countChild, String pre) {
            super(view);
            this.pre = pre;
            tvTitle = new TextView[countChild];
            ivTitle = new ImageView[countChild];
            tvTitleCat = view.findViewWithTag(pre + "_title");
            view.findViewById(R.id.db_tv_change_position).setOnClickListener(this);
            for (int i = 1; i <= countChild; i++) {
                tvTitle[i - 1] = view.findViewWithTag(pre + "_tv_" + i);
                ivTitle[i - 1] = view.findViewWithTag(pre + "_iv_" + i);
                // Tiles without a clickable container are skipped, so those tiles do not report
                // clicks.
                if (view.findViewWithTag(pre + "_ll_" + i) != null)
                    view.findViewWithTag(pre + "_ll_" + i).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Clicks from untagged views are ignored, so the change-position button reports only
            // if its layout gives it a tag.
            if (view.getTag() == null) return;
            boolean isChange = view.getId() == R.id.db_tv_change_position;
            int childPosition = 0;
            if (!isChange) {
                String tag = view.getTag().toString();
                if (!SupportUtil.isEmptyOrNull(tag))
                    childPosition = Integer.parseInt(tag.replaceAll(pre + "_ll_", "")) - 1;
            }
            // positionParent is the adapter position stored at the last bind.
            onCustomClick.onCustomClick(positionParent, childPosition, isChange);
        }
    }
}
