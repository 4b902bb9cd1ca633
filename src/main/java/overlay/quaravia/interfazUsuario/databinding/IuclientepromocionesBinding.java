/*
 * Binds a layout whose root is a RelativeLayout and which contains a GridView, a TextView, a
 * LinearLayout and a Spinner, exposing each as a non-null field. Both inflation and wrapping an
 * existing view tree go through bind. bind looks up the four ids in declaration order and either
 * returns a new instance or throws an error naming the first missing id.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IuclientepromocionesBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridIuclientepromocionesPromociones;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Spinner spinnerIuclientepromocionesFiltros;

  private IuclientepromocionesBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gridIuclientepromocionesPromociones, @NonNull TextView lblIumenucargasCodigo,
      @NonNull LinearLayout linearLayout1, @NonNull Spinner spinnerIuclientepromocionesFiltros) {
    this.rootView = rootView;
    this.gridIuclientepromocionesPromociones = gridIuclientepromocionesPromociones;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.linearLayout1 = linearLayout1;
    this.spinnerIuclientepromocionesFiltros = spinnerIuclientepromocionesFiltros;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IuclientepromocionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IuclientepromocionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned root is the layout's own top
    // view; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.iuclientepromociones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IuclientepromocionesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.grid_iuclientepromociones_promociones;
      GridView gridIuclientepromocionesPromociones = ViewBindings.findChildViewById(rootView, id);
      if (gridIuclientepromocionesPromociones == null) {
        break missingId;
      }

      // The customer binding in this package looks up the same id name; each lookup is limited to
      // its own rootView, so the two bindings never pick up each other's views.
      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.spinner_iuclientepromociones_filtros;
      Spinner spinnerIuclientepromocionesFiltros = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIuclientepromocionesFiltros == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is not a
      // RelativeLayout, even when all four children were found.
      return new IuclientepromocionesBinding((RelativeLayout) rootView,
          gridIuclientepromocionesPromociones, lblIumenucargasCodigo, linearLayout1,
          spinnerIuclientepromocionesFiltros);
    }
    // For example, when the Spinner is absent, id equals the spinner's id and the message ends in
    // package:id/spinner_iuclientepromociones_filtros.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
