/*
 * A vertical panel that lets the user pick value pairs for an article configuration and enter two
 * quantities for each pair. Its header holds a title and a "+" button. Pressing "+" runs a
 * background thread that queries CCNF_VALORES for distinct valor1 and then valor2 entries, showing
 * a list dialog only when there is more than one choice, and then posts addItem to build a row.
 * Each row is tagged with its ConfiguracionValor, which the row's two quantity watchers keep
 * updated and converted into each other. setConfiguracion must be called before rows are added,
 * and getItemsAdded reads the values back from the rows.
 */
package quaravia.sistema.componentes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.maestros.Configuracion;
import quaravia.maestros.ConfiguracionValor;
import quaravia.sistema.App;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.Venta;
import quaravia.ventas.frgVentaLinea;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

public class ConfiguracionView extends LinearLayout {
	LinearLayout base;
	TextView lblTitulo;
	ArrayAdapter<String> arrayAdapter;
	Button btnAdd;
	/**
	 * Cleared when a configuration's chosen pair is empty on both sides. After that the "+" button
	 * is hidden and new rows are created without a delete button.
	 */
	boolean permitoBorrar=true;
	/**
	 * Scratch list holding the choices of the current selection stage. It is replaced for each
	 * query, and the dialog's tapped index is looked up in it.
	 */
	ArrayList<String> valores;
	/**
	 * Optional outside watcher. Both quantity fields of every row forward all three callbacks to
	 * it after updating their own value.
	 */
	TextWatcher txtWatcher;
	ArrayList<String> valoresElegidos;
	Configuracion configuracion;
	int valorActual = 1;
	MKeyBoard keyboard;

	/**
	 * One entry for each row created, used to detect a pair that is already shown. The row's
	 * delete button removes its entry.
	 */
	ArrayList<ConfiguracionValor> itemAdded = new ArrayList<ConfiguracionValor>();

	public void addTextChangedListener(TextWatcher txtWatcher) {
		this.txtWatcher = txtWatcher;
	}

	/**
	 * Stores the configuration that addItem and the "+" queries read, shows its description as the
	 * title and starts a fresh list of chosen values. Call it before any row is added.
	 */
	public ConfiguracionView setConfiguracion(Configuracion configuracion) {
		this.configuracion = configuracion;
		lblTitulo.setText(configuracion.descripcion);
		valoresElegidos = new ArrayList<String>();
		return this;

	}

	public Configuracion getConfiguracion() {
		return configuracion;

	}

	/**
	 * Builds rows from stored values and fills the first and second quantity fields with unidad1
	 * and unidad2. If a pair is already listed, addItem returns null and this method returns null
	 * at once, so the remaining entries are not added.
	 */
	public ConfiguracionView setValoresConfiguracion(
			List<ConfiguracionValor> valores) {
		ViewGroup row;
		for (ConfiguracionValor dr : valores) {
			row = addItem(dr.valor1, dr.valor2);
			if (row == null)
				return null;
			((MHintEditText) row.findViewById(R.id.txt_row_talla_color_unid1))
					.getEditText().setText(String.valueOf(dr.unidad1));
			((MHintEditText) row.findViewById(R.id.txt_row_talla_color_unid2))
					.getEditText().setText(String.valueOf(dr.unidad2));
		}
		return this;
	}

	final int valoresMaximos = 2;

	// Escapa comillas simples para usar el valor dentro de un literal SQL
	private static String sqlTexto(Object valor) {
		return String.valueOf(valor).replace("'", "''");
	}

