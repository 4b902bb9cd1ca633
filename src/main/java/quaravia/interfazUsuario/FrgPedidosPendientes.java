/*
 * Lists pending orders read from the cpedidos table, optionally narrowed to one client and
 * delivery address set through inicializar, and filtered by warehouse, delivery date, a
 * positive-units checkbox and free search text. cargarDatos reads the current spinner selections
 * and the checkbox, runs CallableBusquedaPedidosPendientes through doOnBackground, keeps the whole
 * result in _pedidos and gives the adapter the subset that matches the search text. Spinner
 * positions and the checkbox state are stored in shared preferences, and onResume rebuilds both
 * spinners before it reloads. Each row's options menu can open a sale document from the order,
 * serve it automatically or delete it, and a RESULT_OK from the sale screen reloads the list.
 */
package quaravia.interfazUsuario;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.seleccion_documento.DialogSelectorTipoDocumento;
import quaravia.interfazUsuario.seleccion_documento.TipoDocumentoViewModel;
import quaravia.maestros.Cliente;
import quaravia.maestros.CodigoDescrip;
import quaravia.maestros.CodigoDescripAdapter;
import quaravia.maestros.Incidencia;
import quaravia.sistema.App;
import quaravia.sistema.Asyncs;
import quaravia.sistema.EvitarDobleClickHack;
import quaravia.sistema.Parametros;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.DrawableClickEditText;
import quaravia.sistema.componentes.ExpansionHeaderAux;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.SimpleTextWatcher;
import quaravia.tools.StringTools;
import quaravia.ventas.Documento;
import quaravia.ventas.iuMenuVenta;
import quaravia.ventas.pedidos.models.LineaPedido;
import quaravia.ventas.pedidos.models.Pedido;
import quaravia.ventas.pedidos.models.PedidosList;
import quaravia.ventas.pedidos.ui.LineaPedidoViewHolder;
import quaravia.ventas.ventaautomatica.ui.VentaAutomaticaDialog;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.frg_pedidos_pendientes)
public final class FrgPedidosPendientes extends BaseAutowireDialogFragment implements CustomFragment {
    private static final String ARG_CODCLIENTE = "ARG_CODCLIENTE";

    /**
     * Its state is stored under the key chkMostrarLineasSoloUnidadesPositivas and reaches the
     * query as mostrarSoloConUnidadesPositivas.
     */
    @AndroidView(R.id.chk_frg_pedidos_pendientes_soloUnidadesPositivas)
    CheckBox chkMostrarLineasSoloUnidadesPositivas;

    @AndroidView(R.id.list_frg_pedidos_pendientes_pedidos)
    RecyclerView listDocumentos;

    @AndroidView(R.id.frg_pedidos_pendientes_titulo)
    TextView lblTitulo;

    @AndroidView(R.id.cb_frg_pedidos_pendientes_almacen)
    MHintSpinner cbAlmacen;

    /**
     * Holds [TODAS] with code "-1", followed by each distinct fechareparto found in cpedidos.
     */
    @AndroidView(R.id.cb_frg_pedidos_pendientes_fechas)
    MHintSpinner cbFechas;

    @AndroidView(R.id.ly_frg_pedidos_pendientes_filtros)
    ViewGroup lyFiltros;

    /**
     * Filters _pedidos in memory with filtrarByAny and never queries the database again.
     */
    @AndroidView(R.id.txt_frg_pedidos_pendientes_buscar)
    DrawableClickEditText txtBuscar;

    @AndroidView(R.id.filtrosCollapsedHeader)
    ExpansionHeaderAux expansionHeader;

    @AndroidView(R.id.filtrosExpansionLayout)
    ExpansionLayout expansionFiltros;

    @Override
    public int getRefIcon() {
        return 0;
    }

    /**
     * Holds only the list currently on screen, which is the text-filtered subset of _pedidos.
     */
    PedidosPendientesAdapter adapter = new PedidosPendientesAdapter();

    private String cliente = "";
    private String direnv = "";
    /**
     * Read once, in the constructor. A value of 2 shows the warehouse filter, and any value above
     * 0 makes the positive-units checkbox checked by default.
     */
    private int par372_ModoServirPedidoClasico;
    /**
     * Captured in onPause and reapplied at the end of onResume. -1 means no position has been
     * captured yet.
     */
    private int _posicionFechaAnterior = -1;

