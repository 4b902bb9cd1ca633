/*
 * Shows the order lines (LineaPedido) of one order, or of every order of one client, in a dialog
 * list. The list is sorted so lines still to serve come first, and a status icon is green only
 * when no line is PENDIENTE. Lines come from the fragment arguments when inicializar runs from
 * onResumeOnce, or from addLineas, and the dialog dismisses itself when none are found. The lineas
 * list is the same object the LineasPedidosAdapter shows, so sorting it in place and notifying the
 * adapter redraws the rows. While attached, sale line events from Venta re-sort the list when the
 * edited article is in it.
 */
package quaravia.ventas.pedidos.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.OSTools;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.RequestNotificationLinea;
import quaravia.ventas.Venta;
import quaravia.ventas.pedidos.models.LineaPedido;
import quaravia.ventas.pedidos.models.Pedido;

import overlay.quaravia.interfazUsuario.R;

public class DialogLineasPedidos extends BaseDialogFragment {


    /**
     * Argument keys read by inicializar; when both keys are present the client key wins.
     */
    public static final String ARG_CODPEDIDO = "ARG_CODPEDIDO";
    public static final String ARG_CODCLIENTE = "ARG_CODCLIENTE";
    /**
     * Handed by reference to the adapter, so any reorder here is what the list shows; each change
     * must be followed by a notify call.
     */
    public final ArrayList<LineaPedido> lineas = new ArrayList<>();

    /**
     * Creates the dialog with empty arguments, so inicializar loads nothing. Lines must come
     * through addLineas before onResumeOnce, or the dialog dismisses itself.
     */
    public static DialogLineasPedidos newInstance() {
        Bundle args = new Bundle();
        DialogLineasPedidos fragment = new DialogLineasPedidos();
        fragment.setArguments(args);

        return fragment;
    }

    public static DialogLineasPedidos newInstanceByCliente(String codCliente) {
        Bundle args = new Bundle();
        args.putString(ARG_CODCLIENTE, codCliente);

        DialogLineasPedidos fragment = new DialogLineasPedidos();
        fragment.setArguments(args);

        return fragment;
    }

