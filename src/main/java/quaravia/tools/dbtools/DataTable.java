/*
 * Adapts a list of DataRow objects to Android list, grid and spinner views by mapping column keys
 * to view ids inside a row layout. Plain columns read their value, visibility and extras from the
 * row, while bind columns read a field path from the row's bound object through reflection.
 * getView inflates or recycles a row view and caches its child views in a ViewHolder whose slots
 * follow the column map's iteration order. It then fills each view by widget type, wires check,
 * click and text listeners, reports the row through OnRowChange, and applies press animations and
 * row colours. Positions given to listeners are shifted past header rows when the parent, or the
 * parent's parent, is a HeaderGridView. dispose drops columns, rows and view tags, after which the
 * adapter reports no rows and inflates blank rows.
 */
package quaravia.tools.dbtools;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evralio.components.HeaderGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Parcelable covers only the scalar settings; the column map and the rows are not written, so a
 * table rebuilt from a parcel starts with the empty map and row list from the field initializers.
 */
public class DataTable extends BaseAdapter  implements Parcelable
{

    private static final long serialVersionUID = 425473329328809077L;

    private int id= -1; //Identificador autoincremental

    /**
     * Prefijo para identificar en el mapa columna valor cuales columnas se vinculan directamente
     * con un campo del objeto enlazado
     */
    public static final String binding_pref="bind_";
    private static int AutoID=0; //Identificador autoincremental global
    /**
     * -1 means no dropdown layout, so getDropDownView falls back to the BaseAdapter default;
     * setDropDownView replaces it.
     */
    int DropDownView=-1; //Layout del dropdown
    /**
     * Fallback layout when a row has no Resource of its own and no layout is passed to getView; it
     * is also what a disposed table inflates, unbound.
     */
    public int rowLayout=0;
    /**
     * When true, getView recolours each row from its DataRow background and foreground colour
     * resources, or resets the colour when the row has none.
     */
    public boolean sobrecargarColorFila=true;
    /**
     * Holder of the view currently being bound; the background step at the end of getView reads
     * its views to recolour text, so it must still be this row's holder when that step runs.
     */
    private ViewHolder holder=null;
    /**
     * Press and release animations; the touch listener is attached only while AnimationUp is set,
     * and setClickAnimations sets both or throws.
     */
    private Animation AnimationUp,AnimationDown;
    /**
     * Id of the child view to animate on press; null animates the whole row view.
     */
    private Integer idViewAnimateDown=null;
    private OnRowChange _OnRowChangeAux;
    /**
     * One listener shared by every EditText column of every row.
     */
    private OnTextChangedListener _OnTextChangedListener;
    /**
     * Column key to view id. Keys beginning with binding_pref are read from the bound object; the
     * others from DataRow.getValue. A null id keeps the column but binds no view.
     */
    private Map<String,Object> mapa=new HashMap<>();
    private RowArray rows= new RowArray();
    /**
     * Scratch list holding the current plain column's value list during getView: index 0 value, 1
     * visibility, 2 checkbox listener, 3 comparison text, 4 ids to hide.
     */
    private ArrayList<Object> rowDataAux;
    /**
     * Each distinct row view returned after binding, kept so dispose and finalize can clear their
     * ViewHolder tags.
     */
    private ArrayList<View> v = new ArrayList<>();
    private boolean disposed=false;
    /**
     * lastVisible keeps the highest position getView has bound; viewIndex and Visibilidad are
     * per-call scratch values; colorA and colorB are the text colours for even and odd positions
     * when intercalarColor is on.
     */
    private int lastVisible=0, viewIndex=0, Visibilidad/*Para la columna de visibilidad*/,colorA=0xFF333333,colorB=0xFF888888;
    private String NombreTabla="";
    /**
     * intercalarColor turns on the even/odd text colouring of TextView columns in getView.
     */
    public boolean usarNuevoImageLoader=true, intercalarColor=false;

    /**
     * Returns the live list, so changes made through it reach the views only after
     * notifyDataSetChanged.
     */
    public RowArray getRows(){
        return rows;
    }

    /**
     * Crear una nueva tabla usando el layout indicado como row
     * @param rowlayout {@link Integer}
     * @param nombreTablaini nombre de la tabla
     * @return {@link DataTable}
     */
    public static DataTable createDataTable(int rowlayout, String nombreTablaini)
    {
        // Each factory call takes a new id from the global counter through the constructor.
        return new DataTable(rowlayout,-1, nombreTablaini);
    }
    
    /**
     * Crear una nueva tabla usando el layout indicado como row
     * @param rowlayout {@link Integer}
     * @return {@link DataTable}
     */
    public static DataTable createDataTable(int rowlayout)
    {
        return new DataTable(rowlayout, -1, "");
    }
    
    /**
     * Crear una nueva tabla usando el layout indicado como row
     * @param rowlayout {@link Integer}
     * @param Spinner_autoPositionDrop {@link Integer}
     * @return {@link DataTable}
     */
    public static DataTable createDataTable(int rowlayout, int Spinner_autoPositionDrop)
    {
        return new DataTable(rowlayout, Spinner_autoPositionDrop,"");
    }


    /**
     * para agregar animación de escalamiento mientras el botón permanezca presionado
     */
    public void setDefaultScaleClickAnimation()
    {
        // null keeps any animate-view id set earlier, so the whole row animates unless one was
        // already chosen.
        setDefaultScaleClickAnimation(null);
    }

    /**
     * para agregar animación de escalamiento mientras el botón permanezca presionado
     * @param idViewBtnAnimate id de la vista que debe de animarse en el click listener, por defecto el root view
     */
    public void setDefaultScaleClickAnimation(Integer idViewBtnAnimate)
    {
        // Press animation: shrinks to 95% around the view's centre in 100 ms and, through
        // fill-after, holds that size until the release animation replaces it.
        ScaleAnimation anim1 = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        anim1.setDuration(100);
        anim1.setFillEnabled(true);
        anim1.setFillAfter(true);

        // Release animation: grows back from 95% to full size in 100 ms, with no fill, so the view
        // ends at its layout size.
        ScaleAnimation anim2 = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setDuration(100);
        // Argument order is release first, then press.
        setClickAnimations(anim2, anim1,idViewBtnAnimate);
    }
    
    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one must be
     * mirrored in the other. The id comes from the parcel, so AutoID is not advanced.
     */
    protected DataTable(Parcel in) 
    {
        usarNuevoImageLoader = in.readByte() != 0;
        id = in.readInt();
        rowLayout = in.readInt();
        disposed = in.readByte() != 0;
        lastVisible = in.readInt();
        NombreTabla = in.readString();
        DropDownView = in.readInt();
        this.sobrecargarColorFila = in.readByte() != 0;
        this.viewIndex = in.readInt();
        this.Visibilidad = in.readInt();
        this.colorA= in.readInt();
        this.colorB= in.readInt();
        this.intercalarColor= in.readByte() != 0;
        // A presence byte precedes the optional animate-view id: 0 means null, anything else means
        // an int follows.
        if (in.readByte() == 0)
            idViewAnimateDown=null;
        else
            this.idViewAnimateDown= in.readInt();
    }

