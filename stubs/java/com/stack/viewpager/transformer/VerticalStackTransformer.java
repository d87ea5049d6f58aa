// Stand-in for com.stack.viewpager's VerticalStackTransformer: later pages wait stacked behind the current one.
package com.stack.viewpager.transformer;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalStackTransformer implements ViewPager.PageTransformer {

    private static final int STACKED_PAGES = 3;
    private final float gap;

    public VerticalStackTransformer(Context context) {
        gap = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0) {
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(1f);
        } else {
            float scale = 1f - 0.05f * position;
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(page.getHeight());
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationY(gap * position);
            page.setAlpha(position <= STACKED_PAGES ? 1f : 0f);
        }
    }
}
