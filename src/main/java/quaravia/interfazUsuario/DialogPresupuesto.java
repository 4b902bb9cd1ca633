/*
 * Collects the customer name, email, phone and a validity date range for a presupuesto over a set
 * of document lines, and stores them in result as a Documento.DatosClientePresupuesto when Accept
 * is pressed. newInstance puts the lines and document code into the arguments. postCreate wires
 * the listeners and sets the dates to today and tomorrow. It then overwrites the fields with any
 * presupuesto data already held by the current Venta document. A shared TextWatcher keeps Accept
 * enabled only while the inputs pass validation. Preview builds a presupuesto Documento from the
 * current sale, renders it to a PDF and opens the file.
 */
package quaravia.interfazUsuario;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evralio.components.mImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import quaravia.busquedas.clientes.BusquedaClientes;
import quaravia.maestros.Cliente;
import quaravia.maestros.Email;
import quaravia.maestros.catalogopdf.ArticuloPDF;
import quaravia.maestros.catalogopdf.CabeceraCatalogoPDF;
import quaravia.maestros.catalogopdf.CatalogoPDF;
import quaravia.maestros.catalogopdf.DestinatarioCatalogoPDF;
import quaravia.maestros.catalogopdf.ImportePDF;
import quaravia.sistema.MActivity;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.Venta;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(value = R.layout.dialog_presupuesto)
public class DialogPresupuesto extends BaseAutowireDialogFragment implements MActivity.ActivityResultCallback {

	@AndroidView(R.id.txt_dialog_presupuesto_cliente)
	MHintEditText txtCliente;
	
	@AndroidView(R.id.btn_dialog_presupuesto_cliente)
	mImageButton btnBuscarCliente;
	
	@AndroidView(R.id.txt_dialog_presupuesto_email)
	MHintEditText txtEmail;
	
	@AndroidView(R.id.txt_dialog_presupuesto_telefono)
	MHintEditText txtTelefono;

	@AndroidView(R.id.btn_dialog_presupuesto_previsualizar)
	Button btnPrevisualizar;
	
	@AndroidView(R.id.btn_dialog_presupuesto_aceptar)
	Button btnAceptar;
	
	@AndroidView(R.id.btn_dialog_presupuesto_cancelar)
	Button btnCancelar;

	@AndroidView(R.id.date_dialog_presupuesto_desde)
	c_DateText_new dtDesde;
	
	
	@AndroidView(R.id.date_dialog_presupuesto_hasta)
	c_DateText_new dtHasta;

	@AndroidView(R.id.lbl_dialog_presupuesto_emailinterno)
	TextView lblEmailInterno;

	Cliente cliente;
	boolean compartiendo = false;
	ArrayList<LineaDocumento> lineas;
	

	/**
	 * The lines are copied into an ArrayList because Bundle.putParcelableArrayList takes that
	 * type, so LineaDocumento must be Parcelable. postCreate reads both values back under the keys
	 * lineas and documento.
	 */
	public static DialogPresupuesto newInstance(List<LineaDocumento> lineas, String codPresupuesto){
		Bundle params = new Bundle();
        params.putParcelableArrayList("lineas", new ArrayList<LineaDocumento>(lineas));
        params.putString("documento", codPresupuesto);  
        
        DialogPresupuesto ret = new DialogPresupuesto();
        ret.setArguments(params);
        
		return ret;
	}
	
	/**
	 * Any fragment already shown under the tag DialogPresupuesto is removed in the same
	 * transaction before this one is shown, so only one instance is on screen. Adding to the back
	 * stack lets Back pop it.
	 */
	public DialogPresupuesto Show(FragmentManager manager){
		FragmentTransaction ft = manager.beginTransaction();
	    Fragment prev = manager.findFragmentByTag("DialogPresupuesto");
	    if (prev != null) {
	        ft.remove(prev);
	    }
	    ft.addToBackStack(null);
	    show(ft, "DialogPresupuesto");
	    return this;
	}
	
