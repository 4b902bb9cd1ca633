package quaravia.ventas;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.Locale;
import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.interfazUsuario.catalogo.FrgVisorImagenes;
import quaravia.interfazUsuario.catalogo.IuMenuDetalleArticulo;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.maestros.ConfiguracionValor;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Promocion;
import quaravia.maestros.Tarifa;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.SlideAnimation;
import quaravia.sistema.componentes.ConfiguracionView;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

public class frgVentaLinea extends BaseDialogFragment {

    public LineaDocumento lineaActual;
    public Integer numLinea;
    public Articulo articulo;
    public MHintEditText txtDtoImporte;
    public MHintEditText txtDtoPorcentual;
    public ArrayList<Incidencia> incidenciasBorradas;
    private MHintEditText txtDtoEscalado;
    private MHintEditText txtDescripcionArt;
    public MHintEditText txtUnidades1;
    public MHintEditText txtUnidades2;
    public MHintEditText txtPrecio;
    public MHintEditText txtLote;
    public MHintEditText txtRegalo;
    private c_DateText_new txtFechaCad;
    public ImageButton btnGrabarLinea;
    private View btnActivaTarifa;
    private MHintEditText txtUnidades1Reserva;
    private MHintEditText txtUnidades2Reserva;

    private MHintSpinner cbIVA;
    private MHintSpinner cbAtributos;

    public Spinner cbConversion;
    private Spinner cbConversionReserva;

    private MHintSpinner cbAlmacen;

    private LinearLayout lyTallasColores;

    private FrgInsertarArticulo frgInsertArti;
    private FrgVisorImagenes frgImagenes;



    public LineaDocumento lineaPedidoOriginal;
    public View root;
    public boolean NOautoRecalculaUnidades = false;

    public enum ORIGEN_ARTICULO {
        NINGUNA,
        BUSQUEDA,
        PREFERENCIAL,
        PROMOCION,
        PROMOCION2,
        HISTORICO,
        EDICION, TOPS, POSPUESTO, PEDIDO
    }

    public ORIGEN_ARTICULO TIPO_BUSQUEDA;
    private final boolean regaloSobreUnidadesVenta_590;
    private boolean hayProovedorForzado;
    private final ControlesAlGrabarLinea _controlesAlGrabarLinea;


