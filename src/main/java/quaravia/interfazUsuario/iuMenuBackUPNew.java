package quaravia.interfazUsuario;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import quaravia.baseDatos.BackUpService;
import quaravia.baseDatos.BackUpService.Operaciones;
import quaravia.baseDatos.DbService;
import quaravia.baseDatos.NewBackUp;
import quaravia.maestros.Cliente;
import quaravia.sistema.App;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.tools.DateTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;
import overlay.quaravia.interfazUsuario.databinding.IumenubackupNewBinding;

/**
 * The backup tab of the configuration screen, on the storage-access-framework folder kept in
 * prefs "Quaravia" key "BACKUP" (the copies live in its Quaravia/backup/BackUP_date folders).
 * Tables are chosen by operation or all at once; Manual backs them up at once, the other
 * operations store the choice in CTRABAJOSSEGURIDAD. The slider lists the copies to restore.
 */
public class iuMenuBackUPNew extends Fragment implements CustomFragment {

    private static final int ELEGIR_CARPETA = 42;
    private IumenubackupNewBinding binding;
    private String[] tablas;
    private final ArrayList<DocumentFile> ficheros = new ArrayList<>();
    private ListView gridCopias, gridFicheros;
    private final frgDialogActualiza actualizacion = new frgDialogActualiza();

    private final NewBackUp.BackUpListener progreso = new NewBackUp.BackUpListener() {
        @Override
        public void onNewTable(String tabla) {
            actualizacion.setTitulos(getString(R.string.procesando), getString(R.string.procesando) + " : " + tabla);
        }

        @Override
        public void onUpdateTable(String tabla, int actual, int total) {
            actualizacion.update(actual, total, 0, 0);
        }

        @Override
        public void onEnd(String tabla) {
        }

        @Override
        public void onFinish(boolean ok) {
            actualizacion.dismissAllowingStateLoss();
            binding.btnIumenuBackUPOk.setVisibility(View.VISIBLE);
            Sistema.showMessage(getString(R.string.proceso_finalizado), getString(ok ? R.string.proceso_finalizado : R.string.error));
        }
    };

