/*
 * Copies database tables to XML files and reads such files back into the tables. Export counts a
 * table's rows, appends every row of a select to an in-memory XmlBuilder as database, table, row
 * and col elements, and writes the collected text blocks to a file. Restore pull-parses a file
 * inside one transaction, emptying each named table and inserting one row per row element. Both
 * directions report percentages through the optional iProgress callback, which only receives a
 * value that differs from the last one sent; export also announces each table as it starts.
 */
package quaravia.baseDatos;

import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.c_Cursor;

public class DataXmlExporter {

    /**
     * Used for the counts, the selects and the per-table delete; the restore's inserts and
     * transaction go through DbService.get() instead.
     */
    private final DbService db;
    /**
     * Replaced by each public exportTable call before the private overload fills it.
     */
    private XmlBuilder xmlBuilder;
    private iProgress prgFunc;
    /**
     * Kept across tables and files, and starts at 0, so an opening 0 percent is never forwarded.
     */
    private int lastProgress = 0;

    public DataXmlExporter(DbService db) {
        this.db = db;
    }

    /**
     * With 250 rows, rows 1 and 2 give 0 and are dropped as unchanged, while row 3 gives 1 and is
     * sent.
     */
    private void updateProgress(int progress) {
        if (this.prgFunc != null && this.lastProgress != progress) {
            this.prgFunc.progress(progress);
            this.lastProgress = progress;
        }
    }

    private void endProcess() {
        if (this.prgFunc != null) {
            this.prgFunc.endProcess();
        }
    }

    private void starting(String table) {
        if (this.prgFunc != null) {
            this.prgFunc.starting(table);
        }
    }

    public void setProgressFunction(iProgress prgFunc) {
        this.prgFunc = prgFunc;
    }

    /**
     * Returns true when the file was written and also when the count finds no rows, in which case
     * no file is created; returns false when the row export or the write fails. The count query
     * needs an _ID column in the table.
     */
    public boolean exportTable(String tabla, String filePath) {
        try {
            // Si la tabla esta vacia, terminamos y devolvemos true
            if (0 >= NumericTools.parseInt(db.executeEscalar(new StringBuilder("select count(_ID) from ").append(tabla).toString())))
                return true;
            // A path such as "t_x" becomes "t_x.xml".
            if (!filePath.endsWith(".xml"))
                filePath += ".xml";
            xmlBuilder = new XmlBuilder();
            // The database element's name attribute is db.BD.
            xmlBuilder.start(db.BD);
            // Errors inside the row export are logged there, and then no document is written.
            try {
                exportTable(tabla);
            } catch (Exception e) {
                return false;
            }
            // end() closes the database element and returns all text blocks in the order they were
            // filled.
            String[] txt = xmlBuilder.end();
            writeToFile(txt, filePath);
            return true;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }
        return false;
    }

