/*
 * An Android screen that lists stock rows per article from the local database and prints them as a
 * paged text report. onCreate wires the filter checkboxes and the sort spinner, and each checkbox
 * saves its state to a private SharedPreferences file; the saved states are restored at the end of
 * onCreate. The accept button calls getExistencias, which builds SQL from those controls and
 * filters the rows in memory, then binds the result to the list and shows the result panel. The
 * print button takes the adapter's current list and passes it to imprimir. imprimir writes it
 * through a Star printer object into a file under Sistema.BD_PATH, then hands that file name to
 * ImpresionService asynchronously.
 */
package quaravia.interfazUsuario.existencias.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import impresion.IPrintRunner;
import impresion.ImpresionService;
import impresion.Parrafo;
import impresion.impresoras.I_Impresora;
import impresion.impresoras.Star;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.ItemsAdapter2;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class iuInformeExistencias extends FragmentActivity{
    /**
     * Its adapter is replaced on each accept press, and the print button reads its items back from
     * that adapter.
     */
    ListView grid;

    /**
     * Result panel: hidden at start, shown after a query, and hidden again by the first back
     * press.
     */
    View lyDatos;
    /**
     * Shown only while chkUnidadesCero is checked.
     */
    View lyExistencias;

    CheckBox chkAgruparArticulos;
    CheckBox chkUnidadesCero;
    /**
     * chkUnid1 and chkUnid2 act as a pair: after any click on either one, exactly one of them is
     * checked.
     */
    CheckBox chkUnid1;
    CheckBox chkUnid2;
    CheckBox chkSinCarga;

    Spinner cbOrden;

    /**
     * Stored in the file "iuInformeExistencias", with keys equal to the checkbox field names.
     */
    SharedPreferences preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(Parametros.getInstance().orientacion);
        setContentView(R.layout.iu_informe_existencias);

        // Every listener below saves with commit, which writes synchronously before returning.
        preferencias=getSharedPreferences("iuInformeExistencias", MODE_PRIVATE);
        lyDatos=findViewById(R.id.ly_iu_informe_existencias_resultado);

        findViewById(R.id.btn_iu_informe_existencias_imprimir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list reflects the filters of the last accept press, not the current checkbox
                // states.
                ArrayList<Existencia> lista=((ExistenciasAdapter)grid.getAdapter()).getItemsList();
                imprimir(lista,new File(Sistema.BD_PATH+"Existencias.imp"));

            }
        });

        grid=(ListView)findViewById(R.id.grid_iu_informe_existencias_datos);
        lyDatos.setVisibility(View.GONE);

        chkUnidadesCero=(CheckBox)findViewById(R.id.chk_iu_informe_existencias_existencias_cero);
        chkUnidadesCero.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking "units zero" shows the unit options panel, and unchecking it hides
                // them.
                if(chkUnidadesCero.isChecked())
                    lyExistencias.setVisibility(View.VISIBLE);
                else
                    lyExistencias.setVisibility(View.GONE);

                preferencias.edit()
                        .putBoolean("chkUnidadesCero", chkUnidadesCero.isChecked())
                        .commit();
            }
        });

        chkUnid1=(CheckBox)findViewById(R.id.chk_iu_informe_existencias_existencias_unid1);
        chkUnid1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking one box unchecks the other, and unchecking the only checked box checks
                // it again. Example: with only chkUnid1 checked, a tap clears it, neither box is
                // checked, so it is set back to true.
                if(chkUnid1.isChecked())
                    chkUnid2.setChecked(false);
                if(!(chkUnid1.isChecked() || chkUnid2.isChecked()))
                    chkUnid1.setChecked(true);

                // Both keys are written because the click may have changed either box.
                preferencias.edit()
                        .putBoolean("chkUnid1", chkUnid1.isChecked())
                        .putBoolean("chkUnid2", chkUnid2.isChecked())
                        .commit();
            }
        });
        chkUnid2=(CheckBox)findViewById(R.id.chk_iu_informe_existencias_existencias_unid2);
        chkUnid2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chkUnid2.isChecked())
                    chkUnid1.setChecked(false);
                if(!(chkUnid2.isChecked() || chkUnid1.isChecked()))
                    chkUnid2.setChecked(true);

                preferencias.edit()
                        .putBoolean("chkUnid1", chkUnid1.isChecked())
                        .putBoolean("chkUnid2", chkUnid2.isChecked())
                        .commit();
            }
        });
        // setChecked does not fire click listeners, so this default is not saved. The restore step
        // below replaces it with the saved value, which is false when nothing is saved.
        chkUnid2.setChecked(true);

        chkSinCarga=(CheckBox)findViewById(R.id.chk_iu_informe_existencias_sin_carga);
        chkSinCarga.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The value is only saved here; getExistencias reads it to choose the join type.
                preferencias.edit()
                        .putBoolean("chkSinCarga", chkSinCarga.isChecked())
                        .commit();
            }
        });

        chkAgruparArticulos=(CheckBox)findViewById(R.id.chk_iu_informe_existencias_agrupar_articulos);
        chkAgruparArticulos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                preferencias.edit()
                    .putBoolean("chkAgruparArticulos", chkAgruparArticulos.isChecked())
                    .commit();

                // Shows the lot column header only for ungrouped results. Any exception here, such
                // as the view being absent from the layout, is ignored and leaves the screen
                // unchanged.
                try {
                    findViewById(R.id.lbl_row_existencias_lote)
                        .setVisibility(chkAgruparArticulos.isChecked() ? View.GONE : View.VISIBLE);
                }catch (Exception ex){

                }

            }
        });

        //Lista de ordenamiento
        cbOrden=(Spinner)findViewById(R.id.cb_iu_informe_existencias_orden);
        // Assigned before the restore step at the end of onCreate, which is the first point where
        // chkUnidadesCero's listener can fire and use it.
        lyExistencias=findViewById(R.id.ly_iu_informe_existencias_existencias_unidades);

        // The order of these options must match the switch in getExistencias: 0 sorts by code, 1
        // by name, 2 by family and then code.
        ArrayList<String> opciones=new ArrayList<String>();
        opciones.add(getString(R.string.ordenar_por_codigo));
        opciones.add(getString(R.string.ordenar_por_nombre));
        opciones.add(getString(R.string.ordenar_por_codigo_familia));

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,R.layout.simple_spinner_item_small, opciones);
        dataAdapter2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        cbOrden.setAdapter(dataAdapter2);

        findViewById(R.id.btn_iu_informe_existencias_aceptar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!chkSinCarga.isChecked()) {
                    String almacen=Parametros.getInstance().almacen;
                }

                // A new adapter is built on each press, so the list always matches the filters at
                // the moment of the press.
                Existencia[] exis=getExistencias();
                ExistenciasAdapter adapter=(ExistenciasAdapter) new ExistenciasAdapter(iuInformeExistencias.this)
                    .setItemsList(new ArrayList<Existencia>(Arrays.asList(exis)));

                grid.setAdapter(adapter);

                lyDatos.setVisibility(View.VISIBLE);

            }
        });

        // Restoring a value that differs from the current state fires the OnCheckedChange
        // listeners, which save the value again and update visibility. A value equal to the
        // current state fires nothing, so the layout's default visibility is kept.
        chkAgruparArticulos.setChecked(preferencias.getBoolean("chkAgruparArticulos",false));
        chkUnid1.setChecked(preferencias.getBoolean("chkUnid1",false));
        chkUnid2.setChecked(preferencias.getBoolean("chkUnid2",false));
        chkSinCarga.setChecked(preferencias.getBoolean("chkSinCarga",false));
        chkUnidadesCero.setChecked(preferencias.getBoolean("chkUnidadesCero",false));
    }

    /**
     * Builds a SELECT over CARTIC joined to cexis from the spinner and the two checkboxes that do
     * not filter rows, then filters rows by the unit checkboxes. It returns an empty array when
     * there are no rows or when any exception reaches the outer catch.
     */
    public Existencia[] getExistencias(){
        ArrayList<Existencia> existencias=new ArrayList<Existencia>();
        Existencia[] result=new Existencia[]{};
        String campoExis1 = " cexis.exis1";
        String campoExis2 = " cexis.exis2";
        String ordenarPor="";
        String sql="";
        String joinCondition="";
        String join="";
        String agrupar="";

        // With no selection, the position matches no case, so the query has no ORDER BY.
        switch(cbOrden.getSelectedItemPosition()){
            case 1: ordenarPor=" order by descri";break;
            case 2: ordenarPor=" order by familia, codigo";break;
            case 0: ordenarPor=" order by codigo";
                break;
        }

        // Unchecked: an inner join limited to the current almacen, so only articles with stock
        // rows in that store appear. Checked: a left join with no store filter, so articles
        // without stock rows also appear, with null stock columns.
        if(!chkSinCarga.isChecked()){
            joinCondition=" WHERE 1==1 "+" AND codalm = '"+Parametros.getInstance().almacen+"'";
            join=" inner join ";
        }
        else {
            joinCondition=" WHERE 1==1 ";
            join =" left join ";
        }

        // Grouping sums both unit columns per codigo. lote, fcad, codalm and roturastock are not
        // aggregated, so a grouped row carries them from only one of its stock rows.
        if(chkAgruparArticulos.isChecked()){
            agrupar=" group by codigo ";
            campoExis1 = " sum(cexis.exis1) as exis1";
            campoExis2 = " sum(cexis.exis2) as exis2";

        }

        // The column order fixes the getString indexes 0 to 7 used below, so changing this list
        // means updating those indexes.
        sql="SELECT "+campoExis1+", "+campoExis2+", cexis.lote, cexis.fcad, cexis.codalm, cexis.roturastock,codigo,descri FROM  CARTIC "+join+" cexis on (cexis.codart=cartic.codigo) "+joinCondition+agrupar+ordenarPor;
        c_Cursor c= DbService.get().executeCursor(sql);
        try{
            if(c_Cursor.moveToFirst(c)){
                do{
                    // If rounding throws, a warning is logged and the value stays 0, so the row
                    // counts as zero stock in the filter below.
                    Double u1=0.d,u2=0.d;
                    try{
                        // Rounded to par074_DecimalesUnidades decimals.
                        u1=NumericTools.redondea(c.getString(0), Parametros.getInstance().par074_DecimalesUnidades);
                    }
                    catch(Exception err){
                        Logger.inform(err, Logger.ErrorLevel.Advertencia);
                    }
                    try{
                        u2=NumericTools.redondea(c.getString(1), Parametros.getInstance().par074_DecimalesUnidades);
                    }
                    catch(Exception err){
                        Logger.inform(err, Logger.ErrorLevel.Advertencia);
                    }
                    // With "units zero" checked, every row is kept; otherwise a row is dropped
                    // when the checked unit box's value is 0. Example: chkUnid2 checked, u2=0,
                    // u1=5 gives (false||false) and the row is dropped. With u2=3, u1=0 it gives
                    // (false||true)&&(true||…) and the row is kept. With neither box checked,
                    // every row is kept.
                    if(chkUnidadesCero.isChecked() || ((!chkUnid2.isChecked() || u2!=0) && (!chkUnid1.isChecked() || u1!=0))){
                        String lote=c.getString(2);
                        String fcaducidad=c.getString(3);
                        String almacen=c.getString(4);
                        String roturaStockStr = c.getString(5);
                        String codigo=c.getString(6);

                        Existencia exis=new Existencia(codigo,lote,fcaducidad,almacen,u1,u2,0.0,0.0,roturaStockStr);
                        // The description comes from column 7 of the query and is used when
                        // printing; the on-screen row reads it again through Articulo.
                        exis.descripcionArticulo = c.getString(7);

                        existencias.add(exis);
                    }
                }while(c.next());
                c.close();
            }
            // The array is built only after the loop ends, so an exception partway through leaves
            // the empty initial array and discards the rows read so far.
            result=existencias.toArray(new Existencia[]{});

        }catch(Exception err) {
            Logger.inform(err, Logger.ErrorLevel.Advertencia);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the results, and the second one leaves the screen.
        if(lyDatos.getVisibility()==View.VISIBLE){
            lyDatos.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Does nothing for an empty list. Otherwise it builds the header and footer text, configures a
     * 48x60 Star page, prints a line per item (plus a lot line), pads the page and ejects it, then
     * queues the file for printing.
     */
    void imprimir(ArrayList<Existencia> items, File impFile){
        if (items.size() == 0){
            return;
        }

        File tmpFile = new File(Sistema.BD_PATH+"DatosEmp.ovh");
        if (tmpFile.exists()) {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(tmpFile), StandardCharsets.ISO_8859_1));

                String line = null;
                while ((line = in.readLine()) != null) {
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Company name from parameter "999"; when it is empty, the "Empresa" line is left out of
        // the header.
        String empfinal = Parametros.get("999", "");

        // The column rule is 35 dashes then two groups of 10, to match the row layout below; the
        // two %s are filled with the agent and the date.
        String cabecera="_______________________________________________________\n"+
                "                 " + getString(R.string.informe_de_existencias) + "          \n"+
                (empfinal.length()>0 ? "Empresa : "+ StringTools.Rellena(empfinal, " ", "D", 45) + "\n" : "") +
                "_______________________________________________________\n" +
                getString(R.string.vendedor)+": %s\n"+
                getString(R.string.fecha)+" %s \n"+
                getString(R.string.articulo)+"                               Exis1      Exis2\n" +
                "----------------------------------- ---------- ----------\n";

        // Extra blank lines go above the header. Example: with par840 at 2, two " \n" lines come
        // first; they hold no %s, so the format arguments are unchanged.
        for(int i=0; i<Parametros.getInstance().par840_LineasAdicionalesCabecera; i++){
            cabecera = " \n" + cabecera;
        }

        // Arguments are taken in order: agent code and name for the first %s, today's date for the
        // second.
        cabecera = String.format(cabecera,
                Parametros.getInstance().AGENTE.codigo+" - "+Parametros.getInstance().AGENTE.nombre,
                DateTools.nowHumanDate());

        String pie="\n\n\n" +getString(R.string.fin_informe)+"\n";

        pie +="------------------------------------\n";

        // split drops trailing empty strings, so the footer becomes five lines: three blank, the
        // end message and the dash rule.
        String[]lineasPie=pie.split("\\n");

        // Each header line is printed as its own paragraph, and the count is used as the header
        // height.
        final String[] cabeceraString = cabecera.split("\\n");

        final I_Impresora jp = new Star(impFile.getName());

        // Page of 48 lines by 60 columns with no reserved footer height.
        jp.getPapel().alto = 48;
        jp.getPapel().ancho = 60;
        jp.getPapel().altoPie = 0;
        // Continuation footer made of a blank line, the "Continua" banner and another blank line.
        // The height of 3 passed with it matches those three paragraphs.
        jp.setPie(new IPrintRunner() {
            @Override
            public Object run() {
                Parrafo p = new Parrafo(true);
                p.add(new Parrafo.Formato().setText(""));
                jp.impresion(p);
                p.dispose();

                p = new Parrafo(true);
                p.add(new Parrafo.Formato().setText("================ Continua ==============="));
                jp.impresion(p);
                p.dispose();

                p = new Parrafo(true);
                p.add(new Parrafo.Formato().setText(""));
                jp.impresion(p);
                p.dispose();



                return null;
            }
        }, 3);

        // Reprints every header line, and its height is the header's line count.
        jp.setCabecera(new IPrintRunner() {
            @Override
            public Object run() {
                for (String aCabeceraString : cabeceraString) {
                    Parrafo p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(aCabeceraString));
                    jp.impresion(p);
                    p.dispose();
                }

                return null;
            }
        }, cabeceraString.length);

        // init must come before preImpresion. Rows are printed only if preImpresion returns true,
        // while close runs in every case.
        jp.init();
        if (jp.preImpresion()) {

            for(Existencia e:items){

                // Layout: code-description padded to 34, a space, then each unit count rounded to
                // 3 decimals and padded to 10, lining up with the header's 35/10/10 columns.
                String texto = StringTools.Rellena(e.codArticulo+"-"+e.descripcionArticulo, " ", "D", 34) + " " +
                        StringTools.Rellena(StringTools.redondeaToString(e.unidad1, 3), " ", "I", 10) + " " +
                        StringTools.Rellena(StringTools.redondeaToString(e.unidad2, 3), " ", "I", 10);

                Parrafo p = new Parrafo(true);
                p.add(new Parrafo.Formato().setText(texto));
                jp.impresion(p);
                p.dispose();

                // Rows with no lot, such as grouped rows whose chosen lot is empty, print only
                // their main line.
                if (e.lote != null && e.lote.length() > 0) {
                    texto = StringTools.Rellena("   " + getString(R.string.lote) + " : " + e.lote, " ", "D", 20) + " F.Cad: " + DateTools.toFechaHumano(e.fecha);
                    p = new Parrafo(true);
                    p.add(new Parrafo.Formato().setText(texto));
                    jp.impresion(p);
                    p.dispose();
                }

            }

            int numLineasPie = lineasPie.length;

            for (String lineasPie1 : lineasPie) {
                Parrafo p = new Parrafo(true);
                p.add(new Parrafo.Formato().setText(lineasPie1));
                jp.impresion(p);
                p.dispose();
            }

            // The continuation footer is removed after the closing lines, so the padding and the
            // page eject below run with no footer set.
            jp.setPie(null, 0);

            // Fill the rest of the page with blank lines
            while (jp.getNumeroLinea() < jp.getPapel().alto - jp.getPapel().altoPie + 1) {
                // Loops while the line number is below alto - altoPie + 1, which is 48 - 0 + 1 =
                // 49 with the settings above.
                Parrafo p = new Parrafo(true);
                p.add(new Parrafo.Formato().setText(""));
                jp.impresion(p);
                p.dispose();
            }

            // The cast holds because jp was built as a Star above; printSaltoPagina is called on
            // the Star type.
            Star j = ((Star)jp);
            j.printSaltoPagina(5);
            jp.postImpresion();
        }
        jp.close();


        // The printer type is found by using jp.getTipo() as an index into the Impresoras enum
        // values. Every listener callback here is empty, so the screen takes no action on start,
        // end or error.
        new ImpresionService().imprimir_async(impFile.getName(), I_Impresora.Impresoras.values()[jp.getTipo()], new ImpresionService.ImpresionListener() {
            @Override
            public void onError(String exception) { }

            @Override
            public void onEndBluetoothConnect() { }

            @Override
            public void onStartBluetoothConnect() { }

            @Override
            public void onStart() { }

            @Override
            public void onEnd() { }
        },0);
    }

    /**
     * Renders each Existencia with the row_informe_existencias layout through the holder below.
     */
    class ExistenciasAdapter extends ItemsAdapter2<Existencia, ExistenciasHolder> {

        public ExistenciasAdapter(Context context) {
            super(context);
        }

        @Override
        protected ExistenciasHolder onCreateViewHolder(Existencia modelo, int viewType, ViewGroup parent, LayoutInflater inflater) {
            View v=inflater.inflate(R.layout.row_informe_existencias, null);
            return new ExistenciasHolder(v);
        }

        @Override
        protected void bindItem(Existencia modelo, ExistenciasHolder holder) {
            // The description shown on screen is looked up again from the article code, not taken
            // from descripcionArticulo.
            holder.lblDescripcion.setText("("+modelo.codArticulo+") "+ Articulo.getDescripcion(modelo.codArticulo));
            holder.lblUnid1.setText(StringTools.redondeaToString(modelo.unidad1,3));
            holder.lblUnid2.setText(StringTools.redondeaToString(modelo.unidad2,3));
            holder.lblAlmacen.setText(modelo.almacen);
            holder.lblLote.setText(modelo.lote);

            // Lot visibility follows the checkbox at bind time, so toggling grouping without a new
            // query changes lot visibility on rows bound after the toggle.
            if(chkAgruparArticulos.isChecked()){
                holder.lblLote.setVisibility(View.GONE);
            }
            else{
                holder.lblLote.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches the five labels of a row so binding does not look them up again.
     */
    class ExistenciasHolder extends ItemsAdapter2.ViewHolder{
        public TextView lblDescripcion;
        public TextView lblUnid1;
        public TextView lblUnid2;
        public TextView lblAlmacen;
        public TextView lblLote;

        public ExistenciasHolder(View v){
            super(v);
            lblDescripcion=(TextView)v.findViewById(R.id.lbl_row_existencias_descrip);
            lblUnid1=(TextView)v.findViewById(R.id.lbl_row_existencias_unid1);
            lblUnid2=(TextView)v.findViewById(R.id.lbl_row_existencias_unid2);
            lblAlmacen=(TextView)v.findViewById(R.id.lbl_row_existencias_almacen);
            lblLote=(TextView)v.findViewById(R.id.lbl_row_existencias_lote);

        }
    }
}
