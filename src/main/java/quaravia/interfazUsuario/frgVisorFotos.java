/*
 * Shows a list of image paths or URLs as swipeable, zoomable pages in a dialog fragment, with a
 * row of dots marking the current page. setImages and setStartAt may be called before or after the
 * view exists: they always store the value, but pass it on only once postCreate has built the
 * adapter. postCreate creates the adapter, adds one dot per image present at that moment,
 * registers a listener that fills the dot of the selected page, and then jumps to the stored start
 * page. The adapter loads each page through Glide and prefixes relative paths with a configured
 * base path.
 */
package quaravia.interfazUsuario;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import quaravia.sistema.Parametros;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.CustomViewPager;
import quaravia.tools.OSTools;

import overlay.quaravia.interfazUsuario.R;

import uk.co.senab.photoview.PhotoView;

@AndroidLayout(R.layout.frg_visor)
public class frgVisorFotos extends BaseAutowireDialogFragment {

	/**
	 * Stays null until postCreate runs, which is how the setters tell whether the view is built
	 * yet.
	 */
	ImagenesZoomAdapter				imageAdapter;
	@AndroidView(R.id.pager_frg_visor_imagenes)
	CustomViewPager					pager;
	@AndroidView(R.id.pager_frg_visor_imagenes_indicador)
	LinearLayout					ly_pager_imagenes_indicador;
	ArrayList<String>	images;
	/**
	 * Start page index. It is applied in postCreate, or straight away if the pager already exists.
	 */
	int	pos	= 0;

	public frgVisorFotos setImages(ArrayList<String> _images)
	{
		this.images = _images;
		// After postCreate the pages are replaced, but the dot row keeps the count it was built
		// with.
		if(this.imageAdapter != null)
			this.imageAdapter.setImagenes(this.images);
		return this;
	}

	/**
	 * Accede a la imagen mostrada
	 */
	public frgVisorFotos setStartAt(int pos)
	{
		this.pos = pos;
		// Before postCreate this only stores the index, and postCreate applies it at its end.
		if(this.imageAdapter != null && this.pager != null)
			this.pager.setCurrentItem(pos);
		return this;
	}

	@Override
	protected void postCreate(Bundle savedInstanceState, ViewGroup container)
	{
		imageAdapter = new ImagenesZoomAdapter(getActivity());
		imageAdapter.setImagenes(this.images);
		pager.setAdapter(imageAdapter);

		//Se coloca los circles de puntos, indicando por donde vamos
		this.ly_pager_imagenes_indicador.removeAllViews();

		for (int i = 0; i < imageAdapter.getCount(); i++) {
			ImageView	circulo = new ImageView(getActivity());
			// Each dot is 12 dp square, converted to pixels for the current screen.
			circulo.setLayoutParams(new LinearLayout.LayoutParams(OSTools.fromDP2PX(getActivity(), 12),OSTools.fromDP2PX(getActivity(), 12)));
			circulo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The first dot is filled and the rest are outlines. The page change listener refills
			// them for any other start page.
			if (i == 0)
				circulo.setImageResource(R.drawable.checkbox_blank_circle);
			else
				circulo.setImageResource(R.drawable.checkbox_blank_circle_outline);
			this.ly_pager_imagenes_indicador.addView(circulo);
		}

		ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int arg0) { }
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { }
			@Override
			public void onPageSelected(int arg0)
			{
				// Dot x is the indicator's child x. Pages past the dots built in postCreate have
				// no dot.
				int count = Math.min(((ViewPager) pager).getAdapter().getCount(), ly_pager_imagenes_indicador.getChildCount());
				for (int x = 0; x < count; x++)
				{
					if (arg0 == x)
						((ImageView) ly_pager_imagenes_indicador.getChildAt(x)).setImageResource(R.drawable.checkbox_blank_circle);
					else
						((ImageView) ly_pager_imagenes_indicador.getChildAt(x)).setImageResource(R.drawable.checkbox_blank_circle_outline);
				}
			}
		};
		// Registered before the jump below, so a non-zero start position fires onPageSelected and
		// moves the filled dot.
		pager.setOnPageChangeListener(listener);
		if(this.imageAdapter != null && this.pager != null)
			this.pager.setCurrentItem(pos);

	}

	/**
	 * Each page's view is also the key object that ViewPager tracks for that page.
	 */
	public class ImagenesZoomAdapter extends PagerAdapter
	{

		Context ctx;
		ArrayList<String>	imagenes;

		public ImagenesZoomAdapter(Context ctx)
		{
			this.ctx = ctx;
			// Starts as an empty list, so getCount is 0 until setImagenes is called.
			this.imagenes = new ArrayList<String>();
		}

		public ImagenesZoomAdapter setImagenes(ArrayList<String> imagenes)
		{
			this.imagenes = imagenes;
			// Makes ViewPager ask for the count again and re-check every page through
			// getItemPosition.
			notifyDataSetChanged();
			return this;
		}

		@Override
		public int getCount()
		{
			return this.imagenes.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
			((PhotoView) object).setImageDrawable(null);
			System.gc();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position)
		{
			PhotoView img = new PhotoView(ctx);
			// A placeholder shows until Glide finishes loading or fails.
			img.setImageResource(com.honeywell.do_androidsdk.R.drawable.ic_launcher);
			String urlImagen = this.imagenes.get(position);
			// Values not starting with "http" are taken as relative. For example "a.jpg" becomes
			// rutaImagenes + "a.jpg".
			if(!urlImagen.startsWith("http"))
				urlImagen = Parametros.getInstance().rutaImagenes + urlImagen;

			Glide.with(ctx).load(urlImagen).error(R.drawable.ic_error).into(img);

			try
			{
				// Inserted at child index 0. Any exception from addView is swallowed, and the view
				// is still returned.
				container.addView(img, 0);
			}
			catch(Exception ex)
			{

			}
			img.setId(position);
			return img;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// instantiateItem returns the view itself, so the key and the view are the same
			// object.
			return view.equals(object);
		}

		@Override
		public int getItemPosition(Object object)
		{
			// Marks every page as gone, so after notifyDataSetChanged all pages are rebuilt from
			// the new list.
			return POSITION_NONE;
		}

	}

}
