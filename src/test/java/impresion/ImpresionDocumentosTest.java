/*
 * Prints one saved delivery note through ImpresionDocumentos with each kind of printer a format
 * can name, and checks what comes out. That covers the preview screen and its .imp file, a PDF
 * read back with iText, the bytes a paired Bluetooth socket receives, the DPL records sent to the
 * address in parameter 808, and the alert when no printer is paired. Every test shares the
 * database set up in albaranGuardado and adds one CINDEXFORM row through formato(); the last one
 * adds a second format to check that the user is asked which to use.
 */
package impresion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import honeywell.connection.Connection_Bluetooth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import overlay.quaravia.interfazUsuario.R;
import quaravia.interfazUsuario.iuMenuPreImpresion;
import quaravia.sistema.Sistema;
import quaravia.sistema.iuDialogAlert;
import quaravia.testing.AppFixture;
import quaravia.tools.FileTools;
import quaravia.ventas.Documento;

/**
 * A saved delivery note printed the way the screens print it (post-sale, document lists),
 * laid out by its print format: CINDEXFORM names the printer and the paper, CFORMATOS places the
 * header (C), line (D) and footer (P) fields.
 */
@RunWith(RobolectricTestRunner.class)
public class ImpresionDocumentosTest {

    /** The line and the footer as the format places them: the units and the amount right-aligned. */
    private static final String LINEA = "AG00 AGUA 1L           3.00     7.50";
    /**
     * Both texts are 36 characters. In the line, "AG00" is the code cut to 4, "AGUA 1L" starts at
     * column 5, "  3.00" fills columns 21 to 26, and "    7.50" (3 units at 2.5) fills columns 28
     * to 35. The footer puts "TOTAL" at column 0 and the same amount at column 28.
     */
    private static final String TOTAL = "TOTAL                           7.50";

    private Application app;

    @Before
    public void albaranGuardado() {
        app = RuntimeEnvironment.getApplication();
        AppFixture.freshDatabase();
        AppFixture.param("594", "0"); // no pause between the lines sent to the printer
        // The D rows of cformatos build LINEA field by field, with 'D' in alinea for the two
        // right-aligned ones. The C row prints the client's name from CLIENTES, and the P rows
        // print TOTAL and the amount.
        AppFixture.sql(
                "insert into cclientes (codigo, nomfi, valora) values ('000001', 'BAR PEPE SL', 'SSSSS')",
                "insert into cartic (codigo, descri) values ('AG00000001', 'AGUA 1L')",
                "insert into ctipomovs (id, descripcion) values ('1', 'VENTA')",
                "insert into ccabe (docum, tipo, codcli, fecha, hora) values ('010010000001', 'A', '000001', '01/02/2025', '10:00')",
                "insert into cline (docum, tipod, numlin, codigo, descrip, unid2, precio, iva, tipomov)"
                        + " values ('010010000001', 'A', '1', 'AG00000001', 'AGUA 1L', '3', '2.5', '0', '1')",
                "insert into cformatos (cate, titulo, donde, linea, columna, longitud, campo, cuerpo, alinea, descrip) values "
                        + "('VENTAS', 'ALB', 'C', '1', '0', '20', '1', 'CLIENTES', 'I', ''),"
                        + "('VENTAS', 'ALB', 'D', '1', '0', '4', '2', '', 'I', ''),"
                        + "('VENTAS', 'ALB', 'D', '1', '5', '15', '11', '', 'I', ''),"
                        + "('VENTAS', 'ALB', 'D', '1', '21', '6', '6', '', 'D', ''),"
                        + "('VENTAS', 'ALB', 'D', '1', '28', '8', '24', '', 'D', ''),"
                        + "('VENTAS', 'ALB', 'P', '1', '0', '6', '0', '', 'I', 'TOTAL'),"
                        + "('VENTAS', 'ALB', 'P', '1', '28', '8', '140', '', 'D', '')");
    }

    private void formato(String impresora) {
        // One format, ALB, 40 characters wide, whose impresora code picks the printer each test
        // checks.
        AppFixture.sql("insert into cindexform (titulo, impresora, alto, ancho, ajustedepapel) values ('ALB', '" + impresora + "', '20', '40', '2')");
    }

    /** As the post-sale screen prints: the document, then the preview the print opens. */
    private iuMenuPreImpresion imprimirConVistaPrevia() {
        // A bare activity stands for the sale screen; with it and true, the request is expected to
        // start the preview, and its intent then builds the preview activity.
        Activity venta = Robolectric.buildActivity(Activity.class).setup().get();
        new ImpresionDocumentos().peticionDeImpresion(Documento.buscar("010010000001", 'A', true), venta, true);
        Intent vista = shadowOf(app).getNextStartedActivity();
        assertEquals(iuMenuPreImpresion.class.getName(), vista.getComponent().getClassName());
        return Robolectric.buildActivity(iuMenuPreImpresion.class, vista).setup().get();
    }