    /**
     * Validates and saves the line being edited into the current document, then moves to the next
     * screen based on TIPO_BUSQUEDA. It returns true only when the line was added, or when the
     * article-detail screen ends early. A rejected validation, a pending confirmation or a failed
     * addLinea returns false. The finally block runs on every return path, so the save button is
     * always re-enabled.
     */
    public boolean GrabarLinea(final boolean visibilidadSiAltasCorrecta){
        boolean modificado = false;
        final Boolean limpiarForzado = false;
        this.btnGrabarLinea.setEnabled(false);
        try {
            // A forced supplier blocks the sale in two cases. The first is when the article's
            // supplier is forced to a different serie. The second is when another supplier is
            // forced to the current serie. For example, if supplier P is forced to serie B,
            // selling its article in serie A fails the first check. Selling any other supplier's
            // article in serie B fails the second.
            if (hayProovedorForzado){
                String serie = Venta.getInstance().getSerie().serie;
                String prove = DbService.get().executeEscalar(
                        "Select prove from cartic where codigo = '" + lineaActual.articulo.codigo + "'");

                if (DbService.get().alMenosUnRegistro(" CPROVE ", "Where codigo = '" + prove
                        + "' and fuerzoSerie = 'S' and serie != '" + serie + "'")) {

                    CustomAlertDialog builder = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
                    builder.setMessage(String.format(getString(R.string.no_se_puede_vender_para_serie) ,serie))
                            .setPositiveButton(R.string.aceptar,
                                    (dialog, id) -> {
                                        dialog.cancel();
                                    });
                    builder.show();

                    return false;
                }
                if (DbService.get().alMenosUnRegistro(" CPROVE ", "Where fuerzoSerie = 'S' and serie = '"
                        + serie + "' and codigo != '" + prove + "'")) {

                    CustomAlertDialog builder = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
                    builder.setMessage(String.format(getString(R.string.no_se_puede_vender_para_serie), serie))
                            .setPositiveButton(R.string.aceptar,
                                    (dialog, id) -> {
                                    dialog.cancel();
                                });
                    builder.show();

                    return false;
                }
            }

            // The minimum only applies when MinVenta parses to at least 1 and the movement
            // description contains "VENTA". For example, MinVenta "6" with 4 in txtUnidades2
            // rejects the line. Any value of 6 or more passes.
            if (lineaActual.articulo.MinVenta != null && !lineaActual.articulo.MinVenta.trim().equals("")) {
                if (Double.parseDouble(lineaActual.articulo.MinVenta) >= Double.parseDouble("1")) {
                    if (Double.parseDouble(lineaActual.articulo.MinVenta) > Double.parseDouble(txtUnidades2.getText())) {
                        if(lineaActual.tipoMovimiento.descripcion.contains("VENTA")){

                            CustomAlertDialog builder = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
                            builder.setMessage(String.format(getString(R.string.no_hay_suficientes_unidades),
                                    lineaActual.articulo.MinVenta.trim()))
                                            .setPositiveButton(R.string.si,
                                                    (dialog, id) -> {
                                                    dialog.cancel();
                                                });

                            builder.show();

                            return false;
                        }

                    }
                }

            }

            // When the sale is serving orders and this line is not from one, the save is postponed
            // until the user answers. "Yes" sets the ignore flag and calls GrabarLinea again, and
            // that call does the real save. This call returns false either way. The flag stays set
            // until reset() runs after a successful add.
            if(Venta.getInstance().pedidos.hasLines() && !lineaActual.isDePedido && !_controlesAlGrabarLinea.ignorarPreguntarLineaFueraDePedido) {

                CustomAlertDialog builder = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
                    builder.setMessage(R.string.ask_continuar_linea_no_Pedido)
                        .setPositiveButton(R.string.si,
                                (dialog, id) -> {

                                    _controlesAlGrabarLinea.ignorarPreguntarLineaFueraDePedido = true;
                                    GrabarLinea(visibilidadSiAltasCorrecta);
                                    dialog.cancel();
                                })
                        .setNegativeButton(R.string.no,
                                        (dialog, id) -> {
                                            _controlesAlGrabarLinea.ignorarPreguntarLineaFueraDePedido = false;
                                             dialog.cancel();
                                       }
                        )
                        .setCancelable(false);
                builder.show();
                return false;
            } else {
                txtUnidades2.setError(null);
                txtUnidades1.setError(null);
                // When this flag is true, the whole save is delegated to preGrabarLinea and
                // nothing below runs. Only the false path builds and adds the line here.
                if (visibilidadSiAltasCorrecta){
                    boolean ok = preGrabarLinea();
                     this.btnGrabarLinea.setEnabled(true);
                    if(ok)
                        TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
                    return ok;
                }
            }

            // Stops any running recalculation thread before the amount is recalculated
            // synchronously on the next line.
            if (ThreadRecalcularImporte.getInstance() != null) ThreadRecalcularImporte.getInstance().interrupt();

             //Calculo importe en linea en caso de que no se hayan calculado
            actualizaImporte(true);
            Promocion promocion = lineaActual.getPromocion();

            // When regaloSobreUnidadesVenta_590 is set, the gift is taken out of the entered units
            // before saving. For example, 12 units with minimo 6 and regalo 1 gives 12 / 6 * 1 = 2
            // gift units, and txtUnidades2 becomes 10.
            if (promocion != null && !promocion.codigoOferta.equals("") && regaloSobreUnidadesVenta_590){  //Conversion regalo sobre unidades

                Double RegaloCalculado = NumericTools.parseDouble(txtUnidades2.getText()) / NumericTools.parseDouble(promocion.minimo) * NumericTools.parseDouble(promocion.regalo);

                txtUnidades2.setText(String.valueOf(NumericTools.parseDouble(txtUnidades2.getText()) - RegaloCalculado));

                promocion.unidadesRegaladas = RegaloCalculado;

            }

            // These values are captured now because lineaActual is set to null after a successful
            // add, and the navigation at the end still needs them.
            boolean lineaHistorico = lineaActual.deHistorico > -1;

             //Verificacion por si se esta sirviendo un pedido y se puede servir alternativo.
            boolean servirPedidoAlternativo = lineaActual.isDePedido && Parametros.getInstance().par315_ServirPedidoAlternativo;

            if (lineaActual.getNumeroLinea().equals("")) lineaActual.setNumeroLinea(numLinea.toString());
            lineaActual.setCodigoArticulo(articulo.codigo);
            lineaActual.setCosto(articulo.costo);
            lineaActual.setDescripcion(txtDescripcionArt.getText());
            lineaActual.setDevolucion_Abono("");
            lineaActual.setDtoEscalado(txtDtoEscalado.getText());
            lineaActual.setDtoImpArticulo(txtDtoImporte.getText());
            lineaActual.setDtoPorcArticulo(txtDtoPorcentual.getText());
            lineaActual.setEan("");
            if (lineaActual.articulo.ean != null) {
                lineaActual.setEan(lineaActual.articulo.ean.getEan());
            }
            lineaActual.setImporteEnLinea(lineaActual.getImporteEnLinea());

            String ivaIncluido = (lineaActual.getTarifa() == null ? "N" : lineaActual.getTarifa().IVAinc);
            lineaActual.setIVAIncluido(ivaIncluido);
            // The VAT stored is the spinner's selected position, not a rate value.
            lineaActual.setIVA(String.valueOf(cbIVA.getSelectedItemPosition()));
            lineaActual.setMarca("");

            lineaActual.setPrecioArticulo(txtPrecio.getText().trim().equals("") ? "0" : txtPrecio.getText());
            // Only the first character of interno is kept. An empty interno throws here, and the
            // outer catch handles it.
            lineaActual.setPresob(articulo.interno.charAt(0)+"");
            lineaActual.setLote(new Lote(txtLote.getText(),txtFechaCad.getDateAsNumber(), null, null, null,""));
            lineaActual.setPuntoVerde(articulo.puntoverde);
            lineaActual.setUnidad1(txtUnidades1.getText());
            lineaActual.setUnidad2(txtUnidades2.getText());
            lineaActual.setTipoDocumento(Venta.getInstance().getTipoDocumento());
            lineaActual.setServida("");
            lineaActual.setTipoMovimiento(lineaActual.getTipoMovimiento());
            if (cbAlmacen != null) lineaActual.almacen = ((DataTable) cbAlmacen.getAdapter()).getItem(cbAlmacen.getSelectedItemPosition()).getValue("CodigoAlmacen").get(0).toString();
            lineaActual.unid1res = txtUnidades1Reserva.getText();
            lineaActual.unid2res = txtUnidades2Reserva.getText();

            if (cbConversion.getVisibility() == View.VISIBLE && cbConversion.getAdapter() != null && cbConversion.getAdapter().getCount() > 0) {
                lineaActual.idForma = ((DataTable)cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("identificador").get(0).toString();
                lineaActual.codForma = ((DataTable)cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("codform").get(0).toString();
                lineaActual.descrForma = ((DataTable)cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("descrip").get(0).toString();
            }
            else
            {
                lineaActual.idForma = "";
                lineaActual.codForma = "";
                lineaActual.descrForma = "";
            }

            // The reserve form is gated on the main conversion spinner's visibility, together with
            // the reserve adapter having rows.
            if (cbConversion.getVisibility() == View.VISIBLE && cbConversionReserva.getAdapter() != null && cbConversionReserva.getAdapter().getCount() > 0) {
                lineaActual.idFormaReserva = ((DataTable)cbConversionReserva.getAdapter()).getItem(cbConversionReserva.getSelectedItemPosition()).getValue("identificador").get(0).toString();
                lineaActual.codFormaReserva = ((DataTable)cbConversionReserva.getAdapter()).getItem(cbConversionReserva.getSelectedItemPosition()).getValue("codform").get(0).toString();
            }
            else
            {
                lineaActual.idFormaReserva = "";
                lineaActual.codFormaReserva = "";
            }

            if (cbAtributos.getAdapter() != null) {
                lineaActual.codAtributo = ((DataTable)cbAtributos.getAdapter()).getItem(cbAtributos.getSelectedItemPosition()).getValue("codigo").get(0).toString();
            }
            else lineaActual.codAtributo = "";

            if (promocion != null)
                if (!promocion.codigoOferta.equals("")) {  //Solo agrego al schweep cuando tiene codigo de oferta.
                    if (!promocion.idSchweep.isEmpty())
                        lineaActual.idSchweep = promocion.idSchweep;
                }

            if (NumericTools.parseDouble(txtRegalo.getText()) != 0){  //Insertar la unidad de regalo en la linea
                // The gift field is rewritten, rounded to par074 decimals, with automatic unit
                // recalculation switched off. The previous flag value is restored afterwards.
                boolean tmp = NOautoRecalculaUnidades;
                NOautoRecalculaUnidades = true;
                txtRegalo.setText(NumericTools.redondea(NumericTools.parseDouble(txtRegalo.getEditText().getText().toString().trim()), Parametros.getInstance().par074_DecimalesUnidades).toString());
                NOautoRecalculaUnidades = tmp;
            }
            else
                txtRegalo.setText("");

            lineaActual.setUnid2regalo(txtRegalo.getText());

            if (lineaActual != null)
                if (lineaActual.isEditando()) {
                    // When editing, the original line is removed before addLinea, so the edited
                    // line replaces it instead of appearing twice.
                    Venta.getInstance().getDocumento().borrarLinea(lineaActual.lineaOrigen);
                    lineaActual.lineaOrigen = null;
                }


            if (lineaActual.tipoMovimiento.regalo) //Si es regalo el descuento es 100%
                if (Parametros.getInstance().par336_RegaloAplica100x100Dto == 1)
                    lineaActual.setDtoPorcArticulo("100");


            // Size and colour values are read only when their container is visible. Every child
            // must be a ConfiguracionView.
            if (((ViewGroup)lyTallasColores.getParent()).getVisibility() == View.VISIBLE) {
                ArrayList<ConfiguracionValor> configuraciones = new ArrayList<>();
                for (int i = 0; i < lyTallasColores.getChildCount(); i++) {
                    configuraciones.addAll(((ConfiguracionView) lyTallasColores.getChildAt(i)).getItemsAdded());
                }
                lineaActual.configuracionValor = configuraciones;
            }

            int indiceParaBorrar = -1;
            // If addLinea refuses the line, the method returns false without clearing the form.
            // The finally block only re-enables the button.
            if (Venta.getInstance().getDocumento().addLinea(lineaActual)) {

                _controlesAlGrabarLinea.reset();
                lineaPedidoOriginal = null;

                // numLinea advances once for this line and once more for each separate gift line
                // added below.
                numLinea++;

                // Only the first postponed line with the same article code is removed.
                for (int i=0; i< Venta.getInstance().getLineaPospuesta().size(); i++){
                    LineaDocumento nueva = (LineaDocumento) Venta.getInstance().getLineaPospuesta().get(i);
                    if (nueva.articulo.codigo.equals(lineaActual.articulo.codigo)){
                        indiceParaBorrar = i;
                        break;
                    }
                }


                if(indiceParaBorrar > - 1)
                    Venta.getInstance().deleteLineaPospuesta((LineaDocumento) Venta.getInstance().getLineaPospuesta().get(indiceParaBorrar));

            //Comprobar regalo
                if (promocion != null && NumericTools.parseDouble(promocion.regalo) > 0 && promocion.cumpleCondicionesOferta(lineaActual.getUnidad2(), lineaActual.getUnidad1())) {

                    // When editing, the existing gift line linked to this line is deleted before a
                    // new one is computed. This keeps a re-saved line from accumulating gifts.
                    if (lineaActual.isEditando()){
                        LineaDocumento lineaRegalo = Venta.getInstance().getDocumento().getLineaRegalo(lineaActual);

                        if (lineaRegalo != null)
                            lineaRegalo.borrarLinea(true);
                    }

                    // This is just zero. It is replaced below, or left unused when
                    // regaloSobreUnidadesVenta_590 already set unidadesRegaladas.
                    double RegaloCalculado = 000;

                    if (!regaloSobreUnidadesVenta_590) {
                        if (promocion.sobreUnidades)
                            RegaloCalculado = NumericTools.parseDouble(txtUnidades2.getText());
                        else
                            RegaloCalculado = NumericTools.parseDouble(txtUnidades1.getText());

                        // Parameter 591 chooses the gift formula, and values other than 0, 1 and 2
                        // leave unidadesRegaladas unchanged. With 25 units, minimo 10 and regalo
                        // 1: case 0 gives floor(25 / 10 * 1) = 2. Case 1 gives 25 / 1 = 25. Case 2
                        // gives 2.5, rounded to par074 decimals. A minimo of zero is treated as 1
                        // in cases 0 and 2.
                        switch (Parametros.get("591", 0)) {
                            case 0:
                                double Minimo = NumericTools.parseDouble(promocion.minimo);
                                promocion.unidadesRegaladas = NumericTools.redondea(Math.floor((RegaloCalculado / ((Minimo != 0) ? Minimo : 1)) * NumericTools.parseDouble(promocion.regalo)), Parametros.getInstance().par074_DecimalesUnidades);
                                break;
                            case 1: promocion.unidadesRegaladas = NumericTools.redondea((RegaloCalculado / NumericTools.parseDouble(promocion.regalo)), Parametros.getInstance().par074_DecimalesUnidades); break;
                            case 2:
                                double Minimo2 = NumericTools.parseDouble(promocion.minimo);
                                promocion.unidadesRegaladas = NumericTools.redondea((RegaloCalculado / ((Minimo2 != 0) ? Minimo2 : 1)) * NumericTools.parseDouble(promocion.regalo), Parametros.getInstance().par074_DecimalesUnidades);
                                break;
                            default: break;
                        }
                    }

                    // Unless the gift article contains "<mismo>", the articulo field is replaced
                    // by the gift article. If that lookup returns null, no gift is made and a
                    // message is shown.
                    if (!promocion.articuloRegalo.toLowerCase(Locale.getDefault()).contains("<mismo>")) {
                        articulo = Articulo.buscar(promocion.articuloRegalo);
                    }

                    if (articulo != null) {

                        Double UnidadesRegalo = 0.0;
                        Double BultosRegalo = 0.0;

                        if (promocion.sobreUnidades)
                            BultosRegalo = promocion.unidadesRegaladas;
                        else
                            UnidadesRegalo = promocion.unidadesRegaladas;

                        // The conversion factor comes from the selected conversion row's
                        // "unidades" when that spinner is visible, otherwise from the article's
                        // own unit.
                        float Factor = articulo.unidad;
                        if ((cbConversion.getVisibility() == View.VISIBLE)) Factor = Float.parseFloat(
                                ((DataTable)cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("unidades").get(0).toString());

                        // Whichever quantity the promotion counts in is converted to the other
                        // using the factor, so the gift has both units and bultos.
                        if (promocion.sobreUnidades)
                            UnidadesRegalo = articulo.CalculaUnidadesBultos(BultosRegalo.toString(), Articulo.Relacion.UNIDAD_BULTOS, Factor);
                        else
                            BultosRegalo = articulo.CalculaUnidadesBultos(UnidadesRegalo.toString(), Articulo.Relacion.BULTOS_UNIDAD, Factor);

                        // With par300 above zero, the gift is stored in this line's unid2regalo as
                        // bultos, and no separate gift line is created.
                        if (Parametros.getInstance().par300_UnidadRegaloEnLinea > 0) {
                            lineaActual.setUnid2regalo(BultosRegalo.toString());
                        }
                        else {
                            LineaDocumento nuevaLinea = new LineaDocumento(articulo);
                            nuevaLinea.setCodigoArticulo(articulo.codigo);
                            nuevaLinea.setCosto(articulo.costo);
                            nuevaLinea.setDeposito("");
                            nuevaLinea.setDescripcion(articulo.descri);
                            nuevaLinea.setDevolucion_Abono("");
                            nuevaLinea.setDtoEscalado("");
                            nuevaLinea.setDtoImpArticulo("0");
                            nuevaLinea.setDtoPorcArticulo("0");
                            nuevaLinea.setEan("");
                            nuevaLinea.setImporteEnLinea("0");
                            nuevaLinea.setCodigoPromocion(lineaActual.getPromocion().codigoOferta);
                            nuevaLinea.setIVA(nuevaLinea.getArticulo().tipoiv);
                            nuevaLinea.almacen = lineaActual.almacen;
                            nuevaLinea.setMarca("");
                            // When par336 is 0, the gift line is priced at 0. Otherwise it takes
                            // the first tariff of the customer's default, and the 100% discount
                            // set further down cancels its amount.
                            if (Parametros.getInstance().par336_RegaloAplica100x100Dto == 0)
                                nuevaLinea.setPrecioArticulo("0");
                            else {

                                Tarifa[] tarifasRegalo = nuevaLinea.articulo.getTarifas(Venta.getInstance().getCliente().tarifaDefecto, null, null, null, null, null, null);
                                if (tarifasRegalo != null && tarifasRegalo.length > 0)
                                    nuevaLinea.setPrecioArticulo(tarifasRegalo[0].precio);
                                else
                                    nuevaLinea.setPrecioArticulo("0");
                            }
                            nuevaLinea.setPresob(nuevaLinea.getArticulo().interno.charAt(0) + "");
                            nuevaLinea.setPuntoVerde(nuevaLinea.getArticulo().puntoverde);
                            // The tariff code comes from the tag of btnActivaTarifa. A null tag
                            // throws, and the outer catch handles it.
                            Tarifa tarifaTmp = Tarifa.getTarifa(btnActivaTarifa.getTag().toString(), articulo.codigo);
                            nuevaLinea.setTarifa(tarifaTmp);
                            nuevaLinea.setUnidad1(StringTools.redondeaToString(UnidadesRegalo, Parametros.getInstance().par074_DecimalesUnidades));
                            nuevaLinea.setUnidad2(StringTools.redondeaToString(BultosRegalo, Parametros.getInstance().par074_DecimalesUnidades));
                            nuevaLinea.setTipoDocumento(Venta.getInstance().getTipoDocumento());
                            nuevaLinea.setServida("");
                            nuevaLinea.setRegalo("R");
                            nuevaLinea.setLote(new Lote(txtLote.getText(),txtFechaCad.getDateAsNumber(), null, null, null,""));
                            // The gift line uses the movement type's associated movement when it
                            // is non-blank, otherwise the "REGALO" movement type.
                            nuevaLinea.setTipoMovimiento(lineaActual.getTipoMovimiento().movimientoAsociado != null && !lineaActual.getTipoMovimiento().movimientoAsociado.trim().equals("") ? TipoMovimientoRepository.get().getTipoMovimiento(lineaActual.getTipoMovimiento().movimientoAsociado) : TipoMovimientoRepository.get().getTipoMovimiento(TipoMovimientoRepository.get().getIDTipoMovimientos("REGALO")));
                            // Composition lines are given the same movement type as the gift line.
                            for (LineaDocumento ld : nuevaLinea.composicion)  // Ponemos el tipo de movimiento a las lineas en cadena
                                ld.setTipoMovimiento(nuevaLinea.getTipoMovimiento());
                            LineaDocumento linea = lineaActual;
                            //Relacionamos el regalo con su linea
                            if (linea != null) {
                                // Linking the gift to its parent line number is what lets
                                // getLineaRegalo find and delete it when the parent is edited
                                // again.
                                nuevaLinea.setLineaRegalo(linea.getNumeroLinea());
                            }
                            if (Parametros.getInstance().par336_RegaloAplica100x100Dto == 1)
                                nuevaLinea.setDtoPorcArticulo("100");
                            Venta.getInstance().getDocumento().addLinea(nuevaLinea);
                            numLinea++;
                            Logger.log("Insertando linea de promocion : " + nuevaLinea.articulo.codigo + " del padre " + this.lineaActual.articulo.codigo + " con codofer " + lineaActual.codigoPromocion);
                        }
                    }
                    else
                        Sistema.showMessage("Error en regalo", "No se ha localizado el articulo de promocion, por lo que no se ha realizado el regalo.");
                }

                Venta.getInstance().getDocumento().tablaLineas.notifyDataSetChanged();

                Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, lineaActual, -1);
                Logger.log("Linea insertada con Articulo: " + lineaActual.articulo +  " Documento: " + lineaActual.CodDocumento + " Tipo de movimiento: " + lineaActual.tipoMovimiento.descripcion + " Cantidad pedida: " + lineaActual.unid1Pedido);

                // After this point lineaActual and articulo are null. Code below must use the
                // values captured earlier.
                this.lineaActual = null;
                this.articulo = null;
                setTipoMovimientosVenta(null);
                NOautoRecalculaUnidades = false;
                modificado = true;
            } else {
                return false;
            }

            Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.END_VENTA_LINEA, null, -1);

            // Navigation returns the user to the screen the article came from, and each branch
            // resets TIPO_BUSQUEDA, except BUSQUEDA, PROMOCION and PREFERENCIAL. The finally block
            // resets it after any successful save.
            if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.BUSQUEDA || TIPO_BUSQUEDA == ORIGEN_ARTICULO.PROMOCION) {
                if (this.frgInsertArti == null) {
                    this.frgInsertArti = (FrgInsertarArticulo) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
                }
                if (this.frgInsertArti != null) {
                    frgInsertArti.btnBuscar.performClick();
                }
                posicionarEnCajaTexto();
            } else if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.PREFERENCIAL) {
                if (this.frgInsertArti == null) {
                    this.frgInsertArti = (FrgInsertarArticulo) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
                }
                if (this.frgInsertArti != null) {
                    frgInsertArti.btnPreferencial.performClick();
                }
            } else {
                if (lineaHistorico || TIPO_BUSQUEDA == ORIGEN_ARTICULO.HISTORICO){
                    TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
                    try { ((iuMenuVenta)getActivity()).tryShowHistorico(); } catch (Exception ignored){}
                }
                else {
                    if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.PROMOCION2) {
                        TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
                        try {
                            ((iuMenuVenta) getActivity()).tryShowHistorico();
                        } catch (Exception e) {
                        }
                    } else if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.POSPUESTO) {
                        TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
                        try {
                            FrgInsertarArticulo frg = ((FrgInsertarArticulo) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo));
                            if (frg != null)
                                frg.btnVerPospuestos.performClick();
                        } catch (Exception e) {
                        }
                    } else if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.PEDIDO) {
                        TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
                        try {
                            FrgInsertarArticulo frg = ((FrgInsertarArticulo) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo));
                            if (frg != null)
                                frg.btnPedido.performClick();
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            if (servirPedidoAlternativo) {
                                ((iuMenuVenta) getActivity()).tryShowHistorico();
                            } else {
                                // On the article-detail screen the form slides away and the method
                                // returns true right away. The finally block then skips clearing
                                // the form because of the same context check.
                                if (getContext() instanceof IuMenuDetalleArticulo) {
                                    SlideAnimation.DeslizarHaciaBorde((ViewGroup) getView(R.id.scrollView1), SlideAnimation.localizaciones.IZQUIERDA, 500, null);
                                    this.btnGrabarLinea.setEnabled(true);
                                    return true;
                                }
                                // Inside a catalogue dialog, the dialog is closed before focus
                                // moves to the article code field.
                                if (getParentFragment() instanceof DialogoCatalogo)
                                    dismiss();

                                if (this.frgInsertArti == null) {
                                    this.frgInsertArti = (FrgInsertarArticulo) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
                                }
                                if (this.frgInsertArti != null) {
                                    try {
                                        frgInsertArti.txtCodigo.requestFocus();
                                        if (!Parametros.getInstance().par605_TecladoNumericoArticulos) {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(frgInsertArti.txtCodigo, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }

                                // Leaves the line form the same way the back key would.
                                OnKeyDown(KeyEvent.KEYCODE_BACK);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }


            System.gc();
            incidenciasBorradas = new ArrayList<>();

        } catch (Exception e) {

            NOautoRecalculaUnidades = false;
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        } finally {
            // Re-enabling here covers every early return and every exception after the button was
            // disabled.
            this.btnGrabarLinea.setEnabled(true);
            if(modificado){
                if (!(getContext() instanceof IuMenuDetalleArticulo)){
                    // The form is cleared and hidden only after a successful save, and never on
                    // the article-detail screen. limpiarForzado is always false here.
                    LimpiarFormularioLinea(limpiarForzado);
                    root.setVisibility(View.INVISIBLE);
                    if (this.frgImagenes == null) {
                        this.frgImagenes = (FrgVisorImagenes) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentVisorImagenes);
                    }
                    if (this.frgImagenes != null) {
                        this.frgImagenes.setArticulo(null);
                        this.frgImagenes.getView().setVisibility(View.INVISIBLE);
                    }
                }
                TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
            }
        }

        return modificado;
    }
}
