/*
 * Builds the article-entry bar of a sale screen. It holds a code field with live autocomplete, an
 * accept button, a hook for the hardware and camera scanners, and buttons that open the search,
 * preferred, catalogue, history, pending-order, postponed, highlighted, promotion and chat
 * dialogs. Typed or picked codes go through btnAceptar's click into AceptarArticulo, which hands
 * the article to the frgVentaLinea editor, or notifies Venta when that editor is absent. Scanner
 * reads go to scannerListener. While the lines dialog or the order-lines dialog is open, a
 * one-thread pool builds a LineaDocumento from the EAN-128 data and waits until the UI thread has
 * added it to the document; otherwise the read is matched to a pending order line or retyped into
 * txtCodigo. State is shared through the Venta singleton, the viendoLineas and viendoLineasPedidos
 * flags, and notification listeners registered in onCreateView and removed in onDestroy.
 */
package quaravia.ventas;

import agency.tango.android.avatarview.utils.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.gson.Gson;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;

import quaravia.baseDatos.DbService;
import quaravia.busquedas.articulos.BusquedaArticulo;
import quaravia.interfazUsuario.DialogAsignarEan;
import quaravia.interfazUsuario.DialogCampanias;
import quaravia.interfazUsuario.DialogoArticulosInteresDiferido;
import quaravia.interfazUsuario.DialogoArticulosPospuesto;
import quaravia.interfazUsuario.c_ListadoLineasPedido;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.interfazUsuario.catalogo.DialogoCategorias;
import quaravia.interfazUsuario.catalogo.FrgVisorImagenes;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.interfazUsuario.iuMenuListadoPromociones;
import quaravia.interfazUsuario.lotes.data.LoteRepository;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.maestros.Cliente;
import quaravia.maestros.EAN;
import quaravia.maestros.Tarifa;
import quaravia.parametros.ParamsProvider;
import quaravia.remoto.DialogChat;
import quaravia.remoto.chat.ChatInstance;
import quaravia.remoto.chat.RemoteArticulo;
import quaravia.remoto.chat.mensaje.Mensaje;
import quaravia.sistema.App;
import quaravia.sistema.EvitarDobleClickHack;
import quaravia.sistema.Parametros;
import quaravia.sistema.Scanner;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.DrawableClickAutoCompleteTextView;
import quaravia.sistema.componentes.MyAutoCompleteTextView;
import quaravia.tools.BeepsTool;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.dialog_duplicates_articles_in_document.DialogDuplicatesArticlesInDocument;
import quaravia.ventas.pedidos.models.LineaPedido;
import quaravia.ventas.pedidos.models.LineaPedidoList;
import quaravia.ventas.pedidos.ui.DialogLineasPedidos;

import overlay.quaravia.interfazUsuario.R;

/**
 * Implements IChatInstanceHandler so that onMenssajeRecived can update the chat badge; the handler
 * is registered in onResume and removed in onPause, so messages only reach it while the fragment
 * is resumed.
 */
public class FrgInsertarArticulo extends Fragment implements ChatInstance.IChatInstanceHandler {

