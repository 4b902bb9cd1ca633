/*
 * Implements ImpresionService.ImpresionListener with every callback empty, so printing through it
 * reports no start, end, connection or error events.
 */
package quaravia.interfazUsuario;

import impresion.ImpresionService;

class SilentImpresionListener implements ImpresionService.ImpresionListener {
    @Override
    public void onError(String s) {}

    @Override
    public void onStart() {}

    @Override
    public void onEnd() {}

    @Override
    public void onStartBluetoothConnect() {}

    @Override
    public void onEndBluetoothConnect() {}
}
