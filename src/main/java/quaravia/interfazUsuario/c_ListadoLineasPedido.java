/*
 * Shows the pending lines of the customer's orders in a grid. The first order acts as the base and
 * the lines of later orders are added to it. Clicking a row records the line and its index, then
 * runs the base order's edit handler. A listener registered with Venta in onCreateView and removed
 * in onDestroy brings later edits and deletions of sale lines back into this grid. Setup runs
 * automatically only when the host activity is iuMenuVenta; other hosts must call inicializar
 * themselves.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evralio.components.mGridView;

import java.util.ArrayList;
import java.util.List;

import quaravia.maestros.Cliente;
import quaravia.sistema.App;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.miSlidder;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.DataTable;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.RequestNotificationLinea;
import quaravia.ventas.Venta;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

public class c_ListadoLineasPedido extends Fragment implements CustomFragment {
    private mGridView gridLineasPendientes;
    private Documento DocBase;
    private Cliente cliente;
    /**
     * The last row clicked and its grid index. The index stays -1 until the first click, and the
     * edit notification compares against this line.
     */
    private LineaDocumento ultimaLineaClicada = null;
    private int ultimaLineaClicadaIndesx = -1;
    private DataTable tablaLineas;
    /**
     * On POST_EDICION, a line from the same order and order-line number as the last clicked row
     * passes its units to that row and puts its description in "315_marca_servido". On
     * POST_BORRADO, the first row with a matching order and line number has the deleted units
     * subtracted, for example "10" minus "4" stored as "6.0", and its mark is cleared. Any
     * exception, such as an edit arriving before any row was clicked, is swallowed and nothing
     * changes.
     */
    RequestNotificationLinea lineaEvent = new RequestNotificationLinea() {
        @Override
        public void onAccion(ACCION accion, final LineaDocumento linea, int posicion) {
            try {
                if (accion == ACCION.POST_EDICION) {
                    if (linea.isDePedido && linea.getPedidoOrigen().equals(ultimaLineaClicada.getPedidoOrigen()) && linea.numLinPedido.equals(ultimaLineaClicada.numLinPedido)) {
                        ultimaLineaClicada.setUnidad1(linea.getUnidad1());
                        ultimaLineaClicada.setUnidad2(linea.getUnidad2());
                        tablaLineas.getItem(ultimaLineaClicadaIndesx).getValue("315_marca_servido").set(0, linea.articulo.descri);
                        tablaLineas.notifyDataSetChanged();
                    }
                } else if (accion == ACCION.POST_BORRADO) {
                        ArrayList<?> arrayBindable = tablaLineas.getArrayBindable();
                        for (int i = 0, j = arrayBindable.size(); i < j; i++) {
                            LineaDocumento linDocumento = (LineaDocumento) arrayBindable.get(i);
                            if (linea.isDePedido && linea.getPedidoOrigen().equals(linDocumento.getPedidoOrigen()) && linea.numLinPedido.equals(linDocumento.numLinPedido)) {
                                linDocumento.setUnidad1(String.valueOf(NumericTools.parseDouble(linDocumento.getUnidad1()) - NumericTools.parseDouble(linea.getUnidad1())));
                                linDocumento.setUnidad2(String.valueOf(NumericTools.parseDouble(linDocumento.getUnidad2()) - NumericTools.parseDouble(linea.getUnidad2())));
                                tablaLineas.getItem(i).getValue("315_marca_servido").set(0, "");
                                tablaLineas.notifyDataSetChanged();
                                return;
                            }
                        }
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lylistadolineaspedido, container, false);
        gridLineasPendientes = view.findViewById(R.id.grid_lylistadolineaspedido_lineas);
        // Sets a minimum column width of 370 for the grid.
        gridLineasPendientes.setMinAnchoColumna(370);
        gridLineasPendientes.setOnItemClickListener((adapterView, view1, i, l) -> {
            if (Venta.getInstance() == null && tablaLineas == null) return;
            ultimaLineaClicada = (LineaDocumento) tablaLineas.getItem(i).getBind();
            ultimaLineaClicadaIndesx = i;
            // The edit is handed to the first order's OnEditarClick with the grid index. This
            // covers rows added from later orders too, since they sit in the same table.
            DocBase.OnEditarClick.onclick(null, i);
        });

        try {
            // Registration must be paired with the removal in onDestroy, or Venta would keep
            // calling this fragment after it is gone.
            Venta.getInstance().addRequestNotificationLinea(lineaEvent);
        } catch (Exception e) {
        }

        if (iuMenuVenta.class.equals(getActivity().getClass())) {
            cliente = Venta.getInstance().getCliente();
            inicializar(cliente);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Venta.getInstance().removeRequestNotificationLinea(lineaEvent);
        } catch (Exception e) {
        }

    }

    @Override
    public void inicializar(Cliente cliente) {
        // A null customer, or one with no orders, leaves the grid without an adapter.
        if (cliente == null) return;
        try {
            this.cliente = cliente;
            List<Documento> pedidosCliente = cliente.getPedidos();

            if (pedidosCliente == null || pedidosCliente.size() == 0) {
                return;
            }

            this.DocBase = pedidosCliente.get(0);

            tablaLineas = this.DocBase.tablaLineas;
            //Si tenemos que presentar más de un pedido hemos de añadir sus líneas.
            if (pedidosCliente.size() > 1) {
                for (int i = 1; i < pedidosCliente.size(); i++) {
                    for (LineaDocumento linea : (ArrayList<LineaDocumento>) (ArrayList) pedidosCliente.get(i).tablaLineas.getArrayBindable()) {
                        this.DocBase.addLinea(linea);
                    }
                }
            }

            DocBase.tablaLineas.setDefaultScaleClickAnimation();

            gridLineasPendientes.setAdapter(tablaLineas);


        } catch (Exception e) {
        }
    }

    public void mostrarPedido() {
        try {

            // Waits 200 ms on the app handler before touching the slider. It then hides the
            // history and promotions frames, shows the order frame, sets the order tab background
            // and opens the slider. Nothing happens if no slider parent is found.
            App.mHanler.postDelayed(() -> {
                try {
                    miSlidder parent = (miSlidder) Sistema.getSliderParent(getView());
                    if (parent != null) {
                        parent.getContent().findViewById(R.id.fragmentHistorico).setVisibility(View.GONE);
                        parent.getContent().findViewById(R.id.frgPromotions).setVisibility(View.GONE);
                        parent.getContent().findViewById(R.id.frgPedido).setVisibility(View.VISIBLE);
                        parent.getHandle().setBackgroundResource(R.drawable.pestanapedidos);
                        parent.open();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 200);
        } catch (Exception E) {

        }
    }

    @Override
    public boolean OnKeyDown(int keyCode) {
        // Returns false so key presses are never handled here and pass on to the host.
        return false;
    }

    @Override
    public int getRefIcon() {
        return 0;
    }

    @Override
    public String getTitulo() {
        return "pedidos";
    }

    public interface LineaPedidoClickListener {
        /**
         * Receives a clicked order line.
         */
        void onLineaPedidoClickListener(LineaDocumento linea);
    }
}
