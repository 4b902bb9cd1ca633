/*
 * Implements ClientesRemotosListener with no operations, since each callback is empty. Subclass it
 * and override just the hooks of interest, for example onApiRestEnd to receive the customer list,
 * without writing the other five methods.
 */
package quaravia.remoto.apirest;

import java.util.ArrayList;

import quaravia.remoto.RemoteConnection;

public class SimpleClientesRemotosListener implements ClientesRemotosListener {
    @Override
    public void onApiRestStart(RemoteConnection.RemoteRequest request) {

    }

    @Override
    public void onApiRestEnd(RemoteConnection.ConnectionResponse response, ArrayList<BaseCliente> result) {

    }

    @Override
    public void onApiRestLastCall() {

    }

    @Override
    public void onPostApiRestStart(RemoteConnection.RemoteRequest request) {

    }

    @Override
    public void onPostApiRestEnd(RemoteConnection.ConnectionResponse response, ArrayList<BaseCliente> result) {

    }

    @Override
    public void onPostApiRestLastCall() {

    }
}
