/*
 * Lets the user pick either a year, month and day on three wheels or a sex on a radio group,
 * depending on the type passed to the constructor: 1 gives the wheels, any other value the radio
 * group. The constructor wires the cancel and submit buttons and then builds only the matching
 * picker, so the wheel setup and the current-date fields exist only in the wheel mode. Callers set
 * an OnChoiceListener and then call setBirthday or setSex, each of which presets the picker and
 * shows the dialog. Picks reach the listener through onBirthdaySelected or onSexSelected, and each
 * path that reports a pick also dismisses.
 */
package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseDialog;
import com.evvitix.nianfo.quote.dropview.OnItemSelectedListener;
import com.evvitix.nianfo.quote.dropview.WheelView;
import com.evvitix.nianfo.uiview.mine.usersettings.adapter.NumberRangeAdapter;

import java.util.Calendar;

public class ChoiceWindow extends BaseDialog{
    /**
     * Picker mode, fixed at construction: 1 selects the three wheels and any other value the radio
     * group, both in initButtons and in the submit handler.
     */
    private int type;
    @BindView(R.id.wheelview_year)
    WheelView mWheelViewYear;
    @BindView(R.id.wheelview_mouth)
    WheelView mWheelViewMonth;
    @BindView(R.id.wheelview_day)
    WheelView mWheelViewDay;
    @BindView(R.id.sex_layout)
    RadioGroup radioGroup;
    /**
     * Null until setSelectListener is called; every report checks it first, so without a listener
     * a pick just closes the dialog.
     */
    private OnChoiceListener selectListener;
    /**
     * minYear and maxYear are set only in initBirthdayPicker. currentYear, currentMonth and
     * currentDay are set only in setBirthday, and currentMonth is zero-based as Calendar.MONTH
     * returns it.
     */
    private int maxYear,minYear,currentYear,currentMonth,currentDay;

