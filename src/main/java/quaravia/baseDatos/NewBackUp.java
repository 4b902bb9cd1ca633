/*
 * Backs up database tables to plain-text files and restores them, using a folder picked through
 * Android's Storage Access Framework whose tree URI is stored under BACKUP in the Quaravia shared
 * preferences. BackUpTables starts BackUpAsynk, which writes each non-empty table into
 * Quaravia/backup/BackUP_<date> as a header of column names followed by one line of SQL literals
 * per row. restoreTables starts RestoreAsynk, which empties each table and replays those lines as
 * INSERT statements in a single transaction. Both tasks publish Update objects from the background
 * thread, and these reach weakly held listeners on the main thread. tablasParaRespaldar picks the
 * tables to back up from CTRABAJOSSEGURIDAD, and clearBackupFoder prunes old backups.
 */
package quaravia.baseDatos;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;

import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

public class NewBackUp {

    /**
     * Held weakly so this object does not keep the Context alive; it must still be reachable when
     * BackUpTables or restoreTables runs, because each task constructor reads shared preferences
     * from it.
     */
    WeakReference<Context> c;

    public NewBackUp(Context con) {
        this.c = new WeakReference<>(con);
    }

    public void BackUpTables(BackUpListener mBackUpListener, String... tablas) {
        // Each call starts a new AsyncTask; the named tables are processed one after another in
        // doInBackground.
        new BackUpAsynk(c.get(), mBackUpListener).execute(tablas);
    }

    public void restoreTables(RestoreListener mRestoreListener, DocumentFile... tablas) {
        // The documents are restored in the order given, all inside one database transaction.
        new RestoreAsynk(c.get(), mRestoreListener).execute(tablas);

    }

    ///Permitira poder recuperar los nombres de las tablas que serán respaldadas i cual es su condicion dependerá
    ///del enumerable BackUpService.Operaciones que se envie... si es de forma general
    //irán todas las tablas correspondientes a General de la tabla de CTRABAJOSSEGURIDAD pero también
    //puede ir la orden directa de una tabla en concreto
    public String[] tablasParaRespaldar(BackUpService.Operaciones op) {
        // The result holds the tabla column of every CTRABAJOSSEGURIDAD row whose codtrabajo
        // equals the ordinal of op; no rows, or any exception, give an empty array.
        try {
            String[] tablas = {};
            final c_Cursor cRegs = DbService.get().executeCursor("select tabla, nveces, limpiartrabajos from  CTRABAJOSSEGURIDAD  where codtrabajo='" + op.ordinal() + "'");
            if (c_Cursor.init(cRegs)) {
                tablas = new String[cRegs.getCount()];
                int index = 0;
                // nveces and limpiartrabajos are read only from the first row of the cursor.
                int veces = cRegs.getInt(1);
                Integer limpiarTrabajos = cRegs.getInt(2);
                do {
                    tablas[index] = cRegs.getString(0);
                    index++;
                } while (cRegs.next());
                cRegs.close();
                //Se carga las veces que hay que entrar  a mirar para limpiar las tablas si se a sido mudo el numero de veces
                // para borarr los ficheros se pone a cero
                Integer nLimpiarTrabajos = ((veces <= limpiarTrabajos)) ? 0 : limpiarTrabajos + 1;
                c_CreaQuerys inserta = new c_CreaQuerys();
                // Each pass builds the same update, setting limpiartrabajos on all rows of this
                // codtrabajo, so every row ends with the same value.
                for (int i = 0, tam = tablas.length; i < tam; i++) {
                    inserta.Inicilaiza(" CTRABAJOSSEGURIDAD ");
                    inserta.Inserta("limpiartrabajos", nLimpiarTrabajos.toString(), c_CreaQuerys.TiposDatos.STR);
                    inserta.setWhere("codtrabajo ='" + op.ordinal() + "'");
                    DbService.get().update(inserta);
                }

            }
            return tablas;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return new String[]{};
        }
    }

