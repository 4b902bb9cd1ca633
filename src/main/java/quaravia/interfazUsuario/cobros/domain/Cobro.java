/*
 * Records a payment against an outstanding document in the CCOBROS table and keeps the linked
 * PendienteDeCobro and the CCABE header total in step with it. A Cobro is usually built from a
 * PendienteDeCobro, and that constructor adds the amount to the pending's cobrado in memory
 * straight away. grabarCobro then inserts the row, saves the pending and adds the amount to the
 * CCABE header. borrarCobro deletes the row and undoes the pending and header changes. Static
 * methods read CCOBROS by filters into a Cobros list, read payment forms from CFORMAS, and
 * imprimirCobros prints a Cobros list as a receipt, waiting until the asynchronous print reports
 * its end or an error.
 */
package quaravia.interfazUsuario.cobros.domain;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;

import impresion.IPrintRunner;
import impresion.ImpresionService;
import impresion.Parrafo;
import impresion.impresoras.Apex4;
import impresion.impresoras.Extech3750;
import impresion.impresoras.I_Impresora;
import impresion.impresoras.Star;
import impresion.impresoras.ZJ8001LD;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.maestros.Incidencia;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

public class Cobro {

    public static final String FCOBRO = "FCOBRO";
    public static final String COBROS = "COBROS";
    public String cliente;
    public String documento;
    public String documentoAdicional;
    /**
     * Single-character document type. It is written to the tipo column as text and compared
     * against CCABE.tipo, and getCobros rebuilds it from the first character of that column.
     */
    public Character tipoDocumento;
    public String recibo;
    public Double cobrado;
    public String fechaCobro;
    public String vencimiento;
    public String fechaFactura;
    /**
     * Integer sort key used by ordenarPorFechaVTO. Only getCobros fills it, so payments built by
     * the constructors keep 0.
     */
    public int vencimientoFormateado;
    public String formaCobro;
    public String talon;
    public String ccc;
    /**
     * Set to "N" by the pending-based constructor and again by grabarCobro before the row is
     * inserted.
     */
    public String impreso;
    public String enviado;
    public String hora;
    /**
     * These two start as "" in their declarations, so iniciaDatosDocumento does not reset them.
     * The pending-based constructor copies them from the pending, and grabarCobro writes them to
     * the objtype and installment columns.
     */
    public String INSTALLMENT = "";
    public String OBJType = "";

    /**
     * The pending this payment settles. It is set by the pending-based constructor or cached by
     * borrarCobro. grabarCobro dereferences it without a null check.
     */
    private PendienteDeCobro pendiente;

    public Cobro() {
        this.iniciaDatosDocumento();
    }

    /**
     * Builds only the identity of a payment. The amount stays 0.0 and every date stays empty, so
     * getPendienteCobro has to look the pending up in the database.
     */
    public Cobro(String cliente, String documento, Character tipoDocumento) {
        this.iniciaDatosDocumento();
        this.documento = documento;
        this.tipoDocumento = tipoDocumento;
        this.cliente = cliente;
    }

    /**
     * Copies identity, due date, invoice date, additional document and installment data from the
     * pending, and stamps the current date and time. The caller supplies the amount and the
     * payment form code.
     */
    public Cobro(PendienteDeCobro pendienteDeCobro, double importeCobro, String formacobro) {
        this.iniciaDatosDocumento();
        this.pendiente = pendienteDeCobro;
        this.cliente = pendienteDeCobro.cliente;
        this.documento = pendienteDeCobro.documento;
        this.tipoDocumento = pendienteDeCobro.tipoDocumento;
        this.cobrado = importeCobro;
        this.fechaCobro = DateTools.nowDate();
        this.formaCobro = formacobro;
        this.vencimiento =  pendienteDeCobro.f_vencimiento;
        this.talon = "";
        this.ccc = "";
        this.OBJType =  pendienteDeCobro.OBJType;
        this.INSTALLMENT = pendienteDeCobro.INSTALLMENT;
        this.fechaFactura = pendienteDeCobro.f_fecha;
        this.documentoAdicional = pendienteDeCobro.documentoAdicional;
        this.impreso = "N";
        this.enviado = "N";
        this.hora = DateTools.nowTime();
        // Adds the amount to the pending's cobrado in memory before anything is saved. For
        // example, a pending with 40 collected and a 25 payment ends at 65. The change only
        // reaches the database when grabarCobro calls pendiente.grabar().
        pendienteDeCobro.cobrado = pendienteDeCobro.cobrado + cobrado;
    }

    /**
     * Returns the cached pending when there is one. Otherwise it queries by client, document and
     * type on every call without caching the result; borrarCobro stores the result itself.
     */
    public PendienteDeCobro getPendienteCobro() {
        if (pendiente != null) return pendiente;
        // Localiza el documento en los Pendientes
        String documentoCobro = this.documento;

        // With par619_docAdicional on, the lookup key is the additional document number instead of
        // documento.
        if (Parametros.getInstance().par619_docAdicional == true) {
            documentoCobro = this.documentoAdicional;
        }

        return PendienteDeCobro.getPendiente(this.cliente, documentoCobro, tipoDocumento + "");
    }

