/*
 * Feeds the duplicate lines into the dialog's RecyclerView. Each row's options button stores the
 * line as the dialog's result and notifies the sale of a pre-edit action on that line, at its
 * position in the document, before closing the dialog. The dialog is held through a WeakReference
 * so the adapter does not keep it alive.
 */
package quaravia.ventas.dialog_duplicates_articles_in_document;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import quaravia.ventas.LineaDocumento;
import quaravia.ventas.RequestNotificationLinea;
import quaravia.ventas.Venta;

import overlay.quaravia.interfazUsuario.R;

class DuplicatedArticulesAdapter extends RecyclerView.Adapter<DuplicateViewHolder> {

    WeakReference<DialogDuplicatesArticlesInDocument> dialog;
    ArrayList<LineaDocumento> lineas;

    public DuplicatedArticulesAdapter(DialogDuplicatesArticlesInDocument dialog, ArrayList<LineaDocumento> lineas) {
        this.dialog = new WeakReference<>(dialog);

        this.lineas = lineas;
    }

    @Override
    public DuplicateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_duplicates_artile_in_document, parent, false);
        return new DuplicateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DuplicateViewHolder holder, int position) {
        // item is captured per bind, so each row's click handler acts on its own line even after
        // holders are recycled.
        LineaDocumento item = lineas.get(position);

        holder.render(item);

        holder.btnOpciones.setOnClickListener(view -> {
            // The result is set before dismiss so it is already in place when the dialog closes.
            dialog.get().result = item;

            Venta.getInstance().NotificarAccionSobreLinea(
                    RequestNotificationLinea.ACCION.PRE_EDICION,
                    item,
                    Venta.getInstance().getDocumento().getPosicionLinea(item)
            );
            dialog.get().dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return lineas.size();
    }

}
