// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework; not served on Maven Central): a
// year-month-day picker dialog at the bottom of the screen, built in code from three NumberPickers
// with cancel and confirm buttons. Confirm answers OnYearMonthDayPickListener with the year as four
// digits and the month and day as two ("1990", "03", "07").
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Unlike AndroidPicker's DatePicker, which extends its WheelPicker and has setters for text and
 * divider colours, this stub builds plain NumberPickers and takes no styling besides the window
 * animation.
 */
public class DatePicker {

    /** Marker for the listeners that setOnDatePickListener takes. */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private int animationStyle;
    private int startYear = 1970;
    private int endYear = 2050;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnDatePickListener listener;
    private Dialog dialog;
    private NumberPicker yearView;
    private NumberPicker monthView;
    private NumberPicker dayView;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /** Years that can be picked, both ends included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = Math.min(startYear, endYear);
        this.endYear = Math.max(startYear, endYear);
    }

    /** The date shown first (month 1-12); a year outside the range is moved to its nearest end. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        int year = Math.max(startYear, Math.min(endYear, selectedYear));
        int month = Math.max(1, Math.min(12, selectedMonth));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button confirm = new Button(activity);
        confirm.setText("确定");
        View gap = new View(activity);
        buttons.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buttons.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearView = picker(startYear, endYear, year);
        monthView = picker(1, 12, month);
        dayView = picker(1, daysIn(year, month), Math.max(1, Math.min(daysIn(year, month), selectedDay)));
        wheels.addView(yearView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(monthView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(dayView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels);

        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int max = daysIn(yearView.getValue(), monthView.getValue());
                int day = Math.min(dayView.getValue(), max);
                dayView.setMaxValue(max);
                dayView.setValue(day);
            }
        };
        yearView.setOnValueChangedListener(fixDays);
        monthView.setOnValueChangedListener(fixDays);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectedYear = yearView.getValue();
                selectedMonth = monthView.getValue();
                selectedDay = dayView.getValue();
                // Only the year-month-day listener is answered here, because the stub has no
                // year-month or month-day mode; AndroidPicker's DatePicker has those modes, each
                // with its own listener.
                if (listener instanceof OnYearMonthDayPickListener) {
                    ((OnYearMonthDayPickListener) listener).onDatePicked(
                            String.valueOf(selectedYear),
                            String.format(Locale.US, "%02d", selectedMonth),
                            String.format(Locale.US, "%02d", selectedDay));
                }
            }
        });
        dialog.show();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
