/*
 * Renders a product catalogue as an A4 PDF file, with nine articles per page in a three-by-three
 * grid. Each page also has a header with the sender's details, the recipient, the page number, the
 * validity dates and optional document totals. generar works out the page count; then, for each
 * page, creaPagina asks createPage to inflate a layout, fill it and draw it onto a bitmap, which
 * is painted onto a new PdfDocument page. generaArchivoPDF then writes the document to disk.
 * generar must set the shared fields paginas and paginaActual first, because createPage takes the
 * first article index and the page label from them.
 */
package quaravia.maestros.catalogopdf;

import agency.tango.android.avatarview.utils.StringUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Parcel;
import android.os.Parcelable;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;

import overlay.quaravia.interfazUsuario.R;

public class CatalogoPDF {
  private static final String archivo = Sistema.BD_PATH + "cabecera.json";

  /**
   * Grid size of one page: filas times columnas (9) articles fill a page, and both the page count
   * and each page's start index are derived from this product.
   */
  private final int filas = 3;
  private final int columnas = 3;
  /**
   * Set by generar before rendering; paginaActual is 1-based and is advanced after each finished
   * page, so it doubles as the PDF page number.
   */
  private int paginas;
  private int paginaActual;

  private CabeceraCatalogoPDF cabecera;
  private DestinatarioCatalogoPDF destinatario;
  private List<ArticuloPDF> articulos;
  private ImportePDF importePDF;

  public CatalogoPDF(CabeceraCatalogoPDF cabecera, DestinatarioCatalogoPDF destinatario,
                     List<ArticuloPDF> articulos,
                     ImportePDF importePDF) {
    this.cabecera = cabecera;
    this.destinatario = destinatario;
    this.articulos = articulos;
    this.importePDF = importePDF;
  }

  public CabeceraCatalogoPDF getCabecera() {
    return cabecera;
  }

  public DestinatarioCatalogoPDF getDestinatario() {
    return destinatario;
  }

  public List<ArticuloPDF> getArticulos() {
    return articulos;
  }

  public ImportePDF getImportePDF() {
    return importePDF;
  }

  /**
   * Returns the written file, or null when there are no articles or when any exception is thrown
   * while rendering or writing, in which case the error is logged.
   */
  public File generar(String path, String name, OpcionesGeneracionPDF opciones) {
    if (noTengoDatosNecesarios()) {
      return null;
    }
    // Example: 10 articles give ceil(10/9) = 2 pages; paginaActual must restart at 1 so that a
    // repeated call starts again from the first article.
    this.paginas = obtenerNumeroDePaginas();
    this.paginaActual = 1;

    try {
      // Create a new document.
      PrintAttributes attributes = new PrintAttributes.Builder()
          .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
          .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
          .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
          .build();
      PrintedPdfDocument document = new PrintedPdfDocument(App.getContext(), attributes);

      // divido el documento en las paginas necesarias
      // deberian 9 articulos por pagina
      for (int i = 0; i < paginas; i++) {
        // A false result means createPage found no articles left for this page; the loop stops and
        // the pages already finished are still written.
        if (creaPagina(document, opciones)) {
          paginaActual++;
        } else {
          break;
        }
      }
      return generaArchivoPDF(path, name, document);
    } catch (Exception e) {
      Logger.log("Error generando PDF", e);
    }
    return null;
  }

  private boolean creaPagina(PdfDocument document, OpcionesGeneracionPDF opciones) {
    int A4Width = 1190;    // A4 a 144 dpi
    int A4Heigth = 1684;
    // crea una pagina con el formato y numero correcto
    Bitmap page = createPage(A4Width, A4Heigth, opciones);
    if (page == null) {
      return false;
    }
    // The PDF page uses the same width and height as the bitmap, so drawing the bitmap at the
    // origin covers the whole page.
    PdfDocument.PageInfo pi = new PdfDocument.PageInfo.Builder(A4Width, A4Heigth, paginaActual).create();
    PdfDocument.Page p = document.startPage(pi);

    Paint paint = new Paint();
    p.getCanvas().drawBitmap(page, 0, 0, paint);

    // A started page must be finished before the next startPage call and before writeTo.
    document.finishPage(p);

    return true;
  }

  private File generaArchivoPDF(String path, String name, PdfDocument document) throws IOException {
    // Any existing file with the same name is replaced; the document is closed once written, so it
    // cannot be written again.
    File fichero = new File(FileTools.formatPath(path) + name);
    if (fichero.exists()) {
      fichero.delete();
    }
    FileOutputStream fos = new FileOutputStream(fichero);
    // write the document content
    document.writeTo(fos);
    document.close();
    fos.close();
    return fichero;
  }

