/*
 * Shows the campaigns valid today in a list the user can leave only through a Cerrar row at its
 * end. getCampanias reads the ctareas rows whose validity range covers the current date.
 * onCreateView appends an empty Campania as a placeholder, and CampaniaAdapter turns that last
 * position into a button. All other positions show a title, a date range and a text. Tapping the
 * button calls the adapter's ClickListener, which the dialog sets to dismiss.
 */
package quaravia.interfazUsuario;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.sistema.componentes.ItemsAdapter;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class DialogCampanias extends BaseDialogFragment {
    public static DialogCampanias newInstance() {
        Bundle args = new Bundle();
        DialogCampanias fragment = new DialogCampanias();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // La vista contenedora del dialogo.
        View view = inflater.inflate(R.layout.dialog_campania, null);

        // Not cancelable, so back or an outside tap does not close it; only the Cerrar row
        // dismisses.
        this.setCancelable(false);

        ListView lstArticulos = (ListView)view.findViewById(R.id.list_dialog_campania);
        ArrayList<Campania> listaArticulos = Campania.getCampanias();
        // Elemento extra al final para el botón de cerrar
        listaArticulos.add(new Campania());

        // Even with no campaigns the list holds this one item, so the button always appears. For
        // example, three campaigns give four items, with position 3 being the button.
        CampaniaAdapter Adapter = new CampaniaAdapter(getContext(), listaArticulos);

        Adapter.setClickListener(new CampaniaAdapter.ClickListener() {
            @Override
            public void onClickCerrar() {
                dismiss();
            }
        });

        lstArticulos.setAdapter(Adapter);
        return view;
    }

    // *************************************************************************
    // Clases auxiliares
    // *************************************************************************
    static class Campania {
        public String codigo;
        public String descripcion;
        public String datos;
        public String d_validez;
        public String h_validez;

        Campania(){
            codigo="";
            descripcion="";
            datos="";
            d_validez="";
            h_validez="";
        }

        /**
         * Returns an empty list when nothing matches or on error. An exception is logged, and the
         * rows read before it are kept.
         */
        public static ArrayList<Campania> getCampanias() {
            ArrayList<Campania> rv = new ArrayList<>();
            try {
                String sql = "Select codigo, descripcion , datos, d_validez, h_validez " +
                        "from ctareas " +
                        "where "+ DateTools.nowDate() +">=d_validez and "+DateTools.nowDate()+"<h_validez";
                c_Cursor c = DbService.get().executeCursor(sql);

                while (c_Cursor.init(c)) {
                    do {
                        Campania r = new Campania();

                        r.codigo = c.getString(0);
                        r.descripcion = c.getString(1);
                        r.datos = c.getString(2);
                        // The stored text marks line breaks with <br>, turned into newlines for
                        // the TextView. A null datos throws here and ends the read.
                        r.datos = r.datos.replace("<br>", "\n");
                        r.d_validez = c.getString(3);
                        r.h_validez = c.getString(4);

                        rv.add(r);

                    } while (c.next());
                    c.close();
                }
            } catch (Exception e) {
                Logger.log(e.toString());
            }
            return rv;
        }
    }

    static class CampaniaAdapter extends ItemsAdapter<Campania> {

        // ***********************************************
        // Clases propias
        // ***********************************************
        public interface ClickListener{
            void onClickCerrar();
        }

        // ***********************************************
        // Eventos
        // ***********************************************
        ClickListener mClickListener = new ClickListener() {
            public void onClickCerrar() {}
        };

        // ***********************************************
        // Constructor
        // ***********************************************
        public CampaniaAdapter(Context context) {
            super(context);
        }

        public CampaniaAdapter(Context context, ArrayList<Campania> items) {
            super(context);
            this.setItemsList(items);
        }

        // ***********************************************
        // Métodos públicos
        // ***********************************************

        @Override
        protected View createView(final Campania campania, int position, ViewGroup parent, LayoutInflater inflater) {
            // The last position is the placeholder added in onCreateView, so it gets a Button
            // built in code rather than the row layout.
            if(position == getItemsList().size() - 1){
                Button btnCerrar = new Button(getContext());
                btnCerrar.setText("Cerrar");

                // ListView children take AbsListView layout params; the button fills the width and
                // wraps its height.
                btnCerrar.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

                return btnCerrar;
            }
            else{
                return inflater.inflate(R.layout.row_campania, null);
            }
        }

        @Override
        protected void bindView(final Campania campania, int position, View v) {
            // Same last-position test as createView, so the placeholder's empty fields are never
            // bound into row_campania views.
            if(position == getItemsList().size() - 1){
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mClickListener.onClickCerrar();
                    }
                });
            }
            else{
                TextView txtTitulo = (TextView)(ViewHolder.get(v, R.id.lbl_row_campania_titulo));
                txtTitulo.setText(campania.descripcion);

                TextView txtFechas = (TextView)(ViewHolder.get(v, R.id.lbl_row_campania_fechas));
                // Both bounds go through DateTools.toFechaHumano before being placed in the
                // default-locale sentence.
                txtFechas.setText(String.format(Locale.getDefault(), "Desde el %s hasta el %s", DateTools.toFechaHumano(campania.d_validez), DateTools.toFechaHumano(campania.h_validez)));

                TextView txtTexto = (TextView)(ViewHolder.get(v, R.id.lbl_row_campania_texto));
                txtTexto.setText(campania.datos);
            }
        }

        @Override
        protected boolean needRecreateView(Campania itemActual, int position, View convertView) {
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
