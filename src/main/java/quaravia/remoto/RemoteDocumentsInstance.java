/*
 * A lazily created single hub that passes each received remote document to registered handlers
 * until one accepts it.
 */
package quaravia.remoto;

import java.util.ArrayList;

import quaravia.ventas.Documento;

public class RemoteDocumentsInstance {

    final ArrayList<IRemoteDocumentsInstanceHandler> listeners = new ArrayList<>();
    static RemoteDocumentsInstance instance;

    public static RemoteDocumentsInstance getInstance() {
        if (instance==null)
            instance=new RemoteDocumentsInstance();
        return instance;
    }

    private RemoteDocumentsInstance(){

    }

    /**
     * A listener already present by equals is not added twice.
     */
    public RemoteDocumentsInstance addListener(IRemoteDocumentsInstanceHandler listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
        return this;
    }

    public RemoteDocumentsInstance removeListener(IRemoteDocumentsInstanceHandler listener) {
            listeners.remove(listener);
        return this;
    }

    /**
     * Handlers are asked in registration order, and the first true stops the loop. With no
     * listeners, or none accepting, the result is false.
     */
    public boolean onDocumentRecived(Documento doc) {
        boolean result = false;
        for (IRemoteDocumentsInstanceHandler listener : listeners) {
            result = listener.onDocumentRecived(doc);
            if (result) break;
        }
        return result;
    }

    public interface IRemoteDocumentsInstanceHandler {
       boolean onDocumentRecived(Documento doc);
    }
}
