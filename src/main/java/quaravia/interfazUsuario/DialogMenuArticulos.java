/*
 * Shows an article card looked up by the code passed in its arguments. The card holds the
 * description, family, cost, unit relation, a cover image, EAN, stock and tariff lists, and a
 * conversion-format spinner. The layout and views come from the @AndroidLayout and @AndroidView
 * annotations on the BaseAutowireDialogFragment subclass. postCreate fills the views, and
 * editaRootView may wrap the root in a card. Show replaces any card already open under the same
 * tag. The fullscreen flag decides both the window size in onStart and whether the card wrapper is
 * used.
 */
package quaravia.interfazUsuario;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.maestros.Tarifa;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.tools.NumericTools;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.ly_maestro_articulo)
public class DialogMenuArticulos extends BaseAutowireDialogFragment {

    /**
     * postCreate uses these views without null checks, so they must be bound before it runs.
     */
    @AndroidView(R.id.lbl_ly_maestro_articulo_titulo)
    TextView lblTitulo;
    @AndroidView(R.id.img_ly_maestro_articulo_portada)
    ImageView imgPortada;
    @AndroidView(R.id.btn_ly_maestro_articulo_ver_fotos)
    View btnVerFotos;
    @AndroidView(R.id.lbl_ly_maestro_articulo_familia)
    TextView lblFamilia;
    @AndroidView(R.id.lbl_ly_maestro_articulo_costo)
    TextView lblCosto;
    @AndroidView(R.id.lbl_ly_maestro_articulo_relacionunidades)
    TextView lblRelacionUnidades;
    @AndroidView(R.id.cb_ly_maestro_articulo_formato_conversion)
    MHintSpinner cbFormatoConversion;
    @AndroidView(R.id.list_ly_maestro_articulo_ean)
    RecyclerView listEan;
    @AndroidView(R.id.list_ly_maestro_articulo_existencias)
    RecyclerView listExistencias;
    @AndroidView(R.id.list_ly_maestro_articulo_tarifas)
    RecyclerView listTarifas;


    /**
     * Read by onStart and editaRootView; public so Show can set it after creating the dialog.
     */
    public boolean fullscreen = false;

    public DialogMenuArticulos() {
    }

    public static DialogMenuArticulos newInstance(String codigoArticulo) {
        Bundle args = new Bundle();
        args.putString("codArticulo", codigoArticulo);

        DialogMenuArticulos fragment = new DialogMenuArticulos();
        fragment.setArguments(args);
        return fragment;
    }


