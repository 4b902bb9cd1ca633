/*
 * Shows the sale's postponed article lines full screen and offers four actions on them: sell one,
 * build a quote, open a catalogue, or share a PDF. The adapter and the swipe callback both read
 * and change the list from Venta.getInstance().getLineaPospuesta() directly, with no copy of their
 * own. Every removal or insertion there must be matched by an adapter notification at the same
 * position, or the list and the screen fall out of step. Choosing "sell" on a row stores that line
 * as the dialog result and closes the dialog.
 */
package quaravia.interfazUsuario;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.io.File;

import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.interfazUsuario.series.data.SeriesRepository;
import quaravia.maestros.Iva;
import quaravia.maestros.Mapper;
import quaravia.maestros.Promocion;
import quaravia.maestros.catalogopdf.ArticuloPDF;
import quaravia.maestros.catalogopdf.CabeceraCatalogoPDF;
import quaravia.maestros.catalogopdf.CatalogoPDF;
import quaravia.maestros.catalogopdf.DestinatarioCatalogoPDF;
import quaravia.maestros.catalogopdf.ImportePDF;
import quaravia.sistema.MActivity;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.Venta;

import overlay.quaravia.interfazUsuario.R;

public class DialogoArticulosPospuesto extends BaseDialogFragment {

    /**
     * The Bundle is empty, so the fragment keeps no arguments of its own; all its data comes from
     * the Venta singleton when the view is built.
     */
    public static DialogoArticulosPospuesto newInstance() {

        Bundle args = new Bundle();

        DialogoArticulosPospuesto fragment = new DialogoArticulosPospuesto();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null when the fragment is not shown as a dialog, so the full-screen
        // layout is applied only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow()
                    .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_articulospospuesto, container, false);

