/*
 * Lets the user set gift quantities per article for one grouped promotion and checks them against
 * the promotion type. AND needs every article to reach its quantity. OR needs exactly one article
 * gifted, with at least its quantity. BOTH needs the summed gifted amount to reach the summed
 * quantity. The adapter edits the ArticuloRegalo entries and calls onCantidadRegaloChange, which
 * refreshes the remaining count for BOTH. Accept notifies the listener only when the check passes,
 * and every close except a configuration change re-checks and zeroes the quantities when they are
 * invalid.
 */
package quaravia.interfazUsuario.promocionesPorAgrupacion;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.maestros.grupopromociones.ArticuloRegalo;
import quaravia.maestros.grupopromociones.ArticulosRegalo;
import quaravia.maestros.grupopromociones.PromocionPorAgrupacion;
import quaravia.sistema.Sistema;

import overlay.quaravia.interfazUsuario.R;

public class DialogPromocionesPorAgrupacionRegalos extends BaseDialogFragment implements PromocionesPorAgrupacionRegalosAdapter.OnItemHandler {
    private RecyclerView articulosRV;
    private PromocionesPorAgrupacionRegalosAdapter adapter;
    private ArticulosRegalo articulos;
    private PromocionPorAgrupacion promocion;

    private TextView lblDisponibles;

    private Listener mListener = (dialog, promocion) -> {
    };

    public DialogPromocionesPorAgrupacionRegalos setListener(Listener mListener) {
        this.mListener = mListener;
        return this;
    }

    public DialogPromocionesPorAgrupacionRegalos() {
    }

    public static DialogPromocionesPorAgrupacionRegalos newInstance(
            ArticulosRegalo articulos,
            PromocionPorAgrupacion promocion) {

        Bundle args = new Bundle();
        args.putParcelable("articulos", articulos);
        args.putParcelable("promocion", promocion);
        DialogPromocionesPorAgrupacionRegalos fragment = new DialogPromocionesPorAgrupacionRegalos();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_promociones_por_agrupacion_regalos, container, false);

        // Back and outside touches do not close the dialog, so it closes only through its buttons
        // or dismiss calls, all of which pass through onDismiss.
        setCancelable(false);

        if (getArguments() == null) {
            dismiss();
            return view;
        }

        articulos = getArguments().getParcelable("articulos");
        promocion = getArguments().getParcelable("promocion");

        // Must come after promocion is read, since both helpers dereference it.
        establecerCantidadDisponibleSiEsDeTipoBOTH(view);

        establecerTituloDePantalla(view);

        articulosRV = view.findViewById(R.id.rv_dialog_promociones_por_agrupacion_regalos_promociones);
        articulosRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        view.findViewById(R.id.btn_dialog_promociones_por_agrupacion_aplicables_aceptar)
                .setOnClickListener(v -> aceptarCambios());
        view.findViewById(R.id.btn_dialog_promociones_por_agrupacion_aplicables_cancelar)
                .setOnClickListener((v) -> dismiss());

        // Created here but attached to the list only in onResume.
        adapter = new PromocionesPorAgrupacionRegalosAdapter(articulos);
        adapter.setOnItemHandler(this);

