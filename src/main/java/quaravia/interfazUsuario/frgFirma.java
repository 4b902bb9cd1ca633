/*
 * Dialog that captures a handwritten signature and an identity number for the caller-assigned
 * documento, saving the signature as a JPEG at documento.getFileFirma(). When the dialog opens,
 * any signature already stored there is drawn back onto the pad, and clearing wipes both the pad
 * and the file. The level read from the arguments sets the rules: above 0 the back key is
 * swallowed, above 2 an empty pad blocks acceptance, and exactly 3 also needs an identity number
 * of at least eight characters.
 */
package quaravia.interfazUsuario;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.ventas.Documento;

import overlay.quaravia.interfazUsuario.R;

/*
 * Formulario que permite recoger la firma y el DNI del firmante de un documento
 */
public class frgFirma extends BaseDialogFragment {
	
	/**
	 * Must be assigned before the view is created; if it is null, loading the stored signature is
	 * skipped silently and accepting ends in the logged exception path with a null result.
	 */
	public Documento documento;
	SignaturePad signPad;
	EditText txtDNI;
	View btnAceptarFirma,btnBorrarFirma;
	int ImpedirSalirSinFirmar_341=0;
		
	/**
	 * The level is read from the arguments bundle without a null check in onCreateView, so
	 * instances must come from here.
	 */
	public static frgFirma newInstance(int ImpedirSalirSinFirmar_341) {
		Bundle b=new Bundle();
		b.putInt("ImpedirSalirSinFirmar_341",ImpedirSalirSinFirmar_341);
		
	    frgFirma frg=new frgFirma();
	    frg.setArguments(b);
	    
	    return frg;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view=inflater.inflate(R.layout.frgfirma, (ViewGroup)null);
		
		ImpedirSalirSinFirmar_341=getArguments().getInt("ImpedirSalirSinFirmar_341", 0);
		txtDNI=(EditText)view.findViewById(R.id.txt_resumenDocumento_dniFirma);
		
		btnAceptarFirma=view.findViewById(R.id.btn_resumenDocumento_aceptarFirma);
		btnAceptarFirma.setOnClickListener(new android.view.View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Cleared first so that the exception path, which still dismisses, returns no
				// result; the validation returns keep the dialog open instead.
				result=null;
				
				try {
					
					// A required signature is checked on the pad before its bitmap is written to the
					// signature file. The existence check below looks at the file just written.
					if (ImpedirSalirSinFirmar_341>2 && signPad.isEmpty()) {
						Sistema.showMessage("Firma obligatoria", "Debe firmarse antes de finalizar.");
						return;
					}
					Bitmap img = signPad.getSignatureBitmap();
					File imgF = documento.getFileFirma();
					// Any earlier signature is replaced: the pad bitmap is compressed at full JPEG
					// quality and written in one block.
					if (imgF.exists()) imgF.delete();
					imgF.createNewFile();
					
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					img.compress(Bitmap.CompressFormat.JPEG, 100, bao);
					byte[] bb = bao.toByteArray();
					FileOutputStream fos = new FileOutputStream(imgF);
					fos.write(bb);
					fos.flush();
					fos.close();
					
					if (ImpedirSalirSinFirmar_341>2 && !documento.getFileFirma().exists()) {
						Sistema.showMessage("Firma obligatoria", "Debe firmarse antes de finalizar.");
						return;
					} else if (ImpedirSalirSinFirmar_341==3 && txtDNI.getText().toString().length()<8) {
						Sistema.showMessage("DNI obligatorio", "Debe introducir el DNI antes de finalizar.");
						return;
					} else {						
						result=new String[] {documento.getFileFirma().getAbsolutePath(),txtDNI.getText().toString()};}
					
				} catch (Exception e) {
					Logger.log("Error firmando : " + e);
				}
				
				dismiss();

			}
		});
		
		btnBorrarFirma=view.findViewById(R.id.btn_resumenDocumento_borrarFirma);		
		btnBorrarFirma.setOnClickListener(new android.view.View.OnClickListener() {
			
			public void onClick(View v) {
				signPad.clear();
				try {
					documento.getFileFirma().delete();
				} catch (Exception e) {}
			}
		});
		
		signPad = (SignaturePad) view.findViewById(R.id.signature_pad);
		
		//Si ya existe una firma guardada la cargamos en el panel
		try {
			if (documento.getFileFirma().exists()) { 
				try {
					BitmapFactory.Options options=new BitmapFactory.Options();
					// Decoding at 16 bits per pixel keeps the reloaded signature smaller in memory
					// than the default configuration would.
					options.inPreferredConfig=Bitmap.Config.ARGB_4444;
					
					Bitmap bitmap=BitmapFactory.decodeFile(documento.getFileFirma().getAbsolutePath(),options);
					signPad.setSignatureBitmap(bitmap);
				} catch (Exception e) {
					Logger.log("Error cargando firma :"+e);
				}
				
			}
		} catch (Exception e) {
		}
		

		return view;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    Dialog dialog = super.onCreateDialog(savedInstanceState);
	    dialog.setOnKeyListener(new Dialog.OnKeyListener() {
	        @Override
	        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	        	// Returning true consumes the back press, so with any positive level the back key
	        	// cannot close the dialog.
	        	if (keyCode==KeyEvent.KEYCODE_BACK) {
	        		if (ImpedirSalirSinFirmar_341>0){
	        			return true;
	        		}  
	        	}
	        	
	            return false;
	        }
	    });
	    return dialog;
	}
	
	
	
}
