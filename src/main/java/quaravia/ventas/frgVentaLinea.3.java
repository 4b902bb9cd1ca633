package quaravia.ventas;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Selection;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.maestros.CamposLibres;
import quaravia.maestros.Tarifa;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

public class frgVentaLinea extends BaseDialogFragment {

	public boolean NoPosicinarFocoAutomaticamente = false;

	public Articulo articulo;
	public LineaDocumento lineaActual;

	public boolean NOautoRecalculaUnidades = false;


	/**El origen del articulo actual.
	 */
	public enum ORIGEN_ARTICULO {NINGUNA,BUSQUEDA,PREFERENCIAL,PROMOCION,PROMOCION2,HISTORICO,EDICION,TOPS,POSPUESTO,PEDIDO};
	public ORIGEN_ARTICULO TIPO_BUSQUEDA;
	/**
	 * This method is called when the dialog becomes visible
	 */
	public void onStart() {
		super.onStart();

        // getDialog() is null when the fragment is embedded rather than shown as a dialog.
        if (getDialog() != null)
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}


    /**
     * Does nothing when there is no current line; otherwise marks the animation area red while
     * editing.
     */
    void cambiarEstadoEdicionLineaActual(boolean esEdicion) {
        if (lineaActual != null) {
            lineaActual.setEditando(esEdicion);
            ViewGroup animaGroup = (ViewGroup) root.findViewById(R.id.ly_iumenuventa_anima_venta);
			if (animaGroup != null) {
				TextView lbl_editando = (TextView)animaGroup.findViewById(R.id.lbl_iumenuventa_editando);
				animaGroup.setBackgroundColor(getResources().getColor(esEdicion ? R.color.SEMI_ROJO : R.color.TRANSPARENTE));
				lbl_editando.setVisibility(esEdicion ? View.VISIBLE : View.GONE);
			}
        }
    }
    
	void estableceAccesoCamposCondicionesDeVenta() {
	    // 'N' locks the price. 'A' allows editing only if the second character of the article's
	    // interno is 'S'. Any other value allows editing.
	    switch (Parametros.getInstance().par920_ModificarPrecioVenta) {
	    case 'N': //ninguna
	        txtPrecio.setEnabled(false);
	        break;
	    case 'A': //articulo
	        txtPrecio.setEnabled(articulo.interno.charAt(1) == 'S');
	        break;
	    default:
	        txtPrecio.setEnabled(true);
	    }
	
	    //Luego miramos si el tipo de documento impide modificar el precio
	    if (Parametros.getInstance().par219_ImpedirModificarPrecioDoc.contains(Venta.getInstance().getDocumento().getTipo().toString())) {
	        txtPrecio.setEnabled(false);
	    }
	}

	private void inicializarFormulario() {
		long tiempoInicio = System.nanoTime();
		estoyIniciandoFormulario = true;
        
		txtDtoEscalado.setEnabled(true);
		txtDtoImporte.setEnabled(true);
		txtDtoPorcentual.setEnabled(true);

		if (articulo != null) {
			//La unidad 1 se muestra o oculta según la forma sea 5
			txtUnidades1.setVisibility(articulo.forma.equals("5")?View.GONE:View.VISIBLE);
			//La conversion está visible si unidades2 y unidades1 son visibles
			conversionUnid.setVisibility(txtUnidades2.getVisibility()==View.VISIBLE && txtUnidades1.getVisibility()==View.VISIBLE?View.VISIBLE:View.GONE);
		}
		
		estableceAccesoCamposCondicionesDeVenta();
		if ((Parametros.getInstance().par209_MostrarRentabilidad>0) || (Parametros.getInstance().par300_UnidadRegaloEnLinea>0)) {
			getView(R.id.lbl_iumenulineas_rentabilidad_titulo).setVisibility(View.VISIBLE);
			lblRentabilidad.setVisibility(View.VISIBLE);
		}
		else {
			getView(R.id.lbl_iumenulineas_rentabilidad_titulo).setVisibility(View.GONE);
			lblRentabilidad.setVisibility(View.GONE);
		}

		if (Parametros.getInstance().par300_UnidadRegaloEnLinea>0) {
			// Mode 2 shows the gift field read-only; the title label is reused for unit price.
			if (Parametros.getInstance().par300_UnidadRegaloEnLinea==2)
				txtRegalo.setEnabled(false);
			txtRegalo.setVisibility(View.VISIBLE);
			((TextView)getView(R.id.lbl_iumenulineas_rentabilidad_titulo)).setText("Prec.Un :");
		}
		else {
			txtRegalo.setVisibility(View.GONE);
		}
		
		setUpDisconunts();
		
		// "0" hides and "1" shows the button. "2" disables and "3..." enables it without touching
		// visibility. Other values leave it as laid out.
		if (Parametros.getInstance().par607_MostrarBotonTarifa.equals("0"))
			btnActivaTarifa.setVisibility(View.GONE);
		else if (Parametros.getInstance().par607_MostrarBotonTarifa.equals("1"))
			btnActivaTarifa.setVisibility(View.VISIBLE);
		else if (Parametros.getInstance().par607_MostrarBotonTarifa.equals("2"))
			btnActivaTarifa.setEnabled(false);	
		else if (Parametros.getInstance().par607_MostrarBotonTarifa.startsWith("3"))
			btnActivaTarifa.setEnabled(true);

		cbIVA.setEnabled(Parametros.getInstance().par510_ModificarIva);

		Log.e("InicializarFormulario","Tiempo " + (System.nanoTime()-tiempoInicio));
	}
	
