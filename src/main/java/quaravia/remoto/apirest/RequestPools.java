/*
 * An ArrayList of requests whose lookups use indexOf, so RemoteRequest.equals decides which
 * entries count as the same request.
 */
package quaravia.remoto.apirest;

import java.util.ArrayList;

import quaravia.remoto.RemoteConnection;

/**
 * Gestiona las peticiones a la API cancelando las peticiones previas equivalentes
 */
class RequestPools extends ArrayList<RemoteConnection.RemoteRequest> {

    public RemoteConnection.RemoteRequest get(RemoteConnection.RemoteRequest request) {
        int idx = indexOf(request);
        if (idx < 0) return null;
        return get(idx);
    }

    /**
     * Clears the tag and marks the matched earlier entry as cancelled before dropping it from the
     * list; nothing happens when no equal entry exists.
     */
    public void cancelPrevious(RemoteConnection.RemoteRequest request) {
        RemoteConnection.RemoteRequest r = get(request);
        if (r != null) {
            r.tag = null;
            r.setCancelado(true);
            remove(r);
        }
    }

    /**
     * Cancelling first means that, when every insertion goes through here, the list holds at most
     * one request equal to the new one.
     */
    public void addSingle(RemoteConnection.RemoteRequest request) {
        cancelPrevious(request);
        add(request);
    }

}
