/*
 * Turns a sales document into printer output, driven by layout rows stored in the CFORMATOS table,
 * and then hands the generated file to a preview activity or straight to ImpresionService. A
 * caller first picks a layout title through getFormatos. iniciar then loads the lines, client and
 * totals and builds the printer named by the CINDEXFORM row. Only after that does imprimir load
 * the header, footer and detail field definitions, print every detail line and close with the
 * final footer. Header and intermediate footer are callbacks handed to the printer, so they run
 * whenever the printer invokes them, and every printed value comes from getValorEnCampo or the
 * per-line switch in imprimirDocumento, keyed by the numeric field code of each layout row.
 */
package impresion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import impresion.impresoras.Apex4;
import impresion.impresoras.Archivo;
import impresion.impresoras.Extech3750;
import impresion.impresoras.Generica;
import impresion.impresoras.I_Impresora;
import impresion.impresoras.PDF;
import impresion.impresoras.RP4;
import impresion.impresoras.Star;
import impresion.impresoras.StarTermica;
import impresion.impresoras.ZJ8001LD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.cobros.domain.Cobro;
import quaravia.interfazUsuario.cobros.domain.PendienteDeCobro;
import quaravia.interfazUsuario.iuMenuPreImpresion;
import quaravia.interfazUsuario.series.data.SeriesRepository;
import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.maestros.CamposLibres;
import quaravia.maestros.Cliente;
import quaravia.maestros.ConfiguracionValor;
import quaravia.maestros.ImporteDocumento;
import quaravia.maestros.Incidencia;
import quaravia.parametros.ParamsProvider;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.tools.dbtools.c_CursorException;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.pedidos.models.LineaPedido;
import quaravia.ventas.pedidos.models.Pedido;

import overlay.quaravia.interfazUsuario.R;

/**
 * Holds the state of one print job: the chosen layout, document, client, totals and printer are
 * filled by iniciar and prepararDatos and then read by every printing method, so one instance
 * serves one document at a time.
 */
public class ImpresionDocumentos {
    /**
     * Literal text that field code 230 prints in a header or footer; nothing in this class
     * replaces it with a number.
     */
    public static final String Label_NumCopia = "{NumCopia}";
    /**
     * Number of lines the intermediate footer writes (a blank, a banner or blank, a blank). It is
     * passed to setPie as that footer's size and used by the final footer to decide when the
     * three-line block is printed at a page end.
     */
    private static final int largoSumaYSigue = 3;

    /**
     * Parent for the format dialog and for startActivityForResult. When null, the preview activity
     * is started from the application context as a new task.
     */
    public Activity act;
    /**
     * Created in iniciar from the printer code of the layout row; every printing method writes
     * through it, and cerrar drops the reference.
     */
    private I_Impresora impresora = null;
    /**
     * Layout title chosen by the caller. It selects the CINDEXFORM and CFORMATOS rows and is
     * written back to the document header after printing.
     */
    private String formato = "";
    private Documento documento = null;
    /**
     * Totals of the document. imprimirDocumento refreshes its per-line fields with
     * DameImporteLinea before reading any line field, and the footer codes read its totals.
     */
    private ImporteDocumento importeDocumento = null;
    private Cliente cliente = null;
    /**
     * Set by prepararDatos from the client's flag for the document type. When false, the amount
     * codes handled only in the valued switches are never filled, so prices and totals stay empty.
     */
    private boolean valorar = false;
    /**
     * When true, imprimir opens the preview activity with the generated file; when false the file
     * goes straight to ImpresionService and the listener fires after the service ends.
     */
    public boolean mostrarMenuPreImpresion = true;
    /**
     * Header field definitions, loaded by prepararDatos in row order; they stay null until
     * imprimir runs, so the header callback must not fire earlier.
     */
    private c_Campos[] camposCabecera;
    /**
     * Footer field definitions, loaded together with the header and detail lists.
     */
    private c_Campos[] camposPie;
    /**
     * Detail field definitions, applied once per printed document line.
     */
    private c_Campos[] camposLineas;
    /**
     * Free fields of the source order, loaded just before the final footer fields are printed;
     * codes 202 and 203 walk this list, so they yield text only when placed in the footer.
     */
    private ArrayList<CamposLibres.Valores> camposLibresPedidoImpresion;
    private ImpresionListener _ImpresionListener;
    /**
     * First pending-payment record of this document, or null when the lookup fails; the
     * payment-status codes check it before use.
     */
    private PendienteDeCobro pendiente;
    /**
     * Read once when the object is created. When "1", imprimirDocumento skips lines whose article
     * code matches the code configured in parameter 208.
     */
    boolean ignorarLineaPorte_344 = Parametros.get("344", "0").equals("1");
    /**
     * All document lines after sorting, set in iniciar; the order-sum codes and
     * obtenerPrimerPedido read this list.
     */
    private List<LineaDocumento> lineas;

    /**
     * Builds a fresh instance for each request, passing it the listener and the pre-print flag, so
     * no state from an earlier job is reused. With exactly one layout, printing starts at once;
     * with several, a dialog lists the titles and printing starts from the click handler; with
     * none, nothing happens. The method returns this instance, not the new one.
     */
    public ImpresionDocumentos peticionDeImpresion(Documento documento, Activity act, boolean mostrarMenuPreImpresion) {
        final ImpresionDocumentos imp = new ImpresionDocumentos();
        imp.mostrarMenuPreImpresion = mostrarMenuPreImpresion;
        imp.setImpresionListener(_ImpresionListener);
        imp.act = this.act;
        this.act = act;
        String[] formatos = getFormatos(documento);
        if (formatos.length == 1) {
            lanzarImpresion(imp, documento, formatos[0]);
        } else if (formatos.length > 1) {
            // The dialog items are the layout titles themselves, and the clicked index selects the
            // title that lanzarImpresion receives.
            AlertDialog.Builder b = new AlertDialog.Builder(act);
            b.setTitle("Selecciona formato de impresion");
            b.setItems(formatos, (di, indice) -> lanzarImpresion(imp, documento, formatos[indice]));
            b.create().show();
        }
        return this;
    }

    /**
     * Runs both phases in order and tells them apart: a false iniciar means loading data or
     * finding the layout failed, while a false imprimir means the print itself failed, and each
     * shows its own message.
     */
    private void lanzarImpresion(ImpresionDocumentos imp, Documento doc, String formato) {
        if (imp.iniciar(doc, formato)) {
            if (!imp.imprimir()) {
                Sistema.showMessage(R.string.imprimir, R.string.imposible_imprimir);
            }
        } else {
            Sistema.showMessage(App.getContext().getString((R.string.imprimir)),
                    "No se pudo imprimir, podria haber un conflicto con los datos");
        }
    }

    /**
     * Loads everything the printing phase needs and creates the printer. An exception while
     * reading lines, client or totals is logged and returns false before the printer is touched,
     * and a title without a CINDEXFORM row also returns false. On success the printer has paper
     * size, header and footer callbacks set and has been initialised.
     */
    public boolean iniciar(Documento documento, String formato) {
        try {
            this.documento = documento;
            // Lines are filled from the document only when the table is missing or empty, so a
            // table the caller filled keeps its content before sorting.
            if (this.documento.tablaLineas == null || this.documento.tablaLineas.getCount() == 0)
                this.documento.fillTablaLineas(documento.getLineasDocumento());

            //se ordena según parametros
            ordenarLineas();

            //se cargan todas las líneas
            lineas = documento.tablaLineas.listItems();

            // The client must exist: a null result makes the next call throw, which the catch
            // below turns into false. Loading the delivery address fills the env_ fields that
            // codes 133 to 137 print.
            cliente = Cliente.buscar(documento.getCodigoCliente());
            cliente.getDireccionDeEnvio(this.documento.getCodigoDirEnvio(), "");
            // Totals are computed once here; per-line values are refreshed later for each line.
            importeDocumento = this.documento.getImporteDocumento();

        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return false;
        }

        // Stored only after loading succeeded, so a failed iniciar leaves the previous layout
        // title in place.
        this.formato = formato;

        // Obtenemos la Impresora del Formato en curso, y Creamos un objeto de la misma
        c_CreaQuerys sql = new c_CreaQuerys();
        sql.Inicilaiza(" CINDEXFORM ");
        sql.CampoSelect("*");
        // escaparTexto doubles single quotes, so a title containing an apostrophe still forms a
        // valid string literal.
        sql.setWhere("titulo = '" + escaparTexto(this.formato) + "'");

        c_Cursor _cursorFormatos = DbService.get().select(sql);
        if (c_Cursor.init(_cursorFormatos)) {

            //OJO: esta maneja valores DESPLAZADOS CON RESPECTO A LA LISTA DE Documento.Impresora
            int selImpresora = NumericTools.parseInt(_cursorFormatos.getString("impresora"));

            // Stored codes from 10 upward sit one below the enum ordinal: stored 9 maps to ordinal
            // 9, stored 10 to ordinal 11, and ordinal 10 is never reached from the table.
            if (selImpresora >= 10)
                ++selImpresora; //pasamos a la siguiente

            // A stored code beyond the enum range throws ArrayIndexOutOfBoundsException, which
            // iniciar does not catch.
            I_Impresora.Impresoras tipoImpresora = I_Impresora.Impresoras.values()[selImpresora];

            // Every printer type writes to the same file name, document code plus type plus
            // ".imp", and imprimir later passes that same name to the preview or the service.
            switch (tipoImpresora) {
                case STAR:
                case STAR_AJUSTE:
                    impresora = new Star(documento.getcodigoDocumento() + documento.getTipo() + ".imp");
                    break;
                case EXTECH:
                case EXTECH_2:
                    impresora = new Extech3750(documento.getcodigoDocumento() + documento.getTipo() + ".imp");
                    break;
                case ARCHIVO:
                    impresora = new Archivo(documento.getcodigoDocumento() + documento.getTipo() + ".imp");
                    break;
                case GENERICA:
                    impresora = new Generica(documento.getcodigoDocumento() + documento.getTipo() + ".imp");
                    break;
                case PDF:
                    impresora = new PDF(documento.getcodigoDocumento() + documento.getTipo() + ".imp");
                    break;
                case APEX4_ONEIL:
                    impresora = new Apex4(documento.getcodigoDocumento() + documento.getTipo() + ".imp");
                    break;
                case ZJ8001LD:
                    impresora = new ZJ8001LD(documento.getcodigoDocumento() + documento.getTipo() + ".imp");
                    break;
                case RP4:
                    impresora = new RP4(documento.getcodigoDocumento() + documento.getTipo() + ".imp");
                    break;
                // OJO: SEGUIR AÑADENDO IMPESORAS AQUI !!!

                case START_TERMICA:
                    impresora = new StarTermica(documento.getcodigoDocumento() + documento.getTipo() + ".imp");
                    break;
            }

            // Height and width of the page come from the layout row, and the "ajustedepapel"
            // column becomes the footer height, which imprimirPie subtracts from the height to
            // find where the final footer begins.
            impresora.getPapel().alto = NumericTools.parseInt(_cursorFormatos.getString("alto"));
            impresora.getPapel().ancho = NumericTools.parseInt(_cursorFormatos.getString("ancho"));
            impresora.getPapel().altoPie = NumericTools.parseInt(_cursorFormatos.getString("ajustedepapel"));

            //SubsPie
            impresora.setPie(() -> {
                // The intermediate footer is registered with a size of largoSumaYSigue lines, and
                // imprimirPie(true) writes exactly three lines to match it.
                imprimirPie(true);
                return null;
            }, largoSumaYSigue);

            //subsCabecera
            impresora.setCabecera(() -> {
                // The header callback is registered with a size of 0; it prints the header fields
                // each time the printer invokes it.
                imprimirCabecera();
                return null;
            }, 0);

            //inicializa impresora
            impresora.init();

            _cursorFormatos.close();

            // Returning true means the printer exists and is initialised; imprimir relies on that.
            return true;
        }

        return false;
    }

    /**
     * Sorts the document lines by the current value of setting 379; each key (line id,
     * description, code, source order line number) has an ascending and a descending variant. It
     * runs before iniciar captures lineas, and imprimirDocumento walks tablaLineas in this order.
     */
    private void ordenarLineas() {
        ParamsProvider.OrdenImpresion_379 orden = ParamsProvider.OrdenImpresion_379.Companion.current();

        switch (orden) {
            case IDLINEA_ASC:
                documento.ordenarLineas(Documento.OrdenLinea.IDLINEA, false);
                break;
            case DESCRIPCION_ASC:
                documento.ordenarLineas(Documento.OrdenLinea.DESCRIPCION, false);
                break;
            case COD_LINEA_ASC:
                documento.ordenarLineas(Documento.OrdenLinea.CODIGO, false);
                break;
            case NUM_LINEA_PEDIDO_ASC:
                documento.ordenarLineas(Documento.OrdenLinea.NUM_LIN_PEDIDO, false);
                break;
            case IDLINEA_DESC:
                documento.ordenarLineas(Documento.OrdenLinea.IDLINEA, true);
                break;
            case DESCRIPCION_DESC:
                documento.ordenarLineas(Documento.OrdenLinea.DESCRIPCION, true);
                break;
            case COD_LINEA_DESC:
                documento.ordenarLineas(Documento.OrdenLinea.CODIGO, true);
                break;
            case NUM_LINEA_PEDIDO_DESC:
                documento.ordenarLineas(Documento.OrdenLinea.NUM_LIN_PEDIDO, true);
                break;
        }
    }

