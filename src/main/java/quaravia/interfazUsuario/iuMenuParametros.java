/*
 * Lists the rows of the cparam table in a searchable RecyclerView and lets the user add, edit and
 * delete them through dialogs. fillParametrosAdapter reads every row ordered by code into
 * ParametrosAdapter, which keeps a full list and a filtered list. Each keystroke in the search box
 * runs ItemFilter, which rebuilds the filtered list from a snapshot of the full one. Each save or
 * delete goes through Parametros and then either patches the one row in the adapter or reloads the
 * whole table, so the list always ends up matching what was written.
 */
package quaravia.interfazUsuario;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.tools.SimpleTextWatcher;
import quaravia.tools.StringTools;
import quaravia.tools.ViewTools;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuParametros extends Fragment implements CustomFragment {
    RecyclerView list;
    ParametrosAdapter parametrosAdapter;
    MHintEditText txtBuscar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent                                = (ViewGroup) inflater.inflate(R.layout.iumenuparametros, container, false);
        parametrosAdapter                               = new ParametrosAdapter();
        list                                        = parent.findViewById(R.id.rv_iumenuparametros_parametros);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(parametrosAdapter);
        // Passing null opens the dialog in create mode, with an empty, editable code field.
        parent.findViewById(R.id.btn_iumenuparametros_parametros_add).setOnClickListener(v -> mostrarInputDeParametro(null));
        txtBuscar                                   = parent.findViewById(R.id.txt_iumenuparametros_buscar);
        // The filter runs on every text change, so the visible rows always match what is typed.
        txtBuscar.getEditText().addTextChangedListener(new SimpleTextWatcher() { @Override public void onTextChanged(CharSequence s, int start, int before, int count) { filtrar(s); } });
        // Setting empty text fires the watcher above with an empty constraint, which brings back
        // the full list.
        txtBuscar.setRightButtonOption(R.drawable.ic_close, view -> txtBuscar.setText(""));
        return parent;
    }

    private void filtrar(CharSequence s){
        parametrosAdapter.getFilter().filter(s);
    }

    /**
     * Edits parametro when it is given and creates a new row when it is null; the dialog is shown
     * before its fields are looked up and filled.
     */
    private void mostrarInputDeParametro(final Parametro parametro){
        View spinner = LayoutInflater.from(getContext()).inflate(R.layout.input_param, (ViewGroup) getView(), false);
        final Dialog dialogo = new Dialog(getContext(), R.style.Theme2_NewDialog);
        dialogo.setContentView(spinner);
        dialogo.show();
        final EditText txtCodigo                    = spinner.findViewById(R.id.txt_input_param_codigo),
                       txtDescripcion               = spinner.findViewById(R.id.txt_input_param_descripcion),
                       txtValor                     = spinner.findViewById(R.id.txt_input_param_valor);
        // Each field's input length is capped at the size DbService.getSizeCampo returns for its
        // column (f1, f2 and f3 of cparam).
        ViewTools.setMaxLength(txtCodigo, DbService.get().getSizeCampo("cparam", "f1", 3));
        ViewTools.setMaxLength(txtDescripcion, DbService.get().getSizeCampo("cparam", "f2", 50));
        ViewTools.setMaxLength(txtValor, DbService.get().getSizeCampo("cparam", "f3", 20));
        if(parametro != null){
            txtCodigo.setText(parametro.codigo);
            // The code cannot be changed while editing, because Parametro equality depends only on
            // codigo and update() uses it to find the row.
            txtCodigo.setEnabled(false);
            txtDescripcion.setText(parametro.descripcion);
            txtValor.setText(parametro.valor);
        }
        spinner.findViewById(R.id.btn_input_param_aceptar).setOnClickListener(v -> {
            // Before saving, the typed code goes through StringTools.Rellena with "0", "I" and the
            // width from ViewTools.getMaxEms (3 is passed along), so what is stored can differ
            // from the raw text.
            Parametros.setValorParametro(StringTools.Rellena(txtCodigo.getText().toString(), "0", "I", ViewTools.getMaxEms(txtCodigo, 3)),
                    txtValor.getText().toString(),
                    txtDescripcion.getText().toString());
            // An edited row is patched in place; a new row triggers a full reload so that it lands
            // in its f1-sorted position.
            if(parametro != null){
                parametro.descripcion   = txtDescripcion.getText().toString();
                parametro.valor         = txtValor.getText().toString();
                parametrosAdapter.update(parametro);
            }else{
                fillParametrosAdapter();
            }
            dialogo.cancel();
        });
        spinner.findViewById(R.id.btn_input_param_cancelar).setOnClickListener(v -> dialogo.cancel());
    }

    /**
     * The reload is posted 500 ms later on App.mHanler instead of running inline in onResume.
     */
    @Override public void onResume() { super.onResume(); App.mHanler.postDelayed(this::fillParametrosAdapter, 500); }

    private void fillParametrosAdapter() {
        // Clearing first means a repeated load replaces the rows instead of appending duplicates.
        parametrosAdapter.clear();
        List<Parametro>  parametros = new ArrayList<>();
        DbService.get()
                .executeCursor("select f1 as codigo, f2 as descripcion, f3 as valor from cparam order by f1", (cursor, index, nReg) -> parametros.add(new Parametro(cursor.getString(0), cursor.getString(1), cursor.getString(2))));
        parametrosAdapter.add(parametros);
        // Re-applying the current search text keeps the filtered list consistent with the box
        // after a reload.
        filtrar(txtBuscar.getText());
    }

    @Override public String getTitulo() { return App.getContext().getString(R.string.parametros); }
    @Override public void inicializar(Cliente cliente) { }
    @Override public boolean OnKeyDown(int keyCode) { return false; }
    @Override public int getRefIcon() { return 0; }

    /**
     * originalData holds every loaded row and filteredData holds what the RecyclerView shows.
     * Positions and counts always refer to filteredData.
     */
    private class ParametrosAdapter extends RecyclerView.Adapter<ParametroViewHolder> implements Filterable {
        private final List<Parametro> originalData  = new ArrayList<>();
        private final List<Parametro> filteredData  = new ArrayList<>();
        private final ItemFilter mFilter            = new ItemFilter();

        public void add(Collection<Parametro> parametros){
            boolean added;
            // originalData is locked here and in performFiltering, because the Filter reads it on
            // a worker thread.
            synchronized (originalData) { added = originalData.addAll(parametros); }
            if(added){
                filteredData.addAll(parametros);
                notifyDataSetChanged();
            }
        }

        public void add(Parametro parametro){
            // A row reaches the visible list only when it was added to the full list. The view is
            // refreshed either way.
            if(originalData.add(parametro)){
                filteredData.add(parametro);
            }
            notifyDataSetChanged();
        }

        public void remove(Parametro parametro){
            // Because equals compares codigo only, any object with the same code removes the
            // stored row.
            if(originalData.remove(parametro)){
                filteredData.remove(parametro);
                notifyDataSetChanged();
            }
        }

        @Override
        public ParametroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ParametroViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parametro, parent, false));
        }

        @Override
        public void onBindViewHolder(ParametroViewHolder holder, int position) {
            holder.render(filteredData.get(position));
        }

        @Override
        public int getItemCount() {
            return filteredData.size();
        }

        public void clear() {
            filteredData.clear();
            synchronized (originalData) { originalData.clear(); }
            notifyDataSetChanged();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        public void update(Parametro parametro) {
            // The lookup is by codigo. Only a row currently visible under the filter is replaced
            // and redrawn; the same entry is then replaced in originalData.
            int idx = filteredData.indexOf(parametro);
            if(idx != -1){
                filteredData.set(idx, parametro);
                notifyItemChanged(idx);
                idx = originalData.indexOf(parametro);
                originalData.set(idx, parametro);
            }
        }

        private class ItemFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The search text is trimmed and lower-cased, so " ABC " searches for "abc".
                final String filterText = constraint.toString().trim().toLowerCase(java.util.Locale.ROOT);
                final FilterResults results = new FilterResults();
                final List<Parametro> snapshot;
                // The copy taken under the lock lets filtering iterate without holding it while
                // the UI thread adds or clears rows.
                synchronized (originalData) { snapshot = new ArrayList<>(originalData); }
                if(filterText.length() == 0){
                    // Empty search text returns the whole snapshot, so every row is shown.
                    final List<Parametro> copy  = snapshot;
                    results.values              = copy;
                    results.count               = copy.size();
                    return results;
                }else{
                    final List<Parametro> list  = snapshot;
                    final List<Parametro> out   = new ArrayList<>(list.size());
                    int count                   = list.size();
                    Parametro parametro;
                    for(int i = 0 ; i < count ; i++) {
                        parametro = list.get(i);
                        // A row matches when the search text occurs in its code, its description
                        // or its value. For example, "iva" matches a row whose description
                        // contains "IVA", going by containsInvariant.
                        if (StringTools.containsInvariant(parametro.codigo, filterText) ||
                                StringTools.containsInvariant(parametro.descripcion, filterText) ||
                                StringTools.containsInvariant(parametro.valor, filterText))
                            out.add(parametro);
                    }
                    results.values  = out;
                    results.count   = out.size();
                    return results;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This runs back on the UI thread and replaces the visible list with the filter
                // result wholesale.
                filteredData.clear();
                filteredData.addAll((ArrayList<Parametro>)results.values);
                notifyDataSetChanged();
            }

        }
    }

    private class ParametroViewHolder extends RecyclerView.ViewHolder {
        TextView lblCodigo, lblDescripcion,
                 lblValor;
        Parametro parametro;
        public ParametroViewHolder(View itemView) {
            super(itemView);
            this.lblCodigo          = itemView.findViewById(R.id.lbl_item_parametro_codigo);
            this.lblDescripcion     = itemView.findViewById(R.id.lbl_item_parametro_descripcion);
            this.lblValor           = itemView.findViewById(R.id.lbl_item_parametro_valor);
            // The click reads the holder's current parametro, which render() sets. A recycled view
            // therefore opens the options for the row it shows now.
            itemView.setOnClickListener(v -> opcionesDeParametro(this.parametro));
        }

        /**
         * The list order fixes the meaning of which: 0 edits and 1 deletes.
         */
        private void opcionesDeParametro(Parametro parametro) {
            final String op_editar      = getString(R.string.editar),
                         op_borrar      = getString(R.string.borrar);
            final String opciones[]        = {op_editar, op_borrar};
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setTitle("Opciones del parametro " + parametro.codigo);
            alertDialog.setItems(opciones, (dialog, which) -> {
                switch (which){
                    case 0: mostrarInputDeParametro(parametro);
                            break;
                    case 1: Parametros.borrar(parametro.codigo);
                            // After a delete the whole table is reloaded, instead of removing the
                            // row from the adapter.
                            fillParametrosAdapter();
                            break;
                }
            });
            alertDialog.create().show();
        }

        public void render(Parametro parametro) {
            this.parametro      = parametro;
            this.lblCodigo.setText(parametro.codigo);
            // A null or empty description is shown as a placeholder, so the row never looks blank.
            this.lblDescripcion.setText( StringTools.isNullOrEmpty(parametro.descripcion) ? "[ Sin descripción ]" : parametro.descripcion );
            this.lblValor.setText(parametro.valor);
        }
    }

    /**
     * Rows are identified by codigo alone in equals and hashCode, so two objects with the same
     * code count as the same row even when their description or value differ.
     */
    private static class Parametro{
        String codigo,
               descripcion,
               valor;
        public Parametro(String codigo, String descripcion, String valor) {
            this.codigo = codigo;
            this.descripcion = descripcion;
            this.valor = valor;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Parametro parametro = (Parametro) o;
            return codigo.equals(parametro.codigo);
        }

        @Override
        public int hashCode() {
            return codigo.hashCode();
        }
    }

}
