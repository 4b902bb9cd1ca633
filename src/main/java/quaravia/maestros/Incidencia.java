/*
 * Stores and retrieves incident records in the CINCIDENCIAS table, each tied to a customer, a
 * document, a document line or a collection through a two-digit type code. The kind-based
 * constructor fills the fields from a source object. grabar writes those fields as an insert or as
 * an update keyed by numidunico. The static readers turn result rows back into objects whose
 * miTipo comes from the stored code. Queries for one kind of incident switch on miTipo, so that
 * field must be set before they are called.
 */
package quaravia.maestros;

import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.cobros.domain.Cobro;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.Venta;

/**
 * Type codes and kinds map back and forth for only five kinds: "01" CLIENTE, "02" LINEA, "03"
 * DOCUMENTO, "04" COBRO, "05" NOVENTA. The MODIFICAR_*, BORRAR_* and BORRADO_LINEA_SERVIR_PEDIDO
 * constructor cases store "09", which getTipo cannot map back.
 */
public class Incidencia implements Parcelable {
    public static final String INCIDENCIA = "INCIDENCIA";
    public String codigoCliente = "";
    public String codigoDocumento = "";

    /**
     * Only some constructor kinds set it, to a fixed code; for the others it stays empty until the
     * caller fills it.
     */
    public String codigoIncidencia = "";

    public String subCodigoIncidencia = "";
    public String direccionEnvio = "";
    /**
     * Filled only when reading rows; grabar writes the current date instead of this value, and the
     * same holds for hora.
     */
    public String fecha = "";
    public String hora = "";
    public String ruta = "";
    /**
     * Two-digit code written to the tipo column; getTipo turns it back into a Tipos value.
     */
    public String tipo = "";
    public String id_Linea = "";
    public String textoExtendido = "";
    /**
     * Holds the numidunico key. grabar assigns it on a first save and uses it to find the row on
     * an update; borrar uses it to find the row to delete.
     */
    public String id_unico = "";
    /**
     * When true, grabar updates the row matching id_unico instead of inserting a new one with a
     * fresh key.
     */
    public boolean editando;
    /**
     * Set by the DOCUMENTO constructor case when the document is already marked sent; the fields
     * are still filled, so callers must check this flag themselves.
     */
    public boolean error;
    /**
     * Source object given to the kind-based constructor; getIncidencias reads cached lists from it
     * instead of querying when it is a LineaDocumento or Documento.
     */
    public Object adicional;
    /**
     * Not written to a Parcel, so an instance rebuilt by CREATOR has it null and must not be
     * passed to getIncidencias or getCantidadIncidencias, whose switch would throw
     * NullPointerException.
     */
    private Tipos miTipo;

    public Incidencia() {
        editando = false;
        error = false;
    }

    /**
     * Reads in exactly the order writeToParcel writes: twelve strings, then editando and error as
     * bytes. Any change to one side must be mirrored on the other.
     */
    protected Incidencia(Parcel in) {
        editando = false;
        error = false;
        codigoCliente = in.readString();
        codigoDocumento = in.readString();
        codigoIncidencia = in.readString();
        subCodigoIncidencia = in.readString();
        direccionEnvio = in.readString();
        fecha = in.readString();
        hora = in.readString();
        ruta = in.readString();
        tipo = in.readString();
        id_Linea = in.readString();
        textoExtendido = in.readString();
        id_unico = in.readString();
        editando = in.readByte() != 0;
        error = in.readByte() != 0;
    }

