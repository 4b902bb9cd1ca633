/*
 * Single-method contract whose run call returns an arbitrary Object result.
 */
package impresion;

public interface IPrintRunner {
    Object run();
}
