/*
 * Shows a list of Vencimiento rows with accept and cancel buttons. newInstance puts the list into
 * the arguments bundle, and onCreateView reads it back, fills the container through
 * Vencimiento.addRows, and wires the buttons. Accept returns the list through result, and cancel
 * returns null.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import quaravia.maestros.Vencimiento;

import overlay.quaravia.interfazUsuario.R;

public class dialogVencimientos extends BaseDialogFragment {
    LinearLayout lyVencimientos;
    ArrayList<Vencimiento> vencimientos;


    public static dialogVencimientos newInstance(ArrayList<Vencimiento> _vencimientos) {
        Bundle args = new Bundle();
        // The list travels in the arguments bundle, which the framework restores when it recreates
        // the fragment. This requires Vencimiento to be Parcelable.
        args.putParcelableArrayList("vencimientos", _vencimientos);
        dialogVencimientos frg = new dialogVencimientos();
        frg.setArguments(args);
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_vencimiento, null);
        // The list is read from arguments, so it is only present when the fragment was built
        // through newInstance.
        vencimientos = getArguments().getParcelableArrayList("vencimientos");

        v.findViewById(R.id.btn_dialog_vencimiento_aceptar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept returns the same list instance that was used to build the rows.
                result = (Object) vencimientos;
                dismiss();
            }
        });
        v.findViewById(R.id.btn_dialog_vencimiento_cancelar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result tells the caller the dialog was cancelled.
                result = (Object) null;
                dismiss();
            }
        });

        lyVencimientos = v.findViewById(R.id.ly_dialog_vencimiento_vencimientos);
        // Clearing first means only the rows added by addRows remain in the container.
        lyVencimientos.removeAllViews();
        Vencimiento.addRows(vencimientos, lyVencimientos);

        return v;
    }
}
