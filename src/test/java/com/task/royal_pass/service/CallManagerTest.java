/*
 * Exercises CallManager against a backend started before each test and stopped after it, in the
 * order the screens use it. Requests cover login, coins and payments, session tokens, activation
 * and drawn values. The call helper drives the main looper until a request's listener fires, so
 * each request reads like a plain method call. The login helper stores the returned token on
 * callManager, so every later request runs as the user who logged in last.
 */
package com.task.royal_pass.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.task.royal_pass.Host;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.service.Model.ActiveModel;
import com.task.royal_pass.service.Model.CompleteSignUpModel;
import com.task.royal_pass.service.Model.ModelTaskData;
import com.task.royal_pass.service.Model.NewLoginData;
import com.task.royal_pass.service.Model.RedeemAmountModel;
import com.task.royal_pass.service.Model.SettingBaseModel;
import com.task.royal_pass.service.Model.SettingsModel;
import com.task.royal_pass.service.Model.ValuesMode;
import com.task.royal_pass.service.Model.WinnerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import stubs.backend.BackendServer;

/**
 * CallManager against the backend stand-in, the way the screens call it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallManagerTest {

    /**
     * Replaced in setUp before every test and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Taken from CallManager.getInstance with the Robolectric application. The token set by login
     * or setToken decides which user the backend sees for each request.
     */
    private final CallManager callManager = CallManager.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        server = Host.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void coinsAndPaymentsChangeTheBalanceThatSettingsReturn() {
        NewLoginData login = login("g-1", "one@example.com");
        assertEquals(1, login.getStatus().getCode());
        assertEquals(0, (int) login.getData().getSettings().getUser_data().getBalance());

        SettingBaseModel settings = call(callManager::getSetting);
        assertEquals(1, settings.getStatus().getCode());
        assertEquals(5, settings.getData().getUpdate().getVersion());
        assertFalse(settings.getData().getUser_data().getOffers().isEmpty());

        // addCoins credits 50, so the balance read back goes from 0 to 50, and that credit is the
        // newest history entry at index 0.
        call(l -> callManager.addCoins(map("title", "Spin Reward", "amount", "50"), l));
        // The explicit type argument is needed because T cannot be inferred when the result is
        // chained straight into getData.
        SettingsModel.UserDataBean user = this.<SettingBaseModel>call(callManager::getSetting).getData().getUser_data();
        assertEquals(50, (int) user.getBalance());
        assertEquals("Spin Reward", user.getTransation_history().get(0).getTitle());

        // 100 is more than the balance of 50, so the backend refuses it with code 0. The later
        // payment of 30 then leaves 50 - 30 = 20.
        SettingBaseModel refused = call(l -> callManager.makepayment(map("amount", "100", "detail", "98765", "method", "Paytm"), l));
        assertEquals(0, refused.getStatus().getCode());
        SettingBaseModel paid = call(l -> callManager.makepayment(map("amount", "30", "detail", "98765", "method", "Paytm"), l));
        assertEquals(1, paid.getStatus().getCode());
        user = this.<SettingBaseModel>call(callManager::getSetting).getData().getUser_data();
        assertEquals(20, (int) user.getBalance());
        // Only the accepted payment is recorded; the refused one leaves no redeem entry.
        assertEquals(1, user.getRedeem_history().size());
        assertEquals("0", user.getRedeem_history().get(0).getStatus());
    }

    @Test
    public void loginFindsTheUserBySocialIdOrEmail() {
        NewLoginData first = login("g-2", "two@example.com");
        call(l -> callManager.addCoins(map("title", "Bonus", "amount", "10"), l));
        // The same social id with another email finds the same user but issues a new token.
        NewLoginData again = login("g-2", "other@example.com");
        // An unknown social id with a known email also finds that user, as the 10 coins added
        // after the first login show.
        NewLoginData byEmail = login("g-3", "two@example.com");
        assertEquals(first.getData().getId(), again.getData().getId());
        assertEquals(first.getData().getId(), byEmail.getData().getId());
        assertNotEquals(first.getData().getToken(), again.getData().getToken());
        assertEquals(10, (int) byEmail.getData().getSettings().getUser_data().getBalance());
        // With both the social id and the email new, a different user is created.
        assertNotEquals(first.getData().getId(), login("g-4", "four@example.com").getData().getId());
    }

    @Test
    public void missingOrUnknownTokenEndsTheSession() {
        callManager.setToken("");
        assertEquals(2, this.<SettingBaseModel>call(callManager::getSetting).getStatus().getCode());
        // A random token the backend never issued is rejected with code 2 as well. active_account
        // reports its code as a string, unlike getSetting.
        callManager.setToken(SecurityData.getRandom());
        assertEquals("2", this.<ActiveModel>call(l -> callManager.active_account(new HashMap<>(), l)).getStatus().getCode());
    }

    @Test
    public void activationFollowsTheUsersState() {
        login("g-5", "five@example.com");
        // Before sign-up is completed the user has activation tasks (code "1") and active_account
        // answers "0".
        ModelTaskData tasks = call(callManager::get_activation_task);
        assertEquals("1", tasks.getStatus().getCode());
        assertFalse(tasks.getData().isEmpty());
        assertEquals("0", this.<ActiveModel>call(l -> callManager.active_account(new HashMap<>(), l)).getStatus().getCode());

        // Completing sign-up with an empty code flips the state: active_account answers "1", the
        // task list answers "0", and a fresh login reports is_active "1".
        CompleteSignUpModel signUp = call(l -> callManager.completeSignUp(map("phone", "98765", "name", "Five", "code", ""), l));
        assertEquals(1, signUp.getStatus().getCode());
        assertEquals("1", this.<ActiveModel>call(l -> callManager.active_account(new HashMap<>(), l)).getStatus().getCode());
        assertEquals("0", this.<ModelTaskData>call(callManager::get_activation_task).getStatus().getCode());
        assertEquals("1", login("g-5", "five@example.com").getData().getIs_active());
    }

    @Test
    public void valuesAreDrawnAndListsComeFromTheSeed() {
        login("g-6", "six@example.com");
        Set<Integer> spins = new HashSet<>();
        // The 30 draws must all lie in 0..7 and must not all be equal, so a backend that always
        // returned one fixed value would fail.
        for (int i = 0; i < 30; i++) {
            int spin = this.<ValuesMode>call(l -> callManager.getValues(map("type", "spin"), l)).getData();
            assertTrue(spin >= 0 && spin <= 7);
            spins.add(spin);
        }
        assertTrue(spins.size() > 1);
        // The first Paytm amount and the royal winner list come from the backend's seed data.
        RedeemAmountModel amounts = call(l -> callManager.getRedeemAmount(map("type", "Paytm"), l));
        assertEquals("1000", amounts.getData().get(0).getAmount_coins());
        WinnerModel winners = call(l -> callManager.getWinnerList(map("type", "royal"), l));
        assertEquals("1", winners.getStatus().getCode());
        assertFalse(winners.getData().isEmpty());
    }

    private NewLoginData login(String socialId, String email) {
        // Logs in with a fixed name and the given keys, then stores the token so that later
        // requests act as this user.
        NewLoginData login = call(l -> callManager.login(map("name", "Player", "email", email, "social_id", socialId), l));
        callManager.setToken(login.getData().getToken());
        return login;
    }

    /**
     * Builds a map from alternating key and value arguments. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps the later value.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Runs the main looper until the request's callback arrives, as it does on a device: on the
     * main thread.
     */
    @SuppressWarnings("unchecked")
    private <T> T call(Consumer<CallBackRwListener> request) {
        // A one-element array lets the lambda write the result. It stays null until the callback
        // runs.
        Object[] result = new Object[1];
        // The listener asserts that it runs on the main looper and that success is true, failing
        // with the server's message otherwise. That failure is thrown out of idle() below.
        request.accept((success, data, message) -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            assertTrue(message, success);
            result[0] = data;
        });
        // Up to 1000 rounds of idle plus a 5 ms sleep, about 5 seconds, give the reply time to be
        // posted. If no callback arrives, or it brings null data, the loop runs out and null is
        // returned, so the caller fails on its first dereference.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The cast is unchecked: the caller picks T, so a wrong type argument fails with
        // ClassCastException where the caller uses the result.
        return (T) result[0];
    }
}
