package quaravia.interfazUsuario;

import impresion.ImpresionService;

class ImpresionListenerVacio implements ImpresionService.ImpresionListener
{
    final Object contexto;

    ImpresionListenerVacio( Object e ) {contexto = e;}


    @Override
    public void onStartBluetoothConnect() {}

    @Override
    public void onEndBluetoothConnect(){}

    @Override
    public void onStart() {}

    @Override
    public void onError(String message) {}

    @Override
    public void onEnd() {}
}
