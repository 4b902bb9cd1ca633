/*
 * Shows a progress screen while a worker thread prepares the app, then gates entry on a per-device
 * activation code. onCreate asks for runtime permissions, and once they are settled a
 * ProgressThread starts. The thread picks or extracts the SQLite database, writes its path for
 * DbService, and runs the BD.xml schema checks, parameters and pending SQL. It reports progress as
 * Messages to the handler, which updates the label and bar on the UI thread. At 100 the handler
 * calls incicia, which opens the main menu if the stored device hash matches; otherwise pedirClave
 * shows a time-based challenge that comprobarClave and esvalida check.
 */
package quaravia.interfazUsuario;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import comunicaciones.services.MiClaseEventListener;
import comunicaciones.services.MiEvento;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import quaravia.baseDatos.DbService;
import quaravia.baseDatos.VersionBD;
import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.maestros.TEST_Existencias;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.BeepsTool;
import quaravia.tools.Codificador;
import quaravia.tools.DBTools;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.OSTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

/**
 * Flow runs establecerPermisos, then ProgressThread, then handler, then incicia, and pedirClave
 * and comprobarClave loop until a valid code is entered or the user cancels.
 */
public class iuSplashScreen extends FragmentActivity {
    /**
     * Challenge seed, already multiplied by 2549668, kept from pedirClave so the later check in
     * comprobarClave and esvalida uses the same value as the code on screen.
     */
    Long fecha;
    private TextView lblProcesando;
    private iuListadoGeneral listado;
    private ProgressBar pb;
    private String msg1 = "\u20ac\u0111\u00df\u014b\u0111\u0127\u0167\u0111\u00df\u00a2";
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * the views that the worker thread cannot.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int total = msg.arg1;
            String CabMsg = msg.obj != null ? msg.obj.toString() : "";
            lblProcesando.setText(CabMsg);
            pb.setProgress(total);
            // Only the final message carries 100, so incicia runs once per ProgressThread run; if
            // run returns early, the splash stays at its last percentage.
            if (total == 100)
                incicia();
        }
    };
    /**
     * Set by the worker before it posts the database picker, and cleared by the picker's dismiss
     * listener; the worker polls it to know when the user has chosen.
     */
    private boolean esperarRespuesta = false;
    /**
     * Path of the database to open, starting as BD_PATH plus Quaravia.db and replaced by the
     * single or picked SQLite file.
     */
    private String AbrirBD = "";
    /**
     * Request code that onRequestPermissionsResult matches to know the answer belongs to
     * establecerPermisos.
     */
    final int PERMISSION_ALL = 0;
    /**
     * True between onPause and onResumeFragments, while committing a fragment would fail because
     * state was saved.
     */
    boolean mIsStateAlreadySaved = false;
    boolean mPendingShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the layout inflated below uses it.
        setTheme(Sistema.appTheme);
        super.onCreate(savedInstanceState);
        BeepsTool.getInstance();
        try {
            setContentView(R.layout.iuloading);
            pb = findViewById(R.id.pb_iuloading_progreso);
            lblProcesando = findViewById(R.id.lbl_iuloading_procesando);

            // Startup goes on from here: the ProgressThread starts now if every permission is
            // held, or later in onRequestPermissionsResult.
            establecerPermisos();
        } catch (Exception ex) {
            Logger.inform(ex, Logger.ErrorLevel.Advertencia);
        }
    }

    private void incicia() {
        Logger.log("Iniciando aplicacion : 1.5.2024.10.02" + " Android " + Build.VERSION.SDK_INT);
        // The device is activated when the MD5 of its ID equals the value stored in column f3 of
        // the DEVICE row with f1 = '001'.
        String ClaveCalculada = Codificador.getEncoded(Sistema.getDeviceID(), "MD5");
        String ClaveGuardada = "";
        try {
            // If the query fails or the row is missing, the stored value stays empty, the
            // comparison fails, and the user is asked for a code.
            ClaveGuardada = DbService.get().executeEscalar("SELECT f3 from DEVICE where f1='001'");
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }
        if (ClaveCalculada.equals(ClaveGuardada)) {
            Boolean ChkUsarModoPc = App.getInstance().getQuaraviaSharedPreferences().getBoolean("modopc", false /* default value */);
            if (ChkUsarModoPc) {
                startActivity(new Intent(this, iuMenuPrincipal.class));
                this.finish();
            } else {
                startActivity(new Intent(
                        this,
                        iuMenuPrincipal.class));
                this.finish();
            }
        } else
            pedirClave();
    }


    /**
     * Picks five digits of a long number, at the 3rd, 5th, 7th, 9th and 10th characters after left
     * padding to ten. Longer strings are not cut, so only their first ten characters count.
     */
    private String dime5delafecha(String f) {
        // The time is written without leading zeros, so in the first minutes of an hour before
        // 10:00 the number is shorter than the ten digits read below: zeros fill the left.
        f = String.format("%10s", f).replace(' ', '0');
        // Example: "1234567890123" gives '3','5','7','9','0', so "35790"; "12345" is padded to
        // "0000012345" and gives "00245".
        return (f).substring(2, 3) + (f).substring(4, 5) + (f).substring(6, 7) + (f).substring(8, 9) + (f).substring(9, 10);
    }

    /**
     * Mode 1 turns five digits into the nine-letter challenge; mode 0 reads five digits back out
     * of a response. Any other mode gives an empty string.
     */
    private String dimenumeros(String f, int orden) {
        String palabra = "";
        /** Creating Random class object */
        Random r = new Random(25);
        switch (orden) {
            case 0:
                // Reads offsets 0, 2, 4, 6 and 7, mapping A..J to 0..9. For "AxBxCxDE" it gives
                // "01234". A letter after J gives a two-digit number, so the result can no longer
                // equal the five digits it is compared with.
                palabra = String.valueOf(f.charAt(0) - 'A') + String.valueOf(f.charAt(2) - 'A') + String.valueOf(f.charAt(4) - 'A') + String.valueOf(f.charAt(6) - 'A') + String.valueOf(f.charAt(7) - 'A');
                return palabra;
            // Digits go to offsets 1, 3, 5, 7 and 8 as A..J, with filler letters A..Y in between.
            // The filler comes from a Random with a fixed seed, so it is the same on every call.
            // For "35790" the digit letters are D, F, H, J, A.
            case 1: {
                /** Getting a Random number at a desired range */
                palabra = String.valueOf((char) (r.nextInt(25) + 'A')) + String.valueOf((char) (Integer.parseInt(f.substring(0, 1)) + 'A')) +
                        String.valueOf((char) (r.nextInt(25) + 'A')) + String.valueOf((char) (Integer.parseInt(f.substring(1, 2)) + 'A')) +
                        String.valueOf((char) (r.nextInt(25) + 'A')) + String.valueOf((char) (Integer.parseInt(f.substring(2, 3)) + 'A')) +
                        String.valueOf((char) (r.nextInt(25) + 'A')) + String.valueOf((char) (Integer.parseInt(f.substring(3, 4)) + 'A')) +
                        String.valueOf((char) (Integer.parseInt(f.substring(4, 5)) + 'A'));
                return palabra;
            }
            default:
                return "";
        }
    }

    /**
     * Builds a challenge from the current time and shows it as the dialog title with an input box.
     * The seed is kept in fecha so the check uses the same digits.
     */
    private void pedirClave() {
        // damos el formato a la clave
        String devolver = "";
        fecha = NumericTools.parseLong(DateTools.nowExactTime());
        fecha = (fecha * 2549668L);
        // The digits come from twice the stored seed, and esvalida repeats the same doubling on
        // the same fecha, so both sides read the same number.
        devolver = Long.valueOf(fecha * 2).toString();
        devolver = dime5delafecha(devolver);
        devolver = dimenumeros(devolver, 1);
        devolver = devolver.toUpperCase(Locale.getDefault());

        final String clave = devolver;
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) iuSplashScreen.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflaterAndroid.inflate(R.layout.inputbox, (ViewGroup) findViewById(R.id.layout_root));
        final Dialog dialog = new Dialog(this, R.style.Theme2_NewDialog);
        dialog.setContentView(view);
        dialog.show();
        final mEditText txt_inputbox_texto = view.findViewById(R.id.txt_inputbox_texto);
        txt_inputbox_texto.setText("");
        ((TextView) view.findViewById(R.id.lbl_inputbox_titulo)).setText(clave);
        ImageView image = view.findViewById(R.id.image);
        image.setImageResource(R.drawable.quaravia);
        ((ImageButton) view.findViewById(R.id.btn_inputbox_aceptar)).setOnClickListener((v2) -> {
            final String temp2 = txt_inputbox_texto.getText().toString();

            // The dialog is closed before checking; a wrong answer makes comprobarClave call
            // pedirClave again, which opens a new dialog with a new challenge from the current
            // time.
            dialog.cancel();
            comprobarClave(temp2, fecha);

        });
        ((ImageButton) view.findViewById(R.id.btn_inputbox_cancelar)).setOnClickListener((v1) -> {
            // Cancelling closes the activity, so the app does not go on without activation.
            iuSplashScreen.this.finish();
            dialog.cancel();
        });
    }

    /**
     * On success it stores the device hash, trying an update of row '001' first and inserting only
     * when no row changed. It then calls incicia again, whose check now passes.
     */
    private void comprobarClave(String s, Long fecha) {
        boolean valida = esvalida(s, fecha);

        if (valida) {
            c_CreaQuerys dbs = new c_CreaQuerys();
            dbs.Inicilaiza("DEVICE");
            dbs.Inserta("f3", Codificador.getEncoded(Sistema.getDeviceID(), "MD5"), c_CreaQuerys.TiposDatos.STR);
            dbs.Inserta("f1", "001", c_CreaQuerys.TiposDatos.STR);
            dbs.setWhere("f1='001'");
            int r = DbService.get().update(dbs);
            if (r < 1) {
                DbService.get().insert(dbs);
            }
            incicia();
        } else
        {
            pedirClave();

        }

    }

    /**
     * The answer must have at least 12 characters: characters 3 to 11 are decoded with dimenumeros
     * mode 0 and compared with the five digits of fecha*2. A shorter input makes substring throw,
     * which is logged and gives false.
     */
    private boolean esvalida(String clave, Long fecha) {
        String claveDada = "";
        try {
            claveDada = Long.valueOf(fecha * 2).toString();
            claveDada = dime5delafecha(claveDada);
            String s = dimenumeros(clave.substring(3, 12).toUpperCase(Locale.getDefault()), 0);
            if (claveDada.equals(s))
                return true;
            else
                return false;
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        return false;
    }

    /**
     * Replaces nulls and empty values that later queries would trip on. It copies ccabe into
     * chistventas only when chistventas is empty, so repeat runs do not duplicate rows, and it
     * caches in Parametros whether any article has an alternative code.
     */
    public static void setUpDataBaseErrors() {
        DbService.get().executeNonQuery("update cpedidos set estado = '' where estado is null");
        DbService.get().executeNonQuery("update cpromo set hasta = '99999' where hasta is null or trim(hasta)=''");
        DbService.get().executeNonQuery("update cartic set codalter = '' where codalter is null");
        try {
            if (!DbService.get().alMenosUnRegistro("chistventas"))
                DbService.get().executeNonQuery("insert into chistventas (docum, tipo, importedocumento, fecha, cdirenv) select docum, tipo, importedocumento, fecha, cdirenv from ccabe");
        } catch (Exception ex) {
        }
        final boolean hayAlternativos = DbService.get().alMenosUnRegistro("CARTIC", " where trim(codalter) != '' ");
        Parametros.getInstance().hayAlternativos = hayAlternativos;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // No call for super().onSaveInstanceState(outState)
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sorts in place by name ignoring case, by comparing upper-cased names; the database picker
     * lists files in this order.
     */
    public static void sortByNname(File[] files) {
        Arrays.sort(files, (o1, o2) -> {
            String name1 = o1.getName();
            String name2 = o2.getName();
            return name1.toUpperCase().compareTo(name2.toUpperCase());
        });
    }

    /**
     * Worker that does all blocking startup work off the UI thread and reports progress through
     * the given Handler. The same msg and total fields are reused for each step.
     */
    private class ProgressThread extends Thread {
        Handler mHandler;
        int total;
        Message msg;

        ProgressThread(Handler h) {
            mHandler = h;
        }

        public void run() {
            total = 0;
            msg = mHandler.obtainMessage();
            msg.arg1 = total;
            msg.obj = "Inicializando entorno";
            mHandler.sendMessage(msg);
            // Stage 0 sets up the environment, including BD_PATH, before the folder scan below
            // reads it.
            Sistema.InicializaEntorno(iuSplashScreen.this);

            //Abrir la BD
            // Si hay varios ficheros en BD_PATH, preguntar por cual queremos abrir.
            ArrayList<File> BDs = new ArrayList<File>();
            File bdFolder = new File(Sistema.BD_PATH);
            File[] listOfFiles = bdFolder.listFiles();

            if (listOfFiles != null) {
                sortByNname(listOfFiles);

                for (File file : listOfFiles) {
                    // Journal and mp3 files are skipped by name; any other file counts as a
                    // database only if its first characters, trimmed and lower-cased, start with
                    // "sqlite", as the SQLite file header does.
                    if (file.isFile() && !file.getName().toLowerCase().contains("journal") && !file.getName().toLowerCase().contains("mp3")) {
                        try {
                            BufferedReader br = new BufferedReader(new FileReader(file));
                            char[] buf = new char[1000];
                            int size = br.read(buf, 0, buf.length);

                            if (size > 0) {
                                // The whole 1000-char buffer is turned into a String; trim also
                                // strips the NUL characters left unfilled when the file is
                                // shorter.
                                String text = new String(buf);
                                text = text.trim().toLowerCase();
                                if (text.startsWith("sqlite")) {
                                    BDs.add(file);
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
            // Default path, used when no SQLite file is found; in that case Quaravia.db is
            // extracted from the assets and moved into BD_PATH.
            AbrirBD = Sistema.BD_PATH + "Quaravia.db";

            // With several candidates the user must choose. The dialog is built on the UI thread
            // through App.mHanler while this thread waits.
            if (BDs.size() > 1) {
                esperarRespuesta = true;
                App.mHanler.post(() -> {
                    DataTable tablaBDs = DataTable.createDataTable(R.layout.simple_spinner_item, "tablaBDs");
                    tablaBDs.addColumn("text1", R.id.text1);
                    tablaBDs.addColumn("BD", null);
                    tablaBDs.setDropDownView(R.layout.simple_spinner_item);

                    for (File BD : BDs) {
                        DataRow row = tablaBDs.newRow();
                        row.add("text1", BD.getName());
                        row.add("BD", BD.getAbsolutePath());
                        tablaBDs.add(row);
                    }

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("listado");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    listado = new iuListadoGeneral();
                    listado.titulo = getString(R.string.selecciona_base_de_datos);
                    listado.tabla = tablaBDs;

                    if (isFinishing()) {
                        return;
                    }
                    showListadoDialog();
                    // The listener receives the chosen position, or null, which falls back to the
                    // first file in name order. Clearing esperarRespuesta releases the waiting
                    // worker.
                    listado.setOnDismissListener(dato -> {
                        if (dato != null) {
                            Integer pos = (Integer) dato;
                            AbrirBD = tablaBDs.getItem(pos).getValue("BD").get(0).toString();
                        } else
                            AbrirBD = tablaBDs.getItem(0).getValue("BD").get(0).toString();

                        esperarRespuesta = false;
                        tablaBDs.dispose();
                    });

                    listado.setCancelable(false);
                });
                // Polls once a second, so startup resumes up to a second after the picker closes.
                while (esperarRespuesta)
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ex) {
                    }
            } else if (BDs.size() == 1) {
                // A single SQLite file is used without asking.
                AbrirBD = BDs.get(0).getAbsolutePath();
            } else if (OSTools.extraerArchivosAssets("Quaravia.db", true))
                FileTools.moveFile("Quaravia.db", Sistema.BD_PATH, true, false, "Quaravia.db");

            // Any open instance is closed and the chosen path is written to DbService's last-db
            // file before DbService.get() is called. If the connection is not open or this throws,
            // run stops without reaching 100, so incicia never runs.
            try {
                DbService.closeAnyInstance();
                FileTools.writeTextInFile(DbService.getLastDbFile(), false, AbrirBD);
                if (!DbService.get().isConectionOpen())
                    return;
            } catch (Exception ex) {
                return;
            }

            try {
                //TEST
                TEST_Existencias.CrearTablaSiProcede();
            } catch (Exception ex) {
            }

            // The placeholder image is copied into BD_PATH only when extraction succeeds.
            if (OSTools.extraerArchivosAssets("nofoto.jpg", false)) {
                FileTools.moveFile("nofoto.jpg", Sistema.BD_PATH, false, true, null);
            }

            total = 10;
            msg = mHandler.obtainMessage();
            msg.arg1 = total;
            msg.obj = "Leyendo BD.XML";
            mHandler.sendMessage(msg);
            VersionBD version = new VersionBD();
            {
                version.addMiEventoListener(new MiClaseEventListener() {
                    @Override
                    public void capturarMiEvento(MiEvento evento) {
                        switch (evento.getAccion()) {
                            case PORCENTAJE: {
                                // The cast applies before the multiplication, so the reported
                                // percentage is truncated and then scaled to 0..80 on top of the
                                // base of 10. Example: "37.9" becomes 37, then 29.6, then 29, so
                                // the progress is 39. Both XML checks reuse this listener, so the
                                // bar runs from 10 to 90 twice.
                                Double porcentaje = (int) NumericTools.parseDouble(evento.getAdicional()).doubleValue() * 80 / 100.0;
                                int progreso = total + porcentaje.intValue();
                                msg = mHandler.obtainMessage();
                                msg.arg1 = progreso;
                                msg.obj = "Procesando BD.XML";
                                mHandler.sendMessage(msg);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
                OSTools.extraerArchivosAssets("BD.xml", false);
                // The main schema file is checked first, then the annex file, each extracted from
                // the assets into BD_PATH before its check.
                version.CompruebaVersionBD(Sistema.BD_PATH + "BD.xml");
                // comprobacion version anexos
                OSTools.extraerArchivosAssets("BDAnexos.XML", false);
                version.CompruebaVersionBD(Sistema.BD_PATH + "BDAnexos.XML");
            }
            total = 99;
            msg = mHandler.obtainMessage();
            msg.arg1 = total;
            msg.obj = "Inicializando parametros";
            mHandler.sendMessage(msg);
            Parametros.getInstance().InicializarParametros();
            // The backup folder comes from the BACKUP preference, defaulting to a backup folder
            // under BD_PATH, and is created if missing.
            Sistema.BACKUP_PATH = iuSplashScreen.this.getSharedPreferences("BACKUP", Context.MODE_PRIVATE).getString("BACKUP", Sistema.BD_PATH + "backup/");
            File backupPath = new File(Sistema.BACKUP_PATH);
            if (!backupPath.exists()) {
                backupPath.mkdirs();
            }
            // Ejecuta el SQL.txt pendiente y lo renombra a _SQL.txt
            if (new File(Sistema.BD_PATH + "SQL.txt").exists()) {
                DBTools.rellenaBDFromSQLFile(Sistema.BD_PATH + "SQL.txt");
                // After the rename the file no longer matches SQL.txt, so the script runs only
                // once.
                new File(Sistema.BD_PATH + "SQL.txt").renameTo(new File(Sistema.BD_PATH + "_SQL.txt"));
            }

            try {
                c_Cursor c = DbService.get().executeCursor("select serie from cseries where tipo !='C' and tipo !='p'");
                if (c_Cursor.init(c)) {
                    String serie = c.getString(0);
                    // The series width is taken from the length of the first non-C, non-p series
                    // returned; with no rows the value is left unchanged.
                    Serie.SizeSerie = NumericTools.parseShort(String.valueOf(serie.length()));
                    c.close();
                }
            } catch (Exception ex) {
            }

            // This message has no text, so the handler clears the label before it calls incicia.
            total = 100;
            msg = mHandler.obtainMessage();
            msg.arg1 = total;
            mHandler.sendMessage(msg);

            // Runs on this worker thread after the 100 message is sent, so it can overlap with
            // incicia on the UI thread.
            iuSplashScreen.setUpDataBaseErrors();

        }
    }

    /**
     * Onsite util method to check if all permission are has
     *
     * @param context:     the activity context
     * @param permissions: the permission array
     * @return if has all permission return true, otherwise return false
     */
    public boolean hasPermissions(Context context, String... permissions) {
        // With a null context or array the loop is skipped and true is returned. Otherwise it
        // returns false at the first permission not granted.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the permission list, adding the Bluetooth connect and scan permissions only on
     * Android 12 (S) and later, where they are runtime permissions.
     */
    public void establecerPermisos() {
        List<String> permisos_a_solicitar = new ArrayList<String>();
        permisos_a_solicitar.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permisos_a_solicitar.add(Manifest.permission.CAMERA);
        permisos_a_solicitar.add(Manifest.permission.CALL_PHONE);
        permisos_a_solicitar.add(Manifest.permission.BLUETOOTH);
        permisos_a_solicitar.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permisos_a_solicitar.add(Manifest.permission.BLUETOOTH_ADMIN);
        permisos_a_solicitar.add(Manifest.permission.RECORD_AUDIO);
        permisos_a_solicitar.add(Manifest.permission.GET_ACCOUNTS);
        permisos_a_solicitar.add(Manifest.permission.READ_PHONE_STATE);
        permisos_a_solicitar.add(Manifest.permission.RECEIVE_SMS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permisos_a_solicitar.add(Manifest.permission.BLUETOOTH_CONNECT);
            permisos_a_solicitar.add(Manifest.permission.BLUETOOTH_SCAN);
        }

        String[] PERMISSIONS = permisos_a_solicitar.toArray(new String[permisos_a_solicitar.size()]);

        // When something is missing, the thread is started from onRequestPermissionsResult
        // instead, so it starts exactly once in either case.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        } else
            new ProgressThread(handler).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial only shows a message, once, at the first denied result; the thread starts
        // anyway, so startup goes on with whatever was granted.
        if (requestCode == PERMISSION_ALL) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Sistema.showMessage("Error", "Debes aceptar los permisos para usar la app");
                    break;
                }
            }
            new ProgressThread(handler).start();
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // From here fragment transactions can be committed again, so a picker deferred by
        // showListadoDialog is shown now.
        mIsStateAlreadySaved = false;

        if (mPendingShowDialog) {
            mPendingShowDialog = false;
            showListadoDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the state as saved, so a picker requested while paused is deferred and not
        // committed.
        mIsStateAlreadySaved = true;
    }

    /**
     * Shows the database picker, or sets mPendingShowDialog so onResumeFragments shows it later.
     * This avoids committing the DialogFragment after state was saved.
     */
    private void showListadoDialog() {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
        } else {
            listado.show(getSupportFragmentManager(), "listado");
        }
    }
}
