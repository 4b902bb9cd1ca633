/*
 * Shows a cancelable list of alternative articles for one article code and closes when a row is
 * tapped. newInstance puts the code in the fragment arguments, and onCreateView reads it back. It
 * asks Alternativo.getAlternativos for the rows and hands them to AlternativosAdapter. Each row
 * binds a description, a code and an image loaded with Glide. A row click goes through the
 * adapter's ClickListener to the dialog, which stores the chosen Alternativo in the inherited
 * result field and dismisses.
 */
package quaravia.interfazUsuario;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.RoundedImageView;

import java.util.ArrayList;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.sistema.Parametros;
import quaravia.sistema.componentes.ItemsAdapter;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class DialogAlternativos extends BaseDialogFragment {
    /**
     * Carries the article code in the argument bundle under "codArticulo", the key onCreateView
     * reads back.
     */
    public static DialogAlternativos newInstance(String codArticulo) {
        Bundle args = new Bundle();
        args.putString("codArticulo", codArticulo);
        DialogAlternativos fragment = new DialogAlternativos();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // La vista contenedora del dialogo.
        View view = inflater.inflate(R.layout.dialog_alternativos, null);
        this.setCancelable(true);

        ListView lstAlternativos = (ListView)view.findViewById(R.id.list_dialog_alternativos);
        ArrayList<Alternativo> listaAlternativos = Alternativo.getAlternativos(getArguments().getString("codArticulo"));
        AlternativosAdapter Adapter = new AlternativosAdapter(getContext(), listaAlternativos);

        Adapter.setClickListener(new AlternativosAdapter.ClickListener() {
            @Override
            public void onClickCerrar(Alternativo alternativo) {
                // The chosen row is kept in the inherited result field before dismiss, so it is
                // already set by the time the dialog closes.
                result = alternativo;
                dismiss();
            }
        });

        lstAlternativos.setAdapter(Adapter);
        return view;
    }

    // *************************************************************************
    // Clases auxiliares
    // *************************************************************************
    public static class Alternativo {
        public String codigo;
        public String descripcion;
		public String imagen;

        /**
         * Fields start as empty strings; getAlternativos overwrites codigo and descripcion from
         * the cursor and imagen from the article's images.
         */
        public Alternativo(){
            codigo="";
			descripcion="";
			imagen="";
        }

        /**
         * Joins calternativos with cartic on the alternative's code, so only alternatives that
         * also exist as articles come back. A failure is logged and the rows read so far are
         * returned; no matches give an empty list.
         */
        public static ArrayList<Alternativo> getAlternativos(String codArticulo) {
            ArrayList<Alternativo> rv = new ArrayList<>();
            try {
                // Se duplican las comillas simples para que el código no altere la consulta
                String codigoEscapado = codArticulo == null ? null : codArticulo.replace("'", "''");
                // With codArticulo X'1 the condition becomes cod_articulo='X''1'. A null code is
                // concatenated as the text null.
                String sql = "Select cod_alternativo, descri from calternativos inner join cartic on cartic.codigo=cod_alternativo  where cod_articulo='" + codigoEscapado + "'";
                c_Cursor c = DbService.get().executeCursor(sql);

                while (c_Cursor.init(c)) {
                    do {
                        Alternativo alt = new Alternativo();

                        alt.codigo = c.getString(0);
                        alt.descripcion = c.getString(1);
						try{
							// The first of the article's images is the one shown. An empty array
							// or any error from the lookup leaves the name empty, and the row then
							// shows the error drawable.
							alt.imagen=Articulo.getImagenes(alt.codigo)[0];
						}catch (Exception e){
							alt.imagen="";
						}
                        rv.add(alt);

                    } while (c.next());
                    c.close();
                }
            } catch (Exception e) {
                Logger.log(e.toString());
            }

            return rv;
        }
    }

    static class AlternativosAdapter extends ItemsAdapter<Alternativo> {

        // ***********************************************
        // Clases propias
        // ***********************************************
        public interface ClickListener{
            void onClickCerrar(Alternativo alternativo);
        }

        // ***********************************************
        // Eventos
        // ***********************************************
        ClickListener mClickListener = new ClickListener() {
            public void onClickCerrar(Alternativo alternativo) {}
        };

        // ***********************************************
        // Constructor
        // ***********************************************
        public AlternativosAdapter(Context context) {
            super(context);
        }

        public AlternativosAdapter(Context context, ArrayList<Alternativo> items) {
            super(context);
            this.setItemsList(items);
        }

        // ***********************************************
        // Métodos públicos
        // ***********************************************

        @Override
        protected View createView(final Alternativo alternativo, int position, ViewGroup parent, LayoutInflater inflater) {
            return inflater.inflate(R.layout.row_alternativo, null);
        }

        @Override
        protected void bindView(final Alternativo alternativo, int position, View v) {
            TextView txtDescripcion = (TextView)(ViewHolder.get(v, R.id.lbl_row_alternativo_titulo));
            txtDescripcion.setText(alternativo.descripcion);
            TextView txtCodigo = (TextView)(ViewHolder.get(v, R.id.lbl_row_alternativo_codigo));
            txtCodigo.setText(alternativo.codigo);

            RoundedImageView imvImagen = (RoundedImageView)(ViewHolder.get(v, R.id.img_row_alternativo_imagen));

            // Clears any load still tied to this image view before starting a new one, since the
            // same view can be bound again.
            Glide.clear(imvImagen);
            // The path is the configured image folder plus the file name. With an empty name or a
            // failed load, Glide shows nofoto.
            Glide.with(v.getContext())
                    .load(Parametros.getInstance().rutaImagenes + alternativo.imagen)
                    .error(R.drawable.nofoto)
                    .fitCenter()
					.into(imvImagen);
            // The listener is set on each bind so it captures this row's item rather than one from
            // an earlier bind.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickListener.onClickCerrar(alternativo);
                }
            });
        }

        @Override
        protected boolean needRecreateView(Alternativo itemActual, int position, View convertView) {
            this.getItemsList().size();

            return true;
        }

        // ***********************************************
        // Getters & Setters
        // ***********************************************
        public void setClickListener(ClickListener clickListener){
            this.mClickListener = clickListener;
        }
    }
}
