/*
 * Lists the Tuc translation entries for one looked-up word on top of an ads-capable base adapter,
 * which is given the same list and a native-ad card layout. For each entry with a phrase it shows
 * the word, the phrase, the meanings as starred lines, and two speaker buttons that read the
 * phrase or the word aloud through the application's text-to-speech helper. The base class calls
 * the onAbstract create and bind hooks for the rows this class draws.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;

import java.util.List;

public class GlosbeWordAdapter extends NativeAdsListAdapter {


    private Context mContext;
    List<Tuc> glosbeTranslaterData;
    /**
     * meaningWord is a scratch buffer shared by all bindings; it is cleared before each use, so no
     * text carries over from one row to the next.
     */
    private String word,meaningWord = "";
    public GlosbeWordAdapter(Activity mContext, List<Tuc> glosbeTranslaterData,String word) {
        super(mContext, glosbeTranslaterData, R.layout.ads_native_unified_card, null);
        this.mContext = mContext;
        this.glosbeTranslaterData = glosbeTranslaterData;
        this.word = word;
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders not made by onAbstractCreateViewHolder are left untouched here.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myholder = (MyViewHolder) holder;
           final  Tuc tuc = glosbeTranslaterData.get(position);
            // Only entries with a phrase fill the description block. Entries without one get no
            // text or click listeners from this method, and the block is hidden.
            if(tuc.getPhrase() != null){
                myholder.ll_glosbe_word_desc.setVisibility(View.VISIBLE);
                myholder.tv_word.setText(word);
                myholder.tv_phares.setText(tuc.getPhrase().getText());

                // Hidden for a null or empty meanings list.
                if(tuc.getMeanings() != null && tuc.getMeanings().size() > 0){
                    meaningWord = "";
                    for(Meaning meaning: tuc.getMeanings()){

                        // For meanings "a" and "b" this builds "*a\n*b\n", one starred line per
                        // meaning, each ending in a newline.
                        meaningWord = meaningWord+"*"+meaning.getText()+"\n";
                    }
                    myholder.tv_meaning.setText(meaningWord);
                    myholder.tv_meaning.setVisibility(View.VISIBLE);
                } else
                    myholder.tv_meaning.setVisibility(View.GONE);
                // Listeners are reattached on every bind, so the final tuc they capture is the
                // entry now shown in this recycled holder.
                myholder.iv_speak_phares.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppApplication.getInstance().getTextSpeech().speaktext(tuc.getPhrase().getText(),1 );
                    }

                });

                myholder.iv_speak_word.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppApplication.getInstance().getTextSpeech().speaktext(word,1 );
                    }

                });
            } else
                myholder.ll_glosbe_word_desc.setVisibility(View.GONE);

        }
    }


    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // Every content row uses the same layout; the ad card layout was given to the base class
        // in the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_glosbe_word, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_phares;
        public TextView tv_word, tv_meaning;
        public ImageView iv_speak_phares;
        public ImageView iv_speak_word;
        private LinearLayout ll_glosbe_word_desc;

        public MyViewHolder(View view) {
            super(view);
            tv_phares = (TextView) view.findViewById(R.id.tv_phares);

            tv_word = (TextView) view.findViewById(R.id.tv_word);
            tv_meaning = (TextView) view.findViewById(R.id.tv_meaning);
            iv_speak_phares = (ImageView) view.findViewById(R.id.iv_speak_phares);
            iv_speak_word = (ImageView) view.findViewById(R.id.iv_speak_word);
            ll_glosbe_word_desc = (LinearLayout) view.findViewById(R.id.ll_glosbe_word_desc);
        }
    }
}
