/*
 * Hosts a single fragment held in a static field that callers set with setFragment before
 * launching this activity; without it the activity logs and finishes at once. On a restore, the
 * fragment the fragment manager already holds is reused and written back to the static field
 * instead of being added again. On start, an iuMenuCobrosPendientes fragment is asked to
 * initialise itself.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import quaravia.interfazUsuario.cobros.ui.iuMenuCobrosPendientes;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuFragments extends FragmentActivity {

    private static Fragment frgmnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    super.onCreate( savedInstanceState );
    setTheme(Sistema.appTheme);

    if (frgmnt == null) {

        Logger.log("No se ha inflado correctamente iuMenuFragments");
        finish();
        return;

    }

    setContentView(R.layout.iumenufragment);
    // The fragment manager keeps the earlier fragment across recreation, so adding frgmnt again
    // would put a second copy in the container.
    Fragment restaurado = savedInstanceState != null
            ? getSupportFragmentManager().findFragmentById(R.id.root_fragment) : null;
    if (restaurado == null) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.root_fragment, frgmnt).commit();
    } else {
        frgmnt = restaurado;
    }

    }

    @Override
    protected void onStart() {

        super.onStart();

        // Exact class comparison, so subclasses of iuMenuCobrosPendientes are not initialised
        // here.
        if (frgmnt.getClass().equals(iuMenuCobrosPendientes.class)) {

            ((iuMenuCobrosPendientes)frgmnt).inicializar();

        }

    }

    public static void setFragment(Fragment frgmnt) {

        iuMenuFragments.frgmnt = frgmnt;

    }
}
