/*
 * Wraps an autocomplete text input in the MHintField container, passing this class and
 * MyAutoCompleteTextView as the base's type arguments, while createInput builds the inner view
 * from the given context and attributes.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;

@SuppressWarnings("unused")
public class MHintAutoCompleteTextView  extends MHintField<MHintAutoCompleteTextView, MyAutoCompleteTextView> {

    public MHintAutoCompleteTextView(Context context) {
        super(context);
    }

    public MHintAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MHintAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hands the attrs it receives unchanged to the MyAutoCompleteTextView constructor.
     */
    @Override
    protected MyAutoCompleteTextView createInput(Context context, AttributeSet attrs) {
        return new MyAutoCompleteTextView(context,attrs);
    }

    /**
     * The intersection bound accepts only adapters that are both ListAdapter and Filterable.
     */
    public <T extends ListAdapter & Filterable> void setAdapter(T a) {
    }

    public void setNegativo(boolean negativo) {
    }

    public void setTokenizer(MultiAutoCompleteTextView.Tokenizer t) {
    }

    /**
     * Returns this container, so calls can be chained.
     */
    public MHintAutoCompleteTextView AvoidKeyBoard(boolean avoidKeyboard) {
        return this;
    }
}
