/*
 * Shows a dialog listing the distinct tag values read by a UHF reader, with a button whose label
 * is the number listed. On resume it picks a reader from the "UHF" parameter and initializes it
 * with this fragment as listener. Once onInit reports success it starts continuous reading, and
 * each onRead value is parsed and appended only if no equal item is listed. Pressing the button
 * empties the list. The reader is stopped on pause and freed on destroy.
 */
package rfid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;

import overlay.quaravia.interfazUsuario.R;

public class DialogRFIDList extends BaseDialogFragment implements RFIDListener {

    /**
     * A new reader is created on each onResume. It is null until the first resume, which is why
     * onPause and onDestroy check it.
     */
    private RFID lector;
    /**
     * Created with the fragment, so it exists before any view and is never null. onCreateView
     * empties it each time the view is built.
     */
    private final RFIDAdapter adapter = new RFIDAdapter();
    private RecyclerView list;
    private Button btnReads;

    // region newInstance
    public static DialogRFIDList newInstance() {
        Bundle args = new Bundle();
        DialogRFIDList fragment = new DialogRFIDList();
        fragment.setArguments(args);
        return fragment;
    }

    // region Launcher
    public DialogRFIDList launch(@NonNull FragmentManager fm) {
        // The class name is the tag, so a dialog of this type already shown is found and removed
        // in the same transaction before the new one is shown.
        String TAG = DialogRFIDList.class.getName();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(TAG);

        if (prev != null)
            fragmentTransaction.remove(prev);

        // The back stack entry lets Back undo the transaction, and show commits it.
        fragmentTransaction.addToBackStack(null);
        // Launch the form
        show(fragmentTransaction, TAG);
        return this;
    }

    // region Overrides of Fragment
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rfid_list, container, false);

        list = view.findViewById(R.id.rv_dialog_rfid_lists_lines);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);

        btnReads = view.findViewById(R.id.btn_dialog_rfid_lists_new);
        btnReads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAll();
            }
        });

        // Resets the list and the count label each time the view is built, because the adapter
        // outlives the view.
        clearAll();

        return view;
    }

    private void clearAll() {
        if (adapter == null) return;

        adapter.clear();
        // The button doubles as a counter: its text is the number of distinct items listed.
        btnReads.setText(String.valueOf(adapter.getItemCount()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // create the rfid instance based on preference
        switch (Parametros.get("UHF", 0)) {
            case 1:
                lector = new RFID_CHAINWAY_C72();
                break;
            case 2:
                lector = new RFID_CHAINWAY_C72();
                break;
            default:
                dismiss();
                return;
        }

        lector.init(this);
    }

    @Override
    public void onPause() {
        // Stopping also clears the reader's loop flag, which ends its reading thread.
        if (lector != null)
            lector.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (lector != null)
            lector.destroy();
        super.onDestroy();
    }

    // region RFIDInterface
    @Override
    public void onError(@NonNull RFID sender, String mensaje) {
        Sistema.showMessage("Error", mensaje);
    }

    @Override
    public void onInit(@NonNull RFID sender, boolean success) {
        if (success) {
            Toast.makeText(getContext(), "Lector inicializado", Toast.LENGTH_SHORT).show();
            // Continuous reading starts only after a successful init. Reads then arrive through
            // onRead on the thread that created the reader, here the main thread.
            lector.readLoop();
        } else {
            Sistema.showMessage("Error", "No se ha podido conectar el lector RDFID");
        }
    }

    @Override
    public void onRead(@NonNull RFID sender, String value) {
        // While the loop runs, the same tag is reported over and over. add ignores a value equal
        // to one already listed, so only new tags change the list and the count.
        adapter.add(lector.parse(value));
        btnReads.setText(String.valueOf(adapter.getItemCount()));
    }

    @Override
    public void onStop(@NonNull RFID sender) {}

    /*STATIC MEMBERS RFIDAdapter*/
    private static class RFIDViewHolder extends RecyclerView.ViewHolder {

        private RFIDItem item;

        private final TextView lblLectura;

        public RFIDViewHolder(android.view.View view) {
            super(view);

            this.lblLectura = view.findViewById(R.id.lbl_item_rfid_value);
        }

        public RFIDViewHolder render(RFIDItem item) {
            this.lblLectura.setText(item.id);
            return this;
        }
    }

    public static class RFIDAdapter extends RecyclerView.Adapter<RFIDViewHolder> {

        ListRFIDItem items = ListRFIDItem.empty();

        @NonNull
        @Override
        public DialogRFIDList.RFIDViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View itemView = inflater.inflate(R.layout.item_rfid, parent, false);
            return new DialogRFIDList.RFIDViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RFIDViewHolder holder, int position) {
            holder.render(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public RFIDAdapter add(RFIDItem item) {
            int result = items.addUnique(item);

            // A duplicate returns -1 and sends no notification, so rows are redrawn only for new
            // tags.
            if (result > -1)
                notifyItemInserted(result);

             return this;
        }

        public void clear() {
            if (items.size() == 0) return;

            // The count is taken before clearing, since afterwards the size is 0. With 3 items
            // this notifies removal of positions 0 to 2.
            int deletedCount = items.size();
            items.clear();
            notifyItemRangeRemoved(0, deletedCount);
        }
    }

    public static class RFIDItem {
        public final String id;

        public RFIDItem(String id) { this.id = id; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RFIDItem rfidItem = (RFIDItem) o;
            // Items are equal when their ids are equal, two null ids included. hashCode follows
            // the same rule, so contains and hash-based collections agree.
            return id != null ? id.equals(rfidItem.id) : rfidItem.id == null;
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
    }

    private static class ListRFIDItem extends ArrayList<RFIDItem> {
        public static ListRFIDItem empty() {
            return new ListRFIDItem();
        }

        public static ListRFIDItem fromList(List<RFIDItem> items) {
            ListRFIDItem result = new ListRFIDItem();
            result.addAll(items);
            return result;
        }

        public int addUnique(RFIDItem item) {
            if (!this.contains(item)) {
                add(item);
                // The item was appended, so its index is the new size minus one: adding to a list
                // of 2 returns 2.
                return size() - 1;
            }

            return -1;
        }
    }
}
