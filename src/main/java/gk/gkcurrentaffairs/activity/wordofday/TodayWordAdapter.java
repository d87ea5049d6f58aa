/*
 * Shows a list of CommonModel rows as RecyclerView cards whose text, buttons and click targets
 * depend on the category id given to the constructor. onAbstractBindViewHolder fills each card
 * from different model fields per category and wires the read-more, card, bookmark, share and
 * speak handlers. It also calls the OnLoadMore callback when the last real row is bound. Rows with
 * model id -10 get their own view type and an empty one-pixel holder instead of a card.
 * setFavCheck and setWordCheck store values that the click handlers later forward as intent
 * extras, so they only affect clicks made after they are called.
 */
package gk.gkcurrentaffairs.activity.wordofday;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

public class TodayWordAdapter extends NativeAdsListAdapter {
    private Context mContext;
    private List<CommonModel> todayWordList;
    /**
     * Category id fixed for the adapter's life; every binding and click branch below tests it, so
     * all rows of one adapter share one behaviour.
     */
    private int catId;
    private boolean isFavCheck = false;
    private String wordCheck;

    private OnLoadMore onLoadMore;

    public TodayWordAdapter(Activity mContext, List<CommonModel> todayWordList, gk.gkcurrentaffairs.activity.wordofday.TodayWordAdapter.OnLoadMore onLoadMore, int catId) {
        // The same list reference goes to the superclass and into todayWordList, so rows added to
        // it are seen by both.
        super(mContext, todayWordList, R.layout.ads_native_unified_card, null);
        this.mContext = mContext;
        this.todayWordList = todayWordList;
        this.onLoadMore = onLoadMore;
        this.catId = catId;
    }

    /**
     * Strips CR LF pairs and paragraph tags, and returns null unchanged, e.g. "<p>a\r\nb</p>"
     * becomes "ab". The closing tag is only removed when an opening "<p>" is present, so "a</p>"
     * is returned as is.
     */
    static String removePadding(String text) {
        if (text != null) {
            if (text.contains("\r\n")) {
                text = text.replaceAll("\r\n", "");
            }
            if (text.contains("<p>")) {
                text = text.replaceAll("<p>", "");
                text = text.replaceAll("</p>", "");
            }
        }
        return text;
    }


    @Override
    public int getItemCount() {
        // Counts every row in the list, rating placeholder rows included.
        return todayWordList.size();
    }


    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only card holders are bound; rating placeholder holders are left untouched.
        if (holder instanceof MyViewHolder) {

            final MyViewHolder viewHolder = (MyViewHolder) holder;

            if (todayWordList.size() == 0) return;

            CommonModel commonModel = todayWordList.get(position);
            // Tips-and-tricks categories blank the date and hide the header, so no date comparison
            // below can match today.
            if (SupportUtil.isTipsAndTricksBehaviour(catId)) {
                viewHolder.date.setText("");
                viewHolder.llHeader.setVisibility(View.GONE);
            } else viewHolder.date.setText(commonModel.getUpdatedAt());
            // The "of the Day" title appears only when getUpdatedAt gives exactly the string
            // TodayTime returns; any other format leaves the title empty.
            if (catId == 8) {
                if (viewHolder.date.getText().toString().equals(CommonFunctionName.TodayTime())) {

                    viewHolder.tv_page_tittle.setText("Word of the Day");
                } else {
                    viewHolder.tv_page_tittle.setText("");
                }

                viewHolder.word.setText(Html.fromHtml(commonModel.getOptionQuestion()));
                viewHolder.meaning.setText(Html.fromHtml(commonModel.getOptionA()));
            }

            // This chain is separate from the category 8 block above, so category 8 runs none of
            // its branches and keeps the read-more label from the layout.
            if (catId == 9) {
                if(viewHolder.date.getText().toString().equals(CommonFunctionName.TodayTime())){

                    viewHolder.tv_page_tittle.setText("Quote of the Day");
                }
                else{
                    viewHolder.tv_page_tittle.setText("");
                }
                viewHolder.readmore.setText("Copy");
                viewHolder.word.setText(Html.fromHtml(commonModel.getOptionQuestion()));
                viewHolder.meaning.setText(Html.fromHtml(commonModel.getOptionA()));
            } else if (catId == 10) {
                viewHolder.readmore.setText("Read More");
                viewHolder.word.setText(Html.fromHtml("" + commonModel.getOptionQuestion()));
                viewHolder.meaning.setText(Html.fromHtml("" + commonModel.getOptionA()));
                // Category 10 uses optionC as the title after removePadding drops CR LF pairs and
                // paragraph tags.
                viewHolder.tv_page_tittle.setText(removePadding(commonModel.getOptionC()));

            } else if (catId == 11 || catId == 4 || SupportUtil.isTipsAndTricksBehaviour(catId)) {
                // These categories show only the title in the word field and hide both the page
                // title and the meaning.
                viewHolder.tv_page_tittle.setVisibility(View.GONE);
                viewHolder.word.setText(Html.fromHtml("" + commonModel.getTitle()));
                viewHolder.meaning.setVisibility(View.GONE);
            }

            // Read-more dispatch: categories 8 and 10 open TodayWordDescription, 9 copies the
            // quote, 11 and tips-and-tricks open the grammar screen, and 4 opens DescActivity. The
            // position used is the one captured when this row was bound.
            viewHolder.readmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (catId == 8 || catId == 10) {
                        Intent intent = new Intent(mContext, TodayWordDescription.class);
                        // REORDER_TO_FRONT brings an already running instance of the activity to
                        // the front of the task instead of starting another one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("id", todayWordList.get(position).getId());
                        intent.putExtra("cat_id", catId);
                        intent.putExtra("word", wordCheck);
                        mContext.startActivity(intent);
                    }
                    if (catId == 9) {
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies what the word view displays, i.e. the HTML already rendered as
                        // text, not the raw field.
                        clipboard.setText(viewHolder.word.getText());
                        Toast.makeText(mContext, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                    } else if (catId == 11 || SupportUtil.isTipsAndTricksBehaviour(catId)) {
                        // grammar activity
                        Intent intent = new Intent(mContext, GrammerDescripitionActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                        intent.putExtra("id", todayWordList.get(position).getId());
                        intent.putExtra("cat_id", catId);
                        intent.putExtra("word", wordCheck);
                        intent.putExtra("favcheck", isFavCheck);

                        mContext.startActivity(intent);
                    } else if (catId == 4) {
                        Intent intent = new Intent(mContext, DescActivity.class);

                        // DescActivity receives the row id as "data" and, under "query", the
                        // where clause of the row's category.
                        intent.putExtra("data", todayWordList.get(position).getId());
                        // Example: a row with category id 5 sends COLUMN_SUB_CAT_ID + "=5".
                        intent.putExtra("query", DbHelper.COLUMN_SUB_CAT_ID + "=" + todayWordList.get(position).getCategoryId());
                        mContext.startActivity(intent);
                    }
                }
            });

