/*
 * Binds the views of layout dialog_lotes to typed final fields, so callers reach them without
 * their own id lookups. The inflate methods inflate the layout and pass its root to bind, and bind
 * can also be called on a view that is already inflated. bind looks up nine child views by id in a
 * fixed order and builds an instance only after every lookup succeeds, so every public field of a
 * binding is non-null. The first missing view stops binding with a NullPointerException naming its
 * resource id.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.c_DateText_new;

import overlay.quaravia.interfazUsuario.R;

/**
 * Binder view class for layout dialog_lotes.xml.
 * 
 * @see #inflate
 * @see #getRoot
 */
public final class DialogLotesBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; getRoot returns it, and inflate adds it to a
   * parent when asked.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDialogLotesAceptar;

  @NonNull
  public final Button btnDialogLotesCaneclar;

  @NonNull
  public final RecyclerView gridDialogLotes;

  @NonNull
  public final RelativeLayout lyDialogLotesNuevo;

  @NonNull
  public final LinearLayout lyDialogLotesNuevoUnidades;

  @NonNull
  public final c_DateText_new txtDialogLotesFecha;

  @NonNull
  public final MHintEditText txtDialogLotesLote;

  @NonNull
  public final MHintEditText txtDialogLotesUnid1;

  @NonNull
  public final MHintEditText txtDialogLotesUnid2;

  /**
   * Private, so bind is the only way to get an instance and every field holds a view that was
   * actually found.
   */
  private DialogLotesBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnDialogLotesAceptar, @NonNull Button btnDialogLotesCaneclar,
      @NonNull RecyclerView gridDialogLotes, @NonNull RelativeLayout lyDialogLotesNuevo,
      @NonNull LinearLayout lyDialogLotesNuevoUnidades,
      @NonNull c_DateText_new txtDialogLotesFecha, @NonNull MHintEditText txtDialogLotesLote,
      @NonNull MHintEditText txtDialogLotesUnid1, @NonNull MHintEditText txtDialogLotesUnid2) {
    this.rootView = rootView;
    this.btnDialogLotesAceptar = btnDialogLotesAceptar;
    this.btnDialogLotesCaneclar = btnDialogLotesCaneclar;
    this.gridDialogLotes = gridDialogLotes;
    this.lyDialogLotesNuevo = lyDialogLotesNuevo;
    this.lyDialogLotesNuevoUnidades = lyDialogLotesNuevoUnidades;
    this.txtDialogLotesFecha = txtDialogLotesFecha;
    this.txtDialogLotesLote = txtDialogLotesLote;
    this.txtDialogLotesUnid1 = txtDialogLotesUnid1;
    this.txtDialogLotesUnid2 = txtDialogLotesUnid2;
  }

  /**
   * Narrows the View return type of ViewBinding to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; with a null parent the inflater builds no layout
    // parameters from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters. Attach
    // stays false because attaching inside inflate returns the parent instead of the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.dialog_lotes, parent, false);
    // A true attachToParent requires a non-null parent; the root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if
    // txt_dialog_lotes_unid1 is absent, seven lookups succeed, the eighth breaks out,
    // txt_dialog_lotes_unid2 is never searched, and the exception names unid1's id.
    missingId: {
      id = R.id.btn_dialog_lotes_aceptar;
      Button btnDialogLotesAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogLotesAceptar == null) {
        break missingId;
      }

      id = R.id.btn_dialog_lotes_caneclar;
      Button btnDialogLotesCaneclar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogLotesCaneclar == null) {
        break missingId;
      }

      id = R.id.grid_dialog_lotes;
      RecyclerView gridDialogLotes = ViewBindings.findChildViewById(rootView, id);
      if (gridDialogLotes == null) {
        break missingId;
      }

      id = R.id.ly_dialog_lotes_nuevo;
      RelativeLayout lyDialogLotesNuevo = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogLotesNuevo == null) {
        break missingId;
      }

      id = R.id.ly_dialog_lotes_nuevo_unidades;
      LinearLayout lyDialogLotesNuevoUnidades = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogLotesNuevoUnidades == null) {
        break missingId;
      }

      id = R.id.txt_dialog_lotes_fecha;
      c_DateText_new txtDialogLotesFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogLotesFecha == null) {
        break missingId;
      }

      id = R.id.txt_dialog_lotes_lote;
      MHintEditText txtDialogLotesLote = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogLotesLote == null) {
        break missingId;
      }

      id = R.id.txt_dialog_lotes_unid1;
      MHintEditText txtDialogLotesUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogLotesUnid1 == null) {
        break missingId;
      }

      id = R.id.txt_dialog_lotes_unid2;
      MHintEditText txtDialogLotesUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogLotesUnid2 == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned a view; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new DialogLotesBinding((FrameLayout) rootView, btnDialogLotesAceptar,
          btnDialogLotesCaneclar, gridDialogLotes, lyDialogLotesNuevo, lyDialogLotesNuevoUnidades,
          txtDialogLotesFecha, txtDialogLotesLote, txtDialogLotesUnid1, txtDialogLotesUnid2);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
