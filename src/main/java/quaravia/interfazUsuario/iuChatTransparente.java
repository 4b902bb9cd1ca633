/*
 * Activity whose only job is to open a chat dialog. It reads the "extra" string from the intent,
 * splits it at the first "|" into the two arguments for DialogChat.newInstance, and finishes when
 * the dialog is destroyed. Without that extra it opens nothing.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import quaravia.remoto.DialogChat;

public class iuChatTransparente extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if(extras != null && extras.containsKey("extra"))
		{
			String extra = extras.getString("extra");
			// The value must contain "|". For example "12|abc" gives "12" and "abc", and any later
			// "|" stays in the second part.
			int i = extra.indexOf("|");
			String ticket = extra.substring(0, i);
			String instace = extra.substring(i + 1);
			// Finishing in the dialog's destroy callback closes this activity together with the
			// dialog.
			DialogChat.newInstance(ticket, instace).ShowDialog(getSupportFragmentManager()).setOnDestroyListener(new BaseDialogFragment.OnActivityDestroy() {
				@Override
				public void destroy(Object object) {
					finish();
				}
			});

		}


	}

}