        return view;
    }

    private void establecerCantidadDisponibleSiEsDeTipoBOTH(View view) {
        lblDisponibles = view.findViewById(R.id.lbl_dialog_promociones_por_agrupacion_regalos_disponibles);

        lblDisponibles.setText("");

        // Remaining equals the total quantity minus the total gifted, both from
        // promocion.getRegalos(); with 10 and 4 the label reads "Disponible 6.0 regalos", since %s
        // prints the double. For other types the label stays empty.
        if (promocion.getTipoDePromocion() == PromocionPorAgrupacion.BOTH) {
            lblDisponibles.setText(String.format(
                    "Disponible %s regalos",
                    promocion.getRegalos().getcantidadTotal().doubleValue() - promocion.getRegalos().getcantidadRegaladatotal().doubleValue()));
        }
    }

    private void establecerTituloDePantalla(View view) {
        TextView title = view.findViewById(R.id.rv_dialog_promociones_por_agrupacion_regalos_titulo);
        // There is no default branch, so any other type keeps the title from the layout.
        switch (promocion.getTipoDePromocion()) {
            case PromocionPorAgrupacion.AND:
                title.setText("Regalos aplicables [Todos]");
                break;
            case PromocionPorAgrupacion.OR:
                title.setText("Regalos aplicables [Alguno]");
                break;
            case PromocionPorAgrupacion.BOTH:
                title.setText("Regalos aplicables [En total]");
                break;
        }
    }

    private void aceptarCambios() {
        // When the check fails, the validator has already shown its message and the dialog stays
        // open.
        if (comprobarValidezDeArticulosRegalados()) {
            mListener.OnPromocionPorAgrupacion(this, promocion);
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        articulosRV.setAdapter(adapter);
    }

    private boolean comprobarValidezDeArticulosRegalados() {
        switch (promocion.getTipoDePromocion()) {
            case PromocionPorAgrupacion.AND:
                return comprobarValidezDeArticulosRegalados_AND();

            case PromocionPorAgrupacion.OR:
                return comprobarValidezDeArticulosRegalados_OR();

            case PromocionPorAgrupacion.BOTH:
                return comprobarValidezDeArticulosRegalados_BOTH();
        }

        // Reached only for a type other than AND, OR or BOTH; the type is printed as a char.
        throw new IllegalArgumentException(String.format(
                "La promocion %s debe tener un valor valido de %s %s o %s [%s indicado]",
                promocion.getNombre(),
                PromocionPorAgrupacion.AND,
                PromocionPorAgrupacion.OR,
                PromocionPorAgrupacion.BOTH,
                (char) promocion.getTipoDePromocion()));
    }

    private boolean comprobarValidezDeArticulosRegalados_BOTH() {

        // Only the sums count, as floats, and the split among articles is free: quantities 3 and 2
        // (total 5) with 4 and 1 gifted passes, since 5 >= 5.
        float totalRegalado = 0;
        float totalCantidad = 0;
        for (ArticuloRegalo articulo : articulos.list()) {
            totalRegalado += articulo.getCantidadRegalada();
            totalCantidad += articulo.getCantidad();
        }

        boolean valido = totalRegalado >= totalCantidad;

        if (!valido) {
            Sistema.showMessage("Imposible regalar", "Debes regalar EN TOTAL la cantidad indicada");
        }

        return valido;
    }

    private boolean comprobarValidezDeArticulosRegalados_OR() {
        ArticuloRegalo articuloRegalado = null;

        // With gifted 0, 3, 0 and the second article's quantity 2, the result is valid; with
        // gifted 1 and 1 the loop rejects at the second article; with nothing gifted it is
        // invalid.
        for (ArticuloRegalo articulo : articulos.list()) {
            // Si ya tenemos un articulo regalado y vuelve a aparecer otro entonces no es valido
            if (articuloRegalado != null && articulo.getCantidadRegalada() > 0) {
                Sistema.showMessage("Imposible regalar", "Esta promoción solo permite regalar un tipo de articulo");
                return false;
            }

            if (articulo.getCantidadRegalada() > 0) {
                articuloRegalado = articulo;
            }
        }

        boolean valido = articuloRegalado != null
                && articuloRegalado.getCantidadRegalada() >= articuloRegalado.getCantidad();

        if (!valido) {
            Sistema.showMessage("Imposible regalar", "Debes regalar al menos la cantidad indicada del producto");
        }

        return valido;
    }

    private boolean comprobarValidezDeArticulosRegalados_AND() {

        // Stops at the first article short of its quantity; an empty list passes.
        for (ArticuloRegalo articulo : articulos.list()) {
            if (articulo.getCantidadRegalada() < articulo.getCantidad()) {
                Sistema.showMessage("Imposible regalar", "Esta promoción obliga a regalar, al menos, la cantidad indicada de todos los artículos");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every close, including Cancel, but not on a configuration change. An invalid
        // selection, with its message, zeroes all gifted quantities so nothing partial is kept.
        if (!(getActivity() != null && getActivity().isChangingConfigurations())
                && !comprobarValidezDeArticulosRegalados()) {
            // Si lo indicado no es valido, se resetea el valor
            resetearCantidadesEstablecidas();
        }

        super.onDismiss(dialog);
    }

    private void resetearCantidadesEstablecidas() {
        // Writes 0 into the same ArticuloRegalo objects the adapter edits, so the rejected
        // quantities are discarded in place.
        for (ArticuloRegalo articulo : articulos.list()) {
            articulo.setCantidadRegalada(0);
        }
    }

    @Override
    public void onCantidadRegaloChange(PromocionesPorAgrupacionRegalosAdapter adapter, ArticuloRegalo articulo) {
        // Same formula as the initial label; called by the adapter after each quantity edit, so
        // the count follows every change.
        if (promocion.getTipoDePromocion() == PromocionPorAgrupacion.BOTH) {
            lblDisponibles.setText(String.format(
                    "Disponible %s regalos",
                    promocion.getRegalos().getcantidadTotal().doubleValue() - promocion.getRegalos().getcantidadRegaladatotal().doubleValue()));
        }
    }

    @Override
    public void onClickRegalo(PromocionesPorAgrupacionRegalosAdapter adapter, ArticuloRegalo regalo) {

    }

    public interface Listener {
        void OnPromocionPorAgrupacion(DialogPromocionesPorAgrupacionRegalos dialog, PromocionPorAgrupacion promocion);
    }
}
