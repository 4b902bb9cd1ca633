/*
 * Callbacks for a task that shows a start text, percentages, then completion.
 */
package quaravia.baseDatos;

public interface iProgress {
    //Genera un mensaje de texto inicial
    void starting(String text);
    //Indica el porcetaje de progreso
    void progress(int porcentaje);
    //Indica cuando finaliza el progreso
    void endProcess();
}
