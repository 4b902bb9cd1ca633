/*
 * Callback contract for API calls with a typed result T. A start hook, an end hook carrying the
 * response and result, and a last-call hook form one set, mirrored by a parallel onPost set.
 */
package quaravia.remoto.apirest;

import quaravia.remoto.RemoteConnection;

public interface Listener<T> {
     void onApiRestStart(RemoteConnection.RemoteRequest request);

     void onApiRestEnd(RemoteConnection.ConnectionResponse response, T result);

     void onApiRestLastCall();


     void onPostApiRestStart(RemoteConnection.RemoteRequest request);

     void onPostApiRestEnd(RemoteConnection.ConnectionResponse response, T result);

     void onPostApiRestLastCall();

}
