/*
 * Holds the views of a week layout under a LinearLayout root: for each of seven weekdays a LyDay
 * view and a TextView, plus one ScrollView. inflate builds the tree from calendar_week_view, and
 * bind resolves all fifteen children by id. The lookup order is alphabetical by field name, not
 * Monday to Sunday. The holder is built only once every lookup succeeds, so callers can use any
 * field without null checks, while one absent id stops binding with an exception. Instances keep
 * no state beyond these final references.
 */
package overlay.quaravia.interfazUsuario.databinding;

import Calendario.LyDay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class CalendarWeekViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LyDay because findChildViewById is generic and returns whatever view type the
   * receiving variable asks for. A view of another class under this id fails with a
   * ClassCastException at that assignment in bind.
   */
  @NonNull
  public final LyDay lyCalendarWeekViewDomingo;

  @NonNull
  public final LyDay lyCalendarWeekViewJueves;

  @NonNull
  public final LyDay lyCalendarWeekViewLunes;

  @NonNull
  public final LyDay lyCalendarWeekViewMartes;

  @NonNull
  public final LyDay lyCalendarWeekViewMiercoles;

  @NonNull
  public final LyDay lyCalendarWeekViewSabado;

  @NonNull
  public final LyDay lyCalendarWeekViewViernes;

  /**
   * Bound alongside the day views. bind checks only that each id exists somewhere beneath the
   * root, not how these views nest inside one another.
   */
  @NonNull
  public final ScrollView scrollView1;

  /**
   * Day labels match the LyDay fields above only by name, Domingo label with Domingo view and so
   * on; nothing in the binding links a label to its view.
   */
  @NonNull
  public final TextView txtCalendarWeekViewDomingo;

  @NonNull
  public final TextView txtCalendarWeekViewJueves;

  @NonNull
  public final TextView txtCalendarWeekViewLunes;

  @NonNull
  public final TextView txtCalendarWeekViewMartes;

  @NonNull
  public final TextView txtCalendarWeekViewMiercoles;

  @NonNull
  public final TextView txtCalendarWeekViewSabado;

  @NonNull
  public final TextView txtCalendarWeekViewViernes;

  /**
   * Private, so an instance comes only from bind, which passes non-null values for every
   * parameter.
   */
  private CalendarWeekViewBinding(@NonNull LinearLayout rootView,
      @NonNull LyDay lyCalendarWeekViewDomingo, @NonNull LyDay lyCalendarWeekViewJueves,
      @NonNull LyDay lyCalendarWeekViewLunes, @NonNull LyDay lyCalendarWeekViewMartes,
      @NonNull LyDay lyCalendarWeekViewMiercoles, @NonNull LyDay lyCalendarWeekViewSabado,
      @NonNull LyDay lyCalendarWeekViewViernes, @NonNull ScrollView scrollView1,
      @NonNull TextView txtCalendarWeekViewDomingo, @NonNull TextView txtCalendarWeekViewJueves,
      @NonNull TextView txtCalendarWeekViewLunes, @NonNull TextView txtCalendarWeekViewMartes,
      @NonNull TextView txtCalendarWeekViewMiercoles, @NonNull TextView txtCalendarWeekViewSabado,
      @NonNull TextView txtCalendarWeekViewViernes) {
    this.rootView = rootView;
    this.lyCalendarWeekViewDomingo = lyCalendarWeekViewDomingo;
    this.lyCalendarWeekViewJueves = lyCalendarWeekViewJueves;
    this.lyCalendarWeekViewLunes = lyCalendarWeekViewLunes;
    this.lyCalendarWeekViewMartes = lyCalendarWeekViewMartes;
    this.lyCalendarWeekViewMiercoles = lyCalendarWeekViewMiercoles;
    this.lyCalendarWeekViewSabado = lyCalendarWeekViewSabado;
    this.lyCalendarWeekViewViernes = lyCalendarWeekViewViernes;
    this.scrollView1 = scrollView1;
    this.txtCalendarWeekViewDomingo = txtCalendarWeekViewDomingo;
    this.txtCalendarWeekViewJueves = txtCalendarWeekViewJueves;
    this.txtCalendarWeekViewLunes = txtCalendarWeekViewLunes;
    this.txtCalendarWeekViewMartes = txtCalendarWeekViewMartes;
    this.txtCalendarWeekViewMiercoles = txtCalendarWeekViewMiercoles;
    this.txtCalendarWeekViewSabado = txtCalendarWeekViewSabado;
    this.txtCalendarWeekViewViernes = txtCalendarWeekViewViernes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarWeekViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML get no container to turn them into
    // layout params until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarWeekViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Attaching through inflate would make it return
    // the parent rather than the root, so the root is added by hand below when asked.
    View root = inflater.inflate(R.layout.calendar_week_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarWeekViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      // Lookups run in field-name order, so if both the Lunes and Domingo views are missing, the
      // error names ly_calendar_week_view_domingo, the first one checked.
      id = R.id.ly_calendar_week_view_domingo;
      LyDay lyCalendarWeekViewDomingo = ViewBindings.findChildViewById(rootView, id);
      if (lyCalendarWeekViewDomingo == null) {
        break missingId;
      }

      id = R.id.ly_calendar_week_view_jueves;
      LyDay lyCalendarWeekViewJueves = ViewBindings.findChildViewById(rootView, id);
      if (lyCalendarWeekViewJueves == null) {
        break missingId;
      }

      id = R.id.ly_calendar_week_view_lunes;
      LyDay lyCalendarWeekViewLunes = ViewBindings.findChildViewById(rootView, id);
      if (lyCalendarWeekViewLunes == null) {
        break missingId;
      }

      id = R.id.ly_calendar_week_view_martes;
      LyDay lyCalendarWeekViewMartes = ViewBindings.findChildViewById(rootView, id);
      if (lyCalendarWeekViewMartes == null) {
        break missingId;
      }

      id = R.id.ly_calendar_week_view_miercoles;
      LyDay lyCalendarWeekViewMiercoles = ViewBindings.findChildViewById(rootView, id);
      if (lyCalendarWeekViewMiercoles == null) {
        break missingId;
      }

      id = R.id.ly_calendar_week_view_sabado;
      LyDay lyCalendarWeekViewSabado = ViewBindings.findChildViewById(rootView, id);
      if (lyCalendarWeekViewSabado == null) {
        break missingId;
      }

      id = R.id.ly_calendar_week_view_viernes;
      LyDay lyCalendarWeekViewViernes = ViewBindings.findChildViewById(rootView, id);
      if (lyCalendarWeekViewViernes == null) {
        break missingId;
      }

      // scrollView1 sits between the LyDay group and the TextView group, following the same name
      // order.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.txt_calendar_week_view_domingo;
      TextView txtCalendarWeekViewDomingo = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarWeekViewDomingo == null) {
        break missingId;
      }

      id = R.id.txt_calendar_week_view_jueves;
      TextView txtCalendarWeekViewJueves = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarWeekViewJueves == null) {
        break missingId;
      }

      id = R.id.txt_calendar_week_view_lunes;
      TextView txtCalendarWeekViewLunes = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarWeekViewLunes == null) {
        break missingId;
      }

      id = R.id.txt_calendar_week_view_martes;
      TextView txtCalendarWeekViewMartes = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarWeekViewMartes == null) {
        break missingId;
      }

      id = R.id.txt_calendar_week_view_miercoles;
      TextView txtCalendarWeekViewMiercoles = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarWeekViewMiercoles == null) {
        break missingId;
      }

      id = R.id.txt_calendar_week_view_sabado;
      TextView txtCalendarWeekViewSabado = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarWeekViewSabado == null) {
        break missingId;
      }

      id = R.id.txt_calendar_week_view_viernes;
      TextView txtCalendarWeekViewViernes = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarWeekViewViernes == null) {
        break missingId;
      }

      // rootView is only typed View, so this cast assumes calendar_week_view's top element is a
      // LinearLayout; binding a different tree fails here.
      return new CalendarWeekViewBinding((LinearLayout) rootView, lyCalendarWeekViewDomingo,
          lyCalendarWeekViewJueves, lyCalendarWeekViewLunes, lyCalendarWeekViewMartes,
          lyCalendarWeekViewMiercoles, lyCalendarWeekViewSabado, lyCalendarWeekViewViernes,
          scrollView1, txtCalendarWeekViewDomingo, txtCalendarWeekViewJueves,
          txtCalendarWeekViewLunes, txtCalendarWeekViewMartes, txtCalendarWeekViewMiercoles,
          txtCalendarWeekViewSabado, txtCalendarWeekViewViernes);
    }
    // getResourceName turns the int id into package:id/entry form, so the message reads like
    // Missing required view with ID: <package>:id/txt_calendar_week_view_viernes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
