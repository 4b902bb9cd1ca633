/*
 * Shows one catalogue line's article in a dialog: a swipeable pager with one HTML page per article
 * image and a row of dots marking the current page. When a sale exists (Venta.getInstance()
 * non-null), it also embeds a child frgVentaLinea in a sliding panel and shares a numeric keyboard
 * with its inputs. Image links reach OnComposicionClick, which opens the sale panel for a tapped
 * article code or a sub-catalogue. Line notifications from the sale refresh the sold-amount label.
 * The catalogue line must be set through newInstance before the dialog is shown, because
 * postCreate and the pager adapter read it.
 */
package quaravia.interfazUsuario.catalogo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo.LineaCatalogo;
import quaravia.sistema.App;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.MKeyBoard.OnOKClicked;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.CustomViewPager;
import quaravia.sistema.componentes.miSlidder;
import quaravia.tools.OSTools;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.RequestNotificationLinea;
import quaravia.ventas.Venta;
import quaravia.ventas.frgVentaLinea;

import overlay.quaravia.interfazUsuario.R;

@SuppressLint("ValidFragment")
@AndroidLayout(R.layout.dialogo_detalle_articulo)
public class DialogoDetalleArticulo extends BaseAutowireDialogFragment {
	
	/**
	 * Catalogue line being shown, held only in this field (the arguments bundle stays empty);
	 * postCreate, getItem and the listeners all dereference it.
	 */
	public LineaCatalogo linea;	
	@AndroidView(R.id.lbl_dialogo_detalle_articulo_titulo)private TextView lblTitulo;
	@AndroidView(R.id.lbl_dialogo_detalle_importelinea)private TextView lblVendido;
	@AndroidView(R.id.pager_dialogo_detalle_articulo_datos)private CustomViewPager pager;
	@AndroidView(R.id.pager_dialogo_detalle_articulo_indicador)LinearLayout ly_pager_imagenes_indicador;
	@AndroidView(R.id.slider_dialogo_detalle_articulo_venta)private miSlidder slider_venta;

	/**
	 * Child sale fragment, captured in onAttachFragment once the transaction from postCreate
	 * attaches it; it stays null when no sale is active.
	 */
	private frgVentaLinea venta;

    MyPagerAdapter mAdapter;
	/**
	 * Keyboard built in postCreate and handed to the sale fragment's fields on the first resume.
	 */
	private MKeyBoard tecladoNumerico=null;
	
