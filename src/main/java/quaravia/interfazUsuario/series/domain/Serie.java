/*
 * Holds one series: its code, counter text, document type, provider, controlcif flag, billing
 * group, promotion, condition lock, desde to hasta range and default tariff. It travels inside
 * Android Parcels, and the Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them. The save, increment, decrement and delete methods pass the fields to the
 * SeriesRepository singleton. The counter methods change contador in memory only after the store
 * succeeds. filtraFechas tells SeriesList whether the date range applies.
 */
package quaravia.interfazUsuario.series.domain;

import android.os.Parcel;
import android.os.Parcelable;

import quaravia.interfazUsuario.series.data.SeriesRepository;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;

public class Serie implements Parcelable
{
    public static short SizeSerie = 2;

    public String serie, contador, proveedor, descripcion;
    public Character tipo;
    /**
     * Defaults to a space, which matches neither S nor N in SeriesList.filtrarByCliente.
     */
    public Character sinCIF = ' ';
    public boolean conAgente;
    public String codArticuloAutomatico;
    public String grupoFacturacion;
    public String promocion_serie;
    public int bloqueoDeCondiciones;

    /**
     * Null means the parcel carries no value. A value of 0 makes filtraFechas false, so the series
     * passes every date filter.
     */
    public Integer desde;
    public Integer hasta;
    public String tarifaDefecto;

    /**
     * Uses the same defaults as the Parcel constructor; tarifaDefecto and sinCIF keep their field
     * values.
     */
    public Serie(){
        conAgente = true;
        codArticuloAutomatico = "";
        grupoFacturacion = "";
        promocion_serie = "";
        bloqueoDeCondiciones = 0;
        desde = null;
        hasta = null;
    }