    public static DialogMenuArticulos Show(String codigoArticulo, FragmentManager fm, boolean fullscreen){


        DialogMenuArticulos dialog = DialogMenuArticulos.newInstance(codigoArticulo);

        FragmentTransaction ft = fm.beginTransaction();
        // Removing a previous "fichaArticulo" in the same transaction keeps only one card open;
        // the back stack entry lets Back close it.
        Fragment prev = fm.findFragmentByTag("fichaArticulo");

        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        dialog.show(ft, "fichaArticulo");
        // Set after show(): the transaction commit is asynchronous, so the flag is in place before
        // the dialog's view and onStart run.
        dialog.fullscreen = fullscreen;


        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            Point size = Sistema.getScreenSize();

            // A landscape screen without fullscreen gets 65% width and full height, for example a
            // 1920 px width gives 1248 px; otherwise the dialog fills the screen. In both cases
            // the keyboard doesn't resize the window.
            if (size.x > size.y && !fullscreen) {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                // Overwrites the point with the display size reported by the window manager, which
                // is then used for the width.
                getDialog().getWindow().getWindowManager().getDefaultDisplay().getSize(size);
                params.width = (int) (size.x * 0.65);
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                getDialog().getWindow().setAttributes(params);
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // Any exception from requesting no title is ignored.
                try { getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE); }catch (Exception ignored){}
            } else {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                getDialog().getWindow().setAttributes(params);
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                try { getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE); }catch (Exception ignored){}
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup flyRoot) {
        // A code with no matching article closes the dialog before any view is filled.
        Articulo art = Articulo.buscar(getArguments().getString("codArticulo"));
        if (art == null) {
            dismiss();
            return;
        }

        btnVerFotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        lblTitulo.setText(art.descri);
        lblFamilia.setText(art.familia);
        lblCosto.setText(art.costo+getString(R.string.moneda));
        lblRelacionUnidades.setText(String.format(Locale.getDefault(), "Relacion de %1$s / %2$s %3$s",
                art.medi1,art.medi2, art.unidad));
        try {
            // Shows the first image under the configured image path, with the nofoto drawable on
            // load errors. The catch covers failures before the load, such as an empty image
            // array.
            Glide.with(getActivity())
                    .load(Parametros.getInstance().rutaImagenes+art.getImagenes()[0])
                    .error(R.drawable.nofoto)
                    .into(imgPortada);
        } catch (Exception e) {
            Glide.with(getActivity()).load(R.drawable.nofoto).into(imgPortada);

        }
        // Each RecyclerView gets its own LinearLayoutManager, because one manager can't be
        // attached to two lists.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listEan.setLayoutManager(llm);
        listEan.setAdapter(new EansAdapter(art.getEans()));
        llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listExistencias.setLayoutManager(llm);
        listExistencias.setAdapter(new ExistenciasAdapter(art.getExistencias(null,null)));
        llm =  new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listTarifas.setLayoutManager(llm);
        listTarifas.setAdapter(new TarifasAdapter(art.getTarifas(null,null,null,null,null, null, null)));
        // Parameter "607" equal to "0", its default, hides both the tariff list and its label
        // lbl2; any other value shows them.
        listTarifas.setVisibility(Parametros.get("607", "0").equals("0") ? View.GONE : View.VISIBLE);
        flyRoot.findViewById(R.id.lbl2).setVisibility(Parametros.get("607", "0").equals("0") ? View.GONE : View.VISIBLE);
        ArrayAdapter adapter = ArrayAdapter.createFromResource(getActivity(), R.array.formato_articulo, R.layout.simple_spinner_item_small);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        cbFormatoConversion.setAdapter(adapter);
        try {
            // forma is 1-based while spinner positions start at 0, so "2" selects position 1. A
            // value past the list end leaves the default selection, and parse errors are ignored.
            if(NumericTools.parseInt(art.forma)-1 < adapter.getCount())
                cbFormatoConversion.setSelection(NumericTools.parseInt(art.forma)-1);
        } catch (Exception ignored) {
        }

        cbFormatoConversion.setFloatHintText("Factor de conversion entre unidades de "+art.unidad);
    }

    @Override
    protected ViewGroup editaRootView(ViewGroup origin) {
        // Outside fullscreen, the root is wrapped in a CardView with radius 15, 6 dp elevation and
        // compat padding so the shadow has room; in fullscreen it is returned unchanged.
        if(!fullscreen){
            CardView cardView = new CardView(getActivity());

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardView.setLayoutParams(lp);
            cardView.setRadius(15);
            cardView.setCardElevation(Sistema.dpToPx(6));

            cardView.addView(origin);
            cardView.setUseCompatPadding(true);
            return cardView;
        }else
            return origin;
    }

    /**
     * Lists stock entries, one TextView per entry showing its toString().
     */
    static class ExistenciasAdapter extends RecyclerView.Adapter<ExistenciasAdapter.ViewHolder> {
        Existencia[] existencias;

        public ExistenciasAdapter(){
            // An empty array keeps getItemCount valid before any data is set.
            this.existencias = new Existencia[0];
        }

        public ExistenciasAdapter(Existencia[] existencias){
            setExistencias(existencias);
        }

        /**
         * Keeps the array itself, not a copy, refreshes the list and returns this for chaining.
         */
        public ExistenciasAdapter setExistencias(Existencia[] existencias){
            this.existencias = existencias;
            notifyDataSetChanged();
            return this;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView btn = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.base_textview, parent, false);
            return new ViewHolder(btn);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.render(existencias[position]);
        }

        @Override
        public int getItemCount() {
            return existencias.length;
        }

        static class ViewHolder extends RecyclerView.ViewHolder{

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }

            public ViewHolder render(Existencia existencia){
                ((TextView) itemView).setText(existencia.toString());
                return this;
            }
        }
    }
    /**
     * Lists tariffs as sentences built in ViewHolder.render.
     */
    static class TarifasAdapter extends RecyclerView.Adapter<TarifasAdapter.ViewHolder> {
        Tarifa[] tarifas;

        public TarifasAdapter(){
            this.tarifas = new Tarifa[0];
        }

        public TarifasAdapter(Tarifa[] tarifas){
            setTarifas(tarifas);
        }

        public TarifasAdapter setTarifas(Tarifa[] tarifas){
            this.tarifas = tarifas;
            notifyDataSetChanged();
            return this;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView btn = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.base_textview, parent, false);
            return new ViewHolder(btn);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.render(tarifas[position]);
        }

        @Override
        public int getItemCount() {
            return tarifas.length;
        }

        static class ViewHolder extends RecyclerView.ViewHolder{

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }

            public ViewHolder render(Tarifa tarifa){
                // The discount suffix is added only when a discount is non-zero. With both set the
                // text reads "... y descuento de <dtop>% y <dtoi>€", with only dtop set it reads
                // "... y descuento de <dtop>%", and with both zero nothing is appended.
                String text = String.format(Locale.getDefault(), "Tarifa %1$s con importe %2$s€", tarifa.codigo, tarifa.precio);
                if(tarifa.dtoi != 0 || tarifa.dtop != 0)
                    text += " y descuento de ";
                if(tarifa.dtop != 0)
                    text += tarifa.dtop + "%";
                if(tarifa.dtoi != 0 && tarifa.dtop != 0)
                    text += " y ";
                if(tarifa.dtoi != 0)
                    text += tarifa.dtoi + "€";
                ((TextView) itemView).setText(text);
                return this;
            }
        }
    }

    /**
     * Lists EAN codes, one per TextView.
     */
    static class EansAdapter extends RecyclerView.Adapter<EansAdapter.ViewHolder>{
        List<String> eans;

        public EansAdapter(){
            eans = new ArrayList<>();
        }

        public EansAdapter(List<String> eans){
            setEans(eans);
        }

        /**
         * Keeps the given list itself, refreshes and returns this for chaining.
         */
        public EansAdapter setEans(List<String> eans){
            this.eans = eans;
            notifyDataSetChanged();
            return this;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView btn = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.base_textview, parent, false);
            return new ViewHolder(btn);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.render(eans.get(position));
        }

        @Override
        public int getItemCount() {
                return eans.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder{

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }

            public ViewHolder render(String ean){
                ((TextView) itemView).setText(ean);
                return this;
            }
        }
    }

}
