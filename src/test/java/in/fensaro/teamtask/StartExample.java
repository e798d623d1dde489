/*
 * Runs one Robolectric test whose server hooks are left empty, so launch() and settle() from
 * AppTestBase drive the app against a server that is already running, then prints the shown
 * activity's class name and its screen's texts to standard output.
 */
package in.fensaro.teamtask;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches the app from its manifest's launcher under Robolectric (the host
 * here), against the stand-in server that the setting teamtask.server names, lets it settle, and
 * prints the screen it shows. Not run by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends AppTestBase {

    /** The server is the one started by the README's command, not an in-process one. */
    @Override
    public void startServer() {
    }

    /**
     * Also empty, since this class starts no server and so has none to stop.
     */
    @Override
    public void stopServer() {
    }

    @Test
    public void start() {
        Activity shown = launch();
        settle();
        System.out.println("Showing: " + shown.getClass().getSimpleName());
        System.out.println(texts(screen(shown)));
    }
}
