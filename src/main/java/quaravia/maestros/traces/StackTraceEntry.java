package quaravia.maestros.traces;

/**
 * One stack frame as JavaStackTraceToJson writes it: Gson takes the field names as the JSON keys.
 */
public class StackTraceEntry {

    private final String className;
    private final String methodName;
    private final int lineNumber;

    public StackTraceEntry(String className, String methodName, int lineNumber) {
        this.className = className;
        this.methodName = methodName;
        this.lineNumber = lineNumber;
    }
}
