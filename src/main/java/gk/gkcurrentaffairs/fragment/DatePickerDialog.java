/*
 * Wraps the platform date picker so that callers work with dates as yyyy-MMM-dd strings in the US
 * locale. newInstance stores the host activity, a listener and a minimum date string. show opens
 * the platform picker at the given date or at today, limited from that minimum up to the current
 * moment. The picked day becomes a Date with its time set to 00:00:00 and is passed to the
 * listener together with its string form.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.widget.DatePicker;

import gk.gkcurrentaffairs.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DatePickerDialog {

  private static final String DEFAULT_DATE_FORMAT = "yyyy-MMM-dd";
  private Activity activity;
  private DateSelectListener mListener;
  private Boolean minDate;
  private Boolean maxDate;
  private String minDateTime;
  private long minDateTimeInMils;
  private int year, month, day;

  public static String formattedDate(Date date) {
	return new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US).format(date);
  }

  /**
   * month is zero-based, as in Calendar. Hours, minutes and seconds are zeroed, but set leaves the
   * milliseconds of the current instant.
   */
  public static Date getDate(int day, int month, int year) {

	Calendar calendar = Calendar.getInstance();
	calendar.set(year, month, day, 0, 0, 0);

	return calendar.getTime();
  }

  // Returns {year, month, day}; falls back to today when the date cannot be parsed
  public static int[] getDate(String sDate) {

	Calendar calendar;

	try {
	  calendar = Calendar.getInstance(TimeZone.getDefault());
	  calendar.setTime(new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US).parse(sDate));
	} catch (ParseException e) {
	  calendar = Calendar.getInstance();
	}

	return new int[]{calendar.get(Calendar.YEAR),
		calendar.get(Calendar.MONTH),
		calendar.get(Calendar.DAY_OF_MONTH)};
  }

  /**
   * Returns epoch milliseconds, or 0 when the string cannot be parsed.
   */
  public static long getFormattedDate(String sDate) {
	try {
	  return new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US).parse(sDate).getTime();
	} catch (ParseException e) {
	  e.printStackTrace();
	}
	return 0;
  }

  public static String getFormattedDate(int day, int month, int year) {
	return formattedDate(getDate(day, month, year));
  }

  public static DatePickerDialog newInstance(Activity activity, String minDateTime, DateSelectListener mListener) {

	DatePickerDialog datePickerDialog = new DatePickerDialog();
	datePickerDialog.activity = activity;
	datePickerDialog.mListener = mListener;
	datePickerDialog.minDate = true;
	datePickerDialog.maxDate = true;
	datePickerDialog.minDateTimeInMils = 0;
	datePickerDialog.minDateTime = minDateTime;

	return datePickerDialog;
  }

  public void show() {
	show(null);
  }

  /**
   * Does nothing without an activity; a null or unparseable selectedDate starts the picker at
   * today.
   */
  public void show(String selectedDate) {

	if (activity == null) return;

	Calendar calendar = Calendar.getInstance();

	if (selectedDate == null) {
	  year = calendar.get(Calendar.YEAR);
	  month = calendar.get(Calendar.MONTH);
	  day = calendar.get(Calendar.DAY_OF_MONTH);
	} else {
	  int[] sDate = getDate(selectedDate);
	  year = sDate[0];
	  month = sDate[1];
	  day = sDate[2];
	}

	android.app.DatePickerDialog picker = new android.app.DatePickerDialog(activity,
		R.style.DatePicker,
		new android.app.DatePickerDialog.OnDateSetListener() {
		  @Override
		  public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {

			if (mListener != null) {
			  // The picker's month is zero-based, which matches what getDate passes to
			  // Calendar.set.
			  Date date = getDate(dayOfMonth, monthOfYear, year);
			  mListener.onSelectDateClick(date, formattedDate(date));
			}
		  }
		}, year, month, day);
	picker.getDatePicker().setBackgroundResource(R.color.primary_color);

	// A minimum that fails to parse gives 0 and leaves the picker with no lower limit.
	minDateTimeInMils = getFormattedDate(minDateTime);
	if (minDateTimeInMils != 0) {
	  picker.getDatePicker().setMinDate(minDateTimeInMils);
	}

	if (maxDate) {
	  // calendar still holds the moment show was called, so later days cannot be picked.
	  picker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
	}

	picker.show();
  }

  public interface DateSelectListener {

	void onSelectDateClick(Date selectedDate, String formattedDate);
  }
}
