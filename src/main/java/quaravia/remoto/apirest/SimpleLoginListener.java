/*
 * Implements LoginListener with no operations, since all six callbacks are empty. Subclasses
 * override only what they need, typically onApiRestEnd to receive the String result, and inherit
 * silent no-ops for the rest.
 */
package quaravia.remoto.apirest;

import quaravia.remoto.RemoteConnection;

public class SimpleLoginListener implements LoginListener {
    @Override
    public void onApiRestStart(RemoteConnection.RemoteRequest request) {

    }

    @Override
    public void onApiRestEnd(RemoteConnection.ConnectionResponse response, String result) {

    }

    @Override
    public void onApiRestLastCall() {

    }

    @Override
    public void onPostApiRestStart(RemoteConnection.RemoteRequest request) {

    }

    @Override
    public void onPostApiRestEnd(RemoteConnection.ConnectionResponse response, String result) {

    }

    @Override
    public void onPostApiRestLastCall() {

    }
}
