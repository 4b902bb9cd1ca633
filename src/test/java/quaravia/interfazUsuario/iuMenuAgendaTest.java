/*
 * Runs the agenda iuMenuAgenda on a fresh database with parameter 309 on. The tests pick days in
 * its month pager, save and delete visits kept in crutas, and open the week view
 * iuMenuCalendarioWeek. dayButton finds a day's cell by counting days from the Monday of the week
 * holding the 1st. It builds that cell fresh from the grid's adapter, so each click works on
 * current data. Visits are checked both in the database and in the rows and labels the views
 * build.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import Calendario.CalendarView;
import Calendario.CalendarWeekView;
import Calendario.LyDay;
import overlay.quaravia.interfazUsuario.R;
import quaravia.sistema.componentes.TabsAdapter;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.testing.AppFixture;
import quaravia.testing.ReportsWait;

/** A visit saved in the agenda for a day is counted on that day of the month view, listed there and shown in its week. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuAgendaTest {

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void agendaEntrySavedAndShownOnItsDayInTheMonthView() {
        AppFixture.freshDatabase();
        AppFixture.param("309", "1");
        AppFixture.sql("insert into cclientes (codigo, nomco, nomfi, direc) values ('000001', 'Bar Pepe', 'Jose Perez SL', 'Calle Mayor 1')");
        iuMenuAgenda agenda = Robolectric.buildActivity(iuMenuAgenda.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the current month is shown 800 ms after the start
        // Day 10 exists in every month, so the test runs on any date and stays on the current
        // month's page.
        LocalDate day = LocalDate.now().withDayOfMonth(10);
        // Formatted as yyyyMMdd, as crutas.fecha stores it.
        String yyyyMMdd = day.format(DateTimeFormatter.BASIC_ISO_DATE);

        // on a phone the month's days and its month button are reached (the pager ends its scroll to
        // the month, as a device's drawing does)
        ViewPager pager = agenda.findViewById(R.id.pager);
        pager.computeScroll();
        // Page month - 1 of the pager holds the day's month; for a day in the third month, that is
        // page 2.
        View month = ((CalendarView) ((TabsAdapter) pager.getAdapter()).getItem(day.getMonthValue() - 1)).getView();
        MenuMaestros.alcanzables(month, R.id.calendar, R.id.selectedDayMonthYear);

        // pick the 10th, then a new visit for it
        dayButton(agenda, day).performClick();
        // New visit opens a form fragment tagged nuevoRegistro, and idling runs its transaction.
        agenda.findViewById(R.id.btn_iumenuagenda_nuevaVisita).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = agenda.getSupportFragmentManager().findFragmentByTag("nuevoRegistro").getView();
        ((EditText) form.findViewById(R.id.txt_frginsertaragenda_codigo)).setText("1");
        form.findViewById(R.id.btn_frginsertaragenda_okCliente).performClick();
        // on a phone the whole date of the visit, down to its year, is reached in the form
        assertTrue(MenuMaestros.alcanzable(form.findViewById(R.id.txt_frginsertarregistroagenda_fecha).findViewById(R.id.txt_c_datetext_new_year)));
        ((c_DateText_new) form.findViewById(R.id.txt_frginsertarregistroagenda_fecha)).setHora("10:30");
        form.findViewById(R.id.btn_frginsertaragenda_guardar).performClick();
        // Idling lets the save's posted work finish before the database and the cell are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", AppFixture.scalar("select count(*) from crutas where cliente='000001' and fecha='" + yyyyMMdd + "'"));
        // The count sits in the cell that holds the day button, which is its parent.
        View cell = (View) dayButton(agenda, day).getParent();
        assertEquals("1", ((TextView) cell.findViewById(R.id.num_events_per_day)).getText().toString());

        // A fresh button is clicked again to list that day's visits.
        dayButton(agenda, day).performClick();
        assertEquals(View.VISIBLE, agenda.findViewById(R.id.ly_iumenuagenda_visitas).getVisibility());
        ListView visits = agenda.findViewById(R.id.list_iumenuagenda_gridVisitas);
        assertEquals(1, visits.getAdapter().getCount());
        // The row is built directly from the adapter, without relying on the list's layout.
        View visit = visits.getAdapter().getView(0, null, visits);
        assertEquals("Bar Pepe", ((TextView) visit.findViewById(R.id.lbl_row_iumenuagenda_nomco)).getText().toString());
        assertEquals("10:30", ((TextView) visit.findViewById(R.id.lbl_row_iumenuagenda_hora)).getText().toString());

        // the week view of that day
        agenda.findViewById(R.id.btn_iumenuagenda_versemanas).performClick();
        // The week view starts as a new activity, built here from the recorded intent.
        Intent semana = shadowOf(agenda).getNextStartedActivity();
        iuMenuCalendarioWeek week = Robolectric.buildActivity(iuMenuCalendarioWeek.class, semana).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager weeks = week.findViewById(R.id.pager2);
        // Of the pages the pager has created, the one whose dates include the day is kept. If none
        // does, shown stays null and the next line throws.
        CalendarWeekView shown = null;
        for (int i = 0; i < weeks.getChildCount(); i++) {
            CalendarWeekView page = (CalendarWeekView) weeks.getChildAt(i);
            if (Arrays.asList(page.getFechas()).contains(yyyyMMdd)) shown = page;
        }
        assertEquals("Bar Pepe", ((TextView) shown.findViewById(R.id.lblNomCom)).getText().toString());
    }

    @Test
    public void aVisitToAShippingAddressIsDeletedFromItsDay() {
        AppFixture.freshDatabase();
        AppFixture.param("309", "1");
        LocalDate day = LocalDate.now().withDayOfMonth(10);
        // The visit is inserted directly for the 10th, at hour 1030 and for delivery address D1.
        AppFixture.sql("insert into cclientes (codigo, nomco, nomfi, direc) values ('000001', 'Bar Pepe', 'Jose Perez SL', 'Calle Mayor 1')",
                "insert into crutas (ruta, cliente, orden, fecha, hora, direnvio) values ('R1', '000001', 1, '" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "', '1030', 'D1')");
        iuMenuAgenda agenda = Robolectric.buildActivity(iuMenuAgenda.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ((ViewPager) agenda.findViewById(R.id.pager)).computeScroll();
        dayButton(agenda, day).performClick();
        ListView visits = agenda.findViewById(R.id.list_iumenuagenda_gridVisitas);
        // The row's delete button removes the crutas row at once.
        visits.getAdapter().getView(0, null, visits).findViewById(R.id.btn_row_iumenuagenda_borrar).performClick();
        assertEquals("0", AppFixture.scalar("select count(*) from crutas"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWeekViewDrawsTheHourLinesOfADayThatIsNotToday() {
        AppFixture.freshDatabase();
        AppFixture.param("309", "1");
        // A fixed day in the past, so the week shown never contains today.
        Intent semana = new Intent().putExtra(iuMenuCalendarioWeek.FECHA, "20130102");
        iuMenuCalendarioWeek week = Robolectric.buildActivity(iuMenuCalendarioWeek.class, semana).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // These are the Monday column of the first created page and its parent, which holds the
        // day columns.
        LyDay lunes = ((ViewPager) week.findViewById(R.id.pager2)).getChildAt(0).findViewById(R.id.ly_calendar_week_view_lunes);
        View columnas = (View) lunes.getParent();
        // With the native graphics mode, draw really fills the bitmap's pixels.
        Bitmap dibujo = Bitmap.createBitmap(columnas.getWidth(), columnas.getHeight(), Bitmap.Config.ARGB_8888);
        columnas.draw(new Canvas(dibujo));
        // the line of 1 am, one hour below the column's top (a thin line, so half-covered pixels)
        assertNotEquals(Color.TRANSPARENT, dibujo.getPixel(lunes.getWidth() / 2, lunes.getTop() + LyDay.pixelHour));
    }

    @Test
    public void agendaClosesWhenParameter309IsOff() {
        AppFixture.freshDatabase();
        AppFixture.param("309", "0");
        iuMenuAgenda agenda = Robolectric.buildActivity(iuMenuAgenda.class).setup().get();
        // With 309 at 0, the activity is already finishing after setup.
        assertTrue(agenda.isFinishing());
    }

    /** The day's button in the month view of the agenda (a fresh cell of its grid). */
    private static Button dayButton(iuMenuAgenda agenda, LocalDate day) {
        ViewPager pager = agenda.findViewById(R.id.pager);
        // The day must be on the current page, as the pager shows months by index month - 1.
        assertEquals(day.getMonthValue() - 1, pager.getCurrentItem());
        CalendarView month = (CalendarView) ((TabsAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // The month fragment creates its view later, so this waits for it.
        ReportsWait.until(() -> month.getView() != null);
        GridView grid = month.getView().findViewById(R.id.calendar);
        // Cells start at the Monday of the 1st's week. If the 1st is a Wednesday, that Monday is 2
        // days before, so the 10th is at 2 + 9 = 11.
        int position = (int) ChronoUnit.DAYS.between(day.withDayOfMonth(1).with(DayOfWeek.MONDAY), day);
        Button button = grid.getAdapter().getView(position, null, grid).findViewById(R.id.calendar_day_gridcell);
        // Checking the day number catches a wrong offset.
        assertEquals(String.valueOf(day.getDayOfMonth()), button.getText().toString());
        return button;
    }
}
