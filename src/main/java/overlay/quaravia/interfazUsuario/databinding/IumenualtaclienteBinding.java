/*
 * Gives typed, ready-made references to the views of the iumenualtacliente layout, so screen code
 * can use them without looking each one up by ID. A caller gets an instance from inflate, which
 * builds the layout from resources, or from bind, which wraps a view tree that was already
 * inflated; both ways end in bind. bind searches for each required view by its resource ID in a
 * fixed order and passes what it finds to the private constructor. As a result, an instance exists
 * only when every view was found. The top view must be a LinearLayout, and it is stored both as
 * rootView and as rootIumenualtacliente. An instance holds nothing but these final references, and
 * they never change after construction.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.c_HourText;
import quaravia.sistema.componentes.mEditText;

import overlay.quaravia.interfazUsuario.R;

/**
 * The class is final and its only constructor is private, so every instance comes from bind and
 * every public field below refers to a view in one tree. Implementing ViewBinding adds getRoot as
 * the common way to reach that tree's top view.
 */
public final class IumenualtaclienteBinding implements ViewBinding {
/**
 * Top view of the bound tree, returned by getRoot. bind stores the same LinearLayout object here
 * and in rootIumenualtacliente, so both references point to one view.
 */
@NonNull
private final LinearLayout rootView;

/**
 * Each public field holds the view found under the matching R.id constant. snake_case IDs become
 * camelCase fields, so btn_iumenualtacliente_base becomes btnIumenualtaclienteBase, while IDs
 * already written like TextView02 keep their spelling.
 */
@NonNull
public final TextView TextView02;

@NonNull
public final TextView TextView03;

@NonNull
public final TextView TextView04;

@NonNull
public final TextView TextView06;

@NonNull
public final TextView TextView07;

/**
 * The buttons are bare references and no listeners are attached to them here, so click handling
 * must be installed by the code that holds the binding.
 */
@NonNull
public final Button btnIumenualtaclienteBase;

@NonNull
public final Button btnIumenualtaclienteCancelar;

@NonNull
public final Button btnIumenualtaclienteDirenvios;

@NonNull
public final Button btnIumenualtaclienteGrabar;

@NonNull
public final Button btnIumenualtaclienteRuta;

/**
 * Both spinners are handed over exactly as the layout created them; this class sets no adapter or
 * selection on them.
 */
@NonNull
public final Spinner cbIumenualtaclienteFcobro;

@NonNull
public final Spinner cbIumenualtaclienteTarifa;

/**
 * Field names must stay in step with the layout IDs. Renaming an ID such as
 * chk_iumenualtacliente_pedfed in the layout removes its R.id constant, and bind then fails to
 * compile until the lookup is changed too.
 */
@NonNull
public final CheckBox chkIumenualtaclienteAlb;

@NonNull
public final CheckBox chkIumenualtaclienteAlbdef;

@NonNull
public final CheckBox chkIumenualtaclienteAlbval;

@NonNull
public final CheckBox chkIumenualtaclienteFac;

@NonNull
public final CheckBox chkIumenualtaclienteFacdef;

@NonNull
public final CheckBox chkIumenualtaclienteFacval;

@NonNull
public final CheckBox chkIumenualtaclienteNota;

@NonNull
public final CheckBox chkIumenualtaclienteNotadef;

@NonNull
public final CheckBox chkIumenualtaclienteNotaval;

@NonNull
public final CheckBox chkIumenualtaclientePed;

@NonNull
public final CheckBox chkIumenualtaclientePedfed;

@NonNull
public final CheckBox chkIumenualtaclientePedval;

@NonNull
public final TextView lbIumenualtaclienteRuta;

/**
 * This label and the lblIumenucargas and lblRow labels below have IDs whose stems differ from this
 * screen's, yet bind requires each of them to be present in this layout's tree like any other
 * view.
 */
@NonNull
public final TextView lbLyCatalogoMicroImporte;

@NonNull
public final TextView lblIumenucargasArticulo;

@NonNull
public final TextView lblIumenucargasCodigo;

@NonNull
public final TextView lblRowCargaFecha;

@NonNull
public final TextView lblRowGastosTipo;

/**
 * Typed as LinearLayoutCompat, as is lyIumenualtaclienteRiesgo, while the other ly containers are
 * plain LinearLayout. LinearLayoutCompat does not extend LinearLayout, so code that handles all
 * containers alike has to treat them as ViewGroup.
 */
@NonNull
public final LinearLayoutCompat lyIumenualtaclienteBotones;

@NonNull
public final LinearLayout lyIumenualtaclienteCondicionesDeVenta;

@NonNull
public final LinearLayout lyIumenualtaclienteDatos;

@NonNull
public final LinearLayout lyIumenualtaclienteDireccion;

@NonNull
public final LinearLayout lyIumenualtaclienteDocumentos;

@NonNull
public final LinearLayout lyIumenualtaclienteExtras;

@NonNull
public final LinearLayoutCompat lyIumenualtaclienteRiesgo;

@NonNull
public final LinearLayout lyIumenualtaclienteRuta;

@NonNull
public final LinearLayout lyIumenualtaclienteRutas;

/**
 * Not found by an ID search. bind fills it with the root view itself, so it is the same object
 * that getRoot returns.
 */
@NonNull
public final LinearLayout rootIumenualtacliente;

@NonNull
public final ScrollView scrollView1;

@NonNull
public final TextView textView5;

/**
 * Declared as c_HourText, like the cierre and hora fields. If the layout put a view of another
 * class under that ID, bind would fail with ClassCastException rather than with its missing-view
 * error.
 */
@NonNull
public final c_HourText txtIumenualtaclienteApertura;

/**
 * Although it shares the txt prefix with the text fields, this is an ImageButton, so text
 * accessors are not available on it.
 */
@NonNull
public final ImageButton txtIumenualtaclienteBack;

@NonNull
public final c_HourText txtIumenualtaclienteCierre;

/**
 * Most entry fields use mEditText; txtIumenualtaclienteOrden is the one declared as the platform
 * EditText.
 */
@NonNull
public final mEditText txtIumenualtaclienteCif;

@NonNull
public final mEditText txtIumenualtaclienteCodigo;

@NonNull
public final mEditText txtIumenualtaclienteContacto;

@NonNull
public final mEditText txtIumenualtaclienteCp;

@NonNull
public final mEditText txtIumenualtaclienteDireccion;

@NonNull
public final mEditText txtIumenualtaclienteDto1;

@NonNull
public final mEditText txtIumenualtaclienteDto2;

@NonNull
public final mEditText txtIumenualtaclienteDto3;

@NonNull
public final mEditText txtIumenualtaclienteEmail;

@NonNull
public final mEditText txtIumenualtaclienteFacilityid;

@NonNull
public final mEditText txtIumenualtaclienteGrupo;

@NonNull
public final c_HourText txtIumenualtaclienteHora;

/**
 * A LinearLayout container despite its txt prefix; the mEditText itself is the separate
 * txtIumenualtaclienteNota field.
 */
@NonNull
public final LinearLayout txtIumenualtaclienteLyNota;

@NonNull
public final mEditText txtIumenualtaclienteNomco;

@NonNull
public final mEditText txtIumenualtaclienteNomfi;

@NonNull
public final mEditText txtIumenualtaclienteNota;

@NonNull
public final mEditText txtIumenualtaclienteOpEconomico;

/**
 * Declared as the platform EditText, unlike the mEditText fields around it, so code reading it can
 * rely only on the EditText API.
 */
@NonNull
public final EditText txtIumenualtaclienteOrden;

@NonNull
public final mEditText txtIumenualtaclientePoblacion;

@NonNull
public final mEditText txtIumenualtaclienteProvincia;

@NonNull
public final mEditText txtIumenualtaclienteRecargo;

@NonNull
public final mEditText txtIumenualtaclienteRiesdocu;

@NonNull
public final mEditText txtIumenualtaclienteRiesgodia;

@NonNull
public final mEditText txtIumenualtaclienteRiesgoimp;

@NonNull
public final mEditText txtIumenualtaclienteTelefono;

private IumenualtaclienteBinding(@NonNull final LinearLayout rootView,
                                 @NonNull final TextView TextView02, @NonNull final TextView TextView03,
                                 @NonNull final TextView TextView04, @NonNull final TextView TextView06,
                                 @NonNull final TextView TextView07, @NonNull final Button btnIumenualtaclienteBase,
                                 @NonNull final Button btnIumenualtaclienteCancelar,
                                 @NonNull final Button btnIumenualtaclienteDirenvios,
                                 @NonNull final Button btnIumenualtaclienteGrabar,
                                 @NonNull final Button btnIumenualtaclienteRuta, @NonNull final Spinner cbIumenualtaclienteFcobro,
                                 @NonNull final Spinner cbIumenualtaclienteTarifa,
                                 @NonNull final CheckBox chkIumenualtaclienteAlb,
                                 @NonNull final CheckBox chkIumenualtaclienteAlbdef,
                                 @NonNull final CheckBox chkIumenualtaclienteAlbval,
                                 @NonNull final CheckBox chkIumenualtaclienteFac,
                                 @NonNull final CheckBox chkIumenualtaclienteFacdef,
                                 @NonNull final CheckBox chkIumenualtaclienteFacval,
                                 @NonNull final CheckBox chkIumenualtaclienteNota,
                                 @NonNull final CheckBox chkIumenualtaclienteNotadef,
                                 @NonNull final CheckBox chkIumenualtaclienteNotaval,
                                 @NonNull final CheckBox chkIumenualtaclientePed,
                                 @NonNull final CheckBox chkIumenualtaclientePedfed,
                                 @NonNull final CheckBox chkIumenualtaclientePedval,
                                 @NonNull final TextView lbIumenualtaclienteRuta,
                                 @NonNull final TextView lbLyCatalogoMicroImporte,
                                 @NonNull final TextView lblIumenucargasArticulo,
                                 @NonNull final TextView lblIumenucargasCodigo,
                                 @NonNull final TextView lblRowCargaFecha,
                                 @NonNull final TextView lblRowGastosTipo,
                                 @NonNull final LinearLayoutCompat lyIumenualtaclienteBotones,
                                 @NonNull final LinearLayout lyIumenualtaclienteCondicionesDeVenta,
                                 @NonNull final LinearLayout lyIumenualtaclienteDatos,
                                 @NonNull final LinearLayout lyIumenualtaclienteDireccion,
                                 @NonNull final LinearLayout lyIumenualtaclienteDocumentos,
                                 @NonNull final LinearLayout lyIumenualtaclienteExtras,
                                 @NonNull final LinearLayoutCompat lyIumenualtaclienteRiesgo,
                                 @NonNull final LinearLayout lyIumenualtaclienteRuta,
                                 @NonNull final LinearLayout lyIumenualtaclienteRutas,
                                 @NonNull final LinearLayout rootIumenualtacliente,
                                 @NonNull final ScrollView scrollView1, @NonNull final TextView textView5,
                                 @NonNull final c_HourText txtIumenualtaclienteApertura,
                                 @NonNull final ImageButton txtIumenualtaclienteBack,
                                 @NonNull final c_HourText txtIumenualtaclienteCierre,
                                 @NonNull final mEditText txtIumenualtaclienteCif,
                                 @NonNull final mEditText txtIumenualtaclienteCodigo,
                                 @NonNull final mEditText txtIumenualtaclienteContacto,
                                 @NonNull final mEditText txtIumenualtaclienteCp,
                                 @NonNull final mEditText txtIumenualtaclienteDireccion,
                                 @NonNull final mEditText txtIumenualtaclienteDto1,
                                 @NonNull final mEditText txtIumenualtaclienteDto2,
                                 @NonNull final mEditText txtIumenualtaclienteDto3,
                                 @NonNull final mEditText txtIumenualtaclienteEmail,
                                 @NonNull final mEditText txtIumenualtaclienteFacilityid,
                                 @NonNull final mEditText txtIumenualtaclienteGrupo,
                                 @NonNull final c_HourText txtIumenualtaclienteHora,
                                 @NonNull final LinearLayout txtIumenualtaclienteLyNota,
                                 @NonNull final mEditText txtIumenualtaclienteNomco,
                                 @NonNull final mEditText txtIumenualtaclienteNomfi,
                                 @NonNull final mEditText txtIumenualtaclienteNota,
                                 @NonNull final mEditText txtIumenualtaclienteOpEconomico,
                                 @NonNull final EditText txtIumenualtaclienteOrden,
                                 @NonNull final mEditText txtIumenualtaclientePoblacion,
                                 @NonNull final mEditText txtIumenualtaclienteProvincia,
                                 @NonNull final mEditText txtIumenualtaclienteRecargo,
                                 @NonNull final mEditText txtIumenualtaclienteRiesdocu,
                                 @NonNull final mEditText txtIumenualtaclienteRiesgodia,
                                 @NonNull final mEditText txtIumenualtaclienteRiesgoimp,
                                 @NonNull final mEditText txtIumenualtaclienteTelefono) {
    // bind passes the same object as both rootView and rootIumenualtacliente, so a change made
    // through either field affects one view.
    this.rootView = rootView;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.TextView04 = TextView04;
    this.TextView06 = TextView06;
    this.TextView07 = TextView07;
    this.btnIumenualtaclienteBase = btnIumenualtaclienteBase;
    this.btnIumenualtaclienteCancelar = btnIumenualtaclienteCancelar;
    this.btnIumenualtaclienteDirenvios = btnIumenualtaclienteDirenvios;
    this.btnIumenualtaclienteGrabar = btnIumenualtaclienteGrabar;
    this.btnIumenualtaclienteRuta = btnIumenualtaclienteRuta;
    this.cbIumenualtaclienteFcobro = cbIumenualtaclienteFcobro;
    this.cbIumenualtaclienteTarifa = cbIumenualtaclienteTarifa;
    this.chkIumenualtaclienteAlb = chkIumenualtaclienteAlb;
    this.chkIumenualtaclienteAlbdef = chkIumenualtaclienteAlbdef;
    this.chkIumenualtaclienteAlbval = chkIumenualtaclienteAlbval;
    this.chkIumenualtaclienteFac = chkIumenualtaclienteFac;
    this.chkIumenualtaclienteFacdef = chkIumenualtaclienteFacdef;
    this.chkIumenualtaclienteFacval = chkIumenualtaclienteFacval;
    this.chkIumenualtaclienteNota = chkIumenualtaclienteNota;
    this.chkIumenualtaclienteNotadef = chkIumenualtaclienteNotadef;
    this.chkIumenualtaclienteNotaval = chkIumenualtaclienteNotaval;
    this.chkIumenualtaclientePed = chkIumenualtaclientePed;
    this.chkIumenualtaclientePedfed = chkIumenualtaclientePedfed;
    this.chkIumenualtaclientePedval = chkIumenualtaclientePedval;
    this.lbIumenualtaclienteRuta = lbIumenualtaclienteRuta;
    this.lbLyCatalogoMicroImporte = lbLyCatalogoMicroImporte;
    this.lblIumenucargasArticulo = lblIumenucargasArticulo;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.lblRowGastosTipo = lblRowGastosTipo;
    this.lyIumenualtaclienteBotones = lyIumenualtaclienteBotones;
    this.lyIumenualtaclienteCondicionesDeVenta = lyIumenualtaclienteCondicionesDeVenta;
    this.lyIumenualtaclienteDatos = lyIumenualtaclienteDatos;
    this.lyIumenualtaclienteDireccion = lyIumenualtaclienteDireccion;
    this.lyIumenualtaclienteDocumentos = lyIumenualtaclienteDocumentos;
    this.lyIumenualtaclienteExtras = lyIumenualtaclienteExtras;
    this.lyIumenualtaclienteRiesgo = lyIumenualtaclienteRiesgo;
    this.lyIumenualtaclienteRuta = lyIumenualtaclienteRuta;
    this.lyIumenualtaclienteRutas = lyIumenualtaclienteRutas;
    this.rootIumenualtacliente = rootIumenualtacliente;
    this.scrollView1 = scrollView1;
    this.textView5 = textView5;
    this.txtIumenualtaclienteApertura = txtIumenualtaclienteApertura;
    this.txtIumenualtaclienteBack = txtIumenualtaclienteBack;
    this.txtIumenualtaclienteCierre = txtIumenualtaclienteCierre;
    this.txtIumenualtaclienteCif = txtIumenualtaclienteCif;
    this.txtIumenualtaclienteCodigo = txtIumenualtaclienteCodigo;
    this.txtIumenualtaclienteContacto = txtIumenualtaclienteContacto;
    this.txtIumenualtaclienteCp = txtIumenualtaclienteCp;
    this.txtIumenualtaclienteDireccion = txtIumenualtaclienteDireccion;
    this.txtIumenualtaclienteDto1 = txtIumenualtaclienteDto1;
    this.txtIumenualtaclienteDto2 = txtIumenualtaclienteDto2;
    this.txtIumenualtaclienteDto3 = txtIumenualtaclienteDto3;
    this.txtIumenualtaclienteEmail = txtIumenualtaclienteEmail;
    this.txtIumenualtaclienteFacilityid = txtIumenualtaclienteFacilityid;
    this.txtIumenualtaclienteGrupo = txtIumenualtaclienteGrupo;
    this.txtIumenualtaclienteHora = txtIumenualtaclienteHora;
    this.txtIumenualtaclienteLyNota = txtIumenualtaclienteLyNota;
    this.txtIumenualtaclienteNomco = txtIumenualtaclienteNomco;
    this.txtIumenualtaclienteNomfi = txtIumenualtaclienteNomfi;
    this.txtIumenualtaclienteNota = txtIumenualtaclienteNota;
    this.txtIumenualtaclienteOpEconomico = txtIumenualtaclienteOpEconomico;
    this.txtIumenualtaclienteOrden = txtIumenualtaclienteOrden;
    this.txtIumenualtaclientePoblacion = txtIumenualtaclientePoblacion;
    this.txtIumenualtaclienteProvincia = txtIumenualtaclienteProvincia;
    this.txtIumenualtaclienteRecargo = txtIumenualtaclienteRecargo;
    this.txtIumenualtaclienteRiesdocu = txtIumenualtaclienteRiesdocu;
    this.txtIumenualtaclienteRiesgodia = txtIumenualtaclienteRiesgodia;
    this.txtIumenualtaclienteRiesgoimp = txtIumenualtaclienteRiesgoimp;
    this.txtIumenualtaclienteTelefono = txtIumenualtaclienteTelefono;
}

/**
 * The return type is narrowed from ViewBinding's View to LinearLayout, so callers can use
 * LinearLayout methods on the root without a cast.
 */
@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

/**
 * Inflates with no parent and without attaching. The root therefore gets no layout parameters from
 * a container, and the caller must place the returned root itself.
 */
@NonNull
public static IumenualtaclienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * A true attachToParent needs a non-null parent, because parent.addView is called on it. With a
 * parent and false, the parent only supplies layout parameters for the root.
 */
@NonNull
public static IumenualtaclienteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so that it
    // returns the layout's own root rather than the parent. Attaching is done on the next lines
    // instead, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.iumenualtacliente, parent, false);
    if (attachToParent) {
        // The view is attached before binding, so if bind then throws for a missing view, the
        // inflated tree stays added to the parent.
        parent.addView(root);
    }
    // Both inflate paths end here, so the ID checks in bind apply to freshly inflated layouts as
    // well as to trees passed in directly.
    return bind(root);
}

