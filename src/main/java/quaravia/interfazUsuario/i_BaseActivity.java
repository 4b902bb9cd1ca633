/*
 * Requires activities to supply an MKeyBoard instance.
 */
package quaravia.interfazUsuario;

import quaravia.sistema.MKeyBoard;

public interface i_BaseActivity
{
	public MKeyBoard getNumericKeyboard();
}
