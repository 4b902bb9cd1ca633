/*
 * Test dialog that sends sample print jobs to a Bluetooth printer when its print button is tapped.
 * The view binding made in onCreateView supplies the button, which onViewCreated wires to
 * imprimirClick, and the connection-mode text field that getConnectionMode reads. Each print
 * routine opens a new BluetoothService with that mode, stops with a toast unless the state is
 * CONECTADO, sends text and byte sequences with enviar, then calls desconectar. The byte helpers
 * createReceipt and concatenarBytes build buffers in memory; the cut helpers write straight to a
 * stream or service.
 */
package impresion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Random;

import quaravia.sistema.BluetoothService;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.databinding.ViewTestImpresionDialogBinding;

public class TestImpresionDialog extends DialogFragment {

    private ViewTestImpresionDialogBinding binding;

    /**
     * Factory that attaches an empty argument Bundle, so the fragment carries arguments when the
     * framework recreates it.
     */
    public static TestImpresionDialog newInstance() {
        Bundle args = new Bundle();
        TestImpresionDialog fragment   = new TestImpresionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carga un dialogo modal
     *
     * @param fragmentManager Manejador de Fragments
     * @return Esta interfaz
     */
    public TestImpresionDialog ShowDialog(FragmentManager fragmentManager) {
        String     tag;
        Fragment   prev;
        DialogFragment newFragment;

        // Any fragment already shown under the same tag is removed in the same transaction that
        // shows this one, so at most one copy of the dialog is attached. Adding to the back stack
        // lets the back button undo the show.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        tag = "DialogChats";

        prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        newFragment=this;
        newFragment.show(ft, tag);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because getConnectionMode reads the mode text field from
        // it later, so that read only works after this method has run.
        this.binding = ViewTestImpresionDialogBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // imprimirClick is a field initializer, so it already exists when this line attaches it.
        this.binding.btnImprimir.setOnClickListener(this.imprimirClick);


    }

    private final View.OnClickListener imprimirClick = (view) ->  {

        this.documentacionDeStarEnInternet();

    };

    /**
     * Writes the command bytes chosen by startCode to the stream and flushes at once, so they go
     * out before any later writes.
     */
    public void cutPaper(boolean startCode, OutputStream outputStream) throws Exception {
        byte[] commands;
        if (startCode) {
            commands = new byte[]{};
        }
        else {
            commands = new byte[]{};
        }
        outputStream.write(commands);
        outputStream.flush();
    }

    private void documentacionDeStarEnInternet() {

        // Iniciamos bluetooth
        BluetoothService bluetoothService = new BluetoothService();
        int modeConnection = getConnectionMode();

        // Any state other than CONECTADO ends the routine after a short toast, and nothing is
        // sent.
        if (bluetoothService.StartBluetooth(modeConnection) != BluetoothService.BluetoothEstado.CONECTADO) {
            Toast.makeText(this.getContext(), "Imposible imprimir", Toast.LENGTH_SHORT).show();
            return;
        }

        byte[] cutPaper = new byte[]{};
        byte[] caracter = new byte[]{0x1E};

        byte[] finLineaBytes = "".getBytes(StandardCharsets.ISO_8859_1);

        // Joins the three arrays in argument order into one buffer, so they go out in a single
        // enviar call after the footer text.
        byte[] cadenaResultanteBeepBajo = concatenarBytes(cutPaper, finLineaBytes, caracter) ;

        bluetoothService.enviar("EMPRESA DEMO S.A\n");
        bluetoothService.enviar("CALLE FALSA 1234 VILLA EJEMPLO\n");
        bluetoothService.enviar("00000 VILLA EJEMPLO\n");
        bluetoothService.enviar("");
        bluetoothService.enviar("");
        bluetoothService.enviar("CODIGO DESCRIPCION    CAJ.    PRE.    IMP.\n");
        bluetoothService.enviar("");

        // Sends 30 identical item lines, numbered 0 to 29. Each number is passed through
        // StringTools.Rellena with the argument 3 before the fixed description and amounts.
        for (int i=0; i<30; i++)
            bluetoothService.enviar(  "" + StringTools.Rellena(i, " ", "", 3) + "  LECE PASCUAL B      10 60      60.01\n" );

        bluetoothService.enviar("Total una mucho\n") ;
        bluetoothService.enviar("Pues firma aqin\n") ;
        bluetoothService.enviar("blablabla\n") ;
        bluetoothService.enviar(cadenaResultanteBeepBajo);
        bluetoothService.enviar(cutPaper);
        // Closes the connection opened above; each call of this routine opens and closes its own
        // connection.
        bluetoothService.desconectar();

    }

    /**
     * Concatenates the arrays in argument order in two passes: first summing lengths, then copying
     * each array at a running offset. Example: {1,2} and {3} give a size of 3, copies at offsets 0
     * and 2, and the result {1,2,3}. No arguments give an empty array; a null element throws
     * NullPointerException.
     */
    public byte[] concatenarBytes(byte[]... arrays) {
        // Calcular el tamaño final del array resultante
        int tamañoTotal = 0;
        for (byte[] array : arrays) {
            tamañoTotal += array.length;
        }

        // Crear el array final
        byte[] resultado = new byte[tamañoTotal];
        int indiceActual = 0;

        // Copiar cada array al array resultante
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, resultado, indiceActual, array.length);
            indiceActual += array.length;
        }

