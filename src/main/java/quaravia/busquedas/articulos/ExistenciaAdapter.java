/*
 * Shows a list of Existencia records in a RecyclerView, one text row per record. The adapter keeps
 * the list it is given and inflates item_existencia for each row. When a row is bound, it writes
 * that record's almacen, unidad1 and unidad2 into the row's single text view. The row count is the
 * list size.
 */
package quaravia.busquedas.articulos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import quaravia.interfazUsuario.existencias.domain.Existencia;

import overlay.quaravia.interfazUsuario.R;

public class ExistenciaAdapter extends RecyclerView.Adapter<ExistenciaAdapter.ExistenciaViewHolder> {

        /**
         * Held by reference, not copied; getItemCount and onBindViewHolder both read this same
         * list.
         */
        private final List<Existencia> existenciaList;

        public ExistenciaAdapter(final List<Existencia> existenciaList) {
            this.existenciaList = existenciaList;
        }

        @NonNull
        @Override
        public ExistenciaViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself; parent is
            // still passed so the root layout params of item_existencia are applied.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_existencia, parent, false);
            return new ExistenciaViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ExistenciaViewHolder holder, final int position) {
            final Existencia existencia = this.existenciaList.get(position);
            if (this.existenciaList.size() > 0) {
                    // Example: almacen 3, unidad1 10 and unidad2 2 give the text "Almacen: '3'
                    // 10 / 2".
                    holder.existenciaText.setText("Almacen: '" + existencia.almacen + "'   " + existencia.unidad1 + " / " + existencia.unidad2);
                } else {
                    holder.existenciaText.setText("Sin existencias");
                }

        }

        @Override
        public int getItemCount() {
                return this.existenciaList.size();
            }

        static class ExistenciaViewHolder extends RecyclerView.ViewHolder {
            TextView existenciaText;

            ExistenciaViewHolder(final View itemView) {
                super(itemView);
                // Looked up once per holder, so binding a recycled row does not search the view
                // tree again.
                this.existenciaText = itemView.findViewById(R.id.itemExistencias);
            }
        }
    }
