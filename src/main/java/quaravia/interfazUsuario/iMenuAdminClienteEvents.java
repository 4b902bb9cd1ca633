/*
 * Callback that receives a Cliente record and an estado string.
 */
package quaravia.interfazUsuario;

import quaravia.maestros.Cliente;

public interface iMenuAdminClienteEvents
{
  public void onClientChange(Cliente dbCli, String estado);
}
