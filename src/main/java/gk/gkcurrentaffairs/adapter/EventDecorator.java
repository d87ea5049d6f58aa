package gk.gkcurrentaffairs.adapter;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.b_2;
import com.prolificinteractive.materialcalendarview.i;
import com.prolificinteractive.materialcalendarview.j;

import java.util.HashSet;

/**
 * Decorates the given days with a drawable.
 */
public class EventDecorator implements i {

    private final Drawable drawable;
    private final HashSet<b_2> dates;

    /**
     * The set is stored, not copied, so later changes to it change which days are decorated.
     */
    public EventDecorator(Drawable drawable, HashSet<b_2> dates) {
        this.drawable = drawable;
        this.dates = dates;
    }

    @Override
    public boolean shouldDecorate(b_2 day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(j view) {
        view.a(drawable);
    }

}
