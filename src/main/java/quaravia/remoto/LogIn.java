/*
 * Shows the remote login screen as a dialog-sized activity and stores API credentials when a
 * connection attempt succeeds. The agent code comes fixed from the parameters, and the password is
 * prefilled from the "Quaravia" shared preferences. Accept hands both to DialogLoginInProgress and
 * reacts to its result. Cancel tells ApiRest to ignore reconnection. The settings button guards
 * the configuration menu behind the general key.
 */
package quaravia.remoto;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import quaravia.interfazUsuario.iuMenuConfiguracion;
import quaravia.logger.LoggerService;
import quaravia.remoto.apirest.ApiRest;
import quaravia.sistema.App;
import quaravia.sistema.MActivity;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidDialogSize;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.mEditText;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.login)
@AndroidDialogSize(width = ViewGroup.LayoutParams.WRAP_CONTENT,height = ViewGroup.LayoutParams.WRAP_CONTENT)
public class LogIn extends MActivity {
    @AndroidView(R.id.txt_login_agente)    MHintEditText txtAgente;
    @AndroidView(R.id.txt_login_clave)     MHintEditText txtClave;
    @AndroidView(R.id.btn_login_aceptar)   View btnAceptar;
    @AndroidView(R.id.btn_login_cancelarr) View btnCancelar;
    @AndroidView(R.id.btn_login_settings)  View btnSettings;
    /**
     * NEW_TASK lets callers start the screen from a context that is not an activity, such as the
     * application.
     */
    public static void show(Context context) {
        LoggerService.get().I("Iniciando login remoto", Sistema.getStackTrace());
        Intent intent = new Intent(context, LogIn.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void postCreate(Bundle savedInstanceState) {
        txtAgente.setText(Parametros.getInstance().par902_CodigoAgente);
        // Disabled, so the login always uses the agent code from par902 and the user can only edit
        // the password.
        txtAgente.setEnabled(false);
        // Falls back to an empty password when none has been stored yet.
        String pass = App.getInstance().getSharedPreferences("Quaravia", Context.MODE_PRIVATE) .getString("api_pass", "");
        txtClave.setText(pass );
        // The result arrives through the dialog's destroy listener. Only a true result stores the
        // user and password in the "Quaravia" preferences, so a failed attempt keeps the
        // previously stored password.
        btnAceptar.setOnClickListener(view -> DialogLoginInProgress.newInstance(txtAgente.getText(), txtClave.getText()).ShowDialog(getSupportFragmentManager()).setOnDestroyListener(o -> {
            // The listener gets a plain Object; only Boolean true counts as success, and any other
            // value takes the failure branch.
            if (o.equals(true)) {
                App.getInstance().getSharedPreferences("Quaravia", Context.MODE_PRIVATE).edit().putString("api_user", txtAgente.getText()).putString("api_pass", txtClave.getText()).apply();
                Sistema.showMessage("Conexion remota", "Conexion remota correcta");
                finish();
            } else
                Sistema.showMessage("Conexion remota", "Imposible conectar remotamente");
        }));
        btnCancelar.setOnClickListener(view -> {
                // Cancelling does more than close the screen: it also marks ApiRest to ignore
                // reconnection.
                ApiRest.getInstance().ignorarReconexion = true;
                finish();
        });
        // Builds a fresh input dialog from the inputbox layout each time the button is pressed.
        btnSettings.setOnClickListener(view -> {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.inputbox, (ViewGroup) findViewById(R.id.layout_root));
            final Dialog dialogo = new Dialog(this, R.style.Theme2_NewDialog);
            dialogo.setContentView(layout);
            dialogo.show();
            // This txtClave is the input box inside the settings dialog and shadows the login
            // password field; it starts empty and masked.
            final mEditText txtClave = layout.findViewById(R.id.txt_inputbox_texto);
            txtClave.setText("");
            txtClave.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            txtClave.setTransformationMethod(PasswordTransformationMethod.getInstance());
            TextView lbl = layout.findViewById(R.id.lbl_inputbox_titulo);
            lbl.setText(R.string.introduce_clave_seguridad);
            ImageView imagen = layout.findViewById(com.afollestad.assent.R.id.image);
            imagen.setImageResource(R.drawable.logo);
            layout.findViewById(R.id.btn_inputbox_aceptar).setOnClickListener(view18 -> {
                Sistema.hideKeyboard(this);
                // The comparison ignores case. A match opens the configuration menu and closes the
                // dialog, while a mismatch shows an error and keeps the dialog open for another
                // try.
                if (txtClave.getRawText().equalsIgnoreCase(Parametros.getInstance().par508_ClaveGeneralQuaravia)) {
                    startActivity(new Intent(this, iuMenuConfiguracion.class));
                    dialogo.cancel();
                } else {
                    txtClave.setError("La clave introducida no es valida");
                }
            });

            ImageButton botoncancelar = layout.findViewById(R.id.btn_inputbox_cancelar);
            botoncancelar.setOnClickListener(view19 -> {
                Sistema.hideKeyboard(this);
                dialogo.cancel();
            });
        });

    }
}
