/*
 * Lets the user edit the four discount values of the current sale document, loading them from
 * Venta's document and writing them back only on accept. Two parameter strings, read position by
 * position, decide which fields are visible and editable: one rule covers all four fields, and one
 * depends on the document type and affects only the first. Views are looked up through getView,
 * which searches the freshly inflated root while onCreateView runs. Accepting dismisses the dialog
 * and then notifies the optional finish listener with a null result.
 */
package quaravia.ventas;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import quaravia.sistema.Parametros;

import overlay.quaravia.interfazUsuario.R;

public class frgVentaDescuentos extends DialogFragment {
    private EditText txt1, txt2, txt3, txt4;
    private OnFinishListener _OnFinishListener;
    /**
     * This is true only between inflating root and returning it from onCreateView; getView uses it
     * to pick where to search.
     */
    private boolean estoyIniciandoFormulario = false;
    private View root = null;

    public interface OnFinishListener {
        void onFinalize(Object result);
    }

    /**
     * ***********************************************************
     * UTILIDADES AL VUELO
     * ***********************************************************
     */
    private View getView(int id) {
        // During onCreateView the root is not yet attached, so lookups must go through root; at
        // other times the activity's hierarchy is searched.
        View result = null;
        if (estoyIniciandoFormulario) {
            result = root.findViewById(id);
        } else {
            result = getActivity().findViewById(id);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while adjusting the dialog window is ignored.
        try {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        try {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception ex) {

        }
        // The flag must be set before the lookups below and cleared before returning; otherwise
        // getView would search the activity.
        estoyIniciandoFormulario = true;
        root = inflater.inflate(R.layout.iumenuventas_descuentos, container, false);
        txt1 = (EditText) getView(R.id.txt_iumenuventas_descuentos_dto1);
        txt2 = (EditText) getView(R.id.txt_iumenuventas_descuentos_dto2);
        txt3 = (EditText) getView(R.id.txt_iumenuventas_descuentos_dto3);
        txt4 = (EditText) getView(R.id.txt_iumenuventas_descuentos_dtoPP);

        txt1.setText(Venta.getInstance().getDocumento().getDto1());
        txt2.setText(Venta.getInstance().getDocumento().getDto2());
        txt3.setText(Venta.getInstance().getDocumento().getDto3());
        txt4.setText(Venta.getInstance().getDocumento().getDto4());

        // Positions 0 to 3 of par066 map to txt1 to txt4: 'N' hides the field, 'V' keeps it
        // visible but read-only, and any other character leaves it shown and editable. For
        // example, "SVNS" makes txt1 editable, txt2 read-only, txt3 hidden and txt4 editable.
        txt1.setVisibility(Parametros.getInstance().par066_DescuentosPermitidos.charAt(0) == 'N' ? View.GONE : View.VISIBLE);
        txt2.setVisibility(Parametros.getInstance().par066_DescuentosPermitidos.charAt(1) == 'N' ? View.GONE : View.VISIBLE);
        txt3.setVisibility(Parametros.getInstance().par066_DescuentosPermitidos.charAt(2) == 'N' ? View.GONE : View.VISIBLE);
        txt4.setVisibility(Parametros.getInstance().par066_DescuentosPermitidos.charAt(3) == 'N' ? View.GONE : View.VISIBLE);

        txt1.setEnabled(Parametros.getInstance().par066_DescuentosPermitidos.charAt(0) == 'V' ? false : true);
        txt2.setEnabled(Parametros.getInstance().par066_DescuentosPermitidos.charAt(1) == 'V' ? false : true);
        txt3.setEnabled(Parametros.getInstance().par066_DescuentosPermitidos.charAt(2) == 'V' ? false : true);
        txt4.setEnabled(Parametros.getInstance().par066_DescuentosPermitidos.charAt(3) == 'V' ? false : true);

        // según el tipo de documento, el descuento 1 puede quedar bloqueado
        try {
            // The document type picks a par930 position (A to 0, F to 1, P to 2, N to 3, X to 4),
            // and an 'S' there disables txt1. Other types change nothing, this step can only
            // disable and never re-enable, and exceptions leave txt1 as set above. Example: type
            // 'F' with "NSNNN" disables txt1.
            char letraDevolucion = Venta.getInstance().getTipoDocumento();
            switch (letraDevolucion) {
                case 'A': {
                    if (Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(0) == 'S') {
                        txt1.setEnabled(false);
                    }
                }
                break;
                case 'P': {
                    if (Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(2) == 'S') {
                        txt1.setEnabled(false);
                    }
                }
                break;
                case 'F': {
                    if (Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(1) == 'S') {
                        txt1.setEnabled(false);
                    }
                }
                break;
                case 'N': {
                    if (Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(3) == 'S') {
                        txt1.setEnabled(false);
                    }
                }
                break;
                case 'X': {
                    if (Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(4) == 'S') {
                        txt1.setEnabled(false);
                    }
                }
                break;
            }
        } catch (Exception ex) {
        }

        ImageButton btn = (ImageButton) getView(R.id.btn_iumenuventas_descuentos_aceptar);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four values are written back, including hidden or read-only fields, which
                // still hold the values loaded from the document.
                Venta.getInstance().getDocumento().setDto1(txt1.getText().toString());
                Venta.getInstance().getDocumento().setDto2(txt2.getText().toString());
                Venta.getInstance().getDocumento().setDto3(txt3.getText().toString());
                Venta.getInstance().getDocumento().setDto4(txt4.getText().toString());
                try {
                    // The dialog is dismissed before the listener is called with null; both share
                    // one try, so an exception in dismiss skips the listener.
                    dismiss();
                    Finalizar(null);
                } catch (Exception ex) {

                }
            }
        });
        ImageButton btn2 = (ImageButton) getView(R.id.btn_iumenuventas_descuentos_cancelar);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancel only dismisses, leaving the document's discounts unchanged.
                    dismiss();
                } catch (Exception ex) {

                }
            }
        });

        estoyIniciandoFormulario = false;
        return root;
    }

    /**
     * This does nothing when no listener has been set.
     */
    private void Finalizar(Object oResultado) {
        //Comprobamos si se ha asignado el listener
        if (_OnFinishListener != null) {
            // Se executa el metodo de la clase que instancia el Fragment
            _OnFinishListener.onFinalize(oResultado);
        }
    }

    public void setOnFinishListener(OnFinishListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        _OnFinishListener = listener;
    }

}
