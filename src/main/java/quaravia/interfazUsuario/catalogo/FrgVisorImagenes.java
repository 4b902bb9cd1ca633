/*
 * Shows article images full-screen in a ViewPager of WebViews, with a sliding-up panel holding a
 * GridView of the same entries as thumbnails. Entries come either from setCatalogo, which queries
 * a catalogue's lines on the calling thread, or from setArticulo, which starts ThreadCarga to load
 * one article's images in the background. Both paths end in inicializarDatos, which replaces the
 * catalogo array and posts the rebuild of the pager adapter and thumbnail table.
 * IniciaVentaArticulo then runs whenever the pager comes to rest on a new page, looks up that
 * page's Articulo and hands it to the sale-line fragment when a sale is open. The catalogo array,
 * the current articulo, lastPage and th_carga are the state these paths share, and pager indices,
 * grid positions and catalogo indices all refer to the same entries.
 */
package quaravia.interfazUsuario.catalogo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evralio.components.SlidingUpPanelLayout;
import com.evralio.components.mImageView;
import com.evralio.components.mTextView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.maestros.Tarifa;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomViewPager;
import quaravia.sistema.componentes.NoZoomControllWebView;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.tools.dbtools.iBindable;
import quaravia.ventas.Venta;
import quaravia.ventas.frgVentaLinea;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

public class FrgVisorImagenes extends Fragment {
	public SlidingUpPanelLayout slidingPanelUP;
	private mTextView lblArticulo;
	private mTextView lblCodArt, lblPrecio;
	/**
	 * Pages, grid rows and this array are built from the same list in the same order, so a pager
	 * position indexes it directly; inicializarDatos replaces it.
	 */
	ArticuloCatalogo[] catalogo = new ArticuloCatalogo[] {};
	private CustomViewPager pager;
	private frgVentaLinea venta;
	private View ly_titulos_desplazables, ly_titulos_desplazables_subtitulos;

	private GridView gridMiniaturas;
	private DataTable tablaMiniaturas;
	public static final String CATALOGO = "CATALOGO";
	/**
	 * True only while onCreateView runs, so that getView(int) searches the inflated root before it
	 * is attached to the activity.
	 */
	private boolean estoyIniciandoFormulario = false;
	private mImageView topdown;

	@Override
	public void onDestroy() {
		super.onDestroy();

		articulo = null;
		try {
			((ImagePagerAdapter) pager.getAdapter()).dispose();

		} catch (Exception e) {
		}
		frgVenta = null;
		catalogo = null;

	}

