/*
 * Keeps the state of the sale being edited: client, document type, document, series, brand filter,
 * postponed lines, current article and a profitability calculator, with one instance published as
 * a static singleton. setInstance swaps the active sale and moves the remote-document subscription
 * to the new one. The client must be set before setDocumento, which copies the client's discounts,
 * picks the profitability variant and may add an automatic line. finalizarVenta checks the
 * document against the configured parameter rules, then renumbers, saves or splits it and advances
 * the series counter. Screens subscribe to line, article, history, container and promotion events
 * through listener lists, and the state travels between Android components as a Parcelable.
 */
package quaravia.ventas;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.cobros.domain.PendienteDeCobro;
import quaravia.interfazUsuario.series.data.SeriesRepository;
import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.interfazUsuario.series.domain.SeriesList;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.maestros.Cliente;
import quaravia.maestros.Promocion;
import quaravia.maestros.Rutas;
import quaravia.maestros.Tarifa;
import quaravia.maestros.documentdivider.ProveedorDividerProvider;
import quaravia.parametros.ParamsProvider;
import quaravia.remoto.RemoteDocumentsInstance;
import quaravia.rentabilidad.Rentabilidad;
import quaravia.rentabilidad.RentabilidadBajoCosto;
import quaravia.rentabilidad.RentabilidadZambu;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.DataTable;
import quaravia.ventas.pedidos.models.PedidosList;

import overlay.quaravia.interfazUsuario.R;

/**
 * Clase singleton con los datos de la venta en curso.
 */
public class Venta implements Parcelable {
    /**
     * Active sale returned by getInstance; only setInstance assigns it.
     */
    private static Venta s_venta;
    private static final long serialVersionUID = -7867228759052614997L;
    public String Almacen = "";
    /**
     * Chosen in setDocumento, editaDocumento and the Parcel constructor; finalizarVenta reads it,
     * so one of those must have run before finishing a sale.
     */
    public Rentabilidad rentabilidad;
    /* Si durante la edicion del documento recibo una notificacion del sub-sistema
     * de RemoteDocument, es para advertir que cualquiera de los numeros de documento
     * se encuentra en uso, en reacción a esta señal se llamará al metodo 'reasignarNumeroPedido'
     * cuando este documento se guarde para proceder a calcular el nuevo numero de pedido
     */
    private boolean devoRecalcularCodDocumPorDocumentoRemotoRecibido = false;
    /**
     * Registered with the remote-document subsystem by setInstance while this sale is active, and
     * removed when another sale replaces it.
     */
    private RemoteDocumentsInstance.IRemoteDocumentsInstanceHandler remoteDocumentListener = new RemoteDocumentsInstance.IRemoteDocumentsInstanceHandler() {
        @Override
        public boolean onDocumentRecived(Documento docRemoto) {
            // Only raises the flag; finalizarVenta reads it just before saving and then
            // recalculates the number through reasignarNumeroPedido.
            Venta.this.devoRecalcularCodDocumPorDocumentoRemotoRecibido = true;
            // Returns false in every case; what the caller does with the result happens in
            // RemoteDocumentsInstance.
            return false;
        }
    };
    /**
     * @brief Cliente Cliente seleccionado en ta pantalla de ventas
     */
    private Cliente cliente = null;
    /**
     * @brief Tipo de Documento seleccionado en la pantalla de ventas
     */
    private Character tipoDocumento = null;
    /**
     * @brief Flitro de la marca selecionado por el usuario
     */
    private String FiltroDeMarca = "";
    /**
     * @brief Documento de la venta actual
     */
    private Documento documento;
    /**
     * @brief serie Serie del documento para la venta actual
     */
    private Serie serie = null;
    /**
     * @breif DataTable con el historico de venta del cliente
     */
    private DataTable tablaHistorico;
    private String ajusteBase = "";
    private Articulo articuloActual = null;
    /**
     * Set by finalizarVenta when a parameter 333 entry carrying '?' rejects the total; while true,
     * the whole minimum-amount check is skipped on later attempts. It is written to the parcel, so
     * the bypass survives recreation.
     */
    public boolean importeMinimoContado_saltar333 = false;
    /**
     * One list per event kind; each add method ignores duplicates and each Notificar method walks
     * its list in insertion order.
     */
    private List<RequestNotificationLinea> ListadoObjetosRequest = new ArrayList<RequestNotificationLinea>();
    private List<RequestNotificationArticulo> ListadoObjetosRequestArticuloCambia = new ArrayList<RequestNotificationArticulo>();
    private List<RequestNotificationHistorico> ListadoObjetosRequestHistoricoCambia = new ArrayList<RequestNotificationHistorico>();
    private List<RequestNotificationContainerAdded> ListadoObjetosRequestContenedorAdded = new ArrayList<RequestNotificationContainerAdded>();
    private List<RequestNotificationPromocion> ListadoObjetosRequestPromocion = new ArrayList<RequestNotificationPromocion>();
    public final PedidosList pedidos = new PedidosList();
    /**
     * Filled by ProveedorDividerProvider.divideAndSave when finalizarVenta splits a document;
     * keeps the previous contents until the next split.
     */
    public List<Documento> documentosDivision_244 = new ArrayList<Documento>();
    /**
     * Read once when the object is built, by every constructor through field initialisation, so a
     * later change to parameter 366 only affects sales built after it.
     */
    boolean permitirLotesEnPedidosConMovimientosNegativos_366 = Parametros.get("366",0,"Permitir lotes en pedidos para T.Mov. negativos[-]")==1;

    /**
     * Adds the line at most once, but container listeners are notified even when the line was
     * already present. Returns this so calls can be chained.
     */
    public Venta addLineaPospuesta(LineaDocumento l) {
        if (LineasPospuestas == null) LineasPospuestas = new ArrayList<LineaDocumento>();
        if (!LineasPospuestas.contains(l)) LineasPospuestas.add(l);
        NotificarAccionSobreContainerAdded(l);
        return this;
    }

