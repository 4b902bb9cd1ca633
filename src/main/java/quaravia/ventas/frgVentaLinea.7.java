package quaravia.ventas;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.catalogo.FrgVisorImagenes;
import quaravia.interfazUsuario.iuMenuSeleccionTarifaArticulo;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.lotes.ui.DialogLotes;
import quaravia.maestros.ConfiguracionValor;
import quaravia.maestros.Tarifa;
import quaravia.parametros.ParamsProvider;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.ConfiguracionView;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

/**
 * Dialog for entering or editing one line of the current sales document: units, conversion,
 * reserve units, lot and tariff.
 */
public class frgVentaLinea extends BaseDialogFragment {

    public LineaDocumento lineaActual;
    public Articulo articulo;

    private final ParamsProvider.UnidadesAlInicio_240 unidadesAlInicio_240;


    public MHintEditText txtUnidades1;
    public MHintEditText txtUnidades2;
    /**
     * Control de Lote
     */
    public MHintEditText txtLote;

    private c_DateText_new txtFechaCad;

    public Spinner cbConversion;
    private Spinner cbConversionReserva;

    private TextView conversionUnid;

    private MHintEditText txtUnidades1Reserva;
    private MHintEditText txtUnidades2Reserva;

    private LinearLayout lyTallasColores;
    private View lyDatosLote;

    private FrgVisorImagenes frgImagenes;

    /**
     * Set true around code that writes the unit fields. Save the old value and restore it
     * afterwards, as the methods here do.
     */
    public boolean NOautoRecalculaUnidades;

