/*
 * Shows a dialog for sharing a catalogue of articles as a PDF. It fills a company header read from
 * cabecera.json under Sistema.BD_PATH, pre-fills the recipient fields and a date range from its
 * arguments, and sets a prices checkbox. newInstance packs the inputs into the argument Bundle,
 * and postCreate reads them back and either dismisses with a message or populates the views.
 * Accepting rebuilds the recipient from the edited fields, writes the chosen dates into the
 * header, generates Catalogo.pdf under Sistema.TEMP_PATH and hands it to FileTools.compartir.
 * onStart sizes the window to fit its content.
 */
package quaravia.interfazUsuario.compartirPDF.articulos;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import quaravia.maestros.catalogopdf.ArticuloPDF;
import quaravia.maestros.catalogopdf.CabeceraCatalogoPDF;
import quaravia.maestros.catalogopdf.CatalogoPDF;
import quaravia.maestros.catalogopdf.DestinatarioCatalogoPDF;
import quaravia.maestros.catalogopdf.ImportePDF;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;

import overlay.quaravia.interfazUsuario.R;

/**
 * The layout comes from the annotation, and the class itself is the click listener for both
 * buttons.
 */
@AndroidLayout(R.layout.dialog_compartir_articulos)
public class DialogCompartirArticulos extends BaseAutowireDialogFragment implements View.OnClickListener {

//----------------------------------------------------------------------------------------------------------------------------------------
//region Autowiring

    @AndroidView(R.id.txt_dialogo_compartir_articulo_nombreReceptor)
    private TextInputLayout txtNombreReceptor;
    @AndroidView(R.id.txt_dialogo_compartir_articulo_telefono)
    private TextInputLayout txtTelefonoReceptor;
    @AndroidView(R.id.txt_dialogo_compartir_articulo_emailReceptor)
    private TextInputLayout txtEmailReceptor;

    @AndroidView(R.id.img_dialogo_compartir_articulo_logo)
    private AppCompatImageView imgCabecera;
    @AndroidView(R.id.lbl_dialogo_compartir_articulo_direccion)
    private TextView lblDireccionCabecera;
    @AndroidView(R.id.lbl_dialogo_compartir_articulo_email)
    private TextView lblEmailCabecera;
    @AndroidView(R.id.lbl_dialogo_compartir_articulo_telefono)
    private TextView lblTelefonoCabecera;
    @AndroidView(R.id.lbl_dialogo_compartir_articulo_nombreEmpresa)
    private TextView lblNombreEmpresaCabecera;
    @AndroidView(R.id.lbl_dialogo_compartir_articulo_cif)
    private TextView lblCifCabecera;


    @AndroidView(R.id.btn_dialogo_compartir_articulo_aceptar)
    private View btnAceptar;
    @AndroidView(R.id.btn_dialogo_compartir_articulo_cancelar)
    private View btnCancelar;

    @AndroidView(R.id.date_dialogo_compartir_articulo_desde)
    private c_DateText_new txtDesde;
    @AndroidView(R.id.date_dialogo_compartir_articulo_hasta)
    private c_DateText_new txtHasta;

    @AndroidView(R.id.chk_dialogo_compartir_articulo_precios)
    private AppCompatCheckBox chkPrecios;

    //endregion
//----------------------------------------------------------------------------------------------------------------------------------------
//region Variables de clase

    private DestinatarioCatalogoPDF destinatario;
    /**
     * Articles taken from the arguments and passed unchanged to CatalogoPDF; the dialog never
     * alters the list.
     */
    private List<ArticuloPDF> articulos;
    /**
     * Start and end dates as strings from the arguments, empty when absent. They only preset the
     * two date pickers, and the PDF takes its range from the pickers.
     */
    private String desde;
    private String hasta;
    /**
     * Company header parsed from cabecera.json each time the input is read. compartirPDF sets its
     * date range in place before generating.
     */
    private CabeceraCatalogoPDF cabecera;
//endregion
//----------------------------------------------------------------------------------------------------------------------------------------
//region Constructores

    public static DialogCompartirArticulos newInstance(DestinatarioCatalogoPDF destinatario,
                                                       List<ArticuloPDF> articulos,
                                                       String desde,
                                                       String hasta,
                                                       boolean conPrecios) {

        Bundle args = new Bundle();
        args.putParcelable("destinatario", destinatario);
        // putParcelableArrayList needs an ArrayList, so any List the caller passes is copied into
        // one. The elements must be Parcelable ArticuloPDF values.
        args.putParcelableArrayList("articulos", new ArrayList<>(articulos));
        args.putString("desde", desde);
        args.putString("hasta", hasta);
        // Read only at the end of inicializarVista, which falls back to true if the key is
        // missing.
        args.putBoolean("conPrecios", conPrecios);

        DialogCompartirArticulos fragment = new DialogCompartirArticulos();
        fragment.setArguments(args);

        return fragment;
    }

