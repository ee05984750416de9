/*
 * Handles the two steps of a dialog chain on an EffectListFragment. Mode 0 closes the current
 * dialog and opens a second dialog whose button is a listener of any other mode. That listener
 * closes the second dialog and shows a MediaHolder for the fragment's activity.
 */
package app.effect.page;

import android.view.View;

import dialog.AlertBuilder;
import app.video.ui.MediaHolder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class DialogClickListener implements View.OnClickListener {

    public final int mode;
    public final AlertBuilder dialog;
    public final EffectListFragment fragment;

    public DialogClickListener(final AlertBuilder alertBuilder, final EffectListFragment fragment, final int mode) {
        this.mode = mode;
        this.dialog = alertBuilder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                this.dialog.dismiss();

                AlertBuilder confirmDialog =
                        new AlertBuilder(
                                fragment.getActivity()
                        );
                // The second dialog uses a single button, and both its label and its text come
                // from the fragment's string resources.
                confirmDialog.setButtonMode(Boolean.FALSE);
                confirmDialog.setCancelable(false);
                confirmDialog.setCancelable(true);
                confirmDialog.setButtonText(
                        this.fragment.getString(2131886599)
                );
                confirmDialog.setMessage(
                        this.fragment.getString(2131886301)
                );
                confirmDialog.setTitle(
                        this.fragment.getString(2131886515)
                );

                // Clicking the single button runs the default branch of a new listener bound to
                // this same dialog.
                confirmDialog.setOnButtonClick(
                        new DialogClickListener(
                                confirmDialog,
                                fragment,
                                1
                        )
                );
                confirmDialog.show();
                return;
            }
            default: {
                this.dialog.dismiss();
                // requireActivity throws if the fragment is detached. That exception, like any
                // thrown while showing the MediaHolder, is printed, logged, recorded and pushed to
                // Crashlytics instead of crashing the click.
                try {
                    new MediaHolder(fragment.requireActivity()).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log("Error = " + e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().sendUnsentReports();
                }
                return;
            }
        }
    }
}
