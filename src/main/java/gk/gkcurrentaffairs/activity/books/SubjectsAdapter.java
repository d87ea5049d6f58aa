/*
 * Binds a list of SubjectModel rows into a RecyclerView on top of NativeAdsListAdapter, which
 * receives the same list, a layout resource and null in the constructor. Each bind fills the
 * counter, the title, an optional "class . subject" line and a randomly coloured circle. It tints
 * the card when the item is downloaded. For activityName 3 outside content-article mode, it shows
 * advanced and basic viewer buttons that start AndroidDownloadFileByProgressBarActivity with the
 * book's extras. The ViewHolder keeps the bound position and sends taps on the delete icon to
 * OnDelete and other row taps to OnCustomClick, each only when a listener is set.
 */
package gk.gkcurrentaffairs.activity.books;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.AndroidDownloadFileByProgressBarActivity;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.util.AppPreferences;

import java.util.ArrayList;
import java.util.Random;

public class SubjectsAdapter extends NativeAdsListAdapter {

    private Context context;
    private ArrayList<SubjectModel> subjectModels;

    /**
     * Eight hex colour strings for Color.parseColor, and getRandomNum picks which one a row's
     * circle gets.
     */
    private String[] colors = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};
    /**
     * An integer code from the caller, and only the value 3 changes behaviour in
     * onAbstractBindViewHolder.
     */
    private int activityName;
    private OnCustomClick onCustomClick;
    /**
     * When true, the delete icon is not turned on for downloaded items and the viewer-choice
     * buttons stay hidden.
     */
    boolean isContentArticle = false;

    public void setOnDelete(OnDelete onDelete) {
        this.onDelete = onDelete;
    }

    /**
     * Can be null, in which case delete taps are ignored. It is set after construction through
     * setOnDelete.
     */
    private OnDelete onDelete;

    public void setContentArticle(boolean contentArticle) {
        isContentArticle = contentArticle;
    }

    /**
     * Returns an index from 0 to 6 from a fresh Random, so a row's circle colour can change every
     * time it is rebound or scrolled back into view.
     */
    private int getRandomNum() {
        Random r = new Random();
        int n = 7;
        return r.nextInt(n);
    }


    /**
     * The list reference is kept here as well as passed to the base adapter, and binding reads
     * items from this field by the position it is given.
     */
    public SubjectsAdapter(Activity mContext, ArrayList<SubjectModel> subjectModels, int activityName, OnCustomClick onCustomClick) {
        super(mContext, subjectModels, R.layout.ads_native_unified_card, null);
        this.subjectModels = subjectModels;
        this.context = mContext;
        this.activityName = activityName;
        this.onCustomClick = onCustomClick;
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // A null list binds nothing and leaves the holder's previous contents in place.
        if (subjectModels == null) {
            return;
        }
        if (holder1 instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) holder1;

            // Stored so the holder's onClick reports the row it was last bound to.
            holder.position = position;
            // A null counter leaves the circle text as it was, which on a recycled holder is the
            // previous row's number.
            if (subjectModels.get(position).getCounter() != null) {
                holder.tv_class_circle_text.setText("" + subjectModels.get(position).getCounter());
            }
            holder.tv_class_text.setText(subjectModels.get(position).getTitle());
            // An empty class name hides both the text and its v_class_name separator. Otherwise
            // the line reads className + " . " + subjectName, for example "10 . Physics".
            if (subjectModels.get(position).getClassName().equalsIgnoreCase("")) {
                holder.tv_class_name.setVisibility(View.GONE);
                holder.v_class_name.setVisibility(View.GONE);
            } else {
                holder.tv_class_name.setText(subjectModels.get(position).getClassName() + " . " + subjectModels.get(position).getSubjectName());
                holder.tv_class_name.setVisibility(View.VISIBLE);
                holder.v_class_name.setVisibility(View.VISIBLE);
            }


            int random_num = getRandomNum();
            // mutate() gives this row its own copy of the background drawable, so setting its
            // colour does not recolour other rows that share the same resource.
            GradientDrawable trail = (GradientDrawable) holder.ll_circle_color.getBackground().mutate();
            trail.setColor(Color.parseColor(colors[random_num]));
            if (subjectModels.get(position).getisDownloaded()) {
                holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.pdf_download_completed));
                if (!isContentArticle)
                    holder.llPdfDelete.setVisibility(View.VISIBLE);
            } else {
                holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.themeBackgroundCardColor));
                holder.llPdfDelete.setVisibility(View.GONE);
            }

            // Only this branch sets the viewer buttons' click listeners. The advanced and basic
            // buttons call openPDF with true and false.
            if (activityName == 3 && !isContentArticle) {
                holder.ll_checkpdfviwer.setVisibility(View.VISIBLE);
                holder.ll_advancedviewer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPDF(position, true);
                    }
                });
                holder.ll_basicviewer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPDF(position, false);
                    }
                });
                // isContentArticle is false inside this branch, so tapping the background opens
                // the advanced viewer, the same as the advanced button.
                holder.ll_background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isContentArticle)
                            openPDF(position, true);
                        else openArticle(position);
                    }
                });

            } else {
                holder.ll_checkpdfviwer.setVisibility(View.GONE);
                holder.ll_checkpdfviwer.setVisibility(View.GONE);
            }

        }


    }

    private void openArticle(int position) {

    }

    /**
     * Passes the pdf name, the book id, the viewer choice and the books' base URL and host to the
     * download activity.
     */
    private void openPDF(int position, boolean isAdvance) {
        // The extra keys ("imagename", "bookid", "isAdvanced", "Category", "host") must match what
        // AndroidDownloadFileByProgressBarActivity reads. "host" is always the literal
        // "translater_host".
        Intent intent = new Intent(context, AndroidDownloadFileByProgressBarActivity.class);
        intent.putExtra("imagename", subjectModels.get(position).getPdf());
        intent.putExtra("bookid", subjectModels.get(position).getId());
        intent.putExtra("isAdvanced", isAdvance);
        intent.putExtra("Category", AppPreferences.getBaseUrl_3(context));
        intent.putExtra("host", "translater_host");
        context.startActivity(intent);

    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subects_2, parent, false);
        return new ViewHolder(view);

    }


    /**
     * The delete icon and the whole item view share this listener, and onClick tells them apart by
     * view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_class_circle_text, tv_class_text;
        private TextView tv_class_name;
        ImageView llPdfDelete;
        private LinearLayout ll_circle_color;
        private View v_class_name;
        public int position;
        private Button ll_advancedviewer, ll_basicviewer;
        private LinearLayout ll_checkpdfviwer, ll_background;
        private CardView card;

        /**
         * The IDs looked up here must exist in list_subects_2. The casts fix their types, for
         * example the viewer controls must be Buttons and the circle must be a LinearLayout.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tv_class_circle_text = (TextView) itemView.findViewById(R.id.tv_class_circle_text);
            tv_class_text = (TextView) itemView.findViewById(R.id.tv_class_text);
            v_class_name = itemView.findViewById(R.id.v_class_name);
            tv_class_name = (TextView) itemView.findViewById(R.id.tv_class_name);
            ll_circle_color = (LinearLayout) itemView.findViewById(R.id.ll_circle_color);
            ll_checkpdfviwer = (LinearLayout) itemView.findViewById(R.id.ll_checkpdfviwer);
            ll_background = (LinearLayout) itemView.findViewById(R.id.ll_background);
            ll_advancedviewer = (Button) itemView.findViewById(R.id.btn_advancedviewer);
            ll_basicviewer = (Button) itemView.findViewById(R.id.btn_basicviewer);
            llPdfDelete = (ImageView) itemView.findViewById(R.id.iv_delete_pdf);
            llPdfDelete.setOnClickListener(this);
            card = (CardView) itemView.findViewById(R.id.cardview1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.iv_delete_pdf) {
                if (onDelete != null) {
                    onDelete.onDelete(position);
                }
            } else {
                if (onCustomClick != null) {
                    onCustomClick.onCustomClick(position);
                }
            }

        }
    }

    /**
     * Receives row taps with the bound position. It is passed only through the constructor and may
     * be null.
     */
    public interface OnCustomClick {
        public void onCustomClick(int position);

    }


    /**
     * Receives delete-icon taps with the bound position. The icon is shown only for downloaded
     * items outside content-article mode.
     */
    public interface OnDelete {
        public void onDelete(int position);

    }
}
