/*
 * Wraps an Android Cursor so that reads and moves absorb failures: each getter catches any
 * exception and returns a default, which is 0, false, null, an empty string or a fallback the
 * caller supplies. The static init moves a result to its first row and closes it when it has no
 * rows, and proccessToEnd builds on init to call an IProcess for every row and then close the
 * cursor. Name-based getters look up the column index first. A few of them throw c_CursorException
 * when the name is absent; the rest let the failed lookup fall through to their default.
 */
package quaravia.tools.dbtools;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import quaravia.tools.DateTools;

public class c_Cursor {

    private final Cursor cursor;
    /**
     * Callback for proccessToEnd, which receives the wrapper, the current position and the total
     * row count.
     */
    public interface IProcess{
        public void proccess(c_Cursor myCursor, int index, int size);
    }
    public String sql="";

    public c_Cursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Deprecated
    public static boolean moveToFirst(c_Cursor Rs) {
        return init(Rs);
    }

    /**
     * Returns false for a null or empty result and closes the empty cursor, so callers only need
     * to close the cursor after a true result.
     */
    public static boolean init(c_Cursor Rs) {
        boolean resultado=true;

        if (Rs==null) return false;
        if (!Rs.moveToFirst()){
            Rs.close();
            resultado=false;
        }

        return resultado;
    }

    public void close(){
       if (cursor!=null) cursor.close();

    }

    public Bitmap getBitmap(int col){
        try {
            // A null blob or bytes that cannot be decoded make this method return null.
            byte[] imgByte=cursor.getBlob(col);
            return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        } catch (Exception e) {
            return null;
        }
    }
    public Bitmap getBitmap(String col){
        // An unknown name gives index -1, the cursor read fails, and the catch returns null.
        int columnIndex=cursor.getColumnIndex(col);
        try {
            byte[] imgByte=cursor.getBlob(columnIndex);
            return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        } catch (Exception e) {
            return null;
        }
    }

    public byte[] getBlob(int arg0) {
        try {
            return cursor.getBlob(arg0);
        } catch (Exception e) {
            return null;
        }
    }

    public byte[] getBlob(String arg0) throws c_CursorException {
        int columnIndex = cursor.getColumnIndex(arg0);
        // Unlike the int overload, an unknown name raises c_CursorException instead of returning
        // null.
        if (columnIndex == -1)
            throw new c_CursorException("No se localiz\u00f3 el campo " + arg0+ " en la BD");
        try {
            return cursor.getBlob(columnIndex);
        } catch (Exception e) {
            return null;
        }
    }

    public Integer getColumnCount() {
        try {
            return cursor.getColumnCount();
        } catch (Exception e) {
            return 0;
        }

    }

