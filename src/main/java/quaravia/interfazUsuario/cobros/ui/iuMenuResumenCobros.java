/*
 * Fragment that lists a client's charges and lets the user delete, edit, print or act on each one.
 * inicializar stores the client and finds the grid, then inicializarActividad rebuilds the
 * DataTable and fills it on a background task. Each row's buttons act on a position that indexes
 * both the cobros list and the table rows, so the two must stay in the same order. Deleting
 * removes the charge from both and notifies the listener. Editing first deletes the charge, then
 * opens iuMenuCobros with its pending item.
 */
package quaravia.interfazUsuario.cobros.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import quaravia.interfazUsuario.cobros.domain.Cobro;
import quaravia.interfazUsuario.cobros.domain.PendienteDeCobro;
import quaravia.maestros.Cliente;
import quaravia.maestros.Incidencia;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.tools.DateTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuResumenCobros extends Fragment implements CustomFragment {

    /**
     * Kept in the same order as the table rows, because a button's position is used to index both.
     */
    private final ArrayList<Cobro> cobros = new ArrayList<>();
    /**
     * Does nothing by default, so borrarCobro can call it without a null check when the
     * no-argument constructor is used.
     */
    CobrosListener mCobrosListener = new CobrosListener() {
        @Override
        public void onCobroDeleted(Cobro cobro) {

        }
    };
    private DataTable tabla;
    /**
     * Shared with the background loop, which replaces it with a fresh row on each iteration before
     * adding it.
     */
    private DataRow row;
    ListView grid;
    Button btnVolver, btnBorrar, btnEditar;
    private Cliente cliente;
    /**
     * Kept so a reload can cancel the previous load before its table is disposed.
     */
    private AsyncTask<Void, String, Void> task;
    /**
     * Set to true by borrarCobro only when the deletion succeeds. editarCobro clears it beforehand
     * and reads it afterwards.
     */
    private boolean ultimoCobroBorrado;

    /**
     * A public no-argument constructor lets the framework recreate the fragment; an instance built
     * this way keeps the no-op listener.
     */
    public iuMenuResumenCobros() {
    }

    public iuMenuResumenCobros(CobrosListener cobrosListener) {
        this.mCobrosListener = cobrosListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.iumenuresumencobros, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returns early without a client or while detached. The grid is looked up in the activity's
     * views, so the layout must already be inflated.
     */
    @Override
    public void inicializar(Cliente c) {
        this.cliente = c;
        if (cliente == null) return;
        if (getActivity()==null) return;

        grid = getActivity().findViewById(R.id.grid_iumenuresumencobros_cobros);

        inicializarActividad();
    }

    public void inicializarActividad() {
        if (grid == null) {
            grid = getActivity().findViewById(R.id.grid_iumenuresumencobros_cobros);
        }
        // Order matters: cancel the old load, detach the adapter, then dispose the old table. This
        // way the grid never holds a disposed table.
        if (task != null) {
            task.cancel(true);
        }
        grid.setAdapter(null);
        if (tabla != null) {
            tabla.dispose();
        }
        // Each column maps a name to a view id in row_cobros. The four button columns carry
        // listeners instead of text.
        tabla = DataTable.createDataTable(R.layout.row_cobros);
        tabla.addColumn("documento", R.id.lb_row_cobros_documento);
        tabla.addColumn("cobrado", R.id.lb_row_cobros_cobrado);
        tabla.addColumn("formaCobro", R.id.lb_row_cobros_FC);
        tabla.addColumn("fechaCobro", R.id.lb_row_cobros_fecha);
        tabla.addColumn("tipoDocumento", R.id.lb_row_cobros_tipoDocumento);
        tabla.addColumn("btnBorrar", R.id.btn_row_cobros_borrar);
        tabla.addColumn("btnEditar", R.id.btn_row_cobros_editar);
        tabla.addColumn("btnImprimir", R.id.btn_row_cobros_imprimir);
        tabla.addColumn("btnOpciones", R.id.btn_row_cobros_opciones);


        task = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onPostExecute(Void resultado) {
                // Runs on the UI thread after loading. The adapter is attached only here, so the
                // grid stays empty while loading. A cancelled task never reaches this method.
                tabla.notifyDataSetChanged();
                grid.setAdapter(tabla);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Reloads from the store with only the client code given. Clearing first keeps
                    // list indexes aligned with the new table's rows.
                    cobros.clear();
                    cobros.addAll(Cobro.getCobros(null, cliente.codigo, null, null));

                    for (int i = 0; i < cobros.size(); i++) {
                        // Cancellation is checked before and after each row, so a superseded load
                        // stops within one row.
                        if (isCancelled()) return null;
                        row = tabla.newRow();
                        // imprimir reads this column back, so printing uses whichever document
                        // number was displayed.
                        row.add("documento", Parametros.getInstance().par619_docAdicional ? cobros.get(i).documentoAdicional : cobros.get(i).documento);
                        // The amount is shown with a euro sign, for example 12.5 becomes "12.5€".
                        row.add("cobrado", cobros.get(i).cobrado + "€");
                        row.add("formaCobro", Cobro.getDescripFC(cobros.get(i).formaCobro));
                        row.add("fechaCobro", DateTools.toFechaHumano(cobros.get(i).fechaCobro));
                        row.add("tipoDocumento", cobros.get(i).tipoDocumento);
                        row.add("btnBorrar", borrar);
                        row.add("btnEditar", editar);
                        row.add("btnImprimir", imprimir);
                        row.add("btnOpciones", opciones);
                        tabla.add(row);
                        if (isCancelled()) return null;
                    }
                } catch (Exception e) {
                }
                // Any exception ends the loop quietly. onPostExecute still runs and shows the rows
                // added so far.
                return null;
            }
        }.execute();
    }

    /**
     * OnButtonClickListener para borrar un cobro.
     */
    DataTable.OnButtonClickListener borrar = new DataTable.OnButtonClickListener() {
        @Override
        public void onclick(View v, final int position) {
            // The dialog cannot be cancelled, so only yes or no closes it. Yes closes the dialog
            // before deleting.
            CustomAlertDialog questionNewDialog = new CustomAlertDialog(getActivity(),
                    R.style.Theme2_NewDialog);
            questionNewDialog
                    .setMessage(R.string.q_eliminar_cobro)
                    .setPositiveButton(R.string.si,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    borrarCobro(position);
                                }
                            })
                    .setNegativeButton(R.string.no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                }
                            });
            questionNewDialog.setCancelable(false);
            questionNewDialog.show();
        }
    };

    /**
     * OnButtonClickListener para editar un cobro. Abre un {@link iuMenuCobros} con los parametros necesarios
     */
    DataTable.OnButtonClickListener editar = new DataTable.OnButtonClickListener() {
        @Override
        public void onclick(View v, final int position) {
            CustomAlertDialog questionNewDialog = new CustomAlertDialog(getActivity(),
                    R.style.Theme2_NewDialog);
            questionNewDialog
                    .setMessage(R.string.q_editar_cobro)
                    .setPositiveButton(R.string.si,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Here the edit starts before the dialog is closed.
                                    editarCobro(position);
                                    dialog.cancel();
                                }
                            })
                    .setNegativeButton(R.string.no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                }
                            });
            questionNewDialog.setCancelable(false);
            questionNewDialog.show();
        }
    };

    DataTable.OnButtonClickListener imprimir = new DataTable.OnButtonClickListener() {
        @Override
        public void onclick(View v, final int position) {
            // Takes the first value of each column as shown in the row, not a field from cobros.
            Cobro.imprimirCobroDocumento(tabla.getItem(position).getValue("documento").get(0).toString(),
                    tabla.getItem(position).getValue("tipoDocumento").get(0).toString());
        }
    };

    DataTable.OnButtonClickListener opciones = new DataTable.OnButtonClickListener() {
        @Override
        public void onclick(View v, final int position) {
            Resources r = getActivity().getResources();
            // The item order matches the switch cases: 0 edit, 1 print, 2 delete. Each case reuses
            // the row listener with the same position, so edit and delete still ask for
            // confirmation.
            final String[] items = {r.getString(R.string.editar), r.getString(R.string.imprimir), r.getString(R.string.borrar)};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(r.getString(R.string.accion_sobre) + " " + r.getString(R.string.cobros));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case 0:
                            editar.onclick(v, position);
                            break;
                        case 1:
                            imprimir.onclick(v, position);
                            break;
                        case 2:
                            borrar.onclick(v, position);
                            break;
                    }
                }
            });
            builder.create().show();
        }
    };

    /**
     * Elimina el cobro de la posicion indicada de {@link iuMenuResumenCobros#cobros} y de {@link iuMenuResumenCobros#tabla}
     */
    private void borrarCobro(int position) {
        try {
            // The list and table change only when the charge's own deletion returns true. The
            // Cobro is read before removal so the listener receives it. Removing it from both
            // keeps the positions aligned.
            if (cobros.get(position).borrarCobro(false)) {
                ultimoCobroBorrado = true;
                Cobro c = cobros.get(position);
                cobros.remove(position);
                tabla.getRows().remove(tabla.getItem(position));
                tabla.notifyDataSetChanged();
                mCobrosListener.onCobroDeleted(c);
            }

        } catch (IndexOutOfBoundsException e) {
            inicializar(cliente);
        } catch (Exception e) {
            inicializar(cliente);
        }
    }

    /**
     * Da la opcion de editar los cobro individualmente.
     */
    private void editarCobro(int position) {
        PendienteDeCobro[] pendientesEditar;
        PendienteDeCobro pdc;

        // Only charges that have a pending item can be edited.
        if ((pdc = cobros.get(position).getPendienteCobro()) != null) {
            Cobro c = cobros.get(position);
            // The amount and client are captured now, because borrarCobro removes this entry from
            // the list.
            double importeActualDelCobro = c.cobrado;
            Cliente cliente = Cliente.buscar(c.cliente);
            /**Antes de editar se borra el cobro como tal*/
            ultimoCobroBorrado = false;
            borrarCobro(position);
            // If the deletion failed, nothing else happens and no editor opens.
            if (!ultimoCobroBorrado) return;
            /**Aqui se recoge el pendiente nuevo obtenido al borrar el cobro.*/
            pdc = PendienteDeCobro.getPendienteByID(pdc._ID);
            pendientesEditar = new PendienteDeCobro[]{pdc};
            // By this point the charge is already deleted. If the pending item or the client
            // cannot be found, the method returns without recording an incident.
            if (pendientesEditar[0] == null || cliente == null) return;
            Incidencia incidencia = new Incidencia(Incidencia.Tipos.MODIFICAR_COBRO, c);
            incidencia.grabar();
            Intent i = new Intent(getActivity(), iuMenuCobros.class);
            // The editor receives a one-element pending array, the charge's previous amount and
            // the client. Request code 10 is started on the activity, so the result goes to the
            // activity rather than to this fragment.
            i.putExtra("PENDIENTE", pendientesEditar);
            i.putExtra("IMPORTE", importeActualDelCobro);
            i.putExtra("CLIENTE", cliente);
            getActivity().startActivityForResult(i, 10);
        }
    }

    @Override
    public String getTitulo() {
        return App.getContext().getString(R.string.cobros);
    }

    /**
     * Returns false, so this fragment never consumes key events.
     */
    @Override
    public boolean OnKeyDown(int keyCode) {
        return false;
    }

    @Override
    public int getRefIcon() {
        return 0;
    }

    /**
     * Called after a charge is removed from the store, the list and the table. It also fires
     * during editing, since editing deletes the charge first.
     */
    public interface CobrosListener{
        public abstract void onCobroDeleted(Cobro cobro);
    }
}
