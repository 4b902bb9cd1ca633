/*
 * Shows the current sale's lines, using the Venta singleton's tablaLineas directly as the ListView
 * adapter, with an empty-state label and a title that shows the line count. While resumed, the
 * fragment is registered as a line listener on Venta and is removed again in onPause; each
 * notification refreshes both labels. When shown as a dialog on a wide landscape screen,
 * onCreateView wraps the content in a card and onStart sizes the window.
 */
package quaravia.ventas;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.maestros.Mapper;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.OSTools;

import overlay.quaravia.interfazUsuario.R;

public class frgResumenLineas extends BaseDialogFragment {
    ListView grid;
    TextView lblTitulo;
    TextView lblTitulo2;
    RequestNotificationLinea lineasVentaListener = new RequestNotificationLinea() {
        @Override
        public void onAccion(ACCION accion, LineaDocumento linea, int posicionEnGrid) {
            // Starting an edit dismisses the fragment only when it is shown as a dialog; after an
            // edit, the list scrolls to its last row, and any scrolling error is ignored.
            if (accion == ACCION.PRE_EDICION && getDialog() != null) {
                dismiss();
            }
            try {
                if (accion == ACCION.POST_EDICION) {
                    grid.smoothScrollToPosition(grid.getCount() - 1);
                }
            } catch (Exception ex) {
            }

            // The count is re-read on every action, so lblTitulo shows only when there are no
            // lines; lblTitulo2 is optional in the layout, hence the null check.
            int lineas = Venta.getInstance().getDocumento().tablaLineas.getCount();

            if (lineas > 0) {
                lblTitulo.setVisibility(View.INVISIBLE);
            } else {
                lblTitulo.setVisibility(View.VISIBLE);
            }
            if (lblTitulo2 != null) {
                lblTitulo2.setText(getString(R.string.lineas_de_venta) + " ( " + lineas + " )");
            }
        }
    };

    public frgResumenLineas() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle onSaveBundle) {
        View v = inflater.inflate(R.layout.resumenlineasdocumento, container, false);
        v.findViewById(R.id.btn_resumenlineasdocumento_catalogos).setOnClickListener(view -> {
            try {
                // The catalog opens with the article code of every line in the current document.
                DialogoCatalogo.newInstance(new Mapper<LineaDocumento, String>().map(Venta.getInstance().getDocumento().tablaLineas.listItems(), v2 -> v2.codigoArticulo)).show(getFragmentManager(), "catalogo");
            } catch (Exception ex) {
                Logger.log("Error procesando catalogo desde venta : " + ex);
            }
        });
        // Only as a dialog, in landscape wider than 700dp, is the view wrapped in a FrameLayout
        // with the card background. The grid and labels are then looked up through that frame.
        if (getDialog() != null) {
            Point size = Sistema.getScreenSize();
            if (size.x > size.y) { //esta en horizontal
                if (size.x > OSTools.fromDP2PX(getContext(), 700)) {
                    FrameLayout f = new FrameLayout(getContext());
                    f.setBackgroundResource(R.drawable.tarjeta4);
                    f.addView(v);
                    v = f;
                }
            }
        }

        grid = v.findViewById(R.id.grid_ResumenLineasDocumento_lineas);
        grid.setAdapter(Venta.getInstance().getDocumento().tablaLineas);
        int lineas = Venta.getInstance().getDocumento().tablaLineas.getCount();
        lblTitulo = v.findViewById(R.id.lbl_resumenlineasdocumento_titulo);
        lblTitulo2 = v.findViewById(R.id.lbl_resumenlineasdocumento_titulo2);
        if (lineas > 0) {
            lblTitulo.setVisibility(View.INVISIBLE);
        } else {
            lblTitulo.setVisibility(View.VISIBLE);
        }
        if (lblTitulo2 != null) {
            lblTitulo2.setText(getString(R.string.lineas_de_venta) + " ( " + lineas + " )");
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Point mScreenSize = Sistema.getScreenSize();
            if (mScreenSize.x > mScreenSize.y) { //esta en horizontal
                if (mScreenSize.x > OSTools.fromDP2PX(getContext(), 900)) {
                    // Example: a landscape screen 2000x1200 px that is wider than 900dp gets a
                    // window 900dp wide and 1080 px tall. Smaller or portrait screens fill the
                    // screen, even when onCreateView has already added the card frame.
                    int alturaMaxima = (int) (mScreenSize.y * 0.9);
                    getDialog().getWindow().setLayout(OSTools.fromDP2PX(getContext(), 900), alturaMaxima);
                } else {
                    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            } else {
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Venta.getInstance() != null) {
            // Registration here is paired with removal in onPause, so Venta notifies this fragment
            // only while it is resumed.
            Venta.getInstance().addRequestNotificationLinea(lineasVentaListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Venta.getInstance() != null) {
            Venta.getInstance().removeRequestNotificationLinea(lineasVentaListener);
        }

    }
}
