/*
 * Drives the app's real start under Robolectric. It checks what the Application installed,
 * launches the manifest's launcher activity and answers its permission request as granted. It then
 * drains the main looper until the start's background work shows a dialog. The first test inspects
 * that dialog, prints every visible text, renders it to a PNG and checks the database. The second
 * test types a wrong answer, checks it was refused, then cancels. Both tests read the process-wide
 * DbService, so their assertions see the state that the start just built.
 */
package quaravia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import overlay.quaravia.interfazUsuario.R;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.iuSplashScreen;
import quaravia.sistema.App;
import quaravia.sistema.componentes.mEditText;

/**
 * The program's start, as Android starts it: the manifest's Application, then its launcher activity
 * with the runtime permissions granted as a user grants them. On a fresh install the start copies the
 * app's database, builds its schema and ends at the device licence prompt, which stays in force.
 * This is also the README's start command: it prints the texts on the screen and writes
 * target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void freshInstallEndsAtTheLicenceKeyPrompt() throws Exception {
        // Robolectric creates the manifest's Application before the test body runs, so the side
        // effects of its onCreate can be checked here.
        Application app = RuntimeEnvironment.getApplication();
        // The Application's start installed its crash handler and location tracking
        assertTrue(app instanceof App);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof App.DefaultUnCaughtExceptionHandlerDecorator);
        assertNotNull(((App) app).getLocalizacion());
        // A non-empty app list means Firebase was initialized during that start.
        assertFalse(com.google.firebase.FirebaseApp.getApps(app).isEmpty());

        iuSplashScreen splash = launch(app);
        Dialog prompt = waitForDialog();
        // The decor view is the root of the dialog window, so the text search and the screenshot
        // cover the whole dialog.
        View screen = prompt.getWindow().getDecorView();

        List<String> texts = new ArrayList<>();
        // Splash texts come first, then the dialog's, each in view-tree order.
        collectTexts(splash.getWindow().getDecorView(), texts);
        collectTexts(screen, texts);
        System.out.println("Screen texts: " + texts);
        write(screen, "start");

        // the challenge: nine letters shown as the prompt's title
        String challenge = ((TextView) screen.findViewById(R.id.lbl_inputbox_titulo)).getText().toString();
        // Exactly nine upper-case ASCII letters are required: "QWERTYUIO" passes, while "QWERTYUI"
        // or any lower-case letter fails. The challenge is the assertion message, so a failure
        // shows what was on screen.
        assertTrue(challenge, challenge.matches("[A-Z]{9}"));
        // the schema is there, the licence is not
        assertTrue(DbService.get().tableExist("cclientes"));
        assertNull(DbService.get().executeEscalar("select f3 from device where f1='001'"));
    }

    /** A wrong answer is refused (the prompt comes back, nothing is stored); Cancel closes the app. */
    @Test
    public void wrongLicenceKeyIsRefusedAndCancelClosesTheApp() throws Exception {
        iuSplashScreen splash = launch(RuntimeEnvironment.getApplication());
        Dialog first = waitForDialog();
        ((mEditText) first.findViewById(R.id.txt_inputbox_texto)).setText("ABCDEFGHIJKLMN");
        first.findViewById(R.id.btn_inputbox_aceptar).performClick();
        // Idling the main looper runs the work that the click posted, including showing the next
        // prompt.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog again = ShadowDialog.getLatestDialog();
        assertNotNull(again);
        // The identity check shows that a new prompt was shown, not the first one left open.
        assertTrue(again != first && again.isShowing());
        assertNull(DbService.get().executeEscalar("select f3 from device where f1='001'"));
        // launch already took the permission screen's intent off the queue, so any activity found
        // here would have been started by the refused answer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        again.findViewById(R.id.btn_inputbox_cancelar).performClick();
        // isFinishing becomes true once finish() has been called, which is how the cancel closing
        // the app can be seen here.
        assertTrue(splash.isFinishing());
    }

    private static iuSplashScreen launch(Application app) {
        // The intent comes from the merged manifest's launcher entry, so the test fails if another
        // activity becomes the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launcher);
        assertEquals(iuSplashScreen.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start and resume and makes the activity visible; the permission
        // request checked below is made during this.
        iuSplashScreen splash = Robolectric.buildActivity(iuSplashScreen.class, launcher).setup().get();
        // the app asks for its permissions; the user grants them all
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(asked);
        // Granting on the shadow application makes permission checks after the callback see the
        // permissions as granted; the callback alone would not change them.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Robolectric does not answer requestPermissions, so the result is delivered by hand, with
        // one GRANTED code per requested name.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // the system's permission screen was the only activity started so far
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        return splash;
    }

    /** The start runs on its own thread and reports to the main one: idle it until a dialog shows. */
    private static Dialog waitForDialog() throws InterruptedException {
        // 600 rounds with a 50 ms sleep give the 30 s named in the failure message. Each round
        // first drains the main looper, so work posted from the start's thread gets run.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog may already be dismissed, so only one still showing ends the wait.
            if (d != null && d.isShowing()) {
                return d;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog after 30 s");
    }

    private static void collectTexts(View v, List<String> out) {
        // A view that is GONE or INVISIBLE is skipped together with all its children, so the
        // printout holds only what a user could see.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts are left out.
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Package-private and static, so the screenshot can be taken from anywhere in the package. The
     * file is target/screenshots/<name>.png, relative to the working directory.
     */
    static File write(View root, String name) throws IOException {
        // laid out at the screen's width (a dialog's window wraps its content)
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        // 720 px is the configured 360dp at the xhdpi factor of 2. The height is capped at 1280 px
        // (640dp) but may come out smaller: a dialog measuring 400 px tall yields a 720x400 image.
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled with white first; otherwise areas the views don't paint stay
        // transparent in the ARGB bitmap.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screenshots");
        // mkdirs creates any missing parent folders and does nothing if the folder already exists.
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            // compress returns false on failure, which is turned into a test failure. PNG is
            // lossless, so the quality of 100 has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        assertFalse(out.length() == 0);
        return out;
    }
}
