/*
 * Shows one numbered cell per question of a test, colours each cell by its recorded result, and
 * reports taps through OnItemClick. The number of cells is totalQue; dataAns supplies the result
 * for each position, and count marks the current question. In grid mode, or when there is no
 * question data, only the number is shown. In list mode, each row also renders its question HTML
 * in a WebView that turns taps into row clicks.
 */
package gk.gkcurrentaffairs.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.MockTestBean;
import gk.gkcurrentaffairs.util.AppConstant;

import java.util.ArrayList;

public class MCQCountAdapter extends RecyclerView.Adapter<MCQCountAdapter.MyViewHolder> {

    /**
     * Defaults to grid; the short constructor keeps this default and leaves data null, so no
     * question text is ever shown.
     */
    private Boolean isGridView = true;
    private ArrayList<MockTestBean> data = null;
    /**
     * count is 1-based, since the marker shows on position count - 1; totalQue sets the number of
     * rows.
     */
    private int count, totalQue;
    private OnItemClick onItemClick;
    private ArrayList<Integer> dataAns;
    /**
     * When false, correct and wrong answers share one neutral circle, so the results are not
     * revealed.
     */
    private boolean seeAnswer = true;

    public MCQCountAdapter(int count, int totalQue, OnItemClick onItemClick, ArrayList<Integer> dataAns, boolean seeAnswer) {
        this.count = count;
        this.totalQue = totalQue;
        this.onItemClick = onItemClick;
        this.dataAns = dataAns;
        this.seeAnswer = seeAnswer;
    }

    public MCQCountAdapter(Boolean isGridView, ArrayList<MockTestBean> data, int count, int totalQue, OnItemClick onItemClick, ArrayList<Integer> dataAns, boolean seeAnswer) {
        this.isGridView = isGridView;
        this.data = data;
        this.count = count;
        this.totalQue = totalQue;
        this.onItemClick = onItemClick;
        this.dataAns = dataAns;
        this.seeAnswer = seeAnswer;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Labels are 1-based: position 0 shows 1.
        holder.title.setText((position + 1) + "");
        handleMode(position, holder.title);
        holder.position = position;
        // For count 5, the marker appears only on the fifth cell, position 4.
        holder.vPosition.setVisibility(position == count - 1 ? View.VISIBLE : View.GONE);
        if (isGridView || data == null) {
            holder.wvDetail.setVisibility(View.GONE);
        } else {
            // In list mode with data, each row shows its own question.
            MockTestBean b = data.get(position);
            // In this mode, data must hold at least totalQue entries, because every bound position
            // is read from it.
            setDataWebView(holder.wvDetail, b.getOptionQuestion());
            holder.wvDetail.setVisibility(View.VISIBLE);
        }

    }

    public void setDataWebView(WebView wvDetail, String optionQuestion) {
        // The asset base URL lets relative references in the HTML resolve against the app's assets
        // folder.
        wvDetail.loadDataWithBaseURL("file:///android_asset/", htmlData(optionQuestion), "text/html", "UTF-8", null);
    }

    private String htmlData(String optionQuestion) {
        // Wraps the question fragment, inserted as it is, in a page styled with black, large text.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><style type=\"text/css\">body{color: #000; font-size:large; font-family:roboto_regular; }</style><head><body>" + optionQuestion + "</body></html>";
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_mcq_count, parent, false);
        return new MyViewHolder(view, viewType, onItemClick);
    }

    @Override
    public int getItemCount() {
        return totalQue;
    }

    public interface OnItemClick {
        void OnItemClick(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

        TextView title;
        View vPosition;
        public int position;
        int color;
        OnItemClick onItemClick;
        private final WebView wvDetail;


        public MyViewHolder(View itemView, int viewType, OnItemClick onItemClick) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_adp_mcq_count);
            wvDetail = itemView.findViewById(R.id.wv_detail);
            vPosition = itemView.findViewById(R.id.v_position);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            // getItemViewType is not overridden, so viewType is always 0 and the label's original
            // text colour is recorded for every holder.
            if (viewType == 0){
                color = title.getCurrentTextColor();
            }
            // Touches on the WebView are routed to onTouch, so tapping the question acts like
            // tapping the row.
            wvDetail.setOnTouchListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null)
                onItemClick.OnItemClick(position);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_UP reports the click and then falls through to the shared return true; every
            // listed action is consumed, so the WebView does not receive these events.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                    onItemClick.OnItemClick(position);
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    return true;
            }
            return false;
        }
    }

    /**
     * Moves the current-question marker; the change appears when cells are rebound.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setGridView(boolean isGridView) {
        this.isGridView = isGridView;
    }

    // 1 = correct, 2 = wrong, anything else = unanswered
    private void handleMode(int position, TextView title) {
        // Reads the result for this position; for example, a wrong answer gives white text on the
        // red circle when seeAnswer is true, and on the select circle when it is false.
        try {
            int ans = dataAns.get(position);
            switch (ans) {
                case AppConstant.QUE_ATTEMPTED_CORRECT:
                    title.setTextColor(Color.WHITE);
                    title.setBackgroundResource(seeAnswer ? R.drawable.circle_mcq_green: R.drawable.circle_mcq_select);
                    break;
                case AppConstant.QUE_ATTEMPTED_WRONG:
                    title.setTextColor(Color.WHITE);
                    title.setBackgroundResource(seeAnswer ? R.drawable.circle_mcq_red : R.drawable.circle_mcq_select);
                    break;
                default:
                    title.setTextColor(Color.BLACK);
                    title.setBackgroundResource(R.drawable.bg_circle_grey);
                    break;
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            title.setTextColor(Color.BLACK);
            title.setBackgroundResource(R.drawable.bg_circle_grey);
        }
    }
}
