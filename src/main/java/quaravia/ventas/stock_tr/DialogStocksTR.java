/*
 * Shows a list of ArticuloStock entries in a dialog. newInstance stores the list in the fragment
 * arguments; onCreateView inflates the layout and gives the RecyclerView a vertical linear layout,
 * onStart sizes the dialog window by screen orientation, and onResume attaches a StocksTRAdapter
 * over the list read back from the arguments.
 */
package quaravia.ventas.stock_tr;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.serialozaciones_json.ArticuloStock;
import quaravia.sistema.Sistema;

import overlay.quaravia.interfazUsuario.R;

public class DialogStocksTR extends BaseDialogFragment {
    static final String ARG_STOCKS = "ARG_STOCKS";

    RecyclerView list;

    /**
     * The dialog must be created here, because onResume reads ARG_STOCKS from getArguments() and
     * would fail without them; keeping the list in arguments lets it be restored when the fragment
     * is recreated.
     */
    public static DialogStocksTR newInstance(ArrayList<ArticuloStock> items) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_STOCKS, items);
        DialogStocksTR fragment = new DialogStocksTR();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_stocks_tr, container, false);
        list = view.findViewById(R.id.list_dialog_stocks_tr_stocks);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog container = getDialog();
        if (container != null) {
            // Only the window width depends on orientation; height always wraps content.
            int orientation = Sistema.getScreenOrientation(getActivity());
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                container.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // In landscape the dialog takes half the screen width, truncated to an int, for
                // example 1921 px wide gives 960.
                int width = (int) (Sistema.getScreenSize().x * 0.5);
                container.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so list is already set; the adapter is rebuilt from the
        // arguments on every resume.
        list.setAdapter(new StocksTRAdapter(getArguments().getParcelableArrayList(ARG_STOCKS)));
    }
}
