/*
 * Provides a print listener whose five callbacks all do nothing, so a print job can run without
 * progress, connection or error reporting; it keeps an optional context object, null by default.
 */
package quaravia.interfazUsuario;

import impresion.ImpresionService;

class ImpresionListenerVacio implements ImpresionService.ImpresionListener{

    final Object contexto;

    ImpresionListenerVacio() {this(null);}

    ImpresionListenerVacio( Object e ) {contexto = e;}


    @Override
    public void onStartBluetoothConnect() {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEndBluetoothConnect() {

    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onError(String error) {
    }
}
