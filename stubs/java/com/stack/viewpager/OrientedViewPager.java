// Stand-in for com.stack.viewpager's OrientedViewPager: a ViewPager that also pages vertically.
package com.stack.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class OrientedViewPager extends ViewPager {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private Orientation orientation = Orientation.HORIZONTAL;
    private boolean reverseDrawingOrder;
    private PageTransformer pageTransformer;

    public OrientedViewPager(Context context) {
        super(context);
    }

    public OrientedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(reverseDrawingOrder, pageTransformer);
    }

    public Orientation getOrientation() {
        return orientation;
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.reverseDrawingOrder = reverseDrawingOrder;
        this.pageTransformer = transformer;
        if (orientation == Orientation.VERTICAL) {
            super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    page.setTranslationX(-position * page.getWidth());
                    page.setTranslationY(position * page.getHeight());
                    if (pageTransformer != null) {
                        pageTransformer.transformPage(page, position);
                    }
                }
            });
        } else {
            super.setPageTransformer(reverseDrawingOrder, transformer);
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth(), height = getHeight();
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation == Orientation.HORIZONTAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (orientation == Orientation.HORIZONTAL) {
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
