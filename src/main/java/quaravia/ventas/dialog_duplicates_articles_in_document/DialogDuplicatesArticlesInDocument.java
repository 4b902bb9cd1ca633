/*
 * Shows the lines of the current sale document that already contain a given article, so the user
 * can open one of them for editing or choose to add a new line. The article code travels in the
 * fragment arguments. postCreate loads that code and the document from the Venta singleton, then
 * builds the adapter and wires the views. The inherited result field tells the caller what was
 * chosen. It is RESULT_NUEVO when inputs are invalid, when no line matches, or when the new-line
 * button is pressed, and the adapter sets it to the picked line.
 */
package quaravia.ventas.dialog_duplicates_articles_in_document;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import quaravia.articulos.domain.Articulo;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.tools.StringTools;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.Venta;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.dialog_duplicates_articles_in_documents)
public class DialogDuplicatesArticlesInDocument extends BaseAutowireDialogFragment {

    @AndroidView(R.id.lbl_dialog_duplicates_articles_in_documents_titulo)
    TextView lblTitulo;

    @AndroidView(R.id.rv_dialog_duplicates_articles_in_documents_lines)
    RecyclerView rvLineas;

    @AndroidView(R.id.btn_dialog_duplicates_articles_in_documents_new)
    View btnNuevaLinea;

    DuplicatedArticulesAdapter lineasAdapter;
    /**
     * Key under which newInstance stores the article code and checkIfValidInputs_OrExit reads it
     * back.
     */
    public static final String ARG_ARTICULO = "codigoArticulo";

    String codigoArticulo;
    Documento documento;

    /**
     * Result meaning "create a new line" rather than edit an existing one.
     */
    public static final String RESULT_NUEVO = "RESULT_NUEVO";

    /**
     * The code is passed through the arguments bundle rather than a constructor, so it is read in
     * postCreate.
     */
    public static DialogDuplicatesArticlesInDocument newInstance(String codigoArticulo) {
        Bundle args = new Bundle();
        args.putString(ARG_ARTICULO, codigoArticulo);

        DialogDuplicatesArticlesInDocument dialog = new DialogDuplicatesArticlesInDocument();
        dialog.setArguments(args);

        return dialog;
    }


    /**
     * Uses the class name as the tag, so any dialog already shown under that tag is removed in the
     * same transaction before this one is shown; returns this for chaining.
     */
    public DialogDuplicatesArticlesInDocument launch(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();

        Fragment prev = fm.findFragmentByTag(DialogDuplicatesArticlesInDocument.class.getName());
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);
        this.show(ft, DialogDuplicatesArticlesInDocument.class.getName());

        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs on every start, so a rotation that recreates the dialog picks up the new
        // orientation.
        setScreenSizeBasedOnOrientation();
    }

    private void setScreenSizeBasedOnOrientation() {
        if (Sistema.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT)
            Objects.requireNonNull(getDialog().getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        else {
            // Landscape uses 60% of the screen width, truncated by the cast: a 1920 px wide screen
            // gives 1152 px.
            Point p = Sistema.getScreenSize();
            Objects.requireNonNull(getDialog().getWindow()).setLayout((int) (p.x * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * When no line holds the article, the dialog closes at once with RESULT_NUEVO.
     */
    private void fillAdapter_OrExit() {
        ArrayList<LineaDocumento> duplicadas = documento.listarLineasDeArticulo(codigoArticulo);

        if (duplicadas == null || duplicadas.isEmpty()) {
            result = RESULT_NUEVO;
            this.dismiss();
        }
        lineasAdapter = new DuplicatedArticulesAdapter(this, duplicadas);
    }

    /**
     * Any exception while reading the arguments or the document counts as invalid input, as does a
     * null document or an empty code.
     */
    private boolean checkIfValidInputs_OrExit() {
        try {
            codigoArticulo = getArguments().getString(ARG_ARTICULO);
            documento = Venta.getInstance().getDocumento();
            return documento != null && !StringTools.isNullOrEmpty(codigoArticulo);
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup container) {
        // Inputs must be loaded first, since fillAdapter_OrExit and initializeViews read
        // codigoArticulo and documento.
        if (checkIfValidInputs_OrExit()) {
            fillAdapter_OrExit();
            initializeViews();
        } else {
            result = RESULT_NUEVO;
            this.dismiss();
        }
    }

    private void initializeViews() {
        // Two-line title: the trimmed article code, then the article description.
        lblTitulo.setText(String.format("Artículos [%1$s] en venta\n%2$s", codigoArticulo.trim(), Articulo.getDescripcion(codigoArticulo)));

        // Asks the caller to add a new line instead of reusing an existing one.
        btnNuevaLinea.setOnClickListener(view -> {
            result = RESULT_NUEVO;
            this.dismiss();
        });

        rvLineas.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvLineas.setAdapter(lineasAdapter);
    }

}
