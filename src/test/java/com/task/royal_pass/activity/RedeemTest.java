/*
 * Tests the redeem path after 1200 coins are credited through CallManager.addCoins. A valid
 * 1000-coin redeem must leave 200 and a Pending history row. A 5000-coin redeem must be refused
 * and leave 1200. With no network, the amounts page must explain why instead of loading.
 * paymentFor does the crediting and navigation, and checks each screen on the way so a wrong step
 * fails early.
 */
package com.task.royal_pass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.task.royal_pass.R;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * Wallet → redeem options → amounts → payment, with 1200 coins earned elsewhere (as an offer wall
 * credits them on the server).
 */
public class RedeemTest extends ScreenTest {

    @Test
    public void redeemLowersTheBalanceAndShowsInTheRedeemHistory() throws Exception {
        PaymentActivity payment = paymentFor(0, "1000Coins = 10");
        view(payment, "submit").performClick();
        // With the number empty, a dialog asks for it and no request is sent.
        assertEquals("Please enter Paytm number", dialogMessage());

        this.<EditText>view(payment, "number").setText("9876543210");
        view(payment, "submit").performClick();
        // The request is asynchronous, so the test waits for its toast.
        await(() -> "Redeem request sent".equals(ShadowToast.getTextOfLatestToast()));

        WalletActivity wallet = start(WalletActivity.class);
        // A freshly started wallet shows 1200 − 1000 = 200.
        assertEquals("200", text(wallet, "balance"));
        RecyclerView history = awaitList(wallet, R.id.rec_rh);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("Paytm 9876543210", row(history, 0, R.id.title));
        // The row's coins equal the amount redeemed, not the remaining balance.
        assertEquals("1000", row(history, 0, R.id.coin));
        assertEquals("Pending", row(history, 0, R.id.status));
    }

    @Test
    public void redeemAboveTheBalanceIsRefused() throws Exception {
        PaymentActivity payment = paymentFor(1, "5000Coins = 50");
        this.<EditText>view(payment, "number").setText("9876543210");
        view(payment, "submit").performClick();
        // 5000 is over the 1200 balance, so a dialog gives the refusal and no toast is shown.
        await(() -> "Insufficient balance".equals(dialogMessage()));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The balance held in the login data stays at 1200.
        assertEquals(1200, (int) Constant.loginData.getData().getSettings().getUser_data().getBalance());
    }

    @Test
    public void offlineAmountsSayWhy() {
        // With a null active network the device counts as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RedeemOptionDetailActivity detail = start(RedeemOptionDetailActivity.class, "REDEEM_TYPE", "Paytm");
        // No loader may be left showing when the network check fails.
        assertFalse(loaderShowing(detail));
        assertEquals("Check Your Network Connection", dialogMessage());
    }

    /** Earns 1200 coins, then opens the wallet, redeem, Paytm and the amount row at the position. */
    private PaymentActivity paymentFor(int position, String row) throws Exception {
        HashMap<String, String> coins = new HashMap<>();
        coins.put("title", "Bonus");
        coins.put("amount", "1200");
        boolean[] earned = new boolean[1];
        // earned only becomes true on success, so a failed credit keeps the await below waiting.
        CallManager.getInstance(app).addCoins(coins, (success, data, message) -> earned[0] = success);
        await(() -> earned[0]);

        // the wallet shows the balance from its settings call
        WalletActivity wallet = start(WalletActivity.class);
        // The balance text changes only once the settings call returns, hence the wait.
        await(() -> text(wallet, "balance").equals("1200"));
        view(wallet, "redeemBtn").performClick();
        RedeemActivity redeem = next(RedeemActivity.class);
        RecyclerView options = awaitList(redeem, R.id.redeem_option);
        assertEquals(3, options.getAdapter().getItemCount());
        assertEquals("Paytm", row(options, 0, R.id.txt_redeem_option));
        options.findViewHolderForAdapterPosition(0).itemView.performClick();

        RedeemOptionDetailActivity detail = next(RedeemOptionDetailActivity.class);
        RecyclerView amounts = awaitList(detail, R.id.redeem_option_details);
        // The amount rows read "1000Coins = 10" at position 0 and "5000Coins = 50" at position 1;
        // the row is checked before it is clicked.
        assertEquals(row, row(amounts, position, R.id.text_method));
        amounts.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(PaymentActivity.class);
    }
}
