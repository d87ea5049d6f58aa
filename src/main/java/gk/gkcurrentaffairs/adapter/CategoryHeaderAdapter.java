/*
 * Turns each ListBean into a page of a NativePagerAdapter, which is given the list, an ad layout
 * and the context. The quiz entry becomes a page showing the formatted date, with a button that
 * passes the raw date to onOpenQuiz. Every other entry becomes a card with HTML-rendered text, an
 * "n/total" counter and a title. Clicks and quiz visibility are reported through OnCustomClick.
 * makeTextViewResizable is a separate helper that truncates a TextView after layout.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.adssdk.NativePagerAdapter;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CategoryHeaderAdapter extends NativePagerAdapter {

    private final String date;
    private OnCustomClick onCustomClick;
    private ArrayList<ListBean> mList;
    private final HashMap<Integer, String> hashMapCategoryNames;
    private final LayoutInflater inflater;
    private String categoryName;

    public CategoryHeaderAdapter(Context context, HashMap<Integer, String> hashMapCategories,
                                 ArrayList<ListBean> listBeen, String catModelName,
                                 String date, OnCustomClick onCustomClick) {
        super(listBeen, R.layout.native_pager_ad_app_install, context);
        this.mList = listBeen;
        this.date = date;
        this.onCustomClick = onCustomClick;
        this.hashMapCategoryNames = hashMapCategories;
        inflater = LayoutInflater.from(context);
        this.categoryName = catModelName;
    }

    /**
     * Parses with the "yyyyMMMdd" pattern held in inputFormat and formats with "dd MMM yyyy" in US
     * English month names. Unparsable text falls back to the current date. A null date throws,
     * because only ParseException is caught.
     */
    private String getFormattedDate(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMMdd", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date testDate;
        try {
            testDate = inputFormat.parse(date);
        } catch (ParseException e) {
            testDate = Calendar.getInstance().getTime();
        }
        return outputFormat.format(testDate);
    }

    @Override
    protected View customInstantiateItem(ViewGroup container, int position) {
        // The position passed in indexes mList directly.
        ListBean listBean = mList.get(position);
        View view;
        // An id of -11 marks the quiz page
        if (listBean.getId() == AppConstant.ID_QUIZ) {
            view = inflater.inflate(R.layout.fragment_quiz, container, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_date);
            textView.setText(getFormattedDate(date));
            View button = view.findViewById(R.id.btn_start_quiz);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryHeaderAdapter.this.onCustomClick.onOpenQuiz(date);
                }
            });
        } else {
            view = inflater.inflate(R.layout.fragment_card, container, false);
            ViewHolder vh = new ViewHolder(view, onCustomClick);
            // One-based counter, e.g. position 0 of a 5-item list shows "1/5".
            String indexNumbers = (position + 1) + "/" + mList.size();
            // Any exception while filling the card is printed, and the partly filled page is still
            // returned.
            try {
                vh.position = position;
                vh.tvDescription.setText(SupportUtil.fromHtml(listBean.getText()));
                vh.tvDescription.setVisibility(View.VISIBLE);
                vh.tvCount.setText(indexNumbers);
                // The literal "Category" means items come from mixed sub-categories, so each title
                // is looked up by sub-category id; any other name is shown as the title unchanged.
                if (categoryName.equalsIgnoreCase("Category"))
                    vh.tvTitle.setText(hashMapCategoryNames.get(listBean.getSubCatId()));
                else vh.tvTitle.setText(categoryName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs when a page is created, not when it is shown. Each newly created page overrides the
        // visibility the previous one reported: GONE only for the last entry.
        if (position == mList.size() - 1) {
            onCustomClick.onQuizVisibility(View.GONE);
        } else {
            onCustomClick.onQuizVisibility(View.VISIBLE);
        }
        return view;
    }

    public interface OnCustomClick {
        public void onOpenArticle(int position);

        public void onShareArticle(View v, int position);

        public void onOpenQuiz(String date);

        public void onQuizVisibility(int visibility);
    }

    /**
     * Keeps the first text seen in the tag, then waits for the next layout pass, when line counts
     * are known. The listener removes itself, so the check runs once. Above maxLine lines the text
     * is ellipsized at the end, capped, and expandText is shown; otherwise expandText is hidden.
     * The current text is then rendered again as HTML.
     */
    public void makeTextViewResizable(final int position, final TextView tv, final int maxLine,
                                      final TextView expandText) {
        if (tv.getTag() == null) tv.setTag(tv.getText());
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older releases only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                if (tv.getLineCount() > maxLine) {
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setMaxLines(maxLine);
                    expandText.setVisibility(View.VISIBLE);
                } else {
                    expandText.setVisibility(View.GONE);
                }
                tv.setText(SupportUtil.fromHtml((tv.getText().toString())));
            }
        });
    }

    /**
     * Plain holder made fresh for each card page. Its listeners read position when clicked, so the
     * value assigned after construction is the one reported.
     */
    private class ViewHolder {
        int position;
        OnCustomClick onClick;
        private TextView tvTitle;
        private TextView tvCount;
        private TextView tvDescription;
        private TextView tvReadMore;

        private ViewHolder(View itemView, OnCustomClick onCustomClick) {
            this.onClick = onCustomClick;
            tvDescription = (TextView) itemView.findViewById(R.id.card_num_tv);
            tvReadMore = (TextView) itemView.findViewById(R.id.tv_read_more);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onOpenArticle(position);
                }
            });
            itemView.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onShareArticle(tvDescription, position);
                }
            });
        }
    }
}
