/*
 * Binds the R.layout.iumenuconfiguracion tree, rooted at a RelativeLayout, to its tab strip and
 * pager. The inflate overloads build the tree and call bind, which requires both the indicator and
 * the pager ids and throws a NullPointerException naming the first one absent.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evralio.components.PagerSlidingTabStrip;

import quaravia.sistema.componentes.mViewPager;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuconfiguracionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip indicator;

  /**
   * Typed as the project's mViewPager, so a plain pager under R.id.pager fails with
   * ClassCastException on assignment in bind.
   */
  @NonNull
  public final mViewPager pager;

  private IumenuconfiguracionBinding(@NonNull RelativeLayout rootView,
      @NonNull PagerSlidingTabStrip indicator, @NonNull mViewPager pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuconfiguracionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuconfiguracionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens through addView just when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.iumenuconfiguracion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuconfiguracionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.indicator;
      PagerSlidingTabStrip indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      mViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Both views were found; the RelativeLayout cast still throws ClassCastException if the
      // layout's root is of another class.
      return new IumenuconfiguracionBinding((RelativeLayout) rootView, indicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
