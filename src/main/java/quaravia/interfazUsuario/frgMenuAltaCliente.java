/*
 * Presents a dialog form for creating a client, editing one, or viewing it read-only, and writes
 * the result to the CCLIENTES table and, when routes are administered, to CRUTAS. The caller picks
 * the mode with setCliente or setVerCliente before the view is built. onCreateView then fills the
 * form from the given client, or from a model client named by parameter 580, through
 * CompletaCliente and a programmatic click on the base button. Saving runs validaDatos, copies the
 * form into the shared Cliente, builds one c_CreaQuerys for an update or an insert, and stores a
 * result array before dismissing. The fields cliente, base, the three route strings, SoloVer and
 * editandoCliente carry state between these steps.
 */
package quaravia.interfazUsuario;

import agency.tango.android.avatarview.utils.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.cobros.domain.Cobro;
import quaravia.interfazUsuario.direccionenvio.ui.DialogAltaDirenvios;
import quaravia.maestros.Cliente;
import quaravia.maestros.CodigoDescrip;
import quaravia.maestros.CodigoDescripAdapter;
import quaravia.maestros.Rutas;
import quaravia.maestros.Tarifa;
import quaravia.parametros.ParamsProvider;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.c_HourText;
import quaravia.sistema.componentes.mEditText;
import quaravia.sistema.validators.NifValidator;
import quaravia.tools.DateTools;
import quaravia.tools.NumericTools;
import quaravia.tools.SimpleTextWatcher;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

/**
 * Extends BaseDialogFragment. The inherited result field receives {-1, cliente} after a save and
 * {0, cliente} after a confirmed cancel. OnKeyDown overrides the inherited back-key hook.
 */
public class frgMenuAltaCliente extends BaseDialogFragment {

    /**
     * The button bar and root container that MostrarUOculatar toggles. Both are looked up only
     * near the end of onCreateView.
     */
    private View root_iumenualtacliente, ly_iumenualtacliente_botones;
    private mEditText txtCodigo;
    private mEditText txtNomfi;
    private mEditText txtNomco;
    private c_HourText txtApertura;
    private c_HourText txtCierre;
    private mEditText txtDireccion;
    private mEditText txtPoblacion;
    private mEditText txtProvincia;
    private mEditText txtCP;
    private mEditText txtCIF;
    private mEditText txtOpEconomico;
    private mEditText txtFacilityid;
    private mEditText txtContacto;
    private mEditText txtTelefono;
    private mEditText txtEmail;
    private mEditText txtNota;
    private Spinner cbTarifa;
    private mEditText txtRecargo;
    private mEditText txtDTO1;
    private mEditText txtDTO2;
    private mEditText txtDTO3;
    private mEditText txtGrupo;
    private Spinner cbFcobro;
    private mEditText txtRiesgoImp;
    private mEditText txtRiesgoDoc;
    private mEditText txtRiesgoDias;
    private CheckBox chkAlb;
    private CheckBox chkAlbDef;
    private CheckBox chkAlbVal;
    private CheckBox chkFac;
    private CheckBox chkFacDef;
    private CheckBox chkFacVal;
    private CheckBox chkPed;
    private CheckBox chkPedDef;
    private CheckBox chkPedVal;
    private CheckBox chkNota;
    private CheckBox chkNotaDef;
    private CheckBox chkNotaVal;
    /**
     * btnBack is visible only in view-only mode. btnClienteBase fills the form from the client or
     * from the model code held in base.
     */
    private View btnBack, btnClienteBase;

    private View btnAceptar, btnCancelar;
    private CodigoDescripAdapter adapterTarifas;
    private Button btnRuta;
    private TextView lbRuta;
    private EditText txtOrden;
    private c_HourText txtHora;

    /**
     * The client the form edits or shows. In an alta it is created in onCreateView, and grabar
     * writes every form value into it.
     */
    private Cliente cliente;
    private ViewGroup lyExtras;


    /**
     * Payment-method codes returned by Cobro.RellenaComboFormaCobros. They are indexed like the
     * entries it put in the payment spinner, so a spinner position maps straight to a code.
     */
    private String[] codigoFormas;

    /**
     * Code of the client whose data fills the form. It is the edited client's own code, or in an
     * alta the model code from parameter 580. salir compares it with the code field to pick its
     * message.
     */
    String base = "";
    /**
     * Route of the client when the form opened. The CRUTAS update finds its row with this value
     * and marks the row E when the selection differs from it.
     */
    private String rutaOriginal="";
    /**
     * Route chosen in the form. It starts as the current route of Rutas or as the client's default
     * route. An empty value skips every CRUTAS write in grabar.
     */
    private String rutaSeleccionada="";
    /**
     * Visit order taken from the client on open. At save time it is compared with the order field
     * to decide whether the CRUTAS row is marked E.
     */
    private String ordenActual="";

    /**
     * True only after setCliente receives a non-null client. While it is false, validaDatos
     * rejects any code already present in CCLIENTES.
     */
    boolean editandoCliente = false;

