/*
 * Shows a text print file from Sistema.BD_PATH in a monospaced, scrollable, non-selectable
 * TextView with an adjustable font size. It can send the file to a printer through
 * ImpresionService, repeating the job for a configured number of copies. It can also render the
 * on-screen text into a one-page PDF and offer it to other apps. If no existing file is passed in
 * the FICHERO extra, it shows an error and closes.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import impresion.ImpresionService;
import impresion.impresoras.I_Impresora;

import java.io.File;
import java.io.FileOutputStream;

import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.FileTools;

import overlay.quaravia.interfazUsuario.R;

/**
 *
 * Custom activity de visualizacion de los archivos generados para imprimir en el sistema en modo texto
 *
 * */
public class iuMenuPreImpresion extends Activity {
    /**
     * IMPRESORA and FICHERO are the intent extra keys. IMPRESORA carries an index into
     * I_Impresora.Impresoras, and FICHERO carries a file name relative to Sistema.BD_PATH.
     */
    public static final String IMPRESORA              = "IMPRESORA";
    public static final String FICHERO                = "FICHERO";
    private ImageButton btnImprimir, btnImprimirPDF;
    public static String NL = "\r\n";
    private boolean copiaOriginal = true;
    /**
     * Metodo de inicializacion de la classe
     * @param savedInstanceState bundle de inicializacion
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The theme is set before super.onCreate and setContentView, so the inflated views pick it
        // up.
        setTheme(Sistema.appTheme);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(Parametros.getInstance().orientacion);
        setContentView(R.layout.iumenupreimpresion);
        // The file must be named in the intent and must exist under BD_PATH; otherwise nothing is
        // set up and the activity exits.
        if(getIntent() != null && getIntent().hasExtra(FICHERO) && FileTools.existe(Sistema.BD_PATH + getIntent().getStringExtra(FICHERO))) {
            //Inicializacion de variables
            final TextView txtTexto         = findViewById(R.id.txt_iumenupreimpresion_texto);
            // The printer is chosen by position in the enum, with index 2 when the extra is
            // missing.
            final I_Impresora.Impresoras eImpresora            = I_Impresora.Impresoras.values()[getIntent().getIntExtra(IMPRESORA, 2)];
            final String archivo            = Sistema.BD_PATH + getIntent().getStringExtra(FICHERO);
            //Aplicamos la fuente
            try {
                // If the RobotoMono asset cannot be loaded, the view keeps its default typeface.
                Typeface type = Typeface.createFromAsset(getAssets(), "RobotoMono-Regular.ttf");
                txtTexto.setTypeface(type);
            }catch (Exception ignore) { }
            deshabilitarCopyPaste(txtTexto);
            txtTexto.setText(FileTools.getStringFromFile(archivo));
            txtTexto.setVerticalScrollBarEnabled(true);
            txtTexto.setHorizontalScrollBarEnabled(true);
            txtTexto.setMovementMethod(new ScrollingMovementMethod());
            SeekBar seek = findViewById(R.id.timer);
            // The seek bar range 0–10 maps to text sizes of 4–14 sp. The stored default of 4 gives
            // 8 sp.
            seek.setMax(10);
            seek.setProgress(
                    App.getInstance().getQuaraviaSharedPreferences().getInt("INITIAL_TEXT_SIZE", 4));
            txtTexto.setTextSize(seek.getProgress()+4);
            seek.setOnSeekBarChangeListener(new OnSimpleSeekBarChangeListener(){
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
                    txtTexto.setTextSize(progress+4);
                    // The chosen progress is saved, so the next preview opens at the same size.
                    App.getInstance().getQuaraviaSharedPreferences().edit().putInt("INITIAL_TEXT_SIZE", progress).apply();
                }
            });
            btnImprimir  = findViewById(R.id.btn_iumenupreimpresion_imprimir);
            btnImprimir.setOnClickListener(new View.OnClickListener() {
                // contador starts at the value of parameter "324" (1 if unset) and is never reset.
                // A setting of 3 prints once per click and twice more from onEnd. Once it reaches
                // 0, later clicks take it negative and do not repeat.
                int contador = Parametros.get("324", 1);
                int numeroDeCopia = 0;

                @Override
                public void onClick(View v) {
                    // The button is disabled until the job ends or fails, which blocks overlapping
                    // print jobs.
                    Sistema.setEnabled(v, false);
                    ImpresionService impresion = new ImpresionService();
                    // numeroDeCopia goes with each job, so ImpresionService receives 0 for the
                    // first print and 1, 2 and so on for the later ones.
                    impresion.imprimir_async(archivo,
                            eImpresora,
                            new SimpleImpresionListener(){
                                @Override
                                public void onStart(){
                                    runOnUiThread(() -> btnImprimir.setEnabled(false));
                                }

                                @Override
                                public void onError(String s){
                                    Sistema.showMessage("Error", s);
                                    runOnUiThread(() -> Sistema.setEnabled(v, true));
                                }

                                @Override
                                public void onEnd(){
                                    runOnUiThread(() -> Sistema.setEnabled(v, true));
                                    // Files whose path contains "tmp_liquidacion" never repeat,
                                    // whatever the copy setting.
                                    if(archivo.contains("tmp_liquidacion")) return;
                                    contador--;
                                    // Reimprime hasta completar el numero de copias configurado
                                    if(contador > 0) onClick(btnImprimir);
                                }
                            },
                            numeroDeCopia);
                    numeroDeCopia++;
                }
            });
            btnImprimirPDF              = findViewById(R.id.btn_iumenupreimpresion_imprimir_pdf);
            btnImprimirPDF.setOnClickListener(view -> {
                        Sistema.setEnabled(view, false);
                        // For capture, the text gets a white background and a 6 sp size, then is
                        // measured and laid out again, so the page is drawn from the new layout.
                        txtTexto.setBackgroundColor(Color.WHITE);
                        float textSize          = txtTexto.getTextSize();
                        // getTextSize is in pixels, so dividing by scaledDensity gives the sp
                        // value to restore later. For example, 24 px at density 3 is 8 sp.
                        float density           = getResources().getDisplayMetrics().scaledDensity;
                        textSize = textSize/density;
                        txtTexto.setTextSize(6);
                        txtTexto.measure(txtTexto.getWidth(), txtTexto.getHeight());
                        txtTexto.layout(0, 0, txtTexto.getWidth(), txtTexto.getHeight());
                        txtTexto.requestLayout();

                        PdfDocument document    = new PdfDocument();
                        // The single page takes its width and height from the measured TextView,
                        // so the PDF matches the view's size.
                        PdfDocument.PageInfo pageInfo       = new PdfDocument.PageInfo.Builder(txtTexto.getMeasuredWidth(),txtTexto.getMeasuredHeight(), 1).create();
                        PdfDocument.Page page   = document.startPage(pageInfo);

                        txtTexto.draw(page.getCanvas());

                        document.finishPage(page);

                        try {
                            // The PDF takes the file's name without ".imp" and goes into the
                            // pdfaux folder. For example, ticket.imp becomes pdfaux/ticket.pdf.
                            File file       = new File(Sistema.BD_PATH + "/pdfaux/" + new File(archivo).getName().replace(".imp", "") + ".pdf");
                            FileTools.removeFile(file);
                            // iuMenuPrincipal removes pdfaux at each start.
                            file.getParentFile().mkdirs();
                            FileOutputStream fileOutputStream   = new FileOutputStream(file);
                            document.writeTo(fileOutputStream);
                            document.close();
                            fileOutputStream.close();
                            // FileProvider needs an authority matching the app's declared
                            // provider; here that is the package name plus ".provider".
                            Uri uri         =  FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName()
                                    + ".provider", file);
                            Intent intent   = new Intent(Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setType("application/pdf");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_TEXT, "Documento " + archivo.substring(0, archivo.lastIndexOf(".")-1));
                            // Wrapping the send intent in a chooser lets the user pick the target
                            // app each time.
                            intent          = Intent.createChooser(intent, "Compartir ...");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The original background and text size are restored and the view is laid
                        // out again, even when writing or sharing the PDF failed.
                        txtTexto.setBackgroundColor(Color.parseColor("#ffdddddd"));
                        txtTexto.setTextSize(textSize);
                        txtTexto.measure(txtTexto.getWidth(), txtTexto.getHeight());
                        txtTexto.layout(0, 0, txtTexto.getWidth(), txtTexto.getHeight());
                        txtTexto.requestLayout();

                        Sistema.setEnabled(view, true);
                    });
            findViewById(R.id.btn_iumenupreimpresion_cancelar).setOnClickListener(view -> finish());
        }else{
            muestraError_Y_Sal();
        }
    }

    private void deshabilitarCopyPaste(TextView txtTexto) {
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy or paste menu appears.
        txtTexto.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) { return false; }
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }
            @Override
            public void onDestroyActionMode(ActionMode mode) { }
        });
    }

    /**
     * Metodo que cierra la activity mostrando un error al usuario
     */
    private void muestraError_Y_Sal(){
        Sistema.showMessage("Imposible imprimir", "No se ha pasado ningun fichero para imprimir");
        finish();
    }

    /**
     * An empty listener, so that only onProgressChanged needs to be overridden above.
     */
    private static class OnSimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){ }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { }
    }

    /**
     * Empty ImpresionListener callbacks; the print button overrides only onStart, onError and
     * onEnd.
     */
    private static class SimpleImpresionListener implements ImpresionService.ImpresionListener { @Override
        public void onStart(){ }
        @Override
        public void onEnd(){ }
        @Override
        public void onError(String s){ }
        @Override
        public void onStartBluetoothConnect(){ }
        @Override
        public void onEndBluetoothConnect(){ }
    }
}
