/*
 * An empty public class with no fields, methods or behaviour of its own.
 */
package overlay.quaravia.interfazUsuario;

public class DataBindingTriggerClass {}
