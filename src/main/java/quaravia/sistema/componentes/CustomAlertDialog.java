/*
 * A dialog built from the ly_dialog_alert layout, with a title text and up to three buttons. The
 * buttons stay hidden until a set*Button call gives them text and a listener. Each setter returns
 * the dialog for chaining, and each resource-id overload resolves the string and delegates to the
 * text version. One shared click handler dismisses the dialog first and then calls the listener
 * stored for the pressed button, if there is one. Back and Escape act as the negative button and
 * F9 as the positive one.
 */
package quaravia.sistema.componentes;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import overlay.quaravia.interfazUsuario.R;

public class CustomAlertDialog extends Dialog {

    private TextView txtTitle;
    private Button btnAfirmative;
    private Button btnNegative;
    private Button btnNeutral;

    DialogInterface.OnClickListener listenerAfi;
    DialogInterface.OnClickListener listenerNeg;
    DialogInterface.OnClickListener listenerNeu;

    public CustomAlertDialog(Context context) {
        super(context);
        Init(context);

    }


    public CustomAlertDialog(Context con, int style) {
        super(con, style);
        Init(con);

    }

    /**
     * Called from both constructors. All three buttons start hidden and share onButtonClick.
     */
    private void Init(Context con) {
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ly_dialog_alert,
                (ViewGroup) findViewById(R.id.layout_root));
        this.setContentView(view);

        txtTitle = (TextView) view.findViewById(R.id.lblTitulo);


        btnAfirmative = (Button) view.findViewById(R.id.btnAfirmative);

        btnNegative = (Button) view.findViewById(R.id.btnNegative);
        btnNeutral = (Button) view.findViewById(R.id.btnNeutral);


        btnAfirmative.setOnClickListener(onButtonClick);
        btnNegative.setOnClickListener(onButtonClick);
        btnNeutral.setOnClickListener(onButtonClick);

        btnAfirmative.setVisibility(View.GONE);
        btnNegative.setVisibility(View.GONE);
        btnNeutral.setVisibility(View.GONE);

    }


    public CustomAlertDialog setPositiveButton(int resId, DialogInterface.OnClickListener listenerAfi) {

        return setPositiveButton(this.getContext().getString(resId), listenerAfi);

    }

    public CustomAlertDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listenerAfi) {

        btnAfirmative.setText(text);
        this.listenerAfi = listenerAfi;
        btnAfirmative.setVisibility(View.VISIBLE);
        return this;

    }


    public CustomAlertDialog setNegativeButton(int resId, DialogInterface.OnClickListener listenerNeg) {
        return setNegativeButton(this.getContext().getString(resId), listenerNeg);

    }

    public CustomAlertDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listenerNeg) {

        btnNegative.setText(text);
        this.listenerNeg = listenerNeg;
        btnNegative.setVisibility(View.VISIBLE);
        return this;


    }


    public CustomAlertDialog setNeutralButton(int resId, DialogInterface.OnClickListener listenerNeut) {

        return setNeutralButton(this.getContext().getString(resId), listenerNeut);
    }


    public CustomAlertDialog setNeutralButton(CharSequence text, DialogInterface.OnClickListener listenerNeut) {

        btnNeutral.setText(text);
        this.listenerNeu = listenerNeut;
        btnNeutral.setVisibility(View.VISIBLE);
        return this;

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        txtTitle.setText(title);
    }

    public CustomAlertDialog setMessage(int resId) {
        return setMessage(this.getContext().getString(resId));
    }


    /**
     * The message goes through setTitle, so it appears in the same title text and replaces any
     * title.
     */
    public CustomAlertDialog setMessage(CharSequence text) {
        setTitle(text);
        return this;
    }

    /**
     * Identifies the pressed button by reference. The dialog is dismissed even when that button's
     * listener is null. Each listener receives this dialog and -1 as the which argument.
     */
    private final View.OnClickListener onButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (v == btnAfirmative) {
                if (listenerAfi != null)
                    listenerAfi.onClick(CustomAlertDialog.this, -1);
            } else if (v == btnNegative) {
                if (listenerNeg != null)
                    listenerNeg.onClick(CustomAlertDialog.this, -1);
            } else if (v == btnNeutral) {
                if (listenerNeu != null)
                    listenerNeu.onClick(CustomAlertDialog.this, -1);
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            btnNegative.performClick();
            return true;
        }
        else if(keyCode == KeyEvent.KEYCODE_F9)
        {
            btnAfirmative.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
