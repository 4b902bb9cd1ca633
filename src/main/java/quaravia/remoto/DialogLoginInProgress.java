/*
 * Shows a small progress dialog while a remote login runs and keeps it on screen for at least
 * min_millis. postCreate reads the user, key and minimum time from the arguments and calls
 * ApiRest.LoginAsync with the user prefixed by "agente". It sets the result field to true only for
 * a response with neither error flag. It then measures the elapsed time and dismisses the dialog
 * immediately or after the remaining delay. A failure to start the call is logged and dismisses
 * the dialog through App.mHanler.
 */
package quaravia.remoto;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.concurrent.TimeUnit;

import quaravia.logger.LoggerService;
import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.apirest.SimpleLoginListener;
import quaravia.sistema.App;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidDialogSize;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.dialog_login_in_progress)
@AndroidDialogSize(height = WindowManager.LayoutParams.WRAP_CONTENT, width = WindowManager.LayoutParams.WRAP_CONTENT)
public class DialogLoginInProgress extends BaseAutowireDialogFragment {
    /**
     * The two-argument overload passes 2000 as min_millis.
     */
    public static DialogLoginInProgress newInstance (String usuario, String clave, int min_millis) {
        final Bundle args = new Bundle();
        args.putString("agente", usuario);
        args.putString("clave", clave);
        args.putInt("min_millis", min_millis);
        final DialogLoginInProgress fragment = new DialogLoginInProgress();
        fragment.setArguments(args);
        return fragment;
    }

    public static DialogLoginInProgress newInstance (String usuario, String clave) {
        return newInstance(usuario, clave, 2000);
    }

    public DialogLoginInProgress ShowDialog (FragmentManager fm) {
        final FragmentTransaction fragmentTransaction = fm.beginTransaction();
        final Fragment fragmentAnterior = fm.findFragmentByTag("DialogLoginInProgress");
        if (fragmentAnterior != null)
            fragmentTransaction.remove(fragmentAnterior);
        fragmentTransaction.addToBackStack(null);
        show(fragmentTransaction, "DialogLoginInProgress");
        return this;
    }

    @Override
    protected void postCreate (Bundle savedInstanceState, ViewGroup construido) {
        // result starts false and becomes true only after a response without general or credential
        // errors.
        result = false;
        final String usuario = getArguments().getString("agente");
        final String clave = getArguments().getString("clave");
        final int min_millis = getArguments().getInt("min_millis", 2000);
        final long inicio = System.nanoTime();
        try {
            // The user name is sent as "agente" followed by the given user.
            ApiRest.getInstance().LoginAsync("agente" + usuario, clave, new SimpleLoginListener() {
                @Override
                public void onPostApiRestEnd (RemoteConnection.ConnectionResponse response, String mensaje) {
                    if (response.hasError() || response.hasCredentialsError()) {
                        result = false;
                        LoggerService.get().E("Error en login remoto : " + response.getResponseCode() + "-" + response.getResponse(), Sistema.getStackTrace());
                    } else {
                        result = true;
                    }
                    final long fin = System.nanoTime();
                    // The elapsed time is converted from nanoseconds to milliseconds. For example,
                    // with min_millis 2000, a login taking 600 ms dismisses after 1400 more ms,
                    // and one taking 2500 ms dismisses at once.
                    final long hs_tarda_el_login = TimeUnit.MILLISECONDS.convert((fin - inicio), TimeUnit.NANOSECONDS);
                    if (hs_tarda_el_login < min_millis) {
                        App.mHanler.postDelayed(new Runnable() {
                            @Override
                            public void run () {
                                // isAdded guards the delayed dismiss because the fragment may
                                // already be gone. dismissAllowingStateLoss lets it close even
                                // after state was saved.
                                if (DialogLoginInProgress.this.isAdded())
                                    DialogLoginInProgress.this.dismissAllowingStateLoss();
                            }
                        }, min_millis - hs_tarda_el_login);
                    } else if (DialogLoginInProgress.this.isAdded())
                        DialogLoginInProgress.this.dismissAllowingStateLoss();
                }
            });
        } catch (Exception ex) {
            // If LoginAsync throws, the failure is logged and the dismiss is posted to App.mHanler
            // rather than called directly.
            result = false;
            LoggerService.get().E("Error en login remoto : " + ex.getMessage(), Sistema.getStackTrace());
            App.mHanler.post(new Runnable() {
                @Override
                public void run () {
                    if (DialogLoginInProgress.this.isAdded())
                        DialogLoginInProgress.this.dismissAllowingStateLoss();
                }
            });
        }
    }

    /**
     * The empty body, with no call to super, writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void dismiss () {
        super.dismiss();
    }
}
