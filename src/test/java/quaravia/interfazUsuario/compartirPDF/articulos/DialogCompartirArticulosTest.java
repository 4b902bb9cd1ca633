/*
 * Seeds catalogue data and a header file, opens the catalogue dialog from the main menu, taps its
 * share button and then drives the DialogCompartirArticulos that appears. The dialog's arguments
 * already carry the priced articles. Accepting writes Catalogo.pdf under the temp path and starts
 * a share chooser. Native graphics and the PDF document shadow let the file be rendered and read
 * back with PdfReader.
 */
package quaravia.interfazUsuario.compartirPDF.articulos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import overlay.quaravia.interfazUsuario.R;
import quaravia.interfazUsuario.catalogo.CatalogoTestData;
import quaravia.interfazUsuario.MenuMaestros;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.interfazUsuario.iuMenuPrincipal;
import quaravia.maestros.catalogopdf.ArticuloPDF;
import quaravia.sistema.Sistema;
import quaravia.sistema.iuDialogAlert;
import quaravia.testing.ShadowPdfDocument;
import quaravia.tools.FileTools;

/**
 * The catalogue's articles shared as a PDF (Catalogo.pdf, header from cabecera.json)
 * through the share chooser; a catalogue without articles gives no PDF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogCompartirArticulosTest {

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void twoArticlesAreWrittenAsAPdfWithTheirPricesAndOfferedToTheShareChooser() throws Exception {
        DialogCompartirArticulos compartir = compartir(0);
        // The company name shown comes from the cabecera.json the helper writes; prices are
        // included by default.
        assertEquals("Distribuciones Sur", ((TextView) compartir.getView().findViewById(R.id.lbl_dialogo_compartir_articulo_nombreEmpresa)).getText().toString());
        assertTrue(((CheckBox) compartir.getView().findViewById(R.id.chk_dialogo_compartir_articulo_precios)).isChecked());
        // The receiver's email, name and phone fields must stay reachable on the 360x740 dp
        // screen.
        MenuMaestros.alcanzables(compartir.getView(), R.id.txt_dialogo_compartir_articulo_emailReceptor, R.id.txt_dialogo_compartir_articulo_nombreReceptor,
                R.id.txt_dialogo_compartir_articulo_telefono);
        List<ArticuloPDF> articulos = compartir.getArguments().getParcelableArrayList("articulos");
        assertEquals("A1", articulos.get(0).getCodigo());
        // A1's price text is padded, so it is trimmed; A2's text appends the discount in money and
        // as a percent.
        assertEquals("1.50€", articulos.get(0).getPrecio().trim());
        assertEquals("A2", articulos.get(1).getCodigo());
        assertEquals("2.00€ (-0.0€ -10.0%)", articulos.get(1).getPrecio());

        compartir.getView().findViewById(R.id.btn_dialogo_compartir_articulo_aceptar).performClick();
        // Runs what the accept posted to the main looper before the file and the launch are
        // checked.
        ShadowLooper.idleMainLooper();

        File pdf = new File(Sistema.TEMP_PATH + "Catalogo.pdf");
        // The two articles fit on a single page.
        assertEquals(1, new PdfReader(pdf.getAbsolutePath()).getNumberOfPages());
        // The chooser wraps an ACTION_SEND of a PDF whose stream is a content URI from the app's
        // file provider, pointing at the temp file.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("application/pdf", envio.getType());
        Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("overlay.quaravia.interfazUsuario.provider", uri.getAuthority());
        assertTrue(uri.toString(), uri.getPath().endsWith("/temp/Catalogo.pdf"));
    }

    @Test
    public void aCatalogueWithoutArticlesGivesNoPdf() throws Exception {
        DialogCompartirArticulos compartir = compartir(1);
        compartir.getView().findViewById(R.id.btn_dialogo_compartir_articulo_aceptar).performClick();
        ShadowLooper.idleMainLooper();

        // With no articles no file is written, and an iuDialogAlert is launched in its place.
        assertFalse(new File(Sistema.TEMP_PATH + "Catalogo.pdf").exists());
        Intent aviso = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(iuDialogAlert.class.getName(), aviso.getComponent().getClassName());
        assertTrue(aviso.getStringExtra(iuDialogAlert.MENSAJE).startsWith("No se ha podido generar el PDF"));
    }

    /** The share dialog of catalogue K1 (position 0, tariff T1 chosen) or K2 (1, empty) from the main menu. */
    private static DialogCompartirArticulos compartir(int catalogo) throws Exception {
        // Each call rebuilds the catalogue data and overwrites cabecera.json, so the header is the
        // same whatever ran before.
        CatalogoTestData.catalogo();
        FileTools.writeTextInFile(new File(Sistema.BD_PATH + "cabecera.json"), false,
                "{\"nombre\":\"Distribuciones Sur\",\"cif\":\"B45000000\",\"telefono\":\"925000000\",\"email\":\"ventas@sur.es\",\"logo\":\"logo.png\"}");
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        DialogoCatalogo dialogo = CatalogoTestData.abrir(menu, R.id.btn_MenuPrincipal_Catalogo, catalogo);
        // K2 is shared just as it opens, with no tariff picked.
        if (catalogo == 0) CatalogoTestData.tarifa(dialogo, 1);
        dialogo.getView().findViewById(R.id.btn_dialog_catalogo_compartir).performClick();
        // Idling lets the share dialog be shown before it is looked up.
        ShadowLooper.idleMainLooper();
        return CatalogoTestData.mostrado(menu, DialogCompartirArticulos.class);
    }
}
