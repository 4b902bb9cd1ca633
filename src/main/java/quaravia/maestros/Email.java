package quaravia.maestros;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * A plain-text e-mail sent by SMTP to the host and port of its sending properties
 * (mail.smtp.host, mail.smtp.port, mail.from; the system properties when none are given).
 */
public class Email {
    private String asunto = "", cc = "", destinatario = "", mensaje = "";
    private Properties propiedadesDeEnvio;

    /**
     * Returns true when the server accepted the message.
     */
    public boolean send() {
        Properties p = propiedadesDeEnvio != null ? propiedadesDeEnvio : System.getProperties();
        String from = p.getProperty("mail.from", "");
        try (Socket s = new Socket(p.getProperty("mail.smtp.host", "localhost"), Integer.parseInt(p.getProperty("mail.smtp.port", "25")));
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
            boolean ok = respuesta(in, '2');
            ok = ok && comando(in, out, "HELO localhost", '2') && comando(in, out, "MAIL FROM:<" + from + ">", '2');
            for (String to : (destinatario + "," + cc).split(","))
                if (!to.trim().isEmpty()) ok = ok && comando(in, out, "RCPT TO:<" + to.trim() + ">", '2');
            ok = ok && comando(in, out, "DATA", '3');
            ok = ok && comando(in, out, "From: " + from + "\r\nTo: " + destinatario + "\r\nCc: " + cc + "\r\nSubject: " + asunto
                    + "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + mensaje.replace("\n.", "\n..") + "\r\n.", '2');
            comando(in, out, "QUIT", '2');
            return ok;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private static boolean comando(BufferedReader in, PrintWriter out, String linea, char esperado) throws Exception {
        out.print(linea + "\r\n");
        out.flush();
        return respuesta(in, esperado);
    }

    // Reads a reply, multi-line ones included ("250-..." up to "250 ..."), and checks its first digit.
    private static boolean respuesta(BufferedReader in, char esperado) throws Exception {
        String l;
        do { l = in.readLine(); } while (l != null && l.length() > 3 && l.charAt(3) == '-');
        return l != null && l.charAt(0) == esperado;
    }

    public static class Builder {
        private final Email email = new Email();

        public Builder setAsunto(String asunto) { email.asunto = asunto; return this; }

        public Builder setCC(String cc) { email.cc = cc; return this; }

        public Builder setDestinatario(String destinatario) { email.destinatario = destinatario; return this; }

        public Builder setPropiedadesDeEnvio(Properties propiedades) { email.propiedadesDeEnvio = propiedades; return this; }

        public Builder setMensaje(String mensaje) { email.mensaje = mensaje; return this; }

        public Email build() { return email; }
    }
}