	/**
	 * Listeners are registered while visible and removed in onStop; failures are ignored.
	 */
	public void onResume() {
		super.onResume();
		try {
			Venta.getInstance().addRequestNotificationHistorico(notificadorHistorico);
			Venta.getInstance().addRequestNotificationArticulo(notificadorArticulo);
		} catch (Exception e) {}		
	}
	
	public void onStop() {
		super.onStop();
		try {
			Venta.getInstance().removeRequestNotificationHistorico(notificadorHistorico);
			Venta.getInstance().removeRequestNotificationArticulo(notificadorArticulo);
		} catch (Exception e) {}
		
	}
	
    public void servirDesdeHistorico(frgHistorico.LineaHistorico lh) {
    	long tiempoInicio = System.nanoTime();
		TIPO_BUSQUEDA = ORIGEN_ARTICULO.HISTORICO;
		lineaActual = null;

		obviarTarifaDesdeHistorico = Parametros.getInstance().par079_AplicacionPrechiHistorico==1;
    	
        Articulo art = Articulo.buscar(lh.codigo);
        if (art == null) {
            Sistema.showMessage(getString(R.string.error),getString(R.string.articulo_no_localizado));
            return;
        }
        
        if (Articulo.isBloqueado(lh.codigo)) {
            Sistema.showMessage(getString(R.string.error),getString(R.string.articulo_bloqueado));
            return;
        }
        
		// Promotions are not loaded while AceptarArticulo runs; each price branch below loads them
		// itself through inicializarPromociones(true), after the tariff and price are set.
		cargarPromociones = false;
        NoPosicinarFocoAutomaticamente = false;
        AceptarArticulo(art, null);
        NoPosicinarFocoAutomaticamente = false;
        
        cargarPromociones = true;
        
        // AceptarArticulo may leave lineaActual null, for example if the article is rejected;
        // nothing is filled in that case.
        if (lineaActual == null) return;
        // The original value is restored at the end of the method; until then
        // NOautoRecalculaUnidades is true, so writing the unit boxes does not trigger
        // recalculation.
        boolean autoRecalculaInicial=NOautoRecalculaUnidades;
        
        if (!lineaActual.isEditando()) {
			NOautoRecalculaUnidades=true;
			lineaActual.deHistorico = lh.id;
			
			//marquesinas
			txtDescripcionArt.setText(lh.descripcion);
			txtDescripcionArt.setFloatHintText(lh.codigo);
			
            // Historical quantities are loaded without sign.
            lh.unid1 = lh.unid1.replace("-",""); lh.unid2 = lh.unid2.replace("-",""); // No deben tener signo.
			
			// Mode 1 derives units2 from unid1 and the factor. Mode 2 derives unid1 from units2.
			// Any other value copies both units as stored. A mismatch only warns; the computed
			// value still replaces the historical one.
			if (Parametros.getInstance().par573_VerificaRelacionUnidadesHistorico==1) {
				boolean tmpNOautoRecalculaUnidades=NOautoRecalculaUnidades;
				NOautoRecalculaUnidades=true;

				// The factor defaults to the article's unit and is replaced by the "unidades" of
				// the selected conversion row when that spinner is visible and not empty.
				float FAC = articulo.unidad;
				if (cbConversion!=null && cbConversion.getVisibility()==View.VISIBLE && cbConversion.getAdapter()!=null && cbConversion.getAdapter().getCount()>0)
					FAC = Float.parseFloat(((DataTable)cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("unidades").get(0).toString());
				
				Double resultado = articulo.CalculaUnidadesBultos(lh.unid1, Articulo.Relacion.BULTOS_UNIDAD, FAC);
				
				Tarifa tarifa=lineaActual.getTarifa();
				// For weight tariffs the quantity is multiplied by the product weight. Example: 2
				// and weight 1.5 give 3.0, rounded to par074 decimals.
				if (tarifa!=null && "S".equals(tarifa.EsXPeso)) {
					if (NumericTools.parseDouble(articulo.PesoDelProducto) > 0) {
						resultado = NumericTools.redondea(resultado*NumericTools.parseDouble(articulo.PesoDelProducto),Parametros.getInstance().par074_DecimalesUnidades);
					}
				}
		        
		        if (resultado != null) {
		        	// Double.equals compares exactly, so any rounding difference raises the
		        	// warning.
		        	if (!(resultado.equals(NumericTools.parseDouble(lh.unid2))))
		        		Sistema.showMessage(getString(R.string.atencion),getString(R.string.factor_de_conversion_articulo));
		        	txtUnidades2.setText(StringTools.redondeaToString(resultado, Parametros.getInstance().par074_DecimalesUnidades));
		        }
		        
				txtUnidades1.setText(lh.unid1.replace("-","")); 
				NOautoRecalculaUnidades=tmpNOautoRecalculaUnidades;
			} else {
				if (Parametros.getInstance().par573_VerificaRelacionUnidadesHistorico==2) {
					boolean tmpNOautoRecalculaUnidades=NOautoRecalculaUnidades;
					NOautoRecalculaUnidades=true;
				
					float FAC = articulo.unidad;
					if (cbConversion!=null && cbConversion.getVisibility()==View.VISIBLE && cbConversion.getAdapter()!=null && cbConversion.getAdapter().getCount()>0)
						FAC = Float.parseFloat(((DataTable)cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("unidades").get(0).toString());
					
					Double resultado = articulo.CalculaUnidadesBultos(lh.unid2, Articulo.Relacion.UNIDAD_BULTOS, FAC);
			        
			        if (resultado != null) {
			        	if (!(resultado.equals(NumericTools.parseDouble(lh.unid1))))
			        		Sistema.showMessage(getString(R.string.atencion),getString(R.string.factor_de_conversion_articulo));
			        	txtUnidades1.setText(StringTools.redondeaToString(resultado, Parametros.getInstance().par074_DecimalesUnidades));
			        }
			       
					txtUnidades2.setText(lh.unid2);
					NOautoRecalculaUnidades=tmpNOautoRecalculaUnidades;
				}
				else {
					txtUnidades1.setText(lh.unid1);
					txtUnidades2.setText(lh.unid2);
				}
			}
			
			int par079_AplicacionPrechoHistorico = Parametros.getInstance().par079_AplicacionPrechiHistorico;
			// Lines older than par604 days fall back to mode 0. Younger lines keep the configured
			// mode. A line exactly at the limit also keeps it.
			if (Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico>0) {
				if (lh.diasDiferencia> Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico)
					par079_AplicacionPrechoHistorico = 0;
				if (lh.diasDiferencia< Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico)
					par079_AplicacionPrechoHistorico = Parametros.getInstance().par079_AplicacionPrechiHistorico;
			}
			// An article's own aplicarPrecioHistorico overrides the day rule whenever it is not
			// -1.
			if (lineaActual.articulo.aplicarPrecioHistorico!=-1)
				par079_AplicacionPrechoHistorico = lineaActual.articulo.aplicarPrecioHistorico;
						
			lineaActual.codForma = lh.codform;
			inicializaFormaConversion();
			
			switch (par079_AplicacionPrechoHistorico) {
			case 0:
				Tarifa[] tarifas = articulo.getTarifas(lh.tarifaCliente, null, null, null, null, null, null);
				if (tarifas == null || tarifas.length==0) {
					Sistema.showMessage(getString(R.string.error),getString(R.string.no_se_ha_localizado_tarifa_por_defecto));
					setTarifa(null);
				}
				else
					setTarifa(tarifas[0]);
			
				if (Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico>0) {
					if (lh.diasDiferencia> Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico) {
						Tarifa[] TarifasHistorico = articulo.getTarifas(lh.tarifa, null, null, null, null, null, null);
						
						if (tarifas != null && tarifas.length>0 &  TarifasHistorico != null && TarifasHistorico.length>0) {
							if (NumericTools.parseDouble(tarifas[0].precio) > NumericTools.parseDouble(TarifasHistorico[0].precio)) {
								if (NumericTools.parseDouble(lh.precio) > NumericTools.parseDouble(tarifas[0].precio)) {
									txtPrecio.setText(lh.precio);
								}
								else
									setTarifa(tarifas[0]);
							}
							else {
								if (NumericTools.parseDouble(lh.precio) > NumericTools.parseDouble(TarifasHistorico[0].precio)) 
									txtPrecio.setText(lh.precio);
								else
									setTarifa(TarifasHistorico[0]);
							}
						}
					} 
					// The previous values are only recorded in mode 0 when a day limit is
					// configured.
					lineaActual.AnteriorDtoImp = txtDtoImporte.getText();
					lineaActual.AnteriorDtoPor = txtDtoPorcentual.getText(); 
					lineaActual.AnteriorPrecio = txtPrecio.getText();
					lineaActual.AnteriorDtoEscalado = txtDtoEscalado.getText();
					lineaActual.AnteriorTarifa = lineaActual.getTarifa();
				}
				
				inicializarPromociones(true);
				
				break;
			// Mode 1 copies the historical tariff, price, discounts and gift units as they were.
			case 1:
				tarifas = articulo.getTarifas(lh.tarifa, null, null, null, null, null, null);
				setTarifa(tarifas.length==0? null : tarifas[0]);
				txtDtoImporte.setText(lh.dtoi);
				txtDtoPorcentual.setText(lh.dtop); 
				txtPrecio.setText(lh.precio);
				txtDtoEscalado.setText(lh.dtoesc);
				txtRegalo.setText(lh.unid2regalo);
				
				lineaActual.AnteriorDtoImp = txtDtoImporte.getText();
				lineaActual.AnteriorDtoPor = txtDtoPorcentual.getText(); 
				lineaActual.AnteriorPrecio = txtPrecio.getText();
				lineaActual.AnteriorDtoEscalado = txtDtoEscalado.getText();
				lineaActual.AnteriorTarifa = lineaActual.getTarifa();
				
				inicializarPromociones(true);
				break;
			// Mode 2 uses the historical tariff, falling back to the client's default tariff; the
			// price comes from the tariff.
			case 2:
				tarifas = articulo.getTarifas(lh.tarifa, null, null, null, null, null, null);
				if (tarifas==null || tarifas.length==0)
					tarifas = articulo.getTarifas(Venta.getInstance().getCliente().tarifaDefecto, null, null, null, null, null, null); 
				setTarifa(tarifas.length==0? null : tarifas[0]);
				inicializarPromociones(true);
				break;
			// Mode 3 clears both quantities and prices from the client's default tariff.
			case 3:
				txtUnidades1.setText("");
				txtUnidades2.setText("");

				tarifas = articulo.getTarifas(Venta.getInstance().getCliente().tarifaDefecto, null, null, null, null, null, null); 
				setTarifa(tarifas.length==0? null : tarifas[0]);
				inicializarPromociones(true);
				break;
			// A zero historical price falls back to the client's default tariff. Any exception
			// abandons the rest of the method.
			case 4:
				//Ponemos el precio pero no el descuento importe
				try {
					if (NumericTools.parseDouble(lh.precio) ==0.00) {
						tarifas = articulo.getTarifas(Venta.getInstance().getCliente().tarifaDefecto, null, null, null, null, null, null);
						setTarifa(tarifas.length==0? null : tarifas[0]);		
					}
					else {
						tarifas = articulo.getTarifas(lh.tarifa, null, null, null, null, null, null);
						setTarifa(tarifas.length==0? null : tarifas[0]);
						txtPrecio.setText(lh.precio); 
					}
				}
				catch (Exception e) {
					return;
				}
				//La anterior tarifa
				lineaActual.AnteriorPrecio = txtPrecio.getText();
				lineaActual.AnteriorTarifa = lineaActual.getTarifa();

				inicializarPromociones(true);
				break;
			}

			MHintSpinner spinner = cbAtributos;
			if (spinner!=null && spinner.getAdapter()!=null) {
				int index = -1;
				DataTable dt = (DataTable)spinner.getAdapter();
				for (int i=0; i<dt.getCount(); i++) {
					if (dt.getItem(i).getValue("codigo").get(0).toString().equals(lh.codAtributo)) {
						index=i; break;
					}
				}
				// An attribute code missing from the list is appended with the code as its
				// description and then selected.
				if (index==-1 && !"".equals(lineaActual.codAtributo)) {
					DataRow nr = dt.newRow();
					nr.add("codigo",lh.codAtributo);
					nr.add("descrip",lh.codAtributo);
					dt.add(nr);
					dt.notifyDataSetChanged();
					index = dt.getCount() - 1;
				}
				
				spinner.setSelection(index);
			}

			//Mantenemos el descuento concertado
			if (tieneDescuentoconcertadoALinea(Venta.getInstance().getDocumento().getTipo()) 
					&& NumericTools.isNumeric(Venta.getInstance().getCliente().Descuento1))
					 txtDtoPorcentual.setText(Venta.getInstance().getCliente().Descuento1);
			
			lineaActual.origenVenta = 1;
			actualizaImporte(true);
			posicionarEnCajaTexto();
			// Selection is delayed so it runs after posicionarEnCajaTexto has placed focus; the
			// first keystroke then replaces the quantity.
			txtUnidades1.postDelayed(()-> {
				try {
					if (txtUnidades1.hasFocus() || txtUnidades1.getEditText().hasFocus()) Selection.selectAll(txtUnidades1.getEditText().getText());
					if (txtUnidades2.hasFocus() || txtUnidades2.getEditText().hasFocus()) Selection.selectAll(txtUnidades2.getEditText().getText());
				} catch (Exception e) {}
			}, 100);
        }

		// obviarTarifaDesdeHistorico is only set while a historical line is being served.
		obviarTarifaDesdeHistorico = false;
		try {
			// colocamos los campos libres si hay
			LinearLayout lycl = (LinearLayout) getView(R.id.Ly_iumenulineas_CamposLibres);
			// The free-field section is hidden entirely when the article has none.
			if (CamposLibres.llenaCamposLibres(articulo.codigo, lycl, CamposLibres.Afectado.ARTICULO, CamposLibres.Donde.VENTA, true).size()==0) {
				ViewGroup p = ((ViewGroup) lycl.getParent()); p.setVisibility(View.GONE);
			}
			
			Display display = ((WindowManager)App.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point size = new Point();
			size.x = display.getWidth();
			size.y = display.getHeight();
			
			// In portrait, when both panels sit under different RelativeLayout parents, the
			// history panel's container is shown and this one hidden before the history list is
			// closed.
			if (size.y>size.x) {
				frgHistorico f = (frgHistorico)((iuMenuVenta)getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragmentHistorico);
				if (f!=null) {
					View paila = Sistema.getRelativeLayoutParent(getView());
					View parentHistorico = Sistema.getRelativeLayoutParent(f.getView());
					if (paila!=null && parentHistorico!=null && !paila.equals(parentHistorico)) {
						parentHistorico.setVisibility(View.VISIBLE); paila.setVisibility(View.GONE);
					}
					f.ocultarHistorico();
				}
			}
				
		} catch (Exception e) {}

		txtPrecio.post(()->Log.e("ServirDesdeHistorico","Tiempo " + (System.nanoTime()-tiempoInicio)));
		
		NOautoRecalculaUnidades = autoRecalculaInicial;
    }

	private boolean cargarPromociones;

	private <T extends View> T getView(int idView) {
		// While the form is being initialised, views are looked up under root; otherwise they are
		// looked up in the activity's view hierarchy.
		return estoyIniciandoFormulario ? (T)root.findViewById(idView) : (T)getActivity().findViewById(idView);
	}

	private synchronized void actualizaImporte() {
		actualizaImporte(false);
	}

    public View root;

    private final Venta.RequestNotificationHistorico notificadorHistorico;
    
    public MHintEditText txtUnidades1;
    public MHintEditText txtUnidades2;
    public MHintEditText txtDtoImporte;
    public MHintEditText txtDtoPorcentual;
    private MHintEditText txtDescripcionArt;
    public MHintEditText txtRegalo;
    /**
     * Campo de precio unitario editable.
     */
    public MHintEditText txtPrecio;
    private TextView conversionUnid;
    private TextView lblRentabilidad;
    private MHintEditText txtDtoEscalado;
    public Spinner cbConversion;
    private MHintSpinner cbIVA;
	private MHintSpinner cbAtributos;
    private View btnActivaTarifa;

    private final Venta.RequestNotificationArticulo notificadorArticulo;
    
	private boolean estoyIniciandoFormulario = false;
	private boolean obviarTarifaDesdeHistorico;
    
}
