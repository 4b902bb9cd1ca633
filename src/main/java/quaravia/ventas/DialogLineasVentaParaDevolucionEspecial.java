/*
 * Lists a chosen article's earlier sales to the current sale's customer in a dialog and turns the
 * one the user picks into a return line. postCreate reads the article from the arguments and
 * starts GetVentasSimplificada. The background query builds VentaSimplificada rows, and
 * onPostExecute hands them to Adapter with a click listener, or closes the dialog with a message
 * when none are left. A click reloads the picked line by id, negates its quantities and swaps in
 * its return movement type. When automatic adding is on, it appends that line and its gift lines
 * to the current document, sharing the line counter with the frgVentaLinea fragment.
 */
package quaravia.ventas;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimiento;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

/**
 * The annotated view fields are read in postCreate and in the background task's UI callbacks,
 * which reach this dialog only through a weak reference.
 */
@AndroidLayout(R.layout.dialog_lineas_venta_para_devolucion)
public class DialogLineasVentaParaDevolucionEspecial extends BaseAutowireDialogFragment {
    @AndroidView(R.id.lbl_dialogo_lineas_venta_para_devolucion_titulo)
    TextView lblTitulo;

    @AndroidView(R.id.pb_dialogo_lineas_venta_para_devolucion)
    View pbLoading;