    /**
     * Derives the stored keys from the source object according to the kind. Document keys are the
     * document number followed by its type, e.g. number "100" with type 'A' gives "100A", the same
     * form getIncidenciasDocumento searches for. Kinds without a case (ABONO, RECOGIDA, TODAS)
     * leave every string field at its default.
     */
    public Incidencia(Tipos tipo, Object adicional) {
        this.editando = false;
        this.error = false;
        this.miTipo = tipo;
        switch (tipo) {
            case CLIENTE:
                final Cliente cliente = (Cliente) adicional;
                // A null customer returns early, before adicional is assigned, so the instance
                // keeps empty fields; the other cases cast and dereference without a null check.
                if (cliente == null) return;
                this.codigoCliente = cliente.codigo;
                this.codigoDocumento = "";
                this.direccionEnvio = cliente.env_codigo;
                this.ruta = Rutas.CREATOR.getInstance().getRutaActual();
                this.tipo = "01";
                break;
            case LINEA:
                final LineaDocumento linea = (LineaDocumento) adicional;
                // For line incidents codigoCliente carries the article code, not a customer code,
                // and the LINEA filters in getIncidencias match codcli against this value.
                this.codigoCliente = linea.getCodigoArticulo();
                this.codigoDocumento = linea.documento.getcodigoDocumento() + linea.documento.getTipo();
                this.direccionEnvio = linea.documento.getCodigoDirEnvio();
                this.ruta = Rutas.CREATOR.getInstance().getRutaActual();
                this.id_Linea = linea.getNumeroLinea();
                this.tipo = "02";
                break;

            case BORRADO_LINEA_SERVIR_PEDIDO:
                final LineaDocumento linea1 = (LineaDocumento) adicional;
                this.codigoCliente = linea1.getCodigoArticulo();
                // Uses the line's origin order code and its order line number, so the record
                // points at that order rather than at the current document.
                this.codigoDocumento = linea1.getPedidoOrigen();
                this.direccionEnvio = linea1.documento.getCodigoDirEnvio();
                this.ruta = Rutas.CREATOR.getInstance().getRutaActual();
                this.id_Linea = linea1.numLinPedido;
                this.codigoIncidencia = "94";
                this.tipo = "09";
                break;
            case DOCUMENTO:
                Documento documento = (Documento) adicional;
                // The message is shown but construction continues; only the error flag reports the
                // refusal.
                if (documento.getEnviado().equals("S")) {
                    Sistema.showMessage("Atencion", "No se puede realizar una incidencia en un documento ya descargado");
                    this.error = true;
                }
                this.codigoCliente = documento.getCodigoCliente();
                this.codigoDocumento = documento.getcodigoDocumento() + documento.getTipo();
                this.direccionEnvio = documento.getCodigoDirEnvio();
                this.ruta = Rutas.CREATOR.getInstance().getRutaActual();
                this.tipo = "03";
                break;
            case COBRO:
                Cliente oncliente = (Cliente) adicional;
                this.codigoCliente = oncliente.codigo;
                this.direccionEnvio = oncliente.env_codigo;
                this.ruta = Rutas.CREATOR.getInstance().getRutaActual();
                this.tipo = "04";
                break;
            case NOVENTA:
                Cliente oncliente2 = (Cliente) adicional;
                this.codigoCliente = oncliente2.codigo;
                this.codigoDocumento = "";
                this.direccionEnvio = oncliente2.env_codigo;
                this.ruta = Rutas.CREATOR.getInstance().getRutaActual();
                this.tipo = "05";
                break;
            case MODIFICAR_DOCUMENTO:
                Documento forDoc = (Documento) adicional;
                this.codigoCliente = forDoc.getCodigoCliente();
                this.codigoDocumento = forDoc.getcodigoDocumento() + forDoc.getTipo();
                this.direccionEnvio = forDoc.getCodigoDirEnvio();
                this.ruta = Rutas.CREATOR.getInstance().getRutaActual();
                this.tipo = "09";
                this.codigoIncidencia = "91";
                break;

            case BORRAR_DOCUMENTO:
                Documento forDoc2 = (Documento) adicional;
                this.codigoCliente = forDoc2.getCodigoCliente();
                this.codigoDocumento = forDoc2.getcodigoDocumento() + forDoc2.getTipo();
                this.direccionEnvio = forDoc2.getCodigoDirEnvio();
                this.ruta = Rutas.CREATOR.getInstance().getRutaActual();
                this.tipo = "09";
                this.codigoIncidencia = "90";
                break;
            // Collection edits and deletions produce identical records; the customer is resolved
            // through Cliente.buscar from the collection's customer code.
            case MODIFICAR_COBRO:
            case BORRAR_COBRO:
                Cobro cobro = (Cobro) adicional;
                Cliente clienteCob = Cliente.buscar(cobro.cliente);
                this.codigoCliente = clienteCob.codigo;
                this.codigoDocumento = "";
                this.direccionEnvio = clienteCob.env_codigo;
                this.ruta = Rutas.CREATOR.getInstance().getRutaActual();
                this.tipo = "09";
                this.codigoIncidencia = "92";
                break;
        }
        // Kept for getIncidencias, which reads the cached incident list from a line or document
        // instead of querying.
        this.adicional = adicional;
    }

