// Stand-in for Android-PickerView's TimePickerView (not served): show() opens the platform
// DatePickerDialog (getDatePicker(), BUTTON_POSITIVE confirms), and confirm hands the picked day,
// at 00:00 local time, to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A platform dialog replaces the library's wheel popup, so only a day can be picked. Passing the
 * dialog as its own button listener keeps its date handling behind the renamed buttons. The
 * listener always gets a null View.
 */
public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final String title, cancelText, submitText;
    private final Calendar start, end, date;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, String cancelText,
            String submitText, Calendar start, Calendar end, Calendar date) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.cancelText = cancelText;
        this.submitText = submitText;
        this.start = start;
        this.end = end;
        this.date = date;
    }

    public void show() {
        Calendar preset = date != null ? date : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            listener.onTimeSelect(picked.getTime(), null);
        }, preset.get(Calendar.YEAR), preset.get(Calendar.MONTH), preset.get(Calendar.DAY_OF_MONTH));
        if (start != null) dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        if (end != null) dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        if (title != null) dialog.setTitle(title);
        if (submitText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, dialog);
        if (cancelText != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, dialog);
        dialog.show();
    }
}
