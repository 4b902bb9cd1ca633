/*
 * Binds the resumenlineasdocumento layout: a RelativeLayout root with an ImageButton, a ListView
 * and two TextViews. inflate creates the tree and hands the root to bind, which finds each view
 * once by id and keeps it in a final field. All four views are required. bind either returns a
 * complete binding or throws, naming the first view it failed to find.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class ResumenlineasdocumentoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnResumenlineasdocumentoCatalogos;

  @NonNull
  public final ListView gridResumenLineasDocumentoLineas;

  @NonNull
  public final TextView lblResumenlineasdocumentoTitulo;

  @NonNull
  public final TextView lblResumenlineasdocumentoTitulo2;

  private ResumenlineasdocumentoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnResumenlineasdocumentoCatalogos,
      @NonNull ListView gridResumenLineasDocumentoLineas,
      @NonNull TextView lblResumenlineasdocumentoTitulo,
      @NonNull TextView lblResumenlineasdocumentoTitulo2) {
    this.rootView = rootView;
    this.btnResumenlineasdocumentoCatalogos = btnResumenlineasdocumentoCatalogos;
    this.gridResumenLineasDocumentoLineas = gridResumenLineasDocumentoLineas;
    this.lblResumenlineasdocumentoTitulo = lblResumenlineasdocumentoTitulo;
    this.lblResumenlineasdocumentoTitulo2 = lblResumenlineasdocumentoTitulo2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResumenlineasdocumentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResumenlineasdocumentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation, so the bound root is the inflated view even
    // when a parent is given. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.resumenlineasdocumento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResumenlineasdocumentoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump to the shared throw below, with id still set
    // to the view just searched. For example, if lbl_resumenlineasdocumento_titulo2 is missing,
    // the first three lookups succeed and the message names titulo2.
    missingId: {
      id = R.id.btn_resumenlineasdocumento_catalogos;
      ImageButton btnResumenlineasdocumentoCatalogos = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenlineasdocumentoCatalogos == null) {
        break missingId;
      }

      id = R.id.grid_ResumenLineasDocumento_lineas;
      ListView gridResumenLineasDocumentoLineas = ViewBindings.findChildViewById(rootView, id);
      if (gridResumenLineasDocumentoLineas == null) {
        break missingId;
      }

      id = R.id.lbl_resumenlineasdocumento_titulo;
      TextView lblResumenlineasdocumentoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenlineasdocumentoTitulo == null) {
        break missingId;
      }

      id = R.id.lbl_resumenlineasdocumento_titulo2;
      TextView lblResumenlineasdocumentoTitulo2 = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenlineasdocumentoTitulo2 == null) {
        break missingId;
      }

      // The cast is reached only after all four views are found, so missing views are reported
      // before a wrong root class would be.
      return new ResumenlineasdocumentoBinding((RelativeLayout) rootView,
          btnResumenlineasdocumentoCatalogos, gridResumenLineasDocumentoLineas,
          lblResumenlineasdocumentoTitulo, lblResumenlineasdocumentoTitulo2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
