/*
 * Feeds a RecyclerView whose rows are slider sections, one per tag string in rankList. The tag
 * picks the view type and layout; each holder's number of title, image and click slots comes from
 * the list stored in listHashMap under AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB at the index equal
 * to that type. Binding fills titles and images from the list under the row's own tag and reports
 * taps as (row, item index) through OnCustomClick. setListHashMap must be called before the list
 * is laid out, because both create and bind read the map.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.List;

public class EnglishVocubListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ordered section tags; one row per entry, and each tag is also the key of that row's items in
     * listHashMap.
     */
    private List<String> rankList;
    private OnCustomClick onCustomClick;
    private Context context;
    private HashMap<String, List<CategoryProperty>> listHashMap;
    private boolean isActive = true;

    public EnglishVocubListAdapter(List<String> rankList,
                                   OnCustomClick onCustomClick,
                                   Context context) {
        this.rankList = rankList;
        this.onCustomClick = onCustomClick;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        String strTag = rankList.get(position);
        int type = -1;
        switch (strTag) {
            case "Slider1":
                type = TYPE.SLIDER1;
                break;
            case "Slider2":
                type = TYPE.SLIDER2;
                break;
            case "Slider Exam":
                type = TYPE.EXAM;
                break;
            case "Slider Notes":
                type = TYPE.NOTES;
                break;
            case "Slider Pdf":
                type = TYPE.PDF;
                break;
            case "Slider Tools":
                type = TYPE.TOOLS;
                break;
        }
        switch (type) {
            case TYPE.SLIDER1:
                type = TYPE.SLIDER1;
                break;
            case TYPE.SLIDER2:
                type = TYPE.SLIDER2;
                break;
            case TYPE.EXAM:
                type = TYPE.EXAM;
                break;
            case TYPE.NOTES:
                type = TYPE.NOTES;
                break;
            case TYPE.PDF:
                type = TYPE.PDF;
                break;
            case TYPE.TOOLS:
                type = TYPE.TOOLS;
                break;
            default:
                type = TYPE.TOOLS;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SliderViewHolder) {
            SliderViewHolder sliderViewHolder = ((SliderViewHolder) holder);
            sliderViewHolder.position = position;
            // Items are found by the row's tag, while the slot count was fixed in
            // onCreateViewHolder from the list for that view type.
            List<CategoryProperty> list = listHashMap.get(rankList.get(position));
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    final int index = i;
                    // Items beyond the holder's slot count are skipped; with 3 slots and 5 items,
                    // only items 0 to 2 are shown.
                    if (sliderViewHolder.tvTitle.length > i) {
                        sliderViewHolder.tvTitle[i].setText(list.get(i).getTitle());
                        if (sliderViewHolder.ivImage[i] != null) {
                            // A bundled resource is used only when there is no image URL and the
                            // resource id is non-zero; otherwise a non-empty URL loads through
                            // Picasso with a placeholder, and with neither the image view is left
                            // unchanged.
                            if (SupportUtil.isEmptyOrNull(list.get(i).getImageUrl()) &
                                    list.get(i).getImageResId() != 0) {
                                sliderViewHolder.ivImage[i].setImageResource(list.get(i).getImageResId());
                            } else if (!SupportUtil.isEmptyOrNull(list.get(i).getImageUrl())) {
                                AppApplication.getInstance().getPicasso()
                                        .load(list.get(i).getImageUrl())
                                        .placeholder(R.drawable.place_holder_cat)
                                        .into(sliderViewHolder.ivImage[i]);
                            }
                        }
                        // Reports the adapter position and item index captured at bind time, with
                        // long_click always false here.
                        sliderViewHolder.llClick[i].setOnClickListener(view -> {
                            onCustomClick.onCustomClick(position, index, false);
                        });
                    }
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE.SLIDER1:
                View viewSlider1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_slider_1, parent, false);
                return new SliderViewHolder(viewSlider1, listHashMap.get(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[0]).size(), "sl1");
            case TYPE.SLIDER2:
                View viewSlider2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_slider_2, parent, false);
                return new SliderViewHolder(viewSlider2, listHashMap.get(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[1]).size(), "sl2");
            case TYPE.EXAM:
                View viewEx = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_slider_exam, parent, false);
                return new SliderViewHolder(viewEx, listHashMap.get(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[2]).size(), "ex");

            case TYPE.NOTES:
                View viewNotes = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_slider_notes, parent, false);
                return new SliderViewHolder(viewNotes, listHashMap.get(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[3]).size(), "notes");
            case TYPE.PDF:
                View viewPdf = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_slider_pdf, parent, false);
                return new SliderViewHolder(viewPdf, listHashMap.get(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[4]).size(), "pdf");

            case TYPE.TOOLS:
                View viewTools = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_slider_tools, parent, false);
                return new SliderViewHolder(viewTools, listHashMap.get(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[5]).size(), "tools");

        }
        View viewDefault = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_slider_tools, parent, false);
        return new SliderViewHolder(viewDefault, listHashMap.get(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[5]).size(), "tools");
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setListHashMap(HashMap<String, List<CategoryProperty>> listHashMap) {
        this.listHashMap = listHashMap;
    }

    /**
     * Consecutive view-type constants 0 to 5; each value is also the index of its section's key in
     * HOME_TITLE_ARRAY_ENG_VOCUB.
     */
    interface TYPE {
        int SLIDER1 = 0;
        int SLIDER2 = SLIDER1 + 1;
        int EXAM = SLIDER2 + 1;
        int NOTES = EXAM + 1;
        int PDF = NOTES + 1;
        int TOOLS = PDF + 1;
    }

    class SliderViewHolder extends ViewHolder {
        private final ImageView[] ivImage;
        private final TextView[] tvTitle;
        private final View[] llClick;
        /**
         * Row position recorded at bind time.
         */
        int position;

        /**
         * Looks up views by 1-based tags. For prefix "sl1" and size 3 it finds "sl1_tv_1" to
         * "sl1_tv_3", and likewise "_iv_" and "_click_". A missing tag leaves a null slot.
         */
        private SliderViewHolder(View view,
                                 int size,
                                 String prefix) {
            super(view);
            tvTitle = new TextView[size];
            ivImage = new ImageView[size];
            llClick = new View[size];
            for (int i = 1; i <= tvTitle.length; i++) {
                tvTitle[i - 1] = (TextView) view.findViewWithTag(prefix + "_tv_" + i);
                ivImage[i - 1] = (ImageView) view.findViewWithTag(prefix + "_iv_" + i);
                llClick[i - 1] = view.findViewWithTag(prefix + "_click_" + i);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the row position, the item index within that row's slider, and whether the press
     * was long.
     */
    public interface OnCustomClick {
        void onCustomClick(int position, int index, boolean long_click);
    }
}
