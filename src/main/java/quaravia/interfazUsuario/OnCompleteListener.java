/*
 * Callback with no arguments, run when an operation completes.
 */
package quaravia.interfazUsuario;

public interface OnCompleteListener {
    public abstract void onComplete();
}
