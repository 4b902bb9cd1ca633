/*
 * Shows a dialog for recording an incident (Incidencia): the user picks a type name loaded from
 * the CTINC table, types text, may record a voice note, and sees a list of earlier incidents.
 * Fragment arguments carry the incident, an optional prebuilt list, the noGrabar flag and the
 * client code. onCreateView reads the incident and wires the buttons. onResume reads the other
 * arguments and then fills the spinner and the list, so the incident must be present before
 * onResume runs. Saving stamps the current date and time, optionally persists, prepends the
 * incident to the list, exposes it as result and dismisses. Rows deleted from the list are
 * collected in borradas for the caller.
 */
package quaravia.interfazUsuario;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Incidencia;
import quaravia.sistema.App;
import quaravia.sistema.EvitarDobleClickHack;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.ItemsAdapter;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;

import overlay.quaravia.interfazUsuario.R;

public class DialogIncidencias extends BaseDialogFragment{

    private Spinner cbTipo;
    private EditText txtIncidencia;
    private ListView listAnteriores;
    private Incidencia incidencia;
    private TextView lblFileNo;
    /**
     * Incidents deleted through the row buttons while this view lives; the caller reads it after
     * the dialog closes.
     */
    public ArrayList<Incidencia> borradas =  new ArrayList<>();
    /**
     * When true, grabarIncidencia fills in the incident but leaves persisting it to the caller.
     */
    private boolean noGrabar = false;
    private String codigoCliente = "";

    public DialogIncidencias(){

    }

    public static DialogIncidencias newInstance(Incidencia inc){

        // Uses the incident's own client code, or "" when inc is null, and keeps saving enabled.
        return DialogIncidencias.newInstance(inc,false,inc!= null ? inc.codigoCliente : "");
    }