    /**
     * The text here is what btnAceptar looks up. Scanner reads that are not handled directly are
     * written into it with the EAN prefix, and the key listener reads its error text to decide
     * whether to offer assigning the scanned reference.
     */
    public MyAutoCompleteTextView txtCodigo;
    public ImageButton btnBuscar;
    public ImageButton btnAceptar;
    public ImageButton btnPreferencial;
    public ImageButton btnVerPospuestos, btnVerDiferidos;
    public View btnBarcode;
    View btnPromociones;
    /**
     * Toggled by the left drawable when Parametros.hayAlternativos is on. It switches the
     * autocomplete SQL to search codalter only and makes btnAceptar pass the typed text as the
     * alternative code to Articulo.buscar; onItemClick forces it to false for one accept so the
     * picked code is matched exactly.
     */
    boolean FiltrarCodigoAlternativo = false;
    /**
     * When isSet() is true, its calculate(articulo) result replaces whatever default quantities
     * the scan paths computed, so it has the last word on the units of a scanned line.
     */
    ParamsProvider.UnidadesAlInicio_240 unidadesAlInicio_240 = new ParamsProvider.UnidadesAlInicio_240();
    /**
     * Read once when the fragment is constructed. A value of 1 makes every scanner read outside
     * the order-lines dialog end in an error beep, so later parameter changes only apply to a new
     * instance.
     */
    int modoEscaner_378 = Parametros.get("378", 0);
    /**
     * Every edit cancels the running suggestion search and starts a new one, so only the most
     * recent text fills the dropdown. A trailing newline or tab in the text acts like pressing
     * accept.
     */
    final TextWatcher textChangeListener = new TextWatcher() {

        // Starts as a task that was never executed, so the first cancel(true) in afterTextChanged
        // has an object to act on before the first real search is created.
        SearchArticulos searchArticulos = new SearchArticulos();

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str) {

            // cancel(true) may interrupt the previous background query; doInBackground checks
            // isCancelled between steps and onPostExecute discards a cancelled result, so an
            // older, slower search cannot overwrite newer suggestions.
            searchArticulos.cancel(true);
            searchArticulos = new SearchArticulos();
            searchArticulos.execute(str.toString());

            // On an empty field, charAt(length - 1) is charAt(-1) and throws; the empty catch
            // turns that into a no-op, so clearing the field only triggers a search and never an
            // accept.
            try {
                String cadena = str.toString();
                if (cadena.charAt(cadena.length() - 1) == '\n' || cadena.charAt(cadena.length() - 1) == '\t') {
                    btnAceptar.performClick();
                }
            } catch (Exception ex) {
            }
        }
    };
    /**
     * Holds the previous read; a repeated code is only logged and is still processed like any
     * other read.
     */
    String ultimoEanLeido = "";
    /**
     * A single worker thread, so scans are handled strictly one after another in arrival order;
     * each task also waits for its UI-thread insertion, so two reads never build or merge lines at
     * the same time.
     */
    public ExecutorService scannerPool = Executors.newFixedThreadPool(1);
    private Scanner scanner;
    /**
     * Lets the anonymous task passed to scannerPool carry the scanned code into its run method.
     */
    abstract static class ProcesaEANRunnable implements Runnable {
        protected String codigo;

        public ProcesaEANRunnable(String codigo) {
            this.codigo = codigo;
        }
    }

    /**
     * The UI thread sets finalizado once the line has been inserted; the worker thread that posted
     * the task polls this flag every 10 ms and only returns after it turns true.
     */
    abstract static class InsertarLineaEANRunnable implements Runnable {
        protected LineaDocumento linea;
        public boolean finalizado = false;
        public InsertarLineaEANRunnable(LineaDocumento l) {
            this.linea = l;
            finalizado = false;
        }
    }

    /**
     * Hardware scanner reads, camera results from barcodeLauncher and onActivityResult all end
     * here. A null read is ignored.
     * <p>
     * Scanner listener for FrgInsertarArticulo. While lines are shown, each read becomes a document
     * line built on scannerPool; otherwise it is matched to a pending pedido line or typed into
     * txtCodigo.
     */
    Scanner.ScannerListener scannerListener = new Scanner.ScannerListener() {

        // Counter owned by this listener and changed only on the pool thread; it is passed to
        // agregarArticuloDePedidoPorScanner and used as the line number when a built line has
        // none.
        Integer numLinea = 0;

        @Override
        public void onScannerRead(String codigo) {

            if (codigo == null) {
                return;
            }

            // Clears any earlier "Articulo no localizado" error before processing; a failure here
            // is swallowed so it cannot stop the read.
            try {
                txtCodigo.setError(null);
            } catch (Exception e) {
            }
            Venta venta = Venta.getInstance();

            // Without a current sale there is no document or client to attach a line to, so the
            // read is dropped without a beep.
            if (venta == null) {
                return;
            }

            //Si tenemos activo el check de escaner a parte y no estamos en modo escaneo nos mandamos a paseo
            if (modoEscaner_378 == 1 && viendoLineasPedidos == false) {
                BeepsTool.getInstance().playError();
                return;
            }

            // Reads that CanClick(500) rejects are dropped entirely, before ultimoEanLeido is
            // updated, which keeps a burst of identical reads from adding several units.
            if (!EvitarDobleClickHack.CanClick(500))
                return;

            if (codigo.equals(ultimoEanLeido))
                Logger.log("Mismo ean leido " + codigo);
            ultimoEanLeido = codigo;

            // With the lines summary or the order-lines dialog open, the read is turned into a
            // document line in the background; otherwise it goes to the order matching or
            // text-entry paths further down.
            if (viendoLineas || viendoLineasPedidos) {
                if (!scannerPool.isShutdown() && !scannerPool.isTerminated()) {
                    scannerPool.execute(new FrgInsertarArticulo.ProcesaEANRunnable(codigo) {
                        @Override
                        public void run() {
                            // Runs on the pool thread, so the increment happens in the same order
                            // as the reads were queued.
                            numLinea++;

                            // While the order-lines dialog is open, every read must correspond to
                            // an order line; that method applies the order's price, lot and stock
                            // checks instead of the client's tariff.
                            if (viendoLineasPedidos) {
                                agregarArticuloDePedidoPorScanner(codigo, numLinea);
                                return;
                            }
                            // An unknown code ends in an error beep only; no line is created and
                            // txtCodigo is left untouched.
                            final quaravia.articulos.domain.Articulo articulo = quaravia.articulos.domain.Articulo.buscar(codigo);

                            if (articulo == null) {
                                BeepsTool.getInstance().playError();
                                return;
                            }

                            // Looks up the client's default tariff for this article; the result
                            // may be null, in which case price and discounts are set to "0" or
                            // empty further down.
                            final Tarifa tarifa = Tarifa.getTarifa(venta.getCliente().tarifaDefecto, articulo.codigo);


                            //region Generación de línea y busqueda de líneas existentes basado en EAN-128
                            LineaDocumento linea = new LineaDocumento();
                            // The line is tied to the current document and to movement type "01"
                            // before the article is set, so later calls on the line can see both.
                            linea.documento = venta.getDocumento();
                            linea.setTipoMovimiento(TipoMovimientoRepository.get().getTipoMovimiento("01"));
                            linea.setArticulo(articulo);
                            EAN ean = linea.getArticulo().ean;
                            // Application identifier 17 is read as the expiry date, with 15 used
                            // only when 17 is absent; the date is only applied when a lot is
                            // attached below.
                            EAN.IA fcad = ean.getIA("17");
                            if (fcad == null) {
                                fcad = ean.getIA("15");
                            }
                            // A lot is only attached when identifier 10 is present. It is loaded
                            // from the repository when lots are enabled (par098 > 0) and the sale
                            // allows them for this line; otherwise an empty Lote is set. Without
                            // identifier 10 the line keeps no lot at all.
                            EAN.IA lote = ean.getIA("10");
                            if (lote != null) {
                                if (Parametros.getInstance().par098_UsoDeLotes > 0) {
                                    if (venta.permitoLotes(linea)) {
                                        Lote elLote = LoteRepository.Companion.getInstance().getLote(lote.getValor(), linea.getArticulo().codigo);
                                        if (fcad != null) {
                                            elLote.fcad = DateTools.toFechaHumano(fcad.getValor());
                                            elLote.fcadNormalizada = DateTools.fecha(fcad.getValor());
                                        }
                                        linea.setLote(elLote);
                                    } else {
                                        linea.setLote(new Lote());
                                    }
                                } else {
                                    linea.setLote(new Lote());
                                }
                            }
                            // With par328 at 0, a scan of an article already in the sale reuses
                            // the first matching line from lineaEnVenta and flags it as editing,
                            // so the quantities below are added to it. Any other value always
                            // starts a new line at zero units, so each scan becomes its own line.
                            if (Parametros.getInstance().par328_ModoAgrupacionEAN == 0) {
                                LineaDocumento[] ld = venta.getDocumento().lineaEnVenta(linea);
                                if (ld != null && ld.length > 0) {
                                    linea = ld[0];
                                    linea.setEditando(true);
                                } else {
                                    linea.setEditando(false);
                                    linea.setUnidad1("0");
                                    linea.setUnidad2("0");
                                }
                            } else {
                                linea.setUnidad1("0");
                                linea.setUnidad2("0");
                            }
                            //endregion

                            linea.setPromocion(null);
                            // The first character of articulo.interno decides which unit is
                            // primary: "S" makes unidad1 the read quantity and derives unidad2,
                            // any other value makes unidad2 the read quantity and derives unidad1.
                            linea.setPresob(articulo.interno.charAt(0) + "");


                            //region Procesado de extracción de información del EAN-128
                            Double kilosUdsSoportadas = null;

                            // Identifiers 3100 to 3103 carry the same value with 0 to 3 implied
                            // decimals, so it is divided by 10 to that power. For example "001250"
                            // under 3102 gives 1250 / 100 = 12.5. When several are present, the
                            // last check that matches wins, so 3103 takes priority.
                            EAN.IA iaPeso0 = ean.getIA("3100");
                            EAN.IA iaPeso1 = ean.getIA("3101");
                            EAN.IA iaPeso2 = ean.getIA("3102");
                            EAN.IA iaPeso3 = ean.getIA("3103");
                            if (iaPeso0 != null) {
                                kilosUdsSoportadas = NumericTools.parseDouble(iaPeso0.getValor()) / Math.pow(10, 0);
                            }
                            if (iaPeso1 != null) {
                                kilosUdsSoportadas = NumericTools.parseDouble(iaPeso1.getValor()) / Math.pow(10, 1);
                            }
                            if (iaPeso2 != null) {
                                kilosUdsSoportadas = NumericTools.parseDouble(iaPeso2.getValor()) / Math.pow(10, 2);
                            }
                            if (iaPeso3 != null) {
                                kilosUdsSoportadas = NumericTools.parseDouble(iaPeso3.getValor()) / Math.pow(10, 3);
                            }
                            //endregion

                            //región cantidades
                            //Cálculo de cantidades por defecto a partir del peso del EAN-128 o de la relación de unidades del artículo
                            double cantU1, cantU2;
                            {

                                // With a weight from the code: for a non-"S" article, unidad2
                                // takes the weight and unidad1 is derived through UNIDAD_BULTOS,
                                // falling back to 1 when the calculation returns null; for "S"
                                // articles, unidad1 is derived from the weight through
                                // BULTOS_UNIDAD and unidad2 stays 0. Without a weight, the primary
                                // unit is 1 and the other is derived, falling back to 0.
                                if (kilosUdsSoportadas != null) {
                                    cantU1 = cantU2 = 0;
                                    if (!linea.presob.equals("S")) {
                                        cantU2 = kilosUdsSoportadas;
                                        cantU1 = Objects.requireNonNullElse(articulo.CalculaUnidadesBultos(Double.toString(cantU2), quaravia.articulos.domain.Articulo.Relacion.UNIDAD_BULTOS, (float) articulo.unidad), 1.0).doubleValue();
                                    } else {
                                        cantU1 = Objects.requireNonNullElse(articulo.CalculaUnidadesBultos(Double.toString(kilosUdsSoportadas), quaravia.articulos.domain.Articulo.Relacion.BULTOS_UNIDAD, (float) articulo.unidad), 1.0).doubleValue();
                                    }
                                } else {
                                    if (!linea.presob.equals("S")) {
                                        cantU2 = 1;
                                        cantU1 = Objects.requireNonNullElse(articulo.CalculaUnidadesBultos(Double.toString(cantU2), quaravia.articulos.domain.Articulo.Relacion.UNIDAD_BULTOS, (float) articulo.unidad), 0.0).doubleValue();
                                    } else {
                                        cantU1 = 1;
                                        cantU2 = Objects.requireNonNullElse(articulo.CalculaUnidadesBultos(Double.toString(cantU1), quaravia.articulos.domain.Articulo.Relacion.BULTOS_UNIDAD, (float) articulo.unidad), 0.0).doubleValue();
                                    }
                                }

                                // When Bultos_LECTURAEAN is "1", each read counts as exactly one
                                // unidad1 and unidad2 is derived from RelacionUnid_LECTURAEAN if
                                // it is positive, otherwise from the article's own unidad. This
                                // replaces the weight-based result above.
                                if (articulo.RelacionUnid_LECTURAEAN > 0 && "1".equalsIgnoreCase(articulo.Bultos_LECTURAEAN)) {
                                    cantU1 = 1;
                                    cantU2 = Objects.requireNonNullElse(articulo.CalculaUnidadesBultos(Double.toString(cantU1), quaravia.articulos.domain.Articulo.Relacion.BULTOS_UNIDAD, articulo.RelacionUnid_LECTURAEAN), 0.0).doubleValue();
                                } else if (articulo.RelacionUnid_LECTURAEAN <= 0 && "1".equalsIgnoreCase(articulo.Bultos_LECTURAEAN)) {
                                    cantU1 = 1;
                                    cantU2 = Objects.requireNonNullElse(articulo.CalculaUnidadesBultos(Double.toString(cantU1), quaravia.articulos.domain.Articulo.Relacion.BULTOS_UNIDAD, articulo.unidad), 0.0).doubleValue();
                                }

//Tener en cuenta las cantidades por defecto en la pantalla de insercion de productos
                                if (unidadesAlInicio_240.isSet()) {
                                    //Cantidades por defecto
                                    Double[] uds = unidadesAlInicio_240.calculate(articulo);
                                    // The parameter 240 defaults replace every quantity computed
                                    // above, including ones taken from the barcode weight.
                                    cantU1 = uds[0];
                                    cantU2 = uds[1];
                                }
//Asignación de cantidades
                                linea.setUnidad1(StringTools.redondeaToString(Double.parseDouble(linea.getUnidad1()) + cantU1, Parametros.getInstance().par074_DecimalesUnidades));
                                linea.setUnidad2(StringTools.redondeaToString(Double.parseDouble(linea.getUnidad2()) + cantU2, Parametros.getInstance().par074_DecimalesUnidades));
                            }
                            //endregion

                            //Asignación de valores y descarte de existencia previa
                            {
                                // Only a line without a number gets one, so a reused line keeps
                                // its original number in the document.
                                if (linea.getNumeroLinea().equals(""))
                                    linea.setNumeroLinea(numLinea.toString());
                                numLinea++;
                                linea.setCodigoArticulo(articulo.codigo);
                                linea.setCosto(articulo.costo);
                                linea.setDescripcion(articulo.descri);
                                linea.setDevolucion_Abono("");
                                linea.setDtoEscalado("");
                                // Tariff discounts are copied as strings; with no tariff, both
                                // discounts become empty strings rather than "0".
                                if (tarifa != null) {
                                    linea.setDtoImpArticulo(String.valueOf(tarifa.dtoi));
                                    linea.setDtoPorcArticulo(String.valueOf(tarifa.dtop));
                                } else {
                                    linea.setDtoImpArticulo("");
                                    linea.setDtoPorcArticulo("");
                                }
                                linea.setEan("");
                                if (linea.articulo.ean != null) {
                                    linea.setEan(linea.articulo.ean.getEan());
                                }

                                linea.setIVAIncluido(linea.getTarifa() != null ? linea.getTarifa().IVAinc : "N");
                                linea.setIVA(articulo.tipoiv);
                                linea.setMarca("");
                                if (tarifa != null) {
                                    linea.setTarifa(tarifa);
                                    linea.setPrecioArticulo(tarifa.precio);
                                } else {
                                    linea.setPrecioArticulo("0");
                                }
                                linea.setPresob(articulo.interno.charAt(0) + "");
                                linea.setPuntoVerde(articulo.puntoverde);


                                linea.setTipoDocumento(Venta.getInstance().getTipoDocumento());
                                linea.setServida("");
                                linea.setTipoMovimiento(linea.getTipoMovimiento());

                                linea.almacen = "";
                                linea.unid1res = "";
                                linea.unid2res = "";
                                linea.codForma = "";
                                linea.idFormaReserva = "";
                                linea.codFormaReserva = "";
                                linea.codAtributo = "";
                                linea.setUnid2regalo("");
                                // The amount is computed from the units, price and discounts just
                                // set, so this call must come after all of them; it is rounded to
                                // par029 decimals.
                                linea.setImporteEnLinea(StringTools.redondeaToString(linea.getImporteLinea(), Parametros.getInstance().par029_DecimalesImportes));
                            }

                            // Se inserta la línea en el hilo de UI y se espera a que termine
                            FrgInsertarArticulo.InsertarLineaEANRunnable oEANRunnable;
                            // The final copy is needed because linea may have been reassigned to a
                            // reused line, and the anonymous task below can only capture an
                            // effectively final variable.
                            final LineaDocumento lineaFinal = linea;
                            oEANRunnable = new FrgInsertarArticulo.InsertarLineaEANRunnable(linea) {
                                @Override
                                public void run() {

                                    // A reused line is removed first, so that addLinea inserts it
                                    // again with the new quantities instead of leaving two copies
                                    // in the document.
                                    if (lineaFinal.isEditando()) {
                                        Venta.getInstance().getDocumento().borrarLinea(lineaFinal);
                                    }
                                    // addLinea's result chooses between an OK beep, with the table
                                    // refresh and the POST_EDICION notification, and an error
                                    // beep; finalizado is set in both cases so the waiting worker
                                    // always continues.
                                    if (Venta.getInstance().getDocumento().addLinea(lineaFinal)) {
                                        Venta.getInstance().getDocumento().tablaLineas.notifyDataSetChanged();
                                        Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, lineaFinal, -1);
                                        BeepsTool.getInstance().playOk();
                                    } else {
                                        BeepsTool.getInstance().playError();
                                    }

                                    finalizado = true;
                                }
                            };
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(oEANRunnable);
                            }
                            // Holds the single pool thread until the UI thread has inserted the
                            // line, so the next scan sees the updated document when it looks for a
                            // line to reuse. An interrupt is only printed and the wait goes on.
                            while (!oEANRunnable.finalizado) {
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });

                    // Both returns keep a read in the lines views from also reaching the order
                    // matching or text-entry paths below.
                    return;
                }
                return;
            }

            // Outside the lines views, a sale with pending orders first tries to serve an order
            // line directly from the barcode data.
            if (Venta.getInstance().pedidos.hasLines()) {
                try {
                    EAN ean = EAN.parse(codigo);

                    if (ean == null) {
                        // When the raw read does not parse, everything up to and including the
                        // last occurrence of the par540 identifier is dropped and parsing is
                        // retried. For example, with identifier "PFX", "abcPFX0104..." is reparsed
                        // as "0104...". If both attempts fail, the read is logged and dropped.
                        int inicioDatos = codigo.lastIndexOf(Parametros.getInstance().par540_IdentificadorEAN) + Parametros.getInstance().par540_IdentificadorEAN.length();
                        ean = EAN.parse(codigo.substring(inicioDatos));

                        if (ean == null) {
                            Logger.log("Se ha escaneado un ean pero no se ha podido interpretar: " + codigo);
                            return;
                        }
                    }

                    // Lot and expiry date come from identifiers 10 and 17; when absent they are
                    // empty strings, which the order lookup and servirLineaDePedido treat as "no
                    // lot given".
                    String lote = ean.contieneIA("10") ? Objects.requireNonNull(ean.getIA("10")).getValor() : "";

                    String FCAD = ean.contieneIA("17") ? Objects.requireNonNull(ean.getIA("17")).getValor() : "";

                    // The GTIN is the first data element of identifier 01, or an empty string when
                    // the identifier or its data is missing.
                    String gtin = "";
                    if (ean.contieneIA("01")) {
                        EAN.IA ia = ean.getIA("01");
                        if (ia != null) {
                            String[] datos_ia = ia.getDatos();
                            if (datos_ia.length > 0) {
                                gtin = datos_ia[0];
                            }
                        }
                    }

                    // Only the first unfinished order line matching GTIN and lot is served, with a
                    // quantity of 1. When none matches, control falls through to typing the code
                    // into txtCodigo.
                    List<LineaPedido> lineas = Venta.getInstance().pedidos.listLineaSinTerminarByArticulo(gtin, lote, true);
                    if (lineas.size() > 0) {
                        servirLineaDePedido(lineas.get(0), lote, FCAD, 1);
                        return;
                    }
                } catch (DataFormatException e) {
                    // A malformed EAN stops the read here, so it does not fall through to the
                    // text-entry path.
                    Logger.log("Error al interpretar el c\u00f3digo EAN: " + e.getMessage());
                    return;
                }

            }

            //Aquí se entra cuando el pedido no tiene lineas o cuando tiene lineas pero no se ha encontrado el artículo
            String codigoAnadirPrefijo = Parametros.getInstance().par540_IdentificadorEAN + codigo;
            // The prefix makes the key listener treat the text as an EAN: dispatchKeyEvent calls
            // the field's OnKeyListener, which strips the prefix, accepts the code and, when no
            // article matches, offers DialogAsignarEan for the reference.
            txtCodigo.setText(codigoAnadirPrefijo);
            txtCodigo.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));


        }//onScannerRead
    };

    /**
     * Runs on scannerPool while the order-lines dialog is open. It builds a line for a scanned
     * article that must belong to the sale's orders, copies the order's tariff, price, discounts
     * and warehouse, checks served quantity and stock, and then waits while the UI thread replaces
     * the line in the document. Each rejection shows a message or error beep and returns without
     * touching the document.
     */
    final void agregarArticuloDePedidoPorScanner(final String ean, final Integer numeroLinea) {

        final Venta v = Venta.getInstance();

        final quaravia.articulos.domain.Articulo a = quaravia.articulos.domain.Articulo.buscar(ean);
        if (a == null) {
            BeepsTool.getInstance().playError();
            return;
        }

        // All order lines for the article, in any state; an article with none is rejected before
        // any line is built.
        final LineaPedidoList pedido = v.pedidos.getAllLines(a.codigo);
        if (pedido.isEmpty()) {
            BeepsTool.getInstance().playError();
            Sistema.showMessage("Imposible continuar",
                    "No se ha localizado el articulo leido en el pedido");
            return;
        }

        final LineaDocumento nuevaLinea = new LineaDocumento();
        nuevaLinea.documento = v.getDocumento();
        nuevaLinea.setTipoMovimiento(TipoMovimientoRepository.get().getTipoVenta());
        nuevaLinea.setArticulo(a);

        // Articles without a parsed EAN get one built from the raw read, so the identifier lookups
        // below have an object to query; the event is logged.
        if (nuevaLinea.getArticulo().ean == null) {
            nuevaLinea.getArticulo().ean = new EAN(ean);
            Logger.log("Se ha leido un ean pero Quaravia no lo interpretó como ean: " + a.codigo + " -> " + ean);
        }

        EAN mEAN = nuevaLinea.getArticulo().ean;

        EAN.IA ia = mEAN.getIA("17");
        if (ia == null) {
            ia = mEAN.getIA("15");
        }

        EAN.IA ia2 = mEAN.getIA("10");

        // Same lot rules as the lines path, with one difference: a lot code that the repository
        // reports as not existing aborts the read with a message instead of being attached.
        if (ia2 != null) {
            if (Parametros.getInstance().par098_UsoDeLotes > 0) {
                if (v.permitoLotes(nuevaLinea)) {
                    Lote l = LoteRepository.Companion.getInstance().getLote(ia2.getValor(), nuevaLinea.getArticulo().codigo);
                    if (!l.existe) {
                        Sistema.showMessage("Imposible vender", "No existe el lote " + l.lote + " en existencias");
                        return;
                    }
                    if (ia != null) {
                        l.fcad = DateTools.toFechaHumano(ia.getValor());
                        l.fcadNormalizada = DateTools.fecha(ia.getValor());
                    }
                    nuevaLinea.setLote(l);
                } else {
                    nuevaLinea.setLote(new Lote());
                }
            } else {
                nuevaLinea.setLote(new Lote());
            }
        }

        // The order line is chosen by exact lot first and then by a line with no lot. For example,
        // a scan of lot "A1" matches an order line for lot "A1" if there is one, otherwise a
        // lot-less line for the same article; with no lot on the new line, only lot-less order
        // lines match.
        String lote = nuevaLinea.getLote() != null ? nuevaLinea.getLote().lote : "";
        LineaPedido lineaPedidoParaLote = pedido.find(nuevaLinea.codigoArticulo, lote);

        if (lineaPedidoParaLote == null) {
            lineaPedidoParaLote = pedido.find(nuevaLinea.codigoArticulo, "");
        }

        if (lineaPedidoParaLote == null) {
            BeepsTool.getInstance().playError();
            Sistema.showMessage("Imposible continuar",
                    "El artículo escaneado no parece coincidir con ninguna linea de pedido");
            return;
        }

        // These links tie the served line to its order line; when an existing sale line is reused
        // below, these values stay on nuevaLinea.
        nuevaLinea.lineaPedidoAuxiliar = lineaPedidoParaLote;

        nuevaLinea.setPedidoOrigen(lineaPedidoParaLote.codPedido);
        nuevaLinea.numLinPedido = lineaPedidoParaLote.lineaDePedido;

        // An existing sale line that matches the new one is reused and marked as editing, so the
        // scan adds units to it; otherwise the new line starts from zero units.
        final LineaDocumento lineasEnVenta[] = v.getDocumento().lineaEnVenta(nuevaLinea);

        LineaDocumento lineaEnVenta = null;
        if (lineasEnVenta != null && lineasEnVenta.length > 0) {
            lineaEnVenta = lineasEnVenta[0];
            lineaEnVenta.setEditando(true);
        } else {
            lineaEnVenta = nuevaLinea;
            lineaEnVenta.setEditando(false);
            lineaEnVenta.setUnidad1("0");
            lineaEnVenta.setUnidad2("0");
        }

        lineaEnVenta.setPromocion(null);
        lineaEnVenta.setPresob(a.interno.charAt(0) + "");

        //Obtenemos las unidades necesarias a partir del peso que traiga este ean,
        Double pesoOUnidades = null;
        // Same decoding of 3100 to 3103 as in the lines path: the value is divided by 10 to the
        // power of the last digit, and the highest one present wins.
        EAN.IA iaPeso = mEAN.getIA("3100");
        EAN.IA iaPeso_10 = mEAN.getIA("3101");
        EAN.IA iaPeso_100 = mEAN.getIA("3102");
        EAN.IA iaPeso_1000 = mEAN.getIA("3103");

        if (iaPeso != null) {
            pesoOUnidades = NumericTools.parseDouble(iaPeso.getValor()) / Math.pow(10, 0);
        }

        if (iaPeso_10 != null) {
            pesoOUnidades = NumericTools.parseDouble(iaPeso_10.getValor()) / Math.pow(10, 1);
        }

        if (iaPeso_100 != null) {
            pesoOUnidades = NumericTools.parseDouble(iaPeso_100.getValor()) / Math.pow(10, 2);
        }


        if (iaPeso_1000 != null) {
            pesoOUnidades = NumericTools.parseDouble(iaPeso_1000.getValor()) / Math.pow(10, 3);
        }


        double unidades1 = 0f;
        double unidades2 = 0f;

        // With a weight: non-"S" articles take it as unidad2 and derive unidad1; "S" articles take
        // it as unidad1 and derive unidad2. When the derivation returns null, the parameter 240
        // value for that unit is used if set, otherwise 0.
        if (pesoOUnidades != null) {

            if (!lineaEnVenta.presob.equals("S")) {
                unidades2 = pesoOUnidades;
                float unidad = a.unidad; //Unidad de bulto
                Double unidadesCalculadas = a.CalculaUnidadesBultos(Double.toString(unidades2), quaravia.articulos.domain.Articulo.Relacion.UNIDAD_BULTOS, unidad);

                //Si no hay unidades de bulto, seteamos la configuración del parametro 240, si la hay
                if (unidadesCalculadas == null && unidadesAlInicio_240.isSet()) {
                    unidadesCalculadas = unidadesAlInicio_240.getUnid1();
                }

                unidades1 = unidadesCalculadas != null ? unidadesCalculadas.doubleValue() : 0f;

            } else {
                unidades1 = pesoOUnidades;
                float unidad = a.unidad; //Unidad de bulto

                Double unidadesCalculadas = a.CalculaUnidadesBultos(Double.toString(unidades1), quaravia.articulos.domain.Articulo.Relacion.BULTOS_UNIDAD, unidad);

                //Si no hay unidades de bulto, seteamos la configuración del parametro 240, si la hay
                if (unidadesCalculadas == null && unidadesAlInicio_240.isSet()) {
                    unidadesCalculadas = unidadesAlInicio_240.getUnid2();
                }

                unidades2 = unidadesCalculadas != null ? unidadesCalculadas.doubleValue() : 0f;

            }
        } else {
            // Without a weight, the read counts as 1 of the primary unit and the other unit is
            // derived, or set to 0 when the derivation returns null.
            pesoOUnidades = 1.0;
            if (!lineaEnVenta.presob.equals("S")) {
                unidades2 = pesoOUnidades;
                Double unidadesCalculadas = a.CalculaUnidadesBultos(Double.toString(unidades2), quaravia.articulos.domain.Articulo.Relacion.UNIDAD_BULTOS, a.unidad);
                unidades1 = unidadesCalculadas != null ? unidadesCalculadas.doubleValue() : 0f;
            } else {
                unidades1 = pesoOUnidades;
                Double unidadesCalculadas = a.CalculaUnidadesBultos(Double.toString(unidades1), quaravia.articulos.domain.Articulo.Relacion.BULTOS_UNIDAD, a.unidad);
                unidades2 = unidadesCalculadas != null ? unidadesCalculadas.doubleValue() : 0f;
            }
        }

        // For forma "3" the unidad1 count is raised to at least 1, and the LECTURAEAN overrides
        // below are skipped for it.
        if (a.forma.equalsIgnoreCase("3") && unidades1 == 0) {
            unidades1 = 1;
        }

        // As in the lines path, Bultos_LECTURAEAN "1" means one unidad1 per read, with unidad2
        // derived from RelacionUnid_LECTURAEAN when positive and from the article's unidad
        // otherwise.
        if (!a.forma.equalsIgnoreCase("3")) {
            //Lectura en unidades
            if (a.RelacionUnid_LECTURAEAN > 0 && "1".equalsIgnoreCase(a.Bultos_LECTURAEAN)) {
                unidades1 = 1; //Podemos asumir que es una lectura en uds, y no en bultos
                Double unidadesCalculadas = a.CalculaUnidadesBultos(Double.toString(unidades1), quaravia.articulos.domain.Articulo.Relacion.BULTOS_UNIDAD, a.RelacionUnid_LECTURAEAN);
                unidades2  = unidadesCalculadas != null ? unidadesCalculadas.doubleValue() : 0f;
            } else if (a.RelacionUnid_LECTURAEAN <= 0 && "1".equalsIgnoreCase(a.Bultos_LECTURAEAN)) {
                unidades1 = 1; //Podemos asumir que es una lectura en bultos
                Double unidadesCalculadas = a.CalculaUnidadesBultos(Double.toString(unidades1), quaravia.articulos.domain.Articulo.Relacion.BULTOS_UNIDAD, a.unidad);
                unidades2  = unidadesCalculadas != null ? unidadesCalculadas.doubleValue() : 0f;
            }
        }

        //Si tenemos setiada la configuración 240, sobreescribimos.
        if (unidadesAlInicio_240.isSet()) {
            // The parameter 240 defaults replace the computed quantities before the checks, so the
            // order and stock limits are tested with the final values.
            Double[] unid = unidadesAlInicio_240.calculate(a);
            unidades1 = unid[0];
            unidades2 = unid[1];
        }

        // Con el parametro 376 activo no se permite servir mas unidades de las pedidas.
        boolean parametroActivado = Parametros.get("376", 0) == 1;
        // Only unidad1 is limited. For example, with 10 ordered and 9.5 already served in this
        // document, a scan of 1 gives 10.5 > 10 and is rejected; a scan of 0.5 reaches exactly 10
        // and is allowed.
        if (parametroActivado) {
            double[] unidadesEnLineaDePedido = v.getDocumento().getUnidadesDeLineaDePedido(lineaEnVenta);
            if (unidadesEnLineaDePedido[0] + unidades1 > lineaPedidoParaLote.unidad1Pedida) {
                BeepsTool.getInstance().playError();
                Sistema.showMessage("Lectura no permitida", "No puedes servir mas cantidad del artículo " + a.descri + "\n\n" +
                        "Actualmente has servido " + unidadesEnLineaDePedido[0] + " "+ a.medi1+" de este artículo en el documento actual con un máximo de " + lineaPedidoParaLote.unidad1Pedida+" "+ a.medi1 + ".");
                return;
            }
        }

        // Stock is checked unless parameter 375 is set to not control stock.
        if (!(ParamsProvider.ControlExistenciasVentaAutomatica_375.NO_CONTROLA_EXISTENCIAS.isSet())) {


            // Parameter 369 is forced to "1" only for the getExistenciasVivas query, which is
            // limited to the order line's warehouse, and the saved value is restored in the
            // finally block even when a check returns early.
            Integer parValor = Parametros.get("369", 0, "Control de existencias por almacen");

            try {

                Parametros.setValorParametro("369", "1", "Control de existencias por almacen");
                final List<Existencia> existencias = Existencia.getExistenciasVivas(lineaEnVenta.codigoArticulo, lineaEnVenta.getLote().lote, lineaPedidoParaLote.codAlmacen);

                //No se ha localizado el articulo
                if (existencias.isEmpty()) {
                    Sistema.showMessage("Imposible continuar", "No hay existencias");
                    return;
                }

                final Existencia existencia = existencias.get(0);

                // Quantities already sold of this article and lot in the document, index 0 for
                // unidad1 and 1 for unidad2. For example, with 5 in stock, 4 sold and a scan of 2,
                // 5 < 6 so the read is rejected.
                double venta[] = v.getDocumento().getCantidadVendidadDeArticulo(lineaEnVenta.codigoArticulo, lineaEnVenta.getLote().lote);

                if (existencia.unidad1 < (venta[0] + unidades1)) {
                    BeepsTool.getInstance().playError();
                    Sistema.showMessage("Imposible continuar", "No hay existencias suficientes.\nQuedan " + (existencia.unidad1 - venta[0]));
                    return;
                }

                if (existencia.unidad2 < (venta[1] + unidades2)) {
                    BeepsTool.getInstance().playError();
                    Sistema.showMessage("Imposible continuar", "No hay existencias suficientes.\nQuedan " + (existencia.unidad1 - venta[0]));
                    return;
                }

                // A line whose lot is not known to the repository takes the lot of the first stock
                // record found, so the line points at stock that was just checked.
                if (!lineaEnVenta.getLote().existe) {
                    LoteRepository loteRepository = LoteRepository.Companion.getInstance();
                    lineaEnVenta.setLote(loteRepository.getLote(existencia.lote, existencia.codArticulo));
                }

            } catch (Exception e) {
                // Any exception in the stock block is only logged, and the line is then added as
                // if the check had passed.
                Logger.log(e);
            } finally {
                Parametros.setValorParametro("369", parValor.toString(), "Control de existencias por almacen");
            }

        }


        // Units are added to whatever the reused line already held, then rounded to par074
        // decimals.
        lineaEnVenta.setUnidad1(StringTools.redondeaToString(lineaEnVenta.getUnidad1AsDouble() + unidades1, Parametros.getInstance().par074_DecimalesUnidades));
        lineaEnVenta.setUnidad2(StringTools.redondeaToString(lineaEnVenta.getUnidad2AsDouble() + unidades2, Parametros.getInstance().par074_DecimalesUnidades));

        //Obtenemos el siguiente numero de linea
        if (lineaEnVenta.getNumeroLinea().equals("")) {
            lineaEnVenta.setNumeroLinea(numeroLinea + "");
        }
        Integer siguienteNumeroLinea = numeroLinea + 1;

        lineaEnVenta.setCodigoArticulo(a.codigo);
        lineaEnVenta.setCosto(a.costo);
        lineaEnVenta.setDescripcion(a.descri);
        lineaEnVenta.setDevolucion_Abono("");
        lineaEnVenta.setDtoEscalado("");


        // The tariff comes from the order line. If it cannot be found locally, a Tarifa is built
        // from the order's price, discounts and VAT flag, labelled "[Tarifa no localizada]", so
        // the line still carries the order's terms. Discounts that do not parse become 0.0.
        if (StringUtils.isNotNullOrEmpty(lineaPedidoParaLote.tarifaAplicada)) {
            Tarifa t = Tarifa.getTarifa(lineaPedidoParaLote.tarifaAplicada, lineaPedidoParaLote.codArticulo);
            if (t ==  null) {
                t = new Tarifa(lineaPedidoParaLote.tarifaAplicada, "[Tarifa no localizada]", a.codigo, lineaPedidoParaLote.precio, NumericTools.parseDouble(lineaPedidoParaLote.dtoPorcentual, 0.0), NumericTools.parseDouble(lineaPedidoParaLote.dtoImporte, 0.0), lineaPedidoParaLote.ivaIncluido, "", "", "", "", "");
            }
            lineaEnVenta.setTarifa(t);
        }

        // Price and discounts are written straight to the fields rather than through setters, and
        // only when the order line has a value; empty values leave the article's own values in
        // place.
        if (StringUtils.isNotNullOrEmpty(lineaPedidoParaLote.precio)) {
            lineaEnVenta.precioArticulo = lineaPedidoParaLote.precio; //Se fuerza el precio del pedido.
        }

        if (StringUtils.isNotNullOrEmpty(lineaPedidoParaLote.dtoPorcentual)) {
            lineaEnVenta.dtoPorcArticulo = lineaPedidoParaLote.dtoPorcentual; //Se fuerza el descuento porcentual del pedido.
        }

        if (StringUtils.isNotNullOrEmpty(lineaPedidoParaLote.dtoImporte)) {
            lineaEnVenta.dtoImpArticulo = lineaPedidoParaLote.dtoImporte; //Se fuerza el descuento importe del pedido.
        }

        // The EAN string of the article is stored, and the raw scanned text is kept alongside it
        // as the EAN-128 value.
        lineaEnVenta.setEan("");
        if (lineaEnVenta.articulo.ean != null) {
            lineaEnVenta.setEan(lineaEnVenta.articulo.ean.getEan());
            lineaEnVenta.setEan128(ean);
        }
        lineaEnVenta.setIVAIncluido(lineaEnVenta.getTarifa() != null ? lineaEnVenta.getTarifa().IVAinc : "N");
        lineaEnVenta.setIVA(a.tipoiv);
        lineaEnVenta.setMarca("");

        // The warehouse comes from the order line, matching the warehouse the stock check used.
        lineaEnVenta.almacen = lineaPedidoParaLote.codAlmacen;

        lineaEnVenta.setPresob(a.interno.charAt(0) + "");

        lineaEnVenta.setPuntoVerde(a.puntoverde);

        lineaEnVenta.setTipoDocumento(v.getTipoDocumento());
        lineaEnVenta.setServida("");
        lineaEnVenta.setTipoMovimiento(lineaEnVenta.getTipoMovimiento());
        lineaEnVenta.unid1res = "";
        lineaEnVenta.unid2res = "";
        lineaEnVenta.codForma = "";
        lineaEnVenta.idFormaReserva = "";
        lineaEnVenta.codFormaReserva = "";
        lineaEnVenta.codAtributo = "";
        lineaEnVenta.setUnid2regalo("");
        lineaEnVenta.setImporteEnLinea(StringTools.redondeaToString(lineaEnVenta.getImporteLinea(), Parametros.getInstance().par029_DecimalesImportes));

        //Insertar la linea
        InsertarLineaEANRunnable addRunnable = new InsertarLineaEANRunnable(lineaEnVenta) {
            @Override
            public void run() {
                //La borramos y hacemos un add para que se aplique de nuevo los cálculos , que los números sean consistentes.
                Venta.getInstance().getDocumento().borrarLinea(linea);
                // This path does not check addLinea's result, so the OK beep and the POST_EDICION
                // notification follow whether or not the line was accepted.
                Venta.getInstance().getDocumento().addLinea(linea);
                Venta.getInstance().getDocumento().tablaLineas.notifyDataSetChanged();
                Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, linea, -1);
                BeepsTool.getInstance().playOk();
                this.finalizado = true;
            }
        };

        if (getActivity() != null) {
            getActivity().runOnUiThread(addRunnable);
        }

        //Esperamos a que se ejecute el runnable en el hilo de UI.
        while (!addRunnable.finalizado) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Instead of adding a line directly, this fills the frgVentaLinea editor from an order line,
     * so the user confirms it there. Callers pass 1 from a scanner match and -1 from the
     * order-lines dialog; a positive value fills both unit fields with that amount, otherwise the
     * pending quantities of the order line are used.
     */
    final void servirLineaDePedido(final LineaPedido lineaPedido, String lote, String fcaducidadLote, float cantidadSeleccionada) {

        frgVentaLinea fragment = mostrarLayoutLinea(frgVentaLinea.ORIGEN_ARTICULO.PEDIDO);

        if (fragment != null) {

            Logger.log("Sirviendo linea de pedido: " + new Gson().toJson(lineaPedido));

            // Clearing lineaActual makes AceptarArticulo build a fresh line; the next statements
            // write the order links onto that new line and depend on it existing.
            fragment.lineaActual = null;

            fragment.AceptarArticulo(quaravia.articulos.domain.Articulo.buscar(lineaPedido.codArticulo), null);

            fragment.lineaActual.lineaPedidoAuxiliar = lineaPedido;

            fragment.lineaActual.setPedidoOrigen(lineaPedido.codPedido);
            fragment.lineaActual.numLinPedido = lineaPedido.lineaDePedido;
            fragment.lineaActual.isDePedido = true;
            fragment.lineaActual.puedoBorrar = true;
            fragment.lineaActual.almacen = lineaPedido.codAlmacen;

            // The ordered quantities are stored as formatted strings using the configured unit
            // decimals.
            fragment.lineaActual.unid1Pedido = Parametros.formateaDecimalesUnidades(lineaPedido.unidad1Pedida);
            fragment.lineaActual.unid2Pedido = Parametros.formateaDecimalesUnidades(lineaPedido.unidad2Pedida);

            // When the caller passes no lot, the order line's own lot is used with its expiry
            // date. A caller lot is looked up in the repository, and a Lote built from the lot
            // code and expiry date is used when the lookup returns null. When both are empty, no
            // lot is set.
            if (!lineaPedido.lote.isEmpty() && StringTools.isNullOrEmpty(lote)) {
                Lote l = LoteRepository.Companion.getInstance().getLote(lineaPedido.lote, lineaPedido.codArticulo);
                l.fcad = lineaPedido.fCaducidad;
                fragment.setLote(l);
            } else if (StringTools.isNotNullOrEmpty(lote)) {
                LoteRepository loteRepository = LoteRepository.Companion.getInstance();
                Lote l = loteRepository.getLote(lote, lineaPedido.codArticulo);
                Lote default_lote = new Lote(lote, fcaducidadLote,"0", "0", "", "");
                fragment.setLote( l == null ? default_lote : l);
            }

            // For example, a scanner match passes 1, so both unit fields show 1 rounded to par074
            // decimals; the dialog passes -1, so each field shows what is still pending for that
            // unit.
            if (cantidadSeleccionada > 0) {
                int numeroDecimalesUnidades = Parametros.getInstance().par074_DecimalesUnidades;
                fragment.txtUnidades1.setText(StringTools.redondeaToString(Float.valueOf(cantidadSeleccionada), numeroDecimalesUnidades));
                fragment.txtUnidades2.setText(StringTools.redondeaToString(Float.valueOf(cantidadSeleccionada), numeroDecimalesUnidades));
            } else {
                fragment.txtUnidades1.setText(Parametros.formateaDecimalesUnidades(lineaPedido.getUnidad1PendienteDeServir()));
                fragment.txtUnidades2.setText(Parametros.formateaDecimalesUnidades(lineaPedido.getUnidad2PendienteDeServir()));
            }


            // The applied tariff is set first and the order's price and discounts are then written
            // into the editor fields, so the values from the order end up shown in the editor.
            if (StringUtils.isNotNullOrEmpty(lineaPedido.tarifaAplicada)) {
                fragment.setTarifa(Tarifa.getTarifa(lineaPedido.tarifaAplicada, lineaPedido.codArticulo));
            }

            if (StringUtils.isNotNullOrEmpty(lineaPedido.precio)) {
                fragment.txtPrecio.setText(lineaPedido.precio); //Se fuerza el precio del pedido.
            }

            if (StringUtils.isNotNullOrEmpty(lineaPedido.dtoPorcentual)) {
                fragment.txtDtoPorcentual.setText(lineaPedido.dtoPorcentual); //Se fuerza el descuento porcentual del pedido.
            }

            if (StringUtils.isNotNullOrEmpty(lineaPedido.dtoImporte)) {
                fragment.txtDtoImporte.setText(lineaPedido.dtoImporte); //Se fuerza el descuento importe del pedido.
            }

            if (StringUtils.isNotNullOrEmpty(lineaPedido.precio)) {
                fragment.txtPrecio.setText(lineaPedido.precio); //Se fuerza el precio del pedido.
            }

            // Stock is initialised after lot and quantities are in place. The order-lines dialog,
            // found by its class-name tag in the child fragment manager, is then closed so the
            // editor is visible.
            fragment.inicializarExistencias();
            DialogFragment dialogo =  (DialogFragment) getChildFragmentManager().findFragmentByTag(DialogLineasPedidos.class.getName());
            if (dialogo!= null) {
                dialogo.dismiss();
            }

        }
    }

    /**
     * viendoLineas is true while frgResumenLineas is shown and viendoLineasPedidos while
     * DialogLineasPedidos is open; scannerListener reads both, including from the pool thread, to
     * choose how a read is handled.
     */
    boolean viendoLineas = false;
    boolean viendoLineasPedidos = false;

    /**
     * Parameter 381, with -1 as default; updateBadgetLineas only warns when the value is positive,
     * so the default turns the check off.
     */
    int lineasMaximas = NumericTools.parseInt(Parametros.get("381", "-1"));
    /**
     * One listener shared by search, catalogue, accept and preferred; it tells them apart by
     * comparing the clicked view with each field.
     */
    private final View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == txtCodigo) {

                return;
            }

            // Opens BusquedaArticulo in preferred mode, filtered by the current client when there
            // is one.
            if (v == btnPreferencial) {

                Bundle bundle = new Bundle();
                BusquedaArticulo l = BusquedaArticulo.newInstance(bundle);
                bundle.putString("BUSQUEDA", "PREFERENCIAL");
                if (Venta.getInstance().getCliente() != null) {
                    bundle.putParcelable("CLIENTE", Venta.getInstance().getCliente());
                }

                // When the search closes without the "buscarEnIrPedido" flag, focus goes back to
                // the code field so the next code can be typed at once.
                l.setOnOnCloseHandeler(buscarEnIrPedido -> {
                    if (!buscarEnIrPedido) {
                        txtCodigo.requestFocus();
                    }
                });
                // A picked preferred article goes straight to the line editor with origin
                // PREFERENCIAL and origenVenta 4; without an editor it is passed to Venta as a
                // notification. Exceptions are swallowed, so a failed pick leaves the screen as it
                // was.
                l.setRowSelectedListener(articulo -> {
                    try {
                        Log.e("overlay", "Aceptando articulo");
                        quaravia.articulos.domain.Articulo a = articulo.articulo;
                        txtCodigo.setText(a.codigo);
                        frgVentaLinea fragment = (frgVentaLinea) ((iuMenuVenta) getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
                        if (fragment != null) {

                            // The editor and this bar can live in the two alternate containers
                            // ly_venta_1_a and ly_venta_1_b. When they differ, the editor's
                            // container is shown and the other hidden; the same switch appears
                            // wherever an action must reveal the editor.
                            View vOLD = Sistema.getRelativeLayoutParent(getView());
                            View vNew = Sistema.getRelativeLayoutParent(fragment.getView());
                            if (vNew.getId() != vOLD.getId()) {
                                switch (vNew.getId()) {
                                    case R.id.ly_venta_1_a:
                                        getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.VISIBLE);
                                        getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.GONE);
                                        break;
                                    case R.id.ly_venta_1_b:
                                        getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.VISIBLE);
                                        getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.GONE);
                                        break;
                                }
                            }

                            fragment.NoPosicinarFocoAutomaticamente = false;
                            fragment.aceptarArticuloDesdeBusqueda(a, articulo.promocion, frgVentaLinea.ORIGEN_ARTICULO.PREFERENCIAL);
                            fragment.lineaActual.origenVenta = 4;

                        } else {
                            //Por argumentos
                            Venta.getInstance().NotificarAccionSobreArticulo(a, articulo.promocion);
                        }
                    } catch (Exception e) {

                    }
                });
                // Any previous dialog tagged "busqueda" is removed in the same transaction, so at
                // most one search dialog exists; adding to the back stack lets Back close it.
                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                Fragment prev = getParentFragmentManager().findFragmentByTag("busqueda");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                l.show(ft, "busqueda");
                return;
            } else if (v == btnBuscar) {
                // The button stays disabled for 500 ms, re-enabled by the postDelayed below, so a
                // double tap cannot open two searches.
                btnBuscar.setEnabled(false);
                Bundle b = new Bundle();
                BusquedaArticulo l = new BusquedaArticulo();
                if (Venta.getInstance().getCliente() != null) {
                    b.putParcelable("CLIENTE", Venta.getInstance().getCliente());
                }
                l.setArguments(b);

                // Closing the search without the flag returns to the summary layout, but only when
                // no line is being edited (mostrarLayoutResumen with false).
                l.setOnOnCloseHandeler(buscarEnIrPedido -> {
                    if (!buscarEnIrPedido) {
                        mostrarLayoutResumen(false);
                    }
                });

                l.setRowSelectedListener(articulo -> {
                    try {

                        // Before using the picked article, DialogDuplicatesArticlesInDocument
                        // runs; only a RESULT_NUEVO answer continues to the editor with origin
                        // BUSQUEDA, and origenVenta 3 is set only if the editor created a line.
                        DialogDuplicatesArticlesInDocument dial = DialogDuplicatesArticlesInDocument.newInstance(articulo.articulo.codigo);
                        dial.launch(getChildFragmentManager())
                                        .setOnDestroyListener(dialogBuscarCompras -> {

                                            if (!DialogDuplicatesArticlesInDocument.RESULT_NUEVO.equals(dialogBuscarCompras)) {
                                                return;
                                            }

                                            Log.e("overlay", "Aceptando articulo");
                                            quaravia.articulos.domain.Articulo a = articulo.articulo;

                                            txtCodigo.setError(null);
                                            txtCodigo.setText(a.codigo);
                                            frgVentaLinea fragment = (frgVentaLinea) ((iuMenuVenta) getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
                                            if (fragment != null) {
                                                fragment.NoPosicinarFocoAutomaticamente = false;

                                                //Miramos si tenemos que cambiar de tab, ya que el artitulo se ha seleccionado desde otro contenedor
                                                View vOLD = Sistema.getRelativeLayoutParent(getView());
                                                View vNew = Sistema.getRelativeLayoutParent(fragment.getView());
                                                if (vNew.getId() != vOLD.getId()) {
                                                    switch (vNew.getId()) {
                                                        case R.id.ly_venta_1_a:
                                                            getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.VISIBLE);
                                                            getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.GONE);
                                                            break;
                                                        case R.id.ly_venta_1_b:
                                                            getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.VISIBLE);
                                                            getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.GONE);
                                                            break;
                                                    }
                                                }

                                                txtCodigo.setError(null);
                                                fragment.aceptarArticuloDesdeBusqueda(a, articulo.promocion, frgVentaLinea.ORIGEN_ARTICULO.BUSQUEDA);

                                                if (fragment.lineaActual != null) {
                                                    fragment.lineaActual.origenVenta = 3;
                                                }

                                            } else {
                                                //Por argumentos
                                                Venta.getInstance().NotificarAccionSobreArticulo(a, articulo.promocion);
                                            }


                                        });
                    } catch (Exception e) {

                    }
                });
                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                Fragment prev = getParentFragmentManager().findFragmentByTag("busqueda");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                l.show(ft, "busqueda");

                btnBuscar.postDelayed(() -> {
                    btnBuscar.setEnabled(true);
                }, 500);
                return;
            } else if (v == btnCatalogo) {
                // The catalogue is reached in two steps: a category dialog whose item click opens
                // DialogoCatalogo for that category. The same item handler is reattached in
                // onCreateView when the dialog is restored.
                DialogoCategorias dialogoCategorias = DialogoCategorias.newInstance();
                dialogoCategorias
                        .setOnItemClick(categoria -> {
                            DialogoCatalogo.newInstance(categoria).show(getParentFragmentManager(), "test_borrar");
                        })
                        .show(getParentFragmentManager(), DialogoCategorias.class.getName());
                return;
            } else if (v == btnAceptar) {
                try {
                    tecleado = "";
                    // tecleado is reset so the buffer kept by OnKeyDown starts over after each
                    // accept; CR and LF are stripped because scanners and OnKeyDown may leave them
                    // in the text.
                    String cod = txtCodigo.getText().toString();
                    cod = cod.replace("\n", "");
                    cod = cod.replace("\r", "");
                    // With the alternative filter on, the typed text is also passed as the
                    // alternative code; otherwise the second argument is an empty string.
                    quaravia.articulos.domain.Articulo a = quaravia.articulos.domain.Articulo.buscar(cod, FiltrarCodigoAlternativo ? cod : "");
                    // An unknown code clears the field, shows the error that the key listener
                    // later reads, and returns to the summary layout even if a line is being
                    // edited.
                    if (a == null) {
                        txtCodigo.setText("");
                        txtCodigo.setError("Articulo no localizado");
                        mostrarLayoutResumen(true);
                    } else {
                        txtCodigo.setError(null);
                        txtCodigo.setText(a.codigo);
                        // Removing before adding keeps exactly one registration, including after
                        // onItemClick removed the watcher before setting the text.
                        txtCodigo.removeTextChangedListener(textChangeListener);
                        txtCodigo.addTextChangedListener(textChangeListener);
                        Sistema.hideKeyboard(getActivity());
                        // Articles with an EAN go straight to the editor; the others first go
                        // through the duplicates dialog after a 200 ms delay, and only a
                        // RESULT_NUEVO answer accepts them.
                        if (a.ean != null) {
                            AceptarArticulo(a);
                        } else {

                            //Se comprueba tras un breve retardo si el articulo ya esta en el documento
                            App.mHanler.postDelayed(() -> {
                                DialogDuplicatesArticlesInDocument dialogo = DialogDuplicatesArticlesInDocument
                                        .newInstance(a.codigo);
                                dialogo
                                        .launch(getChildFragmentManager())
                                            .setOnDestroyListener(result -> {

                                                if (DialogDuplicatesArticlesInDocument.RESULT_NUEVO.equals(result)) {
                                                    AceptarArticulo(a);
                                                }
                                            })
                                        ;

                            }, 200);

                        }


                    }
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * Sets the code, shows the editor's container, makes the editor visible and then, on a later
     * pass of the UI queue, asks it to accept the article; when the editor refuses, it is hidden
     * again. Without an editor, the article is passed to Venta as a notification.
     */
    protected void AceptarArticulo(quaravia.articulos.domain.Articulo a) {
        txtCodigo.setText(a.codigo);
        frgVentaLinea fragment = (frgVentaLinea) ((iuMenuVenta) getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
        if (fragment != null) {
            fragment.NoPosicinarFocoAutomaticamente = false;

            //Miramos si tenemos que cambiar de tab, ya que el artitulo se ha seleccionado desde otro contenedor
            View vOLD = Sistema.getRelativeLayoutParent(getView());
            View vNew = Sistema.getRelativeLayoutParent(fragment.getView());
            if (vNew.getId() != vOLD.getId()) {
                switch (vNew.getId()) {
                    case R.id.ly_venta_1_a:
                        getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.VISIBLE);
                        getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.GONE);
                        break;
                    case R.id.ly_venta_1_b:
                        getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.VISIBLE);
                        getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.GONE);
                        break;
                }
            }

            txtCodigo.setError(null);
            fragment.root.setVisibility(View.VISIBLE);
            // Posting the call runs it after the current event is finished; a false return from
            // the editor's AceptarArticulo means the article was not taken, so its root is made
            // invisible again.
            btnAceptar.post(() -> {
                if (!fragment.AceptarArticulo(a, null)) {
                    fragment.root.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            Venta.getInstance().NotificarAccionSobreArticulo(a, null);
        }
    }

    private TextView badges_lineasventa;
    private TextView badgesLineasPedidos;

    private View btnCampania;
    protected View btnPedido;
    private ImageButton btnCatalogo;
    private ImageButton btnHistorico;
    private TextView badgesPospuesto;
    private TextView badgesChat;
    /**
     * Number of chat messages for this client since the chat was last opened; abrirChat resets it
     * and onMenssajeRecived increments it.
     */
    int mensajesRecibidos = 0;
    /**
     * Registered while the fragment is being constructed, as AndroidX requires registration before
     * the fragment is created; a cancelled scan has null contents and is ignored, every other
     * result goes through scannerListener.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if(result.getContents() != null) {
                    scannerListener.onScannerRead(result.getContents());
                }
            });
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A new Scanner is created and linked to scannerListener each time the view is built; it
        // is closed in onDestroy.
        scanner = new Scanner();
        scanner.initScanner(getActivity());
        scanner.setScannerListener(scannerListener);

        View rootView = inflater.inflate(R.layout.ly_ventas_insertarticulos, container, false);
        txtCodigo = (MyAutoCompleteTextView) rootView.findViewById(R.id.txt_MenuVenta_codigoArticulo);
        // With par605, the soft keyboard is forced open when the field gains focus and hidden when
        // it loses it, and input is limited to digits.
        if (Parametros.getInstance().par605_TecladoNumericoArticulos) {
            txtCodigo.setOnFocusChangeListener((v, hasFocus) -> {
                if (getActivity() == null) {
                    return;
                }
                if (hasFocus) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                            toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                    InputMethodManager.HIDE_IMPLICIT_ONLY);
                } else {
                    //Solo cerramos el teclado si hemos salido del textview
                    Sistema.hideKeyboard(getActivity());
                }
            });
            txtCodigo.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // The IME's Done action accepts the code. Returning true for every action consumes it, so
        // the keyboard's own handling of any action is suppressed.
        txtCodigo.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnAceptar.performClick();
            }
            return true;
        });
        // Hidden until updateBadgetLineas at the end of onCreateView sets the real count.
        badges_lineasventa = rootView.findViewById(R.id.badges_lineasventa);
        badges_lineasventa.setVisibility(View.INVISIBLE);
        btnBarcode = rootView.findViewById(R.id.btn_MenuVenta_scaner);
        btnBarcode.setOnClickListener(v -> barcodeLauncher.launch(new ScanOptions()));
        // The camera scan button is shown only when table ccean has at least one record.
        if (DbService.get().alMenosUnRegistro("ccean", "")) {
            btnBarcode.setVisibility(View.VISIBLE);
        } else {
            btnBarcode.setVisibility( View.GONE );
        }

        // In landscape the dropdown takes half the screen width, in portrait the full width.
        Point pto = Sistema.getScreenSize();
        if (pto.x > pto.y) {
            txtCodigo.setDropDownWidth(pto.x / 2);
        } else {
            txtCodigo.setDropDownWidth(pto.x);
        }

        btnBuscar = (ImageButton) rootView.findViewById(R.id.btn_MenuVenta_BuscarArticulo);
        btnCatalogo = (ImageButton) rootView.findViewById(R.id.btn_MenuVenta_Catalogo);
        btnAceptar = (ImageButton) rootView.findViewById(R.id.btn_MenuVenta_AceptarArticulo);
        btnPreferencial = (ImageButton) rootView.findViewById(R.id.btn_MenuVenta_preferencial);
        btnCampania = rootView.findViewById(R.id.btn_MenuVenta_Campania);
        btnCampania.setOnClickListener(v -> {
            DialogCampanias dialog = DialogCampanias.newInstance();
            dialog.show(getParentFragmentManager(), dialog.getClass().getName());
        });
        // The campaign button stays visible only if some ctareas record is valid today, that is
        // d_validez <= today < h_validez.
        if (!DbService.get().alMenosUnRegistro("ctareas", "where " + DateTools.nowDate() + ">=d_validez and " + DateTools.nowDate() + "<h_validez")) {
            btnCampania.setVisibility(View.GONE);
        }
        btnPedido = rootView.findViewById(R.id.btn_MenuVenta_pedido);
        btnPedido.setOnClickListener( v -> {

            // Set before the dialog opens so that scanner reads go to
            // agregarArticuloDePedidoPorScanner while it is shown; the destroy listener clears it
            // again and returns to the summary layout.
            viendoLineasPedidos = true;
            DialogLineasPedidos dialogLineasPedidos = DialogLineasPedidos.newInstance();
            dialogLineasPedidos.addLineas(Venta.getInstance().pedidos.getAllLines());

            dialogLineasPedidos
                    .launch(getChildFragmentManager())
                        .setOpcionesClickListener((seleccion, linea) -> {
                            // Choosing a line in the dialog serves it through the editor with its
                            // own lot and expiry date, and -1 selects the pending quantities.
                            servirLineaDePedido(linea, linea.lote, linea.fCaducidad, -1);
                        })
                        .setOnDestroyListener( result -> {
                            viendoLineasPedidos = false;
                            mostrarLayoutResumen(false);
                        })
                    ;
        });

        ((View) btnPedido.getParent()).setVisibility(Venta.getInstance().pedidos.hasLines() ? View.VISIBLE : View.GONE );

        badgesLineasPedidos = (TextView) rootView.findViewById(R.id.badges_pedido);
        // Shows how many order lines are still incomplete; updateBadgetLineas refreshes it after
        // each line action.
        badgesLineasPedidos.setText(Venta.getInstance().pedidos.lineasIncompletas().toString());

        // Preferred and catalogue buttons are hidden when their tables are empty; the options
        // popup later mirrors these visibilities.
        if (DbService.get().isVacia("cpreferencial") == true) {
            btnPreferencial.setVisibility(View.GONE); /* Ocultar si cpreferencial vacio */
        }
        if (DbService.get().isVacia("ccatalogos") == true) {
            btnCatalogo.setVisibility(View.GONE); /* Ocultar si ccatalogos vacio */
        }
        txtCodigo.addTextChangedListener(textChangeListener);
        txtCodigo.setOnItemClickListener((parent, arg1, pos, arg3) -> {
            try {
                // The watcher is removed so the setText below does not start a new search;
                // btnAceptar adds it back when the article is found.
                txtCodigo.removeTextChangedListener(textChangeListener);
                Sistema.hideKeyboard(getActivity());
                SearchArticulosAdapter adapter = (SearchArticulosAdapter) txtCodigo.getAdapter();
                txtCodigo.dismissDropDown();
                txtCodigo.setText(((Articulo) adapter.getItem(pos)).codigo);
                boolean filtroAlternativoPrevio = FiltrarCodigoAlternativo;
                // A suggestion always carries the main code, so the alternative filter is turned
                // off for this one accept and restored afterwards; this works because performClick
                // runs the accept synchronously.
                FiltrarCodigoAlternativo = false; //Hacemos esto para que se filtre por codigo exacto y no por alternativo
                btnAceptar.performClick();
                FiltrarCodigoAlternativo = filtroAlternativoPrevio; //Volvemos a dejar en su estado inicial
                txtCodigo.dismissDropDown();
            } catch (Exception ee) {
                //ignore
            }

        });


        // The left drawable acts as a checkbox for the alternative-code filter; the state lives
        // only in this listener and starts unchecked on every view creation.
        if (Parametros.getInstance().hayAlternativos) {
            txtCodigo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck, 0, 0, 0);
            txtCodigo.setDrawableClickListener(new DrawableClickAutoCompleteTextView.DrawableClickListener() {
                boolean isChecked = false;

                @Override
                public void onClick(DrawablePosition target) {
                    if (target == DrawablePosition.LEFT) {
                        isChecked = !isChecked;
                        if (isChecked) {
                            txtCodigo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
                        } else {
                            txtCodigo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck, 0, 0, 0);
                        }
                        FiltrarCodigoAlternativo = isChecked;
                    }
                }
            });
        }

        // Runs for every key event on the field, key up included. Scanned text carrying the par540
        // identifier is cut down to what follows its last occurrence, then Enter accepts it, and
        // an EAN that found no article offers DialogAsignarEan. It returns false so the field
        // still handles the key normally.
        txtCodigo.setOnKeyListener((v, keyCode, event) -> {

            String codigoTecleado = txtCodigo.getText().toString();
            boolean esEAN = false;
            // Only Enter triggers the strip. For example, with identifier "PFX", "PFX0108412..."
            // becomes "0108412..." and esEAN is set for this event.
            if (codigoTecleado.contains(Parametros.getInstance().par540_IdentificadorEAN)) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    esEAN = true;
                    codigoTecleado = codigoTecleado.substring(codigoTecleado.lastIndexOf(Parametros.getInstance().par540_IdentificadorEAN) + Parametros.getInstance().par540_IdentificadorEAN.length());
                    txtCodigo.setText(codigoTecleado);
                }
            }

            // The stripped text has already been written back, so the accept looks up the
            // reference instead of the prefixed text.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                btnAceptar.performClick();
            }
            // An error at this point means the accept just failed for a scanned EAN. The field is
            // cleared but its error kept, and the reference is taken from the parsed code.
            if (txtCodigo.getError() != null && esEAN) {
                String referencia = codigoTecleado;
                CharSequence error = txtCodigo.getError();
                txtCodigo.setText("");
                txtCodigo.setError(error);

                EAN mEAN = null;
                try {
                    mEAN = EAN.parse(referencia);
                } catch (Exception e) {


                }

                // Identifiers 01, 00 and 02 are checked in that order and each one found replaces
                // the previous value, so 02 wins when several are present; a code that fails to
                // parse keeps the raw stripped text.
                if (mEAN != null && mEAN.contieneIA("01")) {
                    referencia = Objects.requireNonNull(mEAN.getIA("01")).getValor();
                }

                if (mEAN != null && mEAN.contieneIA("00")) {
                    referencia = Objects.requireNonNull(mEAN.getIA("00")).getValor();
                }

                if (mEAN != null && mEAN.contieneIA("02")) {
                    referencia = Objects.requireNonNull(mEAN.getIA("02")).getValor();
                }

                // A 14-character reference loses its first character, so for example a 14-digit
                // value becomes its last 13 digits; other lengths are left as they are.
                if (referencia.length() == 14) {
                    referencia = referencia.substring(1); //Se descarta el primer digito de las referencias de 14
                }

                // An empty reference opens nothing, so the dialog only appears when there is
                // something to assign.
                if (referencia.length() > 0) {
                    DialogAsignarEan.newInstance(referencia).show(getParentFragmentManager(), "DialogAsignarEan");

                }
            }
            return false;
        });
        btnBuscar.setOnClickListener(onClick);
        if (btnCatalogo != null) {
            btnCatalogo.setOnClickListener(onClick);
        }
        // A categories dialog that a recreation restored has lost the listener that onClick gave it.
        Fragment categorias = getParentFragmentManager().findFragmentByTag(DialogoCategorias.class.getName());
        if (categorias instanceof DialogoCategorias) {
            ((DialogoCategorias) categorias).setOnItemClick(categoria -> DialogoCatalogo.newInstance(categoria).show(getParentFragmentManager(), "test_borrar"));
        }
        btnAceptar.setOnClickListener(onClick);
        btnPreferencial.setOnClickListener(onClick);

        ImageButton btnLineas = (ImageButton) rootView.findViewById(R.id.btn_MenuVenta_resumenLineas);
        // Replaces any previous "lineas" dialog, then sets viendoLineas so scanner reads add lines
        // directly while the summary is visible. Dismissing clears the flag, and destroying also
        // disables the scanner.
        btnLineas.setOnClickListener(arg0 -> {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            Fragment prev = getParentFragmentManager().findFragmentByTag("lineas");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            frgResumenLineas l = new frgResumenLineas();
            l.show(ft, "lineas");
            viendoLineas = true;
            l.setOnDismissListener(viendoLineasPedidosasArgs -> {
                viendoLineas = false;
            });
            l.setOnDestroyListener(baseDialogFragment -> {
                scanner.disableScanner(getActivity());
                viendoLineas = false;
            });

        });


        /*Historico */

        try {

            btnHistorico = (ImageButton) rootView.findViewById(R.id.btn_resumenDocumento_historicos);
            // Also reached through performClick from the options menu and from parameter 805, so
            // the visibility check stops a hidden button from opening the history.
            btnHistorico.setOnClickListener(arg0 -> {
                if (btnHistorico.getVisibility() != View.VISIBLE) {
                    return;
                }
                iuMenuVenta menuVenta = (iuMenuVenta) getActivity();
                frgHistorico ventaHistorico = (frgHistorico) menuVenta.getSupportFragmentManager().findFragmentById(R.id.fragmentHistorico);
                if (ventaHistorico != null) {
                    frgVentaLinea ventaLinea = (frgVentaLinea) menuVenta.getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
                    if (ventaLinea != null) {
                        View vOLD = Sistema.getRelativeLayoutParent(getView());
                        View vNew = Sistema.getRelativeLayoutParent(ventaLinea.getView());
                        if (vNew.getId() != vOLD.getId()) {
                            switch (vNew.getId()) {
                                case R.id.ly_venta_1_a:
                                    getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.VISIBLE);
                                    getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.GONE);
                                    break;
                                case R.id.ly_venta_1_b:
                                    getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.VISIBLE);
                                    getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.GONE);
                                    break;
                            }
                        }

                        ventaLinea.NoPosicinarFocoAutomaticamente = false;

                    }
                    txtCodigo.setError(null);
                    ventaHistorico.mostrarHistorico();
                }
            });
            // getSQLHisto returning null hides the button. Otherwise only the part from "where" up
            // to "order" is kept and reused as the condition for CHISTO. For example, "select ...
            // where cliente='C1' order by f" becomes "where cliente='C1' ".
            String sqlHisto = frgHistorico.getSQLHisto(Venta.getInstance().getCliente(), 0, "", -1, -1);
            if (sqlHisto == null) {
                btnHistorico.setVisibility(View.GONE);
            } else {
                sqlHisto = sqlHisto.substring(sqlHisto.indexOf("where"));
                int order = sqlHisto.indexOf("order");
                if (order > -1) {
                    sqlHisto = sqlHisto.substring(0, order);
                }
            }

            // The button is shown only when the condition finds at least one history record; an
            // exception anywhere in this block leaves the layout's default visibility.
            if (!DbService.get().alMenosUnRegistro(" CHISTO ", sqlHisto)) {
                btnHistorico.setVisibility(View.GONE);
            } else {
                btnHistorico.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }

        /*Documentos pendientes*/
        ImageButton btnLineasPendientes = rootView.findViewById(R.id.btn_resumenDocumento_lineasPendientes);
        // Pending documents appear only when par315 is on and CPEDIDOS has records for the current
        // client.
        boolean mostrarOpcionMenuPendientes = Parametros.getInstance().par315_ServirPedidoAlternativo
            && DbService.get().alMenosUnRegistro(" CPEDIDOS ", " where cliente='" + Venta.getInstance().getCliente().codigo + "' ");

        if (mostrarOpcionMenuPendientes) {
            btnLineasPendientes.setVisibility(View.VISIBLE);
        } else {
            btnLineasPendientes.setVisibility(View.GONE);
        }

        btnLineasPendientes.setOnClickListener(arg0 -> {


            iuMenuVenta menuVenta = (iuMenuVenta) getActivity();

            // The pending list is shown through the c_ListadoLineasPedido fragment; when that
            // fragment is missing, the click does nothing.
            c_ListadoLineasPedido fragment = (c_ListadoLineasPedido) menuVenta.getSupportFragmentManager().findFragmentById(R.id.frgPedido);

            if (fragment != null) {
                frgVentaLinea ventaLinea = (frgVentaLinea) menuVenta.getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
                if (ventaLinea != null) {
                    View parent1 = Sistema.getRelativeLayoutParent(getView());
                    View parent2 = Sistema.getRelativeLayoutParent(ventaLinea.getView());
                    if (parent2.getId() != parent1.getId()) {
                        switch (parent2.getId()) {
                            case R.id.ly_venta_1_a:
                                getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.VISIBLE);
                                getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.GONE);
                                break;
                            case R.id.ly_venta_1_b:
                                getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.VISIBLE);
                                getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.GONE);
                                break;
                        }
                    }
                    ventaLinea.NoPosicinarFocoAutomaticamente = false;
                }


                fragment.mostrarPedido();
            }


        });


        View btnChat = rootView.findViewById(R.id.btn_MenuVenta_chat);
        if (btnChat != null) {

            btnChat.setOnClickListener(arg0 -> {
                abrirChat();
            });

            // Visible only when remote documents (parRMT) are enabled; the null check covers
            // layouts without a chat button.
            btnChat.setVisibility(Parametros.getInstance().parRMT_DocumentosRemotos ? View.VISIBLE : View.GONE );
        }

        btnVerPospuestos = (ImageButton) rootView.findViewById(R.id.btn_resumenDocumento_articulospospuestos);
        btnVerPospuestos.setOnClickListener(arg0 -> {
            try {
                // With no postponed lines, a message is shown and nothing opens; an exception
                // while counting falls through and opens the dialog anyway.
                boolean hayPospuestos = Venta.getInstance().getLineaPospuesta().size() != 0;
                if (!hayPospuestos) {
                    Sistema.showMessage("Lo siento ...", "No se ha seleccionado ning\u00fan art\u00edculo");
                    return;
                }
            } catch (Exception e) {

            }
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            Fragment prev = getParentFragmentManager().findFragmentByTag("pospuestos");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            DialogoArticulosPospuesto l = DialogoArticulosPospuesto.newInstance();
            l.show(ft, "pospuestos");
            l.setOnDestroyListener(result -> {
                if (result != null) {
                    // The chosen postponed line is cloned before editing, so the editor works on
                    // its own copy; origin POSPUESTO is set after editarLinea.
                    LineaDocumento ll = ((LineaDocumento) result).clone();
                    frgVentaLinea fragment = mostrarLayoutLinea(frgVentaLinea.ORIGEN_ARTICULO.POSPUESTO);
                    fragment.editarLinea(ll);
                    fragment.TIPO_BUSQUEDA = frgVentaLinea.ORIGEN_ARTICULO.POSPUESTO;
                }
                try {
                    boolean hayPospuestos = Venta.getInstance().getLineaPospuesta().size() != 0;
                    // The badge is refreshed after the dialog closes, whether or not a line was
                    // chosen.
                    badgesPospuesto.setVisibility(hayPospuestos ? View.VISIBLE : View.GONE);
                    badgesPospuesto.setText(String.valueOf(Venta.getInstance().getLineaPospuesta().size()));

                } catch (Exception ee) {

                }
            });
        });

        badgesPospuesto = (TextView) rootView.findViewById(R.id.badges_articulospospuestos);
        badgesPospuesto.setVisibility(View.GONE);
        badgesChat = (TextView) rootView.findViewById(R.id.badges_chat);
        badgesChat.setVisibility(View.GONE);

        btnVerDiferidos = rootView.findViewById(R.id.btn_resumenDocumento_articulosdiferidos);
        // Deferred-interest articles are optional in the layout; when present, the dialog opens
        // with an empty destroy handler and the badge stays hidden.
        if (btnVerDiferidos != null) {
            btnVerDiferidos.setOnClickListener(arg0 -> {
                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                Fragment prev = getParentFragmentManager().findFragmentByTag("diferidos");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                DialogoArticulosInteresDiferido l = DialogoArticulosInteresDiferido.newInstance();
                l.show(ft, "diferidos");
                l.setOnDestroyListener(result -> {

                });
            });
            TextView badgesDifir = (TextView) rootView.findViewById(R.id.badges_articulosdiferidos);
            badgesDifir.setVisibility(View.GONE);

        }

        ImageButton btnDestacados = (ImageButton) rootView.findViewById(R.id.btn_resumenDocumento_destacados);
        btnDestacados.setOnClickListener(arg0 -> {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            Fragment prev = getParentFragmentManager().findFragmentByTag("destacados");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            frgNoConsumidos l = frgNoConsumidos.newInstance(Venta.getInstance().getCliente());
            l.show(ft, "destacados");
            // A highlighted article goes to the editor through AceptarArticuloDesdeTops with
            // origenVenta 6; the dialog is dismissed after every click, even when the article
            // lookup throws.
            l.setOnClickListener((caller, pos, obj) -> {
                try {

                    quaravia.articulos.domain.Articulo a = quaravia.articulos.domain.Articulo.buscar(obj.articulo);
                    txtCodigo.setText(a.codigo);
                    frgVentaLinea fragment = (frgVentaLinea) ((iuMenuVenta) getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
                    if (fragment != null) {

                        View vOLD = Sistema.getRelativeLayoutParent(getView());
                        View vNew = Sistema.getRelativeLayoutParent(fragment.getView());
                        if (vNew.getId() != vOLD.getId()) {
                            switch (vNew.getId()) {
                                case R.id.ly_venta_1_a:
                                    getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.VISIBLE);
                                    getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.GONE);
                                    break;
                                case R.id.ly_venta_1_b:
                                    getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.VISIBLE);
                                    getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.GONE);
                                    break;
                            }
                        }
                        txtCodigo.setError(null);
                        fragment.NoPosicinarFocoAutomaticamente = false;
                        fragment.AceptarArticuloDesdeTops(a);
                        fragment.lineaActual.origenVenta = 6;
                    } else {
                        //Por argumentos
                        Venta.getInstance().NotificarAccionSobreArticulo(a, null);
                    }
                } catch (Exception e) {

                }
                l.dismiss();
            });
        });


        // Both listeners are removed in onDestroy; between the two calls, Venta refreshes this
        // fragment's badges after each line or container change.
        Venta.getInstance().addRequestNotificationLinea(notificationLinea);
        Venta.getInstance().addRequestNotificationContenedorAdded(notificationLineaContenidoAgregado);

        //Accion automatica al abrir segun el parametro 805
        btnBuscar.post(() -> {

            // Parameter 805 selects an action when the screen opens: 1 clicks the incident button
            // of frgResumenVenta, 2 opens the history and 6 opens the preferred search if its
            // button is visible; other values do nothing. Posting it makes it run after
            // onCreateView has finished.
            int intValue = NumericTools.parseInt(Parametros.get("805", ""), -1);
            switch (intValue) {
                case 1:
                    //Incidencia
                    try {
                        ((frgResumenVenta) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentResumenVenta)).btnIncidencia.performClick();
                    } catch (Exception ee) {
                    }
                    break;
                case 2:
                    //histórico
                    btnHistorico.performClick();
                    break;
                case 6:
                    //Preferencial solo si está disponible
                    if (btnPreferencial.getVisibility() == View.VISIBLE) {
                        btnPreferencial.performClick();
                    }
                    break;
            }
        });

        //Todas las opciones del menu pasan a ser un menu plegable
        View opciones = rootView.findViewById(R.id.btn_MenuVenta_opciones);
        if (opciones != null) {

            // When the layout has an options button, the button row is hidden and every action is
            // reached through a popup menu that clicks the hidden buttons.
            rootView.findViewById(R.id.ly_venta_insertararticulos_botonera).setVisibility(View.GONE);
            opciones.setOnClickListener(v -> {
                PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                popupMenu.getMenuInflater().inflate(R.menu.inserta_articulo_option_menu, popupMenu.getMenu());

                Menu menu = popupMenu.getMenu();
                // Item visibility is computed from the buttons each time the menu opens, so it
                // follows what onCreateView and the parameters decided; the postponed and
                // highlighted items are never hidden here.
                menu.findItem(R.id.menu_inserta_articulo_pedidos).setVisible(btnPedido.getVisibility() == View.VISIBLE);
                menu.findItem(R.id.menu_inserta_articulo_escaner).setVisible(btnBarcode.getVisibility() == View.VISIBLE);
                menu.findItem(R.id.menu_inserta_articulo_campaña).setVisible(btnCampania.getVisibility() == View.VISIBLE);
                menu.findItem(R.id.menu_inserta_articulo_preferencial).setVisible(btnPreferencial.getVisibility() == View.VISIBLE);
                menu.findItem(R.id.menu_inserta_articulo_catalogo).setVisible(btnCatalogo.getVisibility() == View.VISIBLE);
                menu.findItem(R.id.menu_inserta_articulo_historico).setVisible(btnHistorico.getVisibility() == View.VISIBLE);
                menu.findItem(R.id.menu_inserta_articulo_pendientes).setVisible(btnLineasPendientes.getVisibility() == View.VISIBLE);
                String valorDevolucion = Parametros.get("343", "0");
                // The return item appears for any value of parameter 343 other than "0", while the
                // standalone button below is shown only for "1".
                menu.findItem(R.id.menu_inserta_articulo_devolucion_343).setVisible(!"0".equals(valorDevolucion));
                menu.findItem(R.id.menu_inserta_articulo_chat).setVisible(Parametros.getInstance().parRMT_DocumentosRemotos);
                menu.findItem(R.id.menu_inserta_articulo_promos).setVisible("1".equals(Parametros.get("384", "0", "Mostrar menu promociones en venta")));

                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.menu_inserta_articulo_campaña:
                            btnCampania.performClick();
                            return true;
                        case R.id.menu_inserta_articulo_pedidos:
                            btnPedido.performClick();
                            return true;
                        case R.id.menu_inserta_articulo_escaner:
                            btnBarcode.performClick();
                            return true;
                        case R.id.menu_inserta_articulo_preferencial:
                            btnPreferencial.performClick();
                            return true;
                        case R.id.menu_inserta_articulo_catalogo:
                            btnCatalogo.performClick();
                            return true;
                        case R.id.menu_inserta_articulo_historico:
                            btnHistorico.performClick();
                            return true;
                        case R.id.menu_inserta_articulo_pendientes:
                            btnLineasPendientes.performClick();
                            return true;
                        case R.id.menu_inserta_articulo_pospuestos:
                            btnVerPospuestos.performClick();
                            return true;
                        case R.id.menu_inserta_articulo_destacados:
                            btnDestacados.performClick();
                            return true;
                        case R.id.menu_inserta_articulo_devolucion_343:
                            mostrarDevolucionEspecial();
                            return true;
                        case R.id.menu_inserta_articulo_chat:
                            abrirChat();
                            return true;
                        case R.id.menu_inserta_articulo_promos:
                            btnPromociones.performClick();
                            return true;
                    }
                    return false;
                });

                // MenuPopupHelper with setForceShowIcon shows the menu items with their icons.
                MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popupMenu.getMenu(), v);
                menuHelper.setForceShowIcon(true);
                menuHelper.show();

            });

        }

        //Botón promociones
        btnPromociones = rootView.findViewById(R.id.btn_resumenDocumento_promociones);
        // frgPromotions is initialised with the current client every time before being shown, and
        // the editor's container is revealed first when the editor is elsewhere.
        btnPromociones.setOnClickListener(v -> {
            iuMenuVenta menuVenta = (iuMenuVenta) getActivity();

            iuMenuListadoPromociones promocionesFragment = (iuMenuListadoPromociones) menuVenta.getSupportFragmentManager().findFragmentById(R.id.frgPromotions);
            promocionesFragment.inicializar(Venta.getInstance().getCliente());

            frgVentaLinea ventaLinea = (frgVentaLinea) menuVenta.getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
            if (ventaLinea != null) {
                View parent1 = Sistema.getRelativeLayoutParent(getView());
                View parent2 = Sistema.getRelativeLayoutParent(ventaLinea.getView());
                if (parent2.getId() != parent1.getId()) {
                    switch (parent2.getId()) {
                        case R.id.ly_venta_1_a:
                            getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.VISIBLE);
                            getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.GONE);
                            break;
                        case R.id.ly_venta_1_b:
                            getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.VISIBLE);
                            getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.GONE);
                            break;
                    }
                }

                ventaLinea.NoPosicinarFocoAutomaticamente = false;

            }
            txtCodigo.setError(null);
            promocionesFragment.mostrar();
        });


        // Parameter 384 equal to "1" shows both this button and the promotions menu item.
        String valorPromocion = Parametros.get("384", "0", "Mostrar menu promociones en venta");
        boolean mostrarPromocionMenu = valorPromocion.equals("1");
        btnPromociones.setVisibility(mostrarPromocionMenu ? View.VISIBLE : View.GONE);


        /* Devolución especial */
        View btnDevolucionEspecial = rootView.findViewById(R.id.btn_resumenDocumento_devolucionespecial);
        if (btnDevolucionEspecial != null) {
            btnDevolucionEspecial.setVisibility(View.GONE);
            String valorDevolucion = Parametros.get("343", "0");
            // The special-return button gets its click handler only when parameter 343 is "1";
            // otherwise it stays hidden.
            if (valorDevolucion.equals("1")) {
                btnDevolucionEspecial.setVisibility(View.VISIBLE);
                btnDevolucionEspecial.setOnClickListener(v -> {
                    mostrarDevolucionEspecial();
                });
            }

        }

        //Inicializamos los contadores
        updateBadgetLineas();

        return rootView;
    }

    /**
     * Opens an article search tagged "busqueda_devolucion", and the picked article opens
     * DialogLineasVentaParaDevolucionEspecial; an exception there is only printed.
     */
    void mostrarDevolucionEspecial() {
        BusquedaArticulo l = new BusquedaArticulo();
        l.setRowSelectedListener(articulo -> {
            try {

                DialogLineasVentaParaDevolucionEspecial
                        .newInstance(articulo.articulo, true)
                        .mostrar(getParentFragmentManager(), "devolucion_especial");

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        Fragment prev = getParentFragmentManager().findFragmentByTag("busqueda_devolucion");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        l.show(ft, "busqueda_devolucion");

    }

    /**
     * Called by Venta when a container is added; it updates the postponed badge from the current
     * count and hides it at zero.
     */
    Venta.RequestNotificationContainerAdded notificationLineaContenidoAgregado = new Venta.RequestNotificationContainerAdded() {
        @Override
        public void onAccion(Object sender) {
            boolean hayPospuestos = Venta.getInstance().getLineaPospuesta().size() != 0;
            badgesPospuesto.setVisibility(hayPospuestos ? View.VISIBLE : View.GONE);
            badgesPospuesto.setText(String.valueOf(Venta.getInstance().getLineaPospuesta().size()));
        }
    };

    /**
     * Every line action notified by Venta recounts the lines through updateBadgetLineas, which
     * includes the line-limit warning.
     */
    RequestNotificationLinea notificationLinea = (requestedAction, dato, origen) -> {
        updateBadgetLineas();
    };


    /**
     * Goes back to the summary when mirarSiPending is true or no line is being edited; with false
     * and a line open, nothing changes so unfinished work stays on screen. Containers are swapped
     * only if the summary's container is hidden, and the image viewer is then cleared.
     */
    private void mostrarLayoutResumen(boolean mirarSiPending) {
        iuMenuVenta menuVenta = (iuMenuVenta) getActivity();
        Fragment ventaResume = menuVenta.getSupportFragmentManager().findFragmentById(R.id.fragmentResumenVenta);
        frgVentaLinea ventaLinea = (frgVentaLinea) menuVenta.getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);

        if (mirarSiPending || ventaLinea == null || ventaLinea.lineaActual == null) {
            if (ventaLinea != null) {
                ventaLinea.NoPosicinarFocoAutomaticamente = false;
            }
            txtCodigo.requestFocus(); //Quitamos el foco de la línea
            if (ventaResume != null && ((View) ventaResume.getView().getParent()).getVisibility() == View.GONE) {
                View parent1 = ventaLinea != null ? Sistema.getRelativeLayoutParent(ventaLinea.getView()) : null;
                View parent2 = Sistema.getRelativeLayoutParent(ventaResume.getView());
                // Containers are only swapped when an editor exists and sits in a different
                // container than the summary.
                if (parent1 != null && !parent1.equals(parent2)) {
                    parent2.setVisibility(View.VISIBLE);
                    parent1.setVisibility(View.GONE);
                }

                //Miramos si tenemos que borrar el visor de img o no
                try {
                    FrgVisorImagenes frgVisorImagenes = (FrgVisorImagenes) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentVisorImagenes);
                    if (frgVisorImagenes != null) {
                        frgVisorImagenes.clean();
                    }
                } catch (Exception e) {

                }

            }


        }
    }


    /**
     * Shows the editor's container, records how the article arrived in TIPO_BUSQUEDA and returns
     * the editor, or null when the activity has none.
     */
    private frgVentaLinea mostrarLayoutLinea(frgVentaLinea.ORIGEN_ARTICULO tipoBusqueda) {
        frgVentaLinea fragment = (frgVentaLinea) ((iuMenuVenta) getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
        if (fragment != null) {
            View vOLD = Sistema.getRelativeLayoutParent(getView());
            View vNew = Sistema.getRelativeLayoutParent(fragment.getView());
            if (vNew.getId() != vOLD.getId()) {
                switch (vNew.getId()) {
                    case R.id.ly_venta_1_a:
                        getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.VISIBLE);
                        getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.GONE);
                        break;
                    case R.id.ly_venta_1_b:
                        getActivity().findViewById(R.id.ly_venta_1_b).setVisibility(View.VISIBLE);
                        getActivity().findViewById(R.id.ly_venta_1_a).setVisibility(View.GONE);
                        break;
                }
            }
            txtCodigo.setError(null);
            fragment.TIPO_BUSQUEDA = tipoBusqueda;
        }
        return fragment;
    }

    /**
     * Public key hook that collects typed characters in tecleado and accepts the buffered text on
     * newline or tab. Delete is ignored rather than removing the last character. It always returns
     * false, so the event is never consumed.
     */
    public boolean OnKeyDown(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            return false;
        }
        try {
            // getUnicodeChar is 0 for keys without a character, so such keys append a zero
            // character to the buffer.
            tecleado += (char) event.getUnicodeChar();
            if ((char) event.getUnicodeChar() == '\n' || (char) event.getUnicodeChar() == '\t') {
                txtCodigo.setText(tecleado);
                tecleado = "";
                btnAceptar.performClick();
            }
        } catch (Exception ex) {

        }
        return false;
    }

    void abrirChat() {
        // Opening the chat resets the unread count, hides the badge and stops the blinking started
        // by onMenssajeRecived.
        mensajesRecibidos = 0;
        badgesChat.setVisibility(View.GONE);
        badgesChat.setText(String.valueOf(Venta.getInstance().getLineaPospuesta().size()));
        badgesChat.clearAnimation();

        DialogChat
                .newInstance(Venta.getInstance().getCliente().codigo, Venta.getInstance().getCliente().env_codigo.equals("") ? "00" : Venta.getInstance().getCliente().env_codigo)
                .setChatHandler(new DialogChat.SimpleChatHandler() {
                    @Override
                    public void onMensajeWithArticuloClick(DialogChat sender, Mensaje mensaje) {
                        // The chat is opened for the client's group, using "00" when env_codigo is
                        // empty, the same key onMenssajeRecived builds. An article attached to a
                        // message is looked up locally and, after confirmation, accepted like a
                        // typed code.
                        final quaravia.articulos.domain.Articulo a = quaravia.articulos.domain.Articulo
                                .buscar(((RemoteArticulo) mensaje.adjunto).codigo);

                        if (a == null) {
                            Sistema.showMessage("Error", "Parece que el artículo seleccionado no se encuentra disponible en la base de datos, consulta con el administrador");
                        } else {
                            CustomAlertDialog diag = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
                            diag.setTitle("Servir el artículo seleccionado");
                            diag.setMessage("¿Quieres servir el artículo seleccionado? Verifica que los datos de venta son correctos.")
                                    .setPositiveButton("SI", (dialog, which) -> {
                                        dialog.dismiss();
                                        sender.dismiss();
                                        AceptarArticulo(a);
                                    })
                                    .setNegativeButton("No", (dialog, which) -> {
                                        dialog.dismiss();
                                    })
                                    .setCancelable(false);
                            diag.show();
                        }

                    }
                })
                .ShowDialog(getParentFragmentManager());
    }

    /**
     * Refreshes the line and order badges and warns when an order document, type 'P', has more
     * lines than parameter 381 allows. For example, a limit of 20 with 23 lines gives exceso 3;
     * the message appears again after every later line action while the excess remains.
     */
    void updateBadgetLineas() {
        Venta v = Venta.getInstance();
        Documento doc = v.getDocumento();
        final int numLineas = doc.tablaLineas.getCount();
        badges_lineasventa.setText(String.valueOf(numLineas));
        badges_lineasventa.setVisibility(numLineas == 0 ? View.INVISIBLE : View.VISIBLE);
        badgesLineasPedidos.setText(v.pedidos.lineasIncompletas().toString());

        int numeroLineas = v.getDocumento().tablaLineas.getCount();
        int exceso = numeroLineas - lineasMaximas;
        if (this.lineasMaximas > 0 && v.getDocumento().getTipo() == 'P' && exceso > 0) {
            Sistema.showMessage(getString(R.string.error), getString(R.string.exceso_lineas, String.valueOf(exceso)));
        }
    }

    /**
     * Closes the scanner created in onCreateView and removes both Venta listeners; each removal is
     * wrapped so a failure does not stop the other.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        scanner.closeScanner(getActivity());
        try {
            Venta.getInstance().removeRequestNotificationLinea(notificationLinea);
        } catch (Exception ee) {
        }
        try {
            Venta.getInstance().removeRequestNotificationContenedorAdded(notificationLineaContenidoAgregado);
        } catch (Exception ee) {
        }
    }

    /**
     * Dropdown adapter holding up to ten FrgInsertarArticulo.Articulo rows built by
     * SearchArticulos. As a TextWatcher, it would accept on a trailing newline or tab if it were
     * registered on a field.
     */
    class SearchArticulosAdapter extends ArrayAdapter<Articulo> implements TextWatcher {

        LayoutInflater li;

        public SearchArticulosAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            li = LayoutInflater.from(context);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String cadena = s.toString();
                if (cadena.charAt(cadena.length() - 1) == '\n' || cadena.charAt(cadena.length() - 1) == '\t') {
                    btnAceptar.performClick();
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        /**
         * Notifies a data change before returning ArrayAdapter's default filter, which works on
         * each item's toString.
         */
        @Override
        public Filter getFilter() {
            this.notifyDataSetChanged();
            return super.getFilter();
        }

        /**
         * Reuses the row view and its ViewHolder stored in the tag, then fills code, alternative
         * code, name and image.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Recuperamos el articulo
            Articulo art = getItem(position);

            if (v == null) {
                v = li.inflate(R.layout.row_simple_articulo_display, parent, false); // Creamos la vista
            }

            ViewHolder holder = (ViewHolder) v.getTag(); // Recuperamos el ViewHolder de este articulo
            if (holder == null) {
                holder = new ViewHolder(v); // Vincularemos la vista al ViewHolder usando la clase definida
                v.setTag(holder);
            }

            holder.lblCodigo.setText(art.codigo);
            // The alternative code is set in brackets and then hidden when it is blank, so rows
            // without one take no space for it.
            holder.lblCodigoAlternativo.setText("[" + art.codAlter + "]");
            if (art.codAlter.trim().length() == 0) {
                holder.lblCodigoAlternativo.setVisibility(View.GONE);
            } else {
                holder.lblCodigoAlternativo.setVisibility(View.VISIBLE);
            }


            holder.lblDescripcion.setText(art.nombre);

            try {
                // Clears any pending load on the recycled image view before loading the article
                // picture from rutaImagenes plus the file name; if Glide throws, the no-picture
                // icon is loaded with Picasso instead.
                Glide.clear(holder.img);
                Glide.with(holder.img.getContext()).load(Parametros.getInstance().rutaImagenes + art.imagen).fitCenter().error(R.drawable.no_pic_icon).into(holder.img);
            } catch (Exception e) {
                Picasso.get().load(R.drawable.no_pic_icon).into(holder.img);
            }


            return v;
        }


        //El ViewHolder es la clase que nos permite almacenar la vista como un objeto en sus variables.
        class ViewHolder {

            RoundedImageView img = null;
            TextView lblDescripcion = null;
            TextView lblCodigoAlternativo = null;
            TextView lblCodigo = null;

            public ViewHolder(View v) {
                lblDescripcion = (TextView) v.findViewById(R.id.lbl_row_simple_articulo_display_descrip);
                lblCodigo = (TextView) v.findViewById(R.id.lbl_row_simple_articulo_display_codigo);
                lblCodigoAlternativo = (TextView) v.findViewById(R.id.lbl_row_simple_articulo_display_codigoalter);
                img = (RoundedImageView) v.findViewById(R.id.img_row_simple_articulo_display);
            }
        }

    }


    /**
     * Returns true when the current document already holds at least one line for the article code,
     * false for none.
     */
    public boolean checkForDuplicates(String codArticulo) {
        List<LineaDocumento> listaDuplicados = Venta.getInstance().getDocumento().listarLineasDeArticulo(codArticulo);
        if (listaDuplicados.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Background query for the autocomplete. Each instance is created and started by
     * textChangeListener and cancelled by the next edit, and every step checks isCancelled so a
     * superseded query stops early.
     */
    private class SearchArticulos extends AsyncTask<String, String, SearchArticulosAdapter> {
        @Override
        protected void onPostExecute(FrgInsertarArticulo.SearchArticulosAdapter result) {
            // A cancelled or failed query leaves the current adapter in place instead of clearing
            // the suggestions.
            if (isCancelled()) {
                return;
            }
            if (result == null) {
                return;
            }
            txtCodigo.setAdapter(result);

            result.notifyDataSetChanged();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(FrgInsertarArticulo.SearchArticulosAdapter result) {
            super.onCancelled(result);
        }

        @Override
        protected FrgInsertarArticulo.SearchArticulosAdapter doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            String sqlLimitadoPorPactados = "";
            try {

                // For clients with agreed prices who may only buy agreed items, a LEFT JOIN to
                // CPACTADOS for the client's group is added; errors reading the client leave the
                // query without it.
                if (Venta.getInstance().getCliente().preciosPactados.equals("S") && Venta.getInstance().getCliente().ventaSoloPactados) {
                    sqlLimitadoPorPactados = "LEFT JOIN CPACTADOS on (CPACTADOS.grupo_clie = '" + Venta.getInstance().getCliente().grupo + "' and CPACTADOS.cod_articulo =  CARTIC.codigo ) ";
                }
            } catch (Exception e) {

            }

            //Se escapan las comillas del texto tecleado
            String texto = params[0].replace("'", "''");
            FrgInsertarArticulo.SearchArticulosAdapter adaptador = new FrgInsertarArticulo.SearchArticulosAdapter(getActivity(), R.layout.simple_dropdown_item_1line);
            // Matches the text anywhere in code, description or second description. With the
            // alternative filter on, only codalter is searched. Single quotes are doubled first,
            // so "o'neil" is sent as 'o''neil'.
            String sql = "Select codigo,descri,codalter from cartic " + sqlLimitadoPorPactados + " where (codigo like '%" + texto + "%' or descri like '%" + texto + "%' or descri2 like '%" + texto + "%') ";
            if (FiltrarCodigoAlternativo) {
                sql = "Select codigo,descri,codalter from cartic " + sqlLimitadoPorPactados + " where codalter like '%" + texto + "%' ";
            }

            // With conArticulosPadres, only articles that have a non-empty articulomaestro are
            // suggested.
            if (Parametros.getInstance().conArticulosPadres ) {
                sql += " and (articulomaestro <> '') ";
            }

            // At most ten suggestions, ordered by description.
            sql += " order by descri limit 10";
            c_Cursor cu = DbService.get().executeCursor(sql);
            if (isCancelled()) {
                return null;
            }
            // The cursor is closed after the rows are read; a cancellation inside the loop returns
            // before reaching close.
            if (c_Cursor.init(cu) ) {
                do {
                    if (isCancelled()) {
                        return null;
                    }
                    String imagen = "";
                    try {
                        // The first image of the article is used; when there is none or the lookup
                        // throws, the row keeps an empty image name.
                        imagen = quaravia.articulos.domain.Articulo.getImagenes(cu.getString(0))[0];
                    } catch (Exception ee) {

                    }
                    adaptador.add(new FrgInsertarArticulo.Articulo(cu.getString(0), cu.getString(1), imagen, cu.getString(2)));
                } while (cu.next());
                cu.close();
            }
            if (isCancelled()) {
                return null;
            }
            return adaptador;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }

    /**
     * Lightweight row for the dropdown holding code, name, image file and alternative code;
     * onItemClick reads codigo from it.
     */
    static class Articulo {
        public String codigo;
        public String nombre;
        public String imagen;
        public String codAlter;

        public Articulo(String codigo, String nombre, String imagen, String codAlter) {
            this.codigo = codigo;
            this.nombre = nombre;
            this.imagen = imagen;
            this.codAlter = codAlter;
        }

        /**
         * ArrayAdapter's filter and AutoCompleteTextView's text conversion use toString, so
         * suggestions show as "name code".
         */
        @Override
        public String toString() {
            return nombre + " " + codigo;
        }
    }

    /**
     * Characters gathered by OnKeyDown; emptied when that method submits and at the start of every
     * accept.
     */
    String tecleado = "";

    /**
     * Handles results in the IntentIntegrator format and passes the contents to scannerListener. A
     * missing result or missing contents shows a toast; an exception hands the result to the
     * default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult == null) {
                Toast.makeText(getActivity(), "No se ha leido nada", Toast.LENGTH_SHORT).show();
                return;
            }

            // handle scan result
            final String contents = scanResult.getContents();
            scanResult.getFormatName();

            if (contents == null) {
                Toast.makeText(getActivity(), "No se ha leido nada", Toast.LENGTH_SHORT).show();
                return;
            }

            scannerListener.onScannerRead(contents);

        } catch (Exception ex) {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    /**
     * The chat listener is added here and removed in onPause, so badge updates only happen while
     * the fragment is resumed.
     */
    @Override
    public void onResume() {

        super.onResume();
        ChatInstance.getInstance().addListener(this);
    }

    @Override
    public void onPause() {

        ChatInstance.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    public boolean onMenssajeRecived(Mensaje mensaje) {
        Cliente cliente = Venta.getInstance().getCliente();
        // Messages belong to this sale when their groupId is "client code|env code", with "00" for
        // an empty env code; for example a client "C1" without env gives "C1|00".
        String groupId =  cliente.codigo + "|" + (cliente.env_codigo.equals("") ? "00" : cliente.env_codigo);
        boolean mine = mensaje.groupId.equals(groupId);
        if (mine) {
            // After 100 ms the badge blinks between 30% and full opacity every 200 ms, reversing
            // without end until abrirChat clears it, and the unread count is increased and shown.
            App.mHanler.postDelayed(() -> {

                //Animation
                Animation anim = new AlphaAnimation(0.3f, 1f);
                anim.setDuration(200); //You can manage the blinking time with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                badgesChat.startAnimation(anim);

                //Badgets
                mensajesRecibidos += 1;
                badgesChat.setVisibility(mensajesRecibidos == 0 ? View.GONE : View.VISIBLE);
                badgesChat.setText(String.valueOf(mensajesRecibidos));
            }, 100);

            // Returns true only for messages of the current client's group and false for all
            // others.
            return true;
        }
        return false;
    }

    /**
     * Sent messages never change the badge, so this always returns false.
     */
    @Override
    public boolean onMenssajeSended(Mensaje mensaje) {
        return false;
    }
}