    public int getColumnIndex(String arg0) {
        try {
            return cursor.getColumnIndex(arg0);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getColumnName(int arg0) {
        try {
            return cursor.getColumnName(arg0);
        } catch (Exception e) {
            return "";
        }
    }

    public String[] getColumnNames() {
        try {
            return cursor.getColumnNames();
        } catch (Exception e) {
            return new String[] {};
        }
    }

    public Integer getCount() {
        try {
            return cursor.getCount();
        } catch (Exception e) {
            return 0;
        }

    }

    public double getDouble(int arg0) {
        try {
            return cursor.getDouble(arg0);
        } catch (Exception e) {
            return 0;
        }
    }

    public double getDouble(String arg0) {
        // An unknown name gives index -1, which the cursor rejects, so the catch returns 0.
        int columnIndex = cursor.getColumnIndex(arg0);
        try {
            return cursor.getDouble(columnIndex);
        } catch (Exception e) {
            return 0;
        }
    }

    public Bundle getExtras() {
        try {
            return cursor.getExtras();
        } catch (Exception e) {
            return null;
        }

    }

    public float getFloat(int arg0) {
        try {
            return cursor.getFloat(arg0);
        } catch (Exception e) {
            return 0;
        }
    }

    public float getFloat(String arg0) throws c_CursorException {
        int columnIndex = cursor.getColumnIndex(arg0);
        if (columnIndex == -1)
            throw new c_CursorException("No se localiz\u00f3 el campo " + arg0+ " en la BD");
        try {
            return cursor.getFloat(columnIndex);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * arg1 is returned as the fallback when the name is unknown or the value cannot be read.
     */
    public float getFloat(String arg0, float arg1) {

        try {
            int columnIndex = cursor.getColumnIndex(arg0);
            return cursor.getFloat(columnIndex);
        } catch (Exception e) {
            return arg1;
        }
    }

    public int getInt(int arg0) {
        // Delegates with 0 as the fallback; the String overloads resolve the index first, so an
        // unknown name reaches the cursor as -1 and yields the fallback.
        return getInt(arg0, 0);
    }
    
    public int getInt(String arg0) {
        return getInt(cursor.getColumnIndex(arg0), 0);
    }

    public int getInt(int arg0, int arg1) {        
            try {
                return cursor.getInt(arg0);
            } catch (Exception e) {
                return arg1;
            }
    }
    public int getInt(String arg0, int arg1) {
        return getInt(cursor.getColumnIndex(arg0), arg1);
    }

    public long getLong(int arg0) {
        try {
            return cursor.getLong(arg0);
        } catch (Exception e) {
            return 0;
        }
    }

    public long getLong(String arg0) {
        int columnIndex = cursor.getColumnIndex(arg0);
        try {
            return cursor.getLong(columnIndex);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getPosition() {
        try {
            return cursor.getPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    public short getShort(int arg0) {
        try {
            return cursor.getShort(arg0);
        } catch (Exception e) {
            return 0;
        }
    }

    public short getShort(String arg0) throws c_CursorException {
        int columnIndex = cursor.getColumnIndex(arg0);
        if (columnIndex == -1)
            throw new c_CursorException("No se localiz\ufffd el campo "+ arg0 + " en la BD");
        try {
            return cursor.getShort(columnIndex);
        } catch (Exception e) {
            return 0;
        }

    }

    public String getString(int arg0) {
        String Resultado=null;
        try {
            Resultado=cursor.getString(arg0);
        } catch (Exception e) {
        }
        // A SQL NULL and a read failure both come back as an empty string.
        if (Resultado==null) Resultado="";
        return Resultado;
    }

    public String getString(String arg0) {
        String resultado=null;
        int columnIndex = cursor.getColumnIndex(arg0);
        try {
            resultado= cursor.getString(columnIndex);
        } catch (Exception e) {}
        if (resultado==null) resultado="";
        return resultado;
    }

    public int getDate(int arg0) {
        int Resultado = 0;
        String date = "";
        try {
            date = cursor.getString(arg0);
            // The stored text is converted by DateTools.fecha; a failure in reading or in
            // conversion gives 0.
            Resultado = DateTools.fecha(date);
        } catch (Exception e) {
            Resultado = 0;
        }
        return Resultado;
    }
    
    public char getChar(String arg0) {
        try {
            int columnIndex = cursor.getColumnIndex(arg0);
            // Returns the first character of the text; null or empty text gives a space.
            return cursor.getString(columnIndex).charAt(0);
        } catch (Exception e) {
            return ' ';
        }
    }
    
    public char getChar(int pos) {
        try {            
            return cursor.getString(pos).charAt(0);
        } catch (Exception e) {
            return ' ';
        }
    }

    public boolean isAfterLast() {
        try {
            return cursor.isAfterLast();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isBeforeFirst() {
        try {
            return cursor.isBeforeFirst();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isClosed() {
        try {
            return cursor.isClosed();
        } catch (Exception e) {
            return false;
        }

    }

    public boolean isFirst() {
        try {
            return cursor.isFirst();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isLast() {
        try {
            return cursor.isLast();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isNull(int arg0) {
        try {
            return cursor.isNull(arg0);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean move(int arg0) {
        try {
            return cursor.move(arg0);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean moveToFirst() {
        try {
            return cursor.moveToFirst();
        } catch (Exception e) {
            // A failing moveToFirst also closes the underlying cursor, which the other move
            // methods do not do.
            if (cursor!=null) cursor.close();
            return false;
        }
    }

    public boolean moveToLast() {
        boolean respuesta = false;
        try {
            respuesta = cursor.moveToLast();
        } catch (Exception e) {
            respuesta = false;
        }
        return respuesta;
    }

    @Deprecated
    public boolean moveToNext() {
        return next();
    }

    /**
     * next is the non-deprecated name for the same move; failures return false and end loops such
     * as proccessToEnd.
     */
    public boolean next() {
        boolean respuesta = false;
        try {
            respuesta = cursor.moveToNext();
        } catch (Exception e) {
            respuesta = false;
        }
        return respuesta;
    }

    public boolean moveToPosition(int arg0) {
        boolean respuesta = false;
        try {
            respuesta = cursor.moveToPosition(arg0);
        } catch (Exception e) {
            respuesta = false;
        }
        return respuesta;
    }

    public boolean moveToPrevious() {
        try {
            return cursor.moveToPrevious();
        } catch (Exception e) { return false; }
    }

    public static boolean proccessToEnd(c_Cursor Rs, IProcess processReference) {
        // init has already closed an empty cursor, so returning false here leaves nothing open.
        if (!init(Rs)) return false;
        // A do-while is used because init already sits on the first row; a 3-row result calls
        // proccess with positions 0, 1 and 2 and a size of 3.
        do {
            processReference.proccess(Rs, Rs.getPosition(),Rs.getCount());
        } while (Rs.next());
        Rs.close();
        return true;
    }

}
