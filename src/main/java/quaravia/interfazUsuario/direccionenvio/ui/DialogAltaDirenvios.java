/*
 * Lets the user add a shipping address to a client that is already stored, and browse that
 * client's other addresses. newInstance checks that the client exists and puts it in the
 * arguments. launch shows the dialog, and onCreateView reads the client back, sizes the inputs and
 * wires the buttons. Accept runs comprobarEntradaValida, builds a DireccionDeEnvio with
 * generarDireccionByInputs and saves it, closing the dialog only when the save succeeds. onResume
 * reloads the list of existing addresses, and a toggle button swaps between the entry form and
 * that list.
 */
package quaravia.interfazUsuario.direccionenvio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.direccionenvio.domain.DireccionDeEnvio;
import quaravia.maestros.Cliente;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.c_HourText;
import quaravia.sistema.exceptions.RequiredValuesException;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

public class DialogAltaDirenvios extends BaseDialogFragment {
    MHintEditText txtNombre;
    MHintEditText txtDireccion;
    MHintEditText txtPoblacion;
    MHintEditText txtProvincia;
    MHintEditText txtTelefono;
    MHintEditText txtCif;
    MHintEditText txtCPostal;
    MHintEditText txtFacilityId;

    View lyAlta;
    View lyOtras;
    RecyclerView listOtrasDirecciones;

    /**
     * Read from the arguments in onCreateView. Its codigo keys the address list, the new address
     * and the next-code query.
     */
    private Cliente cliente;

    c_HourText txtApertura;
    c_HourText txtCierre;

    /**
     * The client must already be stored, because addresses are saved against its code. Otherwise
     * this throws and no dialog is built. The client goes in the arguments, so it survives a
     * recreation of the fragment.
     */
    public static DialogAltaDirenvios newInstance(Cliente cliente) throws Exception {

        if (!Cliente.existeCliente(cliente.codigo))
            throw new Exception("Debe guardarse primero el cliente antes de agregarle direcciones de envío");

        Bundle args = new Bundle();
        DialogAltaDirenvios dialog = new DialogAltaDirenvios();
        args.putParcelable("cliente", cliente);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Removes any fragment already shown under this class's tag in the same transaction, so only
     * one instance stays visible. Adding to the back stack lets Back pop the dialog. Returns this
     * so the call can be chained.
     */
    public DialogAltaDirenvios launch(FragmentManager manager) {
        FragmentTransaction transacion = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(DialogAltaDirenvios.class.getName());
        if (fragment != null) {
            transacion.remove(fragment);
        }
        transacion.addToBackStack(null);
        this.show(transacion, DialogAltaDirenvios.class.getName());
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.dialog_alta_direnvios, container, false);
        // Reading the client here rather than keeping it from newInstance means a recreated
        // fragment still gets it from the saved arguments.
        cliente = getArguments().getParcelable("cliente");

        txtNombre= view.findViewById(R.id.txt_dialog_alta_direnvios_nombre);
        txtDireccion= view.findViewById(R.id.txt_dialog_alta_direnvios_direccion);
        txtPoblacion= view.findViewById(R.id.txt_dialog_alta_direnvios_poblacion);
        txtProvincia= view.findViewById(R.id.txt_dialog_alta_direnvios_provincia);
        txtTelefono= view.findViewById(R.id.txt_dialog_alta_direnvios_telefono);
        txtCif= view.findViewById(R.id.txt_dialog_alta_direnvios_cif);
        txtCPostal =  view.findViewById(R.id.txt_dialog_alta_direnvios_cpostal);
        txtFacilityId =  view.findViewById(R.id.txt_dialog_alta_direnvios_facilityid);

        // When parameter 364 reads 0 the facility id field is hidden. comprobarEntradaValida tests
        // that visibility, so hiding the field also skips its uniqueness check.
        if (Parametros.get("364",0)==0)
            txtFacilityId.setVisibility(View.GONE);

        lyOtras =  view.findViewById(R.id.ly_dialog_alta_direnvios_otras);
        lyAlta =  view.findViewById(R.id.ly_dialog_alta_direnvios_alta);


        // Seven of the text inputs take their maximum length from the column sizes of table
        // cdirenv. The facility id and the two hour fields get no limit here.
        DbService.CamposList campos = DbService.CamposList.fromArray(DbService.get().getCampos("cdirenv"));
        txtNombre.setMaxLength(campos.get("nombre").tamano);
        txtDireccion.setMaxLength(campos.get("direc").tamano);
        txtPoblacion.setMaxLength(campos.get("poblac").tamano);
        txtProvincia.setMaxLength(campos.get("provincia").tamano);
        txtTelefono.setMaxLength(campos.get("telefono").tamano);
        txtCif.setMaxLength(campos.get("cif").tamano);
        txtCPostal.setMaxLength(campos.get("cpostal").tamano);

        txtApertura = view.findViewById(R.id.txt_dialog_alta_direnvios_apertura);
        txtCierre = view.findViewById(R.id.txt_dialog_alta_direnvios_cierre);

        TextView lblTitulo =  view.findViewById(R.id.lbl_dialog_alta_direnvios_titulo);
        lblTitulo.setText(String.format("Direcciones de envío adicionales de %1$s", cliente.nombreFiscal));

        view.findViewById(R.id.btn_dialog_alta_direnvios_cancelar).setOnClickListener(v -> {
            dismiss();
        });

        // The dialog stays open on every failure path: invalid facility id, a save that returns
        // false, or a RequiredValuesException.
        view.findViewById(R.id.btn_dialog_alta_direnvios_aceptar).setOnClickListener(v -> {
            if (!comprobarEntradaValida())
                return;

            DireccionDeEnvio direccion = generarDireccionByInputs();
            try {
                // result is set only after a successful save, so whoever reads it after dismissal
                // gets the stored address. On failure, existe() tells a duplicate address or CIF
                // apart from any other error.
                if (direccion.guardar(false)) {
                    result = direccion;
                    dismiss();
                } else {
                    if (direccion.existe())
                        Sistema.showMessage("Error", "No se ha podido guardar. La dirección de envío o el CIF ya existe");
                    else
                        Sistema.showMessage("Error", "No se ha podido guardar. Comprueba que los datos estan correctos");
                }
            } catch (RequiredValuesException e) {
                // The exception's own message names the missing values, so it is shown unchanged.
                Sistema.showMessage("Error", e.getMessage());
            }
        });

        Button button = view.findViewById(R.id.btn_dialog_alta_direnvios_verOtras);
        view.findViewById(R.id.btn_dialog_alta_direnvios_verOtras).setOnClickListener(v -> {
            // Each press flips which of the two panels is visible and relabels the button to
            // describe the next press. Going back to the form also re-measures and redraws the
            // list.
            if (lyOtras.getVisibility()==View.VISIBLE){
                lyOtras.setVisibility(View.GONE);
                lyAlta.setVisibility(View.VISIBLE);
                listOtrasDirecciones.measure(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                listOtrasDirecciones.invalidate();
                button.setText("Otras direcciones");
            } else {
                lyOtras.setVisibility(View.VISIBLE);
                lyAlta.setVisibility(View.GONE);
                button.setText("Ocultar direcciones");
            }
        });

        // The list only gets its layout manager here. Its adapter is set in onResume, which runs
        // after this view exists.
        listOtrasDirecciones = view.findViewById(R.id.list_dialog_alta_direnvios_otras);
        listOtrasDirecciones.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));