    /**
     * Builds the coddoc key as code plus type and restricts it to document incidents ("03"). Line
     * incidents share that key but are excluded here.
     */
    public static Incidencia[] getIncidenciasDocumento(String codigo, Character tipo) {
        final String where = "coddoc=" + sqlTexto(codigo + tipo) + " and tipo='" + getValorTipo(Tipos.DOCUMENTO) + "' ";
        return getIncidencias(where);
    }

    /**
     * Parcelable factory; createFromParcel delegates to the Parcel constructor, so miTipo and
     * adicional come back null.
     */
    public static final Creator<Incidencia> CREATOR = new Creator<Incidencia>() {
        @Override
        public Incidencia createFromParcel(Parcel in) {
            return new Incidencia(in);
        }

        @Override
        public Incidencia[] newArray(int size) {
            return new Incidencia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve string fields in the order the Parcel constructor reads them, then the two
     * flags as single bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codigoCliente);
        dest.writeString(codigoDocumento);
        dest.writeString(codigoIncidencia);
        dest.writeString(subCodigoIncidencia);
        dest.writeString(direccionEnvio);
        dest.writeString(fecha);
        dest.writeString(hora);
        dest.writeString(ruta);
        dest.writeString(tipo);
        dest.writeString(id_Linea);
        dest.writeString(textoExtendido);
        dest.writeString(id_unico);
        dest.writeByte((byte) (editando ? 1 : 0));
        dest.writeByte((byte) (error ? 1 : 0));
    }

    /**
     * For DOCUMENTO, deletes every row with that customer code and that document key (number plus
     * type), whatever its type code. The CLIENTE case deletes nothing, and other kinds match no
     * case.
     */
    public static void borrarIncidencias(Incidencia.Tipos tipo, Object predeterminado) {
        switch (tipo) {
            case DOCUMENTO:
                Documento doc = (Documento) predeterminado;
                DbService.get().executeNonQuery("DELETE FROM  CINCIDENCIAS  WHERE codcli=" + sqlTexto(doc.getCodigoCliente()) + " and coddoc=" + sqlTexto(doc.getcodigoDocumento() + doc.getTipo()));
                break;
            case CLIENTE:
                Cliente cliente = (Cliente) predeterminado;
                break;
        }
    }

