/*
 * Binds one LineaDocumento to a RecyclerView row. The constructor looks up every label, layout and
 * button once, and render then copies the line's fields into them and shows or hides each section:
 * order data, reserve, gift units, warehouse, sizes and tariff. render also picks the row
 * background. A button gets its click handler only when it is shown, and the handlers pass the
 * stored line and the current adapter position to the replaceable listener. OculatarBotonesSiempre
 * sets a flag that render checks last, so the three buttons stay hidden whether it is called
 * before or after render.
 */
package quaravia.remoto.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.tools.NumericTools;
import quaravia.ventas.LineaDocumento;

import overlay.quaravia.interfazUsuario.R;

/**
 * Gestiona la relacion entre un recycler y sus botones
 */
public class LineasDocumentoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shown only for lines with a non-null lineaPadre, which marks a dependent line.
     */
    ViewGroup marcaLineaDependiente;

    ImageView imgIncidencia;
    TextView lblArticulo;
    TextView lblPedido;
    TextView lblTituloServido;
    TextView lblMedi2;
    TextView lblUnid2;
    TextView lblMedi1;
    TextView lblUnid1;
    TextView lblPrecio;

    ViewGroup lyUnidadRegalo;
    TextView lblUnidadRegalo;



    ViewGroup lyDatosPedido;
    TextView lblTituloPedido;
    TextView lblMedi2Pedido;
    TextView lblPediUnid2;
    TextView lblMedi1Pedido;
    TextView lblPediUnid1;

    ViewGroup lyReserva;
    TextView lblMedi2Reserva;
    TextView lblReserva2;
    TextView lblMedi1Reserva;
    TextView lblReserva1;

    ViewGroup lyImportes;

    ViewGroup lyEscalonado;
    TextView lblEscalonado;

    TextView lblDtoImporte;
    TextView lblDtoPorcentual;

    TextView lblImporte;

    TextView lblTarifa;

    ViewGroup lyAlmacen;
    TextView lblAlmacen;

    TextView lblTipoMov;
    TextView lblUmyFormato;
    TextView lblTallas;


    ImageButton btnEditar;

    ImageButton btnBorrar;

    ImageButton btnOpciones;

    ImageView imgScanner;

    /**
     * Replaced on every render. The click handlers read it when the click happens, so a recycled
     * row reports the line bound most recently, not the one it was created for.
     */
    public LineaDocumento linea;
    /**
     * Starts as a do-nothing implementation, so a click that comes before an adapter assigns a
     * real listener does nothing instead of throwing.
     */
    public quaravia.remoto.adapters.LineasDocumentoViewHolder.Listener listener;

    TextView lblServido;  // marca el pedido servido
    TextView lblSinRecargo; // marca las lineas que no poseen recargo

    /**
     * Kept as a field so that later render calls hide the buttons again after the visibility rules
     * have re-shown them.
     */
    private boolean oculatarBotonesSiempre = false;

    public LineasDocumentoViewHolder(View itemView)
    {
        super(itemView);
        this.listener = new quaravia.remoto.adapters.LineasDocumentoViewHolder.Listener()
        {
            public void onClickBorrar(LineaDocumento linea,int position) {}
            public void onClickEditar(LineaDocumento linea,int position) {}
            public void onClickOpciones(LineaDocumento linea,int position) {}
        };

        // findViewById returns null for an id that is missing from the inflated layout. render
        // null-checks only the two title labels, the three buttons, imgScanner and lblSinRecargo,
        // so every other view must exist in each layout used with this holder.
        marcaLineaDependiente = (ViewGroup) itemView.findViewById(R.id.ly_row_resumenlineasdocumento_dependiente);
        imgIncidencia = (ImageView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_incidencia);


        lblArticulo = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_articulo);

        lblPedido = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_pedido);
        lblTituloServido = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_tituloPedido);
        lblMedi2 = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_tituloUnidades);
        lblUnid2 = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_unidades);
        lblMedi1 = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_tituloBultos);
        lblUnid1 = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_bultos);
        lblPrecio = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_precioUnidad);
        lblServido = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_marcaServido);
        lblSinRecargo = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_sincargo);

        lyUnidadRegalo = (ViewGroup) itemView.findViewById(R.id.ly_row_resumenlineasdocumento_unidad2regalo);
        lblUnidadRegalo = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_unidad2regalo);

        lyDatosPedido = (ViewGroup) itemView.findViewById(R.id.ly_row_resumenlineasdocumento_pedidos);
            lblTituloPedido = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_tituloServido);
            lblMedi2Pedido = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_tituloPedi2);
            lblPediUnid2 = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_pedi2);
            lblMedi1Pedido = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_tituloPedi1);
            lblPediUnid1 = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_pedi1);

        lyReserva = (ViewGroup) itemView.findViewById(R.id.ly_row_resumenlineasdocumento_reserva);
        lblMedi2Reserva = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_tituloReserva2);
        lblReserva2 = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_Reserva2);
        lblMedi1Reserva = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_tituloReserva1);
        lblReserva1 = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_Reserva1);

        lyImportes = (ViewGroup) itemView.findViewById(R.id.ly_row_resumenlineasdocumento_importes);
            lyEscalonado= (ViewGroup) itemView.findViewById(R.id.ly_row_resumenlineasdocumento_dtoEscalado);
            lblEscalonado= (TextView) itemView.findViewById(R.id.lbl_row_resumenlineasdocumento_escalado);
            lblDtoImporte = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_dtoi);
            lblDtoPorcentual = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_dtop);
        lblImporte = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_importeLinea);

        lblTarifa = (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_tarifa);

        lyAlmacen= (ViewGroup) itemView.findViewById(R.id.ly_row_resumenlineasdocumento_almacen);
        lblAlmacen= (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_almacen);

        lblTipoMov= (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_tipoMov);

        lblUmyFormato= (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_umyformato);
        lblTallas= (TextView) itemView.findViewById(R.id.lb_row_resumenlineasdocumento_tallas);

        btnEditar=(ImageButton) itemView.findViewById(R.id.btn_row_resumenlineasdocumento_editar);
        btnBorrar=(ImageButton) itemView.findViewById(R.id.btn_row_resumenlineasdocumento_borrar);
        btnOpciones=(ImageButton) itemView.findViewById(R.id.btn_row_resumenlineasdocumento_opciones);

        imgScanner=(ImageView) itemView.findViewById(R.id.btn_row_resumenlineasdocumento_scanner);

    }

    /**
     * Expects linea.articulo, tipoMovimiento, getTipoMovimiento(), incicencias, composicion,
     * tipoMovimiento.reserva and, for order lines, sinRecargo to be non-null, because they are
     * dereferenced without checks. Most sections set visibility in both branches, so a recycled
     * row does not keep the previous line's state.
     */
    public LineasDocumentoViewHolder render(LineaDocumento linea)
    {
        this.linea=linea;
        lblArticulo.setText(linea.descripcion);
        lblMedi1.setText(linea.articulo.medi1);
        lblMedi2.setText(linea.articulo.medi2);
        lblDtoPorcentual.setText( linea.dtoPorcArticulo);
        lblDtoImporte.setText(linea.dtoImpArticulo);
        lblImporte.setText( linea.getImporteEnLinea() );
        lblPrecio.setText(linea.precioArticulo);
        lblTipoMov.setText(linea.tipoMovimiento.descripcion);
        lblUnid2.setText(linea.getUnidad2());
        lblUnid1.setText(linea.getUnidad1());
        lblEscalonado.setText(linea.dtoEscalado);

        // dto escalado
        if("".equals(linea.getDtoEscalado()))
        {
            // Only the exact empty string hides this block. A null from getDtoEscalado() fails the
            // "".equals test, so the block is shown.
            lyEscalonado.setVisibility(View.GONE);
        }
        else lyEscalonado.setVisibility(View.VISIBLE);

        // unid 2 regalo
        lblUnidadRegalo.setText(linea.getUnid2regalo());
        if("".equals(linea.getUnid2regalo()))
        {
            // Same rule as the escalated discount: the gift block is hidden only when
            // getUnid2regalo() returns exactly "".
            lyUnidadRegalo.setVisibility(View.GONE);
        }
        else lyUnidadRegalo.setVisibility(View.VISIBLE);

        // cargar pedido origen
        String pedidoOrigen= linea.isDePedido ? linea.getPedidoOrigen() : "";
        // Lines not from an order get "" here, whatever getPedidoOrigen() holds, so the order
        // block below is hidden for them.
        lblPedido.setText(pedidoOrigen);

            if( "".equals(pedidoOrigen))
            {
                lyDatosPedido.setVisibility(View.GONE);
                if( lblTituloPedido!=null )
                    lblTituloPedido.setVisibility(View.GONE);
                if( lblTituloServido!=null )
                    lblTituloServido.setVisibility(View.GONE);
            }
            else
            {
                lyDatosPedido.setVisibility(View.VISIBLE);
                if( lblTituloPedido!=null )
                    lblTituloPedido.setVisibility(View.VISIBLE);
                if( lblTituloServido!=null )
                    lblTituloServido.setVisibility(View.VISIBLE);
            }
            // Order quantities and measure titles are filled even when the block is hidden, so
            // hidden views still hold the current line's values.
            lblPediUnid2.setText(linea.unid2Pedido);
            lblPediUnid1.setText(linea.unid1Pedido);
            lblMedi2Pedido.setText(linea.articulo.medi2);
            lblMedi1Pedido.setText(linea.articulo.medi1);


        // ocultar botones si no se puede
        if( linea.editable || linea.isDePedido || TipoMovimientoRepository.get().isDevolucion_343(linea.getTipoMovimiento().id))
        {
            // Edit is shown when the line is editable, comes from an order, or its movement type
            // passes isDevolucion_343. setOnClickListener replaces any earlier listener, so
            // re-binding does not stack handlers.
            if( btnEditar!=null )
            {
                btnEditar.setVisibility(View.VISIBLE);
                btnEditar.setOnClickListener(OnEditarClick);
            }
        }
        else
        {
            if( btnEditar!=null )
                btnEditar.setVisibility(View.GONE);
        }
        // Delete is always shown when the movement type's servirPedido is "E". Otherwise an
        // editable line also needs lineaPadre == null. For example, editable=true with a parent,
        // isDePedido=false and not isDevolucion_343 gives GONE.
        if("E".equals(linea.getTipoMovimiento().servirPedido))
        {
            if( btnBorrar!=null )
            {
                btnBorrar.setVisibility(View.VISIBLE);
                btnBorrar.setOnClickListener(OnBorrarClick);
            }
        }
        else if( btnBorrar!=null)
            // si tiene lineas padre
            if( (linea.editable && linea.lineaPadre==null) || linea.isDePedido || TipoMovimientoRepository.get().isDevolucion_343(linea.getTipoMovimiento().id) )
            {
                btnBorrar.setVisibility(View.VISIBLE);
                btnBorrar.setOnClickListener(OnBorrarClick);
            }
            else
                btnBorrar.setVisibility(View.GONE);

        // Options uses the same test as edit. A long press on it runs the edit handler.
        if( btnOpciones!=null )
            if( linea.editable || linea.isDePedido || TipoMovimientoRepository.get().isDevolucion_343(linea.getTipoMovimiento().id) )
        {
            btnOpciones.setVisibility(View.VISIBLE);
            btnOpciones.setOnClickListener(OnOpcionesClick);
            btnOpciones.setOnLongClickListener(OnOpcionesLongClick);
        }
            else btnOpciones.setVisibility(View.GONE);


        // almacen
        lblAlmacen.setText( Parametros.getInstance().par314_SeleccionarAlmacenPorLinea ? "" : linea.almacen);
        // par314_SeleccionarAlmacenPorLinea blanks the warehouse text, which hides the block. An
        // empty linea.almacen hides it too.
        if( "".equals( lblAlmacen.getText() ) )
        {
            lyAlmacen.setVisibility(View.GONE);
        }
        else lyAlmacen.setVisibility(View.VISIBLE);

        // unidad de medida y formato
        if( linea.tarifa!=null && !"".equals(linea.tarifa.UM) )
        {
            // The form description is loaded only when it is missing, from cmaeform by codForma
            // and idForma, with single quotes doubled before they are put into the SQL. The result
            // is stored on the line, so later binds skip the query. The query runs during binding.
            if(  linea.descrForma==null  || linea.descrForma.equals( "" ) )
                linea.descrForma=  DbService.get().executeEscalar("select descrip from cmaeform where codform='"+String.valueOf(linea.codForma).replace("'","''")+"' and identificador='"+String.valueOf(linea.idForma).replace("'","''")+"' ");

            // Reached only when a tariff exists and its UM is not exactly "".
            lblUmyFormato.setText( "Unidad de medida: " + linea.tarifa.UM + "            Formato: " + linea.descrForma );
            lblUmyFormato.setVisibility(View.VISIBLE);
        }
        else lblUmyFormato.setVisibility(View.GONE);

        // Shows "codigo - precio" followed by the currency string, or "" without a tariff. The
        // whole amounts block depends only on evaluarTarifasEnVenta, not on the line.
        lblTarifa.setText(linea.tarifa==null ? "" : linea.tarifa.codigo + " - " + linea.tarifa.precio + App.getContext().getString(R.string.moneda));
        lyImportes.setVisibility(Parametros.getInstance().evaluarTarifasEnVenta  ? View.VISIBLE : View.GONE );

        // campo reserva
        if( linea.tipoMovimiento.reserva.equals("S"))
        {
            // Filled only when the movement type's reserva equals "S"; otherwise the reserve block
            // is hidden.
            lblMedi2Reserva.setText(linea.articulo.medi2);
            lblMedi1Reserva.setText(linea.articulo.medi1);
            lblReserva2.setText( linea.unid2res );
            lblReserva1.setText( linea.unid1res );
            lyReserva.setVisibility(View.VISIBLE);
        }
        else lyReserva.setVisibility(View.GONE);

        //cargar tallas
        lblTallas.setText( linea.getTallaColorAsString() );
        if(  "".equals( lblTallas.getText() ) )
            lblTallas.setVisibility(View.GONE);
        else lblTallas.setVisibility(View.VISIBLE);

        //cargar scanner
        if( imgScanner!=null )
            imgScanner.setVisibility( linea.articulo.ean==null ?  View.GONE : View.VISIBLE  );

        //marca lineas dependientes
        marcaLineaDependiente.setVisibility(  linea.lineaPadre!=null ? View.VISIBLE : View.GONE );

        // Visible when the line has at least one incidence.
        imgIncidencia.setVisibility( linea.incicencias.size() >0 ? View.VISIBLE : View.GONE );

        // marcar lineas del kit
        if ( linea.composicion.size()>0 )
            itemView.setBackgroundColor( App.getInstance().getResources().getColor(R.color.CIAN));
        else itemView.setBackgroundColor( App.getInstance().getResources().getColor(R.color.FondoBlanco));

        // These overrides come after the kit colour (cyan when composicion is non-empty, otherwise
        // white). Above-maximum profitability turns the row red, below-minimum turns it dark red,
        // and the order checks below can override again.
        if( linea.rentabilidadSobreMaxima )
            itemView.setBackgroundColor( App.getInstance().getResources().getColor(R.color.ROJO));
        else if( linea.rentabilidadBajoMinima )
            itemView.setBackgroundColor( App.getInstance().getResources().getColor(R.color.ROJO_OSCURO));


        // For order lines the colour is chosen by comparing served getUnidad2() with ordered
        // unid2Pedido, and each later check wins. With 10 ordered: 10 served gives dark green
        // (difference 0), 4 served gives dark blue (0 < 4 < 10), 0 served gives white (difference
        // -10, and 0 is not above 0). With 0 ordered and 0 served, white is then overridden by
        // dark green.
        if( linea.isDePedido )
        {
            if( Parametros.getInstance().par315_ServirPedidoAlternativo )
                lblServido.setVisibility(View.GONE);

            // The "Sin Cargo" label appears only when sinRecargo equals "S". The text is set in
            // both branches.
            if( lblSinRecargo!=null )
                if( linea.sinRecargo.equals("S"))
                {
                    lblSinRecargo.setText("Sin Cargo" );
                    lblSinRecargo.setVisibility(View.VISIBLE);
                }
                else
                {
                    lblSinRecargo.setText("Sin Cargo" );
                    lblSinRecargo.setVisibility(View.GONE);
                }

            //colorear el item si la unidad2 es 0
            if( 0d == NumericTools.parseDouble( linea.getUnidad2() ))
                    itemView.setBackgroundColor( App.getInstance().getResources().getColor(R.color.FondoBlanco));

            // Colorear si esta completamente servido
            if( ( NumericTools.parseDouble( linea.getUnidad2() ) - NumericTools.parseDouble( linea.unid2Pedido) ) == 0 )
                    itemView.setBackgroundColor( App.getInstance().getResources().getColor(R.color.VERDE_OSCURO));

            // serido < pedido
            if( NumericTools.parseDouble( linea.getUnidad2() ) < NumericTools.parseDouble( linea.unid2Pedido) && NumericTools.parseDouble( linea.getUnidad2() ) > 0)
                    itemView.setBackgroundColor( App.getInstance().getResources().getColor(R.color.AZUL_OSCURO));
        }

        // Checked after all visibility rules so that the flag overrides them.
        if( oculatarBotonesSiempre )
        {
            if( btnOpciones!=null ) btnOpciones.setVisibility(View.GONE);
            if( btnEditar!=null ) btnEditar.setVisibility(View.GONE);
            if( btnBorrar!=null ) btnBorrar.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * true hides the buttons immediately. false only clears the flag and re-shows nothing; the
     * next render restores the normal rules.
     */
    public quaravia.remoto.adapters.LineasDocumentoViewHolder OculatarBotonesSiempre( boolean oculatarBotonesSiempre )
    {
        this.oculatarBotonesSiempre=oculatarBotonesSiempre;
        if( oculatarBotonesSiempre )
        {
            if( btnOpciones!=null ) btnOpciones.setVisibility(View.GONE);
            if( btnEditar!=null ) btnEditar.setVisibility(View.GONE);
            if( btnBorrar!=null ) btnBorrar.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Handlers are fields, so the same instances are reused on every bind. getAdapterPosition()
     * returns RecyclerView.NO_POSITION (-1) when the holder has no adapter position at click time.
     */
    final View.OnClickListener OnEditarClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            listener.onClickEditar(linea,getAdapterPosition());
        }
    };

    final View.OnClickListener OnBorrarClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            listener.onClickBorrar(linea,getAdapterPosition());
        }
    };

    final View.OnClickListener OnOpcionesClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            listener.onClickOpciones(linea,getAdapterPosition());
        }
    };

    /**
     * Runs the edit path and returns true, which consumes the long press.
     */
    View.OnLongClickListener OnOpcionesLongClick = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            OnEditarClick.onClick(view);
            return true;
        }
    };

    /**
     * Every callback receives the bound line and its adapter position at the moment of the click.
     */
    interface Listener
    {
        void onClickEditar(LineaDocumento linea, int position);

        void onClickBorrar(LineaDocumento linea, int position);

        void onClickOpciones(LineaDocumento linea, int position);
    }

}