    @AndroidView(R.id.list_dialogo_lineas_venta_para_devolucion_recyclerview)
    RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @param addLineaAuto - si enviamos true, agrega la línea directamente sobre la venta actual.
     */
    public static DialogLineasVentaParaDevolucionEspecial newInstance(Articulo articulo, boolean addLineaAuto) {
        // The keys "articulo" and "agregarLineaAuto" must match the ones postCreate reads back; if
        // the flag is missing there, it defaults to true.
        Bundle args = new Bundle();
        args.putParcelable("articulo", articulo);
        args.putBoolean("agregarLineaAuto", addLineaAuto);
        DialogLineasVentaParaDevolucionEspecial fragment = new DialogLineasVentaParaDevolucionEspecial();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any fragment already shown under the same tag is removed in the same transaction as the new
     * one is shown, so only one copy stays on screen. Exceptions are printed and swallowed, and
     * the dialog is returned whether or not it was shown.
     */
    public DialogLineasVentaParaDevolucionEspecial mostrar(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            Fragment prev = manager.findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            this.show(ft, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }

    // Escapa las comillas simples para usar el valor dentro de un literal SQL
    private static String sqlLiteral(String value) {
        // Doubling every single quote keeps the value inside its quoted SQL literal, for example
        // l'x becomes l''x. A null value becomes the four-letter text null.
        return value == null ? String.valueOf(value) : value.replace("'", "''");
    }

    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup mView) {
        LinearLayoutManager llManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(llManager);

        // The article and the flag come from the bundle written by newInstance.
        Articulo articulo = getArguments().getParcelable("articulo");
        boolean mAddLineaAuto =  getArguments().getBoolean("agregarLineaAuto", true);//por defecto agregar la linea automaticamente.

        lblTitulo.setText("Ventas de " + articulo.descri);

        // The listener is created here but only attached to the adapter in onPostExecute, so rows
        // cannot be clicked until the query has finished.
        new GetVentasSimplificada(this, new Adapter.Listener() {
            @Override
            public void OnClick(Adapter adapter, VentaSimplificada item, int position) {
                // The line counter starts at 0 and stays 0 if the activity is not an iuMenuVenta
                // or the frgVentaLinea fragment cannot be found, since that exception is only
                // printed.
                Integer numLinea = 0;
                try {
                    numLinea = ((frgVentaLinea) ((iuMenuVenta)getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea)).numLinea;
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // The picked sale's line is loaded again by its stored _id. A non-numeric id
                    // throws and is caught by the outer catch, so nothing is added and the dialog
                    // stays open.
                    LineaDocumento lin = LineaDocumento.obtenLinea(Integer.parseInt(item._idLinea));
                    if (lin!=null){
                        // The parent document, its type and its line number are saved before the
                        // line is changed, because the gift-line query below must match the
                        // original values.
                        String docPadre = item.documento;
                        String tipoPadre = item.tipo;
                        String numeroLineaPadre = lin.getNumeroLinea();

                        // The copied line is moved onto the current sale's document and type, and
                        // its _id is set to -1L.
                        lin.CodDocumento = Venta.getInstance().getDocumento().getcodigoDocumento();
                        lin.tipoDocumento = Venta.getInstance().getDocumento().getTipo();

                        lin._id = -1L;
                        lin.setNumeroLinea(numLinea.toString());
                        // n is the next free number for the gift lines. If numLinea is 5, the
                        // return line gets 5, two gift lines get 6 and 7, and 8 is written back to
                        // the fragment.
                        Integer n = numLinea + 1;

                        // Quantities are negated by putting "-" in front of the stored text, so 3
                        // becomes -3. The gift field is handled the same way.
                        lin.setUnidad1("-" + lin.getUnidad1());
                        lin.setUnidad2("-" + lin.getUnidad2());
                        lin.regalo = "-" + lin.regalo;


                        // The movement type is replaced by the one whose id is the original type's
                        // idDevolucion.
                        lin.tipoMovimiento = TipoMovimientoRepository.get().getTipoMovimiento(lin.tipoMovimiento.idDevolucion);
                        lin.editable = false;

                        // With the flag false, the line is still built and returned through
                        // result, but nothing is added to the document and no gift lines are
                        // copied.
                        if (mAddLineaAuto) {
                            Venta.getInstance().getDocumento().addLinea(lin);
                            // The position passed with the notification is the document's line
                            // count read right after the add.
                            Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, lin, Venta.getInstance().getDocumento().tablaLineas.getCount());

                            //Buscamos las líneas de regalo/oferta para agregarlas a continuación
                            String qry = "select * from cline where docum='" + sqlLiteral(docPadre) + "' and tipod='" + sqlLiteral(tipoPadre) + "' and linearegalo='" + sqlLiteral(numeroLineaPadre) + "'";
                            c_Cursor regArticulos = DbService.get().executeCursor(qry);
                            // The rows found are gift lines of the parent document whose
                            // linearegalo is the original line number. Each is copied the same way
                            // and linked to the new return line's number.
                            if (c_Cursor.init(regArticulos)) {
                                do {
                                    LineaDocumento lin2 = LineaDocumento.obtenLinea(Integer.parseInt(regArticulos.getString("_ID")));

                                    lin2.CodDocumento = Venta.getInstance().getDocumento().getcodigoDocumento();
                                    lin2.tipoDocumento = Venta.getInstance().getDocumento().getTipo();

                                    lin2._id = -1L;
                                    lin2.setUnidad1("-" + lin2.getUnidad1());
                                    lin2.setUnidad2("-" + lin2.getUnidad2());
                                    lin2.setNumeroLinea(n.toString());
                                    lin2.setLineaRegalo(lin.getNumeroLinea());
                                    n = n + 1;
                                    lin2.regalo = "-" + lin2.regalo;

                                    lin2.tipoMovimiento = TipoMovimientoRepository.get().getTipoMovimiento(lin2.tipoMovimiento.idDevolucion);
                                    Venta.getInstance().getDocumento().addLinea(lin2);
                                    Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, lin2, Venta.getInstance().getDocumento().tablaLineas.getCount());
                                } while (regArticulos.next());
                                regArticulos.close();
                            }
                        }// fin AddLineaAuto
                        // The counter is written back even when automatic adding is off; in that
                        // case it is numLinea + 1.
                        try {
                            ((frgVentaLinea) ((iuMenuVenta) getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea)).numLinea = n;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The copied line is stored in result before the dialog closes.
                        result = lin;
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute(articulo);
    }

    /**
     * The query runs off the main thread. The UI callbacks run on the main thread and hold only a
     * weak reference to the dialog, so a dialog that has been collected does not get updated.
     */
    static class GetVentasSimplificada extends AsyncTask<Articulo, Void, ArrayList<VentaSimplificada>> {
        WeakReference<DialogLineasVentaParaDevolucionEspecial> context;
        Adapter.Listener listener;
        public GetVentasSimplificada(DialogLineasVentaParaDevolucionEspecial context, Adapter.Listener listener) {
            this.context = new WeakReference<>(context);
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (context != null && context.get() != null) {
                DialogLineasVentaParaDevolucionEspecial mainContext = context.get();
                mainContext.pbLoading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<VentaSimplificada> ventaSimplificadas) {
            super.onPostExecute(ventaSimplificadas);
            if (context != null && context.get() != null) {
                DialogLineasVentaParaDevolucionEspecial mainContext = context.get();
                mainContext.pbLoading.setVisibility(View.GONE);
                // The adapter is set before the empty check, so an empty list still gets an
                // adapter just before the dialog is dismissed and the message is shown.
                mainContext.list.setAdapter(new Adapter(ventaSimplificadas).setListener(listener));
                if (ventaSimplificadas.size() == 0){
                    mainContext.dismiss();
                    Sistema.showMessage("Sin datos","No se han localizado ventas anteriores del artículo");
                }
            }
        }

        @Override
        protected ArrayList<VentaSimplificada> doInBackground(Articulo... parms) {
            ArrayList<VentaSimplificada> lista = new ArrayList<>();

            // One row is returned per document and type (group by), taken only from lines of this
            // article sold to the current customer whose linearegalo and lineapadre are empty.
            // Columns f and h rearrange fecha (characters 7–10, 4–5, 1–2) and hora (14:30 becomes
            // 1430) so that the order by sorts chronologically, oldest first.
            String qry = "Select c.docum, c.tipo, l.descrip, c.fecha, substr(c.fecha,7,4)|| substr(c.fecha,4,2) || substr(c.fecha,1,2) as f, c.hora, substr(c.hora, 1, 2) || substr(c.hora, 4, 2)  as  h, l.precio, l.dtos, l.dtoi, l.codofer, l.regalo, l._id, l.tipomov from cline as l \n" +
                    "inner join ccabe as c on c.docum = l.docum and c.tipo = l.tipod\n" +
                    "where l.codigo ='" + sqlLiteral(parms[0].codigo) + "' and c.codcli = '" + sqlLiteral(Venta.getInstance().getCliente().codigo) + "' and linearegalo='' and lineapadre='' \n" +
                    "group by c.docum, c.tipo \n" +
                    "order by f, h";

            c_Cursor ventas = DbService.get().executeCursor(qry);
            if (c_Cursor.init(ventas)) {
                do {
                    VentaSimplificada vta = new VentaSimplificada();
                    // Columns are read by position, so their order must match the select list: 0
                    // is docum through 13 is tipomov.
                    vta.codArticulo = parms[0].codigo;
                    vta.documento = ventas.getString(0);
                    vta.tipo = ventas.getString(1);
                    vta.descripcion = ventas.getString(2);
                    vta.fecha = ventas.getString(3);
                    vta.nFecha = ventas.getString(4);
                    vta.hora = ventas.getString(5);
                    vta.nHora = ventas.getString(6);
                    vta.precio = ventas.getString(7);
                    vta.dtos = ventas.getString(8);
                    vta.dtoi = ventas.getString(9);
                    vta.codofer = ventas.getString(10);
                    vta.regalo = ventas.getString(11);
                    vta._idLinea = ventas.getString(12);
                    vta.tipoMov = ventas.getString(13);

                    //¿Se trata de un movimiento que se permita devolver?
                    TipoMovimiento movVta = TipoMovimientoRepository.get().getTipoMovimiento(vta.tipoMov);
                    // A row is skipped when its movement type is unknown, when its
                    // codigoMovimiento is not empty, or when isDevolucion_343 accepts it. Only the
                    // remaining rows can be offered for return.
                    if (movVta==null || !movVta.codigoMovimiento.equals("") || TipoMovimientoRepository.get().isDevolucion_343(vta.tipoMov))
                        continue;

                    lista.add(vta);
                } while (ventas.next());
                // The cursor is closed only when init succeeded and the loop has finished.
                ventas.close();
            }
            return lista;
        }
    }

    /**
     * Shows one row per earlier sale and reports clicks to a single listener.
     */
    static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        public interface Listener {
            void OnClick(Adapter adapter, VentaSimplificada item, int position);
        }

        ArrayList<VentaSimplificada> datos;

        /**
         * This no-op default keeps clicks from failing before setListener is called.
         */
        Listener mListener = new Listener() {
            @Override
            public void OnClick(Adapter adapter, VentaSimplificada item, int position) {

            }
        };

        public Adapter() {
            datos = new ArrayList<>();
        }

        public Adapter(ArrayList<VentaSimplificada> datos) {
            this.datos = datos;
        }

        /**
         * notifyDataSetChanged is called here only, not in the constructors, because a new adapter
         * has not been attached to a list yet.
         */
        public Adapter setDatos(ArrayList<VentaSimplificada> datos) {
            this.datos = datos;
            notifyDataSetChanged();
            return this;
        }

        @NonNull
        @Override
        public Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_dialog_lineas_venta_para_devoluciones, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.ViewHolder holder, int position) {
            VentaSimplificada vta = datos.get(position);

            holder.lblDocumento.setText(vta.documento + vta.tipo);
            holder.lblFecha.setText(vta.fecha + " - " + vta.hora);
            holder.lblPrecio.setText(vta.precio);
            holder.lblDtos.setText(vta.dtos);
            holder.lblDtoi.setText(vta.dtoi);

            // The listener is attached again on every bind. It reads the holder's current adapter
            // position when clicked, so the item and position passed out match what is on screen
            // at that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnClick(Adapter.this, datos.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            return datos.size();
        }

        /**
         * Returns the adapter so the call can be chained after construction, as onPostExecute
         * does.
         */
        public Adapter setListener(Listener mListener) {
            this.mListener = mListener;
            return this;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            TextView lblDocumento, lblFecha;
            /**
             * Price and the two discounts are shown in EditText widgets, and only the text values
             * are set here.
             */
            EditText lblPrecio, lblDtos, lblDtoi;

            public ViewHolder(View v) {
                super(v);
                lblDocumento = v.findViewById(R.id.lbl_row_dialog_lineas_venta_para_devoluciones_documento);
                lblFecha = v.findViewById(R.id.lbl_row_dialog_lineas_venta_para_devoluciones_fecha);
                lblPrecio = v.findViewById(R.id.lbl_row_dialog_lineas_venta_para_devoluciones_importe);
                lblDtos = v.findViewById(R.id.lbl_row_dialog_lineas_venta_para_devoluciones_dtos);
                lblDtoi = v.findViewById(R.id.lbl_row_dialog_lineas_venta_para_devoluciones_dtoi);
            }
        }
    }

    /**
     * Holds one row of the background query as strings. Every field starts as an empty string, and
     * nFecha and nHora keep the sortable forms built in the query.
     */
    static class VentaSimplificada {
        public String documento = "";
        public String tipo = "";
        public String codArticulo = "";
        public String descripcion = "";
        public String fecha = "";
        public String nFecha = "";
        public String hora = "";
        public String nHora = "";
        public String precio = "";
        public String dtos = "";
        public String dtoi = "";
        public String codofer = "";
        public String regalo = "";
        public String _idLinea = "";
        public String tipoMov = "";
    }
}
