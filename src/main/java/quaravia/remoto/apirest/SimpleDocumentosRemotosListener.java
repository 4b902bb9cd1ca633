/*
 * Implements DocumentosRemotosListener with no operations, since all six callbacks are empty.
 * Extending it lets a caller override only what it needs, such as onApiRestEnd for the document
 * list, while the remaining hooks silently do nothing.
 */
package quaravia.remoto.apirest;

import java.util.ArrayList;

import quaravia.remoto.RemoteConnection;
import quaravia.ventas.Documento;

public class SimpleDocumentosRemotosListener implements DocumentosRemotosListener {

    @Override
    public void onApiRestStart(RemoteConnection.RemoteRequest request) {

    }

    @Override
    public void onApiRestEnd(RemoteConnection.ConnectionResponse response, ArrayList<Documento> result) {

    }

    @Override
    public void onApiRestLastCall() {

    }

    @Override
    public void onPostApiRestStart(RemoteConnection.RemoteRequest request) {

    }

    @Override
    public void onPostApiRestEnd(RemoteConnection.ConnectionResponse response, ArrayList<Documento> result) {

    }

    @Override
    public void onPostApiRestLastCall() {

    }
}
