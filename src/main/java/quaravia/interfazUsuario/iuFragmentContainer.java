package quaravia.interfazUsuario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import overlay.quaravia.interfazUsuario.R;

/**
 * Hosts one fragment passed in through a static field, because a Fragment instance cannot travel
 * inside an Intent.
 */
public class iuFragmentContainer extends FragmentActivity
{
	private static Fragment	menuFragment;
	private static boolean	_asDialog = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme depends on the static flag set by MotrarFragmentEnMenu before the launch.
		if (!_asDialog)
			super.setTheme(android.R.style.Theme);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.iufragmentcontainer);
		RelativeLayout r = (RelativeLayout) findViewById(R.id.root);

		// With no pending fragment, for example when the activity is recreated, it closes at once.
		if (menuFragment == null)
		{
			finish();
			return;
		}

		Fragment frg = menuFragment;
		// The field is cleared so each fragment is added only once and the static field stops
		// holding it.
		menuFragment = null;
		getSupportFragmentManager().beginTransaction().add(R.id.root, frg).commit();
	}

	/**
	 * Intercambio de una segunda actividad donde se cargar un fragment como si fuera un dialog.
	 * El fragmento se encapsula dentro de un layout y este en una actividad aparte.
	 * 
	 * @param activity
	 *            actividad padre
	 * @param frg
	 *            fragmento a mostrar
	 * @param asDialog
	 *            si es false se aplica el tema por defecto
	 * @param request
	 *            startActivityForResult
	 * @return resultado
	 */
	public static boolean MotrarFragmentEnMenu(Activity activity, Fragment frg, boolean asDialog, Short request)
	{
		// This state is static, so a second call before the activity starts overwrites the first
		// fragment and flag.
		_asDialog = asDialog;
		try
		{
			menuFragment = frg;
			Intent i = new Intent(activity, iuFragmentContainer.class);
			if (request != null)
				activity.startActivityForResult(i, request);
			else
				activity.startActivity(i);
			return true;
		}
		catch (Exception e)
		{
			// Returns false only when starting the activity throws. True does not mean the
			// fragment was shown.
			return false;
		}
	}
}
