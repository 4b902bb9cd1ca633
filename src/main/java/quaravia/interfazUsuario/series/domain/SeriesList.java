/*
 * A list of Serie whose filters each return a new SeriesList and leave the receiver unchanged. The
 * exception is a missing filter argument, where the receiver itself is returned. Filters chain, as
 * in filtrarByTipo followed by filtrarEnFecha.
 */
package quaravia.interfazUsuario.series.domain;

import android.text.TextUtils;

import java.util.ArrayList;

import quaravia.maestros.Cliente;
import quaravia.tools.StringTools;

public class SeriesList extends ArrayList<Serie>
{
    private SeriesList() { }
    public static SeriesList empty() { return new SeriesList(); }

    public SeriesList filtrarByCliente(final String codCliente){
        // If Cliente.buscar gives null, the list is returned unfiltered.
        return this.filtrarByCliente(Cliente.buscar(codCliente));

    }

    /**
     * Drops the series whose CIF flag conflicts with the client. It then keeps a series when both
     * billing groups are empty, when only the series group is empty, or when both are equal. A
     * series with a group is dropped for a client without one.
     */
    public SeriesList filtrarByCliente(final Cliente cliente) {

        if (cliente == null){
            return this;
        }

        final SeriesList list = SeriesList.empty();
        for(Serie s : this){
            // Excludes N series for clients with a blank CIF and S series for clients that have
            // one.
            if (!((cliente.CIF.trim().equals("") && s.sinCIF != ' ' && s.sinCIF == 'N'))) {
                if (!((!cliente.CIF.trim().equals("") && s.sinCIF != ' ' && s.sinCIF == 'S'))) {
                    if (TextUtils.isEmpty(cliente.grupoFacturacion) && TextUtils.isEmpty(s.grupoFacturacion)) {
                        // El cliente no contiene nada y la serie tampoco
                        list.add(s);
                        continue;
                    }

                    if (!TextUtils.isEmpty(cliente.grupoFacturacion) && TextUtils.isEmpty(s.grupoFacturacion)) {
                        // La serie tiene vacio el grupo so es valida para todos los clientes
                        list.add(s);
                        continue;
                    }

                    if (!TextUtils.isEmpty(cliente.grupoFacturacion) && cliente.grupoFacturacion.equals(s.grupoFacturacion)) {
                        // Cliente y serie coinciden
                        list.add(s);
                        continue;
                    }
                }
            }
        }

        return list;
    }

    public SeriesList filtrarBySerie(final String codSerie){
        if (StringTools.isNullOrEmpty(codSerie)){
            return this;
        }

        final SeriesList list = SeriesList.empty();
        for(Serie s : this){
            // The series code is matched ignoring case.
            if (s.serie.equalsIgnoreCase(codSerie)){
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Returns the first series matching both the code, ignoring case, and the type, or null when
     * there is none.
     */
    public Serie findFirst(final String codSerie, char tipo){
        for(Serie s : this){
            if (s.serie.equalsIgnoreCase(codSerie) && s.tipo == tipo){
                return s;
            }
        }
        return null;
    }

    public SeriesList filtrarByTipo(char tipo)
    {
        // When StringTools.isNullOrEmpty accepts the type, the receiver is returned unfiltered.
        if (StringTools.isNullOrEmpty(tipo)){
            return this;
        }

        final SeriesList list = SeriesList.empty();
        for(Serie s : this){
            if (s.tipo == tipo){
                list.add(s);
            }
        }
        return list;
    }

    public SeriesList filtrarEnFecha(int fechaReferencia) {
        final SeriesList list = SeriesList.empty();
        for(Serie s : this){

            // The bounds are inclusive: with desde 100 and hasta 200, dates from 100 to 200 pass
            // and 250 is dropped, unless desde or hasta is 0.
            if ((fechaReferencia >= s.desde && fechaReferencia <= s.hasta ) || !s.filtraFechas()) {
                list.add(s);
            }
        }
        return list;
    }

    public Serie firstOrDefault() {
        // Returns null rather than throwing on an empty list.
        if (this.size() == 0) return null;
        return this.get(0);
    }


}
