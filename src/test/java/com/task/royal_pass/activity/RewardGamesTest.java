/*
 * Drives the spin wheel, scratch card and lucky card through their screens against the local
 * backend, checking what each credits and where the credit goes. Spin and scratch hand the prize
 * to CongratsActivity, whose add button leads to SuccessActivity; the lucky card adds from its own
 * screen. Every game then stores a cooldown in StoreUserData that refuses the next try with a
 * toast until it runs out. The wallet is read last and must show the sum of the three prizes and
 * one transaction per game. The ScreenTest helpers start each screen, read its binding fields and
 * pump the main looper while backend calls finish.
 */
package com.task.royal_pass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mintegral.msdk.out.MTGBannerView;
import com.task.royal_pass.R;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.utils.StoreUserData;
import com.unity3d.services.banners.IUnityBannerListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * Spin, scratch and lucky card, each credited through its own path (Congrats or add to wallet),
 * then the wallet with the new balance and its transactions.
 */
public class RewardGamesTest extends ScreenTest {
    /**
     * The coins for each index SpinActivity keeps in randomElement, so WHEEL[drawn] is what
     * Congrats must show; a draw of 3, for example, must show "15". Index 0 is the slot that
     * credits nothing.
     */
    private static final String[] WHEEL = {"0", "5", "10", "15", "25", "50", "100", "500"};

    /**
     * One run through all three games in order: each prize is checked on its result screen, a
     * second lucky card inside the cooldown is refused, and the wallet ends with the sum and three
     * rows.
     */
    @Test
    public void gamesCreditTheDrawnCoinsAndTheWalletShowsThem() throws Exception {
        // Only created and started, not resumed, so draw can clear randomElement before each
        // resume and wait for a fresh index.
        ActivityController<SpinActivity> spin = Robolectric.buildActivity(SpinActivity.class).create().start();
        int drawn = draw(spin);
        // A click after a non-zero draw runs the wheel and starts CongratsActivity with that
        // slot's coins.
        view(spin.get(), "spinNowCurrent").performClick();
        String spinCoins = WHEEL[drawn];
        addToWallet(next(CongratsActivity.class), spinCoins);

        ActivityController<ScratchActivity> scratch;
        String scratchCoins;
        // A card reading "next time!" has no coins and leads to no Congrats, so a fresh screen is
        // started until the card carries a prize.
        do {
            scratch = start(ScratchActivity.class, new Intent(app, ScratchActivity.class));
            ScratchActivity screen = scratch.get();
            // The card view is added to scratchLayout only after the card's call returns, so
            // txtScratchedMoney is read once the prize is set.
            await(() -> ((ViewGroup) view(screen, "scratchLayout")).getChildCount() > 0);
            scratchCoins = text(screen, "txtScratchedMoney");
        } while (scratchCoins.equals("next time!"));
        // Scratching the whole card ends the round; the screen then shows its cooldown timer and
        // starts Congrats with the card's coins.
        scratch(((ViewGroup) view(scratch.get(), "scratchLayout")).getChildAt(0));
        assertTrue(view(scratch.get(), "timer").isShown());
        addToWallet(next(CongratsActivity.class), scratchCoins);

        LuckyCardActivity lucky = start(LuckyCardActivity.class);
        // The amount is set and ll2 shown only once the card's call returns; reading or clicking
        // earlier would see an empty prize.
        await(() -> !text(lucky, "luckyCardAmount").isEmpty() && view(lucky, "ll2").isShown());
        String luckyCoins = text(lucky, "luckyCardAmount");
        view(lucky, "addToWallet").performClick();
        assertEquals(luckyCoins + " coins added to your wallet", text(next(SuccessActivity.class), "txtMessageSw"));
        // A second lucky card screen opened straight away still falls inside the cooldown the
        // first add stored, so its click is refused.
        LuckyCardActivity again = start(LuckyCardActivity.class);
        view(again, "addToWallet").performClick();
        assertEquals("You can spin after time is completed", ShadowToast.getTextOfLatestToast());

        WalletActivity wallet = start(WalletActivity.class);
        RecyclerView list = awaitList(wallet, R.id.rec_transaction_history);
        // The balance is the plain sum of the three prizes, for example 15 + 25 + 10 gives "50".
        int total = Integer.parseInt(spinCoins) + Integer.parseInt(scratchCoins) + Integer.parseInt(luckyCoins);
        assertEquals(String.valueOf(total), text(wallet, "balance"));
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows come in the order the rewards were credited: spin at 0, scratch at 1, lucky card at
        // 2.
        assertEquals("Lucky Card Reward", row(list, 2, R.id.title));
        assertEquals(luckyCoins, row(list, 2, R.id.coin));
        assertEquals("Spin Reward", row(list, 0, R.id.title));
        assertEquals("Scratch Reward", row(list, 1, R.id.title));
    }

