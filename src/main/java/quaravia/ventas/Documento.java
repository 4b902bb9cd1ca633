/*
 * Holds one sales document, meaning a header and its lines. It reads the document from the CCABE
 * and CLINE tables, shows the lines in a bound DataTable with edit, delete and options buttons on
 * each row, and writes everything back. A load calls buscar, which fills the header from one CCABE
 * row, then getLineasDocumento, which reads the CLINE rows, and then fillTablaLineas, which pushes
 * each line through addLinea into tablaLineas. Once loaded, tablaLineas is the only place the
 * lines live. borrarLinea, ordenarLineas and guardarLineas all work on its rows. guardarDocumento
 * writes the lines first and the header afterwards. The editando flag changes how saving, deleting
 * and permission checks behave. Documents also travel as a Parcel or through Java serialization,
 * each with its own fixed field order.
 */
package quaravia.ventas;

import agency.tango.android.avatarview.utils.StringUtils;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.cobros.domain.Cobro;
import quaravia.interfazUsuario.cobros.domain.PendienteDeCobro;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.interfazUsuario.lotes.data.LoteRepository;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.series.data.SeriesRepository;
import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimiento;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimientoList;
import quaravia.maestros.Cliente;
import quaravia.maestros.ImporteDocumento;
import quaravia.maestros.Incidencia;
import quaravia.maestros.ProcedenciasDeDocumento;
import quaravia.maestros.Promocion;
import quaravia.maestros.Tarifa;
import quaravia.maestros.Vencimiento;
import quaravia.maestros.grupopromociones.PromocionPorAgrupacion;
import quaravia.maestros.grupopromociones.PromocionesPorAgrupacion;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.tools.dbtools.iBindable;
import quaravia.ventas.envases.data.EnvasesDocumentoService;

import overlay.quaravia.interfazUsuario.R;

public class Documento implements Parcelable, iBindable {
    /**
     * Header version. guardarDocumento stores version + 1 without changing this field.
     * borrarDocumento sets it to -1 for a soft delete, and setVersion refuses values that are not
     * greater unless forced.
     */
    public Integer version = 0;
    /**
     * Holds the order number when the document was built by getPedido. borrarDocumento passes it
     * to restaurarPedido so that order's estado is cleared again.
     */
    public String Origen = "";
    private String codigoCliente = "";
    public final static String DOCUMENTOS = "DOCUMENTOS";
    public final static String BACKUP = Sistema.BD_PATH + "doc.bak";
    /**
     * Each row binds one LineaDocumento. The row order is the order guardarLineas uses to renumber
     * lines, so sorting or removing rows changes the saved numbering.
     */
    public DataTable tablaLineas;
    /**
     * Persisted through getValue() in the procedencia column. obtenerDocumentosRemotos filters on
     * procedencia='O'.
     */
    private ProcedenciasDeDocumento procedencia = ProcedenciasDeDocumento.PRESENCIAL;
    /**
     * Loaded lazily by getDatosPresupuesto. guardarDocumento saves it only when it is non-null,
     * after the header insert succeeds.
     */
    private DatosClientePresupuesto datosPresupuesto;

    public String getDNI() {
        return DNI;
    }

    private String DNI = "";

    /**
     * Total amount, stored as text in importedocumento. getImporteRapido prefers it when it is
     * non-zero. It can be null after reading a Parcel whose presence byte was 0.
     */
    public Double importe = 0d;
    /**
     * Together with tipo this forms the document's identity for equals, toString and every SQL
     * filter. Its first Serie.SizeSerie characters are taken as the serie when loading.
     */
    private String codigoDocumento = "";
    /**
     * Single-character document type. It stays null after the no-argument constructor until
     * setTipo is called. writeToParcel encodes null as Integer.MAX_VALUE.
     */
    private Character tipo = null;
    private String fecha = "";
    private String hora = "";
    private String codigoDirEnvio = "";
    private String impreso = "";
    private String modif = "";
    /**
     * Defaults to "S". actualizar_Documento_A_Terminado sets "S" again, and
     * hayDocumentosBloqueados looks for rows whose value is 'B'.
     */
    private String termina = "S";
    private String entrega = "";
    private String dto1 = "";
    private String dto2 = "";
    private String dto3 = "";
    private String dto4 = "";
    private String base = "";
    private String impu = "";
    private String ruta = "";
    private String rentmin = "";
    private String rentmax = "";
    private String porcRent = "";
    private String fechaReparto = "";
    private String formaCobro = "";
    private String desglosar = "";
    private String serie = "";
    /**
     * The no-argument constructor sets "N". puedoBorrarModificar refuses documents marked "S"
     * unless parameter 305 is 1. guardarDocumento always writes "N" whatever this holds.
     */
    private String enviado = "";
    private String almacen = "";
    private String agente = "";
    private String idenTicket = "";
    private String proveedor = "";
    private String horaIni = "";
    private String horaFin = "";
    /**
     * Set by setRuta when parameter "522" is "1": "N" for clients on route, "S" otherwise.
     */
    private String fueraDeRuta = "";
    /**
     * Header-level promotion. setPromocionCabecera copies its dtoPorc into dto1, and
     * guardarDocumento stores its codigoOferta in codofer, or "" when there is none.
     */
    private Promocion promocionCabecera = null;
    public String atributo = "";
    public String rentabilidad = "";
    public String motivoDesbloqueo = "0";
    public String codigoDepartamento = "";
    public String enviar = "S";
    public String docRemoto = "";
    public boolean docOriginalAlDividir = false;
    public String codigoFranjaHoraria = "";


    public String getCodigoFranjaHoraria() {
        return codigoFranjaHoraria;
    }

    public void setCodigoFranjaHoraria(String codigoFranjaHoraria) {
        this.codigoFranjaHoraria = codigoFranjaHoraria;
    }


    /**
     * Loads the record on first use, using toString() (code plus type) as the CPRESUPUESTOS key.
     * If no row exists the field stays null, so the next call queries again.
     */
    public DatosClientePresupuesto getDatosPresupuesto() {
        if (datosPresupuesto == null) {
            datosPresupuesto = DatosClientePresupuesto.fromDocumento(toString());
        }
        return datosPresupuesto;
    }

    public void setDatosPresupuesto(DatosClientePresupuesto value) {
        datosPresupuesto = value;
    }

    /**
     * Contact data and a desde/hasta date pair for a document, kept in CPRESUPUESTOS with one row
     * per document key. The setters turn null into "" for text fields and into today's
     * human-format date for the two dates, so a constructed instance never holds null in those
     * fields.
     */
    public static class DatosClientePresupuesto {
        String documento;
        String nombreEmpresa;
        String email;
        String telefono;
        String desde;
        String hasta;

        public String getDocumento() {
            return documento;
        }

        public void setDocumento(String value) {
            documento = value;
        }

        public String getNombreEmpresa() {
            return nombreEmpresa;
        }

        public void setNombreEmpresa(String value) {
            nombreEmpresa = value == null ? "" : value;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String value) {
            email = value == null ? "" : value;
        }

        public String getTelefono() {
            return telefono;
        }

        public void setTelefono(String value) {
            telefono = value == null ? "" : value;
        }

        public String getDesde() {
            return desde;
        }

        public void setDesde(String value) {
            desde = value == null ? DateTools.nowHumanDate() : value;
        }

        public String getHasta() {
            return hasta;
        }

        public void setHasta(String value) {
            hasta = value == null ? DateTools.nowHumanDate() : value;
        }

        /**
         * Goes through the setters so the null defaults apply. The documento value itself is
         * stored as given.
         */
        public DatosClientePresupuesto(String documento, String nombreEmpresa, String email, String telefono, String desde, String hasta) {
            setDocumento(documento);
            setNombreEmpresa(nombreEmpresa);
            setEmail(email);
            setTelefono(telefono);
            setDesde(desde);
            setHasta(hasta);
        }

        /**
         * Reads the five columns in the order of the SELECT and maps them by position. Returns
         * null when there is no row, which leaves getDatosPresupuesto's cache empty.
         */
        public static DatosClientePresupuesto fromDocumento(String documento) {
            String[] donde = DbService.get().executeFirst("select nombre, email, telefono, desde, hasta from CPRESUPUESTOS where documento='" + documento + "'");
            if (donde != null && donde.length > 0) {
                return new DatosClientePresupuesto(documento, donde[0], donde[1], donde[2], donde[3], donde[4]);
            } else
                return null;
        }

        /**
         * Replaces the stored record by deleting any existing row for this document and inserting
         * a fresh one. If the insert returns an id below 0 or anything throws, borrar runs again
         * so no row is left behind, and the method returns false. It returns true only when the
         * insert produced a non-negative id.
         */
        public boolean guardar() {
            try {
                DbService.get().executeNonQuery("delete from CPRESUPUESTOS where documento='" + documento + "'");
                c_CreaQuerys query = new c_CreaQuerys();
                query.Inicilaiza("CPRESUPUESTOS");
                query.Inserta("documento", documento, c_CreaQuerys.TiposDatos.STR);
                query.Inserta("nombre", nombreEmpresa, c_CreaQuerys.TiposDatos.STR);
                query.Inserta("email", email, c_CreaQuerys.TiposDatos.STR);
                query.Inserta("telefono", telefono, c_CreaQuerys.TiposDatos.STR);
                query.Inserta("desde", desde, c_CreaQuerys.TiposDatos.STR);
                query.Inserta("hasta", hasta, c_CreaQuerys.TiposDatos.STR);
                long id = DbService.get().insert(query);
                if (id > -1) {
                    return true;
                } else {
                    borrar();
                    return false;
                }
            } catch (Exception ex) {
                borrar();
                return false;
            }
        }

        /**
         * True only when at least one row was deleted. An absent record gives false.
         */
        public boolean borrar() {
            return DbService.get().executeNonQuery("delete from CPRESUPUESTOS where documento='" + documento + "'") > 0;
        }
    }

    public boolean enviarDocEmail = false;
    public boolean enviarDocEmailInterno = false;
    /**
     * True for documents built from CPEDIDOS by getPedido and for generaPresupuesto. When set,
     * getExistencias excludes this document's own NumeroPedido from the pending-order deduction.
     */
    public boolean isPedido = false;
    public String OrigenPedido = "";
    public String NumeroPedido = "";
    public String Nota = "";
    public final EnvasesDocumentoService envases = new EnvasesDocumentoService();
    /**
     * fillTablaLineas copies this onto every line before adding it, so it decides which rows get
     * edit and delete buttons. getPedido sets it from par315.
     */
    public boolean editable = true;
    public boolean obviarRentabilidad = false;
    /**
     * Loaded by buscar (tipo '03', coddoc = code + type). Each one points back at this document
     * through adicional. guardarDocumento writes all of them after the header insert.
     */
    public ArrayList<Incidencia> incidencias = new ArrayList<>();
    /**
     * These listeners are transient and not written to the Parcel, so createTableButtons rebuilds
     * them in readObject and in fillTablaLineas when they are missing.
     */
    public transient DataTable.OnButtonClickListener OnBorrarClick;
    public transient DataTable.OnButtonClickListener OnEditarClick;
    public transient DataTable.OnButtonClickListener OnOpcionesClick;
    public transient DataTable.OnButtonLongClickListener OnOpcionesLongClick;
    private transient Venta venta = null;
    /**
     * True while modifying an already saved document. It suppresses the BORRAR_DOCUMENTO incidence
     * and the serie counter rollback on delete, switches the chistventas write from insert to
     * update, and relaxes some checks in puedoBorrarModificar.
     */
    private boolean editando = false;
    /**
     * Counter handed out by addLinea as each line's numeroLineaUnicaTemporal. getLineasDocumento()
     * receives a copy of the value, so only addLinea advances it.
     */
    private int idLineaUnicoTemporal = 0;
    /**
     * CCABE row id. It is null until the document is loaded or saved, then overwritten by the
     * insert result in guardarDocumento, which may be -1 on failure.
     */
    private Long _id = null;
    private ImporteDocumento importeDocumento;
    public ArrayList<Vencimiento> vencimientos;
    /**
     * Loaded by the full constructor or lazily by existenPromocionesAgrupadas. It stays null after
     * the no-argument constructor, and obtenerPromocionesPorAgrupacionAplicables then returns an
     * empty list.
     */
    private PromocionesPorAgrupacion promocionesAgrupadas;


    /**
     * Builds the four row listeners that addLinea stores into each row's button columns, so it
     * must run before any line is added. The long-click and options listeners delegate to
     * OnEditarClick and OnBorrarClick, which are assigned first.
     */
    private void createTableButtons() {
        // The delete button's tag must hold a View, because deleteCell takes its dialog context
        // from that view.
        OnBorrarClick = (View v, int pos) -> {
            deleteCell((View) v.getTag(), pos);
        };

        // Does nothing when no Venta is active. Gift lines, meaning lines with a non-empty
        // lineaRegalo, are refused with a message. Any other line is handed to the active sale as
        // PRE_EDICION together with its row position.
        OnEditarClick = (View v, int pos) -> {
            if (Venta.getInstance() == null) {
                return;
            }
            LineaDocumento linea = ((LineaDocumento) tablaLineas.getItem(pos).getBind());

            if (linea.getLineaRegalo() == null || linea.getLineaRegalo().equals("")) {
                Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.PRE_EDICION, (LineaDocumento) tablaLineas.getItem(pos).getBind(), pos);
            } else {
                Sistema.showMessage("Imposible", "No se puede editar una linea regalo de una promocion");
            }
        };

        OnOpcionesLongClick = (View v, int pos) -> {
            OnEditarClick.onclick(v, pos);
        };