    @Override
    public void onStart() {
        super.onStart();
		Dialog d = getDialog();
		
		if (d != null) {
			Point p = Sistema.getScreenSize();
			// In portrait the dialog fills the screen. Otherwise it takes 70% of the screen width
			// and fits its height to the content, e.g. a 1280 px wide screen gives (int)(1280 *
			// 0.7) = 896 px.
			if (Sistema.getScreenOrientation(getActivity())  == Configuration.ORIENTATION_PORTRAIT ){
				d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			} else
				d.getWindow().setLayout((int) (p.x * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		 
		// Clears the compartiendo flag whenever the fragment returns to the foreground; nothing
		// else is done with it here.
		if (compartiendo){
			compartiendo = false;
			
		}
	}	

	
	/**
	 * Shared by the name and email fields, so an edit to either one re-runs all three checks.
	 */
	final TextWatcher textListener = new TextWatcher() {
		   @Override
		   public void afterTextChanged(Editable s) {
		          txtEmail.setError(Sistema.isEmailValid(txtEmail.getText()) ? null : "Formato de email incorrecto");
		          txtCliente.setError(txtCliente.getText().trim().length() <= 10 ? "El nombre del cliente debe tener al menos 10 caracteres" : null);
		          // Accept needs a valid email and a trimmed name longer than 10 characters: a
		          // 10-character name keeps it disabled, while an 11-character one enables it.
		          btnAceptar.setEnabled(txtCliente.getText().trim().length() > 10 && Sistema.isEmailValid(txtEmail.getText()));
		   }

		   @Override
		   public void beforeTextChanged(CharSequence s, int start, int count,
		     int after) { }
		   
		   @Override
		   public void onTextChanged(CharSequence s, int start, int before,
		     int count) { }
		  
		 };
	
	
	@SuppressWarnings("unused")
	@Override
	protected void postCreate(Bundle savedInstanceState, ViewGroup root) {

		// result starts false, so closing the dialog any way other than Accept leaves it false.
		this.result = false;
		String codDoc = getArguments().getString("documento");

		txtCliente.addTextChangedListener(textListener);
		txtEmail.addTextChangedListener(textListener);
		


		btnBuscarCliente.setOnClickListener(v->{
			final BusquedaClientes busq = BusquedaClientes.newInstance();
			// On a selected row, copies the customer's trade name, email and first phone into the
			// fields, which also fires the validation watcher. Any exception while copying is
			// swallowed, and the search dialog is dismissed either way.
			busq.setRowSelectedListener(rr-> {
				try {
					if (rr.cliente != null){
						txtCliente.setText(rr.cliente.nombreComercial);
						txtEmail.setText(rr.cliente.eMail);
						txtTelefono.setText(rr.cliente.telefono1);
					}
				} catch (Exception e) {
				}

				busq.dismiss();
			});					
		
			// Same replace-by-tag pattern as Show, using the tag busquedaCliente.
			FragmentTransaction ft = getFragmentManager().beginTransaction();
		    Fragment prev = getFragmentManager().findFragmentByTag("busquedaCliente");
		    if (prev != null) 
		        ft.remove(prev);
		
		    ft.addToBackStack(null);
		    busq.show(ft, "busquedaCliente");
		});

		
		btnCancelar.setOnClickListener(v->{
			result = false;
			dismiss();
		});
		
		btnAceptar.setOnClickListener(v->{
			// Packs the document code from the arguments with the current field values and both
			// dates in human format.
			result = new Documento.DatosClientePresupuesto(codDoc, txtCliente.getText(), txtEmail.getText(), txtTelefono.getText(), dtDesde.getDateAsHuman(), dtHasta.getDateAsHuman());
			dismiss();
		});
		
		btnPrevisualizar.setOnClickListener(v->{
			// The presupuesto document is built from the active Venta's customer and delivery
			// address plus lineas. The typed name, email and phone only go into the PDF's
			// recipient block. A null document skips the preview.
			Documento doc = Documento.generaPresupuesto(Venta.getInstance().getCliente(), Venta.getInstance().getDocumento().getCodigoDirEnvio(), lineas);
			if (doc != null){
				CatalogoPDF pdf = new CatalogoPDF(CabeceraCatalogoPDF.DEFAULT(),
												  new DestinatarioCatalogoPDF(txtCliente.getText(), txtEmail.getText(), txtTelefono.getText()),
												  ArticuloPDF.fromDocumentoVenta(doc), ImportePDF.fromDocumento(doc) );
				
				// The PDF is written to PRESUPUESTOS_PATH, named after the document's string form
				// plus .pdf, with prices valued. It is then opened through FileTools.
				File pdfFile = pdf.generar(Sistema.PRESUPUESTOS_PATH, doc + ".pdf", new CatalogoPDF.OpcionesGeneracionPDF()
						.setValorar(true));
				
				FileTools.mostrarArchivo(getActivity(), pdfFile);
			}
		});

		// Read after the listeners are set but before any click can run, so the preview handler
		// sees the lines.
		lineas = getArguments().getParcelableArrayList("lineas");
		
		// The defaults are today and one day later. They are replaced below when the current sale
		// already holds presupuesto data.
		dtDesde.setFecha(DateTools.nowHumanDate());
		dtHasta.setFecha(DateTools.nowHumanDate(1));
		
		if (Venta.getInstance() != null && Venta.getInstance().getDocumento().getDatosPresupuesto() != null){
						
			Documento.DatosClientePresupuesto dp = Venta.getInstance().getDocumento().getDatosPresupuesto();
			txtCliente.setText(dp.getNombreEmpresa());
			txtEmail.setText(dp.getEmail());
			txtTelefono.setText(dp.getTelefono());
			dtDesde.setFecha(dp.getDesde());
			dtHasta.setFecha(dp.getHasta());
		}
	}



	/**
	 * On a background thread, builds and sends one fixed message per Email argument and returns
	 * how many were sent. The progress dialog opened in onPreExecute is closed in onPostExecute on
	 * the UI thread.
	 */
	public class sendemail extends AsyncTask<Email, Integer, Integer>{


    	private StringBuilder all_email;
    	ProgressDialog progressDialog;
    	
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		
    		progressDialog = new ProgressDialog(getActivity());
    		progressDialog.setMessage("Uploading, please wait...");
    		progressDialog.show();
     	}
    	
		@Override
		protected Integer doInBackground(Email... params) {
            int total = 0;
            
            for (Email email : params) {
            	Email e = new Email.Builder().setAsunto("Prueba de email").setCC("").setDestinatario("usuario@correo.example")
            			.setPropiedadesDeEnvio(null).setMensaje("Veamos si te ha llegado o no pringao").build();
             
            	e.send();
            	total++;
			}
            
            return total;
		}
 
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			progressDialog.dismiss();
		}
     	
     }


	@Override
	public boolean onActivityResultCallback(int requestCode, int resultCode, Intent data) {
		
		
		// Claims the result and returns true only for request code 1655 when hosted by an
		// MActivity; any other result returns false.
		if (getActivity() instanceof MActivity && requestCode == 1655){

			MActivity a = (MActivity) getActivity();
			return true;
		}
		
		return false;
	}
	
	
}
