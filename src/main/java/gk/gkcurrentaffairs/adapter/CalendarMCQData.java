package gk.gkcurrentaffairs.adapter;

import com.prolificinteractive.materialcalendarview.b_2;

import java.util.List;

/**
 * Pairs a list of days with a list of strings. Both stay null until their setters are called.
 */
public class CalendarMCQData {
    private List<b_2> days;
    private List<String> stringList;

    public List<b_2> getDays() {
        return days;
    }

    public List<String> getStringList() {
        return stringList;
    }

    public void setDays(List<b_2> days) {
        this.days = days;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }
}
