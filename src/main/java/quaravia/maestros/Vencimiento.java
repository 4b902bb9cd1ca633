/*
 * Describes the due-date installments of a payment condition and builds them from database rows.
 * getVencimientos(cond_pago) fills each entry's due date, either as a number of days from today or
 * as a literal date. The two- and three-argument overloads filter those entries by validity dates
 * and by amount range. getVencimientosAplicados uses the amount filter, checks that the
 * percentages add up to 100 and then splits the amount, and addRows shows the entries as inflated
 * rows. Entries travel between components as Parcels.
 */
package quaravia.maestros;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.c_DateText;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class Vencimiento implements Parcelable {
    /**
     * Values of tipo: FECHA takes valorTipo as the due date itself, and DIAS takes it as a number
     * of days from today.
     */
    public static final int FECHA = 0;
    public static final int DIAS = 1;

    /**
     * Has source retention only, so it leaves nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TIPO {
    }

    public static final Creator<Vencimiento> CREATOR = new Creator<Vencimiento>() {
        @Override
        public Vencimiento createFromParcel(Parcel in) {
            return new Vencimiento(in);
        }

        @Override
        public Vencimiento[] newArray(int size) {
            return new Vencimiento[size];
        }
    };
    /**
     * Not written to the Parcel, so an instance rebuilt from one has a null id.
     */
    public Long id;
    public String variante;
    public String fDesde;
    public String fHasta;
    /**
     * The amount bounds are kept as text and parsed with NumericTools.parseDouble when filtering;
     * both ends are inclusive.
     */
    public String iDesde;
    public String iHasta;
    public int tipo;
    public String porcentaje;
    public String valorTipo;
    public String fVencimiento = "";
    /**
     * Set by getVencimientosAplicados to this entry's share of the document amount.
     */
    public String importe = "";
    public String importeOrigen = "";

    public Vencimiento(long id, String variante, String fDesde, String fHasta, String iDesde, String iHasta, int tipo, String valorTipo, String porcentaje) {
        this.id = id;
        this.variante = variante;
        this.fDesde = fDesde;
        this.fHasta = fHasta;
        this.iDesde = iDesde;
        this.iHasta = iHasta;
        this.tipo = tipo;
        this.valorTipo = valorTipo;
        this.porcentaje = porcentaje;

    }

    /**
     * The read order mirrors writeToParcel field for field.
     */
    private Vencimiento(Parcel in) {
        this.variante = in.readString();
        this.fDesde = in.readString();
        this.fHasta = in.readString();
        this.iDesde = in.readString();
        this.iHasta = in.readString();
        this.tipo = in.readInt();
        this.valorTipo = in.readString();
        this.porcentaje = in.readString();
        this.importe = in.readString();
        this.fVencimiento = in.readString();
        this.importeOrigen = in.readString();
    }

    /**
     * Keeps the entries whose fDesde to fHasta range contains hoy, parsed as an integer date. If
     * an exception occurs, it is logged and the entries collected so far are returned.
     */
    public static ArrayList<Vencimiento> getVencimientos(String documento, String hoy) {
        ArrayList<Vencimiento> newVencimientos = new ArrayList<>();
        try {
            for (Vencimiento vencimiento : getVencimientos(documento)) {
                if (DateTools.entreFechas(NumericTools.parseInt(hoy),
                        DateTools.fecha(vencimiento.fDesde),
                        DateTools.fecha(vencimiento.fHasta))) {
                    newVencimientos.add(vencimiento);
                }
            }

        } catch (Exception ex) {
            Logger.log(ex.toString());
        }

        return newVencimientos;

    }

    public static ArrayList<Vencimiento> getVencimientos(String documento, String hoy, Double importe) {
        ArrayList<Vencimiento> newVencimientos = new ArrayList<>();
        try {

            ArrayList<Vencimiento> vencimientos = getVencimientos(documento);
            for (Vencimiento vencimiento : vencimientos) {
                // Also requires the amount to fall inside the inclusive bounds; for example, 150
                // passes with iDesde "100" and iHasta "200", while 250 does not. A null importe
                // throws when unboxed and ends the loop through the catch.
                if (DateTools.entreFechas(NumericTools.parseInt(hoy),
                        DateTools.fecha(vencimiento.fDesde),
                        DateTools.fecha(vencimiento.fHasta))
                        && importe >= NumericTools.parseDouble(vencimiento.iDesde)
                        && importe <= NumericTools.parseDouble(vencimiento.iHasta)) {
                    newVencimientos.add(vencimiento);
                }

            }

        } catch (Exception ex) {
            Logger.log(ex.toString());
        }
        return newVencimientos;
    }

    public static ArrayList<Vencimiento> getVencimientos(String cond_pago) {
        ArrayList<Vencimiento> vencimientos = new ArrayList<>();

        try {
            c_Cursor c = DbService.get().executeCursor(String.format(Locale.getDefault(), "cvencimientos",
                    cond_pago));

            if (c_Cursor.moveToFirst(c)) {
                do {
                    // Cursor columns 0 to 8 map in order to the constructor parameters, from id
                    // through porcentaje.
                    Vencimiento vencimiento = new Vencimiento(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getInt(6), c.getString(7), c.getString(8));
                    if (vencimiento.tipo == DIAS) {
                        // valorTipo is parsed as a day count, and the date DateTools.nowHumanDate
                        // gives for it is converted to a string for display.
                        vencimiento.fVencimiento = DateTools.fecha(DateTools.nowHumanDate(NumericTools.parseInt(vencimiento.valorTipo))).toString();
                    } else {
                        vencimiento.fVencimiento = vencimiento.valorTipo;
                    }
                    vencimientos.add(vencimiento);
                } while (c.next());
                c.close();
            }
        } catch (Exception ex) {
            Logger.log(ex.toString());
        }
        return vencimientos;
    }

    /**
     * Keeps the entries valid today for this amount, then assigns each one
     * ImporteDocumento.Porcentaje of the amount using its percentage.
     */
    public static ArrayList<Vencimiento> getVencimientosAplicados(String documento, double importe) {
        ArrayList<Vencimiento> vencimientos = new ArrayList<>();

        try {
            double totalPercent = 0.0;
            // Comprobamos los valores
            for (Vencimiento vncm : getVencimientos(documento, DateTools.nowDate(), importe)) {
                totalPercent += NumericTools.parseDouble(vncm.porcentaje);
                vencimientos.add(vncm);
            }

            // The sum must be exactly 100; for example, "30" and "70" keep both entries, while
            // "30" and "60" empty the list. An empty result sums to 0 and also triggers the
            // message.
            if (totalPercent != 100) {
                vencimientos.clear();
                Sistema.showMessage("Error", "");
                Logger.log("Se ha superado el 100x100 de los vencimientos : " + documento + "-" + importe);
            }

            // Aplicamos los valores
            for (Vencimiento vncm : vencimientos) {
                vncm.importe = ImporteDocumento.Porcentaje(importe, NumericTools.parseDouble(vncm.porcentaje)).toString();
            }

        } catch (Exception ex) {
            Logger.log(ex.toString());
        }

        return vencimientos;
    }

    public static boolean isAplicacionCorrecta(ArrayList<Vencimiento> vencimientos) {
        boolean correcto = false;

        try {
            for (Vencimiento vencimiento : vencimientos) {

            }
            correcto = true;

        } catch (Exception ex) {
            Logger.log("Error comprobando vencimientos: " + ex);
        }
        return correcto;
    }

    /**
     * Inflates one row_vencimiento view per entry showing its variant, its percentage in an
     * editable field and its due date, and appends it to parent. If an exception occurs, the
     * remaining rows are skipped and the rows already added stay in place.
     */
    public static void addRows(ArrayList<Vencimiento> vencimientos, ViewGroup parent) {

        try {
            ArrayList<Vencimiento> addedVencimientos = new ArrayList<>();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            for (Vencimiento vncm : vencimientos) {

                // Inflating with a null root ignores the layout root's XML layout parameters, so
                // addView later gives the row the parent's defaults.
                View row = inflater.inflate(R.layout.row_vencimiento, null);
                ((TextView) row.findViewById(R.id.lbl_row_vencimiento_variante)).setText(vncm.variante);
                ((EditText) row.findViewById(R.id.txt_row_vencimiento_porcentaje)).setText(vncm.porcentaje);

                ((c_DateText) row.findViewById(R.id.date_row_vencimiento_fecha)).setFecha(vncm.fVencimiento);

                parent.addView(row);
            }

        } catch (Exception ex) {
            Logger.log("Error agregando vistas de vencimientos: " + ex);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; id is not included.
        dest.writeString(this.variante);
        dest.writeString(this.fDesde);
        dest.writeString(this.fHasta);
        dest.writeString(this.iDesde);
        dest.writeString(this.iHasta);
        dest.writeInt(this.tipo);
        dest.writeString(this.valorTipo);
        dest.writeString(this.porcentaje);
        dest.writeString(this.importe);
        dest.writeString(this.fVencimiento);
        dest.writeString(this.importeOrigen);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