	/**
	 * During inflation the activity does not yet contain root, so ids are looked up there;
	 * afterwards the lookup goes through the whole activity.
	 */
	private View getView(int id) {
		if (estoyIniciandoFormulario) {
			return root.findViewById(id);
		} else {
			return getActivity().findViewById(id);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before any getView(int) call below, including the pager lookup, so those lookups hit
		// root.
		estoyIniciandoFormulario = true;
		root = inflater.inflate(R.layout.ly_frgvisorimagenes, container, false);

		venta = (frgVentaLinea) getFragmentManager().findFragmentById(
				R.id.fragmentVentaLinea);
		final View opciones = root
				.findViewById(R.id.img_ly_catalogo_miniaturas_opciones);

		topdown = (mImageView) root.findViewById(R.id.imgtopdown);
		slidingPanelUP = (SlidingUpPanelLayout) root
				.findViewById(R.id.sliding_layout);
		slidingPanelUP.setCoveredFadeColor(0);

		slidingPanelUP.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {

				// Title labels fade as the panel opens: offset 0 (collapsed) gives alpha 255, 0.5
				// gives 127, 1 (expanded) gives 0; the arrow turns from 0 to 180 degrees, 90 at
				// half.
				int a = (int) ((1f - slideOffset) * 255);
				lblArticulo.setTextColor(lblArticulo.getTextColors().withAlpha(
						a));
				lblCodArt.setTextColor(lblCodArt.getTextColors().withAlpha(a));
				lblPrecio.setTextColor(lblPrecio.getTextColors().withAlpha(a));
				topdown.setAngle((int) (180 * slideOffset));
			}

			@Override
			public void onPanelExpanded(View panel) {
				// The column-options button is usable only while the thumbnail panel is fully
				// open.
				opciones.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPanelCollapsed(View panel) {
				opciones.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onPanelAnchored(View panel) {

			}

			@Override
			public void onPanelHidden(View view) {

			}
		});

		// If the layout lacks either button, findViewById returns null and the exception is
		// swallowed, so the remaining setup still runs.
		try {
			root.findViewById(R.id.btn_ly_catalogo_Catalogos).setVisibility(
					View.GONE);
			root.findViewById(R.id.btn_ly_catalogo_Buscar_en_Catalogos)
					.setVisibility(View.GONE);
		} catch (Exception e) {
		}

		lblArticulo = (mTextView) root
				.findViewById(R.id.lbl_ly_catalogo_miniaturas_articulo);
		lblCodArt = (mTextView) root
				.findViewById(R.id.lbl_ly_catalogo_miniaturas_codArt);
		lblPrecio = (mTextView) root
				.findViewById(R.id.lbl_ly_catalogo_miniaturas_precio);

		pager = (CustomViewPager) getView(R.id.pager);
		ly_titulos_desplazables = root
				.findViewById(R.id.ly_ly_catalogo_expander_miniatura_titulos);
		ly_titulos_desplazables_subtitulos = root
				.findViewById(R.id.ly_ly_catalogo_expander_miniatura_subtitulos);

		// Only when hosted by iuMenuVenta does the viewer start loading the sale's current article
		// at creation.
		if (iuMenuVenta.class.equals(getActivity().getClass())) {
			setArticulo(Venta.getInstance().getArticuloActual());
		}
		opciones.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The options dialog is built on first click and the same instance is shown on
				// every later click.
				if (alert == null) {
					final CharSequence[] items = { "2 Columnas",
							"3 Columnas", "4 Columnas", "Definir" };
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(getString(R.string.seleccione_maestro));
					builder.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							switch (item) {
							case 0:

								// The column count is stored under NumColCatalogo in the
								// "Quaravia" preferences; onCreateView reads it back with a
								// default of 4.
								App.getContext()
										.getSharedPreferences("Quaravia", Context.MODE_PRIVATE)
										.edit().putInt("NumColCatalogo", 2)
										.commit();
								gridMiniaturas.setNumColumns(2);
								tablaMiniaturas.notifyDataSetChanged();
								break;
							case 1:

								App.getContext()
										.getSharedPreferences("Quaravia", Context.MODE_PRIVATE)
										.edit().putInt("NumColCatalogo", 3)
										.commit();
								gridMiniaturas.setNumColumns(3);
								tablaMiniaturas.notifyDataSetChanged();
								break;
							case 2:

								App.getContext()
										.getSharedPreferences("Quaravia", Context.MODE_PRIVATE)
										.edit().putInt("NumColCatalogo", 4)
										.commit();
								gridMiniaturas.setNumColumns(4);
								tablaMiniaturas.notifyDataSetChanged();

								break;
							case 3:

								// "Definir" asks for any column count in a custom input dialog
								// instead of a fixed choice.
								LayoutInflater li = (LayoutInflater) getActivity()
										.getSystemService(
												Context.LAYOUT_INFLATER_SERVICE);
								View textEntryView = li.inflate(
										R.layout.inputbox,
										(ViewGroup) getView().findViewById(
												R.id.layout_root));

								final Dialog dialogo = new Dialog(
										getActivity(), R.style.Theme2_NewDialog);
								dialogo.setContentView(textEntryView);
								dialogo.show();

								final mEditText txtInput = (mEditText) textEntryView
										.findViewById(R.id.txt_inputbox_texto);
								txtInput.setText("");
								txtInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
								((TextView) textEntryView
										.findViewById(R.id.lbl_inputbox_titulo))
										.setText("Nº de columnas");

								((ImageView) textEntryView
										.findViewById(com.afollestad.assent.R.id.image))
										.setImageResource(R.drawable.logo);

								((ImageButton) textEntryView
										.findViewById(R.id.btn_inputbox_aceptar))
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												String d = txtInput.getText()
														.toString();
												// Non-numeric text makes parseInt throw, which shows
												// an error and leaves the stored count and the grid
												// as they were; the dialog closes in both cases.
												try {
													int col = Integer
															.parseInt(d);
													getActivity()
															.getSharedPreferences(
																	"Quaravia",
																	0)
															.edit()
															.putInt("NumColCatalogo",
																	col)
															.commit();
													gridMiniaturas
															.setNumColumns(col);
													tablaMiniaturas
															.notifyDataSetChanged();

												} catch (Exception ex) {
													Sistema.showMessage("Error", "Cantidad no valida");
												}
												dialogo.cancel();
											}
										});
								((ImageButton) textEntryView
										.findViewById(R.id.btn_inputbox_cancelar))
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												dialogo.cancel();
											}
										});

								break;
							default:
								break;
							}
						}
					});
					alert = builder.create();
				}
				alert.show();

			}
		});

		// The bound names match ArticuloCatalogo's field names; only rutaImagen, nombreArticulo
		// and precio are given view ids in the row layout.
		gridMiniaturas = (GridView) root.findViewById(R.id.grid_ly_catalogo_miniaturas);
		tablaMiniaturas = DataTable.createDataTable(R.layout.row_catalogo_miniaturas);
		tablaMiniaturas.bind("codigoArticulo", null);
		tablaMiniaturas.bind("codigoImagen", null);
		tablaMiniaturas.bind("rutaImagen", R.id.img_row_catalogo_miniatura_imagen);
		tablaMiniaturas.bind("html", null);
		tablaMiniaturas.bind("descripcionHTML", null);
		tablaMiniaturas.bind("nombreArticulo",
				R.id.lbl_row_catalogo_miniatura_titulo);
		tablaMiniaturas.addColumn("precio",
				R.id.lbl_row_catalogo_miniatura_precio);
		tablaMiniaturas.setDefaultScaleClickAnimation();
		// Uses the count saved by the options dialog, or 4 columns if none was saved yet.
		gridMiniaturas.setNumColumns(App.getContext().getSharedPreferences("Quaravia", Context.MODE_PRIVATE).getInt("NumColCatalogo", 4));

		tablaMiniaturas.setOnChange(new DataTable.OnRowChange() {

			@Override
			public void onChange(int position, View parent, DataRow row) {

			}
		});

		gridMiniaturas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Grid position equals page index because both come from the same list, so tapping
				// a thumbnail shows its full image.
				pager.setCurrentItem(position);
				// Collapsing after 400 ms lets the page switch be seen before the panel closes
				// over the pager.
				slidingPanelUP.postDelayed(new Runnable() {

					@Override
					public void run() {
						slidingPanelUP.collapsePanel();
					}
				}, 400);
			}
		});

		// From here getView(int) looks up ids through the activity.
		estoyIniciandoFormulario = false;
		return root;
	}

	private frgVentaLinea frgVenta;

	/**
	 * Serves one page per catalogo entry, each a layout holding a WebView taken from a fixed
	 * reserve; destroyItem returns the WebView to the free list and dispose destroys them all.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		/**
		 * Holds every WebView created by the constructor so dispose can reach those currently
		 * attached to pages as well as the free ones.
		 */
		private ArrayList<NoZoomControllWebView> global = new ArrayList<NoZoomControllWebView>();
		/**
		 * WebViews not attached to any page; instantiateItem takes the first one and destroyItem
		 * adds it back.
		 */
		private ArrayList<NoZoomControllWebView> libres = new ArrayList<NoZoomControllWebView>();

		private final boolean Fripozo = false;
		private final LayoutInflater inflater;

		ImagePagerAdapter() {
			inflater = getActivity().getLayoutInflater();
			// Reserva de WebViews reutilizables entre páginas
			for (int i = 0; i < 8; i++) {
				NoZoomControllWebView b = new NoZoomControllWebView(App.getContext());
				b.getSettings().setSupportZoom(true);
				b.getSettings().setBuiltInZoomControls(true);
				b.getSettings().setAllowFileAccess(true);

				b.getSettings().setLoadWithOverviewMode(true);
				b.getSettings().setUseWideViewPort(true);

				b.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				b.clearCache(true);

				b.setLayoutParams(new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				b.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

				global.add(b);
				libres.add(b);
			}
		}

		@Override
		public int getCount() {
			// Reads the fragment's catalogo at call time, so the count follows the array that
			// inicializarDatos last assigned.
			return catalogo.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page layout itself as the key object, so view and key
			// are the same instance.
			return view.equals(object);
		}

		/**
		 * Each WebView child goes back to the free list and is blanked and detached from the
		 * client, so the next page that takes it starts empty and its links no longer open article
		 * details.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((CustomViewPager) container).removeView((View) object);
			ViewGroup vg = (ViewGroup) object;
			for (int vgi = 0; vgi < vg.getChildCount(); vgi++) {
				if (vg.getChildAt(vgi).getClass()
						.equals(NoZoomControllWebView.class)) {
					try {
						libres.add((NoZoomControllWebView) vg.getChildAt(vgi));
					} catch (Exception ex) {
					}
					try {
						((NoZoomControllWebView) vg.getChildAt(vgi))
								.setWebViewClient(null);
						((NoZoomControllWebView) vg.getChildAt(vgi))
								.clearView();
						((NoZoomControllWebView) vg.getChildAt(vgi))
								.setInitialScale(0);
					} catch (Exception exs) {
					}
				}
			}
		}

		/**
		 * Releases the WebViews even if dispose was never called explicitly.
		 */
		@Override
		protected void finalize() throws Throwable {
			super.finalize();
			dispose();
		}

		/**
		 * Detaches and destroys the WebViews and sets both lists to null, so a disposed adapter
		 * cannot serve pages again; callers replace it or set the pager's adapter to null
		 * afterwards.
		 */
		public void dispose() {
			try {
				while (global.size() > 0) {
					try {
						((ViewGroup) global.get(0).getParent())
								.removeView(global.get(0));
					} catch (Exception ex3) {
					}

					global.get(0).destroy();
					global.remove(0);

				}
			} catch (Exception e) {
			}
			try {
				while (libres.size() > 0) {
					try {
						((ViewGroup) libres.get(0).getParent())
								.removeView(libres.get(0));
					} catch (Exception ex3) {
					}

					libres.get(0).destroy();
					libres.remove(0);

				}
			} catch (Exception ex) {

			}
			global = null;
			libres = null;
			System.gc();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// A page is built from the entry at its own position; the WebView is placed after the
			// spinner is found so the spinner can be brought in front of it.
			final ArticuloCatalogo fot = catalogo[position];
			RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(
					R.layout.ly_visorimagenes_imagen, null);

			// The WebView may still sit in the layout of a page that was destroyed, so it is
			// detached from that parent before being added here.
			NoZoomControllWebView b = libres.get(0);

			b.setInitialScale(0);
			b.setScrollContainer(false);
			libres.remove(0);
			try {
				((ViewGroup) b.getParent()).removeView(b);
			} catch (Exception e) {
			}
			b.setInitialScale(1);
			b.setWebViewClient(webClient);
			imageLayout.addView(b);

			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			spinner.setVisibility(View.VISIBLE);
			spinner.bringToFront();

			try {
				((CustomViewPager) container).addView(imageLayout, 0);
			} catch (Exception ex2) {
			}
			if (fot.html.toLowerCase().startsWith("http://")) {
				b.loadUrl(fot.html);
				spinner.setVisibility(View.GONE);
			} else {
				try {
					// Collapses the double slash left when the image folder and the stored path
					// are joined, e.g. "/img/" + "/a.jpg" gives "/img/a.jpg".
					String rutaImagen = fot.rutaImagen.replace("//", "/");
					// The placeholder path is accepted even when its file does not exist; any
					// other missing file leaves the page blank with the spinner hidden.
					if (new File(rutaImagen).exists()
							|| rutaImagen.contains("nofoto.jpg")) {
						String data;
						if (fot.html.equals("") && fot.descripcionHTML.equals("")) {
							data = "<html><head><meta name='viewport' content='width=device-width,target-densityDpi=device-dpi'  /></head>"
									+ "<body style='margin:0; height:100%;'><div align='center' height:100%; width:auto;'>"
									+ "<img src='content://overlay.catalogo"
									+ rutaImagen
									+ "' width='auto' height='100%' /></div></body></html>";
						} else if (!fot.descripcionHTML.equals("")) {
							// A non-empty description gives a page with the article name above a
							// 250 by 183 image.
							data = "<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'>"
									+ "<html xmlns='http://www.w3.org/1999/xhtml'>"
									+ "<head><meta content='width=device-width' http-equiv='Content-Type' content='text/html; charset=iso-8859-2' />"
									+ "<title>Untitled Document</title></head>"
									+ "<body><p><strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
									+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
									+ fot.nombreArticulo
									+ "</strong></p><p>"
									+ "<img src='file:///"
									+ rutaImagen
									+ "' width='250' height='183' align='left' style='margin-right:20px; margin:20; border-right-width:20px; border-color:#FFF;' /></p><p></p></body></html>";
						} else if (!fot.html.equals("")) {
							// inJustDecodeBounds reads only the image's width and height without
							// decoding pixels, and these sizes are passed with the pager size to
							// transformarCoordenadas.
							BitmapFactory.Options bmOptions = new BitmapFactory.Options();
							bmOptions.inJustDecodeBounds = true;
							FileInputStream stream = new FileInputStream(new File(fot.rutaImagen));
							BitmapFactory.decodeStream(stream, null, bmOptions);

							// transformarCoordenadas returns the markup unchanged, so fot.html is
							// placed as is inside the map element and its areas link to articles.
							String coordenadas = transformarCoordenadas(
									new int[] { bmOptions.outWidth,	bmOptions.outHeight },
									new int[] { pager.getMeasuredWidth(), pager.getMeasuredHeight() }, fot.html);

							data = "<html><head><meta name='viewport' content='width=device-width,target-densityDpi=device-dpi'  /></head>"
									+ "<body style='margin:0; height:100%;'><div align='center' height:100%; width:auto;'>"
									+ "<img id='Image-Maps_9201308190249203' "
									+ "src='content://overlay.catalogo"
									+ rutaImagen
									+ "' "
									+ "width='auto' height='100%' usemap='#Image-Maps_9201308190249203' border='0'  />"
									+ "<map id='_Image-Maps_9201308190249203' name='Image-Maps_9201308190249203' border='0'>";
							data += coordenadas;
							data	+= "</map>"
									+ "</div></body></html>";

							stream.close();
						} else {
							data = "<html><head><meta name='viewport' content='width=device-width' /></head>"
									+ "<body style='margin:0; height:100%;'><div align='center' height:100%; width:auto;'>"
									+ "<img src='file:///"
									+ rutaImagen
									+ "' width='auto' height='100%' /></div></body></html>";
						}
						// Passing markup with a base URL, instead of loading a file, lets the same
						// WebView show any of the layouts built above.
						b.loadDataWithBaseURL("", data, "text/html", "utf-8", "");

						spinner.setVisibility(View.GONE);
						b.requestLayout();
					} else {
						spinner.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
			}
			return imageLayout;
		}

		private String transformarCoordenadas(int[] dimUsada, int[] dimMax, String coordenadas) {
			return coordenadas;
		}

		private String transformarCoordenadasAncho100(int[] dimUsada, int[] dimMax, String coordenadas) {
			return coordenadas;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager rebuild every page whenever the adapter's
			// data set changes.
			return POSITION_NONE;
		}

		/**
		 * Links tapped inside a page open the article detail screen instead of navigating the
		 * WebView; e.g. "x%20y.com" is passed as "x y" under the VER extra.
		 */
		WebViewClient webClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String f = url.replace(".com", "").replace("%20", " ");
				Intent i = new Intent(getActivity(), IuMenuDetalleArticulo.class);
				i.putExtra("VER", f);
				getActivity().startActivity(i);
				return true;
			}
		};

	}

	/**
	 * -100 never equals a page index, so the next IniciaVentaArticulo call always handles the
	 * current page.
	 */
	private int lastPage = -100;

	/**
	 * Loads every line of the given catalogue, ordered by its orden column, and shows them through
	 * inicializarDatos.
	 */
	public void setCatalogo(String codigoCatalogo) {

		try {
			((ImagePagerAdapter) pager.getAdapter()).dispose();
		} catch (Exception e) {
		}

		// The old adapter is disposed and removed first so no page keeps using its destroyed
		// WebViews while the queries run.
		pager.setAdapter(null);

		ArrayList<ArticuloCatalogo> filas = new ArrayList<FrgVisorImagenes.ArticuloCatalogo>();

		c_CreaQuerys q = new c_CreaQuerys();
		q.Inicilaiza(" CLINEASCATALOGO ");
		q.CampoSelect("*");
		// sqlEscapeString quotes the code, so quotes inside it cannot end the SQL literal.
		q.setWhere("codigo_catalogo=" + DatabaseUtils.sqlEscapeString(codigoCatalogo));
		q.setOrderBy("orden");
		c_Cursor cursorOrden = DbService.get().select(q);

		String codigoImagen;
		String ruta;

		if (c_Cursor.moveToFirst(cursorOrden)) {
			do {
				codigoImagen = cursorOrden.getString("codigo_imagen");

				q.Inicilaiza(" CIMAGENES ");
				q.CampoSelect("ruta");
				// The datos column is selected only when the parameters say catalogue images carry
				// data; otherwise reading it below fails and html stays empty.
				if (Parametros.getInstance().CatalogoContieneDatos) {
					q.CampoSelect("datos");
				}
				q.setWhere("codigo = " + DatabaseUtils.sqlEscapeString(codigoImagen));

				c_Cursor cursor = DbService.get().select(q);

				// A line whose image row is missing, or whose image has no related article, adds
				// no entry.
				if (cursor.moveToFirst()) {
					ruta = cursor.getString("ruta");

					q.Inicilaiza(" CRELAIMAGEN ");
					q.CampoSelect("codigo_articulo");
					q.setWhere("codigo_imagen = " + DatabaseUtils.sqlEscapeString(codigoImagen));
					// Images linked to several articles show the one marked as default first.
					q.setOrderBy("defecto desc");
					String codigoArticulo = DbService.get().executeEscalar(q);

					if (codigoArticulo != null) {
						ArticuloCatalogo f = new ArticuloCatalogo();
						f.codigoArticulo = codigoArticulo;
						f.codigoImagen = codigoImagen;
						try {
							// A one-byte blob means no map markup; longer blobs drop their last
							// character, so a four-character string keeps its first three.
							byte[] c = cursor.getBlob("datos");
							if (c.length == 1) {
								f.html = "";
							} else {
								String s = new String(c);
								f.html = s.substring(0, s.length() - 1);
							}
						} catch (Exception ex) {
						}
						// nombreArticulo and precio are left empty for catalogue lines, so the
						// title starts as the placeholder text until IniciaVentaArticulo fills it
						// from the article.
						f.rutaImagen = Parametros.getInstance().rutaImagenes	+ ruta;

						filas.add(f);
					}
					cursor.close();
				}
			} while (cursorOrden.next());
			cursorOrden.close();
		}

		// A copy is passed because inicializarDatos uses the list later inside a posted task, and
		// the original is cleared right after.
		inicializarDatos(new ArrayList<ArticuloCatalogo>(filas));
		filas.clear();

	}

	static boolean detenerIndicador = true;

	// Carga en segundo plano las imágenes asociadas al artículo
	private static class ThreadCarga extends Thread {

		/**
		 * A weak reference lets the fragment be collected while a load is still running; each use
		 * checks for null and stops if it is gone.
		 */
		private final WeakReference<FrgVisorImagenes> mActivity;
		private final Articulo articulo;

		public ThreadCarga(Articulo art, FrgVisorImagenes activity) {
			articulo = art;

			mActivity = new WeakReference<FrgVisorImagenes>(activity);
		}

		/**
		 * Checks the interrupt flag between steps so that a load replaced by a newer setArticulo
		 * call stops before it overwrites the newer results.
		 */
		@Override
		public void run() {
			if (this.isInterrupted())
				return;
			if (articulo == null) {
				return;
			}

			c_CreaQuerys q = new c_CreaQuerys();
			q.Inicilaiza(" CRELAIMAGEN ");
			q.CampoSelect("codigo_imagen");
			// Images related to the article, with the default one first.
			q.setWhere("codigo_articulo = " + DatabaseUtils.sqlEscapeString(articulo.codigo));
			q.setOrderBy("defecto desc");
			c_Cursor cursor = DbService.get().select(q);

			ArrayList<ArticuloCatalogo> filas = new ArrayList<FrgVisorImagenes.ArticuloCatalogo>();

			if (c_Cursor.moveToFirst(cursor)) {
				if (this.isInterrupted())
					return;

				do {
					if (this.isInterrupted())
						return;
					
					q.Inicilaiza(" CIMAGENES ");
					q.CampoSelect("ruta");
					if (Parametros.getInstance().CatalogoContieneDatos) {
						q.CampoSelect("datos");
					}
					q.setWhere("codigo = " + DatabaseUtils.sqlEscapeString(cursor.getString(0)));

					c_Cursor cursorImagen = DbService.get().select(q);

					if (c_Cursor.moveToFirst(cursorImagen)) {
						if (this.isInterrupted())
							return;
						
						// The fragment reference is read again on each row because the fragment
						// can be released at any point during the loop.
						FrgVisorImagenes activity = mActivity.get();
						if (activity != null) {
							ArticuloCatalogo f = new ArticuloCatalogo();

							f.codigoArticulo = articulo.codigo;
							f.codigoImagen = cursor.getString(0);
							try {
								byte[] c = cursorImagen.getBlob("datos");
								if (c.length == 1) {
									f.html = "";
								} else {
									String s = new String(c);
									f.html = s.substring(0, s.length() - 1);
								}
							} catch (Exception ex) {
							}
							// Column 0 is ruta, the first field selected for CIMAGENES.
							f.rutaImagen = Parametros.getInstance().rutaImagenes + cursorImagen.getString(0);
							
							f.nombreArticulo = Articulo.getDescripcion(articulo.codigo);

							// Price is the first tariff returned for the sale customer's default
							// tariff, followed by the euro sign; with no sale or no tariff it is
							// empty.
							if (Venta.getInstance() != null) {
								Tarifa[] tarifas = Articulo.getTarifas(
										f.codigoArticulo, Venta.getInstance()
												.getCliente().tarifaDefecto, null,
										null, null, null, null, null);
								if (tarifas != null && tarifas.length > 0) {
									f.precio = tarifas[0].precio + "€";
								}else{
									f.precio="";
								}
							}else{
								f.precio="";
							}
							filas.add(f);
						}
					}
					cursorImagen.close();
				} while (cursor.next());
				cursor.close();
			}else {
				try {
					if (this.isInterrupted())
						return;
					FrgVisorImagenes activity = mActivity.get();
					if (activity == null) {
						return;
					}
					ArticuloCatalogo f = new ArticuloCatalogo();
					f.codigoArticulo = articulo.codigo;
					f.codigoImagen = "";
					f.rutaImagen = Sistema.BD_PATH + "/nofoto.jpg";
					filas.add(f);
				
				} catch (Exception ex) {
				}
			}
			if (this.isInterrupted())
				return;
			FrgVisorImagenes activity = mActivity.get();
			if (activity == null) {
				return;
			}
			if (this.isInterrupted())
				return;
			// inicializarDatos posts its view updates through App.mHanler.
			activity.inicializarDatos(filas);
		}
	}

	ThreadCarga th_carga;

	public void inicializarDatos(final ArrayList<ArticuloCatalogo> filas) {

		// The sale-line fragment is looked up once and told not to move focus on its own while
		// articles are pushed from the viewer.
		if (frgVenta == null && getFragmentManager() != null) {
			frgVenta = (frgVentaLinea) getFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
			if (frgVenta != null)
				frgVenta.NoPosicinarFocoAutomaticamente = true;
		}

		// Assigned before any adapter exists, so getCount of the adapter created below sees the
		// new entries.
		catalogo = filas.toArray(new ArticuloCatalogo[] {});

		if (pager.getAdapter() != null) {
			((ImagePagerAdapter) pager.getAdapter()).dispose();
		}

		// Each call adds another listener; the lastPage check in IniciaVentaArticulo makes
		// repeated calls for the same page return early.
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					IniciaVentaArticulo();
				}
			}
		});

		// Labels, adapter and thumbnail grid are rebuilt in the posted task rather than directly,
		// so this method can be reached from ThreadCarga.
		App.mHanler.post(new Runnable() {

			@Override
			public void run() {
				try {
					// Reads the entry at the pager's index before the new adapter resets it to
					// page 0; an index beyond the new list throws and the labels are left
					// unchanged.
					ArticuloCatalogo f = filas.get(pager.getCurrentItem());
					String descri = f.nombreArticulo;
					if (descri.equals("")) {
						descri = "Seleccione un elemento de la imagen";
					}
					lblArticulo.setText(descri);
					lblCodArt.setText("[" + f.codigoArticulo + "]");
					// The price label shows only when a sale-line fragment was found at creation
					// and a sale is active.
					if (venta != null && Venta.getInstance() != null) {
						lblPrecio.setVisibility(View.VISIBLE);
						lblPrecio.setText(f.precio);
					} else {
						lblPrecio.setVisibility(View.GONE);
					}
				} catch (Exception ex) {
				}
				pager.setAdapter(new ImagePagerAdapter());
				pager.setCurrentItem(0);

				// Rows are added in the order of filas so grid positions match page indices.
				tablaMiniaturas.clear();
				for (ArticuloCatalogo a : filas) {

					DataRow fila = tablaMiniaturas.newRow(a);
					if (a == null)
						continue;

					fila.addConOcultar("precio", a.precio, "",
							new int[] { R.id.lbl_row_catalogo_miniatura_precio,
									R.id.img_row_catalogo_miniatura_conPromociones, R.id.btn_row_catalogo_miniatura_venta });
					tablaMiniaturas.add(fila);

				}

				gridMiniaturas.setAdapter(tablaMiniaturas);

				// Resetting lastPage forces IniciaVentaArticulo to handle page 0 even if the
				// previous list was also on page 0.
				lastPage = -100;
				IniciaVentaArticulo();

			}
		});

	}

	AlertDialog alert = null;
	AlertDialog alertDialog = null;

	Articulo articulo;
	private View root = null;
	/**
	 * Called when the pager comes to rest and after each rebuild; it updates the title labels and
	 * passes the article to the sale line only when the page shows a different article.
	 */
	void IniciaVentaArticulo() {
		try {
			// lastPage is updated before the lookup, so a page whose lookup fails is not retried
			// until another page is shown.
			if (lastPage == pager.getCurrentItem()) {
				return;
			}
			lastPage = pager.getCurrentItem();
			Articulo articuloAnterior = articulo;
			// With an empty catalogo, index 0 throws ArrayIndexOutOfBoundsException, which is
			// swallowed and nothing changes.
			articulo = Articulo.buscar(catalogo[pager.getCurrentItem()].codigoArticulo);
			
			// Consecutive images of the same article do not send it to the sale line again.
			if (articulo.equals(articuloAnterior))
				return;
			
			String descri = articulo.descri;
			if (descri.equals("")) {
				descri = "Seleccione un elemento de la imagen";
			}
			lblArticulo.setText(descri);
			lblCodArt.setText("[" + articulo.codigo + "]");
			ly_titulos_desplazables_subtitulos.setVisibility(View.GONE);

			// Without an active sale the article is only shown; the sale line is untouched.
			if (Venta.getInstance() != null) {

				if (frgVenta == null) {
					frgVenta = (frgVentaLinea) getFragmentManager().findFragmentById(R.id.fragmentVentaLinea);
					frgVenta.NoPosicinarFocoAutomaticamente = true;
				}
				if (frgVenta == null) {
					Venta.getInstance()
							.NotificarAccionSobreArticulo(articulo, null);
				}

				if (Venta.getInstance() != null) {
					frgVenta.AceptarArticulo(articulo, null);
				}
			}

		} catch (Exception e) {
		}

	}

	@SuppressWarnings("unused")
	private void refrescarArticuloActual() {
		try {
			ArticuloCatalogo articuloActual = catalogo[pager.getCurrentItem()];
			String descri = articuloActual.nombreArticulo;
			if (descri.equals("")) {
				descri = "Seleccione un elemento de la imagen";
			}
			lblArticulo.setText(descri);
			lblCodArt.setText("[" + articuloActual.codigoArticulo + "]");
			lblPrecio.setText(articuloActual.precio);
			if (articuloActual.codigoArticulo == null ||
				articuloActual.codigoArticulo.trim().equals("")) {
				ly_titulos_desplazables_subtitulos.setVisibility(View.GONE);
			} else {
				ly_titulos_desplazables_subtitulos.setVisibility(View.VISIBLE);
			}

			if (venta != null && Venta.getInstance() != null &&
				(articuloActual.codigoArticulo != null && !articuloActual.codigoArticulo.trim().equals(""))) {
				venta.AceptarArticulo(Articulo.buscar(articuloActual.codigoArticulo), null);
				lblPrecio.setVisibility(View.VISIBLE);
			} else {
				lblPrecio.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * One entry per page and thumbnail; all fields default to empty strings so string checks on
	 * them do not meet null.
	 */
	static class ArticuloCatalogo implements iBindable {
		public String codigoArticulo = "";
		public String nombreArticulo = "";
		public String codigoImagen = "";
		public String rutaImagen = "";
		public String html = "";
		public String descripcionHTML = "";
		public String precio = "";

		/**
		 * Entries are equal when their article codes match, whatever the image; a null or
		 * non-ArticuloCatalogo argument throws inside and yields false.
		 */
		@Override
		public boolean equals(Object o) {
			try {
				return this.codigoArticulo.equals(((ArticuloCatalogo) o).codigoArticulo);
			} catch (Exception e) {
				return false;
			}

		}

		/**
		 * These entries are only displayed and never persisted, so the write operations report
		 * false.
		 */
		@Override
		public boolean Insert() {
			return false;
		}

		@Override
		public boolean Update() {
			return false;
		}

		@Override
		public boolean Delete() {
			return false;
		}

	}

	/**
	 * Releases the WebViews and forgets the current article, so a later setArticulo with the same
	 * article loads it again.
	 */
	public void clean() {
		try {
			((ImagePagerAdapter) pager.getAdapter()).dispose();

			pager.setAdapter(null);
			articulo = null;
		} catch (Exception e) {

		}

	}

	/**
	 * Passing the article already shown or being loaded returns without reloading; otherwise any
	 * load still running is interrupted.
	 */
	public void setArticulo(Articulo art) {
		// A null article clears the pager and the thumbnail grid; a load thread is still started
		// and returns at once on the null check.
		try{
		if(art!=null){
			if (art.equals(articulo))
				return;	
		}else{
			if (pager.getAdapter() != null) {
				((ImagePagerAdapter) pager.getAdapter()).dispose();
				pager.setAdapter(null);
				tablaMiniaturas.clear();
				gridMiniaturas.setAdapter(null);
			}
			
		}
		
		
		// The previous load is interrupted so its results cannot replace those of this one.
		if (th_carga != null)
			th_carga.interrupt();

		articulo = art;
		
		try {
			((ImagePagerAdapter) pager.getAdapter()).dispose();
			
		} catch (Exception e) {
		}
		pager.setAdapter(null);
		// Each call gets a new thread, kept in th_carga so the next call can interrupt it.
		th_carga = new ThreadCarga(art, this);
		th_carga.start();
		
		}catch (Exception e) {
		}
		
	}
}
