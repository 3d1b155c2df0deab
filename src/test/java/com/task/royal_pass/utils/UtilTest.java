/*
 * Checks the Loader and Util's dialogs on a Robolectric activity, reading each shown dialog back
 * through ShadowDialog.getLatestDialog.
 */
package com.task.royal_pass.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.task.royal_pass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Built anew for each test, since JUnit makes a new UtilTest instance per test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loaderShownByOneCallIsDismissedByAnother() {
        // Loader.getLoader is called twice, and dismiss on the second result closes the dialog the
        // first one showed, so both calls must reach the same dialog.
        Loader.getLoader(activity).show(activity);
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        Loader.getLoader(activity).dismiss();
        assertFalse(loader.isShowing());
    }

    @Test
    public void dialogsBindTheirLayouts() {
        Util.ratingDialogRw(activity);
        Dialog rate = ShadowDialog.getLatestDialog();
        // The rating dialog's later button must close it.
        rate.findViewById(R.id.btn_later).performClick();
        assertFalse(rate.isShowing());

        // The title must land in app_title, and the yes button must start an activity whose data
        // is the given link.
        Util.appInstallDialog(activity, "", "Daily Quiz", "https://example.com/quiz");
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals("Daily Quiz", ((TextView) install.findViewById(R.id.app_title)).getText().toString());
        install.findViewById(R.id.btn_yes).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/quiz", opened.getDataString());
    }
}