    /**
     * Permite agregar una columna, requerida para el binding con un objeto, o un collecion de objetos
     * @param columnName Nombre campo propiedad del objeto
     * @param idViewInRow Valor valor, en este caso el recurso que se utilizara para mostrar el valor en el layout
     */
    public void addColumn(String columnName, Integer idViewInRow)
    {
        // Plain columns take their data from DataRow.getValue(columnName); reusing a name replaces
        // its view id. Columns should be registered before rows are shown, since ViewHolder slots
        // are sized and ordered by this map when a view is first inflated.
        mapa.put(columnName, idViewInRow);
    }

    /**
     * Permite agregar una columna, requerida para el binding con un objeto, o un collecion de objetos
     * @param columnName Nombre campo propiedad del objeto
     * @param idViewInRow Valor valor, en este caso el recurso que se utilizara para mostrar el valor en el layout
     */
    public void bind(String columnName, Integer idViewInRow)
    {
        // Stores the key as binding_pref plus the name, e.g. bind("precio", id) gives
        // "bind_precio", which getView strips again and resolves on the row's bound object with
        // getValueOf.
        mapa.put(binding_pref+columnName, idViewInRow);
    }
    
    /**
     * Agregar una fila
     * @param d {@link DataRow}
     */
    public void add(DataRow d)
    {
        // Appends the row as given; unlike the RowArray overload, its parent is not reassigned.
        rows.add(d);
    }
    
    /**
     * Agregar filas
     * @param rows {@link DataTable.RowArray}
     */
    public void add(DataTable.RowArray rows)
    {
        // Each row is re-parented to this table before it is appended, so rows taken from another
        // table now point here.
        for (DataRow row : rows)
        { 
            row.setParent(this);
            this.rows.add(row);
        }
    }
    
    public DataRow newRow()
    {
        // A disposed table hands out no rows; callers get null.
        if (disposed)
            return null;
        return new DataRow(this);
    }

    /**
     * Agregar una fila pasando un objeto para vincular las vistas directamente con las propiedades de la clase
     * @param dat {@link iBindable}
     */
    public DataRow newRow(iBindable dat){
        if (disposed)
            return null;
        DataRow fila= new DataRow(this);
        // Links the object so bind columns can read its fields through getValueOf.
        fila.bind(dat);
        return fila;
    }

    /**
     * Obtener el valor de un campo. Si es un campo de la clase, se podra usar el calificador de acceso (por defecto public)
     * @return objeto
     */
    public static Object getValueOf(Object obj, String fieldchain)
    {
        // Any failure, such as a missing field or a null object, ends in an empty string, so a bad
        // path shows as blank text instead of throwing.
        try
        {
            //Controlar si es una propiedad del objeto o un campo anonymous
            String[] campos = fieldchain.split("\\.");
            Field campoAux;
            // A dotted path is read either as a nested field chain or as a class.method(field)
            // call; a single name goes straight to the plain field lookup below.
            if (campos.length>1)
            {
                try
                {
                    campoAux = obj.getClass().getDeclaredField(campos[0]);
                    Class<?> tipo = campoAux.getType();
                    // When the first segment is a double or int it is returned at once and the
                    // rest of the path is ignored; otherwise lookup recurses on its value with the
                    // first segment removed, e.g. "cliente.nombre" reads cliente, then nombre on
                    // it.
                    if (tipo.toString().equals("double"))
                        return campoAux.getDouble(obj);
                    else if (tipo.toString().equals("int"))
                        return campoAux.getInt(obj);
                    return getValueOf(campoAux.get(obj), fieldchain.replace(campos[0]+".",""));
                }
                catch(NoSuchFieldException nsfe) //Es una propiedad en vez de un campo
                {
                    try
                    {
                        // Reached when the first segment is not a field: the path is read as
                        // class.method(field), e.g. "a.b.Fmt.money(precio)" gives class a.b.Fmt,
                        // method money and field precio, built from all segments but the last and
                        // the text around the parentheses.
                        StringBuilder campo=new StringBuilder(), metodo;
                        int kk=0;
                        for(kk=0; kk < campos.length-2;kk++)
                        {
                            campo.append(campos[kk]);
                            campo.append(".");
                        }
                        campo.append(campos[kk]);
                        metodo=new StringBuilder(campos[campos.length-1].substring(campos[campos.length-1].indexOf("(")+1));
                        metodo=new StringBuilder(metodo.substring(0, metodo.indexOf(")")));
                        String metodoName = campos[campos.length-1].substring(0, campos[campos.length-1].indexOf("("));
                        // The argument is a public field of obj read with getField, and its
                        // declared type becomes the method's single parameter type.
                        Field aux =obj.getClass().getField(metodo.toString());
                        Class<?> tipo = aux.getType();
                        if (tipo.toString().equals("double"))
                            aux.getDouble(obj);
                        else if (tipo.toString().equals("int"))
                            aux.getInt(obj);
                        else
                            aux.get(obj);
                        Class<?>[] tipoAux={tipo};
                        // The Class object is passed as receiver, which Method.invoke ignores for
                        // a static method; the method's result becomes the value.
                        return Class.forName(campo.toString()).getDeclaredMethod(metodoName, tipoAux).invoke(tipo, aux.get(obj));
                    }
                    catch(Exception iae)
                    {
                        //Se ignora y se intenta como campo directo
                    }
                }
            }
            // Plain field: setAccessible lets private fields be read. The full path is the name,
            // so a dotted path that reaches here matches no field and yields the empty string.
            campoAux=obj.getClass().getDeclaredField(fieldchain);
            campoAux.setAccessible(true);
            Class<?> tipo = campoAux.getType();
            //Solo se distinguen los tipos primitivos double e int
            if (tipo.toString().equals("double"))
                return campoAux.getDouble(obj);
            else if (tipo.toString().equals("int"))
                return campoAux.getInt(obj);
            return campoAux.get(obj);
        }
        catch(Exception e){
            return "";
        }
    }