        RecyclerView lista = view.findViewById(R.id.list_dialog_pospuestos);
        try {
            final ArticuloPospuestoAdapter adapter = new ArticuloPospuestoAdapter(getActivity());
            // The chosen line becomes the result the caller reads after dismiss(), so the
            // assignment has to come before the dismiss.
            adapter.setClickListener(documento -> {
                result = documento;
                dismiss();
            });
            lista.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Swipe is enabled only upward and drag is disabled (drag flags 0), so onMove is never
            // expected to reorder rows.
            ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP) {
                // Holds the line swiped away while the confirmation is open, so "CANCELAR" can put
                // it back.
                LineaDocumento lastRemovedItem = null;

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int position) {
                    final int adapterPosition = viewHolder.getAdapterPosition();
                    // The line is taken out at once, before the user confirms, so the row
                    // disappears while the dialog is up. "Eliminar" only forgets the saved line.
                    // "CANCELAR" inserts it again at the same index and notifies the adapter.
                    lastRemovedItem = Venta.getInstance().getLineaPospuesta().get(adapterPosition);
                    adapter.notifyItemRemoved(adapterPosition);
                    Venta.getInstance().getLineaPospuesta().remove(adapterPosition);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Making the dialog non-cancelable forces a choice, so the removed line is
                    // never left neither confirmed nor restored.
                    builder.setCancelable(false);
                    builder.setMessage("¿Quieres eliminarlo de la lista?");
                    builder.setPositiveButton("Eliminar", (dialog, which) -> lastRemovedItem = null)
                            .setNegativeButton("CANCELAR", (dialog, which) -> {
                                Venta.getInstance().getLineaPospuesta().add(adapterPosition, lastRemovedItem);
                                adapter.notifyItemInserted(adapterPosition);
                            }).show();
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        // Fades the row by its vertical travel, because the swipe is upward. For
                        // example, dY = -200 in an 800 px list gives alpha 1 - 200/800 = 0.75, and
                        // the row reaches 0 at the full list height.
                        final float alpha = 1 - Math.abs(dY) / recyclerView.getHeight();
                        viewHolder.itemView.setAlpha(alpha);
                    }
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                }
            };

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
            itemTouchHelper.attachToRecyclerView(lista);


        } catch (Exception E) {
            E.printStackTrace();
        }


        View btnPresupuesto = view.findViewById(R.id.btn_dialog_pospuestos_presupuesto);
        btnPresupuesto.setOnClickListener(v -> {
            // The quote number comes from the first series of type 'O' with "O" appended. The
            // button is only visible when such a series exists (see the visibility line below), so
            // firstOrDefault() should find one.
            String numDocumento = Documento.getNumDocumento(SeriesRepository.get().findAll().filtrarByTipo('O').firstOrDefault());
            String numPresupuesto = numDocumento + "O";
            DialogPresupuesto.newInstance(Venta.getInstance().getLineaPospuesta(), numPresupuesto)
                    .Show(getFragmentManager()).setOnDestroyListener(dato -> {
                // The quote is only built when the quote dialog returns customer data of this
                // type; any other value leaves things as they are.
                if (dato instanceof Documento.DatosClientePresupuesto) {

                    // The quote uses the current sale's customer, its shipping-address code and
                    // every postponed line. A null result skips all later steps.
                    Documento documento = Documento.generaPresupuesto(
                            Venta.getInstance().getCliente(),
                            Venta.getInstance().getDocumento().getCodigoDirEnvio(),
                            Venta.getInstance().getLineaPospuesta());

                    if (documento != null) {
                        Documento.DatosClientePresupuesto datosClientePresupuesto = (Documento.DatosClientePresupuesto) dato;
                        documento.setDatosPresupuesto(datosClientePresupuesto);
                        if (documento.guardarDocumento()) {
                            // The counter of the matching 'O' series is advanced only after the
                            // document has been saved. A failed save therefore uses up no number
                            // and shows the error message instead.
                            SeriesRepository.get().findAll().filtrarBySerie(documento.getSerie()).filtrarByTipo('O').firstOrDefault().incrementar();
                            CatalogoPDF catalogoPDF = new CatalogoPDF(
                                    CabeceraCatalogoPDF.DEFAULT(),
                                    new DestinatarioCatalogoPDF(
                                            datosClientePresupuesto.getNombreEmpresa(),
                                            datosClientePresupuesto.getEmail(),
                                            datosClientePresupuesto.getTelefono()),
                                    ArticuloPDF.fromDocumentoVenta(documento),
                                    ImportePDF.fromDocumento(documento));

                            // The file is named after the document's string form plus ".pdf" in
                            // the quotes folder. Prices are valued, and the destination contact
                            // comes from the data typed into the quote dialog rather than from the
                            // customer record.
                            File file = catalogoPDF.generar(Sistema.PRESUPUESTOS_PATH, documento + ".pdf", new CatalogoPDF.OpcionesGeneracionPDF().setValorar(true));
                            FileTools.compartir(file, getActivity(), catalogoPDF.getDestinatario().getNombre(), catalogoPDF.getDestinatario().getTelefono(), catalogoPDF.getDestinatario().getEmail());
                        } else {
                            Sistema.showMessage("Error", "No se ha podido crear el presupuesto. Si el error persiste intente realizar directamente un documento de presupuesto e informe al responsable de departamento de informatica.");
                        }
                    }

                }
            });
        });
        // Hides the quote button completely (GONE) when no series of type 'O' exists, since no
        // quote number could be built.
        btnPresupuesto.setVisibility(SeriesRepository.get().findAll().filtrarByTipo('O').firstOrDefault() != null ? View.VISIBLE : View.GONE);

        try {
            view.findViewById(R.id.btn_dialog_pospuestos_catalogo).setOnClickListener(v -> {

                // With no postponed lines the catalogue button does nothing. Otherwise the
                // catalogue gets only the article codes of the lines, in list order.
                if (Venta.getInstance().getLineaPospuesta().size() == 0) return;
                DialogoCatalogo.newInstance(new Mapper().map(Venta.getInstance().getLineaPospuesta(),
                        (Mapper.Operator<LineaDocumento, String>) linea -> linea.articulo.codigo))
                        .show(getFragmentManager(), "catalogo");
            });
        } catch (Exception E) {
        }


        try {//GENERAR CATÁLOGOS
            view.findViewById(R.id.btn_dialog_pospuestos_compartir).setOnClickListener(v -> {

                try {
                    // Creación del catálogo.
                    CatalogoPDF catalogoPDF = new CatalogoPDF(
                            CabeceraCatalogoPDF.DEFAULT(),
                            DestinatarioCatalogoPDF.fromCliente(Venta.getInstance().getCliente()),
                            ArticuloPDF.fromLineasDeVenta_o_LineasDeCatalogo(Venta.getInstance().getLineaPospuesta()),
                            ImportePDF.EMPTY());

                    File file = catalogoPDF.generar(Sistema.TEMP_PATH, "Consultados.pdf", new CatalogoPDF.OpcionesGeneracionPDF().setValorar(true));
                    FileTools.compartir(file, getActivity(), catalogoPDF.getDestinatario().getNombre(), catalogoPDF.getDestinatario().getTelefono(), catalogoPDF.getDestinatario().getEmail());

                } catch (Exception  e) {
                    e.printStackTrace();
                    Logger.log("Error compartiendo : " + e);
                }

            });
        } catch (Exception E) {
        }

        return view;
    }

    /**
     * Binds each postponed line to a row showing description, code, price, tariff, a tax and
     * discount summary, an image and an optional promotions button. The row count is the live size
     * of the shared list.
     */
    static class ArticuloPospuestoAdapter extends RecyclerView.Adapter<ArticuloPospuestoAdapter.ArticulosPospuestosHolder> {
        /**
         * Starts as a no-op, so a click that comes before setClickListener does nothing instead of
         * failing.
         */
        ClickListener mClickListener = documento -> {
        };

        Context contexto;

        public ArticuloPospuestoAdapter(Context contexto) {
            this.contexto = contexto;
        }

        @Override
        public ArticulosPospuestosHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ArticulosPospuestosHolder(View.inflate(parent.getContext(), R.layout.row_articulo_pospuesto, null));
        }

        @Override
        public void onBindViewHolder(ArticulosPospuestosHolder holder, int position) {
            final LineaDocumento linea = Venta.getInstance().getLineaPospuesta().get(position);

            holder.txtTitulo.setText(linea.articulo.descri);
            holder.lblCodigoArticulo.setText(linea.articulo.codigo);
            holder.txtPrecio.setText("€" + (linea.getPrecioArticulo()));
            holder.txtTarifa.setText("Tarifa " + linea.getTarifa().codigo);

            // A discount part is added only when its parsed value is not zero. For example, a
            // percentage "5 " and an amount "0" give " -5" and "".
            String descuentoPorcentaje = NumericTools.parseDouble(linea.getDtoPorcArticulo()) != 0 ? " -" + linea.getDtoPorcArticulo().trim() : "";
            String descuentoImporte = NumericTools.parseDouble(linea.getDtoImpArticulo()) != 0 ? " -" + linea.getDtoImpArticulo().trim() : "";

            ArrayAdapter<String> sArrayAdapter = new ArrayAdapter<>(contexto, R.layout.simple_spinner_item_small);
            sArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
            Iva.getInstance().RellenaComboIva(sArrayAdapter);

            // Tax is shown unless the document type is 'N' and parameter par004_IVAEnNotas equals
            // 1, or the customer does not apply tax. Either case gives "0% I.V.A.".
            boolean aplicarIVA = !(Venta.getInstance()
                    .getDocumento()
                    .getTipo() == 'N'
                    && Parametros.getInstance()
                    .par004_IVAEnNotas == 1)
                    && Venta.getInstance()
                    .getCliente().aplicarIVA;

            // The tax label is the combo entry at the index given by the tax code: the line's own
            // code while it is being edited, otherwise the article's default tipoiv.
            String iva = aplicarIVA ?
                    linea.isEditando() ?
                            "+" + sArrayAdapter.getItem(Integer.parseInt(linea.getIVA())) + " I.V.A." :
                            "+" + sArrayAdapter.getItem(Integer.parseInt(linea.articulo.tipoiv)) + " I.V.A."
                    : "0% I.V.A.";

            // Puts the pieces together as "(<tax><pct><amount>)". With the example above the text
            // reads "(+… I.V.A. -5)".
            holder.txtPrecioAux.setText(String.format("(%1$s%2$s%3$s)", iva, descuentoPorcentaje, descuentoImporte));

            // Carga de imágenes
            try {
                // Rows are recycled, so any pending load for this ImageView is cleared first.
                // Otherwise an old request could finish and draw another article's picture here.
                Glide.clear(holder.imagen);
                Glide.with(holder.imagen.getContext())
                        .load(Parametros.getInstance().rutaImagenes + linea.articulo.getImagenes()[0])
                        .fitCenter()
                        .error(R.drawable.no_pic_icon).into(holder.imagen);
            } catch (Exception e) {
                // If the request cannot even be built, for example because getImagenes() is empty
                // and index 0 throws, the placeholder icon is loaded instead.
                Picasso.get()
                        .load(R.drawable.no_pic_icon).into(holder.imagen);
            }


            // Promotions are looked up per row for the sale's customer, the line's article and
            // tariff, the current date and the sale series' promotion setting. The button depends
            // on whether the result is empty.
            final Promocion[] promocions = Promocion.damePromociones(
                    Venta.getInstance().getCliente(),
                    linea.articulo,
                    linea.getTarifa(), DateTools.nowDate(),
                    false, false, Promocion.Donde.LINEA, true, "",
                    Venta.getInstance().getSerie().promocion_serie);

            if (promocions != null && promocions.length > 0) {
                holder.btnPromocion.setOnClickListener(v -> {
                    // Removes any fragment already tagged "dialog" before showing the promotions
                    // menu, so only one such menu is on screen. The Context must be an MActivity
                    // for the casts to hold.
                    FragmentTransaction ft = ((MActivity) contexto).getSupportFragmentManager().beginTransaction();
                    Fragment prev = ((MActivity) contexto).getSupportFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    // Create and show the dialog.
                    iuMenuPromociones newFragment = iuMenuPromociones.newInstance(
                            linea.articulo,
                            Venta.getInstance().getCliente(),
                            linea.getTarifa() != null ? linea.getTarifa().codigo : "",
                            promocions);
                    newFragment.show(ft, "dialog");
                });
                holder.btnPromocion.setVisibility(View.VISIBLE);
            } else {
                // The listener is cleared because a recycled holder may still carry one from an
                // article that had promotions. INVISIBLE keeps the button's space, so rows stay
                // aligned.
                holder.btnPromocion.setOnClickListener(null);
                holder.btnPromocion.setVisibility(View.INVISIBLE);
            }

            // The position is read when the click happens, not when the row is bound. This keeps
            // the right line after swipes have shifted rows since binding.
            holder.btnVender.setOnClickListener(v -> mClickListener.onClickCerrar(Venta.getInstance().getLineaPospuesta().get(holder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            return Venta.getInstance().getLineaPospuesta().size();
        }

        public void setClickListener(ClickListener mClickListener) {
            this.mClickListener = mClickListener;
        }


        /**
         * Caches the row's child views once per holder. The text views are made non-focusable and
         * non-clickable, so they never take focus or clicks themselves.
         */
        static class ArticulosPospuestosHolder extends RecyclerView.ViewHolder {
            View btnVender;
            TextView txtTitulo;
            TextView txtPrecio;
            TextView txtTarifa;
            TextView txtPrecioAux;
            View btnPromocion;
            TextView lblCodigoArticulo;
            ImageView imagen;


            public ArticulosPospuestosHolder(View itemView) {
                super(itemView);

                btnVender = itemView.findViewById(R.id.btn_row_articulo_pospuesto_vender);
                imagen = itemView.findViewById(R.id.img_row_articulo_pospuesto_imagen);
                txtTitulo = itemView.findViewById(R.id.txt_row_articulo_pospuesto_DescripcionArticulo);
                txtTitulo.setFocusable(false);
                txtTitulo.setFocusableInTouchMode(false);
                txtTitulo.setClickable(false);
                txtPrecio = itemView.findViewById(R.id.txt_row_articulo_pospuesto_precio);
                txtPrecio.setFocusable(false);
                txtPrecio.setFocusableInTouchMode(false);
                txtPrecio.setClickable(false);
                txtTarifa = itemView.findViewById(R.id.txt_row_articulo_pospuesto_tarifa);
                txtTarifa.setFocusable(false);
                txtTarifa.setFocusableInTouchMode(false);
                txtTarifa.setClickable(false);
                txtPrecioAux = itemView.findViewById(R.id.txt_row_articulo_pospuesto_precio_extras);
                txtPrecioAux.setFocusable(false);
                txtPrecioAux.setFocusableInTouchMode(false);
                txtPrecioAux.setClickable(false);
                lblCodigoArticulo = itemView.findViewById(R.id.lbl_row_articulo_pospuesto_codigo);
                lblCodigoArticulo.setFocusable(false);
                lblCodigoArticulo.setFocusableInTouchMode(false);
                lblCodigoArticulo.setClickable(false);
                btnPromocion = itemView.findViewById(R.id.img_row_articulo_pospuesto_promo);
            }
        }

        public interface ClickListener {

            /**
             * Receives the line whose sell button was pressed.
             */
            void onClickCerrar(LineaDocumento documento);
        }
    }

}
