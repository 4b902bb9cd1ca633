/*
 * Shows a full-screen dialog listing the current sale's customer purchase history, one editable
 * row per CHISTO record. onCreateView reads the customer from Venta and calls getArticulos, which
 * runs the history query and extra lookups per row. The resulting ArticuloHistorico list is handed
 * to HistoricoAdapter, which binds each one to a row. A row of key views types their tags into
 * themselves, with a "Borrar" tag deleting instead. Parameters 596 and 520 from Parametros change
 * which rows are read and their order.
 */
package quaravia.ventas;

import android.app.Dialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.maestros.Cliente;
import quaravia.sistema.Parametros;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.tools.DateTools;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

/**
 * Dialog fragment whose only state is the grid, its layout manager and adapter, built once in
 * onCreateView.
 */
public class frg_venta_directa_historico extends BaseDialogFragment {
    private RecyclerView grid;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    Cliente cliente;

    /**
     * Stretches the dialog window to match the parent in both directions, so the history list uses
     * the whole screen. This is done in onStart, once the dialog exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Takes no arguments; the customer is read from the Venta singleton when the view is created.
     */
    public static frg_venta_directa_historico newInstance() {
        frg_venta_directa_historico frg = new frg_venta_directa_historico();
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_venta_directa_historico, container, false);

        // Fixed size lets the RecyclerView skip relayout when items change, as the list is built
        // once.
        grid = (RecyclerView) view.findViewById(R.id.grid_frg_venta_directa_historico_lineas);
        grid.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        grid.setLayoutManager(mLayoutManager);

        // Stored for later use, but getArticulos below receives the customer again from Venta as
        // its argument.
        cliente = Venta.getInstance().getCliente();

