/*
 * Contract for fragments giving an icon, title, key handling and initialisation with a client.
 */
package quaravia.sistema.componentes;

import quaravia.maestros.Cliente;

public interface CustomFragment {
	int getRefIcon();

	String getTitulo();

	boolean OnKeyDown(int keyCode);
	
	void inicializar(Cliente cliente);
}
