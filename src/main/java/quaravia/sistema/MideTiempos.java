/*
 * Measures wall-clock time since start() and returns it as a number or as a message labelled with
 * the title, in any TimeUnit.
 */
package quaravia.sistema;

import java.util.concurrent.TimeUnit;

public class MideTiempos {
    private final String titulo;
    private long start;
    private long end;

    public MideTiempos() {
        this("");
    }

    public MideTiempos(String titulo) {
        this.titulo = titulo;
    }

    public MideTiempos start() {
        start = System.currentTimeMillis();
        return this;
    }

    public long diff(TimeUnit timeUnit) {
        // TimeUnit.convert truncates, so 1999 ms in SECONDS gives 1; before start() is called,
        // start is 0 and the count runs from the epoch.
        return timeUnit.convert(System.currentTimeMillis() - start, TimeUnit.MILLISECONDS);
    }

    public String stringDiff(TimeUnit timeUnit) {
        Long delta = timeUnit.convert(System.currentTimeMillis() - start, TimeUnit.MILLISECONDS);
        // The unit prints as its enum name, e.g. SECONDS.
        return String.format("Tiempo en %1$s de %2$s %3$s", titulo, delta, timeUnit);
    }
}
