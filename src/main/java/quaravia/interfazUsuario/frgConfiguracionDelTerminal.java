/*
 * Terminal settings screen. It covers orientation and style, the remote host, a PC-mode switch,
 * database vacuum and integrity buttons, a cache cleaner, and a display of the Firebase
 * installation token. onCreateView loads orientation and style from the PREFERENCES file and the
 * host from HOST_FILE, then wires every control. Grabar writes orientation, style and host back,
 * reloads Parametros, finishes the activity and starts iuMenuConfiguracion. Modo PC instead saves
 * at once to App.modoPC and the app's other preferences. toNumInUnits formats the cache size shown
 * on the clean-cache button.
 */
package quaravia.interfazUsuario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.installations.FirebaseInstallations;

import java.io.File;
import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.remoto.apirest.ApiRest;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;

import overlay.quaravia.interfazUsuario.R;

public class frgConfiguracionDelTerminal extends Fragment implements CustomFragment {
    /**
     * Orientation, style and host_remoto are kept in this named preferences file, while modo PC
     * uses getQuaraviaSharedPreferences.
     */
    public static String PREFERENCES = "Quaravia";
    /**
     * The host is kept both in this file and under "host_remoto". The edit field is filled from
     * the file.
     */
    public final String HOST_FILE = Sistema.BD_PATH + "remote.cfg";