    /**
     * Saves the incident with the date and time of the save. The visit-log calls sit in a catch
     * that discards any exception, so a location problem does not stop the database write that
     * follows.
     */
    public void grabar() {
        try {
            App.getInstance().getLocalizacion().iniciarVisita(codigoCliente);
            App.getInstance().getLocalizacion().agregarVisita("Realizado NO VENTA : " + Venta.getInstance().getDocumento().getcodigoDocumento() + " Hora " + DateTools.toHoraHumano(DateTools.nowTime()), null);
            App.getInstance().getLocalizacion().finalizarVisita();
        } catch (Exception e) {
        }

        c_CreaQuerys q = new c_CreaQuerys();
        q.Inicilaiza(" CINCIDENCIAS ");
        q.Inserta("codcli", this.codigoCliente, c_CreaQuerys.TiposDatos.STR);
        q.Inserta("codinci", this.codigoIncidencia, c_CreaQuerys.TiposDatos.STR);
        q.Inserta("tipo", this.tipo, c_CreaQuerys.TiposDatos.STR);
        q.Inserta("fecha", DateTools.nowHumanDate(), c_CreaQuerys.TiposDatos.STR);
        q.Inserta("hora", DateTools.toHoraHumano(DateTools.nowTime()), c_CreaQuerys.TiposDatos.STR);
        q.Inserta("coddoc", this.codigoDocumento, c_CreaQuerys.TiposDatos.STR);
        q.Inserta("ruta", this.ruta, c_CreaQuerys.TiposDatos.STR);
        q.Inserta("denv", this.direccionEnvio, c_CreaQuerys.TiposDatos.STR);
        q.Inserta("idlinea", this.id_Linea, c_CreaQuerys.TiposDatos.STR);
        q.Inserta("textoext", this.textoExtendido, c_CreaQuerys.TiposDatos.STR);
        // A new record takes the next numeric key; an edited one keeps its key so the WHERE below
        // finds the same row.
        if (!editando) this.id_unico = DameValorUnico();
        q.Inserta("numidunico", this.id_unico, c_CreaQuerys.TiposDatos.STR);
        q.Inserta("enviado", "N", c_CreaQuerys.TiposDatos.STR);
        // Coordinates are stored only when the table has a latitud column and location is enabled;
        // a failure reading them is logged and the record is saved without them.
        if (DbService.get().isCampoEnTabla(q.getTabla(), "latitud")) {
            if (App.getInstance().getLocalizacion().isActivado())
                try {
                    Double longitud = App.getInstance().getLocalizacion().localizacion.getLongitude();
                    Double latitude = App.getInstance().getLocalizacion().localizacion.getLatitude();
                    q.Inserta("longitud", StringTools.Rellena(longitud.toString(), " ", 1, 15), c_CreaQuerys.TiposDatos.STR);
                    q.Inserta("latitud", StringTools.Rellena(latitude.toString(), " ", 1, 15), c_CreaQuerys.TiposDatos.STR);
                } catch (Exception e) {
                    Logger.log("Error almacenando el posicionamiento en incidencias : " + e);
                }
        }
        // Identifies the row to overwrite when editando is true.
        q.setWhere("numidunico=" + sqlTexto(this.id_unico));
        if (editando)
            DbService.get().update(q);
        else DbService.get().insert(q);
        // A pending recording saved as temp.mp4 is renamed after the record's key, e.g. key "42"
        // gives records/42.mp4, which ties the file to this incident.
        final File file = new File(Sistema.BD_PATH + "/records/temp.mp4");
        if (file.exists()) {
            file.renameTo(new File(Sistema.BD_PATH + "/records/" + this.id_unico + ".mp4"));
        }

        // Reset so that a second grabar on the same object inserts again with a new key instead of
        // updating.
        editando = false;
    }

    /**
     * Takes the largest numidunico read as an integer and adds one: a highest key of "41" gives
     * "42". Because of the cast, keys compare numerically, so "10" outranks "9".
     */
    private String DameValorUnico() {

        return String.valueOf(NumericTools.parseInt(DbService.get().executeEscalar("Select MAX( cast(numidunico as integer) )  as maximo from  CINCIDENCIAS ")) + 1);
    }

