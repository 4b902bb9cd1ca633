/*
 * Starts a local FTP server over a folder and writes the app parameters that make the app connect
 * to it with the same login. parar waits for the app's command thread and then stops the server.
 * fichero writes the text files the app will find on the server. Tests call arrancar, then
 * fichero, then the sync, then parar.
 */
package comunicaciones.services;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import office.OfficeFtpServer;
import quaravia.testing.AppFixture;

/** The office FTP stand-in started on 127.0.0.1, and the parameters that point the app at it (SERVERS.md). */
public final class Oficina {

    private Oficina() {
    }

    /**
     * The server's host, its port written twice and joined by "@", and the USR/PWD login all go
     * into app parameters, so the app dials exactly this server.
     */
    public static OfficeFtpServer arrancar(File carpeta) throws Exception {
        OfficeFtpServer server = new OfficeFtpServer(carpeta).setLogin("USR", "PWD").start();
        AppFixture.param("509", "0");
        AppFixture.param("819", "127.0.0.1");
        AppFixture.param("530", server.getPort() + "@" + server.getPort());
        AppFixture.param("817", "USR");
        AppFixture.param("818", "PWD");
        AppFixture.param("902", "001");
        AppFixture.param("829", "2");
        return server;
    }

    /** Lets the app's live-stock session end (it closes after 3 s without commands), then stops the office. */
    public static void parar(OfficeFtpServer server) throws InterruptedException {
        if (server == null) return;
        // The join waits at most 10 s, so a session that never ends cannot hang the test, and the
        // server is not stopped in the middle of one.
        if (FtpService.thComandos != null) FtpService.thComandos.join(10000);
        server.stop();
    }

    public static void fichero(OfficeFtpServer server, String nombre, String... lineas) throws IOException {
        // The lines are joined with CRLF plus a trailing CRLF and encoded as ISO-8859-1; for
        // example, fichero(s, "A", "T", "E") writes "T\r\nE\r\n".
        Files.write(new File(server.getFolder(), nombre).toPath(), String.join("\r\n", lineas).concat("\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }
}