    /**
     * Deletes every entry under Quaravia/backup in the tree named by the BACKUP preference that
     * was modified more than five days ago, then makes sure today's BackUP_ folder exists. Any
     * failure, such as findFile returning null for a missing folder, is swallowed.
     */
    public static void clearBackupFoder(Context c) {
        try {
            final SharedPreferences prefs = c.getSharedPreferences("Quaravia", Context.MODE_PRIVATE);
            DocumentFile backUp = DocumentFile.fromTreeUri(c, Uri.parse(prefs.getString("BACKUP", ""))).findFile("Quaravia").findFile("backup");

            DocumentFile[] documentos = backUp.listFiles();
            if (documentos != null) {
                for (DocumentFile documento : documentos) {
                    // 5 * 24 * 3600 * 1000 is 432,000,000 ms, which is five days and still fits in
                    // an int.
                    if (new Date().getTime() - documento.lastModified() > (5 * 24 * 3600 * 1000))
                        documento.delete();
                }
            }
            if (backUp.findFile("BackUP_" + DateTools.nowDate()) == null)
                backUp.createDirectory("BackUP_" + DateTools.nowDate());
            else
                backUp.findFile("BackUP_" + DateTools.nowDate());
        } catch (Exception e) {
        }
    }

    public static void clearBackupFoderAsync(final Context c) {
        // Runs on a plain thread with no callback, so callers cannot tell when or whether it
        // finished.
        new Thread() {
            @Override
            public void run() {
                clearBackupFoder(c);
            }
        }.start();
    }


    ///CLASE INTERNA PARA HACER EL BACKUP DE UNA MANERA ASICNCRONA
    private static class BackUpAsynk extends AsyncTask<String, Update, Boolean> {
        /**
         * Both the Context and the listener are weak, so a task that outlives its screen neither
         * keeps it alive nor calls back into it once collected.
         */
        WeakReference<Context> c;
        final SharedPreferences prefs;
        WeakReference<BackUpListener> mBackUpListener;
        /**
         * Names each file date_time_table; restore takes the table name from the text after the
         * last underscore, so the table must come last.
         */
        final String nombreArchivo = "%s_%s_%s";

        /**
         * Quotes a value as a SQL literal so a row line can be dropped straight into an INSERT
         * values list: null becomes NULL and O'Neil becomes 'O''Neil'.
         */
        private static String sqlValue(String v) {
            return (v == null) ? "NULL" : "'" + v.replace("'", "''") + "'";
        }

        public BackUpAsynk(Context c, BackUpListener mBackUpListener) {
            this.c = new WeakReference(c);
            this.prefs = c.getSharedPreferences("Quaravia", Context.MODE_PRIVATE);
            this.mBackUpListener = new WeakReference<>(mBackUpListener);
        }

        /**
         * Runs on the main thread. A progreso of -1 announces a new table; otherwise progress is
         * forwarded, and onEnd fires once the last row has been written.
         */
        @Override
        protected void onProgressUpdate(Update... values) {
            super.onProgressUpdate(values);
            Update u = values[0];
            BackUpListener l = mBackUpListener.get();
            if (l != null) {
                if (u.progreso == -1) {
                    l.onNewTable(u.tabla);
                } else {
                    l.onUpdateTable(u.tabla, u.progreso, u.total);
                    if (u.progreso == u.total)
                        l.onEnd(u.tabla);
                }
            }
        }


