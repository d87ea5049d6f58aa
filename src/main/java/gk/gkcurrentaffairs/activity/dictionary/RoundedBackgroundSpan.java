/*
 * Replacement span that redraws the text it covers in the theme title colour; OtenDataAdapter puts
 * one on each word. getSize reports the covered text's measured width rounded to an int and leaves
 * the font metrics untouched, so line height and spacing stay the same.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

import gk.gkcurrentaffairs.R;

public class RoundedBackgroundSpan extends ReplacementSpan {
     private Context context;
    public RoundedBackgroundSpan(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(measureText(paint, text, start, end));
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The colour is set on the paint the layout passes in, and the text is then drawn at
        // baseline y.
        paint.setColor(ContextCompat.getColor(context, R.color.themeTitleColor));
        canvas.drawText(text, start, end, x,y, paint);
    }
}