    //region versionViewHolder
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // -1 means no dropdown layout was set; the default BaseAdapter dropdown builds its views
        // through getView with the row layout.
        if (DropDownView==-1)
            return super.getDropDownView(position, convertView, parent);
        // The dropdown layout goes through the same binding path; the ViewHolder layout check
        // keeps dropdown and row views from sharing holders.
        return getView(position, convertView, parent, DropDownView);
    }
    
    /**
     * Establecer el layout a usar para el Dropdown
     * @param layout {@link Integer}
     */
    public void setDropDownView(int layout){
        DropDownView=layout;
    }


    /**
     * Obtiene el view a mostrar de acuerdo al layout indicado para la fila en particular
     * @param position {@link Integer}
     * @param convertView {@link View}
     * @param parent {@link android.view.ViewGroup}
     * @param _ResourceDropDown {@link Integer}
     * @return un view
     */
    public View getView(final int position, final View convertView, final ViewGroup parent, int _ResourceDropDown)
    {
        // A null parent gives null, since inflation and the header offset both need it.
        if (parent==null)
            return null;
        if (disposed)
        {
            // After dispose the column map and rows are gone, so an unbound copy of the default
            // row layout is returned to keep the AdapterView supplied.
            LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(this.rowLayout, parent,false);
        }
        DataRow fila = rows.get(position);
        if (fila!=null)
        {
            // A hidden row becomes an empty FrameLayout; it carries no ViewHolder tag, so if it
            // comes back as convertView the holder lookup finds none and a fresh view is inflated.
            if (fila.Visibility != View.VISIBLE)
            {
                FrameLayout fl = new FrameLayout(parent.getContext());
                fl.setPadding(0,0,0,0);
                return fl;
            }
        }
        View row=convertView;
        try
        {
            // holder is a field; resetting it keeps a holder from the previous call from being
            // used for this row.
            holder=null;
            //Si no se indica un layout (<=0) se usa el de la fila o, en su defecto, el global
            if (_ResourceDropDown<=0)
            {
                // e.g. getView(position, cv, parent) passes -1: a row with Resource 0 uses
                // rowLayout, a row with its own Resource uses that.
                if (fila.Resource>0)
                    _ResourceDropDown=fila.Resource;
                else
                    _ResourceDropDown=this.rowLayout;
            }
            //Reutilizar la vista existente
            if (convertView!=null)
                holder= (ViewHolder)convertView.getTag();
            //Validar el resource para el caso que sea diferente al usado en la instancia anterior, se debe de
            //crear un nuevo ViewHolder, de lo contrario los datos se asignaran a los mismos views lo que provoca,
            //que al invaidar el holder con el convertView.getTag(), se pueden mal interpretar los datos.
            if (holder!=null)
                if (holder.layout!=_ResourceDropDown)
                    holder=null;
            //Si es vacío entonces es necesario inicializar el holder con los datos vacíos
            if (holder==null)
            {
                // Fresh view: each column's child view is found once and stored in the slot
                // matching its place in mapa's iteration, the same order the binding loop walks as
                // long as mapa is not changed in between.
                row= ((LayoutInflater)parent.getContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE)).inflate(_ResourceDropDown, parent,false);
                viewIndex=0;
                // One slot per column, and the holder remembers its layout for the reuse check
                // above.
                holder= new ViewHolder(mapa.size(), _ResourceDropDown);
                for (Map.Entry<String, Object> item : mapa.entrySet())
                {
                    if (item.getValue()!=null)
                        holder.views[viewIndex] = row.findViewById((Integer)item.getValue());
                    ++viewIndex;
                }
                // The tag carries the holder, so a recycled convertView skips the findViewById
                // work.
                row.setTag(holder);
            }
            else
                row= convertView;
            //preparar el bloque de datos para la fila actual

            viewIndex=0;
            // Second pass: each column is bound to the view in the slot with the same index.
            for (Map.Entry<String, Object> item : mapa.entrySet())
            {
                try {
                // Visibility defaults to VISIBLE; only plain columns override it from their value
                // list.
                Visibilidad=View.VISIBLE;
                final String key=item.getKey();
                Object valor;
                if (key.startsWith(binding_pref))
                    valor=getValueOf(fila.getBind(), key.replace(binding_pref,""));
                else
                {
                    // Plain columns: index 0 of the row's value list is the value and index 1 the
                    // visibility, parsed from its text to an int such as View.GONE.
                    rowDataAux= fila.getValue(key);
                    valor = rowDataAux.get(0);
                    Visibilidad=Integer.parseInt(rowDataAux.get(1).toString());
                }
                if (holder.views[viewIndex] != null) //Validar las columnas a omitir
                {
                    // Order of the instanceof checks matters: CheckBox is a Button, Button and
                    // EditText are TextViews, ImageButton is an ImageView and RatingBar is a
                    // ProgressBar, so subclasses are tested first.
                    if (holder.views[viewIndex] instanceof CheckBox)
                    {
                        // The checked state comes from Boolean.parseBoolean of the value's text,
                        // so only "true" in any letter case checks the box; a null value throws
                        // and the per-column catch skips the rest of this column.
                        holder.views[viewIndex].setVisibility(Visibilidad);
                        //Truco para evitar cambio de valor sin reales cambios
                        ((CheckBox) holder.views[viewIndex]).setOnCheckedChangeListener(null);
                        ((CheckBox) holder.views[viewIndex]).setChecked(Boolean.parseBoolean(valor.toString()));
                        ((CheckBox) holder.views[viewIndex]).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                        {
                            // The listener captures the DataRow for this position, so a toggle
                            // writes isChecked into the row this view was bound for.
                            final DataRow row=rows.get(position);
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                            {
                                row.setValor(key,isChecked);
                                // Index 2 of the column's value list holds an optional
                                // OnCheckBoxStatusListener, called after the new state is stored.
                                Object aux= row.getValue(key).get(2);
                                if (aux != null)
                                {
                                    //OnStatus is called
                                    int pos=position;
                                    // Positions given to listeners count the header rows: with 3
                                    // columns and 1 header view, adapter position 4 becomes 4 +
                                    // 3*1 = 7. The same shift applies when the grid is the
                                    // parent's parent.
                                    if (parent instanceof HeaderGridView)
                                        pos+=(((HeaderGridView)parent).getNumColumnsCompat()*((HeaderGridView)parent).getHeaderViewCount());
                                    else if (parent.getParent() instanceof HeaderGridView)
                                        pos+=(((HeaderGridView)parent.getParent()).getNumColumnsCompat()*((HeaderGridView)parent.getParent()).getHeaderViewCount());
                                    ((OnCheckBoxStatusListener) aux).onStatusChanged(buttonView, pos);
                                }
                            }
                        });
                    }
                    else if (holder.views[viewIndex] instanceof Button)
                    {
                        try
                        {
                            Button btnAux= (Button)holder.views[viewIndex];
                            btnAux.setVisibility(Visibilidad);
                            // The button's tag is the row view, so a handler can reach the row
                            // through view.getTag().
                            btnAux.setTag(row);
                            //Si es un arreglo contiene el listener de click y el de click largo
                            final Object objAux=rowDataAux.get(0);
                            final boolean isArray = objAux instanceof Object[];
                            final OnButtonClickListener clickedArray=(isArray) ? (OnButtonClickListener)((Object[])objAux)[0]:
                                    (objAux instanceof OnButtonClickListener) ? (OnButtonClickListener)objAux: null;
                            final OnButtonLongClickListener clickedLongArray=(isArray) ? (OnButtonLongClickListener)((Object[])objAux)[1]:
                                    (objAux instanceof OnButtonLongClickListener) ? (OnButtonLongClickListener)objAux: null;
                            // With no listener at all the button first becomes INVISIBLE; the
                            // check after the listeners are set turns this into GONE.
                            if (clickedArray==null&&clickedLongArray==null)
                                btnAux.setVisibility(View.INVISIBLE);
                            // Listeners are set on every bind, replacing those of the row this
                            // recycled button showed before.
                            btnAux.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    int pos=position;
                                    if (clickedArray!=null)
                                    {
                                        try {
                                            if (parent instanceof HeaderGridView)
                                                pos+=(((HeaderGridView)parent).getNumColumnsCompat()*((HeaderGridView)parent).getHeaderViewCount());
                                            else if (parent.getParent() instanceof HeaderGridView)
                                                pos+=(((HeaderGridView)parent.getParent()).getNumColumnsCompat()*((HeaderGridView)parent.getParent()).getHeaderViewCount());
                                            // Exceptions from the handler are swallowed, so a
                                            // failing handler does not end the click dispatch with
                                            // an error.
                                            clickedArray.onclick(view, pos);
                                        } catch (Exception e)
                                        {
                                        }
                                    }
                                }
                            });
                            btnAux.setOnLongClickListener(new View.OnLongClickListener()
                            {
                                @Override
                                public boolean onLongClick(View view) 
                                {
                                    int pos=position;
                                    if (clickedLongArray!=null)
                                    {
                                        try {
                                            if (parent instanceof HeaderGridView)
                                                pos+=(((HeaderGridView)parent).getNumColumnsCompat()*((HeaderGridView)parent).getHeaderViewCount());
                                            else if (parent.getParent() instanceof HeaderGridView)
                                                pos+=(((HeaderGridView)parent.getParent()).getNumColumnsCompat()*((HeaderGridView)parent.getParent()).getHeaderViewCount());
                                            clickedLongArray.onLongClick(view, pos);
                                            // The long click is consumed only when a handler
                                            // exists and ran without throwing; otherwise false
                                            // leaves it unhandled.
                                            return true; //ForzarConsumo
                                        } catch (Exception e)
                                        {
                                            return false;
                                        }
                                    }
                                    return false;

                                }
                            });
                            // This runs after the visibility set above. A button with no click
                            // and no long-click listener therefore ends GONE.
                            if (clickedArray==null&&clickedLongArray==null)
                                btnAux.setVisibility(View.GONE);
                        }
                        catch(Exception e){ }
                    }
                    else if (holder.views[viewIndex] instanceof TextView && !(holder.views[viewIndex] instanceof EditText))
                    {
                        TextView celda= (TextView)holder.views[viewIndex];
                        // A null value leaves whatever text the view already had.
                        if (valor!=null)
                            celda.setText(String.valueOf(valor));
                        celda.setVisibility(Visibilidad);

                        ArrayList<Object> valorAux= fila.getValue(key);
                        // Index 3 is an optional comparison text: when it equals the value, each
                        // view id listed at index 4 is set GONE in this row. String.equals is
                        // used, so a non-String value never matches; ids absent from the row are
                        // skipped by the inner catch.
                        String comparador= (String)valorAux.get(3);
                        if (comparador!=null)
                        {
                            if (comparador.equals(valor))
                            {
                                for(int idOcultado :(int[])valorAux.get(4))
                                {
                                    try
                                    {
                                        row.findViewById(idOcultado).setVisibility(View.GONE);
                                    }
                                    catch (Exception e){}
                                }
                            }
                        }

                        if (this.intercalarColor)
                        {
                            // Even positions take colorA and odd ones colorB, e.g. positions 0, 1,
                            // 2 give A, B, A; the adapter position is used, without the header
                            // shift.
                            if (position%2==0)
                                celda.setTextColor(colorA);
                            else
                                celda.setTextColor(colorB);
                        }
                    }
                    else if (holder.views[viewIndex] instanceof EditText)
                    {
                        final EditText txt = (EditText)holder.views[viewIndex];
                        if (valor!=null)
                            txt.setText(String.valueOf(valor));
                        txt.setVisibility(Visibilidad);

                        ArrayList<Object> valorAux= fila.getValue(key);
                        String comparador= (String)valorAux.get(3);
                        if (comparador!=null)
                        {
                            if (comparador.equals(valor))
                            {
                                // Here a listed id missing from the row throws, and the per-column
                                // catch ends this column's binding.
                                for(int idOcultado :(int[])valorAux.get(4))
                                    row.findViewById(idOcultado).setVisibility(View.GONE);
                            }
                        }
                        //Desactivar las sugerencias del teclado
                        txt.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                        // Added after setText, so the text set for this bind is not reported to
                        // the new watcher.
                        txt.addTextChangedListener(new TextWatcher()
                        {
                            final int pos=position;
                            final EditText aux= txt;
                            final String auxKey= key;
                            // Set in beforeTextChanged to decide whether onTextChanged reports the
                            // edit.
                            boolean changeText=true;
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (_OnTextChangedListener!=null)
                                    if (changeText)
                                    {
                                        int pos=position;
                                        if (parent instanceof HeaderGridView)
                                            pos+=(((HeaderGridView)parent).getNumColumnsCompat()*((HeaderGridView)parent).getHeaderViewCount());
                                        else if (parent.getParent() instanceof HeaderGridView)
                                            pos+=(((HeaderGridView)parent.getParent()).getNumColumnsCompat()*((HeaderGridView)parent.getParent()).getHeaderViewCount());
                                        // Reports the EditText, the header-shifted position and
                                        // the column key.
                                        _OnTextChangedListener.OnTextChanged(aux,pos,auxKey);
                                    }
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                String ss=aux.getText().toString();
                                // Edits where start equals count are not reported, which covers an
                                // insertion at index 0 with nothing removed, such as setText on
                                // empty text (start 0, count 0). Replacing the whole text, as
                                // setText("xyz") over "abc" (start 0, count 3 = length), is also
                                // skipped, while typing "d" after "abc" (start 3, count 0) is
                                // reported.
                                if (start == count)
                                    changeText=false;
                                else
                                {
                                    //No notificar cuando se reemplaza todo el texto
                                    if (start == 0 && count == ss.length())
                                        changeText = false;
                                    else
                                        changeText = true;
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    }
                    else if (holder.views[viewIndex] instanceof ImageButton)
                    {
                        try
                        {
                            ImageButton btnAux= (ImageButton)holder.views[viewIndex];
                            btnAux.setVisibility(Visibilidad);
                            btnAux.setTag(row);
                            //Si es un arreglo contiene el listener de click y el de click largo
                            final Object objAux=rowDataAux.get(0);
                            final boolean isArray = objAux instanceof Object[];
                            final OnButtonClickListener clickedArray=(isArray) ? (OnButtonClickListener)((Object[])objAux)[0]:
                                    (objAux instanceof OnButtonClickListener) ? (OnButtonClickListener)objAux: null;
                            final OnButtonLongClickListener clickedLongArray=(isArray) ? (OnButtonLongClickListener)((Object[])objAux)[1]:
                                    (objAux instanceof OnButtonLongClickListener) ? (OnButtonLongClickListener)objAux: null;
                            if (clickedArray==null&&clickedLongArray==null)
                                btnAux.setVisibility(View.INVISIBLE);
                            btnAux.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    int pos=position;
                                    if (clickedArray!=null)
                                    {
                                        try {
                                            if (parent instanceof HeaderGridView)
                                                pos+=(((HeaderGridView)parent).getNumColumnsCompat()*((HeaderGridView)parent).getHeaderViewCount());
                                            else if (parent.getParent() instanceof HeaderGridView)
                                                pos+=(((HeaderGridView)parent.getParent()).getNumColumnsCompat()*((HeaderGridView)parent.getParent()).getHeaderViewCount());
                                            clickedArray.onclick(view, pos);
                                        } catch (Exception e)
                                        {
                                        }
                                    }
                                }
                            });
                            btnAux.setOnLongClickListener(new View.OnLongClickListener()
                            {
                                @Override
                                public boolean onLongClick(View view)
                                {
                                    int pos=position;
                                    if (clickedLongArray!=null)
                                    {
                                        try {
                                            if (parent instanceof HeaderGridView)
                                                pos+=(((HeaderGridView)parent).getNumColumnsCompat()*((HeaderGridView)parent).getHeaderViewCount());
                                            else if (parent.getParent() instanceof HeaderGridView)
                                                pos+=(((HeaderGridView)parent.getParent()).getNumColumnsCompat()*((HeaderGridView)parent.getParent()).getHeaderViewCount());
                                            clickedLongArray.onLongClick(view, pos);
                                            return true; //ForzarConsumo
                                        } catch (Exception e)
                                        {
                                            return false;
                                        }
                                    }
                                    return false;

                                }
                            });
                            // Here only the click listener decides: an ImageButton whose value
                            // holds just a long-click listener ends GONE, whereas the Button
                            // branch keeps such a button shown.
                            if (clickedArray==null)
                                btnAux.setVisibility(View.GONE);
                        }
                        catch(Exception e)
                        {

                        }
                    }
                    else if (holder.views[viewIndex] instanceof ImageView)
                    {
                        final ImageView img = (ImageView)holder.views[viewIndex];
                        img.setVisibility(Visibilidad);
                        // The hide rule and the image load run only when the column's visibility
                        // leaves the view VISIBLE and the value is non-null.
                        if (img.getVisibility()==View.VISIBLE)
                        {
                            if (valor!=null)
                            {
                                //Verificar valor para permitir o no el ocultamiento de otras vistas
                                ArrayList<Object> valorAux= fila.getValue(key);
                                String comparador= (String)valorAux.get(3);
                                if (comparador!=null)
                                {
                                    if (comparador.equals(valor))
                                    {
                                        for(int idOcultado :(int[])valorAux.get(4))
                                            row.findViewById(idOcultado).setVisibility(View.GONE);
                                    }
                                }

                                String imagePath = String.valueOf(valor);
                                // Numeric text is taken as a drawable resource id; text isNumeric
                                // accepts but parseInt rejects, such as "1.5", is dropped by the
                                // catch, and negative ids are skipped.
                                if (isNumeric(imagePath))
                                {
                                    try
                                    {
                                        int imgInt= Integer.parseInt(imagePath);
                                        if (imgInt > -1)
                                        {
                                            ((ImageView) holder.views[viewIndex]).setImageResource(imgInt);
                                        }
                                    }
                                    catch (Exception delete)
                                    {

                                    }
                                }
                                else
                                {
                                    //Truco para indicar que se debe de asignar una nueva imagen
                                    final Object aux= img.getTag();
                                    // Glide's view target keeps its request in the view tag, so
                                    // any other tag is taken off before loading and restored in
                                    // onResourceReady.
                                    if (aux!=null)
                                        img.setTag(null);
                                    Glide.with(img.getContext()).load(imagePath)
                                            .dontAnimate()
                                            .listener(new RequestListener<String, GlideDrawable>()
                                            {
                                                @Override
                                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                                                {
                                                    img.setTag(aux);
                                                    // Returning false lets Glide still set the loaded
                                                    // image on the view.
                                                    return false;
                                                }

                                                @Override
                                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                    // Returning false leaves the failure to Glide's own
                                                    // error handling for the target.
                                                    return false;
                                                }
                                            })
                                            .into(img);
                                }
                            }
                        }
                        // This hide rule runs again whatever the visibility and value, so hidden
                        // or empty images still hide their listed views; missing ids are skipped.
                        ArrayList<Object> valorAux= fila.getValue(key);
                        String comparador= (String)valorAux.get(3);
                        if (comparador!=null)
                        {
                            if (comparador.equals(valor))
                            {
                                for(int idOcultado :(int[])valorAux.get(4))
                                {
                                    try
                                    {
                                        row.findViewById(idOcultado).setVisibility(View.GONE);
                                    }
                                    catch (Exception e){}

                                }
                            }
                        }
                    }
                    else if (holder.views[viewIndex] instanceof RatingBar)
                    {
                        ((RatingBar) holder.views[viewIndex]).setRating(Float.parseFloat(String.valueOf(valor)));
                    }
                    else if (holder.views[viewIndex] instanceof ProgressBar)
                    {
                        //Callback de iniciación desde otra clase
                        if (valor!=null)
                        {
                            // The value is an OnProgress callback, given the row view and the
                            // header-shifted position so another class can set up the bar; any
                            // other non-null value fails the cast and is logged by the per-column
                            // catch.
                            int posAux=position;
                            if (parent instanceof HeaderGridView)
                                posAux+=(((HeaderGridView)parent).getNumColumnsCompat()*((HeaderGridView)parent).getHeaderViewCount());
                            else if (parent.getParent() instanceof HeaderGridView)
                                posAux+=(((HeaderGridView)parent.getParent()).getNumColumnsCompat()*((HeaderGridView)parent.getParent()).getHeaderViewCount());
                            ((OnProgress)valor).OnProgressInit(row,posAux);
                        }
                    }
                    else if (holder.views[viewIndex] instanceof WebView)
                    {
                        // SINGLE_COLUMN layout is requested on every bind, and the old page is
                        // cleared before the row's URL is loaded.
                        WebView wb = (WebView)holder.views[viewIndex];
                        wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        wb.loadUrl(null);
                        wb.clearView();
                        wb.loadUrl(String.valueOf(valor));
                    }
                    else if (holder.views[viewIndex] instanceof VideoView)
                    {
                        ((VideoView) holder.views[viewIndex]).setVideoPath(String.valueOf(valor));
                    }
                    else
                    {
                        // Other view types are made VISIBLE regardless of the column's visibility
                        // before the hide rule runs.
                        holder.views[viewIndex].setVisibility(View.VISIBLE);
                        ArrayList<Object> valorAux= fila.getValue(key);
                        String comparador= (String)valorAux.get(3);
                        if (comparador!=null)
                        {
                            if (comparador.equals(valor))
                            {
                                for(int idOcultado :(int[])valorAux.get(4))
                                    row.findViewById(idOcultado).setVisibility(View.GONE);
                            }
                        }
                    }

                }
                } catch (Exception colEx) {
                    // A failing column is logged and skipped; the rest of the row still binds.
                    colEx.printStackTrace();
                }
                // Kept outside the try so slot indexes stay aligned with mapa even when a column
                // fails.
                viewIndex++;
            }

        }
        catch(Exception e)
        {
            // An error outside the column loop is logged; the remaining steps still run with the
            // row view as it stands.
            e.printStackTrace();
        }

        //Mantener esta referencia para poder liberar en la posterior
        if (!v.contains(row))
            v.add(row);

        //Registrar la última posición mostrada
        if (position>lastVisible)
            lastVisible=position;

        // Header-shifted position used for the row callback and the manual item click.
        int posAux=position;
        if (parent instanceof HeaderGridView)
            posAux+=(((HeaderGridView)parent).getNumColumnsCompat()*((HeaderGridView)parent).getHeaderViewCount());
        else if (parent.getParent() instanceof HeaderGridView)
            posAux+=(((HeaderGridView)parent.getParent()).getNumColumnsCompat()*((HeaderGridView)parent.getParent()).getHeaderViewCount());
        // Fires after all columns are bound, so the listener sees filled views and can adjust
        // them; it runs on every getView that gets this far, recycled views included.
        raiseOnRowChangeEvent(posAux, row,fila);
        final int posItemClick=posAux;


        // The press handler exists only when click animations are set; without them the
        // AdapterView's own click handling applies.
        if (AnimationUp!=null)
        {
            row.setOnTouchListener(new View.OnTouchListener()
            {
                // State kept per row view: whether the current press became a long click, the
                // pending long-press timer and the view being animated.
                boolean longClicked=false;
                Timer timerObtenerNoticiasTimer;
                View backupButtonAnimate=null;
                @Override
                public boolean onTouch(final View v, final MotionEvent event)
                {
                    try
                    {
                        if (event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            // Press: animate the chosen view, then arm a timer for the system
                            // long-press timeout.
                            backupButtonAnimate=v;
                            if (idViewAnimateDown!=null)
                            {
                                View auxBtn = v.findViewById(idViewAnimateDown);
                                if (auxBtn != null)
                                    backupButtonAnimate = auxBtn;
                            }

                            if (AnimationDown!=null)
                                backupButtonAnimate.startAnimation(AnimationDown);
                            TimerTask doAsynchronousTask = new TimerTask()
                            {
                                @Override
                                public void run()
                                {
                                    final View buttonActual=v;
                                    // The Timer runs on its own thread, so the long click is
                                    // posted to the view's UI thread.
                                    buttonActual.post(new Runnable()
                                    {
                                        public void run()
                                        {
                                            // If a handler consumed the long click, the press is
                                            // marked long and a synthetic CANCEL plays the release
                                            // animation through this same listener.
                                            if (buttonActual.performLongClick()) { // long click
                                                longClicked = true;

                                                MotionEvent new_event = MotionEvent.obtain(event);
                                                new_event.setAction(MotionEvent.ACTION_CANCEL);
                                                onTouch(buttonActual, new_event);
                                                new_event.recycle();
                                            }
                                        }
                                    });
                                }
                            };
                            timerObtenerNoticiasTimer = new Timer();
                            timerObtenerNoticiasTimer.schedule(doAsynchronousTask, ViewConfiguration.getLongPressTimeout());
                            // Consuming DOWN makes this view receive the rest of the gesture, so
                            // the list does not run its own click; ACTION_UP fires it by hand.
                            return true;
                        }
                        else if (event.getAction() == MotionEvent.ACTION_UP)
                        {
                            // Release: stop any pending long press; cancel and purge are harmless
                            // on a timer that already ran.
                            if (timerObtenerNoticiasTimer!=null)
                                timerObtenerNoticiasTimer.cancel();
                            if (timerObtenerNoticiasTimer!=null)
                                timerObtenerNoticiasTimer.purge();
                            // A plain tap posts performItemClick on the parent AbsListView and
                            // plays the release animation; after a long click only the flag is
                            // reset, since the synthetic CANCEL already animated the release.
                            if (!longClicked)
                            {
                                //Control click para los AbsListView
                                v.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // The item click uses the header-adjusted position and
                                        // id -1, and is posted so it runs after the touch handling
                                        // returns.
                                        if (v.getParent() instanceof AbsListView)
                                        ((AbsListView) v.getParent()).performItemClick(v,posItemClick, -1);
                                    }
                                });
                                if (AnimationUp!=null)
                                    backupButtonAnimate.startAnimation(AnimationUp);
                            }
                            else
                                longClicked=false;
                            return true;
                        }
                        else if (event.getAction() == MotionEvent.ACTION_CANCEL)
                        {
                            if (backupButtonAnimate==null)
                                return false;
                            // A CANCEL with no earlier DOWN is left unhandled. When the release
                            // animation is already on the view, as after a long click, nothing
                            // more is done; otherwise the timer stops and the view animates back.
                            if (backupButtonAnimate.getAnimation()!=AnimationUp)
                            {
                                if (timerObtenerNoticiasTimer!=null)
                                    timerObtenerNoticiasTimer.cancel();
                                if (timerObtenerNoticiasTimer!=null)
                                    timerObtenerNoticiasTimer.purge();
                                if (AnimationUp!=null)
                                    backupButtonAnimate.startAnimation(AnimationUp);
                            }
                            return true;
                        }
                    } catch (Exception e)
                    {
                    }
                    // Events other than DOWN, UP and CANCEL, such as moves, and any exception
                    // return false.
                    return false;
                }
            });
        }

        if (sobrecargarColorFila)
        {
            // getBackGround is used as a colour resource id; 0 or the transparent resource means
            // no override.
            if (fila.getBackGround() != android.R.color.transparent && fila.getBackGround() != 0)
            {
                try {
                    CardView cardView =null;
                    if (row instanceof  CardView)
                        cardView = (CardView) row;

                    //Validar si el primero hijo del layoutRoot es Cardview
                    if (cardView == null)
                    {
                        // A CardView root, or a CardView as the root's first child, gets the
                        // colour as its card background; a root that is not a ViewGroup fails this
                        // cast and the catch logs it.
                        if (((ViewGroup) row).getChildAt(0) instanceof CardView)
                        {
                            cardView= (CardView) ((ViewGroup) row).getChildAt(0);
                        }
                    }
                    //Permite establecer el color de fondo de un Cardview (hijo primario de otro layout).
                    if (cardView != null)
                    {
                        cardView.setCardBackgroundColor(row.getContext().getResources().getColor(fila.getBackGround()));
                    }
                    else
                    {
                        Drawable bgDrawable = row.getBackground();
                        if (bgDrawable instanceof NinePatchDrawable) //Para drawable clasico con forma de rectangulos redondeados y padding
                        {
                            bgDrawable.setTint(row.getContext().getResources().getColor(fila.getBackGround()));
                        }
                        else if (bgDrawable == null || bgDrawable instanceof ColorDrawable) //Para fondos sin drawable o de tipo color
                        {
                            try {
                                // For plain colour backgrounds, the text colour of every TextView
                                // in the holder, Buttons and EditTexts included, comes from
                                // getForeGround as well.
                                row.setBackgroundDrawable(new ColorDrawable(row.getContext().getResources().getColor(fila.getBackGround())));
                                for (View current : this.holder.views)
                                    if (current instanceof TextView)
                                        ((TextView) current).setTextColor(row.getContext().getResources().getColor(fila.getForeGround()));
                            }catch (Exception e)
                            {
                                // If the resource lookup fails, the value itself is used as an
                                // ARGB colour.
                                row.setBackgroundDrawable(new ColorDrawable(fila.getBackGround()));
                            }
                        }
                        else //Drawables de imagenes u otros tipos: se multiplica el color
                        {
                            bgDrawable.setColorFilter(row.getContext().getResources().getColor(fila.getBackGround()), PorterDuff.Mode.MULTIPLY);
                        }
                    }
                } catch (Exception noSobrecarga)
                {
                    noSobrecarga.printStackTrace();
                }
            }
            else //cuando la fila tenga el valor 0 debera de desaplicarse y permitir el color establecido por el diseñador
            {
                try {
                    // No override: a CardView root goes back to white and any other root drops its
                    // background tint list; a CardView first child keeps its last colour.
                    if (row instanceof CardView)
                        ((CardView) row).setCardBackgroundColor(row.getContext().getResources().getColor(android.R.color.white));
                    else
                    {
                        //Devuelve el control al drawable por defecto
                        row.setBackgroundTintList(null);
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        }

        return row;
    }

    /**
     * Cache of a row view's child views in column-map order, plus the layout it came from, so a
     * different layout forces a fresh view.
     */
    static class ViewHolder
    {
        public int layout=-1;
        /**
         * Slots stay null for columns with no view id or whose id is not in the layout; getView
         * skips them.
         */
        View[] views;
        public ViewHolder(int size, int layout)
        {
            views = new View[size];
            this.layout=layout;
        }
    }
    //endregion ViewHolder


    
    
    /**
     * Obtiene la vista de la fila en la posicion deseada
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // -1 lets the row's own Resource or rowLayout choose the layout.
        return getView(position, convertView, parent, -1);
    }
    
    /**
     * Liberar la tabla, sus filas y las referencias a las vistas
     */
    public void dispose()
    {
        // A second call returns at once.
        if (disposed)
            return;
        // Set first so RowArray.clear, which checks it, empties the list directly instead of
        // disposing each row.
        disposed=true;
        mapa.clear();
        mapa=null;
        rows.clear();
        rows=null;
        // Clearing the tags on each bound view means any of them returning as convertView carries
        // no holder tied to the freed map.
        for (int kk=0; kk < v.size(); kk++)
            v.get(kk).setTag(null);
        v.clear();
        v=null;
        holder= null;
    }
    
    /**
     * Liberar las referencias al ser recolectada la instancia
     */
    @Override
    protected void finalize() throws Throwable 
    {
        // Same release as dispose but null-checked, since dispose may already have nulled these
        // fields; disposed is set first so the rows are dropped without disposing each one.
        disposed=true;
        if (mapa!=null)
            mapa.clear();
        mapa=null;
        if (rows!=null)
            rows.clear();
        rows=null;
        if (v!=null)
        {
            for (int kk=0; kk < v.size(); kk++)
                v.get(kk).setTag(null);
            v.clear();
        }
        v=null;
        holder= null;
        super.finalize();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) 
    {
        // Order must match DataTable(Parcel): booleans as one byte each, and the nullable
        // animate-view id as a presence byte followed by an int only when present.
        dest.writeByte((byte) (usarNuevoImageLoader ? 1 : 0));
        dest.writeInt(id);
        dest.writeInt(rowLayout);
        dest.writeByte((byte) (disposed ? 1 : 0));
        dest.writeInt(lastVisible);
        dest.writeString(NombreTabla);
        dest.writeInt(DropDownView);
        dest.writeByte((byte) (this.sobrecargarColorFila ? 1 : 0));
        dest.writeInt(this.viewIndex);
        dest.writeInt(this.Visibilidad);
        dest.writeInt(this.colorA);
        dest.writeInt(this.colorB);
        dest.writeByte((byte) (this.intercalarColor ? 1 : 0));
        if (idViewAnimateDown == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(idViewAnimateDown);
        }
    }
	
    @Override
    public int getCount() 
    {
        // After dispose rows is null, so the adapter reports zero rows.
        return (rows==null)?0:rows.size();
    }

    public void clear()
    {
        // Goes through RowArray.clear, which disposes each row while the table is not disposed.
        rows.clear();
    }

    public boolean isDisposed()
    {
        return disposed;
    }

    @Override
    public DataRow getItem(int i)
    {
        // Indexes the list directly; an out-of-range position throws IndexOutOfBoundsException.
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return i;
    }
    
    public interface OnProgress
    {
        /**
         * Called while binding each row that has a non-null value in a ProgressBar column, with
         * the header-shifted position.
         */
        public void OnProgressInit(View row, int position);
    }

    /**
     * Listener para el cambio de texto de un EditText de la fila
     */
    public interface OnTextChangedListener
    {
        /**
         * key is the column key, so one listener can tell the fields of a row apart.
         */
        public void OnTextChanged(EditText view, int position, String key);
    }

    public void setOnTextChangedListener(OnTextChangedListener _OnTextChangedListener)
    {
        this._OnTextChangedListener=_OnTextChangedListener;
    }


    /**
     * Crear y asignar una función de escucha cuando el control onCheckedChange de un checkbox cambie su estado
     *
     */
    public interface OnCheckBoxStatusListener
    {
        /**
         * Stored at index 2 of a column's value list; getView calls it after writing the new state
         * into the row.
         */
        public void onStatusChanged(CompoundButton buttonView, int position);
    }

    /**
     * Procesar un evento al cargar una nueva vista
     */
    public interface OnRowChange
    {
        /**
         * Called near the end of getView with the bound view, its header-shifted position and its
         * DataRow.
         */
        public void onChange(int position, View View, DataRow objFila);
    }

    /**
     * Setear el evento de cambio de fila
     */
    public void setOnChange(OnRowChange _OnRowChangeAux)
    {
        this._OnRowChangeAux=_OnRowChangeAux;
    }
    
    /**
     * Lanza el evento de cambio de fila
     */
    private void raiseOnRowChangeEvent(int posicion, View viewActual, DataRow objUsoabstracto)
    {
        if (_OnRowChangeAux!=null)
            _OnRowChangeAux.onChange(posicion,viewActual,objUsoabstracto);
    }

    /**
     * Definir una función que reciba un evento onclick
     */
    public interface OnButtonClickListener
    {
         /**
          * Receives the header-shifted position of the row whose button was clicked.
          */
         void onclick(View v, int positionPross);
    }

    /**
     * Definir una función que reciba un evento onlongclick
     */
    public interface OnButtonLongClickListener
    {
        /**
         * Receives the header-shifted position; the long click counts as consumed once this
         * returns normally.
         */
        void onLongClick(View v, int positionPross);
    }

    /**
     * Interface para asignar un evento de click y la inicialización de un botón encontrado en una fila de un datatable
     */
    public interface ProgressButtonHandler
    {
        void OnProgressInit(View buttonView, View rowView, int position);

        void onclick(View buttonView, int position);
    }

    /**
     * Deprecated. Usar {@link #listItems()}.
     */
    @Deprecated
    public ArrayList<?> getArrayBindable()
    {
        // Collects each row's bound object in row order; after dispose the loop fails on the null
        // list and the empty list is returned.
        List bindeables = new ArrayList<>();
        try
        {
            for (DataRow fila : rows)
                bindeables.add(fila.getBind());
            return (ArrayList<?>) bindeables;
        }catch (Exception discart)
        {
            return (ArrayList<?>) bindeables;
        }
    }

    /**
     * Exportar una coleccion con las propiedades que estan binded
     * @return lista de objetos binded
     */
    public <T> List<T> listItems()
    {
        // The cast to T is unchecked, so a wrong T surfaces only where the caller uses an element;
        // on failure the items gathered so far are returned.
        List<T> bindeables = new ArrayList<>();
        try
        {
            for (DataRow fila : rows)
                bindeables.add((T)fila.getBind());
            return  bindeables;
        }catch (Exception discart)
        {
            return  bindeables;
        }
    }

    public void setDefaultRowLayout (int idresource)
    {//Establecer el layout por defecto de las filas en la instancia actual
        // Affects views bound from now on; rows with their own Resource ignore it.
        this.rowLayout=idresource;
    }

    public int getDefaultRowLayout ()
    {//Devuelve el layout por defecto de las filas en la instancia actual
        return this.rowLayout;
    }

    /**
     * Obtener el ID autoincremental de la instancia
     */
    public int getID()
    {
        // Distinct per constructor call within the process, starting at 1; a table rebuilt from a
        // parcel keeps the id it was written with.
        return id;
    }


    /**
     * Establecer las animaciones a usar al presionar y soltar una fila
     * @param animacion_arriba
     * @param animacion_abajo
     * @param idViewAnimateDown
     */
    public void setClickAnimations(Animation animacion_arriba, Animation animacion_abajo, Integer idViewAnimateDown)
    { //Animar solo la vista indicada con el idView = idViewAnimateDown
        // Both animations are required; a null idViewAnimateDown keeps the id set earlier instead
        // of clearing it.
        if (animacion_abajo==null || animacion_arriba==null)
            throw new NullPointerException("Deben establecerse las dos animaciones de presion");
        AnimationUp = animacion_arriba;
        AnimationDown = animacion_abajo;
        if (idViewAnimateDown!=null)
            this.idViewAnimateDown=idViewAnimateDown;
    }

    // Indica si el texto puede interpretarse como numero
    public static boolean isNumeric(String str)
    {
        try {
            // Anything Double.parseDouble accepts counts as numeric, e.g. "12", "-3.5", "1e3" and
            // "NaN"; a null argument throws NullPointerException, which is not caught.
            double d = Double.parseDouble(str);
        } catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    protected DataTable(int idlayoutrow, int Spinner_autoPositionDrop, String nombreTablaini)
    {
        rowLayout= idlayoutrow;
        // The static counter is pre-incremented, so the first table gets id 1 and the next one 2.
        this.id=++AutoID; //Generar ID autoincremental
    }

    /**
     * Inner class, so isDisposed in clear refers to the enclosing table. Removals dispose a row
     * before taking it out of the list.
     */
    public class RowArray extends ArrayList<DataRow>
    {
        private static final long serialVersionUID = 1126506887856051039L;

        @Override
        public DataRow remove(int index) {

            // The row is removed only if its Dispose returns true; otherwise it stays and null is
            // returned.
            if (get(index).Dispose())
            {
                return super.remove(index);
            }
            else
                return null;
        }

        @Override
        public boolean remove(Object object) {
            try
            {
                DataRow obj = (DataRow) object;
                // Rows already disposed are taken out directly; others must dispose successfully
                // first. A non-DataRow argument or an element not in the list makes the cast or
                // remove(-1) throw, and false is returned.
                if (obj.isDisposed)
                    return (super.remove(indexOf(object)) != null);
                else
                {
                    if (obj.Dispose())
                        return (super.remove(indexOf(object)) != null);
                }
            }catch (Exception err)
            {
            }
            return false;
        }

        @Override
        public void clear()
        {
            // When the table is disposed the list is emptied at once and the loop below finds
            // nothing.
            if (isDisposed())
                super.clear();
            try
             {
                // Otherwise the head row is disposed repeatedly; the loop ends only when Dispose
                // shrinks the list, and an exception falls back to a plain clear.
                while (this.size() >0)
                {
                    get(0).Dispose();
                }
             }
             catch (Exception e)
             {
                super.clear();
             }
        }
    }

    /**
     * Required by Parcelable; createFromParcel goes through the reading constructor, so it shares
     * that constructor's field order.
     */
    public static final Parcelable.Creator<DataTable> CREATOR= new Parcelable.Creator<DataTable>() {
        @Override
        public DataTable createFromParcel(Parcel in) {
            return new DataTable(in);
        }

        @Override
        public DataTable[] newArray(int size) {
            return new DataTable[size];
        }
    };

}
