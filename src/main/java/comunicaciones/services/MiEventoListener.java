/*
 * Contract for receivers of MiEvento, delivered through capturarMiEvento.
 */
package comunicaciones.services;

import java.util.EventListener;

interface MiEventoListener extends EventListener {
    void capturarMiEvento(MiEvento e);
}