    /**
     * Container listeners are notified even when the line was not in the list.
     */
    public Venta deleteLineaPospuesta(LineaDocumento l) {
        if (LineasPospuestas == null) LineasPospuestas = new ArrayList<LineaDocumento>();
        LineasPospuestas.remove(l);
        NotificarAccionSobreContainerAdded(l);
        return this;
    }

    public Venta() {
    }

    /**
     * Created lazily by the methods that use it, because the default constructor leaves it null
     * while the Parcel constructor fills it.
     */
    List<LineaDocumento> LineasPospuestas;

    /**
     * Never returns null; the caller gets the live list, so changes made through it bypass the
     * container notifications.
     */
    public List<LineaDocumento> getLineaPospuesta() {
        if (LineasPospuestas == null) LineasPospuestas = new ArrayList<LineaDocumento>();
        return LineasPospuestas;
    }

    /**
     * Returns null when no sale is active; callers such as sinInstanciaActiva rely on that.
     */
    public static Venta getInstance() {
        try {
            return s_venta;
        } catch (Exception e) {
            Logger.inform(e,Logger.ErrorLevel.Critico);
            return null;
        }
    }

    public static boolean sinInstanciaActiva() {
        return getInstance() == null;
    }

    /**
     * Replacing the active sale detaches the old one first, so remote-document signals stop
     * reaching it and its line, article and history listeners are dropped. Passing null leaves no
     * active sale.
     */
    public static Venta setInstance(Venta v) {
        if (s_venta != null) {
            // Must happen before s_venta is overwritten, because the listener reference lives on
            // the old instance.
            RemoteDocumentsInstance.getInstance().removeListener(s_venta.remoteDocumentListener);
            s_venta.ListadoObjetosRequest.clear();
            s_venta.ListadoObjetosRequestArticuloCambia.clear();
            s_venta.ListadoObjetosRequestHistoricoCambia.clear();

            // The old document's line table is released only when a different sale takes over;
            // re-setting an equal sale keeps it. Failures here, for example when the old sale has
            // no document, are ignored so the swap still completes.
            if( !s_venta.equals(v)){
                try {
                    s_venta.getDocumento().tablaLineas.dispose();
                    s_venta.getDocumento().tablaLineas = null;
                } catch (Exception e) {

                }
            }
        }
        // Subscribes the new sale so a remote document received during editing marks its number
        // for recalculation.
        if (v != null) {
            RemoteDocumentsInstance.getInstance().addListener(v.remoteDocumentListener);
        }

        s_venta = v;
        return v;
    }

    /**
     * Returns true only when a client is chosen, a non-blank document type is set, a document
     * exists and it has at least one line.
     */
    public boolean tengoTodosLosDatosDeVenta() {

        if (cliente == null)
            return false;
        if (tipoDocumento == null || tipoDocumento == ' ')
            return false;
        if (documento == null)
            return false;
        // tablaLineas must be filled before this check, because a document with a null table would
        // throw here.
        if (documento.tablaLineas.getCount() <= 0)
            return false;
        return true;
    }