    /**
     * Set on the year and month wheels only. Whenever either changes, the day wheel gets a new
     * adapter running from 1 to a day count chosen from the month wheel's current item, with
     * isLeapYear applied to the year wheel's current item in the default branch. The day wheel has
     * no listener, so moving it never rebuilds anything.
     */
    OnItemSelectedListener wheelChangeListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            int maxDays;
            switch (mWheelViewMonth.getCurrentItem()) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxDays = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    maxDays = 30;
                    break;
                default:
                    if (isLeapYear(mWheelViewYear.getCurrentItem())) {
                        maxDays = 29;
                    } else {
                        maxDays = 28;
                    }
                    break;
            }

            NumberRangeAdapter dayAdapter = new NumberRangeAdapter(1,maxDays,"%02d");
            mWheelViewDay.setAdapter(dayAdapter);

        }
    };

    /**
     * The bound wheel and radio fields must already be set when super returns, because initButtons
     * uses them at once.
     */
    public ChoiceWindow(Context context,int type) {
        super(context);
        this.type = type;
        initButtons();
    }

    /**
     * Builds three cyclic wheels with the same text size and spacing. The years run from 50 before
     * the current year up to it (51 entries), the months from 1 to 12 and the days from 1 to 31,
     * with months and days as two-digit labels. The minYear and maxYear set here are what
     * setBirthday later maps a parsed year against.
     */
    private void initBirthdayPicker(){
        View birthdayView = findViewById(R.id.birthday_layout);
        birthdayView.setVisibility(View.VISIBLE);
        maxYear = Calendar.getInstance().get(Calendar.YEAR);
        minYear = maxYear - 50;
        mWheelViewMonth.setVisibility(View.VISIBLE);
        mWheelViewDay.setVisibility(View.VISIBLE);
        NumberRangeAdapter yearAdapter = new NumberRangeAdapter(minYear,maxYear,"%4d");
        mWheelViewYear.setAdapter(yearAdapter);
        mWheelViewYear.setLabel(context.getString(R.string.text_year));
        mWheelViewYear.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mWheelViewYear.setItemTextSize(24,14);
        mWheelViewYear.setLineSpacingMultiplier(1.5f);
        mWheelViewYear.setCyclic(true);
        mWheelViewYear.setOnItemSelectedListener(wheelChangeListener);

        NumberRangeAdapter monthAdapter = new NumberRangeAdapter(1,12,"%02d");
        mWheelViewMonth.setAdapter(monthAdapter);
        mWheelViewMonth.setLabel(context.getString(R.string.text_month));
        mWheelViewMonth.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mWheelViewMonth.setItemTextSize(24,14);
        mWheelViewMonth.setLineSpacingMultiplier(1.5f);
        mWheelViewMonth.setCyclic(true);
        mWheelViewMonth.setOnItemSelectedListener(wheelChangeListener);

        NumberRangeAdapter dayAdapter = new NumberRangeAdapter(1,31,"%02d");
        mWheelViewDay.setAdapter(dayAdapter);
        mWheelViewDay.setLabel(context.getString(R.string.text_day));
        mWheelViewDay.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mWheelViewDay.setItemTextSize(24,14);
        mWheelViewDay.setLineSpacingMultiplier(1.5f);
        mWheelViewDay.setCyclic(true);
    }

    /**
     * Makes the radio group itself the confirm action. Any change of the checked button reports 1
     * when the man button is checked and 2 otherwise, then closes the dialog without waiting for
     * submit.
     */
    private void initSexPicker(){
        View sexView = findViewById(R.id.sex_layout);
        sexView.setVisibility(View.VISIBLE);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if (selectListener != null){
                    selectListener.onSexSelected(radioGroup.getCheckedRadioButtonId() == R.id.choice_btn_man ? 1 : 2);
                }
                dismiss();
            }
        });
    }

    /**
     * Cancel only dismisses. In wheel mode, submit compares the wheels' current items with the
     * current-date fields stored by setBirthday; if the check trips, a toast appears and the
     * dialog stays open, otherwise the items go to onBirthdaySelected. In sex mode, submit reports
     * the radio group the same way the checked-change listener does. The picker for the mode is
     * built last, after both buttons are wired.
     */
    private void initButtons(){
        View cancelButton = getContentView().findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        View submitButton = getContentView().findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1){
                    int year = mWheelViewYear.getCurrentItem();
                    int month = mWheelViewMonth.getCurrentItem();
                    int day = mWheelViewDay.getCurrentItem();
                    if (year > currentYear || (year == currentYear && month > currentMonth + 1) || (year == currentYear && month == currentMonth + 1 && day > currentDay)){
                        Toast.makeText(context,R.string.text_choice_birthday_error,Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        if (selectListener != null){
                            selectListener.onBirthdaySelected(mWheelViewYear.getCurrentItem(), mWheelViewMonth.getCurrentItem(), mWheelViewDay.getCurrentItem());
                        }
                    }
                }else {
                    if (selectListener != null){
                        selectListener.onSexSelected(radioGroup.getCheckedRadioButtonId() == R.id.choice_btn_man ? 1 : 2);
                    }
                }
                dismiss();
            }
        });

        if (type == 1){
            initBirthdayPicker();
        }else {
            initSexPicker();
        }
    }

    public void setSelectListener(OnChoiceListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Both pickers' sections come from this one layout; initBirthdayPicker or initSexPicker makes
     * one of them visible.
     */
    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.view_wheel_view_layout,null);
    }


    /**
     * A year divisible by 100 is a leap year only when it is also divisible by 400; any other year
     * is a leap year when divisible by 4. So 300 is not a leap year, while 400 and 8 are.
     */
    public boolean isLeapYear(int year) {
        return year % 100 == 0 ? year % 400 == 0 : year % 4 == 0;
    }

    /**
     * Any value other than 1 checks the woman button. The radio group is made visible only by
     * initSexPicker.
     */
    public void setSex(int sex){
        radioGroup.check(sex == 1 ? R.id.choice_btn_man : R.id.choice_btn_woman);
        show();
    }

    /**
     * 设置默认选择的日期
     */
    public void setBirthday(String time){
        // Needs initBirthdayPicker to have set minYear and maxYear first. The current-date fields set
        // here are what the submit check compares against.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so currentMonth + 1 is the one-based month used in the
        // default string.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        currentDay  = Calendar.getInstance().get(Calendar.DATE);
        // A null, empty or wrongly sized string is replaced by today as year, two-digit month and
        // two-digit day separated by slashes. Any ten-character string is read by fixed positions:
        // characters 0-3 for the year, 5-6 for the month and 8-9 for the day, with positions 4 and
        // 7 ignored. Text that Integer.parseInt cannot read in those slots throws
        // NumberFormatException.
        if (TextUtils.isEmpty(time) || time.length() != 10){
            time = currentYear + "/" + String.format("%02d",currentMonth+1) + "/" + String.format("%02d",currentDay);
        }
        int year = Integer.parseInt(time.substring(0,4));
        int month = Integer.parseInt(time.substring(5,7));
        int day = Integer.parseInt(time.substring(8,10));
        // The wheel index reduces to year - minYear. With maxYear Y and minYear Y-50, a year of
        // Y-10 gives 50 - 10 = 40. A year outside the range falls back to index maxYear - minYear
        // - 1, which is 49, the year before the current one.
        if (minYear <= year && year <= maxYear){
            mWheelViewYear.setCurrentItem(maxYear - minYear - (maxYear - year));
        }else {
            mWheelViewYear.setCurrentItem(maxYear - minYear - 1);
        }
        // Month and day are one-based in the string and zero-based as wheel items, so month 3
        // becomes item 2. Only the wheel positions are set here; the day wheel keeps whatever
        // adapter it holds at this point.
        mWheelViewMonth.setCurrentItem(month - 1);
        mWheelViewDay.setCurrentItem(day - 1);

        show();
    }

    /**
     * Callback for picks. The sex value is 1 or 2, mapped from the radio group; the three birthday
     * arguments are the wheels' values as returned by getCurrentItem.
     */
    public interface OnChoiceListener{
        void onSexSelected(int sex);
        void onBirthdaySelected(int year,int month,int day);
    }
}
