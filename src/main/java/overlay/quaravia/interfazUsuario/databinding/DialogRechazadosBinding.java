/*
 * Inflates or wraps the dialog_rechazados layout and exposes its ten child views and its
 * ConstraintLayout root as final fields. Both inflate overloads end in bind, which is the only
 * caller of the private constructor. bind looks the views up in a fixed order and stops at the
 * first one that is absent, so a returned binding never holds a null view. The root passed to bind
 * must be a ConstraintLayout, because bind casts it.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Every field is assigned once in the constructor, and none can be null, because bind throws
 * before constructing if any lookup fails.
 */
public final class DialogRechazadosBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to ConstraintLayout, and getRoot returns
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogRechazadosAdd;

  @NonNull
  public final AppCompatImageButton btnDialogRechazadosBuscararticulo;

  @NonNull
  public final AppCompatImageButton btnDialogRechazadosCatalogo;

  @NonNull
  public final RecyclerView listDialogRechazadosAnteriores;

  @NonNull
  public final ConstraintLayout lyDialogRechazadosDatos;

  @NonNull
  public final LinearLayout lyDialogRechazadosFiles;

  @NonNull
  public final Spinner spinnerDialogRechazadosTipos;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final EditText txtDialogRechazadosTexto;

  private DialogRechazadosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogRechazadosAdd,
      @NonNull AppCompatImageButton btnDialogRechazadosBuscararticulo,
      @NonNull AppCompatImageButton btnDialogRechazadosCatalogo,
      @NonNull RecyclerView listDialogRechazadosAnteriores,
      @NonNull ConstraintLayout lyDialogRechazadosDatos,
      @NonNull LinearLayout lyDialogRechazadosFiles,
      @NonNull Spinner spinnerDialogRechazadosTipos, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull EditText txtDialogRechazadosTexto) {
    this.rootView = rootView;
    this.btnDialogRechazadosAdd = btnDialogRechazadosAdd;
    this.btnDialogRechazadosBuscararticulo = btnDialogRechazadosBuscararticulo;
    this.btnDialogRechazadosCatalogo = btnDialogRechazadosCatalogo;
    this.listDialogRechazadosAnteriores = listDialogRechazadosAnteriores;
    this.lyDialogRechazadosDatos = lyDialogRechazadosDatos;
    this.lyDialogRechazadosFiles = lyDialogRechazadosFiles;
    this.spinnerDialogRechazadosTipos = spinnerDialogRechazadosTipos;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.txtDialogRechazadosTexto = txtDialogRechazadosTexto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechazadosBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout attributes on the root element are not turned into
    // LayoutParams until the caller attaches the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechazadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so the parent only supplies LayoutParams.
    // Attaching is done by hand below, so the returned root is the inflated view rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_rechazados, parent, false);
    // When attachToParent is true the parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechazadosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and falls through to the exception
    // below; only the successful path returns from inside it.
    missingId: {
      // The lookup order decides which id is reported. If the first three buttons are found but
      // the RecyclerView is not, id still holds list_dialog_rechazados_anteriores when the block
      // is left, and the later views are never searched.
      id = R.id.btn_dialog_rechazados_add;
      Button btnDialogRechazadosAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogRechazadosAdd == null) {
        break missingId;
      }

      id = R.id.btn_dialog_rechazados_buscararticulo;
      AppCompatImageButton btnDialogRechazadosBuscararticulo = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogRechazadosBuscararticulo == null) {
        break missingId;
      }

      id = R.id.btn_dialog_rechazados_catalogo;
      AppCompatImageButton btnDialogRechazadosCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogRechazadosCatalogo == null) {
        break missingId;
      }

      id = R.id.list_dialog_rechazados_anteriores;
      RecyclerView listDialogRechazadosAnteriores = ViewBindings.findChildViewById(rootView, id);
      if (listDialogRechazadosAnteriores == null) {
        break missingId;
      }

      id = R.id.ly_dialog_rechazados_datos;
      ConstraintLayout lyDialogRechazadosDatos = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogRechazadosDatos == null) {
        break missingId;
      }

      id = R.id.ly_dialog_rechazados_files;
      LinearLayout lyDialogRechazadosFiles = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogRechazadosFiles == null) {
        break missingId;
      }

      id = R.id.spinner_dialog_rechazados_tipos;
      Spinner spinnerDialogRechazadosTipos = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDialogRechazadosTipos == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.txt_dialog_rechazados_texto;
      EditText txtDialogRechazadosTexto = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogRechazadosTexto == null) {
        break missingId;
      }

      // If the bound view's root is not a ConstraintLayout, this cast throws ClassCastException.
      return new DialogRechazadosBinding((ConstraintLayout) rootView, btnDialogRechazadosAdd,
          btnDialogRechazadosBuscararticulo, btnDialogRechazadosCatalogo,
          listDialogRechazadosAnteriores, lyDialogRechazadosDatos, lyDialogRechazadosFiles,
          spinnerDialogRechazadosTipos, textView3, textView4, txtDialogRechazadosTexto);
    }
    // Turns the numeric id left by the last lookup into its full resource name, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