    /** Taps the preview's print button and waits for the print thread to give the button back. */
    private static void imprimir(iuMenuPreImpresion vista) throws InterruptedException {
        View boton = vista.findViewById(R.id.btn_iumenupreimpresion_imprimir);
        boton.performClick();
        // Printing disables the button; up to 100 rounds of 50 ms, about 5 seconds, run the main
        // looper until it is enabled again.
        for (int i = 0; i < 100 && !boton.isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(boton.isEnabled());
    }

    @Test
    public void albaranEnImpresoraArchivo_seVeEnLaVistaPreviaConLineasYTotal() throws Exception {
        formato("6");
        iuMenuPreImpresion vista = imprimirConVistaPrevia();

        String texto = ((TextView) vista.findViewById(R.id.txt_iumenupreimpresion_texto)).getText().toString();
        // The preview shows the .imp file written in the data folder, named by document number and
        // type letter.
        assertEquals(FileTools.getStringFromFile(Sistema.BD_PATH + "010010000001A.imp"), texto);
        // The file printer leaves out the header and pads each field on its right.
        assertTrue(texto, texto.contains("AG00 AGUA 1L         3.00   7.50"));
        assertTrue(texto, texto.contains("TOTAL                       7.50"));

        // The file printer has nothing to send: printing ends with no error shown.
        imprimir(vista);
        // No alert screen was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void albaranEnPdf_escribeCabeceraLineasYTotal() throws Exception {
        formato("7");
        // An array, so the lambda can set it; idling the main looper runs anything the print
        // posted before the asserts.
        final boolean[] acabado = {false};
        new ImpresionDocumentos().setImpresionListener(() -> acabado[0] = true)
                .peticionDeImpresion(Documento.buscar("010010000001", 'A', true), null, false);
        shadowOf(Looper.getMainLooper()).idle();

        PdfReader pdf = new PdfReader(Sistema.BD_PATH + "010010000001A.imp.pdf");
        String texto = PdfTextExtractor.getTextFromPage(pdf, 1);
        pdf.close();
        assertTrue(texto, texto.contains("BAR PEPE SL"));
        assertTrue(texto, texto.contains(LINEA));
        assertTrue(texto, texto.contains(TOTAL));
        assertTrue(acabado[0]);
    }

    @Test
    public void albaranEnPdfDeVariasPaginas_escribeCadaLineaUnaSolaVez() throws Exception {
        formato("7");
        // 24 more lines make 25 in all, enough to need a second page.
        for (int n = 2; n <= 25; n++)
            AppFixture.sql("insert into cline (docum, tipod, numlin, codigo, descrip, unid2, precio, iva, tipomov)"
                    + " values ('010010000001', 'A', '" + n + "', 'AG00000001', 'AGUA 1L', '3', '2.5', '0', '1')");
        new ImpresionDocumentos().peticionDeImpresion(Documento.buscar("010010000001", 'A', true), null, false);
        shadowOf(Looper.getMainLooper()).idle();

        PdfReader pdf = new PdfReader(Sistema.BD_PATH + "010010000001A.imp.pdf");
        int lineas = 0;
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts each
        // occurrence, including one at the very end of a page. A count of 25 means no line was
        // repeated or dropped at a page break.
        for (int p = 1; p <= pdf.getNumberOfPages(); p++)
            lineas += PdfTextExtractor.getTextFromPage(pdf, p).split("AG00 AGUA 1L", -1).length - 1;
        assertTrue(pdf.getNumberOfPages() > 1);
        pdf.close();
        assertEquals(25, lineas);
    }

    @Test
    public void albaranValoradoSinCobroPendiente_conElCampoCobradoEnElPie_seImprime() throws Exception {
        formato("7");
        // A second footer row with field 125, right-aligned in 8 characters; the document must
        // still print its line and total.
        AppFixture.sql("insert into cformatos (cate, titulo, donde, linea, columna, longitud, campo, cuerpo, alinea, descrip)"
                + " values ('VENTAS', 'ALB', 'P', '2', '0', '8', '125', '', 'D', '')");
        new ImpresionDocumentos().peticionDeImpresion(Documento.buscar("010010000001", 'A', true), null, false);
        shadowOf(Looper.getMainLooper()).idle();

        PdfReader pdf = new PdfReader(Sistema.BD_PATH + "010010000001A.imp.pdf");
        String texto = PdfTextExtractor.getTextFromPage(pdf, 1);
        pdf.close();
        assertTrue(texto, texto.contains(LINEA) && texto.contains(TOTAL));
    }

    @Test
    public void albaranEnImpresoraBluetooth_mandaElDocumentoAlSocket() throws Exception {
        formato("0");
        // The returned stream gets whatever the paired printer's socket is sent.
        ByteArrayOutputStream recibido = ImpresoraEmparejada.emparejar(true);

        iuMenuPreImpresion vista = imprimirConVistaPrevia();
        imprimir(vista);

        String impreso = FileTools.getStringFromFile(Sistema.BD_PATH + "010010000001A.imp");
        String enviado = recibido.toString(StandardCharsets.ISO_8859_1.name());
        // The bytes sent are the .imp file with each "\n" turned into "\r\n"; unlike the file
        // printer, they begin with the header.
        assertEquals(impreso.replace("\n", "\r\n"), enviado);
        assertTrue(enviado, enviado.startsWith("BAR PEPE SL"));
        assertTrue(enviado, enviado.contains(LINEA) && enviado.contains(TOTAL));
    }

    @Test
    public void albaranEnRp4_mandaSusLineasALaImpresoraDelParametro808() throws Exception {
        formato("9");
        AppFixture.param("808", "ABCDEF112233");
        imprimir(imprimirConVistaPrevia());

        // The address is kept without colons, and the bytes are read back from its colon form. The
        // expected records step down by 12 rows from 108, each text padded to 40, the format's
        // width, so LINEA's 36 characters get 4 spaces.
        String enviado = new String(Connection_Bluetooth.sentTo("AB:CD:EF:11:22:33"), StandardCharsets.UTF_8);
        // DPL text records "row;column;font;rotation;text", the ticket's first line on the highest row.
        assertTrue(enviado, enviado.endsWith("84;0;2;Rotate_0;" + TOTAL + "    \n"
                + "96;0;2;Rotate_0;" + LINEA + "    \n"
                + "108;0;2;Rotate_0;BAR PEPE SL                             \n"));
    }

    @Test
    public void albaranEnRp4_conComillasEnLaDescripcion_lasEscapaUnaSolaVezEnSuFicheroDeCeldas() throws Exception {
        formato("9");
        // The double quote is one of the characters the cell file escapes.
        AppFixture.sql("update cline set descrip = 'TUBO 1/2\"'");
        imprimirConVistaPrevia();

        // Each special character gets one backslash; a doubled one would stand for itself.
        String celdas = FileTools.getStringFromFile(Sistema.BD_PATH + "Rp2_010010000001A.imp");
        // The description field is 15 wide: TUBO 1/2 with its quote is 9 characters, followed by 6
        // spaces, and the cell separators get a backslash too.
        assertTrue(celdas, celdas.contains("\\|TUBO 1/2\\\"      \\|"));
    }

    @Test
    public void sinImpresoraEmparejada_laVistaPreviaAvisaYDevuelveElBoton() throws Exception {
        formato("0");
        ImpresoraEmparejada.emparejar(true);
        // Emptying the bonded set after pairing leaves no device to connect to.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        imprimir(imprimirConVistaPrevia());

        // The alert screen carries the message; imprimir() has already checked that the button
        // came back.
        Intent aviso = shadowOf(app).getNextStartedActivity();
        assertEquals(iuDialogAlert.class.getName(), aviso.getComponent().getClassName());
        assertEquals("No se pudo inicializar la impresora", aviso.getStringExtra(iuDialogAlert.MENSAJE));
    }

    @Test
    public void conDosFormatos_elUsuarioEligeConCualSeImprime() {
        formato("6");
        // ALB2 prints only the description, 10 wide, on the same printer as ALB.
        AppFixture.sql("insert into cindexform (titulo, impresora, alto, ancho, ajustedepapel) values ('ALB2', '6', '10', '20', '0')",
                "insert into cformatos (cate, titulo, donde, linea, columna, longitud, campo, cuerpo, alinea, descrip)"
                        + " values ('VENTAS', 'ALB2', 'D', '1', '0', '10', '11', '', 'I', '')");
        Activity venta = Robolectric.buildActivity(Activity.class).setup().get();
        new ImpresionDocumentos().peticionDeImpresion(Documento.buscar("010010000001", 'A', true), venta, true);

        AlertDialog eleccion = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, eleccion.getListView().getCount());
        // Nothing starts until a format is chosen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The list order is not fixed, so the item reading ALB2 is clicked wherever it is.
        shadowOf(eleccion).clickOnItem(eleccion.getListView().getItemAtPosition(0).equals("ALB2") ? 0 : 1);

        assertEquals(iuMenuPreImpresion.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The file holding only "AGUA 1L" shows that ALB2 was used.
        assertEquals("AGUA 1L", FileTools.getStringFromFile(Sistema.BD_PATH + "010010000001A.imp").trim());
    }
}