        /**
         * Writes one file per table, and tables with no rows get no file. Returns false if the
         * Context has been collected, the destination cannot be found or any write fails; files
         * already written for earlier tables stay.
         */
        @Override
        protected Boolean doInBackground(String... tablas) {
            try {
                for (String tabla : tablas) {

                    final c_Cursor cRegs = DbService.get().executeCursor(String.format(Locale.getDefault(), "SELECT  * FROM %s", tabla));

                    if (c_Cursor.moveToFirst(cRegs)) {
                        DocumentFile newFile;
                        if (c.get() == null) {
                            cancel(true);
                            return false;
                        }
                        try {
                            DocumentFile backUp = DocumentFile.fromTreeUri(c.get(), Uri.parse(prefs.getString("BACKUP", ""))).findFile("Quaravia").findFile("backup");
                            // Reuses today's folder when it already exists, so several backups on
                            // the same day share one folder.
                            DocumentFile newFolder = (backUp.findFile("BackUP_" + DateTools.nowDate()) == null) ? backUp.createDirectory("BackUP_" + DateTools.nowDate()) : backUp.findFile("BackUP_" + DateTools.nowDate());
                            newFile = newFolder.createFile("text/plain", String.format(Locale.getDefault(), nombreArchivo, DateTools.nowDate(), DateTools.nowTime(), tabla));
                        } catch (Exception e) {
                            return false;
                        }
                        OutputStreamWriter oStreamWriter = new OutputStreamWriter(c.get().getContentResolver().openOutputStream(newFile.getUri()));
                        int j;
                        int ColCuentaTotal = cRegs.getColumnCount();
                        for (j = 0; j < ColCuentaTotal - 1; j++)
                            oStreamWriter.write(cRegs.getColumnName(j) + ", ");
                        oStreamWriter.write(cRegs.getColumnName(j));
                        oStreamWriter.write(Sistema.NL);
                        // At the start of a table, total carries the column count and progreso is
                        // -1.
                        publishProgress(new Update(tabla, ColCuentaTotal, -1));
                        int RegTotales = cRegs.getCount();
                        int i = 0;
                        do {
                            int ColCuenta = cRegs.getColumnCount();
                            for (j = 0; j < ColCuenta - 1; j++)
                                oStreamWriter.write(sqlValue(cRegs.getString(j)) + " ,");
                            oStreamWriter.write(sqlValue(cRegs.getString(j)));
                            oStreamWriter.write(Sistema.NL);
                            // i + 1 equals RegTotales only on the last row, which is what makes
                            // onProgressUpdate call onEnd.
                            publishProgress(new Update(tabla, i + 1, RegTotales));
                            i++;
                        } while (cRegs.next());
                        oStreamWriter.close();
                        cRegs.close();
                    }
                }

                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Passes the result to the listener on the main thread unless the listener has been
         * collected.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            BackUpListener l = mBackUpListener.get();
            if (l != null)
                l.onFinish(aBoolean);
        }
    }

    /**
     * Receives BackUpAsynk progress on the main thread; onFinish gets true only when every
     * requested table was handled without an exception.
     */
    public interface BackUpListener {
        void onNewTable(String nameTable);

        void onUpdateTable(String nameTable, int progreso, int total);

        void onEnd(String nametable);

        void onFinish(boolean b);
    }



    ///CLASE INTERNA PARA HACER LA RESTAURACION DE UN BACKUP
    private static class RestoreAsynk extends AsyncTask<DocumentFile, Update, Boolean> {
        /**
         * Same weak-reference scheme as BackUpAsynk.
         */
        WeakReference<Context> c;
        final SharedPreferences prefs;
        WeakReference<RestoreListener> mRestoreListener;

        public RestoreAsynk(Context c, RestoreListener mRestoreListener) {
            this.c = new WeakReference(c);
            this.prefs = c.getSharedPreferences("Quaravia", Context.MODE_PRIVATE);
            this.mRestoreListener = new WeakReference<>(mRestoreListener);
        }

        /**
         * Follows the backup scheme, except that onUpdateTable here receives total in the position
         * before progress.
         */
        @Override
        protected void onProgressUpdate(Update... values) {
            super.onProgressUpdate(values);
                Update u = values[0];
                RestoreListener l = mRestoreListener.get();
                if (l != null) {
                    if (u.progreso == -1) {
                        l.onNewTable(u.tabla);
                    } else {
                        l.onUpdateTable(u.tabla, u.total, u.progreso);
                        if (u.progreso == u.total)
                            l.onEnd(u.tabla);
                    }
                }
           
        }

