/*
 * A RecyclerView with only the constructor used for XML inflation, so it is declared in layouts
 * and behaves as RecyclerView.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The catalogue's article grid. Its host sets a GridLayoutManager with the number of columns that
 * fit the screen.
 */
public class AutofitRecyclerView extends RecyclerView {

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
