/*
 * Shows a dialog for writing a message and sends it to a remote service, either as a new message
 * or as a reply to the message placed in the public mensaje field before the view is created.
 * onCreateView builds the recipient spinner and pre-fills the form from that message. The send
 * button copies the form into mensaje, registers a result listener and starts a worker thread that
 * posts the fields and reads back a numeric id. remoteEnd carries that outcome to the listener
 * through App.mHanler, which saves the message and closes the dialog on success.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.agentes.data.AgenteRepository;
import quaravia.interfazUsuario.agentes.domain.Agente;
import quaravia.maestros.c_Mensajes;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuEnviarMensaje extends BaseDialogFragment
{

	/**
	 * Message being answered, or null for a new message; when null, onCreateView replaces it with
	 * a fresh "SMS" message, and the send handler always fills it in.
	 */
	public c_Mensajes mensaje;
	private EditText txtAsunto;
	private EditText txtMensaje;
	private Spinner txtPara;

	private View root;

    @Override
    public void onStart() {
        super.onStart();
    }

	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle b) 
	{	
		root = inflater.inflate(R.layout.iumenuenviarmensaje, vg, false);

		if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

		txtPara = root.findViewById(R.id.txt_iumenuenviarmensaje_para);
		txtAsunto = root.findViewById(R.id.txt_iumenuenviarmensaje_asunto);
		txtMensaje = root.findViewById(R.id.txt_iumenuenviarmensaje_mensaje);

		// Adapter entries are Agente objects, so getSelectedItem in the send handler returns the
		// chosen Agente and its codigo.
		ArrayAdapter<Agente> messageAdapter = new ArrayAdapter<Agente>(getActivity(), R.layout.simple_spinner_item_small);

		messageAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		ArrayList<Agente> agentes = AgenteRepository.Companion.get().getAgentes();
		int selected = 0;
		// Metemos OVERLINK (OFICINA) y comprobamos si es respuesta a OVERLINK para seleccionarlo
		Agente agente = new Agente();
		agente.nombre = "OFICINA";
		agente.codigo = "Overlink";
		agente.IDOverlink = "Overlink";
		// Both fixed entries are inserted at index 0, so the placeholder inserted second ends up
		// first and the office entry second, ahead of the repository agents.
		agentes.add(0, agente);

		// Ponemos ítem por defecto
		agente = new Agente();
		agente.nombre = "[Selecciona Destinatario]";
		agente.codigo = "";
		agente.IDOverlink = "";
		agentes.add(0, agente);

		// The sending agent's own code is skipped, so adapter positions can differ from list
		// positions; selected records the adapter position, e.g. adapter [placeholder, OFICINA, A,
		// B] replying to B gives selected 3.
		for (int i = 0; i < agentes.size(); i++)
		{
			agente = agentes.get(i);

			// No añadimos al propio agente
			if (agente.codigo.equals(Parametros.getInstance().AGENTE.codigo)) continue;

			messageAdapter.add(agente);

			// Comprobamos si estamos respondiendo a un usuario en concreto
			if (mensaje != null && agente.nombre.equalsIgnoreCase(mensaje.autorNombre)) selected = messageAdapter.getCount() - 1;

			// Comprobamos si estamos respondiendo a OVERLINK (OFICINA)
			if (mensaje != null && agente.nombre.equalsIgnoreCase("OFICINA") && mensaje.autorNombre.equalsIgnoreCase("OVERLINK")) selected = messageAdapter.getCount() - 1;

		}

		txtPara.setAdapter(messageAdapter);
		txtPara.setSelection(selected);
		txtPara.setEnabled(true);

		if (mensaje != null)
		{
			// Replies keep the recipient fixed; the spinner is only enabled for new messages.
			txtPara.setEnabled(false);

			if (mensaje.autor.equals(Parametros.getInstance().AGENTE.codigo))
			{
				mensaje.destino = mensaje.destino;
			}
			else
			{
				// An incoming message is answered to its author, while a message the agent sent
				// itself keeps its destination.
				mensaje.destino = mensaje.autor;
			}

			// autorNombre is overwritten with the recipient's name, so it no longer holds the
			// original author after this point.
			mensaje.autorNombre = AgenteRepository.Companion.get().getNombre(mensaje.destino);
			// A message without a thread parent (-1) becomes the parent itself, so the reply is
			// linked to its IDMensajeOverlink.
			if (mensaje.IDOrigenRespuesta != -1) mensaje.IDOrigenRespuesta = mensaje.IDOrigenRespuesta;
			else
				mensaje.IDOrigenRespuesta = mensaje.IDMensajeOverlink;


			// "RSG:P" messages keep their subject read-only and their type, and force the second
			// adapter entry, which is the office entry unless the own agent was skipped; other
			// replies become "SMS".
			if (!mensaje.tipoMensaje.equals("RSG:P"))
			{
				// All "Re: " occurrences are removed before one is prefixed, e.g. "Re: Re: Hola"
				// gives "Re: Hola" and "Hola" gives "Re: Hola".
				txtAsunto.setText("Re: " + mensaje.asunto.replace("Re: ", ""));
				txtAsunto.setEnabled(true);
				mensaje.tipoMensaje = "SMS";
			}
			else
			{
				txtAsunto.setText(mensaje.asunto);
				txtAsunto.setEnabled(false);
				txtPara.setSelection(1);
			}

			txtMensaje.setText("");
			txtMensaje.requestFocus();

		}
		else
		{
			mensaje = new c_Mensajes();
			mensaje.tipoMensaje = "SMS";

			txtPara.setSelection(0);
			txtAsunto.setText("");
			txtMensaje.setText("");
			txtPara.requestFocus();

		}

		root.findViewById(R.id.btn_iumenuenviarmensaje_enviar).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(final View v)
			{
				v.setEnabled(false); // Disable the button to avoid multiple sent

				// DATOS DEL MENSAJE
				mensaje.autor = Parametros.getInstance().AGENTE.codigo;

				// Trimmed subject has its first character upper-cased, e.g. "hola" gives "Hola";
				// an empty subject gets the fixed placeholder text.
				mensaje.asunto = txtAsunto.getText().toString().trim();
				if (mensaje.asunto.length() > 0)
				{
					StringBuilder sb = new StringBuilder(mensaje.asunto);
					sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
					mensaje.asunto = sb.toString();

				}
				else mensaje.asunto = "(SIN ASUNTO) ";

				mensaje.mensaje = txtMensaje.getText().toString().trim();
				if (mensaje.mensaje.length() > 0)
				{
					StringBuilder sb = new StringBuilder(mensaje.mensaje);
					sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
					mensaje.mensaje = sb.toString();

				}
				else mensaje.mensaje = "(SIN CUERPO DE MENSAJE)";

				mensaje.fecha = DateTools.nowDate();
				// Only the first four characters of the current time are stored.
				mensaje.hora = DateTools.nowTime().substring(0, 4);
				if (mensaje.f_leido == null) mensaje.f_leido = "";
				if (mensaje.cliente == null) mensaje.cliente = "";

				// Comprobamos destinatario
				Agente agenteSeleccionado = (Agente) txtPara.getSelectedItem();
				// The placeholder entry has an empty codigo, so leaving it selected stops the send
				// and re-enables the button.
				mensaje.destino = agenteSeleccionado.codigo;

				if (mensaje.destino.length() == 0)
				{
					Sistema.showMessage(R.string.error, R.string.error_destinatario);
					v.setEnabled(true);
					return;
				}

				// The listener is set before the thread starts, so remoteEnd always has a listener
				// to call.
				setOnRemoteListener(new OnRemoteListener()
				{
					public void onRemoteEnd(Object obj)
					{
						if ((Boolean) obj)
						{
							// Marcamos como leido
							mensaje.f_leido = DateTools.nowDate();
							// Success stamps the read date and saves the message locally before
							// the dialog closes; on failure the button is re-enabled so the user
							// can retry.
							mensaje.grabar();

							v.setEnabled(true);
							dismiss();
						}
						else
						{
							Sistema.showMessage("Error", "Error enviando mensaje");
							v.setEnabled(true);

						}
					}
				});

				// Network work runs off the UI thread; every exit path, including exceptions, ends
				// in remoteEnd.
				new Thread()
				{

					public void run()
					{
						try
						{
							List<NameValuePair> nvps = new ArrayList<NameValuePair>();

							nvps.add(new BasicNameValuePair("origen", mensaje.autor));
							nvps.add(new BasicNameValuePair("destino", mensaje.destino));
							nvps.add(new BasicNameValuePair("tipo", mensaje.tipoMensaje));
							nvps.add(new BasicNameValuePair("mensaje", mensaje.mensaje));
							nvps.add(new BasicNameValuePair("asunto", mensaje.asunto));
							nvps.add(new BasicNameValuePair("id_padre", mensaje.IDOrigenRespuesta.toString()));
							nvps.add(new BasicNameValuePair("cliente", mensaje.cliente));

							HttpClient httpclient = new DefaultHttpClient();
							// Target URL is read from the configuration table row whose campo is
							// 'ENVIOSMS'.
							String servicio = DbService.get().executeEscalar("select valor from ccnfmensaje where campo='ENVIOSMS'");
							HttpPost httpost = new HttpPost(servicio);

							httpost.setEntity(new UrlEncodedFormEntity(nvps));
							HttpResponse response = httpclient.execute(httpost);

							InputStream in = response.getEntity().getContent();
							// The response is read as ISO-8859-1 text and joined line by line; an
							// empty body leaves text that fails integer parsing and so reports
							// failure.
							BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1), 8);
							StringBuilder sb = new StringBuilder();
							sb.append(reader.readLine() + "\n");
							String line;
							while ((line = reader.readLine()) != null)
							{
								sb.append(line + "\n");
							}

							in.close();
							String s = sb.toString();

							int id;
							try
							{
								// The service answers with an id: -1 means rejection, any other
								// integer is kept as IDMensajeOverlink for later replies, and
								// non-numeric text is logged with the raw response.
								id = Integer.parseInt( s.trim() );

								if (id == -1)
								{
									remoteEnd(false);
								}
								else
								{
									// Cogemos el ID para futuras respuestas
									mensaje.IDMensajeOverlink = id;
									remoteEnd(true);

								}

							}
							catch (Exception e)
							{
								remoteEnd(false);
								Logger.log("Error enviando mensaje : " + e.toString() + "\n@@@ " + s);
							}

						}
						catch (Exception e)
						{
							Logger.log("Error enviando mensaje : " + e);
							remoteEnd(false);
						}
					}
				}.start();
			}
		});

		return root;
	}


	/**
	 * Posts the result through App.mHanler, so the listener runs on that handler's thread instead
	 * of the worker thread that produced the result.
	 */
	private void remoteEnd(final boolean result)
	{
		App.mHanler.post(new Runnable()
		{
			public void run()
			{
				if (_OnRemoteListener != null)
				{
					_OnRemoteListener.onRemoteEnd(result);
				}
			}
		});
	}

	/**
	 * Holds one listener at a time; each click replaces the previous one.
	 */
	private OnRemoteListener _OnRemoteListener;
	public void setOnRemoteListener(OnRemoteListener listen)
	{
		_OnRemoteListener = listen;
	}

	public interface OnRemoteListener
	{
		public void onRemoteEnd(Object obj);
	}

}