    /**
     * Runs the validation rules in a fixed order and returns false at the first failure, with a
     * readable reason appended to sbErrorMessage. Only after every rule passes is the document
     * numbered, saved or split, and the series advanced. Any exception inside the try ends with
     * "No se pudo terminar la venta" and false. The document is read from the active singleton,
     * while the client, rentabilidad and bypass flag come from this object, so the two must be the
     * same sale.
     */
    public boolean finalizarVenta(StringBuilder sbErrorMessage) {
        Logger.log("**** FINALIZANDO VENTA [" + this.getDocumento().getcodigoDocumento() +"]");
        boolean result = true;
        Documento doc = null;
        try {
            // Guard for a call without an active sale; the exception is turned into the generic
            // failure message by the outer catch.
            if (getInstance()==null)
                throw new NullPointerException("No se puede finalizar una venta sin documento, el error debe venir de lejos");

            doc = getInstance().getDocumento();

            String lst;
            String[] rule;
            String c;
            String importe;
            String formas;
            double impMax;

            Double impMin;
            Double tot;

            // |---|--- Limite de Importe Cliente Contado
            lst = Parametros.get("338","");
            // Parameter 338 has the form "client@amount". For example, with "C1@500", client C1
            // and a rounded total of 612.40, 612.40 > 500 rejects the sale; any other client
            // passes.
            if (!"".equals(lst))
            {
                rule = lst.split("@");

                c = rule[0];
                importe = rule[1];
                // Both the limit and the total are rounded to par029 decimals before comparing, so
                // values equal at that precision are accepted.
                impMax = NumericTools.redondea(Double.parseDouble(importe), Parametros.getInstance().par029_DecimalesImportes);

                if (getCliente().codigo.equals(c))
                    if (NumericTools.redondea(doc.getImporteDocumento().ImporteTotal, Parametros.getInstance().par029_DecimalesImportes) > impMax )
                    {

                        sbErrorMessage.append(String.format("Importe superior a %s en un cliente contado",impMax+ App.getContext().getString(R.string.moneda)));
                        return false;
                    }
            }

            // |---|--- Limite de Importe Forma de Cobro
            lst = Parametros.get("339","");
            // Parameter 339 lists entries "forms:amount" separated by '@', with forms separated by
            // '_' and "??" matching any form. The first entry that matches the document's payment
            // form decides the outcome; later entries are not checked.
            if (!"".equals(lst))
            {
                String forma = "";

                rule = lst.split("@");
                boolean breaking = false;
                for (String s : rule)
                {
                    String[] opt = s.split(":");
                    formas = opt[0];

                    // Set when a matching entry's limit was not exceeded; it ends the outer loop
                    // on the next pass. Example: "EF_TA:300@??:1000" with form TA and total 250
                    // stops after the first entry; with form CH the first entry is skipped and
                    // "??" applies the 1000 cap.
                    if (breaking)
                        break;

                    for (String f : formas.split("_"))
                    {
                        // Form codes are compared exactly; "??" matches every form. An entry
                        // without ':' makes opt[1] throw, which ends in the generic failure
                        // message.
                        if (doc.getFormaCobro().equals(f) || f.equals("??"))
                        {
                            impMax = NumericTools.redondea(Double.parseDouble(opt[1]), Parametros.getInstance().par029_DecimalesImportes);

                            if (NumericTools.redondea(doc.getImporteDocumento().ImporteTotal, Parametros.getInstance().par029_DecimalesImportes) > impMax)
                            {
                                forma = f;
                                // Looks up the form description for the message, falling back to
                                // the raw code when none is found.
                                String des = DbService.get().executeEscalar("SELECT descri from cformas where codigo='" + forma + "'");
                                if (des == null || des.equals(""))
                                    des = forma;

                                sbErrorMessage.append(String.format("Importe superior a %s para formas de cobro %s", impMax + App.getContext().getString(R.string.moneda), des));
                                return false;
                            }

                            breaking = true;
                            break;
                        }
                    }

                }
            }

            // |---|--- 223 [X]  Prohibir finalizar documentos de un tipo con 0 de importe comprobacion
            lst = Parametros.get("223", "");
            // Parameter 223 is a list of type letters. When the document amount equals zero and
            // its type letter appears anywhere in that string, finishing is refused.
            if (doc.importe.equals(0.0))
                if (lst.contains( doc.getTipo() + "")) {
                    sbErrorMessage.append("Este documento no se puede finalizar con imoprte 0");
                    return false;
                }

            // |---|--- Comprobacion de importe mínimo (incluido $)
            lst = Parametros.get("333", "");
            // Parameter 333 entries are separated by '@', each "X:amount" where X is a type letter
            // or '$' for every type. A '?' in the entry makes it a warning the user can skip.
            if (!"".equals(lst))
            {
                if (!importeMinimoContado_saltar333)
                {
                    for (String s : lst.split("@"))
                    {
                        // An empty entry (for example from "@@") makes substring throw, which ends
                        // in the generic failure message.
                        String tp = s.substring(0, 1);

                        if (tp.equals("$") || tp.equalsIgnoreCase(doc.getTipo() + ""))
                        {
                            // Takes everything after the first ':' and strips '?', so "P:50?"
                            // yields 50. Type letters are compared ignoring case.
                            impMin = NumericTools.parseDouble((s.substring(s.indexOf(":") + 1)).replace("?", ""));

                            tot = NumericTools.redondea(doc.getImporteDocumento().ImporteTotal, Parametros.getInstance().par029_DecimalesImportes);
                            if (tot < impMin)
                            {
                                sbErrorMessage.append("El importe de venta es inferior al establecido de ");
                                sbErrorMessage.append(impMin);
                                sbErrorMessage.append("€");

                                // Example: with "P:50?" and a total of 30, the first attempt fails
                                // and sets the flag; the next call skips every 333 rule. Without
                                // '?' the sale stays blocked until the total reaches 50.
                                if (s.contains("?"))
                                {
                                    importeMinimoContado_saltar333 = true;
                                    sbErrorMessage.append(".\nVuelva a finalizar el documento si deseas obviar la alerta.");
                                }

                                return false;
                            }
                        }
                    }
                }
            }
            // |--- FIN Comprobacion de importe mínimo (incluido $)

            if (Parametros.getInstance().par603_PedirFechaReparto.contains(doc.getTipo() + "") || (Parametros.getInstance().par603_PedirFechaReparto.equals("1") && doc.getTipo()=='P'))
            {
                try
                {
                    // The reparto date is required when par603 contains the document type letter,
                    // or equals "1" for type 'P'. The format is strict dd/MM/yyyy with leniency
                    // off, so a day that does not exist in its month is rejected instead of rolled
                    // over.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    sdf.setLenient(false);
                    sdf.parse(getDocumento().getFechaReparto());
                } catch (Exception e){
                    sbErrorMessage.append("La fecha de reparto no es valida, por favor verifiquela.");
                    return false;
                }
            }

            // For order documents, lines brought from the order whose two unit fields both parse
            // to zero are discarded before saving.
            if (doc.isPedido)
            {
                for (int i = 0; i < doc.tablaLineas.getCount(); i++)
                {
                    LineaDocumento l = (LineaDocumento)doc.tablaLineas.getItem(i).getBind();
                    if (l.isDePedido && NumericTools.parseDouble(l.getUnidad1())==0 && NumericTools.parseDouble(l.getUnidad2())==0)
                    {
                        doc.tablaLineas.getItem(i).Dispose();

                        // After each disposal the scan starts again from index 0, because the loop
                        // increments i to 0 and the table has shrunk, so no line is skipped.
                        i = -1;
                    }
                }

                // If every line was unserved, nothing is left to save and finishing is refused.
                if (doc.tablaLineas.getCount()==0)
                    {

                    sbErrorMessage.append("No se ha detectado ninguna linea servida");
                    return false;
                }
            }

            // An unprofitable document blocks finishing. For RentabilidadZambu no message is
            // appended, so the caller receives false with an unchanged sbErrorMessage.
            if (!rentabilidad.esDocumentoRentable())
            {
                if (rentabilidad instanceof RentabilidadZambu)
                {
                    return false;
                }
                sbErrorMessage.append("La venta no es rentable por ");
                sbErrorMessage.append(rentabilidad.getDiferenciaRentabilidad().toString());
                sbErrorMessage.append("€");

                return false;
            }

            // Si el documento nuevo ya existe se le asigna el siguiente numero disponible de su serie
            result = true;
            // A new document whose code already exists for the same type is moved to the next free
            // number of its series and type. Edited documents keep their code because the original
            // is replaced below.
            boolean existeDoc = Documento.existeDocumento(doc.getcodigoDocumento(), doc.getTipo());

            if (!getDocumento().isEditando())
            {
                if (existeDoc)
                {
                    Logger.log("!!!! Se está intentando guardar un documento que ya existe: "+doc);
                    SeriesList ls = SeriesRepository.get().findAll();
                    ls = ls.filtrarBySerie(doc.getSerie());
                    Logger.log("Actualizando el numero del documento " + doc + " al siguiente disponible: " +
                            Documento.getNumDocumento(ls.filtrarByTipo(doc.getTipo()).firstOrDefault()));
                    // The number is computed twice from the same series; nothing changes between
                    // the log call and this one, so both yield the same code.
                    getDocumento().setcodigoDocumento(Documento.getNumDocumento(ls.filtrarByTipo(doc.getTipo()).firstOrDefault()));
                }
            }
            // INICIO split de divisiones
            if (ParamsProvider.VentaEspecialAlandaluz_244.ACTIVADO.isSet() && doc.getTipo() != 'P') {
                // When the 244 mode is active and the type is not 'P', the divider saves the parts
                // itself and success means at least one document came back. The counter increment
                // and pending-charge generation below run only in the other branch.
                ProveedorDividerProvider divider = new ProveedorDividerProvider();
                documentosDivision_244 = divider.divideAndSave(doc);
                result = (documentosDivision_244.size() > 0);
            }
            // FIN split de divisiones
            else {
                // Set by remoteDocumentListener; the number is recalculated once, right before
                // saving, and the flag is cleared so the next save does not repeat it.
                if (devoRecalcularCodDocumPorDocumentoRemotoRecibido) {
                    reasignarNumeroPedido();
                    devoRecalcularCodDocumPorDocumentoRemotoRecibido = false;
                }
                /*
                 * Si se esta editando, se recupera el documento original de la base de datos y se borra.
                 * -> Si se ha borrado, se guarda el nuevo
                 * -> Si no se ha podido borrar, se intenta restaurar el original
                 */
                Documento backUpDocumento = null;
                if (getDocumento().isEditando())
                {
                    Logger.log("Guardando un documento en EDICION: Realizando copia de seguridad - "+doc.getcodigoDocumento());
                    // Loads the stored original with its lines so it can be written back if saving
                    // the edited version fails. A missing original aborts with the generic failure
                    // message.
                    backUpDocumento = Documento.buscar(doc.getcodigoDocumento(), doc.getTipo(), true);

                    if (backUpDocumento==null)
                        throw new NullPointerException("El documento original debe existir, indique los pasos seguidos para reproducir el error");
                    // El origen se vacia durante el borrado y despues se restaura
                    String origen = backUpDocumento.Origen;
                    // Origen is blanked only for the deletion and then restored on the backup. The
                    // backup is marked as editing during borrarDocumento and cleared afterwards.
                    backUpDocumento.Origen="";
                    backUpDocumento.setEditando(true);
                    result = backUpDocumento.borrarDocumento(false);
                    backUpDocumento.Origen = origen;
                    backUpDocumento.setEditando(false);
                } else {
                    result = true;
                }

                // The edited version is saved only after the original was deleted; for new
                // documents result is already true here.
                if (result) {
                    result = doc.guardarDocumento();
                    // If the edited version could not be saved, the original is written back.
                    if (!result && backUpDocumento != null)
                    {
                        // Removes whatever was partly written before the original is saved again.
                        doc.borrarDocumento(false);
                        backUpDocumento.guardarDocumento();
                    }
                }
                else
                {
                    // Reached when the original could not be deleted. While editing,
                    // backUpDocumento is set at this point, because otherwise the exception above
                    // would have ended the method.
                    Sistema.showMessage(R.string.error_grabando,R.string.error_grabando_documento);
                    Logger.log("No se ha podido borrar el documento : " + doc.getcodigoDocumento()+":"+doc.getCodigoCliente());
                    if (getDocumento().isEditando())
                    {
                        doc.borrarDocumento(false);
                        backUpDocumento.guardarDocumento();
                    }
                }

                if (result)
                {
                    // The series is looked up again from the repository and kept in the serie
                    // field. Its counter advances only for new documents, because an edit reuses
                    // the number it already had. Pending charges are generated for the document
                    // only when the save succeeded.
                    serie = SeriesRepository.get().findAll().filtrarBySerie(doc.getSerie()).filtrarByTipo(doc.getTipo()).firstOrDefault();

                    if (serie != null)
                    {
                        // Si estamos editando el documento, no hay que incrementar el contador de la serie
                        if ( !getDocumento().isEditando())
                        {
                            serie.incrementar();
                        }
                    }

                    //GENERAR LOS PENDIENTES
                    PendienteDeCobro.generarPendiente(doc);
                }
            }
        } catch (Exception e) {
            sbErrorMessage.append("No se pudo terminar la venta");
            Logger.inform(e, Logger.ErrorLevel.Grave);
            return false;
        }
        return result;
    }

