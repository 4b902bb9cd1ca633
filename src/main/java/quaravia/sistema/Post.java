/*
 * Sends a form-encoded POST request and returns the reply parsed as a JSON array. getServerData
 * resets the shared stream and response fields, lets conectaPost fill the stream, reads it into
 * text with getRespuestaPost, and parses only non-blank text. Because both fields are instance
 * state reused across calls, one Post must not run two requests at once.
 */
package quaravia.sistema;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class Post {

    private InputStream is = null;
    private String respuesta = "";
    
    /**
     * Envía los parametros de ArrayList al servidor
     * 
     * @param parametros pares nombre, valor consecutivos
     * @param URL
     */
    
    public void conectaPost(ArrayList parametros,String URL){
        try{
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(URL);
            ArrayList<NameValuePair> listaNameValuePairs = new ArrayList<NameValuePair>();
            if (parametros != null){
                // Items are read in pairs, name at the even index and value after it; with an odd
                // count the last item is skipped, e.g. size 5 gives i = 0 and 2 only.
                for (int i = 0; i < parametros.size() -1 ;i += 2) {
                    listaNameValuePairs.add(new BasicNameValuePair((String)parametros.get(i), (String)parametros.get(i + 1)));
                    httppost.setEntity(new UrlEncodedFormEntity(listaNameValuePairs));
                }
                // The request is sent only when parametros is not null; otherwise the stream stays
                // null and getServerData returns null.
                HttpResponse response = httpclient.execute(httppost); 
                HttpEntity entity = response.getEntity();        
                is = entity.getContent();
            }
            
        }catch(Exception e){ 
            // Any failure, such as a connection error or a non-String item in the list, is only
            // logged and leaves the stream null.
            Log.e("Quaravia",e.toString()); 
        } 
    }
    
    
    private void getRespuestaPost(){
        try{ 
            // The body is decoded as ISO-8859-1 and each line gets a trailing newline.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();             
            respuesta = sb.toString();
        }catch (Exception e){ 
            Log.e("Quaravia",e.toString()); 
        } 
    }

    private JSONArray getJsonArray(){

        try {
            return new JSONArray(respuesta);
        }catch (Exception e){
            Log.e("Quaravia",e.toString());
            // JSON that is malformed or not an array yields null instead of an exception.
            return null;
        }
    }

    public JSONArray getServerData(ArrayList params, String URL){
        is = null;
        respuesta = "";
        conectaPost(params,URL);

        if (is != null){
            getRespuestaPost();
        }

        // Null comes back for no response, a blank body or a parse failure, so callers must check.
        if (respuesta != null && !respuesta.trim().isEmpty()) {
            return getJsonArray();
        }

        return null;
    }
}
