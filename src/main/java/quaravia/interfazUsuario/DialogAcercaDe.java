/*
 * An about dialog that inflates dialog_acercade and writes a fixed version text into its version
 * label.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import overlay.quaravia.interfazUsuario.R;

public class DialogAcercaDe extends BaseDialogFragment
{
	/**
	 * The dialog takes no arguments; the bundle is empty.
	 */
	public static DialogAcercaDe newInstance ()
	{
		Bundle args = new Bundle();
		DialogAcercaDe fragment = new DialogAcercaDe();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflating with the container but without attaching gives the root its layout parameters,
		// while the fragment adds the view itself.
		View view = inflater.inflate(R.layout.dialog_acercade, container, false);
		((TextView) view.findViewById(R.id.lbl_dialog_acercade_version)).setText("Versión 1.5.2024.10.02");
		return view;
	}

	TextView lblVersion;
}
