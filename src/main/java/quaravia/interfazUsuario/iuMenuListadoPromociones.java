/*
 * Lists the promotions from the cpromo table that apply to the current sale's client, and lets the
 * user add a promotion's article to the sale document. onStart takes the client from the Venta
 * singleton and calls inicializar, which sets up the filter spinner and the grid click handler.
 * onStart also registers one line listener on that sale. Choosing a filter (client, client group
 * or all clients) rebuilds tablaPromociones from the database, keeping only promotions valid
 * today, and binds it to the grid. The line listener recolours a promotion's row when document
 * lines change, onDestroy unregisters it, and mostrar toggles the slider panel that hosts the
 * list.
 */
package quaravia.interfazUsuario;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.Locale;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.maestros.Promocion;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.miSlidder;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.RequestNotificationLinea;
import quaravia.ventas.Venta;
import quaravia.ventas.dialog_duplicates_articles_in_document.DialogDuplicatesArticlesInDocument;
import quaravia.ventas.frgVentaLinea;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuListadoPromociones extends Fragment implements CustomFragment {
	/**
	 * Last client given to inicializar; the filter queries read its codigo and grupo, and a
	 * spinner selection does nothing while it is null.
	 */
	private Cliente cliente;

	/**
	 * Found lazily by mostrar from the view's parent chain and reused on later calls.
	 */
	miSlidder slider;
	private GridView grid;
	private Spinner cbFiltros;
	/**
	 * Grid data and adapter, rebuilt on every spinner selection; the click handler and the line
	 * listener read its hidden codigoOferta and codigoArticulo columns, so both need a selection
	 * to have built it first.
	 */
	private DataTable tablaPromociones;
	/**
	 * Sale on which escuchaLinea is registered; onStart compares against it so one sale gets one
	 * registration however often the fragment restarts.
	 */
	private Venta ventaConListener;
	private RequestNotificationLinea escuchaLinea;
	int row_promocionado;
	int  row_no_promocionado;
	{
		// Colours are resolved from the application context, so they are available before the
		// fragment is attached to an activity.
		this.row_promocionado = App.getContext().getResources().getColor(R.color.AZUL);
		this.row_no_promocionado = App.getContext().getResources().getColor(R.color.FondoBlanco);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.iuclientepromociones, container, false);

		// The grid and spinner are cached here, and inicializar configures them, so it has effect
		// only after onCreateView.
		this.grid = (GridView) view.findViewById(R.id.grid_iuclientepromociones_promociones);
		this.cbFiltros = (Spinner) view.findViewById(R.id.spinner_iuclientepromociones_filtros);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Venta venta = Venta.getInstance();
		// Without a sale or its client there is nothing to filter by, and the list is left as it
		// is.
		if (venta != null && venta.getCliente() != null) {
			this.inicializar(venta.getCliente());
			// Same sale as before: the views were reinitialised above, but a second listener is
			// not added.
			if (this.ventaConListener == venta)
				return;
			this.ventaConListener = venta;
			// Lines without a promotion are ignored. Otherwise the document's unit totals for that
			// article and promotion pick the colour, e.g. totals {0, 2} paint the row CIAN and {0,
			// 0} restore FondoBlanco. Only the first row whose offer code and article code match
			// is repainted.
			venta.addRequestNotificationLinea(this.escuchaLinea = (operation, data, action) -> {
				if (data.getPromocion() == null)
					return;
				double[] unidadesPromocionadas = getUnidadesDeArticuloPromocionadas(data.codigoArticulo, data.codigoPromocion);
				boolean isPromoned = unidadesPromocionadas[0] > 0 || unidadesPromocionadas[1] > 0;
				for (DataRow q : this.tablaPromociones.getRows()) {
					String articuloPromocion = q.getValue("codigoOferta").get(0).toString();
					String articulo = q.getValue("codigoArticulo").get(0).toString();
					if (articuloPromocion.equals(data.getPromocion().codigoOferta) && articulo.equals(data.codigoArticulo)) {
						q.setBackGround(isPromoned ? R.color.CIAN : R.color.FondoBlanco);
						this.tablaPromociones.notifyDataSetChanged();
						break;
					}
				}

			});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The line listener added in onStart is removed so the sale no longer holds this fragment.
		if (this.ventaConListener != null)
			this.ventaConListener.removeRequestNotificationLinea(this.escuchaLinea);
		this.ventaConListener = null;
	}
	/**
	 * Buscamos en el documento, el articulo con la promocion y si ya existe devolvemos su cantidad promocionada
	 */
	public double[] getUnidadesDeArticuloPromocionadas(String sArticulo, String sPromo) {
		double n1 = 0.0D;
		double n2 = 0.0D;
		for (Iterator iterator = Venta.getInstance().getDocumento().tablaLineas.listItems().iterator(); iterator.hasNext();) {
			LineaDocumento lin = (LineaDocumento) iterator.next();
			if (lin.codigoArticulo.equals(sArticulo) && lin.codigoPromocion.equals(sPromo)) {
				n1 += lin.getUnidad1AsDouble();
				n2 += lin.getUnidad2AsDouble();
			}
		}
		return new double[] { n1, n2 };
	}

	@Override
	public void inicializar(Cliente cliente) {
		if (cliente == null) {
			return;
		} else {
			// The client is stored even when no activity is attached, but the views are configured
			// only once an activity exists.
			if (this.cliente == null) {
				this.cliente = cliente;
			}
			if (this.getActivity() == null) {
				return;
			}
			this.cliente = cliente;
			// Entry order matters: spinner positions 0, 1 and 2 map to the client, group and
			// all-clients queries in onItemSelectedListener.
			final ArrayAdapter<String> list = new ArrayAdapter<String>(this.getActivity(),
					R.layout.simple_spinner_item_small);
			list.add(this.getString(R.string.para_cliente));
			list.add(this.getString(R.string.para_grupo_cliente));
			list.add(this.getString(R.string.para_todos_clientes));
			list.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			this.cbFiltros.setAdapter(list);
			this.cbFiltros.setOnItemSelectedListener(this.onItemSelectedListener);
			// A click resolves the row's offer code to a Promocion and opens the duplicates dialog
			// for its article dArt before anything is added.
			this.grid.setOnItemClickListener((a, b, position, z) -> {
				Venta venta = Venta.getInstance();
				if(venta == null)
					return;
				String sOferta = this.tablaPromociones.getItem(position).getValue("codigoOferta").get(0).toString();
				final Promocion p = Promocion.damePromocion(sOferta);
				DialogDuplicatesArticlesInDocument.newInstance(p.dArt)
						.launch(iuMenuListadoPromociones.this.getChildFragmentManager())
						.setOnDestroyListener((result) -> {
							// Only the "RESULT_NUEVO" result adds the article; any other result
							// leaves the document untouched.
							if("RESULT_NUEVO".equals(result)){
								final iuMenuVenta padreVenta = (iuMenuVenta) iuMenuListadoPromociones.this.getActivity();
								// The host activity is taken to be iuMenuVenta; without a sale
								// line fragment in it the click ends here.
								final Fragment fragmentLinea = padreVenta.getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
								if(fragmentLinea == null)
									return;
								final View lineaPadre = Sistema.getRelativeLayoutParent(iuMenuListadoPromociones.this.getView());
								final View ventaPadre = Sistema.getRelativeLayoutParent(fragmentLinea.getView());
								//Hay que mostrar el documento
								if(!lineaPadre.equals(ventaPadre)){
									ventaPadre.setVisibility(View.VISIBLE);
									lineaPadre.setVisibility(View.GONE);
								}
								frgVentaLinea linea = (frgVentaLinea) fragmentLinea;
								// The article is passed with its promotion and origin PROMOCION2,
								// so the line fragment knows it came from this list.
								linea.aceptarArticuloDesdeBusqueda(Articulo.buscar(p.dArt), p, frgVentaLinea.ORIGEN_ARTICULO.PROMOCION2);
							}
						});

			});
		}
	}

	/**
	 * Builds the query for the chosen filter, replaces tablaPromociones, fills it row by row from
	 * the cursor and binds it to the grid.
	 */
	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			if (iuMenuListadoPromociones.this.cliente == null) {
				return;
			} else {
				String sSql;
				switch (pos) {
				// Position 0: promotions whose client range dcli..hcli is exactly this client's
				// code.
				case 0:
					sSql = "SELECT * from cpromo where dcli='" + iuMenuListadoPromociones.this.cliente.codigo + "'"
							+ " and hcli='" + iuMenuListadoPromociones.this.cliente.codigo + "'"
							+ " order by dart, dfam";
					break;
				case 1:

					// Position 1: promotions whose group range dgru..hgru is exactly this client's
					// group.
					sSql = "SELECT * from cpromo where dgru='" + iuMenuListadoPromociones.this.cliente.grupo + "'"
							+ " and hgru='" + iuMenuListadoPromociones.this.cliente.grupo + "'" + " order by dart, dfam";
					break;
				case 2:
					// Position 2: promotions whose hcli and hgru compare at or above the given
					// literals; every query orders by dart, then dfam.
					sSql = "SELECT * from cpromo where hcli>='zzzzzz' and hgru>='zzzzz'" + " order by dart, dfam";
					break;
				default:
					// Any other position leaves an empty query.
					sSql = "";
					break;
				}

				try {
					if (iuMenuListadoPromociones.this.tablaPromociones != null) {
						// The previous table is disposed before a new one replaces it.
						iuMenuListadoPromociones.this.tablaPromociones.dispose();
					}
					iuMenuListadoPromociones.this.tablaPromociones = DataTable.createDataTable(R.layout.row_promociones);
					iuMenuListadoPromociones.this.tablaPromociones.addColumn("articulo",
							R.id.lbl_row_promociones_articulo);
					iuMenuListadoPromociones.this.tablaPromociones.addColumn("desdehasta",
							R.id.lbl_row_promociones_desdehasta);
					iuMenuListadoPromociones.this.tablaPromociones.addColumn("precio",
							R.id.lbl_row_promociones_precio);
					iuMenuListadoPromociones.this.tablaPromociones.addColumn("dtop", R.id.lbl_row_promociones_dtop);
					iuMenuListadoPromociones.this.tablaPromociones.addColumn("dtoi", R.id.lbl_row_promociones_dtoi);
					iuMenuListadoPromociones.this.tablaPromociones.addColumn("regalo",
							R.id.lbl_row_promociones_regalo);
					iuMenuListadoPromociones.this.tablaPromociones.addColumn("icon", R.id.img_row_promociones_icon);
					iuMenuListadoPromociones.this.tablaPromociones.addColumn("dtoesc",
							R.id.lbl_row_promociones_dtoesc);
					// Column id -1 marks the offer and article codes as data only, read back by
					// the click handler and the line listener.
					iuMenuListadoPromociones.this.tablaPromociones.addColumn("codigoOferta", -1);
					iuMenuListadoPromociones.this.tablaPromociones.addColumn("codigoArticulo", -1);

				} catch (Exception er) {
					Logger.inform(er, Logger.ErrorLevel.Advertencia);
					// If the table cannot be built, the listing is abandoned and the error logged
					// as a warning.
					return;
				}

				// Listamos cada oferta
				try {
					c_Cursor cPromociones = DbService.get().executeCursor(sSql);
					// c_Cursor.init reports whether there is a first row; with none, the grid is
					// bound to an empty table.
					if (c_Cursor.init(cPromociones)) {
						// A promotion whose dfec..hfec range excludes today is skipped; in this
						// do-while, continue still runs next(), so the loop advances.
						do {
							// Comprobamos la fecha
							if (!DateTools.entreFechas(DateTools.fecha(cPromociones.getString("dfec")),
									DateTools.fecha(cPromociones.getString("hfec")),
									NumericTools.parseInt(DateTools.nowDate())))
								continue;

							DataRow q = iuMenuListadoPromociones.this.tablaPromociones.newRow();
							/*
							 * Creamos los DATOS: articulo precio dtop dtoi
							 * regalo
							 */
							try {
								cPromociones.getString("dtoescalado").equals("");
							} catch (Exception er) {
							}
							String articulos;
							if (cPromociones.getString("dart").equals(cPromociones.getString("hart"))) {
								String tempArt = cPromociones.getString("hart");
								c_Cursor c = DbService.get().executeCursor("SELECT * from cartic where codigo='" + tempArt + "'");
								if (c_Cursor.init(c)) {
									// Descripcion del artículo
									articulos = c.getString("descri");
									// Nombre de la familia
									DbService.get().executeEscalar(
											"SELECT descripcion from cfamilias where " + "codigo='" + c.getString("familia") + "'");
								} else {
									articulos = cPromociones.getString("dart") + " / " + cPromociones.getString("hart");
								}
								c.close();
							} else if (cPromociones.getString("dart").trim().equals("")) {
								if (!cPromociones.getString("dfam").trim().equals("")) {
									c_Cursor c = DbService.get().executeCursor("SELECT descripcion from cfamilias where " + "codigo='" + cPromociones.getString("dfam") + "'");
									String descripcion = c_Cursor.init(c) ? c.getString(0) : cPromociones.getString("dfam") + " / " + cPromociones.getString("hfam");
									c.close();
									articulos = "F." + descripcion;
								} else {
									articulos = "TODOS";
								}
							} else {
								articulos = cPromociones.getString("dart") + " / " + cPromociones.getString("hart");
							}

							q.addConOcultar("articulo", articulos, "", new int[] { R.id.lbl_row_promociones_articulo });

							// The minimo and hasta values are formatted into the
							// promo_aplcar_entre text.
							q.add("desdehasta",
									String.format(Locale.getDefault(),
											iuMenuListadoPromociones.this.getText(R.string.promo_aplcar_entre).toString(),
											cPromociones.getString("minimo"), cPromociones.getString("hasta")));
							// The price is rounded to par029_DecimalesImportes decimals; the
							// second argument is the same text formatted with a zero price.
							q.addConOcultar("precio", String.format(Locale.getDefault(), iuMenuListadoPromociones.this
									.getText(R.string.promo_precio).toString(),
									(NumericTools.redondea(cPromociones.getString("precio"),
											Parametros.getInstance().par029_DecimalesImportes))),
									String.format(Locale.getDefault(),
											iuMenuListadoPromociones.this.getText(R.string.promo_precio).toString(),
											NumericTools.redondea("0",
													Parametros.getInstance().par029_DecimalesImportes)),
									new int[] { R.id.lbl_row_promociones_precio });

							// Both discount columns, dtos and dtoi, are formatted as doubles, with
							// "0.0" versions as the second argument.
							q.addConOcultar("dtop",
									String.format(Locale.getDefault(),
											iuMenuListadoPromociones.this.getText(R.string.promo_dtop).toString(),
											Double.valueOf(cPromociones.getDouble("dtos"))),
									String.format(Locale.getDefault(),
											iuMenuListadoPromociones.this.getText(R.string.promo_dtop).toString(),
											"0.0"),
									new int[] { R.id.lbl_row_promociones_dtop });

							q.addConOcultar("dtoi",
									String.format(Locale.getDefault(),
											iuMenuListadoPromociones.this.getText(R.string.promo_dtoi).toString(),
											Double.valueOf(cPromociones.getDouble("dtoi"))),
									String.format(Locale.getDefault(),
											iuMenuListadoPromociones.this.getText(R.string.promo_dtoi).toString(),
											"0.0"),
									new int[] { R.id.lbl_row_promociones_dtoi });

							q.addConOcultar("dtoesc",
									String.format(Locale.getDefault(),
											iuMenuListadoPromociones.this.getText(R.string.promo_dtoesc).toString(),
											Double.valueOf(cPromociones.getDouble("dtoescalado"))),
									String.format(Locale.getDefault(),
											iuMenuListadoPromociones.this.getText(R.string.promo_dtoesc).toString(),
											""),
									new int[] { R.id.lbl_row_promociones_dtoesc });

							// A gift line is filled in only when regalo is positive, showing the
							// artreg code and the regalo quantity; otherwise the row gets blank
							// gift text.
							if (cPromociones.getDouble("regalo") > 0) {
								q.add("regalo",
										String.format(Locale.getDefault(),
												iuMenuListadoPromociones.this
														.getText(R.string.promo_articulo_regalo).toString(),
												cPromociones.getString("artreg"), cPromociones.getString("regalo")));
							} else {
								q.addConOcultar("regalo", "", "", new int[] { R.id.lbl_row_promociones_regalo });
							}

							// The article column stores dart, which is the value the line listener
							// compares against the changed line's article.
							q.add("codigoOferta", cPromociones.getString("codofer"));
							q.add("codigoArticulo", cPromociones.getString("dart"));
							iuMenuListadoPromociones.this.tablaPromociones.add(q);
						} while (cPromociones.next());
						cPromociones.close();
					}

					// Portrait shows one column and any other orientation two.
					if (Sistema.getScreenOrientation(iuMenuListadoPromociones.this.getActivity()) == Configuration.ORIENTATION_PORTRAIT) {
						iuMenuListadoPromociones.this.grid.setNumColumns(1);
					} else {
						iuMenuListadoPromociones.this.grid.setNumColumns(2);
					}
					iuMenuListadoPromociones.this.grid.setAdapter(iuMenuListadoPromociones.this.tablaPromociones);
				} catch (Exception er) {
					// Failures while reading or binding are logged as warnings; rows added before
					// the failure are not bound to the grid.
					Logger.inform(er, Logger.ErrorLevel.Advertencia);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	};
	@Override
	public String getTitulo() {
		return App.getContext().getString(R.string.promociones);
	}

	@Override
	public int getRefIcon() {
		return 0;
	}

	public void mostrar() {

		// Runs 200 ms later on App.mHanler. Swallowed exceptions leave the panel unchanged.
		App.mHanler.postDelayed(()->{
			try {
				if (this.slider == null) {
					this.slider = (miSlidder) Sistema.getSliderParent(this.getView());
				}

				if (this.slider != null) {
					// True only when the promotions panel is already visible and the slider is
					// open. Promotions is then shown, historico and pedido hidden, and the slider
					// opened, or closed if it was already showing this list.
					boolean estaAbierto = ((View) this.slider.getContent().findViewById(R.id.frgPromotions))
							.getVisibility() == View.VISIBLE && this.slider.isOpened();
					this.slider.getContent().findViewById(R.id.fragmentHistorico).setVisibility(View.GONE);
					this.slider.getContent().findViewById(R.id.frgPromotions).setVisibility(View.VISIBLE);
					this.slider.getContent().findViewById(R.id.frgPedido).setVisibility(View.GONE);
					this.slider.getHandle().setBackgroundResource(R.drawable.pestanahistorico);
					if (!estaAbierto) {
						this.slider.open();
					} else {
						this.slider.close();
					}
				}
			} catch (Exception er) {
			}
		},200);
	}

	@Override
	public boolean OnKeyDown(int iCode) {
		return false;
	}
}