    private final NewBackUp.RestoreListener restauracion = new NewBackUp.RestoreListener() {
        @Override
        public void onNewTable(String tabla) {
            progreso.onNewTable(tabla);
        }

        @Override
        public void onUpdateTable(String tabla, int total, int actual) {
            progreso.onUpdateTable(tabla, actual, total);
        }

        @Override
        public void onEnd(String tabla) {
        }

        @Override
        public void onFinish(boolean ok) {
            progreso.onFinish(ok);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = IumenubackupNewBinding.inflate(inflater, container, false);
        tablas = DbService.get().getTablas();
        binding.gridIumenuBackUPGrid.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        binding.gridIumenuBackUPGrid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, tablas));
        ArrayAdapter<String> operaciones = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item_small, BackUpService.getOperaciones());
        operaciones.setDropDownViewResource(R.layout.simple_spinner_item);
        binding.spinnerIumenuBackUPIdOperacion.setAdapter(operaciones);
        binding.spinnerIumenuBackUPIdOperacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> guardadas = new ArrayList<>();
                c_Cursor c = DbService.get().executeCursor("select tabla from  CTRABAJOSSEGURIDAD  where codtrabajo='" + position + "'");
                if (c_Cursor.moveToFirst(c)) {
                    do {
                        guardadas.add(c.getString(0));
                    } while (c.next());
                    c.close();
                }
                for (int i = 0; i < tablas.length; i++)
                    binding.gridIumenuBackUPGrid.setItemChecked(i, guardadas.contains(tablas[i]));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.chkIumenuBackUPSelTodo.setOnCheckedChangeListener((b, marcado) -> {
            for (int i = 0; i < tablas.length; i++)
                binding.gridIumenuBackUPGrid.setItemChecked(i, marcado);
        });
        binding.btnIumenuBackUPRoot.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), ELEGIR_CARPETA));
        binding.btnIumenuBackUPOk.setOnClickListener(v -> aceptar());
        binding.btnIumenuBackUPVolver.setOnClickListener(v -> getActivity().finish());

        View restaurar = inflater.inflate(R.layout.iumenubackup_restore, binding.lyIumenuBackUPContenedor, true);
        gridCopias = restaurar.findViewById(R.id.grid_iumenuBackUP_listaDeCopias);
        gridFicheros = restaurar.findViewById(R.id.grid_iumenuBackUP_listaDeCopiasContenidas);
        gridFicheros.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        restaurar.findViewById(R.id.btn_iumenuBackUP_restaurar).setOnClickListener(v -> restaurar());
        binding.slidderIumenuBackUPRestore.setOnDrawerOpenListener(this::listarCopias);
        return binding.getRoot();
    }

    private DocumentFile carpetaCopias() {
        SharedPreferences prefs = getActivity().getSharedPreferences("Quaravia", Context.MODE_PRIVATE);
        try {
            return DocumentFile.fromTreeUri(getActivity(), Uri.parse(prefs.getString(BackUpService.BACKUP, ""))).findFile("Quaravia").findFile("backup");
        } catch (Exception e) {
            return null;
        }
    }

    /** Lists the BackUP_date folders; a click lists the table files of that copy. */
    private void listarCopias() {
        DocumentFile carpeta = carpetaCopias();
        if (carpeta == null)
            return;
        ArrayList<DocumentFile> copias = new ArrayList<>();
        ArrayList<String> nombres = new ArrayList<>();
        for (DocumentFile copia : carpeta.listFiles()) {
            if (copia.isDirectory() && copia.getName().startsWith(BackUpService.BackUPPrefix)) {
                copias.add(copia);
                nombres.add(DateTools.toFechaHumano(copia.getName().replace(BackUpService.BackUPPrefix, "")));
            }
        }
        gridCopias.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, nombres));
        gridCopias.setOnItemClickListener((parent, view, position, id) -> {
            ficheros.clear();
            ArrayList<String> nombresFicheros = new ArrayList<>();
            for (DocumentFile fichero : copias.get(position).listFiles()) {
                if (fichero.isFile()) {
                    ficheros.add(fichero);
                    nombresFicheros.add(fichero.getName());
                }
            }
            gridFicheros.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, nombresFicheros));
        });
    }

    private void aceptar() {
        Operaciones op = Operaciones.values()[binding.spinnerIumenuBackUPIdOperacion.getSelectedItemPosition()];
        ArrayList<String> elegidas = new ArrayList<>();
        SparseBooleanArray marcadas = binding.gridIumenuBackUPGrid.getCheckedItemPositions();
        for (int i = 0; i < tablas.length; i++)
            if (marcadas.get(i))
                elegidas.add(tablas[i]);
        if (op != Operaciones.Manual) {
            grabaOperacion(op, elegidas);
            return;
        }
        binding.btnIumenuBackUPOk.setVisibility(View.INVISIBLE);
        actualizacion.show(getActivity().getSupportFragmentManager(), null);
        actualizacion.setCancelable(false);
        new NewBackUp(getActivity()).BackUpTables(progreso, elegidas.toArray(new String[0]));
    }

    /** Replaces the tables kept for the operation, which its backups take. */
    private void grabaOperacion(Operaciones op, ArrayList<String> elegidas) {
        DbService.get().executeNonQuery("Delete from  CTRABAJOSSEGURIDAD  where codtrabajo='" + op.ordinal() + "'");
        c_CreaQuerys query = new c_CreaQuerys();
        for (String tabla : elegidas) {
            query.Inicilaiza(" CTRABAJOSSEGURIDAD ");
            query.Inserta("codtrabajo", String.valueOf(op.ordinal()), c_CreaQuerys.TiposDatos.STR);
            query.Inserta("tabla", tabla, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("nveces", "0", c_CreaQuerys.TiposDatos.STR);
            query.Inserta("limpiartrabajos", "0", c_CreaQuerys.TiposDatos.STR);
            DbService.get().insert(query);
        }
        Sistema.showMessage(R.string.proceso_finalizado, R.string.proceso_finalizado);
    }

    private void restaurar() {
        ArrayList<DocumentFile> elegidos = new ArrayList<>();
        SparseBooleanArray marcados = gridFicheros.getCheckedItemPositions();
        for (int i = 0; i < ficheros.size(); i++)
            if (marcados.get(i))
                elegidos.add(ficheros.get(i));
        CustomAlertDialog confirmar = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
        confirmar.setMessage(R.string.msg_recuperar_backup)
                .setPositiveButton(R.string.si, (dialog, which) -> {
                    actualizacion.show(getActivity().getSupportFragmentManager(), null);
                    actualizacion.setCancelable(false);
                    new NewBackUp(getActivity()).restoreTables(restauracion, elegidos.toArray(new DocumentFile[0]));
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel());
        confirmar.setCancelable(false);
        confirmar.show();
    }

    /** Keeps the chosen tree and makes its Quaravia/backup folder, where NewBackUp writes. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (requestCode == ELEGIR_CARPETA && resultCode == Activity.RESULT_OK) {
            Uri uri = resultData.getData();
            getActivity().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getActivity().getSharedPreferences("Quaravia", Context.MODE_PRIVATE).edit().putString(BackUpService.BACKUP, uri.toString()).commit();
            DocumentFile raiz = DocumentFile.fromTreeUri(getActivity(), uri);
            DocumentFile quaravia = raiz.findFile("Quaravia") == null ? raiz.createDirectory("Quaravia") : raiz.findFile("Quaravia");
            if (quaravia.findFile("backup") == null)
                quaravia.createDirectory("backup");
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    public String getTitulo() {
        return App.getContext().getString(R.string.copias);
    }

    @Override
    public int getRefIcon() {
        return 0;
    }

    @Override
    public void inicializar(Cliente c) {
    }

    @Override
    public boolean OnKeyDown(int key) {
        return false;
    }
}
