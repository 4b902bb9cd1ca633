/*
 * A DialogFragment whose whole view is the inflated FrgLoading layout. newInstance takes no
 * arguments, and show(manager) adds the dialog under the fixed tag "frgLoading".
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import overlay.quaravia.interfazUsuario.databinding.FrgLoadingBinding;

/**
 * Dialogo de espera mientras se genera una propuesta de carga o se pasa a carga pendiente
 */
public class frgLoading extends DialogFragment {

	public static frgLoading newInstance() {
		return new frgLoading();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container is not attached here; the dialog hosts the view itself.
		return FrgLoadingBinding.inflate(inflater, container, false).getRoot();
	}

	public void show(FragmentManager manager) {
		show(manager, "frgLoading");
	}
}
