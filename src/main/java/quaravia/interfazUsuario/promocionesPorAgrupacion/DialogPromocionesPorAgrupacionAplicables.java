/*
 * Lists the grouped promotions that apply and, when one is tapped, opens the gift dialog for it as
 * a child dialog. When that gift dialog confirms, this dialog passes the promotion it returns to
 * its own listener and closes too. The promotions travel in the arguments as a parcelable list.
 * The adapter is rebuilt on each onResume, and its click handler is cleared on onPause.
 */
package quaravia.interfazUsuario.promocionesPorAgrupacion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.maestros.grupopromociones.PromocionPorAgrupacion;

import overlay.quaravia.interfazUsuario.R;

public class DialogPromocionesPorAgrupacionAplicables extends BaseDialogFragment {
    private RecyclerView promocionesRV;
    private PromocionesPorAgrupacionAplicablesAdapter adapter;

    /**
     * No-op default so the dialog works when no listener is set.
     */
    private Listener mListener = (dialog, promocion) -> {
    };

    public DialogPromocionesPorAgrupacionAplicables setListener(Listener mListener) {
        this.mListener = mListener;
        return this;
    }

    public DialogPromocionesPorAgrupacionAplicables() {
    }

    public static DialogPromocionesPorAgrupacionAplicables newInstance(
            ArrayList<PromocionPorAgrupacion> promociones) {

        Bundle args = new Bundle();
        // Stored as parcelables in the arguments so the list is available again after the fragment
        // is recreated.
        args.putParcelableArrayList("promociones", promociones);
        DialogPromocionesPorAgrupacionAplicables fragment = new DialogPromocionesPorAgrupacionAplicables();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_promociones_por_agrupacion_aplicables, container, false);

        promocionesRV = view.findViewById(R.id.rv_dialog_promociones_por_agrupacion_aplicables_promociones);
        promocionesRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ((Button)view.findViewById(R.id.btn_dialog_promociones_por_agrupacion_aplicables_cancelar)).setOnClickListener((v) -> dismiss());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt from the arguments on every resume, which also installs a fresh click handler
        // after onPause cleared the previous one.
        adapter = new PromocionesPorAgrupacionAplicablesAdapter(
                getArguments().getParcelableArrayList("promociones"));
        adapter.setOnClickListener((adapter1, promocion) ->
                mostrarMenuDeArticulosDeRegaloDePromocion(promocion));
        promocionesRV.setAdapter(adapter);
    }

    private void mostrarMenuDeArticulosDeRegaloDePromocion(PromocionPorAgrupacion promocion) {
        // Shown with the child fragment manager so it belongs to this dialog; on confirm it
        // forwards the promotion returned by the gift dialog (promocion1) and then dismisses this
        // dialog.
        DialogPromocionesPorAgrupacionRegalos.newInstance(promocion.getRegalos(), promocion)
                .setListener((dialog, promocion1) -> {
                    mListener.OnPromocionPorAgrupacion(this, promocion1);
                    dismiss();
                })
        .show(getChildFragmentManager(), DialogPromocionesPorAgrupacionRegalos.class.getName());
    }

    @Override
    public void onPause() {
        // Detaches the handler while paused, so taps cannot open another gift dialog until
        // onResume attaches a new adapter.
        adapter.setOnClickListener(null);
        super.onPause();
    }

    public interface Listener {
        void OnPromocionPorAgrupacion(DialogPromocionesPorAgrupacionAplicables dialog, PromocionPorAgrupacion promocion);
    }
}
