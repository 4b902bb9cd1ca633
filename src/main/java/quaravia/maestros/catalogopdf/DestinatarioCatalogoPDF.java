/*
 * Holds the recipient name, email and phone printed in the catalogue header, and converts them
 * from a Cliente, to and from JSON via Moshi, and to and from a Parcel. Equality compares all
 * three fields with null checks, and hashCode combines the same fields, so equal objects hash
 * alike.
 */
package quaravia.maestros.catalogopdf;

import agency.tango.android.avatarview.utils.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import quaravia.maestros.Cliente;
import quaravia.tools.Logger;

public class DestinatarioCatalogoPDF implements Parcelable {
  private String nombre;
  private String email;
  private String telefono;

  public DestinatarioCatalogoPDF(String nombre, String email, String telefono) {
    this.nombre = nombre;
    this.email = email;
    this.telefono = telefono;
  }

  /**
   * Returns a new instance with three empty strings on each call; it is the fallback for a null
   * client or a failed JSON read.
   */
  public static DestinatarioCatalogoPDF EMPTY() {
    return new DestinatarioCatalogoPDF("", "", "");
  }

  public String getNombre() {
    return nombre;
  }

  public String getEmail() {
    return email;
  }

  public String getTelefono() {
    return telefono;
  }

  public String toJson() {
    Moshi moshi = new Moshi.Builder().build();
    JsonAdapter<DestinatarioCatalogoPDF> jsonAdapter = moshi.adapter(DestinatarioCatalogoPDF.class);
    return jsonAdapter.toJson(this);
  }

  /**
   * A JSON read error is logged and yields EMPTY() instead of an exception.
   */
  public static DestinatarioCatalogoPDF fromJson(String json) {
    try {
      Moshi moshi = new Moshi.Builder().build();
      JsonAdapter<DestinatarioCatalogoPDF> jsonAdapter = moshi.adapter(DestinatarioCatalogoPDF.class);
      return jsonAdapter.fromJson(json);
    } catch (IOException e) {
      Logger.log("Error deserializando " + CabeceraCatalogoPDF.class.getName(), e);
      return EMPTY();
    }
  }

  /**
   * The name is the commercial name when that is non-null and non-empty, otherwise the fiscal
   * name; email and phone are taken from the client's statistics data unchanged.
   */
  public static DestinatarioCatalogoPDF fromCliente(Cliente cliente) {
    if (cliente == null) {
      return EMPTY();
    }
    return new DestinatarioCatalogoPDF(
        StringUtils.isNotNullOrEmpty(cliente.getEstadistica().nombreComercial) ?
            cliente.getEstadistica().nombreComercial : cliente.getEstadistica().nombreFiscal,
        cliente.getEstadistica().email,
        cliente.getEstadistica().telefono);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    DestinatarioCatalogoPDF that = (DestinatarioCatalogoPDF) o;

    if (nombre != null ? !nombre.equals(that.nombre) : that.nombre != null) return false;
    if (email != null ? !email.equals(that.email) : that.email != null) return false;
    return telefono != null ? telefono.equals(that.telefono) : that.telefono == null;
  }

  @Override
  public int hashCode() {
    // Null fields contribute 0, and each step multiplies by 31 before adding the next field's
    // hash, so field order affects the result.
    int result = nombre != null ? nombre.hashCode() : 0;
    result = 31 * result + (email != null ? email.hashCode() : 0);
    result = 31 * result + (telefono != null ? telefono.hashCode() : 0);
    return result;
  }

  /**
   * Must read in the same order that writeToParcel writes: nombre, email, telefono.
   */
  protected DestinatarioCatalogoPDF(Parcel in) {
    nombre = in.readString();
    email = in.readString();
    telefono = in.readString();
  }

  public static final Creator<DestinatarioCatalogoPDF> CREATOR = new Creator<DestinatarioCatalogoPDF>() {
    @Override
    public DestinatarioCatalogoPDF createFromParcel(Parcel in) {
      return new DestinatarioCatalogoPDF(in);
    }

    @Override
    public DestinatarioCatalogoPDF[] newArray(int size) {
      return new DestinatarioCatalogoPDF[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(nombre);
    dest.writeString(email);
    dest.writeString(telefono);
  }
}