    /**
     * A spin landing on the zero slot credits nothing and opens nothing, yet still starts the
     * cooldown.
     */
    @Test
    public void spinRules() throws Exception {
        ActivityController<SpinActivity> spin = Robolectric.buildActivity(SpinActivity.class).create().start();
        draw(spin);
        // a 0 on the wheel credits nothing
        ReflectionHelpers.setField(spin.get(), "randomElement", 0);
        view(spin.get(), "spinNowCurrent").performClick();
        // Cleared right after the click so the await below only passes on a draw made after this
        // spin.
        ReflectionHelpers.setField(spin.get(), "randomElement", -1);
        await(() -> "Better luck next time!".equals(ShadowToast.getTextOfLatestToast()));
        // No Congrats was started for a zero prize.
        assertNull(shadowOf(app).getNextStartedActivity());
        // and the next index is drawn at once, as no other screen opened to have it drawn on return
        await(() -> (int) ReflectionHelpers.getField(spin.get(), "randomElement") >= 0);
        // the cooldown is stored and counted down; a spin now is refused
        assertTrue(new StoreUserData(app).getLong("SPIN_TIMER") > System.currentTimeMillis());
        // The label shows the time left as 00:00:ss; "00:00:5" means between 50 and 59 seconds
        // remain.
        await(() -> text(spin.get(), "spinNowCurrent").startsWith("00:00:5"));
        view(spin.get(), "spinNowCurrent").performClick();
        assertEquals("You can spin after time is completed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * CongratsActivity refuses a zero prize, is held back by the fullscreen and banner counters,
     * and lets the coins through once the banner is clicked.
     */
    @Test
    public void congratsRules() throws Exception {
        // A zero RW_VALUE is refused before any ad path is tried.
        CongratsActivity none = start(CongratsActivity.class, "RW_TITLE", "Spin Reward", "RW_VALUE", "0");
        view(none, "addToWallet").performClick();
        assertEquals("You have no Coins to Add.", ShadowToast.getTextOfLatestToast());
        // Facebook's banner answers no fill to its listener, so Unity's and then Mintegral's are tried
        ViewGroup banner = view(none, "adView");
        // Polled because each network in the banner chain answers asynchronously on the looper.
        await(() -> banner.getChildCount() == 2 && banner.getChildAt(1) instanceof MTGBannerView);

        // past the settings' f_extra the fullscreen path credits nothing and says why
        new StoreUserData(app).setInt("F_COUNTER", 3);
        // A prize of 5 makes sure the refusal comes from the counter, not from an empty prize.
        CongratsActivity capped = start(CongratsActivity.class, "RW_TITLE", "Spin Reward", "RW_VALUE", "5");
        view(capped, "addToWallet").performClick();
        await(() -> "Open 3 offers today to unlock the bonus".equals(ShadowToast.getTextOfLatestToast()));
        // The capped click credits nothing: no SuccessActivity is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // when the banner counter reaches the settings' b_extra, the guide shows its message instead
        new StoreUserData(app).setInt("B_COUNTER", 2);
        CongratsActivity guided = start(CongratsActivity.class, "RW_TITLE", "Spin Reward", "RW_VALUE", "5");
        view(guided, "addToWallet").performClick();
        ViewGroup root = (ViewGroup) guided.getWindow().getDecorView();
        // The GuideView is added as the last child of the window's decor view, which is where it
        // is looked up.
        GuideView guide = (GuideView) root.getChildAt(root.getChildCount() - 1);
        assertEquals("Open 2 offers today to unlock the bonus", ((TextView) guide.getChildAt(0)).getText().toString());
        // Five seconds of app time pass and the guide still starts nothing on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
        // a click on the banner, as the guide asks, lets the coins be added
        new StoreUserData(app).setInt("F_COUNTER", 0);
        // The Unity listener is called directly as if its banner were clicked, which is the unlock
        // the guide asks for.
        ReflectionHelpers.<IUnityBannerListener>getField(guided, "adListener_b").onUnityBannerClick("banner");
        view(guided, "addToWallet").performClick();
        assertEquals("Success!", text(next(SuccessActivity.class), "txtSuccessFailSw"));
    }

    /**
     * Without a network the loader never stays open and the user gets the network dialog; a spin
     * refused offline works again once the network returns.
     */
    @Test
    public void offlineTapsSayWhyAndLeaveTheScreenUsable() throws Exception {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same connection can be restored later in the test.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // the loader closes when each call finds no network
        LuckyCardActivity lucky = start(LuckyCardActivity.class);
        // The lucky card's load call found no network and closed the loader.
        assertFalse(loaderShowing(lucky));
        view(lucky, "addToWallet").performClick();
        assertFalse(loaderShowing(lucky));
        assertEquals("Check Your Network Connection", dialogMessage());

        // a spin refused for want of a network can be tried again once it is back
        ActivityController<SpinActivity> spin = Robolectric.buildActivity(SpinActivity.class).create().start();
        // This first click is refused for want of a network.
        view(spin.get(), "spinNowCurrent").performClick();
        shadowOf(network).setActiveNetworkInfo(connected);
        view(spin.get(), "spinNowCurrent").performClick();
        // A set animation on the wheel shows the second click started a spin.
        assertNotNull(view(spin.get(), "spinWheelNew").getAnimation());
    }

    /**
     * Screens destroyed during a cooldown must stop their countdowns, so nothing fires on them
     * afterwards.
     */
    @Test
    public void gamesLeftDuringTheirCooldownLeaveNoCountdownRunning() {
        // A scratch cooldown of two seconds, so that three idle seconds after the screen is gone
        // would cover its end.
        new StoreUserData(app).setLong("scratch_timer", System.currentTimeMillis() + 2000);
        // setup runs the screen to resumed, so its countdown starts before it is paused, stopped
        // and destroyed.
        Robolectric.buildActivity(ScratchActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // no card is loaded on the dead screen
        assertNull(ShadowDialog.getLatestDialog());

        // Sixty-second cooldowns for spin and lucky card, ended by the 61 seconds idled below.
        new StoreUserData(app).setLong("SPIN_TIMER", System.currentTimeMillis() + 60000);
        new StoreUserData(app).setLong("LUCKY_CARD_TIMER", System.currentTimeMillis() + 60000);
        SpinActivity spin = Robolectric.buildActivity(SpinActivity.class).setup().pause().stop().destroy().get();
        LuckyCardActivity lucky = Robolectric.buildActivity(LuckyCardActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // a countdown left running would have ended and put its label back
        assertTrue(text(spin, "spinNowCurrent").matches("00:00:\\d\\d"));
        assertTrue(text(lucky, "addToWallet").matches("00:00:\\d\\d"));
    }

    /**
     * When the lucky card's add call fails, SuccessActivity opens as a fail page with the fail
     * icon and the backend's message.
     */
    @Test
    public void luckyCardFailedCallShowsTheFailPage() throws Exception {
        LuckyCardActivity lucky = start(LuckyCardActivity.class);
        // The card must finish loading first, so only the add call runs with the replaced token.
        await(() -> view(lucky, "ll2").isShown());
        CallManager.getInstance(app).setToken("");
        view(lucky, "addToWallet").performClick();
        SuccessActivity fail = next(SuccessActivity.class);
        assertEquals("Oh..no!!", text(fail, "txtSuccessFailSw"));
        // The icon is checked by the resource id its drawable was created from.
        assertEquals(R.drawable.fail, shadowOf(this.<ImageView>view(fail, "iconSuccessFailSw").getDrawable()).getCreatedFromResId());
        assertEquals("Session expired, please login again", text(fail, "txtMessageSw"));
    }

    /**
     * Checks the Congrats screen shows the prize whole on screen, then adds it and expects the
     * success page naming the same coins.
     */
    private void addToWallet(CongratsActivity congrats, String coins) throws InterruptedException {
        assertEquals(coins, text(congrats, "amounts"));
        // the banner row takes no room while it has no ad: the prize and its buttons show whole
        for (String name : new String[]{"amounts", "addToWallet", "btnCancle"}) {
            Rect shown = new Rect();
            // getGlobalVisibleRect is false for a view entirely off screen, and a visible height
            // equal to the full height means it is not clipped at the bottom.
            assertTrue(name, view(congrats, name).getGlobalVisibleRect(shown) && shown.height() == view(congrats, name).getHeight());
        }
        view(congrats, "addToWallet").performClick();
        SuccessActivity success = next(SuccessActivity.class);
        assertEquals("Success!", text(success, "txtSuccessFailSw"));
        assertEquals(coins + " coins added to your wallet", text(success, "txtMessageSw"));
    }

    /** The wheel index the backend drew; a 0 is drawn again by leaving and coming back. */
    private int draw(ActivityController<SpinActivity> spin) throws InterruptedException {
        int drawn;
        do {
            // Cleared before each resume so the await waits for this draw rather than the previous
            // one.
            ReflectionHelpers.setField(spin.get(), "randomElement", -1);
            // Resuming the screen and showing its window is what makes it ask the backend for an
            // index.
            shown(spin.resume().visible());
            await(() -> (int) ReflectionHelpers.getField(spin.get(), "randomElement") >= 0);
            drawn = ReflectionHelpers.getField(spin.get(), "randomElement");
        } while (drawn == 0 && spin.pause() != null);
        return drawn;
    }

    /** Strokes across the card, row by row, as a finger would. */
    private static void scratch(View card) {
        long t = SystemClock.uptimeMillis();
        // The step is a eighth of the height, so a card 800 pixels tall gets strokes at y = 0,
        // 100, ..., 700.
        for (int y = 0; y < card.getHeight(); y += card.getHeight() / 8) {
            // Each stroke is a down at the left edge, a move to the right edge and an up, all
            // stamped with the same time.
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
        }
    }
}
