package quaravia.maestros.traces;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns stack frames into StackTraceEntry records and those records into JSON.
 */
public class JavaStackTraceToJson {

    // Método para obtener una lista de entradas de StackTraceEntry a partir de un StackTraceElement[]
    public static List<StackTraceEntry> getStackTraceEntries(StackTraceElement[] stackTraceElements) {
        List<StackTraceEntry> stackTraceEntries = new ArrayList<>();
        // A null array throws NullPointerException, and an empty one gives an empty list.
        for (StackTraceElement element : stackTraceElements) {
            // Only class, method and line are kept. The line is negative when it is unknown.
            stackTraceEntries.add(new StackTraceEntry(
                    element.getClassName(),
                    element.getMethodName(),
                    element.getLineNumber()
            ));
        }
        return stackTraceEntries;
    }

    // Método para obtener una lista de entradas de StackTraceEntry a partir de una Throwable
    public static List<StackTraceEntry> getStackTraceEntries(Throwable throwable) {
        List<StackTraceEntry> stackTraceEntries = new ArrayList<>();
        // Only this throwable's own frames are read. Causes and suppressed exceptions are not
        // followed.
        for (StackTraceElement element : throwable.getStackTrace()) {
            stackTraceEntries.add(new StackTraceEntry(
                    element.getClassName(),
                    element.getMethodName(),
                    element.getLineNumber()
            ));
        }
        return stackTraceEntries;
    }

    // Método para convertir una lista de entradas de StackTraceEntry a un JSON
    public static String convertStackTraceToJson(List<StackTraceEntry> stackTraceEntries) {
        // Configurar Gson para formatear el JSON resultante
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Pretty printing adds line breaks and indentation, and an empty list gives [].
        return gson.toJson(stackTraceEntries);
    }
}
