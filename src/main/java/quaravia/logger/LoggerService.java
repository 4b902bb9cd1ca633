package quaravia.logger;

import java.util.HashMap;
import java.util.Map;

import quaravia.baseDatos.DbService;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;

public class LoggerService {

    private static LoggerService _instance = null;

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static LoggerService get() {
        if (_instance == null)
            _instance = new LoggerService();
        return LoggerService._instance;
    }

    static public enum Level{
        Error(1),
        Vervose(2),
        Alert(3),
        Info(4);

        private final int value;

        Level(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }


        private static final Map<Integer, Level> lookup = new HashMap<Integer, Level>();

        static {
            for(Level s : Level.values())
                lookup.put(s.getValue(), s);
        }


        /**
         * Maps a stored number back to its level, and any number with no level falls back to
         * Vervose. For example, get(7) gives Vervose and get(4) gives Info.
         */
        public static Level get(int valor){
            Level nivel =  lookup.get(valor);

            if (nivel == null)
                return Vervose;

            return nivel;
        }

        /**
         * These are display labels, so Vervose is shown as Log rather than by its constant name.
         */
        @Override
        public String toString (){

            switch (this){
                case Error:
                    return "Error";
                case Vervose:
                    return "Log";
                case Info:
                    return "Informaci\u00f3n";
                case Alert:
                    return "Alerta";
            }

            return "";
        }


    }

    public void E(String mensaje, String traza){
        log (mensaje, traza, Level.Error);
    }


    public void E(Exception e){
        // The trace comes from Sistema.getStackTrace, not from the exception passed in. A null
        // message makes log fail inside its try, so nothing is stored and the failure goes to
        // Logger.log.
        E(e.getMessage(), Sistema.getStackTrace());
    }

    public void V(String mensaje){
       log(mensaje,"",Level.Vervose);
    }

    public void V(String mensaje,String traza){
        log(mensaje,traza,Level.Vervose);
    }

    public void I(String mensaje){
         log(mensaje,"",Level.Info);
    }

    public void I(String mensaje, String traza){
        log(mensaje,traza,Level.Info);
    }

    public void A(String mensaje){
        log(mensaje,"",Level.Alert);
    }

    public void A(String mensaje, String traza){
        log(mensaje,traza,Level.Alert);
    }

    private void log(String mensaje, String traza, Level nivel ){
        try {

            // Single quotes become acute accents so that the text cannot close the quoted literals
            // of the INSERT below.
            mensaje = mensaje.replace('\'', '\u00B4');
            traza = traza.replace('\'', '\u00B4');

            // A 300-character message keeps only its first 256 characters, and a trace keeps at
            // most 2048.
            if (mensaje.length() > 256)
                mensaje = mensaje.substring(0, 256);

            if (traza.length() > 2048)
                traza = traza.substring(0, 2048);

            DbService.get().executeNonQuery(String.format("INSERT INTO clogger (fecha, mensaje, traza, usuario, nivel) VALUES (datetime('now'), '%1$s', '%2$s', '%3$s', %4$s)",
                    mensaje, traza, String.valueOf(Parametros.getInstance().AGENTE.codigo).replace("'", "''"), nivel.getValue()));

            // This runs after every successful insert, so each write also removes entries older
            // than 300 days.
            DbService.get().executeNonQuery("DELETE FROM clogger WHERE (julianday('now') - julianday(fecha)) > 300");
        }
        catch (Exception e){
            Logger.log(e);
        }

    }//log


}
