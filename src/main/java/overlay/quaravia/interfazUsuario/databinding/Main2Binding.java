/*
 * Gives typed, final references to the views of the main2 layout so callers avoid repeated
 * lookups. Either inflate method inflates R.layout.main2 and hands the root to bind. bind looks up
 * thirty child views by ID in a fixed order and builds the binding only if every one is found;
 * otherwise it throws, naming the first ID that was absent. The constructor is private, so bind is
 * the only way to get an instance, and the instance holds nothing but the view references it was
 * given. getRoot returns the ConstraintLayout that the whole tree hangs from.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Implements ViewBinding so generic code can call getRoot. Instances never change after
 * construction, so calling bind again on the same root yields a new binding that points at the
 * same views.
 */
public final class Main2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; its type is narrowed
   * to ConstraintLayout from the plain View that bind receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of five FragmentContainerView slots. This class only holds the containers and never adds
   * or manages fragments in them.
   */
  @NonNull
  public final FragmentContainerView frgEstadisticaOrigenVentas;

  @NonNull
  public final FragmentContainerView frgEstadisticaTopVentas;

  @NonNull
  public final FragmentContainerView frgEstadisticaUltimoMes;

  @NonNull
  public final FragmentContainerView frgEstadisticaVentasUltimoMes;

  @NonNull
  public final FragmentContainerView frgEstadisticaYear;

  /**
   * Eleven ImageViews, in the order their lookups run in bind: unsuffixed, then 1, 10, then 2 to
   * 9. That is string order of the names, not numeric order.
   */
  @NonNull
  public final ImageView imgLyMain2Portada;

  @NonNull
  public final ImageView imgLyMain2Portada1;

  @NonNull
  public final ImageView imgLyMain2Portada10;

  @NonNull
  public final ImageView imgLyMain2Portada2;

  @NonNull
  public final ImageView imgLyMain2Portada3;

  @NonNull
  public final ImageView imgLyMain2Portada4;

  @NonNull
  public final ImageView imgLyMain2Portada5;

  @NonNull
  public final ImageView imgLyMain2Portada6;

  @NonNull
  public final ImageView imgLyMain2Portada7;

  @NonNull
  public final ImageView imgLyMain2Portada8;

  @NonNull
  public final ImageView imgLyMain2Portada9;

  /**
   * The text views follow the same string ordering as the images: lblTitulo, then 1, 10, then 2 to
   * 7.
   */
  @NonNull
  public final TextView lblAgente;

  @NonNull
  public final TextView lblNombreAgente;

  @NonNull
  public final TextView lblTitulo;

  @NonNull
  public final TextView lblTitulo1;

  @NonNull
  public final TextView lblTitulo10;

  @NonNull
  public final TextView lblTitulo2;

  @NonNull
  public final TextView lblTitulo3;

  @NonNull
  public final TextView lblTitulo4;

  @NonNull
  public final TextView lblTitulo5;

  @NonNull
  public final TextView lblTitulo6;

  @NonNull
  public final TextView lblTitulo7;

  /**
   * A ConstraintLayout found below the root. It is a separate view from rootView even though both
   * have the same type.
   */
  @NonNull
  public final ConstraintLayout lyLyMain2Appremota;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ScrollView scrollMain2Listados;

  /**
   * Reached only from bind after every lookup has succeeded, so every argument is non-null here;
   * each reference is stored as given.
   */
  private Main2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView frgEstadisticaOrigenVentas,
      @NonNull FragmentContainerView frgEstadisticaTopVentas,
      @NonNull FragmentContainerView frgEstadisticaUltimoMes,
      @NonNull FragmentContainerView frgEstadisticaVentasUltimoMes,
      @NonNull FragmentContainerView frgEstadisticaYear, @NonNull ImageView imgLyMain2Portada,
      @NonNull ImageView imgLyMain2Portada1, @NonNull ImageView imgLyMain2Portada10,
      @NonNull ImageView imgLyMain2Portada2, @NonNull ImageView imgLyMain2Portada3,
      @NonNull ImageView imgLyMain2Portada4, @NonNull ImageView imgLyMain2Portada5,
      @NonNull ImageView imgLyMain2Portada6, @NonNull ImageView imgLyMain2Portada7,
      @NonNull ImageView imgLyMain2Portada8, @NonNull ImageView imgLyMain2Portada9,
      @NonNull TextView lblAgente, @NonNull TextView lblNombreAgente, @NonNull TextView lblTitulo,
      @NonNull TextView lblTitulo1, @NonNull TextView lblTitulo10, @NonNull TextView lblTitulo2,
      @NonNull TextView lblTitulo3, @NonNull TextView lblTitulo4, @NonNull TextView lblTitulo5,
      @NonNull TextView lblTitulo6, @NonNull TextView lblTitulo7,
      @NonNull ConstraintLayout lyLyMain2Appremota, @NonNull LinearLayout mainContainer,
      @NonNull ScrollView scrollMain2Listados) {
    this.rootView = rootView;
    this.frgEstadisticaOrigenVentas = frgEstadisticaOrigenVentas;
    this.frgEstadisticaTopVentas = frgEstadisticaTopVentas;
    this.frgEstadisticaUltimoMes = frgEstadisticaUltimoMes;
    this.frgEstadisticaVentasUltimoMes = frgEstadisticaVentasUltimoMes;
    this.frgEstadisticaYear = frgEstadisticaYear;
    this.imgLyMain2Portada = imgLyMain2Portada;
    this.imgLyMain2Portada1 = imgLyMain2Portada1;
    this.imgLyMain2Portada10 = imgLyMain2Portada10;
    this.imgLyMain2Portada2 = imgLyMain2Portada2;
    this.imgLyMain2Portada3 = imgLyMain2Portada3;
    this.imgLyMain2Portada4 = imgLyMain2Portada4;
    this.imgLyMain2Portada5 = imgLyMain2Portada5;
    this.imgLyMain2Portada6 = imgLyMain2Portada6;
    this.imgLyMain2Portada7 = imgLyMain2Portada7;
    this.imgLyMain2Portada8 = imgLyMain2Portada8;
    this.imgLyMain2Portada9 = imgLyMain2Portada9;
    this.lblAgente = lblAgente;
    this.lblNombreAgente = lblNombreAgente;
    this.lblTitulo = lblTitulo;
    this.lblTitulo1 = lblTitulo1;
    this.lblTitulo10 = lblTitulo10;
    this.lblTitulo2 = lblTitulo2;
    this.lblTitulo3 = lblTitulo3;
    this.lblTitulo4 = lblTitulo4;
    this.lblTitulo5 = lblTitulo5;
    this.lblTitulo6 = lblTitulo6;
    this.lblTitulo7 = lblTitulo7;
    this.lyLyMain2Appremota = lyLyMain2Appremota;
    this.mainContainer = mainContainer;
    this.scrollMain2Listados = scrollMain2Listados;
  }

  /**
   * Returns the same root instance on every call; the covariant ConstraintLayout return type saves
   * callers a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no LayoutParams from a container and is left detached; the
   * caller must add it to a window or container itself.
   */
  @NonNull
  public static Main2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Main2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. That way bind
    // receives the layout's own root, not the parent that LayoutInflater returns when it attaches
    // the view itself.
    View root = inflater.inflate(R.layout.main2, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown while the
    // inflated root is still attached to parent.
    return bind(root);
  }

  /**
   * Also accepts a root inflated by other means, not only by inflate. Every listed ID must exist
   * below rootView, and rootView itself must be a ConstraintLayout.
   */
  @NonNull
  public static Main2Binding bind(@NonNull View rootView) {
    // Holds the ID looked up most recently, so after a break it names the view that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the shared error path after the block.
    // Reaching the end of the block means every view was found and the method has already
    // returned.
    missingId: {
      id = R.id.frgEstadisticaOrigenVentas;
      // The lookup searches below rootView and returns null instead of throwing when no view has
      // the ID; the null checks depend on that. A view of the wrong class with a matching ID fails
      // with ClassCastException at this assignment instead.
      FragmentContainerView frgEstadisticaOrigenVentas = ViewBindings.findChildViewById(rootView, id);
      if (frgEstadisticaOrigenVentas == null) {
        break missingId;
      }

      id = R.id.frgEstadisticaTopVentas;
      FragmentContainerView frgEstadisticaTopVentas = ViewBindings.findChildViewById(rootView, id);
      if (frgEstadisticaTopVentas == null) {
        break missingId;
      }

      id = R.id.frgEstadisticaUltimoMes;
      FragmentContainerView frgEstadisticaUltimoMes = ViewBindings.findChildViewById(rootView, id);
      if (frgEstadisticaUltimoMes == null) {
        break missingId;
      }

      id = R.id.frgEstadisticaVentasUltimoMes;
      FragmentContainerView frgEstadisticaVentasUltimoMes = ViewBindings.findChildViewById(rootView, id);
      if (frgEstadisticaVentasUltimoMes == null) {
        break missingId;
      }

      // Worked case: if the layout lacks this ID, the four earlier checks pass, id is set here and
      // the lookup returns null. The break then skips every later lookup, and the message ends
      // with id/frgEstadisticaYear.
      id = R.id.frgEstadisticaYear;
      FragmentContainerView frgEstadisticaYear = ViewBindings.findChildViewById(rootView, id);
      if (frgEstadisticaYear == null) {
        break missingId;
      }

      id = R.id.img_ly_main2_Portada;
      ImageView imgLyMain2Portada = ViewBindings.findChildViewById(rootView, id);
      if (imgLyMain2Portada == null) {
        break missingId;
      }

      id = R.id.img_ly_main2_Portada1;
      ImageView imgLyMain2Portada1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLyMain2Portada1 == null) {
        break missingId;
      }

      id = R.id.img_ly_main2_Portada10;
      ImageView imgLyMain2Portada10 = ViewBindings.findChildViewById(rootView, id);
      if (imgLyMain2Portada10 == null) {
        break missingId;
      }

      id = R.id.img_ly_main2_Portada2;
      ImageView imgLyMain2Portada2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLyMain2Portada2 == null) {
        break missingId;
      }

      id = R.id.img_ly_main2_Portada3;
      ImageView imgLyMain2Portada3 = ViewBindings.findChildViewById(rootView, id);
      if (imgLyMain2Portada3 == null) {
        break missingId;
      }

      id = R.id.img_ly_main2_Portada4;
      ImageView imgLyMain2Portada4 = ViewBindings.findChildViewById(rootView, id);
      if (imgLyMain2Portada4 == null) {
        break missingId;
      }

      id = R.id.img_ly_main2_Portada5;
      ImageView imgLyMain2Portada5 = ViewBindings.findChildViewById(rootView, id);
      if (imgLyMain2Portada5 == null) {
        break missingId;
      }

      id = R.id.img_ly_main2_Portada6;
      ImageView imgLyMain2Portada6 = ViewBindings.findChildViewById(rootView, id);
      if (imgLyMain2Portada6 == null) {
        break missingId;
      }

      id = R.id.img_ly_main2_Portada7;
      ImageView imgLyMain2Portada7 = ViewBindings.findChildViewById(rootView, id);
      if (imgLyMain2Portada7 == null) {
        break missingId;
      }

      id = R.id.img_ly_main2_Portada8;
      ImageView imgLyMain2Portada8 = ViewBindings.findChildViewById(rootView, id);
      if (imgLyMain2Portada8 == null) {
        break missingId;
      }

      id = R.id.img_ly_main2_Portada9;
      ImageView imgLyMain2Portada9 = ViewBindings.findChildViewById(rootView, id);
      if (imgLyMain2Portada9 == null) {
        break missingId;
      }

      id = R.id.lblAgente;
      TextView lblAgente = ViewBindings.findChildViewById(rootView, id);
      if (lblAgente == null) {
        break missingId;
      }

      id = R.id.lblNombreAgente;
      TextView lblNombreAgente = ViewBindings.findChildViewById(rootView, id);
      if (lblNombreAgente == null) {
        break missingId;
      }

      id = R.id.lblTitulo;
      TextView lblTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo == null) {
        break missingId;
      }

      id = R.id.lblTitulo1;
      TextView lblTitulo1 = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo1 == null) {
        break missingId;
      }

      id = R.id.lblTitulo10;
      TextView lblTitulo10 = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo10 == null) {
        break missingId;
      }

      id = R.id.lblTitulo2;
      TextView lblTitulo2 = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo2 == null) {
        break missingId;
      }

      id = R.id.lblTitulo3;
      TextView lblTitulo3 = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo3 == null) {
        break missingId;
      }

      id = R.id.lblTitulo4;
      TextView lblTitulo4 = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo4 == null) {
        break missingId;
      }

      id = R.id.lblTitulo5;
      TextView lblTitulo5 = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo5 == null) {
        break missingId;
      }

      id = R.id.lblTitulo6;
      TextView lblTitulo6 = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo6 == null) {
        break missingId;
      }

      id = R.id.lblTitulo7;
      TextView lblTitulo7 = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo7 == null) {
        break missingId;
      }

      id = R.id.ly_ly_main2_appremota;
      ConstraintLayout lyLyMain2Appremota = ViewBindings.findChildViewById(rootView, id);
      if (lyLyMain2Appremota == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.scroll_main2_listados;
      ScrollView scrollMain2Listados = ViewBindings.findChildViewById(rootView, id);
      if (scrollMain2Listados == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root of another type therefore fails with
      // ClassCastException, not with the missing-ID message.
      return new Main2Binding((ConstraintLayout) rootView, frgEstadisticaOrigenVentas,
          frgEstadisticaTopVentas, frgEstadisticaUltimoMes, frgEstadisticaVentasUltimoMes,
          frgEstadisticaYear, imgLyMain2Portada, imgLyMain2Portada1, imgLyMain2Portada10,
          imgLyMain2Portada2, imgLyMain2Portada3, imgLyMain2Portada4, imgLyMain2Portada5,
          imgLyMain2Portada6, imgLyMain2Portada7, imgLyMain2Portada8, imgLyMain2Portada9, lblAgente,
          lblNombreAgente, lblTitulo, lblTitulo1, lblTitulo10, lblTitulo2, lblTitulo3, lblTitulo4,
          lblTitulo5, lblTitulo6, lblTitulo7, lyLyMain2Appremota, mainContainer, scrollMain2Listados);
    }
    // getResourceName turns the numeric ID back into its package:type/name text so the message is
    // readable; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, because later IDs are never looked up. Adding one
    // missing view may expose the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