    /**
     * Builds a filter from miTipo and the search object's keys, then appends condiciones verbatim.
     * condiciones must therefore start with a connector such as " and " and carry its own
     * escaping. When adicional is a LineaDocumento or Documento, that object's list is returned
     * and no query runs. Otherwise rows are read newest first, and each result takes the search
     * object's miTipo, not one derived from its tipo column.
     */
    public static Incidencia[] getIncidencias(Incidencia incidenciaBuscada, String condiciones) {
        String where = "";
        List<Incidencia> incidencias = new ArrayList<>();
        c_CreaQuerys q = new c_CreaQuerys();
        q.Inicilaiza(" CINCIDENCIAS ");
        q.CampoSelect("*");
        // A null miTipo throws NullPointerException here; kinds without a case leave where empty,
        // so only condiciones filters.
        switch (incidenciaBuscada.miTipo) {
            case CLIENTE:
                where = "codcli=" + sqlTexto(incidenciaBuscada.codigoCliente);
                where += " and tipo='01'";
                break;
            case DOCUMENTO:
                where = "coddoc=" + sqlTexto(incidenciaBuscada.codigoDocumento) + " and ";
                where += "codcli=" + sqlTexto(incidenciaBuscada.codigoCliente);
                where += " and tipo='03'";
                break;
            case NOVENTA:
                where = "codcli=" + sqlTexto(incidenciaBuscada.codigoCliente) + " and ";
                where += "tipo='05' ";
                break;
            case LINEA:
                where = "codcli=" + sqlTexto(incidenciaBuscada.codigoCliente) + " and ";
                where += "coddoc=" + sqlTexto(incidenciaBuscada.codigoDocumento);
                where += " and tipo='02'";
                break;
            case COBRO:
                where = "codcli=" + sqlTexto(incidenciaBuscada.codigoCliente) + " and ";
                where += "tipo='04'";

                break;
            default:
                break;
        }

        where += condiciones;
        q.setWhere(where);
        q.setOrderBy("fecha desc, hora desc");
        if (incidenciaBuscada.adicional instanceof LineaDocumento) {
            incidencias = ((LineaDocumento) incidenciaBuscada.adicional).incicencias;
        } else if (incidenciaBuscada.adicional instanceof Documento) {
            incidencias = ((Documento) incidenciaBuscada.adicional).incidencias;

        } else {
            c_Cursor sql = DbService.get().select(q);
            if (c_Cursor.init(sql)) {
                do {
                    Incidencia inc = new Incidencia();
                    inc.codigoCliente = sql.getString("codcli");
                    inc.codigoDocumento = sql.getString("coddoc");
                    inc.codigoIncidencia = sql.getString("codinci");
                    inc.direccionEnvio = sql.getString("denv");
                    inc.fecha = sql.getString("fecha");
                    inc.hora = sql.getString("hora");
                    inc.id_Linea = sql.getString("idlinea");
                    inc.id_unico = sql.getString("numidunico");
                    inc.ruta = sql.getString("ruta");
                    inc.textoExtendido = sql.getString("textoext");
                    inc.tipo = sql.getString("tipo");
                    inc.miTipo = incidenciaBuscada.miTipo;
                    incidencias.add(inc);
                } while (sql.next());
                sql.close();
            }
        }
        return incidencias.toArray(new Incidencia[0]);
    }


