package quaravia.ventas;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import java.util.ArrayList;

import quaravia.articulos.data.ArticuloRepository;
import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.catalogo.FrgVisorImagenes;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimientoList;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Promocion;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

public class frgVentaLinea extends BaseDialogFragment {

    public static class OpcionesInicio {
        public Float unid1 = null;
        public Float unid2 = null;
        public Lote lote = null;

        /**
         * The constructor is private, so only frgVentaLinea can create start options.
         */
        private OpcionesInicio() {
        }
    }

    int mostrarLabelCostos;

    public Articulo articulo;
    public LineaDocumento lineaActual;
    public View root;
    public MHintEditText txtUnidades1;
    public MHintEditText txtUnidades2;
    public MKeyBoard tecladoNumerico;
    public boolean NOautoRecalculaUnidades;
    public ArrayList<Incidencia> incidenciasBorradas;
    public boolean NoPosicinarFocoAutomaticamente;
    public ORIGEN_ARTICULO TIPO_BUSQUEDA;
    private boolean cargarPromociones;
    private TipoMovimientoList tipoMovs;
    private TextView lblBajoDemanda;
    boolean soloVerTarifas;
    private TextView lblExistencias;
    private View imgExistenciaReserva;
    private MHintSpinner cbAlmacen;
    private ImageButton btnParaDespues;
    private TextView lblCosto;
    private FrgInsertarArticulo frgInsertArti;
    private FrgVisorImagenes frgImagenes;
    boolean ignorarPromocion;

    public enum ORIGEN_ARTICULO {
        NINGUNA, BUSQUEDA, PREFERENCIAL, PROMOCION, PROMOCION2, HISTORICO, EDICION, TOPS, POSPUESTO, PEDIDO
    }

    public void aceptarArticuloDesdeBusqueda(Articulo a, Promocion proaplicar, ORIGEN_ARTICULO origen) {
        try {

            // The history panel stays open only for PROMOCION2.
            if (origen != ORIGEN_ARTICULO.PROMOCION2) {
                ((iuMenuVenta) getActivity()).tryHideHistorico();
            }

            TIPO_BUSQUEDA = origen;

            if (origen == ORIGEN_ARTICULO.BUSQUEDA) cargarPromociones = false;
            if (proaplicar != null) {
                // This stays true only while AceptarArticulo runs. It is reset right after, before
                // the given promotion is set on the new line.
                ignorarPromocion = true;
            }

            // Clearing the line forces AceptarArticulo to build a new LineaDocumento rather than
            // reuse the one on screen.
            lineaActual = null;
            AceptarArticulo(a, null);

            ignorarPromocion = false;
            if (proaplicar != null) {
                lineaActual.setPromocion(proaplicar);
                aplicarPromocion(true);

            } else {
                cargarPromociones = true;
                inicializarPromociones(true);
            }

            // Promotion loading is re-enabled on every path, including after a BUSQUEDA set it
            // off.
            cargarPromociones = true;
            NoPosicinarFocoAutomaticamente = false;

            // The focus step is posted with a 300 ms delay, so it runs after this method and the
            // work it queued have returned.
            txtUnidades2.postDelayed(this::posicionarEnCajaTexto, 300);
        } catch (Exception ex) {
        }

    }


    /**
     * Returns true when the article is loaded into the line form. Returns false when it is refused
     * or loading fails.
     */
    public boolean AceptarArticulo(Articulo art, OpcionesInicio opciones) {

        if (art == null) return false;
        StringBuilder motivo = new StringBuilder();

        // puedeComprarArticulo fills motivo with the reason shown to the user.
        if (!Venta.getInstance().getCliente().puedeComprarArticulo(art, motivo)) {
            Sistema.showMessage("No se puede vender", motivo.toString());
            return false;
        }


        if (lineaActual != null && lineaActual.isEditando()) {
            // Editing of the previous line is cancelled before it is replaced, so the sale is not
            // left with a line marked as editing.
            Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.CANCELAR_EDICION_LINEA, lineaActual, -1);

        }