        // Each child of this layout gets the same listener; its String tag says which key it is.
        LinearLayout teclas = (LinearLayout) view.findViewById(R.id.ly_frg_venta_directa_historico_teclas);
        for (int i = 0; i < teclas.getChildCount(); i++) {
            teclas.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String valor = (String) v.getTag();

                    // The tag must be a non-null String or equals throws; "Borrar" sends a delete
                    // key press to the view itself.
                    if (valor.equals("Borrar")) {
                        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

                    } else {
                        // This KeyEvent constructor builds a multi-character event carrying the
                        // tag text, so the tag's characters are typed into the clicked view.
                        v.dispatchKeyEvent(new KeyEvent(0L, valor, 0, 0));

                        // The cast requires every non-"Borrar" key view to be an EditText; after
                        // typing, the cursor is moved to the end of the selection.
                        EditText edit = (EditText) v;
                        int len = edit.getSelectionEnd();
                        edit.setSelection(len);
                    }
                }
            });
        }



        // The history is loaded synchronously on the creation path, so a slow query delays showing
        // the dialog.
        mAdapter = new HistoricoAdapter(getArticulos(Venta.getInstance().getCliente()), getActivity());
        grid.setAdapter(mAdapter);

        return view;
    }

    /**
     * Builds one ArticuloHistorico per history row of the customer. Any exception after setup is
     * swallowed, so the caller gets the rows collected up to the failure, possibly an empty list.
     */
    ArrayList<ArticuloHistorico> getArticulos(Cliente cliente) {
        ArrayList<ArticuloHistorico> aux = new ArrayList<ArticuloHistorico>();
        c_Cursor c = null;
        String Sql;

        try {

            // Looks up a non-empty delivery code (denv) other than '00' for this customer; if the
            // query fails, denv stays "".
            String denvDefecto = "Select denv from  CHISTO  where (codcli="+literalSql(cliente.codigo)+") AND (denv <> '' ) AND ((not(denv is null)) AND (denv <> '00' ))";
            String denv = "";

            try { denv = DbService.get().executeEscalar(denvDefecto); } catch (Exception e) {}
            // The envio filter applies only when such a denv exists and parameter 596 is "1".
            boolean permiteHistoricoEnvio596 = denv != null && !("".equals(denv)) && Parametros.get("596", "0").equals("1");
            String filtrarPorEnvio596 = "";
            if (permiteHistoricoEnvio596) {
                // Uses the customer's own env_codigo, or if it is blank, the value
                // StringTools.Rellena builds from "0" and the length of the found denv.
                filtrarPorEnvio596 = " and denv=" + literalSql((cliente.env_codigo.trim().equals("")) ? StringTools.Rellena("0", "0", "I", denv.length()) : cliente.env_codigo);
            }
            // Every query below puts this after "codcli=", so the optional " and denv=..." filter
            // is always ANDed into the WHERE clause.
            String condicionCodcliDenv = literalSql(cliente.codigo) + " " + filtrarPorEnvio596;

            String sOrden = Parametros.get("520", "");

            // Parameter 520 picks the order: 1 by article description, 2 by the Orden column, 3 by
            // family then description, 4 by date newest first, anything else unordered. For 4, a
            // dd/mm/yyyy fecha is rearranged with substr into yyyymmdd, so text order matches date
            // order.
            if (sOrden.equals("1"))
                Sql = "SELECT * FROM CHISTO INNER JOIN CARTIC ON CHISTO.CODART=CARTIC.CODIGO WHERE CHISTO.CODCLI="+condicionCodcliDenv+" ORDER BY CARTIC.DESCRI";
            else if (sOrden.equals("2"))
                Sql = "SELECT * from chisto where codcli="+condicionCodcliDenv+" ORDER BY Orden";
            else if (sOrden.equals("3"))
                Sql = "SELECT * FROM CHISTO INNER JOIN CARTIC ON CHISTO.CODART=CARTIC.CODIGO where CHISTO.codcli="+condicionCodcliDenv+" ORDER BY CARTIC.FAMILIA ,CARTIC.DESCRI";
            else if (sOrden.equals("4"))
                Sql = "SELECT *, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f from chisto where codcli="+condicionCodcliDenv+" ORDER BY f DESC";
            else
                Sql = "SELECT * from chisto where codcli="+condicionCodcliDenv;

            c = DbService.get().executeCursor(Sql);

            if(c_Cursor.moveToFirst(c)) {
                do {
                    ArticuloHistorico artHisto = new ArticuloHistorico();
                    // The article code drives every later lookup for this row; the description
                    // falls back to the code when empty.
                    artHisto.codigo = c.getString("codart");

                    artHisto.descripcion = Articulo.getDescripcion(artHisto.codigo);
                    if (artHisto.descripcion.length() == 0) artHisto.descripcion = artHisto.codigo;

                    // Ponemos los nombres de las unidades relativas a las unidades. Que además pueden estar vacías y no aparecerían en el EditText.
                    c_Cursor cur2 = DbService.get().executeCursor("SELECT medi1, medi2 FROM  CARTIC  WHERE codigo = " + literalSql(artHisto.codigo));
                    // Unit labels come from the article's CARTIC record. Blank labels become
                    // "Bultos" and "Unidad", and a missing record gives "unid1" and "unid2".
                    if (c_Cursor.moveToFirst(cur2)) {
                        artHisto.medi1 = cur2.getString(0);
                        artHisto.medi2 = cur2.getString(1);
                        if (artHisto.medi1.trim().length() == 0) artHisto.medi1 = "Bultos";
                        if (artHisto.medi2.trim().length() == 0) artHisto.medi2 = "Unidad";
                        cur2.close();
                    } else {
                        artHisto.medi1 = "unid1";
                        artHisto.medi2 = "unid2";
                    }
                    // Quantities are rounded with the unit decimals parameter (074), and price and
                    // fixed discount with the amount decimals parameter (029). The percentage
                    // discount dtos is copied unrounded.
                    artHisto.unid1 = NumericTools.redondea(c.getString("cant1"), Parametros.getInstance().par074_DecimalesUnidades).toString();
                    artHisto.unid2 = NumericTools.redondea(c.getString("cant2"), Parametros.getInstance().par074_DecimalesUnidades).toString();
                    artHisto.precio = NumericTools.redondea(c.getString("precio"), Parametros.getInstance().par029_DecimalesImportes).toString();
                    artHisto.fecha = c.getString("fecha");
                    artHisto.dtoI = NumericTools.redondea(c.getString("dtoi"), Parametros.getInstance().par029_DecimalesImportes).toString();
                    artHisto.dtoP = c.getString("dtos");

                    String[] imagenesDelArticulo = Articulo.getImagenes(artHisto.codigo);
                    // Only the first image of the article is shown; no images leaves an empty
                    // name.
                    artHisto.imagen = imagenesDelArticulo.length > 0 ? imagenesDelArticulo[0] : "";

                    // Buscamos el precio de la tarifa del histórico
                    artHisto.tarifaHisto = c.getString("tarifa") + " - ";
                    // Label is "tariff - price" for the tariff recorded in the history row. For
                    // example, tariff T1 with no CTARI price gives "T1 - NS".
                    String precio = DbService.get().executeEscalar("select precio from  CTARI  where codigo=" + literalSql(c.getString("tarifa")) + " and articulo="+literalSql(artHisto.codigo));
                    artHisto.tarifaHisto = artHisto.tarifaHisto + ( (precio == null) ? "NS" : precio);

                    // Buscamos el precio del cliente en nuestra tarifa de defecto
                    artHisto.tarifaClie = cliente.tarifaDefecto + " - ";
                    // Same lookup for the customer's default tariff, giving the text compared
                    // against "NS" next.
                    precio = DbService.get().executeEscalar("select precio from  CTARI  where codigo=" + literalSql(cliente.tarifaDefecto) + " and articulo=" + literalSql(artHisto.codigo));
                    artHisto.tarifaClie = artHisto.tarifaClie + ((precio == null) ? "NS" : precio);
                    // When the customer tariff has no price and parameter 503 names a default
                    // tariff, that tariff's price replaces the label. This happens only when a
                    // non-empty price is found; otherwise the "NS" label stays.
                    if (artHisto.tarifaClie.contains("NS") && !"".equals(Parametros.getInstance().par503_TarifaDefecto)){

                        precio = DbService.get().executeEscalar("select precio from  CTARI  where codigo=" + literalSql(Parametros.getInstance().par503_TarifaDefecto) + " and articulo=" + literalSql(artHisto.codigo));
                        if (precio != null && precio.length()>0)
                            artHisto.tarifaClie = Parametros.getInstance().par503_TarifaDefecto + " - " + precio;
                    }

                    // Days from the history date to today, both parsed as dd/MM/yyyy. Any parse
                    // error leaves -1, the same value as the field default.
                    try {
                        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
                        Date fechaActual = formato.parse(DateTools.nowHumanDate());
                        Date fechaHisto = formato.parse(DateTools.toFechaHumano(artHisto.fecha));
                        artHisto.diasDiferencia = DateTools.getDateDiff(fechaHisto, fechaActual, TimeUnit.DAYS);
                    }
                    catch (Exception e) { artHisto.diasDiferencia = -1; }

                    aux.add(artHisto);
                }
                while(c.next());
                c.close();
            }
        }
        catch (Exception ex) {
        }
        // Cursors are closed only on the paths above; the list is returned even after an error.
        return aux;
    }

    /**
     * String.valueOf turns null into "null". sqlEscapeString wraps the text in single quotes and
     * doubles inner quotes, so values can be concatenated as SQL literals.
     */
    private static String literalSql(Object valor) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(valor));
    }

    /**
     * Display-ready row data, all as strings except the sold flag and day count; empty strings are
     * the defaults shown when a field is not filled.
     */
    public static class ArticuloHistorico {
        public String imagen = "";
        /**
         * When true, the adapter makes the sold marker visible on the row.
         */
        public boolean vendido = false;
        public String unid1 = "";
        public String unid2 = "";
        public String precio = "";
        public String tarifaHisto = "";
        public String tarifaClie = "";
        public String codigo = "";
        public String descripcion = "";
        public String dtoI = "";
        public String dtoP = "";
        public String medi1 = "";
        public String medi2 = "";
        public String fecha = "";
        /**
         * -1 means the day difference could not be computed.
         */
        public long diasDiferencia = -1;
    }

    /**
     * Binds the prepared list to rows of row_historicos_listado; the list is kept by reference,
     * not copied.
     */
    public static class HistoricoAdapter extends RecyclerView.Adapter<HistoricoAdapter.ViewHolder> {

        private final ArrayList<ArticuloHistorico> mDataset;
        private final Context context;

        public static class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView imagen;
            public ImageView vendido;
            public MHintEditText txtUnid1;
            public MHintEditText txtUnid2;
            public MHintEditText txtPrecio;
            public MHintEditText txtDtoI;
            public MHintEditText txtDtoP;
            public TextView lblTarifaHistorico;
            public TextView lblTarifaCliente;
            public TextView lblCodigo;
            public TextView lblDescripcion;
            public TextView lblFecha;

            public ViewHolder(View v) {
                super(v);
                // getView casts through the generic return type, so a layout view of the wrong
                // class fails at this assignment.
                imagen = (ImageView) getView(v, R.id.img_frg_venta_directa_historico_imagen);
                vendido = (ImageView) getView(v, R.id.img_frg_venta_directa_historico_vendido);
                txtUnid1 = (MHintEditText) getView(v, R.id.txt_frg_venta_directa_historico_unid1);
                txtUnid2 = (MHintEditText) getView(v, R.id.txt_frg_venta_directa_historico_unid2);
                txtPrecio = (MHintEditText) getView(v, R.id.txt_frg_venta_directa_historico_precio);
                txtDtoI = (MHintEditText) getView(v, R.id.txt_frg_venta_directa_historico_dtoi);
                txtDtoP = (MHintEditText) getView(v, R.id.txt_frg_venta_directa_historico_dtop);
                lblTarifaHistorico = (TextView) getView(v, R.id.lbl_frg_venta_directa_historico_tarifa);
                lblTarifaCliente = (TextView) getView(v, R.id.lbl_frg_venta_directa_historico_tarifacliente);
                lblCodigo = (TextView) getView(v, R.id.lbl_frg_venta_directa_historico_codigo);
                lblDescripcion = (TextView) getView(v, R.id.lbl_frg_venta_directa_historico_descripcion);
                lblFecha = (TextView) getView(v, R.id.lbl_frg_venta_directa_historico_fecha);


            }

            <T> T getView(View p, int id) {
                return (T) p.findViewById(id);
            }
        }

        public HistoricoAdapter(ArrayList<ArticuloHistorico> myDataset, Context c) {
            mDataset = myDataset;
            context = c;
        }

        @Override
        public HistoricoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View fila = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_historicos_listado, parent, false);
            return new ViewHolder(fila);
        }

        @Override
        public void onBindViewHolder(HistoricoAdapter.ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element

            final ArticuloHistorico artAhora = mDataset.get(position);

            // Every field is set on each bind, because recycled holders still show the previous
            // row's values.
            holder.lblCodigo.setText(artAhora.codigo);
            holder.lblDescripcion.setText(artAhora.descripcion);
            holder.txtUnid1.setText(artAhora.unid1);
            holder.txtUnid1.setFloatHintText(artAhora.medi1);  // Con esto establecemos las etiquetas de las unidades tal como en su ficha de artículo
            holder.txtUnid2.setText(artAhora.unid2);
            holder.txtUnid2.setFloatHintText(artAhora.medi2);
            holder.txtPrecio.setText(artAhora.precio);
            holder.txtDtoI.setText(artAhora.dtoI);
            holder.txtDtoP.setText(artAhora.dtoP);
            holder.lblTarifaCliente.setText(artAhora.tarifaClie);
            holder.lblTarifaHistorico.setText(artAhora.tarifaHisto);


            try {
                // Image path is the configured image folder plus the file name; an empty name
                // loads the bare folder path. Loading errors are ignored and the old image may
                // remain.
                Picasso.get()
                        .load(Parametros.getInstance().rutaImagenes + artAhora.imagen)
                        .centerCrop()
                        .into(holder.imagen);
            } catch (Exception e) {
            }

            // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned.
            if (artAhora.vendido)
                holder.vendido.setVisibility(View.VISIBLE);
            else
                holder.vendido.setVisibility(View.INVISIBLE);

            // The date is shown as stored in the history row, not reformatted.
            holder.lblFecha.setText(artAhora.fecha);

        }

        @Override
        public int getItemCount() {
            // Row count is the size of the list built once by getArticulos.
            return mDataset.size();
        }

    }

}
