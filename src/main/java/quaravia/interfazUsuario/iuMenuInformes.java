/*
 * Builds and prints a report whose SQL text is read from the file BD_PATH+"00"+code, where the
 * code comes from the INFORMES intent extra. Each token containing ":" becomes a filter widget
 * configured from CCAMPOSFILTROS; with no such tokens the report prints at once. Printing picks a
 * view from CVISTASINFORMES and shows the progress dialog, and onPrepareDialog then starts
 * ProgressThread with the SQL rebuilt from the widget values. The thread writes header, rows,
 * subtotals and footer to "tmp.imp" and reports progress through the handler. When the handler
 * gets 100 it closes the dialog and opens iuMenuPreImpresion on that file.
 */
package quaravia.interfazUsuario;

import static quaravia.tools.dbtools.c_Cursor.moveToFirst;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import impresion.IPrintRunner;
import impresion.Parrafo;
import impresion.impresoras.Archivo;
import impresion.impresoras.Generica;
import impresion.impresoras.I_Impresora;
import impresion.impresoras.Star;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.Logger.ErrorLevel;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuInformes extends FragmentActivity {

	/**
	 * Intent extra key holding the numeric report code; -1 (missing) makes onCreate call finish().
	 */
	public final static String INFORMES = "INFORMES";
	/**
	 * Marker that turns an SQL token into a filter placeholder; it is stripped to get the
	 * CCAMPOSFILTROS codigo.
	 */
	private final String IDENTIFICADOR=":";

    /**
     * Set true when a print thread starts and back to false when the handler receives the 100%
     * message.
     */
    private boolean generandoImpresion = false;

    ProgressDialog progressDialog;
    ProgressThread progressThread;

    private LinearLayout principal;
	Button button;

	/**
	 * The report SQL split on single spaces; filter widgets remember their index here, and
	 * regenerarSQL overwrites those slots with the entered values.
	 */
	private String sql_final[];
	private String informe;
    //Campos de filtro leídos, para tratarlos por separado al regenerar la SQL
    private final ArrayList<View> ListaCampos=new ArrayList<View>();
    /**
     * Running counter for the ids of generated views, so every widget and search button gets a
     * distinct id that findViewById can resolve later.
     */
    int ID=1;
    /**
     * Created on the main thread, so the progress messages sent by ProgressThread are handled on
     * the UI thread, where the dialog and startActivity can be touched.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int total = msg.arg1;
            progressDialog.setProgress(total);
            // Row updates stay below 100 as long as the cursor position does not pass the row
            // count, so this branch runs on the final message that the thread sends after closing
            // the printer.
            if (total >= 100){
                try {
                    // Exceptions from dismissing the managed dialog are swallowed so the preview
                    // still opens.
                    dismissDialog(PROGRESS_DIALOG);
                } catch (Exception ignored) {

                }

                generandoImpresion = false;
                // "tmp.imp" is the same file name the thread hands to every printer it creates, so
                // the preview shows the output just written.
                Intent intent = new Intent(iuMenuInformes.this, iuMenuPreImpresion.class);
                intent.putExtra("FICHERO", "tmp.imp");
                startActivity(intent);
            }
        }
    };

    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        int icod=-1;
        if (getIntent()!=null)
        	icod = getIntent().getIntExtra(INFORMES,-1);

        if (icod==-1) finish();

        // The code is kept as text because it selects the SQL file name and is used as
        // codigo_informe / IDINFORMES in later queries.
        informe=Integer.toString(icod);

        try{
        	// Without the report file, or if reading it throws, the activity finishes; exceptions
        	// are only logged as warnings.
        	if(new File(Sistema.BD_PATH+"00"+informe).exists()){
	        	BufferedReader br = new BufferedReader(new FileReader(Sistema.BD_PATH+"00"+informe));
	        	String texto="";
	        	String linea=br.readLine();
	        	while (linea!=null){
	        		// Lines are joined with a space so a token never spans a line break and the
	        		// later split on " " sees each word.
	        		texto+=linea+" ";
	        		linea=br.readLine();
	        	}
	        	br.close();
	        	// A blank file finishes the activity.
	        	if(texto.trim().equals(""))
	        		finish();

                principal = new LinearLayout(this);
                principal.setOrientation(LinearLayout.VERTICAL);
                setContentView(principal);

	        	// iniciaCampos returns false when the SQL has no ":" placeholders, in which case
	        	// printing starts straight away without a filter screen.
	        	if(!iniciaCampos(texto))
	        		imprimir();

	        }else
	        	finish();
        }catch(Exception e){
       		Logger.inform(e,ErrorLevel.Advertencia);
        	finish();
        }

	}

    /**
     * Definition of one filter placeholder, loaded from CCAMPOSFILTROS plus its output format from
     * CFORMATOSCAMPO; if no row matches, the fields keep their defaults and tipo stays null.
     */
    class c_CampoFiltro{
        public c_CampoFiltro(String codigosel){
            String tmpsql = "Select tipo,texto,valor,formato,defecto, sql,busqueda from CCAMPOSFILTROS where codigo='"+codigosel+"'";
            c_Cursor rs = DbService.get().executeCursor(tmpsql);
            if (moveToFirst(rs)){
                codigo=codigosel;
                // The stored type is 1-based and indexes TIPOS in declaration order, e.g. 1 gives
                // BUSQUEDA and 4 gives FECHA.
                tipo=TIPOS.values()[NumericTools.parseInt(rs.getString(0))-1];
                texto=rs.getString(1);
                valor=rs.getString(2);

                tmpsql = "Select tamano,relleno,donde,tipodato,decimales from CFORMATOSCAMPO where codigo='"+rs.getString(3)+"'";
                c_Cursor rs1 = DbService.get().executeCursor(tmpsql);
                if (moveToFirst(rs1)){
                    size=NumericTools.parseShort(rs1.getString(0));
                    relleno=rs1.getString(1);
                    // An empty fill character is replaced by a space so padding always has a
                    // character to use.
                    if (relleno.length()<=0)relleno=" ";
                    donde=rs1.getString(2);
                    tipoDato=rs1.getString(3);
                    decimales=NumericTools.parseShort(rs1.getString(4));
                    rs1.close();
                }
                defecto=rs.getString(4);
                SQL=rs.getString(5);
                busqueda=rs.getString(6);
                rs.close();
            }
        }
        public String codigo;
        public String texto;
        /**
         * Tipo de campo, ver {@link TIPOS}
         */
        public TIPOS tipo;
        public String valor;
        public String defecto="";
        public String SQL="";
        public String busqueda="";

        /**
         * Definición del formato de salida
         */
        public short size=0;
        /**
         * carácter de relleno
         */
        public String relleno="";
        /**
         * Dónde se aplica el relleno
         */
        public String donde="";
        public String tipoDato="";
        public short decimales=0;
    }

    /**
     * Format of one output column of a view, read from CCAMPOSSALIDA by column name and view code,
     * with fill, side, data type and decimals from CFORMATOSCAMPO.
     */
    class c_CampoSalida{
        public c_CampoSalida(String campoNombre,String codigo){
            String tmpsql = "Select campo,formato,tamano from CCAMPOSSALIDA where campo='"+campoNombre+"' and codigo_vista='"+codigo+"'";

            c_Cursor rs = DbService.get().executeCursor(tmpsql);
            if (moveToFirst(rs)){
                campo=rs.getString(0).toLowerCase();
                // The column width comes from CCAMPOSSALIDA.tamano, not from the format's own
                // tamano; the column name is lowercased and later used as a cursor column name.
                size=NumericTools.parseInt(rs.getString(2));

                tmpsql = "Select tamano,relleno,donde,tipodato,decimales from CFORMATOSCAMPO where codigo='"+rs.getString(1)+"'";
                c_Cursor rs1 = DbService.get().executeCursor(tmpsql);
                if (moveToFirst(rs1)){
                    relleno=rs1.getString(1);
                    donde=rs1.getString(2);
                    tipoDato=rs1.getString(3);
                    decimales=rs1.getString(4);
                    rs1.close();
                }
                rs.close();
            }
        }
        public String campo;

        /**
         * Definición del formato de salida
         */
        public int size=0;
        /**
         * carácter de relleno
         */
        public String relleno="";
        /**
         * Dónde se aplica el relleno
         */
        public String donde="";
        public String tipoDato="";
        public String decimales="";
    }

    /**
     * Tag stored on each filter widget linking it to its field definition and to the token index
     * in sql_final that its value replaces.
     */
    class ralaCampo{
        ralaCampo(c_CampoFiltro c_campo,int i){
            campo=c_campo;
            posicion=i;
        }
        c_CampoFiltro campo;
        int posicion;//Posición dentro del String[]
    }

    /**
     * Adds one horizontal row to the form: a label with campo.texto and an input widget chosen by
     * campo.tipo, registered in ListaCampos with a ralaCampo tag; i is the token index the value
     * will replace.
     */
    private void setCampo(c_CampoFiltro campo,int i){
		LinearLayout ll=new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		TextView tv=new TextView(this);
		tv.setText(campo.texto);
		ll.addView(tv);

		EditText edit;
		Button boton;
		Spinner spinner;

		switch (campo.tipo) {
		case BUSQUEDA:
			edit = new EditText(this);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight=1;
			edit.setLayoutParams(lp);

			edit.setText(campo.valor);
			// The EditText id is also stored on the search button, and onActivityResult uses a
			// request code equal to this id to find the box to fill.
			edit.setId(ID++);
			edit.setTag(new ralaCampo(campo,i));

			ListaCampos.add(edit);
			ll.addView(edit);


			boton= new Button(this);
			boton.setId(ID++);
			boton.setText("Buscar");
			boton.setTag(edit.getId());
			boton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View view) {
				}

			});

			ll.addView(boton);
			break;

		case TEXTO:
			edit = new EditText(this);
			edit.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			edit.setText(campo.valor);
			edit.setId(ID++);
			edit.setTag(new ralaCampo(campo,i));

			ListaCampos.add(edit);
			ll.addView(edit);
			break;

		case NUMERO:
			edit = new EditText(this);
			edit.setId(ID++);
			lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			edit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
			edit.setLayoutParams(lp);

			edit.setText(campo.valor);
			edit.setTag(new ralaCampo(campo,i));

			ListaCampos.add(edit);
			ll.addView(edit);
			break;

        // SQL fields fill the spinner with the first column of every row returned by campo.SQL; an
        // empty or failing query gives an empty spinner.
        case SQL:
            spinner = new Spinner(this);
            spinner.setId(ID++);
            String sql=campo.SQL;
            String valores[]=obtenerValores(sql);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, valores);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setTag(new ralaCampo(campo,i));

            ListaCampos.add(spinner);
            ll.addView(spinner);
            break;
		case SELECCION:
			spinner = new Spinner(this);
			spinner.setId(ID++);
			// A valor starting with "select" in any letter case is run as a query; otherwise it is
			// split on ";", e.g. "A;B;C" gives three choices.
			if (campo.valor.toLowerCase().startsWith("select")){
				sql=campo.valor;
				valores=obtenerValores(sql);
			}else
				valores=campo.valor.split(";");
			adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, valores);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setTag(new ralaCampo(campo,i));

			ListaCampos.add(spinner);
			ll.addView(spinner);
			break;

		// No initial date is set here; regenerarSQL turns the picked date into year, month and day
		// digits.
		case FECHA:
			DatePicker dp = new DatePicker (this);
			dp.setId(ID++);
			dp.setTag(new ralaCampo(campo,i));

			ListaCampos.add(dp);
			ll.addView(dp);
			break;
		case NULL:
			Logger.inform(new Exception("El campo "+campo.texto+" no existe, revise los tipos de campos en CCAMPOS"),ErrorLevel.Grave);
			finish();
		default:
			break;
		}

		principal.addView(ll);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is treated as a view id; the result is ignored unless it maps to an
		// existing EditText and the result is RESULT_OK.
		EditText edit= (EditText) findViewById(requestCode);
		if (edit==null || resultCode !=RESULT_OK) return;

		// A returned article or client puts its codigo into the box; if both extras are present
		// the client, applied last, wins.
		if(data.hasExtra("ARTICULO")){
			Articulo articulo=data.getParcelableExtra("ARTICULO");
			if (articulo!=null)
			edit.setText(articulo.codigo);
		}
		if(data.hasExtra("CLIENTE")){
			Cliente cliente=data.getParcelableExtra("CLIENTE");
			if (cliente!=null)
				edit.setText(cliente.codigo);
		}

	}

	/**
	 * Returns the first column of every row of the query in order; no rows or any exception
	 * (logged as a warning) give an empty array.
	 */
	private String[] obtenerValores(String sql) {
		try{
        	ArrayList<String> alret=new ArrayList<>();
    		c_Cursor rs = DbService.get().executeCursor(sql);
    		if (moveToFirst(rs)){
    			do{
    				alret.add(rs.getString(0));
    			}while(rs.next());
    			rs.close();
    		}
    		return alret.toArray(new String[]{});

        }catch(Exception e){
        	Logger.inform(e,ErrorLevel.Advertencia);
        	return new String[]{};
        }
	}

	/**
	 * Splits the SQL into tokens, builds a widget for each placeholder token and appends an
	 * "Imprimir" button; returns whether any placeholder was found.
	 */
	private boolean iniciaCampos(String texto) throws Exception {
		try{
			// Splitting on a single space keeps empty tokens for repeated spaces, so joining with
			// spaces later keeps the token positions stored in the tags valid.
			sql_final=texto.split(" ");

			boolean encontrado=false;
			for (int i=0;i<sql_final.length;i++){
				//Campos que están delimitado por ":" son campos a rellenar
				if (sql_final[i].indexOf(IDENTIFICADOR)>-1){
					encontrado=true;
					// The placeholder code is the token trimmed with every ":" removed, e.g.
					// ":CLI:" looks up codigo 'CLI'.
					setCampo(new c_CampoFiltro(sql_final[i].trim().replace(IDENTIFICADOR ,"")),i);
				}
			}
			// Returning false here leaves the form without a print button; onCreate then prints
			// directly.
			if (!encontrado)return false;
			Button b=new Button(this);
			b.setText("Imprimir");
			b.setOnClickListener(new View.OnClickListener() {

				  public void onClick(View v) {
					  //Intentar imprimir el fichero
					  imprimir();
				  }
			});
			principal.addView(b);

			return true;

		}catch(Exception e){
			throw new Exception(e.toString());
		}
	}

	/**
	 * Writes each widget's current value into its token slot and joins all tokens with spaces;
	 * slots are overwritten each time, so printing again uses the new values.
	 */
	private String regenerarSQL(){
		String texto_final="";
		String texto="";
        String txt="";
		ralaCampo campo;
		for (int i=0;i<ListaCampos.size();i++){
			campo=(ralaCampo)ListaCampos.get(i).getTag();
			int pos=campo.posicion;
			texto=sql_final[pos];
			// Exact class comparison; each widget built by setCampo is exactly an EditText,
			// Spinner or DatePicker.
			if (ListaCampos.get(i).getClass() == EditText.class){
				txt=((EditText) ListaCampos.get(i)).getText().toString();
				if (txt.trim().equals(""))
					txt=campo.campo.defecto;
			}else if (ListaCampos.get(i).getClass() == Spinner.class){
				Object seleccionado=((Spinner) ListaCampos.get(i)).getSelectedItem();
				txt=seleccionado==null?"":seleccionado.toString();
				if (txt.trim().equals(""))
					txt=campo.campo.defecto;
			}
			else if (ListaCampos.get(i).getClass() == DatePicker.class){
				DatePicker d=((DatePicker) ListaCampos.get(i));
				// DatePicker months are zero-based, so one is added; month and day go through
				// Rellena with "0" and width 2, e.g. month index 2 becomes "03" after the year.
				txt=d.getYear()+StringTools.Rellena(String.valueOf(d.getMonth()+1), "0", "I", 2)+StringTools.Rellena(String.valueOf(d.getDayOfMonth()), "0", "I", 2);
				if (txt.trim().equals(""))
					txt=campo.campo.defecto;
			}
			// With a format size the value is padded through Rellena using the field's fill
			// character and side; without one it is used as entered.
			if (campo.campo.size>0)
				texto=StringTools.Rellena(txt, campo.campo.relleno, campo.campo.donde, campo.campo.size);
			else
				texto=txt;
			// Character fields are quoted with embedded quotes doubled, e.g. AB'C becomes 'AB''C'.
			if (campo.campo.tipoDato.equals("C"))
				texto="'"+texto.replace("'", "''")+"'";
			sql_final[pos]=texto;
		}
		// Every token, changed or not, is followed by a space, so the result ends with one
		// trailing space.
		for (int i=0;i<sql_final.length;i++){
			texto_final+=sql_final[i]+" ";
		}
		return texto_final;
	}

    /**
     * Loads the views available for a report into a DataTable for the chooser; returns null when
     * there are no views or the query fails.
     */
    private DataTable getVistasInforme(String CodigoInforme){
        DataTable dt = null;
		try{
			String sql = "select codigo_vista,nombre,descripcion from CVISTASINFORMES where codigo_informe='"+CodigoInforme+"' ";

            c_Cursor rs = DbService.get().executeCursor(sql);

			if (moveToFirst(rs)){
				dt= DataTable.createDataTable(R.layout.row_vistasinforme);
                dt.addColumn("codigo",null);
                dt.addColumn("nombre",R.id.lbl_row_vistasinforme_codigo);
                dt.addColumn("descripcion",R.id.lbl_row_vistasinforme_descripcion);
				do{
                    DataRow row=dt.newRow();
					row.add("codigo", rs.getString(0));
                    row.add("nombre", rs.getString(1));
                    row.add("descripcion", rs.getString(2));
					dt.add(row);
				}while(rs.next());
				rs.close();
			}
			// dt is still null here when the cursor had no first row.
			return dt;
		}catch(Exception e){
			Logger.inform(e,ErrorLevel.Grave);
			return null;
		}
	}

	String vista="";

	/**
	 * Picks the view to print into the shared vista field, asking the user only when the report
	 * has several views, then shows the progress dialog, which starts the print thread.
	 */
	private void imprimir(){
		final DataTable tabla = getVistasInforme(informe);
		if (tabla!=null){
			// With one view it is used without asking; with none (null table) nothing happens.
			if (tabla.getCount()>1){
				new AlertDialog.Builder(this)
					.setTitle("Vistas disponibles")
					.setAdapter(tabla,
					new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
                        vista = tabla.getItem(which).getValue("codigo").get(0).toString();
						dialog.dismiss();
						showDialog(PROGRESS_DIALOG);

					}
				}).create().show();
            }else{
                // The codigo column has no bound view but is still in the row, so it can be read
                // back here.
                vista=tabla.getItem(0).getValue("codigo").get(0).toString();
				showDialog(PROGRESS_DIALOG);

			}
		}
	}

	/**
	 * Id of the managed progress dialog, used by showDialog, onCreateDialog, onPrepareDialog and
	 * dismissDialog.
	 */
	static final int PROGRESS_DIALOG = 0;

	/**
	 * Creates the horizontal progress dialog once; later shows reuse it, so the per-print setup
	 * lives in onPrepareDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id) {
    	 case PROGRESS_DIALOG:
             progressDialog = new ProgressDialog(this);
             progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
             progressDialog.setMessage("Generando informe...");
             return progressDialog;
         default:
            return null;
         }
	}
	/**
	 * Runs before every show, so each print resets the bar to 0, blocks cancelling and starts a
	 * fresh ProgressThread with the current filter values and the chosen view.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
		case PROGRESS_DIALOG:
			progressDialog.setProgress(0);
			progressDialog.setCancelable(false);
            // regenerarSQL runs here on the UI thread because it reads the widgets; the thread
            // only receives the finished string.
            progressThread = new ProgressThread(handler,regenerarSQL(),vista,informe);
            generandoImpresion = true;
            progressThread.start();
	     }
	}
    /**
     * Filter field kinds; CCAMPOSFILTROS.tipo stores them 1-based in this declaration order, so
     * NULL is the seventh value.
     */
    enum TIPOS{
		/**
		 * 1) Búsqueda de códigos
		 */
		BUSQUEDA,
		/**
		 * 2) Texto común
		 */
		TEXTO,
		/**
		 * 3) Número
		 */
		NUMERO,
		/**
		 * 4) Fecha
		 */
		FECHA,
		/**
		 * 5) Lista de selección. Los valores deben estar separados por ";".
		 * Si el valor empieza por "select" ejecuta la sentencia
		 */
		SELECCION,
		/**
		 * 6) SQL. Ejecuta la sentencia del campo sql y coloca el primer
		 * campo en un combo
		 */
		SQL,
		NULL
	}
    /**
     * Background worker that prints the chosen view to "tmp.imp" and posts progress to the UI
     * handler; it only reads the vista, informe and SQL it was given.
     */
    class ProgressThread extends Thread {

        // Constants for state of the thread.
        static final int STATE_DONE = 0;
        static final int STATE_RUNNING = 1;

        // Current state of the thread.
        int mState;

        int total;

        // Local handler where messages can be posted.
        Handler mHandler;

        /**
         * vista and informe are copied so a later change of the activity fields does not affect a
         * running print; sql is the SQL with the filter values already substituted.
         */
        ProgressThread(Handler h,String sql,String vista,String informe) {
            mHandler = h;
            SQL=sql;
            this.vista=vista;
            this.informe=informe;
        }

        private I_Impresora impresora=null;
        private final String vista;
        private final String informe;
        private String SQL="";

        private void imprimirCabecera(){
            imprimirTitulos("T");
        }

        private void imprimirPie(){
            imprimirTitulos("P");
        }

        /**
         * Prints every CTITINFORMES line for this view and report at the given position ("T"
         * header, "P" footer) in orden order, expanding % placeholders first; it uses impresora,
         * so it only works once run() has created it.
         */
        private void imprimirTitulos(String donde){
            String tmpsql = "select texto from CTITINFORMES where idvista='"+vista+"' and IDINFORMES ='"+informe+"' and donde='"+donde+"' order by orden";

            c_Cursor rs = DbService.get().executeCursor(tmpsql);
            if (c_Cursor.moveToFirst(rs)){
                do{
                    String lin=rs.getString(0);
                    int i;
                    int desde=0;
                    //Sustituye %d fecha, %h hora, %a agente, %p página y %n vendedor
                    do {

                        // After a known placeholder is replaced the scan restarts from the same
                        // desde, since the text has changed; e.g. "Pag %p %x" gets the page
                        // number, then %x is skipped and the loop ends.
                        i = lin.indexOf("%", desde);
                        if (i>-1 && i+1<lin.length()){
                            char c=lin.charAt(i+1);
                            switch (c) {
                                case 'd':
                                    lin=lin.replace("%d", DateTools.nowHumanDate());
                                    break;
                                case 'h':
                                    lin=lin.replace("%h", DateTools.nowHumanHour());
                                    break;
                                case 'a':
                                    lin=lin.replace("%a", Parametros.getInstance().par902_CodigoAgente);
                                    break;
                                case 'p':
                                    lin=lin.replace("%p", impresora.getNumeroPagina().toString());
                                    break;
                                case 'n':
                                    lin=lin.replace("%n", Parametros.getInstance().par945_NombreVendedor);
                                    break;
                                default:
                                    // Unknown placeholders are left as they are and the search
                                    // resumes after the "%", which stops the loop repeating on
                                    // them.
                                    desde=i+1;
                                    break;
                            }
                        }else
                            i=-1;
                    }while(i>-1);
                    // Each title line becomes its own paragraph, plain text, length 60.
                    Parrafo p=new Parrafo();
                    Parrafo.Formato formato = new Parrafo.Formato();
                    formato.texto=lin;
                    formato.cursiva=false;
                    formato.negrita=false;
                    formato.longitud=60;
                    p.add(formato);
                    impresora.impresion(p);
                }while(rs.next());
                rs.close();
            }

        }
        /**
         * Sets up the printer from the view settings, prints every row of the SQL with group
         * subtotals, then sends 100 so the handler opens the preview.
         */
        public void run() {

            String tmpsql;
            tmpsql = "SELECT alto_pagina,ancho_pagina,alto_pie,impresora FROM CVISTASINFORMES WHERE codigo_vista = '"+vista+"'";


            c_Cursor rs = DbService.get().executeCursor(tmpsql);
     	   	if (c_Cursor.moveToFirst(rs)){
     	   		// The printer column is a zero-based index into I_Impresora.Impresoras.
     	   		final I_Impresora.Impresoras impresora2Print=I_Impresora.Impresoras.values()[NumericTools.parseInt(rs.getString("impresora"))];
     	   		switch (impresora2Print) {
				case ARCHIVO:
					impresora = new Archivo("tmp.imp");
					break;
				case STAR:
					impresora = new Star("tmp.imp");
					break;
				case PDF:
					impresora = new Star("tmp.imp");
					break;
				case GENERICA:
					impresora = new Generica("tmp.imp");
					break;
				}

     	   		// Page height, width and footer height come from the same CVISTASINFORMES row as
     	   		// the printer type.
     	   		impresora.getPapel().alto=NumericTools.parseInt(rs.getString(0));
     	   		impresora.getPapel().ancho=NumericTools.parseInt(rs.getString(1));
     	   		impresora.getPapel().altoPie=NumericTools.parseInt(rs.getString(2));

				//----------
				tmpsql = "select count(idvista) from CTITINFORMES where idvista='"+vista+"' and IDINFORMES ='"+informe+"' and donde='T' order by orden";
     		   	// The header and footer line counts are passed to the printer together with the
     		   	// callbacks that print those lines.
     		   	int cabecera=NumericTools.parseInt(DbService.get().executeEscalar(tmpsql));
     		   	impresora.setCabecera(new IPrintRunner() {
					public Object run() {
						imprimirCabecera();
						return null;
					}
				}, cabecera);


     		   	tmpsql = "select count(idvista) from CTITINFORMES where idvista='"+vista+"' and IDINFORMES ='"+informe+"' and donde='P' order by orden";
     		   	int pie=NumericTools.parseInt(DbService.get().executeEscalar(tmpsql));
     		   	impresora.setPie(new IPrintRunner() {
					public Object run() {
						imprimirPie();
						return null;
					}
				}, pie);

				//----------

     		   	impresora.init();


     		   	// The rows are only printed when preImpresion returns true; either way the 100%
     		   	// message below is still sent.
     		   	if (impresora.preImpresion()){
         		   	ArrayList<c_CampoSalida> CamposVista=new ArrayList<>();

         		   	// The output columns of the view, in query order, define both the SELECT list
         		   	// and the layout of each printed line.
         		   	tmpsql = "SELECT campo from CCAMPOSSALIDA where codigo_vista = '"+vista+"'";
         		   	rs = DbService.get().executeCursor(tmpsql);
                 	if (moveToFirst(rs)){
                 		do{
                 			CamposVista.add(new c_CampoSalida(rs.getString(0),vista));
                 		}while(rs.next());
                 		rs.close();
                 	}
                 	// Builds a comma list of the column names, e.g. codigo and nombre give
                 	// "codigo,nombre".
                 	int cad=0;
                 	String campos="";
                 	for (cad=0;cad<CamposVista.size()-1;cad++){
                 		campos+=CamposVista.get(cad).campo+",";
                 	}
                 	campos+=CamposVista.get(cad).campo;
                 	// Every "*" in the report SQL is replaced by that list, so the query returns
                 	// exactly the columns the view prints.
                 	SQL=SQL.replace("*", campos);

					//Inicia campo para subtotales
					ArrayList<CamposAcumulado> CamposParaAcumular=new ArrayList<>();

					// Any failure while loading subtotal definitions is ignored, leaving the
					// report printed without subtotals.
					try{
							tmpsql = "SELECT campo_comparacion,campo_acumulado,posicion from CSUBTINFORMES where codigovista = '"+vista+"' and codigoinforme='"+informe+"' order by orden";
							rs = DbService.get().executeCursor(tmpsql);
							if (moveToFirst(rs)){
								do{
									CamposParaAcumular.add(new CamposAcumulado(rs.getString(0), rs.getString(1), rs.getString(2)));
								}while(rs.next());
								rs.close();
							}
					}catch(Exception ignored){
					}

					//Fin campo para subtotales
                 	rs = DbService.get().executeCursor(SQL);
                 	// With no result rows nothing is printed between preImpresion and
                 	// postImpresion.
                 	if (moveToFirst(rs)){

                 		// Groups start from the first row's value, so that row is not reported as
                 		// a change.
                 		for (int i=0;i<CamposParaAcumular.size();i++){
                 			CamposAcumulado CA=CamposParaAcumular.get(i);
                 			if (CA.posicion==CamposAcumulado.Posicion.INFERIOR){
                 				CA.valorAnterior=rs.getString(CA.campo_comparacion);
                 			}
                 		}
                 		// Each pass prints the current row, advances the cursor and stops after
                 		// the last row.
                 		boolean seguir=true;
                 		while(seguir){
                 			for (int i=0;i<CamposParaAcumular.size();i++){
                     			CamposAcumulado CA=CamposParaAcumular.get(i);
                     			String tcmp=rs.getString(CA.campo_comparacion);
                     			// On the first group whose value changed, that group and every
                     			// later one print their subtotal and restart from this row, then
                     			// the loop stops; unchanged groups add this row instead.
                     			if(CA.haCambiado(tcmp)){
                     				//Imprimir subtotales
                     				for (int j=CamposParaAcumular.size()-1;j>=i;j--){
										// One subtotal paragraph of length 60, left aligned,
										// holding the group's acumulado text.
										Parrafo p = new Parrafo();
										Parrafo.Formato formato = new Parrafo.Formato();
										formato.cursiva = false;
										formato.negrita = false;
										formato.longitud = 60;
										formato.alineado = "I";
										formato.pos_inicio = 0;
										if (CamposParaAcumular.get(j).posicion == CamposAcumulado.Posicion.INFERIOR){
											formato.texto=CamposParaAcumular.get(j).acumulado;
										}else{
											formato.texto = "";
											p.forzarImpresion=true;
											impresora.impresion(p);
											p.forzarImpresion=false;
											formato.texto =CamposParaAcumular.get(j).acumulado;
										}
										p.add(formato);
										impresora.impresion(p);
										p.dispose();
										// Resets the group to the current row's value and starts
										// the new total with this row's amount.
										CamposParaAcumular.get(j).inicia(rs);
									}
                     				//Fin impresión de subtotales
                     				break;
                     			}else{
                     				// tcmp is passed so TEXTO groups keep the latest comparison
                     				// value as their subtotal text.
                     				CA.acumula(rs.getString(CA.campo_acumulado),tcmp);
                     			}
                 			}

                 			// The row line is each output column padded with its own fill, side
                 			// and size and followed by a space.
                 			Parrafo p = new Parrafo();
							Parrafo.Formato formato = new Parrafo.Formato();
							formato.cursiva = false;
							formato.negrita = false;
							formato.longitud = impresora.getPapel().alto;
							formato.alineado = "I";
							formato.pos_inicio = 0;
							for (int i=0;i<CamposVista.size();i++){
								formato.texto+=StringTools.Rellena(rs.getString(CamposVista.get(i).campo), CamposVista.get(i).relleno, CamposVista.get(i).donde, CamposVista.get(i).size)+" ";
							}
                 			p.add(formato);
							// The cursor is advanced before printing, so seguir tells whether this
							// was the last row and the progress below uses the next position.
							seguir=rs.next();
							impresora.impresion(p);
							p.dispose();

							Message msg = mHandler.obtainMessage();
                 		    // Multiplying by 99 keeps row progress under 100 while the position is
                 		    // below the count, e.g. position 50 of 200 gives 24.
                 		    msg.arg1 =(rs.getPosition() * 99)/rs.getCount().intValue();
                 		    mHandler.sendMessage(msg);
                 			//Campo último
                 			if (!seguir){
                 				//Imprimir subtotales
                 				for (int j=CamposParaAcumular.size()-1;j>=0;j--){
                 					// After the last row every group prints its final subtotal,
                 					// from the last one back to the first.
                 					Parrafo p2 = new Parrafo();
									Parrafo.Formato formato2 = new Parrafo.Formato();
									formato2.cursiva = false;
									formato2.negrita = false;
									formato2.longitud = 60;
									formato2.alineado = "I";
									formato2.pos_inicio = 0;
									if (CamposParaAcumular.get(j).posicion == CamposAcumulado.Posicion.INFERIOR){
										formato2.texto=CamposParaAcumular.get(j).acumulado;
									}else{
										formato2.texto = "";
										p2.forzarImpresion=true;
										impresora.impresion(p2);
										p2.forzarImpresion=false;
										formato2.texto =CamposParaAcumular.get(j).acumulado;
									}
									p2.add(formato2);
									impresora.impresion(p2);
									p2.dispose();
									CamposParaAcumular.get(j).inicia(rs);
                 				}
                 				//Fin impresión de subtotales
                 				rs.close();
                 				break;
                 			}
                 		}
                 	}
         		   	// Closes the printer output so the file is complete before the final message
         		   	// opens the preview.
         		   	impresora.postImpresion();
         		   	impresora.close();
     		   	}

     		   	// 100 is the signal the handler uses to close the dialog and start the preview.
     		   	Message msg = mHandler.obtainMessage();
     		   	msg.arg1 = 100;
     		   	mHandler.sendMessage(msg);

     	   }else{
    		   // No view settings row means no printer is created; no 100% message is sent here,
    		   // so the preview is not opened.
    		   Logger.inform(new Exception("Impresora no inicializada"),ErrorLevel.Advertencia);
    		   finish();
    	   }

        }
    }

    /**
     * Running subtotal for one grouping column: detects when its value changes and keeps a text, a
     * row count or a rounded sum depending on the configured columns.
     */
    static class CamposAcumulado{
    	String campo_comparacion="";
    	String campo_acumulado="";
    	String valorActual="";
    	/**
    	 * Starts as a single space.
    	 */
    	String valorAnterior= " ";
    	String acumulado="";
    	int lineaAcumulado=0;

    	private enum modoContador{
    		TEXTO,
    		CONTADOR,
    		SUMATORIO
    	}

    	private final modoContador modo;

    	enum Posicion{
    		SUPERIOR,
    		INFERIOR
    	}
    	Posicion posicion=Posicion.INFERIOR;


    	/**
    	 * An empty or null accumulated column gives TEXTO, the same column as the comparison gives
    	 * CONTADOR, and any other column gives SUMATORIO.
    	 */
    	public CamposAcumulado(String campo_comparacion,String campo_acumulado,String posiciontext){
			this.campo_comparacion=campo_comparacion;
			this.campo_acumulado=campo_acumulado;
			posicion=Posicion.values()[NumericTools.parseInt(posiciontext)];
			posicion=Posicion.INFERIOR;
			acumulado="";
			valorActual="";
			valorAnterior=" ";
			lineaAcumulado=0;
			//¿Acumula o cuenta?
			if (campo_acumulado==null || campo_acumulado.equals(""))
				modo= modoContador.TEXTO;
			else{
				//Acumula campo_comparacion?
				if (campo_acumulado.equals(campo_comparacion))
					modo= modoContador.CONTADOR;
				else
					modo = modoContador.SUMATORIO;
			}

    	}

    	/**
    	 * Updates acumulado by mode: SUMATORIO adds valor and rounds to par029_DecimalesImportes,
    	 * CONTADOR adds one, TEXTO stores campo_contador.
    	 */
    	public void acumula(String valor,String campo_contador){
    		switch (modo) {
			case SUMATORIO:
				acumulado=NumericTools.redondea(NumericTools.parseDouble(acumulado)+NumericTools.parseDouble(valor), Parametros.getInstance().par029_DecimalesImportes).toString();
				break;
			case CONTADOR:
				acumulado=String.valueOf(NumericTools.parseInt(acumulado)+1);
				break;
			case TEXTO:
				acumulado=campo_contador;
				break;
			}
    		
    	}
    	
    	/**
    	 * Reports a change when valor differs from valorAnterior, shifting the remembered values;
    	 * the caller then resets the group with inicia.
    	 */
    	public boolean haCambiado(String valor){
    		if (valorAnterior.equals(valor))
    			return false;
    		else{
    			valorAnterior=valorActual;
    			valorActual=valor;
    			return true;
    		}
    	}
    	
    	/**
    	 * Starts a new group at the cursor's current row: both remembered values become its
    	 * comparison value and the total restarts with this row.
    	 */
    	public void inicia(c_Cursor c){
    		valorAnterior=valorActual=c.getString(campo_comparacion);
    		acumulado="";
    		//Inicia acumulado para nuevo grupo
    		try{
    			// If reading the accumulated column throws, e.g. an empty column name in TEXTO
    			// mode, the group is started with an empty amount and the comparison value.
    			acumula(c.getString(campo_acumulado),c.getString(campo_comparacion));
    		}catch(Exception e){
    			acumula("",c.getString(campo_comparacion));
    		}
    	}


    }
}
