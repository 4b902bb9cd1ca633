/*
 * Inflates its layout through view binding straight into this frame, sets the wheel ranges, and
 * ties the month and year wheels to fitDays so that the day wheel's end tracks the calendar.
 * setDate keeps a fixed order: year and month first, then the day range, then the day.
 */
package quaravia.sistema.componentes.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.Calendar;
import java.util.Date;

import overlay.quaravia.interfazUsuario.databinding.DatePickerLayoutBinding;

/**
 * A date chosen on three wheels: day, month (1 to 12) and year. It starts at today, and the day
 * wheel always ends at the last day of the chosen month.
 */
public class DatePicker extends FrameLayout {

    private final DatePickerLayoutBinding binding;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DatePickerLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        // The day wheel's maximum is left to fitDays, which setDate calls before any day is set.
        binding.dayPicker.setMinValue(1);
        binding.monthPicker.setMinValue(1);
        binding.monthPicker.setMaxValue(12);
        // Years run from 1900 to 2100, so a date outside that span cannot be shown as given.
        binding.yearPicker.setMinValue(1900);
        binding.yearPicker.setMaxValue(2100);
        android.widget.NumberPicker.OnValueChangeListener fitDays = (picker, oldVal, newVal) -> fitDays();
        binding.monthPicker.setOnValueChangedListener(fitDays);
        binding.yearPicker.setOnValueChangedListener(fitDays);
        setDate(new Date());
    }

    public void setDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        binding.yearPicker.setValue(c.get(Calendar.YEAR));
        binding.monthPicker.setValue(c.get(Calendar.MONTH) + 1);
        fitDays();
        binding.dayPicker.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A day past the new month's end (31 when February is chosen) drops to its last day.
     */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields. With the date set to day 1 of the chosen month,
        // getActualMaximum gives that month's length, e.g. 29 for year 2024, month 2.
        c.clear();
        c.set(getYear(), getMonth() - 1, 1);
        binding.dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return binding.yearPicker.getValue();
    }

    /**
     * 1 for January, unlike android.widget.DatePicker.
     */
    public int getMonth() {
        return binding.monthPicker.getValue();
    }

    public int getDayOfMonth() {
        return binding.dayPicker.getValue();
    }
}
