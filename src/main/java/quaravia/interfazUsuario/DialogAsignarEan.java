/*
 * Links a scanned EAN code to an article picked by the user and records it in two tables.
 * newInstance stores the EAN, and onCreateView prefills the EAN field with it. The search button
 * opens a BusquedaArticulo dialog whose selection sets the articulo field and its labels. Accept
 * needs that field set: it writes a row to caltacean with action "A" and the current time. Only if
 * that write returns above -1 does it write the same code, article, box flag and unit count to
 * ccean and then dismiss.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.busquedas.articulos.BusquedaArticulo;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

public class DialogAsignarEan extends BaseDialogFragment {
    MHintEditText txtCodigoEAN;
    MHintEditText txtRelacionUnidades;
    CheckBox chkRelacionUnidades;
    TextView lblCodArt;
    TextView lblDescrip;
    View btnCancelar;
    View btnAceptar;
    View btnBuscar;

    /**
     * Null until a search result is chosen; accept refuses to insert while it is null.
     */
    Articulo articulo;

    public static DialogAsignarEan newInstance(String ean) {
        Bundle args = new Bundle();
        args.putString("ean", ean);
        DialogAsignarEan fragment = new DialogAsignarEan();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_asignar_ean, null);

        txtCodigoEAN = (MHintEditText)view.findViewById(R.id.txt_dialog_asignar_ean_ean);
        txtRelacionUnidades = (MHintEditText)view.findViewById(R.id.txt_dialog_asignar_ean_relacionunidades);
        chkRelacionUnidades = (CheckBox)view.findViewById(R.id.chk_dialog_asignar_ean_relacionunidades);
        lblCodArt = (TextView)view.findViewById(R.id.lbl_dialog_asignar_ean_codart);
        lblDescrip = (TextView)view.findViewById(R.id.lbl_dialog_asignar_ean_descrip);

        btnAceptar = view.findViewById(R.id.btn_dialog_asignar_ean_aceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(articulo == null){
                    Sistema.showMessage("Error", "Debes seleccionar un artículo al que asignar el codigo EAN");
                }
                else{
                    String insert = "insert into caltacean (cod_ean, cod_ar, accion, fecha, enviado, cajas, cant_uni) values ('%s','%s','%s','%s', '','%s','%s')";

                    // Values reach the %s placeholders through literal, which doubles quotes, and
                    // the EAN is first passed through StringTools.Rellena with "0", "I" and 15.
                    // enviado is written empty. cajas gets "1" when the checkbox is ticked and an
                    // empty string otherwise.
                    if(DbService.get().executeNonQuery(insert, literal(StringTools.Rellena(txtCodigoEAN.getText(), "0", "I", 15)), literal(articulo.codigo), "A", Sistema.getNowSQLite(), chkRelacionUnidades.isChecked() ? "1" : "", literal(txtRelacionUnidades.getText())) > -1){
                        insert="insert into ccean (cod_ean, cod_ar, cajas, cant_uni) values ('%s','%s','%s','%s')";

                        // Same values as the caltacean row. If the first insert fails, the dialog
                        // stays open and nothing more is written.
                        DbService.get().executeNonQuery(insert, literal(StringTools.Rellena(txtCodigoEAN.getText(), "0", "I", 15)), literal(articulo.codigo), (chkRelacionUnidades.isChecked() ? "1" : ""), literal(txtRelacionUnidades.getText()));

                        dismiss();
                    }
                }
            }
        });
        btnCancelar = view.findViewById(R.id.btn_dialog_asignar_ean_cancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnBuscar = view.findViewById(R.id.btn_dialog_asignar_ean_buscar);
        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the articulo field, hence the DialogAsignarEan.this prefix
                // inside the listener.
                BusquedaArticulo articulo = new BusquedaArticulo();

                articulo.setRowSelectedListener(new BusquedaArticulo.RowSelectedListener() {
                    @Override
                    public void onRowSelected(BusquedaArticulo.Resultado resultado) {
                        DialogAsignarEan.this.articulo = resultado.articulo;

                        lblCodArt.setText(DialogAsignarEan.this.articulo.codigo);
                        lblDescrip.setText(DialogAsignarEan.this.articulo.descri);
                    }
                });

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Any earlier search dialog under the same tag is removed in this transaction so
                // only one is shown, and the back stack entry lets back undo it.
                Fragment fragmentAnterior = getFragmentManager().findFragmentByTag("busquedaArtiEAN");
                if (fragmentAnterior != null) {
                    transaction.remove(fragmentAnterior);
                }
                transaction.addToBackStack(null);
                articulo.show(transaction, "busquedaArtiEAN");
            }
        });

        // Prefilled with the EAN passed to newInstance; it can still be edited before accepting.
        txtCodigoEAN.setText(getArguments().getString("ean"));

        return view;
    }

    // Se duplican las comillas simples para que el valor no altere la sentencia
    private static String literal(Object valor) {
        return valor == null ? null : valor.toString().replace("'", "''");
    }
}
