/*
 * Declares an empty public final class with no fields, methods or state.
 */
package quaravia.ventas;

public final class LineaDocumento$$ExternalSyntheticBackport0 {}