    /**
     * Returns the customer's incidents with customer ones (01) first, then document ones (03) by
     * document key descending, each group newest first, with each document's line incidents (02)
     * added as described below. Line incidents are looked up by coddoc alone, since LINEA records
     * hold the article code in codcli.
     */
    public static ArrayList<Incidencia> getTodasIncidenciasCliente(String cliente) {
        ArrayList<Incidencia> incidencias = new ArrayList<>();

        c_CreaQuerys q = new c_CreaQuerys();
        q.Inicilaiza(" CINCIDENCIAS ");
        q.CampoSelect("*");
        q.setWhere("codcli=" + sqlTexto(cliente) + " " + "and (tipo='01' or tipo='03')");
        q.setOrderBy("tipo asc, coddoc desc, fecha desc, hora desc");

        c_Cursor sql = DbService.get().select(q);
        if (c_Cursor.init(sql)) {
            do {
                Incidencia inc = new Incidencia();
                inc.codigoCliente = sql.getString("codcli");
                inc.codigoDocumento = sql.getString("coddoc");
                inc.codigoIncidencia = sql.getString("codinci");
                inc.direccionEnvio = sql.getString("denv");
                inc.fecha = sql.getString("fecha");
                inc.hora = sql.getString("hora");
                inc.id_Linea = sql.getString("idlinea");
                inc.id_unico = sql.getString("numidunico");
                inc.ruta = sql.getString("ruta");
                inc.textoExtendido = sql.getString("textoext");
                inc.tipo = sql.getString("tipo");
                // Only 01 and 03 rows are selected, so getTipo yields CLIENTE or DOCUMENTO here.
                inc.miTipo = getTipo(inc.tipo);
                incidencias.add(inc);
            } while (sql.next());
            sql.close();
        }
        // docsConsultados keeps a later document's lines from being fetched twice when that
        // document has several incidents.
        ArrayList<Incidencia> todas = new ArrayList<>();
        Incidencia incUltimoDocCliente = null;
        Set<String> docsConsultados = new HashSet<>();
        // Rows arrive with type 01 before 03 and document incidents grouped by coddoc. The first
        // document incident is remembered. The first incident of each later document with a
        // different coddoc is followed at once by that document's line incidents (type 02).
        for (Incidencia inc : incidencias) {
            todas.add(inc);
            if (inc.miTipo == Tipos.DOCUMENTO) {
                if (incUltimoDocCliente == null) {
                    incUltimoDocCliente = inc;
                } else {
                    // Trace: document rows D9, D9, D5 remember the first D9 and skip the second
                    // because it matches. D5's line incidents are inserted right after the first
                    // D5 row, and D9's lines are appended after the loop.
                    if (!incUltimoDocCliente.codigoDocumento.equals(inc.codigoDocumento) && docsConsultados.add(inc.codigoDocumento)) {
                        // The query builder is shared with the outer query, so it is reinitialised
                        // with a fresh column list, filter and order before each lookup.
                        q.Inicilaiza(" CINCIDENCIAS ");
                        q.CampoSelect("*");

                        q.setWhere("coddoc=" + sqlTexto(inc.codigoDocumento) + " and tipo='02' ");
                        q.setOrderBy("fecha desc, hora desc");
                        c_Cursor sqlDoc = DbService.get().select(q);
                        if (c_Cursor.init(sqlDoc)) {
                            do {
                                Incidencia incDoc = new Incidencia();
                                incDoc.codigoCliente = sqlDoc.getString("codcli");
                                incDoc.codigoDocumento = sqlDoc.getString("coddoc");
                                incDoc.codigoIncidencia = sqlDoc.getString("codinci");
                                incDoc.direccionEnvio = sqlDoc.getString("denv");
                                incDoc.fecha = sqlDoc.getString("fecha");
                                incDoc.hora = sqlDoc.getString("hora");
                                incDoc.id_Linea = sqlDoc.getString("idlinea");
                                incDoc.id_unico = sqlDoc.getString("numidunico");
                                incDoc.ruta = sqlDoc.getString("ruta");
                                incDoc.textoExtendido = sqlDoc.getString("textoext");
                                incDoc.tipo = sqlDoc.getString("tipo");
                                incDoc.miTipo = getTipo(incDoc.tipo);
                                todas.add(incDoc);

                            } while (sqlDoc.next());
                            sqlDoc.close();
                        }
                    }
                }


            }

        }
        // The first document's line incidents are added only here, at the end of the list, not
        // next to its own incident.
        if (incUltimoDocCliente != null) {
            q.Inicilaiza(" CINCIDENCIAS ");
            q.CampoSelect("*");

            q.setWhere("coddoc=" + sqlTexto(incUltimoDocCliente.codigoDocumento) + " and tipo='02' ");
            q.setOrderBy("fecha desc, hora desc");
            c_Cursor sqlDoc = DbService.get().select(q);
            if (c_Cursor.init(sqlDoc)) {
                do {
                    Incidencia incDoc = new Incidencia();
                    incDoc.codigoCliente = sqlDoc.getString("codcli");
                    incDoc.codigoDocumento = sqlDoc.getString("coddoc");
                    incDoc.codigoIncidencia = sqlDoc.getString("codinci");
                    incDoc.direccionEnvio = sqlDoc.getString("denv");
                    incDoc.fecha = sqlDoc.getString("fecha");
                    incDoc.hora = sqlDoc.getString("hora");
                    incDoc.id_Linea = sqlDoc.getString("idlinea");
                    incDoc.id_unico = sqlDoc.getString("numidunico");
                    incDoc.ruta = sqlDoc.getString("ruta");
                    incDoc.textoExtendido = sqlDoc.getString("textoext");
                    incDoc.tipo = sqlDoc.getString("tipo");
                    incDoc.miTipo = getTipo(incDoc.tipo);
                    todas.add(incDoc);

                } while (sqlDoc.next());
                sqlDoc.close();
            }

        }


        return todas;
    }

