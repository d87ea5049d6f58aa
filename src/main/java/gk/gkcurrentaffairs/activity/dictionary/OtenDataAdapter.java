/*
 * Binds OTenEntity rows, each showing its ot text as a heading, hidden when empty, and its en text
 * parsed as a JSON array of words. The words go into one TextView, each padded with spaces and
 * covered by two spans: a RoundedBackgroundSpan for its drawing and a clickable span that passes
 * the word to the OnSearchTextClick callback. EdDataTypeAdapter supplies that callback, so a tap
 * on any word goes to the same listener.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OtenDataAdapter extends RecyclerView.Adapter<OtenDataAdapter.MyViewholder> {
    private List<OTenEntity> otenData;
    private Context context;
    private OnSearchTextClick onSearchTextClick;
    /**
     * Reassigned on every setStringSpan call and read only inside it.
     */
    private JSONArray jsonArray;

    public OtenDataAdapter(List<OTenEntity> otenData, Context context, OnSearchTextClick onSearchTextClick) {
        this.otenData = otenData;
        this.context = context;
        this.onSearchTextClick = onSearchTextClick;
    }

    // Shows the JSON array entries as clickable, highlighted words separated by spaces.
    private void setStringSpan(String data, TextView textView) {
        try {
            jsonArray = new JSONArray(data);
            Log.d("oten meaning", " data " + data);
            if (jsonArray != null) {
                // An empty array skips all of this and leaves the TextView's text as it was.
                if (jsonArray.length() > 0) {
                    int lentgh = jsonArray.length();
                    Log.d("array ", "length " + lentgh);
                    // The first word gets one space on each side, each later word four spaces
                    // before and one after; the span offsets below depend on exactly this padding.
                    String meaning = " " + jsonArray.getString(0) + " ";
                    for (int i = 1; i < lentgh; i++) {
                        String title = "    " + jsonArray.get(i) + " ";
                        meaning = meaning + title;
                    }
                    textView.setText(meaning);
                    SpannableStringBuilder spanText = new SpannableStringBuilder(textView.getText().toString());
                    Log.d("oten string", "check string " + spanText.toString());
                    int start = 0;
                    Log.d("length", "start " + start);
                    // Each span covers a word plus one space on either side. For ["cat","dog"] the
                    // text is " cat     dog " (13 chars) and the first span is 0 to 5, " cat ".
                    int end = start + jsonArray.getString(0).length() + 2;
                    Log.d("length", "end " + end);
                    spanText.setSpan(new RoundedBackgroundSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new MyClickableSpan(jsonArray.getString(0)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int startLength = end;
                    int endingLength = end;
                    for (int i = 1; i < lentgh; i++) {
                        // Skipping 3 of the 4 leading spaces lands the span on " word ": in the
                        // example, start is 5+3=8 and end is 8+3+2=13, covering " dog ".
                        startLength = endingLength + 3;
                        Log.d("length", "start " + startLength);
                        endingLength = startLength + jsonArray.getString(i).length() + 2;
                        Log.d("length", "end " + endingLength);

                        spanText.setSpan(new RoundedBackgroundSpan(context), startLength, endingLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new MyClickableSpan(jsonArray.getString(i)), startLength, endingLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // LinkMovementMethod routes taps on the text to the ClickableSpan objects;
                    // without it the spans draw but never fire.
                    textView.setText(spanText);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setClickable(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a valid JSON array is shown as is, with no spans.
            textView.setText(data);
        }
    }

    @Override
    public int getItemCount() {
        return otenData.size();
    }

    @Override
    public void onBindViewHolder(MyViewholder myViewholder, int i) {
        OTenEntity otenEntity = otenData.get(i);
        if (!TextUtils.isEmpty(otenEntity.getOt())) {
            myViewholder.otenMeaning.setText(otenEntity.getOt());
            myViewholder.otenMeaning.setVisibility(View.VISIBLE);
        } else
            myViewholder.otenMeaning.setVisibility(View.GONE);
        setStringSpan(otenEntity.getEn(), myViewholder.otenMeaningData);
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_oten, parent, false);
        return new MyViewholder(view);
    }



    public class MyViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView otenMeaning, otenMeaningData;

        public MyViewholder(View itemView) {
            super(itemView);
            otenMeaning = itemView.findViewById(R.id.tv_oten);
            otenMeaningData = itemView.findViewById(R.id.tv_oten_data);
        }

        @Override
        public void onClick(View v) {
        }
    }

    class MyClickableSpan extends ClickableSpan {
        private final String mText;

        private MyClickableSpan(String text) {
            mText = text;
        }

        @Override
        public void onClick(View widget) {
            // Passes the bare array entry, without the padding spaces the span covers.
            onSearchTextClick.onSearchTextClick(mText);
        }
    }

    /**
     * Receives the word the user tapped in any nested list.
     */
    public interface OnSearchTextClick {
        void onSearchTextClick(String searchText);
    }
}
