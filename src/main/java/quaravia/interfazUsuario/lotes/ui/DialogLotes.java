/*
 * Shows the batches of one article in one warehouse and lets the user pick one or register a new
 * one. newInstance stores the article and warehouse codes in the arguments, and postCreate builds
 * the list from LoteRepository filtered by that warehouse. Tapping a row, or a successful insert
 * of a new batch, sets result and dismisses. A new batch is checked in order: not already
 * existing, non-empty code, numeric quantities. It is then written to the cexis table with a SQL
 * insert built from the field texts.
 */
package quaravia.interfazUsuario.lotes.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.lotes.data.LoteRepository;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.dialog_lotes)
public class DialogLotes extends BaseAutowireDialogFragment {
    /**
     * Takes the warehouse from Parametros at the moment the dialog is created, not when it is
     * shown.
     */
    public static DialogLotes newInstance(String codArticulo) {
        Bundle args = new Bundle();
        args.putString("codArticulo", codArticulo);
        args.putString("codAlmacen", Parametros.getInstance().almacen);

        DialogLotes fragment = new DialogLotes();
        fragment.setArguments(args);
        return fragment;
    }

    public static DialogLotes newInstance(String codArticulo, String almacen) {
        Bundle args = new Bundle();
        args.putString("codArticulo", codArticulo);
        args.putString("codAlmacen", almacen);

        DialogLotes fragment = new DialogLotes();
        fragment.setArguments(args);
        return fragment;
    }

    @AndroidView(R.id.grid_dialog_lotes)
    RecyclerView grid;
    @AndroidView(R.id.btn_dialog_lotes_caneclar)
    View btnCancelar;
    @AndroidView(R.id.btn_dialog_lotes_aceptar)
    View btnAceptar;

    @AndroidView(R.id.ly_dialog_lotes_nuevo)
    ViewGroup lyNuevoLote;
    @AndroidView(R.id.txt_dialog_lotes_lote)
    MHintEditText txtNuevoLote;
    @AndroidView(R.id.txt_dialog_lotes_fecha)
    c_DateText_new txtNuevaFecha;
    @AndroidView(R.id.txt_dialog_lotes_unid1)
    MHintEditText txtUnidad1;
    @AndroidView(R.id.txt_dialog_lotes_unid2)
    MHintEditText txtUnidad2;

    /**
     * Removes any previous fragment with the same tag in the same transaction, so only one copy is
     * shown under that tag; addToBackStack lets Back pop it; returns this for chaining.
     */
    public DialogLotes ShowAsDialog(FragmentManager fragmentManager) {
        String tag = DialogLotes.class.getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        show(transaction, tag);

        return this;
    }

