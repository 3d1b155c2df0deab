package com.task.royal_pass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sdk.imp.request.AdListRequest;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.utils.StoreUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubs.adserver.AdServer;
import stubs.backend.BackendServer;

/**
 * Starts the program: the backend and ad server stand-ins on loopback, then the manifest's launcher activity, as
 * the host would start it, following the activities the app starts. Prints the activity it reaches
 * and its visible texts. Run: mvn -B -o test -Dtest=Start [-Droyal_pass.backend.port=N] [-Dadserver.port=N]
 * [-Droyal_pass.user=NAME:EMAIL] (a user who signed in on this device before: their login is saved first)
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Integer.getInteger gives 0 when the property is unset, and port 0 lets the system pick a
        // free one.
        BackendServer server = Host.startBackend(Integer.getInteger(BackendServer.PORT, 0));
        System.out.println("Backend stand-in: " + server.url());
        AdServer adServer = new AdServer(Integer.getInteger("adserver.port", 0));
        // Both server properties are set before the first activity is built.
        System.setProperty(AdListRequest.SERVER_PROPERTY, adServer.url());
        System.out.println("Ad server stand-in: " + adServer.url());
        Application app = RuntimeEnvironment.getApplication();
        String user = System.getProperty("royal_pass.user");
        if (user != null) {
            // The split is limited to two parts, so "x:y:z" gives the name x and the email y:z;
            // the value needs at least one colon.
            signedInBefore(app, user.split(":", 2));
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher activity: " + intent.getComponent().getClassName());
        Activity activity = null;
        // Each activity goes through its full setup lifecycle before run waits for the next one,
        // and activity always holds the last one built.
        while (intent != null) {
            String name = intent.getComponent().getClassName();
            Class<?> screen;
            try {
                screen = Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is not in the build: stopping here.");
                break;
            }
            // Built from the intent the app started, so its extras reach the new activity.
            activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            intent = run(app);
        }
        if (activity != null) {
            System.out.println("Reached: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
            // Only the most recent dialog is printed, and only if it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
        }
        server.stop();
        adServer.stop();
    }

    /** The login call of an earlier session, saved as the app saves it. */
    private static void signedInBefore(Application app, String[] user) throws InterruptedException {
        Map<String, String> account = new HashMap<>();
        account.put("name", user[0]);
        account.put("email", user[1]);
        account.put("social_id", user[1]);
        Object[] login = new Object[1];
        // The callback only stores the data. It is delivered on the main thread, as Host set
        // Retrofit up, so the loop below idles that looper, for up to 100 rounds with a 20 ms
        // sleep in each.
        CallManager.getInstance(app).login(account, (ok, data, message) -> login[0] = data);
        for (int i = 0; i < 100 && login[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If no login arrived, login[0] is null and Gson writes "null" as the saved value.
        new StoreUserData(app).setString("user_login_data", new Gson().toJson(login[0]));
    }

    /** Runs the main looper (10 s at most) until the app starts another of its activities. */
    private static Intent run(Application app) throws InterruptedException {
        // Each round advances the looper 100 ms and then sleeps 20 ms, so null comes after 10 s of
        // looper time; a started intent without a component is taken from the queue and passed
        // over.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
