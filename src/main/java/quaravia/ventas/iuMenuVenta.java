/*
 * Runs one sales document session on screen, with all its state held in the shared Venta singleton
 * rather than in the activity. onCreate reads the client, document type and edit flag from the
 * intent, creates Venta, and picks a series (automatically when only one fits, otherwise through a
 * dialog) before calling iniciarVenta. iniciarVenta builds or edits the document, links any orders
 * and registers notificacionLinea, which keeps the served units on order lines in step with the
 * document lines. Cancelling goes from cancelarDocumento through its confirmation dialogs,
 * Venta.cancelar and postCancelarDocumento, which may ask for a no-sale incidence. Every exit ends
 * in cerrarActividad, which clears the singleton and finishes the activity.
 */
package quaravia.ventas;

import agency.tango.android.avatarview.utils.StringUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.SlidingDrawer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import quaravia.baseDatos.DbService;
import quaravia.busquedas.articulos.BusquedaArticulo;
import quaravia.interfazUsuario.DialogIncidencias;
import quaravia.interfazUsuario.i_BaseActivity;
import quaravia.interfazUsuario.iuMenuIncidencia;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.lotes.ui.DialogLotes;
import quaravia.interfazUsuario.series.data.SeriesRepository;
import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.interfazUsuario.series.domain.SeriesList;
import quaravia.interfazUsuario.series.ui.DialogSeries;
import quaravia.logger.LoggerService;
import quaravia.maestros.Cliente;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Riesgo;
import quaravia.sistema.App;
import quaravia.sistema.MActivity;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.miSlidder;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.ventas.pedidos.data.PedidosService;
import quaravia.ventas.pedidos.models.LineaPedido;
import quaravia.ventas.pedidos.models.LineaServidaRemota;
import quaravia.ventas.pedidos.models.Pedido;
import quaravia.ventas.pedidos.models.PedidoRemotoResult;

import overlay.quaravia.interfazUsuario.R;

@SuppressWarnings("deprecation")
public class iuMenuVenta extends MActivity implements i_BaseActivity {
	/**
	 * Set from the EDITANDO extra in onCreate. iniciarVenta reads it to choose between editing the
	 * document passed in DOCUMENTOS and creating a new one; on the restore path it stays false.
	 */
	private boolean EditandoDocumento = false;
	/**
	 * Created in iniciarVenta only when par515_HabilitarTecladoVirtual is on, so it stays null
	 * otherwise. getNumericKeyboard returns it, and cerrarActividad hides it and sets it back to
	 * null.
	 */
	public MKeyBoard tecladoNumerico = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		// The theme has to be applied before super.onCreate so that the views the activity builds
		// use it.
		setTheme(Sistema.appTheme);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(Parametros.getInstance().orientacion);

