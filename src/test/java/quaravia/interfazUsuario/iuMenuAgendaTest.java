package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.DayOfWeek;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.TimeUnit;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import Calendario.CalendarView;

import overlay.quaravia.interfazUsuario.R;
import quaravia.sistema.componentes.TabsAdapter;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.testing.AppFixture;
import quaravia.testing.ReportsWait;

/** Job 41: a visit saved in the agenda is counted on its day of the month view and listed there. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuAgendaTest {

    @Test
    public void agendaEntrySavedAndShownOnItsDayInTheMonthView() {
        AppFixture.freshDatabase();
        AppFixture.param("309", "1");
        AppFixture.sql("insert into cclientes (codigo, nomco, nomfi, direc) values ('000001', 'Bar Pepe', 'Jose Perez SL', 'Calle Mayor 1')");
        iuMenuAgenda agenda = Robolectric.buildActivity(iuMenuAgenda.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the month of today is shown 800 ms after the start
        LocalDate day = LocalDate.now();

        agenda.findViewById(R.id.btn_iumenuagenda_nuevaVisita).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        frgInsertarRegistroAgenda nueva = (frgInsertarRegistroAgenda) agenda.getSupportFragmentManager().findFragmentByTag("nuevoRegistro");
        View form = nueva.getView();
        ((EditText) form.findViewById(R.id.txt_frginsertaragenda_codigo)).setText("1");
        form.findViewById(R.id.btn_frginsertaragenda_okCliente).performClick();
        c_DateText_new fecha = form.findViewById(R.id.txt_frginsertarregistroagenda_fecha);
        fecha.setHora("10:30");
        form.findViewById(R.id.btn_frginsertaragenda_guardar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String yyyyMMdd = day.format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals("1", AppFixture.scalar("select count(*) from crutas where cliente='000001' and fecha='" + yyyyMMdd + "'"));
        CalendarView month = agendaMonth(agenda, day.getMonthValue() - 1);
        GridView grid = month.getView().findViewById(R.id.calendar);
        int cell = (int) ChronoUnit.DAYS.between(day.withDayOfMonth(1).with(DayOfWeek.MONDAY), day);
        View dayCell = grid.getAdapter().getView(cell, null, grid);
        assertEquals(String.valueOf(day.getDayOfMonth()), ((Button) dayCell.findViewById(R.id.calendar_day_gridcell)).getText().toString());
        assertEquals("1", ((TextView) dayCell.findViewById(R.id.num_events_per_day)).getText().toString());

        dayCell.findViewById(R.id.calendar_day_gridcell).performClick();
        ListView visits = agenda.findViewById(R.id.list_iumenuagenda_gridVisitas);
        assertEquals(1, visits.getAdapter().getCount());
        View visit = visits.getAdapter().getView(0, null, visits);
        assertEquals("Bar Pepe", ((TextView) visit.findViewById(R.id.lbl_row_iumenuagenda_nomco)).getText().toString());
        assertEquals("10:30", ((TextView) visit.findViewById(R.id.lbl_row_iumenuagenda_hora)).getText().toString());
    }

    private static CalendarView agendaMonth(iuMenuAgenda agenda, int month) {
        ViewPager pager = agenda.findViewById(R.id.pager);
        assertEquals(month, pager.getCurrentItem());
        ReportsWait.until(() -> ((CalendarView) ((TabsAdapter) pager.getAdapter()).getItem(month)).getView() != null);
        return (CalendarView) ((TabsAdapter) pager.getAdapter()).getItem(month);
    }
}