        return resultado;
    }

    private void pruebaEnviadaPorFabricante() {
        // Iniciamos bluetooth
           BluetoothService bluetoothService = new BluetoothService();
            int connectionMode = getConnectionMode();


            // Same connection check as the other routine: without CONECTADO it toasts and returns
            // before building anything.
            if (bluetoothService.StartBluetooth(connectionMode) != BluetoothService.BluetoothEstado.CONECTADO) {
                Toast.makeText(this.getContext(), "Imposible imprimir", Toast.LENGTH_SHORT).show();
                return;
            }

            this.createReceipt(true, false);
            byte[] cutPaper = new byte[]{};

            bluetoothService.enviar(cutPaper);
            bluetoothService.desconectar();

    }

    /**
     * Builds a sample receipt in a ByteArrayOutputStream. Any exception during writing is logged
     * and the bytes written so far are still returned. withVacio appends CUT and withBeep appends
     * BEEP, both after the two closing line feeds.
     */
    byte[] createReceipt(boolean withVacio, boolean withBeep) {
        final byte[] LF   = { 0x0A };
        final byte[] TAB  = { 0x09 };
        final byte[] CUT  = { };
        final byte[] LDOWEL = { };
        final byte[] LUPPEL = { };
        final byte[] HEART  = { };
        final byte[] TENT   = { };
        final byte[] REDFLOWER   = { };
        final byte[] BOLDON      = { 0x1B, 0x45 };
        final byte[] BOLDOFF     = { 0x1B, 0x46 };
        final byte[] TABULADOR   = new byte[]{ 0x09 };
        final byte[] DERECHA     = {  };
        final byte[] CENTRADO    = {  };
        final byte[] LINEACODIGO    = { 0x1B, 0x34 }; // QUITAMOS escape codigo
        final byte[] INICIOTICKET  = {  };
        final byte[] FINTICKET     = {  };
        final byte[] AVISOFINTIKET = { 0x1B, 0x35 }; // Reponemos escape codigo
        final byte[] RAYAS         = {  };
        final byte[] SIX           = { 0x1E };
        final byte[] BEEP     = new byte[]{ 0x07 };
        final byte[] DOBLE         = { };
        Calendar.getInstance();

        Random random = new Random();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            baos.write(INICIOTICKET);
            baos.write(DOBLE);
            baos.write(LDOWEL);
            baos.write(HEART);
            baos.write(RAYAS);
            baos.write(BOLDON);
            // Header text is encoded as ISO-8859-1, while item and total strings below use
            // getBytes() with the platform default charset.
            baos.write("Demo Equipos\n".getBytes(StandardCharsets.ISO_8859_1));
            baos.write(BOLDOFF);
            baos.write("Calle Ejemplo 1.\n".getBytes(StandardCharsets.ISO_8859_1));
            baos.write("Ciudad Ejemplo\n".getBytes(StandardCharsets.ISO_8859_1));
            baos.write("1000\n".getBytes(StandardCharsets.ISO_8859_1));
            baos.write(LF);
            baos.write(TENT);
            baos.write(REDFLOWER);
            baos.write(TAB);
            baos.write(LF);
            baos.write("".getBytes());
            int sum = 0;
            // Four item rows, numbered "000" to "003". Each row is code, tab, bold name, tab,
            // quantity, tab, price, line feed.
            for (int i = 0;
                    i < (4);
                    i++) {
                // Price is 10 to 99 and quantity 1 to 8, so each row adds 10 to 792 to sum.
                // Example: price 25 and quantity 3 add 75.
                int price = random.nextInt(90) + 10;
                int quantity = random.nextInt(8) + 1;
                sum += price * quantity;
                baos.write(("00" + i).getBytes());
                baos.write(TABULADOR);
                baos.write(BOLDON);
                baos.write(("Item Name " + i).getBytes());
                baos.write(BOLDOFF);
                baos.write(TABULADOR);
                baos.write(String.valueOf(quantity).getBytes());
                baos.write(TABULADOR);
                baos.write(String.valueOf(price).getBytes());
                baos.write(LF);
            }
            baos.write("".getBytes());
            baos.write("Total:".getBytes());
            baos.write(TABULADOR);
            baos.write(TABULADOR);
            baos.write(DERECHA);
            // The total is the sum of price × quantity across the four rows, written in decimal
            // digits.
            baos.write(String.valueOf(sum).getBytes());
            baos.write(LF);
            baos.write(CENTRADO);
            baos.write("".getBytes());
            baos.write(LINEACODIGO);
            baos.write("Refunds and Exchanges".getBytes());
            baos.write(AVISOFINTIKET);
            baos.write(LF);
            baos.write(LUPPEL);
            baos.write("Within 30 days with receipt\n".getBytes());
            baos.write(HEART);
            baos.write(REDFLOWER);
            baos.write(TENT);
            baos.write("".getBytes());
            baos.write(SIX);
            baos.write(LF);
            baos.write(LF);
            // A cut is wanted only when withVacio is true. The beep goes after it, before
            // FINTICKET.
            if (withVacio)
                baos.write(CUT);
            if (withBeep) {
                baos.write(BEEP);
            }
            baos.write(FINTICKET);
        } catch (Exception ex) {
            Logger.log(ex);
        }
        return baos.toByteArray();

    }

    /**
     * Writes the text to the given writer; any exception is printed to standard output instead of
     * being propagated.
     */
    private void cortar(PrintWriter pw) {
        String texto;
        texto = "";
        try {
            pw.write(texto);
        } catch (Exception e) {
            System.out.print(e);
        }
    }

    /**
     * Comando para cortar papel
     *
     * @param cutType    0 completo, 1 parcial, 2 reserva para uso futuro
     * @param btService  Servicio al que enviar el comando
     */
    private void cutPaper(int cutType, BluetoothService btService) {
        // Sends the command bytes with cutType as the last byte. The next line then also sends
        // cutType as ASCII decimal digits, e.g. 1 becomes the single byte for "1".
        btService.enviar(new byte[]{(byte) 0x1D, 0x56, (byte) cutType});
        btService.enviar( (""+cutType).getBytes(StandardCharsets.US_ASCII));
    }

    private int getConnectionMode() {
        // Parses the text typed in txtModoComunicacion with NumericTools.parseInt, passing 2 as
        // the second argument. The result is what both print routines pass to StartBluetooth.
        return NumericTools.parseInt(binding.txtModoComunicacion.getText().toString(), 2);
    }

}
