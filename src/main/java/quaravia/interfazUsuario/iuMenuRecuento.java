/*
 * Runs the stock-count screen. On start, a list dialog offers either a new count, numbered from
 * the series of type 'R', or any count document already stored in CRECU. Articles enter the count
 * from the search dialog or the embedded search fragment, from a tap on an existing line, or from
 * a scanned barcode. Each accepted entry is merged into its article's row in Recuento.tabla and
 * inserted into CRECU at once. Finalizar rewrites the document and, in one database transaction,
 * can zero every CEXIS row and add the counted quantities to stock. Imprimir writes a grouped
 * report to tmp.imp and opens the preview activity on it.
 */
package quaravia.interfazUsuario;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import impresion.IPrintRunner;
import impresion.Parrafo;
import impresion.impresoras.Apex4;
import impresion.impresoras.Extech3750;
import impresion.impresoras.I_Impresora;
import impresion.impresoras.Star;

import java.util.ArrayList;
import java.util.Locale;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.busquedas.articulos.BusquedaArticulo;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.interfazUsuario.lotes.data.LoteRepository;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.lotes.ui.DialogLotes;
import quaravia.interfazUsuario.series.data.SeriesRepository;
import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.maestros.EAN;
import quaravia.parametros.ParamsProvider;
import quaravia.sistema.App;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.Scanner;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.c_DateText;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.tools.dbtools.iBindable;

import overlay.quaravia.interfazUsuario.R;

/**
 * Holds two pieces of shared state. The field recuento stays null until the opening list dialog is
 * destroyed. ArticuloActual is the article shown in the entry panel, and every path that closes
 * the panel sets it back to null.
 */
public class iuMenuRecuento extends FragmentActivity
{
    private final boolean NOautoRecalculaUnidades = false;
    /**
     * Created and attached to this activity in onCreate, then disabled and closed in onDestroy.
     */
    Scanner scanner;
    private BusquedaArticulo menuBusqueda;
    private TextView lblArticulo;
    private TextView lblRelacionUnidades;
    private TextView lblUnid1TituloGrid;
    private TextView lblUnid2TituloGrid;

    private c_DateText caducidad;
    private mEditText txtLote;
    private mEditText txtUnid1;
    private mEditText txtUnid2;
    private View lyLote;
    private View lyDatosArticulo;
    private View btnAceptarArticulo;
    private View btnCancelarArticulo;

    private Spinner cbRelacionUnidades;

    private ListView gridLineas;
    private ListView gridLotes;
    /**
     * Read by the accept button, the lot dialog and unidadesTextWatcher. The watcher does no
     * conversion while this is null, so clearing it stops unit recalculation.
     */
    private Articulo ArticuloActual;

    /**
     * Set from the first series of type 'R' each time the opening dialog closes. Its counter is
     * saved as soon as a new count takes a number.
     */
    private Serie serieRecuento;
    /**
     * Replaced once by the opening dialog's destroy listener. The click, scanner and list handlers
     * all dereference it, so they assume that dialog has already closed.
     */
    private Recuento recuento;

    /**
     * Backs the opening list. Row 0 is the fixed "new" entry, and rows 1 onward are stored
     * documents, so a list position maps straight to a row index.
     */
    private DataTable tablaAccion;
    private Button btnFinalizarRecuento;
    private Button btnSalir;
    private Button btnImprimirRecuento;
    private View btnBuscaLote;

    /**
     * When checked at finalisation, exis1 and exis2 are set to '0' in every CEXIS row before any
     * counted line is applied.
     */
    CheckBox chkACero;
    /**
     * When checked at finalisation, the counted lines are added to CEXIS and the document is
     * marked incorporated. Without it, the CRECU rows keep their incorporado value.
     */
    CheckBox chkAlterarStock;
    private ImageButton btnBuscarArticulo;
    private MKeyBoard tecladoNumerico = null;
    /**
     * When isSet reports true, the units that calculate returns for the article replace the ones a
     * scanned barcode produced.
     */
    private ParamsProvider.UnidadesAlInicio_240 unidadesAlInicio_240 = new ParamsProvider.UnidadesAlInicio_240() ;