    /**
     * Two incidents are equal when their extended texts match, whatever their keys. A
     * non-Incidencia argument fails the cast and a null one fails the field access; both are
     * caught and give false.
     */
    @Override
    public boolean equals(Object object) {
        try {
            Incidencia aComparar = (Incidencia) object;
            return aComparar.textoExtendido.equals(this.textoExtendido);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Returns true when at least one row with this key was deleted.
     */
    public boolean borrar() {
        return DbService.get().executeNonQuery("Delete from  CINCIDENCIAS  where numidunico=" + sqlTexto(this.id_unico)) > 0;
    }

    /**
     * Unknown codes, including the "09" used by edit and delete records, give null;
     * fillIncidencias drops such rows.
     */
    private static Tipos getTipo(String tipo) {
        if (tipo.equalsIgnoreCase("01")) return Tipos.CLIENTE;
        if (tipo.equalsIgnoreCase("02")) return Tipos.LINEA;
        if (tipo.equalsIgnoreCase("03")) return Tipos.DOCUMENTO;
        if (tipo.equalsIgnoreCase("04")) return Tipos.COBRO;
        if (tipo.equalsIgnoreCase("05")) return Tipos.NOVENTA;
        return null;
    }

    /**
     * String.valueOf turns null into "null" before quoting. sqlEscapeString wraps the value in
     * single quotes and doubles any embedded quote, so it's becomes 'it''s'.
     */
    private static String sqlTexto(Object valor) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(valor));
    }

    /**
     * Inverse of getTipo for the five mapped kinds; every other kind yields an empty string.
     */
    private static String getValorTipo(Tipos tipo) {
        switch (tipo) {
            case CLIENTE:
                return "01";
            case DOCUMENTO:
                return "03";
            case LINEA:
                return "02";
            case COBRO:
                return "04";
            case NOVENTA:
                return "05";
            default:
                return "";
        }
    }

    /**
     * Returns every mapped incident whose coddoc equals the document key, so both document (03)
     * and line (02) incidents come back. Rows with an unmapped code such as "09" are filtered out.
     */
    public static List<Incidencia> getIncidenciasDocumentoYLineas(String codigoDoc, char tipoDoc) {
        List<Incidencia> incidencias = new ArrayList<Incidencia>();
        fillIncidencias(incidencias, "select * from cincidencias where coddoc = " + sqlTexto(codigoDoc + tipoDoc));
        return incidencias;
    }

    /**
     * condiciones becomes the whole WHERE clause unescaped, so callers must quote their own
     * values, as getIncidenciasDocumento does through sqlTexto.
     */
    public static Incidencia[] getIncidencias(String condiciones) {
        List<Incidencia> incidencias = new ArrayList<>();
        c_CreaQuerys q = new c_CreaQuerys();
        q.Inicilaiza(" CINCIDENCIAS ");
        q.CampoSelect("*");
        q.setWhere(condiciones);
        fillIncidencias(incidencias, q.Genera(c_CreaQuerys.TipoSentencia.SELECT));

        return incidencias.toArray(new Incidencia[0]);
    }

