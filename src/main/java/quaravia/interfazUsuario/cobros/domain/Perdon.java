/*
 * Reads parameter 611, upper-cased, as a charge-forgiveness rule. The text before the first colon
 * is the charge method, and the number after the last colon is the maximum amount. Colon-delimited
 * flags decide whether the rule is active and whether to ask first.
 */
package quaravia.interfazUsuario.cobros.domain;

import java.util.Locale;

import quaravia.sistema.Parametros;
import quaravia.tools.NumericTools;

public class Perdon {

    private final String _parametro = Parametros.get("611", "", "Perdon de cobros").toUpperCase(Locale.ROOT);
    private final double _maximo;
	private final String formaDeCobro;

	/**
	 * For "EF:S:5", the charge method is "EF" and the maximum is 5. An inactive value leaves ""
	 * and 0.
	 */
	public Perdon() {
		if(esActivo()) {
			_maximo = NumericTools.parseDouble(_parametro.substring(_parametro.lastIndexOf(":") + 1), 0);
			formaDeCobro = _parametro.substring(0, _parametro.indexOf(":"));
		} else {
			_maximo = 0.0;
			formaDeCobro = "";
		}
	}

    public boolean esActivo() {
        if (_parametro.isEmpty()) {
            return false;
        } else if (_parametro.contains(":D:")) {
            return false;
        } else if(_parametro.contains(":")) {
			return true;
		}
        return false;
    }

    /**
     * The amount must be strictly below the maximum: with a maximum of 5, 4.99 passes and 5 fails.
     * Negative amounts fail while the maximum is nonzero.
     */
    public boolean puedoPerdonar(double importe) {
		boolean resultado = false;
        if(importe<0.0 && _maximo != 0.0) {return false;}
		return importe < this._maximo ? true : resultado;
    }

    public double getMaximo() {
        return _maximo;
    }

	public String getFormaDeCobro() {
		return formaDeCobro;
	}

	public boolean deboPreguntar(){
		return _parametro.contains(":S:");
	}

}
