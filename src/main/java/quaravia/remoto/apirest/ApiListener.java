/*
 * Callback interface that reports a failure as a numeric code plus a message.
 */
package quaravia.remoto.apirest;

public interface ApiListener {
    void onError(int errorCode, String errorMessage);
}
