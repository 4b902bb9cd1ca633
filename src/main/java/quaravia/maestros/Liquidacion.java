/*
 * Builds a settlement report for a date range and writes it to the printer output file
 * tmp_liquidacion.imp, then opens the pre-print screen on that file. liquidar picks and sizes the
 * printer and registers header and footer callbacks. It then calls the section methods in a fixed
 * order; each one queries the local tables, writes its lines straight to the shared printer field,
 * and returns an amount that liquidar keeps in public fields. imprimirFinal prints the summary
 * from those amounts, so it has to run after them. The c_Opciones flags turn each section on or
 * off, and parameter 626 adds an extra block of totals built from instance accumulator fields.
 */
package quaravia.maestros;

import android.content.Intent;
import android.text.TextUtils;

import impresion.ImpresionService;
import impresion.Parrafo;
import impresion.impresoras.Apex4;
import impresion.impresoras.Extech3750;
import impresion.impresoras.I_Impresora;
import impresion.impresoras.Star;

import java.util.ArrayList;
import java.util.Iterator;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.cobros.domain.Cobro;
import quaravia.interfazUsuario.cobros.domain.Perdon;
import quaravia.interfazUsuario.iuMenuPreImpresion;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.c_Tablas;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

/**
 * The printer is held in a field so that the section methods and the header and footer lambdas all
 * write to the same output. Only liquidar sets it, so none of the private section methods can run
 * before liquidar.
 */
public class Liquidacion {
    /**
     * The caller sets these flags before calling liquidar. Each flag enables one report section,
     * and all of them start false. A fresh instance therefore produces no section output and no
     * final summary, only whatever the printer adds around it.
     */
    public c_Opciones opciones = new c_Opciones();

    /**
     * Public running total that detalleDeCobros adds to for each payment-method line it prints.
     * Nothing in this class resets it, so it keeps accumulating across liquidar calls on the same
     * instance.
     */
    public Double TotalCobradoContado = 0D;

    /**
     * Read once, when the instance is built. A later change to parameter 626 does not affect an
     * existing instance. When true, liquidar prints the extra lines A) to F).
     */
    private final boolean par626_D1_3000 = Parametros.get("626","0").equals("1");

    /**
     * Both bounds are compared as text with SQL BETWEEN against dates rebuilt as yyyymmdd, and as
     * integers in imprimirCabecera and the 626 block. They must therefore be eight-digit yyyymmdd
     * values; otherwise the string and numeric orderings disagree.
     */
    String desde;
    String hasta;

    public String getDesde() { return desde; }

    public String getHasta() { return hasta; }

    /**
     * These four are set only inside the preImpresion branch of liquidar. They stay null if it is
     * skipped. imprimirFinal unboxes cobroDiario, cobroPendiente and gasto, and it is only called
     * after they are assigned.
     */
    public Double cobroDiario;
    public Double cobroPendiente;
    public Double gasto;
    public Double importeDocumentos;

    /**
     * Copied from opciones.usarNombreComercial at the start of each report. When true, every
     * client lookup takes element 1 of Cliente.getNombreCliente instead of element 0.
     */
    public boolean proponerNombreComercial=false;

    private I_Impresora impresora;


    /**
     *  Se encarga de enviar a imprimir la liquidacion
     */
    public boolean liquidar(final String desde, final String hasta)
    {
        // The range is stored before anything can fail, so getDesde and getHasta report the last
        // requested range even when the method returns false.
        this.desde = desde;
        this.hasta = hasta;

        // Any exception in the whole run is logged at warning level and turns into a false result.
        // Output already written to the file stays as it is.
        try {

            // A printer configured for this file in ImpresionService takes priority. Only when it
            // returns null is a printer built from the CINDEXFORM table.
            I_Impresora _impresora = ImpresionService.getImpresoraPorParametro("tmp_liquidacion.imp");
            if (_impresora==null)
            {
                // Reads every column of CINDEXFORM, but only the first row is used.
                c_CreaQuerys q = new c_CreaQuerys();
                q.Inicilaiza(" CINDEXFORM ");
                q.CampoSelect("*");

                c_Cursor c_ = DbService.get().select(q);
                // If no row is found, _impresora stays null. The setCabecera call below then
                // throws, and the outer catch makes liquidar return false.
                if ((c_Cursor.init(c_)))
                {
                    // The stored impresora column is an ordinal into the Impresoras enum: a value
                    // of 0 selects the first constant. A value past the last constant throws,
                    // which ends in the outer catch.
                    I_Impresora.Impresoras imp = I_Impresora.Impresoras.values()[NumericTools.parseInt(c_.getString("impresora"))];

                    // Both EXTECH constants map to Extech3750 and APEX4_ONEIL maps to Apex4. The
                    // two STAR constants and every other constant fall to Star.
                    switch (imp)
                    {
                        case EXTECH:
                        case EXTECH_2:
                            _impresora = new Extech3750("tmp_liquidacion.imp");
                            break;

                        case APEX4_ONEIL:
                            _impresora = new Apex4("tmp_liquidacion.imp");
                            break;

                        case STAR:
                        case STAR_AJUSTE:
                            _impresora = new Star("tmp_liquidacion.imp");
                            break;

                        default:
                            _impresora = new Star("tmp_liquidacion.imp");
                            break;
                    }

                    // alto is the page height in lines; the padding loop at the end compares it
                    // with getNumeroLinea. ancho and the footer adjustment altoPie are taken from
                    // the same row.
                    _impresora.getPapel().alto = NumericTools.parseInt(c_.getString("alto"));
                    _impresora.getPapel().ancho = NumericTools.parseInt(c_.getString("ancho"));

                    _impresora.getPapel().altoPie = NumericTools.parseInt(c_.getString("ajustedepapel"));
                }
            }

            // From here on, every section method and both callbacks print through this field.
            impresora = _impresora;

            // The 5 passed with the header callback matches the five paragraphs imprimirCabecera
            // prints and the value it returns. Likewise the footer's 3 matches imprimirPie. If
            // either method gains or loses a line, the number here has to change with it.
            impresora.setCabecera(() -> {
                return imprimirCabecera(desde, hasta);
            }, 5);
            impresora.setPie(() -> {
                return imprimirPie();
            }, 3);

            // A size of zero means neither the table row nor the ImpresionService printer supplied
            // one. Parameters 916 and 917 then apply, with defaults of 48 lines and 60 columns.
            if (impresora.getPapel().alto==0) {
                impresora.getPapel().alto = NumericTools.parseInt(Parametros.get("916", "48"));
            }
            if (impresora.getPapel().ancho==0) {
                impresora.getPapel().ancho = NumericTools.parseInt(Parametros.get("917", "60"));
            }

            // init runs only after the callbacks and paper size are in place.
            impresora.init();

            // When preImpresion returns false, no section is printed and the preview screen is not
            // opened. The page padding, postImpresion and close below still run.
            if (impresora.preImpresion()) {

                //Cargar un flag por si la liquidacion debe usar el nombre comercial
                proponerNombreComercial = opciones.usarNombreComercial;

                // Each call below prints its section at the moment it runs, so the order of these
                // calls is the order of the sections on paper.
                importeDocumentos = resumirVentas(desde, hasta);

                // When Perdon is active, its payment form is excluded from the normal pass and
                // printed in a second pass under "Redondeo de cobros". Both results are added.
                // Example: 80.00 in normal pending payments plus 0.35 in that form gives
                // cobroPendiente 80.35.
                Perdon perdon = new Perdon();
                cobroPendiente = resumirCobros(desde, hasta, false, false);
                if (perdon.esActivo()) {
                    cobroPendiente = cobroPendiente + resumirCobros(desde, hasta, false, true);
                }

                // Same two-pass scheme, restricted to payments collected on the same date as their
                // document.
                cobroDiario = resumirCobros(desde, hasta, true, false);
                if (perdon.esActivo()) {
                    cobroDiario = cobroDiario + resumirCobros(desde, hasta, true, true);
                }

                // The detailed summary and the per-series summary print only when their own flags
                // are set. Their boolean results are not used here.
                detalleDeCobros(desde, hasta,false);

                agrupacionDeCobrosPorSerie(desde, hasta);

                gasto = resumirGastos(desde, hasta);

                resumirPendiente(desde, hasta);

                // Must come after the three totals above, because it prints and combines
                // cobroDiario, cobroPendiente and gasto.
                imprimirFinal();


                if (par626_D1_3000) {
                    // PARAMETROS INCIALIZAR
                    dCretCentral = 0;
                    // These accumulators are instance fields that CreditoCentral, Contados and
                    // Credito add to, so they are zeroed before the block is built.
                    dCretCentral_0 = 0;
                    dContados = 0;
                    dCreditos =0;

                    // Two blank forced paragraphs separate the extra block from the final summary.
                    Parrafo p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(""));
                    impresora.impresion(p);
                    p.dispose();

                    p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(""));
                    impresora.impresion(p);
                    p.dispose();

                    // Failures while starting the route database are ignored, and the block
                    // continues.
                    try {
                        Rutas.CREATOR.getInstance().iniciaRutaBD();
                    } catch(Exception e){

                    }

                    // CreditoCentral with false totals the unpaid non-X documents whose collector
                    // is not this agent. The same call also fills dTerceros from X documents,
                    // which line D uses.
                    double v = CreditoCentral(desde,hasta, false);
                    // Each line is a label padded to 35 characters followed by the amount, rounded
                    // to 2 decimals and padded to 12 characters.
                    String sLinea = StringTools.Rellena("A) Credito Central : "," ","I",35) + StringTools.Rellena(StringTools.redondeaToString(v,2)," ","I",12);
                    p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(sLinea));
                    impresora.impresion(p);
                    p.dispose();

                    double v2 = Contados(desde,hasta);
                    sLinea = StringTools.Rellena("B) Contados : "," ","I",35) + StringTools.Rellena(StringTools.redondeaToString(v2,2)," ","I",12);
                    p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(sLinea));
                    impresora.impresion(p);
                    p.dispose();

