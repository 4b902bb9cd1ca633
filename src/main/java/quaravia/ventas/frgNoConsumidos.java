/*
 * Lists the articles sold to establishments of the client's type that this client has never
 * bought, grouped under family headers. From there the user can open them in a catalog or share
 * them as a PDF. newInstance stores the client in the arguments, and onAttach reads it back and
 * starts a background query. When that query finishes, its flat list of header rows and article
 * rows goes to the adapter. The adapter tells headers from articles by whether CustomText is
 * non-empty, and both buttons read that same live list back from the adapter.
 */
package quaravia.ventas;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.maestros.Cliente;
import quaravia.maestros.Mapper;
import quaravia.maestros.Tarifa;
import quaravia.maestros.catalogopdf.ArticuloPDF;
import quaravia.maestros.catalogopdf.CabeceraCatalogoPDF;
import quaravia.maestros.catalogopdf.CatalogoPDF;
import quaravia.maestros.catalogopdf.DestinatarioCatalogoPDF;
import quaravia.maestros.catalogopdf.ImportePDF;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.FileTools;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class frgNoConsumidos extends BaseDialogFragment {
    RecyclerView list;
    Cliente cliente;
    ArticulosDestacadosAdapter.OnClickListener onClickListener;

    public frgNoConsumidos() {
    }

    /**
     * The client travels as a Parcelable under the "cliente" key, and onAttach reads it back from
     * there, so onAttach expects the arguments set here.
     */
    public static frgNoConsumidos newInstance(Cliente cliente) {
        Bundle onSaveBundle = new Bundle();
        onSaveBundle.putParcelable("cliente", cliente);
        frgNoConsumidos f = new frgNoConsumidos();
        f.setArguments(onSaveBundle);
        return f;
    }

    // escapa las comillas simples para usar el valor dentro de un literal SQL
    private static String escaparSql(Object valor) {
        // Doubling each single quote keeps the value inside its quoted SQL literal, e.g. O'Neil
        // becomes O''Neil; a null value becomes the text "null" through String.valueOf.
        return String.valueOf(valor).replace("'", "''");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle onSaveBundle) {
        // The adapter starts with an empty list and is filled when the background load started in
        // onAttach completes.
        View v = inflater.inflate(R.layout.frg_destacados, container, false);
        list = v.findViewById(R.id.list_frg_destacados);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new ArticulosDestacadosAdapter());
        v.findViewById(R.id.btn_frg_destacados_catalogo).setOnClickListener(view -> {
            try {
                // Header rows have an empty articulo, so after each row is mapped to its code,
                // removeAll strips every empty entry and only article codes reach the catalog; any
                // exception here is swallowed and no dialog opens.
                ArrayList<ArticuloDestacado> items = ((ArticulosDestacadosAdapter) list.getAdapter()).getItems();
                if (items == null || items.size() == 0) {
                    return;
                }
                ArrayList<String> codigos = new ArrayList<>(new Mapper<ArticuloDestacado, String>().map(items, a -> a.articulo));
                codigos.removeAll(Collections.singletonList(""));
                DialogoCatalogo.newInstance(codigos).show(getFragmentManager(), "catalogo");
            } catch (Exception ex) {
            }
        });
        v.findViewById(R.id.btn_frg_destacados_compartir).setOnClickListener(view -> {
            // One sale line is built per article row, and header rows are skipped by their empty
            // code, so the PDF holds the same articles the list shows.
            ArrayList<LineaDocumento> lineas = new ArrayList<>();
            for (ArticuloDestacado customText : ((ArticulosDestacadosAdapter) list.getAdapter()).getItems()) {
                if ("".equals(customText.articulo)) {
                    continue;
                }
                LineaDocumento linea = new LineaDocumento();
                linea.setArticulo(Articulo.buscar(customText.articulo));
                linea.setDescripcion(linea.articulo.descri);
                // Each line gets unidad2 "1", and only the first tariff whose code equals the
                // client's default tariff is applied; when none matches, no tariff, price or
                // discounts are set here.
                linea.setUnidad2("1");
                for (Tarifa t : Tarifa.getTarifasArticulo(linea.codigoArticulo)) {
                    if (t.codigo.equals(cliente.tarifaDefecto)) {
                        linea.setTarifa(t);
                        linea.setPrecioArticulo(t.precio);
                        linea.setDtoImpArticulo(String.valueOf(t.dtoi));
                        linea.setDtoPorcArticulo(String.valueOf(t.dtop));
                        break;
                    }
                }
                // The line amount is computed after the tariff fields are filled, so it reflects
                // the chosen price and discounts.
                linea.setImporteEnLinea(linea.getImporteLinea().toString());
                lineas.add(linea);
            }
            CatalogoPDF pdfDestacados = new CatalogoPDF(CabeceraCatalogoPDF.DEFAULT(), DestinatarioCatalogoPDF.fromCliente(cliente), ArticuloPDF.fromLineasDeVenta_o_LineasDeCatalogo(lineas), ImportePDF.EMPTY());
            String nombreFichero = "ArticulosDeInteres.pdf";
            // The PDF is generated under Sistema.TEMP_PATH with the fixed name and valuation on,
            // then shared with the recipient's name, phone and email taken from the client.
            FileTools.compartir(pdfDestacados.generar(Sistema.TEMP_PATH, nombreFichero, new CatalogoPDF.OpcionesGeneracionPDF().setValorar(true)), getActivity(), pdfDestacados.getDestinatario().getNombre(), pdfDestacados.getDestinatario().getTelefono(), pdfDestacados.getDestinatario().getEmail());
        });
        // This applies a listener set before the view existed; setOnClickListener handles the
        // opposite order.
        if (onClickListener != null) {
            ((ArticulosDestacadosAdapter) list.getAdapter()).setOnClickListener(onClickListener);
        }
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The client must be read here, because the query below uses its tipoEstablecimiento and
        // codigo and the background task uses its tarifaDefecto.
        cliente = getArguments().getParcelable("cliente");

        // artículos vendidos en establecimientos del mismo tipo que el cliente nunca ha comprado
        final String query = String.format(Locale.getDefault(), "select articulo, familia from ctopventa \n" +
                "where tipol_esta = '%s' and articulo not in (select codart from chisto where codcli='%s')\n" +
                "group by articulo\n" +
                "order by familia asc, cast(unid2 as integer) desc", escaparSql(cliente.tipoEstablecimiento), escaparSql(cliente.codigo));
        // This is kept as a format pattern; each family code is escaped and substituted into it
        // inside the background task.
        final String queryFamilia = "select descripcion from cfamilias where codigo='%s'";
        // The currency text is read here from the context and appended to every price.
        final String moneda = context.getString(R.string.moneda);

        new AsyncTask<String, Void, ArrayList<ArticuloDestacado>>() {
            @Override
            protected void onPostExecute(ArrayList<ArticuloDestacado> articuloDestacados) {
                super.onPostExecute(articuloDestacados);
                ((ArticulosDestacadosAdapter) list.getAdapter()).setItems(articuloDestacados);
            }

            @Override
            protected ArrayList<ArticuloDestacado> doInBackground(String... strings) {
                ArrayList<ArticuloDestacado> items = new ArrayList<>();
                // strings[0] is the article query and strings[1] the family pattern, in the order
                // given to execute.
                c_Cursor c = DbService.get().executeCursor(strings[0]);
                // A header for the first row's family is added before the loop, and the do-while
                // then revisits that same first row; a new header is added only when the family
                // changes. For example, rows (A1,F1),(A2,F1),(A3,F2) give header F1, A1, A2,
                // header F2, A3.
                if (c_Cursor.init(c)) {
                    String familia = c.getString(1);
                    ArticuloDestacado i = new ArticuloDestacado();
                    i.CustomText = DbService.get().executeEscalar(String.format(Locale.getDefault(), strings[1], escaparSql(familia)));
                    if (i.CustomText == null) {
                        i.CustomText = "";
                    }
                    i.familia = familia;
                    items.add(i);
                    do {
                        // Cancellation is checked once per row, and a cancelled task hands back
                        // the rows built so far.
                        if (isCancelled()) {
                            return items;
                        }
                        String f2 = c.getString(1);
                        if (!familia.equals(f2)) {
                            i = new ArticuloDestacado();
                            i.CustomText = DbService.get().executeEscalar(String.format(Locale.getDefault(), strings[1], escaparSql(f2)));
                            if (i.CustomText == null) {
                                i.CustomText = "Familia no localizada (" + f2 + ")";
                            }
                            i.familia = f2;
                            familia = f2;
                            items.add(i);
                        }
                        i = new ArticuloDestacado();
                        i.articulo = c.getString(0);
                        i.nombreArticulo = Articulo.getDescripcion(i.articulo);
                        // An empty description is replaced with a "not located" text that includes
                        // the code, so the row never shows a blank title.
                        if (i.nombreArticulo.length() == 0) {
                            i.nombreArticulo = "Artículo no localizado (" + i.articulo + ")";
                        }

                        // A price is shown only when the client's default tariff exists for the
                        // article; otherwise precio keeps its empty default.
                        Tarifa tarifa = Tarifa.getTarifa(cliente.tarifaDefecto, i.articulo);
                        if (tarifa != null) {
                            i.precio = tarifa.precio + moneda;
                        }
                        // Only the first image is used, prefixed with the configured image folder;
                        // with no images, imagen stays empty.
                        String[] imagenes = Articulo.getImagenes(i.articulo);
                        if (imagenes != null && imagenes.length > 0) {
                            i.imagen = Parametros.getInstance().rutaImagenes + imagenes[0];
                        }
                        // Article rows keep CustomText empty, which is what makes getItemViewType
                        // treat them as articles; nombreFamilia gets the family code, not its
                        // description.
                        i.familia = f2;
                        i.nombreFamilia = f2;
                        items.add(i);
                    } while (c.next());
                    c.close();
                }
                return items;
            }
        }.execute(query, queryFamilia);
    }

    /**
     * The listener is stored for onCreateView and forwarded at once if the adapter already exists.
     */
    public void setOnClickListener(ArticulosDestacadosAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        if (list != null && list.getAdapter() != null)
            ((ArticulosDestacadosAdapter) list.getAdapter()).setOnClickListener(onClickListener);
    }

    public static class ArticulosDestacadosAdapter extends RecyclerView.Adapter<ArticulosDestacadosAdapter.ArticulosDeseadosHolder> {

        /**
         * These values are returned by getItemViewType and come back as the int argument of
         * onCreateViewHolder.
         */
        final int ARTICULO = 0;
        final int FAMILIA = 1;
        ArrayList<ArticuloDestacado> articulos;
        /**
         * This defaults to a no-op, so a click before any listener is set does nothing.
         */
        OnClickListener mOnClickListener = (adapter, i, item) -> {
        };

        public ArticulosDestacadosAdapter(ArrayList<ArticuloDestacado> articulos) {
            this.articulos = articulos;
        }

        public ArticulosDestacadosAdapter() {
            articulos = new ArrayList<>();
        }

        /**
         * The given list reference is kept as is rather than copied, and every row is redrawn.
         */
        public ArticulosDestacadosAdapter setItems(ArrayList<ArticuloDestacado> articulos) {
            this.articulos = articulos;
            notifyDataSetChanged();
            return this;
        }

        /**
         * This returns the live list, so the catalog and share buttons see exactly the rows on
         * screen.
         */
        public ArrayList<ArticuloDestacado> getItems() {
            return this.articulos;
        }

        @NonNull
        @Override
        public ArticulosDeseadosHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View root;
            if (position == FAMILIA) {
                root = inflater.inflate(R.layout.row_noconsumidos_familia, viewGroup, false);
            } else {
                root = inflater.inflate(R.layout.row_noconsumidos, viewGroup, false);
            }
            return new ArticulosDeseadosHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull ArticulosDeseadosHolder viewHolder, int i) {
            ArticuloDestacado item = articulos.get(i);
            if (getItemViewType(i) == FAMILIA) {
                viewHolder.lblTitulo.setText(item.CustomText);
                // Header rows get no click listener, so they aren't clickable.
                viewHolder.itemView.setOnClickListener(null);
            } else {
                viewHolder.lblTitulo.setText(item.nombreArticulo);
                viewHolder.lblPrecio.setText(item.precio);
                // Glide shows the nofoto drawable when the image file can't be loaded.
                Glide.with(viewHolder.itemView.getContext()).load(new File(item.imagen)).error(R.drawable.nofoto).fitCenter().into(viewHolder.imgArticulo);
                // Position and item are looked up when the click happens, through
                // getAdapterPosition, not captured at bind time.
                viewHolder.itemView.setOnClickListener(view -> mOnClickListener.onClick(ArticulosDestacadosAdapter.this, viewHolder.getAdapterPosition(), articulos.get(viewHolder.getAdapterPosition())));
            }
        }

        @Override
        public int getItemViewType(int position) {
            ArticuloDestacado item = articulos.get(position);
            // Any non-empty CustomText marks a header, because the loader leaves it empty on
            // article rows.
            if (item.CustomText.length() > 0) { //es una familia
                return FAMILIA;
            } else {
                return ARTICULO;
            }
        }

        @Override
        public int getItemCount() {
            return articulos.size();
        }

        public void setOnClickListener(OnClickListener mOnClickListener) {
            this.mOnClickListener = mOnClickListener;
        }

        public interface OnClickListener {
            void onClick(ArticulosDestacadosAdapter adapter, int position, ArticuloDestacado item);
        }

        static class ArticulosDeseadosHolder extends RecyclerView.ViewHolder {
            TextView lblTitulo, lblPrecio;
            RoundedImageView imgArticulo;

            public ArticulosDeseadosHolder(@NonNull View itemView) {
                super(itemView);
                lblTitulo = itemView.findViewById(R.id.lbl_row_noconsumidos_titulo);
                lblPrecio = itemView.findViewById(R.id.lbl_row_noconsumidos_precio);
                imgArticulo = itemView.findViewById(R.id.img_row_noconsumidos_articulo);
            }
        }

    }

    public static class ArticuloDestacado {
        /**
         * Most fields default to empty strings so checks such as "".equals(articulo) and
         * CustomText.length() work; nombreArticulo has no default, and the loader sets it on each
         * article row.
         */
        public String articulo = "", nombreArticulo, familia = "", nombreFamilia = "", precio = "", imagen = "", CustomText = "";

    }
}