        return view;
    }

    /**
     * Returns false and shows a message when the lower-cased facility id already appears in
     * CDIRENV or in CCLIENTES. For example, typing "ABC" searches for facility_id='abc'. An empty
     * id, or a hidden field, always passes.
     */
    private boolean comprobarEntradaValida() {
        // 364 - Activa el uso de facilityId
        if (txtFacilityId.getVisibility()== View.VISIBLE){
            String facilityId = txtFacilityId.getText().toLowerCase(Locale.ROOT);
            // Escapa las comillas simples para poder incluir el valor en la consulta
            String facilityIdSql = facilityId.replace("'", "''");
            if (StringTools.isNotNullOrEmpty(facilityId) && DbService.get().alMenosUnRegistro(" CDIRENV ", "where facility_id='"+facilityIdSql+"'")){
                Sistema.showMessage("Imposible guardar","El facility id ya se encuentra asignado a un cliente");
                return false;

            } if (StringTools.isNotNullOrEmpty(facilityId) &&  DbService.get().alMenosUnRegistro(" CCLIENTES ", "where facility_id='"+facilityIdSql+"'")){
                Sistema.showMessage("Imposible guardar","El facility id ya se encuentra asignado a un cliente");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter on every resume, so the list reflects the database each time the
        // dialog comes back to the front.
        fillListadoDeDirecciones();
    }

    private void fillListadoDeDirecciones() {
        listOtrasDirecciones.setAdapter(new OtrasDireccionesAdapter(Cliente.ObtenerDireccionesDeEnvio(this.cliente.codigo)));
    }

    /**
     * The new code is one more than the highest numeric coddir of this client, passed through
     * StringTools.Rellena with "0" and 2. NumericTools.parseInt falls back to 0 when the query
     * gives nothing it can parse, so a client with no addresses gets "1" as the input to Rellena.
     */
    public DireccionDeEnvio generarDireccionByInputs() {

        // Casting coddir to float ranks "10" above "9", which a text max would not. With codes 9
        // and 10 the next value is 11.
        String valorMaxCodDir = DbService.get().executeEscalar(String.format("select max(cast(coddir as float) ) from cdirenv where codcli='%1$s'",cliente.codigo.replace("'", "''")));

        int cod =  NumericTools.parseInt(valorMaxCodDir,0);

        String codigo= StringTools.Rellena(String.valueOf(cod+1),"0","I",2);

        DireccionDeEnvio direccion = new DireccionDeEnvio(codigo);
        direccion.codigoCliente = this.cliente.codigo;
        direccion.nombre=txtNombre.getText();
        direccion.direccion=txtDireccion.getText();
        direccion.poblacion=txtPoblacion.getText();
        direccion.provincia=txtProvincia.getText();
        direccion.cPostal=txtCPostal.getText();
        direccion.cif=txtCif.getText();
        direccion.telefono=txtTelefono.getText();
        direccion.modificado="X";
        direccion.facility_id= txtFacilityId.getText();

        // Opening and closing hours are stored in the form returned by getHourAsHuman.
        direccion.apertura = txtApertura.getHourAsHuman();
        direccion.cierre = txtCierre.getHourAsHuman();

        return direccion;

    }
}