        //miramos si solo le podemos poner lo pactado
        if (Venta.getInstance().getCliente().ventaSoloPactados && Venta.getInstance().getCliente().preciosPactados.equals("S")) {
            try {
                // Quotes are doubled so each value stays one SQL string literal. Group and article
                // fill both ends of each range, so only an offer covering exactly this group and
                // this article counts.
                String pactados = DbService.get().executeEscalar("select cpromo.codofer from CPROMO where cpromo.dgru = '" + String.valueOf(Venta.getInstance().getCliente().grupo).replace("'", "''") + "' and cpromo.hgru = '" + String.valueOf(Venta.getInstance().getCliente().grupo).replace("'", "''") + "' and cpromo.dart='" + String.valueOf(art.codigo).replace("'", "''") + "' and cpromo.hart='" + String.valueOf(art.codigo).replace("'", "''") + "'");

                //si no tenemos pactado el articulo no se puede vender
                if (pactados == null || "".equals(pactados.trim())) {
                    Sistema.showMessage(getString(R.string.error), getString(R.string.articulo_no_pactado));
                    return false;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        if (ArticuloRepository.get().isProductBlocked(art.codigo, Venta.getInstance().getCliente().codigo)) {
            Sistema.showMessage(getString(R.string.error), getString(R.string.articulo_bloqueado_cliente));
            return false;
        }


        if (tecladoNumerico != null) tecladoNumerico.hide();

        if (this.incidenciasBorradas != null && this.lineaActual != null) {
            for (Incidencia inc : this.incidenciasBorradas) {
                // Si no existe la incidencia en la Lineaactual
                if (!this.lineaActual.incicencias.contains(inc))
                    this.lineaActual.incicencias.addAll(this.incidenciasBorradas);
            }

            // The list is emptied so the same deleted incidences are not merged into a later line.
            this.incidenciasBorradas = new ArrayList<>();
        }

        lblExistencias.setTextColor(getResources().getColor(R.color.GRISCLARO));

        try {
            if (Sistema.isPortrait()) ((iuMenuVenta) getActivity()).tryHideHistorico();
        } catch (Exception ex) {
        }

        //bloquear insercion de texto
        if (this.frgInsertArti == null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            this.frgInsertArti = (FrgInsertarArticulo) fragmentManager.findFragmentById(R.id.fragmentInsertarArticulo);
        }

        if (this.frgInsertArti != null)
            this.frgInsertArti.txtCodigo.setEnabled(false);


        soloVerTarifas = false;

        try {

            if (art.Bloqueado) {
                Sistema.showMessage(getString(R.string.error), getString(R.string.articulo_bloqueado));

                // A blocked article hides the whole line form.
                root.setVisibility(View.INVISIBLE);
                return false;
            }

            if (art.bloqueadoParaCliente(Venta.getInstance().getCliente().grupo)) {
                Sistema.showMessage(getString(R.string.error), getString(R.string.articulo_bloqueado_cliente));

                root.setVisibility(View.INVISIBLE);
                return false;
            }

            soloVerTarifas = false;
            root.setVisibility(View.VISIBLE);

            if (art.bajoDemanda.equals("S")) {
                lblBajoDemanda.setText(getString(R.string.bajo_demanda));
                lblBajoDemanda.setVisibility(View.VISIBLE);
            } else {
                lblBajoDemanda.setText("");
                lblBajoDemanda.setVisibility(View.GONE);

            }

            articulo = art;
            LimpiarFormularioLinea(false);

            //si no hay lineaActual o es de otro articulo, creamos una nueva
            if (lineaActual == null || lineaActual.getArticulo() == null || !lineaActual.getArticulo().equals(art)) {
                lineaActual = new LineaDocumento();

                setTipoMovimientosVenta(null);

                lineaActual.documento = Venta.getInstance().getDocumento();
                // This needs at least one movement type. An empty list throws here, and the outer
                // catch turns that into a false return.
                lineaActual.setTipoMovimiento(tipoMovs.get(0));
                try {
                    setTipoMovCajas(tipoMovs.get(0));
                } catch (Exception ex) {
                }

            }

            lineaActual.setArticulo(art);
            Venta.getInstance().setArticuloActual(articulo);

            //intentamos colocar el almacen en el cb
            if (this.cbAlmacen != null) {
                DataTable tblAlmacenes = (DataTable) cbAlmacen.getAdapter();
                int nFilas = tblAlmacenes.getRows().size();
                // This selects the row whose CodigoAlmacen equals the sale's warehouse. With no
                // match the selection is left unchanged.
                for (int i = 0; i < nFilas; i++) {
                    DataRow filaAlm = (DataRow) tblAlmacenes.getRows().get(i);
                    if (filaAlm.getValue("CodigoAlmacen").get(0).toString().equals(Venta.getInstance().Almacen)) {
                        cbAlmacen.setSelection(i);
                        break;
                    }
                }
            }

            //miramos si esta en la lista de espera
            for (LineaDocumento linea : Venta.getInstance().getLineaPospuesta()) {
                if (art.codigo.equals(linea.articulo.codigo)) {
                    btnParaDespues.setColorFilter(ContextCompat.getColor(this.getContext(), R.color.AZUL));
                    break;
                } else {
                    btnParaDespues.setColorFilter(ContextCompat.getColor(this.getContext(), R.color.NEGRO));
                }
            }

            lblCosto.setText(lineaActual.articulo.costo + "€");
            // A value of 1 shows the cost with a label and 2 shows the gross price. Any other
            // value keeps the bare cost set just above.
            if (mostrarLabelCostos == 1) {
                lblCosto.setText(getString(R.string.costo) + ": " + lineaActual.articulo.costo + "€");
            }

            if (mostrarLabelCostos == 2) {
                lblCosto.setText(getString(R.string.bruto) + ": " + lineaActual.articulo.getPrecioBruto() + "€");
            }

            setTipoMovimientosVenta(null);

            // If the article is already in the sale, the first matching line is edited and its
            // result returned. The finally block still runs.
            LineaDocumento[] ldocs = Venta.getInstance().getDocumento().lineaEnVenta(lineaActual);
            if (ldocs.length > 0) {
                //el articulo ya esta en la venta
                iniciarComboConversion();

                return editarLinea(ldocs[0]);
            } else {
                //el articulo no esta en la venta


                if (lineaActual.getTipoMovimiento() == null) {
                    lineaActual.setTipoMovimiento(tipoMovs.get(0));
                }

                cambiarEstadoEdicionLineaActual(false);

                lineaActual.setPromocion(null);
                // This takes the first character of interno. An empty interno throws, and the
                // method returns false.
                lineaActual.setPresob(articulo.interno.charAt(0) + "");

                // The flag stays true while fields and units are filled. It is cleared before
                // actualizaImporte computes the amount once.
                NOautoRecalculaUnidades = true;

                inicializarFormulario();

                if (opciones != null && opciones.lote != null)
                    setLote(opciones.lote);

                Logger.log("Iniciando linea para el articulo: " + lineaActual.articulo + " cuyo documento es:  " + lineaActual.documento);

                inicializarDatosLineas();


                iniciarComboConversion();

                inicializarPromociones(true);

                // Order lines not being edited take the ordered quantities. Otherwise the units
                // from opciones are used, and a null unit leaves its field as
                // inicializarFormulario set it.
                if (lineaActual.isDePedido && !lineaActual.isEditando()) {
                    //poner las cantidades de pedido
                    txtUnidades1.setText(lineaActual.unid1Pedido);
                    txtUnidades2.setText(lineaActual.unid2Pedido);
                } else {
                    if (opciones != null) {
                        if (opciones.unid1 != null) {
                            txtUnidades1.setText(opciones.unid1.toString());
                        }

                        if (opciones.unid2 != null) {
                            txtUnidades2.setText(opciones.unid2.toString());
                        }
                    }
                }

                NOautoRecalculaUnidades = false;
                actualizaImporte();

            }

            if (this.frgImagenes == null) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                this.frgImagenes = (FrgVisorImagenes) fragmentManager.findFragmentById(R.id.fragmentVisorImagenes);

            }

            if (this.frgImagenes != null) {
                View vImagenes = this.frgImagenes.getView();
                if (vImagenes != null) {
                    vImagenes.setVisibility(View.VISIBLE);
                    this.frgImagenes.setArticulo(art);
                }
            }

            if (Venta.getInstance().getDocumento().esArticuloConExistenciasReservadas(lineaActual))
                imgExistenciaReserva.setVisibility(View.VISIBLE);
            else
                imgExistenciaReserva.setVisibility(View.GONE);
            bloquearCondicionesDeVentaSegunSerie();

        } catch (Exception ex) {
            // Any failure while loading rejects the article. Focus and the code field are still
            // restored in finally.
            return false;
        } finally {

            posicionarEnCajaTexto();

            //desbloquear insercion de articulo
            if (this.frgInsertArti == null) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                this.frgInsertArti = (FrgInsertarArticulo) fragmentManager.findFragmentById(R.id.fragmentInsertarArticulo);
            }

            if (this.frgInsertArti != null)
                this.frgInsertArti.txtCodigo.setEnabled(true);

        }
        return true;
    }


}
