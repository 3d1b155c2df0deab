/*
 * Drives ParticipateActivity, WinnerListActivity and SuccessActivity through ScreenTest's helpers,
 * which start an activity with extras, find views by id name and wait for the next started
 * activity or a filled list. The type extra, royal or elite, selects the id hint, the background
 * and the winners.
 */
package com.task.royal_pass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.task.royal_pass.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The royal and elite pass contests as HomeFragment opens them, their winners, and the success
 * page they end on.
 */
public class ContestTest extends ScreenTest {

    @Test
    public void royalPassEntryNeedsAnIdAndReachesTheSuccessPage() throws Exception {
        ParticipateActivity royal = start(ParticipateActivity.class, "type", "royal");
        assertEquals("Enter Pubg Id", this.<EditText>view(royal, "pubgId").getHint().toString());
        assertEquals(R.drawable.win_royal_pass, shadowOf(view(royal, "mainLl").getBackground()).getCreatedFromResId());
        // With the id empty, apply only shows a toast and starts no activity.
        view(royal, "btnApply").performClick();
        assertEquals("Enter Valid Pubg Id", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // This id is accepted, and apply moves on to the success page.
        this.<EditText>view(royal, "pubgId").setText("5123456789");
        view(royal, "btnApply").performClick();
        SuccessActivity success = next(SuccessActivity.class);
        assertEquals("You are Successfully Participate in Contest", text(success, "txtMessageSw"));
        // After a contest, the success page hides rate-us and shows rpText.
        assertEquals(View.GONE, view(success, "rateUsBtn").getVisibility());
        assertEquals(View.VISIBLE, view(success, "rpText").getVisibility());

        // share sends the backend's share message
        view(success, "shareBtn").performClick();
        // Share starts a chooser, and the send intent travels inside it as EXTRA_INTENT.
        Intent share = shadowOf(success).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Win Royal Pass and rewards with Royal Pass: https://play.google.com/store/apps/details?id=com.task.royal_pass",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void winnersAreTheBackendsForTheContestType() throws Exception {
        ParticipateActivity royal = start(ParticipateActivity.class, "type", "royal");
        view(royal, "winners").performClick();
        RecyclerView list = awaitList(next(WinnerListActivity.class), R.id.winner_list_recycle);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Aman", row(list, 0, R.id.winner_name));
        assertEquals("2026-12-08", row(list, 1, R.id.date));

        ParticipateActivity elite = start(ParticipateActivity.class, "type", "elite");
        assertEquals("Enter FreeFire Id", this.<EditText>view(elite, "pubgId").getHint().toString());
        view(elite, "winners").performClick();
        list = awaitList(next(WinnerListActivity.class), R.id.winner_list_recycle);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Karan", row(list, 0, R.id.winner_name));
    }

    @Test
    public void successPageRateOpensTheStorePage() {
        // Started directly with the spin success extras; here rate-us is clicked, unlike on the
        // contest page, where it is hidden.
        SuccessActivity success = start(SuccessActivity.class, "check_success_data", "2",
                "Spin_success_title", "Success!", "Spin_Success_msg", "5 coins added to your wallet");
        assertEquals("Success!", text(success, "txtSuccessFailSw"));
        view(success, "rateUsBtn").performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.task.royal_pass",
                shadowOf(success).getNextStartedActivity().getDataString());
    }
}
