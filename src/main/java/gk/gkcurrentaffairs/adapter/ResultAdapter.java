/*
 * Lists a user's test attempts in one category. Each row shows the title, the category name with
 * the date, and, for finished attempts, the score and time taken. Every holder is an
 * ArticleViewHolder that listens on the whole row, a solution button and a retake button. It turns
 * each tap into one of the three types declared on OnCustomClick, passed along with the row
 * position. Unfinished attempts hide the result block and the solution button and show a
 * not-completed label instead. Tapping such a row reports nothing, while retake still works.
 */
package gk.gkcurrentaffairs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.ResultBean;

import java.util.ArrayList;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {
    /**
     * The same category name is shown on every row, in front of the date.
     */
    private String catName;
    private ArrayList<ResultBean> resultBeen;
    private OnCustomClick onCustomClick;

    public ResultAdapter(ArrayList<ResultBean> resultBeen, OnCustomClick onCustomClick, String catName) {
        this.resultBeen = resultBeen;
        this.onCustomClick = onCustomClick;
        this.catName = catName;
    }

    @Override
    public int getItemCount() {
        return resultBeen.size();
    }


    public interface OnCustomClick {
        /**
         * Click types passed as the second argument of onCustomItemClick: TEST for the retake
         * button, RESULT for a tap on the row, SOLUTION for the solution button.
         */
        int TYPE_TEST = 0;
        int TYPE_RESULT = 1;
        int TYPE_SOLUTION = 2;

        void onCustomItemClick(int position, int type);
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        int position;
        TextView title, category, score, time;
        OnCustomClick onClick;
        View btSolution, notCompleted,resultData;

        public ArticleViewHolder(@NonNull View itemView, OnCustomClick onClick) {
            super(itemView);
            this.onClick = onClick;
            this.title = itemView.findViewById(R.id.item_tv_title);
            this.category = itemView.findViewById(R.id.item_tv_cat);
            this.score = itemView.findViewById(R.id.item_tv_score);
            this.time = itemView.findViewById(R.id.item_tv_time);
            notCompleted = itemView.findViewById(R.id.item_tv_not_complete);
            resultData = itemView.findViewById(R.id.ll_result_data);
            itemView.setOnClickListener(this);
            btSolution = itemView.findViewById(R.id.bt_solution);
            btSolution.setOnClickListener(this);
            itemView.findViewById(R.id.bt_retake).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Button ids are checked first, so only taps outside both buttons count as a row tap.
            if (view.getId() == R.id.bt_retake) {
                onClick.onCustomItemClick(position, OnCustomClick.TYPE_TEST);
            } else if (view.getId() == R.id.bt_solution) {
                onClick.onCustomItemClick(position, OnCustomClick.TYPE_SOLUTION);
            } else {
                // The completed flag is read from the list at tap time, so a row tap on an
                // unfinished attempt returns without any callback.
                if (!resultBeen.get(position).isCompleted()) {
                    return;
                }
                onClick.onCustomItemClick(position, OnCustomClick.TYPE_RESULT);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
            ResultBean bean = resultBeen.get(position);
            articleHolder.position = position;
            // getTitle must not return null, since trim is called on it.
            articleHolder.title.setText(bean.getTitle().trim());
            articleHolder.category.setText(catName + " | " + bean.getDate());
            if (bean.isCompleted()) {
                // Shows correct answers over questions asked; for example, 7 correct out of 10
                // shows "7/10".
                articleHolder.score.setText(bean.getCorrectAns() + "/" + bean.getNumberQue());
                articleHolder.time.setText(bean.getTimeTaken());
                // Each branch sets all three views, because one holder can be recycled between
                // completed and unfinished attempts.
                articleHolder.resultData.setVisibility(View.VISIBLE);
                articleHolder.notCompleted.setVisibility(View.GONE);
                articleHolder.btSolution.setVisibility(View.VISIBLE);
            }else{
                articleHolder.resultData.setVisibility(View.GONE);
                articleHolder.btSolution.setVisibility(View.GONE);
                articleHolder.notCompleted.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_result, viewGroup, false);
        return new ArticleViewHolder(view, onCustomClick);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
