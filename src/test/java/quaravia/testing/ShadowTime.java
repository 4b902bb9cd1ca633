/*
 * Fills the fields of android.text.format.Time from java.util.Calendar's current local time,
 * converting each field to Time's own conventions.
 */
package quaravia.testing;

import android.text.format.Time;

import java.util.Calendar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Robolectric's SDK 35 leaves android.text.format.Time's fields at 0 after setToNow(); on a device
 * they hold the current local time. This shadow (registered for every test in
 * robolectric.properties) fills them as the device does, from the clock Robolectric runs.
 */
@Implements(Time.class)
public class ShadowTime {

    @RealObject
    private Time time;

    @Implementation
    protected void setToNow() {
        // Calendar.getInstance uses the default time zone and the current clock, so the fields
        // come out as local time.
        Calendar now = Calendar.getInstance();
        time.second = now.get(Calendar.SECOND);
        time.minute = now.get(Calendar.MINUTE);
        time.hour = now.get(Calendar.HOUR_OF_DAY);
        time.monthDay = now.get(Calendar.DAY_OF_MONTH);
        // Calendar and Time both count months from 0, so the month is copied unchanged.
        time.month = now.get(Calendar.MONTH);
        time.year = now.get(Calendar.YEAR);
        // Calendar's DAY_OF_WEEK runs from 1 for Sunday while Time's weekDay starts at 0 for
        // Sunday, so Monday's 2 becomes 1.
        time.weekDay = now.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_YEAR starts at 1 on the first of January and yearDay at 0, so 1 is subtracted.
        time.yearDay = now.get(Calendar.DAY_OF_YEAR) - 1;
    }
}