    /**
     * Prints the whole document after iniciar has succeeded. The order matters: prepararDatos
     * loads valuation and field lists before preImpresion, the detail lines come before the final
     * footer, and postImpresion and close run before the file is handed on. It returns true only
     * when the printer accepted preImpresion and no exception occurred; an exception is logged and
     * also notifies the listener.
     */
    public boolean imprimir() {
        boolean finOK = false;

        try {

            c_CreaQuerys sql = new c_CreaQuerys();

            // Recuperamos el Nombre del Formato de Impresora de la tabla CFORMATOS
            sql.Inicilaiza(" CFORMATOS ");
            sql.CampoSelect("*");
            // The layout must have at least one VENTAS row under this title; otherwise nothing is
            // printed and false is returned.
            sql.setWhere("cate='VENTAS' and titulo='" + escaparTexto(formato) + "'");
            sql.setOrderBy("");
            c_Cursor CFormatos = DbService.get().select(sql);
            if (c_Cursor.init(CFormatos)) {
                // Failing to load the field lists ends here, before the printer has written
                // anything.
                if (!prepararDatos()) {
                    return false;
                }

                // When preImpresion refuses, no content is written, yet the printer is still
                // closed, the layout is still recorded and the file is still handed to the preview
                // or the service below.
                if (impresora.preImpresion()) {

                    // Detail lines first; the header appears through the callback registered in
                    // iniciar.
                    imprimirDocumento(); //Imprimir Lineas de Detalle

                    // The final footer variant, which also removes the intermediate footer so it
                    // cannot fire while the closing lines are padded.
                    imprimirPie(false);

                    // postImpresion runs only after the footer, so the file holds the complete
                    // document when the printer finishes it.
                    impresora.postImpresion();

                    finOK = true;
                } else {
                    finOK = false;
                }

                impresora.close();
                CFormatos.close();
                try {
                    // Records in the ccabe row which layout printed this document; any failure is
                    // ignored so it cannot turn a finished print into an error.
                    DbService.get().executeNonQuery("update ccabe set formatoimp='" + escaparTexto(formato) +
                            "' where docum='" + escaparTexto(documento.getcodigoDocumento()) + "' and tipo='" + escaparTexto(documento.getTipo()) + "'");
                } catch (Exception e) {
                }

                // Same name the printer classes were given in iniciar, so it points at the file
                // just written.
                String nombreFichero = documento.getcodigoDocumento() + documento.getTipo() + ".imp";

                // The preview activity receives the file name and the printer ordinal. Started
                // from an Activity it reports back with request code 22; from the application
                // context it needs FLAG_ACTIVITY_NEW_TASK because that context is not an Activity.
                if (mostrarMenuPreImpresion) {

                    Intent mainIntent = new Intent(App.getContext(), iuMenuPreImpresion.class);
                    {
                        mainIntent.putExtra("FICHERO", nombreFichero);
                        mainIntent.putExtra("IMPRESORA", impresora.getTipo());

                        if (act == null) {
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getContext().startActivity(mainIntent); //Start the activity
                        } else
                            act.startActivityForResult(mainIntent, 22); //Start the activity
                    }

                } else {
                    // Direct printing: the printer ordinal is turned back into the enum for the
                    // service. Only onEnd does anything; the connection, start and error events
                    // are ignored.
                    new ImpresionService().imprimir(nombreFichero, I_Impresora.Impresoras.values()[impresora.getTipo()], new ImpresionService.ImpresionListener() {
                        @Override
                        public void onStartBluetoothConnect() {

                        }

                        @Override
                        public void onEndBluetoothConnect() {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(String error) {

                        }

                        @Override
                        public void onEnd() {
                            // The listener callback is posted to App.mHanler, so onImpresionFinish
                            // runs on that handler's thread rather than on the thread the service
                            // calls onEnd from.
                            Runnable runnable = () -> {
                                if (_ImpresionListener != null) {
                                    _ImpresionListener.onImpresionFinish();
                                }
                            };
                            App.mHanler.post(runnable);
                        }
                    }, 0);
                }
            }

        } //try
        catch (Exception exc) {

            // Any exception in the steps above lands here: it is logged, the result is false and
            // the listener is told the job is over.
            Logger.inform(exc, Logger.ErrorLevel.Advertencia);
            finOK = false;
            if (_ImpresionListener != null)
                _ImpresionListener.onImpresionFinish();
        }

        return finOK;
    }

    /**
     * Prints the detail section. It first builds the list of lines to print, then fills each
     * line's fields row by row from camposLineas, and ends with the grouped descri3 table and the
     * excise summary. A paragraph collects the fields of one layout row and goes to the printer
     * when the row number changes and once more after the last field of each line.
     */
    private void imprimirDocumento() {
        Parrafo parrafo = new Parrafo();
        // LinkedHashMap keeps the first-seen order of the sorted lines, so grouping never reorders
        // the output.
        Map<String, LineaDocumento> lineasAImprimir = new LinkedHashMap<>();

        for (int k = 0; k < documento.tablaLineas.getCount(); k++) {
            LineaDocumento ld = (LineaDocumento) documento.tablaLineas.getItem(k).getBind();

            // Parameter 395 chooses between printing every line on its own and merging lines of
            // the same article and lot.
            if (!Parametros.getInstance().par395_AgruparLineasDocumentoEnImpresion) {
                // Adding the loop index to the key keeps lines with the same article and lot
                // apart.
                lineasAImprimir.put(ld.getCodigoArticulo() + "_" + ld.getLote().lote + k, ld);
            } else {
                // Grouping mode: lines with the same article and lot merge into the first one seen
                // by adding both unit quantities. For example, two lines of one article and lot
                // with unit 1 of 2 and 3 print as one line showing 5.0. The first LineaDocumento
                // object itself is changed, so the summed values stay on it after printing.
                String referencia = ld.getCodigoArticulo() + "_" + ld.getLote().lote;

                if (lineasAImprimir.containsKey(referencia)) {
                    LineaDocumento ldAux = lineasAImprimir.get(referencia);

                    // Double.parseDouble throws on an empty or non-numeric quantity; the exception
                    // reaches the catch in imprimir and the print fails.
                    Double unidades1 = Double.parseDouble(ldAux.getUnidad1());
                    Double unidades2 = Double.parseDouble(ld.getUnidad1());
                    ldAux.setUnidad1(String.valueOf(unidades1 + unidades2));

                    unidades1 = Double.parseDouble(ldAux.getUnidad2());
                    unidades2 = Double.parseDouble(ld.getUnidad2());
                    ldAux.setUnidad2(String.valueOf(unidades1 + unidades2));
                } else {
                    lineasAImprimir.put(referencia, ld);
                }
            }
        }

        // Iterates a copy of the map values in insertion order.
        Iterator<LineaDocumento> itLd = new ArrayList<LineaDocumento>(lineasAImprimir.values()).iterator();

        // The source order is cached between lines and reloaded only when a line names a different
        // order code, so consecutive lines of one order share one lookup.
        Pedido ped = null;
        LineaPedido lp = null;

        while (itLd.hasNext()) {
            LineaDocumento lDoc = itLd.next();

            //Carga del pedido de origen de la línea
            if (ped == null || !ped.codPedido.equals(lDoc.getPedidoOrigen())) {
                // ped is reassigned even when the lookup returns null, so the next line with the
                // same code tries the lookup again.
                if ((ped = Pedido.getPedido(lDoc.getPedidoOrigen())) != null) {
                    ped.fill(lDoc.almacen);
                }
            }
            // Order line for this article, read by codes 231 and 232; it is null when there is no
            // source order or no matching line.
            lp = (ped != null) ? ped.getLineaDeArticulo(lDoc.codigoArticulo) : null;

            // Article data for codes such as 2, 19, 143 to 145 and the lookups keyed by article
            // code.
            Articulo art = Articulo.buscar(lDoc.getCodigoArticulo());

            // A missing article is replaced by a placeholder carrying the line's code and a "not
            // located" description, so the line still prints.
            if (art == null) {
                art = new Articulo();
                art.codigo = lDoc.getCodigoArticulo();
                art.descri = "[Artículo no localizado]";
                art.descri3 = "[Artículo no localizado]";
            }

            // Hidden-line rule, active when the flag above is set and parameter 208 is not "0".
            // The hidden article code is the text after the last colon of parameter 208, and the
            // rule applies when the document type letter appears anywhere in that parameter. For
            // example, "AF:9999" hides article 9999 on documents of type A or F. A hidden line is
            // skipped completely, amounts included.
            if (ignorarLineaPorte_344 && !Parametros.getInstance().par208_LienaAutomatica.equals("0")) {
                String codArtOculto = Parametros.getInstance().par208_LienaAutomatica.substring(Parametros.getInstance().par208_LienaAutomatica.lastIndexOf(":") + 1);
                if (!codArtOculto.equals("0") && Parametros.getInstance().par208_LienaAutomatica.indexOf(documento.getTipo().charValue()) > -1 && codArtOculto.equals(art.codigo)) {
                    continue;
                }
            }

            // Recupera Importes de la Linea Actual
            importeDocumento.DameImporteLinea(lDoc);

            //Lineas
            Integer i = null;
            // DameImporteLinea has to run before this loop, because codes such as 24, 139 and 146
            // read the per-line amounts it leaves in importeDocumento. i holds the row of the
            // previous field; when a field starts a new row, the buffered paragraph is printed and
            // a fresh one begun.
            for (c_Campos inf : camposLineas) {
                Parrafo.Formato parr = new Parrafo.Formato();

                // i is an Integer compared with an int, so it is unboxed and the values are
                // compared, not references.
                if (i != null && i != inf.Fila) {
                    impresora.impresion(parrafo);
                    parrafo.dispose();
                    parrafo = new Parrafo();
                }

                // The row is recorded before the field is filled, so a code that prints directly
                // still counts as belonging to this row.
                i = inf.Fila;
                parr.texto = "";

                // First pass: codes that print whether or not the document is valued. The valued
                // switch below runs afterwards and can overwrite parr.texto for the same code, and
                // codes found only there, such as 3, 4, 5 and 9, print empty when valorar is
                // false.
                switch (inf.Campo) {
                    // A label field marks its paragraph to be printed even when the row's other
                    // fields are empty.
                    case 0:
                        parrafo.forzarImpresion = true;
                        parr.texto = inf.Etiqueta;
                        break;
                    case 1:
                        parr.texto = lDoc.getNumeroLinea();
                        break;
                    case 2:
                        parr.texto = art.codigo;
                        break;
                    case 6:
                        double unid2 = NumericTools.parseDouble(lDoc.getUnidad2());
                        parr.texto = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, unid2);
                        break;
                    case 7:
                        double unid1 = NumericTools.parseDouble(lDoc.getUnidad1());
                        parr.texto = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, unid1);
                        break;
                    case 8:
                        parr.texto = lDoc.getIVA();
                        break;
                    // Credit lines carry "A" and return lines "D"; any other value leaves the text
                    // empty.
                    case 10:
                        if (lDoc.getDevolucion_Abono().equals("A"))
                            parr.texto = "***** * A B O N O * *****";
                        if (lDoc.getDevolucion_Abono().equals("D"))
                            parr.texto = "** D E V O L U C I O N **";
                        break;
                    case 11:
                        parr.texto = lDoc.getDescripcion();
                        break;
                    case 19:
                        parr.texto = art.puntoverde;
                        break;
                    // Unit price with IVA, taken from the per-line values set by DameImporteLinea.
                    case 139:
                        parr.texto = importeDocumento.ImporteUnitarioconIVA.toString();
                        break;
                    // Both codes print the lot with a "Lote : " prefix, or nothing when the line
                    // has no lot.
                    case 41:
                    case 204:
                        if (lDoc.getLote() != null && !lDoc.getLote().lote.equals(""))
                            parr.texto = "Lote : " + lDoc.getLote().lote;
                        else
                            parr.texto = "";
                        break;
                    case 212:
                        // Codes 212, 215 and 216 print one paragraph per configuration value
                        // straight to the printer, so those lines come out before the fields of
                        // the current row that are still buffered; the field itself contributes an
                        // empty text to the row.
                        if (lDoc.configuracionValor != null) {
                            for (ConfiguracionValor confValor : lDoc.configuracionValor) {
                                String textoLinea = "   " + confValor.valor1;
                                // The second value is appended with a dash only when present and
                                // different from the first: values "S" and "M" give "   S-M",
                                // while "S" and "S" give "   S".
                                if (confValor.valor2.trim().length() > 0 && !confValor.valor2.equals(confValor.valor1)) {
                                    textoLinea += "-" + confValor.valor2;
                                }
                                textoLinea = StringTools.Rellena(textoLinea, " ", 1, 20) + " : " + StringTools.redondeaToString(confValor.unidad1, 2) + " / " + StringTools.redondeaToString(confValor.unidad1, 2);

                                new Parrafo(true)
                                        .add(new Parrafo.Formato().setText(textoLinea))
                                        .imprimir(impresora)
                                        .dispose();
                            }
                        }
                        break;
                    // Looks up the form description by the line's form code and appends " sobre "
                    // plus the article's first measure when that measure is not blank.
                    case 223: {
                        String descripForma = DbService.get().executeEscalar("select descrip from cmaeform where codform='" + escaparTexto(lDoc.codForma) + "'");
                        parr.texto = descripForma + ("".equals(lDoc.articulo.medi1.trim()) ? "" : " sobre " + lDoc.articulo.medi1);
                        break;
                    }
                    case 226:
                        // Incidences are loaded only when the list is empty. continue then skips
                        // styling and adding this field, because imprimirIncidencias prints them
                        // itself.
                        if (lDoc.incicencias.size() == 0) {
                            lDoc.getIncidencias();
                        }
                        imprimirIncidencias(lDoc.incicencias, inf);
                        continue;
                    // Ordered quantities come from the matching line of the source order, rounded
                    // to the configured unit decimals.
                    case 231:
                        if (lp != null)
                            parr.texto = StringTools.redondeaToString(lp.unidad1Pedida, Parametros.getInstance().par074_DecimalesUnidades);
                        else
                            parr.texto = "";
                        break;
                    // Unlike 231, a missing order line leaves the text as set before the switch,
                    // which is empty.
                    case 232:
                        if (lp != null) {
                            parr.texto = StringTools.redondeaToString(lp.unidad2Pedida, Parametros.getInstance().par074_DecimalesUnidades);
                        }
                        break;
                    case 33:
                        parr.texto = lDoc.getEan();
                        break;
                    case 34:
                        parr.texto = lDoc.getPrecioArticuloConIvaNuevo();
                        break;
                    case 35:
                        parr.texto = lDoc.getLote() != null ? lDoc.getLote().lote : "";
                        break;
                    case 36:
                        parr.texto = importeDocumento.TpcImpoestosLineaActual.toString();
                        break;
                    case 42:
                        parr.texto = (lDoc.fechaCaducidad == null || lDoc.fechaCaducidad.equals("")) ?
                                "" : DateTools.toFechaHumano(lDoc.fechaCaducidad);
                        break;
                    // Unlike 42, the expiry date is printed as stored with a prefix, and nothing
                    // is printed when it is empty.
                    case 43:
                        if (!lDoc.getFechaCaducidad().equals(""))
                            parr.texto = "F. Cad : " + lDoc.getFechaCaducidad();
                        break;
                    case 143:
                        parr.texto = DameCodigoBIS(art.codigo);
                        break;
                    case 144:
                        parr.texto = art.medi1;
                        break;
                    case 145:
                        parr.texto = art.medi2;
                        break;
                    case 146:
                        parr.texto = importeDocumento.ImporteUnitarioconIVAYRecargo.toString();
                        break;
                    case 147:
                        parr.texto = importeDocumento.ImporteLineaConIVAYRecargo.toString();
                        break;
                    // Picks one EAN of the article. The loop stops at the first code starting with
                    // "0084" or "84"; otherwise it runs to the end and keeps the last code.
                    // Leading zeros are then trimmed: ["0012", "8412"] gives "8412", ["0012",
                    // "0034"] gives "34", and no EANs give an empty text.
                    case 149:
                        String valueCod = "";
                        Iterator<String> it = Articulo.getEans(art.codigo).iterator();
                        while(it.hasNext()) {
                            valueCod = it.next();

                            if (valueCod.startsWith("0084") || valueCod.startsWith("84")) {
                                break;
                            } else if (valueCod.startsWith("00")) {
                                continue;
                            }
                        }
                        parr.texto = StringTools.trimStringStart(valueCod, "0");
                        break;
                    // Alternative article code for this customer: the mapping for the client's
                    // group is tried first, then the one for the client itself; a database error
                    // prints nothing.
                    case 150:
                        try {
                            String codAlterGrupo = DbService.get().executeEscalar("select codigo_articulo_cliente " +
                                    "from CCODALTER where codigo_grupo = '" + escaparTexto(cliente.grupo) + "' and " +
                                    "codigo_articulo_quaravia='" + escaparTexto(art.codigo) + "'");

                            if (codAlterGrupo != null && !codAlterGrupo.equals(""))
                                parr.texto = codAlterGrupo;
                            else {
                                String codAlterCliente = DbService.get().executeEscalar("select codigo_articulo_cliente " +
                                        "from CCODALTER where CODIGO_CLIENTE = '" + escaparTexto(cliente.codigo) + "' and CODIGO_ARTICULO_QUARAVIA='" + escaparTexto(art.codigo) + "'");
                                if (codAlterCliente != null && !codAlterCliente.equals(""))
                                    parr.texto = codAlterCliente;
                                else parr.texto = "";
                            }
                        } catch (Exception e) {
                            parr.texto = "";
                        }
                        break;
                    case 151:
                        parr.texto = Articulo.getDescripcion2(art.codigo);
                        break;
                    case 152:
                        parr.texto = Articulo.getDescripcion3(art.codigo);
                        break;
                    case 153:
                        // Gross price is read straight from the article table as stored text.
                        parr.texto = DbService.get().executeEscalar("select precioBruto from Cartic where codigo = '" + escaparTexto(art.codigo) + "'");
                        break;
                    // Line amount plus the line's green-point charge, rounded to the configured
                    // line-total decimals.
                    case 154:
                        parr.texto = NumericTools.redondea(importeDocumento.ImporteLineaActual + importeDocumento.DamePuntoVerdeLinea(lDoc), Parametros.getInstance().par030_DecimalesTotalesLinea).toString();
                        break;
                    case 155:
                        parr.texto = lDoc.getUnidad1();
                        break;
                    case 156:
                        try {
                            parr.texto = NumericTools.redondea(importeDocumento.ImporteUnitarioSinIVA, 2).toString();
                        } catch (Exception e) {

                        }
                        break;
                    // Code 215 lists the first value of each configuration entry and 216 the
                    // second, both padded to 20 characters before the quantities.
                    case 215:
                        if (lDoc.configuracionValor != null) {
                            for (ConfiguracionValor confValor : lDoc.configuracionValor) {
                                String textoLinea = StringTools.Rellena("   " + confValor.valor1, " ", 1, 20) + " : " + StringTools.redondeaToString(confValor.unidad1, 2) + " / " + StringTools.redondeaToString(confValor.unidad1, 2);

                                new Parrafo(true)
                                        .add(new Parrafo.Formato().setText(textoLinea))
                                        .imprimir(impresora)
                                        .dispose();
                            }
                        }
                        break;
                    case 216:
                        if (lDoc.configuracionValor != null) {
                            for (ConfiguracionValor confValor : lDoc.configuracionValor) {
                                String textoLinea = StringTools.Rellena("   " + confValor.valor2, " ", 1, 20) + " : " + StringTools.redondeaToString(confValor.unidad1, 2) + " / " + StringTools.redondeaToString(confValor.unidad1, 2);

                                new Parrafo(true)
                                        .add(new Parrafo.Formato().setText(textoLinea))
                                        .imprimir(impresora)
                                        .dispose();
                            }
                        }
                        break;
                    // Prints an empty line immediately, ahead of the row being built.
                    case 217:
                        new Parrafo(true)
                                .add(new Parrafo.Formato().setText(""))
                                .imprimir(impresora)
                                .dispose();
                        break;
                }

                // Valued codes read the per-line amounts and overwrite whatever the first switch
                // set.
                if (valorar) {
                    switch (inf.Campo) {
                        case 3:
                            // The format strings are applied with Locale.US, so the decimal
                            // separator is a point whatever the device locale.
                            parr.texto = String.format(Locale.US, Parametros.getInstance().FormatoPrecioUnitario, importeDocumento.ImporteUnitario);
                            break;
                        case 4:
                            if (NumericTools.parseDouble(lDoc.getDtoImpArticulo()) > 0D)
                                parr.texto = lDoc.getDtoImpArticulo();
                            else parr.texto = "0";
                            break;
                        case 5:
                            if (NumericTools.parseDouble(lDoc.getDtoPorcArticulo()) > 0D)
                                parr.texto = lDoc.getDtoPorcArticulo();
                            else parr.texto = "0";
                            break;
                        case 9:
                            parr.texto = lDoc.getDtoEscalado();
                            break;
                        // The scaled discount text appears only when that discount is positive and
                        // parameter 035 is above 4; code 40 also shows the discount value before
                        // its amount.
                        case 16:
                        case 40:
                            if (importeDocumento.ImporteDtoEscLineaActual > 0
                                    && Parametros.getInstance().par035_TipoDescuentosEnVenta > 4) {
                                if (inf.Campo == 16)
                                    parr.texto = "Dto Esc de : " + NumericTools.redondea(importeDocumento.ImporteDtoEscLineaActual, Parametros.getInstance().par030_DecimalesTotalesLinea) + " Euros";
                                if (inf.Campo == 40)
                                    parr.texto = "Dto Esc de : " + importeDocumento.DtoEscLineaActual + " = " + NumericTools.redondea(importeDocumento.ImporteDtoEscLineaActual, Parametros.getInstance().par030_DecimalesTotalesLinea) + " Euros";
                            }
                            break;
                        case 20:
                            parr.texto = NumericTools.redondea(importeDocumento.ImporteDtosLineaActual, Parametros.getInstance().par030_DecimalesTotalesLinea).toString();
                            break;
                        // Codes 22/214 and 39/213 print the green-point amount only when it is
                        // non-zero, the second pair with a "P. Verde: " prefix and a width of 10
                        // instead of 8.
                        case 22:
                        case 214: {
                            Double puntoVerde = importeDocumento.DamePuntoVerdeLinea(lDoc);
                            if (puntoVerde != 0)
                                parr.texto = StringTools.Rellena(StringTools.redondeaToString(puntoVerde.toString(), 4), " ", 0, 8);
                            break;
                        }
                        case 24:
                            parr.texto = String.format(Locale.US, Parametros.getInstance().FormatoImporteLinea, importeDocumento.ImporteLineaActual);
                            break;
                        case 220:
                            parr.texto = StringTools.Rellena(StringTools.redondeaToString(Double.valueOf(importeDocumento.ImporteUnitarioConIIEE).toString(), 2), " ", 0, 8);
                            break;
                        case 39:
                        case 213: {
                            Double puntoVerde = importeDocumento.DamePuntoVerdeLinea(lDoc);
                            if (puntoVerde != 0)
                                parr.texto = "P. Verde: " + StringTools.Rellena(StringTools.redondeaToString(puntoVerde.toString(), 4), " ", 0, 10);
                            break;
                        }
                        case 141:
                            parr.texto = String.format(Locale.US, Parametros.getInstance().FormatoImporteLinea, importeDocumento.ImporteLineaTotalconIVA);
                            break;
                        // When unit 1 is at least 1, the unit price shown is the gross line amount
                        // divided by it, e.g. gross 30 over 2.5 gives 12. Below 1 the stored
                        // article price is kept, which also avoids dividing by zero.
                        case 142: //precio unitario
                            double precio = NumericTools.parseDouble(lDoc.getPrecioArticulo());
                            double KG = NumericTools.parseDouble(lDoc.getUnidad1());
                            if (KG >= 1) {
                                precio = importeDocumento.ImporteBruto / KG;
                            }
                            parr.texto = String.format(Locale.US, Parametros.getInstance().FormatoPrecioUnitario, precio);
                            break;
                        // Excise amount of the line from DatoIIEE.calcular, rounded to 2 decimals,
                        // or empty when the line has no excise.
                        case 210: {
                            ImporteDocumento.DatoIIEE iiee = importeDocumento.DameIIEELinea(lDoc);
                            if (iiee != null) {
                                parr.texto = StringTools.redondeaToString(iiee.calcular(), 2);
                            } else {
                                parr.texto = "";
                            }
                            break;
                        }
                        // Line amount plus excise rate times excise units; without excise, the
                        // plain line amount.
                        case 211: {
                            ImporteDocumento.DatoIIEE iiee = importeDocumento.DameIIEELinea(lDoc);

                            if (iiee != null) {
                                parr.texto = String.format(Locale.US, Parametros.getInstance().FormatoImporteLinea, iiee.importe * iiee.unid + importeDocumento.ImporteLineaActual);
                            } else
                                parr.texto = String.format(Locale.US, Parametros.getInstance().FormatoImporteLinea, importeDocumento.ImporteLineaActual);
                            break;
                        }
                        // Code 30 prints the line discount text, 31 the green-point text and 32
                        // both, green point first. The discount part, such as "   Dto de 1.5Eur.
                        // 10% = ... Euros", is built only when the combined discount amount is
                        // non-zero.
                        case 30:
                        case 31:
                        case 32:
                            String ImporteDto = "";
                            String PorcDto = "";

                            if (NumericTools.parseDouble(lDoc.getDtoImpArticulo()) != 0) {
                                ImporteDto = lDoc.getDtoImpArticulo() + "Eur. ";
                            }

                            if (NumericTools.parseDouble(lDoc.getDtoPorcArticulo()) != 0) {
                                PorcDto = lDoc.getDtoPorcArticulo() + "% ";
                            }

                            // Sum of the amount discount and the percentage discount of the
                            // current line, as set by DameImporteLinea.
                            Double Suma = importeDocumento.ImporteDtoImpLineaActual + importeDocumento.ImporteDtoTpcLineaActual;

                            if (Suma != 0 && (inf.Campo == 30 || inf.Campo == 32)) {
                                if (!ImporteDto.equals(""))
                                    parr.texto += ImporteDto + "  ";
                                if (!PorcDto.equals(""))
                                    parr.texto += PorcDto;

                                if (!parr.texto.equals(""))
                                    parr.texto = "   Dto de " + parr.texto + "=" + StringTools.Rellena(Suma.toString(), " ", 1, 8) + " Euros";
                            }

                            // The green-point text is prepended to any discount text already
                            // built, so with code 32 it comes first.
                            Double Suma2 = importeDocumento.DamePuntoVerdeLinea(lDoc);

                            if (Suma2 != 0 && (inf.Campo == 31 || inf.Campo == 32)) {
                                parr.texto = "P.Verde: " + StringTools.Rellena(importeDocumento.DamePuntoVerdeLinea(lDoc).toString(), " ", 0, 8) + " Euros" + parr.texto;
                            }

                            // A trailing space is always added, so these codes never yield an
                            // empty text.
                            parr.texto = parr.texto + " ";

                            // Advancing the row tracker makes the next field start a new paragraph
                            // unless its row equals the incremented number, so the discount text
                            // usually closes its own printed row.
                            i++;
                            break;
                    }
                } //valorar

                parr.cursiva = inf.Estilo.contains("I");
                parr.negrita = inf.Estilo.contains("B");
                parr.subrrayado = inf.Estilo.contains("U");
                parr.doble = inf.Estilo.indexOf("D") >= 0;
                parr.fontSize = inf.fontSize;
                parr.fontType = inf.fontType;
                parr.longitud = inf.Tamano;
                parr.alineado = inf.Alineado;
                parr.pos_inicio = inf.Columna;
                // Every field except the incidence code is added, empty text included, so columns
                // keep their positions.
                parrafo.add(parr);
            }

            // Prints the last row of this line; fields of one line never carry over into the next
            // line's paragraph.
            impresora.impresion(parrafo);
            parrafo = new Parrafo();
        } //lineas
        // Both summaries print after all detail lines and before the final footer.
        agruparDescrip3();
        imprimirIIEEAgrupados(importeDocumento);
    }

    /**
     * Prints a table of unit-2 totals per article descri3 for clients whose group is listed in
     * parameter 245, with groups separated by ";". Each line adds its quantity to its descri3 key,
     * and lines with an empty descri3 are ignored. The output is two blank lines, a heading, a
     * dash rule and one row per key in HashMap order.
     */
    private void agruparDescrip3(){
        List<String> codGruposAgrupar = Arrays.asList(Parametros.get("245", "").split(";"));

        // split returns at least one element, so an empty parameter leaves a single empty entry
        // and the check on the first element skips the table.
        if(codGruposAgrupar.size() > 0 && StringTools.isNotNullOrEmpty(codGruposAgrupar.get(0))){
            HashMap<String, Double> datos = new HashMap<>();

            lineas = documento.tablaLineas.listItems();

            for(LineaDocumento linea: lineas){
                // The group test repeats for each line but depends only on the client, so either
                // all lines with a descri3 count or none do.
                if(StringTools.isNotNullOrEmpty(linea.articulo.descri3) && codGruposAgrupar.indexOf(cliente.grupo) >= 0){
                    if(datos.containsKey(linea.articulo.descri3)){
                        Double unidades = datos.get(linea.articulo.descri3);
                        datos.put(linea.articulo.descri3, unidades + linea.getUnidad2AsDouble());
                    } else {
                        datos.put(linea.articulo.descri3, linea.getUnidad2AsDouble());
                    }
                }
            }

            if(!datos.isEmpty()){
                impresora.impresion(new Parrafo(true));
                impresora.impresion(new Parrafo(true));
                //imprimimos cabecera
                Parrafo parrafo1 = new Parrafo(true);
                // Heading and rows share the same widths: 20 characters for the key and 10 for the
                // quantity.
                parrafo1.add(new Parrafo.Formato().setText(StringTools.Rellena("Cod. Interno ", " ", "D", 20) + StringTools.Rellena("Ud/Kgs.", " ", "I", 10)));
                impresora.impresion(parrafo1);
                parrafo1.dispose();
                Parrafo parrafo2 = new Parrafo(true);
                parrafo2.add(new Parrafo.Formato().setText(StringTools.Rellena("- ", "-", "D", 20) + StringTools.Rellena("-", "-", "I", 10)));
                impresora.impresion(parrafo2);
                parrafo2.dispose();
                // Rows come out in HashMap order, which need not match the line order.
                for(String key: datos.keySet()){
                    Parrafo parrafo4 = new Parrafo(true);
                    parrafo4.add(new Parrafo.Formato().setText(StringTools.Rellena(key, " ", "D", 20) + StringTools.Rellena(datos.get(key), " ", "I", 10)));
                    impresora.impresion(parrafo4);
                    parrafo4.dispose();
                }
            }
        }
    }

    /**
     * Prints the excise summary after the lines. Nothing is printed when there is no excise, its
     * total is zero, or parameter 351 is "1". Each excise rate with positive units gets a line,
     * and a closing line shows the total.
     */
    private void imprimirIIEEAgrupados(ImporteDocumento importeDocumento) {
        if(!importeDocumento.TenemosIIEE)
            return;
        if(importeDocumento.SumaIIEE == 0)
            return;
        if (Parametros.get("351", "0").equals("1"))
            return;

        Parrafo parrafo = new Parrafo(true);
        // A spacer line separates the summary from the detail lines.
        parrafo.add(new Parrafo.Formato().setText(" ")).imprimir(impresora).dispose();

        try{
            for (List<ImporteDocumento.DatoIIEE> d2 : importeDocumento.IIEE) {
                for (ImporteDocumento.DatoIIEE d3 : d2) {
                    // Entries with zero or negative units are skipped.
                    if(d3.unid <= 0)
                        continue;

                    String linea;

                    // Parameter 207 "1" selects columns (description, units, " a " rate, " = "
                    // total); otherwise a sentence form "rate eur. por units = total" is used.
                    // With 4 units at 0.5 the total part reads "2.00" either way. Both are padded
                    // to the paper width.
                    if (Parametros.get("207", "0").equals("1")) {
                        linea = StringTools.Rellena((StringTools.Rellena(d3.descripcion, " ", 1, 20)
                                        + StringTools.Rellena(StringTools.redondeaToString(d3.unid, Parametros.getInstance().par074_DecimalesUnidades), " ", 0, 10)
                                        + " a " + StringTools.Rellena(StringTools.redondeaToString(d3.importe, 2), " ", 0, 10)
                                        + " = " + StringTools.Rellena(StringTools.redondeaToString(d3.unid * d3.importe, 2), " ", 0, 10)), " ",
                                1, impresora.getPapel().ancho);
                    } else {
                        linea = StringTools.Rellena(
                                StringTools.Rellena(d3.descripcion, " ", "D", 30) +
                                        d3.importe + " eur. por " +
                                        StringTools.redondeaToString(d3.unid, 2) + " = " +
                                        StringTools.redondeaToString(d3.unid * d3.importe, 2), " ", 1, impresora.getPapel().ancho);
                    }

                    parrafo.add(new Parrafo.Formato().setText(linea)).imprimir(impresora).dispose();
                }
            }

            // The closing total is padded to a fixed 56 characters instead of the paper width.
            parrafo.add(new Parrafo.Formato().setText(StringTools.Rellena("Total I.I.E.E.: " + importeDocumento.SumaIIEE, " ", 0, 56))).imprimir(impresora).dispose();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Header callback: fields are printed row by row as in the detail section. A field joins the
     * paragraph only when its text is not blank or its code is 0, and a null text (code 227, which
     * prints incidences itself) adds nothing.
     */
    private void imprimirCabecera() {
        Parrafo parrafo = new Parrafo();

        Integer i = null; //para detectar cambios de fila

        //Cabecera
        for (c_Campos inf : camposCabecera) {
            Parrafo.Formato parr = new Parrafo.Formato();

            if (i != null && i != inf.Fila) {
                parrafo.forzarImpresion = true;
                impresora.impresion(parrafo);
                parrafo.dispose();
                parrafo = new Parrafo();
            }
            i = inf.Fila;

            // getValorEnCampo can also print paragraphs directly, which come out before this row's
            // buffered fields.
            parr.texto = getValorEnCampo(inf);

            if (parr.texto != null) {
                parr.cursiva = inf.Estilo.contains("I");
                parr.negrita = inf.Estilo.contains("B");
                parr.subrrayado = inf.Estilo.contains("U");
                parr.doble = inf.Estilo.contains("D");
                parr.fontSize = inf.fontSize;
                parr.fontType = inf.fontType;
                parr.longitud = inf.Tamano;
                parr.alineado = inf.Alineado;
                parr.pos_inicio = inf.Columna;
                if (!parr.texto.trim().equals("") || inf.Campo == 0) {
                    parrafo.forzarImpresion = true;
                    parrafo.add(parr);
                }
            }
        }//cabecera

        // The last row is printed here, so the header leaves no buffered paragraph behind.
        impresora.impresion(parrafo);
    }

    /**
     * Prints either the three-line block used at a page break (pieIntermedio true) or the final
     * footer. The block carries "Suma y Sigue" in its middle line when amounts are printed and is
     * blank otherwise.
     */
    private void imprimirPie(boolean pieIntermedio) {
        Parrafo p;
        Parrafo parrafo;
        Parrafo.Formato parr;
        Integer i = null; //para detectar cambios de fila

        //imprimir Pie si estamos en final de página
        if (pieIntermedio) {
            if (valorar) {
                p = new Parrafo(true);
                p.add(new Parrafo.Formato().setText(""));
                impresora.impresion(p);
                p.dispose();
                p = new Parrafo(true);
                p.add(new Parrafo.Formato().setText("===================== Suma y Sigue ===================="));
                impresora.impresion(p);
                p.dispose();
                p = new Parrafo(true);
                p.add(new Parrafo.Formato().setText(""));
                impresora.impresion(p);
                p.dispose();
            } else {
                p = new Parrafo(true);
                p.add(new Parrafo.Formato().setText(""));
                impresora.impresion(p);
                p.dispose();
                p = new Parrafo(true);
                p.add(new Parrafo.Formato().setText(""));
                impresora.impresion(p);
                p.dispose();
                p = new Parrafo(true);
                p.add(new Parrafo.Formato().setText(""));
                impresora.impresion(p);
                p.dispose();
            }
        } else {
            //Pie final: se desactiva el pie intermedio
            impresora.setPie(null, 0);

            // Ticket printers skip page geometry: the footer follows the last line and ends with a
            // page-feed command.
            if (!impresora.isTicket()) {

                //comprobación para ver si nos pasamos en líneas por si hemos metido más lineas que la página
                if (impresora.getNumeroLinea() > impresora.getPapel().alto - impresora.getPapel().altoPie + 1) {
                    int pagina = impresora.getNumeroPagina();
                    pagina++;

                    while (impresora.getNumeroPagina() != pagina) {
                        if (impresora.getNumeroLinea() > impresora.getPapel().alto - largoSumaYSigue) {

                            if (valorar) {
                                p = new Parrafo(true);
                                p.add(new Parrafo.Formato().setText(""));
                                impresora.impresion(p);
                                p.dispose();
                                p = new Parrafo(true);
                                p.add(new Parrafo.Formato().setText("===================== Suma y Sigue ===================="));
                                impresora.impresion(p);
                                p.dispose();
                                p = new Parrafo(true);
                                p.add(new Parrafo.Formato().setText(""));
                                impresora.impresion(p);
                                p.dispose();
                            } else {
                                p = new Parrafo(true);
                                p.add(new Parrafo.Formato().setText(""));
                                impresora.impresion(p);
                                p.dispose();
                                p = new Parrafo(true);
                                p.add(new Parrafo.Formato().setText("=====================   Continua   ===================="));
                                impresora.impresion(p);
                                p.dispose();
                                p = new Parrafo(true);
                                p.add(new Parrafo.Formato().setText(""));
                                impresora.impresion(p);
                                p.dispose();
                            }
                        } else {
                            p = new Parrafo(true);
                            p.add(new Parrafo.Formato().setText(""));
                            impresora.impresion(p);
                            p.dispose();
                        }
                    }
                }

                //ponemos lineas en blanco hasta llegar a la posición requerida
                while (impresora.getNumeroLinea() < (impresora.getPapel().alto - impresora.getPapel().altoPie)) {
                    p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(""));
                    impresora.impresion(p);
                    p.dispose();
                }
            }

            parrafo = new Parrafo();
            // Loads the source order's free fields right before the footer fields, so codes 202
            // and 203 can step through them.
            camposLibresPedidoImpresion = CamposLibres.llenaCamposLibres(documento.Origen, null, CamposLibres.Afectado.PEDIDOS, CamposLibres.Donde.IMPRESION, false);

            // Footer fields follow the same row-change rule as header and detail rows.
            for (c_Campos inf : camposPie) {
                parr = new Parrafo.Formato();
                if (i != null && i != inf.Fila) { //expresion = true si es el segundo parrafo o mayor
                    impresora.impresion(parrafo);
                    parrafo.dispose();
                    parrafo = new Parrafo();
                }

                i = inf.Fila;

                // Unlike the header, a footer field is added whenever its text is not null, blank
                // or not, and E in the style also counts as bold.
                parr.texto = getValorEnCampo(inf);

                parr.cursiva = inf.Estilo.contains("I");
                parr.subrrayado = inf.Estilo.contains("U");
                parr.negrita = inf.Estilo.contains("B") || inf.Estilo.contains("E");
                parr.doble = inf.Estilo.contains("D");
                parr.fontSize = inf.fontSize;
                parr.fontType = inf.fontType;
                parr.longitud = inf.Tamano;
                parr.alineado = inf.Alineado;
                parr.pos_inicio = inf.Columna;

                if (parr.texto != null) {
                    parrafo.add(parr);
                    parrafo.forzarImpresion = true;
                }

            } //pie
            // Prints the last footer row.
            impresora.impresion(parrafo);

            if (impresora.isTicket()) {

                impresora.printSaltoPagina();

            } else {
                //Ponemos en blanco el resto de la página.
                //Se desactivan cabecera y pie para que no se vuelvan a imprimir.
                impresora.setCabecera(null, 0);
                // Header and footer callbacks are removed before padding, so the blank lines that
                // reach the page end cannot trigger another header or footer.
                impresora.setPie(null, 0);

                impresora.getNumeroPagina();
                // Fills the rest of the page with forced blank lines until the counter reaches the
                // paper height.
                while (impresora.getNumeroLinea() < impresora.getPapel().alto) {
                    p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(""));
                    p.forzarImpresion = true;
                    impresora.impresion(p);
                    p.dispose();
                }

                // Only a Star printer has this overload; for any other printer type the cast
                // throws and the empty catch lets the footer finish.
                try { //esto es para forzar el PD y hacer que se cambie de pagina
                    ((Star) impresora).printSaltoPagina(5 + 1);
                } catch (Exception e3) {

                }
            }
        }
    }

    /**
     * Resolves the text of one header or footer field in three passes: codes that need no
     * valuation, then valued codes that overwrite the first result when valorar is true, then
     * overrides chosen by the row's Cuerpo (CLIENTES, PROVEEDO, FDECOB). A later pass wins, so
     * code 5 with Cuerpo CLIENTES yields a CIF even on a valued document. Unknown codes give "",
     * code 227 gives null, and some codes print extra paragraphs directly.
     */
    private String getValorEnCampo(c_Campos inf) {
        String texto = "";
        String substr = "";

        switch (inf.Campo) {
            // Code 0 is a fixed label when Cuerpo is blank and the client code when it is
            // CLIENTES; any other Cuerpo leaves it empty.
            case 0:
                if (inf.Cuerpo.trim().equals("")) {
                    texto = inf.Etiqueta;
                } else if (inf.Cuerpo.trim().equalsIgnoreCase("CLIENTES")) {
                    texto = cliente.codigo;
                }
                break;
            case 1:
                if (inf.Cuerpo.trim().equalsIgnoreCase("CLIENTES")) {
                    texto = cliente.nombreFiscal;
                } else if (!inf.Cuerpo.trim().equalsIgnoreCase("FDECOB")) {
                    // Code 1 prints the document code unless Cuerpo is FDECOB, where the last pass
                    // sets the payment-method description instead.
                    texto = documento.getcodigoDocumento();
                }
                break;
            case 7:
                texto = documento.getFecha();
                break;
            case 8:
                texto = documento.getHora();
                break;
            case 9:
                texto = Cobro.getDescripFC(documento.getFormaCobro());
                // A payment method without a description prints "Sin Descripcion".
                if (texto.trim().length() == 0) texto = "Sin Descripcion";
                break;
            case 116:
            case 126:
                texto = Parametros.get("945", "");
                break;
            case 127:
                texto = Parametros.get("946", "");
                break;
            case 11: //numero de documento
                substr = StringTools.Rellena(Parametros.get("826", "000"), "0", 0, 3);
                //Si la serie para el cliente, no lleva agente, omitimos la inclusión del agente al código de documento
                try {
                    // When the series found for this type, series and client has conAgente false,
                    // the agent prefix is not part of the code; any failure during the lookup
                    // keeps the prefix length.
                    if (!SeriesRepository.get().findAll().filtrarByTipo(documento.getTipo()).filtrarBySerie(documento.getSerie()).filtrarByCliente(cliente).firstOrDefault().conAgente)
                        substr = "";
                } catch (Exception e) {
                }
                // The number is the part of the document code after the series and the optional
                // agent prefix, up to position 10; with the prefix padded to 3 characters, the
                // number begins 3 characters after the series.
                texto = documento.getcodigoDocumento().substring(Serie.SizeSerie + substr.length(), 10);
                break;
            case 12: //serie
                texto = documento.getSerie();
                // Series "99" prints the configured agent code instead.
                if (texto.equals("99")) texto = Parametros.getInstance().par902_CodigoAgente;
                break;
            case 13:
                texto = documento.getCodigoDirEnvio();
                break;
            case 16:
                texto = documento.getImpreso();
                break;
            case 120: //codigo almacen
                if (Parametros.getInstance().par523_PeticionAgenteAlmacen)
                    texto = documento.getAlmacen();
                break;
            case 121: //Descripcion almacen
                if (Parametros.getInstance().par523_PeticionAgenteAlmacen)
                    texto = DbService.get().executeEscalar(
                            "Select descrip from cAlmacen where codigo ='"
                                    + escaparTexto(documento.getAlmacen()) + "'"
                    );
                break;
            // In a CABECERA row code 122 shows the configured agent code; elsewhere it shows the
            // document's agent, and only when par523_PeticionAgenteAlmacen is set.
            case 122: //Referente al agente
                if (inf.Cuerpo.equals("CABECERA"))
                    texto = Parametros.getInstance().par902_CodigoAgente;
                else if (Parametros.getInstance().par523_PeticionAgenteAlmacen)
                    texto = documento.getAgente();
                break;
            case 123: //nombre del agente
                if (Parametros.getInstance().par523_PeticionAgenteAlmacen)
                    texto = DbService.get().executeEscalar(
                            "Select Nombre from cAgentes where codigo ='"
                                    + escaparTexto(documento.getAgente()) + "'"
                    );
                break;
            case 124: //num ticket
                texto = documento.getIdenTicket();
                break;
            case 145: //serie + num doc
                substr = StringTools.Rellena(Parametros.get("826", "000"), "0", 0, 3);
                //Si la serie para el cliente, no lleva agente, omitimos la inclusión del agente al código de documento
                try {
                    if (!SeriesRepository.get().findAll().filtrarByTipo(documento.getTipo()).filtrarBySerie(documento.getSerie()).filtrarByCliente(cliente).firstOrDefault().conAgente)
                        substr = "";
                } catch (Exception e) {
                }
                // Same number as code 11, prefixed with the series.
                texto = documento.getSerie() + documento.getcodigoDocumento().substring(Serie.SizeSerie + substr.length(), 10);
                break;
            case 147:
                texto = cliente.codigoPostal;
                break;
            case 148:
                // Remaining amount of the client's pending payments for this document, rounded to
                // 2 decimals.
                texto = StringTools.redondeaToString(
                        PendienteDeCobro.getImporteRestante(cliente.getCobrosPendientes(
                                documento.getcodigoDocumento(),
                                documento.getTipo(),
                                null,
                                null,
                                null,
                                false)).toString(),
                        2);
                break;
            case 202: //titulo del primer campo libre pendiente
                try {
                    // Code 202 shows the title of the first free field not yet consumed; code 203
                    // shows its value and marks it consumed, so a 202/203 pair walks the free
                    // fields in order. When the list has not been loaded, iterating throws and the
                    // text becomes empty.
                    for (CamposLibres.Valores cl : camposLibresPedidoImpresion) {
                        if (!cl.borrar) {
                            texto = cl.titulo;
                            break;
                        }
                    }
                } catch (Exception e) {
                    texto = "";
                }
                break;
            case 203: //valor del primer campo libre pendiente, que queda marcado
                try {
                    for (CamposLibres.Valores cl : camposLibresPedidoImpresion) {
                        if (!cl.borrar) {
                            texto = cl.valor;
                            cl.borrar = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    texto = "";
                }
                break;
            case 205:
                texto = cliente.direccion;
                break;
            //referente al agente
            case 206:
                texto = Parametros.getInstance().par902_CodigoAgente;
                break;
            case 207:
                // The provider's CIF is looked up only when the document names a provider; a
                // missing provider prints "Proveed. no localizado".
                if (!"".equals(documento.getProveedor())) {
                    texto = DbService.get().executeEscalar("select cif from cprove where codigo='" + escaparTexto(documento.getProveedor()) + "'");
                    if (texto == null) texto = "Proveed. no localizado";
                }
                break;
            case 208:
                try {
                    // Only type X documents print the alternative client of the delivery address;
                    // a null result becomes empty.
                    if (documento.getTipo() == 'X') {
                        texto = DbService.get().executeEscalar("select ClienteAlt from cdirenv where codcli='"
                                + escaparTexto(cliente.codigo) + "' and coddir='" + escaparTexto(cliente.env_codigo) + "'");
                        if (texto == null) texto = "";
                    }
                } catch (Exception e) {
                    texto = "";
                }
                break;
            case 209: {
                // Due date of the document's pending record in human form; when no row exists the
                // text stays empty.
                String vencim = DbService.get().executeEscalar("select vencim from cpendiente where codigo='"
                        + escaparTexto(cliente.codigo) + "' and documento='" + escaparTexto(documento.getcodigoDocumento())
                        + "' and tipo='" + escaparTexto(documento.getTipo()) + "' ");
                if (vencim != null)
                    texto = DateTools.toFechaHumano(vencim);
                break;
            }
            case 217:
                // Prints an empty line at once and returns an empty text.
                Parrafo _p = new Parrafo(true);
                _p.add(new Parrafo.Formato().setText(""))
                        .imprimir(impresora)
                        .dispose();
                break;
            case 222:
                texto = formato;
                break;
            case 227: //textos incidencias documentos
                // Document incidences print directly; null tells the header to add nothing for
                // this field.
                if (documento.incidencias != null) {
                    imprimirIncidencias(documento.incidencias, inf);
                }
                return null;
            case 228: //Vencimientos avanzados
                // Prints a "Vencimientos : " title and one line per computed due date straight to
                // the printer, then returns the alternative client code as the field's own text.
                List<String> vencimientos = getVencimientosAvanzados(documento.getFormaCobro(), importeDocumento.ImporteTotalDocumentoconIVA, cliente.diaCobro1, cliente.diaCobro2);

                if ((vencimientos.size() > 0)) {
                    new Parrafo(true)
                            .add(new Parrafo.Formato().setText("Vencimientos : "))
                            .imprimir(impresora)
                            .dispose();

                    for (String s : vencimientos) {
                        new Parrafo(true)
                                .add(new Parrafo.Formato().setText(s))
                                .imprimir(impresora)
                                .dispose();
                    }
                }

                texto = cliente.codigoAlternativo;
                break;
            case 229:
                // Recupera el codigo cliente alternativo
                texto = cliente.codigoAlternativo;
                break;
            case 230: {
                // Prints the placeholder text as it stands.
                texto = Label_NumCopia;
                break;
            }
            case 233: { //Sumatorio de cajas pedido
                // Codes 233 and 234 add ordered unit 1 and ordered unit 2 over every line of each
                // source order. An order is summed whenever its code differs from the previous
                // line's order, so lines of one order must be consecutive to be counted once.
                Double d = 0D;
                Pedido ped = null;
                for (LineaDocumento lDoc : lineas) {
                    if (StringTools.isNotNullOrEmpty(lDoc.getPedidoOrigen())) {
                        if (ped == null || !ped.codPedido.equals(lDoc.getPedidoOrigen())) {
                            if ((ped = Pedido.getPedido(lDoc.getPedidoOrigen())) != null) {
                                ped.fill(lDoc.almacen);
                                for (LineaPedido linea : ped.lineas) {
                                    d += linea.unidad1Pedida;
                                }
                            }
                        } //if
                    } //if
                } //foreach

                texto = StringTools.redondeaToString(d, Parametros.getInstance().par074_DecimalesUnidades);
                break;
            }
            case 234: { //Sumatorio de kgs pedido
                Double d1 = 0D;
                Pedido ped1 = null;
                for (LineaDocumento lDoc : lineas) {
                    if (StringTools.isNotNullOrEmpty(lDoc.getPedidoOrigen())) {
                        if (ped1 == null || !ped1.codPedido.equals(lDoc.getPedidoOrigen())) {
                            if ((ped1 = Pedido.getPedido(lDoc.getPedidoOrigen())) != null) {
                                ped1.fill(lDoc.almacen);
                                for (LineaPedido linea : ped1.lineas) {
                                    d1 += linea.unidad2Pedida;
                                }
                            }
                        } //if
                    } //if
                } //foreach

                texto = StringTools.redondeaToString(d1, Parametros.getInstance().par074_DecimalesUnidades);
                break;
            }
            case 235: {
                // Note of the first source order found among the lines; empty when there is none.
                Pedido ped2 = obtenerPrimerPedido();
                if (ped2 == null) break;

                texto = ped2.nota;
                break;
            }
            case 236:
                texto = documento.Origen;
                break;
            case 239:
                texto = "<ean>" + documento.getcodigoDocumento() + "</ean>";
                break;
            case 19:
                texto = documento.getDto3();
                break;
            case 20:
                // In a CABECERA row code 20 prints a dotted rule as wide as the field; elsewhere
                // it prints discount 4, like code 21.
                if (inf.Cuerpo.equals("CABECERA"))
                    texto = StringTools.Rellena(".", ".", 0, inf.Tamano);
                else
                    texto = documento.getDto4();
                break;
            case 21:
                texto = documento.getDto4();
                break;
            case 50:
                // Current page number as kept by the printer.
                texto = impresora.getNumeroPagina().toString();
                break;
            case 51:
                texto = documento.getTipo().toString();
                break;
            case 52: //caption documento
                // Caption per document type. An invoice for a client with a blank CIF becomes
                // "Factura Simplificada", a null CIF leaves "Factura", and unlisted types print
                // empty.
                switch (documento.getTipo()) {
                    case 'A':
                        texto = "Albaran";
                        break;
                    case 'F':
                        texto = "Factura";
                        try {
                            if (cliente.CIF.trim().equals("")) texto = "Factura Simplificada";
                        } catch (Exception e) {
                        }
                        break;
                    case 'N':
                        texto = "Nota";
                        break;
                    case 'P':
                        texto = "Pedido ";
                        break;
                    case 'X':
                        texto = "Alb. a 3";
                        break;
                    case 'E':
                        texto = "Recogida";
                        break;
                }
                break;
            case 113:
                texto = documento.getcodigoDocumento();
                break;
            case 114: //fecha de reparto de la ruta
                texto = documento.getFechaReparto();
                break;
            case 115: //para obtencion del codigo de factura en campo de texto fijo
                texto = Parametros.get("826", "001");
                break;
            case 133:
                texto = cliente.env_nombre;
                break;
            case 134:
                texto = cliente.env_direccion;
                break;
            case 135:
                texto = cliente.env_provincia;
                break;
            case 136:
                texto = cliente.env_poblacion;
                break;
            case 137:
                texto = cliente.env_cpostal;
                break;
            case 141: //obtencion de ruta
                texto = documento.getRuta();
                break;
            case 142: { //suma de unidades
                // Codes 142 and 143 add unit 2 and unit 1 over all table lines; quantities 2 and
                // 3.5 give "5.5".
                Double SumaDet = 0.D;

                for (int cont = 0; cont < documento.tablaLineas.getCount(); cont++) {
                    SumaDet += NumericTools.parseDouble(((LineaDocumento) documento.tablaLineas.getItem(cont).getBind()).getUnidad2());
                }

                texto = SumaDet.toString();
                break;
            }
            case 143: { //suma de kilos
                Double SumaDet = 0.D;

                for (int cont = 0; cont < documento.tablaLineas.getCount(); cont++) {
                    SumaDet += NumericTools.parseDouble(((LineaDocumento) documento.tablaLineas.getItem(cont).getBind()).getUnidad1());
                }

                texto = SumaDet.toString();
                break;
            }
        }

        if (valorar) {
            switch (inf.Campo) {
                case 0:
                    if (inf.Cuerpo.trim().equals("")) {
                        texto = inf.Etiqueta;
                    } else if (inf.Cuerpo.trim().equalsIgnoreCase("CLIENTES")) {
                        texto = cliente.codigo;
                    }
                    break;
                case 125:
                    // Code 125 is the amount paid and 138 the document total minus the amount
                    // paid; both stay empty without a pending record.
                    if (pendiente != null)
                        texto = StringTools.redondeaToString(pendiente.cobrado.toString(), 2);
                    break;
                case 138:
                    if (pendiente != null) {
                        texto = StringTools.redondeaToString(importeDocumento.ImporteTotal - pendiente.cobrado, 2);
                    }
                    break;
                case 140:
                    // Document total with IVA, rounded to the configured total decimals.
                    texto = StringTools.redondeaToString(importeDocumento.ImporteTotalDocumentoconIVA, Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 146: //Sumatorio impuestos especiales
                    texto = NumericTools.redondea(importeDocumento.SumaIIEE, Parametros.getInstance().DecimalesImportesTotales).toString();
                    break;
                case 2:
                    if (inf.Cuerpo.trim().equalsIgnoreCase("CLIENTES")) {
                        texto = cliente.nombreComercial;
                    } else if (pendiente != null) {
                        texto = pendiente.cobrado.toString();
                    }
                    break;
                case 3:
                    if (pendiente != null) {
                        texto = StringTools.redondeaToString(String.valueOf(pendiente.importe - pendiente.cobrado), 2);
                    }
                    break;
                case 4:
                    if (inf.Cuerpo.trim().equalsIgnoreCase("CLIENTES")) {
                        texto = cliente.poblacion;
                    } else if (pendiente != null) {
                        // Code 4 gives COBRADO or PENDIENTE; code 5 also tells full from partial,
                        // so amount 100 with 40 paid gives "PENDIENTE PARCIALMENTE" and with 0
                        // paid "PENDIENTE TOTALMENTE".
                        if (pendiente.importe - pendiente.cobrado == 0)
                            texto = "COBRADO";
                        else
                            texto = "PENDIENTE";
                    }
                    break;
                case 5:
                    if (inf.Cuerpo.trim().equalsIgnoreCase("CLIENTES")) {
                        texto = cliente.CIF;
                    } else if (pendiente != null) {
                        if (pendiente.importe - pendiente.cobrado == 0)
                            texto = "COBRADO";
                        else if (pendiente.cobrado == 0)
                            texto = "PENDIENTE TOTALMENTE";
                        else
                            texto = "PENDIENTE PARCIALMENTE";
                    }
                    break;
                case 6:
                    if (inf.Cuerpo.trim().equalsIgnoreCase("CLIENTES")) {
                        texto = cliente.provincia;
                    } else if (pendiente == null) {
                        texto = "0";
                    } else {
                        texto = StringTools.redondeaToString(pendiente.cobrado, 2);
                    }
                    break;
                case 201:
                case 200: {
                    //Obtención de cobros en forma de cadenas
                    Cobro.Cobros cobros = documento.getCobros();

                    // Prints one paragraph per payment plus a blank one before and after, so two
                    // payments give four paragraphs: blank, method and amount, method and amount,
                    // blank. The field's own text stays empty.
                    for (int i = 0; i < cobros.size() + 2; i++) {
                        //Cada cobro se imprime en su propio párrafo
                        Parrafo parrafo = new Parrafo();
                        Parrafo.Formato parr = new Parrafo.Formato();
                        if (i == 0 || i == cobros.size() + 1)
                            parr.texto = " ";
                        else {
                            // The amount is formatted with FormatoImporteFinal and padded to 8;
                            // the description is padded to 30; code 201 leaves the amount out.
                            substr = " - " + StringTools.Rellena(String.format(Locale.US, Parametros.getInstance().FormatoImporteFinal, cobros.get(i - 1).cobrado), " ", "I", 8);
                            if (inf.Campo == 201) substr = "";
                            parr.texto = StringTools.Rellena(Cobro.getDescripFC(cobros.get(i - 1).formaCobro), " ", "D", 30) + substr;
                        }

                        parrafo.forzarImpresion = true;

                        parr.cursiva = false;
                        parr.negrita = false;
                        // Each payment line spans the full paper width from column 0 and ignores
                        // the row's own position and style.
                        parr.longitud = impresora.getPapel().ancho;
                        parr.alineado = "D";
                        parr.pos_inicio = 0;

                        parrafo.add(parr);

                        impresora.impresion(parrafo);
                        parrafo.dispose();
                    }
                    break;
                }
                case 237:
                    // Recargo codes need the client's recargo flag "S" and a non-zero base in the
                    // same bracket.
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[4] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.Recs[4], Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 238:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[4] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.TpcRecs[4], Parametros.getInstance().DecimalesImportesTotales);
                    break;

            /* BASE */
                case 58:
                    // Bases are indexed 0 to 10 by codes 58 to 68, and each prints only when
                    // non-zero, so unused tax brackets stay blank.
                    if (importeDocumento.Bases[0] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[0].toString(), 2);
                    }
                    break;
                case 59:
                    if (importeDocumento.Bases[1] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[1], 2);
                    }
                    break;
                case 60:
                    if (importeDocumento.Bases[2] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[2], 2);
                    }
                    break;
                case 61:
                    if (importeDocumento.Bases[3] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[3], 2);
                    }
                    break;
                case 62:
                    if (importeDocumento.Bases[4] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[4], 2);
                    }
                    break;
                case 63:
                    if (importeDocumento.Bases[5] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[5], 2);
                    }
                    break;
                case 64:
                    if (importeDocumento.Bases[6] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[6], 2);
                    }
                    break;
                case 65:
                    if (importeDocumento.Bases[7] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[7], 2);
                    }
                    break;
                case 66:
                    if (importeDocumento.Bases[8] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[8], 2);
                    }
                    break;
                case 67:
                    if (importeDocumento.Bases[9] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[9], 2);
                    }
                    break;
                case 68:
                    if (importeDocumento.Bases[10] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[10], 2);
                    }
                    break;
            /* IVA */
                case 69:
                    // IVA amounts for brackets 1 to 10 use codes 69 to 78 and print only where
                    // that bracket's base is non-zero; bracket 0 has no IVA code.
                    if (importeDocumento.Bases[1] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Ivas[1], 2);
                    }
                    break;
                case 70:
                    if (importeDocumento.Bases[2] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Ivas[2], 2);
                    }
                    break;
                case 71:
                    if (importeDocumento.Bases[3] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Ivas[3], 2);
                    }
                    break;
                case 72:
                    if (importeDocumento.Bases[4] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Ivas[4], 2);
                    }
                    break;
                case 73:
                    if (importeDocumento.Bases[5] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Ivas[5], 2);
                    }
                    break;
                case 74:
                    if (importeDocumento.Bases[6] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Ivas[6], 2);
                    }
                    break;
                case 75:
                    if (importeDocumento.Bases[7] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Ivas[7], 2);
                    }
                    break;
                case 76:
                    if (importeDocumento.Bases[8] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Ivas[8], 2);
                    }
                    break;
                case 77:
                    if (importeDocumento.Bases[9] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Ivas[9], 2);
                    }
                    break;
                case 78:
                    if (importeDocumento.Bases[10] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Ivas[10], 2);
                    }
                    break;
            /* RECARGO */
                case 79:
                    // Recargo amounts: codes 79 to 81 for brackets 1 to 3, 237 for bracket 4 and
                    // 246 to 251 for brackets 5 to 10; the percentages follow as 92 to 94, 238 and
                    // 240 to 245.
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[1] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Recs[1], Parametros.getInstance().DecimalesImportesTotales);
                    }
                    break;
                case 80:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[2] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Recs[2], Parametros.getInstance().DecimalesImportesTotales);
                    }
                    break;
                case 81:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[3] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Recs[3], Parametros.getInstance().DecimalesImportesTotales);
                    }
                    break;
            /*TPC IVA*/
                case 82:
                    // IVA percentages for brackets 1 to 10 use codes 82 to 91.
                    if (importeDocumento.Bases[1] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcIvas[1], 2);
                    }
                    break;
                case 83:
                    if (importeDocumento.Bases[2] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcIvas[2], 2);
                    }
                    break;
                case 84:
                    if (importeDocumento.Bases[3] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcIvas[3], 2);
                    }
                    break;
                case 85:
                    if (importeDocumento.Bases[4] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcIvas[4], 2);
                    }
                    break;
                case 86:
                    if (importeDocumento.Bases[5] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcIvas[5], 2);
                    }
                    break;
                case 87:
                    if (importeDocumento.Bases[6] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcIvas[6], 2);
                    }
                    break;
                case 88:
                    if (importeDocumento.Bases[7] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcIvas[7], 2);
                    }
                    break;
                case 89:
                    if (importeDocumento.Bases[8] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcIvas[8], 2);
                    }
                    break;
                case 90:
                    if (importeDocumento.Bases[9] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcIvas[9], 2);
                    }
                    break;
                case 91:
                    if (importeDocumento.Bases[10] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcIvas[10], 2);
                    }
                    break;
            /*TPC RECARGO*/
                case 92:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[1] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcRecs[1], Parametros.getInstance().DecimalesImportesTotales);
                    }
                    break;
                case 93:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[2] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcRecs[2], Parametros.getInstance().DecimalesImportesTotales);
                    }
                    break;
                case 94:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[3] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.TpcRecs[3], Parametros.getInstance().DecimalesImportesTotales);
                    }
                    break;
            /*SUMAS*/
                case 95:
                    // Sums of bases, IVA and recargo; the recargo sum prints only for clients with
                    // recargo.
                    texto = StringTools.redondeaToString(importeDocumento.SumaBases, Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 96:
                    texto = StringTools.redondeaToString(importeDocumento.SumaIvas, Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 97:
                    if (cliente.aplicarRecargo.equals("S")) {
                        texto = StringTools.redondeaToString(importeDocumento.SumaRecs, Parametros.getInstance().DecimalesImportesTotales);
                    }
                    break;
                case 98:
                    texto = StringTools.redondeaToString(importeDocumento.ImporteTotal, 2);
                    break;
                case 100:
                    // Bracket total: base plus IVA plus recargo at that index, for brackets 1 to
                    // 3.
                    if (importeDocumento.Bases[1] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[1] + importeDocumento.Ivas[1] + importeDocumento.Recs[1], Parametros.getInstance().DecimalesImportesTotales);
                    }
                    break;
                case 101:
                    if (importeDocumento.Bases[2] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[2] + importeDocumento.Ivas[2] + importeDocumento.Recs[2], Parametros.getInstance().DecimalesImportesTotales);
                    }
                    break;
                case 102:
                    if (importeDocumento.Bases[3] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[3] + importeDocumento.Ivas[3] + importeDocumento.Recs[3], Parametros.getInstance().DecimalesImportesTotales);
                    }
                    break;
                case 103: //Base imponible
                    if (importeDocumento.Bases[1] != 0) {
                        texto = StringTools.redondeaToString(importeDocumento.Bases[1], Parametros.getInstance().DecimalesImportesTotales);
                    }
                    break;
                case 104:
                    // Codes 104 to 111 print empty when the value parses as zero.
                    texto = documento.getDto1();
                    if (NumericTools.parseDouble(texto) == 0D)
                        texto = "";
                    break;
                case 105:
                    texto = documento.getDto2();
                    if (NumericTools.parseDouble(texto) == 0D)
                        texto = "";
                    break;
                case 106:
                    texto = documento.getDto3();
                    if (NumericTools.parseDouble(texto) == 0D)
                        texto = "";
                    break;
                case 107:
                    texto = documento.getDto4();
                    if (NumericTools.parseDouble(texto) == 0D)
                        texto = "";
                    break;
                case 108: //Importe dto1 de cabecera
                    // The amount is rounded first and then blanked when the rounded text parses as
                    // zero, so an amount that rounds to zero prints nothing.
                    texto = NumericTools.redondea(importeDocumento.ImpDtoCab1, Parametros.getInstance().DecimalesImportesTotales).toString();
                    if (NumericTools.parseDouble(texto) == 0D)
                        texto = "";
                    break;
                case 109: //Importe dto2 de cabecera
                    texto = NumericTools.redondea(importeDocumento.ImpDtoCab2, Parametros.getInstance().DecimalesImportesTotales).toString();
                    if (NumericTools.parseDouble(texto) == 0D)
                        texto = "";
                    break;
                case 110: //Importe dto3 de cabecera
                    texto = NumericTools.redondea(importeDocumento.ImpDtoCab3, Parametros.getInstance().DecimalesImportesTotales).toString();
                    if (NumericTools.parseDouble(texto) == 0D)
                        texto = "";
                    break;
                case 111: //Importe dto4 de cabecera
                    texto = NumericTools.redondea(importeDocumento.ImpDtoCab4, Parametros.getInstance().DecimalesImportesTotales).toString();
                    if (NumericTools.parseDouble(texto) == 0D)
                        texto = "";
                    break;
                case 112: //suma de lineas
                    texto = NumericTools.redondea(importeDocumento.SumaLineas, Parametros.getInstance().DecimalesImportesTotales).toString();
                    break;
                case 117: //imprimir bruto
                    if (importeDocumento.SumaLineasBruto != 0)
                        texto = NumericTools.redondea(importeDocumento.SumaLineasBruto, Parametros.getInstance().DecimalesImportesTotales).toString();
                    break;
                case 118: //imprimir importe dto lineas
                    if (importeDocumento.SumaDescuentoLineas != 0)
                        texto = NumericTools.redondea(importeDocumento.SumaDescuentoLineas, Parametros.getInstance().DecimalesImportesTotales).toString();
                    break;
                case 119:
                    texto = importeDocumento.SumaPtoVerde.toString();
                    break;
                case 128: //base de todos los dtos
                    // Printed only when the sum of bases differs from the sum of lines.
                    if (!importeDocumento.SumaBases.equals(importeDocumento.SumaLineas))
                        texto = "Base Dtos : " + NumericTools.redondea(importeDocumento.SumaLineas, Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 129: //% dto1 + importe
                    // Codes 129 to 132 print the percentage and the amount of one header discount
                    // when that amount is non-zero, padded to 5 and 7 characters with the field's
                    // own alignment.
                    if (importeDocumento.ImpDtoCab1 != 0D)
                        texto = "%Dto1: " + StringTools.Rellena(importeDocumento.DtoCab1.toString(), " ", inf.Alineado, 5) + "%" +
                                "  Imp. Dto1: " + StringTools.Rellena(NumericTools.redondea(importeDocumento.ImpDtoCab1, Parametros.getInstance().DecimalesImportesTotales).toString(), " ", inf.Alineado, 7);
                    break;
                case 130: //%dto2 + importe
                    if (importeDocumento.ImpDtoCab2 != 0D)
                        texto = "%Dto2: " + StringTools.Rellena(importeDocumento.DtoCab2.toString(), " ", inf.Alineado, 5) + "%" +
                                "  Imp. Dto2: " + StringTools.Rellena(NumericTools.redondea(importeDocumento.ImpDtoCab2, Parametros.getInstance().DecimalesImportesTotales).toString(), " ", inf.Alineado, 7);
                    break;
                case 131: //%dto3 + importe
                    if (importeDocumento.ImpDtoCab3 != 0D)
                        texto = "%Dto3: " + StringTools.Rellena(importeDocumento.DtoCab3.toString(), " ", inf.Alineado, 5) + "%" +
                                "  Imp. Dto3: " + StringTools.Rellena(NumericTools.redondea(importeDocumento.ImpDtoCab3, Parametros.getInstance().DecimalesImportesTotales).toString(), " ", inf.Alineado, 7);
                    break;
                case 132: //%dto4 + importe
                    if (importeDocumento.ImpDtoCab4 != 0D)
                        texto = "%Dto4: " + StringTools.Rellena(importeDocumento.DtoCab4.toString(), " ", inf.Alineado, 5) + "%" +
                                "  Imp. Dto4: " + StringTools.Rellena(NumericTools.redondea(importeDocumento.ImpDtoCab4, Parametros.getInstance().DecimalesImportesTotales).toString(), " ", inf.Alineado, 7);
                    break;
                case 240:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[5] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.TpcRecs[5], Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 241:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[6] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.TpcRecs[6], Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 242:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[7] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.TpcRecs[7], Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 243:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[8] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.TpcRecs[8], Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 244:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[9] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.TpcRecs[9], Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 245:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[10] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.TpcRecs[10], Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 246:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[5] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.Recs[5], Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 247:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[6] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.Recs[6], Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 248:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[7] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.Recs[7], Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 249:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[8] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.Recs[8], Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 250:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[9] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.Recs[9], Parametros.getInstance().DecimalesImportesTotales);
                    break;
                case 251:
                    if (cliente.aplicarRecargo.equals("S") && importeDocumento.Bases[10] != 0)
                        texto = StringTools.redondeaToString(importeDocumento.Recs[10], Parametros.getInstance().DecimalesImportesTotales);
                    break;
            }
        }

        // Client overrides win over both earlier passes; codes 5 and 15 use the delivery address's
        // CIF and phone when the document does not use the main address.
        if (inf.Cuerpo.equalsIgnoreCase("CLIENTES")) {
            switch (inf.Campo) {
                case 1:
                    texto = cliente.nombreFiscal;
                    break;
                case 2:
                    texto = cliente.nombreComercial;
                    break;

                case 5:
                    if (documento.esDireccionDeEnvioPrincipal())
                        texto = cliente.CIF;
                    else
                        texto = cliente.env_cif;
                    break;

                case 15:
                    if (documento.esDireccionDeEnvioPrincipal())
                        texto = cliente.telefono1;
                    else
                        texto = cliente.env_telefono;
                    break;

                case 14:
                    texto = Cobro.getDescripFC(documento.getFormaCobro());
                    break;
            }
        }

        if (inf.Cuerpo.equalsIgnoreCase("PROVEEDO")) {
            switch (inf.Campo) {
                case 0:
                    texto = documento.getProveedor();
                    break;
                case 1:
                    // The provider code is padded with zeros to 5 characters before its name is
                    // looked up.
                    String sql = "SELECT descri from Cprove where codigo='"
                            + escaparTexto(StringTools.Rellena(documento.getProveedor(), "0", "I", 5)) + "'";
                    texto = DbService.get().executeEscalar(sql);
                    break;
            }
        }

        // Payment-method description only when the document has a payment method.
        if (inf.Cuerpo.equalsIgnoreCase("FDECOB")) {
            switch (inf.Campo) {
                case 1:
                    if (!documento.getFormaCobro().equals(""))
                        texto = Cobro.getDescripFC(documento.getFormaCobro());
                    break;
            }
        }

        return texto;
    }

    /**
     * Returns the source order of the first line that names one, filled for that line's warehouse.
     * If that order cannot be found the result is null, even when later lines point to orders that
     * exist.
     */
    private Pedido obtenerPrimerPedido() {
        for (LineaDocumento lDoc : lineas) {
            if (StringTools.isNotNullOrEmpty(lDoc.getPedidoOrigen())) {
                Pedido ped = Pedido.getPedido(lDoc.getPedidoOrigen());
                if (ped == null) {
                    return null;
                }
                ped.fill(lDoc.almacen);
                return ped;
            }
        }
        return null;
    }

    /**
     * Due dates are computed from today's date and the client's two payment days.
     */
    private List<String> getVencimientosAvanzados(String fcobro, double importeTotal, Integer dia1, Integer dia2) {
        VencimientoRepository repository = new VencimientoRepository();

        return repository.format(importeTotal, repository.getVencimientosByFormaCobro(fcobro), DateTools.nowHumanDate(), dia1, dia2);
    }

    /**
     * Sets valorar, loads the three field lists and the pending record. It returns false only when
     * loading the field lists throws.
     */
    private boolean prepararDatos() {

        //—————————————————————————————————TipoDocVenta—————————————————————————————————————————————

        try {
            // The client's valorar string holds one S/N flag per type, in the order A, F, P, N, X:
            // with "SNSNN" an A document is valued and an F is not. A string too short throws and
            // turns valuation off, and other types keep the current value.
            switch (documento.getTipo()) {
                case 'A':
                    valorar = cliente.valorar.charAt(0) == 'S';
                    break;
                case 'F':
                    valorar = cliente.valorar.charAt(1) == 'S';
                    break;
                case 'P':
                    valorar = cliente.valorar.charAt(2) == 'S';
                    break;
                case 'N':
                    valorar = cliente.valorar.charAt(3) == 'S';
                    break;
                case 'X':
                    valorar = cliente.valorar.charAt(4) == 'S';
                    break;
            }

        } catch (Exception e1) {
            Logger.log("Configuracion de valorado erronea: " + e1);
            valorar = false;
        }

        //——————————————————————————————Incializa array de campos de forma dinámica————————————————————————————
        try {
            // "C" header, "P" footer and "D" detail rows of the chosen layout, each preferring
            // rows for the document's series.
            camposCabecera = c_Campos.dameCampos("C", formato, documento.getSerie());

            camposPie = c_Campos.dameCampos("P", formato, documento.getSerie());

            camposLineas = c_Campos.dameCampos("D", formato, documento.getSerie());

        } catch (Exception e1) {
            Logger.inform(e1, Logger.ErrorLevel.Advertencia);
            return false;
        }

        //—————————————————————————————Inicializo campos globales——————————————————————————————
        try {
            // The first pending record is used; an empty result throws and leaves pendiente null,
            // which the payment codes check for.
            pendiente = PendienteDeCobro.getPendientes(cliente.codigo, documento.getcodigoDocumento(), documento.getTipo(), null, null, null, true, true)[0];
        } catch (Exception e1) {
        }

        return true;
    }

    private String DameVariedad(String nVarie) {
        try {
            if (nVarie.indexOf("~") > 0) {
                nVarie = nVarie.substring(nVarie.indexOf("~") + 1, 6);

                // Recupera la descripcion de la variedad
                String vSQLSelect = "select descrip" +
                        " from cvariedad where valor = '" + escaparTexto(nVarie) + "'";

                return DbService.get().executeEscalar(vSQLSelect);

            } else
                return "";
        } catch (Exception ex) {
            return "";
        }
    }

    // Devuelve el codigo del articulo, y en caso de ser un albaran de compra-venta
    // devuelve el codigo de Barras Interno Suministrador
    private String DameCodigoBIS(String nCodigoArticulo) {
        String vCodigo;
        String vEAN;
        String vSerie;

        vCodigo = nCodigoArticulo;

        // Si es un albaran de compra venta, coge el codigo del ean, y le quita el prefijo y sufijo
        if (documento.getTipo() == 'X') {
            // Recuperamos el proveedor de la Serie del Documento
            vSerie = DbService.get().executeEscalar("Select codigo from cprove where serie  ='" + escaparTexto(documento.getcodigoDocumento().substring(0, Serie.SizeSerie)) + "'");

            // The series part of the document code identifies the provider. The EAN is searched by
            // the configured prefix plus the provider code padded to 6, and characters 8 to 22 of
            // it, 15 in all, replace the article code.
            if (vSerie != null && !vSerie.equals("")) {
                // Buscamos el EAN si el prefijo es el establecido en los parametros
                vEAN = DbService.get().executeEscalar(
                        "Select cod_ean from ccean where cod_ean like '%" + escaparTexto(Parametros.getInstance().parJ88_CodigoBIS + StringTools.Rellena(vSerie, "0", "I", 6)) + "%'" +
                                " and cod_ar = '" + escaparTexto(nCodigoArticulo) + "'");

                if (!vEAN.equals(""))
                    vCodigo = vEAN.substring(8, 23);
            }
        }

        return vCodigo;
    }

    /**
     * Drops the printer reference; iniciar must run again before another print.
     */
    public void cerrar() {
        impresora = null;
    }

    /**
     * Doubles each single quote so the value can sit inside an SQL literal: "a'b" becomes "a''b".
     * A null argument becomes the text "null".
     */
    private static String escaparTexto(Object valor) {
        return String.valueOf(valor).replace("'", "''");
    }

    /**
     * Returns the layout title assigned to the client's area, but only when that title also exists
     * in cformatos; otherwise "".
     */
    private static String getFormatoParaAreaDeCliente(String codigoCliente) {
        String codArea = DbService.get().executeEscalar("select area from cclientes where codigo='" + escaparTexto(codigoCliente) + "'");
        if (StringTools.isNotNullOrEmpty(codArea)) {
            String titulo = DbService.get().executeEscalar("select titulo from cindexform where area='" + escaparTexto(codArea) + "' and titulo in (select titulo from cformatos)");
            if (StringTools.isNotNullOrEmpty(titulo))
                return titulo;
        }

        return "";
    }

    /**
     * Returns the layout titles to offer for a client, series and type, and an area layout wins
     * outright. Otherwise parameter 524 is read as four digits, each giving the pass in which one
     * filter is tried: position 0 generic, 1 series and type, 2 series, 3 type. Passes run from 1
     * to 4 and the first filter that finds titles returns them: "1000" tries only the generic
     * filter, "2100" tries series and type first, then generic.
     */
    public static String[] getFormatos(String codCliente, String serie, char tipo) {
        String formatoPorArea = getFormatoParaAreaDeCliente(codCliente);

        if (StringTools.isNotNullOrEmpty(formatoPorArea))
            return new String[]{formatoPorArea};

        c_CreaQuerys sql = new c_CreaQuerys();
        sql.Inicilaiza(" CFORMATOS ");
        sql.CampoSelect("distinct TITULO");
        String nivel = Parametros.get("524", "1000");

        //buscamos la que corresponde
        for (int pasadas = 1; pasadas <= 4; pasadas++) {
            for (int i = 0; i < 4; i++) {
                // A digit of 0 or above 4 never matches a pass, so that filter is skipped; the
                // parameter must have at least four characters.
                if (NumericTools.parseInt(nivel.charAt(i) + "") == pasadas) {
                    switch (i) {
                        case 0: //Genérico
                            sql.setWhere("cate='VENTAS'");
                            break;
                        case 1: //Serie y Tipo
                            sql.setWhere("cate='VENTAS' AND SERIE='" + escaparTexto(serie) + "' and TIPO ='" + escaparTexto(tipo) + "'");
                            break;
                        case 2: //Serie
                            sql.setWhere("cate='VENTAS' AND SERIE='" + escaparTexto(serie) + "'");
                            break;
                        case 3: //Solo tipo
                            sql.setWhere("cate='VENTAS' and TIPO ='" + escaparTexto(tipo) + "'");
                            break;
                    }

                    ArrayList<String> formatos = new ArrayList<>();
                    c_Cursor.proccessToEnd(
                            DbService.get().select(sql),
                            (cursor, indice, total) -> formatos.add(cursor.getString(0)));

                    // An empty result moves on to the next filter in the order.
                    if (formatos.size() > 0)
                        return formatos.toArray(new String[0]);
                } //if
            } //for2
        } //for1
        // No filter found a title; peticionDeImpresion then does nothing.
        return new String[0];
    }

    /**
     * A null document gives no layouts.
     */
    public static String[] getFormatos(Documento documento) {
        if (documento == null)
            return new String[]{};
        return getFormatos(documento.getCodigoCliente(), documento.getSerie(), documento.getTipo());
    }

    /**
     * Loads due-date rules per payment method and turns them into printable due dates.
     */
    static class VencimientoRepository {
        public List<Vencimiento> getVencimientosByFormaCobro(String fcobro) {
            final List<Vencimiento> vencimientos = new ArrayList<>();
            // Rows are ordered by the day column cast to a number, so "30" comes before "120"; a
            // row whose columns cannot be read is skipped.
            DbService.get().executeCursor("select *, cast(dia as float) as diaAux from cvencimientos where fcobro='" + escaparTexto(fcobro) + "' order by diaAux",
                    (cursor, indice, total) -> {
                        try {
                            vencimientos.add(new Vencimiento(fcobro, cursor.getInt("dia"), cursor.getFloat("porcentaje")));
                        } catch (c_CursorException ignored) {
                        }
                    });

            if (vencimientos.size() == 0) {
                // Si la forma de cobro no tiene vencimientos se crean unos de prueba
                DbService.get().executeNonQueryList(
                        "insert into cvencimientos (fcobro, nombre, dia, porcentaje) values ('" + escaparTexto(fcobro) + "','TEST','30','30')",
                        "insert into cvencimientos (fcobro, nombre, dia, porcentaje) values ('" + escaparTexto(fcobro) + "','TEST','60','70')"
                );

                vencimientos.add(new Vencimiento(fcobro, 30, 30));
                vencimientos.add(new Vencimiento(fcobro, 60, 70));
            }

            return vencimientos;
        }

        /**
         * Returns one date per rule: the base date plus the rule's days, moved to a client payment
         * day when one applies. The first date's day of month becomes the reference: at or before
         * diaCobro1 the date moves to that day, else at or before diaCobro2 to that one, and the
         * chosen day becomes the reference for later rules. From 10/03, rules of 30 and 60 days
         * with diaCobro1 15 give 15/04 and 15/05. Any exception, a null payment day included,
         * yields an empty list.
         */
        public List<String> format(
                double importeTotalDocumentoconIVA,
                List<Vencimiento> vencimientos,
                String hoy,
                Integer diaCobro1,
                Integer diaCobro2) {
            try {
                List<String> fechas = new ArrayList<>();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                double ImporteVencimientoAcumulado = 0;
                int j;

                String fechaFinal;
                double importe;
                int diaCobroActual1 = -1;

                for (int i = 0; i < vencimientos.size(); i++) {
                    Vencimiento vencimiento = vencimientos.get(i);

                    Calendar c = Calendar.getInstance();
                    // hoy goes through DateTools.toFechaHumano and is parsed as dd/MM/yyyy, so
                    // that helper's output must follow this pattern.
                    java.util.Date d = sdf.parse(DateTools.toFechaHumano(hoy));
                    c.setTime(d);
                    c.add(Calendar.DATE, vencimiento.getDias());

                    if (diaCobroActual1 == -1)
                        diaCobroActual1 = c.get(Calendar.DATE);

                    // The check uses the reference day, not the new date's own day, so once a
                    // payment day is chosen every later rule lands on it.
                    if (diaCobro1 > 0 && diaCobroActual1 <= diaCobro1) {
                        c.set(Calendar.DATE, diaCobro1);
                        diaCobroActual1 = diaCobro1;
                    } else if (diaCobro2 > 0 && diaCobroActual1 <= diaCobro2) {
                        c.set(Calendar.DATE, diaCobro2);
                        diaCobroActual1 = diaCobro2;
                    }

                    fechaFinal = sdf.format(c.getTime());

                    // Each share is the rule percentage of the total, rounded to par029 decimals
                    // and summed; on the last rule the remainder is added and a mismatch of one
                    // cent or more is logged. The amounts only feed this check, and the returned
                    // list holds dates only.
                    importe = vencimiento.getPorcentaje() * importeTotalDocumentoconIVA / 100;
                    String r = StringTools.redondeaToString(importe, Parametros.getInstance().par029_DecimalesImportes);

                    ImporteVencimientoAcumulado += Double.parseDouble(r);

                    j = i + 1;
                    if (j == vencimientos.size()) {
                        double dif = importeTotalDocumentoconIVA - ImporteVencimientoAcumulado;
                        if (Math.abs(dif) >= 0.01) {
                            ImporteVencimientoAcumulado -= Double.parseDouble(r);
                            r = StringTools.redondeaToString(importe + dif, Parametros.getInstance().par029_DecimalesImportes);
                            ImporteVencimientoAcumulado += Double.parseDouble(r);
                            if (Math.abs(importeTotalDocumentoconIVA - ImporteVencimientoAcumulado) >= 0.01) {
                                Logger.log("Parece que hay descuadre en las cantidades de vencimientos asignadas");
                            }
                        }
                    }

                    fechas.add(fechaFinal);
                }

                return fechas;
            } catch (Exception e) {
                Logger.log(e);
                return new ArrayList<>();
            }
        }

        /**
         * diaCobro2 of -1 turns the second payment day off.
         */
        public List<String> format(double importe, List<Vencimiento> vencimientos, String fechaAAlbaran, int day) {
            return format(importe, vencimientos, fechaAAlbaran, day, -1);
        }

        public List<String> format(double importe, List<Vencimiento> vencimientos, String fechaAAlbaran) {
            return format(importe, vencimientos, fechaAAlbaran, null, null);
        }
    }

    /**
     * One due-date rule: days after the base date and the share of the total in percent.
     */
    static class Vencimiento {
        private String formaCobro;
        private int dias;
        private float porcentaje;

        public Vencimiento(String formaCobro, int dias, float porcentaje) {
            this.formaCobro = formaCobro;
            this.dias = dias;
            this.porcentaje = porcentaje;
        }

        public int getDias() {
            return dias;
        }

        public float getPorcentaje() {
            return porcentaje;
        }

        public String getFormaCobro() {
            return formaCobro;
        }
    }

    /**
     * One layout row: what to print (Campo), where (Fila, Columna, Tamano) and how (Estilo,
     * Alineado, fonts); Cuerpo qualifies some codes, such as CLIENTES.
     */
    static class c_Campos {
        /**
         * Field code matched by the switches in imprimirDocumento and getValorEnCampo.
         */
        public int Campo = -1;
        public String Cuerpo = "";
        /**
         * Row number; a change of row between consecutive fields ends the current paragraph.
         */
        public int Fila = 0;
        public int Columna = 0;
        /**
         * Letters I, B, U, D (and E in the footer) set the style; dameCampos turns an empty value
         * into "N".
         */
        public String Estilo = "";
        public int Tamano = 0;
        public String Etiqueta = "";
        /**
         * Normalised by dameCampos to "I" or "D".
         */
        public String Alineado = "";
        public String ContadorLineas = "";
        public boolean valorAbsoluto = false;
        public String fontSize = "1";
        public String fontType = "4";

        @Override
        public String toString() {
            return "c_Campos{" +
                    "Campo=" + Campo +
                    '}';
        }

        /**
         * Loads the rows of one section of a layout (donde "C", "P" or "D"), ordered by the
         * numeric line column so row 10 follows row 9. Rows for the given series are used when any
         * exist; otherwise all rows of the section regardless of series. Returns an empty array
         * when neither query finds rows.
         */
        public static c_Campos[] dameCampos(String donde, String titulo, String serie) {

            ArrayList<c_Campos> ret = new ArrayList<c_Campos>();

            c_CreaQuerys sql;
            c_Cursor C;

            sql = new c_CreaQuerys();
            sql.Inicilaiza(" CFORMATOS ");

            //Busca primero por la serie del documento
            sql.CampoSelect("*, CAST(linea AS INT) as ordennum");
            sql.setWhere("cate='VENTAS' and titulo='" + escaparTexto(titulo) + "' and donde='" + escaparTexto(donde) + "' and serie='" + escaparTexto(serie) + "'");
            sql.setOrderBy("ordennum");
            C = DbService.get().select(sql);

            boolean hayRegs;

            if (!(hayRegs = c_Cursor.init(C))) {
                //si no hay resultado busca sin filtrar por serie
                sql.setWhere("cate='VENTAS' and titulo='" + escaparTexto(titulo) + "' and donde='" + escaparTexto(donde) + "'");
                C = DbService.get().select(sql);
                hayRegs = c_Cursor.init(C);
            }

            if (hayRegs) {
                do {
                    c_Campos reg = new c_Campos();
                    reg.Campo = C.getInt("campo");
                    reg.Cuerpo = C.getString("cuerpo");
                    reg.Fila = NumericTools.parseInt(C.getString("linea"));
                    reg.Columna = NumericTools.parseInt(C.getString("columna"));
                    reg.Estilo = C.getString("estilo");
                    // An empty style becomes "N", which matches none of the style letters.
                    if (reg.Estilo.trim().equals("")) reg.Estilo = "N";
                    reg.Tamano = NumericTools.parseInt(C.getString("longitud"));
                    reg.Etiqueta = C.getString("descrip");
                    reg.Alineado = C.getString("alinea");
                    // Empty or missing font columns keep the defaults "1" and "4".
                    try {
                        String fSize = C.getString("fuentesize");
                        if (!"".equals(fSize))
                            reg.fontSize = fSize;
                        String fType = C.getString("fuentetipo");
                        if (!"".equals(fType))
                            reg.fontType = fType;
                    } catch (Exception ex) {
                        reg.fontSize = "1";
                        reg.fontType = "4";
                    }

                    reg.valorAbsoluto = false;

                    if (reg.Alineado.equalsIgnoreCase("Y")) {
                        reg.valorAbsoluto = true;
                        reg.Alineado = "I";
                    }
                    if (reg.Alineado.equalsIgnoreCase("X")) {
                        reg.valorAbsoluto = true;
                        reg.Alineado = "D";
                    }

                    if (!reg.Alineado.equalsIgnoreCase("D") && !reg.Alineado.equalsIgnoreCase("I"))
                        reg.Alineado = "I";

                    reg.ContadorLineas = C.getString("contal");

                    ret.add(reg);
                } while (C.next());
                C.close();
            }

            return ret.toArray(new c_Campos[0]);
        }

    }

    /**
     * Prints each incidence as "[type] text", cut into pieces of the field width, one paragraph
     * each at the field's column and always left-aligned. For 25 characters and width 10,
     * ceil(2.5) gives three pieces of 10, 10 and 5 characters.
     */
    private void imprimirIncidencias(List<Incidencia> Incidencias, c_Campos inf) {
        for (Incidencia i : Incidencias) {
            String textIncidencia = String.format("[%1$s] %2$s", i.getDescripcionTipo(), i.textoExtendido);
            int lin = (int) Math.ceil(((float) textIncidencia.length()) / ((float) inf.Tamano));

            for (int j = 0; j < lin; j++) {
                Parrafo parrafo = new Parrafo();
                int longPrintable = Math.min(textIncidencia.length(), inf.Tamano);
                Parrafo.Formato parr = new Parrafo.Formato();
                parr.texto = textIncidencia.substring(0, longPrintable);
                parr.cursiva = inf.Estilo.contains("I");
                parr.negrita = inf.Estilo.contains("B");
                parr.subrrayado = inf.Estilo.contains("U");
                parr.doble = inf.Estilo.contains("D");
                parr.fontSize = inf.fontSize;
                parr.fontType = inf.fontType;
                parr.longitud = inf.Tamano;
                parr.alineado = "I";
                parr.pos_inicio = inf.Columna;
                parrafo.add(parr);
                impresora.impresion(parrafo);
                // Drops the printed piece so the next round starts at the following character.
                textIncidencia = textIncidencia.substring(parr.texto.length());
            }
        }
    }

    /**
     * Returns this so the call can be chained; peticionDeImpresion copies the listener to the
     * instance it creates.
     */
    public ImpresionDocumentos setImpresionListener(ImpresionListener impresionListener) {
        _ImpresionListener = impresionListener;
        return this;
    }

    /**
     * Notified when direct printing ends or when imprimir fails with an exception; this class does
     * not call it when the preview activity is opened.
     */
    public interface ImpresionListener {
        void onImpresionFinish();
    }
}
