/*
 * Shows a list of Configuracion items in a dialog and hands back the one the user taps.
 * newInstance creates the fragment and stores the list through setConfiguraciones. postCreate runs
 * once the autowired views are bound: it hides the search row, wraps the list in
 * ConfiguracionAdapter, and installs a click handler that puts the tapped item into result and
 * dismisses. onDestroy detaches the adapter and sets result to false.
 */
package quaravia.interfazUsuario;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import quaravia.maestros.Configuracion;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.ItemsAdapter;
import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.dialog_configuraciones)
public class dialogConfiguraciones extends BaseAutowireDialogFragment {
    @AndroidView(R.id.btn_dialog_configuraciones_buscar)
    ImageButton btnBuscar;

    @AndroidView(R.id.ly_dialog_configuraciones_busqueda)
    LinearLayout lyBuscar;

    @AndroidView(R.id.txt_dialog_configuraciones_buscar)
    MHintEditText txtBuscar;

    @AndroidView(R.id.lst_dialog_configuraciones)
    ListView listado;
    ConfiguracionAdapter adapter;
    /**
     * The adapter is given this exact list instance, and setConfiguraciones stores the caller's
     * list rather than copying it.
     */
    ArrayList<Configuracion> configuraciones;

    public dialogConfiguraciones() {
        configuraciones = new ArrayList<>();
    }

    /**
     * A null argument keeps the current list but empties it, so the dialog opens with no rows
     * instead of failing. Returning this allows chained calls.
     */
    public dialogConfiguraciones setConfiguraciones(ArrayList<Configuracion> configuraciones) {
        if (configuraciones != null) {
            this.configuraciones = configuraciones;
        } else this.configuraciones.clear();
        return this;
    }

    public static dialogConfiguraciones newInstance(ArrayList<Configuracion> configuraciones) {
        dialogConfiguraciones frg = new dialogConfiguraciones();
        frg.setConfiguraciones(configuraciones);
        return frg;
    }

    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup container) {
        lyBuscar.setVisibility(View.GONE);
        // The cast turns the value returned by setItemsList back into the subclass type the field
        // needs.
        adapter = (ConfiguracionAdapter) new ConfiguracionAdapter(getActivity())
                .setItemsList(configuraciones);
        listado.setAdapter(adapter);

        // Evento de click en la lista
        listado.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Position indexes the adapter's own list, which is the list stored by
                // setConfiguraciones, so the first row maps to element 0.
                Configuracion configuracion = adapter
                        .getItemsList()
                        .get(position);
                // result belongs to the base fragment, and the tapped item is stored there before
                // dismiss runs.
                result = configuracion;
                dialogConfiguraciones.this.dismiss();
            }
        });
        listado.setFastScrollEnabled(true);

    }

    @Override
    public void onDestroy() {
        // Clearing the adapter releases the list view's hold on it when the fragment is destroyed.
        listado.setAdapter(null);
        // Once destroyed, result holds Boolean false rather than a Configuracion.
        result = (Object) false;
        super.onDestroy();
    }

    static class ConfiguracionAdapter extends ItemsAdapter<Configuracion> {
        public ConfiguracionAdapter(Context context) {
            super(context);
        }

        @Override
        protected View createView(Configuracion item, int position, ViewGroup parent, LayoutInflater inflater) {
            // Every row inflates the same spinner item layout, with no parent supplied.
            return inflater.inflate(R.layout.simple_spinner_item, null);
        }

        @Override
        protected void bindView(Configuracion item, int position, View convertView) {
            TextView text1 = ViewHolder.get(convertView, R.id.text1);
            // A row's text is whatever Configuracion.toString returns.
            text1.setText(item.toString());
        }

        @Override
        protected boolean needRecreateView(Configuracion item, int position, View convertView) {
            // Rows never ask for a fresh view, because every row shares one layout.
            return false;
        }
    }

}
