/*
 * Dialog for entering a manual load proposal for one article as two linked quantities, unid1 and
 * unid2, each with plus and minus buttons. newInstance packs the ArticuloPropuestaManual into the
 * arguments. onCreateView reads it back, fills the labels and fields, and uses the article's forma
 * to decide which fields are usable and whether they are linked. When they are linked,
 * unidadesTextWatcher recalculates the field not being edited through
 * Articulo.CalculaUnidadesBultos. After each change both field values are copied into the
 * proposal, which is published through the inherited result field.
 */
package quaravia.interfazUsuario.propuestaCargas;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import quaravia.articulos.domain.Articulo;
import quaravia.busquedas.articulos.BusquedaArticulo;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;

import overlay.quaravia.interfazUsuario.databinding.IupropuestamanualBinding;

public class iuPropuestaCargasManual extends BaseDialogFragment {

    /**
     * View binding, valid only between onCreateView and onDestroyView, which clears it.
     */
    private IupropuestamanualBinding _binding;
    private BusquedaArticulo.ArticuloPropuestaManual articuloPropuestaManual;

    /**
     * The article travels as a Parcelable argument under "articuloPropuestaManual", the key
     * onCreateView reads back, so it survives the fragment being recreated.
     */
    public static iuPropuestaCargasManual newInstance(BusquedaArticulo.ArticuloPropuestaManual articuloPropuestaManual){
        Bundle bundle = new Bundle();

        bundle.putParcelable("articuloPropuestaManual", articuloPropuestaManual);

        iuPropuestaCargasManual i = new iuPropuestaCargasManual();
        i.setArguments(bundle);

        return i;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _binding = IupropuestamanualBinding.inflate(inflater, container, false);
        View root = _binding.getRoot();

        Bundle bundle = getArguments();
        // With no arguments or no article, the view is returned without values or listeners.
        if(bundle != null){
            articuloPropuestaManual = bundle.getParcelable("articuloPropuestaManual");
            if(articuloPropuestaManual != null) {


                // Field texts are set before any watcher is attached, so filling them does not
                // trigger a recalculation.
                _binding.relacion.setText("x" + articuloPropuestaManual.articulo.unidad);
                _binding.txtDetalleArticuloPropuestaManual.setText(articuloPropuestaManual.articulo.descri);

                _binding.txtPropuestamanualUnid1.setText(articuloPropuestaManual.unid1);
                _binding.txtPropuestamanualUnid2.setText(articuloPropuestaManual.unid2);

                // forma "1" locks unid2 and its buttons but keeps both fields linked. "5" hides
                // unid1 and its buttons and links nothing. "3" links nothing. Any other value
                // links both fields. In the unlinked cases each field changes on its own and only
                // the buttons update the proposal.
                switch (articuloPropuestaManual.articulo.forma){
                    case"1":
                        _binding.txtPropuestamanualUnid2.setEnabled(false);
                        _binding.buttonAumentarUnid2.setEnabled(false);
                        _binding.buttonDecrementarUnid2.setEnabled(false);

                        _binding.txtPropuestamanualUnid1.addTextChangedListener(new unidadesTextWatcher(_binding.txtPropuestamanualUnid1.getEditText(),
                                _binding.txtPropuestamanualUnid2.getEditText() , articuloPropuestaManual.articulo));
                        _binding.txtPropuestamanualUnid2.addTextChangedListener(new unidadesTextWatcher(_binding.txtPropuestamanualUnid1.getEditText(),
                                _binding.txtPropuestamanualUnid2.getEditText() , articuloPropuestaManual.articulo));
                        break;

                    case "5":
                        _binding.txtPropuestamanualUnid1.setEnabled(false);
                        _binding.txtPropuestamanualUnid1.setVisibility(View.GONE);

                        _binding.buttonAumentarUnid1.setEnabled(false);
                        _binding.buttonAumentarUnid1.setVisibility(View.GONE);

                        _binding.buttonDecrementarUnid1.setEnabled(false);
                        _binding.buttonDecrementarUnid1.setVisibility(View.GONE);
                        break;

                    case "3":
                        break;

                    default:
                        _binding.txtPropuestamanualUnid1.addTextChangedListener(new unidadesTextWatcher(_binding.txtPropuestamanualUnid1.getEditText(),
                                _binding.txtPropuestamanualUnid2.getEditText() , articuloPropuestaManual.articulo));
                        _binding.txtPropuestamanualUnid2.addTextChangedListener(new unidadesTextWatcher(_binding.txtPropuestamanualUnid1.getEditText(),
                                _binding.txtPropuestamanualUnid2.getEditText() , articuloPropuestaManual.articulo));
                        break;
                }

                // The field takes focus before setText fires the watcher, so the watcher
                // recalculates the other field from the one the button changed.
                _binding.buttonAumentarUnid1.setOnClickListener(v -> {
                    _binding.txtPropuestamanualUnid1.requestFocus();
                    // E.g. "2" becomes "3.0", since String.valueOf of a double keeps the decimal.
                    // The watcher fires during setText, so unid2 already holds the recalculated
                    // value when both fields are copied below.
                    _binding.txtPropuestamanualUnid1.setText(String.valueOf(NumericTools.parseDouble(_binding.txtPropuestamanualUnid1.getText()).doubleValue() + 1.0));
                    articuloPropuestaManual.setUnid1(_binding.txtPropuestamanualUnid1.getText());
                    articuloPropuestaManual.setUnid2(_binding.txtPropuestamanualUnid2.getText());
                    result = articuloPropuestaManual;
                });

                _binding.buttonDecrementarUnid1.setOnClickListener(v -> {
                    _binding.txtPropuestamanualUnid1.requestFocus();
                    _binding.txtPropuestamanualUnid1.setText(String.valueOf(NumericTools.parseDouble(_binding.txtPropuestamanualUnid1.getText()).doubleValue() - 1.0));
                    articuloPropuestaManual.setUnid1(_binding.txtPropuestamanualUnid1.getText());
                    articuloPropuestaManual.setUnid2(_binding.txtPropuestamanualUnid2.getText());
                    result = articuloPropuestaManual;
                });


                _binding.buttonAumentarUnid2.setOnClickListener(v -> {
                    _binding.txtPropuestamanualUnid2.requestFocus();
                    _binding.txtPropuestamanualUnid2.setText(String.valueOf(NumericTools.parseDouble(_binding.txtPropuestamanualUnid2.getText()).doubleValue() + 1.0));
                    articuloPropuestaManual.setUnid1(_binding.txtPropuestamanualUnid1.getText());
                    articuloPropuestaManual.setUnid2(_binding.txtPropuestamanualUnid2.getText());
                    result = articuloPropuestaManual;
                });

                // The unid2 buttons mirror the unid1 ones. Under forma "1" they are disabled, so
                // these listeners do not run there.
                _binding.buttonDecrementarUnid2.setOnClickListener(v -> {
                    _binding.txtPropuestamanualUnid2.requestFocus();
                    _binding.txtPropuestamanualUnid2.setText(String.valueOf(NumericTools.parseDouble(_binding.txtPropuestamanualUnid2.getText()).doubleValue() - 1.0));
                    articuloPropuestaManual.setUnid1(_binding.txtPropuestamanualUnid1.getText());
                    articuloPropuestaManual.setUnid2(_binding.txtPropuestamanualUnid2.getText());
                    result = articuloPropuestaManual;
                });
            }
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy; the dialog is then dismissed.
        _binding = null;
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Links the two quantity fields. The same class is attached to both, and the direction of each
     * recalculation comes from which field has focus, not from which one fired.
     */
    class unidadesTextWatcher implements TextWatcher {
        EditText unidad1;
        EditText unidad2;
        Articulo articuloActual;
        public unidadesTextWatcher(EditText uni1, EditText uni2, Articulo accionActiva){
            unidad1 = uni1;
            unidad2 = uni2;
            articuloActual = accionActiva;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Double tmpD;

            try {

                // Besides numbers, blank text and a lone minus are let through, so a cleared or
                // half-typed field is handled. Any other text is ignored.
                if (NumericTools.isNumeric(s.toString()) || (s.toString().trim().equals("")) || (s.toString().trim().equals("-")) ) {

                    if (articuloActual == null){
                        return;
                    }

                    // El campo con el foco es el que se ha editado; se recalcula el otro
                    if (unidad2.isFocused() ) {

                        // Stops while the edited field has no height, as before it has been laid
                        // out.
                        if (unidad2.getHeight() <= 0){
                            return;
                        }

                        tmpD = articuloActual.CalculaUnidadesBultos(unidad2.getText().toString(), Articulo.Relacion.UNIDAD_BULTOS, articuloActual.unidad);

                        if (tmpD != null) {
                            // Writing only when the value differs ends the loop. setText fires
                            // unidad1's own watcher, which recomputes the same value from unidad2,
                            // finds it equal and writes nothing more.
                            if (NumericTools.parseDouble(tmpD.toString()).doubleValue() != NumericTools.parseDouble(unidad1.getText().toString().trim()).doubleValue()) {
                                unidad1.setText(String.format(tmpD.toString()));
                            }
                        }

                    } else {

                        // Reached when unidad1 has focus or neither field has. After the same
                        // height guard, unid1 drives unid2 through the BULTOS_UNIDAD relation.
                        if (unidad1.getHeight() <= 0){
                            return;
                        }

                        tmpD = articuloActual.CalculaUnidadesBultos(unidad1.getText().toString(), Articulo.Relacion.BULTOS_UNIDAD, articuloActual.unidad);

                        // A null result from CalculaUnidadesBultos leaves unid2 unchanged.
                        if (tmpD != null) {
                            if (NumericTools.parseDouble(tmpD.toString()).doubleValue() != NumericTools.parseDouble(unidad2.getText().toString().trim()).doubleValue()) {
                                unidad2.setText(String.format(tmpD.toString()));
                            }
                        }

                    }


                }
            } catch (Exception ex) {
                // Errors are logged as warnings and swallowed, so a failed recalculation does not
                // propagate out of the text change.
                Logger.inform(ex, Logger.ErrorLevel.Advertencia);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including the nested ones, so in the linked cases the
            // proposal and result follow both fields' text without any button press.
            articuloPropuestaManual.setUnid1(unidad1.getText().toString());
            articuloPropuestaManual.setUnid2(unidad2.getText().toString());
            result = articuloPropuestaManual;

        }
    }
}
