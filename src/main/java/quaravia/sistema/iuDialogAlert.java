/*
 * Shows a simple alert screen whose title and message arrive as Intent string extras under the
 * TITULO and MENSAJE keys. Blank parts are hidden, the message is read-only, and either button
 * closes the activity.
 */
package quaravia.sistema;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import overlay.quaravia.interfazUsuario.R;

public class iuDialogAlert extends Activity implements android.view.View.OnClickListener {
	
	public static final String TITULO = "TITULO";
	public static final String MENSAJE = "MENSAJE";
	Button btnReportar;
	Button btnAceptar;
	EditText txtError;
	TextView txtTitulo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iudialogalerta);
		
		String mensaje="";
		String titulo="";
		
		if (this.getIntent() != null){
			mensaje = this.getIntent().getStringExtra(MENSAJE);
			titulo = this.getIntent().getStringExtra(TITULO);
		}
		
		btnReportar = (Button)findViewById(R.id.btn_DialogAlerta_Reportar);
		btnAceptar = (Button)findViewById(R.id.btn_DialogAlerta_Aceptar);
		btnReportar.setOnClickListener(this);
		btnAceptar.setOnClickListener(this);
		txtError = (EditText)findViewById(R.id.txt_DialogAlerta_texto);
		txtTitulo = (TextView)findViewById(R.id.txt_DialogAlerta_titulo);
		
		txtError.setText(mensaje);
		// OR-ing in the flag keeps the input type bits already set; disabling the field and
		// removing its focus leaves the text visible but not editable.
		txtError.setInputType(txtError.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		txtError.setEnabled(false);
		txtError.setFocusable (false);
		txtTitulo.setText(titulo);
		
		// A title or message that is blank after trimming, such as "  ", is set to GONE so it
		// takes no space.
		if (txtError.getText().toString().trim().equals(""))
			txtError.setVisibility(View.GONE);
		if (txtTitulo.getText().toString().trim().equals(""))
			txtTitulo.setVisibility(View.GONE);
		
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by reference against the stored fields, and both call finish().
		if (v == btnReportar)
			finish();
		else if (v == btnAceptar)
			finish();
	}
}