    /**
     * Resets the document fields to empty strings, a blank type and a 0.0 amount, so none of them
     * is null. It returns this so it can be chained.
     */
    private Cobro iniciaDatosDocumento() {
        this.cliente = "";
        this.documento = "";
        this.tipoDocumento = ' ';
        this.recibo = "";
        this.cobrado = 0.0;
        this.fechaCobro = "";
        this.formaCobro = "";
        this.vencimiento = "";
        this.talon = "";
        this.ccc = "";
        this.fechaFactura = "";
        this.documentoAdicional = "";
        this.impreso = "";
        this.enviado = "";
        this.hora = "";
        return this;
    }

    // Duplica las comillas simples para poder usar el valor dentro de un literal SQL
    private static String escapaComillas(String valor) {
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Adds each description to the adapter and collects the codes in the same order, so the i-th
     * description added matches position i of the returned array. On an exception it returns an
     * empty array, even if the adapter already received some entries.
     */
    public static String[] RellenaComboFormaCobros(ArrayAdapter<String> combo) {
        try {
            ArrayList<String> codes = new ArrayList<String>();
            final c_CreaQuerys cs_SQL = new c_CreaQuerys();
            cs_SQL.Inicilaiza(" CFORMAS ");
            cs_SQL.CampoSelect("codigo");
            cs_SQL.CampoSelect("descri");
            final c_Cursor cc_Reg = DbService.get().select(cs_SQL);
            if (c_Cursor.moveToFirst(cc_Reg)) {
                do {
                    combo.add(cc_Reg.getString("descri"));
                    codes.add(cc_Reg.getString("codigo"));
                } while (cc_Reg.next());
                cc_Reg.close();
            }
            return codes.toArray(new String[0]);

        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return new String[]{};
        }
    }

    /**
     * A code/description pair for a payment form. toString returns the description, so adapters
     * display the name while equality and hashing use the code.
     */
    public static class Forma {
        public String codigo;
        public String nombre;

        public Forma(String codigo, String nombre) {
            this.codigo = codigo;
            this.nombre = nombre;
        }

        public String toJson() {
            return new Gson().toJson(this);
        }

        public static Forma cast(String jsonString) {
            return new Gson().fromJson(jsonString, Forma.class);
        }

        @Override
        public String toString() {
            return nombre;
        }

        @Override
        public boolean equals(Object o) {
            // A String equal to codigo also counts as equal, so forma.equals("X") is true when the
            // code is "X". String.equals(forma) stays false, so this only applies when the Forma
            // is the receiver.
            if (o instanceof String && ((o.toString()).equals(codigo))) return true;
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Forma forma = (Forma) o;
            return codigo.equals(forma.codigo);
        }

        @Override
        public int hashCode() {
            // Hashes by codigo only, matching equals for two Formas with the same code.
            return codigo.hashCode();
        }
    }

    /**
     * Returns one [codigo, descri] pair per CFORMAS row, read by column position in the order the
     * fields were selected. The array is sized from getCount. No rows or an exception both give a
     * zero-length array.
     */
    public static String[][] getFormasDeCobros() {
        try {
            final c_CreaQuerys cs_SQL = new c_CreaQuerys();
            cs_SQL.Inicilaiza(" CFORMAS ");
            cs_SQL.CampoSelect("codigo");
            cs_SQL.CampoSelect("descri");
            final c_Cursor cc_Reg = DbService.get().select(cs_SQL);
            if (c_Cursor.moveToFirst(cc_Reg)) {
                String[][] strings = new String[cc_Reg.getCount()][2];
                int cont = 0;
                do {
                    strings[cont++] = new String[]{cc_Reg.getString(0), cc_Reg.getString(1)};
                } while (cc_Reg.next());
                cc_Reg.close();
                return strings;
            } else return new String[0][2];
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return new String[0][2];
        }
    }

    /**
     * Wraps each [codigo, descri] pair from getFormasDeCobros in a Forma, keeping the query order.
     */
    public static ArrayList<Cobro.Forma> getFormas() {
        String[][] codigosFormas = getFormasDeCobros();
        ArrayList<Forma> formas = new ArrayList<>();
        for (String[] string : codigosFormas) {
            formas.add(new Forma(string[0], string[1]));
        }
        return formas;
    }




    //Obtiene los cobros que cumplen los filtros indicados
    public static Cobros getCobros(String recibo, String cliente, String documento,
                                   String tipoDocumento) {
        // Each non-empty filter adds one equality condition, joined with " and ". For example,
        // documento "F1" and cliente "C9" give " documento = 'F1' and  codigo = 'C9'". With every
        // filter null or empty the where string stays empty.
        try {
            String where = "";
            String and = "";
            if (documento != null && !documento.equals("")) {
                // Parameter 619 equal to "0" (also the default when it is unset) filters on
                // documento; any other value filters on docadicional.
                if (Parametros.get("619", "0").equals("0")) {
                    where = " documento = '" + escapaComillas(documento) + "'";
                } else {
                    where = " docadicional = '" + escapaComillas(documento) + "'";
                }
                and = " and ";
            }
            if (tipoDocumento != null && !tipoDocumento.equals("")) {
                where += and + " tipo = '" + escapaComillas(tipoDocumento) + "'";
                and = " and ";
            }
            if (cliente != null && !cliente.equals("")) {
                where += and + " codigo = '" + escapaComillas(cliente) + "'";
                and = " and ";
            }
            if (recibo != null && !recibo.equals("")) {
                where += and + " recibo = '" + escapaComillas(recibo) + "'";
            }

            Cobros cobros = new Cobros();

            final c_CreaQuerys cs_SQL = new c_CreaQuerys();
            cs_SQL.Inicilaiza(" CCOBROS ");
            cs_SQL.CampoSelect("*");
            cs_SQL.setWhere(where);

            // Maps every matching row to a Cobro. An exception on any row, such as an empty tipo
            // or a non-numeric cobrado, ends the method with an empty Cobros, discarding the rows
            // already read.
            final c_Cursor cc_Reg = DbService.get().select(cs_SQL);
            if (c_Cursor.moveToFirst(cc_Reg)) {
                do {
                    Cobro cobro = new Cobro();

                    cobro.iniciaDatosDocumento();

                    cobro.cliente = cc_Reg.getString("codigo");
                    cobro.documento = cc_Reg.getString("documento");
                    cobro.tipoDocumento = cc_Reg.getString("tipo").charAt(0);

                    cobro.recibo = cc_Reg.getString("recibo");
                    cobro.cobrado = Double.parseDouble(cc_Reg.getString("cobrado"));
                    // Stored dates are normalised through DateTools.fecha(...).toString(), and
                    // vencimientoFormateado is derived from that string form.
                    cobro.fechaCobro = DateTools.fecha(cc_Reg.getString("fechacob")).toString();
                    cobro.formaCobro = cc_Reg.getString("formacob");
                    cobro.vencimiento = DateTools.fecha(cc_Reg.getString("vto")).toString();
                    cobro.talon = cc_Reg.getString("talon");
                    cobro.ccc = cc_Reg.getString("ccc");

                    // Builds the sort key by joining characters 6 to 8, character 3 and character
                    // 0 of the due-date string and parsing the result as an int. A string of 8
                    // characters or fewer, or a failed parse, gives 0.
                    if (cobro.vencimiento.length() > 8) {
                        try {
                            cobro.vencimientoFormateado = Integer.parseInt(
                                    cobro.vencimiento.substring(6, 9) + cobro.vencimiento.charAt(3) + cobro.vencimiento.charAt(0));

                        } catch (Exception e) {
                            cobro.vencimientoFormateado = 0;
                        }
                    } else {
                        cobro.vencimientoFormateado = 0;
                    }

                    cobro.fechaFactura = DateTools.fecha(cc_Reg.getString("fecfac")).toString();
                    cobro.documentoAdicional = cc_Reg.getString("docadicional");
                    cobro.impreso = cc_Reg.getString("impreso");
                    cobro.enviado = cc_Reg.getString("enviado");
                    cobro.hora = cc_Reg.getString("hora");

                    cobros.add(cobro);

                } while (cc_Reg.next());
                cc_Reg.close();
            }

            return cobros;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return new Cobros();
        }
    }


    /**
     * List of payments with helpers for the totals used on the printed receipt.
     */
    public static class Cobros extends ArrayList<Cobro> {
        private static final long serialVersionUID = 611616949021481378L;

        /**
         * Sums cobrado over every entry; an empty list gives 0.0.
         */
        public Double getCobrado() {
            Double total = 0.0;
            for (Cobro cobro : this) {
                total += cobro.cobrado;
            }
            return total;
        }

        /**
         * Groups the amounts by payment form code. For example, payments of 10 and 5 under form A
         * and 3 under form B give {A=15.0, B=3.0}. The first payment of a form seeds its entry and
         * later ones add to it.
         */
        public HashMap<String, Double> getCobradoAgrupadoFC() {
            HashMap<String, Double> FormasCobros = new HashMap<String, Double>();
            for (Cobro cobro : this) {
                Double actual = FormasCobros.get(cobro.formaCobro);
                if (actual != null) {
                    Double total = actual + cobro.cobrado;
                    FormasCobros.put(cobro.formaCobro, total);
                } else {
                    FormasCobros.put(cobro.formaCobro, cobro.cobrado);
                }
            }
            return FormasCobros;
        }
    }

    /**
     * Persists the payment and propagates it, in order: insert into CCOBROS, save the pending,
     * then add the amount to the CCABE header. It returns true only when all of these run, or when
     * the amount is zero.
     */
    public boolean grabarCobro() {
        try {
            // The payment date is always reset to today. Empty due or invoice dates also default
            // to today, so the dates stored below are never empty.
            fechaCobro = DateTools.nowDate();
            vencimiento = vencimiento.equals("") ? DateTools.nowDate() : vencimiento;
            fechaFactura = fechaFactura.equals("") ? DateTools.nowDate() : fechaFactura;

            // Requires pendiente to be set. With pendiente null the NullPointerException is caught
            // below and false is returned before anything is written.
            documentoAdicional = pendiente.documentoAdicional;
            impreso = "N";
            enviado = "N";
            hora = DateTools.nowTime();

            c_CreaQuerys cs_SQL = new c_CreaQuerys();
            cs_SQL.Inicilaiza(" CCOBROS ");
            cs_SQL.Inserta("codigo", cliente, c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("documento", documento, c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("tipo", tipoDocumento, c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("recibo", recibo, c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("cobrado", String.valueOf(cobrado), c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("fechacob", DateTools.toFechaHumano(fechaCobro),
                    c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("formacob", formaCobro, c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("vto", DateTools.toFechaHumano(vencimiento), c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("talon", talon, c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("ccc", ccc, c_CreaQuerys.TiposDatos.STR);
            // VtoFac receives the same converted due date as vto.
            cs_SQL.Inserta("VtoFac", DateTools.toFechaHumano(vencimiento), c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("FecFac", DateTools.toFechaHumano(fechaFactura), c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("DocAdicional", documentoAdicional, c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("Impreso", impreso, c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("enviado", enviado, c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("Hora", hora, c_CreaQuerys.TiposDatos.STR);

            cs_SQL.Inserta("objtype", OBJType, c_CreaQuerys.TiposDatos.STR);
            cs_SQL.Inserta("installment", INSTALLMENT, c_CreaQuerys.TiposDatos.STR);

            // Coordinates are added only while location is active, each padded to 15 characters. A
            // failure here is only logged and the insert goes ahead without coordinates.
            try {
                if (App.getInstance().getLocalizacion().isActivado()) {
                    Double GPSLongitud = App.getInstance().getLocalizacion().localizacion.getLongitude();
                    Double GPSLatitud = App.getInstance().getLocalizacion().localizacion.getLatitude();
                    cs_SQL.Inserta("longitud", StringTools.Rellena(GPSLongitud.toString(), " ", 1, 15),
                            c_CreaQuerys.TiposDatos.STR);
                    cs_SQL.Inserta("latitud", StringTools.Rellena(GPSLatitud.toString(), " ", 1, 15),
                            c_CreaQuerys.TiposDatos.STR);
                }
            } catch (Exception e) {
                Logger.log("Error obteniendo posicionamiento para cobros : " + e);
            }

            // A zero amount is logged and reported as success without inserting, saving the
            // pending or touching the header.
            if (cobrado == 0) {
                Logger.log("Por algún motivo ha podido meter un cobro a 0. Esto no está permitido.");
                return true;
            }


            Logger.log("Guardando cobro : " + recibo + "_" + cliente + "_" + documento + tipoDocumento + " en " + DateTools.nowHumanDate() + " " + DateTools.nowTime());
            Logger.log(cs_SQL.Genera(c_CreaQuerys.TipoSentencia.INSERT));
            // insert returning -1 means failure. If the pending save fails after a successful
            // insert, the method returns false with the CCOBROS row kept and the header left
            // unchanged.
            if (DbService.get().insert(cs_SQL) > -1) {
                Logger.log("GUARDADO cobro : " + recibo + "_" + cliente + "_" + documento + tipoDocumento + " en " + DateTools.nowHumanDate() + " " + DateTools.nowTime());
                if (pendiente.grabar()) {
                    ActualizarEstadoDocumento(true);
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }


        } catch (Exception e) {
            Logger.log(e.toString());
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return false;
        }
    }

    /**
     * Adds or subtracts this payment's amount on the matching CCABE row. documento is the key,
     * with documentoAdicional used when documento is empty. If no header row matches, nothing is
     * updated.
     */
    void ActualizarEstadoDocumento(boolean sumar) {
        Logger.log("Actualizando estado de cabecera " + sumar);
        String docum = documento;
        if ("".equals(docum)) {
            docum = documentoAdicional;
        }
        docum = escapaComillas(docum);
        if (DbService.get().alMenosUnRegistro(" CCABE ", " where docum='" + docum + "' and tipo ='" + tipoDocumento + "' ")) {
            Logger.log("Actualizando estado de cabecera ");
            // Reads the current total and writes back the adjusted value as text. For example, 100
            // collected with a 30 payment becomes 130 on save (sumar true) and 70 on delete (sumar
            // false).
            double cobradoActual = NumericTools.parseDouble(DbService.get().executeEscalar("select cobrado from ccabe where docum='" + docum + "' and tipo ='" + tipoDocumento + "' "));
            double cobradoNuevo;
            if (sumar) {
                cobradoNuevo = cobradoActual + cobrado;
            } else {
                cobradoNuevo = cobradoActual - cobrado;
            }
            Logger.log("update ccabe set cobrado = '" + cobradoNuevo + "' where docum='" + docum + "' and tipo ='" + tipoDocumento + "' ");
            DbService.get().executeEscalar("update ccabe set cobrado = '" + cobradoNuevo + "' where docum='" + docum + "' and tipo ='" + tipoDocumento + "' ");
        }
    }

    //Ordena un array de cobros por fecha de vencimiento
    public Cobro[] ordenarPorFechaVTO(Cobro[] objetos) {
        // Bubble sort, in place and ascending by vencimientoFormateado, returning the same array.
        // n shrinks to the index of the last swap, so the sorted tail is skipped. For example,
        // keys [30,10,20] need two swaps in the first pass and one pass with no swaps after it. An
        // empty or one-element array skips the loop. An exception, such as a null element, is
        // logged and the partly sorted array is returned.
        int n = objetos.length - 1;
        while (n > 0) {
            int nuevon = 0;
            for (int i = 0; i < n; i++) {
                try {
                    if (objetos[i].vencimientoFormateado > objetos[(i + 1)].vencimientoFormateado) {

                        Cobro aux = objetos[i];
                        objetos[i] = objetos[(i + 1)];
                        objetos[(i + 1)] = aux;
                        nuevon = i;
                    }
                } catch (Exception e) {
                    Logger.inform(e, Logger.ErrorLevel.Leve);
                    return objetos;
                }
            }
            n = nuevon;
        }
        return objetos;
    }

    /**
     * Deletes the payment and reverses its effects on the pending and the CCABE header. force only
     * bypasses the document-type check, not the last-receipt rule.
     */
    public boolean borrarCobro(boolean force) {
        try {

            // Solo se puede borrar cobro si :
            // - El parametro 308 y par222
            if (!force && Parametros.getInstance().par222_EdicionDeCobros.indexOf(this.tipoDocumento) > -1) {
                Sistema.showMessage("Eliminar Cobro",
                        "No se puede modificar el cobro para este tipo de documento.");
                return false;
            }
            //Borrar el ultimo recibo si 308
            if (Parametros.getInstance().par308_BorrarSoloUltimoCobro == true && (NumericTools.parseInt(recibo) < NumericTools.parseInt(Parametros.get("518", "0")) - 1)) {
                Sistema.showMessage("Imposible", "Solo se puede eliminar el último cobro realizado");
                return false;
            }
            c_CreaQuerys cs_SQL = new c_CreaQuerys();
            cs_SQL.Inicilaiza(" CCOBROS ");
            // The where clause uses only the receipt number, so every CCOBROS row with that recibo
            // is deleted.
            cs_SQL.setWhere("recibo = '" + escapaComillas(recibo) + "'");

            //Log
            Logger.log("Borrando el cobro " + recibo);

            if (DbService.get().delete(cs_SQL) > 0) {
                // Sets parameter 518 back to the deleted receipt's number, so the next check and
                // numbering start from it.
                if (Parametros.getInstance().par308_BorrarSoloUltimoCobro) {
                    //Actualiza el numero de recibo con el anterior
                    Logger.log("Actualiza 518 a " + NumericTools.parseInt(recibo));
                    Parametros.setValorParametro("518", recibo);
                }
                // Records a deletion incidence for this payment once the row is gone.
                new Incidencia(Incidencia.Tipos.BORRAR_COBRO, this).grabar();

                Logger.log("Borrando cobro (" + recibo + ") de " + documentoAdicional);
                //Actualiza el pendiente a no cobrado
                PendienteDeCobro pendiente = this.getPendienteCobro();
                this.pendiente = pendiente;
                if (pendiente != null) {
                    // Subtracts the amount and rounds to par029 decimals. For example, 50
                    // collected minus a 20 payment gives 30. The state goes back to 'P', and the
                    // pending and header are saved.
                    pendiente.cobrado = NumericTools.redondea(pendiente.cobrado - this.cobrado, Parametros.getInstance().par029_DecimalesImportes);
                    pendiente.estado = 'P';
                    pendiente.grabar();
                    ActualizarEstadoDocumento(false);
                }

                return true;
            } else {
                // When no row was deleted, any cached pending is still adjusted, but only in
                // memory: it is not saved and false is returned.
                if (pendiente != null) {
                    pendiente.cobrado = NumericTools.redondea(pendiente.cobrado - this.cobrado, Parametros.getInstance().par029_DecimalesImportes);
                    pendiente.estado = 'P';
                }
                return false;
            }

        } catch (Exception e) {
            Logger.log(e.toString());
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return false;
        }
    }


    public static String CalculoCCC(String cuenta) {
        return CalculoCCC("", "", "");
    }

    /**
     * Computes two check digits from an 8-digit entity plus branch string and a 10-digit account,
     * weighting each digit with the Valores table. Strings that are too short make charAt throw,
     * which returns "ERROR".
     */
    public static String CalculoCCC(String entidad, String sucursal, String cuenta) {
        Integer Res1 = 0;
        Integer Res2 = 0;
        Integer DigitoControl1 = 0;
        Integer DigitoControl2 = 0;
        int[] Valores = {1, 2, 4, 8, 5, 10, 9, 7, 3, 6};
        try {
            String entsuc = entidad + sucursal;

            // Character i of the entity plus branch string is weighted by Valores[i+2]. For
            // example, for "00000001" only the last digit counts, with weight Valores[9]=6, so
            // Res1 is 6.
            for (int nloop = 8; nloop > 0; nloop--) {
                Res1 = Res1 + (Valores[nloop + 1] * NumericTools.parseInt(String.valueOf(entsuc.charAt(nloop - 1))));
            }

            // The digit is 11 minus the sum modulo 11, with 10 mapped to 1 and 11 mapped to 0. For
            // example, Res1 6 gives 5, and a sum that is a multiple of 11 gives 0.
            DigitoControl1 = 11 - (Res1 % 11);
            if (DigitoControl1 == 10) {
                DigitoControl1 = 1;
            }
            if (DigitoControl1 == 11) {
                DigitoControl1 = 0;
            }
            // Account character i is weighted by Valores[i]. For example, for "0000000001" only
            // the last digit counts, with weight 6, so Res2 is 6 and the second digit is 5.
            for (int nloop = 10; nloop > 0; nloop--) {
                Res2 = Res2 + (Valores[nloop - 1] * NumericTools.parseInt(String.valueOf(cuenta.charAt(nloop - 1))));
            }

            DigitoControl2 = 11 - (Res2 % 11);
            if (DigitoControl2 == 10) {
                DigitoControl2 = 1;
            }
            if (DigitoControl2 == 11) {
                DigitoControl2 = 0;
            }
            // The two digits are joined as text, so the examples above give "55".
            return DigitoControl1.toString() + DigitoControl2;
        } catch (Exception e) {
            return "ERROR";
        }
    }

    /**
     * Returns the CFORMAS description for a payment form code. The printed totals use it to label
     * each form; on an exception it returns "".
     */
    public static String getDescripFC(String descrip) {
        try {
            return DbService.get().executeEscalar("Select descri from  CFORMAS  where codigo='" + escapaComillas(descrip) + "'");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Counts matching payments using the same filter rules as getCobros, including parameter 619
     * choosing documento or docadicional. A null result or an exception gives 0.
     */
    public static int getCantidadCobros(String recibo, String cliente, String documento, String tipoDocumento) {
        try {
            String where = " where ";
            String and = "";
            if (documento != null && !documento.equals("")) {
                if (Parametros.get("619", "0").equals("0")) {
                    where += " documento = '" + escapaComillas(documento) + "'";
                } else {
                    where += " docadicional = '" + escapaComillas(documento) + "'";
                }
                and = " and ";
            }
            if (tipoDocumento != null && !tipoDocumento.equals("")) {
                where += and + " tipo = '" + escapaComillas(tipoDocumento) + "'";
                and = " and ";
            }
            if (cliente != null && !cliente.equals("")) {
                where += and + " codigo = '" + escapaComillas(cliente) + "'";
                and = " and ";
            }
            if (recibo != null && !recibo.equals("")) {
                where += and + " recibo = '" + escapaComillas(recibo) + "'";
            }
            // count(documento) counts only rows whose documento is not null.
            String resultado = DbService.get().executeEscalar("Select count(documento) from  CCOBROS " + where);
            if (resultado != null) {
                return NumericTools.parseInt(resultado);
            } else {
                return 0;
            }
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return 0;
        }
    }

    /**
     * Shared between imprimirCobros and the print listener. It is set true before the asynchronous
     * print starts, cleared by onEnd or onError, and polled to block until the print finishes.
     */
    static boolean esperarImpresion = false;

    /**
     * Prints every payment recorded for one document, spooled to a .imp file named after the
     * document and type under BD_PATH.
     */
    public static void imprimirCobroDocumento(String documento, String tipoDocumento) {
        imprimirCobros(getCobros("", "", documento, tipoDocumento), new File(Sistema.BD_PATH + "cobro_" + documento + tipoDocumento + ".imp"));
    }

    /**
     * Prints every row of one receipt number. The file name is also passed to
     * getImpresoraPorParametro to pick the printer.
     */
    public static void imprimirCobroRecibo(String recibo) {
        imprimirCobros(getCobros(recibo, "", "", ""), new File(Sistema.BD_PATH + "recivo_" + recibo + ".imp"));
    }

    /**
     * Builds and prints the receipt once per copy. Each copy re-reads the company header,
     * recomputes the totals and the printer set-up, then sends the file and waits for it to
     * finish.
     */
    public static void imprimirCobros(Cobro.Cobros cobros, File file) {
        // Parameter 200 gives the number of copies, defaulting to 1.
        int numeroImpresionRecibo = NumericTools.parseInt(Parametros.get("200", "1"));
        for (int cont = 0; cont < numeroImpresionRecibo; cont++) {

            try {
                // An empty list prints nothing and returns before the first copy.
                if (cobros.size() == 0) return;

                // Cabecera con los datos de la empresa, si existe el fichero
                String cabeceraEmpresa = "";
                String rutaArchivoDatosEmpresa = Sistema.BD_PATH + "DatosEmp.ovh";
                File fDatosEmp = new File(rutaArchivoDatosEmpresa);
                // The company header file is read as ISO-8859-1 with one extra blank line after
                // it. On an IOException the header stays empty, even if some lines were read.
                if (fDatosEmp.exists()) {
                    StringBuilder contenido = new StringBuilder();
                    try {
                        //Open file
                        BufferedReader entrada;
                        entrada =
                                new BufferedReader(new InputStreamReader(new FileInputStream(fDatosEmp), StandardCharsets.ISO_8859_1));
                        String line;
                        while ((line = entrada.readLine()) != null) {
                            contenido.append(line).append('\n');
                        }
                        contenido.append('\n');
                        entrada.close();
                        cabeceraEmpresa = contenido.toString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                Cliente cli = Cliente.buscar(cobros.get(0).cliente);
                // The company header text is prepended to the formatted header, so it is printed
                // as it is. Customer data comes from the first receipt only, so every receipt
                // in the list is printed under that customer.
                final String cabecera = cabeceraEmpresa + String.format(
                                "_________________________________________________________\n" +
                                "    Documento de cobro      //       Vendedor: %s        \n" +
                                "_________________________________________________________\n" +
                                "\n" +
                                "\n" +
                                "Datos del Cliente: %s \n" +
                                "           %s \n" +
                                "           %s \n" +
                                "           %s \n" +
                                "           %s \n" +
                                "           %s \n" +
                                "           %s \n" +
                                "A fecha %s \n" +
                                "He recibido del cliente %s\n" +
                                "la cantidad de %s euros en concepto\n" +
                                "pago Fact. segun detalle\n" +
                                "\n" +
                                "Documento     Fecha Fac.    Importe    Cobro      Pendiente \n" +
                                "------------- ------------- ---------- ---------- ----------\n",
                        Parametros.getInstance().AGENTE.codigo, cobros.get(0).cliente, cli.nombreFiscal, cli.direccion, cli.poblacion, cli.provincia, cli.CIF,
                        cli.codigoPostal, DateTools.nowHumanDate(), cli.nombreComercial, StringTools.redondeaToString(cobros.getCobrado(), 2));
                // split drops trailing empty strings, so the trailing newline adds no line. This
                // count is the header height given to setCabecera.
                final int lineasCabecera = cabecera.split("\\n").length;


                // Builds the totals block from the amounts grouped by form. HashMap iteration
                // order is unspecified, so the forms may print in any order.
                final HashMap<String, Double> cobroAgrupadoPorFC = cobros.getCobradoAgrupadoFC();
                Iterator<String> it = cobroAgrupadoPorFC.keySet().iterator();
                String impTotalFC = "\n\n\n";
                // The "grouped by F.C." heading appears only when there is more than one payment
                // form.
                if (cobroAgrupadoPorFC.size() > 1) {
                    impTotalFC += "Total de importes agrupados por F.C.\n";
                    impTotalFC += "------------------------------------\n";
                }
                Double totalFormasCobro = 0.0;
                while (it.hasNext()) {
                    String key = it.next();
                    Double value = cobroAgrupadoPorFC.get(key);
                    totalFormasCobro += cobroAgrupadoPorFC.get(key);


                    // Each form prints its description padded to 40 characters and its rounded
                    // total padded to 10.
                    impTotalFC += StringTools.Rellena(Cobro.getDescripFC(key), " ", 1, 40)
                            + StringTools.Rellena(StringTools.redondeaToString(cobroAgrupadoPorFC.get(key), 2), " ", 0, 10)
                            + "\n";

                    //Tras documento cobrado mostramos el Talon y el FechaTalon
                    for (int i = 0; i < cobros.size(); i++) {
                        // Under each form, only the first payment of that form with a cheque
                        // number adds its number and due date; the break stops after that one.
                        if (cobros.get(i).formaCobro.equals(key)) {
                            if (!cobros.get(i).talon.equals("")) {
                                impTotalFC += StringTools.Rellena("Nº Documento : " + cobros.get(i).talon, " ", 1, 40) + "\n";
                                impTotalFC += StringTools.Rellena("Fecha VTO : " + cobros.get(i).vencimiento, " ", 1, 40) + "\n";
                                break;   // Salimos ya que ya hemos encontrado uno
                            }
                        }
                    }
                }
                impTotalFC += "\n";
                // Grand total, the sum of the per-form totals, which equals cobros.getCobrado().
                impTotalFC += "        Total Cobrado Euros:" + StringTools.Rellena(StringTools.redondeaToString(totalFormasCobro, 2), " ", 0, 10) + "\n";
                impTotalFC += " \n";

                final String pie = impTotalFC;
                final int lineaPie = pie.split("\\n").length;

                //Imprime
                I_Impresora impresora = ImpresionService.getImpresoraPorParametro(file.getName());
                // Without a printer configured for this file name, the printer type and paper
                // sizes come from the first row of CINDEXFORM.
                if (impresora == null) {
                    final c_CreaQuerys cs_SQL = new c_CreaQuerys();
                    cs_SQL.Inicilaiza(" CINDEXFORM ");
                    cs_SQL.CampoSelect("*");
                    final c_Cursor cc_Reg = DbService.get().select(cs_SQL);

                    // The impresora column is an index into the Impresoras enum, so its value must
                    // be within the enum's range.
                    I_Impresora.Impresoras tipoImpresora = I_Impresora.Impresoras.values()[NumericTools.parseInt(cc_Reg.getString("impresora"))];

                    switch (tipoImpresora) {
                        case EXTECH:
                        case EXTECH_2:
                            impresora = new Extech3750(file.getName());
                            break;
                        case ZJ8001LD:
                            impresora = new ZJ8001LD(file.getName());
                            break;
                        case APEX4_ONEIL:
                            impresora = new Apex4(file.getName());
                            break;
                        // Any printer type other than the listed ones falls through to Star.
                        default:
                        case STAR:
                        case STAR_AJUSTE:
                            impresora = new Star(file.getName());
                            break;
                    }
                    impresora.getPapel().alto = NumericTools.parseInt(cc_Reg.getString("alto"));
                    impresora.getPapel().ancho = NumericTools.parseInt(cc_Reg.getString("ancho"));
                    impresora.getPapel().altoPie = NumericTools.parseInt(cc_Reg.getString("ajustedepapel"));
                }

                // A paper height or width of 0 falls back to parameters 916 and 917, with defaults
                // of 48 lines and 60 columns.
                if (impresora.getPapel().alto == 0) {  //PAR 916 SIRVE PARA LA LINEAS
                    impresora.getPapel().alto = NumericTools.parseInt(Parametros.get("916", "48"));
                }
                if (impresora.getPapel().ancho == 0) { //PAR 917 SIRVE PARA LA ANCHURA
                    impresora.getPapel().ancho = NumericTools.parseInt(Parametros.get("917", "60"));
                }
                final I_Impresora impresoraFinal = impresora;
                // Registered as the footer, 3 lines tall, while the detail lines print: a blank
                // line, a "Continua" rule and another blank line. It is removed before the totals
                // block.
                impresoraFinal.setPie(new IPrintRunner() {
                    @Override
                    public Object run() {
                        Parrafo p = new Parrafo(true);
                        p.add(new Parrafo.Formato().setText(""));
                        impresoraFinal.impresion(p);
                        p.dispose();

                        p = new Parrafo(true);
                        p.add(new Parrafo.Formato().setText("===================== Continua ===================="));
                        impresoraFinal.impresion(p);
                        p.dispose();

                        p = new Parrafo(true);
                        p.add(new Parrafo.Formato().setText(""));
                        impresoraFinal.impresion(p);
                        p.dispose();

                        return null;
                    }
                }, 3);
                final I_Impresora impresoraFinal2 = impresora;
                // Registered as the header with the height computed above; it prints each header
                // line as its own paragraph.
                impresoraFinal2.setCabecera(new IPrintRunner() {
                    @Override
                    public Object run() {
                        for (String linea : cabecera.split("\\n")) {
                            Parrafo p = new Parrafo(true);
                            p.add(new Parrafo.Formato().setText(linea));
                            impresoraFinal2.impresion(p);
                            p.dispose();
                        }
                        return null;
                    }
                }, lineasCabecera);


                // Nothing is printed unless preImpresion returns true. In that case the printer is
                // still closed and the file is still sent below.
                impresora.init();

                if (impresora.preImpresion()) {
                    for (Cobro li_cobro : cobros) {
                        // Each detail line re-reads the pending to print the original document
                        // amount and the remaining balance, importe minus cobrado. A missing
                        // pending throws; the outer catch logs it and moves on to the next copy.
                        PendienteDeCobro pendienteDeCobro = PendienteDeCobro.getPendiente(li_cobro.cliente, li_cobro.documento, li_cobro.tipoDocumento + "");
                        Double importeTotal = pendienteDeCobro.importeOriginalDocumento;
                        final String texto = StringTools.Rellena(li_cobro.documento, " ", 1, 13) +
                                " " + StringTools.Rellena(DateTools.toFechaHumano(li_cobro.fechaFactura), " ", "D", 13) +
                                " " + StringTools.Rellena(StringTools.redondeaToString(importeTotal, 2), " ", "D", 10) +
                                " " + StringTools.Rellena(StringTools.redondeaToString(li_cobro.cobrado.toString(), 2), " ", "D", 11) +
                                StringTools.Rellena(StringTools.redondeaToString(pendienteDeCobro.importe - pendienteDeCobro.cobrado, 2), " ", "D", 10) +
                                "\n";
                        Parrafo p = new Parrafo(true);
                        p.add(new Parrafo.Formato().setText(texto));
                        impresora.impresion(p);
                        p.dispose();
                    }
                    // Removes the continuation footer so it is not printed around the totals
                    // block.
                    impresora.setPie(null, 0);

                    //cobro con pie
                    if (impresora.isTicket()) {
                        for (String linea : pie.split("\\n")) {
                            Parrafo p = new Parrafo(true);
                            p.add(new Parrafo.Formato().setText(linea));
                            impresora.impresion(p);
                            p.dispose();
                        }
                        impresora.printSaltoPagina();
                    } else {
                        if (pie.split("\\n").length > (impresora.getPapel().alto - impresora.getNumeroLinea())) {
                            while (impresora.getNumeroLinea() < (impresora.getPapel().alto - pie.split("\\n").length)) {
                                Parrafo p = new Parrafo(true);
                                p.add(new Parrafo.Formato().setText(""));
                                p.forzarImpresion = true;
                                impresora.impresion(p);
                                p.dispose();
                            }
                        }
                        impresora.setPie(null, 0);
                        impresora.setCabecera(null, 0);
                        while (impresora.getNumeroLinea() < (impresora.getPapel().alto - pie.split("\\n").length)) {
                            Parrafo p = new Parrafo(true);
                            p.add(new Parrafo.Formato().setText(""));
                            p.forzarImpresion = true;
                            impresora.impresion(p);
                            p.dispose();
                        }
                        for (String linea : pie.split("\\n")) {
                            Parrafo p = new Parrafo(true);
                            p.add(new Parrafo.Formato().setText(linea));
                            p.forzarImpresion = true;
                            impresora.impresion(p);
                            p.dispose();
                        }
                        try {
                            ((Star) impresora).printSaltoPagina(6);
                        } catch (Exception e) {
                            // Solo las impresoras Star admiten este salto de pagina
                        }
                    }
                    impresora.postImpresion();
                }
                // The spool file is closed before the asynchronous print reads it by name. The
                // printer's type index selects the enum value passed to the print service.
                impresora.close();
                Cobro.esperarImpresion = true;

                new ImpresionService().imprimir_async(file.getName(), I_Impresora.Impresoras.values()[impresora.getTipo()], new ImpresionService.ImpresionListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStartBluetoothConnect() {

                    }

                    @Override
                    public void onEnd() {
                        esperarImpresion = false;
                    }

                    @Override
                    public void onEndBluetoothConnect() {

                    }

                    @Override
                    public void onError(String error) {
                        esperarImpresion = false;
                    }

                }, 0);

                // Polls once per second until the listener clears the flag, blocking the calling
                // thread. An interruption is only logged and ends the wait.
                try {
                    while (esperarImpresion) {
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    Log.d("EsperarImpresion", e.toString());
                }

            } catch (Exception e) {
                // Any failure in this copy is logged, and the loop continues with the next copy.
                Log.d("Impresion", e.toString());
            }
        }
    }
}
