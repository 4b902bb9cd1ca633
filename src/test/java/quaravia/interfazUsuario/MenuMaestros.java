package quaravia.interfazUsuario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.iuDialogAlert;
import quaravia.testing.AppFixture;
import quaravia.tools.dbtools.DataRow;

import overlay.quaravia.interfazUsuario.R;

/**
 * Test helper of the articles, stock and loads jobs: the main menu on the fixture's database (one
 * client, so that "Maestros" shows), "Maestros" tapped and the entry of an option picked, as the
 * user does it.
 */
public final class MenuMaestros {

    private MenuMaestros() {
    }

    /** Fresh database with one client; article codes stored as typed (parameter 019 = 2). */
    public static void baseDeDatos() {
        AppFixture.freshDatabase();
        AppFixture.sql("insert into cclientes (codigo, nomfi) values ('000001', 'CLIENTE UNO')");
        AppFixture.param("019", "2");
    }

    /** An article as the office sends it (CARTIC), boxes of unidad units. */
    public static void articulo(String codigo, String descri, int unidad) {
        AppFixture.sql("insert into cartic (codigo, descri, medi1, medi2, unidad, forma, interno, loteable, articulomaestro) values ('"
                + codigo + "', '" + descri + "', 'CAJA', 'UNIDAD', " + unidad + ", '1', 'SSSSSS', 'N', '')");
    }

    /** Picks the Maestros entry of option opcion (iuMenuPrincipal.MostrarOpcionesMaestros). */
    public static iuMenuPrincipal elegir(int opcion) {
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        menu.findViewById(R.id.btnMainMaestros).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        iuListadoGeneral listado = (iuListadoGeneral) menu.getSupportFragmentManager().findFragmentByTag("listado");
        ListView grid = listado.getView().findViewById(R.id.grid_iulistadogeneral);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            iuMenuPrincipal.ItemOpciones item = ((DataRow) grid.getAdapter().getItem(i)).getBind();
            if (item.opcion == opcion) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return menu;
            }
        }
        throw new AssertionError("Maestros has no option " + opcion);
    }

    /** The screen the picked entry started. */
    public static Intent abrir(int opcion) {
        return shadowOf(elegir(opcion)).getNextStartedActivity();
    }

    /** Picks the article whose description starts with texto in the article search shown under tag. */
    public static void elegirArticulo(FragmentManager fm, String tag, String texto) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment busqueda = fm.findFragmentByTag(tag);
        ((MHintEditText) busqueda.getView().findViewById(R.id.txtBusquedaTexto)).setText(texto);
        for (int i = 0; i < 12; i++) esperar(); // the field's end-of-typing wait (200 ms, a thread of its own)
        busqueda.getView().findViewById(R.id.btnBusquedaBuscar).performClick();
        ListView grid = busqueda.getView().findViewById(R.id.gridBusquedaBusqueda);
        // the search runs on a worker and posts its rows to the list
        for (int i = 0; i < 200 && !primeraFila(grid).startsWith(texto); i++) esperar();
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 25 ms of real time for the screen's worker threads, then what they posted to the main thread. */
    public static void esperar() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** esperar() until hecho holds, for 5 s at most. */
    public static void esperar(BooleanSupplier hecho) {
        for (int i = 0; i < 200 && !hecho.getAsBoolean(); i++) esperar();
    }

    /** The description of the first row the search lists (its rows are package-private). */
    private static String primeraFila(ListView grid) {
        if (grid.getAdapter().getCount() == 0) return "";
        try {
            Field descripcion = grid.getAdapter().getItem(0).getClass().getField("descripcion");
            descripcion.setAccessible(true);
            return (String) descripcion.get(grid.getAdapter().getItem(0));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The message the app showed last through Sistema.showMessage (iuDialogAlert), or null. */
    public static String ultimoMensaje() {
        Intent i, last = null;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) last = i;
        return last == null ? null : last.getStringExtra(iuDialogAlert.MENSAJE);
    }

    /** Back pressed on the dialog fragment shown under tag, as the user closes it without a choice. */
    public static void atras(FragmentManager fm, String tag) {
        ((DialogFragment) fm.findFragmentByTag(tag)).requireDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view is shown whole inside its window, once the screen is laid out. */
    public static boolean enVentana(View vista) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        int[] xy = new int[2];
        vista.getLocationInWindow(xy);
        return vista.getHeight() > 0 && xy[1] + vista.getHeight() <= vista.getRootView().getHeight();
    }

    /**
     * Whether a user can reach the view: it is shown with a size and, once the parents that scroll have
     * brought it in, its top (a touch target's 48 dp, or all of it where it is smaller) lies inside its
     * window.
     */
    public static boolean alcanzable(View vista) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        int alto = Math.min(vista.getHeight(), (int) (48 * vista.getResources().getDisplayMetrics().density));
        vista.requestRectangleOnScreen(new Rect(0, 0, vista.getWidth(), alto), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] xy = new int[2];
        vista.getLocationInWindow(xy);
        View ventana = vista.getRootView();
        return vista.isShown() && alto > 0 && vista.getWidth() > 0 && xy[1] >= 0 && xy[1] + alto <= ventana.getHeight()
                && xy[0] >= 0 && xy[0] < ventana.getWidth();
    }

    /** Fails, naming the first one, unless a user can reach each view of these ids under the piece. */
    public static void alcanzables(View pieza, int... ids) {
        for (int id : ids) {
            assertTrue(pieza.getResources().getResourceEntryName(id), alcanzable(pieza.findViewById(id)));
        }
    }
}
