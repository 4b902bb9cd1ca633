/*
 * Lets the user choose a sort order and an article grouping for a print, keeps both in shared
 * preferences, and returns them when the dialog closes. postCreate fills the spinner with four
 * fixed labels, restores both choices from "orden_filtro_carga" and "agrupar_filtro_carga", and
 * saves each change as it happens. onDismiss turns the spinner position into an ORDER BY fragment
 * and sets result to {orderBy, grouping}. It then passes result to _OnDismissListener when one is
 * set. Cancel clears that listener before dismissing, so a cancelled dialog notifies nobody.
 */
package quaravia.interfazUsuario;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

import java.util.ArrayList;

import quaravia.sistema.App;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.MHintSpinner;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.frg_carga_filtro_impresion)
public class frgCargaFiltroImpresion extends BaseAutowireDialogFragment {
    @AndroidView(R.id.cb_frg_carga_filtro_impresion_orden)
    MHintSpinner cbOrden;
    @AndroidView(R.id.rg_frg_carga_filtro_impresion_agrupar)
    RadioGroup rgAgruparArticulos;
    @AndroidView(R.id.btn_frg_carga_filtro_impresion_cancelar)
    View btnCancelar;
    @AndroidView(R.id.btn_frg_carga_filtro_impresion_aceptar)
    View btnAceptar;

    static frgCargaFiltroImpresion newInstance() {
        Bundle args = new Bundle();
        frgCargaFiltroImpresion frg = new frgCargaFiltroImpresion();
        frg.setArguments(args);
        return frg;
    }

    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup container) {
        // The dialog cannot be cancelled, so back presses and outside taps don't close it. The two
        // buttons are the only way out, and they decide whether the listener fires.
        setCancelable(false);

        // The label order matters: onDismiss maps positions 0 to 3 to specific clauses, so
        // reordering these entries changes the sort.
        ArrayList<String> keys = new ArrayList<>();
        keys.add("Descripcion");
        keys.add("Codigo");
        keys.add("Introduccion");
        keys.add("Familia y Articulo");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item_small, keys);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        cbOrden.firtElemetShowHint = 0;
        cbOrden.setAdapter(adapter);
        // Restores the last saved position, which defaults to 0, the Descripcion label.
        cbOrden.setSelection(App.getInstance().getQuaraviaSharedPreferences().getInt("orden_filtro_carga", 0));
        cbOrden.showHint();
        cbOrden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                App.getInstance().getQuaraviaSharedPreferences().edit().putInt("orden_filtro_carga", position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        rgAgruparArticulos.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The grouping is saved by enum ordinal, so reordering AgruparArticulos would
                // change what a saved value means.
                App.getInstance().getQuaraviaSharedPreferences().edit().putInt("agrupar_filtro_carga", getAgrupacionSelected().ordinal()).apply();
            }
        });
        // The saved ordinal indexes values() directly, and the default is SIN_AGRUPAR. For
        // example, a stored 2 gives ARTICULO_LOTE, and a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        AgruparArticulos agruparArticulos = AgruparArticulos.values()[App.getInstance().getQuaraviaSharedPreferences().getInt("agrupar_filtro_carga", AgruparArticulos.SIN_AGRUPAR.ordinal())];
        // The change listener is already attached, so this check also writes the restored grouping
        // straight back to preferences.
        rgAgruparArticulos.check(getAgrupacionSelected_Id(agruparArticulos));

        btnCancelar.setOnClickListener(v -> {
            // Clearing the listener makes onDismiss build result but report it to no one.
            _OnDismissListener = null;
            dismiss();
        });
        btnAceptar.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Maps each grouping to its radio button id. The -1 start value, which RadioGroup.check treats
     * as clearing the selection, would only remain for a constant that has no case.
     */
    private int getAgrupacionSelected_Id(AgruparArticulos agruparArticulos) {
        int result = -1;
        switch (agruparArticulos) {
            case ARTICULO:
                result = R.id.rb_frg_carga_filtro_impresion_agrupar_articulo;
                break;
            case ARTICULO_LOTE:
                result = R.id.rb_frg_carga_filtro_impresion_agrupar_articuloLote;
                break;
            case SIN_AGRUPAR:
                result = R.id.rb_frg_carga_filtro_impresion_agrupar_no;
                break;
        }
        return result;
    }

    /**
     * Does the reverse of getAgrupacionSelected_Id. No checked button (id -1) or any unknown id
     * falls back to SIN_AGRUPAR.
     */
    private AgruparArticulos getAgrupacionSelected() {
        AgruparArticulos result = AgruparArticulos.SIN_AGRUPAR;
        switch (rgAgruparArticulos.getCheckedRadioButtonId()) {
            case R.id.rb_frg_carga_filtro_impresion_agrupar_articulo:
                result = AgruparArticulos.ARTICULO;
                break;
            case R.id.rb_frg_carga_filtro_impresion_agrupar_articuloLote:
                result = AgruparArticulos.ARTICULO_LOTE;
                break;
            default:
                result = AgruparArticulos.SIN_AGRUPAR;

        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.getWindow();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Position 3 sorts by familia, then codigo. Position 2 gives a single space, so the query
        // gets no ORDER BY. Any other position leaves an empty string.
        String sOrderBy = "";

        if (cbOrden.getSelectedItemPosition() == 3)
            sOrderBy = " order by cartic.familia, cartic.codigo ";
        else if (cbOrden.getSelectedItemPosition() == 0)
            sOrderBy = " order by cartic.descri ";
        else if (cbOrden.getSelectedItemPosition() == 1)
            sOrderBy = " order by cartic.codigo ";
        else if (cbOrden.getSelectedItemPosition() == 2)
            sOrderBy = " ";
        // Receivers get an Object[] whose element 0 is the ORDER BY string and element 1 is an
        // AgruparArticulos, and they must cast each one.
        result = (Object) new Object[]{sOrderBy, getAgrupacionSelected()};
        super.onDismiss(dialog);
        if (_OnDismissListener != null)
            _OnDismissListener.dismiss(result);
    }

    enum AgruparArticulos {
        SIN_AGRUPAR, ARTICULO, ARTICULO_LOTE
    }
}
