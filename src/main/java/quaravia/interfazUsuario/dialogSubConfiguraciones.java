/*
 * Shows ConfiguracionValor entries in a dialog and returns the one the user taps. The flow mirrors
 * the configuration picker. newInstance stores the list through setConfiguracionesValores.
 * postCreate hides the search row, binds the list to ConfiguracionAdapter, and installs a click
 * handler that puts the chosen value into result and dismisses. onDestroy detaches the adapter and
 * sets result to false.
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

import quaravia.maestros.ConfiguracionValor;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.ItemsAdapter;
import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.dialog_sub_configuraciones)
public class dialogSubConfiguraciones extends BaseAutowireDialogFragment {
    @AndroidView(R.id.btn_dialog_sub_configuraciones_buscar)
    ImageButton btnBuscar;

    @AndroidView(R.id.ly_dialog_sub_configuraciones_busqueda)
    LinearLayout lyBuscar;

    @AndroidView(R.id.txt_dialog_sub_configuraciones_buscar)
    MHintEditText txtBuscar;

    @AndroidView(R.id.lst_dialog_sub_configuraciones)
    ListView listado;
    ConfiguracionAdapter adapter;
    /**
     * The adapter shows this list, and setConfiguracionesValores stores the caller's list as
     * given.
     */
    ArrayList<ConfiguracionValor> valores;

    public dialogSubConfiguraciones() {
        valores = new ArrayList<>();
    }

    /**
     * Null empties the existing list instead of replacing it, so later code never meets a null
     * list. Returns this for chaining.
     */
    public dialogSubConfiguraciones setConfiguracionesValores(ArrayList<ConfiguracionValor> valores) {
        if (valores != null) {
            this.valores = valores;
        } else this.valores.clear();
        return this;
    }

    public static dialogSubConfiguraciones newInstance(ArrayList<ConfiguracionValor> valores) {
        dialogSubConfiguraciones frg = new dialogSubConfiguraciones();
        frg.setConfiguracionesValores(valores);
        return frg;
    }

    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup container) {
        lyBuscar.setVisibility(View.GONE);
        // The cast restores the subclass type from setItemsList's return value.
        adapter = (ConfiguracionAdapter) new ConfiguracionAdapter(getActivity())
                .setItemsList(valores);
        listado.setAdapter(adapter);

        // Evento de click en la lista
        listado.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The click position indexes the same list that was handed to setItemsList.
                ConfiguracionValor valor = adapter
                        .getItemsList()
                        .get(position);
                // The value is written into the base fragment's result before dismiss is called.
                result = valor;
                dialogSubConfiguraciones.this.dismiss();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Detaching the adapter when the fragment is destroyed drops the list view's reference to
        // it.
        listado.setAdapter(null);
        // After destruction result is Boolean false, not a ConfiguracionValor.
        result = (Object) false;
        super.onDestroy();
    }

    static class ConfiguracionAdapter extends ItemsAdapter<ConfiguracionValor> {
        public ConfiguracionAdapter(Context context) {
            super(context);
        }

        @Override
        protected View createView(ConfiguracionValor item, int position, ViewGroup parent, LayoutInflater inflater) {
            // All rows inflate one shared spinner item layout, with no parent given.
            return inflater.inflate(R.layout.simple_spinner_item, null);
        }

        @Override
        protected void bindView(ConfiguracionValor item, int position, View convertView) {
            TextView text1 = ViewHolder.get(convertView, R.id.text1);
            // Row text comes from ConfiguracionValor.toString.
            text1.setText(item.toString());
        }

        @Override
        protected boolean needRecreateView(ConfiguracionValor item, int position, View convertView) {
            // Every row uses one layout, so no row ever asks for recreation.
            return false;
        }
    }

}
