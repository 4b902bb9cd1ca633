/*
 * Shows a screen that copies selected database tables to a folder on the device, saves copy jobs,
 * and restores tables from earlier copies. The spinner position is used as the job code in
 * CTRABAJOSSEGURIDAD and as the index into BackUpService.Operaciones. One ChkListAdapter lists
 * every database table for copying, and a second one lists the files inside a copy folder chosen
 * in the restore drawer. Manual copies and restores run through BackUpService, which reports back
 * through the Handler built in onCreateView and drives the frgDialogActualiza progress dialog. The
 * folder is kept in Sistema.BACKUP_PATH and saved to the "BACKUP" preferences whenever it changes,
 * each time with a new BackUpService bound to it.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

import quaravia.baseDatos.BackUpService;
import quaravia.baseDatos.BackUpService.Operaciones;
import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.sistema.App;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.mEditText;
import quaravia.sistema.componentes.miSlidder;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

/**
 * Also acts as its own click listener for the accept, back and restore buttons, routed by view
 * identity in onClick.
 */
public class iuMenuBackUP extends Fragment implements View.OnClickListener , CustomFragment {

    private ImageButton btnAceptar;
    private ImageButton btnVolver;
    private CheckBox chkSelTodo;
    private MHintSpinner cbOperacion;
    private ListView gridTablas;
    /**
     * Holds the checkable rows for every database table; its selected keys are the tables sent to
     * a manual copy or saved with a job.
     */
    private ChkListAdapter adapter;
    /**
     * Built with the current folder and the handler, so it is rebuilt whenever BACKUP_PATH
     * changes.
     */
    private BackUpService backUP;
    private Handler handler;
    /**
     * Stays null until a copy folder is tapped in the restore drawer; the restore confirmation
     * does nothing while it is null.
     */
    private ChkListAdapter adapterTablasRestaurar;
    private ListView gridTablasEnCopias;
    private Button btnRestaurar;
    /**
     * Folder of the chosen copy with a trailing "/", passed to RestaurarBackUP together with the
     * selected file names.
     */
    private String rutaRestaurar="";


    private ListView gridCopias;
    private miSlidder slider_restaurar;
    /**
     * One progress dialog instance, reused for every copy and restore and updated only from the
     * handler.
     */
    private final frgDialogActualiza actualizacion = new frgDialogActualiza();
    /**
     * Kept in a field so the input box's own buttons can cancel the dialog that holds them.
     */
    AlertDialog alertDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = inflater.inflate(R.layout.iumenubackup, container, false);
        btnAceptar = root.findViewById(R.id.btn_iumenuBackUP_ok);
        btnAceptar.setOnClickListener(this);
        btnVolver = root.findViewById(R.id.btn_iumenuBackUP_volver);
        btnVolver.setOnClickListener(this);
        MHintEditText txt=root.findViewById(R.id.txt_iumenuBackUP_ruta);
        txt.setText(Sistema.BACKUP_PATH);