    /**
     * Failures are logged and rethrown as IOException, which lets the public exportTable return
     * false without writing the document.
     */
    private void exportTable(String table)
            throws IOException {
        try {
            // The table is announced before the query runs, so a listener sees the start even if
            // the select fails.
            starting(table);
            String sql = "select * from " + table;
            c_Cursor cursor = db.executeCursor(sql);
            if (c_Cursor.moveToFirst(cursor)) {
                // Attribute order matters: restore reads name, rows and cols as attribute indexes
                // 0, 1 and 2.
                xmlBuilder.openTable(table, cursor.getCount().toString(), cursor.getColumnCount().toString());
                int numColumnas = cursor.getColumnCount();
                int linesProcessed = 0;
                int totalLines = cursor.getCount();
                do {
                    xmlBuilder.openRow();
                    ++linesProcessed;
                    // Each column becomes a col element named after the column, in cursor order;
                    // on restore that order becomes the column list of the INSERT.
                    for (int i = 0; i < numColumnas; ++i) {
                        // & becomes &amp; (and < > become &lt; &gt;) so the parser reads them back literally.
                        xmlBuilder.addColumn(cursor
                                .getColumnName(i), cursor
                                .getString(i).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                    }
                    xmlBuilder.closeRow();
                    // Integer percentage of rows done: with 3 rows this gives 33, 66 and 100.
                    updateProgress(linesProcessed * 100 / totalLines);
                } while (cursor.next());
                cursor.close();
            }
            xmlBuilder.closeTable();
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            throw new IOException(e);
        }
    }

    /**
     * Creates missing parent directories one path prefix at a time, then writes the blocks through
     * a file channel.
     */
    private void writeToFile(String[] txt, String nombreRuta)
            throws IOException {
        File file = null;
        try {
            // The short name is the part from the last slash on, such as "/f_t.xml"; directories
            // are only created when no file exists at that short name.
            String rutacorta = nombreRuta.substring(nombreRuta.lastIndexOf("/"));
            File fcorta = new File(rutacorta);
            if (!fcorta.exists()) {
                String[] sl = nombreRuta.split("/");
                String rutaparcial = "";
                // The last segment is skipped: for "/sd/BackUP_x/f_t.xml" the prefixes checked are
                // "/", "/sd/" and "/sd/BackUP_x/".
                for (int i = 0; i < sl.length - 1; i++) {
                    rutaparcial += sl[i] + "/";

                    File numero2 = new File(rutaparcial);
                    if (!numero2.exists()) {
                        numero2.mkdir();
                        numero2.mkdirs();
                    }


                }
            }
            file = new File(nombreRuta);
            file.createNewFile();

        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);

        }
        FileOutputStream fos = new FileOutputStream(file);
        FileChannel fc = fos.getChannel();
        try {
            // Blocks are written back to back, so the file is their plain concatenation.
            for (int i = 0; i < txt.length; ++i)
                fc.write(ByteBuffer.wrap(txt[i].getBytes()));
        } finally {
            if (fc != null)
                fc.close();
        }
    }

