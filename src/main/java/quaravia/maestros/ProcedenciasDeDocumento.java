/*
 * Maps the one-letter origin codes stored on documents to enum constants through a table built
 * once when the class loads. Unknown codes and null fall back to PRESENCIAL.
 */
package quaravia.maestros;

import java.util.HashMap;
import java.util.Map;

public enum ProcedenciasDeDocumento {
    PRESENCIAL("P"),
    TELEFONICO("T"),
    WHATSAPP("W"),
    EMAIL("E"),
    OVERAPP("O");

    private final String value;

    ProcedenciasDeDocumento(String s){
        this.value = s;
    }

    public String getValue(){ return  value;}

    /**
     * Keyed by code; the letters must stay distinct, or a later constant would replace an earlier
     * one in this map.
     */
    private static final Map<String, ProcedenciasDeDocumento> lookup = new HashMap<>();

    static {
        for (ProcedenciasDeDocumento env: ProcedenciasDeDocumento.values()) {
            lookup.put(env.getValue(), env);
        }
    }

    public static ProcedenciasDeDocumento get(String procedencia) {
        ProcedenciasDeDocumento p = lookup.get(procedencia);
        return p == null ? PRESENCIAL : p;
    }
}
