/*
 * Keeps a Calendar pinned to the 1st of one month and shows that month as a seven-column grid.
 * onCreateView binds the grid to the inner adapter, then calls notifyDataSetChanged, which asks
 * FindNumberEvents for the month's map and redraws the grid. The adapter derives every cell from
 * the shared calendar: leading blanks come from the weekday of the 1st, then each day number has
 * its count looked up in the map. The month header text is set only in onCreateView, so
 * setCalendar changes the header only when the view is created again. Listeners are kept in lists
 * and called in the order they were added.
 */
package Calendario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import overlay.quaravia.interfazUsuario.databinding.CalendarDayGridcellBinding;
import overlay.quaravia.interfazUsuario.databinding.SimpleCalendarViewBinding;

/**
 * One month as a page of the agenda: a seven-column grid, Monday first, with a cell per day that
 * shows how many events FindNumberEvents counts for it. A tap on a day is sent to the click
 * listeners as DAY_CLICK; a tap on the month header to the month listeners.
 */
public class CalendarView extends Fragment {

    /**
     * The only kind the grid sends; every day tap passes it.
     */
    public enum EVENTS { DAY_CLICK }

    /**
     * Queried once per notifyDataSetChanged, never per cell; the returned map is kept as is until
     * the next call.
     */
    public interface FindNumberEvents {
        /**
         * month is 1-based; the map goes from the unpadded day number to its count of events.
         */
        HashMap FillEventsMap(Integer year, Integer month);
    }

    public interface RequestNotificationClick {
        /**
         * Called from the day cell's click listener with a date built at tap time from the
         * calendar the fragment holds then.
         */
        void onAccion(date date, EVENTS type);
    }

    public interface RequestNotificationMonth {
        /**
         * Carries no data; each registered listener is called once per tap on the header.
         */
        void onAccion();
    }

    /**
     * A day as text: year of 4 digits, month (1-based) and day of 2, so that year+month+day is the
     * yyyyMMdd of the database.
     */
    public static class date {
        public final String year;
        public final String month;
        public final String day;

        /**
         * Formatting with Locale.ROOT keeps the digits ASCII whatever the device locale; for
         * example (123, 4, 9) gives "0123", "04" and "09".
         */
        date(int year, int month, int day) {
            this.year = String.format(Locale.ROOT, "%04d", year);
            this.month = String.format(Locale.ROOT, "%02d", month);
            this.day = String.format(Locale.ROOT, "%02d", day);
        }
    }

    /**
     * The initializer below pins the day to the 1st, as setCalendar does. DAY_OF_WEEK then gives
     * the weekday the month starts on, which blanks() needs.
     */
    private Calendar calendar = Calendar.getInstance();
    {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
    }
    private FindNumberEvents findNumberEvents;
    private final ArrayList<RequestNotificationClick> clickListeners = new ArrayList<>();
    private final ArrayList<RequestNotificationMonth> monthListeners = new ArrayList<>();
    /**
     * Looked up with String.valueOf(day), so the source's keys must be unpadded strings such as
     * "7"; Integer keys or "07" never match.
     */
    private HashMap eventos = new HashMap();
    /**
     * One adapter for the fragment's life; it reads calendar and eventos straight from the
     * fragment, so it always reflects their current values.
     */
    private final DaysAdapter days = new DaysAdapter();

    public void setCalendar(Calendar calendar) {
        // The copy means the caller's later changes don't move this month, and pinning it to day 1
        // doesn't alter the caller's Calendar.
        this.calendar = (Calendar) calendar.clone();
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
    }

    public String currentMonth() {
        // A full month name and a four-digit year in the device's language; a new formatter is
        // made on each call.
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime());
    }

    public void setFindNumberEvents(FindNumberEvents findNumberEvents) {
        this.findNumberEvents = findNumberEvents;
    }

    public void addRequestNotificationClick(RequestNotificationClick listener) {
        clickListeners.add(listener);
    }

    public void addRequestNotificationMonth(RequestNotificationMonth listener) {
        monthListeners.add(listener);
    }

    /**
     * Counts the events of the month again and redraws the days.
     */
    public void notifyDataSetChanged() {
        // Without a source the previous map stays (empty at first), so the cells show no counts.
        if (findNumberEvents != null)
            eventos = findNumberEvents.FillEventsMap(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        days.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleCalendarViewBinding binding = SimpleCalendarViewBinding.inflate(inflater, container, false);
        // Seven columns match blanks(), which counts weekdays from Monday as 0.
        binding.calendar.setNumColumns(7);
        binding.calendar.setAdapter(days);
        binding.selectedDayMonthYear.setText(currentMonth());
        binding.selectedDayMonthYear.setOnClickListener(v -> {
            for (RequestNotificationMonth listener : monthListeners) listener.onAccion();
        });
        // The first count is fetched here, once the adapter is attached to the grid.
        notifyDataSetChanged();
        return binding.getRoot();
    }

    /**
     * Blank cells up to the weekday of the 1st (Monday = 0), then one cell a day.
     */
    private class DaysAdapter extends BaseAdapter {

        private int blanks() {
            // Calendar numbers Sunday 1 to Saturday 7, so Monday (2) gives 0, Sunday (1) gives 6
            // and a month starting on Wednesday (4) gives 2 blanks.
            return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        }

        @Override
        public int getCount() {
            // No trailing blanks are added; for example a 31-day month starting on Sunday gives 6
            // + 31 = 37 cells.
            return blanks() + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public Object getItem(int position) {
            // Positions inside the leading blanks give 0 or less; with 2 blanks, position 2 gives
            // day 1.
            return position - blanks() + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is re-bound instead of inflated; it may have been hidden as a blank,
            // which is why visibility is set again further down.
            CalendarDayGridcellBinding cell = convertView == null
                    ? CalendarDayGridcellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : CalendarDayGridcellBinding.bind(convertView);
            int day = (Integer) getItem(position);
            if (day < 1) {
                // INVISIBLE, not GONE, so the blank still takes its slot and the days stay under
                // their weekdays.
                cell.getRoot().setVisibility(View.INVISIBLE);
                return cell.getRoot();
            }
            cell.getRoot().setVisibility(View.VISIBLE);
            cell.calendarDayGridcell.setText(String.valueOf(day));
            Object numero = eventos.get(String.valueOf(day));
            // A missing entry and a count of "0" both show nothing; toString lets Integer and
            // String counts work alike.
            boolean hay = numero != null && !numero.toString().equals("0");
            cell.numEventsPerDay.setText(hay ? numero.toString() : "");
            cell.calendarDayGridcell.setOnClickListener(v -> {
                // The day captured when the cell was bound is combined with the calendar's year
                // and 1-based month as they stand at tap time.
                date fecha = new date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, day);
                for (RequestNotificationClick listener : clickListeners) listener.onAccion(fecha, EVENTS.DAY_CLICK);
            });
            return cell.getRoot();
        }
    }
}
