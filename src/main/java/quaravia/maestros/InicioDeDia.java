/*
 * Empties local working tables for a start-of-day reset, using a 20-character flag string read
 * from parameter 533, where each position controls one table or group of tables. The string is
 * padded first, then each flag is checked in a fixed order. Most deletes are limited to rows whose
 * date falls between fechadesde and fechahasta. Document headers are removed one by one through
 * Documento, while the other tables are cleared with direct SQL. Routes, orders and an optional
 * external client-registration database follow, and CCLIEDSBLQ is cleared at the end.
 */
package quaravia.maestros;

import android.os.Environment;

import quaravia.baseDatos.DbService;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.Documento;

public class InicioDeDia {
    public static void IniciarDia(String fechadesde, String fechahasta)
    {
        // Twenty 'N' flags, none of them 'S' or 'P', so any position left at this value skips its
        // cleanup.
        String parm = "NNNNNNNNNNNNNNNNNNNN";

        // Runs on every call; IF NOT EXISTS makes later calls a no-op once the index on
        // Clogger.fecha exists.
        DbService.get().executeNonQuery("CREATE INDEX IF NOT EXISTS idx_fecha ON Clogger (fecha)" );

        // Each position of the parameter selects a cleanup: 'S' deletes everything in range, 'P' only what was sent
        parm = Parametros.get("533",parm);

        // Padding with 'N' keeps every charAt below safe from index errors when the stored
        // parameter is short: "SP" becomes "SP" plus eighteen 'N', so it cleans only crecu fully
        // and CTRAS partially. Longer strings are left as they are.
        if (parm.length()<20){
            int faltan = 20-parm.length();
            StringBuilder p = new StringBuilder(parm);
            for (int i =0; i<faltan; i++){
                p.append("N");
            }

            parm = p.toString();
        }




        // The substr calls read a fecha stored as day, month and year in characters 1-2, 4-5 and
        // 7-10 and rebuild it as year, month, day. fechadesde and fechahasta must use that compact
        // yyyymmdd form, because BETWEEN compares text here.
        if (parm.charAt(0)=='S')
            DbService.get().executeNonQuery("delete from crecu " +
                "where _id in (" +
                "select _id from (" +
                "select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from crecu " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha))", false);
        // The enviado = 'S' condition sits outside the date subquery, so a row must be both in
        // range and marked as sent to be deleted.
        if (parm.charAt(0)=='P')
            DbService.get().executeNonQuery("delete from crecu " +
                "where _id in (" +
                "select _id from (" +
                "select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from crecu " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha)) and enviado = 'S'", false);

        if (parm.charAt(1)=='S')
            DbService.get().executeNonQuery("delete from  CTRAS  " +
                    "where _id in (" +
                "select _id from (" +
                "select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CTRAS  " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha))", false);

        if (parm.charAt(1)=='P')
            DbService.get().executeNonQuery("delete from  CTRAS  " +
            "where _id in (" +
                "select _id from (" +
                "select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CTRAS  " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha)) and enviado = 'S'", false);

        if (parm.charAt(2)=='S')
            DbService.get().executeNonQuery("delete from  CCARGAS  " +
                "where _id in (" +
                    "select _id from (" +
                "select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CCARGAS  " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha))", false);

        if (parm.charAt(2)=='P')
            DbService.get().executeNonQuery("delete from  CCARGAS  " +
                    "where _id in (" +
                        "select _id from (" +
                "select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CCARGAS  " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha)) and enviado = 'S'", false);

        // Document headers are not deleted with SQL. Each matching CCABE id is loaded and removed
        // through the Documento object instead.
        if (parm.charAt(3)=='S')
        {
            // When parameter 359 is 1, the date query also requires enviar='S'.
            Integer enviarilla = Parametros.get("359", 0);
            String addEnvio = "";
            if (enviarilla == 1)
                addEnvio = " and enviar='S' ";

            // When parameter 239 is 1, addEnvio is overwritten with termina='S', so if both
            // parameters are 1 only this filter applies.
            Integer SoloBorrarTerminados = Parametros.get("239", 0);
            if (SoloBorrarTerminados==1)
                addEnvio = " and termina ='S' ";

            c_Cursor cDocscabe = DbService.get().executeCursor("select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CCABE  " +
                    "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' " + addEnvio + " order by MiFecha)");


            // The do-while reads the current row before calling next(), so it relies on init
            // having placed the cursor on the first row.
            if (c_Cursor.init(cDocscabe)) {

                do {
                    // An id that Documento.buscar cannot resolve returns null and is skipped.
                    Documento c_cabe = Documento.buscar(cDocscabe.getString(0), false);
                    if (c_cabe != null)
                        c_cabe.borrarDocumento_Bestia();

                } while (cDocscabe.next());
                cDocscabe.close();
            }


        }

        // In partial mode a header qualifies if it is in range and either was sent or has
        // termina='B'. The 239 and 359 filters are not applied here.
        if (parm.charAt(3)=='P')
        {
            c_Cursor cDocscabe = DbService.get().executeCursor("select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CCABE  " +
                    "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' and ( enviado = 'S'  or termina='B') order by MiFecha)");


            if (c_Cursor.moveToFirst(cDocscabe)) {

                do {
                    Documento c_cabe = Documento.buscar(cDocscabe.getString(0),false);
                    if (c_cabe != null)
                        c_cabe.borrarDocumento_Bestia();

                } while (cDocscabe.next());
                cDocscabe.close();
            }

        }

        // Collections are dated by fechacob instead of fecha, using the same day-month-year
        // rebuild.
        if (parm.charAt(5)=='S')
            DbService.get().executeNonQuery("delete from ccobros " +
                    "where _id in (" +
                        "select _id from (" +
                "select _id, substr(fechacob,7,4)|| substr(fechacob,4,2) || substr(fechacob,1,2) as MiFecha from ccobros " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha))", false);

        if (parm.charAt(5)=='P')
            DbService.get().executeNonQuery("delete from ccobros " +
                    "where _id in (" +
                    "select _id from (" +
                    "select _id, substr(fechacob,7,4)|| substr(fechacob,4,2) || substr(fechacob,1,2) as MiFecha from ccobros " +
                    "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha)) and enviado = 'S'", false);

        if (parm.charAt(6)=='S')
            DbService.get().executeNonQuery("delete from  CGASTOS  " +
                    "where _id in (" +
                            "select _id from (" +
                 "select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CGASTOS  " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha))", false);
        if (parm.charAt(6)=='P')
            DbService.get().executeNonQuery("delete from  CGASTOS  " +
                    "where _id in (" +
                            "select _id from (" +
                 "select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CGASTOS  " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha)) and enviado = 'S'", false);


        if (parm.charAt(7)=='S')
            DbService.get().executeNonQuery("delete from  CINCIDENCIAS  " +
                    "where _id in (" +
                            "select _id from (" +
                 "select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CINCIDENCIAS  " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha))", false);
        if (parm.charAt(7)=='P')
            DbService.get().executeNonQuery("delete from  CINCIDENCIAS  " +
                    "where _id in (" +
                            "select _id from (" +
                 "select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CINCIDENCIAS  " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha)) and enviado = 'S'", false);


        // CMENSAJERIA compares fecha directly without reordering, so its stored format must
        // already sort correctly against the bounds.
        if (parm.charAt(8)=='S')
            DbService.get().executeNonQuery("delete from  CMENSAJERIA  " +
                    "where _id in (" +
                            "select _id from (" +
                "select _id, fecha as MiFecha from  CMENSAJERIA  " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha))", false);
        if (parm.charAt(8)=='P')
            DbService.get().executeNonQuery("delete from  CMENSAJERIA  " +
                    "where _id in (" +
                            "select _id from (" +
                "select _id, fecha as MiFecha from  CMENSAJERIA  " +
                "where MiFecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' order by MiFecha)) and enviado = 'S'", false);

        // CEXIS is emptied through vaciar with no date range. The partial mode differs only by
        // passing true.
        if (parm.charAt(9)=='S')
            DbService.get().vaciar(" CEXIS ");
        if (parm.charAt(9)=='P')
            DbService.get().vaciar(" CEXIS ",true);

        // Any failure in the route deletes is swallowed, so the order cleanup and the later steps
        // still run.
        try
        {
            if (parm.charAt(10)=='S')
            {
                // CCABRUTAS is cleared before CRUTAS. Rows whose route no longer exists go first,
                // then rows of routes in range, which the subquery can still find only while those
                // CRUTAS rows exist.
                DbService.get().executeNonQuery("delete from  CCABRUTAS  where codigoruta not in (select ruta from crutas)", false);
                DbService.get().executeNonQuery("delete from  CCABRUTAS  where codigoruta in ( select ruta from  CRUTAS  " +
                        "where fecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "' or fecha='' ) ", false);
                // CRUTAS.fecha is compared as stored. Routes with an empty fecha are deleted along
                // with those in range.
                DbService.get().executeNonQuery("delete from  CRUTAS  where fecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "'  or fecha=''", false);
            }
            if (parm.charAt(10)=='P')
            {
                DbService.get().executeNonQuery("delete from  CCABRUTAS  where codigoruta not in (select ruta from crutas)", false);
                DbService.get().executeNonQuery("delete from  CCABRUTAS  where codigoruta in ( select ruta from  CRUTAS  " +
                        "where fecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "'  or fecha='') ", false);
                DbService.get().executeNonQuery("delete from  CRUTAS  where fecha BETWEEN '" + fechadesde + "' and '" + fechahasta + "'  or fecha=''", false);
            }
        }
        catch (Exception ignored)
        {}

        // Orders ignore the date range: 'S' clears the whole table and 'P' keeps everything except
        // rows with estado = 'S'.
        if (parm.charAt(12)=='S')
            DbService.get().executeNonQuery("delete from cpedidos", false);
        if (parm.charAt(12)=='P')
            DbService.get().executeNonQuery("delete from cpedidos where estado = 'S'", false);


        try {
            // Runs only when the alta-clientes package is installed. The path is the external
            // storage root, found by stripping "DCIM" from the DCIM folder, so
            // "/storage/emulated/0/DCIM" becomes
            // "/storage/emulated/0/AltaClientes/QuaraviaAlta.db".
            if (parm.charAt(11) =='S' && Sistema.ExistPackage("overlay.altaclientes")) {

                // Flag 11 also requires the overlay package, so on devices without it this block
                // is skipped.
                String ruta = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM).getAbsolutePath().replace("DCIM", "");
                ruta += "AltaClientes/QuaraviaAlta.db";
                // A separate DbService is opened on that file, its four client-registration tables
                // are emptied, and it is closed before the local database is touched again.
                DbService bdexterna = new DbService(App.getContext(), ruta);

                bdexterna.executeNonQuery("delete from TClieespecif", false);
                bdexterna.executeNonQuery("delete from TDirEnvio ", false);
                bdexterna.executeNonQuery("delete from TDirCorreo", false);
                bdexterna.executeNonQuery("delete from TAltaCliente", false);
                bdexterna.close();
            }

            // This runs on every call regardless of the flags, unless the external database block
            // above throws, which jumps to the empty catch and skips it.
            DbService.get().executeNonQuery("delete from   CCLIEDSBLQ ");
        }
        catch (Exception e){
        }

    }
}
