/*
 * Seeds the catalogue tests' database and image files, then drives the catalogue dialogs the way a
 * user does. catalogo must run first; abrir taps a screen's catalogue button, goes through the
 * category dialog and opens a catalogue; tarifa picks a tariff, and filas lays out the rows so
 * they can be read. The screens load on background tasks, so esperar polls a condition with real
 * sleeps while idling the main looper. mostrado finds a shown dialog by its class.
 */
package quaravia.interfazUsuario.catalogo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import overlay.quaravia.interfazUsuario.R;
import quaravia.sistema.Parametros;
import quaravia.testing.AppFixture;
import quaravia.ventas.Venta;

/**
 * The catalogue tests' data and steps: category C1 "Bebidas" with catalogue K1 "Verano" (articles A1
 * AGUA 1L at 1.50 and A2 ZUMO NARANJA at 2.00 -10% in tariff T1, each with its image file) and the
 * empty catalogue K2 "Otoño"; article codes unpadded (parameter 019), a sale movement type.
 */
public final class CatalogoTestData {

    private CatalogoTestData() {
    }

    public static void catalogo() throws IOException {
        AppFixture.freshDatabase();
        Venta.setInstance(null); // no sale open, whatever test ran before
        AppFixture.param("019", "2");
        // Each string runs as one statement; K1's lines point at images I1 and I2, which
        // crelaimagen ties to A1 and A2, so K1 lists the two articles in orden 1, 2 while K2 has
        // no lines.
        AppFixture.sql(
                "insert into ccatalogcateg (codigo, descripcion) values ('C1', 'Bebidas')",
                "insert into ccatalogos (codigo, categoria, titulo, descripcion, codigo_imagen, orden) values ('K1', 'C1', 'Verano', '', 'I1', 1), ('K2', 'C1', 'Otoño', '', 'I2', 2)",
                "insert into cimagenes (codigo, ruta, datos) values ('I1', 'a1.jpg', ''), ('I2', 'a2.jpg', '')",
                "insert into crelaimagen (codigo_articulo, codigo_imagen, defecto) values ('A1', 'I1', 'S'), ('A2', 'I2', 'S')",
                "insert into clineascatalogo (codigo_catalogo, codigo_imagen, orden) values ('K1', 'I1', 1), ('K1', 'I2', 2)",
                "insert into cartic (codigo, descri, familia, tipoiv, medi1, medi2, unidad, loteable) values ('A1', 'AGUA 1L', 'F1', '1', 'CAJ', 'UDS', '12', 'N')",
                "insert into cartic (codigo, descri, familia, tipoiv, medi1, medi2, unidad, loteable) values ('A2', 'ZUMO NARANJA', 'F1', '1', 'CAJ', 'UDS', '6', 'N')",
                "insert into ccabtari (codigo, descripcion) values ('T1', 'General')",
                "insert into ctari (codigo, articulo, precio, dtop, dtoi, ivainc, um) values ('T1', 'A1', '1.50', '0', '0', 'N', '2'), ('T1', 'A2', '2.00', '10', '0', 'N', '2')",
                "insert into ctipomovs (id, descripcion, muevoexistencias, regalo, visible) values ('1', 'VENTA', 'S', 'N', 'S')");
        // Creates the folder that the cimagenes paths are relative to; the return value is
        // ignored, so a folder that already exists is fine.
        new File(Parametros.getInstance().rutaImagenes).mkdirs();
        for (String imagen : new String[]{"a1.jpg", "a2.jpg"}) {
            // The path is a plain concatenation, so rutaImagenes must end with a separator for the
            // file to land inside the folder.
            try (FileOutputStream out = new FileOutputStream(Parametros.getInstance().rutaImagenes + imagen)) {
                // A 40 x 30 blank JPEG gives each image a decodable file; try-with-resources
                // closes the stream even when compress throws.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    /** Clicks the catalogue button of the screen, then the catalogue at this position of the category's tab; the loaded catalogue. */
    public static DialogoCatalogo abrir(FragmentActivity activity, int boton, int catalogo) {
        activity.findViewById(boton).performClick();
        ShadowLooper.idleMainLooper();
        DialogoCategorias categorias = mostrado(activity, DialogoCategorias.class);
        // Reads the grid of catalogues on the first category page, C1 being the only category
        // seeded; position 0 there is K1, the first by orden.
        GridView grid = categorias.mAdapter.getItem(0).getView().findViewById(R.id.grid_catalogos_sub_elementos);
        // The shadow triggers the grid's item-click listener at that position without a real
        // touch.
        shadowOf(grid).performItemClick(catalogo);
        ShadowLooper.idleMainLooper();
        DialogoCatalogo dialogo = mostrado(activity, DialogoCatalogo.class);
        // The dialog hides lyLoading when its background load ends, and only then are the rows
        // ready to read.
        esperar(() -> dialogo.lyLoading.getVisibility() == View.GONE);
        return dialogo;
    }

    /** Chooses the tariff at this position of the selector and waits for the repricing. */
    public static void tarifa(DialogoCatalogo dialogo, int posicion) {
        // The selection listener starts updateTarifasTask; idling delivers the selection first so
        // the task exists before the wait reads its status.
        dialogo.cbTarifas.setSelection(posicion);
        ShadowLooper.idleMainLooper();
        // An AsyncTask reports FINISHED only after onPostExecute has run, so the repriced rows are
        // in place when this returns.
        esperar(() -> dialogo.updateTarifasTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
    }

    /** The catalogue's rows, laid out. */
    public static List<View> filas(DialogoCatalogo dialogo) {
        RecyclerView lista = dialogo.listArticulos;
        // Measured and laid out by hand at 1000 x 4000 px, so the list creates child views for
        // every row that fits; without a layout pass it may have no children yet.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1000, 4000);
        List<View> filas = new ArrayList<>();
        // Only rows laid out as children are returned, in their on-screen order from the top.
        for (int i = 0; i < lista.getChildCount(); i++) filas.add(lista.getChildAt(i));
        return filas;
    }

    /**
     * Returns the first fragment of that class in the activity's fragment manager, so a second one
     * of the same type is never returned; fails when none is shown.
     */
    public static <T extends Fragment> T mostrado(FragmentActivity activity, Class<T> pantalla) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (pantalla.isInstance(f)) return pantalla.cast(f);
        }
        throw new AssertionError(pantalla.getSimpleName() + " not shown");
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 s of real time, idling the main looper
     * each round so that posts from background work are applied. After the loop it checks once
     * more, failing with "timed out", and a last idle runs whatever the finished work posted.
     */
    static void esperar(BooleanSupplier hecho) {
        for (int i = 0; i < 500 && !hecho.getAsBoolean(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
            ShadowLooper.idleMainLooper();
        }
        if (!hecho.getAsBoolean()) throw new AssertionError("timed out");
        ShadowLooper.idleMainLooper();
    }
}
