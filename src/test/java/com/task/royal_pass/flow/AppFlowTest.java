/*
 * Runs the app as a user does, starting each time at SplashActivity against a local backend server
 * started before every test. Screens are not started by the app itself: started pumps the looper
 * until the app asks for a given screen, and reach builds that screen from the same intent,
 * keeping its controller in current so tests can pause and resume it. Helpers sign up through the
 * Google account result and sign-up form and finish the activation tasks the way a user taps them.
 * StoreUserData, Constant.loginData and the session token carry state from one screen to the next
 * within a test.
 */
package com.task.royal_pass.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.task.royal_pass.Host;
import com.task.royal_pass.R;
import com.task.royal_pass.activity.CompleteSignupActivity;
import com.task.royal_pass.activity.LoginActivity;
import com.task.royal_pass.activity.MainActivity;
import com.task.royal_pass.activity.SpinActivity;
import com.task.royal_pass.activity.SplashActivity;
import com.task.royal_pass.activity.TaskActivity;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.NewLoginData;
import com.task.royal_pass.utils.StoreUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The app started as a user starts it, from SplashActivity, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * The controller of the last screen reached; pausing and resuming it stands for the user
     * leaving and coming back.
     */
    private ActivityController<?> current;

    @Before
    public void setUp() throws Exception {
        server = Host.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newUserSignsUpFinishesTasksAndSeesTheTabs() {
        MainActivity main = signUpAndActivate("g-1", "Ann");
        TabLayout tabs = main.findViewById(R.id.tabLayout_main);
        assertEquals(3, tabs.getTabCount());
        String[] names = {"Home", "Gift", "Profile"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        // A new user starts with a balance of 0.
        assertEquals("0", text(main, R.id.current_balance));
        // Finishing the tasks clears the flag that sends Splash back to them.
        assertFalse(new StoreUserData(app).getBoolean("task_activity_open"));
    }

    @Test
    public void returningUserLandsOnTheTabsWithTheBalanceTheBackendHoldsOrSeesAFailedCall() {
        signUpAndActivate("g-2", "Bob");
        HashMap<String, String> coins = new HashMap<>();
        coins.put("title", "Bonus");
        coins.put("amount", "70");
        boolean[] added = new boolean[1];
        // Coins added straight through CallManager, so the next launch must read a balance of 70
        // from the backend.
        CallManager.getInstance(app).addCoins(coins, (ok, data, message) -> added[0] = ok);
        until(() -> added[0]);

        MainActivity main = launch(MainActivity.class);
        assertEquals("70", text(main, R.id.current_balance));
        assertEquals(5, new StoreUserData(app).getInt("application_version"));
        String today = LocalDate.now().toString();
        assertEquals(today, text(main, R.id.contest_date));
        assertEquals(today, text(main, R.id.contest_date_2));

        // With the server down Splash's call fails; dialogs from earlier screens are cleared so
        // only its failure dialog counts.
        server.stop();
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        until(() -> dialogMessage() != null);
        assertNotNull(dialogMessage());
        // A failed call leaves the user on Splash: nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginNeedsANetworkAndShowsTheServersMessageWhenRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // Offline, the Google button shows the network dialog and starts no account picker.
        shadowOf(network).setActiveNetworkInfo(null);
        login.findViewById(R.id.googleLogin).performClick();
        assertEquals("Check Your Network Connection", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        shadowOf(network).setActiveNetworkInfo(connected);
        // An account with no id is refused by the backend, whose message is shown.
        signIn(login, new GoogleSignInAccount(null, "No Id", "noid@example.com", null));
        until(() -> "Sign in failed".equals(dialogMessage()));
        assertEquals("Sign in failed", dialogMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void splashLeftAndResumedRoutesOnce() {
        // left and back within its two seconds: one routing, not two
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Paused and resumed after one of its two seconds, then given three more: exactly one
        // screen must be started.
        idle(1000);
        splash.pause().resume();
        idle(3000);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signUpNeedsNameAndPhone() {
        // The helper already clicked continue with an empty name, so the name field holds an
        // error.
        CompleteSignupActivity signUp = signUp("g-4", "");
        assertNotNull(((EditText) signUp.findViewById(R.id.edt_name_rw)).getError());
        ((EditText) signUp.findViewById(R.id.edt_name_rw)).setText("Dee");
        ((EditText) signUp.findViewById(R.id.edt_phone_rw)).setText("");
        signUp.findViewById(R.id.btn_continue_rw).performClick();
        assertNotNull(((EditText) signUp.findViewById(R.id.edt_phone_rw)).getError());
        // Two seconds on, no screen was started for the incomplete form.
        idle(2000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tasksMustAllBeDoneSplashReturnsToThemAndAnEndedSessionLogsOut() {
        signUp("g-5", "Eve");
        reach(TaskActivity.class);
        TaskActivity tasks = launch(TaskActivity.class);
        RecyclerView list = tasks.findViewById(R.id.task_recycle_rw);
        // The list is filled from the backend, so the count is polled.
        until(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(1, list.getAdapter().getItemViewType(3));
        // Going on with no task done is refused with a toast.
        tasks.findViewById(R.id.btn_go_to_app).performClick();
        assertEquals("Please Complete Task", ShadowToast.getTextOfLatestToast());

        // A token other than the one the login returned ends the session on the new TaskActivity's
        // call, which sends the user to login and clears the stored login data.
        CallManager.getInstance(app).setToken("0123456789abcdef");
        Robolectric.buildActivity(TaskActivity.class).setup();
        reach(LoginActivity.class);
        assertTrue(new StoreUserData(app).getString("user_login_data").isEmpty());
    }

    @Test
    public void homeShowsItsDialogsAndOpensScreensThroughTheAdChain() {
        // The installed version code is set to 4 before sign-up, and the update dialog then shows
        // on every visit below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 4;
        MainActivity main = signUpAndActivate("g-6", "Fay");
        main.findViewById(R.id.brn_spin_and_win).performClick();
        started(SpinActivity.class);
        main.findViewById(R.id.btn_survey).performClick();
        assertEquals("Survey is not available", dialogMessage());
        for (int visit = 2; visit <= 6; visit++) {
            ShadowDialog.reset();
            launch(MainActivity.class);
            // The rate dialog shows on visits up to the fifth and not on the sixth.
            assertEquals(visit <= 5, dialogShowing(R.id.btn_rate_us_rw) != null);
            Dialog update = dialogShowing(R.id.btn_update_rw);
            assertTrue(shadowOf(update).isCancelable());
        }
        // Round-trips the login data through JSON with skip set to 0, after which the resumed
        // screen shows an update dialog that cannot be cancelled.
        Constant.loginData = new Gson().fromJson(new Gson().toJson(Constant.loginData).replace("\"skip\":1", "\"skip\":0"), NewLoginData.class);
        current.pause().resume();
        idle(100);
        assertFalse(shadowOf((Dialog) ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void giftAndProfileTabsAndSigningInAgainAfterLogout() {
        MainActivity main = signUpAndActivate("g-7", "Gus");
        String id = text(main, R.id.refer_code);
        assertFalse(id.isEmpty());
        main.findViewById(R.id.copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the refer code on the clipboard unchanged.
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        main.findViewById(R.id.refer_code_btn).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Win Royal Pass"));

        assertEquals("Gus", text(main, R.id.profile_name));
        assertEquals("gus@example.com", text(main, R.id.profile_email));
        main.findViewById(R.id.feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).getNextStartedActivity().getAction());
        main.findViewById(R.id.privacy).performClick();
        assertEquals("https://example.com/royal-pass/privacy", shadowOf(app).getNextStartedActivity().getDataString());
        main.findViewById(R.id.how_it_work).performClick();
        assertEquals("https://example.com/royal-pass/help", shadowOf(app).getNextStartedActivity().getDataString());
        main.findViewById(R.id.logout).performClick();
        // Logout finishes the main screen, clears the stored login data and starts LoginActivity.
        LoginActivity login = reach(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(new StoreUserData(app).getString("user_login_data").isEmpty());
        signIn(login, new GoogleSignInAccount("g-7", "Gus", "gus@example.com", null));
        // The same account signing in again goes straight to the tabs, not to the sign-up form.
        reach(MainActivity.class);
    }

    /** A new user from the launcher through the activation tasks, each done as the user does it, to the tabs. */
    private MainActivity signUpAndActivate(String id, String name) {
        signUp(id, name);
        TaskActivity tasks = reach(TaskActivity.class);
        RecyclerView list = tasks.findViewById(R.id.task_recycle_rw);
        // Both the items and the laid-out rows are awaited, because the rows are read with
        // getChildAt.
        until(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() == 5);
        // The package is installed first so the share task has a target.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.whatsapp"));
        list.getChildAt(0).findViewById(R.id.task_btn_rw).performClick();
        ShadowActivity.IntentForResult whatsApp = shadowOf(tasks).getNextStartedActivityForResult();
        // The started intent wraps the share intent in EXTRA_INTENT, whose text is checked.
        Intent shared = whatsApp.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Win Royal Pass"));
        // An OK result from the share marks that task done.
        shadowOf(tasks).receiveResult(whatsApp.intent, Activity.RESULT_OK, null);
        list.getChildAt(1).findViewById(R.id.task_btn_rw).performClick();
        // Rows 0, 1, 2 and 4 are the tasks tapped; row 3 is left alone.
        idle(5000);
        list.getChildAt(2).findViewById(R.id.task_btn_rw).performClick();
        idle(5000);
        list.getChildAt(4).findViewById(R.id.task_btn_rw).performClick();
        // The partner package is installed only after its task was tapped, and the screen is
        // paused and resumed so it checks again on return.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.example.partner"));
        current.pause().resume();
        idle(100);
        for (int i : new int[]{0, 1, 2, 4}) {
            assertTrue("task " + i, list.getChildAt(i).findViewById(R.id.sign_correct_rw).isShown());
        }
        tasks.findViewById(R.id.btn_go_to_app).performClick();
        return reach(MainActivity.class);
    }

    /** From the launcher as a new user: sign-in with the account, then the sign-up form sent with name and phone. */
    private CompleteSignupActivity signUp(String id, String name) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = reach(LoginActivity.class);
        signIn(login, new GoogleSignInAccount(id, name, name.toLowerCase() + "@example.com", null));
        CompleteSignupActivity signUp = reach(CompleteSignupActivity.class);
        ((EditText) signUp.findViewById(R.id.edt_name_rw)).setText(name);
        ((EditText) signUp.findViewById(R.id.edt_phone_rw)).setText("98765");
        signUp.findViewById(R.id.btn_continue_rw).performClick();
        return signUp;
    }

    /** The Google button, and the account picker (the host's part) answering with the account. */
    private static void signIn(LoginActivity login, GoogleSignInAccount account) {
        login.findViewById(R.id.googleLogin).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(9007, picker.requestCode);
        // Drops the other intent the click started, so the next wait for a screen does not see it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
    }

    /** Launches the app again from SplashActivity and follows it to the screen given. */
    private <T extends Activity> T launch(Class<T> screen) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return reach(screen);
    }

    /** Runs the app until it starts the screen given, and starts it as the host would. */
    private <T extends Activity> T reach(Class<T> screen) {
        // Builds the screen from the intent the app started, so it gets the same extras.
        ActivityController<T> controller = Robolectric.buildActivity(screen, started(screen)).setup();
        current = controller;
        idle(100);
        return controller.get();
    }

    /** Runs the app until it asks for the screen given. */
    private Intent started(Class<?> screen) {
        Intent[] next = new Intent[1];
        until(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Intents for other screens are taken off the queue and dropped while waiting.
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        // until does not fail when time runs out, so a screen never started fails here with its
        // name.
        assertNotNull(screen.getSimpleName() + " not started", next[0]);
        return next[0];
    }

    /** Runs the main looper (the app's clock moving on) until done holds, 10 s of real time at most. */
    private static void until(BooleanSupplier done) {
        // Each pass moves the clock 50 ms and sleeps 10 ms: 1000 passes give ten real seconds and
        // fifty on the app's clock. It ends quietly when time runs out, and callers check the
        // condition themselves.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog dialogShowing(int id) {
        // The first dialog still showing that holds a view with the given id, or null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The message of the last alert dialog showing one, if any. */
    private static String dialogMessage() {
        String text = null;
        // Goes through all shown dialogs and keeps the last one with a non-empty message, so an
        // older dialog does not hide a newer one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null && message.getText().length() > 0) {
                text = message.getText().toString();
            }
        }
        return text;
    }

    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }
}