  private boolean noTengoDatosNecesarios() {
    // An empty article list makes generar return null before any document is created.
    return articulos.size() == 0;
  }

  private int obtenerNumeroDePaginas() {
    // Float division rounded up: 9 articles give 1 page, 18 give 2, 19 give 3.
    return (int) Math.ceil((float) articulos.size() / (filas * columnas));
  }

  // crea un bitmap con la pagina para exportar el PDF
  private Bitmap createPage(int width, int height, OpcionesGeneracionPDF opciones) {
    // Index of the first article on the current page, e.g. page 3 starts at (3-1)*3*3 = 18.
    int elemento = (paginaActual - 1) * filas * columnas;
    if (elemento > articulos.size()) {
      // ya ha llegado el final
      return null;
    }

    LayoutInflater inflater = (LayoutInflater) App.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    FrameLayout frame = new FrameLayout(App.getContext());
    // The layout is inflated into a detached FrameLayout that is never shown, so it must be
    // measured and laid out by hand further down. The recipient line shows the email in
    // parentheses only when it is non-empty, and the page label reads e.g. Página 2/3. When
    // importePDF is null or equal to ImportePDF.EMPTY(), the parent of the base label is hidden
    // instead of the totals being filled.
    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.catalogo_pdf_1, frame, true);

    // rellena cabecera
    loadImageInto(cabecera.getLogo(), (ImageView) view.findViewById(R.id.img_pdf_a4_catalogo_logo));
    ((TextView) view.findViewById(R.id.lbl_pdf_a4_catalogo_direccion)).setText(cabecera.getDireccion());
    ((TextView) view.findViewById(R.id.lbl_pdf_a4_catalogo_email)).setText(cabecera.getEmail());
    ((TextView) view.findViewById(R.id.lbl_pdf_a4_catalogo_empresa)).setText(cabecera.getNombre());
    ((TextView) view.findViewById(R.id.lbl_pdf_a4_catalogo_telefono)).setText(cabecera.getTelefono());
    ((TextView) view.findViewById(R.id.lbl_pdf_a4_catalogo_destinatario)).
        setText(String.format(Locale.getDefault(),
            "Para : %1$s ( %2$s ) %3$s",
            destinatario.getNombre(),
            destinatario.getTelefono(),
            StringUtils.isNotNullOrEmpty(destinatario.getEmail()) ? "(" + destinatario.getEmail() + ")" : ""
        ));
    ((TextView) view.findViewById(R.id.lbl_pdf_a4_catalogo_pagina)).
        setText(String.format(Locale.getDefault(), "Página %1$s/%2$s", paginaActual, paginas));
    ((TextView) view.findViewById(R.id.lbl_pdf_a4_catalogo_validez)).
        setText(String.format(Locale.getDefault(), "Válido desde %1$s hasta %2$s", cabecera.getDesde(), cabecera.getHasta()));

    // si importe pdf tiene info la muestro
    if (importePDF != null && !importePDF.equals(ImportePDF.EMPTY())) {
      ((TextView) view.findViewById(R.id.lbl_pdf_a4_catalogo_basedoc)).
          setText("Base : " + importePDF.getBase() + "€");
      ((TextView) view.findViewById(R.id.lbl_pdf_a4_catalogo_impuestosdoc)).
          setText("Impuesto : " + importePDF.getImpuestos() + "€");
      ((TextView) view.findViewById(R.id.lbl_pdf_a4_catalogo_importetosdoc)).
          setText("Total : " + importePDF.getTotal() + "€");
    } else {
      // no tengo importes no muestro esta info
      ((ViewGroup) view.findViewById(R.id.lbl_pdf_a4_catalogo_basedoc).getParent()).setVisibility(View.GONE);
    }