    // Escapa las comillas simples para poder incluir el valor en un literal SQL
    private static String escaparSql(String valor) {
        // For example, O'Brien becomes O''Brien, so the quote no longer ends the literal; null
        // passes through unchanged.
        return valor == null ? null : valor.replace("'", "''");
    }

    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup root) {
        String codigo = getArguments().getString("codArticulo");
        // The article code from the arguments is resolved to an Articulo whose codigo and unit
        // names are used below.
        Articulo articulo = Articulo.buscar(codigo);

        String almacen = getArguments().getString("codAlmacen");

        grid.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The repository list is fetched with the par230_Lotesvivos parameter and then filtered by
        // the warehouse argument; the adapter copies it into its own list.
        LotesAdapter adapter = new LotesAdapter(LoteRepository.Companion.getInstance().getLotes(articulo.codigo, Parametros.getInstance().par230_Lotesvivos).filtrarByAlmacen(almacen), articulo);
        grid.setAdapter(adapter);

        // A tapped row becomes the dialog's result as is, with no further checks.
        adapter.addOnClickListener((position, lote, viewHolder) -> {
            result = lote;
            dismiss();
        });

        btnAceptar.setOnClickListener(view -> {

            // The duplicate check runs before the empty-code check, so the repository is queried
            // even when the code field is empty.
            Lote loteActual = LoteRepository.Companion.getInstance().getLote(txtNuevoLote.getText(), articulo.codigo);
            if (loteActual.existe) {
                Sistema.showMessage("Error", "El lote indicado ya existe");
                return;
            }

            // Each check returns on failure; an error text is cleared only when its own field
            // passes, so errors on later fields stay until those fields are checked again.
            if (TextUtils.isEmpty(txtNuevoLote.getText())) {
                txtNuevoLote.setError("Valor no válido");
                return;
            }
            txtNuevoLote.setError(null);

            try {
                // The parse only validates: "2.5" passes while "2,5" or "2 5" throws, and the
                // original text, not the parsed number, is stored and inserted.
                Double.parseDouble(txtUnidad1.getText());
                txtUnidad1.setError(null);
            } catch (Exception e) {
                txtUnidad1.setError("Cantidad no valida. Asegurese que sea un numero (ojo a las letras, espacios, comas y puntos)");
                return;
            }

            try {
                Double.parseDouble(txtUnidad2.getText());
                txtUnidad2.setError(null);
            } catch (Exception e) {
                txtUnidad2.setError("Cantidad no valida. Asegurese que sea un numero (ojo a las letras, espacios, comas y puntos)");
                return;
            }

            // Built in memory only to be returned as result; existe stays false and proveedor and
            // almacen stay empty.
            Lote lote = new Lote();
            lote.setFechaCaducidad(txtNuevaFecha.getDateAsHuman());
            lote.lote = txtNuevoLote.getText();
            lote.exis1 = txtUnidad1.getText();
            lote.exis2 = txtUnidad2.getText();

            // Every value is escaped and wrapped in single quotes, quantities included; the
            // warehouse written is Parametros' almacen at click time, not the codAlmacen argument
            // used to filter the list.
            String sql = String.format(Locale.getDefault(),
                    "insert into cexis (" +
                            "codart, " +
                            "codalm, " +
                            "exis1, " +
                            "exis2, " +
                            "lote, " +
                            "fcad) " +
                            "values " +
                            "('%1$s', '%2$s', '%3$s', '%4$s', '%5$s', '%6$s')",
                    escaparSql(articulo.codigo),
                    escaparSql(Parametros.getInstance().almacen),
                    escaparSql(txtUnidad1.getText()),
                    escaparSql(txtUnidad2.getText()),
                    escaparSql(txtNuevoLote.getText()),
                    escaparSql(txtNuevaFecha.getDateAsHuman()));

            // A negative result from executeNonQuery counts as failure and keeps the dialog open;
            // any other result returns the new batch and closes it.
            if (DbService.get().executeNonQuery(sql) < 0) {
                Sistema.showMessage("Error", "No se ha podido guardar el nuevo lote");
            } else {
                result = lote;
                dismiss();
            }
        });

        btnCancelar.setOnClickListener(none -> {

        });
    }


    /**
     * Keeps its own copy of the batches and a single click handler that addOnClickListener
     * replaces rather than adds to; the no-op default means taps before it is set do nothing.
     */
    static class LotesAdapter extends RecyclerView.Adapter<LotesAdapter.ViewHolder> {
        final ArrayList<Lote> lotes = new ArrayList<>();
        final Articulo articulo;
        ViewHolder.OnClickListener mOnClickListener = (position, lote, viewHolder) -> {
        };

        public LotesAdapter(Collection<Lote> lotesList, Articulo articulo) {
            this.lotes.addAll(lotesList);
            this.articulo = articulo;
        }

        public void addOnClickListener(ViewHolder.OnClickListener onClickListener) {
            this.mOnClickListener = onClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.row_iumenulotes, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.render(lotes.get(position), articulo, mOnClickListener);
        }

        /**
         * Appends after the current items and redraws every row.
         */
        public void Add(Collection<Lote> lotes) {
            this.lotes.addAll(lotes);

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return lotes.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            Lote lote;
            OnClickListener mOnClickListener = (position, lote, viewHolder) -> {
            };

            TextView lblLote;
            TextView lblCaducidad;
            TextView lblExistencias1;
            TextView lblExistencias2;

            TextView lblTituloUnid1;
            TextView lblTituloUnid2;

            TextView lblProveedor;
            View lyProveedor;

            public ViewHolder(View itemView) {
                super(itemView);

                lblLote = itemView.findViewById(R.id.txt_iumenulotes_lote);
                lblCaducidad = itemView.findViewById(R.id.txt_iumenulotes_fcad);
                lblExistencias1 = itemView.findViewById(R.id.txt_iumenulotes_exis1);
                lblExistencias2 = itemView.findViewById(R.id.txt_iumenulotes_exis2);

                lblTituloUnid1 = itemView.findViewById(R.id.txt_iumenulotes_tituloExis1);
                lblTituloUnid2 = itemView.findViewById(R.id.txt_iumenulotes_tituloExis2);

                lblProveedor = itemView.findViewById(R.id.txt_iumenulotes_proveedor);
                lyProveedor = itemView.findViewById(R.id.ly_iumenulotes_proveedor);
            }

            /**
             * Holders are recycled, so each bind resets the stored batch and listener. Unit titles
             * come from the article's medi1 and medi2, and the supplier row is hidden when the
             * supplier is null or empty.
             */
            public ViewHolder render(Lote lote, Articulo articulo, OnClickListener onClickListener) {
                this.lote = lote;
                lblLote.setText(lote.lote);
                lblCaducidad.setText(lote.fcad);
                lblExistencias1.setText(lote.exis1);
                lblExistencias2.setText(lote.exis2);

                lblTituloUnid1.setText(articulo.medi1);
                lblTituloUnid2.setText(articulo.medi2);

                lblProveedor.setText(lote.proveedor);

                if (StringTools.isNullOrEmpty(lote.proveedor)) {
                    lyProveedor.setVisibility(View.GONE);
                } else {
                    lyProveedor.setVisibility(View.VISIBLE);
                }

                this.mOnClickListener = onClickListener;

                itemView.setOnClickListener(this);
                return this;
            }

            @Override
            public void onClick(View view) {
                // The position is read at click time, so it reflects the item's current adapter
                // position rather than the one at bind time.
                mOnClickListener.onClick(getAdapterPosition(), lote, this);
            }

            public interface OnClickListener {
                void onClick(int position, Lote lote, ViewHolder viewHolder);
            }
        }
    }
}