        // The dialog items are indexed in the order of opciones: 0 runs edit and 1 runs delete.
        // Each choice dismisses the dialog after acting.
        OnOpcionesClick = (View v, final int pos) -> {
            Resources res = v.getContext().getResources();
            final String[] opciones = {res.getString(R.string.editar), res.getString(R.string.borrar)};
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            builder.setTitle(res.getString(R.string.accion_sobre) + " linea");
            builder.setItems(opciones, (dialog, iOptions) -> {
                switch (iOptions) {
                    case 0:
                        OnEditarClick.onclick(v, pos);
                        dialog.dismiss();
                        break;
                    case 1:
                        OnBorrarClick.onclick(v, pos);
                        dialog.dismiss();
                        break;
                }
            });
            builder.create().show();
        };
    }

    /**
     * Asks for confirmation before deleting a row, and refuses gift lines up front. For lines
     * whose movement type has servirPedido "E", it first deletes the matching CPEDIDOS row by
     * order number and order-line number. Only when at least one row was removed does it dispose
     * the table row, record a BORRADO_LINEA_SERVIR_PEDIDO incidence and refresh the view. All
     * other lines go through borrarLinea(pos), which handles gift and child rows.
     */
    private void deleteCell(final View v, final int pos) {
        final LineaDocumento linea = ((LineaDocumento) tablaLineas.getItem(pos).getBind());
        if (linea.getLineaRegalo() != null && !linea.getLineaRegalo().equals("")) {
            Sistema.showMessage("Imposible", "No se puede borrar una linea regalo de una promocion");
            return;
        }
        CustomAlertDialog dialogo = new CustomAlertDialog(v.getContext(), R.style.Theme2_NewDialog);
        dialogo.setMessage(R.string.q_borrar_linea)
                .setPositiveButton(R.string.si, (dialog, which) -> {
                    dialog.cancel();
                    if (linea.getTipoMovimiento().servirPedido.equals("E")
                    ) {
                        long bteliminados = DbService.get().executeNonQuery("Delete from CPEDIDOS where" +
                                " lineadepedido='" + linea.numLinPedido + "' and numpedido='" + linea.getPedidoOrigen() + "'");
                        if (bteliminados <= 0)
                            return;
                        tablaLineas.getItem(pos).Dispose();
                        new Incidencia(Incidencia.Tipos.BORRADO_LINEA_SERVIR_PEDIDO, linea).grabar();
                        tablaLineas.notifyDataSetChanged();
                    } else {
                        Logger.log("Eliminando linea: " + pos + " Cuyo articulo es: " + linea.articulo);
                        borrarLinea(pos);
                    }
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
                .setCancelable(false);
        dialogo.show();
    }

    /**
     * Builds a 10-character document code: the serie, then parameter "826" padded with '0' to 3
     * characters (only when serie.conAgente), then the counter padded with '0' to fill the
     * remaining width. For example, a 1-character serie with the 3-character prefix leaves 10 - 1
     * - 3 = 6 characters for the counter. Without conAgente the counter gets 9.
     */
    public static String getNumDocumento(Serie serie) {
        String strtipoDoc = Parametros.get("826", "000");
        strtipoDoc = StringTools.Rellena(strtipoDoc, "0", 0, 3);
        if (!serie.conAgente) {
            strtipoDoc = "";
        }
        String contador = serie.contador;
        return serie.serie + strtipoDoc
                + StringTools.Rellena(contador, "0", 0, 10 - serie.serie.length() - strtipoDoc.length());
    }

    //region PROMOCION_AGRUPADA

    public ArrayList<PromocionPorAgrupacion> obtenerPromocionesPorAgrupacionAplicables() {
        // Keeps only the grouped promotions whose cumplePromocion accepts this document in its
        // current state, so call it after the lines are in place.
        ArrayList<PromocionPorAgrupacion> laspromociones = new ArrayList<>();
        if (promocionesAgrupadas == null) {
            return laspromociones;
        }
        for (PromocionPorAgrupacion pPorAgrupacion : promocionesAgrupadas.list()) {
            if (pPorAgrupacion.cumplePromocion(this)) {
                laspromociones.add(pPorAgrupacion);
            }
        }
        return laspromociones;
    }

    /**
     * A line that carries a promoAgrupacion marks the document as already having a grouped
     * promotion applied.
     */
    public boolean tieneAplicadaLaPromocionPorAgrupacion() {
        for (LineaDocumento l : tablaLineas.<LineaDocumento>listItems()) {
            LineaDocumento linea = l;
            if (linea.getPromoAgrupacion() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every promotion line from the table through borrarLinea(LineaDocumento) and clears
     * promoAgrupacion on all lines, so tieneAplicadaLaPromocionPorAgrupacion then returns false.
     */
    public void limpiarPromocionesPorAgrupacionAplicadas() {
        List<LineaDocumento> listaLineas = tablaLineas.listItems();
        for (LineaDocumento l : listaLineas) {
            LineaDocumento li = l;
            if (li.esPromocion()) {
                borrarLinea(li);
                getLineasOrigenDeLaPromocionDeAgrupacion(li.getCodigoPromocion());
                for (LineaDocumento x : listaLineas) {
                    x.setPromoAgrupacion(null);
                }
            }
        }
    }

    /**
     * Matches case-insensitively on the indirect promotion code. Lines without that code are not
     * included.
     */
    private List<LineaDocumento> getLineasOrigenDeLaPromocionDeAgrupacion(String codigoPromocion) {
        List<LineaDocumento> listaLineas = new ArrayList<>();
        for (LineaDocumento l : tablaLineas.<LineaDocumento>listItems()) {
            LineaDocumento i = l;
            if (codigoPromocion.equalsIgnoreCase(i.getCodigoPromocionIndirecta())) {
                listaLineas.add(i);
            }
        }
        return listaLineas;
    }
    //endregion

    public DataTable crearTablaLineas(int layout) {
        // Any previous table is disposed so its rows and bindings are not left attached.
        if (tablaLineas != null) {
            tablaLineas.dispose();
        }
        tablaLineas = DataTable.createDataTable(layout, "tablaLineas");
        // bind maps a LineaDocumento property path to a view id. addColumn registers a named
        // column whose value addLinea puts into each row explicitly.
        tablaLineas.bind("descripcion", R.id.lb_row_resumenlineasdocumento_articulo);
        tablaLineas.bind("unidad2", R.id.lb_row_resumenlineasdocumento_unidades);
        tablaLineas.bind("unidad1", R.id.lb_row_resumenlineasdocumento_bultos);
        tablaLineas.addColumn("medi2", R.id.lb_row_resumenlineasdocumento_tituloUnidades);
        tablaLineas.addColumn("medi1", R.id.lb_row_resumenlineasdocumento_tituloBultos);
        tablaLineas.bind("dtoImpArticulo", R.id.lb_row_resumenlineasdocumento_dtoi);
        tablaLineas.bind("dtoPorcArticulo", R.id.lb_row_resumenlineasdocumento_dtop);
        tablaLineas.bind("ImporteEnLinea", R.id.lb_row_resumenlineasdocumento_importeLinea);
        tablaLineas.bind("precioArticulo", R.id.lb_row_resumenlineasdocumento_precioUnidad);
        tablaLineas.bind("articulo.codigo", R.id.lb_row_resumenlineasdocumento_codigoarticulo);
        tablaLineas.bind("tipoMovimiento.descripcion", R.id.lb_row_resumenlineasdocumento_tipoMov);
        tablaLineas.bind("unid1Pedido", R.id.lb_row_resumenlineasdocumento_pedi1);
        tablaLineas.addColumn("unid2Pedido", R.id.lb_row_resumenlineasdocumento_pedi2);
        tablaLineas.addColumn("medi2pedido", R.id.lb_row_resumenlineasdocumento_tituloPedi2);
        tablaLineas.addColumn("medi1pedido", R.id.lb_row_resumenlineasdocumento_tituloPedi1);
        tablaLineas.addColumn("escalado", R.id.lbl_row_resumenlineasdocumento_escalado);
        tablaLineas.addColumn("unid2regalo", R.id.lb_row_resumenlineasdocumento_unidad2regalo);
        tablaLineas.addColumn("pedido", R.id.lb_row_resumenlineasdocumento_pedido);
        tablaLineas.addColumn("btneditar", R.id.btn_row_resumenlineasdocumento_editar);
        tablaLineas.addColumn("btnborrar", R.id.btn_row_resumenlineasdocumento_borrar);
        tablaLineas.addColumn("btnOpciones", R.id.btn_row_resumenlineasdocumento_opciones);
        // The ocultarImportes column is registered only when par315 is off. addLinea still
        // supplies a value for it on every row.
        if (!Parametros.getInstance().par315_ServirPedidoAlternativo) {
            tablaLineas.addColumn("ocultarImportes", R.id.ly_row_resumenlineasdocumento_importes);
        }
        tablaLineas.addColumn("315_marca_servido", R.id.lb_row_resumenlineasdocumento_marcaServido);
        tablaLineas.addColumn("sincargo", R.id.lb_row_resumenlineasdocumento_sincargo);
        tablaLineas.addColumn("almacen", R.id.lb_row_resumenlineasdocumento_almacen);
        tablaLineas.addColumn("tarifa", R.id.lb_row_resumenlineasdocumento_tarifa);
        tablaLineas.addColumn("medi2reserva", R.id.lb_row_resumenlineasdocumento_tituloReserva2);
        tablaLineas.addColumn("medi1reserva", R.id.lb_row_resumenlineasdocumento_tituloReserva1);
        tablaLineas.addColumn("reserva2", R.id.lb_row_resumenlineasdocumento_Reserva2);
        tablaLineas.addColumn("reserva1", R.id.lb_row_resumenlineasdocumento_Reserva1);
        tablaLineas.addColumn("tallas", R.id.lb_row_resumenlineasdocumento_tallas);
        tablaLineas.addColumn("scanner", R.id.btn_row_resumenlineasdocumento_scanner);
        tablaLineas.addColumn("dependiente", R.id.ly_row_resumenlineasdocumento_dependiente);
        tablaLineas.addColumn("umYformato", R.id.lb_row_resumenlineasdocumento_umyformato);
        tablaLineas.addColumn("con_incis", R.id.lb_row_resumenlineasdocumento_incidencia);
        return tablaLineas;
    }

    /**
     * Loads by CCABE _id, always from the CCABE table.
     */
    public static synchronized Documento buscar(String idDocumento, boolean cargarLineas) {
        return buscar(idDocumento, cargarLineas, " CCABE ");
    }

    private static synchronized Documento buscar(String idDocumento, boolean cargarLineas, String tabla) {
        Documento d = new Documento();
        c_Cursor cursor;
        // The column positions read below depend on this SELECT order. The computed column f
        // rearranges a dd/mm/yyyy fecha into yyyymmdd text.
        cursor = DbService.get().executeCursor("SELECT  _ID,codcli,docum,tipo,fecha,hora,cdirenv,impreso,modif,termina,entrega,dto1,dto2," +
                "dto3,dto4,base,impu,ruta,rentmin,rentmax,porcrent,fechareparto,formacob,desglosar,enviado,almacen,agente,identicket," +
                "prove,version,origen,importedocumento,propiedadadic, enviardocemail, motivoDesbloqueo,emailinterno, coddepar, dni, procedencia, cdofranja," +
                " enviar, docremoto, " +
                "substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f " +
                " FROM " + tabla + " WHERE _id='" + idDocumento + "' order by docum");
        try {
            if (c_Cursor.init(cursor)) {
                d._id = cursor.getLong(0);
                d.codigoCliente = cursor.getString(1);
                d.codigoDocumento = cursor.getString(2);
                d.tipo = cursor.getString(3).charAt(0);
                d.fecha = cursor.getString(4);
                d.hora = cursor.getString(5);
                d.codigoDirEnvio = cursor.getString(6);
                d.impreso = cursor.getString(7);
                d.modif = cursor.getString(8);
                d.termina = cursor.getString(9);
                d.entrega = cursor.getString(10);
                d.dto1 = cursor.getString(11);
                d.dto2 = cursor.getString(12);
                d.dto3 = cursor.getString(13);
                d.dto4 = cursor.getString(14);
                d.base = cursor.getString(15);
                d.impu = cursor.getString(16);
                d.ruta = cursor.getString(17);
                d.rentmin = cursor.getString(18);
                d.rentmax = cursor.getString(19);
                d.porcRent = cursor.getString(20);
                d.fechaReparto = cursor.getString(21);
                d.formaCobro = cursor.getString(22);
                d.desglosar = cursor.getString(23);
                // The serie is not read from a column but cut from the start of the document code,
                // so the code must be at least Serie.SizeSerie characters long.
                d.serie = d.getcodigoDocumento().substring(0, Serie.SizeSerie);
                d.enviado = cursor.getString(24);
                d.almacen = cursor.getString(25);
                d.agente = cursor.getString(26);
                d.idenTicket = cursor.getString(27);
                d.proveedor = cursor.getString(28);
                d.version = NumericTools.parseInt(cursor.getString(29));
                d.Origen = cursor.getString(30);
                d.importe = NumericTools.parseDouble(cursor.getString(31));
                d.atributo = cursor.getString(32);
                // The flag becomes true only for the exact value "S".
                d.enviarDocEmail = cursor.getString(33).equals("S");
                d.motivoDesbloqueo = cursor.getString(34);
                d.enviarDocEmailInterno = cursor.getString(35).equals("S");
                d.codigoDepartamento = cursor.getString(36);
                d.setDNI(cursor.getString(37));
                d.setProcedencia(cursor.getString(38));
                d.setCodigoFranjaHoraria(cursor.getString(39));
                d.enviar = cursor.getString(40);
                d.docRemoto = cursor.getString(41);

                // Without cargarLineas the document keeps the empty table made by the constructor.
                // borrarDocumento fills it later if needed.
                if (cargarLineas) {
                    ArrayList<LineaDocumento> lineas = d.getLineasDocumento();
                    d.fillTablaLineas(lineas);
                }
                // Incidences use the document key (code + type) with tipo '03'. Any failure here
                // is ignored and leaves the list from the field initializer.
                try {
                    d.incidencias = new ArrayList<>(Arrays.asList(Incidencia.getIncidencias("coddoc='" + d.codigoDocumento + d.tipo + "'  and tipo='03'")));
                    for (Incidencia inc : d.incidencias) {
                        inc.adicional = d;
                    }
                } catch (Exception ex) {
                }

                cursor.close();
                return d;
            } else {
                // Null when no row has that _id. Any exception while reading columns also yields
                // null after being logged.
                return null;
            }
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return null;
        }
    }

    /**
     * Looks up the first _id for the code, limited to the type when tipoDocumento is non-null, and
     * delegates to the id-based buscar. Returns null when nothing matches or on error.
     */
    public static Documento buscar(String codigoDocumento, Character tipoDocumento, boolean conLineas) {
        String sWhere = "";
        if (tipoDocumento != null) {
            sWhere = " and tipo = '" + tipoDocumento + "'";
        }
        c_Cursor cursor = DbService.get().executeCursor("SELECT _id FROM CCABE " +
                "WHERE docum='" + codigoDocumento + "' " + sWhere + " order by docum");
        try {
            if (c_Cursor.init(cursor)) {
                String id = cursor.getString(0);
                Documento d = buscar(id, conLineas);
                cursor.close();
                return d;
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return null;
        }
    }

    /**
     * Returns {sum of unidad1, sum of unidad2} over this document's lines for the article. A null
     * lote means every lot counts. For example, two lines with unidad2 3 and 2 give {…, 5}.
     */
    public synchronized double[] getCantidadVendidadDeArticulo(String codigoArticulo, String lote) {
        List<LineaDocumento> listaLineaDocumento = tablaLineas.listItems();
        double[] totalCantidadArticulos = {0, 0};
        for (LineaDocumento dat : listaLineaDocumento) {
            LineaDocumento i = dat;
            if ((i.codigoArticulo.equals(codigoArticulo)) &&
                    (lote == null || i.getLote().lote.equals(lote))) {
                totalCantidadArticulos[0] += i.getUnidad1AsDouble();
                totalCantidadArticulos[1] += i.getUnidad2AsDouble();
            }
        }
        return totalCantidadArticulos;
    }

    public synchronized ArrayList<LineaDocumento> getlineasDeArticulo(String codigoArticulo) {
        ArrayList<LineaDocumento> listaLineasArticulo = new ArrayList<>();
        for (LineaDocumento i : tablaLineas.<LineaDocumento>listItems()) {
            if (i.codigoArticulo.equals(codigoArticulo)) {
                listaLineasArticulo.add(i);
            }
        }
        return listaLineasArticulo;
    }

    /**
     * Unlike getlineasDeArticulo, this reads the lines of the active Venta's document rather than
     * this instance's. It returns an empty list when no sale is active.
     */
    public ArrayList<LineaDocumento> listarLineasDeArticulo(String codigoArticulo) {
        ArrayList<LineaDocumento> lineasDeArticulo = new ArrayList<>();

        Venta vActual = Venta.getInstance();
        if (vActual == null) {
            return lineasDeArticulo;
        }

        List<LineaDocumento> listado = vActual.getDocumento().tablaLineas.listItems();
        for (LineaDocumento l : listado) {
            if (l.codigoArticulo.equals(codigoArticulo)) {
                lineasDeArticulo.add(l);
            }
        }

        return lineasDeArticulo;
    }

    /**
     * Returns an empty array unless parameter "363" is 1. Otherwise it collects rows equal to
     * linea, and only when the order does not hold a negative requested quantity for that article.
     * With par315 off, a line from an order matches only rows with the same origin order and
     * order-line number, while a line not from an order matches any equal row. With par315 on,
     * every equal row matches. Exceptions on a row are logged and that row is skipped.
     */
    public synchronized LineaDocumento[] lineaEnVenta(LineaDocumento linea) {
        if (Parametros.get("363", 0) != 1) {
            return new LineaDocumento[0];
        }
        ArrayList<LineaDocumento> listaLineasArticulo = new ArrayList<>();
        Boolean cantidadPedidaNegativa = comprobarCantidadPedidaNegativa(linea.documento.NumeroPedido,
                linea.codigoArticulo, linea.documento.codigoCliente);
        for (int iDat = 0; iDat < tablaLineas.getCount(); ++iDat) {
            if (linea != null) {
                try {
                    LineaDocumento i = (LineaDocumento) tablaLineas.getItem(iDat).getBind();
                    if (i.equals(linea) && !cantidadPedidaNegativa) {
                        if (!Parametros.getInstance().par315_ServirPedidoAlternativo) {
                            if (linea.isDePedido && linea.getPedidoOrigen().equals(i.getPedidoOrigen()) && linea.numLinPedido.equals(i.numLinPedido)) {
                                listaLineasArticulo.add(i);
                            } else if (!linea.isDePedido) {
                                listaLineasArticulo.add(i);
                            }
                        } else {
                            listaLineasArticulo.add(i);
                        }
                    }
                } catch (Exception ex) {
                    Log.d("Excepcion", ex.getMessage());
                }
            }
        }
        return listaLineasArticulo.toArray(new LineaDocumento[0]);
    }

    /**
     * Removes the document unconditionally, with no permission check and without touching lines
     * one by one. It deletes the CLINE, CCABE and cconfig_linea rows, photo files starting with
     * getBaseImagenNombre(), document incidences and the signature file. When not editing it also
     * records a BORRAR_DOCUMENTO incidence and removes the history row. The call stack is logged
     * so it is known where the deletion came from.
     */
    public void borrarDocumento_Bestia() {
        if (StringTools.containsInvariant(Sistema.getStackTrace().toLowerCase(), "IniciarDia")) {
            Logger.log("Borrado fuerte desde Inicio dia");
        } else {
            Logger.log("Borrado fuerte desde " + Sistema.getStackTrace());
        }
        DbService.get().executeNonQuery("delete from  CLINE  where docum='" + codigoDocumento + "' and tipod='" + tipo + "'");
        DbService.get().executeNonQuery("delete from  CCABE  where docum='" + codigoDocumento + "' and tipo='" + tipo + "'");
        DbService.get().executeNonQuery("delete from cconfig_linea where documento='" + codigoDocumento + "' and tipo='" + tipo + "'");
        try {
            File[] files = new File(Sistema.FOTOS_PATH).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.getName().startsWith(
                            getBaseImagenNombre())) {
                        f.delete();
                    }
                }
            }
        } catch (Exception e) {
        }

        Incidencia.borrarIncidencias(Incidencia.Tipos.DOCUMENTO, this);
        if (!editando) {
            new Incidencia(Incidencia.Tipos.BORRAR_DOCUMENTO, this)
                    .grabar();

            try {
                DbService.get().executeNonQuery("delete from chistventas where docum = '" + codigoDocumento + "' and tipo = '" + tipo + "'");
            } catch (Exception ex) {
            }
        }
        try {
            File fileFirma = getFileFirma();
            if (fileFirma.exists())
                fileFirma.delete();
        } catch (Exception ex) {
        }

        try {
            DbService.get().executeNonQuery("delete from chistventas where docum = '" + codigoDocumento + "' and tipo = '" + tipo + "'");
        } catch (Exception ex) {
        }
    }

    public File getFileFirma() {
        // The signature image is named code + "_" + type + ".jpg" under SIGN_PATH.
        return new File(Sistema.SIGN_PATH + getcodigoDocumento() + "_" + getTipo() + ".jpg");
    }

    public String getBaseImagenNombre() {
        // Photo file prefix: the trimmed code padded with "_" to 10 characters, followed by "_" +
        // type + "_". Every file in FOTOS_PATH starting with it belongs to this document.
        return StringTools.Rellena(getcodigoDocumento().trim(), "_", "I", 10) + "_" + getTipo() + "_";
    }

    /**
     * Deletes the document after puedoBorrarModificar allows it. Each line runs its own
     * borrarLinea(permitirSiempre) first, then the CLINE rows are removed. The header is either
     * soft-deleted or removed, and r records whether that worked. Payments, the pending-collection
     * entry, incidences and history are cleaned up, and the origin order restored, only when r is
     * true. Photos are removed in either case.
     */
    public boolean borrarDocumento(boolean permitirSiempre) {
        if (!puedoBorrarModificar()) {
            return false;
        }

        // Lines must be in the table so that each one's own delete logic runs. A document loaded
        // without lines is filled here.
        if (tablaLineas == null || tablaLineas.getCount() == 0) {
            ArrayList<LineaDocumento> lineas = getLineasDocumento();
            fillTablaLineas(lineas);
        }
        boolean r = false;
        for (int iLin = 0; iLin < tablaLineas.getCount(); ++iLin) {
            ((LineaDocumento) tablaLineas.getItem(iLin).getBind()).borrarLinea(permitirSiempre);
        }
        DbService.get().executeNonQuery("delete from  CLINE  where docum='" + codigoDocumento + "' and tipod='" + tipo + "'");
        c_CreaQuerys c = new c_CreaQuerys();
        // When not editing and parameter 305 is 1, the header stays but gets version -1 and
        // enviado 'N'. puedoBorrarModificar then refuses that document under the same parameter.
        if (!editando && Parametros.getInstance().par305_ControlDeEnvioDocPorVersion == 1) {
            version = -1;
            DbService
                    .get()
                    .executeNonQuery(
                            "update  CCABE  set version =-1, enviado='N' "
                                    + "where docum='" + codigoDocumento
                                    + "' and tipo='" + tipo.toString()
                                    + "' and _ID=" + _id);
            r = true;
        } else {
            c.Inicilaiza(" CCABE ");
            c.setWhere(" docum ='" + codigoDocumento + "' and tipo='" + tipo + "'");
            long result = DbService.get().delete(c);
            if (result <= 0) {
                r = false;
            } else r = true;
        }
        // When the document type appears in par307 and this is not an edit, the matching serie
        // counter is stepped back by one. Errors are ignored.
        if ((Parametros.getInstance().par307_BorrarSoloUltimoDoc.trim().length() > 0)
                && (!editando)) {
            try {
                if (Parametros.getInstance().par307_BorrarSoloUltimoDoc
                        .indexOf(tipo) > -1) {
                    Serie serie = SeriesRepository.get().findAll().filtrarByTipo(tipo).filtrarBySerie(getSerie()).filtrarByCliente(codigoCliente).firstOrDefault();
                    serie.guardar(NumericTools.parseInt(serie.contador) - 1);
                }
            } catch (Exception ex) {
            }
        }
        if (r) {
            Incidencia.borrarIncidencias(Incidencia.Tipos.DOCUMENTO, this);
            if (!editando) {
                new Incidencia(Incidencia.Tipos.BORRAR_DOCUMENTO, this).grabar();
                try {
                    DbService.get().executeNonQuery("delete from chistventas where docum = '" + codigoDocumento + "' and tipo = '" + tipo + "'");
                } catch (Exception ex) {
                }
            }
            // Every payment recorded against this document is deleted, as is its first
            // pending-collection entry. Then the order named in Origen gets its estado cleared.
            Cobro.Cobros cobros = getCobros();
            if (cobros != null) {
                for (int i = 0; i < cobros.size(); ++i) {
                    cobros.get(i).borrarCobro(true);
                }
            }
            PendienteDeCobro pendienteDeCobro = getPendienteCobro();
            if (pendienteDeCobro != null) {
                pendienteDeCobro.borrarPendiente();
            }

            restaurarPedido(Origen);

        }
        File[] files = new File(Sistema.FOTOS_PATH).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith(getBaseImagenNombre())) {
                    f.delete();
                }
            }
        }
        return r;
    }

    public Cobro.Cobros getCobros() {
        // Payments are matched only by document code and type.
        return Cobro.getCobros(null, null, codigoDocumento, tipo.toString());
    }

    /**
     * True when any line carries an order-line number.
     */
    public boolean tieneLineasDePedido() {
        for (LineaDocumento l : tablaLineas.<LineaDocumento>listItems()) {
            LineaDocumento i = l;
            if (StringUtils.isNotNullOrEmpty(i.numLinPedido)) {
                return true;
            }
        }
        return false;
    }

    public boolean tieneLineasDeVenta() {
        return tablaLineas.getCount() > 0;
    }

    /**
     * Returns the first non-empty origin order among the lines in table order, or "" when none has
     * one.
     */
    public String dameIDPedidoFromLineas() {
        for (LineaDocumento l : tablaLineas.<LineaDocumento>listItems()) {
            LineaDocumento i = l;
            if (StringUtils.isNotNullOrEmpty(i.getPedidoOrigen())) {
                return i.getPedidoOrigen();
            }
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeString(this.codigoCliente);
        dest.writeString(this.codigoDocumento);
        dest.writeInt(this.tipo != null ? (int) this.tipo : Integer.MAX_VALUE);
        dest.writeString(this.fecha);
        dest.writeString(this.hora);
        dest.writeString(this.codigoDirEnvio);
        dest.writeString(this.impreso);
        dest.writeString(this.modif);
        dest.writeString(this.termina);
        dest.writeString(this.entrega);
        dest.writeString(this.dto1);
        dest.writeString(this.dto2);
        dest.writeString(this.dto3);
        dest.writeString(this.dto4);
        dest.writeString(this.base);
        dest.writeString(this.impu);
        dest.writeString(this.ruta);
        dest.writeString(this.rentmin);
        dest.writeString(this.rentmax);
        dest.writeString(this.porcRent);
        dest.writeString(this.fechaReparto);
        dest.writeString(this.formaCobro);
        dest.writeString(this.desglosar);
        dest.writeString(this.serie);
        dest.writeString(this.enviado);
        dest.writeString(this.almacen);
        dest.writeString(this.agente);
        dest.writeString(this.idenTicket);
        dest.writeString(this.proveedor);
        dest.writeString(this.horaIni);
        dest.writeString(this.horaFin);
        dest.writeString(this.fueraDeRuta);
        if (version == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.version);
        }
        dest.writeString(this.Origen);
        dest.writeString(this.DNI);
        if (importe == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.importe);
        }
        dest.writeString(this.atributo);
        dest.writeString(this.rentabilidad);
        dest.writeString(this.motivoDesbloqueo);
        dest.writeString(this.codigoDepartamento);
        dest.writeString(this.enviar);
        dest.writeString(this.docRemoto);
        dest.writeString(this.codigoFranjaHoraria);

        dest.writeByte((byte) (this.enviarDocEmail ? 1 : 0));
        dest.writeByte((byte) (this.enviarDocEmailInterno ? 1 : 0));
        dest.writeByte((byte) (this.isPedido ? 1 : 0));
        dest.writeString(this.OrigenPedido);
        dest.writeString(this.NumeroPedido);
        dest.writeString(this.Nota);
        dest.writeByte((byte) (this.editable ? 1 : 0));
        dest.writeByte((byte) (this.obviarRentabilidad ? 1 : 0));
        dest.writeTypedList(this.vencimientos);
        dest.writeByte((byte) (this.editando ? 1 : 0));
        dest.writeInt(this.idLineaUnicoTemporal);
    }


    /**
     * The listeners are created before crearTablaLineas so rows added later pick them up. Grouped
     * promotions are not loaded here.
     */
    public Documento() {
        super();
        createTableButtons();
        enviado = "N";
        setProcedencia(ProcedenciasDeDocumento.PRESENCIAL);
        crearTablaLineas(R.layout.row_resumenlineasdocumento);
        importeDocumento = new ImporteDocumento().Inicializa();
    }

    /**
     * Creates a new document for a client and serie. An empty client code throws
     * IllegalArgumentException after logging. The code comes from getNumDocumento with the serie's
     * current counter, and the serie's supplier is copied only when it is non-empty.
     */
    public Documento(String codigoCliente, char tipo, Serie serie) {
        super();
        createTableButtons();
        if (codigoCliente.equals("")) {
            Logger.inform(new Exception("Los valores de documento no deben ser nulos"), Logger.ErrorLevel.Advertencia);
            throw new IllegalArgumentException("El documento no cumple con todos los valores necesarios para su inicializacion");
        }
        this.codigoCliente = codigoCliente;
        this.tipo = tipo;
        setSerie(serie.serie);
        if (StringTools.isNotNullOrEmpty(serie.proveedor)) {
            proveedor = serie.proveedor;
        }
        codigoDocumento = getNumDocumento(serie);
        crearTablaLineas(R.layout.row_resumenlineasdocumento);
        importeDocumento = new ImporteDocumento().Inicializa();
        promocionesAgrupadas = PromocionesPorAgrupacion.findAllPromos();

    }

    /**
     * Returns CCABE _id values ordered by the computed yyyymmdd column f, with optional filters.
     * The client and type are ANDed, and filtro is appended as raw SQL. With no filter at all the
     * clause stays exactly "WHERE" and is dropped. For example, client null with type 'F' yields
     * "WHERE tipo = 'F'". Returns null on error.
     */
    public static List<String> getDocumentosListado(String filtroCliente, Character tipo, String filtro) {
        String s = "";
        String cond = "";
        String sClause = "";
        if (filtroCliente != null) {
            sClause += "WHERE codcli ='" + filtroCliente + "' ";
            cond = " and ";
        } else {
            sClause += "WHERE";

        }

        if (tipo != null) {
            sClause += cond + " tipo = '" + tipo + "'";
            cond = " and ";
        }
        if (filtro != null) {
            sClause += cond + " " + filtro + " ";
        }
        if (!sClause.equals("WHERE")) {
            s += sClause;
        }
        s += " ORDER BY f";

        String sql = "SELECT _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f FROM  CCABE  " + s;
        List<String> listaDocumentos = new ArrayList<>();
        c_Cursor cursor = DbService.get().executeCursor(sql);
        try {
            if (c_Cursor.init(cursor)) {
                do {
                    String id = cursor.getString(0);
                    listaDocumentos.add(id);
                }
                while (cursor.next());
            }
            cursor.close();
            return listaDocumentos;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return null;
        }
    }

    public static Documento[] getDocumentos(String codigoCliente, Character tipo) {
        return obtenerDocumentosCliente(codigoCliente, tipo, false);
    }

    public static Documento[] getDocumentosDetalle(String codigoCliente, Character tipo) {
        return obtenerDocumentosCliente(codigoCliente, tipo, true);
    }

    /**
     * Returns null when the listing fails. Each id is loaded through buscar, and an id that fails
     * to load is added as a null element.
     */
    private static Documento[] obtenerDocumentosCliente(String codigoCliente, Character tipo, boolean cargarLineas) {
        List<String> documentosCliente = getDocumentosListado(codigoCliente, tipo, null);
        List<Documento> documentosObtenidos = new ArrayList<>();
        if (documentosCliente == null) {
            return null;
        }
        try {
            for (int i = 0; i < documentosCliente.size(); i++) {
                Documento d = buscar(documentosCliente.get(i), cargarLineas);
                documentosObtenidos.add(d);
            }

            return documentosObtenidos.toArray(new Documento[0]);
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return null;
        }
    }

    /**
     * Lists documents whose procedencia is 'O'. Returns null when the listing fails and an empty
     * list when loading throws.
     */
    public static ArrayList<Documento> obtenerDocumentosRemotos(boolean cargarDetalleLineas) {
        ArrayList<Documento> resultado = new ArrayList<>();
        List<String> documentosCliente = getDocumentosListado(null, null, "procedencia='O'");
        ArrayList<Documento> documentos = new ArrayList<>();
        if (documentosCliente == null) {
            return null;
        }
        try {
            for (int i = 0; i < documentosCliente.size(); i++) {
                Documento d = buscar(documentosCliente.get(i), cargarDetalleLineas);

                documentos.add(d);
            }

            return documentos;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return resultado;
        }
    }

    /**
     * Sort keys for ordenarLineas. IDLINEA is reached through the default branch.
     */
    public enum OrdenLinea {
        IDLINEA, DESCRIPCION, CODIGO, NUM_LIN_PEDIDO
    }

    /**
     * Compares order-line numbers as integers, with unparsable values counted as 0. So "9" sorts
     * before "10", the reverse of plain text order.
     */
    static class Num_Linea_Pedido_Comparator implements Comparator<DataRow> {

        @Override
        public int compare(DataRow o1, DataRow o2) {
            return Integer.compare(NumericTools.parseInt(((LineaDocumento) o1.getBind()).numLinPedido, 0), NumericTools.parseInt(((LineaDocumento) o2.getBind()).numLinPedido, 0));
        }

    }

    /**
     * Same integer comparison on numeroLinea, with unparsable values taken as 0.
     */
    static class IdLineaComparator implements Comparator<DataRow> {
        @Override
        public int compare(DataRow o1, DataRow o2) {
            return Integer.compare(NumericTools.parseInt(((LineaDocumento) o1.getBind()).numeroLinea, 0), NumericTools.parseInt(((LineaDocumento) o2.getBind()).numeroLinea, 0));
        }
    }

    static class CodigoLineaComparator implements Comparator<DataRow> {
        @Override
        public int compare(DataRow o1, DataRow o2) {
            return ((LineaDocumento) o1.getBind()).codigoArticulo.compareToIgnoreCase(((LineaDocumento) o2.getBind()).codigoArticulo);
        }
    }

    static class DescripcionLineaComparator implements Comparator<DataRow> {
        @Override
        public int compare(DataRow o1, DataRow o2) {
            return ((LineaDocumento) o1.getBind()).descripcion.compareToIgnoreCase(((LineaDocumento) o2.getBind()).descripcion);
        }
    }

    /**
     * Sorts the table's row array in place, then reverses it if requested. Nothing here refreshes
     * the view, so callers must notify the table themselves.
     */
    public void ordenarLineas(OrdenLinea criterio, boolean invertido) {
        DataTable.RowArray array = tablaLineas.getRows();
        switch (criterio) {
            case CODIGO:
                Collections.sort(array, new CodigoLineaComparator());
                break;
            case DESCRIPCION:
                Collections.sort(array, new DescripcionLineaComparator());
                break;
            case NUM_LIN_PEDIDO:
                Collections.sort(array, new Num_Linea_Pedido_Comparator());
                break;
            default:
                Collections.sort(array, new IdLineaComparator());
                break;
        }

        if (invertido) {
            Collections.reverse(array);
        }
    }

    /**
     * Reads the CLINE rows for a document in numlin order, numbering each line with a temporary
     * unique id starting at the given value. Lines with a parent number are attached to an earlier
     * line with that numeroLinea: they go into the parent's composicion, get their ordered units
     * from ccomposicion, and are left out of the returned list. A child whose parent has not been
     * read yet is dropped. Rows that obtenLinea cannot build are skipped, and continue still
     * advances the cursor through the while condition.
     */
    public static ArrayList<LineaDocumento> getLineasDocumento(String codDoc, char tipod, int numeroLineaUnicaTemporal) {
        ArrayList<LineaDocumento> lineas = new ArrayList<>();
        LineaDocumento linea;
        String sql = "SELECT * FROM CLINE   WHERE docum ='" + codDoc + "' and tipod='" + tipod + "' ORDER BY  numlin";
        c_Cursor cursor = DbService.get().executeCursor(sql);
        try {

            if (c_Cursor.init(cursor)) {
                do {
                    linea = LineaDocumento.obtenLinea(cursor);
                    if (linea == null) {
                        continue;
                    }
                    linea.numeroLineaUnicaTemporal = numeroLineaUnicaTemporal++;
                    if (!"".equals(linea.stLineaPadre)) {
                        for (LineaDocumento linPadre : lineas) {
                            if (linea.stLineaPadre.equals(linPadre.numeroLinea)) {
                                linea.lineaPadre = linPadre;
                                linea.unid1Pedido = linea.unid2Pedido = DbService.get().executeEscalar("Select cantunidades2 from ccomposicion where componente ='" + linea.codigoArticulo + "' and codarticulo='" + linPadre.codigoArticulo + "'");
                                linPadre.composicion.add(linea);
                                break;
                            }
                        }
                    } else {
                        lineas.add(linea);
                    }
                }
                while (cursor.next());
                cursor.close();
            }
            return lineas;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return lineas;
        }
    }

    /**
     * Passes the counter by value. addLinea assigns fresh temporary numbers as the lines enter the
     * table.
     */
    public ArrayList<LineaDocumento> getLineasDocumento() {
        return getLineasDocumento(codigoDocumento, tipo, idLineaUnicoTemporal);
    }

    /**
     * Turns a line into a table row and appends it, then appends its composition children right
     * after it by recursion. A null line counts as success. Any exception is logged as serious and
     * returns false, and rows added before the failure stay in the table.
     */
    public boolean addLinea(LineaDocumento l) {
        int estiloDeFilaDeArticulo = 0;
        if (l == null) {
            return true;
        }
        try {
            l.documento = this;
            l.setDocumento(codigoDocumento);
            l.numeroLineaUnicaTemporal = idLineaUnicoTemporal++;
            DataRow row = tablaLineas.newRow(l);
            row.add("unidad2", l.getUnidad2());
            row.add("unidad1", l.getUnidad1());

            // A line without a tariff gets one built from its own price, discounts and VAT flag so
            // the tarifa column can always be filled.
            if (l.getTarifa() == null) {
                l.setTarifa(new Tarifa("", "", l.getCodigoArticulo(), l.getPrecioArticulo(), NumericTools.parseInt(l.getDtoPorcArticulo()), NumericTools.parseDouble(l.getDtoImpArticulo()), l.getIVAIncluido(), "", "", "", "", ""));
            }

            row.addConOcultar("escalado", l.getDtoEscalado(), "", new int[]{R.id.ly_row_resumenlineasdocumento_dtoEscalado});
            row.addConOcultar("unid2regalo", l.getUnid2regalo(), "", new int[]{R.id.ly_row_resumenlineasdocumento_unidad2regalo});
            row.addConOcultar("pedido", l.isDePedido ? l.getPedidoOrigen() : "", "", new int[]{
                    R.id.ly_row_resumenlineasdocumento_pedidos,
                    R.id.lb_row_resumenlineasdocumento_tituloPedido,
                    R.id.lb_row_resumenlineasdocumento_tituloServido});
            row.add("unid2Pedido", l.unid2Pedido);
            row.add("unid1Pedido", l.unid1Pedido);
            row.add("medi2pedido", l.articulo.medi2);
            row.add("medi1pedido", l.articulo.medi1);

            // When the line has a format id it replaces the article's first unit of measure as the
            // bultos title.
            if (TextUtils.isEmpty(l.idForma)) {
                row.add("medi1", l.articulo.medi1);
            } else {
                row.add("medi1", l.idForma);
            }
            row.add("medi2", l.articulo.medi2);

            // A line can be edited when it is editable, comes from an order, or has a movement
            // type for which isDevolucion_343 is true. A line with any automatic origin can never
            // be edited.
            boolean esEditable = l.editable || l.isDePedido || TipoMovimientoRepository.get().isDevolucion_343(l.getTipoMovimiento().id);
            if (l.origenAutomatico != LineaDocumento.OrigenAutomatico.NINGUNO) {
                esEditable = false;
            }
            row.add("btneditar", esEditable ? OnEditarClick : null);
            // Lines whose movement serves orders with "E" can always be deleted. Other lines can
            // be deleted when editable and not a child, from an order, or of an isDevolucion_343
            // type. Promotion lines lose all three buttons regardless.
            if (l.getTipoMovimiento().servirPedido.equals("E")) {
                row.add("btnborrar", OnBorrarClick);
            } else {
                row.add("btnborrar", ((l.editable && l.lineaPadre == null) || (l.isDePedido) || (TipoMovimientoRepository.get().isDevolucion_343(l.getTipoMovimiento().id))) ? OnBorrarClick : null);
            }
            // The options column holds both the click and the long-click listener as a two-element
            // array.
            row.add("btnOpciones", esEditable ? (Object) new Object[]{OnOpcionesClick, OnOpcionesLongClick} : null);
            if (l.esPromocion()) {
                row.add("btnborrar", null);
                row.add("btneditar", null);
                row.add("btnOpciones", null);
            }
            row.addConOcultar("almacen", l.almacen, Parametros.getInstance().par314_SeleccionarAlmacenPorLinea ? "" : l.almacen, new int[]{R.id.ly_row_resumenlineasdocumento_almacen});
            row.add("tarifa", ((TextUtils.isEmpty(l.tarifa.descripcion) ? l.tarifa.codigo : l.tarifa.descripcion) + " - "
                    + l.tarifa.precio) + App.getContext().getString(R.string.moneda));
            estiloDeFilaDeArticulo = Parametros.getInstance().evaluarTarifasEnVenta ? 0 : 8;
            row.add("ocultarImportes", "", estiloDeFilaDeArticulo);
            // Backgrounds are set in sequence and the last call wins. The composition/white
            // background below, then the order-line colours and finally the envase colour override
            // the profitability colours set here.
            if (l.rentabilidadSobreMaxima) {
                row.setBackGround(R.color.ROJO);
            } else if (l.rentabilidadBajoMinima) {
                row.setBackGround(R.color.ROJO_OSCURO);
            }

            // Reserve quantities and their unit titles are shown only for movement types with
            // reserva "S". Otherwise the reserve block is handed to addConOcultar with empty
            // values.
            if (l.tipoMovimiento.reserva.equals("S")) {
                row.add("medi2reserva", l.articulo.medi2);
                row.add("medi1reserva", l.articulo.medi1);
                row.add("reserva2", l.unid2res);
                row.add("reserva1", l.unid1res);
            } else {
                row.addConOcultar("reserva2", "", "", new int[]{R.id.ly_row_resumenlineasdocumento_reserva});
            }
            row.addConOcultar("tallas", l.getTallaColorAsString(), "", new int[]{R.id.lb_row_resumenlineasdocumento_tallas});
            row.addConOcultar("scanner", l.articulo.ean == null ? "" : R.drawable.barcode, "", new int[]{R.id.btn_row_resumenlineasdocumento_scanner});
            row.addConOcultar("dependiente", l.lineaPadre == null ? "" : "EsHija", "", new int[]{R.id.ly_row_resumenlineasdocumento_dependiente});

            // With a tariff unit of measure, the format description is fetched once from cmaeform
            // and cached on the line. The text combines both.
            if (l.tarifa != null && !"".equals(l.tarifa.UM)) {
                if (l.descrForma == null || l.descrForma.equals("")) {
                    l.descrForma = DbService.get().executeEscalar("select descrip from cmaeform where codform='" + l.codForma + "' and identificador='" + l.idForma + "' ");
                }
                row.addConOcultar("umYformato", "Unidad de medida: " + l.tarifa.UM + "            Formato: " + l.descrForma, "", new int[]{R.id.lb_row_resumenlineasdocumento_umyformato});
            } else {
                row.addConOcultar("umYformato", "", "", new int[]{R.id.lb_row_resumenlineasdocumento_umyformato});
            }

            row.addConOcultar("con_incis", l.incicencias.size() > 0 ? String.valueOf(R.drawable.ic_alert) : "-1", "-1", new int[]{R.id.lb_row_resumenlineasdocumento_incidencia});

            if (l.composicion.size() > 0) {
                row.setBackGround(R.color.CIAN);
            } else {
                row.setBackGround(R.color.FondoBlanco);
            }

            // Order-line colours compare served unidad2 with unid2Pedido. For a pedido of 5:
            // served 0 gives white, 5 gives dark green, 3 gives dark blue because 0 < 3 < 5, and 7
            // matches none of these rules.
            if (l.isDePedido) {
                if (Parametros.getInstance().par315_ServirPedidoAlternativo) {
                    row.addConOcultar("315_marca_servido", "", "", new int[]{R.id.lb_row_resumenlineasdocumento_marcaServido});
                }
                row.addConOcultar("sincargo", l.sinRecargo.equals("S") ? "Sin Cargo" : "", "", new int[]{R.id.lb_row_resumenlineasdocumento_sincargo});
                if (0.0d == NumericTools.parseDouble(l.getUnidad2()))
                    row.setBackGround(R.color.FondoBlanco);
                if ((NumericTools.parseDouble(l.getUnidad2())) - (NumericTools.parseDouble(l.unid2Pedido)) == 0)
                    row.setBackGround(R.color.VERDE_OSCURO);
                if (NumericTools.parseDouble(l.getUnidad2()) < (NumericTools.parseDouble(l.unid2Pedido)) && NumericTools.parseDouble(l.getUnidad2()) > 0d) {
                    row.setBackGround(R.color.AZUL_OSCURO);
                }

            }

            if (l.origenAutomatico == LineaDocumento.OrigenAutomatico.ENVASE) {
                row.setBackGround(R.color.linea_envase);
            }

            tablaLineas.add(row);

            // Children are added after the parent row so they sit directly below it. Each gets its
            // own temporary number.
            for (LineaDocumento lineaDocumento : l.composicion) {
                addLinea(lineaDocumento);
            }
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
            return false;
        }
        return true;
    }

    /**
     * Replaces the table contents with the given lines. Listeners and the table are recreated
     * first when missing, as after reading a Parcel. The document's editable flag overrides each
     * line's own, and the view is notified once at the end.
     */
    public void fillTablaLineas(List<LineaDocumento> lineas) {
        if (OnBorrarClick == null || OnEditarClick == null || OnOpcionesClick == null) {
            createTableButtons();
        }

        if (tablaLineas == null) {
            crearTablaLineas(R.layout.row_resumenlineasdocumento);
        }
        if (tablaLineas != null) {
            tablaLineas.clear();
            for (LineaDocumento lDocumento : lineas) {
                lDocumento.editable = editable;
                addLinea(lDocumento);
            }
            tablaLineas.notifyDataSetChanged();
        }
    }

    /**
     * Writes every table row as a CLINE line after clearing this document's CCONFIG_LINEA rows.
     * Lines are renumbered in table order with a counter padded with '0' to three characters.
     * Before a line's number is overwritten, the first gift line whose lineaRegalo pointed at the
     * old number is moved to the new one, which keeps gift links intact. The first line that fails
     * to save stops the loop and returns false, and earlier lines are already written.
     */
    private boolean guardarLineas() {

        try {
            DbService.get().executeNonQuery("delete from  CCONFIG_LINEA  where documento='" + codigoDocumento + "' and tipo ='"
                    + tipo + "'", false);
            int i = 1;


            for (int numLinea = 0; numLinea < tablaLineas.getCount(); numLinea++) {
                LineaDocumento linea = ((LineaDocumento) tablaLineas.getItem(numLinea).getBind());
                linea.setDocumento(codigoDocumento);
                String secuencial_Li = StringTools.Rellena(String.valueOf(i), "0", "I", 3);
                //Actualiza n_linea regalo con el nuevo `numero linea`
                for (int k = 0; k < tablaLineas.getCount(); k++) {
                    LineaDocumento lineaRegalo = ((LineaDocumento) tablaLineas.getItem(k).getBind());
                    if (!"".equals(lineaRegalo.getLineaRegalo())) {
                        if (linea.numeroLinea.equals(lineaRegalo.getLineaRegalo())) {
                            lineaRegalo.setLineaRegalo(secuencial_Li);
                            break;
                        }
                    }
                }
                linea.setNumeroLinea(secuencial_Li);
                linea.setTipoDocumento(tipo);
                if (!linea.grabarLinea()) {
                    return false;
                }
                i++;
            }
            return true;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
            return false;
        }

    }

    /**
     * Saves lines first and inserts the header only if all of them were written. A header that
     * already exists while not editing is only logged and does not stop the save. After a
     * successful insert it links the lines to the new _id, records a MODIFICAR_DOCUMENTO incidence
     * when editing, writes incidences, updates or inserts the history row and saves budget data.
     * Returns true only when the insert gave an id of 0 or more.
     */
    public boolean guardarDocumento() {
        if (!editando && DbService.get().alMenosUnRegistro("ccabe", "where docum='" + codigoDocumento + "' and tipo='" + tipo + "'")) {
            Logger.log("El documento que se quiere guardar ya está guardado : " + this);
        }

        if (guardarLineas()) {
            c_CreaQuerys c_Cursor = new c_CreaQuerys();
            c_Cursor.Inicilaiza("ccabe");
            c_Cursor.Inserta("codcli", codigoCliente, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("docum", codigoDocumento, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("tipo", tipo.toString(), c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("fecha", fecha, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("hora", hora, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("cdirenv", codigoDirEnvio, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("impreso", impreso, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("modif", modif, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("termina", termina, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("entrega", entrega, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("dto1", dto1, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("dto2", dto2, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("dto3", dto3, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("dto4", dto4, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("base", base, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("impu", impu, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("ruta", ruta, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("rentmin", rentmin, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("rentmax", rentmax, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("porcrent", porcRent, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("fechareparto", fechaReparto, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("formacob", formaCobro, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("desglosar", desglosar, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("enviado", "N", c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("almacen", almacen, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("dni", DNI, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("agente", agente, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("identicket", idenTicket, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("prove", proveedor, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("horaIni", horaIni, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("horaFin", horaFin, c_CreaQuerys.TiposDatos.STR);
            // The stored version is one above the field. The field itself only changes on the next
            // load.
            c_Cursor.Inserta("version", version + 1, c_CreaQuerys.TiposDatos.NUM);
            c_Cursor.Inserta("origen", Origen, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("fueraderuta", fueraDeRuta, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("importedocumento", importe.toString(), c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("propiedadadic", atributo, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("rentabilidad", rentabilidad, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("motivoDesbloqueo", motivoDesbloqueo, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("serie", serie, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("cdofranja", codigoFranjaHoraria, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("enviar", enviar, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("docremoto", docRemoto, c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("procedencia", procedencia.getValue(), c_CreaQuerys.TiposDatos.STR);


            if (enviarDocEmail) {
                c_Cursor.Inserta("enviardocemail", "S", c_CreaQuerys.TiposDatos.STR);
            } else {
                c_Cursor.Inserta("enviardocemail", "N", c_CreaQuerys.TiposDatos.STR);
            }
            if (enviarDocEmailInterno) {
                c_Cursor.Inserta("emailinterno ", "S", c_CreaQuerys.TiposDatos.STR);
            } else {
                c_Cursor.Inserta("emailinterno", "N", c_CreaQuerys.TiposDatos.STR);
            }
            c_Cursor.Inserta("coddepar", codigoDepartamento, c_CreaQuerys.TiposDatos.STR);

            // Coordinates stay 0 when no location is available, because any exception is
            // swallowed.
            Double longitud = 0d;
            Double latitud = 0d;
            try {
                longitud = App.getInstance().getLocalizacion().localizacion.getLongitude();
                latitud = App.getInstance().getLocalizacion().localizacion.getLatitude();
            } catch (Exception ex) {
            }
            c_Cursor.Inserta("longitud", longitud.toString(), c_CreaQuerys.TiposDatos.STR);
            c_Cursor.Inserta("latitud", latitud.toString(), c_CreaQuerys.TiposDatos.STR);
            if (promocionCabecera != null) {
                c_Cursor.Inserta("codofer", promocionCabecera.codigoOferta, c_CreaQuerys.TiposDatos.STR);
            } else {
                c_Cursor.Inserta("codofer", "", c_CreaQuerys.TiposDatos.STR);
            }

            LogGuardadoDeDocumento();

            // _id is replaced by the insert result even when that result is -1.
            _id = DbService.get().insert(c_Cursor);
            if (_id > -1) {
                if (editando) {
                    new Incidencia(Incidencia.Tipos.MODIFICAR_DOCUMENTO, this)
                            .grabar();
                }
                // Lines were written before the header existed, so their idpadre is filled in only
                // now, matched by code and type.
                DbService.get().executeNonQuery(
                        "UPDATE  CLINE  SET idpadre=" + _id.toString()
                                + " where " + "docum='" + codigoDocumento
                                + "' and tipod='" + tipo.toString() + "'");
                for (Incidencia a : incidencias) {
                    a.grabar();
                }

                // The history amount is rounded to 2 decimals. Editing updates the existing row,
                // and a new document inserts one with the client and delivery address. Failures
                // are ignored.
                try {
                    if (editando) {
                        DbService.get().executeNonQuery("update chistventas set importedocumento='" + StringTools.redondeaToString(importe, 2) + "' " +
                                "where docum = '" + codigoDocumento + "' and tipo = '" + tipo + "'");
                    } else {
                        DbService.get().executeNonQuery("insert into chistventas (docum, tipo, importedocumento, fecha, codcli, cdirenv) values ('" + codigoDocumento + "', '" + tipo + "', '" + StringTools.redondeaToString(importe, 2) + "','" + DateTools.fecha(fecha) + "','" + codigoCliente + "','" + codigoDirEnvio + "')");
                    }
                } catch (Exception ex) {
                }

                if (datosPresupuesto != null) {
                    datosPresupuesto.guardar();
                }

                return true;
            }
            Logger.log("No se ha fuardado correctamente el documento");
        }
        return false;
    }

    /**
     * Logs whether this save is an edit or an insert, with the termina state and the call stack.
     */
    private void LogGuardadoDeDocumento() {
        if (isEditando()) {
            Logger.log("Editando documento " + this.codigoDocumento + " con estado " + this.termina + ": " + Sistema.getStackTrace());
        } else {
            Logger.log("Insertando documento " + this.codigoDocumento + " con estado " + this.termina + ": " + Sistema.getStackTrace());
        }
    }

    /**
     * Returns the stored importe when it is non-zero, otherwise base + impu rounded to par029
     * decimals. For example, base "100" and impu "21" give 121. A null importe ends in the catch
     * and returns 0.
     */
    public Double getImporteRapido() {
        try {
            if (importe != 0d) {
                return importe;
            }
            return NumericTools.redondea(
                    NumericTools.parseDouble(base) + NumericTools.parseDouble(impu),
                    Parametros.getInstance().par029_DecimalesImportes);
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
            return 0d;
        }
    }

    public String getEnviar() {
        return enviar;
    }

    public void setEnviar(String enviar) {
        this.enviar = enviar;
    }

    /**
     * Reuses one ImporteDocumento and recomputes totals from the current lines on every call. If
     * the calculation reports failure it is logged, but the object is still returned. Null comes
     * back only when an exception is thrown.
     */
    public ImporteDocumento getImporteDocumento() {
        try {
            if (importeDocumento == null) {
                importeDocumento = new ImporteDocumento().Inicializa();
            }
            if (!importeDocumento.getTotalesDocumento(this, false, false, false, false, false)) {
                Logger.inform(new Exception("No se pudo obtener los totales del documento"), Logger.ErrorLevel.Grave);
            }
            return importeDocumento;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
            return null;
        }
    }

    /**
     * Same as getImporteDocumento except the last getTotalesDocumento flag is true. Both methods
     * share the same ImporteDocumento instance, so each call overwrites the other's totals.
     */
    public ImporteDocumento getImporteDocumentoRentabilidad() {
        try {
            if (importeDocumento == null) {
                importeDocumento = new ImporteDocumento().Inicializa();
            }
            if (!importeDocumento.getTotalesDocumento(this, false, false, false, false, true)) {
                Logger.inform(new Exception("No se pudo obtener los totales del documento"), Logger.ErrorLevel.Grave);
            }
            return importeDocumento;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
            return null;
        }
    }

    /**
     * Finds the first row whose line equals the given one and removes it through borrarLinea(int).
     * It also returns true when no row matches, and false only when an exception is thrown.
     */
    public boolean borrarLinea(LineaDocumento linea) {
        try {
            for (int i = 0; i < tablaLineas.getCount(); i++) {
                LineaDocumento l = (LineaDocumento) tablaLineas.getRows().get(i).getBind();

                if (l.equals(linea)) {
                    borrarLinea(i);
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Removes the row at iLinea along with its linked rows. Child lines are refused with false. If
     * a gift line points at this line, its composition rows and the gift row itself go first, with
     * PRE/POST_BORRADO notifications. Lines that cannot be deleted (puedoBorrar false) are kept
     * with units set to 0 and only their children removed. Other lines are removed together with
     * their composition rows.
     */
    public boolean borrarLinea(int iLinea) {
        LineaDocumento l = (LineaDocumento) tablaLineas.getItem(iLinea).getBind();
        LineaDocumento lineaRegalo = getLineaRegalo(l);
        Venta vActual = Venta.getInstance();
        if (l.lineaPadre != null) return false;
        if (lineaRegalo != null) {
            for (LineaDocumento lineaCompositiva : lineaRegalo.composicion) {
                int iFor = 0;
                // After a removal the index stays put because the next row has shifted into that
                // slot. It moves on only when nothing was removed.
                do {
                    boolean borrado = false;
                    DataRow r = tablaLineas.getItem(iFor);
                    if (r != null && r.getBind() == lineaCompositiva) {
                        r.remove();
                        borrado = true;
                    }
                    if (!borrado) iFor++;
                } while (iFor < tablaLineas.getCount());
            }
            if (vActual != null) {
                vActual.NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.PRE_BORRADO, lineaRegalo, iLinea);
            }
            for (int iRegalo = 0; iRegalo < tablaLineas.getCount(); iRegalo++) {
                if (tablaLineas.getItem(iRegalo).getBind() == lineaRegalo) {
                    tablaLineas.getItem(iRegalo).remove();
                    // Removing a gift row above the line shifts the line up one. For example, gift
                    // at row 1 and line at row 3 leaves the line at row 2.
                    if (iRegalo < iLinea) iLinea--;
                    break;
                }
            }
            if (vActual != null) {
                vActual.NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_BORRADO, lineaRegalo, iLinea);
            }
        }
        // configuracionValor is cleared on every path that reaches this point.
        l.configuracionValor = null;
        if (!l.puedoBorrar) {
            if (vActual != null) {
                vActual.NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.PRE_BORRADO, l, iLinea);
            }
            l.setUnidad1("0");
            l.setUnidad2("0");
            tablaLineas.notifyDataSetChanged();
            if (vActual != null) {
                vActual.NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_BORRADO, l, iLinea);
            }
            for (LineaDocumento lineaCompositiva : l.composicion) {
                for (DataRow r : tablaLineas.getRows()) {
                    if (r.getBind() == lineaCompositiva) {
                        r.remove();
                    }
                }
            }
        } else {
            if (vActual != null) {
                vActual.NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.PRE_BORRADO, l, iLinea);
            }
            tablaLineas.getRows().get(iLinea).remove();
            for (LineaDocumento lineaCompositiva : l.composicion) {
                int iFor = 0;
                do {
                    DataRow dat1 = tablaLineas.getItem(iFor);
                    if (dat1.getBind() == lineaCompositiva) {
                        dat1.remove();
                        break;
                    }
                    iFor++;
                } while (iFor < tablaLineas.getRows().size());
            }
            if (vActual != null) {
                vActual.NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_BORRADO, l, iLinea);
            }
        }
        return true;
    }

    /**
     * Uses LineaDocumento.equals and returns -1 when no row matches.
     */
    public int getPosicionLinea(LineaDocumento linea) {
        for (int i = 0; i < tablaLineas.getCount(); i++) {
            LineaDocumento actual = (LineaDocumento) tablaLineas.getItem(i).getBind();
            if (linea.equals(actual)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Any exception while checking is reported as "not reserved".
     */
    public boolean esArticuloConExistenciasReservadas(LineaDocumento linea) {
        try {
            return Existencia.esArticuloConExistenciasReservadas(this.codigoCliente, linea.getArticulo(), linea.getLote());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Computes the available stock for a line's article and lot. It starts from the stored stock
     * in the chosen warehouse, subtracts what other lines of this document already move, and
     * optionally subtracts quantities still pending on orders. Exceptions, including a client code
     * shorter than 5 characters in the reserve case, are logged and yield null.
     */
    public Existencia getExistencias(LineaDocumento linea) {
        try {
            Articulo art = linea.getArticulo();
            Existencia[] ex;
            String almacen = Parametros.getInstance().almacen;
            if (StringTools.isNotNullOrEmpty(linea.almacen)) {
                almacen = linea.almacen;
            }
            // With parK40 on and a movement that moves stock as "X" or "R", the warehouse becomes
            // "R" plus the client code's last five characters. For example, client "000012345"
            // gives "R12345".
            if (Parametros.getInstance().parK40_VentasCONReservas
                    && (linea.getTipoMovimiento().mueveExistencias.equalsIgnoreCase("X") ||
                    linea.getTipoMovimiento().mueveExistencias.equalsIgnoreCase("R"))) {
                almacen = "R" +
                        codigoCliente.substring(codigoCliente.length() - 5);
            }
            ex = art.getExistencias(linea.getLote(), almacen);

            if (!linea.getTipoMovimiento().mueveExistencias.equalsIgnoreCase("X")
                    && !linea.getTipoMovimiento().mueveExistencias
                    .equalsIgnoreCase("R")) {
                // Other lines of the same article and lot that move stock with "s" and are not
                // codes "A" or "B" are subtracted. While editing, the line being edited is skipped
                // through its lineaOrigen so its old quantity is not counted. Results are rounded
                // to par074 decimals after each subtraction.
                for (LineaDocumento l : tablaLineas.<LineaDocumento>listItems()) {
                    LineaDocumento li = l;
                    if (linea.codigoArticulo.equals(li.codigoArticulo)
                            && linea.getLote().equals(li.getLote())
                            && (!linea.isEditando() || linea.lineaOrigen != li)
                            && li.getTipoMovimiento().mueveExistencias
                            .equalsIgnoreCase("s")
                            && !li.getTipoMovimiento().codigoMovimiento
                            .equalsIgnoreCase("A")
                            && !li.getTipoMovimiento().codigoMovimiento
                            .equalsIgnoreCase("B")) {
                        art.existencias1 -= NumericTools.parseDouble(
                                li.getUnidad1()).doubleValue();
                        art.existencias2 -= NumericTools.parseDouble(
                                li.getUnidad2()).doubleValue();
                        art.existencias1 = NumericTools
                                .redondea(
                                        art.existencias1,
                                        Parametros.getInstance().par074_DecimalesUnidades);
                        art.existencias2 = NumericTools
                                .redondea(
                                        art.existencias2,
                                        Parametros.getInstance().par074_DecimalesUnidades);
                    }
                }
            }
            art.existencias1 = NumericTools.redondea(art.existencias1,
                    Parametros.getInstance().par074_DecimalesUnidades);
            art.existencias2 = NumericTools.redondea(art.existencias2,
                    Parametros.getInstance().par074_DecimalesUnidades);
            // With parameter 304 at 1, a second pair of figures subtracts every pending order
            // quantity for the article. For example, 10 requested and 4 served takes 6 off. When
            // this document is an order, its own order is excluded.
            if (Parametros.getInstance().par304_ExistenciasSinContarPedidos == 1) {
                String where = "";
                if (isPedido) {
                    where = " and numpedido != '" + NumeroPedido + "'";
                }
                art.existencias1SinPedido = art.existencias1;
                art.existencias2SinPedido = art.existencias2;

                c_Cursor c = DbService.get().executeCursor(
                        "Select cantidadpedida1, cantidadpedida2, cantidadservida1, cantidadservida2 from  CPEDIDOS  where " +
                                "articulo ='" + art.codigo + "' " + where);
                if (c_Cursor.init(c)) {
                    do {
                        art.existencias1SinPedido -= NumericTools.parseDouble(c.getString(0)) - NumericTools.parseDouble(c.getString(2));
                        art.existencias2SinPedido -= NumericTools.parseDouble(c.getString(1)) - NumericTools.parseDouble(c.getString(3));
                    } while (c.next());
                    c.close();
                }
            }

            String codLote = linea.getLote() != null ? linea.getLote().lote : "";
            String roturaStock = ex != null && ex.length > 0 ? ex[0].RoturaStock : "";

            return new Existencia(
                    art.codigo,
                    codLote,
                    linea.getFechaCaducidad(),
                    Parametros.getInstance().almacen,
                    art.existencias1,
                    art.existencias2,
                    art.existencias1SinPedido,
                    art.existencias2SinPedido,
                    roturaStock
            );
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }
        return null;
    }

    /**
     * Finds the line whose lineaRegalo equals l's numeroLinea. Lines with a blank lineaRegalo are
     * skipped. Returns null when none matches or on the first exception.
     */
    public LineaDocumento getLineaRegalo(LineaDocumento l) {
        for (int i = 0; i < tablaLineas.getCount(); i++) {
            try {
                LineaDocumento l2 = (LineaDocumento) tablaLineas.getItem(i).getBind();
                if (!l2.getLineaRegalo().trim().equals("")) {
                    if (l2.getLineaRegalo().equals(l.getNumeroLinea())) {
                        return l2;
                    }
                }
            } catch (Exception e) {
                Logger.inform(e, Logger.ErrorLevel.Advertencia);
                return null;
            }
        }
        return null;
    }

    /**
     * When editing, reloads the saved version with its lines and calls
     * EliminaExistenciasArticuloSegunLineaDeVenta on each saved line, or shows an error if that
     * version cannot be found. For a new document it removes only its document incidences.
     */
    public void cancelar() {
        if (editando) {
            Documento d = Documento.buscar(codigoDocumento, tipo, true);
            if (d == null) {
                Sistema.showMessage(App.getContext().getString(R.string.error), App.getContext().getString(R.string.error_cancelando_documento));
            } else {
                for (int i = 0; i < d.tablaLineas.getCount(); i++) {
                    ((LineaDocumento) d.tablaLineas.getItem(i).getBind()).EliminaExistenciasArticuloSegunLineaDeVenta();
                }
            }
        } else {
            Incidencia.borrarIncidencias(Incidencia.Tipos.DOCUMENTO, this);
        }
    }

    public PendienteDeCobro getPendienteCobro() {
        // Only the first pending-collection entry is used.
        PendienteDeCobro[] p = PendienteDeCobro.getPendientes(codigoCliente, codigoDocumento, tipo, null, null, null, true);
        if (p.length > 0) {
            return p[0];
        } else return null;
    }

    public boolean cobrado() {
        Cobro.Cobros c = Cobro.getCobros(null, null, codigoDocumento, tipo.toString());
        if (c.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decides whether the document may be deleted or edited, checking in order. If parameter "340"
     * is 1 the answer is simply editando. Otherwise the 601 rule must pass, par013 must be 1 or 2,
     * it must not have payments unless par514 allows that, and it must not be soft-deleted under
     * parameter 305. Then come the only-last-number and only-last-of-client rules, and finally it
     * must not already be marked enviado unless parameter 305 is 1. Several refusals show a
     * message to the user.
     */
    public boolean puedoBorrarModificar() {
        if (Parametros.get("340", 0) == 1) {
            return editando;
        }
        if (!puedoEditarSegun601()) {
            return false;
        }
        if (Parametros.getInstance().par013_DocumentosPermitidos != 1
                && Parametros.getInstance().par013_DocumentosPermitidos != 2
        ) {
            return false;
        }
        if (!Parametros.getInstance().par514_ModificarDocumentoCobrado && cobrado()) {
            return false;
        }
        if (version < 0 && Parametros.getInstance().par305_ControlDeEnvioDocPorVersion == 1) {
            return false;
        }
        if (Parametros.getInstance().par307_BorrarSoloUltimoDoc.trim().length() > 0 && !editando) {
            try {
                if (Parametros.getInstance().par307_BorrarSoloUltimoDoc.indexOf(tipo) > -1) {
                    Serie serie = SeriesRepository.get().findAll().filtrarByTipo(tipo).filtrarBySerie(getSerie()).filtrarByCliente(codigoCliente).firstOrDefault();
                    String str = Parametros.get("826", "000");
                    str = StringTools.Rellena(str, "0", "I", 3);
                    try {
                        if (!serie.conAgente) {
                            str = "";
                        }
                    } catch (Exception e) {
                    }
                    // The numeric part is read after str.length() + 3 characters of the code.
                    // Deletion is allowed only when the counter is at most nDoc + 1. For example,
                    // counter 43 with nDoc 42 is allowed, while nDoc 40 is refused.
                    int nDoc = NumericTools.parseInt(codigoDocumento
                            .substring(str.length() + 3));
                    if (NumericTools.parseInt(serie.contador) > (nDoc + 1)) {
                        Sistema.showMessage("Imposible borrar",
                                "Solo se puede eliminar el último documento de factura");
                        return false;
                    }
                }
            } catch (Exception ex) {
            }
        }
        // When parameter "316" contains the type, this document must equal the client's last
        // document of that type, compared by code and type. Errors skip this check.
        String strSerie = Parametros.get("316", "");
        if (strSerie.trim().length() > 0 && !editando) {
            try {
                if (strSerie.indexOf(tipo) > -1) {
                    Cliente c = Cliente.buscar(codigoCliente);
                    Documento[] docs = c.getDocumentos(tipo);
                    if (!this.equals(docs[docs.length - 1])) {
                        Sistema.showMessage("Imposible borrar",
                                "Solo se puede eliminar el último documento del cliente.");
                        return false;
                    }
                }
            } catch (Exception ex) {
            }
        }
        if ("S".equalsIgnoreCase(enviado) && Parametros.getInstance().par305_ControlDeEnvioDocPorVersion != 1) {
            Logger.log("No se puede editar el documento" + codigoDocumento + " porque ya ha sido marcado como enviado");
            Sistema.showMessage("Imposible",
                    "No se puede editar/borrar el documento " + codigoDocumento
                            + " porque ya ha sido marcado como enviado");
            return false;
        }
        return true;
    }

    /**
     * Builds an unsaved document from the CPEDIDOS rows of an order that is not in estado 'B'.
     * Each order line becomes one line whose pedido quantities are what is still pending and whose
     * served units start at 0. The order number becomes both codigoDocumento and Origen. Returns
     * null when there are no rows or anything throws.
     */
    public static Documento getPedido(String numPedido) {
        c_Cursor c;
        try {
            c = DbService.get().executeCursor("Select * from  CPEDIDOS  where numpedido ='" + numPedido + "' and estado<>'B'");
            if (c_Cursor.init(c)) {
                Documento d = new Documento();
                d.editable = Parametros.getInstance().par315_ServirPedidoAlternativo;
                d.codigoDirEnvio = c.getString("denv");
                d.setCodigoCliente(c.getString("cliente"));
                d.fecha = c.getString("fechapedido");
                d.isPedido = true;
                d.OrigenPedido = c.getString("origen");
                d.setProcedencia(ProcedenciasDeDocumento.PRESENCIAL);
                d.codigoDocumento = numPedido;
                d.Nota = c.getString("anotaciones");
                d.Origen = numPedido;
                if (Parametros.getInstance().par315_ServirPedidoAlternativo) {
                    d.tablaLineas.setDefaultRowLayout(R.layout.row_resumenlineaspedidos);
                }

                if (Parametros.get("371", 0,
                        "Fecha de documento igual a reparto de pedido") == 1) {
                    d.setFecha(c.getString("fechareparto"));
                }
                LineaDocumento linFiltro = new LineaDocumento();
                linFiltro.isDePedido = true;
                TipoMovimiento tm = TipoMovimientoRepository.get().getTipoMovimiento("01");
                // The movement type is the first type allowed for order lines, or type "01" when
                // that filtered list is empty.
                TipoMovimientoList r = TipoMovimientoRepository.get().getTipoMovimientosFiltrados(null, linFiltro);
                do {
                    Double pedida1, pedida2, servida1, servida2;
                    pedida1 = NumericTools.parseDouble(c.getString("cantidadpedida1"));
                    pedida2 = NumericTools.parseDouble(c.getString("cantidadpedida2"));
                    servida1 = NumericTools.parseDouble(c.getString("cantidadservida1"));
                    servida2 = NumericTools.parseDouble(c.getString("cantidadservida2"));
                    Articulo art = Articulo.buscar(c.getString("articulo"));
                    if (art == null) {
                        Sistema.showMessage("Error",
                                "El artículo pedido "
                                        + c.getString("articulo")
                                        + " del pedido " + numPedido
                                        + " no existe en la ficha de artículos " +
                                        "y dará errores de venta, etc.");
                        // Unknown articles are reported and skipped. In a do-while, continue still
                        // evaluates c.next(), so the loop moves to the next row.
                        continue;
                    }
                    LineaDocumento l = new LineaDocumento(art);
                    // Pending quantity = requested minus served. For example, 10 - 4 gives 6. A
                    // line with nothing pending in either unit is skipped.
                    l.unid1Pedido = String.valueOf(pedida1 - servida1);
                    l.unid2Pedido = String.valueOf(pedida2 - servida2);
                    if (pedida1 - servida1 == 0 && pedida2 - servida2 == 0) {
                        continue;
                    }

                    l.editable = d.editable;
                    l.sinRecargo = c.getString("sincargo");
                    l.setUnidad1("0");
                    l.setUnidad2("0");
                    l.setPrecioArticulo(NumericTools.parseDouble(
                            c.getString("precio")).toString());
                    l.setDtoImpArticulo(c.getString("dtoimporte"));
                    l.setDtoPorcArticulo(c.getString("dtotpc"));
                    if (r.size() == 0) {
                        l.setTipoMovimiento(tm);
                    } else {
                        l.setTipoMovimiento(r.get(0));
                    }
                    if(Parametros.get("321", "0")
                            .equals("1")){
                        l.getTipoMovimiento().servirPedido = "E";
                    }
                    l.setIVA(l.getArticulo().tipoiv);
                    l.setIVAIncluido(c.getString("ivaincl"));
                    l.setDtoEscalado(c.getString("dtoescalado"));
                    // With a recorded tariff the line takes that tariff's VAT flag and price. If
                    // the tariff cannot be found, a placeholder tariff keeps the code and the
                    // line's price.
                    if (StringTools.isNotNullOrEmpty(c
                            .getString("tarifaaplicada"))) {
                        l
                                .setTarifa(Tarifa.getTarifa(
                                        c.getString("tarifaaplicada"),
                                        c.getString("articulo")));
                        if (l.getTarifa() != null) {
                            l.setIVAIncluido(l.getTarifa().IVAinc);
                            l.setPrecioArticulo(
                                    NumericTools.parseDouble(
                                            l.getTarifa().precio).toString());
                        } else {
                            l.setTarifa(new Tarifa(c
                                    .getString("tarifaaplicada"),
                                    "[Tarifa de pedido no localizada]",
                                    l.codigoArticulo, l.precioArticulo, 0.0, 0.0,
                                    "N", "", "", "", "", ""));
                        }
                    }
                    l.codAtributo = c.getString("codatributo");
                    if (l.codAtributo == null) {
                        l.codAtributo = "";
                    }
                    l.isDePedido = true;
                    l.setPedidoOrigen(numPedido);
                    l.numLinPedido = c.getString("lineadepedido");
                    l.almacen = c.getString("almacen");
                    // A lot column fills in the lot, overriding its expiry date with fcad when
                    // present.
                    if (StringTools.isNotNullOrEmpty(c.getString("lote"))) {
                        Lote lote = LoteRepository.Companion.getInstance().getLote(c.getString("lote"), l.codigoArticulo);
                        if (StringTools.isNotNullOrEmpty(c.getString("fcad")))
                            lote.setFechaCaducidad(c.getString("fcad"));
                        l.setLote(lote);
                    }
                    d.addLinea(l);
                } while (c.next());
                d.tablaLineas.notifyDataSetChanged();
                c.close();
                return d;
            }

        } catch (Exception ex) {
            return null;
        }
        return null;
    }

    /**
     * True when any requested quantity for the article on that order is written with a minus sign.
     * False when there are no rows or none are negative. Null on error.
     */
    public Boolean comprobarCantidadPedidaNegativa(String numPedido,
                                                   String articulo, String codigoCliente) {
        c_Cursor c;
        try {
            c = DbService.get().executeCursor("SELECT cantidadpedida1 FROM " +
                    " CPEDIDOS " +
                    " WHERE numpedido = '" + numPedido + "' AND articulo = '" + articulo + "' ");
            if (c_Cursor.init(c)) {
                do {
                    if (c.getString("cantidadpedida1").contains("-")) {
                        return true;
                    }
                } while (c.next());
                c.close();
            } else {
                return false;
            }
        } catch (Exception ex) {
            return null;
        }
        return false;
    }

    /**
     * Creates a type 'O' document with the first type 'O' serie and adds the given lines. It then
     * computes totals, tries the first header promotion of the active sale and recomputes if it
     * applies, and stores base, tax and total rounded to par029 decimals. Promotion errors are
     * ignored. Any other exception, such as no type 'O' serie, returns null.
     */
    public static Documento generaPresupuesto(Cliente c, String codigoDirEnvio, List<LineaDocumento> lineas) {

        try {
            Serie s;

            s = SeriesRepository.get()
                    .findAll().filtrarByTipo('O').firstOrDefault();
            Documento d = new Documento(c.codigo, 'O', s);
            d.codigoDirEnvio = codigoDirEnvio;
            d.fecha = DateTools.nowHumanDate();
            d.isPedido = true;
            d.OrigenPedido = "";
            d.setProcedencia(ProcedenciasDeDocumento.PRESENCIAL);
            d.Nota = "";
            d.Origen = "";
            if (Parametros.getInstance().par315_ServirPedidoAlternativo) {
                d.tablaLineas.setDefaultRowLayout(R.layout.row_resumenlineaspedidos);
            }
            for (LineaDocumento linea : lineas) {
                d.addLinea(linea);
            }
            d.tablaLineas.notifyDataSetChanged();
            ImporteDocumento ids = d.getImporteDocumento();

            if (ids != null) {
                try {
                    Promocion[] promosCabeceraPorImporte =
                            Promocion.damePromociones(Venta.getInstance().getCliente(),
                                    null, null, DateTools.nowHumanDate(), false,
                                    false, Promocion.Donde.CABECERA, true,
                                    "", Venta.getInstance().getSerie().promocion_serie);
                    Promocion oferta = promosCabeceraPorImporte[0];
                    if (oferta.cumpleCondicionesOferta(NumericTools.redondea(ids.ImporteTotal, Parametros.getInstance().par029_DecimalesImportes).toString(), "")) {
                        d.setPromocionCabecera(oferta);
                        ids = d.getImporteDocumento();
                    }
                } catch (Exception ex) {
                }

                String dtoCab = StringTools.redondeaToString(ids.ImpDtosCabs, Parametros.getInstance().par029_DecimalesImportes);
                d.setBase(StringTools.redondeaToString(ids.SumaBases, Parametros.getInstance().par029_DecimalesImportes));
                d.setImpu(StringTools.redondeaToString(ids.Impuestos, Parametros.getInstance().par029_DecimalesImportes));
                d.importe = NumericTools.parseDouble(StringTools.redondeaToString(ids.ImporteTotal, Parametros.getInstance().par029_DecimalesImportes));
                String strBase = StringTools.redondeaToString(ids.SumaLineas, Parametros.getInstance().par029_DecimalesImportes);

                String strRent = StringTools.redondeaToString(ImporteDocumento.DameMargenDocumento_209(Venta.getInstance().getDocumento()), Parametros.getInstance().par029_DecimalesImportes);
            }
            return d;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * When parameter "601" is non-zero, a document can be changed only if the client has no CCABE
     * row with a larger _id. For example, _id 10 is refused when the client also has _id 12.
     */
    public boolean puedoEditarSegun601() {
        if (Parametros.get("601", 0) == 0) {
            return true;
        }
        int idUltimoDocumento = -1;
        try {
            idUltimoDocumento = NumericTools
                    .parseInt(DbService
                            .get()
                            .executeEscalar(
                                    "select _id from ccabe where  _ID > " + _id
                                            + " AND codcli = '"
                                            + codigoCliente + "'"), -1);
        } catch (Exception e) {
        }

        if (idUltimoDocumento != -1) {
            Sistema
                    .showMessage("No puede editar el documento",
                            "El documento no se puede modificar o eliminar al no ser el último del cliente");
            return false;
        }
        return true;
    }

    /**
     * Either removes the order's rows or, with aErrores, marks them estado 'B'. getPedido ignores
     * 'B' orders and restaurarPedido clears the mark. Returns false only on an exception.
     */
    public static boolean borrarPedido(String numPedido, boolean aErrores) {
        try {
            if (!aErrores) {
                DbService.get().executeNonQuery(
                        "delete from  CPEDIDOS  where numpedido='" + numPedido + "'");
            } else {
                DbService
                        .get()
                        .executeNonQuery(
                                "update  CPEDIDOS  set estado='B' where numpedido='"
                                        + numPedido + "'");
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void restaurarPedido(String numPedido) {
        DbService
                .get()
                .executeNonQuery(
                        "update  CPEDIDOS  set estado='' where numpedido='"
                                + numPedido + "'");
    }

    public void setCodigoCliente(String codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    public String getCodigoCliente() {
        return codigoCliente;
    }

    public void setcodigoDocumento(String codigoDocumento) {
        this.codigoDocumento = codigoDocumento;
    }

    public String getcodigoDocumento() {
        return codigoDocumento;
    }

    public void setTipo(Character tipo) {
        this.tipo = tipo;
    }

    public Character getTipo() {
        return tipo;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getFecha() {
        return fecha;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getHora() {
        return hora;
    }

    public void setImpreso(String impreso) {
        this.impreso = impreso;
    }

    public String getImpreso() {
        return impreso;
    }

    public void setCodigoDirEnvio(String codigoDirEnvio) {
        this.codigoDirEnvio = codigoDirEnvio;
    }

    public String getCodigoDirEnvio() {
        return codigoDirEnvio;
    }

    public boolean esDireccionDeEnvioPrincipal() {
        // An empty delivery address code or "00" counts as the main address.
        return StringTools.isNullOrEmpty(getCodigoDirEnvio())
                || getCodigoDirEnvio()
                .equals("00");
    }

    public void setModif(String modif) {
        this.modif = modif;
    }

    public String getModif() {
        return modif;
    }

    public ProcedenciasDeDocumento getProcedencia() {
        return procedencia;
    }

    public Documento setProcedencia(ProcedenciasDeDocumento value) {
        procedencia = value;
        return this;
    }

    public Documento setProcedencia(String value) {
        return setProcedencia(ProcedenciasDeDocumento.get(value));
    }

    public void setTermina(String termina) {
        this.termina = termina;
    }

    public String getTermina() {
        return termina;
    }

    public void setEntrega(String entrega) {
        this.entrega = entrega;
    }

    public String getEntrega() {
        return entrega;
    }

    public void setDto1(String dto1) {
        this.dto1 = dto1;
    }

    public String getDto1() {
        return dto1;
    }

    public void setDto2(String dto2) {
        this.dto2 = dto2;
    }

    public String getDto2() {
        return dto2;
    }

    public void setDto3(String dto3) {
        this.dto3 = dto3;
    }

    public String getDto3() {
        return dto3;
    }

    public void setDto4(String dto4) {
        this.dto4 = dto4;
    }

    public String getDto4() {
        return dto4;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getBase() {
        return base;
    }

    public void setImpu(String impu) {
        this.impu = impu;
    }

    public String getImpu() {
        return impu;
    }

    /**
     * When a client is given and parameter "522" is "1", clients off their route get fueraDeRuta
     * "S" and an empty ruta, and clients on route get "N". Otherwise fueraDeRuta is left
     * untouched.
     */
    public void setRuta(String ruta, Cliente cliente) {
        this.ruta = ruta;
        if ((cliente != null)) {
            if (Parametros.get("522", "0")
                    .equals("1")) {
                if (cliente.enRuta) {
                    fueraDeRuta = "N";
                } else {
                    fueraDeRuta = "S";
                    this.ruta = "";
                }
            }
        }
    }

    public String getRuta() {
        return ruta;
    }

    public void setRentmin(String rentmin) {
        this.rentmin = rentmin;
    }

    public String getRentmin() {
        return rentmin;
    }

    public void setRentmax(String rentmax) {
        this.rentmax = rentmax;
    }

    public String getRentmax() {
        return rentmax;
    }

    public void setPorcRent(String porrent) {
        this.porcRent = porrent;
    }

    public String getPorcRent() {
        return porcRent;
    }

    public void setFechaReparto(String fechaReparto) {
        this.fechaReparto = fechaReparto;
    }

    public String getFechaReparto() {
        return fechaReparto;
    }

    public void setFormaCobro(String formaCobro) {
        this.formaCobro = formaCobro;
    }

    public String getFormaCobro() {
        return formaCobro;
    }

    public void setDesglosar(String desglosar) {
        this.desglosar = desglosar;
    }

    public String getDesglosar() {
        return desglosar;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getSerie() {
        return serie;
    }

    public void setVenta(Venta venta) {
        this.venta = venta;
    }

    public Venta getVenta() {
        return venta;
    }

    public void setEnviado(String enviado) {
        this.enviado = enviado;
    }

    public String getEnviado() {
        return enviado;
    }

    public void setEditando(boolean editando) {
        this.editando = editando;
    }

    public void cancelaEditando() {
        this.editando = false;
    }

    public boolean isEditando() {
        return editando;
    }

    public void setAlmacen(String almacen) {
        this.almacen = almacen;
    }

    public void setDNI(String DNI) {
        this.DNI = DNI;
    }

    public String getAlmacen() {
        return almacen;
    }

    public void setAgente(String agente) {
        this.agente = agente;
    }

    public String getAgente() {
        return agente;
    }

    public void setIdenTicket(String identicket) {
        this.idenTicket = identicket;
    }

    public String getIdenTicket() {
        return idenTicket;
    }

    public void setProveedor(String proveedor) {
        this.proveedor = proveedor;
    }

    public String getProveedor() {
        return proveedor;
    }

    public void setHoraIni(String horaIni) {
        this.horaIni = horaIni;
    }

    public String getHoraIni() {
        return horaIni;
    }

    public void setHoraFin(String horaFin) {
        this.horaFin = horaFin;
    }

    public String gethoraFin() {
        return horaFin;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        setVersion(version, false);
    }

    /**
     * Unless forced, the version only accepts values greater than the current one. For example,
     * from 3, setting 3 shows an error and keeps 3, while setting 4 is accepted.
     */
    public void setVersion(Integer version, boolean forzar) {
        if (forzar || (version > this.version)) {
            this.version = version;
        } else {
            Sistema.showMessage("Error asignando version",
                    "La version del documento solo puede ser mayor a la actual");

        }
    }

    public Promocion getPromocionCabecera() {
        return this.promocionCabecera;
    }


    /**
     * Loads the grouped promotions on first call and reports whether any exist.
     */
    public boolean existenPromocionesAgrupadas() {
        if (promocionesAgrupadas == null) {
            promocionesAgrupadas = PromocionesPorAgrupacion.findAllPromos();
        }
        return promocionesAgrupadas.list().size() > 0;
    }

    /**
     * Setting a promotion copies its percentage into dto1. Clearing one resets dto1 to "0", but
     * only if a promotion was set before.
     */
    public void setPromocionCabecera(Promocion p) {
        if (p == null) {
            if (this.promocionCabecera != null) {
                setDto1("0");
            }
            this.promocionCabecera = p;
        } else {
            this.promocionCabecera = p;
            setDto1(p.dtoPorc);
        }
    }

    /**
     * Unparsable counts are taken as 0, meaning "does not exist".
     */
    public static boolean existeDocumento(String docum, char tipo) {
        return NumericTools.parseInt(DbService.get().executeEscalar("select count(*) from ccabe " +
                "where docum='" + docum + "' and tipo='" + tipo + "'"), 0) > 0;
    }

    public static boolean hayDocumentosBloqueados() {
        return DbService.get().alMenosUnRegistro("ccabe", "where termina='B'");
    }

    /**
     * The field changes only when the database update touched at least one row.
     */
    public void actualizar_Documento_A_Terminado() {
        if (DbService.get().executeNonQuery("update ccabe set termina = 'S' where docum='" + codigoDocumento
                + "' and tipo ='" + tipo + "' ") > 0) {
            setTermina("S");
        }
    }

    /**
     * Sums units across the active sale's lines that share the same auxiliary order line object,
     * compared by reference. Returns {0, 0} when the line has none.
     */
    public double[] getUnidadesDeLineaDePedido(LineaDocumento linea) {
        if (linea.lineaPedidoAuxiliar == null) {
            return new double[]{0d, 0d};
        }

        double[] unidades = new double[]{0d, 0d};
        for (LineaDocumento l : Venta.getInstance().getDocumento().tablaLineas.<LineaDocumento>listItems()) {
            if (l.lineaPedidoAuxiliar == linea.lineaPedidoAuxiliar) {
                unidades[0] += l.getUnidad1AsDouble();
                unidades[1] += l.getUnidad2AsDouble();
            }
        }
        return unidades;
    }

    /**
     * Reads the active sale's document, not this instance, and needs an active Venta.
     */
    public double[] getUnidadesDeArticulo(String codArticulo) {
        double[] unidades = new double[]{0d, 0d};
        for (LineaDocumento l : Venta.getInstance().getDocumento().tablaLineas.<LineaDocumento>listItems()) {
            if (l.codigoArticulo.equals(codArticulo)) {
                unidades[0] += l.getUnidad1AsDouble();
                unidades[1] += l.getUnidad2AsDouble();
            }
        }
        return unidades;
    }


    public static final Parcelable.Creator<Documento> CREATOR = new Parcelable.Creator<Documento>() {
        public Documento createFromParcel(Parcel source) {
            return new Documento(source);
        }

        public Documento[] newArray(int size) {
            return new Documento[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them. No table or listeners are created
     * here, and fillTablaLineas builds both when lines are later added.
     */
    protected Documento(Parcel in) {
        this.editando = false;
        this.idLineaUnicoTemporal = 0;
        if (in.readByte() == 0) {
            this._id = null;
        } else {
            this._id = in.readLong();
        }
        this.codigoCliente = in.readString();
        this.codigoDocumento = in.readString();
        int tmpTipo = in.readInt();
        this.tipo = tmpTipo == Integer.MAX_VALUE ? null : (char) tmpTipo;
        this.fecha = in.readString();
        this.hora = in.readString();
        this.codigoDirEnvio = in.readString();
        this.impreso = in.readString();
        this.modif = in.readString();
        this.termina = in.readString();
        this.entrega = in.readString();
        this.dto1 = in.readString();
        this.dto2 = in.readString();
        this.dto3 = in.readString();
        this.dto4 = in.readString();
        this.base = in.readString();
        this.impu = in.readString();
        this.ruta = in.readString();
        this.rentmin = in.readString();
        this.rentmax = in.readString();
        this.porcRent = in.readString();
        this.fechaReparto = in.readString();
        this.formaCobro = in.readString();
        this.desglosar = in.readString();
        this.serie = in.readString();
        this.enviado = in.readString();
        this.almacen = in.readString();
        this.agente = in.readString();
        this.idenTicket = in.readString();
        this.proveedor = in.readString();
        this.horaIni = in.readString();
        this.horaFin = in.readString();
        this.fueraDeRuta = in.readString();
        if (in.readByte() == 0) {
            this.version = null;
        } else {
            this.version = in.readInt();
        }
        this.Origen = in.readString();
        this.DNI = in.readString();
        if (in.readByte() == 0) {
            this.importe = null;
        } else {
            this.importe = in.readDouble();
        }
        this.atributo = in.readString();
        this.rentabilidad = in.readString();
        this.motivoDesbloqueo = in.readString();
        this.codigoDepartamento = in.readString();
        this.enviar = in.readString();
        this.docRemoto = in.readString();
        this.codigoFranjaHoraria = in.readString();
        this.enviarDocEmail = in.readByte() != 0;
        this.enviarDocEmailInterno = in.readByte() != 0;
        this.isPedido = in.readByte() != 0;
        this.OrigenPedido = in.readString();
        this.NumeroPedido = in.readString();
        this.Nota = in.readString();
        this.editable = in.readByte() != 0;
        this.obviarRentabilidad = in.readByte() != 0;
        this.vencimientos = in.createTypedArrayList(Vencimiento.CREATOR);
        this.editando = in.readByte() != 0;
        this.idLineaUnicoTemporal = in.readInt();
    }

    /**
     * Custom stream layout that readObject mirrors field by field, so both methods must change
     * together. Lines go out as the table's bound-object array. tipo and importe are written as
     * primitives and need non-null values.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {

        out.writeObject(_id);
        out.writeObject(this.codigoCliente);
        out.writeObject(this.codigoDocumento);
        out.writeChar(this.tipo);
        out.writeObject(this.fecha);
        out.writeObject(this.hora);
        out.writeObject(this.codigoDirEnvio);
        out.writeObject(this.impreso);
        out.writeObject(this.modif);
        out.writeObject(this.termina);
        out.writeObject(this.entrega);
        out.writeObject(this.dto1);
        out.writeObject(this.dto2);
        out.writeObject(this.dto3);
        out.writeObject(this.dto4);
        out.writeObject(this.base);
        out.writeObject(this.impu);
        out.writeObject(this.ruta);
        out.writeObject(this.rentmin);
        out.writeObject(this.rentmax);
        out.writeObject(this.porcRent);
        out.writeObject(this.fechaReparto);
        out.writeObject(this.formaCobro);
        out.writeObject(this.desglosar);
        out.writeObject(this.serie);
        out.writeObject(this.enviado);
        out.writeObject(this.almacen);
        out.writeObject(this.DNI);
        out.writeObject(this.agente);
        out.writeObject(this.idenTicket);
        out.writeObject(this.proveedor);
        out.writeObject(this.tablaLineas.getArrayBindable());
        out.writeBoolean(this.editando);
        out.writeBoolean(this.isPedido);
        out.writeInt(this.version);
        out.writeObject(this.OrigenPedido);
        out.writeObject(this.codigoFranjaHoraria);
        out.writeObject(this.procedencia.getValue());
        out.writeObject(this.NumeroPedido);
        out.writeObject(this.Nota);
        out.writeObject(this.Origen);
        out.writeDouble(this.importe);
        out.writeBoolean(this.editable);
        out.writeObject(this.atributo);
        out.writeObject(this.rentabilidad);
        out.writeBoolean(this.enviarDocEmail);
        out.writeObject(this.motivoDesbloqueo);
        out.writeBoolean(this.enviarDocEmailInterno);
        out.writeObject(this.codigoDepartamento);
        out.writeObject(this.enviar);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        createTableButtons();
        this._id = (Long) in.readObject();
        this.codigoCliente = (String) in.readObject();
        this.codigoDocumento = (String) in.readObject();
        this.tipo = in.readChar();
        this.fecha = (String) in.readObject();
        this.hora = (String) in.readObject();
        this.codigoDirEnvio = (String) in.readObject();
        this.impreso = (String) in.readObject();
        this.modif = (String) in.readObject();
        this.termina = (String) in.readObject();
        this.entrega = (String) in.readObject();
        this.dto1 = (String) in.readObject();
        this.dto2 = (String) in.readObject();
        this.dto3 = (String) in.readObject();
        this.dto4 = (String) in.readObject();
        this.base = (String) in.readObject();
        this.impu = (String) in.readObject();
        this.ruta = (String) in.readObject();
        this.rentmin = (String) in.readObject();
        this.rentmax = (String) in.readObject();
        this.porcRent = (String) in.readObject();
        this.fechaReparto = (String) in.readObject();
        this.formaCobro = (String) in.readObject();
        this.desglosar = (String) in.readObject();
        this.serie = (String) in.readObject();
        this.enviado = (String) in.readObject();
        this.almacen = (String) in.readObject();
        this.DNI = (String) in.readObject();
        this.agente = (String) in.readObject();
        this.idenTicket = (String) in.readObject();
        this.proveedor = (String) in.readObject();
        ArrayList<LineaDocumento> lineas = (ArrayList<LineaDocumento>) in.readObject();
        this.editando = in.readBoolean();
        this.isPedido = in.readBoolean();
        this.version = in.readInt();
        this.OrigenPedido = (String) in.readObject();
        this.codigoFranjaHoraria = (String) in.readObject();
        this.procedencia = ProcedenciasDeDocumento.get((String) in.readObject());
        this.NumeroPedido = (String) in.readObject();
        this.Nota = (String) in.readObject();
        this.Origen = (String) in.readObject();
        this.importe = in.readDouble();
        this.editable = in.readBoolean();
        this.atributo = (String) in.readObject();
        this.rentabilidad = (String) in.readObject();
        this.enviarDocEmail = in.readBoolean();
        this.motivoDesbloqueo = (String) in.readObject();
        this.enviarDocEmailInterno = in.readBoolean();
        this.codigoDepartamento = (String) in.readObject();
        this.enviar = (String) in.readObject();
        if (tablaLineas == null) {
            crearTablaLineas(R.layout.row_resumenlineasdocumento);
        }
        for (LineaDocumento l : lineas) {
            addLinea(l);
        }
        try {
            if (incidencias == null) {
                // Incidences are reloaded from the database by document key, and each one is
                // pointed back at this document.
                incidencias = new ArrayList<Incidencia>(Arrays.asList(Incidencia.getIncidencias("coddoc='" + codigoDocumento + tipo + "'  and tipo='03'")));
                for (Incidencia inc : incidencias) {
                    inc.adicional = this;
                }
            }
        } catch (Exception ex) {
        }
    }

    public String getFueraDeRuta() {
        return fueraDeRuta;
    }

    public void setFueraDeRuta(String fueraDeRuta) {
        this.fueraDeRuta = fueraDeRuta;
    }

    @Override
    public boolean Insert() {
        return false;
    }

    @Override
    public boolean Update() {
        return true;
    }

    /**
     * Deleting through the bindable interface runs the full delete with permitirSiempre set to
     * true.
     */
    @Override
    public boolean Delete() {
        return borrarDocumento(true);
    }

    public void serialize() {

    }

    @Override
    public String toString() {
        return codigoDocumento + tipo;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            Documento d = (Documento) obj;
            return codigoDocumento.equals(d.codigoDocumento) && tipo.equals(d.tipo);
        } catch (Exception ex) {
            return false;
        }
    }
}
