/*
 * Dialog that lists the rows of a DataTable, which serves directly as the ListView adapter, under
 * a title. The caller sets tabla and titulo before the view is created. A tap stores the row
 * position in the inherited result field and closes the dialog. A long press passes the position
 * to an optional listener.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

public class iuListadoGeneral extends BaseDialogFragment {

	public DataTable	tabla	= null;
	private ListView	grid	= null;
	private OnLongClickListener	onLongClickListener;

	public String		titulo	= "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.iulistadogeneral, container, false);
		
		
		// The title is shown both as the dialog title and in the layout's own label.
		getDialog().setTitle(this.titulo);

		TextView lbl = (TextView) v.findViewById(R.id.lbl_iulistadogeneral);
		lbl.setText(this.titulo);
		
		this.grid = (ListView) v.findViewById(R.id.grid_iulistadogeneral);
        this.grid.setAdapter(this.tabla);
        
        
        this.grid.setOnItemClickListener((parent, view, position, id) -> {
                result = position;
                // Dropping the table on selection means result is the only value left after
                // dismiss.
                tabla = null;
                dismiss();
        });

        this.grid.setOnItemLongClickListener((parent, view, position, id) -> {
            if(onLongClickListener != null)
            {
                onLongClickListener.OnLongClick(position);
                // Returning true consumes the long press only when a listener is set. Otherwise
                // the event is left unhandled.
                return true;
            }
            return false;
        });
		return v;
	}

	public void setOnLongClickListener(OnLongClickListener onLongClickListener){
	    this.onLongClickListener = onLongClickListener;
    }

    public interface OnLongClickListener{
	    public void OnLongClick(int position);
    }
}
