/*
 * Exercises ExtraBonusActivity's offer list, built from the backend settings, along with
 * OfferDetailActivity and OfferWallActivity. An install offer is completed by installing its
 * package in the shadow package manager and resuming the detail page. A web offer is completed by
 * pausing the list, letting 31 s of looper time pass and resuming it. Success is read from
 * SuccessActivity's message and from the transaction history.
 */
package com.task.royal_pass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.task.royal_pass.R;
import com.task.royal_pass.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The extra bonus offers from the settings (web, video, install, open app) with their ad row, an
 * install offer claimed through its detail page, and the offer walls.
 */
public class OffersTest extends ScreenTest {

    @Test
    public void installedOfferIsClaimedThroughItsDetailPage() throws Exception {
        ExtraBonusActivity bonus = start(ExtraBonusActivity.class);
        RecyclerView list = awaitList(bonus, R.id.offers_task_recycle);
        // Five rows, with position 3 of view type 1, the ad row, so the offers sit at positions 0,
        // 1, 2 and 4.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Pocket Puzzle", row(list, 2, R.id.app_title_mt));
        assertEquals("+50", row(list, 2, R.id.amount));
        assertEquals(1, list.getAdapter().getItemViewType(3));
        assertEquals("Daily News", row(list, 4, R.id.app_title_mt));

        // an install offer's row opens on the next tap; an app that is not installed gets the install dialog
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.main_layout).performClick();
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.main_layout).performClick();
        // Daily News is not installed, so the second tap shows the install dialog with its title
        // instead of opening a detail page.
        assertEquals("Daily News", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.app_title)).getText().toString());

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.main_layout).performClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.main_layout).performClick();
        // The second tap on Pocket Puzzle starts the detail page, which is built from that intent
        // so its extras carry over.
        ActivityController<OfferDetailActivity> detail = start(OfferDetailActivity.class, nextIntent());
        assertEquals("Pocket Puzzle", text(detail.get(), "appTitle"));
        assertEquals("50", text(detail.get(), "appCoin"));
        view(detail.get(), "btnInstall").performClick();
        // The install button opens the store listing of the offer's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.puzzle", nextIntent().getDataString());

        PackageInfo puzzle = new PackageInfo();
        puzzle.packageName = "com.example.puzzle";
        shadowOf(app.getPackageManager()).installPackage(puzzle);
        // Pausing and resuming with the package now installed is what credits the 50 coins and
        // opens the success page.
        detail.pause().resume();
        SuccessActivity success = next(SuccessActivity.class);
        assertEquals("50 coins added to your wallet", text(success, "txtMessageSw"));
        // The credit is recorded under the title Install Bonus.
        assertEquals("Install Bonus", Util.getTransactionHistory().get(0).getTitle());
    }

    @Test
    public void webOfferIsCreditedAfterItsTime() throws Exception {
        // a web offer needs no app, so its package may be empty
        ReflectionHelpers.setField(Util.getOffers().get(0), "app_package", "");
        // Built directly so the controller is kept and pause and resume can be driven.
        ActivityController<ExtraBonusActivity> bonus = Robolectric.buildActivity(ExtraBonusActivity.class).setup();
        RecyclerView list = awaitList(bonus.get(), R.id.offers_task_recycle);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_layout).performClick();
        assertEquals("https://example.com/quiz", nextIntent().getDataString());
        bonus.pause();
        // 31 s of looper time pass while the page is paused; the test expects this to cover the
        // offer's required time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        bonus.resume();
        assertEquals("20 coins added to your wallet", text(next(SuccessActivity.class), "txtMessageSw"));
    }

    @Test
    public void offerWallsOpenAndReportBack() {
        OfferWallActivity walls = start(OfferWallActivity.class);
        view(walls, "offertoro").performClick();
        view(walls, "adgem").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both walls are opened in a row; after idling, the ContentValues log must hold an
        // onSWOfferWallClosed message.
        assertTrue(ShadowLog.getLogsForTag("ContentValues").stream().anyMatch(l -> l.msg.startsWith("onSWOfferWallClosed")));
    }
}