    /**
     * The unfiltered result of the last load. It stays null until the first load finishes, and the
     * text watcher checks for that.
     */
    PedidosList _pedidos = null;

    /**
     * Registered as a field initializer, which meets the AndroidX rule that a launcher is
     * registered before the fragment is started. Only RESULT_OK reloads; any other result leaves
     * the list unchanged.
     */
    ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        switch (result.getResultCode()) {
            case Activity.RESULT_OK -> cargarDatos();
        }
    });

    /**
     * The arguments bundle stays empty; the client and delivery address arrive later through
     * inicializar.
     */
    public static FrgPedidosPendientes newInstance() {
        Bundle args = new Bundle();
        FrgPedidosPendientes fragment = new FrgPedidosPendientes();
        fragment.setArguments(args);
        return fragment;
    }

    public FrgPedidosPendientes() {
        // Defaults to 0 when parameter 372 is not defined.
        par372_ModoServirPedidoClasico = Parametros.get("372", 0, "Modo de servir pedidos");
    }

    @Override
    protected void postCreate(Bundle savedInstanceState, @Nullable ViewGroup container) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listDocumentos.setLayoutManager(linearLayoutManager);
        listDocumentos.setAdapter(adapter);

        // Hidden first, then shown again only in mode 2, so every other mode keeps the warehouse
        // filter out of view.
        cbAlmacen.setVisibility(View.GONE);
        if (par372_ModoServirPedidoClasico == 2) {
            cbAlmacen.setVisibility(View.VISIBLE);
        }

        // The stored value wins. With nothing stored, the box starts checked when parameter 372 is
        // above 0.
        chkMostrarLineasSoloUnidadesPositivas.setChecked(App.getInstance().getQuaraviaSharedPreferences().getBoolean("chkMostrarLineasSoloUnidadesPositivas", par372_ModoServirPedidoClasico > 0 ? true : false));
        chkMostrarLineasSoloUnidadesPositivas.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The filter is applied in SQL, so a change is stored first and then the data is
            // reloaded.
            App.getInstance().getQuaraviaSharedPreferences().edit().putBoolean("chkMostrarLineasSoloUnidadesPositivas", isChecked).apply();
            cargarDatos();
        });

        // The right-hand close icon clears the text. That fires the watcher, which restores the
        // full list.
        txtBuscar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close, 0);
        txtBuscar.setDrawableClickListener(target -> {
            if (target == DrawableClickEditText.DrawableClickListener.DrawablePosition.RIGHT) {
                txtBuscar.setText("");
            }
        });

        txtBuscar.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the first load finishes changes nothing here; cargarDatos
                // applies it when the load completes. The title counts the filtered orders, not
                // all of them.
                if (_pedidos != null) {
                    adapter.setPedidos(_pedidos.filtrarByAny(s.toString()));
                    lblTitulo.setText(String.format(Locale.getDefault(), getString(R.string.frg_pedidos_pendientes_titulo), adapter.pedidos.size()));
                }
            }
        });
    }

    @Override
    public String getTitulo() {
        return App.getContext().getString(R.string.pedidos_pendientes);
    }

    @Override
    public void inicializar(Cliente cliente) {
        // Passes the client code and its env_codigo as the delivery address filter.
        inicializar(cliente.codigo, cliente.env_codigo);
    }

    public void inicializar(String cliente, String direnv) {
        this.cliente = cliente;
        this.direnv = direnv;
        // Before the view is bound, lblTitulo is null and the values are only stored; onResume
        // then performs the load.
        if (lblTitulo != null) {
            cargarDatos();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a client set, the list belongs to that client and the general title is hidden.
        if (!cliente.isEmpty())
            lblTitulo.setVisibility(View.GONE);
        // The spinners are filled before cargarDatos so it reads their restored selections.
        // setSelection can also fire their listeners, which call cargarDatos themselves.
        llenarFiltroAlmacen();
        llenarFiltroFechas();
        cargarDatos();
        // llenarFiltroFechas has already replaced this value with the stored position, clamped to
        // the list size, so this reapplies that position.
        if (_posicionFechaAnterior > -1) {
            cbFechas.setSelection(_posicionFechaAnterior);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Can be -1 (AdapterView.INVALID_POSITION) when nothing is selected.
        _posicionFechaAnterior = cbFechas.getSelectedItemPosition();
    }

    //<editor-fold desc="Metodos de cargar datos">
    void cargarDatos() {
        String codAlmacen = "";
        String fecha = "";
        // A missing adapter or a null selection throws inside the cast. The value then stays "",
        // which the callable treats the same as "-1", meaning no filter.
        try {
            codAlmacen = ((CodigoDescrip) cbAlmacen.getSelectedItem()).codigo;
        } catch (Exception ignored) {

        }
        try {
            fecha = ((CodigoDescrip) cbFechas.getSelectedItem()).codigo;
        } catch (Exception ignored) {

        }

        try {
            // The query runs off the UI thread. The callback reapplies whatever search text is
            // current at that moment, so text typed during the load is respected. Errors thrown
            // while scheduling the task are only logged.
            doOnBackground(new CallableBusquedaPedidosPendientes(cliente, direnv, codAlmacen, fecha, chkMostrarLineasSoloUnidadesPositivas.isChecked()), new Asyncs.Future.SimpleFutureCallback<PedidosList>() {
                @Override
                public void onPostSuccess(@Nullable PedidosList result) {
                    _pedidos = result;
                    String cadenaBusqueda = txtBuscar.getText().toString();
                    adapter.setPedidos(result.filtrarByAny(cadenaBusqueda));
                    lblTitulo.setText(String.format(Locale.getDefault(), getString(R.string.frg_pedidos_pendientes_titulo), adapter.pedidos.size()));
                }
            });
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    private void llenarFiltroAlmacen() {

        CodigoDescripAdapter codigoDescripAdapter = new CodigoDescripAdapter(getActivity());

        ArrayList<CodigoDescrip> list = new ArrayList<>();
        list.add(new CodigoDescrip("-1", "[TODOS]"));
        int _posicionAnterior = this.getPreferences().getInt("cbAlmacen", 0);

        if (par372_ModoServirPedidoClasico == 2) {
            DbService.get().executeCursor("select distinct(almacen) from cpedidos", (c, rowNumber, totalRowCount) -> {
                String codalmacen = c.getString(0);
                // One scalar query per distinct warehouse. When calmacen has no description, the
                // code itself is shown.
                String descrip = DbService.get().executeEscalar("select descrip from calmacen where codigo=" + literalSql(codalmacen));
                descrip = descrip == null ? codalmacen : descrip;
                list.add(new CodigoDescrip(codalmacen, descrip));
            });

            cbAlmacen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the position and reloads, because the warehouse filter is applied in
                    // SQL.
                    getPreferences().edit().putInt("cbAlmacen", position).apply();
                    cargarDatos();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        codigoDescripAdapter.setItemsList(list);
        cbAlmacen.setAdapter(codigoDescripAdapter);
        cbAlmacen.showHint();
        int posicionSeleccion = codigoDescripAdapter.getItemsList().size() > _posicionAnterior ? _posicionAnterior : 0;
        cbAlmacen.setSelection(posicionSeleccion);
    }

    private void llenarFiltroFechas() {

        CodigoDescripAdapter codigoDescripAdapter = new CodigoDescripAdapter(getActivity());

        ArrayList<CodigoDescrip> list = new ArrayList<>();
        list.add(new CodigoDescrip("-1", "[TODAS]"));

        // The raw fechareparto values serve as both code and label, so the date labels are shown
        // unformatted.
        DbService.get().executeCursor("select distinct(fechareparto) from cpedidos", (c, rowNumber, totalRowCount) -> {
            String fechareparto = c.getString(0);
            list.add(new CodigoDescrip(fechareparto, fechareparto));
        });
        // Replaces any position captured in onPause with the stored one.
        _posicionFechaAnterior = this.getPreferences().getInt("cbFechas", 0);
        cbFechas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position and reloads, because the date filter is applied in SQL.
                getPreferences().edit().putInt("cbFechas", position).apply();
                cargarDatos();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        codigoDescripAdapter.setItemsList(list);
        cbFechas.setAdapter(codigoDescripAdapter);
        cbFechas.showHint();
        // Out-of-range stored positions fall back to [TODAS]. For example, a stored 5 with only 3
        // entries selects 0.
        if (codigoDescripAdapter.getItemsList().size() <= _posicionFechaAnterior) {
            _posicionFechaAnterior = 0;
        }
        cbFechas.setSelection(_posicionFechaAnterior);
    }

    /**
     * This file keeps only the spinner positions. The checkbox state lives in the shared quaravia
     * preferences.
     */
    private SharedPreferences getPreferences() {
        return App.getContext().getSharedPreferences("pedidospendientes", Context.MODE_PRIVATE);
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it, so a'b becomes 'a''b'.
     * String.valueOf turns null into the text null.
     */
    private static String literalSql(String valor) {
        return "'" + String.valueOf(valor).replace("'", "''") + "'";
    }
    //</editor-fold>

    //<editor-fold desc="Adapter">
    class PedidosPendientesAdapter extends RecyclerView.Adapter<PedidosPendientesAdapter.ViewHolder> {


        /**
         * Starts as an empty list so getItemCount works before the first load.
         */
        PedidosList pedidos = new PedidosList();

        ArrayList<String> documentosPermitidos = null;

        public PedidosPendientesAdapter() {
        }

        public PedidosPendientesAdapter(PedidosList pedidos) {
            this.setPedidos(pedidos);
        }

        /**
         * Replaces the reference and rebinds every row; returns this so calls can be chained.
         */
        public PedidosPendientesAdapter setPedidos(PedidosList pedidos) {
            this.pedidos = pedidos;
            notifyDataSetChanged();
            return this;
        }

        @NonNull
        @Override
        public PedidosPendientesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, because
            // RecyclerView attaches it.
            View pedido = LayoutInflater.from(getContext())
                    .inflate(R.layout.row_pedidos_pendientes2, parent, false);
            return new PedidosPendientesAdapter.ViewHolder(pedido);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(PedidosPendientesAdapter.ViewHolder holder, int position) {
            Pedido pedido = pedidos.get(position);
            holder.cabeceraCliente.setText(String.format(Locale.getDefault(), getString(R.string.row_pedido_cabecera_cliente), pedido.codCliente, pedido.nomComercial, pedido.nomFiscal));
            // %1$s takes the order code and %2$s the line count. For example, order 123 with 4
            // lines reads as the pedido label, then nº 123 [4 and the lineas label, then ].
            String descripcionLineas = getString(R.string.pedido) + " nº %1$s [%2$s " + getString(R.string.lineas) + "]";
            holder.cabeceraPedido.setText(String.format(descripcionLineas, pedido.codPedido, pedido.lineas.size()));

            // The toString of porcentajeCompletado followed by a percent sign.
            String completado = pedido.porcentajeCompletado().toString().concat("%");
            completado = getString(R.string.completado) + " ~ " + completado;
            holder.lvlCompletado.setText(completado);

            holder.cabeceraNota.setText(pedido.nota);
            // The note view is hidden when the note is null or empty.
            holder.cabeceraNota.setVisibility(StringTools.isNullOrEmpty(pedido.nota) ? View.GONE : View.VISIBLE);
            holder.fecha.setText(String.format(getString(R.string.pedido) + " del %s", DateTools.toFechaHumano(pedido.fecha)));
            holder.fechaReparto.setText(String.format(getString(R.string.reparto) + " el %s", DateTools.toFechaHumano(pedido.fechaReparto)));
            // The menu is built on every click, so parameters 377 and 354 are read fresh each
            // time.
            holder.btnOpciones.setOnClickListener(v -> {
                String codALmacenvSeleccionado = ((CodigoDescrip) cbAlmacen.getSelectedItem()).codigo;
                Resources res = getResources();
                List<String> nombresMenuOpciones = new ArrayList<>();
                nombresMenuOpciones.add(getString(R.string.servir_manualmente));
                // Manual serving is always item 0. Automatic serving is added only when 377 equals
                // 1, and deletion only when 354 is "1".
                if(Parametros.get("377",0) == 1) {
                    nombresMenuOpciones.add(getString(R.string.servir_todo_automaticamente));
                }
                if(Parametros.get("354","0").equals("1"))
                    nombresMenuOpciones.add(getString(R.string.eliminar_pedido_pendiente));


                final String[] items = nombresMenuOpciones.toArray(new String[0]);

                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final String encabezado = res.getString(R.string.accion_sobre) + " " + res.getString(R.string.documento);
                builder.setTitle(encabezado);
                builder.setItems(items, (dialogInterface, indexOpcion) -> {

                    // Deletion is matched by its text, because its index moves. With 377 off and
                    // 354 on, the items are manual then delete, so tapping index 1 maps to 2 and
                    // does not reach the automatic case.
                    switch (items[indexOpcion].equals(getString(R.string.eliminar_pedido_pendiente)) ? 2 : indexOpcion) {
                        case 0 -> {
                            Logger.log("Sirviendo manualmente el pedido: " + new Gson().toJson(pedido));
                            MostrarOpcionesNuevoDocumento(pedido, OpcionesLanzar.ABRIR_VENTA);
                        }

                        case 1 -> {
                            Logger.log("Sirviendo automaticamente el pedido: " + new Gson().toJson(pedido));
                            // The list reloads whenever the automatic dialog is destroyed,
                            // whatever its outcome.
                            VentaAutomaticaDialog.Companion.show(getChildFragmentManager(), pedido)
                                    .setOnDestroyListener(o -> cargarDatos());
                        }

                        case 2 -> EliminarPedido(pedido);

                    }
                    dialogInterface.dismiss();
                });

                final AlertDialog dialog = builder.create();
                dialog.show();

            });
            // Collapsing removes the inflated line views, so the next expansion starts from an
            // empty container.
            holder.expansionLineas.addListener((expansionLayout, expanded) -> {
                if (!expanded) {
                    holder.lyLineas.removeAllViews();
                }
            });
            // A click on an expanded row returns early and lets it collapse. Otherwise every line
            // is inflated, each followed by a divider image, before the row opens.
            holder.expansionHeader.setOnCustomClickListener(v -> {
                if (holder.expansionLineas.isExpanded()) {
                    return;
                }
                // A single drawable instance is shared by all divider ImageViews of this
                // expansion.
                Drawable divisor = ResourcesCompat.getDrawable(getResources(), R.drawable.barra_degradada, null);
                String codAlmacen = ((CodigoDescrip) cbAlmacen.getSelectedItem()).codigo;
                for (LineaPedido linea : pedido.lineas) {
                    View inflate = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_linea_pedido, (ViewGroup) holder.itemView, false);
                    LineaPedidoViewHolder lineaPedidoViewHolder = new LineaPedidoViewHolder(inflate);
                    holder.lyLineas.addView(((LineaPedidoViewHolder) lineaPedidoViewHolder.render(linea)).itemView);

                    ImageView divisorImg = new ImageView(getActivity());
                    divisorImg.setImageDrawable(divisor);
                    holder.lyLineas.addView(divisorImg);
                }
            });
            // Every bind resets the row to collapsed, with no animation.
            holder.expansionLineas.collapse(false);
        }

        /**
         * Asks for confirmation and cannot be cancelled by tapping outside. SI deletes every
         * cpedidos row with this numpedido and reloads; No only closes the dialog.
         */
        private void EliminarPedido(Pedido pedido) {
            CustomAlertDialog alert = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
            alert.setTitle(getString(R.string.eliminar_pedido_pendiente));
            alert.setMessage(String.format(Locale.getDefault(), getString(R.string.ask_eliminar_pedido),pedido.codPedido))
                    .setPositiveButton("SI", (dialog, which) -> {
                        dialog.dismiss();

                        DbService.get().executeNonQuery("delete from cpedidos where numpedido=" + literalSql(pedido.codPedido));
                        cargarDatos();
                    })
                    .setNegativeButton("No", (dialog, which) -> {

                        dialog.dismiss();
                    })
                    .setCancelable(false);
            alert.show();
        }

        /**
         * Returns silently when the order's client is not found. The selector's result is null
         * when it closes without a choice, and the type ' ' records a no-sale incident for the
         * client instead of opening a sale.
         */
        private void MostrarOpcionesNuevoDocumento(Pedido pedido, OpcionesLanzar opcion) {
            Cliente clienteActual = Cliente.buscar(pedido.codCliente);
            if (clienteActual == null)
                return;

            DialogSelectorTipoDocumento
                    .Companion
                    .newInstance(clienteActual.codigo, 'A', 'F')
                    .setOnDestroyListener(o -> {
                        if (o == null)
                            return;

                        TipoDocumentoViewModel model = (TipoDocumentoViewModel) o;
                        if (model.getTipo() == ' ') {
                            Intent intent = new Intent(getActivity(), iuMenuIncidencia.class);
                            Incidencia _incidencia = new Incidencia(Incidencia.Tipos.NOVENTA, clienteActual);
                            intent.putExtra("INCIDENCIA", _incidencia);
                            startActivity(intent);
                        } else {
                            // Ignores taps that come within 1000 ms of the previous one, so a
                            // double tap cannot open two sale screens.
                            if (!EvitarDobleClickHack.CanClick(1000)) {
                                return;
                            }
                            lanzarMenuVenta(model.getTipo(), pedido);

                        }
                    })
                    .show(getChildFragmentManager().beginTransaction(), "selector");

        }

        /**
         * Loads the order as a Documento and returns if there is none. The original Origen is
         * copied to OrigenPedido before the type changes.
         */
        private void lanzarMenuVenta(Character tipo, Pedido pedido) {

            Documento doc = Documento.getPedido(pedido.codPedido);
            if (doc == null) return;

            doc.OrigenPedido = doc.Origen;
            doc.setTipo(tipo);//se cambia el tipo al elegido en el selector
            //si esta activo por parametro, se pone la fecha de reparto como fecha del documento
            if (Parametros.get("371", 0, "Fecha de documento igual a reparto de pedido") == 1) {
                doc.setFecha(pedido.fechaReparto);
            }

            final Intent intent = new Intent(getActivity(), iuMenuVenta.class);
            intent.putExtra("TIPO_DOCUMENTO", tipo);
            intent.putExtra("PEDIDOS", new String[]{pedido.codPedido});
            Cliente cliente = Cliente.buscar(pedido.codCliente);
            if (cliente == null) return;
            cliente.getDireccionDeEnvio(doc.getCodigoDirEnvio(), "");
            // The lines are cleared before the document is sent, so the sale screen gets the
            // header and the order code in PEDIDOS.
            doc.tablaLineas.clear();
            intent.putExtra("DOCUMENTOS", doc);
            intent.putExtra("EDITANDO", false);
            intent.putExtra("CLIENTE", cliente);
            intent.putExtra("ALMACEN", ((CodigoDescrip) cbAlmacen.getSelectedItem()).codigo);

            // Started through mStartForResult so that a RESULT_OK reloads the pending list.
            mStartForResult.launch(intent);

        }

        @Override
        public int getItemCount() {
            return pedidos.size();
        }

        /**
         * Looks up each row view once, at construction, so binding does no findViewById calls.
         */
        private final class ViewHolder extends RecyclerView.ViewHolder {
            private TextView cabeceraCliente;
            private TextView cabeceraPedido;
            private TextView cabeceraNota;
            private TextView fecha;
            private TextView fechaReparto;
            private ExpansionLayout expansionLineas;

            private ExpansionHeaderAux expansionHeader;
            private LinearLayout lyLineas;
            private View btnOpciones;
            private TextView lvlCompletado;

            public ViewHolder(View itemView) {
                super(itemView);
                cabeceraCliente = itemView.findViewById(R.id.lbl_row_pedidos_pendientes_cliente);
                cabeceraPedido = itemView.findViewById(R.id.lbl_row_pedidos_pendientes_cabecera);
                cabeceraNota = itemView.findViewById(R.id.lbl_row_pedidos_pendientes_nota);
                fecha = itemView.findViewById(R.id.lbl_row_pedidos_pendientes_fecha);
                fechaReparto = itemView.findViewById(R.id.lbl_row_pedidos_pendientes_fechareparto);
                expansionLineas = itemView.findViewById(R.id.expansionLayout);
                expansionHeader = itemView.findViewById(R.id.sampleHeader);
                lyLineas = itemView.findViewById(R.id.ly_row_pedidos_pendientes_lineas);
                btnOpciones = itemView.findViewById(R.id.btn_row_pedidos_pendientes_opciones);
                lvlCompletado = itemView.findViewById(R.id.lbl_row_pedidos_pendientes_completado);
            }
        }


    }
    //</editor-fold>

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Función de comparación para ordenar los pedidos
    static class SortByFechaReparto implements Comparator<Pedido> {

        @Override
        public int compare(Pedido o1, Pedido o2) {
            return (o1.fechaRepartoNormalizado - o2.fechaRepartoNormalizado);
        }
    }

    public enum OpcionesLanzar {
        ABRIR_VENTA, AUTO_VENTA
    }

    /**
     * Builds the pending-order query from the snapshot of filters passed to its constructor and
     * returns fully loaded orders, already filtered and sorted.
     */
    static class CallableBusquedaPedidosPendientes implements Callable<PedidosList> {
        public String cliente;
        public String direnv;
        public String codAlmacen;
        public String fecha;
        public boolean mostrarSoloConUnidadesPositivas;

        public CallableBusquedaPedidosPendientes(String cliente, String direnv, String codAlmacen, String fecha, boolean mostrarSoloConUnidadesPositivas) {
            this.cliente = cliente;
            this.direnv = direnv;
            this.codAlmacen = codAlmacen;
            this.fecha = fecha;

            this.mostrarSoloConUnidadesPositivas = mostrarSoloConUnidadesPositivas;
        }

        @Override
        public PedidosList call() throws Exception {
            // Lowers the thread priority only when it is not on the main thread, so a direct call
            // from the UI thread leaves that thread's priority alone.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
            PedidosList pedidos = new PedidosList();
            String where = "";

            // The client filter is the first clause, so it needs no leading and.
            if (!cliente.isEmpty()) {
                where = "";
                where += StringTools.isNullOrEmpty(where) ? "" : " and ";
                where += " p.cliente=" + literalSql(cliente) + " ";
            }

            //si existe direnv mete filtro
            if (!direnv.isEmpty()) {
                where += StringTools.isNullOrEmpty(where) ? "" : " and ";
                where += " p.denv=" + literalSql(direnv) + " ";
            }
            //fin de filtro

            String whereAlmacen = "";
            // Both empty and "-1" mean all warehouses. The same holds for the date filter below.
            if (StringTools.isNotNullOrEmpty(codAlmacen) && !codAlmacen.equals("-1")) {
                whereAlmacen = " and almacen=" + literalSql(codAlmacen) + " ";
            }

            String wherePedidosConUnidadesPositvas = "";
            // Keeps a line only when its ordered quantity is above 0 and above the served
            // quantity. Both are text columns cast to float.
            if (mostrarSoloConUnidadesPositivas) {
                wherePedidosConUnidadesPositvas = " (cast(p.cantidadpedida2 as float) > 0 and \n" +
                        " cast(p.cantidadpedida2 as float) > cast(p.cantidadservida2 as float)) \n";
            }

            String whereByFecha = "";
            if (StringTools.isNotNullOrEmpty(fecha) && !fecha.equals("-1")) {
                whereByFecha = " and fechareparto=" + literalSql(fecha) + " ";
            }

            // Each clause adds its own and only when needed. Client C1, the checkbox on and all
            // other filters empty gives: where p.cliente='C1' and (units clause) and estado<>'B'
            // group by numpedido. With nothing set it gives: where estado<>'B' group by numpedido.
            String query = "" +
                    "select p.numpedido \n" +
                    "from cpedidos as p\n" +
                    "where " + where +
                    (StringTools.isNullOrEmpty(where) ? "" : " and ") +
                    wherePedidosConUnidadesPositvas +
                    (StringTools.isNullOrEmpty(wherePedidosConUnidadesPositvas) ? "" : " and ") +
                    " estado<>'B' " +
                    whereAlmacen +
                    whereByFecha +
                    " group by numpedido " +
                    "";


            // The group by returns one row per order. Each order is loaded with Pedido.getPedido,
            // and orders that come back null are skipped.
            DbService.get().executeCursor(query, (c1, rowNumber, totalRowCount) -> {
                Pedido pedido = Pedido.getPedido(c1.getString(0));
                if (pedido != null) {
                    pedidos.add(pedido.fill(""));
                }
            });
            // After loading, incomplete lines and then empty orders are removed before the orders
            // are sorted by delivery date.
            pedidos.filtrarLineasIncompletas();
            pedidos.filtrarPedidosVacios();
            Collections.sort(pedidos, new SortByFechaReparto());
            return pedidos;
        }

    }
}
