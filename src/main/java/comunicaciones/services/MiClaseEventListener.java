/*
 * Abstract base that leaves capturarMiEvento for subclasses to implement.
 */
package comunicaciones.services;

public abstract class MiClaseEventListener implements MiEventoListener {

    @Override
    public abstract void capturarMiEvento(MiEvento evt);

}
