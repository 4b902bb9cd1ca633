/*
 * Binds the simple_calendar_view layout, a LinearLayout root containing a GridView and a Button.
 * bind finds both by id in that order and throws, naming the first one absent. inflate only builds
 * the tree and calls bind.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class SimpleCalendarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * No adapter or cell content is set here; the binding only hands over the GridView.
   */
  @NonNull
  public final GridView calendar;

  @NonNull
  public final Button selectedDayMonthYear;

  private SimpleCalendarViewBinding(@NonNull LinearLayout rootView, @NonNull GridView calendar,
      @NonNull Button selectedDayMonthYear) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.selectedDayMonthYear = selectedDayMonthYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the LinearLayout root is returned for bind. Attaching with a null
    // parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.simple_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCalendarViewBinding bind(@NonNull View rootView) {
    int id;
    // If R.id.calendar is missing, the break leaves id at that value and the button is never
    // looked up.
    missingId: {
      id = R.id.calendar;
      GridView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.selectedDayMonthYear;
      Button selectedDayMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayMonthYear == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a LinearLayout.
      return new SimpleCalendarViewBinding((LinearLayout) rootView, calendar, selectedDayMonthYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
