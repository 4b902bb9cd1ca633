/*
 * Plain list of TipoMovimiento, used as the repository's result type.
 */
package quaravia.interfazUsuario.tipomovimientos.domain;

import java.util.ArrayList;

public class TipoMovimientoList extends ArrayList<TipoMovimiento> {
}