        /**
         * Each document name must hold its table name between the last underscore and the first
         * dot, as backup produces; a name without a dot makes substring throw, which returns false
         * and rolls back. Each table is emptied first, then every line after the header is
         * replayed as an INSERT that uses the header as its column list.
         */
        @Override
        protected Boolean doInBackground(DocumentFile... tablas) {
            // One transaction for the whole restore, so a copy that fails midway leaves the tables as
            // they were. DbService's lock is held through it: its methods wait for the connection
            // while holding that lock.
            synchronized (DbService.get()) {
                DbService.get().getDB().beginTransaction();
                try {
                    for (DocumentFile file : tablas) {
                        String tabla = file.getName();
                        tabla = tabla.substring(0, tabla.indexOf("."));
                        tabla = tabla.substring(tabla.lastIndexOf("_") + 1);
                        //vaciamos la tabla
                        DbService.get().executeNonQuery("delete from " + tabla);

                        publishProgress(new Update(tabla, 0, -1));

                        // The document is opened twice: this stream feeds the line reader, and a
                        // second one is consumed by countLines to size the progress total.
                        InputStreamReader isReader = new InputStreamReader(c.get().getContentResolver().openInputStream(file.getUri()));
                        BufferedReader buffer = new BufferedReader(isReader);
                        String fileTabla = "";
                        //cargamos la cabeza en un string
                        String campos = buffer.readLine();
                        //recuperamos el numero de registros
                        int registros = countLines(c.get().getContentResolver().openInputStream(file.getUri()));
                        //Cargamos el resto de lineas
                        int i = 0;
                        while ((fileTabla = buffer.readLine()) != null) {
                            String insert = String.format(Locale.getDefault(), " insert into %s (%s) values(%s)", tabla, campos, fileTabla);
                            // An insert that reports no affected row stops the restore; returning
                            // without setTransactionSuccessful makes endTransaction undo the
                            // deletes and inserts already done.
                            if (DbService.get().executeNonQuery(insert) < 1) {
                                Logger.log("Error recuperando copia : " + insert);
                                return false;
                            }
                            // registros counts every newline in the file, the header line
                            // included.
                            publishProgress(new Update(tabla, registros, i));
                            i++;
                        }
                        isReader.close();
                    }
                    DbService.get().getDB().setTransactionSuccessful();
                    return true;
                } catch (Exception e) {
                    return false;
                } finally {
                    DbService.get().getDB().endTransaction();
                }
            }
        }

        /**
         * Counts newline bytes in chunks of 1024, so a file ending in a newline counts each line
         * once and an empty stream gives 0. The stream is closed whether or not reading fails.
         */
        public static int countLines(InputStream is) throws IOException {
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                byte[] c = new byte[1024];
                int count = 0;
                int readChars = 0;
                boolean empty = true;
                while ((readChars = bis.read(c)) != -1) {
                    empty = false;
                    for (int i = 0; i < readChars; ++i) {
                        if (c[i] == '\n') {
                            ++count;
                        }
                    }
                }
                // un fichero con contenido pero sin saltos de linea cuenta como una linea
                return (count == 0 && !empty) ? 1 : count;
            } finally {
                bis.close();
            }
        }

        /**
         * Passes the result to the listener on the main thread unless the listener has been
         * collected.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            RestoreListener l = mRestoreListener.get();
            if (l != null)
                l.onFinish(aBoolean);
        }
    }

    /**
     * Receives RestoreAsynk progress on the main thread; onFinish gets true only when the
     * transaction was committed.
     */
    public interface RestoreListener {
        void onNewTable(String nameTable);

        void onUpdateTable(String nameTable, int progreso, int total);

        void onEnd(String nametable);

        void onFinish(boolean b);
    }





    //CLASE INTERNA PARA ULTIMOS PROGRESOS
    static class Update {
        /**
         * A progreso of -1 means a table is starting; otherwise progreso and total measure rows.
         */
        public int total, progreso;
        public String tabla;

        public Update(String tabla, int total, int progreso) {
            this.tabla = tabla;
            this.total = total;
            this.progreso = progreso;
        }
    }

}
