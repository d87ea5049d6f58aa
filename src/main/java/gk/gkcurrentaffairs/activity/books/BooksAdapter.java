/*
 * Binds a list of SubjectModel items to RecyclerView cards. Rows are inflated from list_subects
 * through an ad-aware base adapter that is given ads_native_unified_card as its ad layout. Each
 * card shows its title and switches to the downloaded colour, with a delete area, when the item is
 * downloaded. In activity mode 3 outside content-article mode, the card also shows two viewer
 * buttons, and taps open the PDF through SupportUtil.openPdfActivity. In every other case, card
 * taps and delete taps go to the OnCustomClick and OnDelete callbacks that the owner supplies.
 * Flags are read at bind time, so setContentArticle affects only rows bound after the call.
 */
package gk.gkcurrentaffairs.activity.books;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Random;

public class BooksAdapter extends NativeAdsListAdapter {

    /**
     * When true, downloaded rows do not show the delete area and mode 3 shows no PDF viewer
     * controls.
     */
    boolean isContentArticle = false;
    private OnDelete onDelete;
    /**
     * Resolved once in the constructor so that binding does not look the colour up again for every
     * downloaded row.
     */
    private final int pdfDownloadedColor;
    private String[] colors = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};
    private ArrayList<SubjectModel> subjectModels;
    private final String subjectName;
    private final CategoryProperty categoryProperty;
    private Activity context;
    private OnCustomClick onCustomClick;
    private int activityName;

    /**
     * The list is both stored in subjectModels and handed to the base adapter. activityName
     * selects the mode, and only the value 3 enables the PDF viewer controls.
     */
    public BooksAdapter(Activity ctx, CategoryProperty categoryProperty, ArrayList<SubjectModel> list, int activityName, BooksAdapter.OnCustomClick onCustomClick, String subjectName) {
        super(ctx, list, R.layout.ads_native_unified_card, null);
        this.subjectModels = list;
        context = ctx;
        this.categoryProperty = categoryProperty;
        this.subjectName = subjectName;
        this.activityName = activityName;
        this.pdfDownloadedColor = ContextCompat.getColor(ctx, R.color.pdf_download_completed);
        this.onCustomClick = onCustomClick;
    }

    private int getRandomNum() {
        Random random = new Random();
        return random.nextInt(7);
    }


    private void openArticle(int position) {
    }

    /**
     * Forwards the adapter's subjectName and the isOnline flag unchanged to SupportUtil.
     */
    private void openPDF(SubjectModel subjectModel, boolean isOnline) {

        SupportUtil.openPdfActivity(context, subjectModel, subjectName, isOnline);
    }

    public void setContentArticle(boolean isContentArticle) {
        this.isContentArticle = isContentArticle;
    }


    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        if (subjectModels != null) {
            if (holders instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) holders;
                // This stored position is the value that ViewHolder.onClick reports to the
                // OnDelete and OnCustomClick callbacks.
                holder.position = position;
                holder.tvTitle.setText(subjectModels.get(position).getTitle());
                // Rows that are not downloaded are reset to the theme card colour and a hidden
                // delete area on every bind, so a recycled holder does not keep the look of a
                // downloaded row.
                if (subjectModels.get(position).getisDownloaded()) {
                    holder.card.setCardBackgroundColor(pdfDownloadedColor);
                    if (!isContentArticle) {
                        holder.llDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.themeBackgroundCardColor));
                    holder.llDelete.setVisibility(View.GONE);
                }

                // This branch replaces the item-view listener that the ViewHolder constructor set.
                // A whole-card tap in mode 3 therefore opens the PDF instead of reaching
                // OnCustomClick, while the delete area keeps the holder's listener.
                if (activityName == 3 && !isContentArticle) {
                    holder.layoutCheckPdfViewer.setVisibility(View.VISIBLE);
                    // The online button passes false as isOnline, while the download button and
                    // whole-card taps pass true.
                    holder.onlineViewer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPDF(subjectModels.get(position), false);
                        }
                    });
                    holder.downloadViewer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPDF(subjectModels.get(position), true);
                        }
                    });
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isContentArticle is checked again at click time. If
                            // setContentArticle(true) runs after binding, the tap goes to
                            // openArticle instead of opening the PDF.
                            if (!isContentArticle) {
                                openPDF(subjectModels.get(position), true);
                            } else {
                                openArticle(position);
                            }
                        }
                    });
                } else {
                    holder.layoutCheckPdfViewer.setVisibility(View.GONE);
                    holder.layoutCheckPdfViewer.setVisibility(View.GONE);
                }

            }
        }
    }
    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subects, parent, false);
        return new ViewHolder(v1);
    }
    public void setOnDelete(OnDelete onDelete) {
        this.onDelete = onDelete;
    }

    public interface OnDelete {
        void onDelete(int position);
    }

    public interface OnCustomClick {
        void onCustomClick(int position);
    }

    /**
     * The holder is an inner class so that its onClick can reach the adapter's onDelete and
     * onCustomClick fields. Either field may be null, and then the matching click does nothing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final LinearLayout llDelete;
        private TextView tvTitle;
        public int position;
        private LinearLayout layoutCheckPdfViewer;
        private CardView card;
        private LinearLayout onlineViewer, downloadViewer;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_class_text);
            layoutCheckPdfViewer = view.findViewById(R.id.ll_checkpdfviwer);
            onlineViewer = view.findViewById(R.id.ll_action_online);
            downloadViewer = view.findViewById(R.id.ll_action_download);
            llDelete = view.findViewById(R.id.ll_pdf_delete);
            llDelete.setOnClickListener(this);
            card = view.findViewById(R.id.cardview1);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are told apart by view id: the delete area goes to OnDelete, and every other
            // registered view goes to OnCustomClick.
            if (v.getId() == R.id.ll_pdf_delete) {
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
}
