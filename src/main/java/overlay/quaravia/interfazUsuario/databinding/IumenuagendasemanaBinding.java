/*
 * Binds the weekly agenda layout, R.layout.iumenuagendasemana, to its RelativeLayout root and four
 * typed child views. inflate builds the tree, attaches it on request, then calls bind. bind
 * resolves the label, header layout, visits layout and CustomViewPager in that order. It
 * constructs the binding only if all four exist, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.CustomViewPager;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuagendasemanaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblIumenuagendasemanaMes;

  @NonNull
  public final RelativeLayout lyIumenuagendasemanaCabecera;

  @NonNull
  public final LinearLayout lyIumenuagendasemanaVisitas;

  @NonNull
  public final CustomViewPager pager2;

  private IumenuagendasemanaBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lblIumenuagendasemanaMes,
      @NonNull RelativeLayout lyIumenuagendasemanaCabecera,
      @NonNull LinearLayout lyIumenuagendasemanaVisitas, @NonNull CustomViewPager pager2) {
    this.rootView = rootView;
    this.lblIumenuagendasemanaMes = lblIumenuagendasemanaMes;
    this.lyIumenuagendasemanaCabecera = lyIumenuagendasemanaCabecera;
    this.lyIumenuagendasemanaVisitas = lyIumenuagendasemanaVisitas;
    this.pager2 = pager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuagendasemanaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuagendasemanaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets layout params for parent's type
    // while the method still returns this layout's root.
    View root = inflater.inflate(R.layout.iumenuagendasemana, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuagendasemanaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id at the lookup that failed. With the label and header found but the
    // visits layout missing, the message names ly_iumenuagendasemana_visitas.
    missingId: {
      id = R.id.lbl_iumenuagendasemana_mes;
      TextView lblIumenuagendasemanaMes = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenuagendasemanaMes == null) {
        break missingId;
      }

      id = R.id.ly_iumenuagendasemana_cabecera;
      RelativeLayout lyIumenuagendasemanaCabecera = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuagendasemanaCabecera == null) {
        break missingId;
      }

      id = R.id.ly_iumenuagendasemana_visitas;
      LinearLayout lyIumenuagendasemanaVisitas = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuagendasemanaVisitas == null) {
        break missingId;
      }

      id = R.id.pager2;
      // The result is cast to CustomViewPager on assignment, so a view of another class under
      // pager2 raises ClassCastException here rather than the missing-view error.
      CustomViewPager pager2 = ViewBindings.findChildViewById(rootView, id);
      if (pager2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new IumenuagendasemanaBinding((RelativeLayout) rootView, lblIumenuagendasemanaMes,
          lyIumenuagendasemanaCabecera, lyIumenuagendasemanaVisitas, pager2);
    }
    // The resource name is looked up only on this failure path, so the error shows the id's name
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