    /**
     * This variant sets neither noGrabar nor codigoCliente, so onResume falls back to false and
     * "".
     */
    public static DialogIncidencias newInstance(Incidencia inc, ArrayList<Incidencia> todas) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("incidencias", todas);
        args.putParcelable("incidencia", inc);
        DialogIncidencias f = new DialogIncidencias();
        f.setArguments(args);
        return f;
    }

    public static DialogIncidencias newInstance(Incidencia inc, boolean noGrabar,String codCli) {

        Bundle args = new Bundle();
        args.putBoolean("noGrabar", noGrabar);
        args.putString("codigoCliente", codCli);
        args.putParcelable("incidencia", inc);
        DialogIncidencias f = new DialogIncidencias();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reset on every view creation, so deletions recorded by an earlier view of this fragment
        // are dropped.
        borradas = new ArrayList<>();



        if (getArguments() != null) {
            if (getArguments().containsKey("incidencia")) {
                this.incidencia = getArguments().getParcelable("incidencia");
            }
        }

        View raiz = inflater.inflate(R.layout.dialog_incidencia, container, false);

        txtIncidencia = (EditText) raiz.findViewById(R.id.txt_dialog_incidencia_texto);
        lblFileNo = raiz.findViewById(R.id.lbl_dialog_incidencia_file_no);
        cbTipo = (Spinner) raiz.findViewById(R.id.spinner_dialog_incidencia_tipos);
        listAnteriores = (ListView) raiz.findViewById(R.id.list_dialog_incidencia_anteriores);

        // The voice button is disabled while the recorder dialog is open, so a second recorder
        // can't be stacked; it is enabled again when the recorder is destroyed.
        raiz.findViewById(R.id.btn_dialog_incidencia_GrabarVoz).setOnClickListener(v->{

            if(incidencia.error) Sistema.showMessage(getString(R.string.error),getString(R.string.error_audio));
            else{

                v.setEnabled(false);
                frgGrabadorVoz browser = new frgGrabadorVoz();
                browser.show(getParentFragmentManager(), "grabador");
                browser.setOnDestroyListener(a->{

                    // Same temp path that onDestroy deletes; the label shows only while a
                    // recording file exists.
                    File file = new File(Sistema.BD_PATH + "/records/temp.mp4");
                    lblFileNo.setVisibility((file.exists()) ? View.VISIBLE : View.GONE);

                    v.setEnabled(true);
                });
            }
        });


        raiz.findViewById(R.id.btn_dialog_incidencia_grabar).setOnClickListener(v->grabarIncidencia());

        ((CheckBox) raiz.findViewById(R.id.chk_dialog_incidencia_todascliente))
                .setOnCheckedChangeListener((b,c)->{

            // Stores the checkbox state under "chkTodasCliente"; the list is then swapped for all
            // of the client's incidents or for those tied to this incident, replacing whatever
            // onResume loaded.
            SharedPreferences preferences = App.getInstance().getSharedPreferences("Quaravia", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("chkTodasCliente", c).apply();

            if(c) listAnteriores.setAdapter(new IncidenciaAdapter(getContext(), Incidencia.getTodasIncidenciasCliente(codigoCliente), this));
            else listAnteriores.setAdapter(new IncidenciaAdapter(getContext(), Incidencia.getIncidencias(incidencia, ""), this));

        });


        return raiz;
    }

    private void grabarIncidencia() {

        // Ignores rapid repeat taps so one press can't save the incident twice.
        if(!EvitarDobleClickHack.CanClick()) return;

        if(incidencia.error){
            Sistema.showMessage("Imposible acción","No puedes agregar incidencias");
            return;
        }

        // Maps the selected type name back to its CTINC code; single quotes in the name are
        // doubled before it is placed in the SQL literal.
        incidencia.codigoIncidencia = DbService.get().executeEscalar("SELECT codigo from  CTINC  WHERE nombre = '" + cbTipo.getSelectedItem().toString().replace("'", "''") + "'");
        incidencia.fecha = DateTools.toFechaHumano(DateTools.nowDate());
        incidencia.hora = DateTools.toHoraHumano(DateTools.nowTime());
        incidencia.textoExtendido = txtIncidencia.getText().toString();
        if(!noGrabar) incidencia.grabar();


        result = incidencia;

        // Prepends to whichever adapter is currently attached: the onResume one or the one the
        // checkbox set.
        IncidenciaAdapter adapter = ((IncidenciaAdapter) listAnteriores.getAdapter());
        adapter.getItemsList().add(0, incidencia);
        adapter.notifyDataSetChanged();

        // Jumping to row 1 and then smooth-scrolling to 0 after 100 ms animates the new row into
        // view; dismissing at 600 ms leaves time to see it.
        listAnteriores.setSelection(1);
        listAnteriores.postDelayed(()->listAnteriores.smoothScrollToPosition(0),100);
        listAnteriores.postDelayed(this::dismiss,600);

    }

    @Override
    public void onStart() {
        super.onStart();
        ifIsDialog_MakeWidthChange();
    }

    private void ifIsDialog_MakeWidthChange() {

        Dialog dialog = getDialog();
        if (dialog == null) return;

        // Width is 99% of the screen width, for example 1080 px gives (int) 1069.2 = 1069, and
        // height fills the screen.
        int dialogWidth = (int) (Sistema.getScreenSize().x * 0.99);

        dialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Arguments are read and both lists are rebuilt on every resume, so returning to the dialog
     * reloads the types and the earlier incidents.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getArguments() != null) {
            noGrabar = getArguments().getBoolean("noGrabar", false);
            codigoCliente = getArguments().getString("codigoCliente", "");
        }
        rellenarTiposIncidencias();

        if (getArguments() != null && getArguments().containsKey("incidencias")) {

            ArrayList<Incidencia> todas = getArguments().getParcelableArrayList("incidencias");
            IncidenciaAdapter adapter = new IncidenciaAdapter(getContext(), todas, this);
            listAnteriores.setAdapter(adapter);

        }else{
            IncidenciaAdapter adapter = new IncidenciaAdapter(getContext(), Incidencia.getIncidencias(incidencia, ""), this);
            listAnteriores.setAdapter(adapter);
        }
    }

    /**
     * Loads the names of the CTINC types whose tipo equals the incident's tipo into the spinner
     * and selects the first. If there are none, it shows a message and dismisses. Any exception is
     * logged and shown, and the spinner is left without an adapter.
     */
    private void rellenarTiposIncidencias() {

        try {
            ArrayList<String> itemsTipos = new ArrayList<>();
            c_CreaQuerys creator = new c_CreaQuerys();
            creator.Inicilaiza(" CTINC ");
            creator.CampoSelect("nombre");
            creator.setWhere("tipo = '" + String.valueOf(incidencia.tipo).replace("'", "''") + "'");

            c_Cursor c = DbService.get().select(creator);

            if (!c_Cursor.init(c)) {
                Sistema.showMessage("Error", "No existen tipos de incidencia en la BD");
                dismiss();
                return;
            }

            // The do/while reads the current row before advancing, relying on init having placed
            // the cursor on the first row when it returns true.
            do {
                itemsTipos.add(c.getString(0));
            } while (c.next());

            c.close();

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item_small, itemsTipos);
            adapter.setDropDownViewResource(R.layout.simple_spinner_item);

            cbTipo.setAdapter(adapter);
            cbTipo.setSelection(0);
        }catch (Exception ex){
            Sistema.showMessage("Error cargando incidencias","Parece que ha habido algún error cargando las incidencias. Intentelo de nuevo. Si el error persiste consulte con su administrador de sistemas");
            Logger.log("Error cargando incidencias",ex);
        }

    }

    @Override
    public void onDestroy() {

        // Removes the temporary recording so a later dialog doesn't find a stale file.
        File file = new File(Sistema.BD_PATH + "/records/temp.mp4");
        if(file.exists()) file.delete();

        super.onDestroy();
    }

    /**
     * Binds incident rows. It holds the dialog only weakly, so the list can't keep a closed dialog
     * alive.
     */
    static class IncidenciaAdapter extends ItemsAdapter<Incidencia> {


        WeakReference<DialogIncidencias> dialog;

        public IncidenciaAdapter(Context context, Incidencia[] items, DialogIncidencias inc) {
            super(context);
            // Copies the array into a growable ArrayList, since Arrays.asList is fixed-size and
            // the dialog adds and removes rows.
            setItemsList(new ArrayList<>(Arrays.asList(items)));

            dialog = new WeakReference<>(inc);
        }

        public IncidenciaAdapter(Context context, ArrayList<Incidencia> items, DialogIncidencias inc) {
            super(context);
            // Keeps the given list itself, so adding and removing rows also changes the caller's
            // list.
            setItemsList(items);

            dialog = new WeakReference<>(inc);
        }

        @Override
        protected boolean needRecreateView(Incidencia incidencia, int i, View view) {
            // Row views are always reused as they are; bindView rewrites every field.
            return false;
        }

        @Override
        protected View createView(Incidencia incidencia, int i, ViewGroup viewGroup, LayoutInflater layoutInflater) {
            return layoutInflater.inflate(R.layout.row_incidencia_new, viewGroup, false);
        }

        @Override
        protected void bindView(final Incidencia incidencia, int i, View view) {

            TextView tvTipo = (TextView) ViewHolder.get(view,R.id.lb_row_incidencia__new_tipo);
            // Looks up the type name with one query per bound row.
            String tipoNombre = DbService.get().executeEscalar("SELECT nombre from  CTINC  WHERE codigo = '" + String.valueOf(incidencia.codigoIncidencia).replace("'", "''") + "'");
            tvTipo.setText(tipoNombre);

            // Picks the icon by tipo; the default clears it so a reused row doesn't keep an
            // earlier icon.
            switch (incidencia.tipo){
                case "01": tvTipo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_client,0,0,0); break;
                case "02": tvTipo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_linea,0,0,0); break;
                case "03": tvTipo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_documento,0,0,0); break;
                default: tvTipo.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }

            ((TextView) ViewHolder.get(view,R.id.lb_row_incidencia__new_fecha)).setText(incidencia.fecha);
            ((TextView) ViewHolder.get(view,R.id.lb_row_incidencia__new_hora)).setText(incidencia.hora);
            ((TextView) ViewHolder.get(view,R.id.lb_row_incidencia__new_texto)).setText(incidencia.textoExtendido);

            // Delete first detaches the incident from its owning Documento or LineaDocumento list.
            // It drops the row only if borrar() returns true, and it records the incident in
            // borradas whenever the dialog still exists.
            ViewHolder.get(view,R.id.btn_row_incidencia__new_borrar)
                    .setOnClickListener(v -> {

                        if(incidencia.adicional instanceof Documento)
                            ((Documento) incidencia.adicional).incidencias.remove(incidencia);

                        if(incidencia.adicional instanceof LineaDocumento)
                            ((LineaDocumento) incidencia.adicional).incicencias.remove(incidencia);

                        if(incidencia.borrar()) getItemsList().remove(incidencia);
                        notifyDataSetChanged();
                        if(dialog!=null && dialog.get() != null)
                          dialog.get().borradas.add(incidencia);
                    });
        }

    }


}
