/*
 * A base for screen tests that signs a user in before each test with a real login call to a local
 * backend server, leaving Constant.loginData and the session token as the app's login does.
 * Subclasses then start screens with their Intent extras and read views through each screen's
 * binding field by name via reflection. Because backend calls and ad callbacks finish on other
 * threads and the main looper, every check that waits goes through await, which pumps the looper
 * and sleeps between polls. The server is stopped after each test.
 */
package com.task.royal_pass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sdk.api.AdSdk;
import com.task.royal_pass.Host;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.NewLoginData;
import com.task.royal_pass.utils.Loader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * A signed-in user against the backend stand-in, as LoginActivity leaves it: Constant.loginData
 * from a real login call and the session token set. Screens are started with the Intent extras
 * their callers pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class ScreenTest {
    /**
     * Started fresh for each test and stopped in stopServer.
     */
    protected BackendServer server;
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        server = Host.startBackend(0);
        AdSdk.init(app, false, true);
        HashMap<String, String> map = new HashMap<>();
        map.put("name", "Player");
        map.put("email", "player@example.com");
        map.put("social_id", "g-player");
        // Cleared before the call so the await waits for this login's answer rather than a value
        // left from an earlier test.
        Constant.loginData = null;
        CallManager.getInstance(app).login(map, (success, data, message) -> Constant.loginData = (NewLoginData) data);
        await(() -> Constant.loginData != null);
        // Later calls carry this token; a test that replaces it makes those calls fail.
        CallManager.getInstance(app).setToken(Constant.loginData.getData().getToken());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * setup runs the screen through create, start and resume before its window is shown.
     */
    protected static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        return shown(Robolectric.buildActivity(screen, intent).setup());
    }

    /** Robolectric leaves the window hidden, where a device shows (and draws and animates) it. */
    protected static <T extends Activity> ActivityController<T> shown(ActivityController<T> controller) {
        // Calls the view root's handleAppVisibility(true) through reflection, the step the window
        // would get from the system on a device.
        ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView().getViewRootImpl(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        return controller;
    }

    /**
     * Extras are key and value in turn, so their count must be even.
     */
    protected <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(app, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(screen, intent).get();
    }

    protected Intent nextIntent() throws InterruptedException {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so once one is found it is kept in
        // the array rather than asked for again.
        await(() -> intent[0] != null || (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The next screen started, checked to be of the given class; it is then started itself. */
    protected <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        // The intent the app started, which is then used to build the screen so it gets the same
        // extras.
        Intent intent = nextIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent).get();
    }

    /** A view of the screen's binding, by field name. */
    protected static <V extends View> V view(Object screen, String name) {
        // Reads the screen's binding field, then the view field of that binding; a wrong name
        // fails the lookup.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "binding"), name);
    }

    protected static String text(Object screen, String name) {
        return ScreenTest.<TextView>view(screen, name).getText().toString();
    }

    /** The list with the given id in the screen, once it holds rows. */
    protected static RecyclerView awaitList(Activity screen, int id) throws InterruptedException {
        // Waits for laid-out child rows, not just adapter items, so row can find the holders.
        await(() -> screen.findViewById(id) != null && ((RecyclerView) screen.findViewById(id)).getChildCount() > 0);
        return screen.findViewById(id);
    }

    protected static String row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so position
        // must be a row on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The message of the latest dialog, or null when it has none. */
    protected static String dialogMessage() {
        // A dialog must have been shown first, since the latest dialog is used without a null
        // check.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Whether the app's shared loader is showing over the screen. */
    protected static boolean loaderShowing(Activity screen) {
        // Reads the dialog held by the loader Loader.getLoader gives for this screen.
        return ReflectionHelpers.<Dialog>getField(Loader.getLoader(screen), "dialog").isShowing();
    }

    /** Runs the main looper (and its clock) until done holds, for at most ten seconds (forty on its clock). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Each pass moves the looper clock 100 ms and sleeps 25 ms so backend threads can answer:
        // 400 passes give the ten seconds and forty clock seconds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // Checked once more so a wait that ran out fails here with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
