// Stand-in for the MaskedEditText library (not served here): an EditText whose raw text is what
// was typed. The app sets no mask anywhere, so none is applied and the raw text is the whole text.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaskedEditText extends EditText {

    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unlike the library, which strips a set mask's fixed characters, this stub strips nothing.
     */
    public String getRawText() {
        return getText() == null ? "" : getText().toString();
    }
}