    public frgConfiguracionDelTerminal() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frgconfiguraciondelterminal, container, false);
        // Orientation and style are read from here, and Grabar writes them back to the same file.
        SharedPreferences settings = App.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

        // Orientación
        Spinner cbOrientacion = (Spinner) v.findViewById(R.id.cb_frconfiguracionterminal_orientacion);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.orientacion, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        cbOrientacion.setAdapter(adapter);
        // The stored int is a spinner position into R.array.orientacion, and it defaults to the
        // first entry.
        cbOrientacion.setSelection(settings.getInt("orientacion", 0));

        // Estilo
        Spinner cbEstilo = (Spinner) v.findViewById(R.id.cb_frconfiguracionterminal_estilo);
        adapter = ArrayAdapter.createFromResource(getActivity(), R.array.estilos, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        cbEstilo.setAdapter(adapter);
        cbEstilo.setSelection(settings.getInt("estilo", 0));
        // The style spinner stays hidden, but Grabar still saves its position.
        cbEstilo.setVisibility(View.GONE);
        //HOST
        MHintEditText txt_frgconfiguracionterminal_host = (MHintEditText) v.findViewById(R.id.txt_frconfiguracionterminal_host);
        txt_frgconfiguracionterminal_host.setText(FileTools.readFileAsString(new File(HOST_FILE)));

        // Limpiar base de datos
        v.findViewById(R.id.btn_frconfiguracionterminal_limpiarbd).setOnClickListener(view -> {
            // VACUUM rebuilds the SQLite database file to reclaim unused pages.
            DbService.get().executeNonQuery("VACUUM;");
            Sistema.showMessage(getString(R.string.correcto), getString(R.string.base_de_datos_optimizada_correctamente));
        });

        // Comprobar base de datos
        v.findViewById(R.id.btn_frconfiguracionterminal_comprobarBD).setOnClickListener(view -> {
            // SQLite's integrity_check returns the single text "ok" for a healthy database, so any
            // other text is reported as corruption.
            String resultado = DbService.get().executeEscalar("PRAGMA integrity_check");
            if (resultado.equalsIgnoreCase("ok"))
                Sistema.showMessage(getString(R.string.correcto), getString(R.string.base_de_datos_correcta));
            else
                Sistema.showMessage(getString(R.string.error), getString(R.string.base_de_datos_corrupta));
        });

        // Modo PC
        CheckBox chkModoPC = (CheckBox) v.findViewById(R.id.btn_frconfiguracionterminal_modopc);
        chkModoPC.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // The change takes effect at once, both in memory and in preferences, without waiting
            // for Grabar.
            App.getInstance().modoPC = isChecked;
            App.getInstance().getQuaraviaSharedPreferences().edit().putBoolean("modopc", isChecked).apply();
        });

        // Grabar
        ((Button) v.findViewById(R.id.btnGrabar)).setOnClickListener(view -> {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("orientacion", cbOrientacion.getSelectedItemPosition());
            editor.putInt("estilo", cbEstilo.getSelectedItemPosition());
            // The same host text goes to HOST_FILE and to the host_remoto preference.
            FileTools.writeTextInFile(new File(HOST_FILE), false, txt_frgconfiguracionterminal_host.getText().toString());
            editor.putString("host_remoto", txt_frgconfiguracionterminal_host.getText());
            editor.apply();

            // Parameters are reloaded before parRMT_DocumentosRemotos is read, so that check sees
            // the values just saved.
            Parametros.getInstance().InicializarParametros();
            if (getActivity() != null) {
                getActivity().finish();
            }
            getActivity().startActivity(new Intent(getActivity(), iuMenuConfiguracion.class));

            if (Parametros.getInstance().parRMT_DocumentosRemotos)
                ApiRest.getInstance().init();
        });

        Button btnLimpiarCache;
        btnLimpiarCache = v.findViewById(R.id.btn_frconfiguracionterminal_limpiarCache);
        // The label shows the cache folder's size. For example, 5,242,880 bytes displays as "5.0
        // MB".
        btnLimpiarCache.setText(String.format(getString(R.string.limpiar_cache), toNumInUnits(Sistema.directorySize(new File(Sistema.BD_PATH + "cache")))));
        btnLimpiarCache.setOnClickListener(view -> {

            // The label is refreshed on tap before the clearing starts, so it shows the size as it
            // was before this clear.
            btnLimpiarCache.setText(String.format(getString(R.string.limpiar_cache), toNumInUnits(Sistema.directorySize(new File(Sistema.BD_PATH + "cache")))));
            try {

                try {
                    // Glide requires clearDiskCache to run off the main thread, while clearMemory
                    // must run on it. That is why the disk clear gets its own thread.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Glide.get(getActivity()).clearDiskCache();
                            } catch (Exception ex) {
                            }
                        }
                    }.start();
                    Glide.get(getActivity()).clearMemory();
                } catch (Exception ex) {
                }
            } catch (Exception e) {
            }
        });
        // Passing true forces a fresh installation token. The field is filled asynchronously when
        // the task completes.
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(task -> {
            try {
                // getResult throws when the task failed, and that case ends in the catch below,
                // which only logs it.
                if (task.getResult() == null) {
                    return;
                }

                String newToken = task.getResult().getToken();
                EditText etx = (EditText) v.findViewById(R.id.txt_frconfiguracionterminal_GoogleID);
                etx.setText(newToken);

            } catch (Exception ex) {
                Logger.log("Error en el nuevo sistema de captura de token : " + ex);
            }
        });
        return v;
    }

    /**
     * Each loop step divides by 1024 and moves up one unit until the value is at most 1 MiB in the
     * current unit. One more step is counted if the value still exceeds 1024, and the format then
     * divides by 1024. For example, 2048 gives u=1 and "2.0 KB", while 500 gives u=0 and 0.5 with
     * a blank unit letter.
     */
    public static String toNumInUnits(long bytes) {
        int u = 0;
        for (; bytes > 1024 * 1024; bytes >>= 10) {
            u++;
        }
        if (bytes > 1024)
            u++;
        return String.format(Locale.getDefault(), "%.1f %cB", bytes / 1024f, " KMGTPE".charAt(u));
    }

    @Override
    public String getTitulo() {
        return App.getContext().getString(R.string.terminal);
    }

    @Override
    public int getRefIcon() {
        return 0;
    }

    @Override
    public void inicializar(Cliente cliente) {

    }

    @Override
    public boolean OnKeyDown(int keyCode) {
        return false;
    }

}
