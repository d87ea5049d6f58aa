/*
 * MaterialCalendarView calls shouldDecorate for each day it shows, and days found in the set get
 * the drawable as their background through decorate.
 */
package gk.gkcurrentaffairs.adapter;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.HashSet;

/**
 * Decorates the given days with a drawable.
 */
public class EventDecorator implements DayViewDecorator {

    private final Drawable drawable;
    private final HashSet<CalendarDay> dates;

    public EventDecorator(Drawable drawable, HashSet<CalendarDay> dates) {
        this.drawable = drawable;
        this.dates = dates;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Decides by set membership, so the result depends on CalendarDay equality and hashing.
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }

}
