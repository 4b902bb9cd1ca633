// Stand-in for the office server (FTP with the app's own commands) that
// comunicaciones.services.ComunicacionesService (sync) and FtpService (live stock) talk to. Built on
// Apache FtpServer, on 127.0.0.1 and a free port. It serves what the test puts in its folder and
// keeps there what the app uploads.
// - Login: user "<817>;0096<deviceId>", password "<818>;<suffix>;W|G;<version>". The first field of
//   each must be setLogin's, else the normal 530 (the app's "wrong password" path).
// - GEN GEN<agent>.TXT asks the office to make the agent's file set: 250 once PLAN<agent>.TXT is in
//   the folder, else 550 (the app asks again each second, parameter 829 times).
// - STOCK <article> / STOCKTR: live stock from STOCK.JSON in the folder (a JSON array of the app's
//   ArticuloStock): that article's rows, or all rows, in one line "250 STOCK-<json>"
//   (FtpService.Command.getResult reads what follows the first '-').
// - RETR: the app asks SIZE while a download is open and reads the data only after that answer,
//   so a RETR's 226 waits until the client's SIZE is answered (at most 2 s).
package office;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.command.CommandFactoryFactory;
import org.apache.ftpserver.command.impl.SIZE;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpFile;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.FtpIoSession;
import org.apache.ftpserver.impl.FtpServerContext;
import org.apache.ftpserver.impl.ServerDataConnectionFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class OfficeFtpServer {

    public static final String STOCK_FILE = "STOCK.JSON";
    private static final String SIZE_ANSWERED = "office.sizeAnswered";
    private static final Pattern GEN = Pattern.compile("GEN(.*)\\.TXT");

    private final File folder;
    private volatile String user = "", password = "";
    private FtpServer server;
    private int port;

    public OfficeFtpServer(File folder) {
        this.folder = folder;
    }

    /** The user (parameter 817) and password (818) the office accepts. */
    public OfficeFtpServer setLogin(String user, String password) {
        this.user = user;
        this.password = password;
        return this;
    }

    public OfficeFtpServer start() throws FtpException {
        folder.mkdirs();
        CommandFactoryFactory commands = new CommandFactoryFactory();
        commands.addCommand("RETR", this::retr);
        commands.addCommand("SIZE", this::size);
        commands.addCommand("GEN", this::gen);
        commands.addCommand("STOCK", this::stock);
        commands.addCommand("STOCKTR", this::stock);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setCommandFactory(commands.createCommandFactory());
        factory.setUserManager(new Users());
        server = factory.createServer();
        server.start();
        Listener started = factory.getListener("default");
        port = started.getPort();
        return this;
    }

    public int getPort() {
        return port;
    }

    public File getFolder() {
        return folder;
    }

    public void stop() {
        if (server != null) server.stop();
    }

    private void gen(FtpIoSession session, FtpServerContext context, FtpRequest request) {
        Matcher gen = GEN.matcher(String.valueOf(request.getArgument()));
        if (!gen.matches())
            session.write(new DefaultFtpReply(501, "GEN GEN<agent>.TXT"));
        else if (new File(folder, "PLAN" + gen.group(1) + ".TXT").isFile())
            session.write(new DefaultFtpReply(250, gen.group() + " generated"));
        else
            session.write(new DefaultFtpReply(550, gen.group() + " not generated"));
    }

    private void stock(FtpIoSession session, FtpServerContext context, FtpRequest request) {
        File file = new File(folder, STOCK_FILE);
        if (!file.isFile()) {
            session.write(new DefaultFtpReply(550, "No stock"));
            return;
        }
        try {
            JsonArray rows = new JsonArray();
            for (JsonElement row : JsonParser.parseString(Files.readString(file.toPath())).getAsJsonArray())
                if (request.getCommand().equals("STOCKTR")
                        || row.getAsJsonObject().get("articulo").getAsString().equals(request.getArgument()))
                    rows.add(row);
            session.write(new DefaultFtpReply(250, request.getCommand() + "-" + rows));
        } catch (Exception e) {
            session.write(new DefaultFtpReply(451, "Stock unreadable: " + e.getMessage()));
        }
    }

    private void retr(FtpIoSession session, FtpServerContext context, FtpRequest request) throws FtpException {
        FtpFile file = session.getFileSystemView().getFile(String.valueOf(request.getArgument()));
        if (!file.isFile()) {
            session.write(new DefaultFtpReply(550, request.getArgument() + ": No such file"));
            return;
        }
        CountDownLatch sizeAnswered = new CountDownLatch(1);
        session.setAttribute(SIZE_ANSWERED, sizeAnswered);
        ServerDataConnectionFactory data = session.getDataConnection();
        session.write(new DefaultFtpReply(150, "Opening data connection"));
        new Thread(() -> {
            int code = 226;
            // The file is always read from offset 0, so a REST sent before RETR has no effect;
            // Apache FtpServer's own RETR, which this command replaces, starts at the session's
            // file offset.
            try (InputStream in = file.createInputStream(0)) {
                data.openConnection().transferToClient(session.getFtpletSession(), in);
                sizeAnswered.await(2, TimeUnit.SECONDS);
            } catch (Exception e) {
                code = 426;
            }
            data.closeDataConnection();
            session.write(new DefaultFtpReply(code, code == 226 ? "Transfer complete" : "Transfer failed"));
        }).start();
    }

    private void size(FtpIoSession session, FtpServerContext context, FtpRequest request) throws IOException, FtpException {
        new SIZE().execute(session, context, request);
        CountDownLatch download = (CountDownLatch) session.removeAttribute(SIZE_ANSWERED);
        if (download != null) download.countDown();
    }

    /** Accepts the configured user and password as the first field of what the app sends. */
    private final class Users implements UserManager {
        @Override
        public User authenticate(Authentication authentication) throws AuthenticationFailedException {
            if (authentication instanceof UsernamePasswordAuthentication) {
                UsernamePasswordAuthentication login = (UsernamePasswordAuthentication) authentication;
                if (login.getUsername().split(";")[0].equals(user)
                        && String.valueOf(login.getPassword()).split(";")[0].equals(password)) {
                    BaseUser found = new BaseUser();
                    found.setName(login.getUsername());
                    found.setHomeDirectory(folder.getAbsolutePath());
                    found.setAuthorities(Arrays.asList(new WritePermission(),
                            new ConcurrentLoginPermission(0, 0), new TransferRatePermission(0, 0)));
                    return found;
                }
            }
            throw new AuthenticationFailedException("Authentication failed");
        }

        /**
         * This user manager keeps no accounts: lookups return null or false, and delete and save
         * do nothing, unlike Apache FtpServer's own user managers, so authenticate is the only way
         * a login succeeds.
         */
        @Override
        public User getUserByName(String name) {
            return null;
        }

        @Override
        public String[] getAllUserNames() {
            return new String[0];
        }

        @Override
        public void delete(String name) {
        }

        @Override
        public void save(User user) {
        }

        @Override
        public boolean doesExist(String name) {
            return false;
        }

        @Override
        public String getAdminName() {
            return "";
        }

        @Override
        public boolean isAdmin(String name) {
            return false;
        }
    }
}
