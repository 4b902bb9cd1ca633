/*
 * Generic implementation of Listener for any result type with no operations, since every callback
 * is empty. Anonymous subclasses can override only the start, end or last-call hooks they care
 * about.
 */
package quaravia.remoto.apirest;

import quaravia.remoto.RemoteConnection;

public class SimpleListener<T> implements Listener<T> {
    @Override
    public void onApiRestStart(RemoteConnection.RemoteRequest request) {

    }

    @Override
    public void onApiRestEnd(RemoteConnection.ConnectionResponse response, T result) {

    }

    @Override
    public void onApiRestLastCall() {

    }

    @Override
    public void onPostApiRestStart(RemoteConnection.RemoteRequest request) {

    }

    @Override
    public void onPostApiRestEnd(RemoteConnection.ConnectionResponse response, T result) {

    }

    @Override
    public void onPostApiRestLastCall() {

    }
}