    /**
     * Each table element deletes all existing rows before any of its rows are parsed. Each closing
     * row element then inserts one row, with every value as a quoted string literal. A row that
     * fails to insert, or any exception, returns false and leaves the tables as they were.
     */
    public boolean procesarCopia(String ruta) {
        // Names and values of the row being parsed, paired by index.
        ArrayList<String> colsnames = new ArrayList<>(), colsvalues = new ArrayList<>();
        String strTabla = null;
        XmlPullParser parser = Xml.newPullParser();
        // totFilas comes from the current table's rows attribute; filas counts inserted rows for
        // progress and is not reset when a new table starts.
        Integer totFilas = 0, filas = 0;
        // One transaction for the file, so a copy that fails midway leaves the table as it was.
        // DbService's lock is held through it: its methods wait for the connection while holding
        // that lock.
        synchronized (DbService.get()) {
            DbService.get().getDB().beginTransaction();
            try {
                InputStream is = Sistema.getInputStream(ruta);
                parser.setInput(is, null);
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = null;
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            name = parser.getName();
                            if (name.equals("col")) {
                                // Attribute 0 is the column name; nextText returns the element
                                // text with entities such as &amp; already decoded.
                                colsnames.add(parser.getAttributeValue(0));
                                colsvalues.add(parser.nextText());
                            } else if (name.equals("row")) {
                                colsnames.clear();
                                colsvalues.clear();
                            } else if (name.equals("table")) {
                                strTabla = parser.getAttributeValue(0);
                                // Runs inside the transaction, so the delete is undone if a later
                                // row or table fails.
                                db.executeNonQuery(new StringBuilder("delete from ").append(quoteIdentifier(strTabla)).toString());
                                Integer cols;
                                try {
                                    // A missing or unreadable rows or cols attribute makes both 0.
                                    totFilas = NumericTools.parseInt(parser.getAttributeValue(1));
                                    cols = NumericTools.parseInt(parser.getAttributeValue(2));
                                } catch (Exception e) {
                                    totFilas = 0;
                                    cols = 0;
                                }

                            }
                            break;
                        case XmlPullParser.END_TAG:
                            name = parser.getName();
                            if (name.equals("row")) {
                                // For a row with a=x and b=y this builds INSERT INTO "t" ( "a","b"
                                // ) values ( 'x','y').
                                StringBuffer str = new StringBuffer(new StringBuilder("INSERT INTO ").append(quoteIdentifier(strTabla)).append(" ( ").toString());
                                // count_ is the last index: every column but the last is written
                                // followed by a comma, then the last one alone.
                                int count_ = colsnames.size() - 1;
                                int i;
                                for (i = 0; i < count_; i++) {
                                    str.append(quoteIdentifier(colsnames.get(i)));
                                    str.append(",");
                                }

                                // A row with no col elements fails here on get(0), and the restore
                                // returns false.
                                str.append(quoteIdentifier(colsnames.get(i)));
                                str.append(" ) values ( '");

                                // las comillas simples se duplican para no romper el literal SQL
                                for (i = 0; i < count_; i++) {
                                    str.append(colsvalues.get(i).replace("'", "''"));
                                    str.append("','");
                                }

                                str.append(colsvalues.get(i).replace("'", "''"));
                                str.append("')");

                                // A negative result counts as failure; returning before
                                // setTransactionSuccessful makes the finally block roll the whole
                                // file back.
                                if (DbService.get().executeNonQuery(str.toString()) < 0)
                                    return false;
                                filas++;
                                updateProgress(filas * 100 / totFilas);
                            }
                            break;
                    }
                    eventType = parser.next();
                }
                // Reached only after the whole document has been parsed, so endTransaction
                // commits.
                DbService.get().getDB().setTransactionSuccessful();
            } catch (Exception e1) {
                return false;
            } finally {
                // Runs on every exit path; the transaction commits only if
                // setTransactionSuccessful ran.
                DbService.get().getDB().endTransaction();
            }
        }
        return true;
    }

    private static String quoteIdentifier(String name) {
        // Doubles any inner double quote and wraps the result, so my"col becomes "my""col".
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Holds the document as a list of strings of about one million characters each instead of one
     * huge string.
     */
    class XmlBuilder {
        private final int capacidad;
        private static final String OPEN_XML_STANZA = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        private static final String DB_OPEN = "<database name='";
        private static final String DB_CLOSE = "</database>";
        private static final String CLOSE_WITH_TICK = "'>";
        private static final String TABLE_OPEN = "<table name='";
        private static final String TABLE_CLOSE = "</table>";
        private static final String ROW_OPEN = "<row>";
        private static final String ROW_CLOSE = "</row>";
        private static final String COL_OPEN = "<col name='";
        private final ArrayList<String> blocks;
        private static final String COL_CLOSE = "</col>";
        private StringBuilder sb;

        public XmlBuilder() throws IOException {
            // Block size in characters; a block can go past it by the last string appended, since
            // strings are never split.
            capacidad = 1000000;
            blocks = new ArrayList<String>();
            sb = new StringBuilder();
        }

        void start(String dbName) {
            append(OPEN_XML_STANZA);
            append(DB_OPEN + dbName + CLOSE_WITH_TICK);
        }

        String[] end() throws IOException {
            append(DB_CLOSE);
            blocks.add(sb.toString());
            return blocks.toArray(new String[0]);
        }

        void openTable(String tableName, String totalRows, String totalCols) {
            append(TABLE_OPEN + tableName + "' rows='" + totalRows + "' cols='" + totalCols + CLOSE_WITH_TICK);
        }

        void closeTable() {
            append(TABLE_CLOSE);
        }

        void openRow() {
            append(ROW_OPEN);
        }

        void closeRow() {
            append(ROW_CLOSE);
        }

        void addColumn(String name, String val) throws IOException {
            append(new StringBuilder(COL_OPEN).append(name)
                    .append(CLOSE_WITH_TICK).append(val).append(COL_CLOSE)
                    .toString());
        }

        /**
         * Starts a new block once the current one has reached capacidad, and also when appending
         * runs out of memory, adding the string to a fresh builder.
         */
        void append(String a) {
            try {
                if (sb.length() < capacidad)
                    sb.append(a);
                else {
                    blocks.add(sb.toString());
                    sb = new StringBuilder();
                    sb.append(a);
                }
            } catch (OutOfMemoryError error) {
                blocks.add(sb.toString());
                sb = new StringBuilder();
                sb.append(a);
            }
        }

    }
}