    /**
     * Delegates to the document; the client and the singleton are left as they are.
     */
    public void cancelar() {
        this.getDocumento().cancelar();
    }

    /**
     * The history table belongs to the previous client, so it is released and must be reloaded.
     * When a document already exists, c must not be null, because its code is copied into the
     * document.
     */
    public void setCliente(Cliente c) {
        cliente = c;
        if (tablaHistorico != null) {
            tablaHistorico.dispose();
            tablaHistorico = null;
        }

        if (documento != null)
            documento.setCodigoCliente(cliente.codigo);
    }

    /**
     * Returns null when no client is chosen; the null is only logged, so callers must check it.
     */
    public Cliente getCliente() {
        if (this.cliente == null) {
            Logger.log("Cliente nulo en venta, va a provocar errores");
        }
        return cliente;
    }

    public void setFiltroDeMarca(String s) {
        this.FiltroDeMarca = s;
    }

    public String getFiltroDeMarca() {
        return this.FiltroDeMarca;
    }

    /**
     * Only clears the client; the document and the singleton are kept, and
     * tengoTodosLosDatosDeVenta returns false afterwards.
     */
    public void cancelaVenta() {
        this.cliente = null;
    }

    public void setTipoDocumento(Character tipoDoc) {
        this.tipoDocumento = tipoDoc;
    }

    public Character getTipoDocumento() {
        return this.tipoDocumento;
    }

