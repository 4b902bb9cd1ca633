/*
 * Shows a full-screen dialog of articles found among 40 fixed candidate codes, plus a notes panel
 * and a catalog button. onResume loads the articles through doOnBackground and, 200 ms after
 * success, gives the list to the adapter. Rows can be removed with their delete button or by
 * swiping up, and a swipe asks for confirmation and can put the item back. Tapping a row stores
 * the item in result and dismisses the dialog. The notes panel opens and closes with a circular
 * reveal centred on its button, and the back key closes the panel before anything else.
 */
package quaravia.interfazUsuario;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;

import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.maestros.Mapper;
import quaravia.sistema.App;
import quaravia.sistema.Asyncs;
import quaravia.sistema.Parametros;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

public class DialogoArticulosInteresDiferido extends BaseDialogFragment
{
	/* Definicion de componentes de la interfaz de usuario. */
	RecyclerView list;
	FloatingActionButton btnVerNotas;
	ViewGroup lyNotas;
	EditText txtNotas;

	/**
	 * Length in milliseconds of both the opening and the closing reveal.
	 */
	int animSpeed = 1000;
	/**
	 * Time, from System.nanoTime(), of the last key event the key listener accepted. It is used to
	 * ignore events that follow it within one second.
	 */
	long ultimaTeclaAtrasPulsada = 0L;

	/* Definicion de requisitos indispensables */
	public static DialogoArticulosInteresDiferido newInstance()
	{
		Bundle args = new Bundle();
		DialogoArticulosInteresDiferido fragment = new DialogoArticulosInteresDiferido();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		Dialog d = getDialog();
		// Both window dimensions are set to fill the screen. This happens in onStart because the
		// window doesn't exist before that.
		if (d!=null) d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.dialog_articulos_interes_diferido, container, false);

		list = (RecyclerView) view.findViewById(R.id.list_dialog_articulos_interes_diferido);

		// The adapter starts empty. onResume fills it.
		final ArticulosInteresDiferidoAdapter adapter = new ArticulosInteresDiferidoAdapter(getContext());
		try
		{
			adapter.setClickListener(new ArticulosInteresDiferidoAdapter.ClickListener()
			{
				@Override
				public void onClickCerrar(ArticuloInteresDiferido item)
				{
					// The item must be stored before dismiss() so that result holds it once the
					// dialog closes.
					result = item;
					dismiss();
				}
			});

			list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) { }

