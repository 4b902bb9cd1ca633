/*
 * Acts as the documents provider behind a tree Uri, so code using DocumentFile can list, create
 * and stream files in a real folder on disk. arbol registers the provider under its authority and
 * returns the tree Uri. query answers both single-document and children queries, and call creates
 * a file or folder. Both register stream suppliers with Robolectric's shadow resolver for every
 * document Uri they hand out, so a document can be opened only after it has been queried or
 * created. insert, delete, update and getType do nothing.
 */
package quaravia.interfazUsuario;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The folder a user picks with ACTION_OPEN_DOCUMENT_TREE: the documents-provider calls that
 * DocumentFile makes (query a document or its children, create, open), over a java.io folder with
 * the absolute path as document id. Each document Uri it hands out reads and writes its file
 * through Robolectric's resolver streams.
 */
public class CarpetaDocumentos extends ContentProvider {

    /**
     * The authority that arbol registers and that every tree and document Uri built here carries.
     */
    private static final String AUTORIDAD = "test.documentos";

    /** Registers the provider and returns the tree Uri of the folder. */
    static Uri arbol(File carpeta) {
        // create(AUTORIDAD) attaches the provider to the resolver under that authority, the one
        // the tree Uri below names.
        Robolectric.buildContentProvider(CarpetaDocumentos.class).create(AUTORIDAD);
        // The folder's absolute path is the root document id, so getDocumentId later gives back a
        // path that can be opened as a File.
        return DocumentsContract.buildTreeDocumentUri(AUTORIDAD, carpeta.getAbsolutePath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Works for a document Uri and a children Uri alike, since both carry the same document id
        // segment.
        File documento = new File(DocumentsContract.getDocumentId(uri));
        MatrixCursor cursor = new MatrixCursor(projection);
        // A Uri ending in "children" lists the folder's entries, one row each; any other Uri
        // describes only the document itself, as a single row.
        for (File f : "children".equals(uri.getLastPathSegment()) ? documento.listFiles() : new File[]{documento}) {
            // Each listed file is registered before its row is returned, so the caller can open it
            // straight away.
            servir(DocumentsContract.buildDocumentUriUsingTree(uri, f.getAbsolutePath()), f);
            Object[] fila = new Object[projection.length];
            // Columns are filled in the order the caller asked for. Unknown columns, such as flags
            // or size, get 0.
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case Document.COLUMN_DOCUMENT_ID: fila[i] = f.getAbsolutePath(); break;
                    case Document.COLUMN_DISPLAY_NAME: fila[i] = f.getName(); break;
                    // Every file is reported as text/plain, whatever its extension.
                    case Document.COLUMN_MIME_TYPE: fila[i] = f.isDirectory() ? Document.MIME_TYPE_DIR : "text/plain"; break;
                    case Document.COLUMN_LAST_MODIFIED: fila[i] = f.lastModified(); break;
                    default: fila[i] = 0;
                }
            }
            cursor.addRow(fila);
        }
        return cursor;
    }

    /** Creates a document; as the device's storage providers do, a text/plain file without extension gets ".txt". */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Whatever the method name, the call creates a document from the parent Uri, MIME type and
        // display name in the extras.
        Uri padre = extras.getParcelable(DocumentsContract.EXTRA_URI);
        String tipo = extras.getString(Document.COLUMN_MIME_TYPE);
        String nombre = extras.getString(Document.COLUMN_DISPLAY_NAME);
        boolean carpeta = Document.MIME_TYPE_DIR.equals(tipo);
        // A text/plain "informe" becomes informe.txt, while "informe.csv" or a folder name keeps
        // its name as given.
        File nuevo = new File(DocumentsContract.getDocumentId(padre), carpeta || nombre.contains(".") ? nombre : nombre + ".txt");
        // A folder is made at once; a file appears only when its output stream is first opened.
        if (carpeta) nuevo.mkdir();
        Uri documento = DocumentsContract.buildDocumentUriUsingTree(padre, nuevo.getAbsolutePath());
        servir(documento, nuevo);
        Bundle out = new Bundle();
        out.putParcelable(DocumentsContract.EXTRA_URI, documento);
        return out;
    }

    private void servir(Uri documento, File f) {
        // The shadow resolver serves openInputStream and openOutputStream for exactly the Uris
        // registered here.
        ShadowContentResolver resolver = Shadow.extract(getContext().getContentResolver());
        // A new stream is opened on every call. A missing file surfaces as UncheckedIOException
        // because the supplier cannot throw checked exceptions.
        resolver.registerInputStreamSupplier(documento, () -> {
            try {
                return new FileInputStream(f);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        resolver.registerOutputStreamSupplier(documento, () -> {
            try {
                // FileOutputStream truncates the file, so each write replaces its whole content.
                return new FileOutputStream(f);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
