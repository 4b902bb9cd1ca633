/*
 * Callback whose run method produces an Object result.
 */
package quaravia.sistema.componentes;

public interface iFunction {
	public Object run();
}
