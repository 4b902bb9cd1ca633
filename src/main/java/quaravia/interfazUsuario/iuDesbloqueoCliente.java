/*
 * Shows a received c_Mensajes, with its asunto as title and its body as text, and lets the user
 * answer yes or no with a comment. The answer is posted as a URL-encoded form to a server address
 * stored in the local database. Both button handlers and the background runnable share the one
 * mensaje object: a tap overwrites tipoMensaje and mensaje, then starts the send. When the post
 * succeeds the activity finishes on the UI thread. When it fails, the error is only logged and the
 * screen stays open.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import quaravia.baseDatos.DbService;
import quaravia.maestros.c_Mensajes;
import quaravia.tools.Logger;

import overlay.quaravia.interfazUsuario.R;

public class iuDesbloqueoCliente extends FragmentActivity {

	Button	btnSi;
	Button	btnNo;
	EditText txtComentario;
	c_Mensajes	mensaje;
	/**
	 * The thread of the current send, kept so that a second tap can see a send is still running.
	 */
	private Thread tEnvioEnCurso;

	 /**
	  * Never started itself. It is used only as the Runnable for a new Thread on each tap.
	  */
	 Thread tEnviarRespuesta = new Thread()
	{

		@Override
		public void run()
		{
			try
			{

				List<NameValuePair> nameValuePairs;
				HttpClient httpClient;
				HttpPost httpPost;

				nameValuePairs = new ArrayList<NameValuePair>();
				// The reply goes back the other way: the message's destino becomes origen, and its
				// autor becomes destino.
				nameValuePairs.add(new BasicNameValuePair("origen", mensaje.destino));
				// Only this exact autor value is swapped before sending. Any other autor is sent
				// as is.
				if ("OFICINA".equals(mensaje.autor))
					mensaje.autor = "OVERLINK";
				nameValuePairs.add(new BasicNameValuePair("destino", mensaje.autor));

				nameValuePairs.add(new BasicNameValuePair("tipo", mensaje.tipoMensaje));
				nameValuePairs.add(new BasicNameValuePair("mensaje", mensaje.mensaje));
				nameValuePairs.add(new BasicNameValuePair("asunto", mensaje.asunto));
				nameValuePairs.add(new BasicNameValuePair("cliente", mensaje.cliente));
				// IDOrigenRespuesta links the reply to the original message. If it is null, the
				// exception is caught and logged below.
				nameValuePairs.add(new BasicNameValuePair("id_padre", mensaje.IDOrigenRespuesta.toString()));

				String servidorMensaje;
				httpClient = new DefaultHttpClient();
				DbService db = DbService.get();
				// The endpoint URL is the valor of the ccnfmensaje row whose campo is 'ENVIOSMS'.
				servidorMensaje = db.executeEscalar("select valor from ccnfmensaje where campo='ENVIOSMS'");
				httpPost = new HttpPost(servidorMensaje);
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
		        // The response is decoded as ISO-8859-1 and read line by line until end of stream.
		        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.ISO_8859_1), 8);
		        StringBuilder sb = new StringBuilder();
		        String line = null;
		        sb.append(reader.readLine() + "\n");

				while ((line = reader.readLine()) != null)
					sb.append(line + "\n");

				is.close();
				// finish must run on the UI thread, and this code runs on the background thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run()
					{
						finish();

					}
				});


			}
			catch (Exception ex)
			{
				Logger.log("Error enviando mensaje : " + ex);
			}
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The message arrives as a Parcelable extra named "MENSAJE".
		this.mensaje = getIntent().getParcelableExtra("MENSAJE");

		setContentView(R.layout.frg_desbloqueo_cliente);
		this.txtComentario = (EditText) findViewById(R.id.txt_desbloqueo_cliente_comentario);
		this.btnSi = (Button) findViewById(R.id.btn_desbloqueo_cliente_si);
		this.btnSi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "RSG:S" means yes and "RSG:N" means no, and the comment replaces the message
				// body. Both buttons run the same Runnable on a new Thread, and a tap is ignored
				// while a send is in progress.
				if (tEnvioEnCurso != null && tEnvioEnCurso.isAlive())
					return;
				mensaje.tipoMensaje = "RSG:S";
				mensaje.mensaje = txtComentario.getText().toString();
				tEnvioEnCurso = new Thread(tEnviarRespuesta);
				tEnvioEnCurso.start();
			}
		});

		this.btnNo = (Button) findViewById(R.id.btn_desbloqueo_cliente_no);
		this.btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same guard and same shared Runnable as the yes button, with only the "RSG:N"
				// code differing.
				if (tEnvioEnCurso != null && tEnvioEnCurso.isAlive())
					return;
				mensaje.tipoMensaje = "RSG:N";
				mensaje.mensaje = txtComentario.getText().toString();
				tEnvioEnCurso = new Thread(tEnviarRespuesta);
				tEnvioEnCurso.start();
			}
		});

		TextView lbl = (TextView) findViewById(R.id.lbl_desbloqueo_cliente_asunto);
		// The labels are set once here, so later changes to mensaje.mensaje by a tap do not update
		// them.
		lbl.setText(this.mensaje.mensaje);

		lbl = (TextView) findViewById(R.id.lbl_desbloqueo_cliente_titulo);
		lbl.setText(this.mensaje.asunto);

	}

}