	/**
	 * Every constructor calls this, so the title and the "+" button exist before any setter runs.
	 */
	void init() {
		setOrientation(LinearLayout.VERTICAL);
		lblTitulo = new TextView(getContext());
		lblTitulo.setTextColor(Color.BLACK);
		lblTitulo.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1));
		btnAdd = new Button(getContext());
		btnAdd.setText("+");
		// 48 dp converted to pixels for the current screen, which gives a square button.
		int tamaño = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				48, getResources().getDisplayMetrics());
		btnAdd.setLayoutParams(new LayoutParams(tamaño, tamaño));
		btnAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The queries run off the UI thread, and this thread waits for the dialog answers
				// by polling. The dialogs are therefore posted to App.mHanler instead of being
				// shown here.
				new Thread() {
					// -66: pendiente de elegir; -1: cancelado
					int valorElegido = -66;

					public void run() {
						try {
							valores=new ArrayList<String>();
							c_Cursor cResult = DbService.get().executeCursor(
									"SELECT valor1 from CCNF_VALORES where codarti='"+ sqlTexto(configuracion.articulo)+"' and codcnf='"+sqlTexto(configuracion.codigo)+"' group by valor1");
							if (c_Cursor.init(cResult)) {
								do {
									valores.add(cResult.getString(0));
								} while (cResult.next());
								cResult.close();
							}
							// With a single choice no dialog is shown and index 0 is taken
							// directly. Otherwise the dialog writes the tapped index into
							// valorElegido, or -1 on Cancelar or cancel.
							if (valores.size() == 1)
								valorElegido = 0;
							else App.mHanler.post(new Runnable() {
								@Override
								public void run() {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											getContext());
									builder.setIcon(com.honeywell.do_androidsdk.R.drawable.ic_launcher);
									builder.setTitle(configuracion.val1Titulo);
									builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(DialogInterface dialog) {
											valorElegido = -1;
										}
									});
		
									arrayAdapter = new ArrayAdapter<String>(
											getContext(),
											android.R.layout.select_dialog_singlechoice);
									// The adapter holds the same list in the same order, so the
									// tapped position indexes valores directly.
									arrayAdapter.addAll(valores);
									builder.setNegativeButton(
											"Cancelar",
											new DialogInterface.OnClickListener() {
		
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													dialog.dismiss();
													valorElegido = -1;
												}
											});
									builder.setAdapter(arrayAdapter,
											new DialogInterface.OnClickListener() {
		
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													valorElegido = which;
												}
											});
		
									builder.show();
		
								}
							});
							// Checks every 100 ms until a dialog callback replaces the pending
							// marker.
							do {
								sleep(100);
							} while (valorElegido == -66);
							if (valorElegido == -1)
								return;
							String valor1 = valores.get(valorElegido);
							// Reset to pending before the second stage. If it kept the chosen
							// index, the second wait loop would end at once with a stale index.
							valorElegido = -66;
		
							valores=new ArrayList<String>();
							cResult = DbService.get().executeCursor(
									"SELECT valor2 from CCNF_VALORES where codarti='"+ sqlTexto(configuracion.articulo)+"' and codcnf='"+sqlTexto(configuracion.codigo)+"' and valor1='"+sqlTexto(valor1)+"' group by valor2");
							if (c_Cursor.moveToFirst(cResult)) {
								do {
									valores.add(cResult.getString(0));
								} while (cResult.next());
								cResult.close();
							}
							if (valores.size() == 1)
								valorElegido = 0;
							else App.mHanler.post(new Runnable() {
								@Override
								public void run() {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											getContext());
									builder.setIcon(com.honeywell.do_androidsdk.R.drawable.ic_launcher);
									builder.setTitle(configuracion.val2Titulo);
									builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(DialogInterface dialog) {
											valorElegido = -1;
										}
									});
		
									arrayAdapter = new ArrayAdapter<String>(
											getContext(),
											android.R.layout.select_dialog_singlechoice);
									arrayAdapter.addAll(valores);
									builder.setNegativeButton(
											"Cancelar",
											new DialogInterface.OnClickListener() {
		
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													dialog.dismiss();
													valorElegido = -1;
												}
											});
									builder.setAdapter(arrayAdapter,
											new DialogInterface.OnClickListener() {
		
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													valorElegido = which;
												}
											});
		
									builder.show();
		
								}
							});
							do {
								sleep(100);
							} while (valorElegido == -66);
		
							if (valorElegido == -1)
								return;
							String valor2 = valores.get(valorElegido);
							valorElegido = -66;
		
							// A pair empty on both sides gets this one row only: the "+" button is
							// hidden and later rows get no delete button.
							if (valor1.length() == 0 && valor2.length() == 0) {
								btnAdd.post(new Runnable() {
		
									@Override
									public void run() {
										btnAdd.setVisibility(View.GONE);
		
									}
								});
								permitoBorrar=false;
		
							}
		
							// addItem inflates and attaches views, so it is posted instead of
							// being called from this worker thread.
							App.mHanler.post(new Runnable() {
		
								@Override
								public void run() {
									addItem(valor1, valor2);
		
								}
							});
						} catch (Exception e) {
		
						}
					};
				}.start();
			}
		});

		base = new LinearLayout(getContext());
		base.setOrientation(LinearLayout.HORIZONTAL);
		base.addView(lblTitulo);
		base.addView(btnAdd);
		addView(base);
	}

	/**
	 * Starts the same selection flow as tapping "+".
	 */
	public ConfiguracionView performAddClick() {
		btnAdd.performClick();
		return this;
	}

	/**
	 * Only rows created after this call get the keyboard.
	 */
	public ConfiguracionView setNumericKeyboard(MKeyBoard teclado) {
		this.keyboard = teclado;
		return this;
	}

	/**
	 * Expects at least two strings, with valoresAgregar[0] as valor1 and [1] as valor2. Returns
	 * the new row, or null when an equal value is already listed.
	 */
	ViewGroup addItem(String... valoresAgregar) {
		ViewGroup row = (ViewGroup) LayoutInflater.from(getContext()).inflate(
				R.layout.row_talla_color, null);

		ConfiguracionValor aAgregar = new ConfiguracionValor();
		aAgregar.articulo = configuracion.articulo;
		aAgregar.configuracion = configuracion.codigo;
		aAgregar.val1Titulo = configuracion.val1Titulo;
		aAgregar.val2Titulo = configuracion.val2Titulo;

		aAgregar.valor1 = valoresAgregar[0];
		aAgregar.valor2 = valoresAgregar[1];

		// Equality is decided by ConfiguracionValor.equals. On a match no new row is made; the
		// existing row, found by its tag, gets focus on its second quantity field.
		for (ConfiguracionValor dr : itemAdded)
			if (dr.equals(aAgregar)) {
				// buscar y solo darle foco al txt de cantidad
				for (int i = 0; i < getChildCount(); i++) {
					View v = getChildAt(i);
					if (v.getTag() != null && v.getTag().equals(aAgregar)) {
						((MHintEditText) v
								.findViewById(R.id.txt_row_talla_color_unid2))
								.getEditText().requestFocus();
						break;
					}
				}
				return null;
			}

		final ImageButton deleteButton = (ImageButton) row
				.findViewById(R.id.btn_row_talla_color_Borrar);

		// The button's tag is this row's value (set further down). The view removed is the
		// button's parent.
		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				removeView((View) v.getParent());
				ConfiguracionValor dr = (ConfiguracionValor) v.getTag();
				itemAdded.remove(dr);

			}
		});

		String titulo = "";
		// Blank sides are left out of the label: ("M", "Rojo") gives "M Rojo" and ("", "Rojo")
		// gives "Rojo".
		if (valoresAgregar[0].trim().length() == 0)
			titulo = valoresAgregar[1];
		else if (valoresAgregar[1].trim().length() == 0)
			titulo = valoresAgregar[0];
		else
			titulo = valoresAgregar[0] + " " + valoresAgregar[1];

		((TextView)row.findViewById(R.id.lbl_row_talla_color_titulo))
				.setText(titulo);

		final MHintEditText txtUnidades2 = (MHintEditText) row
				.findViewById(R.id.txt_row_talla_color_unid2);
		if (keyboard != null)
			txtUnidades2.getEditText().setKeyBoard(keyboard);
		
		final MHintEditText txtUnidades1 = (MHintEditText) row
				.findViewById(R.id.txt_row_talla_color_unid1);
		if (keyboard != null)
			txtUnidades1.getEditText().setKeyBoard(keyboard);

		if(!permitoBorrar)
			deleteButton.setVisibility(View.GONE);
		
		// The value keeps its row only through a WeakReference.
		aAgregar.layout=new WeakReference<>(row);
		
		
		txtUnidades2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the row's value in step with the text, parsed by NumericTools.parseDouble.
				aAgregar.unidad2 = NumericTools.parseDouble(s.toString());
				if (txtWatcher != null)
					txtWatcher.onTextChanged(s, start, before, count);
				// When the first field has focus, this change came from that field's watcher
				// writing here, so no conversion back is done. This check and the equality check
				// below stop the two fields from updating each other without end.
				if (txtUnidades1.hasFocus())
					return;
				if (getContext() instanceof iuMenuVenta) {
					frgVentaLinea vl = (frgVentaLinea) ((iuMenuVenta) getContext())
							.getSupportFragmentManager().findFragmentById(
									R.id.fragmentVentaLinea);

					if (vl != null) {
						// Conversion factor: the "unidades" column of the selected conversion row
						// when the fragment's combo has entries, otherwise the article's own
						// unidad.
						float unidades = vl.articulo.unidad;
						if (vl.cbConversion == null
								|| vl.cbConversion.getAdapter() == null
								|| vl.cbConversion.getAdapter().getCount() <= 0)
							unidades = vl.articulo.unidad;
						else
							unidades = Float.parseFloat(((DataTable) vl.cbConversion
									.getAdapter()).getItem(
									vl.cbConversion.getSelectedItemPosition())
									.getValue("unidades").get(0).toString());

						// Converts the typed quantity with relation UNIDAD_BULTOS. A null result
						// leaves the first field unchanged.
						Double unidadesActualizadas = vl.articulo
								.CalculaUnidadesBultos(s.toString(),
										Articulo.Relacion.UNIDAD_BULTOS, unidades);
						if (unidadesActualizadas != null) {
							if (unidadesActualizadas
									.equals(NumericTools
											.parseDouble(txtUnidades1.getText())))
								return;
							// Written rounded to the number of decimals in
							// par074_DecimalesUnidades. This fires the first field's watcher,
							// which returns early because this field has focus.
							txtUnidades1
									.setText(StringTools.redondeaToString(
											unidadesActualizadas,
											Parametros
													.getInstance().par074_DecimalesUnidades));
						}
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (txtWatcher != null)
					txtWatcher.beforeTextChanged(s, start, count, after);

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (txtWatcher != null)
					txtWatcher.afterTextChanged(s);

			}
		});

		txtUnidades1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Mirrors the second field's watcher and converts in the other direction with
				// BULTOS_UNIDAD.
				aAgregar.unidad1 = NumericTools.parseDouble(s.toString());
				if (txtWatcher != null)
					txtWatcher.onTextChanged(s, start, before, count);
				if (txtUnidades2.hasFocus())
					return;
				if (getContext() instanceof iuMenuVenta) {
					frgVentaLinea vl = (frgVentaLinea) ((iuMenuVenta) getContext())
							.getSupportFragmentManager().findFragmentById(
									R.id.fragmentVentaLinea);

					if (vl != null) {
						float unidades = vl.articulo.unidad;
						if (vl.cbConversion == null
								|| vl.cbConversion.getAdapter() == null
								|| vl.cbConversion.getAdapter().getCount() <= 0)
							unidades = vl.articulo.unidad;
						else
							unidades = Float.parseFloat(((DataTable) vl.cbConversion
									.getAdapter()).getItem(
									vl.cbConversion.getSelectedItemPosition())
									.getValue("unidades").get(0).toString());

						Double unidadesActualizadas = vl.articulo
								.CalculaUnidadesBultos(s.toString(),
										Articulo.Relacion.BULTOS_UNIDAD, unidades);
						if (unidadesActualizadas != null) {

							if (unidadesActualizadas
									.equals(NumericTools
											.parseDouble(txtUnidades2.getText())))
								return;
							txtUnidades2.setText(StringTools.redondeaToString(
									unidadesActualizadas,
									Parametros.getInstance().par074_DecimalesUnidades));
						}
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (txtWatcher != null)
					txtWatcher.beforeTextChanged(s, start, count, after);

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (txtWatcher != null)
					txtWatcher.afterTextChanged(s);

			}
		});
		
		// The hints come from the article currently in the sale. Any exception here is swallowed,
		// so the row is still added without them.
		try{
		txtUnidades1.setFloatHintText(Venta.getInstance().getArticuloActual().medi1);
		// The first quantity field is hidden when the article's forma is "5".
		txtUnidades1.setVisibility(Venta.getInstance().getArticuloActual().forma.equals("5") ? View.GONE :  View.VISIBLE);
		
		txtUnidades2.setFloatHintText(Venta.getInstance().getArticuloActual().medi2);
		}catch(Exception exx){
			
		}

		// The delete button and the row carry the same value, which the delete handler, the
		// duplicate search and getItemsAdded read back.
		deleteButton.setTag(aAgregar);
		itemAdded.add(aAgregar);
		row.setTag(aAgregar);
		// Index 1 places the newest row right under the header, so rows appear newest first.
		addView(row, 1);

		// Focuses the first quantity field 200 ms later, after the row has been added.
		txtUnidades2.postDelayed(new Runnable() {

			@Override
			public void run() {
				txtUnidades1.getEditText().requestFocus();

			}
		}, 200);
		return row;

	}

	/**
	 * Walks the rows from child 1, skipping the header, and returns only values whose unidad2 is
	 * not zero; unidad1 is not checked. For example, rows with unidad2 of 3 and 0 give a list
	 * holding only the first.
	 */
	public ArrayList<ConfiguracionValor> getItemsAdded() {
		ArrayList<ConfiguracionValor> aDevolver = new ArrayList<ConfiguracionValor>();
		for (int i = 1; i < getChildCount(); i++) {
			ConfiguracionValor dr = (ConfiguracionValor) getChildAt(i)
					.getTag();
			if (dr.unidad2 != 0)
				aDevolver.add(dr);
		}
		return aDevolver;
	}
	public ConfiguracionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public ConfiguracionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	public ConfiguracionView(Context context) {
		super(context);
		init();

	}
}
