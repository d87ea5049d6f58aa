/*
 * Builds one pager card per CommonModel on the ads library's native pager base: word, meaning and
 * description come from the question, A and B fields as HTML, and the date and a page title come
 * from other fields. Each card has speak, copy and share actions that use the word in plain text.
 * The adapter keeps the caller's list, so getCount follows it, and getItemPosition returns
 * POSITION_NONE so that notifyDataSetChanged rebuilds every page.
 */
package gk.gkcurrentaffairs.activity.wordofday;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.adssdk.NativePagerAdapter;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.AppTheme;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class WordsPagerAdapter extends NativePagerAdapter {
    private ArrayList<CommonModel> articleBeans;
    private LayoutInflater inflater;
    private Context context;
    private WordsPagerAdapter.OnClick onClick;
    private View viewAds = null;
    private final int catId;
    private final AppTheme appTheme;

    public interface OnClick {
        void onCustomItemClick(String text);
    }

    @Override
    protected View customInstantiateItem(ViewGroup viewGroup, final int position) {

        final CommonModel articleBean = articleBeans.get(position);
        final View rootView = inflater.inflate(R.layout.layout_word_pager_child, viewGroup, false);
        SupportUtil.loadNativeAd((RelativeLayout) rootView.findViewById(R.id.rl_native_ads), false, R.layout.ads_native_unified_card);
        CardView cardView = (CardView) rootView.findViewById(R.id.card_view);
        appTheme.setCardBackgroundColor(cardView);
        TextView tvDate = rootView.findViewById(R.id.tv_date);
        TextView tvPageTitle = rootView.findViewById(R.id.tv_page_tittle);
        TextView tvWord = rootView.findViewById(R.id.tv_word);
        TextView tvMeaning = rootView.findViewById(R.id.tv_meaning);
        TextView tvDescription = rootView.findViewById(R.id.tv_descrition);
        TextView tvShare = rootView.findViewById(R.id.tv_share);
        ImageView wordSpeak = rootView.findViewById(R.id.word_speak);
        ImageView tvCopyText = rootView.findViewById(R.id.tv_copytext);
        tvDate.setText(articleBean.getUpdatedAt());
        tvWord.setText(Html.fromHtml(articleBean.getOptionQuestion()));
        tvMeaning.setText(Html.fromHtml(articleBean.getOptionA()));
        tvDescription.setText(Html.fromHtml(articleBean.getOptionB()));
        // The page title is option C with its padding removed; when option C is empty it is the
        // title converted from HTML to plain text, or "" if both are empty. Example: option C is
        // empty and the title is "<b>Run</b>", which gives "Run".
        String pageTitle = SupportUtil.isEmptyOrNull(articleBean.getOptionC()) ?
                (SupportUtil.isEmptyOrNull(articleBean.getTitle()) ? "" : Html.fromHtml("" + articleBean.getTitle()).toString())
                :
                TodayWordAdapter.removePadding(articleBean.getOptionC());
        tvPageTitle.setText(pageTitle);

        // Category 8 hides the page title line; every other category shows it.
        if (catId == 8) {
            tvPageTitle.setVisibility(View.GONE);
        } else {
            tvPageTitle.setVisibility(View.VISIBLE);
        }

            wordSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the HTML result into plain text before it is spoken
                // at rate 1.0.
                AppApplication.getInstance().getTextSpeech().speaktext("" + Html.fromHtml(articleBean.getOptionQuestion()), 1.0f);
            }
        });
        tvCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the plain word, not its meaning.
                clipboard.setText("" + Html.fromHtml(articleBean.getOptionQuestion()));
                Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text has the form "word =meaning", both converted from HTML.
                String textShare = Html.fromHtml(articleBean.getOptionQuestion()) + " =" + Html.fromHtml(articleBean.getOptionA());
                SupportUtil.share(textShare, context);
            }
        });
        // The tag lets a caller find the page view for a position with findViewWithTag.
        rootView.setTag("pager_item" + position);
        return rootView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager to discard and rebuild every page on each data change,
        // instead of reusing pages that may show stale data.
        return POSITION_NONE;
    }

    public WordsPagerAdapter(Context context, int catId, ArrayList<CommonModel> articleBeans, WordsPagerAdapter.OnClick onClick) {
        super(articleBeans, R.layout.native_pager_ad_app_install, context);
        this.articleBeans = articleBeans;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.onClick = onClick;
        this.catId = catId;
        appTheme = AppTheme.getInstance(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view returned for this page; isViewFromObject relies on the page object
        // being that same view.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return articleBeans.size();
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        return (container == object);
    }


}