    /**
     * Switches between the read-only and the editable layout. If it runs before onCreateView has
     * assigned the views, the first view access throws and the empty catch swallows it, after
     * SoloVer has already been stored. onCreateView therefore calls it again once the views exist.
     */
    private void MostrarUOculatar(boolean SoloVer) {
        try {
            this.SoloVer = SoloVer;
            if (SoloVer) {
                ly_iumenualtacliente_botones.setVisibility(View.GONE);
                root_iumenualtacliente.setEnabled(false);
                btnBack.setVisibility(View.VISIBLE);
            } else {
                ly_iumenualtacliente_botones.setVisibility(View.VISIBLE);
                root_iumenualtacliente.setEnabled(true);
                btnBack.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds an unsaved client without any UI: a new Cliente flagged modificado X, with its code
     * from parameter 302 through getCodigoParametrizado. CompletaCliente then copies in the
     * commercial conditions of the model client named by parameter 580. Any exception yields null,
     * so callers must check for it. Parameter 302 is not incremented here; grabar advances it only
     * after an insert.
     */
    public static Cliente creaClienteTemporal() {
        try {
            Cliente mcliente = Cliente.nuevoCliente();
            mcliente.modificado = "X";
            mcliente.codigo = Cliente.getCodigoParametrizado(Parametros.get("302", "0"));
            String ClienteBase = Parametros.get("580", "");
            frgMenuAltaCliente.CompletaCliente(ClienteBase, mcliente);
            return mcliente;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the form in edit mode for an existing client, or in alta mode when given null.
     * editandoCliente follows the argument and decides whether validaDatos checks the code for
     * duplicates.
     */
    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
        SoloVer = false;
        MostrarUOculatar(false);
        editandoCliente = this.cliente != null;
    }


    /**
     * View-only flag. It makes the back key do nothing, hides the buttons, and when true shows the
     * list of delivery routes.
     */
    private boolean SoloVer = false;

    /**
     * Opens the form read-only for the given client. editandoCliente is left unchanged, so it
     * stays false unless setCliente ran earlier.
     */
    public void setVerCliente(Cliente cliente) {
        this.cliente = cliente;
        SoloVer = true;
        MostrarUOculatar(true);
    }

    /**
     * Builds the form in a fixed order: mode detection, field lookup, combos, default-document
     * checkboxes, buttons, filling through btnClienteBase, the route section, the read-only
     * extras, and last the section visibility from parameter 373. The cliente field must be
     * non-null when the documDefecto switch runs, and the alta branch guarantees this when no
     * client was given.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.iumenualtacliente, container, false);

        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // With a given client, its code becomes base and its visit order is kept for the CRUTAS
        // comparison. Without one, base stays empty and the alta branch below runs.
        if (cliente != null) {
            base = cliente.codigo;
            ordenActual=cliente.orden_visita;
        }
        this.txtCodigo = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_codigo);
        this.txtCodigo = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_codigo);
        //set max length by DB schema
        DbService.Campo campo = DbService.get().getCampo("cclientes", "codigo");
        // Limits typing to the column size that DbService reports. When the column is unknown, no
        // filter is set.
        if (campo != null) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(campo.tamano);
            txtCodigo.setFilters(filterArray);
        }

        txtCodigo.setEnabled(true);
        // Proposes a code from parameter 302 in every mode. For an existing client, the
        // btnClienteBase handler later replaces it with the client's own code, unless the two
        // codes already match.
        txtCodigo.setText(Cliente.getCodigoParametrizado(Parametros.get("302", "0")));

        // An empty base means no client was given, so this is an alta. base switches to the model
        // code of parameter 580, and a fresh Cliente takes the proposed code. For example, with no
        // client and parameter 580 naming a model, the form later copies that model's tariff,
        // discounts and risk into the new client.
        AltaCliente = false;
        if (base.trim().equals("")) {
            AltaCliente = true;
            base = Parametros.get("580", "");
            this.cliente = Cliente.nuevoCliente();
            this.cliente.codigo = txtCodigo.getText().toString();
        }
        lyExtras = (ViewGroup) root.findViewById(R.id.ly_iumenualtacliente_extras);
        // Hidden when parameter 364 is 0. configurarPermisosDeEdicion runs later and can make it
        // visible again.
        if (Parametros.get("364", 0) == 0)
            lyExtras.setVisibility(View.GONE);

        txtNomfi = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_nomfi);
        txtOpEconomico = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_op_economico);
        txtFacilityid = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_facilityid);
        txtNomco = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_nomco);
        txtDireccion = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_direccion);
        txtPoblacion = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_poblacion);
        txtProvincia = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_provincia);
        txtCP = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_cp);
        txtCIF = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_cif);
        // Keeps an error on the CIF field whenever the field is empty after a change. validaDatos
        // refuses to save while that error is set.
        txtCIF.addTextChangedListener(new SimpleTextWatcher() {
                                          @Override
                                          public void afterTextChanged(Editable s) {
                                              if (StringUtils.isNullOrEmpty(txtCIF.getText().toString())) {
                                                  txtCIF.setError(getString(R.string.cif_obligatorio));
                                              } else {
                                                  txtCIF.setError(null);
                                              }
                                          }
                                      }
        );
        txtApertura = (c_HourText) root.findViewById(R.id.txt_iumenualtacliente_apertura);
        txtCierre = (c_HourText) root.findViewById(R.id.txt_iumenualtacliente_cierre);
        txtContacto = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_contacto);
        txtTelefono = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_telefono);
        this.txtEmail = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_email);
        this.txtNota = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_nota);

        // The notes row is shown only when par327 is on. The same flag decides whether notes are
        // loaded into the form and written by grabar.
        if(Parametros.getInstance().par327_MostrarBotonEdicionNotasCliente){
            root.findViewById(R.id.txt_iumenualtacliente_ly_nota).setVisibility(View.VISIBLE);
        }


        this.cbTarifa = (Spinner) root.findViewById(R.id.cb_iumenualtacliente_tarifa);
        txtRecargo = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_recargo);
        txtDTO1 = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_dto1);
        txtDTO2 = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_dto2);
        txtDTO3 = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_dto3);
        txtGrupo = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_grupo);
        cbFcobro = (Spinner) root.findViewById(R.id.cb_iumenualtacliente_fcobro);
        txtRiesgoImp = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_riesgoimp);
        txtRiesgoDoc = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_riesdocu);
        txtRiesgoDias = (mEditText) root.findViewById(R.id.txt_iumenualtacliente_riesgodia);


        // Boton direcciones de envío
        root.findViewById(R.id.btn_iumenualtacliente_direnvios).setOnClickListener(view ->
        {
            // Opens the shipping-address dialog for the current client object, which in an alta is
            // the still unsaved new client. Any failure is shown as a message.
            try {
                DialogAltaDirenvios dialogo = DialogAltaDirenvios.newInstance(this.cliente);
                dialogo.launch(this.getChildFragmentManager());

            } catch (Exception e) {
                Sistema.showMessage(getResources().getString(R.string.error), e.getMessage());
            }
        });

        // Makes the four default-document checkboxes act like radio buttons: checking one unchecks
        // the other three, and unchecking does nothing, so zero or one stays checked. For example,
        // with Fac default checked, checking Alb default unchecks Fac default. The resulting
        // setChecked(false) reaches this listener again with isChecked false and stops there.
        CompoundButton.OnCheckedChangeListener listenerCheckedChange = (buttonView, isChecked) -> {
            if (buttonView == chkAlbDef) {
                if (isChecked) {
                    chkFacDef.setChecked(false);
                    chkPedDef.setChecked(false);
                    chkNotaDef.setChecked(false);
                }

            } else if (buttonView == chkFacDef) {
                if (isChecked) {
                    chkAlbDef.setChecked(false);
                    chkPedDef.setChecked(false);
                    chkNotaDef.setChecked(false);
                }

            } else if (buttonView == chkPedDef) {
                if (isChecked) {
                    chkFacDef.setChecked(false);
                    chkAlbDef.setChecked(false);
                    chkNotaDef.setChecked(false);
                }
            } else if (buttonView == chkNotaDef) {
                if (isChecked) {
                    chkFacDef.setChecked(false);
                    chkPedDef.setChecked(false);
                    chkAlbDef.setChecked(false);
                }
            }
        };

        ArrayAdapter<String> adapterFcobro = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item_small);
        adapterFcobro.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // The returned code array lines up with the adapter entries, so grabar can map the
        // selected spinner position back to a code.
        codigoFormas = Cobro.RellenaComboFormaCobros(adapterFcobro);

        cbFcobro.setAdapter(adapterFcobro);

        // Tariff entries come from Tarifa.getTarifasAdapter. The fill step selects one by code
        // through getCodigoPosition.
        adapterTarifas = Tarifa.getTarifasAdapter(getActivity());
        cbTarifa.setAdapter(adapterTarifas);

        chkAlb = (CheckBox) root.findViewById(R.id.chk_iumenualtacliente_alb);
        chkAlbDef = (CheckBox) root.findViewById(R.id.chk_iumenualtacliente_albdef);
        chkAlbDef.setOnCheckedChangeListener(listenerCheckedChange);
        chkAlbVal = (CheckBox) root.findViewById(R.id.chk_iumenualtacliente_albval);
        chkFac = (CheckBox) root.findViewById(R.id.chk_iumenualtacliente_fac);
        chkFacDef = (CheckBox) root.findViewById(R.id.chk_iumenualtacliente_facdef);
        chkFacDef.setOnCheckedChangeListener(listenerCheckedChange);
        chkFacVal = (CheckBox) root.findViewById(R.id.chk_iumenualtacliente_facval);
        chkPed = (CheckBox) root.findViewById(R.id.chk_iumenualtacliente_ped);
        chkPedDef = (CheckBox) root.findViewById(R.id.chk_iumenualtacliente_pedfed);
        chkPedDef.setOnCheckedChangeListener(listenerCheckedChange);
        chkPedVal = (CheckBox) root.findViewById(R.id.chk_iumenualtacliente_pedval);
        chkNota = (CheckBox) root.findViewById(R.id.chk_iumenualtacliente_nota);
        chkNotaDef = (CheckBox) root.findViewById(R.id.chk_iumenualtacliente_notadef);
        chkNotaDef.setOnCheckedChangeListener(listenerCheckedChange);
        chkNotaVal = (CheckBox) root.findViewById(R.id.chk_iumenualtacliente_notaval);

        // Marks the stored default document. The listeners are already attached, so checking one
        // also clears the others. A letter other than A, F, N or P leaves all four unchecked.
        switch (this.cliente.documDefecto) {
            case 'A':
                chkAlbDef.setChecked(true);
                break;
            case 'F':
                chkFacDef.setChecked(true);
                break;
            case 'N':
                chkNotaDef.setChecked(true);
                break;
            case 'P':
                chkPedDef.setChecked(true);
                break;
            default:
        }

        //Botones
        btnBack = root.findViewById(R.id.txt_iumenualtacliente_back);
        btnBack.setOnClickListener(view -> {
        });
        btnAceptar = root.findViewById(R.id.btn_iumenualtacliente_grabar);
        // Saving asks for confirmation first. Only Si calls grabar(true), which can still stop on
        // a validation message and leave the form open.
        btnAceptar.setOnClickListener(view ->
        {
            //Esconder el teclado previamente
            try {
                // If nothing has focus, getCurrentFocus returns null and the call throws. The
                // catch ignores it, so the confirmation dialog still opens.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }

            CustomAlertDialog dialogo = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);

            dialogo.setMessage(getString(R.string.q_editar_cliente))
                    .setPositiveButton(R.string.si, (dialog, id) -> {
                        dialog.cancel();
                        grabar(true);
                    })
                    .setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel())
                    .setCancelable(false);
            dialogo.show();

        });
        btnCancelar = root.findViewById(R.id.btn_iumenualtacliente_cancelar);
        btnCancelar.setOnClickListener(view -> {
            salir();
        });

        btnClienteBase = root.findViewById(R.id.btn_iumenualtacliente_base);
        // Fills every field from this.cliente after CompletaCliente has copied the model's
        // conditions into it. For an existing client, base equals the client's code, so
        // CompletaCliente returns at once and the client's own data is shown. In an alta, the
        // model's conditions land on the new client and the code field shows the new code. In both
        // cases the code field is then locked.
        btnClienteBase.setOnClickListener(view ->
                {
                    try {
                        // When the code field already equals base, nothing is filled and the code
                        // field stays editable.
                        if (txtCodigo.getText().toString().equals(this.base))
                            return;
                        String clienteActual = DbService.get().executeEscalar("SELECT codigo FROM  CCLIENTES  WHERE codigo=" + sqlLiteral(txtCodigo.getText().toString()));
                        // A non-empty base that is missing from CCLIENTES stops the filling with a
                        // message.
                        if (!base.equals("")) {
                            String cliente = DbService.get().executeEscalar("SELECT codigo FROM  CCLIENTES  WHERE codigo=" + sqlLiteral(base));
                            if (cliente == null) {
                                Sistema.showMessage(getString(R.string.error),
                                        getString(R.string.cliente_no_localizado) + base);
                                return;
                            }
                        }
                        CompletaCliente(this.base, this.cliente);

                        // From here on, every view is set from the client object, whichever way
                        // CompletaCliente left it.
                        this.txtCodigo.setText(this.cliente.codigo);
                        this.txtCodigo.setEnabled(false);
                        this.txtNomfi.setText(this.cliente.nombreFiscal);
                        this.txtNomco.setText(this.cliente.nombreComercial);

                        this.txtApertura.setHora(this.cliente.apertura);
                        this.txtCierre.setHora(this.cliente.cierre);

                        this.txtDireccion.setText(this.cliente.direccion);
                        this.txtPoblacion.setText(this.cliente.poblacion);
                        this.txtProvincia.setText(this.cliente.provincia);
                        this.txtCP.setText(this.cliente.codigoPostal);
                        this.txtCIF.setText(this.cliente.CIF);
                        this.txtContacto.setText(this.cliente.personaDeContacto);
                        this.txtTelefono.setText(this.cliente.telefono1);
                        this.txtEmail.setText(this.cliente.eMail);

                        if(Parametros.getInstance().par327_MostrarBotonEdicionNotasCliente) {
                            this.txtNota.setText(this.cliente.anotaciones);
                        }
                        this.txtOpEconomico.setText(this.cliente.operadorEconomico);
                        this.txtFacilityid.setText(this.cliente.facilityId);
                        // getCodigoPosition turns the tariff code into a spinner position.
                        this.cbTarifa.setSelection(adapterTarifas.getCodigoPosition(this.cliente.tarifaDefecto));
                        // A blank surcharge value is shown as N.
                        this.txtRecargo.setText(this.cliente.aplicarRecargo.trim().equals("") ? "N" : this.cliente.aplicarRecargo);
                        this.txtDTO1.setText(this.cliente.Descuento1);
                        this.txtDTO2.setText(this.cliente.Descuento2);
                        this.txtDTO3.setText(this.cliente.Descuento3);
                        this.txtGrupo.setText(this.cliente.grupo);
                        // Selects the payment entry whose code matches the client's default. With
                        // no match, the spinner keeps its current selection.
                        for (int pos = 0; pos < codigoFormas.length; pos++) {
                            if (codigoFormas[pos].equals(this.cliente.formaDeCobroDefecto)) {
                                this.cbFcobro.setSelection(pos);
                                break;
                            }
                        }
                        this.txtRiesgoImp.setText(this.cliente.riesgoEnImporte);
                        this.txtRiesgoDoc.setText(this.cliente.RiesgoEnDocumentos);
                        this.txtRiesgoDias.setText(this.cliente.riesgoEnDias);
                        // valorar is read as four flags in the order Alb, Fac, Ped, Nota, the same
                        // order grabar uses to build it. A string shorter than four characters
                        // throws here, and the outer catch then skips the remaining fields.
                        this.chkAlbVal.setChecked(this.cliente.valorar.charAt(0) == 'S');
                        this.chkFacVal.setChecked(this.cliente.valorar.charAt(1) == 'S');
                        this.chkPedVal.setChecked(this.cliente.valorar.charAt(2) == 'S');
                        this.chkNotaVal.setChecked(this.cliente.valorar.charAt(3) == 'S');
                        this.chkAlb.setChecked(false);
                        this.chkFac.setChecked(false);
                        this.chkPed.setChecked(false);
                        this.chkNota.setChecked(false);
                        // Both A and X in documentosPermitidos tick the Alb box; F, N and P each
                        // tick their own box. All four boxes are cleared first, so documents
                        // missing from the list stay unchecked.
                        for (int pos = 0; pos < this.cliente.documentosPermitidos.size(); pos++) {
                            if (this.cliente.documentosPermitidos.get(pos) == 'A')
                                this.chkAlb.setChecked(true);
                            if (this.cliente.documentosPermitidos.get(pos) == 'X')
                                this.chkAlb.setChecked(true);
                            if (this.cliente.documentosPermitidos.get(pos) == 'F')
                                this.chkFac.setChecked(true);
                            if (this.cliente.documentosPermitidos.get(pos) == 'N')
                                this.chkNota.setChecked(true);
                            if (this.cliente.documentosPermitidos.get(pos) == 'P')
                                this.chkPed.setChecked(true);
                        }
                    } catch (Exception e) {
                    }
                }

        );


        // Runs the fill once on creation, so the form starts with the client's data or the model's
        // data.
        btnClienteBase.performClick();

        // Route editing needs par051 above 0 and an editable form. For an existing client,
        // getRutaYOrden loads def_ruta and def_orden_visita, which replace both route values and
        // fill the order field. A new client keeps the current route as both original and
        // selection, and shows its own visit order.
        if (Parametros.getInstance().par051_adminitrarRutas>0&&!SoloVer){
            root.findViewById(R.id.ly_iumenualtacliente_ruta).setVisibility(View.VISIBLE);
            rutaOriginal= Rutas.CREATOR.getInstance().getRutaActual();
            btnRuta=root.findViewById(R.id.btn_iumenualtacliente_ruta);
            btnRuta.setOnClickListener((view)->{
                startActivityForResult(new Intent(getActivity(),iuMenuSeleccionRuta.class),REQUEST_SELECCION_RUTA);
            });
            txtOrden=root.findViewById(R.id.txt_iumenualtacliente_orden);
            txtHora=root.findViewById(R.id.txt_iumenualtacliente_hora);
            lbRuta = (TextView) root.findViewById(R.id.lb_iumenualtacliente_ruta);
            rutaSeleccionada=Rutas.CREATOR.getInstance().getRutaActual();
            if (!AltaCliente){
                cliente.getRutaYOrden();
                rutaOriginal=cliente.def_ruta;
                rutaSeleccionada=cliente.def_ruta;
                lbRuta.setText(Rutas.CREATOR.getNombreRuta(cliente.def_ruta));
                txtOrden.setText(cliente.def_orden_visita);
            }else {
                lbRuta.setText(Rutas.CREATOR.getNombreRuta(rutaSeleccionada));
                txtOrden.setText(cliente.orden_visita);

            }
        }else {
            root.findViewById(R.id.ly_iumenualtacliente_ruta).setVisibility(View.GONE);

        }

        // In view-only mode, each route returned for the client becomes one row showing its name,
        // code and order. An empty list hides the container.
        if (SoloVer) {
            if (cliente != null) {

                ArrayList<Rutas> rutas = cliente.getRutasDeRepartoDelCliente();
                ViewGroup rutasContainer = (ViewGroup) root.findViewById(R.id.ly_iumenualtacliente_rutas);
                if (rutas.size() == 0) {
                    rutasContainer.setVisibility(View.GONE);
                } else {
                    rutasContainer.setVisibility(View.VISIBLE);

                    for (Rutas ruta : rutas
                    ) {
                        RelativeLayout l =
                                (RelativeLayout) inflater.inflate(R.layout.row_detalle_ruta, null);
                        TextView descripcion = l.findViewById(R.id.lbl_row_detalle_ruta_descripcion);
                        descripcion.setText(ruta.getNombre());
                        TextView codigo = l.findViewById(R.id.lbl_row_detalle_ruta_codigo);
                        codigo.setText(ruta.getRuta());
                        TextView orden = l.findViewById(R.id.lbl_row_detalle_ruta_orden);
                        orden.setText(ruta.getOrden());
                        rutasContainer.addView(l);
                    }
                }
            }
        } else {
            root.findViewById(R.id.ly_iumenualtacliente_rutas).setVisibility(View.GONE);
        }




        // These views are looked up only now, so MostrarUOculatar calls made before this point did
        // not change the layout. The call below applies the stored mode.
        ly_iumenualtacliente_botones = root.findViewById(R.id.ly_iumenualtacliente_botones);
        root_iumenualtacliente = root.findViewById(R.id.root_iumenualtacliente);


        MostrarUOculatar(SoloVer);

        ViewGroup ly_iumenualtacliente_datos = root.findViewById(R.id.ly_iumenualtacliente_datos);
        // Disables the data container in read-only mode, alongside the root.
        ly_iumenualtacliente_datos.setEnabled(!SoloVer);

        // Runs last, so its visibility choices override the earlier ones for extras (parameter
        // 364) and for the route section (par051).
        configurarPermisosDeEdicion(root);

        return root;
    }

    /**
     * Shows each form section whose letter appears in parameter 373 and hides the rest; the
     * default IERVAD shows all six. For example, IRV shows the address, route and sales-conditions
     * sections and hides extras, risk and documents. The value is upper-cased first, so lower-case
     * letters work too.
     */
    private void configurarPermisosDeEdicion(View root) {
        Map<String, Integer> mapViewsFromParams = new HashMap<>();
        mapViewsFromParams.put("I",R.id.ly_iumenualtacliente_direccion);
        mapViewsFromParams.put("E",R.id.ly_iumenualtacliente_extras);
        mapViewsFromParams.put("R",R.id.ly_iumenualtacliente_ruta);
        mapViewsFromParams.put("V",R.id.ly_iumenualtacliente_condicionesDeVenta);
        mapViewsFromParams.put("A",R.id.ly_iumenualtacliente_riesgo);
        mapViewsFromParams.put("D",R.id.ly_iumenualtacliente_documentos);

        String camposAEditar=Parametros.get("373", "IERVAD").toUpperCase(Locale.ROOT);
        for (Map.Entry<String, Integer> entry : mapViewsFromParams.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();
            if (camposAEditar.contains(key)){
                root.findViewById(value).setVisibility(View.VISIBLE);
            }else {
                root.findViewById(value).setVisibility(View.GONE);
            }
        }



    }




    /**
     * Runs its checks in order; the first failure shows a message and returns false. The order is
     * facility id, economic operator, code present, CIF error flag, NIF validity when
     * ControlNif_380.CONTROLA_ALTA is set, CIF duplicates, and finally code duplicates in an alta.
     */
    public boolean validaDatos() {
        // Accepts an empty value or exactly thirteen digits. 1234567890123 passes, while 123, or
        // thirteen characters that include a letter, fail.
        Pattern patron = Pattern.compile("^(\\d{13})?$");
        java.util.regex.Matcher m = patron.matcher(txtFacilityid.getText().toString());
        java.util.regex.Matcher n = patron.matcher(txtOpEconomico.getText().toString());

        if (!m.matches()) {
            Sistema.showMessage(getString(R.string.error), getString(R.string.facility_id));
            return false;
        }
        if (!n.matches()) {
            Sistema.showMessage(getString(R.string.error), getString(R.string.op_economico));
            return false;
        }

        if (!txtCodigo.hasText()) {
            Sistema.showMessage(getString(R.string.error),
                    getString(R.string.codigo_cliente_necesario));

            return false;
        }

        // This is the error set by the CIF text watcher, so a CIF emptied by the user blocks the
        // save.
        if (txtCIF.getError() != null) {
            Sistema.showMessage(getString(R.string.error),
                    getString(R.string.cif_valido));
            return false;
        }


        // The NIF check applies only when this parameter option is set, and NifValidator receives
        // the raw CIF text.
        if (ParamsProvider.ControlNif_380.CONTROLA_ALTA.isSet()) {
            // Si el cif es incorrecto y el parámetro lo indica mostramos el error y no grabamos el cliente
            NifValidator validator = NifValidator.INSTANCE;
            if (!validator.checkValid(txtCIF.getRawText())) {
                Sistema.showMessage(getString(R.string.nif_incorrecto), getString(R.string.nif_no_valido));
                return false;
            }
        }

        // Looks for the same CIF on another client in CCLIENTES and on a shipping address of
        // another client in CDIRENV. When both match, the shipping-address message replaces the
        // first one.
        if (txtCIF.hasText()){

            String errorCifDuplicado="";
            boolean esDuplicado=false;
            boolean cifClienteDuplicado =
                     DbService.get().alMenosUnRegistro("cclientes",
                            String.format("where cif=%1$s and codigo!=%2$s ",sqlLiteral(txtCIF.getRawText()),sqlLiteral(txtCodigo.getRawText())));
            if(cifClienteDuplicado){
                errorCifDuplicado=String.format(getString(R.string.cif_asociado),txtCIF.getRawText());
                esDuplicado=true;
            }
            boolean cifEnDirenv =
                    DbService.get().alMenosUnRegistro("cdirenv",
                            String.format("where cif=%1$s and codcli!=%2$s ",sqlLiteral(txtCIF.getRawText()),sqlLiteral(txtCodigo.getRawText())));
            if (cifEnDirenv){
                errorCifDuplicado=String.format(getString(R.string.cif_asociado_direccion_de_envio),txtCIF.getRawText());
                esDuplicado=true;
            }
            // When parameter 374 is S, a duplicate only produces a warning and validation
            // continues. With any other value, the duplicate refuses the save.
            String permitirDuplicados = Parametros.get("374", "N","Permitir CIF duplicados en altas").toUpperCase(Locale.ROOT);
            boolean permitirCifsDuplicados= permitirDuplicados.equals("S");
            if (!permitirCifsDuplicados&&esDuplicado){
                Sistema.showMessage("Imposible",errorCifDuplicado);
                return false;
            }
            if (permitirCifsDuplicados&&esDuplicado){
                Sistema.showMessage("Advertencia",errorCifDuplicado);
            }
        }
        // En un alta no se admite un código de cliente que ya exista
            if(!editandoCliente){
                // Applies only while editandoCliente is false, which includes the read-only mode.
                if( DbService.get().alMenosUnRegistro("cclientes",
                        String.format("where codigo=%1$s",sqlLiteral(txtCodigo.getRawText())))
            ){
                    Sistema.showMessage("Imposible",String.format(getString(R.string.codigo_cliente_en_uso),txtCodigo.getRawText()));
                    return false;
                }
            }
        return true;
    }




    /**
     * Saves the form. If validaDatos passes, and the facility id and economic operator are unique
     * while the extras section is visible, the form values are copied into cliente. They are then
     * written as one CCLIENTES row, plus a CRUTAS row when routes are administered and a route is
     * selected. With mostrar true, the result is stored and the dialog closes.
     */
    private void grabar(boolean mostrar) {

        if (!validaDatos()) {
            return;
        }

        // These uniqueness checks depend on the final visibility of the extras section, so hiding
        // it through parameter 364 or 373 skips them.
        if(lyExtras.getVisibility()==View.VISIBLE){
            //Validamos Facilityid y Op_economico
            String Facilityid = txtFacilityid.getText().toString().toLowerCase(Locale.ROOT);
            String Op_economico = txtOpEconomico.getText().toString().toLowerCase(Locale.ROOT);

            if(!StringTools.isNullOrEmpty(Facilityid)){
                boolean ccliente= DbService.get().alMenosUnRegistro(" CCLIENTES ","where facility_id="+sqlLiteral(Facilityid)+" and codigo!="+sqlLiteral(txtCodigo.getText().toString()));
                if (ccliente) {
                    Sistema.showMessage("Imposible guardar", "El facility id ya se encuentra asignado a un cliente");
                    return;
                }
                // In CDIRENV, any row with the same facility id blocks the save, including rows
                // that belong to this same client.
                boolean cdirenv= DbService.get().alMenosUnRegistro(" CDIRENV ","where facility_id="+sqlLiteral(Facilityid));

                if (cdirenv) {
                    Sistema.showMessage("Imposible guardar", "El facility id ya se encuentra asignado a un cliente");
                    return;
                }
                txtFacilityid.setError(null);
            }
            if(!StringTools.isNullOrEmpty(Op_economico)) {
                boolean ccliente = DbService.get().alMenosUnRegistro(" CCLIENTES ", "where op_economico=" + sqlLiteral(Op_economico) + " and codigo!=" + sqlLiteral(txtCodigo.getText().toString()));
                if (ccliente) {
                    Sistema.showMessage("Imposible guardar", "El operador economico ya se encuentra asignado a un cliente");
                    return;
                }
                txtOpEconomico.setError(null);
            }
        }

        // An invalid spinner position leaves the payment code empty instead of failing the save.
        String Fcobro = "";
        try {
            Fcobro = codigoFormas[cbFcobro.getSelectedItemPosition()];
        } catch (Exception e) {
        }


        // Builds four characters in the order Alb, Fac, Ped, Nota: 0 means not allowed, 1 allowed,
        // 2 allowed and default. For example, Alb allowed and default, Fac allowed, and Ped and
        // Nota off gives 2100. A default box ticked on a document that is not allowed still yields
        // 0.
        String documentos = "";

        if (chkAlb.isChecked())
            documentos += !chkAlbDef.isChecked() ? "1" : "2";
        else
            documentos += "0";
        if (chkFac.isChecked())
            documentos += !chkFacDef.isChecked() ? "1" : "2";
        else
            documentos += "0";
        if (chkPed.isChecked())
            documentos += !chkPedDef.isChecked() ? "1" : "2";
        else
            documentos += "0";
        if (chkNota.isChecked())
            documentos += !chkNotaDef.isChecked() ? "1" : "2";
        else
            documentos += "0";

        // Four S or N flags in the same order. For example, SNNS when only Alb and Nota are
        // ticked.
        String Valorar = "";
        Valorar += !chkAlbVal.isChecked() ? "N" : "S";
        Valorar += !chkFacVal.isChecked() ? "N" : "S";
        Valorar += !chkPedVal.isChecked() ? "N" : "S";
        Valorar += !chkNotaVal.isChecked() ? "N" : "S";

        // From here on, cliente is overwritten with the form values, even if the required-field
        // check below then fails.
        cliente.modificado = "X";
        cliente.refrescar = true;

        cliente.codigo = txtCodigo.getText().toString();
        cliente.nombreFiscal = txtNomfi.getText().toString();
        cliente.nombreComercial = txtNomco.getText().toString();
        cliente.direccion = txtDireccion.getText().toString();
        cliente.poblacion = txtPoblacion.getText().toString();
        cliente.provincia = txtProvincia.getText().toString();
        cliente.codigoPostal = txtCP.getText().toString();
        cliente.CIF = txtCIF.getText().toString();
        cliente.personaDeContacto = txtContacto.getText().toString();
        cliente.telefono1 = txtTelefono.getText().toString();
        cliente.telefono2 = "";
        cliente.tarifaDefecto = ((CodigoDescrip) this.cbTarifa.getSelectedItem()).codigo;
        cliente.operadorEconomico = txtOpEconomico.getText().toString();
        cliente.facilityId = txtFacilityid.getText().toString();
        cliente.aplicarRecargo = txtRecargo.getText().toString();
        cliente.Descuento1 = txtDTO1.getText().toString();
        cliente.Descuento2 = txtDTO2.getText().toString();
        cliente.Descuento3 = txtDTO3.getText().toString();
        cliente.Descuento4 = "";
        cliente.grupo = txtGrupo.getText().toString();
        cliente.riesgoEnImporte = txtRiesgoImp.getText().toString();
        cliente.RiesgoEnDocumentos = txtRiesgoDoc.getText().toString();
        cliente.riesgoEnDias = txtRiesgoDias.getText().toString();
        cliente.formaDeCobroDefecto = Fcobro;
        Cliente.rellenaDocumentosPermitidos(cliente, documentos);
        cliente.valorar = Valorar;
        cliente.descuentoLinea = "";
        // anotaciones is cleared on the object. The notes column is written only by the two
        // Inserta calls further down.
        cliente.anotaciones = "";
        cliente.estado = Cliente.ObtenerEstado("N");
        cliente.apertura = this.txtApertura.getHourAsHuman();
        cliente.cierre = this.txtCierre.getHourAsHuman();


        // Commercial name, town, province and address are required. On failure nothing reaches the
        // database, but the Cliente object already holds the new values.
        if (cliente.nombreComercial.equals("") || cliente.poblacion.equals("") || cliente.provincia.equals("") || cliente.direccion.equals("")) {
            Sistema.showMessage(R.string.error, R.string.error_alta_cliente);
            return;
        }


        // One c_CreaQuerys collects the column values. It is then used either as an update
        // filtered by codigo or as an insert, depending on whether the client exists.
        c_CreaQuerys mQuery = new c_CreaQuerys();
        mQuery.Inicilaiza(" CCLIENTES ");
        mQuery.Inserta("codigo", txtCodigo.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("nomfi", txtNomfi.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("nomco", txtNomco.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("direc", txtDireccion.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("poblac", txtPoblacion.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("provin", txtProvincia.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("codpos", txtCP.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("cif", txtCIF.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("contac", txtContacto.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("tele1", txtTelefono.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("tele2", "", c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("tarifa", ((CodigoDescrip) cbTarifa.getSelectedItem()).codigo, c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("recargo", txtRecargo.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("dtot1", txtDTO1.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("dtot2", txtDTO2.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("dtot3", txtDTO3.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("dtot4", "", c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("grupo", txtGrupo.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("riesi", txtRiesgoImp.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("riesf", txtRiesgoDoc.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("riesd", txtRiesgoDias.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("formac", Fcobro, c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("docump", documentos, c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("valora", Valorar, c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("dtolin", "", c_CreaQuerys.TiposDatos.STR);
        // A new client starts with empty notes. When par327 is on, the note text is added as well.
        if (!Cliente.existeCliente(txtCodigo.getText().toString())) {
            mQuery.Inserta("notas","",c_CreaQuerys.TiposDatos.STR);
        }
        mQuery.Inserta("op_economico",txtOpEconomico.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("facility_id",txtFacilityid.getText().toString(), c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("Estado", "N", c_CreaQuerys.TiposDatos.STR);

        mQuery.Inserta("email",this.txtEmail.getText().toString(),c_CreaQuerys.TiposDatos.STR);

        if(Parametros.getInstance().par327_MostrarBotonEdicionNotasCliente) {
            mQuery.Inserta("notas",this.txtNota.getText().toString(),c_CreaQuerys.TiposDatos.STR);
        }
        mQuery.Inserta("horaini",this.txtApertura.getHourAsHuman(),c_CreaQuerys.TiposDatos.STR);
        mQuery.Inserta("horafin",this.txtCierre.getHourAsHuman(),c_CreaQuerys.TiposDatos.STR);
        mQuery.setWhere("codigo=" + sqlLiteral(txtCodigo.getText().toString()));

        // For an existing row, modif keeps X when the stored flag is X and otherwise becomes M. A
        // new row always gets X.
        if (Cliente.existeCliente(txtCodigo.getText().toString())) {
            if (Cliente.clienteModificado(txtCodigo.getText().toString()).equals("X"))
                mQuery.Inserta("modif", "X", c_CreaQuerys.TiposDatos.STR);
            else
                mQuery.Inserta("modif", "M", c_CreaQuerys.TiposDatos.STR);
            // The update uses the codigo filter set just above.
            DbService.get().update(mQuery);
            // mQuery is reinitialised for CRUTAS, and the row is found by the client's route
            // captured when the form opened. A blank order is written as 0, and a time of 0000 is stored empty.
            // nuevo becomes E only when the route or the order differs from the values captured at
            // open.
            if (Parametros.getInstance().par051_adminitrarRutas>0&& !rutaSeleccionada.equals("")){
                mQuery.Inicilaiza(" CRUTAS ");
                if(txtOrden.getText().toString().trim().equals("")){
                    txtOrden.setText("0");
                }
                mQuery.Inserta("ruta",rutaSeleccionada,c_CreaQuerys.TiposDatos.STR);
                mQuery.Inserta("orden",txtOrden.getText().toString(),c_CreaQuerys.TiposDatos.STR);
                String hora= txtHora.getHourAsNumber();
                mQuery.Inserta("hora",!"0000".equals(hora)?hora:"",c_CreaQuerys.TiposDatos.STR);
                mQuery.Inserta("fecha", String.valueOf(DateTools.fecha(lbRuta.getText().toString())), c_CreaQuerys.TiposDatos.STR);
                mQuery.Inserta("cliente",txtCodigo.getText().toString(),c_CreaQuerys.TiposDatos.STR);
                mQuery.Inserta("direnvio",cliente.env_codigo,c_CreaQuerys.TiposDatos.STR);
                // diasemana is read from an existing CRUTAS row of the selected route.
                mQuery.Inserta("diasemana", DbService.get().executeEscalar("select diasemana from crutas where ruta=" + sqlLiteral(rutaSeleccionada)), c_CreaQuerys.TiposDatos.STR);
                if(!rutaSeleccionada.equals(rutaOriginal)||!txtOrden.getText().toString().equals(ordenActual)){
                    mQuery.Inserta("nuevo","E",c_CreaQuerys.TiposDatos.STR);

                }
                mQuery.setWhere("ruta="+sqlLiteral(rutaOriginal)+" and cliente="+sqlLiteral(txtCodigo.getText().toString()));
                DbService.get().update(mQuery);
            }
        } else {
            mQuery.Inserta("modif", "X", c_CreaQuerys.TiposDatos.STR);

            DbService.get().insert(mQuery);
            // Parameter 302, which proposes the code, is advanced only after an insert, so edits
            // do not use up a code.
            Parametros.incrementa("302");

            // For a new client, a CRUTAS row is inserted marked nuevo S with no shipping address.
            // Unlike the update branch, the hour is stored exactly as returned, 0000 included.
            if (Parametros.getInstance().par051_adminitrarRutas>0&& !rutaSeleccionada.equals("")){
                mQuery.Inicilaiza(" CRUTAS ");
                if(txtOrden.getText().toString().trim().equals("")){
                    txtOrden.setText("0");
                }

                mQuery.Inserta("ruta",rutaSeleccionada,c_CreaQuerys.TiposDatos.STR);
                mQuery.Inserta("orden",txtOrden.getText().toString(),c_CreaQuerys.TiposDatos.STR);
                mQuery.Inserta("hora",txtHora.getHourAsNumber(),c_CreaQuerys.TiposDatos.STR);
                mQuery.Inserta("fecha", String.valueOf(DateTools.fecha(lbRuta.getText().toString())), c_CreaQuerys.TiposDatos.STR);
                mQuery.Inserta("cliente",txtCodigo.getText().toString(),c_CreaQuerys.TiposDatos.STR);
                mQuery.Inserta("direnvio","",c_CreaQuerys.TiposDatos.STR);
                mQuery.Inserta("diasemana", DbService.get().executeEscalar("select diasemana from crutas where ruta=" + sqlLiteral(rutaSeleccionada)), c_CreaQuerys.TiposDatos.STR);
                mQuery.Inserta("nuevo","S",c_CreaQuerys.TiposDatos.STR);
                Log.e("ALTA",txtOrden.getText().toString());
                DbService.get().insert(mQuery);
            }
        }

        // With mostrar true, the caller receives -1 and the saved client. The current route is
        // then reactivated through setRutaActiva, and any exception there is ignored.
        if (mostrar) {
            this.result = new Object[]{-1, cliente};
            this.dismiss();
            Log.e("ALTA","REFRESCO");

            try {
                if (Rutas.CREATOR.getInstance()!=null){
                    Rutas.CREATOR.getInstance().setRutaActiva(Rutas.CREATOR.getInstance().getRutaActual(),false);
                }
            } catch (Exception e) {
            }

        }
    }


    /**
     * Quotes a value for SQL with DatabaseUtils.sqlEscapeString, which wraps it in single quotes
     * and doubles any inner quote: O'Neil becomes 'O''Neil'. String.valueOf turns a null into the
     * four letters null before quoting.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Copies the commercial conditions of clienteModelo into cliente: tariff, surcharge,
     * discounts, payment method, group, allowed documents, risk, valuation, profitability, notes
     * and sales figures. Names, addresses and the code are not touched. Returns false when the
     * codes are equal, when a non-empty model is missing (after showing a message), or on any
     * exception. Otherwise it returns true, even when no row was read.
     */
    public static boolean CompletaCliente(String clienteModelo, Cliente cliente) {
        try {
            if (cliente.codigo.equals(clienteModelo))
                return false;
            if (!clienteModelo.equals("")) {
                String clienteExistente = DbService.get().executeEscalar("SELECT codigo FROM  CCLIENTES  WHERE codigo=" + sqlLiteral(clienteModelo));
                if (clienteExistente == null) {
                    Sistema.showMessage(App.getContext().getString(R.string.error), App.getContext().getString(R.string.cliente_no_localizado) + clienteModelo);

                    return false;
                }
            }
            c_Cursor mCursor = DbService.get().executeCursor("SELECT * FROM CCLIENTES WHERE codigo =" + sqlLiteral(clienteModelo));
            // Fields are copied only when init reports a row. With an empty model code, the query
            // matches an empty codigo.
            if (c_Cursor.init(mCursor)) {
                cliente.aplicarRecargo = mCursor.getString(mCursor.getColumnIndex("recargo"));
                cliente.tarifaDefecto = mCursor.getString(mCursor.getColumnIndex("tarifa"));
                cliente.aplicarRecargo = mCursor.getString(mCursor.getColumnIndex("recargo"));
                cliente.Descuento1 = mCursor.getString(mCursor.getColumnIndex("dtot1"));
                cliente.Descuento2 = mCursor.getString(mCursor.getColumnIndex("dtot2"));
                cliente.Descuento3 = mCursor.getString(mCursor.getColumnIndex("dtot3"));
                cliente.Descuento4 = mCursor.getString(mCursor.getColumnIndex("dtot4"));
                cliente.formaDeCobroDefecto = mCursor.getString(mCursor.getColumnIndex("formac"));
                cliente.grupo = mCursor.getString(mCursor.getColumnIndex("grupo"));
                Cliente.rellenaDocumentosPermitidos(cliente, mCursor.getString("docump"));
                cliente.riesgoEnImporte = mCursor.getString(mCursor.getColumnIndex("riesi"));
                cliente.RiesgoEnDocumentos = mCursor.getString(mCursor.getColumnIndex("riesf"));
                cliente.riesgoEnDias = mCursor.getString(mCursor.getColumnIndex("riesd"));
                cliente.valorar = mCursor.getString(mCursor.getColumnIndex("valora"));
                cliente.descuentoLinea = mCursor.getString(mCursor.getColumnIndex("dtolin"));
                cliente.rentabilidadMinima = mCursor.getString(mCursor.getColumnIndex("rentmin"));
                cliente.rentabilidadMaxima = mCursor.getString(mCursor.getColumnIndex("rentmax"));
                // A profitability limit of 0, or one that cannot be parsed, becomes -999. For
                // example, rentmin 0 gives -999 and rentmin 5 stays 5.
                try {
                    if (NumericTools.parseInt(cliente.rentabilidadMinima) == 0)
                        cliente.rentabilidadMinima = "-999";
                } catch (Exception e) {
                    cliente.rentabilidadMinima = "-999";
                }
                try {
                    if (NumericTools.parseInt(cliente.rentabilidadMaxima) == 0)
                        cliente.rentabilidadMaxima = "-999";
                } catch (Exception e) {
                    cliente.rentabilidadMaxima = "-999";
                }

                cliente.anotaciones = mCursor.getString(mCursor.getColumnIndex("notas"));
                cliente.TPCDesvio = mCursor.getString(mCursor.getColumnIndex("tpcdesvio"));
                cliente.tarifaDefectoVentas = cliente.tarifaDefecto;
                cliente.clientePadre = mCursor.getString(mCursor.getColumnIndex("clientepadre"));
                try {
                    // Sales totals, sales margins and tolerance that cannot be parsed default to
                    // 0.
                    cliente.ventasTotales = Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("ventastotales")));
                } catch (Exception e) {
                    cliente.ventasTotales = 0;
                }
                try {
                    cliente.margenesVentas = Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("margenventas")));
                } catch (Exception e) {
                    cliente.margenesVentas = 0;
                }
                cliente.tarifaDefectoVentas = cliente.tarifaDefecto;
                try {
                    cliente.margen = Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("tolerancia")));
                } catch (Exception e) {
                    cliente.margen = 0;
                }

                // obviarrtb must be exactly S to set the flag. aplicariva turns VAT off only when
                // it is exactly N, so a null column leaves VAT on.
                cliente.ObvioRentabilidad = "S".equals(mCursor.getString(mCursor.getColumnIndex("obviarrtb")));
                cliente.aplicarIVA = !"N".equals(mCursor.getString(mCursor.getColumnIndex("aplicariva")));
                // Splits on colons, so A:B gives two alternative tariffs. A failing split, for
                // example on a null column, keeps the previous value.
                try {
                    cliente.tarifasAlternativas = mCursor.getString("taralter").split(":");
                } catch (Exception e) {
                }

                // LimpiaEnvio runs on the client after all values have been copied.
                cliente.LimpiaEnvio();

                mCursor.close();
            }

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Database-level variant: copies each model column into the new client's row where the model
     * value is not null and the new client's value is empty, so fields that are already filled are
     * kept.
     */
    class ClaseCompletaCliente {
        public boolean CompletaCliente(String nuevoCliente, String clienteModelo) {
            try {
                // Si es el mismo no hacemos nada
                if (nuevoCliente.equals(clienteModelo))
                    return false;

                // Both codes must exist in CCLIENTES. If either is missing, a message is shown and
                // false is returned.
                if (DbService.get().executeEscalar("SELECT codigo FROM  CCLIENTES  WHERE codigo=" + sqlLiteral(nuevoCliente)) == null) {
                    Sistema.showMessage("Error", "No localizo el nuevo cliente  : " + nuevoCliente);

                    return false;
                }
                if (DbService.get().executeEscalar("SELECT codigo FROM  CCLIENTES  WHERE codigo=" + sqlLiteral(clienteModelo)) == null) {
                    Sistema.showMessage("Error", "No localizo el cliente modelo: " + clienteModelo);

                    return false;
                }
                c_Cursor clienteModeloCursor = DbService.get().executeCursor("SELECT * FROM CCLIENTES WHERE codigo =" + sqlLiteral(clienteModelo));
                c_Cursor nuevoClienteCursor = DbService.get().executeCursor("SELECT * FROM CCLIENTES WHERE codigo =" + sqlLiteral(nuevoCliente));
                if (c_Cursor.moveToFirst(clienteModeloCursor) && c_Cursor.moveToFirst(nuevoClienteCursor)) {
                    //Ya tengo los dos clientes, si el campo del modelo esta relleno y del nuevo no, se lo copio
                    for (int columnIndex = 0; columnIndex < clienteModeloCursor.getColumnCount(); columnIndex++) {
                        // Each copy is its own UPDATE, so updates made before a failure remain. A
                        // null in the new client's column makes equals throw, which ends the loop
                        // and returns false.
                        String valor = clienteModeloCursor.getString(columnIndex);
                        if (valor != null)
                            if (nuevoClienteCursor.getString(columnIndex).equals("")) //Solo por si acaso no machaco otros campos modificados
                                DbService.get().executeNonQuery("UPDATE CCLIENTES SET " + nuevoClienteCursor.getColumnName(columnIndex) + "=" + sqlLiteral(valor) + " WHERE codigo=" + sqlLiteral(nuevoCliente));
                    }
                    clienteModeloCursor.close();
                    nuevoClienteCursor.close();

                }
                return true;

            } catch (Exception e) {
                return false;
            }
        }

    }

    /**
     * Consumes the back key in every mode. In view-only mode it does nothing; otherwise salir asks
     * before closing. Any other key returns false.
     */
    @Override
    public boolean OnKeyDown(int keyCode) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SoloVer)
                return true;
            salir();
            return true;
        }
        return false;
    }

    /**
     * Asks before closing without saving. Si stores 0 and the client as the result and dismisses;
     * No keeps the form open.
     */
    private void salir() {
        //Esconder el teclado previamente
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }

        CustomAlertDialog dialogo = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);

        String mensajedeSalida = getString(R.string.salir_alta_cliente_sinconfirmacion);

        // For an existing client, base holds its own code, so the code field matches and the edit
        // message is used. In an alta, base is the model code, so the alta message is used.
        if (base.equals(txtCodigo.getText().toString())) {//Si no se ha cambiado el código es una edicion
            mensajedeSalida = getString(R.string.cancelar_edicion_cliente);
        }
        dialogo.setMessage(mensajedeSalida)
                .setPositiveButton(R.string.si, (dialog, id) -> {
                    dialog.cancel();
                    result = new Object[]{0, cliente};
                    this.dismiss();
                })
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel())
                .setCancelable(false);
        dialogo.show();
    }

    /**
     * True when onCreateView found no client to edit. It decides how the route fields are filled.
     */
    private Boolean AltaCliente;

    /**
     * Request code that onActivityResult matches for the route picker.
     */
    private static final int REQUEST_SELECCION_RUTA=5;

    /**
     * When the route picker returns OK, the selection becomes the current route held by Rutas and
     * its name is shown. Any other result keeps the previous selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECCION_RUTA) {
            if (resultCode == Activity.RESULT_OK) {
                rutaSeleccionada= Rutas.CREATOR.getInstance().getRutaActual();
                lbRuta.setText(Rutas.CREATOR.getNombreRuta(rutaSeleccionada));
            }
        }

    }

    /**
     * Replaces the back and cancel handlers, and a cancel replaced this way no longer goes through
     * the confirmation in salir. Called before onCreateView it has no effect, because both buttons
     * are still null.
     */
    public void setOnBackPressed(View.OnClickListener listener){
        if (btnBack!=null)
            btnBack.setOnClickListener(listener);
        if (btnCancelar!=null)
            btnCancelar.setOnClickListener(listener);
    }

    /**
     * Removes the click listener set on btnBack after the parent teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        btnBack.setOnClickListener(null);
    }
}