        Button btnAceptarRuta= root.findViewById(R.id.btn_iumenuBackUP_aceptarRuta);
        btnAceptarRuta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the typed path under key "BACKUP"; commit writes synchronously before the
                // folder is checked.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("BACKUP", Context.MODE_PRIVATE).edit();
                MHintEditText txt=root.findViewById(R.id.txt_iumenuBackUP_ruta);
                Sistema.BACKUP_PATH=txt.getText();
                // The service keeps the path it was built with, so a new instance is needed for
                // the new folder; handler is already set by the time this listener runs.
                backUP = new BackUpService(Sistema.BACKUP_PATH, handler);
                editor.putString("BACKUP", Sistema.BACKUP_PATH);
                editor.commit();
                // Creates the folder if it is missing, and then judges success only by whether the
                // folder exists afterwards, so a folder that already existed also reports success.
                File dir = new File(Sistema.BACKUP_PATH);
                if (!dir.exists()){
                    dir.mkdirs();
                }
                if (dir.exists()){
                    Sistema.showMessage("Correcto", "Se ha establecido la ruta de las copias");
                }else{
                    Sistema.showMessage("Error", "No se pudo establecer la ruta de las copias");
                }
            }
        });

        Button btnExplorador= root.findViewById(R.id.btn_iumenuBackUP_exlporar);
        btnExplorador.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // El resultado se recoge en onActivityResult con el código 42
                startActivityForResult(intent,42);
            }
        });


        cbOperacion = root.findViewById(R.id.spinner_iumenuBackUP_idOperacion);
        cbOperacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] tablas = new String[0];
                // Loads the tables saved for this operation: the spinner position is compared with
                // codtrabajo, which grabaOperacion writes as the operation's ordinal. If no rows
                // match, the empty array unchecks every row.
                c_Cursor c = DbService.get().executeCursor("select tabla from  CTRABAJOSSEGURIDAD  where codtrabajo='"+cbOperacion.getSelectedItemPosition()+"'");
                if (c_Cursor.moveToFirst(c)) {
                    tablas = new String[c.getCount()];
                    int i = 0;
                    do {
                        tablas[i] = c.getString(0);
                        i++;
                    } while (c.next());
                    c.close();
                }
                // select(String[]) refreshes only when something matched, so the explicit notify
                // also redraws the list when every row was cleared.
                adapter.select(tablas);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        chkSelTodo =  root.findViewById(R.id.chk_iumenuBackUP_selTodo);
        chkSelTodo.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checks or unchecks every table row at once; the null checks cover a change that
                // arrives before inicializaDatos has built the adapter.
                if (isChecked) {
                    if (adapter != null) {
                        adapter.select(true);
                    }
                } else {
                    if (adapter != null) {
                        adapter.select(false);
                    }
                }
            }
        });

        gridTablas =  root.findViewById(R.id.grid_iumenuBackUP_grid);

        LinearLayout ly = root.findViewById(R.id.ly_iumenuBackUP_contenedor);
        // The restore panel is inflated into this container, so its views are found below through
        // root.
        ly.removeAllViews();
        View created = LinearLayout.inflate(getActivity(), R.layout.iumenubackup_restore, ly);

        // If the restore layout cannot be inflated, the error is logged as grave and the hosting
        // activity is closed.
        if (created == null){
            Logger.inform(new Exception("No se pudo llenar iumenubackup_restore") ,Logger.ErrorLevel.Grave);
            getActivity().finish();
        }

        btnRestaurar = root.findViewById(R.id.btn_iumenuBackUP_restaurar);
        btnRestaurar.setOnClickListener(this);
        gridCopias = root.findViewById(R.id.grid_iumenuBackUP_listaDeCopias);
        gridTablasEnCopias = root.findViewById(R.id.grid_iumenuBackUP_listaDeCopiasContenidas);
        slider_restaurar = root.findViewById(R.id.slidder_iumenuBackUP_restore);
        // The copy list is rebuilt each time the drawer opens, so folders created by a copy made
        // meanwhile show up.
        slider_restaurar.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                // Two parallel lists with the same index: readable labels for display and raw
                // folder names for building paths.
                ArrayList<String> lista_copias = new ArrayList<String>();
                ArrayList<String> carpetas_copias = new ArrayList<String>();
                File directorio = new File(Sistema.BACKUP_PATH);
                File[] carpetas = directorio.listFiles();
                // listFiles returns null when the path is missing or is not a folder; the drawer
                // then keeps its previous list.
                if (carpetas == null)
                    return;
                for (int i = 0; i < carpetas.length; i++) {
                        if (carpetas[i].isDirectory()){
                            // Only subfolders count as copies; their names without the "BackUP_"
                            // prefix are passed to DateTools.toFechaHumano for the label.
                            lista_copias.add(DateTools.toFechaHumano(carpetas[i].getName().replace("BackUP_", "")));
                            carpetas_copias.add(carpetas[i].getName());
                        }
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, lista_copias.toArray(new String[0]));
                gridCopias.setAdapter(adapter);
                gridCopias.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        ArrayList<String> lista_tablas = new ArrayList<String>();
                        // Relies on BACKUP_PATH ending in a separator, as the folder picker sets
                        // it.
                        String path = Sistema.BACKUP_PATH + carpetas_copias.get(position);
                        rutaRestaurar=path + "/";
                        File directorio = new File(path);
                        File[] tablas = directorio.listFiles();
                        for (int i = 0; i < tablas.length; i++) {
                            if (tablas[i].isFile())
                                lista_tablas.add(tablas[i].getName());
                        }
                        // A new adapter per tapped copy, sized to the number of plain files, so
                        // selections from an earlier copy are discarded.
                        adapterTablasRestaurar=new ChkListAdapter(lista_tablas.size());
                        for (int i = 0; i < lista_tablas.size(); i++) {
                            if (tablas[i].isFile()) {
                               String nombreArchivo = lista_tablas.get(i);
                               // File names are read by fixed positions: characters 0 to 7 give
                               // the date, 9 to 14 the time, and everything from 16 the table
                               // name. For example, "…_CLIENTES.xml" gives the name CLIENTES once
                               // ".xml" is removed. The row shows "date time : name" and keeps the
                               // full file name as its key.
                               String fecha =DateTools.toFechaHumano(nombreArchivo.substring(0,8));
                                String hora = DateTools.toHoraHumano(nombreArchivo.substring(9,15));
                                String nombre = nombreArchivo.substring(16);
                                nombre = nombre.replace(".xml","");
                                adapterTablasRestaurar.addItem(new Item(fecha +" "+hora + " : " + nombre, lista_tablas.get(i)));
                            }
                        }
                        gridTablasEnCopias.setAdapter(adapterTablasRestaurar);
                    }
                });
            }
        });

        // Runs before the spinner's first selection callback, so the table adapter already exists
        // when onItemSelected uses it.
        inicializaDatos();

        // The handler runs on the thread that builds the view, here the UI thread. It is driven by
        // text messages from BackUpService: "Progreso : " carries a 0-100 value in arg1, "BackUP
        // finalizado" ends the process, "BackUP fallido" ends a restore that failed, and
        // "Comenzando : " is followed by the item name.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String texto = "";
                if (msg.obj != null)
                    texto = msg.obj.toString();
                if (texto.equals("Progreso : ")) {
                    Integer progreso = msg.arg1;
                    // The progress is always shown against a total of 100.
                    actualizacion.update(progreso, 100, 0, 0);
                } else if (texto.equals("BackUP finalizado") || texto.equals(BackUpService.FALLIDO)) {
                    actualizacion.dismiss();
                    // Shows the accept button again, which was hidden while a manual copy ran.
                    if (btnAceptar != null)
                        btnAceptar.setVisibility(View.VISIBLE);
                    // The same end message is used for both outcomes; only the body switches to
                    // the error text when the service reports FALLIDO.
                    Sistema.showMessage(R.string.proceso_finalizado, texto.equals(BackUpService.FALLIDO) ? R.string.error : R.string.proceso_finalizado);
                } else if (texto.startsWith("Comenzando : ")) {
                    // 13 is the length of "Comenzando : ", so "Comenzando : CLIENTES" titles the
                    // dialog with CLIENTES.
                    actualizacion.setTitulos(getString(R.string.procesando), getString(R.string.procesando) + " : " + texto.substring(13));
                    actualizacion.update(0, 100, 0, 0);
                }
            }


        };

        // Built after the handler so the service gets a non-null handler to report to.
        backUP = new BackUpService(Sistema.BACKUP_PATH, handler);
        return root;
    }

    /**
     * Fills the table list with one row per database table, using the table name as both label and
     * key, and then the spinner with the operation names from BackUpService.
     */
    private void inicializaDatos() {
        String[] tablas = DbService.get().getTablas();
        adapter = new ChkListAdapter(tablas.length);
        for (int i = 0; i < tablas.length; i++) {
            adapter.addItem(new Item(tablas[i], tablas[i]));
        }
        gridTablas.setAdapter(adapter);
        // The spinner's order must follow Operaciones, because onClick indexes
        // Operaciones.values() with the selected position.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item_small, BackUpService.getOperaciones());
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
        cbOperacion.setAdapter(arrayAdapter);
    }


    /**
     * Asks how many times to copy for the Finalizar job. A non-numeric entry shows an error and
     * keeps the box open; a numeric one saves the job and closes the box.
     */
    private void preguntarVecesGrabar() {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.inputbox, (ViewGroup) getActivity().findViewById(R.id.layout_root));
        final mEditText txtInput = view.findViewById(R.id.txt_inputbox_texto);
        txtInput.setText("");
        txtInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        TextView titulo = view.findViewById(R.id.lbl_inputbox_titulo);
        titulo.setText("Copias");
        // The image view is looked up with an id from the com.afollestad.assent library's R class.
        ImageView img = (ImageView) view.findViewById(com.afollestad.assent.R.id.image);
        img.setImageResource(R.drawable.logo);
        ImageButton btnAceptar = view.findViewById(R.id.btn_inputbox_aceptar);
        btnAceptar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NumericTools.isNumeric(txtInput.getText().toString())) {
                    Sistema.showMessage(R.string.error, R.string.error);
                    return;
                }
                // The parsed count is stored as nveces for every selected table.
                Integer num = NumericTools.parseInt(txtInput.getText().toString());
                grabaOperacion(Operaciones.Finalizar, num);
                alertDialog.cancel();
            }


        });
        ImageButton btnCancelar = view.findViewById(R.id.btn_inputbox_cancelar);
        btnCancelar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(view);
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Replaces the saved job for one operation. It deletes every row whose codtrabajo equals the
     * operation's ordinal, then inserts one row per selected table. For example, ordinal 2, tables
     * A and B and valor 3 produce rows (2, A, 3, 0) and (2, B, 3, 0). With nothing selected, the
     * rows are only deleted.
     */
    private void grabaOperacion(Operaciones opcionFinalizar, Integer valor) {
        DbService.get().executeNonQuery("Delete from  CTRABAJOSSEGURIDAD  where codtrabajo='" + opcionFinalizar.ordinal() + "'");
        c_CreaQuerys query = new c_CreaQuerys();
        // Copies the adapter's live selection so later checkbox changes do not alter the loop.
        String[] arrSelect = adapter.getTableSelection().toArray(new String[0]);
        for (int i = 0; i < arrSelect.length; i++) {
            query.Inicilaiza(" CTRABAJOSSEGURIDAD ");
            query.Inserta("codtrabajo", String.valueOf(opcionFinalizar.ordinal()), c_CreaQuerys.TiposDatos.STR);
            query.Inserta("tabla", arrSelect[i], c_CreaQuerys.TiposDatos.STR);
            query.Inserta("nveces", valor.toString(), c_CreaQuerys.TiposDatos.STR);
            query.Inserta("limpiartrabajos", "0", c_CreaQuerys.TiposDatos.STR);
            DbService.get().insert(query);

        }
        Sistema.showMessage(R.string.proceso_finalizado, R.string.proceso_finalizado);

    }

    @Override
    public void onClick(View v) {
        if (v == btnAceptar) {
            // Manual runs the copy now with a progress dialog. Finalizar first asks for a count.
            // Any other operation is saved at once with a count of 0.
            Operaciones op = Operaciones.values()[cbOperacion.getSelectedItemPosition()];
            if (op == Operaciones.Manual) {
                // The button stays hidden until the handler gets the end message, so a second copy
                // cannot start while one is running.
                if (btnAceptar != null)
                    btnAceptar.setVisibility(View.INVISIBLE);
                actualizacion.show(getActivity().getSupportFragmentManager(), null);
                // Not cancelable, so only the handler's end message closes the progress dialog.
                actualizacion.setCancelable(false);
                backUP.realizarBackUP(adapter.getTableSelection().toArray(new String[0]));
            } else if (op == Operaciones.Finalizar) {
                preguntarVecesGrabar();
            } else {
                grabaOperacion(op, 0);
            }
            return;
        }
        if (v == btnRestaurar){
            CustomAlertDialog custom = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
            custom.setMessage(R.string.msg_recuperar_backup)
                    .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing is restored until a copy folder has been tapped.
                            if (adapterTablasRestaurar == null)
                                return;
                            actualizacion.show(getActivity().getSupportFragmentManager(),null);
                            actualizacion.setCancelable(false);
                            backUP.RestaurarBackUP(adapterTablasRestaurar.getTableSelection().toArray(new String[0]), rutaRestaurar);
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setCancelable(false);
            custom.show();
        }

        if (v == btnVolver) {
            getActivity().finish();
        }
    }

    /**
     * Checkable list in which itemSelection holds each row's flag by position, and tablas holds
     * the keys (Item.toString) of the checked rows in the order they were checked. The flag array
     * is sized once in the constructor, so rows added past that size have no flag.
     */
    class ChkListAdapter extends BaseAdapter {

        private final ArrayList<Item> items = new ArrayList<Item>();
        private final LayoutInflater inflater;
        private final boolean[] itemSelection;
        /**
         * Returned by getTableSelection itself, not as a copy, so callers see later changes.
         */
        private final ArrayList<String> tablas;

        public ArrayList<String> getTableSelection() {
            return tablas;
        }

        public ChkListAdapter(int size) {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every row starts unchecked.
            itemSelection = new boolean[size];
            tablas = new ArrayList<String>();
        }

        /**
         * Updates the check flags and rebuilds tablas from the matched keys.
         * notifyDataSetChanged is called only if at least one key matched.
         */
        public void select(String[] arrSelect) {
            boolean refresh = false;
            tablas.clear();
            for (int i = 0; i < itemSelection.length; i++) {
                itemSelection[i] = false;
                for (int i2 = 0; i2 < arrSelect.length; i2++) {
                    // Rows are matched by key, not by label, so the saved table names line up with
                    // the table rows.
                    if (items.get(i).toString().equals(arrSelect[i2])) {
                        itemSelection[i] = true;
                        // The contains check stops a key that appears twice in arrSelect from
                        // being added twice.
                        if (!tablas.contains(getItem(i)))
                            tablas.add(getItem(i));
                        refresh = true;
                    }

                }
            }
            if (refresh) {
                notifyDataSetChanged();
            }
        }

        public void select(boolean b) {
            if (b) {
                // Checking all rebuilds the list in row order; unchecking all empties it.
                tablas.clear();
                for (int i = 0; i < itemSelection.length; i++) {
                    itemSelection[i] = true;
                    tablas.add(getItem(i));
                }
            } else {
                for (int i = 0; i < itemSelection.length; i++) {
                    itemSelection[i] = false;
                    tablas.clear();
                }
            }
            notifyDataSetChanged();
        }

        public void addItem(Item item) {
            items.add(item);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position).toString();
        }

        /**
         * Gives the row's display text, while getItem gives its key.
         */
        public String getItem2(int position) {
            return items.get(position).texto;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so each row
            // gets a fresh listener bound to its own position.
            final View view = inflater.inflate(R.layout.row_tablas, null);
            final ViewHolder holder = new ViewHolder();
            holder.chkItem = view.findViewById(R.id.chkItem);
            holder.chkItem.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keeps the flag array and the key list in step when the user toggles a row;
                    // the contains check stops duplicate keys.
                    itemSelection[position] = holder.chkItem.isChecked();
                    if (holder.chkItem.isChecked()) {
                        if (tablas.contains(getItem(position)))
                            return;
                        tablas.add(getItem(position));
                    } else
                        tablas.remove(getItem(position));

                }
            });
            // The listener is set before this call, so restoring a checked row fires it and puts
            // the key back into tablas if it is missing. An unchecked row does not change the box,
            // so nothing fires.
            holder.chkItem.setChecked(itemSelection[position]);
            view.setTag(holder);
            holder.chkItem.setText(getItem2(position));
            return view;
        }

        public int getItemsLength() {
            if (itemSelection == null)
                return 0;
            return itemSelection.length;
        }

        /**
         * Changes only the flag; tablas and the displayed rows are not updated.
         */
        public void set(int po, boolean val) {
            itemSelection[po] = val;
        }
    }

    /**
     * Set as the row's tag; getView never reads it back.
     */
    public static class ViewHolder {
        public CheckBox chkItem;
    }

    /**
     * Pairs a label (texto) with a key (textoAux); toString returns the key, which is what
     * selections and file names compare against.
     */
    class Item {
        public String texto;
        public String textoAux;

        /**
         * The first argument becomes the label and the second the key.
         */
        public Item(String textoAux2, String textoAux) {
            this.texto = textoAux2;
            this.textoAux = textoAux;

        }

        @Override
        public String toString() {
            return textoAux;
        }
    }

    @Override
    public String getTitulo() {
        return App.getContext().getString(R.string.copias);
    }

    @Override
    public int getRefIcon() {
        // Returns 0 for the icon reference.
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Handles only the folder picker started with code 42 when the user confirmed a choice;
        // other results go straight to the superclass.
        if (requestCode == 42 && resultCode== Activity.RESULT_OK) {
            Uri uri = resultData.getData();
            DocumentFile.fromTreeUri(getActivity(), uri);
            // The persistable grant keeps read/write access to the chosen tree across restarts.
            // BACKUP_PATH takes the tree's folder path, ending in "/", as the "aceptar ruta"
            // button sets it: "primary:Dir" is on the shared storage, "XXXX-XXXX:Dir" on that
            // volume. A tree that is no folder there keeps the old path.
            getActivity().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Only trees from the external storage provider can be turned into a file path; any
            // other provider leaves id null and is rejected below.
            String[] id = "com.android.externalstorage.documents".equals(uri.getAuthority()) ? DocumentsContract.getTreeDocumentId(uri).split(":", 2) : null;
            File dir = id == null ? null : new File(("primary".equals(id[0]) ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + id[0]) + "/" + id[1]);
            if (dir == null || !dir.isDirectory()) {
                Sistema.showMessage("Error", "No se pudo establecer la ruta de las copias");
                return;
            }
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("BACKUP", Context.MODE_PRIVATE).edit();
            // Stored with a trailing "/" so paths built by appending a copy folder name stay
            // valid.
            Sistema.BACKUP_PATH = dir.getPath() + "/";
            backUP = new BackUpService(Sistema.BACKUP_PATH, handler);
            editor.putString("BACKUP", Sistema.BACKUP_PATH);
            editor.commit();
            // Shows the new folder in the path field, which the accept-path button reads.
            MHintEditText txt= getView().findViewById(R.id.txt_iumenuBackUP_ruta);
            txt.setText(Sistema.BACKUP_PATH);
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }


    @Override
    public void inicializar(Cliente c) {

    }

    @Override
    public boolean OnKeyDown(int key) {
        return false;
    }
}