    /**
     * Runs the given SQL and turns each row into an incident, with miTipo derived from its stored
     * code, appending it to the caller's list. Rows whose code getTipo cannot map are skipped.
     */
    private static void fillIncidencias(List<Incidencia> incidencias, String q) {
        c_Cursor sql = DbService.get().executeCursor(q);
        if (c_Cursor.init(sql)) {
            do {
                Incidencia inc = new Incidencia();
                inc.codigoCliente = sql.getString("codcli");
                inc.codigoDocumento = sql.getString("coddoc");
                inc.codigoIncidencia = sql.getString("codinci");
                inc.direccionEnvio = sql.getString("denv");
                inc.fecha = sql.getString("fecha");
                inc.hora = sql.getString("hora");
                inc.id_Linea = sql.getString("idlinea");
                inc.id_unico = sql.getString("numidunico");
                inc.ruta = sql.getString("ruta");
                inc.textoExtendido = sql.getString("textoext");
                inc.tipo = sql.getString("tipo");
                inc.miTipo = getTipo(inc.tipo);
                if (inc.miTipo != null)
                    incidencias.add(inc);
            } while (sql.next());
            sql.close();
        }
    }

    /**
     * Counts incidents with the same per-kind filters as getIncidencias, but without extra
     * conditions or cached lists; the scalar result goes through NumericTools.parseInt. As there,
     * miTipo must be non-null.
     */
    public static Integer getCantidadIncidencias(Incidencia incidenciaBuscada) {
        c_CreaQuerys q = new c_CreaQuerys();
        boolean mostrarIncidencias = false;
        if (DbService.get().tableExist("CINCIDENCIAS".toLowerCase())) {
            mostrarIncidencias = Parametros.get("INC", "0").equals("1");
        }

        String where = "";
        q.Inicilaiza(" CINCIDENCIAS ");
        q.CampoSelect("count(numidunico)");
        switch (incidenciaBuscada.miTipo) {
            case CLIENTE:
                where = "codcli=" + sqlTexto(incidenciaBuscada.codigoCliente);
                where += " and tipo='01'";
                break;
            case DOCUMENTO:

                where = "coddoc=" + sqlTexto(incidenciaBuscada.codigoDocumento) + " and ";
                where += "codcli=" + sqlTexto(incidenciaBuscada.codigoCliente);
                where += " and tipo='03'";
                break;
            case LINEA:

                where = "codcli=" + sqlTexto(incidenciaBuscada.codigoCliente) + " and ";
                where += "coddoc=" + sqlTexto(incidenciaBuscada.codigoDocumento);
                where += " and tipo='02'";

                break;
            case COBRO:
                where = "codcli=" + sqlTexto(incidenciaBuscada.codigoCliente) + " and ";
                where += "tipo='04'";


                break;
            case NOVENTA:
                where = "codcli=" + sqlTexto(incidenciaBuscada.codigoCliente) + " and ";
                where += "tipo='05' ";

                break;
            default:
                break;
        }


        q.setWhere(where);
        return NumericTools.parseInt(DbService.get().executeEscalar(q));
    }

    /**
     * Looks up the incident's name in CTINC, matching both its code and its type code; any
     * exception returns an empty string.
     */
    public String getDescripcionTipo() {
        try {
            return DbService.get().executeEscalar("SELECT nombre from  CTINC  WHERE codigo=" + sqlTexto(codigoIncidencia) + " and tipo=" + sqlTexto(this.tipo));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only the first five values have stored codes that read back. MODIFICAR_*, BORRAR_* and
     * BORRADO_LINEA_SERVIR_PEDIDO are used only to build records in the constructor, and ABONO,
     * RECOGIDA and TODAS get no handling in this class.
     */
    public enum Tipos {CLIENTE, LINEA, DOCUMENTO, COBRO, NOVENTA, ABONO, RECOGIDA, MODIFICAR_DOCUMENTO, BORRAR_DOCUMENTO, MODIFICAR_COBRO, BORRAR_COBRO, TODAS, BORRADO_LINEA_SERVIR_PEDIDO}
}