            // Tapping the card repeats the read-more dispatch exactly, so a change to one handler
            // must also be made in the other.
            viewHolder.ll_today.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (catId == 8 || catId == 10) {
                        Intent intent = new Intent(mContext, TodayWordDescription.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("id", todayWordList.get(position).getId());
                        intent.putExtra("cat_id", catId);
                        intent.putExtra("word", wordCheck);
                        mContext.startActivity(intent);
                    }
                    if (catId == 9) {
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(viewHolder.word.getText());
                        Toast.makeText(mContext, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                    } else if (catId == 11 || SupportUtil.isTipsAndTricksBehaviour(catId)) {
                        Intent intent = new Intent(mContext, GrammerDescripitionActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                        intent.putExtra("id", todayWordList.get(position).getId());
                        intent.putExtra("cat_id", catId);
                        intent.putExtra("word", wordCheck);
                        intent.putExtra("favcheck", isFavCheck);

                        mContext.startActivity(intent);
                    } else if (catId == 4) {
                        Intent intent = new Intent(mContext, DescActivity.class);

                        intent.putExtra("data", todayWordList.get(position).getId());
                        intent.putExtra("query", DbHelper.COLUMN_SUB_CAT_ID + "=" + todayWordList.get(position).getCategoryId());
                        mContext.startActivity(intent);
                    }
                }
            });

            // The bookmark control is shown only for categories 9, 8 and 1784, with its icon taken
            // from the row's isFav flag.
            if (catId == 9 || catId == 8 || catId == 1784) {
                viewHolder.llItemSave.setVisibility(View.VISIBLE);
                boolean isFav = todayWordList.get(position).isFav();
                viewHolder.ivFav.setImageResource(isFav ? R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark_not_fill);

            } else {
                viewHolder.llItemSave.setVisibility(View.GONE);
            }

            // Toggles the bookmark. Example: isFav true gives check 1, so the icon becomes
            // unfilled, the model flag becomes false and updateArticle stores 0 for the row id; a
            // false flag gives the reverse. The listener is attached even when the control is
            // hidden.
            viewHolder.llItemSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int check = 0;
                    if (todayWordList.get(position).isFav()) {
                        check = 1;
                    } else {
                        check = 0;
                    }

                    viewHolder.ivFav.setImageResource(check == 1 ? R.drawable.ic_bookmark_not_fill : R.drawable.ic_bookmark_fill);
                    todayWordList.get(position).setFav(check == 1 ? false : true);