    public static DialogLineasPedidos newInstanceByPedido(String codPedido) {
        Bundle args = new Bundle();
        args.putString(ARG_CODPEDIDO, codPedido);

        DialogLineasPedidos fragment = new DialogLineasPedidos();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Removes any dialog already shown under this class name in the same transaction before
     * showing this one. It also adds the transaction to the back stack, so Back closes the dialog.
     */
    public DialogLineasPedidos launch(FragmentManager fManager) {

        FragmentTransaction ft = fManager.beginTransaction();

        Fragment prev = fManager.findFragmentByTag(DialogLineasPedidos.class.getName());
        if (prev != null)
            ft.remove(prev);
        ft.addToBackStack(null);

        show(ft, DialogLineasPedidos.class.getName());
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null)
            return;

        // In landscape the width is 60% of the screen height passed through fromDP2PX, e.g. a
        // height of 800 gives 480 before conversion, and the height wraps the content. In portrait
        // the dialog fills the screen.
        Point screenSize = Sistema.getScreenSize();
        if (Sistema.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_LANDSCAPE) {
            int altura = (int) (screenSize.y * 0.6);
            getDialog().getWindow().setLayout(OSTools.fromDP2PX(getContext(), altura), LayoutParams.WRAP_CONTENT);
        } else {
            getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Paired with the removal in onDetach; without that removal Venta would keep calling a
        // detached dialog.
        Venta.getInstance().addRequestNotificationLinea(onLineaEvent);
    }

    @Override
    public void onDetach() {
        Venta.getInstance().removeRequestNotificationLinea(onLineaEvent);
        super.onDetach();
    }

    /**
     * Reacts to every action on a sale line and ignores the action and the index. Only the article
     * code decides whether the whole list is re-sorted and redrawn, because an edit can move a
     * line into another status group.
     */
    private final RequestNotificationLinea onLineaEvent = (accion, linea, indice) -> {

        LineaPedido lineaPedido = findLineaPedidoByLineaVenta(linea);
        // si la linea no pertenece a los pedidos no hay nada que hacer
        if (lineaPedido == null)
            return;

        LineasPedidosAdapter lineasPedidosAdapter = (LineasPedidosAdapter) this.list.getAdapter();
        ordenarLineas(lineas);
        lineasPedidosAdapter.notifyDataSetChanged();
    };

    /**
     * Linear scan that returns the first order line whose article code equals the sale line's
     * code, or null when none matches.
     */
    private LineaPedido findLineaPedidoByLineaVenta(LineaDocumento linea) {

        for (LineaPedido lineaPedido : lineas) {
            if (lineaPedido.codArticulo.equals(linea.codigoArticulo))
                return lineaPedido;
        }

        return null;

    }

    private RecyclerView list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.dialog_lineas_pedidos, container, false);
        inicializarViews(vista);
        return vista;
    }

    ImageView imgEstado;

    /**
     * Binds the list and the controls, and keeps the status icon in imgEstado so inicializar can
     * colour it.
     */
    private void inicializarViews(View vista) {

        list = vista.findViewById(R.id.list_dialog_lineas_pedidos);
        list.setLayoutManager(new LinearLayoutManager(vista.getContext()));

        CheckBox chk = vista.findViewById(R.id.chk_servir_pedido_completo);

        // The "Quaravia" preferences file remembers the checkbox under "chkPedidoCompleto", false
        // by default. It is saved on every click.
        final SharedPreferences prefs = getActivity().getSharedPreferences("Quaravia", Context.MODE_PRIVATE);
        chk.setChecked(prefs.getBoolean("chkPedidoCompleto", false));

        chk.setOnClickListener(vie -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("chkPedidoCompleto", chk.isChecked());
            editor.apply();
        });

        vista.findViewById(R.id.btn_dialog_lineas_aceptar).setOnClickListener(v -> {
        });

        vista.findViewById(R.id.btn_dialog_lineas_cancelar).setOnClickListener(v -> {
        });

        View btnOtros = vista.findViewById(R.id.btn_dialog_lineas_otros);
        imgEstado = vista.findViewById(R.id.img_dialog_lineas_pedidos_estado);
        btnOtros.setOnClickListener(v -> {
        });

    }

    @Override
    public void onResumeOnce() {
        super.onResumeOnce();
        inicializar();
    }

    @Override
    public void onResume() {
        super.onResume();
        Sistema.hideKeyboard(getActivity());
    }

    /**
     * Loads lines by client (all of that client's orders, appended in the order returned) or by a
     * single order code. It dismisses when nothing was found, before it touches imgEstado or the
     * adapter. Lines added earlier with addLineas stay in the list and count towards the non-empty
     * check.
     */
    private void inicializar() {

        if (getArguments().containsKey(ARG_CODCLIENTE)) {
            for (Pedido pedido : Pedido.getPedidos(getArguments().getString(ARG_CODCLIENTE))) {
                lineas.addAll(pedido.lineas);
            }
        } else if (getArguments().containsKey(ARG_CODPEDIDO)) {
            Pedido pedido = Pedido.getPedido(getArguments().getString(ARG_CODPEDIDO, ""));
            lineas.addAll(pedido.lineas);
        }

        if (lineas.size() == 0) {
            dismiss();
            return;
        }

        // Only PENDIENTE lines turn the icon red; INCOMPLETA or EXCESO lines still count as served
        // here.
        imgEstado.setColorFilter(todasLasLineasServidas() ?
                getResources().getColor(R.color.VERDE) :
                getResources().getColor(R.color.ROJO_CHILLON));

        ordenarLineas(lineas);
        // The adapter takes the listener that is current at this moment, so a later
        // setOpcionesClickListener call on the dialog does not reach it.
        LineasPedidosAdapter adapter = new LineasPedidosAdapter(lineas);
        adapter.setOpcionesClickListener(mLineaPedidoViewHolderOpcionesClickListener);

        list.setAdapter(adapter);
    }

    /**
     * Returns true for an empty list too, since no line is checked.
     */
    private boolean todasLasLineasServidas() {

        for (LineaPedido linea : lineas) {
            if (linea.getEstado() == LineaPedido.ESTADO.PENDIENTE) {
                return false;
            }
        }

        return true;

    }

    /**
     * Appends and re-sorts. The adapter is notified only once the list view and its adapter exist;
     * before that, inicializar builds the adapter over the lines already added.
     */
    public DialogLineasPedidos addLineas(ArrayList<LineaPedido> lineas) {
        this.lineas.addAll(lineas);
        ordenarLineas(this.lineas);
        if (list != null && list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Orders by status rank, ascending: COMPLETA is 2, EXCESO is 1 and every other state is 0.
     * PENDIENTE or INCOMPLETA lines come first, then EXCESO, then COMPLETA; e.g. [COMPLETA,
     * PENDIENTE, EXCESO] becomes [PENDIENTE, EXCESO, COMPLETA]. An exception from getEstado makes
     * the pair compare equal.
     */
    public static final class LineasPedidoComparator implements Comparator<LineaPedido> {
        @Override
        public int compare(LineaPedido linea1, LineaPedido linea2) {
            try {
                LineaPedido.ESTADO estado1 = linea1.getEstado();
                LineaPedido.ESTADO estado2 = linea2.getEstado();
                int rango1 = estado1 == LineaPedido.ESTADO.COMPLETA ? 2 : (estado1 == LineaPedido.ESTADO.EXCESO ? 1 : 0);
                int rango2 = estado2 == LineaPedido.ESTADO.COMPLETA ? 2 : (estado2 == LineaPedido.ESTADO.EXCESO ? 1 : 0);

                return Integer.compare(rango1, rango2);
            } catch (Exception e) {
                return 0;
            }
        }

    }

    /**
     * Collections.sort is stable, so lines of the same rank keep their load order; a failure is
     * only logged.
     */
    private void ordenarLineas(List<LineaPedido> lineas) {
        try {
            Collections.sort(lineas, new LineasPedidoComparator());
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    //region Listeners para ediciones de lineas

    LineaPedidoViewHolder.LineaPedidoViewHolderOpcionesClickListener mLineaPedidoViewHolderOpcionesClickListener =
            (origen, linea) -> {

            };

    /**
     * Reaches the adapter only if it is called before inicializar, because the listener is copied
     * into the adapter there.
     */
    public DialogLineasPedidos setOpcionesClickListener(LineaPedidoViewHolder.LineaPedidoViewHolderOpcionesClickListener listener) {
        mLineaPedidoViewHolderOpcionesClickListener = listener;
        return this;
    }

    /**
     * Installs a no-op listener instead of clearing the field; it affects only adapters created
     * afterwards.
     */
    public DialogLineasPedidos removeOpcionesClickListener() {
        mLineaPedidoViewHolderOpcionesClickListener = (origen, linea) -> {
        };
        return this;
    }


    //endregion

}
