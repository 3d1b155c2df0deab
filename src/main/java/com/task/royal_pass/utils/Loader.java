/*
 * One progress dialog with a transparent window that the user cannot cancel. getLoader creates it
 * lazily and hands out the same instance each time. show rebuilds the dialog when called with a
 * different activity. dismiss closes it if it is showing.
 */
package com.task.royal_pass.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.task.royal_pass.databinding.LoaderBinding;

import java.util.Objects;

/**
 * Progress dialog over layout/loader. getLoader hands out one shared instance, so a dismiss from
 * any screen closes what show opened.
 */
public class Loader {

    /**
     * Shared across screens; getLoader fills it only on its first call.
     */
    private static Loader loader;
    private Activity activity;
    private Dialog dialog;

    public Loader(Activity activity) {
        create(activity);
    }

    public static Loader getLoader(Activity activity) {
        if (loader == null) {
            loader = new Loader(activity);
        }
        return loader;
    }

    private void create(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.setContentView(LoaderBinding.inflate(activity.getLayoutInflater()).getRoot());
        // Back press and outside taps cannot close it; only dismiss does.
        dialog.setCancelable(false);
        // requireNonNull throws if the dialog has no window; the transparent background lets only
        // the layout show.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(Activity activity) {
        // A Dialog is tied to the activity that built it, so a new activity needs a new dialog,
        // and the old one is closed first.
        if (this.activity != activity) {
            dismiss();
            create(activity);
        }
        // Showing over a finishing activity is skipped, and a second show while visible is
        // ignored.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
