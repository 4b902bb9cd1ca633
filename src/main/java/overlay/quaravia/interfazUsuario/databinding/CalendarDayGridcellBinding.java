/*
 * Wraps one calendar day cell so its views can be used as final fields: a RelativeLayout root
 * holding a LinearLayout, a Button and a TextView. Either inflate overload builds the view tree
 * from calendar_day_gridcell and passes it to bind. bind looks up each child by id and builds the
 * holder only when all three are found; otherwise it throws an exception that names the missing
 * id.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class CalendarDayGridcellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout calendarData;

  @NonNull
  public final Button calendarDayGridcell;

  @NonNull
  public final TextView numEventsPerDay;

  private CalendarDayGridcellBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout calendarData, @NonNull Button calendarDayGridcell,
      @NonNull TextView numEventsPerDay) {
    this.rootView = rootView;
    this.calendarData = calendarData;
    this.calendarDayGridcell = calendarDayGridcell;
    this.numEventsPerDay = numEventsPerDay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayGridcellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayGridcellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater apply the parent's layout
    // params but still return the cell root instead of the parent. Attaching is done by hand
    // below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_day_gridcell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayGridcellBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.calendar_data;
      LinearLayout calendarData = ViewBindings.findChildViewById(rootView, id);
      if (calendarData == null) {
        break missingId;
      }

      id = R.id.calendar_day_gridcell;
      Button calendarDayGridcell = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayGridcell == null) {
        break missingId;
      }

      id = R.id.num_events_per_day;
      TextView numEventsPerDay = ViewBindings.findChildViewById(rootView, id);
      if (numEventsPerDay == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a RelativeLayout; any other root type fails
      // here with a ClassCastException.
      return new CalendarDayGridcellBinding((RelativeLayout) rootView, calendarData,
          calendarDayGridcell, numEventsPerDay);
    }
    // Reached only through a break, so id names the first of the three lookups above that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