                    double v3 = Credito(desde, hasta);
                    sLinea = StringTools.Rellena("C) Cobros. de pdte : "," ","I",35) + StringTools.Rellena(StringTools.redondeaToString(v3, 2)," ","I",12);
                    p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(sLinea));
                    impresora.impresion(p);
                    p.dispose();


                    // Sums the four accumulators, in which dTerceros has already been divided by
                    // 1.25 and rounded inside CreditoCentral, and divides by 1.09. Example: 50 +
                    // 100 + 60 + 8 = 218, and 218 / 1.09 prints 200.00.
                    double v4 = (dCreditos + dContados + dCretCentral + dTerceros)/1.09;
                    sLinea = StringTools.Rellena("D) Total venta comision : "," ","I",35) + StringTools.Rellena(StringTools.redondeaToString(v4,2)," ","I",12);
                    p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(sLinea));
                    impresora.impresion(p);
                    p.dispose();


                    // Reset so that the second CreditoCentral call starts from zero. Without this,
                    // lines E and F would still include the amounts already counted for A and D.
                    dTerceros = 0;
                    dCretCentral = 0;
                    dCretCentral_0 = 0;


                    // With true, the same unpaid documents are counted only when their collector
                    // code equals this agent's code. The call also rebuilds dTerceros, which line
                    // F prints.
                    double v5 = CreditoCentral(desde,hasta, true);
                    sLinea = StringTools.Rellena("E) Credito reposicion : "," ","I",35) + StringTools.Rellena(StringTools.redondeaToString(v5,2)," ","I",12);
                    p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(sLinea));
                    impresora.impresion(p);
                    p.dispose();


                    sLinea = StringTools.Rellena("F) Ventas a terceros : "," ","I",35) + StringTools.Rellena(StringTools.redondeaToString(dTerceros,2)," ","I",12);
                    p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(sLinea));
                    impresora.impresion(p);
                    p.dispose();


                }




                // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                // required. The file name and printer type are passed as extras. This happens
                // before postImpresion and close below.
                Intent intent = new Intent(App.getContext(), iuMenuPreImpresion.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(intent.putExtra("FICHERO","tmp_liquidacion.imp" ).putExtra("IMPRESORA",impresora.getTipo()));

            }

            // Both callbacks are detached before the page is padded out and the printer is closed.
            impresora.setPie(null,0);
            impresora.setCabecera(null,0);

            // Non-ticket printers get blank forced lines until the line counter reaches alto.
            // Example: with alto 48 and the counter at 40, eight blank lines are written.
            if (!impresora.isTicket()) {
                int nLineaInicial = impresora.getNumeroPagina();
                while (impresora.getNumeroLinea() < impresora.getPapel().alto) {
                    Parrafo p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(""));
                    p.forzarImpresion = true;
                    impresora.impresion(p);
                    p.dispose();
                }

                // The cast only succeeds for a Star printer, which gets printSaltoPagina(6). For
                // any other class the ClassCastException is swallowed and no page break is sent.
                try {
                    ((Star) impresora).printSaltoPagina(6);
                } catch (Exception ex) {
                }
            } else {

                // Ticket printers take the page break without an argument.
                impresora.printSaltoPagina();
            }

            // postImpresion runs before close, on both the preview path and the skipped path.
            impresora.postImpresion();
            impresora.close();

        } catch (Exception e) {

            // The exception is logged and reported as false. The caller cannot tell which section
            // failed.
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return false;
        }

        return true;
    }

    private boolean agrupacionDeCobrosPorSerie(final String desde, final String hasta) {
        // Returns false when the option is off, and also when any exception occurs. The caller
        // cannot tell these two cases apart.
        if (!opciones.resumenCobrosPorSerie) return false;


        try {
            // fechacob is rebuilt from its characters 7 to 10, 4 to 5 and 1 to 2, so a dd/mm/yyyy
            // value becomes yyyymmdd and compares correctly with BETWEEN. The series is the first
            // two characters of documento. The WHERE clause refers to the alias f, which SQLite
            // accepts.
            String sMovimientos = " select substr(ccobros.fechacob,7,4)|| substr(ccobros.fechacob,4,2) || substr(ccobros.fechacob,1,2) as f, " +
                    "substr(ccobros.documento,1,2) as serie, sum(cobrado) as total, ccobros.* " +
                    "from ccobros " +
                    "where f BETWEEN '" + desde + "' and '" + hasta + "'";

            // Grouping by series sums cobrado per two-character prefix. Example: rows for
            // documents starting "A1" with 10 and 5 give one line with a total of 15.00.
            sMovimientos = sMovimientos + " group by serie ";

            sMovimientos = sMovimientos + " order by serie";

            c_Cursor c = DbService.get().executeCursor(sMovimientos);
            // With no payments in the range, neither the heading nor any line is printed.
            if (c_Cursor.init(c)) {
                //Imprimir Cabecera
                Parrafo p = new Parrafo();
                Parrafo.Formato f = new Parrafo.Formato();
                f.cursiva = false;
                f.negrita = false;
                f.longitud = 60;
                f.alineado = "I";
                f.pos_inicio = 15;
                f.texto = "RESUMEN DE COBROS AGRUPADO POR SERIE";
                p.add(f);
                impresora.impresion(p);
                p.dispose();


                do {

                    p = new Parrafo();
                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 55;
                    f.alineado = "I";
                    f.pos_inicio = 5;
                    // Throughout this class the amount columns use the "I" alignment flag of
                    // Rellena and the text columns use "D". Here the total is rounded to 2
                    // decimals, padded to 10 characters, and followed by the currency string
                    // resource.
                    f.texto = "Serie " + c.getString("serie") + " : " + StringTools.Rellena(StringTools.redondeaToString(c.getString("total"), 2), " ", "I", 10) + " " + App.getContext().getString(R.string.moneda);

                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();

                } while (c.next());
                c.close();
            }
        } catch (Exception e) {return false;}

        return true;
    }


    private boolean detalleDeCobros(final String desde, final String hasta, final boolean bCobrosDiarios) {
        // Returns false when the option is off. Otherwise it returns true, unless an exception
        // escapes the main loop; failures in the per-type pending query are swallowed.
        boolean ret = true;

        if (!opciones.detallarCobros) return false;

        try {
            // Ordering by tipo then formacob sets the first-seen order that the grouping lists
            // below keep.
            String sMovimientos = " select substr(ccobros.fechacob,7,4)|| substr(ccobros.fechacob,4,2) || substr(ccobros.fechacob,1,2) as f, ccobros.* from ccobros where f BETWEEN '" + desde + "' and '" + hasta + "'";
            sMovimientos = sMovimientos + " order by tipo,formacob";

            c_Cursor c = DbService.get().executeCursor(sMovimientos);
            if (c_Cursor.init(c)) {
                //Imprimir Cabecera
                Parrafo p = new Parrafo();
                Parrafo.Formato f = new Parrafo.Formato();
                f.cursiva = false;
                f.negrita = false;
                f.longitud = 60;
                f.alineado = "I";
                f.pos_inicio = 15;
                f.texto = "RESUMEN";
                p.add(f);
                impresora.impresion(p);
                p.dispose();

                // An empty parameter 358 means no filter. A non-empty value keeps only payments
                // whose client has that payment form.
                String codFormaCobro = Parametros.get("358","");


                // Bucket for one payment form within a document type. equals compares only codigo,
                // so ArrayList.indexOf finds an existing bucket for the same form. contador starts
                // at 1 because a bucket is only created for its first row.
                class Cobros
                {
                    public Double importe = 0D;
                    public String codigo = "";
                    public Integer contador = 1;

                    public Cobros(String codCobro) {
                        codigo = codCobro;
                    }

                    @Override
                    public boolean equals(Object o) {
                        try
                        {
                            Cobros cc = (Cobros) o;
                            return this.codigo.equals(cc.codigo);
                        }
                        catch (Exception ex)
                        {
                            return false;
                        }
                    }
                }



                // Bucket for one document type. equals compares only tipo, so indexOf matches on
                // type alone. contador starts at 0 because it is incremented for every row,
                // including the first.
                class TipoDocumentos {

                    public String tipo = "";
                    public ArrayList<Cobros> cobros = new ArrayList<>();
                    public Double total = 0D;
                    public Integer contador = 0;



                    public TipoDocumentos(String tipo) {
                        this.tipo = tipo;
                    }

                    @Override
                    public boolean equals(Object o) {
                        try
                        {
                            TipoDocumentos td = (TipoDocumentos) o;
                            return this.tipo.equals(td.tipo);
                        }
                        catch (Exception ex)
                        {
                            return false;
                        }
                    }
                }

                // Types keep the order in which they first appear, which follows the SQL ORDER BY.
                ArrayList<TipoDocumentos> listaDocumentos = new ArrayList<>();

                Double totalcobradoPendPerdon = 0D;


                do {

                    // The client's payment form is looked up once per payment row, through
                    // Cliente.sqlGetFormaCobro.
                    if (TextUtils.isEmpty(codFormaCobro) || Cliente.sqlGetFormaCobro(c.getString("codigo")).equals(codFormaCobro)) {



                        String docAComprobar =  c.getString("ccobros.documento");
                        if (Parametros.getInstance().par619_docAdicional) docAComprobar = c.getString("ccobros.docadicional");

                        String consultaFecha = DbService.get().executeEscalar("Select substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f from  CCABE  where docum ='" + docAComprobar + "' and tipo='" + c.getString("ccobros.tipo").charAt(0) + "'");


                        // A probe bucket is built only for the indexOf lookup. It is kept and
                        // added to the list only when no bucket of that type exists yet.
                        TipoDocumentos td = new TipoDocumentos(c.getString("tipo"));

                        int index = listaDocumentos.indexOf(td);
                        if (index > -1) {
                            td = listaDocumentos.get(index);
                        } else {
                            listaDocumentos.add(td);
                        }

                        // Example: two rows of type F paid with form EF, of 10 and 5, end as one
                        // EF bucket with importe 15 and contador 2. The F type then has total 15
                        // and contador 2.
                        Double importe = NumericTools.parseDouble(c.getString("cobrado"));
                        Cobros cobros = new Cobros(c.getString("formacob"));

                        int indexDependencia = td.cobros.indexOf(cobros);
                        if (indexDependencia > -1) {

                            Cobros cAct = td.cobros.get(indexDependencia);
                            cAct.importe += importe;
                            cAct.contador += 1;
                        } else {


                            // A new bucket takes the amount of its first row. Later rows for the
                            // same form are added in the branch above.
                            cobros.importe = NumericTools.parseDouble(c.getString("cobrado"));
                            td.cobros.add(cobros);
                        }

                        td.total += importe;
                        td.contador += 1;
                    }

                } while (c.next());
                c.close();


                // Imprimir por pantalla

                Iterator<TipoDocumentos> listaTipoDocumentos = listaDocumentos.iterator();
                while (listaTipoDocumentos.hasNext())
                {
                    TipoDocumentos td = listaTipoDocumentos.next();

                    p = new Parrafo();
                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 55;
                    f.alineado = "I";
                    f.pos_inicio = 5;



                    // Type line: row count padded to 3, the type name dot-filled to 30 characters,
                    // a colon, and the type total padded to 10.
                    f.texto = StringTools.Rellena(td.contador.toString()," ","I",3) + " " + StringTools.Rellena(c_Tablas.NombreTipoDoc(td.tipo.charAt(0)),".","D",30)+":"+ StringTools.Rellena(StringTools.redondeaToString(td.total,2)," ","I",10);
                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();




                    Iterator<Cobros> cobrosTipo = td.cobros.iterator();
                    while (cobrosTipo.hasNext())
                    {
                        Cobros cobros = cobrosTipo.next();

                        p = new Parrafo();
                        f = new Parrafo.Formato();
                        f.cursiva = false;
                        f.negrita = false;
                        f.longitud = 50;
                        f.alineado = "I";
                        f.pos_inicio = 10;

                        // Payment-form line, indented further: count padded to 3, form description
                        // dot-filled to 25 characters, and the form's amount padded to 10.
                        f.texto = StringTools.Rellena(cobros.contador.toString()," ","I",3) + " " +
                                StringTools.Rellena(Cobro.getDescripFC(cobros.codigo),".","D",25)+":"+
                                StringTools.Rellena(StringTools.redondeaToString(cobros.importe,2)," ","I",10);
                        p.add(f);
                        impresora.impresion(p);
                        p.dispose();

                        TotalCobradoContado += totalcobradoPendPerdon;
                    }

                    // Un fallo al resumir lo pendiente no interrumpe el resto del detalle
                    try
                    {
                        // Applies the same client payment-form filter as the payment loop, here
                        // through a join to cclientes.
                        String where = "";
                        if (!TextUtils.isEmpty(codFormaCobro)) where = " and cclientes.formac = '"+codFormaCobro+"' ";


                        // One aggregate row per type: summed importe and cobrado cast to REAL, and
                        // the count of pending entries. Only entries of this type with cobrado
                        // below importe and a date in the range are counted.
                        String query = " select substr(cpendiente.fecha,7,4)|| substr(cpendiente.fecha,4,2) || substr(cpendiente.fecha,1,2) as f, " +
                                "sum (CAST(cpendiente.importe AS REAL)) as importe, " +
                                "sum (CAST(cpendiente.cobrado AS REAL)) as cobrado, " +
                                "count(cpendiente.codigo) as total " +
                                " from cpendiente " +
                                " inner join cclientes on (cclientes.codigo = cpendiente.codigo) " +
                                " where cpendiente.tipo = '" + td.tipo.charAt(0) + "' and cobrado < importe and f BETWEEN '" + desde + "' and '" + hasta + "' "+where;


                        // Reuses c, because the payment cursor was already closed after the
                        // grouping loop.
                        c = DbService.get().executeCursor(query);
                        if (c_Cursor.init(c))
                        {
                            // Columns are read by position: 0 is f, 1 the summed importe, 2 the
                            // summed cobrado and 3 the count. An SQLite aggregate with no matching
                            // rows still returns one row with NULL sums, and the null checks turn
                            // those into 0.
                            Double dImporte = c.getDouble(1);
                            Double dCobrado = c.getDouble(2);
                            if (dCobrado == null) dCobrado = 0D;
                            if (dImporte == null) dImporte = 0D;
                            // Example: importe sums to 120 and cobrado to 45, so the "SIN COBRO"
                            // line shows 75.00 with its count.
                            Double ImportePdteHoy = dImporte - dCobrado;
                            Integer icont = c.getInt(3);
                            p = new Parrafo();
                            f = new Parrafo.Formato();
                            f.cursiva = false;
                            f.negrita = false;
                            f.longitud = 50;
                            f.alineado = "I";
                            f.pos_inicio = 10;

                            f.texto = StringTools.Rellena(icont.toString()," ","I",3) + " " +
                                    StringTools.Rellena("SIN COBRO",".","D",25)+":"+
                                    StringTools.Rellena(StringTools.redondeaToString(ImportePdteHoy,2)," ","I",10);
                            p.add(f);
                            impresora.impresion(p);
                            p.dispose();
                            c.close();
                        }
                    }
                    catch (Exception ex)
                    {
                    }

                }



            }

        } catch (Exception e) {ret = false;}

        return ret;
    }

    private int imprimirPie()
    {
        // The returned 3 is the footer height registered in liquidar and must equal the number of
        // paragraphs printed below.
        int nAltoPie=3;

        Parrafo p;
        Parrafo.Formato f;

        //Imprimir Pie
        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;
        f.texto = "";
        // Every header and footer paragraph is marked forzarImpresion.
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();


        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;
        f.texto = "             Continua pagina siguiente";
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();



        //Imprimir Pie
        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;
        f.texto = "";
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();

        return nAltoPie;
    }



    private int imprimirCabecera(String desde, String hasta)
    {



        // Must equal the five paragraphs printed below and the height passed to setCabecera.
        int cabecera = 5;
        Parrafo p;
        Parrafo.Formato f;
        // True when desde and hasta are the same day and that day is today, compared as yyyymmdd
        // integers, or when desde is 19000101. Example: desde and hasta both equal to today's
        // value gives true, so the current date and time are printed instead of the range.
        boolean gEsTodayDia =  ((NumericTools.parseInt(desde) == NumericTools.parseInt(hasta)) &&  (NumericTools.parseInt(hasta) == NumericTools.parseInt(DateTools.nowDate()))) || (NumericTools.parseInt(desde)==19000101);

        //Imprimir Cabecera
        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;
        f.texto = "                     Listado de liquidacion";
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();

        //
        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;
        // Shows the agent code followed by the value of parameter 945, or nothing when it is
        // unset.
        f.texto = "Agente: " + Parametros.getInstance().par902_CodigoAgente + " - " + Parametros.get("945", "");
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();

        //Fecha ... Pagina
        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;

        String fecha = "";
        if (gEsTodayDia) {
            fecha = DateTools.nowHumanDate() + " " + DateTools.toHoraHumano(DateTools.nowTime());
        }else{
            fecha = DateTools.toFechaHumano(desde) + " - " + DateTools.toFechaHumano(hasta);
        }

        // The page number comes from the printer at the moment the header runs, so it matches the
        // page being started.
        f.texto = "Fecha: " + fecha + " " + "Hora: " + DateTools.toHoraHumano(DateTools.nowTime()) + "    Pagina: " + impresora.getNumeroPagina().toString();
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();


        //
        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;
        f.texto = "-----------------------------------------------------------";
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();


        p = new Parrafo();
        f = new Parrafo.Formato();

        f.texto = "";
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();

        return cabecera;
    }

    private void imprimirFinal() {

        // With all three flags off, the summary is skipped entirely. If only some are on, the
        // switched-off sections returned 0 and show as 0.00.
        if (!opciones.cobrosDiarios &&
                !opciones.cobrosPendientes &&
                !opciones.gastos
                ) return;

        Parrafo p;
        Parrafo.Formato f;

        //
        p = new Parrafo();
        f = new Parrafo.Formato();
        f.texto = "";
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();



        //Resumen total cobros diarios y pendiente
        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;
        f.texto = "           Cobros D   Cobros P   Gastos  ";
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();

        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;
        f.texto = "           --------   --------   --------";
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();


        String gLinea1 = "";

        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;


        // The three amounts are padded to 8 characters each so they line up under the "Cobros D",
        // "Cobros P" and "Gastos" headings above.
        gLinea1 = gLinea1 + "           " + StringTools.Rellena(StringTools.redondeaToString(cobroDiario, 2), " ", "I", 8) + "   ";
        gLinea1 = gLinea1 + StringTools.Rellena(StringTools.redondeaToString(cobroPendiente, 2), " ", "I", 8) + "   ";
        gLinea1 = gLinea1 + StringTools.Rellena(StringTools.redondeaToString(gasto, 2), " ", "I", 8);
        f.texto = gLinea1;
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();

        //
        p = new Parrafo();
        f = new Parrafo.Formato();

        f.texto = "";
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();


        //Total cobros (cobro diario + cobro pendiente)
        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;
        gLinea1 = "Total cobros(";
        gLinea1 = gLinea1 + StringTools.Rellena(StringTools.redondeaToString(cobroDiario, 2), " ", "I", 8) + " + ";
        gLinea1 = gLinea1 + StringTools.Rellena(StringTools.redondeaToString(cobroPendiente, 2), " ", "I", 8) + "):";

        // Example: 120.50 daily plus 30.00 pending prints "Total cobros( 120.50 +  30.00):" and
        // then 150.50.
        gLinea1 = gLinea1 + StringTools.Rellena(StringTools.redondeaToString(cobroDiario + cobroPendiente, 2), " ", "I", 8);
        f.texto = gLinea1;
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();


        //Total gastos
        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;
        gLinea1 = "Total gastos:         ";
        gLinea1 = gLinea1 + StringTools.Rellena(StringTools.redondeaToString(gasto, 2), " ", "I", 8);
        f.texto = gLinea1;
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();

        //
        p = new Parrafo();
        f = new Parrafo.Formato();

        f.texto = "";
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();


        //Total a liquidar
        p = new Parrafo();
        f = new Parrafo.Formato();
        f.pos_inicio = 0;
        gLinea1 = "Total a liquidar:     ";
        // The collected total is rounded to 2 decimals before the expenses are subtracted.
        // Example: 150.50 - 20.00 prints 130.50 as the amount to settle.
        Double gTotal = NumericTools.redondea(cobroDiario + cobroPendiente, 2);
        gLinea1 = gLinea1 + StringTools.Rellena(StringTools.redondeaToString(gTotal - gasto, 2), " ", "I", 8);

        f.texto = gLinea1;
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();

        //
        p = new Parrafo();
        f = new Parrafo.Formato();

        f.texto = "";
        p.forzarImpresion = true;


        p.add(f);
        impresora.impresion(p);
        p.dispose();
    }

    /**
     *  Resumir ventas
     */
    private double resumirVentas(final String desde, final String hasta)
    {

        // Returns 0 without printing when the option is off.
        if (!opciones.venta) return 0D;

        Double total = 0D;

        try {
            Parrafo p;
            Parrafo.Formato f;

                c_CreaQuerys q = new c_CreaQuerys();
                q.Inicilaiza(" CCABE ");
                q.CampoSelect("*");
                // Rebuilds fecha as yyyymmdd in the alias f, so the range filter compares text of
                // the same width. Ordering by tipo then docum groups each type together for the
                // subtotals.
                q.CampoSelect("substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f");
                q.setWhere("f BETWEEN '" + desde + "' and '" + hasta + "'");
                q.setOrderBy("tipo,docum");

                c_Cursor c = DbService.get().select(q);
                if ((c_Cursor.init(c))) {
                    //Imprimir cabecera
                    p = new Parrafo();

                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 60;
                    f.alineado = "I";
                    f.pos_inicio = 0;
                    f.texto = "     Documentos de venta";
                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();

                    p = new Parrafo();

                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 60;
                    f.alineado = "I";
                    f.pos_inicio = 0;
                    f.texto = "T Documento  Hora  CodCli  Nombre del cliente       Importe ";
                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();

                    p = new Parrafo();

                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 60;
                    f.alineado = "I";
                    f.pos_inicio = 0;
                    f.texto = "- ---------- ----- ------- ------------------------ --------";

                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();


                    double dBase = 0D;
                    double dImpuesto = 0D;
                    double dTotal = 0D;
                    double dBaseTotal = 0D;
                    double dImpuestoTotal = 0D;
                    double dTotalTotal = 0D;

                    // cActual starts as a blank character. It keeps that value when every row is
                    // skipped, and the final subtotal line is then built from it.
                    Character cActual = ' ';

                    // Seeded with the first row's type so that the first row does not trigger an
                    // empty subtotal.
                    Character cAnterior = c.getString("tipo").charAt(0);


                    do {
                        // Rows with version "-1" are left out of the listing and out of every
                        // total.
                        if (!c.getString("version").equals("-1")) {

                            String gLinea = "";

                            cActual = c.getString("tipo").charAt(0);

                            // Prints a subtotal when the type changes. Example: rows A 10, A 5, F
                            // 7. Reaching F prints the A subtotal of 15 and resets, F then gathers
                            // 7, and after the loop the F subtotal 7 and the grand total 22 are
                            // printed.
                            if (!cActual.equals(cAnterior)) {
                                String gLinea1 = "Total " + c_Tablas.NombreTipoDoc(cAnterior) + "s : ";
                                // These intermediate subtotals use par029_DecimalesImportes
                                // decimals, while the last subtotal and the grand totals after the
                                // loop use 2.
                                gLinea = StringTools.Rellena(gLinea1, " ", "I", 20) + StringTools.Rellena(StringTools.redondeaToString(dBase, Parametros.getInstance().par029_DecimalesImportes), " ", "I", 10) + " " + StringTools.Rellena(StringTools.redondeaToString(dImpuesto, Parametros.getInstance().par029_DecimalesImportes), " ", "I", 10) + " " + StringTools.Rellena(StringTools.redondeaToString(dTotal, Parametros.getInstance().par029_DecimalesImportes), " ", "I", 10);

                                p = new Parrafo();
                                f = new Parrafo.Formato();
                                f.cursiva = false;
                                f.negrita = false;
                                f.longitud = 60;
                                f.alineado = "I";
                                f.pos_inicio = 0;
                                f.texto = gLinea;
                                p.add(f);
                                impresora.impresion(p);
                                p.dispose();

                                cAnterior = cActual;

                                dBase = 0D;
                                dImpuesto = 0D;
                                dTotal = 0D;
                            }


                            gLinea = "" + c.getString("tipo").charAt(0) + " ";
                            gLinea = gLinea + c.getString("docum") + " ";
                            gLinea = gLinea + c.getString("hora") + " ";
                            gLinea = gLinea + c.getString("codcli") + " ";

                            String codigoCliente = c.getString("codcli");

                            // Element 0 is used for the plain name and element 1 when
                            // proponerNombreComercial is set. A null or empty name prints as
                            // "(Desconocido)".
                            String nombreCliente[] = Cliente.getNombreCliente(codigoCliente);

                            String nombre = "";
                            if (proponerNombreComercial) {
                                nombre = nombreCliente[1];
                            } else {
                                nombre = nombreCliente[0];
                            }

                            if (nombre == null || nombre.equals("")) nombre = "(Desconocido)";

                            gLinea = gLinea + StringTools.Rellena(nombre, " ", "D", 24) + " ";


                            Double baseImponible = NumericTools.parseDouble(c.getString("base"));
                            Double Impuesto = NumericTools.parseDouble(c.getString("impu"));


                            dBase += baseImponible;
                            dImpuesto += Impuesto;
                            dBaseTotal += baseImponible;
                            dImpuestoTotal += Impuesto;


                            String gLineaTotal = c.getString("importedocumento");

                            // importedocumento is used when it parses to a nonzero value.
                            // Otherwise base plus impu is used. Example: base 100, impu 21 and
                            // importedocumento "0" give "121.00".
                            if (NumericTools.parseDouble(gLineaTotal) == 0) {
                                gLineaTotal = StringTools.redondeaToString(baseImponible + Impuesto, 2);
                            } else {
                                gLineaTotal = StringTools.redondeaToString(gLineaTotal, 2);
                            }

                            gLinea = gLinea + StringTools.Rellena(gLineaTotal, " ", "I", 8);

                            // All three totals are added from the rounded text that was printed,
                            // so they add up to the printed lines.
                            total += NumericTools.parseDouble(gLineaTotal);
                            dTotal += NumericTools.parseDouble(gLineaTotal);
                            dTotalTotal += NumericTools.parseDouble(gLineaTotal);

                            // Documents of type X are marked with an asterisk unless
                            // AlbTercerosVenta is set. They are still counted in the totals.
                            if (!opciones.AlbTercerosVenta && cActual.toString().equalsIgnoreCase("X")) {
                                gLinea = gLinea + "*";
                            }


                            p = new Parrafo();
                            f = new Parrafo.Formato();
                            f.cursiva = false;
                            f.negrita = false;
                            f.longitud = 60;
                            f.alineado = "I";
                            f.pos_inicio = 0;
                            f.texto = gLinea;
                            p.add(f);
                            impresora.impresion(p);
                            p.dispose();

                        }

                    } while (c.next());

                    //log totales ultimo tipo
                    String gLinea1 = "Total " + c_Tablas.NombreTipoDoc(cActual) + "s : ";
                    // The subtotal of the last type is printed after the loop, because the
                    // type-change check only fires when the next type appears.
                    String gLinea = StringTools.Rellena(gLinea1, " ", "I", 20) + StringTools.Rellena(StringTools.redondeaToString(dBase, 2), " ", "I", 10) + " " + StringTools.Rellena(StringTools.redondeaToString(dImpuesto, 2), " ", "I", 10) + " " + StringTools.Rellena(StringTools.redondeaToString(dTotal, 2), " ", "I", 10);

                    p = new Parrafo();
                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 60;
                    f.alineado = "I";
                    f.pos_inicio = 0;
                    f.texto = gLinea;
                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();

                    //log totales
                    gLinea = StringTools.Rellena("Totales : ", " ", "I", 20) + StringTools.Rellena(StringTools.redondeaToString(dBaseTotal, 2), " ", "I", 10) + " " + StringTools.Rellena(StringTools.redondeaToString(dImpuestoTotal, 2), " ", "I", 10) + " " + StringTools.Rellena(StringTools.redondeaToString(dTotalTotal, 2), " ", "I", 10);

                    p = new Parrafo();
                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 60;
                    f.alineado = "I";
                    f.pos_inicio = 0;
                    f.texto = gLinea;
                    p.add(f);
                    impresora.impresion(p);

                    p = new Parrafo();
                    f = new Parrafo.Formato();

                    f.texto = "";
                    p.forzarImpresion = true;


                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();
                    c.close();
                }

        } catch (Exception ex) {
            Logger.inform(ex, Logger.ErrorLevel.Advertencia);
            // Lines already printed stay in the file, but the caller receives 0.
            return 0D;
        }
        return total;
    }


    /*
     *Resumir cobros
     */
    private Double resumirCobros(final String desde, final String hasta, final boolean bCobrosDiarios, final boolean esPerdon) {
        try {

            Perdon perdon = new Perdon();

            // The diary pass is skipped when cobrosDiarios is off, and the pending pass when
            // cobrosPendientes is off. Both return 0 without printing.
            if (!opciones.cobrosDiarios && bCobrosDiarios)
            {
                return 0D;
            }
            if (!opciones.cobrosPendientes && !bCobrosDiarios)
            {
                return 0D;
            }

            Parrafo p;
            Parrafo.Formato f;

            String sMovimientos = " select substr(ccobros.fechacob,7,4)|| substr(ccobros.fechacob,4,2) || substr(ccobros.fechacob,1,2) as f, ccobros.* from ccobros where f BETWEEN '" + desde + "' and '" + hasta + "'";

            // With Perdon active, one pass includes only its payment form and the other excludes
            // it. Together they cover every payment exactly once.
            if (perdon.esActivo()) {
                if (esPerdon) {
                    sMovimientos = sMovimientos + " and formacob = '"+ perdon.getFormaDeCobro()+"' ";

                } else {
                    sMovimientos = sMovimientos + " and formacob != '"+ perdon.getFormaDeCobro()+"' ";
                }
            }

            // ordenarPorDoc takes priority over resumirCobros. The payment-form subtotals below
            // only group correctly under the formacob ordering that resumirCobros selects.
            if (opciones.ordenarPorDoc)
            {
                sMovimientos = sMovimientos + " order by documento,tipo";
            }
            else
            {
                if (opciones.resumirCobros)
                {
                    sMovimientos = sMovimientos + " order by formacob,tipo,documento";
                }
                else
                {

                    sMovimientos = sMovimientos + " order by tipo,codigo, documento";
                }

            }

            Double dCobro = 0D;

            c_Cursor c = DbService.get().executeCursor(sMovimientos);
            if (c_Cursor.init(c)) {


                if (esPerdon && c.getCount()==0) return 0D;

                if (esPerdon) {
                    //Imprimir Cabecera
                    p = new Parrafo();
                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 60;
                    f.alineado = "I";
                    f.pos_inicio = 0;
                    f.texto = "     Redondeo de cobros";
                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();
                }
                else{
                    //Imprimir Cabecera
                    p = new Parrafo();
                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 60;
                    f.alineado = "I";
                    f.pos_inicio = 0;
                    if (bCobrosDiarios) {
                        f.texto = "     Cobro de documentos diarios";
                    } else {
                        f.texto = "     Cobro de documentos pendientes";
                    }
                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();
                }

                p = new Parrafo();
                f = new Parrafo.Formato();

                f.texto = "";
                p.forzarImpresion = true;


                p.add(f);
                impresora.impresion(p);
                p.dispose();


                //Imprimir Cabecera
                p = new Parrafo();
                f = new Parrafo.Formato();
                f.cursiva = false;
                f.negrita = false;
                f.longitud = 60;
                f.alineado = "I";
                f.pos_inicio = 0;
                // The column heading and the dashes under it are printed for every pass that finds
                // rows, even if no row is kept later.
                f.texto = "Tipo Documento     Nombre del cliente    Forma cob. Imp.Cob.";
                p.add(f);
                impresora.impresion(p);
                p.dispose();


                p = new Parrafo();
                f = new Parrafo.Formato();
                f.cursiva = false;
                f.negrita = false;
                f.longitud = 60;
                f.alineado = "I";
                f.pos_inicio = 0;
                f.texto = "------------------ --------------------- ---------- --------";
                p.add(f);
                impresora.impresion(p);
                p.dispose();

                // Seeded from the first row so that the first row does not close an empty
                // payment-form group.
                String formaCobroactual = c.getString("formacob");

                Double fTotalcobrado = 0D;

                do {

                    String gLinea = "";

                        // The sale document is matched by documento, or by docadicional when
                        // par619_docAdicional is set, together with the first character of the
                        // payment's tipo.
                        String docAComprobar =  c.getString("ccobros.documento");
                        if (Parametros.getInstance().par619_docAdicional) docAComprobar = c.getString("ccobros.docadicional");

                        String consultaFecha = DbService.get().executeEscalar("Select substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f from  CCABE  where docum ='" + docAComprobar + "' and tipo='" + c.getString("ccobros.tipo").charAt(0) + "'");

                        // Diario: cobrado el mismo dia que el documento; pendiente: en otro dia
                        boolean bCobroDiario = false;

                        // A payment counts as daily when its date equals the document's date, and
                        // as pending otherwise. If no document is found, consultaFecha is null,
                        // the comparison is false, and the payment lands in the pending pass.
                        if ((bCobrosDiarios) && (c.getString("f").equals(consultaFecha))) bCobroDiario = true;
                        if ((!bCobrosDiarios) && (!c.getString("f").equals(consultaFecha))) bCobroDiario = true;


                    if (bCobroDiario) {

                        // With resumirCobros, a change of payment form prints the previous form's
                        // subtotal. Example: kept rows EF 10, EF 5, TR 20 print the EF subtotal
                        // 15.00 at TR, and TR's 20.00 after the loop. Rows dropped by the daily or
                        // pending test never close a group.
                        if (opciones.resumirCobros && !formaCobroactual.equals(c.getString("formacob"))) {
                            String descrip = DbService.get().executeEscalar("SELECT descri from cformas where codigo='"+formaCobroactual+"'");

                            // A form code with no description in cformas prints as "Sin desc.".
                            if (descrip==null || descrip.equals("")) descrip = "Sin desc.";

                            p = new Parrafo();
                            f = new Parrafo.Formato();
                            f.cursiva = false;
                            f.negrita = false;
                            f.longitud = 60;
                            f.alineado = "I";
                            f.pos_inicio = 0;

                            f.texto = "     Total F.c.: " + descrip + " " + StringTools.Rellena(StringTools.redondeaToString(fTotalcobrado, 2), " ", "I", 9);
                            p.add(f);
                            impresora.impresion(p);
                            p.dispose();
                            fTotalcobrado = 0D;
                        }

                        Character cActual = c.getString("tipo").charAt(0);

                        // The type name is cut to 4 characters and the document is padded to 14,
                        // followed by the client code, name, form description and amount.
                        gLinea = StringTools.truncar(c_Tablas.NombreTipoDoc(cActual), (short) 4) + StringTools.Rellena(docAComprobar, " ", "I", 14) + " ";
                        gLinea = gLinea + c.getString("codigo") + " ";

                        String codigoCliente = c.getString("codigo");

                        String nombreCliente[] = Cliente.getNombreCliente(codigoCliente);

                        String nombre = "";
                        if (proponerNombreComercial) {
                            nombre = nombreCliente[1];
                        } else {
                            nombre = nombreCliente[0];
                        }

                        if (nombre == null || nombre.equals("")) nombre = "(Desconocido)";

                        gLinea = gLinea + StringTools.Rellena(nombre, " ", "D", 14) + " ";

                        formaCobroactual = c.getString("formacob");

                        String descrip = DbService.get().executeEscalar("SELECT descri from cformas where codigo='"+formaCobroactual+"'");

                        if (descrip==null || descrip.equals("")) descrip = "Sin desc.";

                        gLinea = gLinea + StringTools.Rellena(descrip, " ", "D", 10) + " ";

                        //Cargar el total cobrado
                        Double cobrado = NumericTools.parseDouble(c.getString("cobrado"));


                        fTotalcobrado += cobrado;


                        gLinea = gLinea + StringTools.Rellena(StringTools.redondeaToString(cobrado, 2), " ", "I", 8);

                        // The running total is rounded to 2 decimals after every addition, so it
                        // matches the sum of the printed amounts.
                        dCobro += cobrado;
                        dCobro = NumericTools.redondea(dCobro,2);


                        p = new Parrafo();
                        f = new Parrafo.Formato();
                        f.cursiva = false;
                        f.negrita = false;
                        f.longitud = 60;
                        f.alineado = "I";
                        f.pos_inicio = 0;
                        f.texto = gLinea;
                        p.add(f);
                        impresora.impresion(p);
                        p.dispose();
                    }
                } while (c.next());  //Log documentos diarios



                // The last form's subtotal is printed after the loop. When no row was kept, it
                // shows 0.00 under the first row's form.
                if (opciones.resumirCobros) {
                    String descrip = DbService.get().executeEscalar("SELECT descri from cformas where codigo='"+formaCobroactual+"'");

                    if (descrip==null || descrip.equals("")) descrip = "Sin desc.";

                    p = new Parrafo();
                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 60;
                    f.alineado = "I";
                    f.pos_inicio = 0;

                    f.texto = "     Total F.c.: " + descrip + " " + StringTools.Rellena(StringTools.redondeaToString(fTotalcobrado, 2), " ", "I", 9);
                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();
                    fTotalcobrado = 0D;
                }



                p = new Parrafo();
                f = new Parrafo.Formato();

                f.texto = "";
                p.forzarImpresion = true;


                p.add(f);
                impresora.impresion(p);
                p.dispose();

                c.close();

            }

            // Returns the sum of the kept rows. An empty cursor or any exception gives 0.
            return dCobro;

        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }

        return 0D;
    }

    /**
     *  Resumir gastos
     */
    private Double resumirGastos(final String desde, final String hasta) {


        Double dGasto = 0D;

        // Returns 0 without printing when the option is off.
        if (!opciones.gastos) return dGasto;

        try {
            Parrafo p;
            Parrafo.Formato f;

                c_CreaQuerys q = new c_CreaQuerys();
                q.Inicilaiza(" CGASTOS ");
                q.CampoSelect("*");
                q.CampoSelect("substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f");
                q.setWhere("f BETWEEN '" + desde + "' and '" + hasta + "'");
                // The query is generated here explicitly before select.
                q.Genera(c_CreaQuerys.TipoSentencia.SELECT);

                c_Cursor c = DbService.get().select(q);
                // Here the cursor is positioned with moveToFirst rather than init. An empty result
                // prints nothing.
                if (c_Cursor.moveToFirst(c)) {

                    p = new Parrafo();
                    f = new Parrafo.Formato();
                    f.texto = "";
                    p.forzarImpresion = true;


                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();


                    p = new Parrafo();

                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 60;
                    f.alineado = "I";
                    f.pos_inicio = 0;
                    f.texto = "     Gastos del vendedor";
                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();

                    p = new Parrafo();
                    f = new Parrafo.Formato();

                    f.texto = "";
                    p.forzarImpresion = true;


                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();


                    //log cabecera
                    p = new Parrafo();

                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 60;
                    f.alineado = "I";
                    f.pos_inicio = 0;
                    f.texto = "Tipo de gasto   Observaciones   Importe";
                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();


                    p = new Parrafo();

                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 60;
                    f.alineado = "I";
                    f.pos_inicio = 0;
                    f.texto = "--------------- --------------- --------";
                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();

                    //log gastos del vendedor

                    String gLinea = "";

                    Double importe = 0D;


                    do {
                        gLinea = StringTools.Rellena(c.getString("tipo"), " ", "D", 15) + " ";
                        gLinea = gLinea + StringTools.Rellena(c.getString("observa"), " ", "D", 15) + " ";

                        importe = NumericTools.parseDouble(c.getString("importe"));

                        // The amount is printed with Double.toString, not rounded: 12.5 prints as
                        // "12.5", while the total line is rounded.
                        gLinea = gLinea + StringTools.Rellena(importe.toString(), " ", "I", 8);

                        dGasto += importe;


                        p = new Parrafo();
                        f = new Parrafo.Formato();
                        f.cursiva = false;
                        f.negrita = false;
                        f.longitud = 60;
                        f.alineado = "I";
                        f.pos_inicio = 0;
                        f.texto = gLinea;
                        p.add(f);
                        impresora.impresion(p);
                        p.dispose();

                    } while (c.next());

                    // The totals line appears only for a positive sum. Its amount uses
                    // par029_DecimalesImportes decimals after 30 dots.
                    if (dGasto > 0) {

                        //enviar linea totales
                        gLinea = "     Totales :" + StringTools.Rellena("", ".", "D", 30) + " " + StringTools.redondeaToString(dGasto, Parametros.getInstance().par029_DecimalesImportes);

                        p = new Parrafo();
                        f = new Parrafo.Formato();
                        f.cursiva = false;
                        f.negrita = false;
                        f.longitud = 60;
                        f.alineado = "I";
                        f.pos_inicio = 0;
                        f.texto = gLinea;

                        p.add(f);
                        impresora.impresion(p);
                        p.dispose();
                    }

                    p = new Parrafo();
                    f = new Parrafo.Formato();

                    f.texto = "";
                    p.forzarImpresion = true;


                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();
                    c.close();
                }

        } catch (Exception ex) {
            Logger.inform(ex, Logger.ErrorLevel.Advertencia);
            // On any exception the method returns 0, even though expense lines may already be
            // printed.
            dGasto = 0D;
        }
        return dGasto;
    }

    /**
     *   Resumir pendiente
     */
    private Double resumirPendiente(final String desde, final String hasta) {


        Double total = 0D;

        // Nothing is printed unless ImpPendientes is set.
        if (!opciones.ImpPendientes) return total;

        try {

            Parrafo p;
            Parrafo.Formato f;

           // Parameter 358 is the same client payment-form filter used in detalleDeCobros. Empty
           // means all clients.
           String filtroDinamico = Parametros.get("358","");

            String gSQL = "";

            gSQL = "select cpendiente.*, substr(cpendiente.fecha,7,4)|| substr(cpendiente.fecha,4,2) || substr(cpendiente.fecha,1,2) as f " +
                    "\n" +
                    "from cpendiente  \n";

            String sJoin = "";
            // Rows whose estado is L or T are excluded.
            String gWhere = "where  cpendiente.estado<>'L' and cpendiente.estado<>'T' ";

            // With PendienteSoloColoConVentas, the inner join keeps only pending entries that have
            // a sale document in ccabe with the same number and type.
            if (opciones.PendienteSoloColoConVentas)
            {
                sJoin = "inner join ccabe on (ccabe.docum = cpendiente.documento and ccabe.tipo = cpendiente.tipo)\n";
            }

            gSQL = gSQL+sJoin+gWhere;

            gSQL = gSQL + " and f BETWEEN '" + desde + "' and '" + hasta + "'";


             c_Cursor c = DbService.get().executeCursor(gSQL);
            if (c_Cursor.init(c)) {
                //Imprimir Cabecera
                p = new Parrafo();
                f = new Parrafo.Formato();
                f.texto = "";
                p.forzarImpresion = true;


                p.add(f);
                impresora.impresion(p);
                p.dispose();


                p = new Parrafo();

                f = new Parrafo.Formato();
                f.cursiva = false;
                f.negrita = false;
                f.longitud = 60;
                f.alineado = "I";
                f.pos_inicio = 0;
                f.texto = "          Documentos pendientes";
                p.add(f);
                impresora.impresion(p);
                p.dispose();

                p = new Parrafo();
                f = new Parrafo.Formato();

                f.texto = "";
                p.forzarImpresion = true;


                p.add(f);
                impresora.impresion(p);
                p.dispose();

                //log cabecera
                p = new Parrafo();

                f = new Parrafo.Formato();
                f.cursiva = false;
                f.negrita = false;
                f.longitud = 60;
                f.alineado = "I";
                f.pos_inicio = 0;
                f.texto = "Tipo Documento Nombre del cliente   Importe Cobrado Pend.";
                p.add(f);
                impresora.impresion(p);
                p.dispose();


                p = new Parrafo();

                f = new Parrafo.Formato();
                f.cursiva = false;
                f.negrita = false;
                f.longitud = 60;
                f.alineado = "I";
                f.pos_inicio = 0;
                f.texto = "-------------- -------------------- ------- ------- -------";
                p.add(f);
                impresora.impresion(p);
                p.dispose();

                String gLinea = "";

                do {

                    String codigoCliente = c.getString("codigo");

                    if (!TextUtils.isEmpty(filtroDinamico)) {
                        // In a do-while, continue jumps to the c.next() condition, so a filtered
                        // row is skipped and the loop still advances.
                        if (!Cliente.sqlGetFormaCobro(codigoCliente).equals(filtroDinamico))  continue;
                    }


                    Character cActual = c.getString("tipo").charAt(0);

                    gLinea = StringTools.truncar(c_Tablas.NombreTipoDoc(cActual), (short) 4) + StringTools.Rellena(c.getString("documento"), " ", "D", 10) + " ";

                    String nombreCliente[] = Cliente.getNombreCliente(codigoCliente);

                    String nombre = "";
                    if (proponerNombreComercial) {
                        nombre = nombreCliente[1];
                    } else {
                        nombre = nombreCliente[0];
                    }

                    if (nombre == null || nombre.equals("")) nombre = "(Desconocido)";

                    gLinea = gLinea + StringTools.Rellena(nombre, " ", "D", 20) + " ";
                    gLinea = gLinea + StringTools.Rellena(StringTools.redondeaToString(NumericTools.parseDouble(c.getString("importe")), 2), " ", "I", 7) + " ";
                    gLinea = gLinea + StringTools.Rellena(StringTools.redondeaToString(NumericTools.parseDouble(c.getString("cobrado")), 2), " ", "I", 7) + " ";
                    // Pending amount is importe minus cobrado. Example: 100 and 40 print 60.00 in
                    // the last column.
                    gLinea = gLinea + StringTools.Rellena(StringTools.redondeaToString(NumericTools.parseDouble(c.getString("importe")) - NumericTools.parseDouble(c.getString("cobrado")), 2), " ", "I", 7);

                    // Type X entries are marked with an asterisk unless AlbTercerosPendientes is
                    // set.
                    if (cActual.toString().equalsIgnoreCase("x") && !opciones.AlbTercerosPendientes) {
                        gLinea = gLinea + "*";
                    }

                    p = new Parrafo();
                    f = new Parrafo.Formato();
                    f.cursiva = false;
                    f.negrita = false;
                    f.longitud = 60;
                    f.alineado = "I";
                    f.pos_inicio = 0;
                    f.texto = gLinea;
                    p.add(f);
                    impresora.impresion(p);
                    p.dispose();


                } while (c.next());


                p = new Parrafo();
                f = new Parrafo.Formato();

                f.texto = "";
                p.forzarImpresion = true;


                p.add(f);
                impresora.impresion(p);
                p.dispose();

                c.close();

            }

        } catch (Exception ex) {
            Logger.inform(ex, Logger.ErrorLevel.Advertencia);
        }
        return total;
    }


    /**
     * The totals are fields rather than locals because the anonymous IProcess callbacks cannot
     * assign captured local variables. Callers must zero them before reuse, as liquidar does.
     */
    private double dCretCentral = 0.0;
    private double dCretCentral_0 = 0.0;
    private double dContados = 0.0;
    private double dCreditos = 0.0;
    private double dTerceros = 0.0;

    /**
     * Scratch fields overwritten for every row by each callback. They carry no meaning between
     * rows.
     */
    private int fechadocu = 0;
    private double Cobrado = 0.0;

    private Double CreditoCentral(String Fecha1, String Fecha2, boolean Esp)
    {
        // First pass: every document that is not of type X. The date range is checked in Java, on
        // each row.
        c_Cursor curAlbaran = DbService.get().executeCursor("Select * from ccabe where  TIPO <> 'X'");

        c_Cursor.proccessToEnd(curAlbaran, new c_Cursor.IProcess() {
            @Override
            public void proccess(c_Cursor cursor, int position, int max) {


                try {
                    // A COBRADO value that fails to parse is treated as 0, so the document is
                    // taken as unpaid.
                    Cobrado =  NumericTools.parseDouble(cursor.getString("COBRADO"));

                } catch (Exception ex) {

                    Cobrado = 0;
                }

                try {
                    fechadocu = DateTools.fecha(cursor.getString("fecha"));

                    // DateTools.fecha must yield an integer in the same yyyymmdd form as Fecha1
                    // and Fecha2 for this range test to hold.
                    if ((fechadocu >= NumericTools.parseInt(Fecha1)) && fechadocu <= NumericTools.parseInt(Fecha2)) {
                        if (Cobrado == 0) {
                            String fechacobro = DbService.get().executeEscalar("select fechacob from ccobros where documento in (select docum from ccabe where docum = '" + cursor.getString("docum") + "')");

                            // A document with a payment dated on its own day is skipped.
                            if (fechadocu == DateTools.fecha(fechacobro)) {
                                return;
                            }

                            String cobrador = "";
                            String codcli = cursor.getString("codcli");


                            // The collector comes from the delivery address when cdirenv is set,
                            // and from the client otherwise. A missing value becomes empty text.
                            if (!cursor.getString("cdirenv").equals("") ) {

                                cobrador = DbService.get().executeEscalar("select cobrador from cdirenv where coddir='"+cursor.getString("cdirenv")+"' and codcli = '"+codcli+"'");
                            }
                            else
                            {
                                cobrador = DbService.get().executeEscalar("Select cobrador from cclientes where codigo='"+codcli+"' ");

                            }

                            if (cobrador==null) cobrador = "";


                            if (Esp == true)
                            {
                                // The agent code is left-padded with zeros to 6 characters before
                                // comparing. Example: "42" is compared as "000042". Esp true keeps
                                // this agent's documents and false keeps the rest, adding base
                                // plus impu for each.
                                if (cobrador.equals(StringTools.Rellena(Parametros.getInstance().AGENTE.codigo, "0", "I", 6))) {

                                    dCretCentral_0 += (NumericTools.parseDouble(cursor.getString("base")) + NumericTools.parseDouble(cursor.getString("impu")));
                                }
                            }
                            else
                            {

                                if (!cobrador.equals(StringTools.Rellena(Parametros.getInstance().AGENTE.codigo, "0", "I", 6))) {

                                    dCretCentral_0 += (NumericTools.parseDouble(cursor.getString("base")) + NumericTools.parseDouble(cursor.getString("impu")));
                                }
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }
        });



        // Second pass: only type X documents, checked with the same range and unpaid test.
        c_Cursor curAlbaran2 = DbService.get().executeCursor("Select * from ccabe where TIPO = 'X'");

        c_Cursor.proccessToEnd(curAlbaran2, new c_Cursor.IProcess() {
            @Override
            public void proccess(c_Cursor cursor, int position, int max) {

                try {
                    Cobrado =  NumericTools.parseDouble(cursor.getString("COBRADO"));

                } catch (Exception ex) {

                    Cobrado = 0;
                }

                try {
                    fechadocu = DateTools.fecha(cursor.getString("fecha"));

                    if ((fechadocu >= NumericTools.parseInt(Fecha1)) && fechadocu <= NumericTools.parseInt(Fecha2)) {
                        if (Cobrado == 0) {

                            String docum = cursor.getString("docum");

                            // Only X documents whose number starts with "00" through "09" are
                            // added to dTerceros.
                            if ((docum.startsWith("00"))  || (docum.startsWith("01"))  || (docum.startsWith("02"))  || (docum.startsWith("03"))  || (docum.startsWith("04"))  || (docum.startsWith("05"))  || (docum.startsWith("06"))  || (docum.startsWith("07"))  || (docum.startsWith("08"))  || (docum.startsWith("09")) )
                            {
                                dTerceros += (NumericTools.parseDouble(cursor.getString("base")) + NumericTools.parseDouble(cursor.getString("impu")));
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }
        });


        // The third-party sum is divided by 1.25 and rounded to 2 decimals. Example: 125 becomes
        // 100.00.
        dTerceros = NumericTools.redondea(dTerceros / 1.25,2);
        // The assignment stores the central credit in dCretCentral and returns that same value.
        return dCretCentral = dCretCentral_0;
    }


    /*
     *  Contados = Ventas que tienen cobro
     */
    private Double Contados(String Fecha1, String Fecha2) {

        // Counts payments whose document, or docadicional when par619_docAdicional is set, exists
        // in ccabe.
        String consulta = Parametros.getInstance().par619_docAdicional?"Select * from ccobros where docadicional in (select docum from ccabe )":"Select * from ccobros where documento in (select docum from ccabe )";

        if (opciones.RedondeoDeCobros)
        {
            // With RedondeoDeCobros, payments whose ccc is 'REDONDEO' are left out.
            consulta = consulta.concat(" and ccc <> 'REDONDEO' ");
        }

        c_Cursor c = DbService.get().executeCursor(consulta);

        c_Cursor.proccessToEnd(c, new c_Cursor.IProcess() {
            @Override
            public void proccess(c_Cursor cursor, int position, int max) {


                try {
                    fechadocu = DateTools.fecha(cursor.getString("fechacob"));

                    if ((fechadocu >= NumericTools.parseInt(Fecha1)) && fechadocu <= NumericTools.parseInt(Fecha2)) {
                            // Adds to the dContados field on top of its current value. liquidar
                            // zeroes it before the call.
                            dContados += NumericTools.parseDouble(cursor.getString("cobrado"));
                    }
                } catch (Exception ex) {

                }

            }
        });
        return dContados;
    }


    /*
     *  Créditos = Cobros que no tienen venta
     */
    private double Credito(final String Fecha1, final String Fecha2) {



        // The reverse of Contados: payments whose document does not exist in ccabe, filtered by
        // payment date in Java.
        String consulta = Parametros.getInstance().par619_docAdicional?"Select * from ccobros where docadicional not in (select docum from ccabe )":"Select * from ccobros where documento not in (select docum from ccabe )";

        if (opciones.RedondeoDeCobros)
        {
            consulta = consulta.concat(" and ccc <> 'REDONDEO' ");
        }

        c_Cursor c_NoVentas = DbService.get().executeCursor(consulta);

        c_Cursor.proccessToEnd(c_NoVentas, new c_Cursor.IProcess() {
            @Override
            public void proccess(c_Cursor cursor, int position, int max) {


                try {
                    fechadocu = DateTools.fecha(cursor.getString("fechacob"));

                    if ((fechadocu >= NumericTools.parseInt(Fecha1)) && fechadocu <= NumericTools.parseInt(Fecha2)) {
                        dCreditos += NumericTools.parseDouble(cursor.getString("cobrado"));
                    }
                } catch (Exception ex) {

                }

            }
        });
        return dCreditos;
    }





    /**
     * Inner class, so each instance belongs to one Liquidacion. liquidar and the section methods
     * read these flags during printing, so changes made while a report runs can alter its later
     * sections.
     */
    public class c_Opciones
    {
        /**
         * Turns on resumirVentas.
         */
        public boolean venta = false;
        /**
         * Turns on the daily payment pass and counts toward showing imprimirFinal.
         */
        public boolean cobrosDiarios = false;
        /**
         * Turns on the pending payment pass and counts toward showing imprimirFinal.
         */
        public boolean cobrosPendientes = false;
        /**
         * Turns on resumirGastos and counts toward showing imprimirFinal.
         */
        public boolean gastos = false;
        /**
         * Turns on resumirPendiente.
         */
        public boolean ImpPendientes = false;
        /**
         * When false, type X rows in the sales list get an asterisk.
         */
        public boolean AlbTercerosVenta = false;
        /**
         * When false, type X rows in the pending list get an asterisk.
         */
        public boolean AlbTercerosPendientes = false;
        /**
         * Orders payments by form and prints a subtotal per form, unless ordenarPorDoc is also
         * set.
         */
        public boolean resumirCobros = false;
        /**
         * Orders payments by document, taking priority over resumirCobros.
         */
        public boolean ordenarPorDoc = false;
        /**
         * Turns on detalleDeCobros.
         */
        public boolean detallarCobros = false;
        /**
         * Turns on agrupacionDeCobrosPorSerie.
         */
        public boolean resumenCobrosPorSerie = false;
        /**
         * Leaves 'REDONDEO' payments out of Contados and Credito.
         */
        public boolean RedondeoDeCobros = false;
        /**
         * Limits the pending list to entries that have a matching sale document.
         */
        public boolean PendienteSoloColoConVentas = false;

        /**
         * Copied into proponerNombreComercial when printing starts.
         */
        public boolean usarNombreComercial = false;
    }
}