		// Deslizar hacia arriba para borrar
		ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP)
		{
			ArticuloInteresDiferido lastRemovedItem = null;
			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
			{
				return false;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
			{
				// The swiped item is saved before it is removed from the list, so that CANCELAR
				// can put it back at the same position.
				final int position = viewHolder.getAdapterPosition(); //get position which is swipe
				lastRemovedItem = adapter.getItems().get(position);
				adapter.notifyItemRemoved(position);    //item removed from recyclerview
				adapter.getItems().remove(position);  //then remove item

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// A non-cancelable dialog forces a choice: the item either stays removed or is
				// restored.
				builder.setCancelable(false);
				String message = "¿Quieres eliminarlo de la lista?";
				builder.setMessage(message);
				builder.setPositiveButton("Eliminar", (dialog, which) ->
				{
					// The item has already left the list, so confirming only drops the saved
					// reference.
					lastRemovedItem = null;
				})
						.setNegativeButton("CANCELAR", (dialog, which) ->
						{
							// The saved item goes back into its old index and the view is told
							// about the insert.
							adapter.getItems().add(position, lastRemovedItem);    //then restore!!!
							adapter.notifyItemInserted(position);    //item inserted in recyclerview
						}).show();
			}

			@Override
			public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
			{
				if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
				{
					// Fades the row as it moves up. For example, dY = -300 in a list 1200 tall
					// gives alpha = 1 - 300/1200 = 0.75.
					final float alpha = 1 - Math.abs(dY)/ recyclerView.getHeight();
					viewHolder.itemView.setAlpha(alpha);
				}
				// The parent still moves the row, so the row follows the finger while it fades.
				super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
			}
		};

		new ItemTouchHelper(simpleItemTouchCallback).attachToRecyclerView(list);


		this.lyNotas = (ViewGroup)view.findViewById(R.id.ly_dialog_articulos_interes_diferido_notas);
		this.txtNotas = (EditText)view.findViewById(R.id.txt_dialog_articulos_interes_diferido_notas);
		this.btnVerNotas = (FloatingActionButton)view.findViewById(R.id.btn_dialog_articulos_interes_diferido_notas);
		this.btnVerNotas.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The panel's visibility decides whether this click closes it or opens it.
				if(lyNotas.getVisibility() == View.VISIBLE)
				{
					// previously visible view
					int center_x = (btnVerNotas.getLeft() + btnVerNotas.getRight())/2;
					int center_y = (btnVerNotas.getTop() + btnVerNotas.getBottom())/2;
					// get the starting radius for the clipping circle
					float startingPoint = (float)Math.hypot((double)lyNotas.getMeasuredWidth(), (double)lyNotas.getMeasuredHeight());
					// create the animator for this view (the end radius is zero)
					Animator anim = ViewAnimationUtils.createCircularReveal(lyNotas, center_x, center_y, startingPoint, 0);

					anim.setInterpolator(new AccelerateDecelerateInterpolator());
					anim.setDuration(animSpeed);
					anim.addListener(new AnimatorListenerAdapter()
					{
						@Override
						public void onAnimationStart(Animator animation)
						{
							super.onAnimationStart(animation);
							// Focus leaves the notes field as soon as the closing starts.
							txtNotas.clearFocus();
						}

						@Override
						public void onAnimationEnd(Animator animation)
						{
							super.onAnimationEnd(animation);
							// The panel stays VISIBLE until the animation ends so the shrinking
							// circle can be seen. Only then is it hidden and the soft keyboard
							// closed.
							lyNotas.setVisibility(View.INVISIBLE);
							InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(txtNotas.getWindowToken(), 0);
						}
					});

					// start the animation
					anim.start();
				}
				else
				{
					// The panel has to be visible before the reveal starts, or the growing circle
					// would not show.
					lyNotas.setVisibility(View.VISIBLE);

					int center_x = (btnVerNotas.getLeft() + btnVerNotas.getRight())/2;
					int center_y = (btnVerNotas.getTop() + btnVerNotas.getBottom())/2;
					// get the final radius for the clipping circle
					float finalRadius = (float) Math.hypot(Math.max(center_x, lyNotas.getWidth() - center_x), Math.max(center_y, lyNotas.getHeight() - center_y));
					// create the animator for this view (the start radius is zero)
					Animator anim = ViewAnimationUtils.createCircularReveal(lyNotas, center_x, center_y, 0, finalRadius);

					anim.setInterpolator(new AccelerateDecelerateInterpolator());
					anim.setDuration(animSpeed);
					anim.addListener(new AnimatorListenerAdapter()
					{
						@Override
						public void onAnimationEnd(Animator animation)
						{
							super.onAnimationEnd(animation);
							// Focus goes to the notes field only once it is fully revealed.
							txtNotas.requestFocus();
						}
					});

					// start the animation
					anim.start();
				}
			}
		});

		view.findViewById(R.id.btn_dialog_articulos_interes_diferido_notas_aceptar).setOnClickListener(view1 ->
		{
			// Shows a confirmation toast, then closes the panel by reusing the toggle on the notes
			// button.
			Toast.makeText(getContext(), "Nota actualizada", Toast.LENGTH_SHORT).show();
			btnVerNotas.performClick();
		});

		view.findViewById(R.id.btn_dialog_articulos_interes_diferido_notas_cancelar).setOnClickListener(view12 ->
		{
			btnVerNotas.performClick();
		});

		try
		{
			// The code list is built at click time from the adapter's current items, so removed
			// rows are not passed to the catalog.
			view.findViewById(R.id.btn_dialog_articulos_interes_diferido_catalogo).setOnClickListener(view1 -> DialogoCatalogo.newInstance(new Mapper<ArticuloInteresDiferido, String>().map(adapter.getItems(), e -> e.codArticulo)).show(getFragmentManager(), "catalogo"));
		} catch (Exception e) { }



		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		doOnBackground(() ->
		{
			ArrayList<ArticuloInteresDiferido> items = new ArrayList<ArticuloInteresDiferido>();

			try
			{
				// Tries indexes 0 to 39 as candidate codes. Codes that Articulo.buscar doesn't
				// find are skipped.
				for(int i = 0; i < 40; i++)
				{
					// The lookup key is "AL", then the index formatted by StringTools.Rellena,
					// then six trailing spaces. Only an article stored under that exact text is
					// found.
					String cod = "AL" + StringTools.Rellena(i, "0", "I", 2) + "      ";
					Articulo articulo = Articulo.buscar(cod);
					if(articulo != null)
					{
						ArticuloInteresDiferido _tmp = new ArticuloInteresDiferido();
						_tmp.codArticulo = articulo.codigo;
						_tmp.descripcion = articulo.descri;
						// The price shown in the row comes from the article's costo field.
						_tmp.precio = articulo.costo;
						// An article with no images is kept without one. Any exception ends the whole
						// loop. Only the items collected before it are kept.
						String[] imagenes = Articulo.getImagenes(articulo.codigo);
						_tmp.img = imagenes.length > 0 ? imagenes[0] : null;

						items.add(_tmp);
					}
				}
			} catch (Exception ex) { ex.printStackTrace(); }

			// Returns the items collected, which may be fewer than were found if an exception
			// stopped the loop.
			return items;
		}, new Asyncs.Future.SimpleFutureCallback<ArrayList<ArticuloInteresDiferido>>()
		{
			// The list change is posted 200 ms later through App.mHanler. setItemsList then
			// replaces the adapter's items with this list.
			@Override
			public void onSuccess(final ArrayList<ArticuloInteresDiferido> status)
			{
				/* delayed */
				App.mHanler.postDelayed(() ->
				{
					((ArticulosInteresDiferidoAdapter) list.getAdapter()).setItemsList(status);
					list.getAdapter().notifyDataSetChanged();
				}, 200);
			}
		});

		// A new key listener is installed on every resume and replaces the previous one.
		getDialog().setOnKeyListener((dialog, keyCode, event) ->
		{
			boolean result = false;
			// Seconds since the last accepted key event. An event within one second of it (for
			// example at 5.4 s after one at 5.0 s) is ignored and returns false, so it is not
			// consumed.
			final double pulsacionAtras = (System.nanoTime() - ultimaTeclaAtrasPulsada) / 1000000000d;
			if (pulsacionAtras > 1d)
			{
				ultimaTeclaAtrasPulsada = System.nanoTime();
			}
			else
			{
				return false;
			}

			// Back is consumed only to close an open notes panel. Otherwise false is returned and
			// the dialog handles back as usual.
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				if (lyNotas.getVisibility() == View.VISIBLE)
				{
					result = true;
					btnVerNotas.performClick();
				}
			}

			return result;
		});
	}

	/* Definicion de la clase del adaptador. */
	static class ArticulosInteresDiferidoAdapter extends RecyclerView.Adapter<ArticulosInteresDiferidoAdapter.ArticulosInteresDiferidoHolder>
	{
		Context c;
		ArrayList<ArticuloInteresDiferido> items = new ArrayList<ArticuloInteresDiferido>();

		/**
		 * A no-op default lets row taps before setClickListener do nothing instead of failing.
		 */
		ClickListener mClickListener = item -> { };

		public ArticulosInteresDiferidoAdapter(Context c)
		{
			this.c = c;
		}

		@Override
		public ArticulosInteresDiferidoHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			LayoutInflater inflater = LayoutInflater.from(c);
			View view = inflater.inflate(R.layout.row_articulo_interes_diferido, parent, false);
			return new ArticulosInteresDiferidoHolder(view);
		}

		public ArticulosInteresDiferidoAdapter setItemsList(ArrayList<ArticuloInteresDiferido> items)
		{
			// clear() empties the list object held until now. The adapter then keeps the given
			// list itself, so later removals and restores change the caller's list as well.
			this.items.clear();

			this.items = items;
			return this;
		}

		public ArrayList<ArticuloInteresDiferido> getItems()
		{
			return this.items;
		}

		@Override
		public void onBindViewHolder(final ArticulosInteresDiferidoHolder holder, final int position)
		{
			final ArticuloInteresDiferido item = items.get(position);

			holder.lblCodigo.setText(item.codArticulo);
			holder.lblTitulo.setText(item.descripcion);
			// The euro sign is put before the price text.
			holder.lblPrecio.setText("€ " + item.precio);

			holder.btnEliminar.setOnClickListener(view ->
			{
				// The current position is read when clicked, so this removes the right row even
				// after earlier removals have moved it.
				int adapterPosition = holder.getAdapterPosition();
				items.remove(adapterPosition);
				notifyItemRemoved(adapterPosition);
			});

			try
			{
				// Clears any load still pending for a recycled image view, so an earlier row's
				// picture doesn't land in this row.
				Glide.clear(holder.imgPortada);
				// The image path is rutaImagenes followed by the item's image name. The no-picture
				// icon is shown if the load fails.
				Glide.with(holder.imgPortada.getContext()).load(Parametros.getInstance().rutaImagenes + item.img).fitCenter().error(R.drawable.no_pic_icon).into(holder.imgPortada);
			} catch (Exception e)
			{
				// If setting up the Glide load throws, Picasso shows the no-picture icon instead.
				Picasso.get().load(R.drawable.no_pic_icon).into(holder.imgPortada);
			}

			// Looks up the item at its current position when tapped and passes it to the listener.
			holder.lySeleccionar.setOnClickListener(view -> mClickListener.onClickCerrar(items.get(holder.getAdapterPosition())));
		}

		@Override
		public int getItemCount()
		{
			return items.size();
		}

		public void setClickListener(ClickListener onClickListener)
		{
			this.mClickListener = onClickListener;
		}

		public interface ClickListener
		{
			void onClickCerrar(ArticuloInteresDiferido item);
		}

		static class ArticulosInteresDiferidoHolder extends RecyclerView.ViewHolder
		{
			ImageView imgPortada;
			TextView lblTitulo, lblPrecio, lblCodigo;

			View btnEliminar;
			ViewGroup lySeleccionar;

			public ArticulosInteresDiferidoHolder(View itemView)
			{
				super(itemView);

				imgPortada = (ImageView)itemView.findViewById(R.id.img_row_articulo_interes_diferido_portada);
				lblTitulo = (TextView)itemView.findViewById(R.id.lbl_row_articulo_interes_diferido_titulo);
				lblPrecio = (TextView)itemView.findViewById(R.id.lbl_row_articulo_interes_diferido_precio);
				lblCodigo = (TextView)itemView.findViewById(R.id.lbl_row_articulo_interes_diferido_codigo);

				btnEliminar = (View)itemView.findViewById(R.id.btn_row_articulo_interes_diferido_eliminar);

				lySeleccionar = (ViewGroup)itemView.findViewById(R.id.ly_row_articulo_interes_diferido_seleccionar);
			}
		}
	}

	/* Definicion de la clase para el listado de objetos para presentar en pantalla. */
	static class ArticuloInteresDiferido
	{
		public String codArticulo;
		public String descripcion;
		/**
		 * Holds the article's costo as text. The row shows it after the euro sign.
		 */
		public String precio;

		/**
		 * The first image name returned for the article, or null if it has none. It is joined to
		 * rutaImagenes when the row loads its picture.
		 */
		public String img;
	}

}