		// A singleton that is still alive means a sale was already open, for example after the
		// activity was recreated. The user is warned and the existing sale resumes;
		// restaurandoCopia makes iniciarVenta keep the current document instead of rebuilding it
		// from the intent.
		if (Venta.getInstance() != null) {
			Sistema.showMessage(getString(R.string.error), getString(R.string.venta_en_curso));
			restaurandoCopia = true;
			iniciarVenta();
			return;
		}
		try {
			// A launch with ACTION_VIEW closes this new instance at once. Scanned codes that reach
			// a running instance are handled in onNewIntent.
			if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
				finish();
				return;
			}
		} catch (final Exception e) {
		}
		Log.e("overlay", "Iniciando menu de venta");
		if (this.getIntent() == null) {
			return;
		}

		try {
			Cliente cliente = null;
			char tipoDoc = ' ';
			if (this.getIntent() != null) {
				// Expected extras are a CLIENTE parcelable, a TIPO_DOCUMENTO char where ' ' means
				// it is missing, and an EDITANDO flag.
				cliente = this.getIntent().getParcelableExtra("CLIENTE");
				tipoDoc = this.getIntent().getCharExtra("TIPO_DOCUMENTO", ' ');
				this.EditandoDocumento = this.getIntent().getBooleanExtra("EDITANDO", false);

			}
			if (this.EditandoDocumento) {
				final Documento doc = this.getIntent().getParcelableExtra("DOCUMENTOS");
				// When editing, the DOCUMENTOS extra must be present. If puedoEditarSegun601
				// refuses, the activity closes before any Venta is created.
				if (!doc.puedoEditarSegun601()) {
					this.cerrarActividad();
					return;
				}
				// Incidences already stored for this code and type are loaded into the document so
				// they are kept while it is edited.
				doc.incidencias.addAll(Arrays.asList(Incidencia.getIncidenciasDocumento(doc.getcodigoDocumento(), doc.getTipo())));
				Logger.log("Abriendo venta para realizar una edicion [" + doc + "] : " + Sistema.getStackTrace());
			} else {
				Logger.log("Abriendo venta para realizar una nueva" + Sistema.getStackTrace());
			}
			// A missing type or client is only logged as a warning, and the activity closes
			// without starting a sale.
			if (tipoDoc == ' ' || cliente == null) {
				Logger.inform(new Exception("La venta no tiene los datos esperados para su inicio"), Logger.ErrorLevel.Advertencia);
				this.cerrarActividad();
				return;
			}
			Log.e("overlay", "Comprobando cargas");
			// Pending loads produce a warning only; the sale still goes on.
			if (Venta.tieneCargasPendientes()) {
				Sistema.showMessage(getString(R.string.error), getString(R.string.cargas_pendientes));
			}

			Log.e("overlay", "Iniciando venta");
			// The singleton is created before the series is chosen, because the dialog callback
			// and iniciarVenta both read the client and the document type from it.
			Venta.setInstance(new Venta());
			Venta.getInstance().setCliente(cliente);
			Venta.getInstance().setTipoDocumento(tipoDoc);

			if (this.EditandoDocumento) {
				iniciarVenta();
			} else {
				Log.e("overlay", "Seleccionando serie");
				// Series are filtered by document type and then by client. Exactly one match is
				// taken directly; any other count, zero included, opens the dialog with that list.
				// For example, three matching series means the user picks one.
				final SeriesList lsSeries = SeriesRepository.get().findAll().filtrarByTipo(Venta.getInstance().getTipoDocumento()).filtrarByCliente(Venta.getInstance().getCliente());
				if (lsSeries.size() == 1) {
					Venta.getInstance().setSerie(lsSeries.get(0));
					serieSeleccionada();
				} else {
					DialogSeries.newInstance(true)
							.setSeriesFromExternal(lsSeries)
							.launch(getSupportFragmentManager(), "DialogSeries")
							.setOnDestroyListener(result -> {
								// Any result that is not a Serie, such as closing the dialog
								// without picking, shows an error and ends the session.
								if (result instanceof Serie) {
									Venta.getInstance().setSerie((Serie) result);
									serieSeleccionada();
								} else {
									Sistema.showMessage(getString(R.string.error), getString(R.string.serie_no_elegida));
									cerrarActividad();
								}
							});
				}

			}
		} catch (final Exception e) {
			// Any failure while starting is logged as Grave. The activity then closes, which also
			// clears the singleton.
			Logger.inform(e, Logger.ErrorLevel.Grave);
			this.cerrarActividad();
		}

	}

	/**
	 * Public continuation step after a series is set; it simply hands over to iniciarVenta.
	 */
	public void serieSeleccionada() {
		iniciarVenta();
	}
	
	/**
	 * Assigned in establecerLayoutPrincipal, so it is null until the layout exists. The delayed
	 * open and close calls check it for that reason.
	 */
	private miSlidder sliderHistorico;

	/**
	 * Listener that iniciarVenta registers on Venta and that Venta calls with an action, a line
	 * and an index. It keeps the served units of linked order lines in step with the document
	 * lines. On PRE_EDICION it also decides how a line is edited.
	 */
	private final RequestNotificationLinea notificacionLinea = (accion, documento, indice) -> {
		if (documento != null && Venta.getInstance() != null) {
			// A line tied to an auxiliary order line is handled here and returns early. After an
			// edit, the totals are recomputed from the whole document. After a delete, the line's
			// units are subtracted; for example, served 10 minus a deleted line of 4 leaves 6.
			if (documento.lineaPedidoAuxiliar != null) {
				if (accion == RequestNotificationLinea.ACCION.POST_EDICION) {
					final double[] ar = Venta.getInstance().getDocumento().getUnidadesDeLineaDePedido(documento);
					documento.lineaPedidoAuxiliar.setUnidad1Servida(ar[0]);
					documento.lineaPedidoAuxiliar.setUnidad2Servida(ar[1]);
					return;
				} else if (accion == RequestNotificationLinea.ACCION.POST_BORRADO) {
					documento.lineaPedidoAuxiliar.setUnidad1Servida(documento.lineaPedidoAuxiliar.getUnidad1Servida() - documento.getUnidad1AsDouble());
					documento.lineaPedidoAuxiliar.setUnidad2Servida(documento.lineaPedidoAuxiliar.getUnidad2Servida() - documento.getUnidad2AsDouble());
					return;
				}
			}

            // Without an order line number, the line is matched by article code; otherwise it is
            // matched by the exact order line.
            final LineaPedido lp = StringUtils.isNullOrEmpty(documento.numLinPedido) ?
                    Venta.getInstance().pedidos.findLineaByArticulo(documento.codigoArticulo)
                    : Venta.getInstance().pedidos.findLinea(documento.numLinPedido);
            if (lp != null) {
				switch (accion) {
					// An edit links the line to its order line and order. With
					// par328_ModoAgrupacionEAN at 0, the served units are replaced by the line's
					// units; with any other value they are added. For example, served 5 and a line
					// of 3 gives 3 in mode 0 and 8 otherwise. Units that cannot be parsed count as
					// 0.
					case POST_EDICION:
						documento.numLinPedido = lp.lineaDePedido;
						documento.setPedidoOrigen(lp.codPedido);

						if (Parametros.getInstance().par328_ModoAgrupacionEAN == 0) {
							lp.setUnidad1Servida(NumericTools.parseFloat(documento.getUnidad1(), 0f));
							lp.setUnidad2Servida(NumericTools.parseFloat(documento.getUnidad2(), 0f));
						} else {
							lp.setUnidad1Servida(lp.getUnidad1Servida() + NumericTools.parseFloat(documento.getUnidad1(), 0f));
							lp.setUnidad2Servida(lp.getUnidad2Servida() + NumericTools.parseFloat(documento.getUnidad2(), 0f));
						}
						break;
					case POST_BORRADO:

						// A delete mirrors the edit: mode 0 resets the served units to 0, and the
						// other modes subtract the line's units.
						if (Parametros.getInstance().par328_ModoAgrupacionEAN == 0) {
							lp.setUnidad1Servida(0);
							lp.setUnidad2Servida(0);
						} else {
							lp.setUnidad1Servida(lp.getUnidad1Servida() - NumericTools.parseFloat(documento.getUnidad1(), 0f));
							lp.setUnidad2Servida(lp.getUnidad2Servida() - NumericTools.parseFloat(documento.getUnidad2(), 0f));
						}
						break;
					default:
						break;
				}
			}
		}

		// Before editing, a line that belongs to its parent's composition is not opened in the
		// line fragment. On a 'P' document its article is swapped. Otherwise, a choice between
		// article and lot is offered when lots apply. In every such case the method then returns.
		if (accion == RequestNotificationLinea.ACCION.PRE_EDICION) {
			if (documento.lineaPadre != null) {
				boolean hijo = false;
				for (final LineaDocumento d : documento.lineaPadre.composicion) {
					// Identity comparison, so only this exact line object counts as a child, not
					// an equal copy.
					if (documento == d) {
						hijo = true;
						break;
					}
				}
				if (hijo) {
					if (Venta.getInstance().getDocumento().getTipo() == 'P') {
						cambiarArticuloComposicion(documento);
					} else {
						// The choice is offered only when par098_UsoDeLotes is above 1 and the
						// article accepts lots; without both, a child line simply cannot be edited
						// here.
						if (Parametros.getInstance().par098_UsoDeLotes > 1 && documento.articulo.esLoteable()) {
							final Resources res = getResources();
							final String[] choiceOptions = {"Cambiar art\u00edculo", "Cambiar lote"};
							final AlertDialog.Builder builder = new AlertDialog.Builder(iuMenuVenta.this);
							builder.setTitle(res.getString(R.string.accion_sobre) + " " + getString(R.string.linea));
							builder.setItems(choiceOptions, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int item) {
									switch (item) {
										case 0:
											cambiarArticuloComposicion(documento);
											dialog.dismiss();
											break;
										case 1:
											DialogLotes.newInstance(documento.articulo.codigo)
													.ShowAsDialog(getSupportFragmentManager())
													.setOnDestroyListener(result -> {
														// The lot changes only when the dialog returns a
														// Lote; closing it without a choice leaves the line
														// as it was.
														if (result instanceof Lote){
															documento.setLote((Lote) result);
														}
													});

											dialog.dismiss();
											break;

										default:
											break;
									}
								}
							});
							builder.create().show();
						}
					}

					return;
				}
			}
			// A normal line is loaded into the line fragment. If the extra-data panel is not the
			// fragment's own container, that panel is hidden and the container is shown. The
			// search origin is then marked as EDICION.
			final frgVentaLinea lineFragment = (frgVentaLinea) getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
			if (lineFragment != null) {
				final View vLineaDatosExtra = this.findViewById(R.id.ly_venta_1_a);
				final View vLineaActiva = Sistema.getRelativeLayoutParent(lineFragment.getView());

				if (!vLineaDatosExtra.equals(vLineaActiva)) {
					vLineaDatosExtra.setVisibility(View.GONE);
					vLineaActiva.setVisibility(View.VISIBLE);
				}
				lineFragment.editarLinea(documento);
				lineFragment.TIPO_BUSQUEDA = frgVentaLinea.ORIGEN_ARTICULO.EDICION;
			}
		}

	};

    /**
     * Reads the document type from Venta, so it must run after the sale is set up. Type 'O' swaps
     * the document summary for the client edit panel.
     */
    private void establecerLayoutPrincipal() {
        setContentView(R.layout.iu_venta_base);
        if (Venta.getInstance().getTipoDocumento() == 'O') {
            findViewById(R.id.ly_resumenDocumento_documento).setVisibility(View.GONE);
            findViewById(R.id.ly_editarCliente).setVisibility(View.VISIBLE);
        }
        habilitarBotonDeEscanerPorCamaraSiLaAppDeEscannerEstaInstalada();

        sliderHistorico = findViewById(R.id.slider_ly_venta_historico);
        // Brought to front so the drawer is drawn over the rest of the layout. Opening it or
        // starting to drag it hides the virtual keypad so the two never overlap.
        if (sliderHistorico != null) sliderHistorico.bringToFront();
        sliderHistorico.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                if (tecladoNumerico != null) tecladoNumerico.hide();
                if (sliderHistorico != null) sliderHistorico.bringToFront();

            }
        });
        sliderHistorico.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
            @Override
            public void onScrollStarted() {
                if (tecladoNumerico != null) tecladoNumerico.hide();
            }

            @Override
            public void onScrollEnded() {
            }
        });
    }

    private void habilitarBotonDeEscanerPorCamaraSiLaAppDeEscannerEstaInstalada() {
        // The camera scan button appears only when the zxing package is installed and the insert
        // fragment exists. Tapping it clicks that fragment's own barcode button. On an exception
        // the trace is printed and the button stays hidden.
        if (Sistema.ExistPackage("com.google.zxing.client.android")) {
			try {
				final FrgInsertarArticulo frg = (FrgInsertarArticulo) getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
				if (frg != null) {
					final View barcode = findViewById(R.id.btn_menu_venta_scanner);
					barcode.setVisibility(View.VISIBLE);
					barcode.setOnClickListener(v -> frg.btnBarcode.performClick());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
        }
    }

    public void tryShowHistorico() {
        // The delay is posted on the app handler, so a call made right after the layout is set
        // finds the drawer ready; any error while opening is ignored.
        App.mHanler.postDelayed((Runnable) () -> {
			try {
				if (sliderHistorico != null) sliderHistorico.open();
			} catch (Exception ignored) {
			}
		}, 500L); //mostrando historico después de un pequeño tiempo de espera.
    }

    public void tryHideHistorico() {
        App.mHanler.postDelayed((Runnable) () -> {
			try {
				if (sliderHistorico != null) sliderHistorico.close();
			} catch (Exception ignored) {
			}
		}, 500L); //ocultando historico después de un pequeño tiempo de espera.
    }

    /**
     * A scanned code arrives as the last path segment of a VIEW URI; for example, a URI ending in
     * "/ABC123" gives "ABC123".
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        final String action = intent.getAction();
        final Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String barcode = data.getLastPathSegment();
			// Limpio la busqueda de articulo
			final FrgInsertarArticulo lineFragment = (FrgInsertarArticulo) getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
			// Any open article search dialogs under the five known tags are dismissed first. The
			// code is then typed into the insert fragment and accepted as if the user had entered
			// it.
			if (lineFragment != null) {
				final BusquedaArticulo d1 = (BusquedaArticulo) getSupportFragmentManager().findFragmentByTag("busqueda");
				if (d1 != null) d1.dismiss();
				final BusquedaArticulo d2 = (BusquedaArticulo) getSupportFragmentManager().findFragmentByTag("deolucion_especial");
				if (d2 != null) d2.dismiss();
				final BusquedaArticulo d3 = (BusquedaArticulo) getSupportFragmentManager().findFragmentByTag("pospuestos");
				if (d3 != null) d3.dismiss();
				final BusquedaArticulo d4 = (BusquedaArticulo) getSupportFragmentManager().findFragmentByTag("diferidos");
				if (d4 != null) d4.dismiss();
				final BusquedaArticulo d5 = (BusquedaArticulo) getSupportFragmentManager().findFragmentByTag("rechazados");
				if (d5 != null) d5.dismiss();
				lineFragment.txtCodigo.setText(barcode);
				lineFragment.btnAceptar.performClick();
			}
		}
	}

    @Override
    protected void postCreate(final Bundle savedInstanceState) {
        // no se usa
    }

    /**
     * On the restore path the existing document is kept, and only the warehouse, logging, keypad,
     * listener and layout are set up again. The warehouse comes from the ALMACEN extra when
     * present, otherwise from the default parameter.
     */
    private void iniciarVenta() {
		try {
			final Venta v = Venta.getInstance();
			v.Almacen = this.getIntent().hasExtra("ALMACEN") ? this.getIntent().getExtras().getString("ALMACEN") : Parametros.getInstance().almacen;
			if (restaurandoCopia == false) {
				final Documento dPrevio = this.getIntent().getParcelableExtra("DOCUMENTOS");
				if (this.EditandoDocumento) {
					// Venta builds the edit copy from the passed document. Its series is looked up
					// by series and type; a single match is used, and otherwise an empty Serie is
					// set.
					final Documento d = v.editaDocumento(dPrevio);
					final SeriesList lsSeries = SeriesRepository.get().findAll().filtrarBySerie(d.getSerie()).filtrarByTipo(d.getTipo());
					if (lsSeries.size() == 1) {
						v.setSerie(lsSeries.get(0));
					} else {
						v.setSerie(new Serie());
					}
					// An empty NumeroPedido falls back to the order ID taken from the lines. A
					// failure loading the order is ignored, so the edit goes on without order
					// data.
					if (d.isPedido || d.tieneLineasDePedido()) {
						d.NumeroPedido = StringUtils.defaultIfIsNullOrEmpty(d.NumeroPedido, d.dameIDPedidoFromLineas());
						try {
							v.pedidos.add(Pedido.getPedido(d.NumeroPedido).fill(v.Almacen));
						} catch (final Exception ignored) {
						}
					}
				} else {
					Documento d;
					if (dPrevio != null) {
						// A new document made from an order copies the order number, origin and
						// date, takes the current time, and loads the order lines. It then checks
						// remotely, without waiting, which lines were already served.
						if (dPrevio.isPedido) {
							final Documento dFromPedido = Documento.getPedido(dPrevio.getcodigoDocumento());
							d = v.crearDocumento();
							d.NumeroPedido = dFromPedido.getcodigoDocumento();
							d.Origen = dFromPedido.OrigenPedido;
							d.setFecha(dFromPedido.getFecha());
							d.setHora(DateTools.toHoraHumano(DateTools.nowTime()));
							v.pedidos.add(Pedido.getPedido(d.NumeroPedido).fill(v.Almacen));

							// The Continuation lets Java call the service's suspend function
							// directly; resumeWith receives the result, and anything other than a
							// PedidoRemotoResult is ignored.
							PedidosService.Companion.getInstance().getLinesServedRemotely(
									dFromPedido.getcodigoDocumento(), new Continuation() {
										@Override
										public CoroutineContext getContext() {
											return EmptyCoroutineContext.INSTANCE;
										}

										@Override
										public void resumeWith(final Object o) {
											if (o instanceof PedidoRemotoResult) {
												final PedidoRemotoResult pr = (PedidoRemotoResult) o;
												// Lines already served elsewhere are removed from
												// the orders by article. Listeners are then told
												// with PRE_BORRADO, a null line and index -1, and
												// the served list is shown. The return skips the
												// error message.
												if (pr.getDetalle().size() > 0) {
													for (final LineaServidaRemota lr : pr.getDetalle()) {
														v.pedidos.removeLinesByArticulo(lr.getArticulo());
													}
													v.NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.PRE_BORRADO, null, -1);
													Sistema.showMessage(getString(R.string.error), getString(R.string.lineas_ya_servidas) + ":\n\n" + pr);
													return;
												}
												if (pr.isError()) {
													Sistema.showMessage(getString(R.string.imposible_conectar), getString(R.string.no_se_ha_podido_comprobar_pedido_servido) + pr.getError());
												}

											}
										}
									});
						} else {
							d = v.crearDocumento();
						}
					} else {
						d = v.crearDocumento();
					}
					v.setDocumento(d);
				}
				// Runs for both new and edited documents, after the document has been set.
				v.setEditando(this.EditandoDocumento);
				v.setCliente((Cliente) this.getIntent().getParcelableExtra("CLIENTE"));
			}

			Logger.log(String.format("Iniciando venta a %1$s : %2$s", v.getCliente().codigo, v.getDocumento()));

			if (v.isEditando()) {
				LoggerService.get().I(String.format("Iniciando edicion de venta a %1$s : %2$s", v.getCliente().codigo, v.getDocumento()));
			} else {
				LoggerService.get().I(String.format("Iniciando venta a %1$s : %2$s", v.getCliente().codigo, v.getDocumento()));
			}
			try {
				final Documento d = v.getDocumento();
				// A document with the same code and type that already exists only triggers a
				// warning when not editing; the sale continues, and lookup errors are ignored.
				if (Documento.buscar(d.getcodigoDocumento(), d.getTipo(), false) != null) {
					if(!d.isEditando()) {
						Sistema.showMessage("Un problema ocurrió", "" + this.getString(R.string.documento_ya_existe));
						Logger.log("Documento repetido " + v.getDocumento());
					}
				}
			} catch (final Exception e) {
			}

			// A non-empty default tariff on the series replaces the client's default tariff for
			// this sale.
			if (v.getSerie().tarifaDefecto != null && !v.getSerie().tarifaDefecto.isEmpty()) {
				v.getCliente().tarifaDefecto = v.getSerie().tarifaDefecto;
			}

            Log.e("overlay","Inicializando visita GPS");
			// The GPS visit starts with the client code and is ended in cerrarActividad.
			App.getInstance().getLocalizacion().iniciarVisita(v.getCliente().codigo);

			if (Parametros.getInstance().par515_HabilitarTecladoVirtual) {
				tecladoNumerico = new MKeyBoard(this);
				// The keypad's OK key saves the current line through the line fragment.
				tecladoNumerico.setOnOKClicked(() -> {
					final frgVentaLinea lineFragment = (frgVentaLinea) getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
					if (lineFragment != null) lineFragment.GrabarLinea(true);
				}, getString(R.string.grabar));
			}

			// Container lines already in the sale are rebuilt so the container data matches the
			// document.
			if (v.getDocumento().envases.hayEnvasesEnVenta(v))
				v.getDocumento().envases.recomponerEnvasesDeVenta(v);

			// Registered on every start, restore path included, before the layout is inflated.
			v.addRequestNotificationLinea(notificacionLinea);
			Log.e("overlay","Asignando pantalla");
			this.establecerLayoutPrincipal();
			
			// The screen stays on while the sale is open, and any soft keyboard is kept hidden on
			// entry.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			this.ForzarOcultarTeclado();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            Log.e("overlay","Menu de venta inicializado");
		} catch (Exception ex) {
			Logger.inform(ex, Logger.ErrorLevel.Grave);
			return;
		}
	}

    /**
     * A background thread waits up to 2000 ms for the virtual keypad to appear, then posts a hide
     * to the main handler. If that hide throws, it falls back to hiding the system input method.
     * When there is no keypad, the wait ends through the caught exception.
     */
    private void ForzarOcultarTeclado() {
        new Thread() {
            @Override
            public void run() {
                try {
                    final long inicioTimer = System.currentTimeMillis();
                    // The loop polls without pausing until the keypad shows or the 2000 ms limit
                    // passes.
                    while (!tecladoNumerico.isShowing())
                        //Espera a que se cargue en vertical el teclado
                        if (System.currentTimeMillis() - inicioTimer > 2000) return;
                    App.mHanler.post(() -> {
						try {
							if (tecladoNumerico != null)
								tecladoNumerico.hide();
							} catch (final Exception e) {
							try {
								InputMethodManager imm = (InputMethodManager) iuMenuVenta.this.getSystemService(INPUT_METHOD_SERVICE);
								imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
							} catch(Exception ex){}
							}
					});
                } catch (final Exception ignored) {
                }
            }
        }.start();
    }

	/**
	 * Opens the article search for a component line, passing the current article weakly. The
	 * chosen article replaces the line's article and the lines table is refreshed. Any earlier
	 * "busqueda" dialog is removed in the same transaction so only one is shown, and the
	 * transaction is added to the back stack.
	 */
	void cambiarArticuloComposicion(final LineaDocumento doc) {
		BusquedaArticulo d = new BusquedaArticulo();
		d.articuloComposicion = new WeakReference<>(doc.articulo);
		d.setRowSelectedListener(ld -> {
			try {
				doc.setArticulo(ld.articulo);
				Venta.getInstance().getDocumento().tablaLineas.notifyDataSetChanged();
			} catch (Exception e) {
			}
		});
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		final Fragment prev = getSupportFragmentManager().findFragmentByTag("busqueda");
		if (prev != null) ft.remove(prev);
		ft.addToBackStack(null);
		d.show(ft, "busqueda");
	}

	/**
	 * Shared exit for every path. It hides the keypad and ends the GPS visit, ignoring errors. It
	 * then clears the Venta singleton so that the next onCreate starts a fresh sale instead of
	 * restoring, and finishes.
	 */
	public void cerrarActividad() {
		if (tecladoNumerico != null) {
			tecladoNumerico.hide();
			tecladoNumerico = null;
		}
		try {
			App.getInstance().getLocalizacion().finalizarVisita();
		} catch (Exception e){
		}

		Venta.setInstance(null);
		Logger.log("Venta finalizada ... cerrando actividad");
		finish();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// Solo se guarda el estado en versiones anteriores a Android 7
		if (android.os.Build.VERSION.SDK_INT < 24) {
			// super is called only below API 24, so from 24 on the activity's default state saving
			// does not run.
			outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
			super.onSaveInstanceState(outState);
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		// Back and Escape first go to the line fragment, which may consume them. Otherwise
		// cancellation starts and the key is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
			final frgVentaLinea lineFragment = (frgVentaLinea) getSupportFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
			if (lineFragment != null) {
				if (lineFragment.OnKeyDown(KeyEvent.KEYCODE_BACK)) {
					return true;
				}
			}
			// true leads to preCancelarDocumento, which calls back with false, so this path also
			// shows the confirmation.
			this.cancelarDocumento(true);
			return false;
		}
		// Other keys go to the insert fragment before the default handling.
		final FrgInsertarArticulo i = (FrgInsertarArticulo) getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
		if (i != null) {
			if (i.OnKeyDown(event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void preCancelarDocumento() {
		this.cancelarDocumento(false);
	}

	/**
	 * Cancelar Documento
	 */
	public void cancelarDocumento(boolean sinConfirmar) {
		// With no sale open there is nothing to cancel.
		if (Venta.getInstance() == null) return;

		if (sinConfirmar) {
			preCancelarDocumento();
		} else {
			// Cuestionar el borrado...
			String txtCancelar;
			if(Venta.getInstance().isEditando()) txtCancelar = getString(R.string.q_cancelar_edicion_documento);
			else txtCancelar = getString(R.string.q_cancelar_documento);
			final CustomAlertDialog builderConfirmarCancelado = new CustomAlertDialog(this, R.style.Theme2_NewDialog);
			builderConfirmarCancelado.setMessage(txtCancelar).setPositiveButton(this.getString(R.string.si),
					(d, which) -> {
						// A second confirmation is asked only when the document has lines; an
						// empty document is cancelled after the first one.
						if(Venta.getInstance().getDocumento()!=null && Venta.getInstance().getDocumento().tablaLineas.getCount()>0){
							String txtCancelar2;
							if(Venta.getInstance().isEditando()) txtCancelar2 = getString(R.string.cancelar_edicion_documento);
							else txtCancelar2 = getString(R.string.cancelar_documento);
							final CustomAlertDialog builderConfirmarCancelado2 = new CustomAlertDialog(this, R.style.Theme2_NewDialog);
							builderConfirmarCancelado2.setMessage(txtCancelar2).setPositiveButton(this.getString(R.string.si),
									(d2, which2) -> {
										if(Venta.getInstance().isEditando()) {
											Logger.log("CANCELANDO EDICION DE DOCUMENTO : " + Venta.getInstance().getDocumento());
											LoggerService.get().A("CANCELANDO EDICION DE DOCUMENTO : " + Venta.getInstance().getDocumento());
										} else {
											Logger.log("CANCELANDO EL DOCUMENTO : " + Venta.getInstance().getDocumento());
											LoggerService.get().A("CANCELANDO EL DOCUMENTO : " + Venta.getInstance().getDocumento());
										}
										Venta.getInstance().cancelar();
										postCancelarDocumento();
									}).setNegativeButton(this.getString(R.string.no),
									(dialog, id1) -> dialog.cancel()).setCancelable(false);
							builderConfirmarCancelado2.show();
							
							
						}else{
							if(Venta.getInstance().isEditando()) {
								Logger.log("CANCELANDO EDICION DE DOCUMENTO : " + Venta.getInstance().getDocumento());
								LoggerService.get().A("CANCELANDO EDICION DE DOCUMENTO : " + Venta.getInstance().getDocumento());
							} else {
								Logger.log("CANCELANDO EL DOCUMENTO : " + Venta.getInstance().getDocumento());
								LoggerService.get().A("CANCELANDO EL DOCUMENTO : " + Venta.getInstance().getDocumento());
							}
							Venta.getInstance().cancelar();
							postCancelarDocumento();
						}
						
					}).setNegativeButton(this.getString(R.string.no), (dialog, id) -> dialog.cancel()).setCancelable(
							false);
			builderConfirmarCancelado.show();
		}
	}

	/**
	 * An edit being cancelled clears the history, undoes the edit state and closes with
	 * RESULT_CANCELED; photos are kept. A new document first has every file in FOTOS_PATH whose
	 * name starts with its image base name deleted, and errors listing them are ignored.
	 */
	private void postCancelarDocumento() {
		// Borrar fotos tomadas en el documento no completado

		if (Venta.getInstance().isEditando()) {
			if (Venta.getInstance().getTablaHistorico() != null)
				Venta.getInstance().getTablaHistorico().clear();

			Venta.getInstance().getDocumento().cancelaEditando();

			setResult(Activity.RESULT_CANCELED);
			this.cerrarActividad();
			return;
		}
		try {
			for (File f : new File(Sistema.FOTOS_PATH).listFiles()) {
				if (f.getName().startsWith(Venta.getInstance().getDocumento().getBaseImagenNombre())) {
					f.delete();
				}
			}
		} catch (Exception ex) {
		}
		
		Logger.log("FIN CANCELACION DE DOCUMENTO");

		// par015_PermitirNOventa enables the no-sale flow. With par554_ObligarNoVenta at 0, the
		// incidence screen opens with request 18 and onActivityResult closes the activity on OK.
		// At 1, the user is asked first. With any other value, no action is taken here.
		if (Parametros.getInstance().par015_PermitirNOventa) {
			switch (Parametros.getInstance().par554_ObligarNoVenta) {
				case 0: {
					final Intent intent = new Intent(this, iuMenuIncidencia.class);
					intent.putExtra("INCIDENCIA",
							new Incidencia(Incidencia.Tipos.NOVENTA, Venta.getInstance().getCliente()));
					startActivityForResult(intent, 18);
					break;
				}
				case 1: {
					// PREGUNTAR SI QUIERE INSERTAR INCIDENCIA
					final CustomAlertDialog builderIncidenciaNoVenta = new CustomAlertDialog(this,
							R.style.Theme2_NewDialog);
					builderIncidenciaNoVenta.setMessage(App.getContext().getString(R.string.preg_hacer_inci))
							.setPositiveButton("Si", (dialog, which) -> {
								dialog.cancel();
								DialogIncidencias dialogIncidencias = DialogIncidencias.newInstance(new Incidencia(Incidencia.Tipos.NOVENTA, Venta.getInstance().getCliente()), false, Venta.getInstance().getCliente().codigo);
								dialogIncidencias.show(getSupportFragmentManager(), "incidencias");
								dialogIncidencias.setOnDestroyListener(result -> {
									// A null result, such as dismissing the dialog, leaves the
									// activity open.
									if (result != null) {
										Venta.getInstance().getDocumento().incidencias.add((Incidencia) result);
										if (Venta.getInstance().getTablaHistorico() != null)
											Venta.getInstance().getTablaHistorico().clear();

										setResult(Activity.RESULT_CANCELED);
										cerrarActividad();
									}

								});
							}).setNegativeButton("No", (dialog, which) -> {
						dialog.cancel();

						if (Venta.getInstance().getTablaHistorico() != null)
							Venta.getInstance().getTablaHistorico().clear();

						setResult(Activity.RESULT_CANCELED);
						cerrarActividad();
					}).setCancelable(false);
					builderIncidenciaNoVenta.show();
				}

				default:
					break;
			}

		} else {
			if (Venta.getInstance().getTablaHistorico() != null) Venta.getInstance().getTablaHistorico().clear();

			setResult(Activity.RESULT_CANCELED);
			cerrarActividad();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
		} catch (final Exception ex) {
			Logger.log("ERROR : " + ex);
		}

        // Request 18 is the no-sale incidence screen; on OK the history is cleared and the session
        // closes as cancelled.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            if (Venta.getInstance().getTablaHistorico() != null) {
                Venta.getInstance().getTablaHistorico().clear();
            }
            setResult(Activity.RESULT_CANCELED);
            this.cerrarActividad();
        }
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            try {
                final Riesgo r = new Riesgo();
                final Cliente c = Venta.getInstance().getCliente();
                // For request 10, a client with an exceeded risk that fails CargaValoresRiesgo
                // gets unlock reason "2". Its CCABE rows with termina 'B' and reason '0' are
                // updated to 'S' and '2'. Quotes in the client code are doubled inside the SQL
                // literal.
                if (!r.CargaValoresRiesgo(c) && c.riesgoSobrepasado) {
                    c.motivoDesbloqueo = "2";
                    DbService.get().executeNonQuery(
                            "update  CCABE  set motivoDesbloqueo='2', termina='S' where codcli='"
                                    + String.valueOf(c.codigo).replace("'", "''") + "' and termina='B' and motivoDesbloqueo='0'");
                }
            } catch (final Exception ignored) {
            }
        }
	}
	@Override
	public MKeyBoard getNumericKeyboard() {
		return tecladoNumerico;
	}

	@Override
	public void finish() {
		super.finish();
		// A garbage collection is requested right after finishing.
		System.gc();
	}
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

	@Override
	protected void onPause() {
		super.onPause();
		Logger.log("Pausando actividad iuMenuVenta");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.log("Resumiendo actividad iuMenuVenta");
	}

	@Override
	protected void onStop() {
		Logger.log("Deteniendo actividad iuMenuVenta");
		super.onStop();
	}

	@Override
	protected void onStart() {
		Logger.log("Comenzando actividad iuMenuVenta");
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		Logger.log("Destruyendo actividad iuMenuVenta");
		super.onDestroy();

	}

	/**
	 * Set only in onCreate when a sale already exists, and read by iniciarVenta to skip rebuilding
	 * the document.
	 */
	private boolean restaurandoCopia = false;

	@Override
	public void onBackPressed() {
		// The back button is sent through onKeyDown so it follows the same fragment-first handling
		// and cancel flow as the hardware key.
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
