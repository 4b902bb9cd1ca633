/*
 * Holds the base, tax and total amounts of a sales document as ready-to-print strings for the
 * catalogue PDF. It converts them from a Documento, to and from JSON via Moshi, and to and from a
 * Parcel. CatalogoPDF compares an instance with EMPTY() through equals to decide whether to show
 * the totals block, so equality over the three strings controls what the PDF prints.
 */
package quaravia.maestros.catalogopdf;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import quaravia.maestros.ImporteDocumento;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;
import quaravia.ventas.Documento;

public class ImportePDF implements Parcelable {
  /**
   * Text that is already rounded; CatalogoPDF appends the euro sign when printing.
   */
  private String base;
  private String impuestos;
  private String total;

  public ImportePDF(String base, String impuestos, String total) {
    this.base = base;
    this.impuestos = impuestos;
    this.total = total;
  }

  /**
   * All three fields are empty strings, so any instance built from three empty strings equals it,
   * while one with null fields does not.
   */
  public static ImportePDF EMPTY() {
    return new ImportePDF("", "", "");
  }

  public String getBase() {
    return base;
  }

  public String getImpuestos() {
    return impuestos;
  }

  public String getTotal() {
    return total;
  }

  public String toJson() {
    Moshi moshi = new Moshi.Builder().build();
    JsonAdapter<ImportePDF> jsonAdapter = moshi.adapter(ImportePDF.class);
    return jsonAdapter.toJson(this);
  }

  /**
   * A JSON read error is logged and yields EMPTY() instead of an exception.
   */
  public static ImportePDF fromJson(String json) {
    try {
      Moshi moshi = new Moshi.Builder().build();
      JsonAdapter<ImportePDF> jsonAdapter = moshi.adapter(ImportePDF.class);
      return jsonAdapter.fromJson(json);
    } catch (IOException e) {
      Logger.log("Error deserializando " + CabeceraCatalogoPDF.class.getName(), e);
      return EMPTY();
    }
  }

  /**
   * A null document shows an error message to the user and returns EMPTY(), which makes the PDF
   * hide the totals. Otherwise each amount is rounded to the number of decimals in
   * par029_DecimalesImportes and turned into text.
   */
  public static ImportePDF fromDocumento(Documento documento) {
    if (documento == null) {
      Sistema.showMessage("Error enviando documento", "El documento que intenta compartir es nulo y no puede enviarse");
      return EMPTY();
    }
    ImporteDocumento importeDocumento = documento.getImporteDocumento();
    return new ImportePDF(
        StringTools.redondeaToString(importeDocumento.SumaBases, Parametros.getInstance().par029_DecimalesImportes),
        StringTools.redondeaToString(importeDocumento.Impuestos, Parametros.getInstance().par029_DecimalesImportes),
        StringTools.redondeaToString(importeDocumento.ImporteTotal, Parametros.getInstance().par029_DecimalesImportes));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ImportePDF importePDF = (ImportePDF) o;

    if (base != null ? !base.equals(importePDF.base) : importePDF.base != null) return false;
    if (impuestos != null ? !impuestos.equals(importePDF.impuestos) : importePDF.impuestos != null) return false;
    return total != null ? total.equals(importePDF.total) : importePDF.total == null;
  }

  @Override
  public int hashCode() {
    int result = base != null ? base.hashCode() : 0;
    result = 31 * result + (impuestos != null ? impuestos.hashCode() : 0);
    result = 31 * result + (total != null ? total.hashCode() : 0);
    return result;
  }

  /**
   * Reads base, impuestos and total in the same order that writeToParcel writes them.
   */
  protected ImportePDF(Parcel in) {
    base = in.readString();
    impuestos = in.readString();
    total = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(base);
    dest.writeString(impuestos);
    dest.writeString(total);
  }

  @SuppressWarnings("unused")
  public static final Creator<ImportePDF> CREATOR = new Creator<ImportePDF>() {
    @Override
    public ImportePDF createFromParcel(Parcel in) {
      return new ImportePDF(in);
    }

    @Override
    public ImportePDF[] newArray(int size) {
      return new ImportePDF[size];
    }
  };
}