    public Documento getDocumento() {
        return documento;
    }

    /**
     * Requires the client to be set, because its four discounts are copied into the document. The
     * profitability variants are checked in order and each overrides the previous one, so
     * RentabilidadZambu wins when both apply. The automatic line is added last, after the document
     * knows this sale.
     */
    public void setDocumento(Documento doc) {
        documento = doc;
        documento.setVenta(this);
        rentabilidad = new Rentabilidad(documento);
        if (RentabilidadBajoCosto.aplicarRentabilidad())
            rentabilidad = new RentabilidadBajoCosto(documento);
        if (RentabilidadZambu.aplicarRentabilidad())
            rentabilidad = new RentabilidadZambu(documento);

        // Establecemos en el documento los descuentos del cliente
        documento.setDto1(cliente.Descuento1);
        documento.setDto2(cliente.Descuento2);
        documento.setDto3(cliente.Descuento3);
        documento.setDto4(cliente.Descuento4);

        agregarLineaVentaAutomatica();

    }

    /**
     * The article comes from the series matching the document type, series and client; when that
     * series has an empty codArticuloAutomatico, parameter 208 is used instead. If the series
     * lookup throws, for example because no series matches and s is null, the catch block runs the
     * same parameter 208 path.
     */
    private void agregarLineaVentaAutomatica() {
        /* El articulo de la linea automatica se toma de la serie; si la serie no lo indica,
         * se usa el parametro 208.
         */
        try {
            Serie s = SeriesRepository.get().findAll().filtrarByTipo(getDocumento().getTipo())
                    .filtrarBySerie(getDocumento().getSerie()).filtrarByCliente(cliente).firstOrDefault();
            if ("".equals(s.codArticuloAutomatico)) {
                if (!Parametros.getInstance().par208_LienaAutomatica.equals("0")) {
                    // The article code is the text after the last ':' in parameter 208; a value of
                    // "0" for the code means no automatic line.
                    String artCod = Parametros.getInstance().par208_LienaAutomatica.substring(Parametros.getInstance().par208_LienaAutomatica.lastIndexOf(":") + 1);
                    if (!artCod.equals("0")) // codigo del articulo inválido
                        if (Parametros.getInstance().par208_LienaAutomatica.indexOf(getDocumento().getTipo()) > -1) {
                            Articulo a = Articulo.buscar(artCod);
                            if (a == null) {
                                Sistema.showMessage("Error",
                                        "No se puede insertar la linea de venta automatica porque el" + " articulo indicado en el parametro 208 no existe");
                                return;
                            }
                            // The price is taken from the first rate returned for the client's
                            // default tariff; an empty array throws, which the surrounding catch
                            // turns into the parameter 208 fallback.
                            Tarifa t = a.getTarifas(getCliente().tarifaDefecto, null, null, null, null, null, null)[0];
                            LineaDocumento ld = new LineaDocumento();
                            // Number 999 is assigned only when the new line has no number yet.
                            if (ld.getNumeroLinea().equals("")) ld.setNumeroLinea("999");
                            ld.setArticulo(a);
                            ld.setCodigoArticulo(a.codigo);
                            ld.setCosto(a.costo);
                            ld.setDeposito("");
                            ld.setDescripcion(a.descri);
                            ld.setDevolucion_Abono("");
                            ld.setDtoEscalado("");
                            ld.setDtoImpArticulo("0");
                            ld.setDtoPorcArticulo("0");
                            ld.setEan("");
                            ld.setIVA(a.tipoiv);
                            ld.setMarca("");
                            ld.setPrecioArticulo(t.precio);
                            ld.setUnidad1("1");
                            ld.setUnidad2("1");
                            ld.setTipoDocumento(tipoDocumento);
                            ld.setServida("");
                            ld.setTarifa(t);
                            // The automatic line always uses movement type "01" and one unit in
                            // each unit field.
                            ld.setTipoMovimiento(TipoMovimientoRepository.get().getTipoMovimiento("01"));
                            ld.setImporteEnLinea(ld.getImporteLinea().toString());
                            // Line listeners are told about the automatic line only when the
                            // document accepted it, with position -1.
                            if (getDocumento().addLinea(ld)) getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, ld, -1);
                        }
                }

            } else {
                // Same line as the parameter 208 path, but with the article named by the series.
                Articulo a = Articulo.buscar(s.codArticuloAutomatico);
                if (a == null) {
                    Sistema.showMessage("Error", "No se puede insertar la linea de venta automatica porque el" + " articulo indicado en el parametro 208 no existe");
                    return;
                }
                Tarifa t = a.getTarifas(getCliente().tarifaDefecto, null, null, null, null, null, null)[0];
                LineaDocumento ld = new LineaDocumento();
                if (ld.getNumeroLinea().equals("")) ld.setNumeroLinea("999");
                ld.setArticulo(a);
                ld.setCodigoArticulo(a.codigo);
                ld.setCosto(a.costo);
                ld.setDeposito("");
                ld.setDescripcion(a.descri);
                ld.setDevolucion_Abono("");
                ld.setDtoEscalado("");
                ld.setDtoImpArticulo("0");
                ld.setDtoPorcArticulo("0");
                ld.setEan("");
                ld.setIVA(a.tipoiv);
                ld.setMarca("");
                ld.setPrecioArticulo(t.precio);
                ld.setUnidad1("1");
                ld.setUnidad2("1");
                ld.setTipoDocumento(tipoDocumento);
                ld.setServida("");
                ld.setTarifa(t);
                ld.setTipoMovimiento(TipoMovimientoRepository.get().getTipoMovimiento("01"));
                ld.setImporteEnLinea(ld.getImporteLinea().toString());
                if (getDocumento().addLinea(ld)) getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, ld, -1);
            }
        } catch (Exception e) {
                // Runs when the series path threw, including a failure inside the series branch
                // itself; it applies only the parameter 208 rules, so an exception in here leaves
                // this method to the caller.
                if (!Parametros.getInstance().par208_LienaAutomatica.equals("0")) {
                    String artCod = Parametros.getInstance().par208_LienaAutomatica.substring(Parametros.getInstance().par208_LienaAutomatica.lastIndexOf(":") + 1);
                    if (!artCod.equals("0")) // codigo del articulo inválido
                        if (Parametros.getInstance().par208_LienaAutomatica.indexOf(getDocumento().getTipo()) > -1) {
                            Articulo a = Articulo.buscar(artCod);
                            if (a == null) {
                                Sistema.showMessage("Error",
                                        "No se puede insertar la linea de venta automatica porque el" + " articulo indicado en el parametro 208 no existe");
                                return;
                            }
                            Tarifa t = a.getTarifas(getCliente().tarifaDefecto, null, null, null, null, null, null)[0];
                            LineaDocumento ld = new LineaDocumento();
                            if (ld.getNumeroLinea().equals("")) ld.setNumeroLinea("999");
                            ld.setArticulo(a);
                            ld.setCodigoArticulo(a.codigo);
                            ld.setCosto(a.costo);
                            ld.setDeposito("");
                            ld.setDescripcion(a.descri);
                            ld.setDevolucion_Abono("");
                            ld.setDtoEscalado("");
                            ld.setDtoImpArticulo("0");
                            ld.setDtoPorcArticulo("0");
                            ld.setEan("");
                            ld.setIVA(a.tipoiv);
                            ld.setMarca("");
                            ld.setPrecioArticulo(t.precio);
                            ld.setUnidad1("1");
                            ld.setUnidad2("1");
                            ld.setTipoDocumento(tipoDocumento);
                            ld.setServida("");
                            ld.setTarifa(t);
                            ld.setTipoMovimiento(TipoMovimientoRepository.get().getTipoMovimiento("01"));
                            ld.setImporteEnLinea(ld.getImporteLinea().toString());
                            if (getDocumento().addLinea(ld)) getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, ld, -1);
                        }
                }
        }
    }
    /**
     * Takes over a stored document for editing: its lines are loaded into the table and each line
     * runs its stock-restore method before the document becomes this sale's. Unlike setDocumento,
     * no client discounts are copied and no automatic line is added. The series is found by the
     * document's own series and type.
     */
    public Documento editaDocumento(Documento doc) {
        doc.fillTablaLineas(doc.getLineasDocumento());
        for (int i = 0; i < doc.tablaLineas.getCount(); i++)
        {
            LineaDocumento l = ((LineaDocumento)doc.tablaLineas.getItem(i).getBind());
            l.RestauraExistenciasArticuloSegunLineaDeVenta();
        }
        this.documento = doc;
        // Must follow the assignment above, because setEditando only logs when no document is set.
        setEditando(true);
        rentabilidad = new Rentabilidad(documento);
        if (RentabilidadBajoCosto.aplicarRentabilidad())
            rentabilidad = new RentabilidadBajoCosto(documento);
        if (RentabilidadZambu.aplicarRentabilidad())
            rentabilidad = new RentabilidadZambu(documento);

        setSerie(SeriesRepository.get().findAll().findFirst(doc.getSerie(), doc.getTipo()));
        this.documento.setVenta(this);
        return doc;
    }

    /**
     * Builds a new document for the current client, type and series with the current route and
     * shipping address. Returns null when that fails, for example with no client, after logging
     * the error.
     */
    public Documento crearDocumento() {
        Documento res = null;
        try {
            res = new Documento(cliente.codigo, tipoDocumento, this.serie);
            res.setRuta(Rutas.CREATOR.getInstance().getRutaActual(), cliente);
            res.setCodigoDirEnvio(cliente.env_codigo);
        } catch (Exception ex) {
            Logger.inform(ex, Logger.ErrorLevel.Grave);
        }
        return res;
    }

    /**
     * Rejects blocked articles and those whose brand differs from the filter; an empty filter
     * therefore admits only articles whose brand is also "". A null brand throws inside the try
     * and counts as rejected.
     */
    public boolean validarArticulo(Articulo a) {
        boolean itemCorrecto = true;
        try {
            if (a.Bloqueado)
                return false;
            if (!a.Marca.equals(this.FiltroDeMarca))
                return false;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return false;
        }

        return itemCorrecto;
    }

    /**
     * Without a document the call is logged and has no effect.
     */
    public void setEditando(boolean b) {
        if (this.documento == null) {
            Logger.inform(new Exception("Se establece la opcion editar antes de asignar el documento"), Logger.ErrorLevel.Grave);
        } else {
            this.documento.setEditando(b);
        }
    }

    /**
     * Throws if no document is set.
     */
    public boolean isEditando() {
        return documento.isEditando();
    }

    /**
     * The fields are written in a fixed order that readObject must read in the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(this.getAjusteBase());
        out.writeObject(this.getCliente());
        out.writeObject(this.getDocumento());
        out.writeObject(this.getFiltroDeMarca());
        out.writeObject(this.getSerie());
        out.writeChar(this.tipoDocumento);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.setAjusteBase((String) in.readObject());
        // The client is restored before the document, because setDocumento copies the client's
        // discounts and would fail with no client.
        this.setCliente((Cliente) in.readObject());
        this.setDocumento((Documento) in.readObject());
        this.setFiltroDeMarca((String) in.readObject());
        this.setSerie((Serie) in.readObject());
        // The document type is read last, so setDocumento runs with the type that was current
        // before reading.
        this.tipoDocumento = ((Character) in.readChar()).charValue();
    }


    public void setTablaHistorico(DataTable tablaHis) {
        tablaHistorico = tablaHis;
    }

    public DataTable getTablaHistorico() {
        return tablaHistorico;
    }

    public void setSerie(Serie ser) {
        serie = ser;
    }

    public Serie getSerie() {
        return serie;
    }

    /**
     * Requires a document; it changes only the first discount of that document.
     */
    public void setDescuento1(String dto) {
        documento.setDto1(dto);
    }

    public void setAjusteBase(String ajusteBase) {
        this.ajusteBase = ajusteBase;
    }

    public String getAjusteBase() {
        return ajusteBase;
    }

    /**
     * Counts rows in CCARGAS with TIPO 'C'; any failure, including an unparsable count, is
     * reported as no pending loads.
     */
    public static Boolean tieneCargasPendientes() {
        try {

            int cargas = 0;

            cargas = NumericTools.parseInt(DbService.get().executeEscalar("SELECT COUNT(codigo) FROM CCARGAS WHERE TIPO = 'C'"));
            return cargas > 0;

        } catch (Exception e) {
            return false;
        }

    }

    /**
     * The list is recreated if null, and a listener already present is not added twice, so it is
     * called once per event.
     */
    public void addRequestNotificationLinea(RequestNotificationLinea onRemoveLineaEvent) {
        if (this.ListadoObjetosRequest == null) {
            this.ListadoObjetosRequest = new ArrayList<RequestNotificationLinea>();
        }
        //Es un poco cutre creo que es mejor poner un LinkedList o algo asi.
        if (!this.ListadoObjetosRequest.contains(onRemoveLineaEvent)) {
            this.ListadoObjetosRequest.add(onRemoveLineaEvent);
        }
    }

    public void removeRequestNotificationLinea(RequestNotificationLinea onRemoveLineaEvent) {
        this.ListadoObjetosRequest.remove(onRemoveLineaEvent);
    }

    /**
     * Each listener runs inside its own try, so one failing listener does not stop the rest from
     * being notified.
     */
    public void NotificarAccionSobreLinea(RequestNotificationLinea.ACCION accion, LineaDocumento currentItem, int arg0) {
        for (RequestNotificationLinea a : this.ListadoObjetosRequest) {
            try {
                a.onAccion(accion, currentItem, arg0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called by NotificarAccionSobreArticulo with the article and its promotion.
     */
    public interface RequestNotificationArticulo {
        void onAccion(Articulo a, Promocion p);
    }

    public Articulo getArticuloActual() {
        return articuloActual;
    }

    /**
     * Same add rules as the line listeners: lazy list and no duplicates.
     */
    public void addRequestNotificationArticulo(RequestNotificationArticulo onRemoveLineaEvent) {
        if (this.ListadoObjetosRequestArticuloCambia == null) {
            this.ListadoObjetosRequestArticuloCambia = new ArrayList<Venta.RequestNotificationArticulo>();
        }
        //Es un poco cutre creo que es mejor poner un LinkedList o algo asi.
        if (!this.ListadoObjetosRequestArticuloCambia.contains(onRemoveLineaEvent)) {
            this.ListadoObjetosRequestArticuloCambia.add(onRemoveLineaEvent);
        }
    }

    public void removeRequestNotificationArticulo(RequestNotificationArticulo onRemoveLineaEvent) {
        this.ListadoObjetosRequestArticuloCambia.remove(onRemoveLineaEvent);
    }

    /**
     * No try here: an exception from one listener stops the remaining ones and reaches the caller.
     */
    public void NotificarAccionSobreArticulo(Articulo a, Promocion p) {
        for (RequestNotificationArticulo r : this.ListadoObjetosRequestArticuloCambia) {
            r.onAccion(a, p);
        }
    }

    /**
     * The net effect is always to store n: when the current article is null, equals throws and the
     * catch assigns n, and otherwise an unequal value replaces it while an equal one keeps the
     * stored object.
     */
    public void setArticuloActual(Articulo n) {
        try {
            if (!this.articuloActual.equals(n)) {
                this.articuloActual = n;
            }
        } catch (Exception e) {
            this.articuloActual = n;
        }
    }

    /**
     * Called by NotificarAccionSobreHistorico with the selected history line.
     */
    public interface RequestNotificationHistorico {
        void onAccion(frgHistorico.LineaHistorico lineaHistorico);
    }

    public void addRequestNotificationHistorico(RequestNotificationHistorico onRemoveLineaEvent) {
        if (this.ListadoObjetosRequestHistoricoCambia == null) {
            this.ListadoObjetosRequestHistoricoCambia = new ArrayList<Venta.RequestNotificationHistorico>();
        }
        //Es un poco cutre creo que es mejor poner un LinkedList o algo asi.
        if (!this.ListadoObjetosRequestHistoricoCambia.contains(onRemoveLineaEvent)) {
            this.ListadoObjetosRequestHistoricoCambia.add(onRemoveLineaEvent);
        }
    }

    public void removeRequestNotificationHistorico(RequestNotificationHistorico onRemoveLineaEvent) {
        this.ListadoObjetosRequestHistoricoCambia.remove(onRemoveLineaEvent);
    }

    /**
     * Listeners run in order without a try, so an exception stops the rest and reaches the caller.
     */
    public void NotificarAccionSobreHistorico(frgHistorico.LineaHistorico lineaHistorico) {
        for (RequestNotificationHistorico r : this.ListadoObjetosRequestHistoricoCambia) {
            r.onAccion(lineaHistorico);
        }
    }

    // Notifica cuando hay un cambio en los elemento que tiene guardados
    public interface RequestNotificationContainerAdded {
        void onAccion(Object l);
    }

    /**
     * Same add rules as the other listener lists; these listeners receive the postponed-line
     * changes.
     */
    public void addRequestNotificationContenedorAdded(RequestNotificationContainerAdded onAddContainer) {
        if (this.ListadoObjetosRequestContenedorAdded == null) {
            this.ListadoObjetosRequestContenedorAdded = new ArrayList<Venta.RequestNotificationContainerAdded>();
        }
        //Es un poco cutre creo que es mejor poner un LinkedList o algo asi.
        if (!this.ListadoObjetosRequestContenedorAdded.contains(onAddContainer)) {
            this.ListadoObjetosRequestContenedorAdded.add(onAddContainer);
        }
    }

    public void removeRequestNotificationContenedorAdded(RequestNotificationContainerAdded onAddContainer) {
        this.ListadoObjetosRequestContenedorAdded.remove(onAddContainer);
    }

    /**
     * Called from addLineaPospuesta and deleteLineaPospuesta with the affected line.
     */
    public void NotificarAccionSobreContainerAdded(Object l) {
        for (RequestNotificationContainerAdded r : this.ListadoObjetosRequestContenedorAdded) {
            r.onAccion(l);
        }
    }

    /**
     * Called by NotificarAccionPromocion with the line and the promotion applied to it.
     */
    public interface RequestNotificationPromocion {
        public void onAccion(LineaDocumento linea, Promocion promo);
    }

    public void addRequestNotificationPromocion(RequestNotificationPromocion onApliqueDescuento) {
        if (this.ListadoObjetosRequestPromocion == null) {
            this.ListadoObjetosRequestPromocion = new ArrayList<Venta.RequestNotificationPromocion>();
        }
        //Es un poco cutre creo que es mejor poner un LinkedList o algo asi.
        if (!this.ListadoObjetosRequestPromocion.contains(onApliqueDescuento)) {
            this.ListadoObjetosRequestPromocion.add(onApliqueDescuento);
        }
    }

    public void removeRequestNotificationPromocion(RequestNotificationPromocion onApliqueDescuento) {
        this.ListadoObjetosRequestPromocion.remove(onApliqueDescuento);
    }

    public void NotificarAccionPromocion(LineaDocumento linea, Promocion promo) {
        // The try surrounds the whole loop, so the first failing listener ends the notification
        // quietly and the rest are skipped.
        try {
            for (RequestNotificationPromocion r : this.ListadoObjetosRequestPromocion) {
                r.onAccion(linea, promo);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Lots require parameter 98 above zero and a lot-tracked article. Non-order documents always
     * allow them. Orders ('P') allow them only when parameter 366 is on and the line's movement
     * filter contains '-', as in a negative movement type.
     */
    public boolean permitoLotes(LineaDocumento ld) {
        // Comprobando pre-requisitos para realizar la limitación de lotes
        if (Parametros.getInstance().par098_UsoDeLotes<=0) return false; // Parámetro 98
        if (!ld.getArticulo().esLoteable()) return false; // Articulo marcado como loteable

        if (this.tipoDocumento=='P' && permitirLotesEnPedidosConMovimientosNegativos_366 && ld.getTipoMovimiento().filtro.contains("-")) return true;

        if (this.tipoDocumento=='P') return false; // No se pueden cambiar los lotes en los pedidos
        return true;
    }

    /**
     * Rebuilds a Venta through the Parcel constructor; it does not make it the active sale.
     */
    public static final Creator<Venta> CREATOR = new Creator<Venta>() {
        @Override
        public Venta createFromParcel(Parcel in) {
            return new Venta(in);
        }

        @Override
        public Venta[] newArray(int size) {
            return new Venta[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Listener lists, the
     * remote-document flag and the history table are not carried, so a rebuilt sale starts with
     * empty listener lists.
     */
    protected Venta(Parcel in) {
        Almacen = in.readString();
        LineasPospuestas = in.createTypedArrayList(LineaDocumento.CREATOR);
        cliente = in.readParcelable(Cliente.class.getClassLoader());
        int c = in.readInt();
        // Integer.MAX_VALUE marks a null type, since the type is written as an int.
        tipoDocumento = c == Integer.MAX_VALUE ? null : (char) c;
        FiltroDeMarca = in.readString();
        serie = in.readParcelable(Serie.class.getClassLoader());
        ajusteBase = in.readString();
        documento = in.readParcelable(Documento.class.getClassLoader());
        // The profitability object is rebuilt with the same precedence as setDocumento rather than
        // read from the parcel. Client discounts and the automatic line are not applied again.
        if (documento != null) {
            rentabilidad = new Rentabilidad(documento);
            if (RentabilidadBajoCosto.aplicarRentabilidad())
                rentabilidad = new RentabilidadBajoCosto(documento);
            if (RentabilidadZambu.aplicarRentabilidad())
                rentabilidad = new RentabilidadZambu(documento);
        }
        articuloActual = in.readParcelable(Articulo.class.getClassLoader());
        importeMinimoContado_saltar333 = in.readByte() != 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay in step with the Parcel constructor; adding a field means adding
     * it at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Almacen);
        dest.writeTypedList(LineasPospuestas);
        dest.writeParcelable(cliente,flags);
        // A null type is written as Integer.MAX_VALUE, which the Parcel constructor turns back
        // into null.
        dest.writeInt(tipoDocumento != null ? (int)tipoDocumento : Integer.MAX_VALUE);
        dest.writeString(FiltroDeMarca);
        dest.writeParcelable(serie,flags);
        dest.writeString(ajusteBase);
        dest.writeParcelable(documento,flags);
        dest.writeParcelable(articuloActual,flags);
        dest.writeByte((byte) (importeMinimoContado_saltar333 ? 1 : 0));

    }

    /**
     * Advances the series counter until the document code no longer exists, and returns true if
     * the code changed.
     */
    boolean reasignarNumeroPedido(){
        boolean result = false;

        // Verificando PRE-REQUISITOS
        if (!Parametros.getInstance().parRMT_DocumentosRemotos) {
            // Only when remote documents are enabled; otherwise the number is left as it is.
            return false;
        }
        // Only new documents of type 'P' are renumbered; edited ones keep their code.
        boolean isNuevoDoc = !getDocumento().isEditando();
        if (isNuevoDoc && getDocumento().getTipo().equals('P')) {
            while (Documento.existeDocumento(getDocumento().getcodigoDocumento(),getDocumento().getTipo())) {
                result = true;

                // INCREMENTO DE NUMERO
                this.serie.contador = (NumericTools.parseInt(this.serie.contador)+1)+"";
                // The counter is kept as text, so it is parsed, incremented and stored back: "41"
                // becomes "42", and the code is rebuilt from the updated series. The series object
                // of this sale is changed in memory only; finalizarVenta's later increment is what
                // persists the counter.
                getDocumento().setcodigoDocumento(Documento.getNumDocumento(this.serie));

            }
        }
        return result;
    }
}