    // Child i of the container is a row and that row's child j is one article cell; the fields
    // inside a cell are found by the tags ref, descrip, precio, importe and img.
    ViewGroup contenedor = (ViewGroup) view.findViewById(R.id.ly_pdf_a4_catalogo_contenedor);
    for (int i = 0; i < filas; i++) {
      for (int j = 0; j < columnas; j++) {
        ViewGroup grupo = (ViewGroup) ((ViewGroup) contenedor.getChildAt(i)).getChildAt(j);
        // elemento keeps advancing across cells, so the last page fills only the remaining
        // articles: with 10 articles, page 2 fills one cell and hides the other eight. INVISIBLE
        // keeps the space of the empty cells, so the grid does not reflow.
        if (elemento < articulos.size()) {
          ArticuloPDF articuloPDF = articulos.get(elemento++);
          ((TextView) grupo.findViewWithTag("ref")).setText("Ref: " + articuloPDF.getCodigo());
          ((TextView) grupo.findViewWithTag("descrip")).setText(articuloPDF.getDescripcion());
          // With valorar off, the price line shows only units and measure, e.g. 3 cajas, and the
          // amount template is empty so the amount text is blank; with valorar on, it becomes e.g.
          // 3 cajas a 12.
          String plantillaPrecio = !opciones.valorar ? "%1$s %2$s" : "%1$s %2$s a %3$s";
          String precio = String.format(Locale.getDefault(),
              plantillaPrecio,
              articuloPDF.getUnidades(),
              articuloPDF.getMedida(),
              articuloPDF.getPrecio());
          ((TextView) grupo.findViewWithTag("precio")).setText(precio);
          String plantillaImporte = !opciones.valorar ? "" : "Importe : %1$s €";
          String importe = String.format(Locale.getDefault(), plantillaImporte, articuloPDF.getImporte());
          ((TextView) grupo.findViewWithTag("importe")).setText(importe);
          // The image path is the configured image folder joined directly to the article's file
          // name; if the file is missing, the cell keeps whatever image the layout defines.
          loadImageInto(Parametros.getInstance().rutaImagenes + articuloPDF.getImagen(), (ImageView) grupo.findViewWithTag("img"));
        } else {
          // no hay mas datos para esta columna
          grupo.setVisibility(View.INVISIBLE);
        }
      }
    }

    // EXACTLY specs force the frame to the full page size whatever sizes the layout declares, and
    // layout positions the children so that draw renders them into the bitmap.
    frame.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
    int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    frame.measure(measuredWidth, measuredHeight);
    frame.layout(0, 0, width, height);
    frame.requestLayout();

    // After the exact measure, the measured size equals width by height.
    Bitmap bitmap = Bitmap.createBitmap(frame.getMeasuredWidth(), frame.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    frame.draw(canvas);
    return bitmap;
  }

  /**
   * Sets the decoded image only when the file exists; any exception is swallowed, so a bad path or
   * an undecodable file leaves the view as it was.
   */
  private void loadImageInto(String path, ImageView view) {
    try {
      File file = new File(path);
      if (file.exists()) {
        view.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * Options for generar, convertible to JSON with Moshi and passable as a Parcelable; valorar
   * defaults to true, so prices and amounts are printed unless it is switched off.
   */
  public static class OpcionesGeneracionPDF implements Parcelable {
    private boolean valorar = true;

    public OpcionesGeneracionPDF() {
      // para el moshi
    }

    /**
     * Returns this so calls can be chained, e.g. new OpcionesGeneracionPDF().setValorar(false).
     */
    public OpcionesGeneracionPDF setValorar(boolean valorar) {
      this.valorar = valorar;
      return this;
    }

    public String toJson() {
      Moshi moshi = new Moshi.Builder().build();
      JsonAdapter<OpcionesGeneracionPDF> jsonAdapter = moshi.adapter(OpcionesGeneracionPDF.class);
      return jsonAdapter.toJson(this);
    }

    /**
     * On a JSON read error, the failure is logged and a default instance with valorar true is
     * returned.
     */
    public static OpcionesGeneracionPDF fromJson(String json) {
      try {
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<OpcionesGeneracionPDF> jsonAdapter = moshi.adapter(OpcionesGeneracionPDF.class);
        return jsonAdapter.fromJson(json);
      } catch (IOException e) {
        Logger.log("Error deserializando " + CabeceraCatalogoPDF.class.getName(), e);
        return new OpcionesGeneracionPDF();
      }
    }

    protected OpcionesGeneracionPDF(Parcel in) {
      // Reads the single byte written by writeToParcel: 0 means false and any other value means
      // true.
      valorar = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeByte((byte) (valorar ? 1 : 0));
    }

    @SuppressWarnings("unused")
    public static final Creator<OpcionesGeneracionPDF> CREATOR = new Creator<OpcionesGeneracionPDF>() {
      @Override
      public OpcionesGeneracionPDF createFromParcel(Parcel in) {
        return new OpcionesGeneracionPDF(in);
      }

      @Override
      public OpcionesGeneracionPDF[] newArray(int size) {
        return new OpcionesGeneracionPDF[size];
      }
    };
  }
}