	public static DialogoDetalleArticulo newInstance(LineaCatalogo pLinea) {
		// Build args.
		Bundle args = new Bundle();
		// Create fragment.
		DialogoDetalleArticulo fragment = new DialogoDetalleArticulo();
		fragment.setArguments(args);
		fragment.setLineaCatalogo(pLinea);
		return fragment;
	}
	public DialogoDetalleArticulo setLineaCatalogo(LineaCatalogo pLinea) {linea=pLinea;return this;}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	
		// Back first closes an open sale slider and only dismisses the dialog when the slider is
		// already closed.
		Dialog dialog = new Dialog(getActivity(), getTheme()) {

			@Override
			public void onBackPressed() {

				if (slider_venta.isOpened())
					slider_venta.close();
				else 
					dismiss();
			}
		};
		return dialog;
	}
	
	@Override
	public boolean OnKeyDown(int keyCode) {

		return super.OnKeyDown(keyCode);
	}
	
	@Override
	protected void postCreate(Bundle savedInstanceState, ViewGroup pWindowContent) {
		
		// cuadro de venta
		if(Venta.getInstance() == null)
			slider_venta.setVisibility(View.GONE);
		else
		{
			// Failures building the keyboard or registering for notifications are swallowed, so
			// the sale panel can still be added below without them.
			try {
				tecladoNumerico = new MKeyBoard(getActivity());
				tecladoNumerico.rightOfView = (View) getActivity().findViewById(R.id.ly_iumenuventa_anima_venta);
				tecladoNumerico.checkActivityVisivility(false);
				Venta.getInstance().addRequestNotificationLinea(notificacionLinea);
				// The keyboard's OK key triggers the sale fragment's save-line button; any
				// failure, such as venta not yet attached, is ignored.
				tecladoNumerico.setOnOKClicked(new OnOKClicked() {
					
					@Override
					public void onClicked() {
						try {
							venta.btnGrabarLinea.performClick();
						} catch (Exception e) {
						}
					}
				}, getString(R.string.guardar));
			} catch (Exception e) {}
			
			// The sale fragment replaces whatever sits in this container, and its attachment later
			// fills the venta field.
			ViewGroup ventaViewGroup = (ViewGroup) pWindowContent.findViewById(R.id.ly_dialogo_detalle_articulo_fragmentVenta);	
			FragmentManager fm = getChildFragmentManager();
			Fragment ventaFragment = new frgVentaLinea();
			fm.beginTransaction()
	        .replace(ventaViewGroup.getId(), ventaFragment, "fragment")
	        .commit();
				
		}
		// fin venta
			
		mAdapter = new MyPagerAdapter(getChildFragmentManager(), this);
		
		// One pager page per image path; each page gets the article and the composition click
		// handler, and its HTML is loaded later in getItem.
		for (int i = 0; i < linea.item.articulo.getImagenes().length; i++)
			mAdapter.addPagina(new MyPagerAdapter.Pagina(linea.item.articulo.descri, new EmptyPage().setArticulo(linea.item.articulo).setOnComposicionClick(OnComposicionClick)));

		pager.setAdapter(mAdapter);
		
		// pagina indicador
		ly_pager_imagenes_indicador.removeAllViews();
		// One 12dp dot per page; only the first starts filled, matching the pager's initial
		// position.
		for (int i = 0; i < mAdapter.getCount(); i++) {		
			ImageView ima = new ImageView(getActivity());
			LayoutParams params = new LinearLayout.LayoutParams(OSTools.fromDP2PX(getActivity(), 12), OSTools.fromDP2PX(getActivity(), 12));
			ima.setLayoutParams(params);
			ima.setScaleType(ScaleType.CENTER_CROP);
			if(i == 0)
				ima.setImageResource(R.drawable.checkbox_blank_circle);
			else
				ima.setImageResource(R.drawable.checkbox_blank_circle_outline);
			ly_pager_imagenes_indicador.addView(ima);
		}
		
		
		
		pager.addOnPageChangeListener(imagesPagerIndicatro);
		
		lblTitulo.setText(linea.item.articulo.descri);
		// The label's parent is INVISIBLE rather than GONE while nothing is saved, so the layout
		// keeps its space.
		lblVendido.setText("Vendido " + linea.item.getImporteEnLinea() + " €");
		((ViewGroup) lblVendido.getParent()).setVisibility(linea.itemGuardado == null ? View.INVISIBLE : View.VISIBLE);
	}
	
	/**
	 * Fills the dot at the selected position and outlines every other one; it assumes one
	 * ImageView child per page, as built in postCreate.
	 */
	final OnPageChangeListener imagesPagerIndicatro = new OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
		
			int cantidad = pager.getAdapter().getCount();
			for (int i = 0; i < cantidad; i++) {
				if(position == i)
					((ImageView) ly_pager_imagenes_indicador.getChildAt(i)).setImageResource(R.drawable.checkbox_blank_circle);
				else
					((ImageView) ly_pager_imagenes_indicador.getChildAt(i)).setImageResource(R.drawable.checkbox_blank_circle_outline);
			}			
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		@Override
		public void onPageScrollStateChanged(int state) {}
	};
	
	@Override
	public void onResume() {
		
		// Keyboard wiring runs only on the base class's first resume and only if the sale fragment
		// is attached, so later resumes do not repeat it.
		if(firstResume)
			if(venta != null) {
				venta.tecladoNumerico=this.tecladoNumerico;
				venta.txtUnidades2.getEditText().setKeyBoard(tecladoNumerico);
				venta.txtUnidades1.getEditText().setKeyBoard(tecladoNumerico);
				venta.txtPrecio.getEditText().setKeyBoard(tecladoNumerico);
				venta.txtDtoImporte.getEditText().setKeyBoard(tecladoNumerico);
				venta.txtDtoPorcentual.getEditText().setKeyBoard(tecladoNumerico);
			}
		
		super.onResume();
	}
	
	@Override
	public void onAttachFragment(Fragment childFragment) {
		super.onAttachFragment(childFragment);
		// The child manager attaches the sale fragment from postCreate here; this is the only
		// place venta is assigned.
		if(childFragment instanceof frgVentaLinea)
			venta = (frgVentaLinea) childFragment;
	}	
	
	@Override
	public void onDestroy() {
		
		// Detaches the page listener before teardown so it stops touching the indicator views.
		pager.removeOnPageChangeListener(imagesPagerIndicatro);
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {

        		// Sizes the window to 95% of the screen on each axis; a 1280x800 screen gives
        		// 1216x760.
        		Point p = Sistema.getScreenSize();
			dialog.getWindow().setLayout((int) (p.x * 0.95), (int) (p.y * .95));
        }
    }
	
	
	/**
	 * Serves the pre-built pages by position and loads each page's HTML when the pager asks for
	 * it. It holds the dialog weakly and calls get() without checking, so it expects the dialog to
	 * be alive whenever the pager calls it.
	 */
	public static class MyPagerAdapter extends FragmentPagerAdapter {

		public static class Pagina {
			
			public String titulo;
			public Fragment fragment;
			
			public Pagina(String pTitulo, Fragment pFragment) {
				titulo = pTitulo;
				fragment = pFragment;
			}
		}
		
		WeakReference<DialogoDetalleArticulo> dialog;
		public ArrayList<MyPagerAdapter.Pagina> paginas = new ArrayList<MyPagerAdapter.Pagina>();
		
		public void addPagina(MyPagerAdapter.Pagina pPagina) {paginas.add(pPagina);}

		public MyPagerAdapter(FragmentManager fm, DialogoDetalleArticulo parent) {
			super(fm);
			dialog = new WeakReference<DialogoDetalleArticulo>(parent);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return paginas.get(position).titulo;
		}

		@Override
		public int getCount() {
			return paginas.size();
		}

		private final boolean Fripozo = false;
		/**
		 * Margin of 80dp converted to pixels, then added in transformarCoordenadas.
		 */
		final int margen = OSTools.fromDP2PX(App.getContext(), 80);
		/**
		 * Picks one of three HTML layouts when the image file exists. With no HTML and no HTML
		 * description, it shows the image as a link carrying the article code. With an HTML
		 * description, it shows the title plus a fixed-size linked image. With only map HTML, it
		 * shows the image with a scaled image map; with neither, a plain image. Any exception is
		 * swallowed and the page is returned without new content.
		 */
		@Override
		public Fragment getItem(int position) {

			LineaCatalogo linea = dialog.get().linea;
			EmptyPage fragment = (EmptyPage) paginas.get(position).fragment;

			try {
				// The image path is the configured folder plus this position's image name, with
				// doubled slashes collapsed to one.
				String rutaImagen = (Parametros.getInstance().rutaImagenes + dialog.get().linea.item.articulo.getImagenes()[position]).replace("//", "/");

				if (new File(rutaImagen).exists()) {

					String mHTML = "";

					if(linea.html.equals("") && linea.descripcionHTML.equals("")) {

			
						mHTML = "<html><head>" +
								"<meta name='viewport' content='width=device-width,target-densityDpi=device-dpi'  /></head><body style='margin:0; height:100%;'>" +
								"<div align='center' height:100%; width:auto;'>" +
								"<a href='ARTICULO:" + linea.item.getArticulo().codigo + ".com'><img src='content://overlay.catalogo" + rutaImagen + "' width='auto' height='100%' /></a>" +
								"</div></body></html>";
					
					} else {

						if(!linea.descripcionHTML.equals("")) {

							mHTML =	"<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'>" +
									"<html xmlns='http://www.w3.org/1999/xhtml'>" +
									"<head><meta content='width=device-width' http-equiv='Content-Type' content='text/html; charset=iso-8859-2' />" +
									"<title>Untitled Document</title>" +
									"</head><body>";
							
							mHTML += String.format("<p><strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;%s</strong></p><p>" +
									"<a href='%s.com'><img src='%s%s' width='250' height='183' align='left' style='margin-right:20px; margin:20; border-right-width:20px; border-color:#FFF;' /></a>" +
									"</p>" +
									"<p>" +
									"</p>" +
									"</body></html>",
									linea.item.getArticulo().descri,
									linea.item.getArticulo().codigo,
									"file:///",
									rutaImagen);
						} else {

							if(!linea.html.equals("")) {
								// inJustDecodeBounds fills only outWidth and outHeight without
								// decoding pixels; those sizes drive the coordinate scaling.
								BitmapFactory.Options bmOptions = new BitmapFactory.Options();
								bmOptions.inJustDecodeBounds = true;
								FileInputStream entrada = new FileInputStream(new File(rutaImagen));
								// solo se leen las dimensiones de la imagen
								BitmapFactory.decodeStream(entrada, null, bmOptions);

								int[] tamaño = new int[] {bmOptions.outWidth,bmOptions.outHeight};
								// Uses the pager's measured pixel size, which is zero if the pager
								// has not been measured yet.
								int[] tamañoVista = new int[] {dialog.get().pager.getMeasuredWidth(),dialog.get().pager.getMeasuredHeight()};

								String map = transformarCoordenadas(tamaño,tamañoVista,linea.html);
								
								mHTML = "<html><head>"+
								"<meta name='viewport' content='width=device-width,target-densityDpi=device-dpi'  /></head><body style='margin:0; height:100%;'>"+
								"<div align='center' height:100%; width:auto;'>" +
								"<img id='Image-Maps_9201308190249203' src='content://overlay.catalogo" + rutaImagen + "' width='auto' height='100%' usemap='#Image-Maps_9201308190249203' border='0'  />" +
								"<map id='_Image-Maps_9201308190249203' name='Image-Maps_9201308190249203' border='0'>" + map + "</map>" +
							   	"</div></body></html>";


								entrada.close();
							} else { 
			
								// sin composicion
								mHTML =	"<html><head>" +
										"<meta name='viewport' content='width=device-width' /></head><body style='margin:0; height:100%;'>" +
										"<div align='center' height:100%; width:auto;'>" +
										"<img src='file:///" + rutaImagen + "' width='auto' height='100%' /></div></body></html>";
							}
						}
					}

					fragment.loadDataWithBaseURL("", mHTML, "text/html", "utf-8", "");
					fragment.requestLayout();

					// If the sale slider is open on a different article, the panel is switched to
					// this line's article so it matches the page shown.
					if( ! linea.item.articulo.equals(dialog.get().venta.articulo)) {
						if(dialog.get().slider_venta.isOpened())
							dialog.get().venta.AceptarArticulo(dialog.get().linea.item.articulo, null);
					}
				}

			} catch (Exception e) {
			}

			return fragment;
		}

		/**
		 * Rescales every coords="..." list in the map HTML from image pixels to the displayed
		 * size. The view is first converted to dp; then the image is fitted to the shorter side,
		 * and only the portrait branch adds the margin. Example: an 800x600px view at density 2 is
		 * 400x300dp, which is landscape. A 1000x750 image gets height 300 and width 400, so both
		 * ratios are 0.4, and "100,200" becomes "40,80,".
		 */
		private String transformarCoordenadas(int[] tamaño, int[] tamañoVista,String mapa) {

			DisplayMetrics displaymetrics = dialog.get().getResources().getDisplayMetrics();
			tamañoVista[0] = (int) (tamañoVista[0] / displaymetrics.density);
			tamañoVista[1] = (int) (tamañoVista[1] / displaymetrics.density);

			double[] nuevoTamaño = new double[] {0,0};

			// A landscape view fixes the height and derives the width from the image's aspect
			// ratio; a portrait or square view fixes the width instead.
			if(tamañoVista[0] > tamañoVista[1]){
				nuevoTamaño[1] = tamañoVista[1];
				nuevoTamaño[0] = (double)tamañoVista[1] * (double)tamaño[0] / (double)tamaño[1]; 
			} else {
				nuevoTamaño[0] = tamañoVista[0];
				nuevoTamaño[1] = (double)tamañoVista[0] * (double)tamaño[1] / (double)tamaño[0];
				
				nuevoTamaño[0] += OSTools.fromDP2PX(App.getContext(), margen);
				nuevoTamaño[1] += OSTools.fromDP2PX(App.getContext(), margen);
			}

			double diff = 0;
			// Separate ratios per axis; x values use ratioX and y values use ratioY, assuming
			// coordinates come in x,y pairs.
			double ratioX = nuevoTamaño[0] / tamaño[0];
			double ratioY = nuevoTamaño[1] / tamaño[1];
			
			int indice = mapa.indexOf("coords=\"");

			if(indice > -1) {
				do {
					// Skips the 8 characters of coords=" so indice points at the first number.
					indice += 8;
					String mapa0 = "";

					try {
						mapa0 = mapa.substring(indice);
						mapa0 = mapa0.substring(0, mapa0.indexOf('"'));
						String mapa1 = mapa0;

						String[] arr = mapa1.split(",");
						try {
							// Each pair is scaled, rounded up with Math.ceil and stripped of ".0"
							// so it stays an integer. An odd count or a non-integer value throws
							// out of the loop; the empty catch keeps the values converted so far.
							for (int i = 0; i < arr.length; i ++) {
								arr[i] = Integer.parseInt(arr[i]) * ratioX + diff + "";
								arr[i] = String.valueOf(Math.ceil(Double.parseDouble(arr[i]))).replace(".0","");
								arr[i + 1] = Integer.parseInt(arr[i + 1]) * ratioY + diff + "";
								arr[i + 1] = String.valueOf(Math.ceil(Double.parseDouble(arr[i + 1]))).replace(".0","");
								i++;
							}
						} catch (Exception e) {}

						// Rejoins the values with a comma after each one, so the rewritten list
						// ends with a trailing comma.
						StringBuilder mapaSb = new StringBuilder();

						for (String a: arr)
							mapaSb.append(a + ",");
						mapa1 = mapaSb.toString();

						try {
							// String.replace changes every occurrence of the original list text,
							// not only the one at indice.
							mapa = mapa.replace(mapa0, mapa1);
							String mapa2 = mapa.substring(indice);
							// Finds the next coords=" after the current one, searching from indice
							// in the rewritten text; when none is found, the loop ends.
							int siguiente = mapa2.indexOf("coords=\"");
							if(siguiente > 0)
								indice += siguiente;
							else
								indice = -1;
						} catch (Exception e) {
							indice = -1;
						}

					} catch (Exception e) {
						indice = -1;
					}
				} while (indice > -1);
			}

			return mapa;
		}

		/**
		 * Same walk as transformarCoordenadas, but one ratio, ratioX, scales both x and y. Here a
		 * portrait view fixes the height and subtracts the margin, while a landscape view fixes
		 * the width.
		 */
		private String transformarCoordenadasAncho100(int[] tamaño, int[] tamañoVista,String mapa) {

			DisplayMetrics displaymetrics = dialog.get().getResources().getDisplayMetrics();
			tamañoVista[0] = (int) (tamañoVista[0] / displaymetrics.density);
			tamañoVista[1] = (int) (tamañoVista[1] / displaymetrics.density);

			double[] nuevoTamaño = new double[] {0,0};

			if(tamañoVista[0] < tamañoVista[1]){
				nuevoTamaño[1] = tamañoVista[1];
				nuevoTamaño[0] = (double)tamañoVista[1] * (double)tamaño[0] / (double)tamaño[1];
				nuevoTamaño[0] -= OSTools.fromDP2PX(App.getContext(), margen);
				nuevoTamaño[1] -= OSTools.fromDP2PX(App.getContext(), margen);
			} else {
				nuevoTamaño[0] = tamañoVista[0];
				nuevoTamaño[1] = (double)tamañoVista[0] * (double)tamaño[1] / (double)tamaño[0];

				nuevoTamaño[0] += 00;
				nuevoTamaño[1] += 00;
			}
			double ratioX = nuevoTamaño[0] / tamaño[0];

			int indice = mapa.indexOf("coords=\"");
			if(indice > -1) {
				do {
					indice += 8;
					String mapa0 = "";

					try {
						mapa0 = mapa.substring(indice);
						mapa0 = mapa0.substring(0, mapa0.indexOf('"'));
						String mapa1 = mapa0;

						String[] arr = mapa1.split(",");
						try {
							for (int i = 0; i < arr.length; i ++) {
								arr[i] = Integer.parseInt(arr[i]) * ratioX + "";
								arr[i] = String.valueOf(Math.ceil(Double.parseDouble(arr[i]))).replace(".0","");
								arr[i + 1] = Integer.parseInt(arr[i + 1]) * ratioX + "";
								arr[i + 1] = String.valueOf(Math.ceil(Double.parseDouble(arr[i + 1]))).replace(".0","");
								i++;
							}
						} catch (Exception e) {}

						StringBuilder mapaSb = new StringBuilder();

						for (String a: arr)
							mapaSb.append(a + ",");
						mapa1 = mapaSb.toString();

						try {
							mapa = mapa.replace(mapa0, mapa1);
							String mapa2 = mapa.substring(indice);
							int siguiente = mapa2.indexOf("coords=\"");
							if(siguiente > 0)
								indice += siguiente;
							else
								indice = -1;
						} catch (Exception e) {
							indice = -1;
						}

					} catch (Exception e) {
						indice = -1;
					}
				} while (indice > -1);
			}
			return mapa;
		}

	}
	
	// Notification de la linea de la venta
	final RequestNotificationLinea notificacionLinea = new RequestNotificationLinea() {
		
		// A sale-ended action closes the slider; the sold-amount label and its visibility are
		// refreshed for every action.
		@Override
		public void onAccion(ACCION pAccion, LineaDocumento pLinea, int pNIndice) {
			
			if(pAccion == ACCION.END_VENTA_LINEA)
				if(slider_venta.isOpened())
					slider_venta.close();
			lblVendido.setText("Vendido " + linea.item.getImporteEnLinea() + " €");
			((ViewGroup) lblVendido.getParent()).setVisibility(linea.itemGuardado == null ? View.INVISIBLE : View.VISIBLE);
		}
	};
	
	/**
	 * Handles links from the image pages: catalogue links open a nested DialogoCatalogo, and
	 * article links drive the sale slider.
	 */
	final EmptyPage.OnComposicionClick OnComposicionClick = new EmptyPage.OnComposicionClick() {
		
		@Override
		public void onClickCatalogo(EmptyPage pEmptyPage, String pCatalogo) {
			DialogoCatalogo.newInstance(pCatalogo).show(getFragmentManager(), "subcatalogo");
		}
		
		@Override
		public void onClick(EmptyPage pEmptyPage, String pCodigoArticulo) {
			
			if(Venta.getInstance() != null) {
				
				if(slider_venta != null)
					if(slider_venta.getVisibility() != View.VISIBLE) 
						slider_venta.setVisibility(View.VISIBLE);
				// Opens the slider and loads the tapped article when the slider is closed or the
				// code differs from this line's article; a second tap on the same article closes
				// it.
				if(!slider_venta.isOpened() || !pCodigoArticulo.equals(linea.item.articulo.codigo)) {
					slider_venta.open();
					venta.AceptarArticulo(Articulo.buscar(pCodigoArticulo), null);
				}
				else
					slider_venta.close();
			} else 
				slider_venta.setVisibility(View.GONE);
		}
	};
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Unregisters the notification and clears the current article. Any failure, such as no
		// active sale or no attached sale fragment, is ignored.
		try {
			Venta.getInstance().removeRequestNotificationLinea(notificacionLinea);
			venta.articulo = null;
			Venta.getInstance().setArticuloActual(null);
		} catch (Exception e) {}
	}
}
