/*
 * Sends authenticated HTTP requests with OkHttp and wraps each outcome in a response object. A
 * RemoteRequest holds host, method path, query string and body plus two flags: callers can mark it
 * cancelled, and the send methods mark it finalised once they return a response. post, get and put
 * all build the URL the same way and add a Bearer token from ApiRest. Each returns null instead of
 * a response if the request is cancelled before or after the call. Network failures never escape:
 * they become a ConnectionResponse with code -1 and the exception message.
 */
package quaravia.remoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.chat.RemoteArticulo;
import quaravia.remoto.chat.RemoteDocumento;
import quaravia.tools.Logger;

public class RemoteConnection {
    /**
     * Describes one call; the send methods read host, method, params and body directly. tag is
     * free for the caller and plays no part in equality.
     */
    public static class RemoteRequest{
        public  Object tag = null;
        public String host;
        public String method;
        public String params = "";
        public String body   = "";
        private boolean finalizado;
        private boolean cancelado;
        public RemoteRequest(String host,String method){
            this.host = host;
            this.method = method;
            this.finalizado = false;
            this.cancelado = false;
        }

        /**
         * Set by the send methods when they return a response; a cancelled call never reaches it.
         */
        public RemoteRequest setFinalizado(boolean finalizado) {
            this.finalizado = finalizado;
            return this;
        }
        public boolean isFinalizado(){
            return finalizado;
        }

        /**
         * Only a true value is logged, using toString, that is, host plus method.
         */
        public RemoteRequest setCancelado(boolean cancelado) {
            this.cancelado = cancelado;
            if (cancelado)
                Logger.log("Request cancelada : "+this);
            return this;
        }
        public boolean isCancelado(){
            return this.cancelado;
        }

        public String getHost() {
            return host;
        }

        public RemoteRequest setHost(String host) {
            this.host = host;
            return this;
        }

        public String getMethod() {
            return method;
        }

        public RemoteRequest setMethod(String method) {
            this.method = method;
            return this;
        }

        public String getParams() {
            return params;
        }

        public RemoteRequest setParams(String params) {
            this.params = params;
            return this;
        }

        public String getBody() {
            return body;
        }

        public RemoteRequest setBody(String body) {
            this.body = body;
            return this;
        }

        @Override
        public String toString() {
            // Used in the cancellation log line; params and body are left out.
            return getHost()+getMethod();
        }

        /**
         * Two requests are equal when host, method, params and body all match, with null equal to
         * null. tag and the two flags are ignored, so a cancelled request equals a fresh one with
         * the same content.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RemoteRequest that = (RemoteRequest) o;

            if (host != null ? !host.equals(that.host) : that.host != null) return false;
            if (method != null ? !method.equals(that.method) : that.method != null) return false;
            if (params != null ? !params.equals(that.params) : that.params != null) return false;
            return body != null ? body.equals(that.body) : that.body == null;
        }

        /**
         * Combines the same four fields as equals with the usual 31 multiplier, counting a null
         * field as 0, so equal requests hash alike.
         */
        @Override
        public int hashCode() {
            int result = host != null ? host.hashCode() : 0;
            result = 31 * result + (method != null ? method.hashCode() : 0);
            result = 31 * result + (params != null ? params.hashCode() : 0);
            result = 31 * result + (body != null ? body.hashCode() : 0);
            return result;
        }
    }
    /**
     * Starts with code -1, an empty response and an empty error, so a response nobody filled in
     * counts as an error.
     */
    public static class ConnectionResponse {
        private int responseCode   = -1;
        private String response    = "";
        private String calledMethod;
        private String error       = "";
        private RemoteRequest request;
        public ConnectionResponse(RemoteRequest request){
            this.request = request;
        }

        public RemoteRequest getRequest(){
            return this.request;
        }
        public int getResponseCode() {
            return responseCode;
        }
        public ConnectionResponse setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }
        public String getResponse() {
            return response;
        }
        public ConnectionResponse setResponse(String jsonResponse) {
            this.response = jsonResponse;
            return this;
        }
        public String getError() {
            return error == null ? "" : error;
        }
        /**
         * Forces the code to -1, so an error always makes hasError true even if a code was set
         * earlier.
         */
        public ConnectionResponse setError(String error) {
            setResponseCode(-1);
            this.error = error;
            return this;
        }

        public String getCalledMethod() {
            return calledMethod;
        }

