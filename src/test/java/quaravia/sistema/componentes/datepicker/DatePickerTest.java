/*
 * Checks that DatePicker, set twice in a row, returns the year, month and day of the last date
 * set, with the month counted from 1.
 */
package quaravia.sistema.componentes.datepicker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

/** The from/to dates of the reports: year, month counted from 1, and a day that the month holds. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    @Test
    public void givesBackTheDateItWasSetToWithTheMonthCountedFromOne() {
        DatePicker desde = new DatePicker(RuntimeEnvironment.getApplication(), null);
        // GregorianCalendar counts months from 0, so 1 is February; 2023 has no 29 February, so
        // the leap day set next fits only if year and day are both replaced.
        desde.setDate(new GregorianCalendar(2023, 1, 28).getTime());
        desde.setDate(new GregorianCalendar(2024, 1, 29).getTime());
        // February comes back as 2, one more than the calendar's month field, so the expected text
        // is "2024-2-29".
        assertEquals("2024-2-29", desde.getYear() + "-" + desde.getMonth() + "-" + desde.getDayOfMonth());
    }
}
