/*
 * Drives FtpService's command queue against a local office FTP server kept in a temporary folder.
 * Two STOCK commands are queued and the first listener returns true; the test then waits on the
 * queue's worker thread and checks that the second command still reached its own listener.
 */
package comunicaciones.services;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import office.OfficeFtpServer;
import quaravia.testing.AppFixture;

/** Commands queued to the office over one FTP session. */
@RunWith(RobolectricTestRunner.class)
public class FtpServiceTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();
    private OfficeFtpServer server;

    @After
    public void parar() throws InterruptedException {
        // Runs after every test, so the server started in one never outlives it.
        Oficina.parar(server);
    }

    @Test
    public void aCommandHandledByItsListenerLetsTheNextOneRun() throws Exception {
        AppFixture.freshDatabase();
        server = Oficina.arrancar(carpeta.getRoot());
        AppFixture.param("STK", "3");
        // The office's stock file holds only "[]".
        Oficina.fichero(server, OfficeFtpServer.STOCK_FILE, "[]");
        AtomicBoolean segundo = new AtomicBoolean();
        ArrayList<FtpService.Command> comandos = new ArrayList<>();
        comandos.add(FtpService.Command.createCommandWithoutContext("STOCK", "ART1", new FtpService.SimpleResponseListener() {
            @Override
            public boolean OnSucess(FtpService.Command command) {
                return true;
            }
        }));
        comandos.add(FtpService.Command.createCommandWithoutContext("STOCK", "ART2", new FtpService.SimpleResponseListener() {
            @Override
            public boolean OnSucess(FtpService.Command command) {
                segundo.set(true);
                return false;
            }
        }));

        FtpService.sendCommandsAsync(comandos, new FtpService.SimpleGlobalResponseListener());
        // sendCommandsAsync returns at once; waiting up to ten seconds for thComandos lets the
        // assertion see the listener's write, and a stalled queue fails the test instead of
        // hanging it.
        FtpService.thComandos.join(10000);

        assertTrue(segundo.get());
    }
}
