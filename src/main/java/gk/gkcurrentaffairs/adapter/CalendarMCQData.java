/*
 * Holds a list of calendar days and a list of strings, set and read through plain accessors;
 * nothing here links the two lists or checks their lengths.
 */
package gk.gkcurrentaffairs.adapter;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

public class CalendarMCQData {
    private List<CalendarDay> days;
    private List<String> stringList;

    public List<CalendarDay> getDays() {
        return days;
    }

    public List<String> getStringList() {
        return stringList;
    }

    public void setDays(List<CalendarDay> days) {
        this.days = days;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }
}
