/*
 * Shows the quiz entry for one date. newInstance stores a date string under "date". onCreateView
 * binds the date label and start button, then reads that argument and shows it as day, short month
 * and year. Tapping start hands the date and the app's DbHelper to SupportUtil.openQuiz, with a
 * listener that shows a Downloading dialog and hides it again.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.ProgressListener;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class QuizFragment extends BaseFragmentGK {
    private View view;
    private Activity activity;

    private TextView tvDate;
    private String date;

    public QuizFragment() {
    }

    /**
     * Parses the input with the pattern yyyyMMdd and reformats it as dd MMM yyyy. A string that
     * fails to parse shows the current date instead of an error. Locale.US keeps the digits and
     * month abbreviations the same whatever the device language is.
     */
    private String getFormattedDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date newDate = null;
        try {
            newDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            newDate = Calendar.getInstance().getTime();
        }
        return formatter.format(newDate);
    }

    /**
     * Called after initView because updateUi writes to tvDate. With no arguments, the label keeps
     * its layout text and date stays null.
     */
    private void initDataFromArg() {
        Bundle args = getArguments();
        if (args != null) {
            date = args.getString("date");
            updateUi();
        }
    }

    private void initView() {
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        View button = view.findViewById(R.id.btn_start_quiz);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openQuiz();
            }
        });
    }

    public static QuizFragment newInstance(String date) {
        QuizFragment ef = new QuizFragment();
        Bundle args = new Bundle();
        args.putString("date", date);
        ef.setArguments(args);
        return ef;
    }

    private void openQuiz() {
        DbHelper dbObject = AppApplication.getInstance().getDBObject();
        SupportUtil.openQuiz(activity, dbObject, date, new ProgressListener() {
            @Override
            public void onShowProgress() {
                SupportUtil.showDialog("Downloading...", activity);
            }

            @Override
            public void onHideProgress() {
                SupportUtil.hideDialog();
            }
        });
    }

    private void updateUi() {
        if (TextUtils.isEmpty(date)) return;
        try {
            tvDate.setText(getFormattedDate(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing on this screen is reloaded when the host asks for a refresh.
     */
    @Override
    public void onRefreshFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_quiz, container, false);
        activity = getActivity();
        initView();
        initDataFromArg();
        return view;
    }

}
