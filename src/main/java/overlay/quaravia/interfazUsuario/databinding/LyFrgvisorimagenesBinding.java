/*
 * Binds the ly_frgvisorimagenes layout, a FrameLayout root holding a CustomViewPager and a
 * SlidingUpPanelLayout, and exposes both. The inflate overloads build the tree and pass it to
 * bind, which also accepts a tree inflated elsewhere. bind looks up the pager before the sliding
 * layout and throws a NullPointerException naming the first id not found, so a returned binding
 * never has a null field.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evralio.components.SlidingUpPanelLayout;

import quaravia.sistema.componentes.CustomViewPager;

import overlay.quaravia.interfazUsuario.R;

public final class LyFrgvisorimagenesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  private LyFrgvisorimagenesBinding(@NonNull FrameLayout rootView, @NonNull CustomViewPager pager,
      @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyFrgvisorimagenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyFrgvisorimagenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; actual attachment is the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.ly_frgvisorimagenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyFrgvisorimagenesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.pager;
      // The view under the pager id in this layout is read as CustomViewPager; one of another
      // class throws ClassCastException at this assignment.
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      return new LyFrgvisorimagenesBinding((FrameLayout) rootView, pager, slidingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