        public ConnectionResponse setCalledMethod(String calledMethod) {
            this.calledMethod = calledMethod;
            return this;
        }
        /**
         * Only codes 200 to 299 pass: 204 is fine, while 404 and -1 are errors.
         */
        public boolean hasError(){
            return getResponseCode()<200 || getResponseCode()>=300;
        }
        /**
         * Besides answering, a 401 marks ApiRest as disconnected, so calling this has a side
         * effect.
         */
        public boolean hasCredentialsError(){
            if (getResponseCode() == 401) {
                ApiRest.getInstance().conectado = false;
            }
            return getResponseCode() == 401;
        }
    }
     public final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared client for the JSON calls; the multipart path builds its own.
     */
    private final OkHttpClient client = new OkHttpClient();
    static ArrayList<RemoteRequest> requestsPool = new ArrayList<>();

    public RemoteConnection(){
    }

    /**
     * With a null adjunto the body is request.body sent as JSON. A File is sent as a JPEG at quality
     * 50 in the "file" part. A RemoteArticulo or RemoteDocumento is sent as its toString() in the
     * "articulo" or "documento" part. Any other type sends nothing but still returns a response
     * marked finalizado with code -1. calledMethod here includes the query string, unlike get and
     * put.
     */
    public ConnectionResponse post(final RemoteRequest request,Object adjunto) {
        ConnectionResponse response = new ConnectionResponse(request);
        // For host "srv/", method "docs" and params "id=3" the URL is "srv/docs?id=3"; empty
        // params add no question mark.
        String url = request.host+request.method;
        if (!"".equals(request.params))
            url = url + "?" + request.params;
        response.setCalledMethod(url);

        try {
            // Cancellation is checked before sending, right after the reply and once more at the
            // end, and each time null is returned instead of a response.
            if (request.isCancelado()) return null;
            if (adjunto==null) {
                RequestBody body = RequestBody.create(JSON, request.body);
                Request okHttpRequest  = new Request.Builder()
                        .url(url)
                        .post(body)
                        .addHeader("Authorization", "Bearer "+ApiRest.getInstance().getToken())
                        .build();
                Response resultado = client.newCall(okHttpRequest).execute();
                // The whole body is read as text and the HTTP status is kept as is, so a 500 still
                // arrives as a normal response with hasError true.
                response.setResponse(resultado.body().string()).setResponseCode(resultado.code());
                if (request.isCancelado()) return null;
            }else
                if (adjunto instanceof File || adjunto instanceof RemoteArticulo || adjunto instanceof RemoteDocumento) {
                    File file = null;
                    RequestBody body1;
                    if (adjunto instanceof RemoteArticulo){
                        String json = ((RemoteArticulo) adjunto).toString();
                        body1 = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("articulo", json)
                                .build();
                    } else if (adjunto instanceof  RemoteDocumento){
                        String json = ((RemoteDocumento) adjunto).toString();
                        body1 = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("documento", json)
                                .build();
                    }  else {
                        // If decodeFile cannot read the image it returns null, compress then
                        // throws, and the catch turns that into an error response.
                        file = (File)adjunto;
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                        byte[] byteArray = stream.toByteArray();
                        body1 = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", file.getName().replace("_", ""),
                                        RequestBody.create(MediaType.parse("image/*"), byteArray))
                                .build();
                    }
                    Request okHttpRequest = new Request.Builder()
                            .url(url)
                            .post(body1)
                            .addHeader("Content-Type", "application/json")
                            .addHeader("Authorization", "Bearer " + ApiRest.getInstance().getToken())
                            .build();
                    // A new client with 10-second connect, read and write timeouts is built for
                    // every multipart upload.
                    OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
                    Response resultado = okHttpClient.newCall(okHttpRequest).execute();
                    response.setResponse(resultado.body().string()).setResponseCode(resultado.code());
                    if (request.isCancelado()) return null;
                }
        } catch (Exception e) {
            // The request is still marked finalizado after a failure, unless it was cancelled.
            response.setError(e.getMessage());
        }
        if (request.isCancelado()) return null;
        request.setFinalizado(true);
        return response;
    }

    /**
     * Convenience overload that always takes the JSON body path.
     */
    public ConnectionResponse post(final RemoteRequest request) {
        return post(request,null);
    }

    /**
     * Same flow as the JSON post, but with GET and no body.
     */
    public ConnectionResponse get(final RemoteRequest request){
        ConnectionResponse response = new ConnectionResponse(request);
        String url = request.host+request.method;
        if (!"".equals(request.params))
            url = url + "?" + request.params;

        response.setCalledMethod(request.host+request.method);
        try {
            if (request.isCancelado()) return null;
            Request okHttpRequest = new Request.Builder().url(url).get().addHeader("Authorization", "Bearer "+ApiRest.getInstance().getToken()).build();
            Response resultado = client.newCall(okHttpRequest).execute();
            response.setResponse(resultado.body().string()).setResponseCode(resultado.code());
            if (request.isCancelado()) return null;
        }catch (Exception e){
            response.setError(e.getMessage());
        }
        if (request.isCancelado()) return null;
        request.setFinalizado(true);
        return response;
}

    /**
     * Sends request.body as JSON with PUT, otherwise following the get flow.
     */
    public ConnectionResponse put(final RemoteRequest request){
        ConnectionResponse response = new ConnectionResponse(request);
        String url = request.host+request.method;
        if (!"".equals(request.params))
            url = url + "?" + request.params;
        response.setCalledMethod(request.host+request.method);

        try {
            if (request.isCancelado()) return null;
            RequestBody requestBody = RequestBody.create(JSON, request.body);
            Request okHttpRequest = new Request.Builder().url(url).put(requestBody).addHeader("Authorization", "Bearer "+ApiRest.getInstance().getToken()).build();
            Response resultado = client.newCall(okHttpRequest).execute();
            response.setResponse(resultado.body().string()).setResponseCode(resultado.code());
            if (request.isCancelado()) return null;
        } catch (Exception e) {
            response.setError(e.getMessage());
        }
        if (request.isCancelado()) return null;
        request.setFinalizado(true);
        return response;
    }

}