/**
 * Also accepts a tree inflated elsewhere from the same layout. It throws instead of returning
 * null, so callers never need to null-check the result.
 */
@NonNull
public static IumenualtaclienteBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup just failed, and the error message can name it.
    int id;
    // A labelled block used as a single exit. Each failed lookup breaks out to the throw after the
    // block, while full success returns from inside, so the throw is reached only when a view is
    // missing.
    missingId:
    {
        // Every lookup follows the same three steps: record the ID, search the root's descendants
        // for it, and stop at the first null. The lookups run in field order, so when several
        // views are absent only the first one in this order is reported.
        id = R.id.TextView02;
        // The match is cast to the declared type on assignment. A view of the wrong class fails at
        // this point with ClassCastException instead of the missing-view error.
        TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
        if (TextView02 == null) {
            break missingId;
        }

        id = R.id.TextView03;
        TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
        if (TextView03 == null) {
            break missingId;
        }

        id = R.id.TextView04;
        TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
        if (TextView04 == null) {
            break missingId;
        }

        id = R.id.TextView06;
        TextView TextView06 = ViewBindings.findChildViewById(rootView, id);
        if (TextView06 == null) {
            break missingId;
        }

        id = R.id.TextView07;
        TextView TextView07 = ViewBindings.findChildViewById(rootView, id);
        if (TextView07 == null) {
            break missingId;
        }

        // Buttons are looked up by their snake_case IDs. If an ID is deleted or renamed in the
        // layout, the build fails here, before anything can go wrong at run time.
        id = R.id.btn_iumenualtacliente_base;
        Button btnIumenualtaclienteBase = ViewBindings.findChildViewById(rootView, id);
        if (btnIumenualtaclienteBase == null) {
            break missingId;
        }

        id = R.id.btn_iumenualtacliente_cancelar;
        Button btnIumenualtaclienteCancelar = ViewBindings.findChildViewById(rootView, id);
        if (btnIumenualtaclienteCancelar == null) {
            break missingId;
        }

        id = R.id.btn_iumenualtacliente_direnvios;
        Button btnIumenualtaclienteDirenvios = ViewBindings.findChildViewById(rootView, id);
        if (btnIumenualtaclienteDirenvios == null) {
            break missingId;
        }

        id = R.id.btn_iumenualtacliente_grabar;
        Button btnIumenualtaclienteGrabar = ViewBindings.findChildViewById(rootView, id);
        if (btnIumenualtaclienteGrabar == null) {
            break missingId;
        }

        id = R.id.btn_iumenualtacliente_ruta;
        Button btnIumenualtaclienteRuta = ViewBindings.findChildViewById(rootView, id);
        if (btnIumenualtaclienteRuta == null) {
            break missingId;
        }

        // Both cb IDs must resolve to Spinner views. If the layout used another widget class for
        // either of them, the assignment would throw.
        id = R.id.cb_iumenualtacliente_fcobro;
        Spinner cbIumenualtaclienteFcobro = ViewBindings.findChildViewById(rootView, id);
        if (cbIumenualtaclienteFcobro == null) {
            break missingId;
        }

        id = R.id.cb_iumenualtacliente_tarifa;
        Spinner cbIumenualtaclienteTarifa = ViewBindings.findChildViewById(rootView, id);
        if (cbIumenualtaclienteTarifa == null) {
            break missingId;
        }

        // The checkbox lookups run through the alb, fac, nota and ped stems, each followed by its
        // two suffixed variants. This order matters only for which ID the error names when more
        // than one is missing.
        id = R.id.chk_iumenualtacliente_alb;
        CheckBox chkIumenualtaclienteAlb = ViewBindings.findChildViewById(rootView, id);
        if (chkIumenualtaclienteAlb == null) {
            break missingId;
        }

        id = R.id.chk_iumenualtacliente_albdef;
        CheckBox chkIumenualtaclienteAlbdef = ViewBindings.findChildViewById(rootView, id);
        if (chkIumenualtaclienteAlbdef == null) {
            break missingId;
        }

        id = R.id.chk_iumenualtacliente_albval;
        CheckBox chkIumenualtaclienteAlbval = ViewBindings.findChildViewById(rootView, id);
        if (chkIumenualtaclienteAlbval == null) {
            break missingId;
        }

        id = R.id.chk_iumenualtacliente_fac;
        CheckBox chkIumenualtaclienteFac = ViewBindings.findChildViewById(rootView, id);
        if (chkIumenualtaclienteFac == null) {
            break missingId;
        }

        id = R.id.chk_iumenualtacliente_facdef;
        CheckBox chkIumenualtaclienteFacdef = ViewBindings.findChildViewById(rootView, id);
        if (chkIumenualtaclienteFacdef == null) {
            break missingId;
        }

        id = R.id.chk_iumenualtacliente_facval;
        CheckBox chkIumenualtaclienteFacval = ViewBindings.findChildViewById(rootView, id);
        if (chkIumenualtaclienteFacval == null) {
            break missingId;
        }

        id = R.id.chk_iumenualtacliente_nota;
        CheckBox chkIumenualtaclienteNota = ViewBindings.findChildViewById(rootView, id);
        if (chkIumenualtaclienteNota == null) {
            break missingId;
        }

        id = R.id.chk_iumenualtacliente_notadef;
        CheckBox chkIumenualtaclienteNotadef = ViewBindings.findChildViewById(rootView, id);
        if (chkIumenualtaclienteNotadef == null) {
            break missingId;
        }

        id = R.id.chk_iumenualtacliente_notaval;
        CheckBox chkIumenualtaclienteNotaval = ViewBindings.findChildViewById(rootView, id);
        if (chkIumenualtaclienteNotaval == null) {
            break missingId;
        }

        id = R.id.chk_iumenualtacliente_ped;
        CheckBox chkIumenualtaclientePed = ViewBindings.findChildViewById(rootView, id);
        if (chkIumenualtaclientePed == null) {
            break missingId;
        }

        id = R.id.chk_iumenualtacliente_pedfed;
        CheckBox chkIumenualtaclientePedfed = ViewBindings.findChildViewById(rootView, id);
        if (chkIumenualtaclientePedfed == null) {
            break missingId;
        }

        id = R.id.chk_iumenualtacliente_pedval;
        CheckBox chkIumenualtaclientePedval = ViewBindings.findChildViewById(rootView, id);
        if (chkIumenualtaclientePedval == null) {
            break missingId;
        }

        id = R.id.lb_iumenualtacliente_ruta;
        TextView lbIumenualtaclienteRuta = ViewBindings.findChildViewById(rootView, id);
        if (lbIumenualtaclienteRuta == null) {
            break missingId;
        }

        // IDs with stems from other screens are still required. If this layout leaves any of them
        // out, binding fails here even when all of this screen's own views are present.
        id = R.id.lb_ly_catalogo_micro_importe;
        TextView lbLyCatalogoMicroImporte = ViewBindings.findChildViewById(rootView, id);
        if (lbLyCatalogoMicroImporte == null) {
            break missingId;
        }

        id = R.id.lbl_iumenucargas_articulo;
        TextView lblIumenucargasArticulo = ViewBindings.findChildViewById(rootView, id);
        if (lblIumenucargasArticulo == null) {
            break missingId;
        }

        id = R.id.lbl_iumenucargas_codigo;
        TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
        if (lblIumenucargasCodigo == null) {
            break missingId;
        }

        id = R.id.lbl_row_carga_fecha;
        TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);
        if (lblRowCargaFecha == null) {
            break missingId;
        }

        // Resource names are case-sensitive, so this ID keeps its capital T and must match the
        // layout exactly.
        id = R.id.lbl_row_gastos_Tipo;
        TextView lblRowGastosTipo = ViewBindings.findChildViewById(rootView, id);
        if (lblRowGastosTipo == null) {
            break missingId;
        }

        // Looked up as LinearLayoutCompat, so the layout must declare this container with that
        // class or the assignment throws ClassCastException.
        id = R.id.ly_iumenualtacliente_botones;
        LinearLayoutCompat lyIumenualtaclienteBotones = ViewBindings.findChildViewById(rootView, id);
        if (lyIumenualtaclienteBotones == null) {
            break missingId;
        }

        id = R.id.ly_iumenualtacliente_condicionesDeVenta;
        LinearLayout lyIumenualtaclienteCondicionesDeVenta = ViewBindings.findChildViewById(rootView, id);
        if (lyIumenualtaclienteCondicionesDeVenta == null) {
            break missingId;
        }

        id = R.id.ly_iumenualtacliente_datos;
        LinearLayout lyIumenualtaclienteDatos = ViewBindings.findChildViewById(rootView, id);
        if (lyIumenualtaclienteDatos == null) {
            break missingId;
        }

        id = R.id.ly_iumenualtacliente_direccion;
        LinearLayout lyIumenualtaclienteDireccion = ViewBindings.findChildViewById(rootView, id);
        if (lyIumenualtaclienteDireccion == null) {
            break missingId;
        }

        id = R.id.ly_iumenualtacliente_documentos;
        LinearLayout lyIumenualtaclienteDocumentos = ViewBindings.findChildViewById(rootView, id);
        if (lyIumenualtaclienteDocumentos == null) {
            break missingId;
        }

        id = R.id.ly_iumenualtacliente_extras;
        LinearLayout lyIumenualtaclienteExtras = ViewBindings.findChildViewById(rootView, id);
        if (lyIumenualtaclienteExtras == null) {
            break missingId;
        }

        // The same LinearLayoutCompat requirement applies as for the button container above.
        id = R.id.ly_iumenualtacliente_riesgo;
        LinearLayoutCompat lyIumenualtaclienteRiesgo = ViewBindings.findChildViewById(rootView, id);
        if (lyIumenualtaclienteRiesgo == null) {
            break missingId;
        }

        id = R.id.ly_iumenualtacliente_ruta;
        LinearLayout lyIumenualtaclienteRuta = ViewBindings.findChildViewById(rootView, id);
        if (lyIumenualtaclienteRuta == null) {
            break missingId;
        }

        id = R.id.ly_iumenualtacliente_rutas;
        LinearLayout lyIumenualtaclienteRutas = ViewBindings.findChildViewById(rootView, id);
        if (lyIumenualtaclienteRutas == null) {
            break missingId;
        }

        // The root is taken directly instead of being searched for, because findChildViewById only
        // walks the root's children and their descendants and never matches the root itself. The
        // cast throws ClassCastException if the layout's top element is not a LinearLayout.
        LinearLayout rootIumenualtacliente = (LinearLayout) rootView;

        // After the root, the lookups resume in field order; the scroll view is required like any
        // other child.
        id = R.id.scrollView1;
        ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
        if (scrollView1 == null) {
            break missingId;
        }

        id = R.id.textView5;
        TextView textView5 = ViewBindings.findChildViewById(rootView, id);
        if (textView5 == null) {
            break missingId;
        }

        // Apertura, and later cierre and hora, are resolved as c_HourText, the custom view type
        // declared on those fields.
        id = R.id.txt_iumenualtacliente_apertura;
        c_HourText txtIumenualtaclienteApertura = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteApertura == null) {
            break missingId;
        }

        // Resolved as an ImageButton even though its ID starts with txt, matching the field's
        // declared type.
        id = R.id.txt_iumenualtacliente_back;
        ImageButton txtIumenualtaclienteBack = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteBack == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_cierre;
        c_HourText txtIumenualtaclienteCierre = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteCierre == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_cif;
        mEditText txtIumenualtaclienteCif = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteCif == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_codigo;
        mEditText txtIumenualtaclienteCodigo = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteCodigo == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_contacto;
        mEditText txtIumenualtaclienteContacto = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteContacto == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_cp;
        mEditText txtIumenualtaclienteCp = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteCp == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_direccion;
        mEditText txtIumenualtaclienteDireccion = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteDireccion == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_dto1;
        mEditText txtIumenualtaclienteDto1 = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteDto1 == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_dto2;
        mEditText txtIumenualtaclienteDto2 = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteDto2 == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_dto3;
        mEditText txtIumenualtaclienteDto3 = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteDto3 == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_email;
        mEditText txtIumenualtaclienteEmail = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteEmail == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_facilityid;
        mEditText txtIumenualtaclienteFacilityid = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteFacilityid == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_grupo;
        mEditText txtIumenualtaclienteGrupo = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteGrupo == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_hora;
        c_HourText txtIumenualtaclienteHora = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteHora == null) {
            break missingId;
        }

        // A container resolved as LinearLayout; the mEditText that goes with it is looked up
        // separately a few steps later.
        id = R.id.txt_iumenualtacliente_ly_nota;
        LinearLayout txtIumenualtaclienteLyNota = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteLyNota == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_nomco;
        mEditText txtIumenualtaclienteNomco = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteNomco == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_nomfi;
        mEditText txtIumenualtaclienteNomfi = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteNomfi == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_nota;
        mEditText txtIumenualtaclienteNota = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteNota == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_op_economico;
        mEditText txtIumenualtaclienteOpEconomico = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteOpEconomico == null) {
            break missingId;
        }

        // The only entry field that is looked up as the platform EditText rather than mEditText.
        id = R.id.txt_iumenualtacliente_orden;
        EditText txtIumenualtaclienteOrden = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteOrden == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_poblacion;
        mEditText txtIumenualtaclientePoblacion = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclientePoblacion == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_provincia;
        mEditText txtIumenualtaclienteProvincia = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteProvincia == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_recargo;
        mEditText txtIumenualtaclienteRecargo = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteRecargo == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_riesdocu;
        mEditText txtIumenualtaclienteRiesdocu = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteRiesdocu == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_riesgodia;
        mEditText txtIumenualtaclienteRiesgodia = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteRiesgodia == null) {
            break missingId;
        }

        id = R.id.txt_iumenualtacliente_riesgoimp;
        mEditText txtIumenualtaclienteRiesgoimp = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteRiesgoimp == null) {
            break missingId;
        }

        // The last lookup. Getting past it means every required view was found, and the instance
        // can be built.
        id = R.id.txt_iumenualtacliente_telefono;
        mEditText txtIumenualtaclienteTelefono = ViewBindings.findChildViewById(rootView, id);
        if (txtIumenualtaclienteTelefono == null) {
            break missingId;
        }

        // The arguments follow the constructor's parameter order exactly. Many of them share a
        // type, so swapping two of the same class would still compile but would bind the wrong
        // views; any edit here must keep the order aligned with the constructor.
        return new IumenualtaclienteBinding((LinearLayout) rootView, TextView02, TextView03,
                TextView04, TextView06, TextView07, btnIumenualtaclienteBase,
                btnIumenualtaclienteCancelar, btnIumenualtaclienteDirenvios,
                btnIumenualtaclienteGrabar, btnIumenualtaclienteRuta, cbIumenualtaclienteFcobro,
                cbIumenualtaclienteTarifa, chkIumenualtaclienteAlb, chkIumenualtaclienteAlbdef,
                chkIumenualtaclienteAlbval, chkIumenualtaclienteFac, chkIumenualtaclienteFacdef,
                chkIumenualtaclienteFacval, chkIumenualtaclienteNota, chkIumenualtaclienteNotadef,
                chkIumenualtaclienteNotaval, chkIumenualtaclientePed, chkIumenualtaclientePedfed,
                chkIumenualtaclientePedval, lbIumenualtaclienteRuta, lbLyCatalogoMicroImporte,
                lblIumenucargasArticulo, lblIumenucargasCodigo, lblRowCargaFecha, lblRowGastosTipo,
                lyIumenualtaclienteBotones, lyIumenualtaclienteCondicionesDeVenta,
                lyIumenualtaclienteDatos, lyIumenualtaclienteDireccion, lyIumenualtaclienteDocumentos,
                lyIumenualtaclienteExtras, lyIumenualtaclienteRiesgo, lyIumenualtaclienteRuta,
                lyIumenualtaclienteRutas, rootIumenualtacliente, scrollView1, textView5,
                txtIumenualtaclienteApertura, txtIumenualtaclienteBack, txtIumenualtaclienteCierre,
                txtIumenualtaclienteCif, txtIumenualtaclienteCodigo, txtIumenualtaclienteContacto,
                txtIumenualtaclienteCp, txtIumenualtaclienteDireccion, txtIumenualtaclienteDto1,
                txtIumenualtaclienteDto2, txtIumenualtaclienteDto3, txtIumenualtaclienteEmail,
                txtIumenualtaclienteFacilityid, txtIumenualtaclienteGrupo, txtIumenualtaclienteHora,
                txtIumenualtaclienteLyNota, txtIumenualtaclienteNomco, txtIumenualtaclienteNomfi,
                txtIumenualtaclienteNota, txtIumenualtaclienteOpEconomico, txtIumenualtaclienteOrden,
                txtIumenualtaclientePoblacion, txtIumenualtaclienteProvincia,
                txtIumenualtaclienteRecargo, txtIumenualtaclienteRiesdocu,
                txtIumenualtaclienteRiesgodia, txtIumenualtaclienteRiesgoimp,
                txtIumenualtaclienteTelefono);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form, so the message names the missing view rather than showing a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the promise that bind's result, and every field on
    // it, is non-null. inflate does not catch this, so the exception reaches its callers
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