                    AppApplication.getInstance().getDBObject().updateArticle(todayWordList.get(position).getId(), check == 1 ? 0 : 1);
                }
            });

            // Builds "question = answer" plus a newline, or "title = description" for
            // tips-and-tricks; concatenating the Spanned results keeps only their plain text,
            // without markup.
            viewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text;
                    if (SupportUtil.isTipsAndTricksBehaviour(catId)) {
                        text = Html.fromHtml(todayWordList.get(position).getTitle()) + " = " + Html.fromHtml(todayWordList.get(position).getDescription());
                    } else {
                        text = Html.fromHtml(todayWordList.get(position).getOptionQuestion()) + " = " + Html.fromHtml(todayWordList.get(position).getOptionA());
                    }

                    SupportUtil.share(text + "\n", mContext);
                }
            });

            // Speaks the title for categories 4, 11 and tips-and-tricks, and the option question
            // for all other categories, after HTML is turned to plain text.
            viewHolder.iv_speak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (catId == 4 || catId == 11 || SupportUtil.isTipsAndTricksBehaviour(catId)) {
                        AppApplication.getInstance().getTextSpeech().speaktext(Html.fromHtml(todayWordList.get(position).getTitle()).toString(), 1.0f);
                    } else {
                        AppApplication.getInstance().getTextSpeech().speaktext(Html.fromHtml(todayWordList.get(position).getOptionQuestion()).toString(), 1.0f);
                    }
                }
            });


            // When the last row has model id 1, load-more fires on the second-to-last row.
            // Example: with 20 rows it fires at position 18, otherwise at 19. It fires each time
            // that row is bound, including when the user scrolls back to it.
            int adsOffset = 1;
            if (todayWordList.get(todayWordList.size() - 1).getModelId() == 1)
                adsOffset = 2;
            if (onLoadMore != null && position == todayWordList.size() - adsOffset) {
                onLoadMore.onCustomLoadMore();
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {

        // Only view type 0 gets the card layout; any other type reaching this method gets an empty
        // RelativeLayout holder.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_today_word_content_nd, parent, false);
            Log.i("check", "check here");
            return new MyViewHolder(view);
        } else
            return new RatingViewHolder(new RelativeLayout(parent.getContext()));
    }


    /**
     * Stored value is sent as the "favcheck" extra by the grammar-screen branches.
     */
    public void setFavCheck(boolean favCheck) {
        isFavCheck = favCheck;
    }

    /**
     * Stored value is sent as the "word" extra by the description and grammar branches.
     */
    public void setWordCheck(String word_check) {
        wordCheck = word_check;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView date;
        private TextView word;
        private TextView meaning;
        private ImageView ivShare;
        private TextView readmore;
        private ImageView iv_speak;
        private LinearLayout ll_today;
        private final CardView cardView;
        private TextView tv_page_tittle;
        private LinearLayout llHeader;
        private LinearLayout llItemSave;
        private ImageView ivFav;


        MyViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            word = (TextView) itemView.findViewById(R.id.tv_word);
            meaning = (TextView) itemView.findViewById(R.id.tv_meaning);
            ivShare = (ImageView) itemView.findViewById(R.id.iv_share);
            readmore = (TextView) itemView.findViewById(R.id.tv_readmore);
            tv_page_tittle = (TextView) itemView.findViewById(R.id.tv_page_tittle);
            iv_speak = (ImageView) itemView.findViewById(R.id.iv_speak);
            ll_today = (LinearLayout) itemView.findViewById(R.id.ll_today);
            llHeader = itemView.findViewById(R.id.ll_header);
            llItemSave = itemView.findViewById(R.id.ll_item_save);
            ivFav = itemView.findViewById(R.id.iv_fav);
        }
    }

    class RatingViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relativeLayout;

        public RatingViewHolder(final View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout) itemView;
            // Minimum height 1 keeps the placeholder row almost invisible in the list.
            relativeLayout.setMinimumHeight(1);
        }
    }

    private final int ITEM_TYPE_RATING = 11;

    /**
     * Rows whose model id is -10 get ITEM_TYPE_RATING; every other row, and any position past the
     * list's end, uses the superclass's type.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (todayWordList != null && todayWordList.size() > position) {
            CommonModel commonModel = todayWordList.get(position);
            if (commonModel.getModelId() == -10) {
                type = ITEM_TYPE_RATING;
            } else type = super.getItemViewType(position);
        } else type = super.getItemViewType(position);
        return type;
    }

    /**
     * Implemented by the list's owner to fetch the next rows when the load-more threshold row is
     * bound.
     */
    public interface OnLoadMore {
        void onCustomLoadMore();
    }

    public interface OnClick {
        void onCustomItemClick(int position);
    }
}