    public DialogCompartirArticulos show(FragmentManager fm) {
        // The class name serves as the tag, so every instance of this dialog shares one tag and an
        // earlier instance can be looked up by it.
        String DIALOG_TAG = this.getClass().getName();

        FragmentTransaction actual = fm.beginTransaction();

        Fragment fragmento = fm.findFragmentByTag(DIALOG_TAG);
        if (fragmento != null) {
            actual.remove(fragmento);
        }

        actual.addToBackStack(null);

        // DialogFragment.show adds the dialog under that tag. Returning this lets the caller keep
        // the reference in one expression.
        super.show(fm, DIALOG_TAG);
        return this;
    }
//endregion
//----------------------------------------------------------------------------------------------------------------------------------------
//region Inicializacion

    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup container) {
        // Without a recipient and an article list there is nothing to fill, so the dialog closes
        // before inicializarVista would read the missing fields.
        if (!obtenerDatosDeEntrada()) {
            Sistema.showMessage("Imposible compartir", "No hay datos suficientes para compartir");

            this.dismiss();
            return;
        }

        inicializarVista();
    }

    private boolean obtenerDatosDeEntrada() {
        // The header file is read before the arguments are checked, so it is loaded even when the
        // dialog is about to be dismissed.
        cabecera = CabeceraCatalogoPDF.fromJson(FileTools.readFileAsString(new File(Sistema.BD_PATH + "cabecera.json")));

        if (getArguments() != null) {
            // Both keys must be present. The dates are optional and default to empty strings, and
            // conPrecios is read later.
            if (getArguments().containsKey("destinatario") && getArguments().containsKey("articulos")) {
                destinatario = getArguments().getParcelable("destinatario");
                articulos = getArguments().getParcelableArrayList("articulos");
                desde = getArguments().getString("desde", "");
                hasta = getArguments().getString("hasta", "");
                return true;
            }
        }
        return false;
    }

    private void inicializarVista() {
        // A failure while loading the logo is only logged, so the text labels below are still
        // filled.
        try {
            Glide.with(imgCabecera.getContext()).load(cabecera.getLogo()).fitCenter().into(imgCabecera);
        } catch (Exception e) {
            Log.d("Excepcion", e.toString());
        }

        lblNombreEmpresaCabecera.setText(cabecera.getNombre());
        lblDireccionCabecera.setText(cabecera.getDireccion());
        lblEmailCabecera.setText(cabecera.getEmail());
        lblTelefonoCabecera.setText(cabecera.getTelefono());
        lblCifCabecera.setText(cabecera.getCif());

        // The recipient fields start with the values passed in and stay editable. compartirPDF
        // reads them back from the views, not from destinatario.
        txtNombreReceptor.getEditText().setText(destinatario.getNombre());
        txtTelefonoReceptor.getEditText().setText(destinatario.getTelefono());
        txtEmailReceptor.getEditText().setText(destinatario.getEmail());

        txtDesde.setFecha(desde);
        txtHasta.setFecha(hasta);

        btnAceptar.setOnClickListener(this);
        btnCancelar.setOnClickListener(this);

        chkPrecios.setChecked(this.getArguments().getBoolean("conPrecios", true));
    }
//endregion
//----------------------------------------------------------------------------------------------------------------------------------------
//region Compartir

    private void compartirPDF() {
        // This local recipient hides the field, so what the user typed wins over the original
        // values. The constructor order is name, email, then phone.
        DestinatarioCatalogoPDF destinatario = new DestinatarioCatalogoPDF(
                txtNombreReceptor.getEditText().getText().toString(),
                txtEmailReceptor.getEditText().getText().toString(),
                txtTelefonoReceptor.getEditText().getText().toString());

        // The pickers' readable dates are written onto the shared header, which CatalogoPDF then
        // receives.
        cabecera.setDesde(txtDesde.getDateAsHuman());
        cabecera.setHasta(txtHasta.getDateAsHuman());

        // The checkbox state goes to setValorar, and an empty ImportePDF is passed as the amounts.
        File pdf = (new CatalogoPDF(cabecera, destinatario, articulos, ImportePDF.EMPTY()))
                .generar(Sistema.TEMP_PATH, "Catalogo.pdf", new CatalogoPDF.OpcionesGeneracionPDF().setValorar(chkPrecios.isChecked()));
        // Sharing is attempted only when the file is actually on disk; generar gives null when
        // there are no articles or the PDF failed. Otherwise the full path is both logged and shown.
        if (pdf != null && pdf.exists()) {
            FileTools.compartir(pdf, getActivity(), destinatario.getNombre(), destinatario.getTelefono(), destinatario.getEmail());
        }
        else {
            Logger.log("No se ha podido generar el PDF " + Sistema.TEMP_PATH + "Catalogo.pdf");
            Sistema.showMessage("Imposible", "No se ha podido generar el PDF " + Sistema.TEMP_PATH + "Catalogo.pdf");
        }
    }
//endregion
//----------------------------------------------------------------------------------------------------------------------------------------
//region Clicks

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialogo_compartir_articulo_aceptar:
                // The dialog is closed first, and the PDF is then built from the current contents
                // of the views.
                this.dismiss();
                this.compartirPDF();
                break;
            case R.id.btn_dialogo_compartir_articulo_cancelar:
                // Cancel only closes the dialog; nothing is generated or shared.
                this.dismiss();
                break;
        }
    }
//endregion
//----------------------------------------------------------------------------------------------------------------------------------------
//region Mostrar

    @Override
    public void onStart() {
        super.onStart();

        // Tamaño
        if (getDialog() != null) {
            // The dialog's window is sized once the dialog has started. WRAP_CONTENT on both sides
            // lets the layout decide the size.
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            getDialog().getWindow().setAttributes(layoutParams);

            // Que el teclado no redimensione la ventana
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }
//endregion
//----------------------------------------------------------------------------------------------------------------------------------------

}