    /**
     * Set only by the search dialog's listener, after listarArticulo has reset it to false. Accept
     * and cancel read it to reopen the search for the next article.
     */
    boolean desdeBusqueda = false;
    /**
     * A single listener shared by every button. It picks the action by comparing the clicked view
     * with each stored field.
     */
    private final View.OnClickListener OnClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (view == btnAceptarArticulo)
            {
                // The lot is mandatory only when par098_UsoDeLotes is above 1. listarArticulo
                // already shows the lot field from 1 upward, so at exactly 1 the lot can be left
                // empty.
                if(ArticuloActual.esLoteable() && Parametros.getInstance().par098_UsoDeLotes > 1)
                    if (txtLote.getText().toString().trim().length() == 0)
                    {
                        Sistema.showMessage(getString(R.string.error), getString(R.string.debes_introducir_lote_valido));
                        return;
                    }
                LineaDetalleRecuento linea = new LineaDetalleRecuento();
                // -1 marks an entry that is not yet in the database. GuardarEnBD replaces it with
                // the id returned by the insert, and deleteLinea deletes by that id.
                linea._ID = -1L;
                linea.almacen = Parametros.getInstance().almacen;
                linea.codigo = ArticuloActual.codigo;
                linea.codproveedor = "";
                linea.enviado = "N";
                linea.fcad = caducidad.getDateAsHuman();
                linea.fecha = DateTools.nowHumanDate();
                linea.lote = txtLote.getText().toString();
                linea.nombre = ArticuloActual.descri;
                linea.Origen = "";
                // Pre-increment, so the ids continue from the last one used. A count loaded with
                // max(orden) 7 gives this entry "8".
                linea.idlinea = String.valueOf(++recuento.contadorLinea);
                linea.ubicacion = "";
                // Locale.US keeps a point as the decimal separator whatever the device locale is.
                // This text is what CRECU stores and what addLinea parses back to add into the
                // article total.
                linea.unid1 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades,NumericTools.parseDouble(txtUnid1.getText().toString()));
                linea.unid2 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, NumericTools.parseDouble(txtUnid2.getText().toString()));

                // The two-argument overload saves to the database, so this entry is inserted into
                // CRECU right away, not only when the count is saved or finalised.
                recuento.addLinea(linea,ArticuloActual);
                // Clearing the article before hiding the panel makes the unit watchers ignore the
                // field resets that the next listarArticulo performs.
                ArticuloActual= null;
                lyDatosArticulo.setVisibility(View.INVISIBLE);

                // The button exists only in the layout without the embedded search fragment.
                // Reopening it lets the user chain one article after another from the search
                // dialog.
                if(desdeBusqueda && btnBuscarArticulo!=null)
                    btnBuscarArticulo.performClick();

            }
            else if (view == btnCancelarArticulo)
            {
                ArticuloActual= null;
                lyDatosArticulo.setVisibility(View.INVISIBLE);
                if(desdeBusqueda && btnBuscarArticulo!=null)
                    btnBuscarArticulo.performClick();
            }
            else if (view == btnFinalizarRecuento)
            {
                // setCancelable(false) means the dialog closes only through its Yes or No button.
                CustomAlertDialog builder = new CustomAlertDialog(iuMenuRecuento.this, R.style.Theme2_NewDialog);
                builder.setMessage(R.string.q_incorporar_recuento)
                        .setPositiveButton(getString(R.string.si), (dialog, id) -> {
                            dialog.cancel();
                            // DbService's methods wait for the connection while holding its lock, so
                            // the lock is held through the transaction incorporarRecuento opens
                            synchronized (DbService.get())
                            {
                                // Returning here leaves the activity open when incorporation
                                // fails, because the failure path in incorporarRecuento does not
                                // call finish.
                                if (!incorporarRecuento(recuento)) return;
                            }
                            // getCurrentFocus can be null when no view has focus. The catch keeps
                            // that from stopping the finish call that follows.
                            try
                            {
                                ((InputMethodManager) iuMenuRecuento.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iuMenuRecuento.this.getCurrentFocus().getWindowToken(), 0);
                            } catch (Exception e2) {}
                            finish();
                        })
                        .setNegativeButton(getString(R.string.no), (dialog, id) ->  dialog.cancel())
                         .setCancelable(false);
                builder.show();
                // Runs as soon as the dialog is shown, not after the user answers it.
                ArticuloActual= null;
            }
            else if (view == btnImprimirRecuento)
            {
                // If the entry panel is still open, its article is kept, so the user can return to
                // it after printing.
                if (lyDatosArticulo.getVisibility() != View.VISIBLE) ArticuloActual= null; //reset
                // Any earlier "filtros" dialog is removed in the same transaction, so two filter
                // dialogs are never stacked.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("filtros");
                if (prev != null)
                    ft.remove(prev);
                ft.addToBackStack(null);
                frgCargaFiltroImpresion filtros = frgCargaFiltroImpresion.newInstance();
                filtros.show(ft, "filtros");
                // The dismiss callback runs the whole report synchronously. The query, the printer
                // setup, the file writing and the start of the preview all happen inside this
                // listener.
                filtros.setOnDismissListener(new BaseDialogFragment.OnDismissListener()
                {
                    // Guards against the dismiss callback firing more than once, which would write
                    // the report and open the preview twice.
                    boolean dismissed = false;

                    @Override
                    public void dismiss(Object o)
                    {
                            // A null result means the filter dialog closed without a choice, so
                            // nothing is printed, and a later call with a result still goes ahead.
                            if (o == null)return;
                            if(dismissed)return;
                            dismissed = true;
                            // params[1] picks the grouping. ARTICULO_LOTE sums quantities per
                            // article and lot, ARTICULO sums per article, and any other value
                            // lists each CRECU row with its own quantities.
                            Object[] params = (Object[]) o;
                            if (lyDatosArticulo.getVisibility() != View.VISIBLE) ArticuloActual = null; //reset
                            String sAgrupacion = "";
                            String sCampos = "";
                            if(params[1].toString().equals("ARTICULO_LOTE"))
                            {
                                sCampos = " , sum(cantidad1) as u1, sum(cantidad2) as u2 ";
                                sAgrupacion = " group by crecu.codigo, crecu.lote ";
                            }
                            else if(params[1].toString().equals("ARTICULO"))
                            {
                                sCampos = " , sum(cantidad1) as u1, sum(cantidad2) as u2 ";
                                sAgrupacion = " group by crecu.codigo ";
                            }
                            else
                                sCampos = ",cantidad1 as u1, cantidad2 as u2";


                            // Ordering by article code and then lot keeps each article's rows
                            // together. The print loop relies on this to print an article's
                            // heading line only once, before its lot lines.
                            c_Cursor cursor = DbService.get().executeCursor("SELECT cartic.descri as descri, crecu.* "+sCampos+" from crecu inner join cartic on crecu.codigo = cartic.codigo where crecu.documento = '" + recuento.codigo + "' " + sAgrupacion + " order by cartic.codigo, crecu.lote ");
                            // Without rows from this cursor, no file is written and the preview is
                            // not opened.
                            if(c_Cursor.init(cursor))
                            {
                                c_CreaQuerys querys = new c_CreaQuerys();
                                querys.Inicilaiza(" CINDEXFORM ");
                                querys.CampoSelect("*");
                                c_Cursor cdIndexForm = DbService.get().select(querys);
                                // The default printer class. It stays in use when CINDEXFORM
                                // yields no row, and it also serves as the switch's fallback.
                                I_Impresora impresora =  new Star("tmp.imp");
                                if(c_Cursor.init(cdIndexForm))
                                {
                                    // The stored impresora column is used as an ordinal into
                                    // I_Impresora.Impresoras.values(), so its value has to match
                                    // the enum's declaration order.
                                    I_Impresora.Impresoras impresoraX = I_Impresora.Impresoras.values()[(NumericTools.parseInt(cdIndexForm.getString("impresora")))];
                                    switch (impresoraX)
                                    {
                                        case EXTECH:
                                        case EXTECH_2:  impresora = new Extech3750("tmp.imp"); break;
                                        case APEX4_ONEIL: impresora = new Apex4("tmp.imp"); break;
                                        case STAR:
                                        case STAR_AJUSTE: impresora = new Star("tmp.imp"); break;
                                        default:impresora = new Star("tmp.imp");break;
                                    }
                                    // Height, width and altoPie come from the first CINDEXFORM
                                    // row. A missing or non-numeric value parses to whatever
                                    // NumericTools.parseInt returns for it.
                                    impresora.getPapel().alto= NumericTools.parseInt(cdIndexForm.getString("alto"));
                                    impresora.getPapel().ancho= NumericTools.parseInt(cdIndexForm.getString("ancho"));
                                    impresora.getPapel().altoPie = NumericTools.parseInt(cdIndexForm.getString("ajustedepapel"));
                                }

                                //Papel
                                if(impresora.getPapel().alto==0)
                                    impresora.getPapel().alto= NumericTools.parseInt( Parametros.get("916","48") );
                                // A width of zero, like a height of zero above, falls back to
                                // Parametros.get with the default strings "60" and "48" when no
                                // value is stored under those keys.
                                if(impresora.getPapel().ancho==0)
                                    impresora.getPapel().ancho= NumericTools.parseInt( Parametros.get("917","60") );

                                // The four %s placeholders take, in order, the agent's code-name,
                                // the page value, the document code and the current date. The
                                // dashed rule sets column widths of 10, 33, 6 and 6, and the
                                // Rellena calls below pad to those same widths.
                                String patron = "";
                                patron += "       " + getString(R.string.listado_de_recuentos) + " \n";
                                patron += "       " + getString(R.string.del_vendedor) + " : %s \n";
                                patron += "       " + getString(R.string.pagina) + " : %s \n";
                                patron += "       " + getString(R.string.documento) + " : %s a las %s \n";
                                patron += "__________________________________________________________\n ";
                                patron += getString(R.string.codigo) + "     " + getString(R.string.descripcion) + "                      Und 1  Und 2 \n---------- --------------------------------- ------ ------\n";
                                // Each pass puts one more blank line in front of the whole header.
                                // For example, a par840 value of 2 pushes the title down by two
                                // lines.
                                for (int l = 0; l < Parametros.getInstance().par840_LineasAdicionalesCabecera; l++) patron = " \n" + patron;
                                // Formatted once, before init, so the page value is whatever
                                // getNumeroPagina returns at this point. The header runner
                                // reprints this fixed text each time it runs.
                                final String cabecera = String.format(patron, Parametros.getInstance().AGENTE.codigo + "-" + Parametros.getInstance().AGENTE.nombre, impresora.getNumeroPagina(), (recuento.codigo), (DateTools.nowHumanDate()));
                                final I_Impresora finalImpresora = impresora;
                                // The footer runner prints three paragraphs: a blank line, the
                                // "Continua" rule and another blank line. The count passed
                                // alongside it is 3, one for each of them.
                                impresora.setPie(new IPrintRunner()
                                {
                                    @Override
                                    public Object run()
                                    {
                                        Parrafo parrafo = new Parrafo(true);
                                        parrafo.add(new Parrafo.Formato().setText(""));
                                        finalImpresora.impresion(parrafo);
                                        parrafo.dispose();

                                        /*Linea de separacion*/
                                        parrafo = new Parrafo(true);
                                        parrafo.add(new Parrafo.Formato().setText("===================== Continua ===================="));
                                        finalImpresora.impresion(parrafo);
                                        parrafo.dispose();

                                        parrafo = new Parrafo(true);
                                        parrafo.add(new Parrafo.Formato().setText(""));
                                        finalImpresora.impresion(parrafo);
                                        parrafo.dispose();
                                        return null;
                                    }
                                },3 /*<--Numero de lineas*/);


                                // Splits the prepared header on newlines and prints each piece as
                                // its own paragraph, so the leading blank lines from par840 are
                                // printed as well.
                                impresora.setCabecera(new IPrintRunner()
                                {
                                    @Override
                                    public Object run()
                                    {
                                        Parrafo parrafo;
                                        String[] array = cabecera.split("\\n");
                                        for (String textoLinea : array)
                                        {
                                            parrafo = new Parrafo(true);
                                            parrafo.add(new Parrafo.Formato().setText(textoLinea));
                                            finalImpresora.impresion(parrafo);
                                            parrafo.dispose();
                                        }
                                        return null;
                                    }
                                },6);
                                // Called after both runners are registered, so the printer starts
                                // with its header and footer in place.
                                impresora.init();

                                // When preImpresion returns false, the loop is skipped, but the
                                // printer is still closed and the preview still opens on tmp.imp.
                                if(impresora.preImpresion())
                                {
                                    Parrafo parrafo;
                                    // Holds the article code of the previous row. It starts empty,
                                    // so the first row always counts as a new article and gets its
                                    // heading line.
                                    String actual = "";
                                    do
                                    {
                                        // A new code starts an article block. Rows that repeat the
                                        // previous code fall through to the else branch and print
                                        // only their lot line.
                                        if(!actual.equals(cursor.getString("codigo")))
                                        {
                                            actual = cursor.getString("codigo");

                                            // In the lot-based modes, the article line goes out
                                            // with empty quantity columns, and the quantities
                                            // appear on the indented lot line beneath it. In
                                            // ARTICULO mode, a single line carries the summed u1
                                            // and u2.
                                            if(!params[1].toString().equals("ARTICULO"))
                                            {

                                                parrafo = new Parrafo(true);
                                                String linea = "";
                                                linea = StringTools.Rellena(cursor.getString("codigo"), " ", "D", 10) + " " + StringTools.Rellena(cursor.getString("descri"), " ", "D", 33) + " " + StringTools.Rellena((StringTools.redondeaToString("",Parametros.getInstance().par074_DecimalesUnidades)), " ", "I", 6) + " " + StringTools.Rellena((StringTools.redondeaToString("",Parametros.getInstance().par074_DecimalesUnidades)), " ", "I", 6);
                                                parrafo.add(new Parrafo.Formato().setText(linea));
                                                impresora.impresion(parrafo);
                                                parrafo.dispose();

                                                parrafo = new Parrafo(true);
                                                linea =  StringTools.Rellena("", " ", "D", 10) + " " + StringTools.Rellena(getString(R.string.lote)+": "+cursor.getString("lote"), " ", "D", 33) + " " + StringTools.Rellena((StringTools.redondeaToString(cursor.getString("u1"),Parametros.getInstance().par074_DecimalesUnidades)), " ", "I", 6) + " " + StringTools.Rellena((StringTools.redondeaToString(cursor.getString("u2"),Parametros.getInstance().par074_DecimalesUnidades)), " ", "I", 6);
                                                parrafo.add(new Parrafo.Formato().setText(linea));
                                                impresora.impresion(parrafo);
                                                parrafo.dispose();
                                            }
                                            else
                                            {
                                                parrafo = new Parrafo(true);
                                                String linea = "";
                                                // In ARTICULO mode, the grouping by code yields one
                                                // row per article, so this line holds its totals and
                                                // no lot lines follow.
                                                linea = StringTools.Rellena(cursor.getString("codigo"), " ", "D", 10) + " " + StringTools.Rellena(cursor.getString("descri"), " ", "D", 33) + " " + StringTools.Rellena((StringTools.redondeaToString(cursor.getString("u1"),Parametros.getInstance().par074_DecimalesUnidades)), " ", "I", 6) + " " + StringTools.Rellena((StringTools.redondeaToString(cursor.getString("u2"),Parametros.getInstance().par074_DecimalesUnidades)), " ", "I", 6);
                                                parrafo.add(new Parrafo.Formato().setText(linea));
                                                impresora.impresion(parrafo);
                                                parrafo.dispose();
                                            }
                                        }
                                        else
                                        {
                                            // Reached only for a repeated code. In ARTICULO mode
                                            // the grouping never repeats a code, so only the
                                            // lot-based modes print lines here.
                                            if(!params[1].toString().equals("ARTICULO"))
                                            {
                                                parrafo = new Parrafo(true);
                                                String linea =  StringTools.Rellena("", " ", "D", 10) + " " + StringTools.Rellena(getString(R.string.lote)+": "+cursor.getString("lote"), " ", "D", 33) + " " + StringTools.Rellena((StringTools.redondeaToString(cursor.getString("u1"),Parametros.getInstance().par074_DecimalesUnidades)), " ", "I", 6) + " " + StringTools.Rellena((StringTools.redondeaToString(cursor.getString("u2"),Parametros.getInstance().par074_DecimalesUnidades)), " ", "I", 6);
                                                parrafo.add(new Parrafo.Formato().setText(linea));
                                                impresora.impresion(parrafo);
                                                parrafo.dispose();
                                            }
                                        }
                                    }
                                    while(cursor.next());
                                    // The cursor is closed here only after preImpresion succeeded.
                                    // On the other path it is left as it is.
                                    cursor.close();

                                    // The header and footer runners are cleared first, so the
                                    // blank lines that pad out the last page do not set off a new
                                    // header or footer.
                                    impresora.setPie(null,0);
                                    impresora.setCabecera(null,0);
                                    // On page paper, the last page is filled with forced blank
                                    // paragraphs until the line count reaches the paper height.
                                    // The page feed of 6 is attempted through a cast that throws
                                    // for any other printer class, and the catch swallows that.
                                    // Ticket printers get a plain page break instead.
                                    if(!impresora.isTicket())
                                    {
                                        while(impresora.getNumeroLinea() < impresora.getPapel().alto)
                                        {
                                            parrafo = new Parrafo(true);
                                            parrafo.add(new Parrafo.Formato().setText(""));
                                            parrafo.forzarImpresion = true;
                                            impresora.impresion(parrafo);
                                            parrafo.dispose();
                                        }

                                        try {((Star)impresora).printSaltoPagina(6);} catch (Exception ex){}
                                    }
                                    else
                                        impresora.printSaltoPagina();

                                    impresora.postImpresion();
                                }
                                impresora.close();
                                // The intent is started from the application context, which is why
                                // FLAG_ACTIVITY_NEW_TASK is added. The preview receives the file
                                // name and the printer type.
                                Intent myIntent = new Intent(App.getContext(), iuMenuPreImpresion.class);
                                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myIntent.putExtra("FICHERO", "tmp.imp");
                                myIntent.putExtra("IMPRESORA",impresora.getTipo());
                                App.getContext().startActivity(myIntent);
                            }
                    }
                });
            }
            else if (view == btnSalir)
            {
                // Exiting asks first, and on Yes it saves the count so the document can be
                // reopened later from the opening list.
                CustomAlertDialog builder = new CustomAlertDialog(iuMenuRecuento.this, R.style.Theme2_NewDialog);
                builder.setMessage(getString(R.string.ask_salir))
                        .setPositiveButton(getString(R.string.si), (dialog, id) -> {
                            dialog.cancel();
                            if (recuento != null)
                            {
                                // Rewrites every CRECU row of the document from the in-memory
                                // lines, so entries removed in the panel stay out of the database.
                                guardarRecuento(recuento);
                                try
                                {
                                    ((InputMethodManager) iuMenuRecuento.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iuMenuRecuento.this.getCurrentFocus().getWindowToken(), 0);
                                } catch (Exception e2) {}
                            }
                            finish();
                        })
                        .setNegativeButton(getString(R.string.no), (dialog, id) ->  dialog.cancel() )
                        .setCancelable(false);
                builder.show();
                ArticuloActual= null;
            }
            else if(view== btnBuscaLote)
            {
                // The lot browser needs an article code, so the button does nothing while no
                // article is in the panel.
                if(ArticuloActual==null) return;
                // Only a Lote result fills the lot and expiry fields. Closing the dialog with
                // anything else leaves both fields as they were.
                DialogLotes.newInstance(ArticuloActual.codigo).ShowAsDialog(getSupportFragmentManager()).setOnDestroyListener(o -> {
                    if (o instanceof Lote) {
                        Lote selLote = (Lote) o;
                        txtLote.setText(selLote.lote);
                        caducidad.setFecha(selLote.fcad);
                    }
                });
            }
        }
    };
    /**
     * Used only with the embedded search fragment. desdeBusqueda stays false on this path, so
     * accepting an entry does not reopen a search.
     */
    private final BusquedaArticulo.RowSelectedListener MenuBusquedaSeleccion = resultado -> {
          if (resultado.articulo != null)
              listarArticulo(resultado.articulo);

    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme must be set before super.onCreate, so that the views inflated from
        // setContentView use it.
        setTheme(Sistema.appTheme);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(Parametros.getInstance().orientacion);
        setContentView(R.layout.iumenurecuento);


        scanner =new Scanner();
        scanner.initScanner(this);
        scanner.setScannerListener(scannerListener);

        // Without the virtual keyboard, tecladoNumerico stays null, and that null is passed to the
        // unit fields and the date field.
        if(Parametros.getInstance().par515_HabilitarTecladoVirtual)
        {
            tecladoNumerico = new MKeyBoard(this);
            // The keyboard's OK key acts as the panel's accept button, so entering a quantity and
            // pressing OK adds the entry.
            tecladoNumerico.setOnOKClicked(() -> btnAceptarArticulo.performClick() , getString(R.string.grabar));
        }

        btnBuscarArticulo=findViewById(R.id.btn_iumenurecuentos_buscar);
        // The layout decides the search style. With no search button, a search fragment is
        // embedded; otherwise the button opens a search dialog each time it is pressed.
        if(btnBuscarArticulo==null)
        {
            menuBusqueda = new BusquedaArticulo();
            Bundle info = new Bundle();
            info.putBoolean("OCULTAR_FILTROS", true);

            menuBusqueda.setArguments(info);
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentBusqueda, menuBusqueda).commit();
            menuBusqueda.setRowSelectedListener(MenuBusquedaSeleccion);
        }
        else
        {
            btnBuscarArticulo.setOnClickListener(view -> {
                // An incorporated count cannot be edited, so no search opens for it.
                if(recuento.incorporado)return;
                final BusquedaArticulo buscarArticulo = new BusquedaArticulo();
                buscarArticulo.setRowSelectedListener(resultado -> {
                    try {
                        // desdeBusqueda is set after listarArticulo, because listarArticulo resets
                        // it to false. The dialog is dismissed whether or not an article came
                        // back.
                        if (resultado.articulo != null) {
                            listarArticulo(resultado.articulo);
                            desdeBusqueda = true;
                        }
                    } catch (Exception ignored) {
                    }
                    buscarArticulo.dismiss();
                });
                buscarArticulo.show(getSupportFragmentManager(), "Busquedaarticulo");
            });
        }




        txtLote = findViewById(R.id.txtLote);
        txtUnid1 = findViewById(R.id.txtUnid1);
        txtUnid1.setKeyBoard(tecladoNumerico);
        txtUnid2 = findViewById(R.id.txtUnid2);
        txtUnid2.setKeyBoard(tecladoNumerico);
        // Both fields share one watcher class with the same pair of fields. Each watcher decides
        // the direction of conversion from which field has focus, not from which field changed.
        txtUnid1.addTextChangedListener(new unidadesTextWatcher(this.txtUnid1, this.txtUnid2));
        txtUnid2.addTextChangedListener(new unidadesTextWatcher(this.txtUnid1, this.txtUnid2));

        lblArticulo = findViewById(R.id.lbl_iumenurecuentos_articulo);
        lblUnid1TituloGrid = findViewById(R.id.lbl_iumenurecuentos_unid1grid);
        lblUnid2TituloGrid = findViewById(R.id.lbl_iumenurecuentos_unid2grid);

        caducidad = findViewById(R.id.date_iumenurecuentos_Caducidad);
        caducidad.setNumericKeyboard(tecladoNumerico);

        lyLote = findViewById(R.id.ly_iumenurecuentos_lote);

        cbRelacionUnidades = findViewById(R.id.cb_iumenurecuentos_relacion_unidades);
        lblRelacionUnidades = findViewById(R.id.lbl_iumenurecuentos_relacion_unidades);

        lyDatosArticulo = findViewById(R.id.ly_iumenurecuentos_datosArticulo);
        // An empty listener makes the panel clickable, so taps on it are consumed and do not reach
        // the list underneath.
        lyDatosArticulo.setOnClickListener(v -> {});
        lyDatosArticulo.setVisibility(View.INVISIBLE);
        btnAceptarArticulo = findViewById(R.id.btn_iumenurecuentos_aceptarArticulo);
        btnAceptarArticulo.setOnClickListener(OnClick);
        btnCancelarArticulo = findViewById(R.id.btn_iumenurecuentos_cancelarArticulo);
        btnCancelarArticulo.setOnClickListener(OnClick);

        btnFinalizarRecuento = findViewById(R.id.btn_iumenurecuentos_finalizar);
        btnFinalizarRecuento.setOnClickListener(OnClick);

        btnImprimirRecuento = findViewById(R.id.btn_iumenurecuentos_imprimir);
        btnImprimirRecuento.setOnClickListener(OnClick);

        btnSalir = findViewById(R.id.btn_iumenurecuentos_salir);
        btnSalir.setOnClickListener(OnClick);

        btnBuscaLote=findViewById(R.id.btn_iumenurecuentos_lotes);
        btnBuscaLote.setOnClickListener(OnClick);

        btnSalir.setOnClickListener(OnClick);

        chkACero = findViewById(R.id.chk_iumenurecuentos_dejarA0);
        chkAlterarStock = findViewById(R.id.chk_iumenurecuentos_modifStock);
        chkAlterarStock.setOnCheckedChangeListener((buttonView, isChecked) -> {});


        gridLineas = findViewById(R.id.grid_iumenurecuentos_articulos);
        // Tapping a line opens the entry panel for that article and lists its existing detail
        // entries in gridLotes.
        gridLineas.setOnItemClickListener((parent, view, position, id) -> {
           Articulo articulo = Articulo.buscar(((LineaRecuento) recuento.tabla.getItem(position).getBind()).codigo);
           listarArticulo(articulo);
        });

        gridLotes = findViewById(R.id.grid_iumenurecuentos_lotes);


        // The "new" row goes in first, so that index 0 of the list always means a new count.
        tablaAccion = DataTable.createDataTable(R.layout.row_recuento, "tablaAccion");
        tablaAccion.addColumn("codigo",R.id.lbl_row_recuento_codigo);
        tablaAccion.addColumn("fecha",R.id.lbl_row_recuento_fecha);

        DataRow row_art = tablaAccion.newRow();
        row_art.add("codigo",getString(R.string.nuevo));
        row_art.add("fecha","");
        tablaAccion.add(row_art);

        // Each document shows once for every distinct fecha among its rows. Its incorporado value
        // is taken from the grouped result.
        c_Cursor cdBd = DbService.get().executeCursor("select documento, fecha, incorporado from  CRECU  group by documento, fecha");
        if(c_Cursor.init(cdBd))
        {
            do
            {
                row_art = tablaAccion.newRow();
                    row_art.add("codigo",cdBd.getString(0));
                    row_art.add("fecha",cdBd.getString(1));
                    row_art.add("incorporado",cdBd.getString(2));
                    // A value of 's' in either case marks the document as incorporated. Its red
                    // background is the only marker the long-click handler checks later.
                    if(cdBd.getString(2).equalsIgnoreCase("s"))
                        row_art.setBackGround(R.color.ROJO);
                    row_art.setForeGround(R.color.FondoBlanco);
                tablaAccion.add(row_art);
            }
            while(cdBd.next());
            cdBd.close();
        }

        // Shown as soon as the activity is created. The count does not exist until this dialog's
        // destroy listener has run.
        iuListadoGeneral frag = new iuListadoGeneral();
        frag.titulo = getString(R.string.selecciona_una_opcion);
        frag.setOnLongClickListener(index -> {
            // Incorporated documents, recognised by their red background, cannot be deleted. The
            // "new" row has no red background.
            if(tablaAccion.getRows().get(index).getBackGround()==R.color.ROJO) return;//incorporado s
            CustomAlertDialog builder = new CustomAlertDialog(iuMenuRecuento.this, R.style.Theme2_NewDialog);
            builder.setMessage(getString(R.string.eliminar_propuesta_de_recuento))
                   .setPositiveButton(R.string.si, (dialog, id) -> {
                       String codigoDocumento = tablaAccion.getRows().get(index).getValue("codigo").get(0).toString();
                       // The list row is removed only if the DELETE affected at least one row, so
                       // a failed delete leaves the entry on screen.
                       long retorno = DbService.get().executeNonQuery("DELETE FROM  CRECU  WHERE documento='" + codigoDocumento + "'");
                       if(retorno>0)
                           tablaAccion.getRows().get(index).Dispose();
                   }).setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel()).setCancelable(false);
           builder.show();
        });
        frag.tabla = tablaAccion;
        frag.show(getSupportFragmentManager(), "listado");
        // Runs when the opening list closes. Every path through it either assigns recuento and
        // binds it to gridLineas, or finishes the activity.
        frag.setOnDestroyListener(o -> {
            String correlativo;
            try
            {
                // Any failure here, such as having no series of type 'R', shows an error and
                // closes the screen before a count is created.
                Serie lastSerie = SeriesRepository.get().findAll().filtrarByTipo('R').firstOrDefault();
                serieRecuento = lastSerie;
                // The next number is the stored counter plus one. For example, a contador of "41"
                // gives the correlativo "42".
                correlativo = String.valueOf(NumericTools.parseInt(lastSerie.contador) + 1); //+1
            }
            catch (Exception e)
            {
                Sistema.showMessage(getString(R.string.error),getString(R.string.definir_serie_recuento));
                finish();
                return;
            }


            // A null result, meaning the dialog closed without a choice, is handled like choosing
            // the "new" row.
            if( o != null)
            {
                int posicion = (int) o;
                if (posicion== 0)
                {
                    // The number is zero-padded to 10 minus the series length, so series plus
                    // number make a 10-character code. A 2-character series with 42 pads 42 to 8
                    // characters.
                    recuento = new Recuento(serieRecuento.serie + StringTools.Rellena(correlativo,"0","I",(10- serieRecuento.serie.length())));
                    // The counter is saved as soon as the number is taken, so a count abandoned
                    // without lines still uses up its number.
                    serieRecuento.guardar(NumericTools.parseInt(correlativo)); //incrementar contador serie
                }
                else
                {
                    // The empty Recuento serves only to call getRecuento. The finalize button is
                    // hidden for an incorporated document, so it cannot be incorporated twice.
                    recuento = new Recuento( "" ).getRecuento(tablaAccion.getItem(posicion).getValue("codigo").get(0).toString());
                    btnFinalizarRecuento.setVisibility(recuento.incorporado?View.INVISIBLE:View.VISIBLE);
                }
            }
            else
            {
                recuento = new Recuento(serieRecuento.serie + StringTools.Rellena(correlativo,"0","I",(10- serieRecuento.serie.length())));
                serieRecuento.guardar(NumericTools.parseInt(correlativo)); //incrementar contador serie
            }
            // The grid shows the same DataTable that addLinea and deleteLinea change, and those
            // changes notify it directly.
            gridLineas.setAdapter(recuento.tabla);
        });
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        Sistema.hideKeyboard(this);
    }

    /**
     * Saves the count and changes stock inside one transaction. The caller holds the DbService
     * lock around the call. It returns false only when applying the lines throws, after ending the
     * transaction without marking it successful, so SQLite rolls back the whole incorporation. On
     * success, it commits and finishes the activity itself.
     */
    private boolean incorporarRecuento(final Recuento recuento)
    {
        // The transaction also covers guardarRecuento's delete and inserts, so a rollback restores
        // the document's previous CRECU rows.
        DbService.get().getDB().beginTransaction();
        //GUARDAR
        guardarRecuento(recuento);

        //DEJAR LAS EXISTENCIAS A CERO
        if(chkACero.isChecked())
           DbService.get().executeNonQuery("update cexis set exis1='0', exis2='0'");

        //APLICAR LINEAS A LAS EXISTENCIAS
        if(chkAlterarStock.isChecked())
        {
            // Only this branch runs the UPDATE that sets CRECU incorporado to 's'. With stock
            // changes disabled, the document is saved but its incorporado value does not change.
            try
            {
                LineaDetalleRecuento detalle;
                LineaRecuento linea;
                Articulo articulo;
                // Each article row is looked up once, and every one of its detail entries is
                // applied against the same article.
                for (int i = 0; i < recuento.tabla.getCount(); i++)
                {
                    linea = (LineaRecuento) recuento.tabla.getItem(i).getBind();
                    articulo = Articulo.buscar(linea.codigo);

                    for (int j = 0; j < linea.detalle.size(); j++)
                    {
                        detalle = linea.detalle.get(j);

                        // The counted quantity is added to the current stock, not written in its
                        // place. Stock of 10 plus a count of 3 gives 13, rounded to
                        // par074_DecimalesUnidades decimals. With no stock row, the result is just
                        // the count.
                        Double und1Antes = 0.0;
                        Double und2Antes = 0.0;
                        Double und1Final;
                        Double und2Final;

                        // Only the first matching stock row supplies the current quantities.
                        Existencia[] exitenciaActual = Existencia.getExistencias(detalle.codigo, detalle.lote, detalle.almacen);
                        if (exitenciaActual.length > 0)
                        {
                            und1Antes = exitenciaActual[0].unidad1;
                            und2Antes = exitenciaActual[0].unidad2;

                            und1Final = NumericTools.redondea((und1Antes + NumericTools.parseDouble(detalle.unid1)), Parametros.getInstance().par074_DecimalesUnidades);
                            und2Final = NumericTools.redondea((und2Antes + NumericTools.parseDouble(detalle.unid2)), Parametros.getInstance().par074_DecimalesUnidades);
                        }
                        else
                        {
                            und1Final = NumericTools.redondea((NumericTools.parseDouble(detalle.unid1)), Parametros.getInstance().par074_DecimalesUnidades);
                            und2Final = NumericTools.redondea((NumericTools.parseDouble(detalle.unid2)), Parametros.getInstance().par074_DecimalesUnidades);
                        }



                        // The same query object serves both the UPDATE and the fallback INSERT, so
                        // an inserted row carries the same fields.
                        c_CreaQuerys querys = new c_CreaQuerys();
                        querys.Inicilaiza(" CEXIS ");
                        querys.Inserta("exis1", String.valueOf(und1Final), c_CreaQuerys.TiposDatos.STR);
                        querys.Inserta("exis2", String.valueOf(und2Final), c_CreaQuerys.TiposDatos.STR);
                        querys.Inserta("codart", articulo.codigo, c_CreaQuerys.TiposDatos.STR);
                        querys.Inserta("codalm",detalle.almacen, c_CreaQuerys.TiposDatos.STR);
                        querys.Inserta("lote", detalle.lote, c_CreaQuerys.TiposDatos.STR);
                        querys.Inserta("fcad", detalle.fcad, c_CreaQuerys.TiposDatos.STR);
                        querys.Inserta("codproveedor", detalle.codproveedor, c_CreaQuerys.TiposDatos.STR);
                        querys.Inserta("enviado", "N", c_CreaQuerys.TiposDatos.STR);
                        // Values are quoted through literalSql, so a quote in a code or lot cannot
                        // end the SQL string early.
                        String where = " codart = '" + literalSql(articulo.codigo) + "'";
                        where+= " and codalm = '"+literalSql(detalle.almacen)+"'";
                        // Lot and expiry narrow the match only when lots are in full use.
                        // Otherwise every lot of the article in that warehouse gets the same
                        // update.
                        if (articulo.esLoteable() && Parametros.getInstance().par098_UsoDeLotes > 1)
                        {
                            where+= " and Lote='" + literalSql(detalle.lote) + "'";
                            where+= " and FCad = '" + literalSql(detalle.fcad) + "'";
                        }
                        querys.setWhere(where);

                        // A return of zero or less means no row matched, so the quantities are
                        // inserted as a new stock row.
                        int retorno = DbService.get().update(querys);
                        // si no existia la existencia se inserta
                        if(retorno <=0)
                            DbService.get().insert(querys);

                    }
                }
                //INCORPORADO
                DbService.get().executeNonQuery("update  CRECU  set incorporado= 's' where documento='" + recuento.codigo + "'");
            }catch(Exception e){
                // Ending without setTransactionSuccessful rolls back the saved lines and any stock
                // changes made up to the failure.
                DbService.get().getDB().endTransaction();
                Logger.inform(e, Logger.ErrorLevel.Advertencia);
                return false;
            }
        }
        DbService.get().getDB().setTransactionSuccessful();
        DbService.get().getDB().endTransaction();
        // The click handler calls finish again after this returns true.
        finish();
        return true;
    }

    /**
     * Doubles every single quote so a value can sit inside a quoted SQL literal. A value like A'B
     * becomes A''B, and null is returned unchanged.
     */
    private static String literalSql(String valor)
    {
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Replaces the document's stored lines with the in-memory ones. It deletes every CRECU row of
     * the code, then inserts one row per detail entry. Any exception ends the loop without being
     * reported.
     */
    private void guardarRecuento(final Recuento recuento)
    {
        DbService.get().executeNonQuery("delete from crecu where documento ='" + recuento.codigo + "'");
        try
        {
            LineaDetalleRecuento detalle;
            LineaRecuento linea;
            Articulo articulo;
            // Numbers the rows across the whole document. For example, an article with two entries
            // followed by one with a single entry gets orden 1, 2 and 3.
            int linCorre = 1;
            for (int i = 0; i < recuento.tabla.getCount(); i++)
            {
                linea = (LineaRecuento) recuento.tabla.getItem(i).getBind();
                articulo = Articulo.buscar(linea.codigo);

                for (int j = 0; j < linea.detalle.size(); j++)
                {
                    detalle = linea.detalle.get(j);

                    Double und1Antes = 0.0;
                    Double und2Antes = 0.0;
                    Double und1Final;
                    Double und2Final;

                    // Quantities are stored rounded to par074_DecimalesUnidades decimals.
                    // GuardarEnBD, by contrast, stores the text exactly as it was formatted.
                    und1Final = NumericTools.redondea((NumericTools.parseDouble(detalle.unid1)), Parametros.getInstance().par074_DecimalesUnidades);
                    und2Final = NumericTools.redondea((NumericTools.parseDouble(detalle.unid2)), Parametros.getInstance().par074_DecimalesUnidades);

                    c_CreaQuerys querys = new c_CreaQuerys();
                    querys.Inicilaiza(" CRECU ");
                    querys.Inserta("cantidad1", String.valueOf(und1Final), c_CreaQuerys.TiposDatos.STR);
                    querys.Inserta("cantidad2", String.valueOf(und2Final), c_CreaQuerys.TiposDatos.STR);
                    querys.Inserta("codigo", articulo.codigo, c_CreaQuerys.TiposDatos.STR);
                    querys.Inserta("lote", detalle.lote, c_CreaQuerys.TiposDatos.STR);
                    querys.Inserta("fcad", detalle.fcad, c_CreaQuerys.TiposDatos.STR);
                    querys.Inserta("enviado", "N", c_CreaQuerys.TiposDatos.STR);
                    querys.Inserta("documento", recuento.codigo, c_CreaQuerys.TiposDatos.STR);
                    // fecha is today's date for every row, so rewriting a document re-dates all
                    // its lines.
                    querys.Inserta("orden", linCorre++, c_CreaQuerys.TiposDatos.STR);
                    querys.Inserta("fecha", DateTools.nowHumanDate(), c_CreaQuerys.TiposDatos.STR);
                    // 's' for an incorporated count and an empty string otherwise. The opening
                    // list and getRecuento both read this column.
                    querys.Inserta("incorporado", recuento.incorporado ? "s" : "", c_CreaQuerys.TiposDatos.STR);

                    DbService.get().insert(querys);

                }
            }
        }catch(Exception e){}
    }

    /**
     * Opens the entry panel for an article. It resets the fields, hints and lot controls, binds
     * the article's detail entries to gridLotes and reloads the conversion spinner. Any exception
     * leaves the panel as far as it got.
     */
    private void listarArticulo(final Articulo articulo)
    {
        desdeBusqueda = false;
        // Assigned before the incorporated check, so the article stays current even when the panel
        // is refused.
        ArticuloActual=articulo;
        try
        {
            if(recuento.incorporado)
            {
                Sistema.showMessage(getString(R.string.error),getString(R.string.no_se_puede_editar_un_recuento_incorporado));
                return;
            }

            lyDatosArticulo.setVisibility(View.VISIBLE);
            lblArticulo.setText(ArticuloActual.descri);
            txtUnid1.getInputLayout().setHint(ArticuloActual.medi1);
            txtUnid2.getInputLayout().setHint(ArticuloActual.medi2);
            if(lblUnid1TituloGrid != null) lblUnid1TituloGrid.setText(ArticuloActual.medi1);
            if(lblUnid2TituloGrid != null) lblUnid2TituloGrid.setText(ArticuloActual.medi2);

            // Clearing the fields while ArticuloActual is already set runs both unit watchers on
            // empty text.
            txtUnid1.setText("");
            txtUnid2.setText("");
            txtLote.setText("");
            caducidad.clean();

            // For an article whose forma is "5", the first unit field is hidden, and focus goes to
            // the second one below.
            if(ArticuloActual.forma.equals("5"))
                txtUnid1.setVisibility(View.INVISIBLE);
            else
                txtUnid1.setVisibility(View.VISIBLE);


           // Lots are shown from par098_UsoDeLotes 1 upward, but the accept button requires a lot
           // only above 1.
           if (articulo.esLoteable() && Parametros.getInstance().par098_UsoDeLotes > 0)
                lyLote.setVisibility(View.VISIBLE);
            else
                lyLote.setVisibility(View.GONE);


            if (txtUnid1.getVisibility() == View.VISIBLE)
                txtUnid1.requestFocus();
            else
                txtUnid2.requestFocus();

            // getDetalle builds a new table every time, and it renumbers the article's entries
            // from the shared line counter.
            gridLotes.setAdapter(this.recuento.getDetalle(ArticuloActual));
            iniciarComboConversion();
        }
        catch (Exception e){}
    }


    /**
     * The back key is consumed in both cases. While the panel is open it hides the panel;
     * otherwise it does nothing, so the screen closes only through Salir or Finalizar.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The panel is set to GONE here, while the accept and cancel buttons set it to INVISIBLE.
        // Both differ from VISIBLE, which is what the checks elsewhere test for.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (lyDatosArticulo.getVisibility() == View.VISIBLE) )
        {
            lyDatosArticulo.setVisibility(View.GONE);
            return (true);
        }
        else if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            return (true);
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Loads the article's conversion forms into the spinner, with default forms first because of
     * the order by defecto desc. Each label reads as its description "sobre" the article's first
     * unit, and the unidades column becomes the factor that the watchers and GuardarEnBD read.
     */
    private void iniciarComboConversion()
    {
        // Does nothing when no article is in the panel.
        if (ArticuloActual == null) return;
        DataTable tablaRelacion = DataTable.createDataTable(R.layout.ly_simple_doble_campo_small);
        tablaRelacion.addColumn("codform", null);//0
        tablaRelacion.addColumn("descrip", R.id.lbl1);//1
        tablaRelacion.addColumn("unidades", null);//2
        tablaRelacion.addColumn("identificador", null);//3
        tablaRelacion.addColumn("defecto", null);//4
        tablaRelacion.setDropDownView(R.layout.ly_simple_doble_campo);
        String strSql = "Select CDETFORM.codform, descrip, unidades, identificador, defecto from CMAEFORM inner join CDETFORM on CDETFORM.codform = CMAEFORM.codform where  codarti = '" + ArticuloActual.codigo + "' order by defecto desc";
        c_Cursor cd = DbService.get().executeCursor(strSql);
        if (c_Cursor.init(cd))
        {
            DataRow row;
            do
            {
                row = tablaRelacion.newRow();
                row.add("codform", cd.getString(0));
                row.add("descrip", cd.getString(1) + " sobre " + ArticuloActual.medi1);
                row.add("unidades", cd.getString(2));
                row.add("identificador", cd.getString(3));
                row.add("defecto", cd.getString(4));
                tablaRelacion.add(row);
            }
            while (cd.next());
            cd.close();

            // With forms available, the spinner replaces the plain relation label. The else branch
            // shows the label and hides the spinner.
            cbRelacionUnidades.setVisibility(View.VISIBLE);
            lblRelacionUnidades.setVisibility(View.GONE);
            cbRelacionUnidades.setAdapter(tablaRelacion);
            cbRelacionUnidades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // The first selection event comes from the spinner's initial layout, not from the
                // user, so it is skipped.
                boolean iniciando = true;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    if (iniciando) {
                        iniciando = false;
                        return;
                    }
                    // Setting a field's nonzero text to itself fires its watcher, which redoes the
                    // conversion with the new factor. Which field gets rewritten still depends on
                    // focus.
                    if (txtUnid2.getVisibility() == View.VISIBLE && NumericTools.parseDouble(txtUnid2.getText().toString())>0 )
                        txtUnid2.setText(txtUnid2.getText());
                    else if (txtUnid1.getVisibility() == View.VISIBLE && NumericTools.parseDouble(txtUnid1.getText().toString())>0)
                        txtUnid1.setText(txtUnid1.getText());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapter) {
                }
            });
        }
        else
        {
            cbRelacionUnidades.setVisibility(View.GONE);
            lblRelacionUnidades.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the scanned code on a background thread and builds a count entry from the barcode's
     * identifiers. The entry is then added on the UI thread, because adding it refreshes the grids
     * and reads the spinner.
     */
    Scanner.ScannerListener scannerListener = new Scanner.ScannerListener(){
        final Integer numLinea= 0;
        @Override
        public void onScannerRead(String codigoLeido)
        {
            Thread t = new Thread() {
                @Override
                public void run() {
                    try
                    {
                        // A code that matches no article is dropped without any message.
                        Articulo articulo = Articulo.buscar( codigoLeido);
                        if(articulo!=null)
                        {
                            EAN ean = articulo.ean;
                            if(ean != null)
                            {
                                // The default Lote supplies the lot and expiry when the barcode
                                // carries no lot data or the article is not lot-tracked.
                                Lote lote=new Lote();
                                // Identifier 17 is preferred for the date, and 15 is used only
                                // when 17 is absent.
                                EAN.IA ia15 = ean.getIA("17");
                                if(ia15 == null)
                                    ia15 = ean.getIA("15");
                                EAN.IA ia10 = ean.getIA("10");
                                // The barcode lot is looked up in the repository only if lots are
                                // enabled and the article is lot-tracked. The barcode date then
                                // overwrites that lot's expiry.
                                if (ia10 != null && Parametros.getInstance().par098_UsoDeLotes > 0 && articulo.esLoteable())
                                {
                                    //buscamos el lote en la base de datos
                                    lote =LoteRepository.Companion.getInstance().getLote( ia10.getValor(), articulo.codigo);
                                    if(ia15 != null)
                                    {
                                        lote.fcad = DateTools.toFechaHumano(ia15.getValor());
                                        lote.fcadNormalizada = DateTools.fecha(ia15.getValor());
                                    }

                            }

                            //Extraemos los distintos prefijos
                            EAN.IA ia_3100 = ean.getIA("3100");
                            // The four weight identifiers shift the decimal point by 0 to 3
                            // places, and a later one overrides an earlier one. For example, 3102
                            // with 001250 gives 12.5.
                            EAN.IA ia_3101 = ean.getIA("3101");
                            EAN.IA ia_3102 = ean.getIA("3102");
                            EAN.IA ia_3103 = ean.getIA("3103");
                            Double Peso = null;
                            if(ia_3100 != null)
                                Peso = NumericTools.parseDouble(ia_3100.getValor()) / (Math.pow(10,0));
                            if(ia_3101 != null)
                                Peso = NumericTools.parseDouble(ia_3101.getValor()) / (Math.pow(10,1));
                            if(ia_3102 != null)
                                Peso = NumericTools.parseDouble(ia_3102.getValor()) / (Math.pow(10,2));
                            if(ia_3103 != null)
                                Peso = NumericTools.parseDouble(ia_3103.getValor()) / (Math.pow(10,3));

                            Double peso;
                            Double unidadesEAN;
                            // The first character of interno decides which unit field takes the
                            // barcode quantity. "S" puts it into the first field, and any other
                            // value puts it into the second.
                            String forma = articulo.interno.charAt(0) + "";

                            // For example, with a weight of 12.5 and forma other than "S", the
                            // second unit gets 12.5, and the first gets 12.5 converted through
                            // UNIDAD_BULTOS with the article's unidad factor. A conversion that
                            // returns null becomes 0.
                            if(Peso != null)
                            {
                                if (!forma.equals("S"))
                                {
                                    Double forma2 = articulo.CalculaUnidadesBultos(Peso + "", Articulo.Relacion.UNIDAD_BULTOS, articulo.unidad);
                                    if (forma2 == null)
                                        forma2 = 0.0;
                                    peso = forma2;
                                    unidadesEAN = Peso;
                                }

                                else
                                {
                                    Double paso1 = articulo.CalculaUnidadesBultos(Peso + "", Articulo.Relacion.BULTOS_UNIDAD, articulo.unidad);
                                    if (paso1 == null)
                                        paso1 = 0.0;

                                    peso = Peso;
                                    unidadesEAN = paso1;


                                }
                            }

                            else
                            {
                                // Without a weight, the scan counts as one unit, converted the
                                // same way as a weight would be.
                                Double PesoUnidadesEAN  = 1.0;
                                if (!forma.equals("S"))
                                {
                                    Double PesoUnidEAN = articulo.CalculaUnidadesBultos(PesoUnidadesEAN.toString(),Articulo.Relacion.UNIDAD_BULTOS, articulo.unidad);
                                    if (PesoUnidEAN == null)
                                        PesoUnidEAN = 0.0;
                                    peso = PesoUnidEAN;
                                    unidadesEAN = PesoUnidadesEAN;
                                }

                                else
                                {
                                    Double PesoUnidEAN = articulo.CalculaUnidadesBultos(PesoUnidadesEAN.toString(),Articulo.Relacion.BULTOS_UNIDAD, articulo.unidad);
                                    if (PesoUnidEAN == null)
                                        PesoUnidEAN = 0.0;
                                    peso = PesoUnidadesEAN;
                                    unidadesEAN = PesoUnidEAN;
                                }
                            }

                            // The parameter overrides both quantities worked out above.
                            if(unidadesAlInicio_240.isSet())
                            {
                                Double[] vUnidades = unidadesAlInicio_240.calculate( articulo);
                                peso= vUnidades[0];
                                unidadesEAN=vUnidades[1];
                            }

                            // peso fills unid1 and unidadesEAN fills unid2, each rounded to
                            // par074_DecimalesUnidades decimals.
                            String unidad1 = StringTools.redondeaToString(peso, Parametros.getInstance().par074_DecimalesUnidades);
                            String unidad2 = StringTools.redondeaToString(unidadesEAN, Parametros.getInstance().par074_DecimalesUnidades);

                            LineaDetalleRecuento linea = new LineaDetalleRecuento();
                            linea._ID = -1L;
                            linea.almacen = Parametros.getInstance().almacen;
                            linea.codigo = articulo.codigo;
                            linea.codproveedor = "";
                            linea.enviado = "N";
                            linea.fcad = lote.fcad;
                            linea.fecha = DateTools.nowHumanDate();
                            linea.lote = lote.lote;
                            linea.nombre = articulo.descri;
                            linea.Origen = "";
                            // The shared line counter is advanced here on the background thread.
                            linea.idlinea = String.valueOf(++recuento.contadorLinea);
                            linea.ubicacion = "";
                            linea.unid1 = unidad1;
                            linea.unid2 = unidad2;

                            final Articulo getArtic = articulo;
                            final LineaDetalleRecuento getLinea = linea;

                            runOnUiThread( () -> {
                                try
                                {
                                    // If the panel is closed, the current article is cleared, so
                                    // that the field updates addLinea causes do not set off
                                    // conversions.
                                    if (lyDatosArticulo.getVisibility() != View.VISIBLE)
                                        ArticuloActual = null;
                                    // The two-argument addLinea inserts into CRECU. GuardarEnBD
                                    // takes the conversion form from whatever row the spinner has
                                    // selected at that moment.
                                    recuento.addLinea(getLinea,getArtic);
                                }catch(Exception e){}
                            });
                        }

                    }
                }catch (Exception e)
                {

                }

                }
            };
            t.start();

        }
    };


    @Override
    protected void onDestroy()
    {
        // Releases the scanner before the activity is torn down.
        scanner.disableScanner(this);
        scanner.closeScanner(this);
        super.onDestroy();
    }

    void procesar(String...args)
    {

    }

    /**
     * Keeps the two unit fields in step. Typing in the focused field rewrites the other one, using
     * either the article's unidad factor or the unidades value of the selected conversion form.
     */
    class unidadesTextWatcher implements TextWatcher
    {
        EditText unidad1, unidad2;
        public unidadesTextWatcher(EditText unidad1, EditText unidad2)
        {
            this.unidad1 = unidad1;
            this.unidad2 = unidad2;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            try
            {

                // Text that is neither numeric, blank nor a lone minus sign is ignored, so no
                // conversion runs on it.
                if ( !NumericTools.isNumeric(s.toString()) && !s.toString().trim().equals("") && !s.toString().trim().equals("-"))
                    return;

                if (ArticuloActual == null)
                    return;

                // Focus on the second field means it is the one being typed in. Otherwise the
                // first field is treated as the source.
                if (unidad2.isFocused())
                {
                    // A field with no measured height is not converted.
                    if(unidad2.getHeight() <= 0)
                        return;

                    float convertirBultos = ArticuloActual.unidad;
                    if(cbRelacionUnidades != null && cbRelacionUnidades.getAdapter() != null && cbRelacionUnidades.getAdapter().getCount() > 0)
                    {
                        DataTable table = (DataTable) cbRelacionUnidades.getAdapter();
                        // The selected spinner row's unidades value overrides the article's own
                        // factor. For example, a row holding 12 makes 12 the conversion factor.
                        convertirBultos = Float.parseFloat(table.getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("unidades").get(0).toString());
                    }
                    Double conversion = ArticuloActual.CalculaUnidadesBultos(txtUnid2.getText().toString(), Articulo.Relacion.UNIDAD_BULTOS, convertirBultos);
                    if (conversion != null)
                    {
                        // Stops the feedback loop. Setting unid1 fires its own watcher, which
                        // converts again while unid2 still has focus, gets the same value and
                        // returns here.
                        if( NumericTools.parseDouble(conversion.toString()).doubleValue() == NumericTools.parseDouble(unidad1.getText().toString().trim()).doubleValue() )return;
                        unidad1.setText(conversion.toString());
                    }
                }
                else
                {
                    if(unidad1.getHeight() <= 0)
                        return;

                    float convertirBultos = ArticuloActual.unidad;
                    if(cbRelacionUnidades != null && cbRelacionUnidades.getAdapter() != null && cbRelacionUnidades.getAdapter().getCount() > 0)
                    {
                        DataTable table = (DataTable) cbRelacionUnidades.getAdapter();
                        convertirBultos = Float.parseFloat(table.getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("unidades").get(0).toString());
                    }
                    // The mirror case converts the first field into the second with BULTOS_UNIDAD.
                    Double total = ArticuloActual.CalculaUnidadesBultos(txtUnid1.getText().toString(), Articulo.Relacion.BULTOS_UNIDAD, convertirBultos);
                    if (total != null)
                    {
                        if( NumericTools.parseDouble(total.toString()).doubleValue() == NumericTools.parseDouble(unidad2.getText().toString().trim()).doubleValue() )return;
                        unidad2.setText(total.toString());
                    }
                }
            }
            catch (Exception e)
            {
                Logger.inform(e, Logger.ErrorLevel.Advertencia);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
    }

    /** CLASE ESPECIFICA DE EL RECUENTO */
    public class Recuento
    {
        /**
         * The document code stored as CRECU documento and printed on the report.
         */
        public String codigo = "";
        /**
         * Holds one row per article code, each bound to a LineaRecuento that owns that article's
         * detail entries. Both gridLineas and the finalisation loop read it.
         */
        public DataTable tabla;
        /**
         * Set only by getRecuento from the stored rows. It blocks searching and editing and
         * decides what guardarRecuento writes.
         */
        public boolean incorporado = false;
        /**
         * Shared source of idlinea values. It is raised by new entries and by getDetalle, and
         * reset from max(orden) on load.
         */
        private Integer contadorLinea = 0;

        /**
         * The bound names match LineaRecuento's fields, so each grid row shows an article's
         * description, totals, unit titles and code.
         */
        public Recuento(String codigo)
        {
            tabla = DataTable.createDataTable(R.layout.row_linearecuento, "tablaRecuento");
            tabla.bind("descrip", R.id.lbl_row_linearecuento_articulo);
            tabla.bind("unid1", R.id.lbl_row_linearecuento_unid1);
            tabla.bind("unid2", R.id.lbl_row_linearecuento_unid2);
            tabla.bind("tituloUnid1", R.id.lbl_row_linearecuento_titulounid1);
            tabla.bind("tituloUnid2", R.id.lbl_row_linearecuento_titulounid2);
            tabla.bind("codigo", R.id.lbl_row_linearecuento_codigo);
            this.codigo = codigo;
        }

        /**
         * Rebuilds a stored count from CRECU. It passes false to addLinea so the rows are not
         * inserted again. A document with no rows comes back empty, with its counter at 0.
         */
        public Recuento getRecuento(String codigo)
        {
            Recuento recuento = new Recuento(codigo);
            String strSql = "select * from  CRECU  where documento = '"+codigo+"'";
            c_Cursor rstDetalle = DbService.get().executeCursor( strSql);
            if (c_Cursor.init(rstDetalle))
            {
                do
                {
                    LineaDetalleRecuento linea = new LineaDetalleRecuento();
                    // The stored _ID is kept so that deleteLinea can delete the row by id.
                    linea._ID = rstDetalle.getLong("_ID");
                    linea.numDocumento = rstDetalle.getString("documento");

                    // The warehouse comes from the current parameters, not from the stored row.
                    linea.almacen = Parametros.getInstance().almacen;
                    linea.codigo = rstDetalle.getString("codigo");
                    linea.codproveedor = "";
                    linea.enviado = rstDetalle.getString("enviado");
                    linea.fcad = rstDetalle.getString("fcad");
                    linea.fecha = rstDetalle.getString("fecha");
                    linea.lote = rstDetalle.getString("lote");
                    linea.idlinea = rstDetalle.getString("orden");
                    linea.unid1 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, NumericTools.parseDouble(rstDetalle.getString("cantidad1")));
                    linea.unid2 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades,NumericTools.parseDouble(rstDetalle.getString("cantidad2")));

                    // Read on every row, so the last row read decides the flag. guardarRecuento
                    // writes the same value to every row of a document.
                    recuento.incorporado = rstDetalle.getString("incorporado").contentEquals("s");

                    // Rows of the same code merge into one article row, and their quantities add
                    // to its totals.
                    recuento.addLinea(linea, Articulo.buscar(linea.codigo),false);
                }
                while(rstDetalle.next());
                rstDetalle.close();

                //Contador de linea
                try{recuento.contadorLinea =  NumericTools.parseInt(DbService.get().executeEscalar("select max(orden) from crecu where documento='"+recuento.codigo+"' "));}catch(Exception e){recuento.contadorLinea=0;}
            }
            // When no rows are found, the counter keeps its starting value of 0.
            return recuento;
        }

        /**
         * Builds a fresh table of one article's detail entries for gridLotes, with a delete button
         * on each row. It returns an empty table when the article has no row or an exception
         * occurs.
         */
        public DataTable getDetalle(Articulo articulo)
        {
            DataTable dtDetallesDeRecuento;
            dtDetallesDeRecuento = DataTable.createDataTable(R.layout.row_linearecuentodetalle, "tablaDetalleRecuento");
            dtDetallesDeRecuento.bind("lote", R.id.lbl_row_linearecuentodetalle_lote);
            dtDetallesDeRecuento.bind("unid1", R.id.lbl_iumenurecuentos_unidad1);
            dtDetallesDeRecuento.bind("unid2", R.id.lbl_iumenurecuentos_codigo);
            dtDetallesDeRecuento.bind("fcad", R.id.lbl_row_linearecuentodetalle_fcad);

            dtDetallesDeRecuento.addColumn("borrar", R.id.btn_row_linearecuentodetalle_BorrarDetalle);
            dtDetallesDeRecuento.addColumn("titulounid1", R.id.lbl_row_linearecuentodetalle_tituloUnidad1);
            dtDetallesDeRecuento.addColumn("titulounid2", R.id.lbl_row_linearecuentodetalle_tituloUnidad2);

            try
            {
                for (int i =0; i< tabla.getCount();i++)
                    if(((LineaRecuento)tabla.getItem(i).getBind()).codigo.equals(articulo.codigo))
                    {
                        for (LineaDetalleRecuento detalleLinea : ((LineaRecuento) tabla.getItem(i).getBind()).detalle)
                        {
                            // Renumbers the entries every time it is called, which advances the
                            // shared counter. For example, a counter at 5 with two entries gives
                            // ids 6 and 7 and leaves the counter at 7.
                            detalleLinea.idlinea = String.valueOf(++contadorLinea);
                            detalleLinea.numDocumento = codigo;
                            detalleLinea.enviado = "N";

                            final LineaDetalleRecuento getLinea = detalleLinea;
                            DataRow row = dtDetallesDeRecuento.newRow();
                            row.bind(getLinea);
                            row.add("titulounid1", articulo.medi1);
                            row.add("titulounid2", articulo.medi2);
                            DataTable finalDtDetallesDeRecuento = dtDetallesDeRecuento;
                            // The delete button removes the row from this detail table and then
                            // refreshes the article grid, so the totals shown there are redrawn.
                            row.add("borrar",(DataTable.OnButtonClickListener) (view, rowindex) -> {
                                finalDtDetallesDeRecuento.getItem(rowindex).remove();
                                tabla.notifyDataSetChanged();
                            });

                            dtDetallesDeRecuento.add(row);
                        }
                        // Stops at the first match, since addLinea keeps a single row per article
                        // code.
                        break;
                    }

            }
            catch (Exception e){}
            return dtDetallesDeRecuento;
        }

        /**
         * Files an entry under its article. A matching code adds the entry to that row and raises
         * its totals; otherwise a new row starts with this entry. When grabarBD is true, the entry
         * is also inserted into CRECU.
         */
        public void addLinea(LineaDetalleRecuento linea, Articulo articulo, boolean grabarBD)
        {
            linea.numDocumento = codigo;

            // Codes are compared with equals, so they are case-sensitive here, although
            // LineaRecuento.equals ignores case.
            int encontrar=tabla.getCount();
            for (int i=0; i<encontrar;i++)
            {
                LineaRecuento lineaArticulo = (LineaRecuento) tabla.getItem(i).getBind();
                if (lineaArticulo.codigo.equals(linea.codigo))
                {
                    // For example, an article at 2.0 receiving an entry of "3.00" now shows 5.0 in
                    // its first unit total.
                    linea.padre=lineaArticulo;
                    lineaArticulo.detalle.add(linea);
                    lineaArticulo.unid1+=NumericTools.parseDouble(linea.unid1);
                    lineaArticulo.unid2+=NumericTools.parseDouble(linea.unid2);
                    tabla.notifyDataSetChanged();

                    if(grabarBD)GuardarEnBD(linea);
                    return;
                }
            }
            // si no ha encontrado la linea ha continuado, hay que crearla!
            LineaRecuento nuevaLinea = new LineaRecuento();
            // The back link lets LineaDetalleRecuento.Delete reach deleteLinea through
            // padre.padre.
            nuevaLinea.padre=this;
            nuevaLinea.codigo = linea.codigo;
            nuevaLinea.descrip = articulo.descri;
            nuevaLinea.unid1 = NumericTools.parseDouble(linea.unid1);
            nuevaLinea.unid2 = NumericTools.parseDouble(linea.unid2);
            nuevaLinea.tituloUnid1 = articulo.medi1;
            nuevaLinea.tituloUnid2 = articulo.medi2;

            linea.padre=nuevaLinea;
            nuevaLinea.detalle.add(linea);
            tabla.add(tabla.newRow(nuevaLinea));

            tabla.notifyDataSetChanged();
            if(grabarBD)GuardarEnBD(linea);

        }

        /**
         * The usual path: the entry is always written to the database.
         */
        public void addLinea(LineaDetalleRecuento linea, Articulo articulo)
        {
            addLinea(linea, articulo,true);
        }

        /**
         * Inserts one entry into CRECU and stores the new row id in linea._ID. First it copies the
         * spinner's selected conversion form onto the entry, or empty strings when no forms are
         * loaded.
         */
        private void GuardarEnBD(LineaDetalleRecuento linea)
        {
            //Guardar en bd
            if (cbRelacionUnidades.getAdapter() != null && cbRelacionUnidades.getAdapter().getCount() > 0)
            {
                // The selected row is read three times for three columns, and its values are
                // stored only on the in-memory entry, not in the CRECU insert.
                linea.idForma = ((DataTable) cbRelacionUnidades.getAdapter()).getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("identificador").get(0).toString();
                linea.codForma = ((DataTable) cbRelacionUnidades.getAdapter()).getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("codform").get(0).toString();
                linea.descrForma = ((DataTable) cbRelacionUnidades.getAdapter()).getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("descrip").get(0).toString();
            }
            else
            {
                linea.idForma = "";
                linea.codForma = "";
                linea.descrForma = "";
            }

            // The insert covers documento, codigo, lote, fecha, both quantities, fcad and enviado.
            // orden and incorporado are first written when guardarRecuento rewrites the document.
            c_CreaQuerys query = new c_CreaQuerys();
            query.Inicilaiza(" CRECU ");
            query.Inserta("documento", linea.numDocumento, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("codigo", linea.codigo, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("lote", linea.lote, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("fecha", linea.fecha, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("cantidad1", linea.unid1, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("cantidad2", linea.unid2, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("Fcad", linea.fcad, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("enviado", "N", c_CreaQuerys.TiposDatos.STR);
            linea._ID = DbService.get().insert(query);
        }

        /**
         * Takes an entry out of its article row and deletes its CRECU row by _ID. The article row
         * itself is disposed once it has no entries left.
         */
        public void deleteLinea(LineaDetalleRecuento linea)
        {
            LineaRecuento lineaArticulo=null;
            int encontrar=tabla.getCount();
            int i=0;
            for (i=0; i<encontrar;i++)
            {
                lineaArticulo = (LineaRecuento) tabla.getItem(i).getBind();
                if (lineaArticulo.codigo.equals(linea.codigo))
                {
                    // The article totals drop by the entry's quantities. For example, 5.0 minus an
                    // entry of "3.00" leaves 2.0.
                    lineaArticulo.unid1 -= NumericTools.parseDouble(linea.unid1);
                    lineaArticulo.unid2 -= NumericTools.parseDouble(linea.unid2);
                    // ArrayList.remove goes by equals, so it removes the first entry with the same
                    // code, lot and expiry.
                    lineaArticulo.detalle.remove(linea);
                    break;
                }
            }
            // i is still the index where the loop broke, so the emptied article row is the one
            // disposed.
            if(lineaArticulo!=null && lineaArticulo.detalle.size()==0)
                tabla.getItem(i).Dispose();

            tabla.notifyDataSetChanged();

            //Borrar en bd
            c_CreaQuerys query = new c_CreaQuerys();
            query.Inicilaiza(" CRECU ");
            // An entry that was never saved still has _ID -1, so this delete matches no row.
            query.setWhere( "_id="+linea._ID );
            DbService.get().delete(query);
        }

        /**
         * Two counts are equal when their codes match, ignoring case. A null or any other type
         * falls into the catch and returns false.
         */
        @Override
        public boolean equals(Object obj)
        {
            try
            {
                return ((Recuento)obj).codigo.equalsIgnoreCase(this.codigo);
            }
            catch (Exception e)
            {
                return false;
            }
        }

    }


    /**
     * An article's running totals in the count. Its fields are bound by name to the grid row, and
     * its detail list holds the individual entries. The iBindable methods do no persistence of
     * their own.
     */
    public class LineaRecuento implements iBindable
    {
        public String codigo = "";
        public String descrip = "";
        public Double unid1;
        public Double unid2;
        public String tituloUnid1;
        public String tituloUnid2;
        /**
         * Points back to the owning count, so detail entries can reach deleteLinea.
         */
        public Recuento padre = null;
        public ArrayList<LineaDetalleRecuento> detalle = new ArrayList<LineaDetalleRecuento>();

        /**
         * Equality goes by code alone, ignoring case.
         */
        @Override
        public boolean equals(Object obj)
        {
            try
            {
                if(((LineaRecuento) obj).codigo.equalsIgnoreCase(this.codigo))
                   return true;
                return false;
            }
            catch (Exception e)
            {
                return false;
            }
        }

        @Override
        public boolean Insert()
        {
            return false;
        }

        @Override
        public boolean Update()
        {
            return true;
        }

        @Override
        public boolean Delete()
        {
            return true;
        }
    }

    /**
     * One counted entry of an article: its quantities as text, lot, expiry and database id. padre
     * links it to its article row, through which Delete reaches the count.
     */
    class LineaDetalleRecuento implements iBindable
    {
        public String codigo = "";
        public String unid1 = "0";
        public String unid2 = "0";
        public String nombre = "";
        public String fecha = "";
        public String lote = "";
        public String Origen = "";
        public String codproveedor = "";
        public String fcad = "";
        public String almacen;
        public String numDocumento = "";
        public String idlinea = "";
        public String enviado = "";
        public String ubicacion = "";
        /**
         * -1 until GuardarEnBD inserts the entry, or until getRecuento loads it with its stored
         * id.
         */
        public Long _ID = -1L;
        private LineaRecuento padre = null;
        public String idForma = "";
        public String codForma = "";
        public String descrForma = "";

        /**
         * Equal when code and lot match ignoring case and the expiry matches exactly. Two separate
         * scans of the same lot therefore count as equal.
         */
        @Override
        public boolean equals(Object obj)
        {
            try
            {
                if(((LineaDetalleRecuento) obj).codigo.equalsIgnoreCase(this.codigo) && ((LineaDetalleRecuento) obj).lote.equalsIgnoreCase(this.lote) && ((LineaDetalleRecuento) obj).fcad.equals(this.fcad))
                    return true;
                return false;
            }
            catch (Exception e)
            {
                return false;
            }
        }

        @Override
        public boolean Insert()
        {
            return false;
        }

        @Override
        public boolean Update()
        {
            return true;
        }

        @Override
        public boolean Delete()
        {
           // The delete goes through the article row to the count, so the totals, the grid and the
           // CRECU row are all updated. An entry without a parent is not removed anywhere.
           if(padre!=null)
                padre.padre.deleteLinea(this);
            return true;
        }
    }

}