    private void iniciarComboConversion() {
        final DataTable tablaConversion = DataTable.createDataTable(R.layout.ly_simple_doble_campo_small);
        tablaConversion.addColumn("codform", null);
        tablaConversion.addColumn("descrip", R.id.lbl1);
        tablaConversion.addColumn("unidades", null);
        tablaConversion.addColumn("identificador", null);
        tablaConversion.addColumn("defecto", null);
        tablaConversion.setDropDownView(R.layout.ly_simple_doble_campo);
        // Rows come back with the default conversion first, so position 0 is the default one.
        // Quotes in the code are doubled to keep it inside the SQL literal.
        String sql = "Select CDETFORM.codform, descrip, unidades, identificador, defecto from CMAEFORM inner join CDETFORM on CDETFORM.codform = CMAEFORM.codform where  codarti = '" + String.valueOf(articulo.codigo).replace("'", "''") + "' order by defecto desc";
        c_Cursor cur = DbService.get().executeCursor(sql);
        if (c_Cursor.init(cur)) {
            do {
                DataRow r = tablaConversion.newRow();
                r.add("codform", cur.getString(0));
                int dpos = cur.getString(2).indexOf(".");
                // The label keeps only the whole part of the units, e.g. "12.000" shows as "Box
                // x12 sobre KG".
                r.add("descrip", cur.getString(1) + "   x" +
                        cur.getString(2).substring(0, dpos) +
                        ("".equals(lineaActual.articulo.medi1.trim()) ? "" : " sobre " + lineaActual.articulo.medi1));
                r.add("unidades", cur.getString(2));
                r.add("identificador", cur.getString(3));
                r.add("defecto", cur.getString(4));
                tablaConversion.add(r);
            } while (cur.next());
            cur.close();
            cbConversion.setVisibility(View.VISIBLE);
            cbConversionReserva.setVisibility(View.VISIBLE);
            cbConversion.setAdapter(tablaConversion);
            cbConversion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                    if (lineaActual == null || lineaActual.articulo == null)
                        return;

                    if (StringTools.isNullOrEmpty(lineaActual.articulo.medi1))
                        txtUnidades1.setFloatHintText(tablaConversion.getItem(pos).getValue("identificador").get(0).toString());

                    // Writing a field's own text back makes it recalculate with the new
                    // conversion. Units 2 wins when it is visible and above zero; otherwise units
                    // 1 is used under the same rule.
                    if (txtUnidades2.getVisibility() == View.VISIBLE && NumericTools.parseDouble(txtUnidades2.getText()) > 0) {
                        txtUnidades2.setText(txtUnidades2.getText());
                    } else {
                        if (txtUnidades1.getVisibility() == View.VISIBLE && NumericTools.parseDouble(txtUnidades1.getText()) > 0) {
                            txtUnidades1.setText(txtUnidades1.getText());
                        }
                    }

                    // Si hay configuracion de artículo
                    if (((ViewGroup) lyTallasColores.getParent()).getVisibility() == View.VISIBLE) {
                        for (int x = 0; x < lyTallasColores.getChildCount(); x++) {
                            ConfiguracionView configuracionView = (ConfiguracionView) lyTallasColores.getChildAt(x);
                            for (ConfiguracionValor configuracionValor : configuracionView.getItemsAdded()) {
                                // Rows whose view is no longer held are skipped. The rest get
                                // their stored units written back into their fields.
                                if (configuracionValor.layout != null && configuracionValor.layout.get() != null) {
                                    View view = configuracionValor.layout.get();
                                    ((MHintEditText) view.findViewById(R.id.txt_row_talla_color_unid1)).getEditText().setText(String.valueOf(configuracionValor.unidad1));
                                    ((MHintEditText) view.findViewById(R.id.txt_row_talla_color_unid2)).getEditText().setText(String.valueOf(configuracionValor.unidad2));
                                }
                            }
                        }
                    }


                    String unidades = tablaConversion.getItem(pos).getValue("unidades").get(0).toString();

                    // A value without a decimal point is shown whole, e.g. "6" gives "x6", as does
                    // "6.00".
                    int dpos2 = unidades.indexOf(".");
                    if (dpos2 != -1) {
                        unidades = unidades.substring(0, dpos2);
                        conversionUnid.setText("x" + unidades);
                    } else {
                        conversionUnid.setText("x" + unidades);
                    }

                    //Control de tarifas
                    if (Parametros.get("362", 0) == 1) {
                        String codform = tablaConversion.getItem(pos).getValue("codform").get(0).toString();
                        // The tariff changes only when the chosen conversion's codform differs
                        // from the current tariff's. The client's default tariff for that codform
                        // is applied silently; otherwise a selection screen opens.
                        if (!TextUtils.isEmpty(codform) && (lineaActual.tarifa == null || !codform.equals(lineaActual.tarifa.codForm))) {
                            boolean tarifaEncontrada = false;
                            for (Tarifa t : Tarifa.getTarifasArticulo(lineaActual.articulo.codigo)) {
                                if (t.codForm.equals(codform) &&
                                        t.codigo.equals(Venta.getInstance().getCliente().tarifaDefecto)) { //Si existe la tarifa por defecto del cliente, la aplicamos sin preguntar
                                    setTarifa(t);
                                    tarifaEncontrada = true;
                                    break;
                                }
                            }
                            if (!tarifaEncontrada) {
                                Intent i = new Intent(getActivity(), iuMenuSeleccionTarifaArticulo.class);
                                i.putExtra("ARTICULO", articulo);
                                i.putExtra("CODFORM", codform);
                                // Request code 7 tags this selection when its result comes back.
                                // The message and the cleared tariff below take effect at once,
                                // before any choice is made.
                                startActivityForResult(i, 7);

                                String descrip = tablaConversion.getItem(pos).getValue("descrip").get(0).toString();
                                Sistema.showMessage("No " + getString(R.string.tarifa),
                                        getString(R.string.no_tarifas_disponibles, descrip));
                                setTarifa(null);
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            // Selects the default conversion, since the query sorts defecto descending.
            cbConversion.setSelection(0);

            // RESERVAS
            cbConversionReserva.setAdapter(tablaConversion);
            cbConversionReserva.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                    //Recalcula las unidades con la nueva conversion
                    if (txtUnidades2Reserva.getVisibility() == View.VISIBLE) {
                        txtUnidades2Reserva.setText(txtUnidades2Reserva.getText());
                    } else {
                        if (txtUnidades1Reserva.getVisibility() == View.VISIBLE) {
                            txtUnidades1Reserva.setText(txtUnidades1Reserva.getText());
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

        } else {
            cbConversion.setVisibility(View.GONE);
            cbConversionReserva.setVisibility(View.GONE);
            // With no conversions, the "xN" label stays visible only when both unit fields are
            // shown.
            conversionUnid.setVisibility(
                    txtUnidades2.getVisibility() == View.VISIBLE &&
                            txtUnidades1.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    public void posicionarEnCajaTexto() {
        try {
            // Runs 300 ms later on the main handler. Any exception is dropped, so focus may simply
            // not move. Priority: reserve units, then an empty lot (never for 'P' documents), then
            // units per par513.
            App.mHanler.postDelayed(() -> {
                Documento documento = Venta.getInstance().getDocumento();
                try {
                    if ("S".equals(lineaActual.tipoMovimiento.reserva)) {
                        txtUnidades1Reserva.getEditText().setFoco(true);
                        return;
                    }
                    if (documento.getTipo().charValue() != 'P' &&
                            Parametros.getInstance().par098_UsoDeLotes > 0 &&
                            articulo.esLoteable() &&
                            lyDatosLote.getVisibility() == View.VISIBLE &&
                            "".equals(txtLote.getText())) {
                        txtLote.getEditText().setFocoAndSelectAll(true);
                        return;
                    }

                    if (Parametros.getInstance().par513_FocosUnidades == 1) {
                        if (txtUnidades2.getVisibility() == View.VISIBLE) {
                            txtUnidades2.getEditText().setFocoAndSelectAll(true);
                        } else {
                            txtUnidades1.getEditText().setFocoAndSelectAll(true);
                        }
                    } else {
                        if (txtUnidades1.getVisibility() == View.VISIBLE) {
                            txtUnidades1.getEditText().setFocoAndSelectAll(true);
                        } else {
                            txtUnidades2.getEditText().setFocoAndSelectAll(true);
                        }
                    }

                    // Default units are filled only for a new line not taken from an order, not
                    // being edited, with deHistorico equal to -1 and an EAN on the article.
                    if (lineaActual != null && !lineaActual.isDePedido && !lineaActual.isEditando() && lineaActual.deHistorico == -1 && unidadesAlInicio_240.isSet()) {
                        if (!lineaActual.isEditando() && lineaActual.getArticulo().ean != null) {
                            Double[] unidadesPorDefecto = unidadesAlInicio_240.calculate(articulo);
                            boolean noAutoRecalc = NOautoRecalculaUnidades;
                            // Recalculation is suspended while both default quantities are
                            // written, so neither field overwrites the other; the previous flag is
                            // restored afterwards.
                            NOautoRecalculaUnidades = true;
                            if (txtUnidades1.getVisibility() == View.VISIBLE) {
                                txtUnidades1.setText(StringTools.redondeaToString(unidadesPorDefecto[0], Parametros.getInstance().par074_DecimalesUnidades));
                            }
                            if (txtUnidades2.getVisibility() == View.VISIBLE)
                                txtUnidades2.setText(StringTools.redondeaToString(unidadesPorDefecto[1], Parametros.getInstance().par074_DecimalesUnidades));
                            NOautoRecalculaUnidades = noAutoRecalc;
                        }
                    }

                    // This clears the flag unconditionally, so the value restored just above lasts
                    // only until here and the form always leaves with recalculation enabled.
                    NOautoRecalculaUnidades = false;
                } catch (Exception e) {
                }
            }, 300);
        } catch (Exception e) {
        }
    }

    /**
     * Carga en el formulario una copia de la linea indicada para editarla
     *
     * @param LineaOrigen linea a editar
     */
    public boolean editarLinea(final LineaDocumento LineaOrigen) {
        try {
            Logger.log("Editando linea con Articulo: " + LineaOrigen.articulo +
                    " Documento: " + LineaOrigen.CodDocumento +
                    " Tipo de movimiento: " + LineaOrigen.tipoMovimiento.descripcion +
                    " Cantidad pedida: " + LineaOrigen.unid1Pedido);
            // Lines created automatically are refused and the form is left unchanged.
            if (LineaOrigen.origenAutomatico != LineaDocumento.OrigenAutomatico.NINGUNO) {
                Sistema.showMessage(getString(R.string.error), getString(R.string.lineas_automaticas_no_editar));
                return false;
            }

            // The caller's flag is saved here and restored after actualizaImporte. Recalculation
            // stays off while the form is filled.
            boolean noAutoCalcUnidades = NOautoRecalculaUnidades;
            NOautoRecalculaUnidades = true;

            // This is stored on the original before cloning, so the position is taken from the
            // line as it sits in the document.
            LineaOrigen.numeroLineaUnicaTemporal = Venta.getInstance().getDocumento().getPosicionLinea(LineaOrigen);

            // The form edits only the copy; the original is reachable through lineaOrigen.
            LineaDocumento copia = LineaOrigen.clone();//Copia para trastear en el formulario.
            LineaOrigen.puedoBorrar = true;
            lineaActual = copia;

            setTipoMovimientosVenta(null);
            lineaActual.lineaOrigen = LineaOrigen;

            cambiarEstadoEdicionLineaActual(true);


            articulo = lineaActual.getArticulo();
            lineaActual.documento = Venta.getInstance().getDocumento();

            // Set again before the form is initialized, so loading the fields does not recalculate
            // units.
            NOautoRecalculaUnidades = true;
            inicializarFormulario();

            iniciarComboConversion();
            inicializarPromociones(false);
            inicializarDatosLineas();


            if (lineaActual.isDePedido && !lineaActual.isEditando()) {
                txtUnidades1.setText(lineaActual.unid1Pedido);
                txtUnidades2.setText(lineaActual.unid2Pedido);
            }

            // Recalculation is enabled only for the amount update, then set back to the value
            // saved on entry.
            NOautoRecalculaUnidades = false;
            actualizaImporte();
            NOautoRecalculaUnidades = noAutoCalcUnidades;

            if (frgImagenes == null) {
                frgImagenes = (FrgVisorImagenes) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentVisorImagenes);
            }
            if (frgImagenes != null) {
                View view = frgImagenes.getView();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    frgImagenes.setArticulo(lineaActual.getArticulo());
                }
            }

            //si la linea es de pedido pedimos el lote por si hay mas de uno
            if (LineaOrigen.isDePedido && LineaOrigen.getArticulo().esLoteable() && StringTools.isNullOrEmpty(txtLote.getText())) {
                DialogLotes.newInstance(articulo.codigo)
                        .ShowAsDialog(getParentFragmentManager())
                        .setOnDestroyListener((resultado) -> {
                    if (resultado instanceof Lote) {
                        Lote l = (Lote) resultado;
                        txtFechaCad.setFecha(l.fcad);
                        txtLote.setText(l.lote);
                    }
                });
            }

            posicionarEnCajaTexto();

        } catch (Exception e) {
            // Any failure while loading is logged as grave and reported as false.
            Logger.inform(e, Logger.ErrorLevel.Grave);
            return false;
        }
        return true;
    }
}
