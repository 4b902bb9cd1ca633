/*
 * Shows a dialog listing the promotions that apply to one article for one customer at a given
 * tariff, and stores the promotion the user taps as the dialog result before closing. newInstance
 * packs the article, customer, tariff and a promotion array into the arguments bundle, and
 * onCreateView reads them back. If the customer or article is missing, the dialog logs a warning
 * and dismisses itself. Otherwise rellenaGrid replaces the passed promotions with a fresh
 * Promocion.damePromociones query built from customer and article fields, today's date and the
 * current sale's promotion series. It then binds that list to a ListView through the inner
 * adapter, which shows or hides each row's labels depending on which promotion values are nonzero
 * or non-blank.
 */
package quaravia.interfazUsuario;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import quaravia.articulos.domain.Articulo;
import quaravia.maestros.Cliente;
import quaravia.maestros.Promocion;
import quaravia.sistema.componentes.ItemsAdapter;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.ventas.Venta;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuPromociones extends BaseDialogFragment {

    private Articulo articulo = null;
	private Cliente cliente = null;
    /**
     * The click listener indexes this list by row position, so it must stay the same list that was
     * handed to the adapter in rellenaGrid.
     */
    ArrayList<Promocion> promociones = new ArrayList<Promocion>();
	private String tarifa = "";
	
    public iuMenuPromociones() { }
    
    /**
     * The array is copied into an ArrayList because the bundle only stores parcelable lists, and
     * onCreateView reads it back under the same Promocion.PROMOCION key.
     */
    public static iuMenuPromociones newInstance(Articulo articulo, Cliente cliente, String tarifa, Promocion[] promociones) {
    	Bundle args = new Bundle();
    	args.putParcelable("ARTICULO", articulo);
    	args.putParcelable("CLIENTE", cliente);
    	args.putString("TARIFA", tarifa);
    	ArrayList<Promocion> p = new ArrayList<Promocion>(Arrays.asList(promociones));
    	args.putParcelableArrayList(Promocion.PROMOCION, p);
    	
    	iuMenuPromociones dialog = new iuMenuPromociones();
    	dialog.setArguments(args);
    	return dialog;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.iumenupromociones, null);
		
		if (getArguments() != null) {
			articulo = getArguments().getParcelable("ARTICULO");
			cliente = getArguments().getParcelable("CLIENTE");
			tarifa = getArguments().getString("TARIFA");
			promociones = getArguments().getParcelableArrayList(Promocion.PROMOCION);
	   	}
        // After dismissing, the inflated view is still returned, so the framework gets a non-null
        // view even though no data is bound.
        if (cliente == null || articulo == null) {
            Logger.inform(new Exception("No se inicializo correctamente los datos de promocioens"), Logger.ErrorLevel.Advertencia);
            dismiss();
            return view;
        }
        try {
            ((TextView) view.findViewById(R.id.lbl_iumenupromociones_articulo)).setText(articulo.descri);
            inicializa(view);
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }
    	return view;
    }
    
    private void inicializa(View view) {
        rellenaGrid(view);
    }
		
    private void rellenaGrid(View view) {
        // Whatever list came through the arguments is discarded here and replaced by the query
        // result. If the query throws, the warning is logged and the ListView is left with no
        // adapter and no click listener.
        promociones = null;
        try {
            // When no sale instance exists, an empty series is passed, so the query runs without a
            // series filter value.
            String serie = (Venta.getInstance() != null) ? Venta.getInstance().getSerie().promocion_serie : "";
            promociones = new ArrayList<Promocion>(Arrays.asList(Promocion.damePromociones(cliente.codigo,
                                                                                               cliente.env_codigo,
                                                                                               articulo.codigo,
                                                                                               cliente.grupo,
                                                                                               articulo.familia,
                                                                                               articulo.prove,
                                                                                               cliente.codigoPostal,
                                                                                               tarifa,
                                                                                               DateTools.nowDate(),
                                                                                               false,
                                                                                               false,
                                                                                               Promocion.Donde.LINEA,
                                                                                               cliente.grupoEstrategico,
                                                                                               cliente.tipoEstablecimiento,
                                                                                               true,
                                                                                               "",
                                                                                               serie)));
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return;
        }
        ListView grid = (ListView) view.findViewById(R.id.grid_iumenupromociones_promociones);
        grid.setAdapter(new PromocionesAdapter(getActivity(), promociones));

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The tapped position indexes the same list the adapter displays, so row n maps to
                // promociones.get(n).
                parentView.getSelectedItemPosition();
                result = promociones.get(position);
                dismiss();
            }
		});
    }
	
    /**
     * Builds one row per promotion and decides label visibility from the promotion's numeric and
     * text fields, parsed with NumericTools.
     */
    class PromocionesAdapter extends ItemsAdapter<Promocion> {
		public PromocionesAdapter(Context context) {
			super(context);
		}

        public PromocionesAdapter(Context context, ArrayList<Promocion> promociones) {
            super(context);
            setItemsList(promociones);
        }

        @Override
		protected View createView(Promocion item, int position, ViewGroup container, LayoutInflater inflater) {
			return inflater.inflate(R.layout.row_promociones, null);
		}

		@Override
		protected void bindView(Promocion promo, int position, View view) {
			TextView lbl_row_promociones_articulo = (TextView) ViewHolder.get(view, R.id.lbl_row_promociones_articulo);
			if (lbl_row_promociones_articulo != null) {
                // The dialog header already shows the article description, so the per-row article
                // label is hidden when the layout has one.
                lbl_row_promociones_articulo.setVisibility(View.GONE);
            }
			
			TextView lbl_row_promociones_desdehasta = (TextView) ViewHolder.get(view, R.id.lbl_row_promociones_desdehasta);
			// The range text is set first and may be overwritten just below. For example, minimo
			// "0" and hasta "10000" give 0.0 and 10000 > 9999, so the row shows the "always
			// applies" text instead of the range.
			lbl_row_promociones_desdehasta.setText(String.format(Locale.getDefault(), getText(R.string.promo_aplcar_entre).toString(), promo.minimo, promo.hasta));
            // Sin mínimo y con un máximo muy alto la promoción se aplica siempre
            if ((NumericTools.parseDouble(promo.minimo) == 0.0) && NumericTools.parseDouble(promo.hasta) > 9999.0) {
                lbl_row_promociones_desdehasta.setText(getText(R.string.promo_aplcar_siempre));
            }

            TextView lbl_row_promociones_fechahasta = (TextView) ViewHolder.get(view, R.id.lbl_row_promociones_fechahasta);
            lbl_row_promociones_fechahasta.setText(String.format(Locale.getDefault(), getText(R.string.promo_valida_hasta).toString(), DateTools.toFechaHumano(promo.hFec)));

			TextView lbl_row_promociones_precio = (TextView) ViewHolder.get(view, R.id.lbl_row_promociones_precio);
            lbl_row_promociones_precio.setText(String.format(Locale.getDefault(), getText(R.string.promo_precio).toString(), promo.precio));
			// Each benefit label is visible only when its value parses above zero, so a promotion
			// can show any combination of price, percent discount and amount discount.
			lbl_row_promociones_precio.setVisibility((NumericTools.parseDouble(promo.precio) > 0.0) ? View.VISIBLE : View.GONE);
			
			TextView lbl_row_promociones_dtop = (TextView) ViewHolder.get(view, R.id.lbl_row_promociones_dtop);
            lbl_row_promociones_dtop.setText(String.format(Locale.getDefault(), getText(R.string.promo_dtop).toString(), promo.dtoPorc));
            lbl_row_promociones_dtop.setVisibility((NumericTools.parseDouble(promo.dtoPorc) > 0.0) ? View.VISIBLE : View.GONE);
			
			TextView lbl_row_promociones_dtoi = (TextView) ViewHolder.get(view, R.id.lbl_row_promociones_dtoi);
            lbl_row_promociones_dtoi.setText(String.format(Locale.getDefault(), getText(R.string.promo_dtoi).toString(), promo.dtoImp));
            lbl_row_promociones_dtoi.setVisibility((NumericTools.parseDouble(promo.dtoImp) > 0.0) ? View.VISIBLE : View.GONE);

            TextView lbl_row_promociones_dtoesc = (TextView) ViewHolder.get(view, R.id.lbl_row_promociones_dtoesc);
            lbl_row_promociones_dtoesc.setText(String.format(Locale.getDefault(), getString(R.string.promo_dtoesc), promo.dtoEscalado));
            // Tiered discount is a free-text field, so it is shown whenever it is non-blank after
            // trimming, rather than by a numeric test.
            lbl_row_promociones_dtoesc.setVisibility(!"".equals(promo.dtoEscalado.trim()) ? View.VISIBLE : View.GONE);

            // When no benefit label is visible, the price label is forced visible so the row still
            // shows something. With precio, dtoPorc and dtoImp all "0" and a blank dtoEscalado,
            // the row shows the price line with the zero value.
            if (lbl_row_promociones_precio.getVisibility() == View.GONE &&
                lbl_row_promociones_dtoi.getVisibility() == View.GONE &&
                lbl_row_promociones_dtop.getVisibility() == View.GONE &&
                lbl_row_promociones_dtoesc.getVisibility() == View.GONE) {
                lbl_row_promociones_precio.setVisibility(View.VISIBLE);
            }

            // This check runs after the fallback above, so for a customer whose preciosPactados is
            // "s" or "S" the price stays hidden even when it would otherwise be the only visible
            // line.
            if ("s".equalsIgnoreCase(cliente.preciosPactados)) {
                lbl_row_promociones_precio.setVisibility(View.GONE);
            }
            
			TextView lbl_row_promociones_regalo = (TextView) ViewHolder.get(view, R.id.lbl_row_promociones_regalo);
			lbl_row_promociones_regalo.setText(String.format(Locale.getDefault(), getText(R.string.promo_articulo_regalo).toString(), promo.articuloRegalo, promo.regalo));
            TextView lbl_row_promociones_regalo_descri = (TextView) ViewHolder.get(view, R.id.lbl_row_promociones_regalo_descri);
            lbl_row_promociones_regalo_descri.setText(promo.descArticulo);
			// The gift label appears only when the gift quantity parses above zero, and the
			// description line below copies that visibility so the two always show or hide
			// together.
			lbl_row_promociones_regalo.setVisibility((NumericTools.parseDouble(promo.regalo) > 0.0) ? View.VISIBLE : View.GONE);
            lbl_row_promociones_regalo_descri.setVisibility(lbl_row_promociones_regalo.getVisibility());

            View img_row_promociones_icon = ViewHolder.get(view, R.id.img_row_promociones_icon);

            // The icon is shown only for promotions whose idSchweep is neither null nor empty.
            if (promo.idSchweep != null && !"".equals(promo.idSchweep)) {
                img_row_promociones_icon.setVisibility(View.VISIBLE);
            } else {
                img_row_promociones_icon.setVisibility(View.GONE);
            }
		}

        @Override
        protected boolean needRecreateView(Promocion item, int i, View convertView) {
            return false;
        }
    };
}
