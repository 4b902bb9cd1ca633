/*
 * Lists the articles that appear most often in chisto and have an image, at most twenty of them,
 * as a horizontal row of image and title cards. On each resume or reload press, the list is
 * emptied and a background thread runs the query and fills a new TopVentasAdapter. The filled
 * adapter is handed to the RecyclerView through App.mHanler. Tapping a card looks up the article
 * by its code and opens its record sheet.
 */
package quaravia.frgListados;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.adapters.RecyclerAdapter;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.frg_top_ventas)
public class frgTopVentas extends BaseAutowireDialogFragment{
    @AndroidView(R.id.grid_top_ventas)
    RecyclerView listTopVentas;

    @AndroidView(R.id.reload)
    View reload;

    @Override
    protected void postCreate( Bundle savedInstanceState, ViewGroup container )
    {
        super.onPostCreatedView();

        reload.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                cargaAsink();
            }
        } );

        // Horizontal and not reversed, so the most frequent article, first in the query order, is
        // placed at the start of the row.
        LinearLayoutManager llm = new LinearLayoutManager( getActivity(), LinearLayoutManager.HORIZONTAL, false );
        listTopVentas.setLayoutManager( llm );
    }

    @Override
    public void onResume()
    {
        super.onResume();

        cargaAsink();
    }

    void cargaAsink()
    {
        // Detaching the adapter empties the row while the new query runs.
        listTopVentas.setAdapter( null );

        new Thread()
        {
            @Override
            public void run()
            {
                // Built and filled on the worker thread; it is attached only in the post below,
                // after setItemsList has run.
                final TopVentasAdapter adapter = new TopVentasAdapter();


                    // The inner joins drop articles with no cartic row, image relation or
                    // cimagenes row, so only articles with an image are listed. Rows are grouped
                    // per article code and ordered by occurrence count, with at most 20. When an
                    // article has several images, one image is picked per article before joining.
                    final c_Cursor c = DbService.get().executeCursor("select chisto.codart, cartic.descri, crelaimagen.codigo_imagen, cimagenes.ruta from chisto \n" +
                            "inner join cartic on cartic.codigo == chisto.codart\n" +
                            "inner join (select cr.codigo_articulo, min(cr.codigo_imagen) as codigo_imagen from crelaimagen cr " +
                            "inner join cimagenes ci on ci.codigo == cr.codigo_imagen group by cr.codigo_articulo) crelaimagen " +
                            "on crelaimagen.codigo_articulo == chisto.codart\n" +
                            "inner join cimagenes on cimagenes.codigo == crelaimagen.codigo_imagen\n" +
                            "group by chisto.codart \n" +
                            "order by count(codart) desc \n" +
                            "limit 20");

                    ArrayList<TopVentasAdapter.Item> itemList = new ArrayList<>();
                    if( c_Cursor.init( c ) )
                    {
                        do
                        {
                            TopVentasAdapter.Item item = new TopVentasAdapter.Item();
                            // The image location is the rutaImagenes prefix followed directly by
                            // the ruta column, with nothing inserted between them.
                            item.imagen = Parametros.getInstance().rutaImagenes + c.getString( 3 );
                            item.titulo = c.getString( 1 );
                            // The article code is kept so that the card's click can look the
                            // article up.
                            item.codigo = c.getString( 0 );

                            itemList.add( item );
                        } while( c.next() );

                        c.close();
                    }

                    // If the cursor gave no rows, the adapter receives an empty list and the row
                    // stays blank.
                    adapter.setItemsList( itemList );


                App.mHanler.post( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listTopVentas.setAdapter( adapter );
                    }
                } );
            }
        }.start();
    }


    static class TopVentasAdapter extends RecyclerAdapter<TopVentasAdapter.Item, TopVentasAdapter.ViewHolder> {

        /**
         * Fills one card from its Item: Glide loads the image, the title is set, and a click
         * listener tied to this item's code is attached.
         */
        @Override
        public void onBindViewHolder( ViewHolder holder, final Item item) {
            try {
                // fitCenter scales the image to fit inside the view while keeping its aspect
                // ratio.
                Glide.with( holder.itemView.getContext() ).load( item.imagen ).fitCenter().into( holder.img );
            } catch (Exception e){

            }

            holder.lblTitulo.setText( item.titulo );

            // A new listener is set on every bind, replacing the one left by whichever item this
            // recycled view showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Articulo.buscar( item.codigo ).mostrarFicha();
                }
            });
        }

        @Override
        public TopVentasAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {
            LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
            return new ViewHolder( inflater.inflate( R.layout.row_frg_top_ventas, null ) );
        }

        /** ViewHolder clase utilizada para guardar las referencias de los componentes de una fila en cada una de
         * las celdas**/
        class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView img;
            public TextView lblTitulo;

            public ViewHolder(View itemView) {
                super( itemView );

                img = (ImageView) itemView.findViewById( R.id.img_row_frg_top_ventas_imagen );
                lblTitulo = (TextView) itemView.findViewById( R.id.lbl_row_frg_top_ventas_titulo );

            }

        }

        static class Item
        {
            /**
             * Empty-string defaults mean a field that is never assigned binds as blank text rather
             * than null.
             */
            public String imagen = "";
            public String titulo = "";
            public String codigo = "";
        }
    }
}