    /**
     * The field order here must mirror writeToParcel exactly, so a new field has to be added at
     * the same position in both.
     */
    protected Serie(Parcel in) {
        conAgente = true;
        codArticuloAutomatico = "";
        grupoFacturacion = "";
        promocion_serie = "";
        bloqueoDeCondiciones = 0;
        desde = null;
        hasta = null;

        serie = in.readString();
        contador = in.readString();
        proveedor = in.readString();
        descripcion = in.readString();
        int tipoCode = in.readInt();
        // Integer.MAX_VALUE is the marker that writeToParcel uses for a null Character.
        this.tipo = tipoCode == Integer.MAX_VALUE ? null : (char)tipoCode;

        int signCifCode = in.readInt();
        this.sinCIF  = signCifCode == Integer.MAX_VALUE ? null : (char)signCifCode;
        this.conAgente = in.readByte() != 0;
        codArticuloAutomatico = in.readString();
        grupoFacturacion = in.readString();
        promocion_serie = in.readString();
        bloqueoDeCondiciones = in.readInt();
        tarifaDefecto = in.readString();

        // A leading byte of 0 means the Integer was null and no int follows it.
        if (in.readByte() == 0) {
            desde = null;
        } else {
            desde = in.readInt();
        }
        if (in.readByte() == 0) {
            hasta = null;
        } else {
            hasta = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(serie);
        dest.writeString(contador);
        dest.writeString(proveedor);
        dest.writeString(descripcion);
        // Each Character is sent as its int code so that null can be sent as Integer.MAX_VALUE.
        dest.writeInt(this.tipo != null ? this.tipo.charValue() : Integer.MAX_VALUE);
        dest.writeInt(this.sinCIF != null ? this.sinCIF : Integer.MAX_VALUE);
        dest.writeByte((byte) (this.conAgente ? 1 : 0));
        dest.writeString(codArticuloAutomatico);
        dest.writeString(grupoFacturacion );
        dest.writeString(promocion_serie );
        dest.writeInt(bloqueoDeCondiciones );

        dest.writeString(tarifaDefecto);

        // A presence byte is written before each nullable Integer and read back in the
        // constructor.
        if (desde == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(desde);
        }
        if (hasta == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(hasta);
        }
    }

    public static final Creator<Serie> CREATOR = new Creator<Serie>() {
        @Override
        public Serie createFromParcel(Parcel in) {
            return new Serie(in);
        }

        @Override
        public Serie[] newArray(int size) {
            return new Serie[size];
        }
    };

    /**
     * Builds a Serie from loaded values. desde and hasta are boxed from ints, so they are never
     * null here.
     */
    public static Serie create(final String serie,
                               final String contador,
                               final String proveedor,
                               final String descripcion,
                               final Character tipo,
                               final Character sinCIF,
                               final boolean conAgente,
                               final String codArticuloAutomatico,
                               final String grupoFacturacion,
                               String promocionSerie,
                               final int bloqueoDeCondiciones,
                               final int desde,
                               final int hasta,
                               final String tarifaDefecto)
    {
        Serie serieObj = new Serie();

        serieObj.serie = serie;
        serieObj.contador = contador;
        serieObj.proveedor = proveedor;
        serieObj.descripcion = descripcion;
        serieObj.tipo = tipo;
        serieObj.sinCIF = sinCIF;
        serieObj.conAgente = conAgente;
        serieObj.codArticuloAutomatico = codArticuloAutomatico;
        serieObj.grupoFacturacion = grupoFacturacion;
        serieObj.promocion_serie = promocionSerie;
        serieObj.bloqueoDeCondiciones = bloqueoDeCondiciones;
        serieObj.desde = desde;
        serieObj.hasta = hasta;
        serieObj.tarifaDefecto = tarifaDefecto;
        return serieObj;
    }

    /**
     * Stores the given counter without touching this.contador; the counter methods update it only
     * after success.
     */
    public boolean guardar(int contador){
        return SeriesRepository.get().createOrUpdateSerie(tipo, serie, contador, descripcion, sinCIF, proveedor, codArticuloAutomatico, grupoFacturacion, promocion_serie, bloqueoDeCondiciones, desde, hasta, tarifaDefecto);
    }

    /**
     * Saves the current contador after parsing it as a number.
     */
    public boolean guardar(){
        return SeriesRepository.get().createOrUpdateSerie(tipo, serie, NumericTools.parseInt(contador), descripcion, sinCIF, proveedor, codArticuloAutomatico, grupoFacturacion, promocion_serie, bloqueoDeCondiciones, desde, hasta, tarifaDefecto);
    }

    /**
     * Saves the next value first and only then updates contador. For example, "41" saves 42 and
     * becomes "42" on success, but stays "41" if the store fails.
     */
    public boolean incrementar(){
        Integer nuevo = NumericTools.parseInt(contador) +1;
        if (!this.guardar(nuevo)){
            Logger.log(String.format("No se ha podido incrementar el contador de l aserie %s", this.serie));
            return false;
        }

        Logger.log(String.format("Serie %s para el tipo de documento %s actualizada [%s -> %s]", this.serie, this.tipo, this.contador, nuevo));
        this.contador = nuevo.toString();
        return true;
    }

    /**
     * Works like incrementar with minus one, so "5" becomes "4" only after the store succeeds.
     */
    public boolean decrementar(){
        Integer nuevo = NumericTools.parseInt(contador) -1;
        if (!this.guardar(nuevo)){
            Logger.log(String.format("No se ha podido decrementar el contador de la serie %s para el tio de documento %s", this.serie, this.tipo));
            return false;
        }
        Logger.log(String.format("Serie %s para el tipo de documento %s actualizada [%s -> %s]", this.serie, this.tipo, this.contador, nuevo));
        this.contador = nuevo.toString();
        return true;
    }

    /**
     * Changes the counter only in memory, with no database write; for example, "7" becomes "8".
     */
    public void incrementarTemporalmente() {
        this.contador = String.valueOf(NumericTools.parseInt(contador) + 1);
    }

    /**
     * Deletes by tipo and serie only, and the object itself stays usable.
     */
    public boolean borrar() {
        return SeriesRepository.get().borrarSerie(tipo, serie);
    }

    /**
     * True only when both desde and hasta are non-zero; the Integer fields are unboxed for the
     * comparison.
     */
    public boolean filtraFechas() {
        return desde != 0 && hasta != 0;
    }
}
