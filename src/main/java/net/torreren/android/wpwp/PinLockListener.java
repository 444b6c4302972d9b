/*
 * Drives the PIN screen's flows by reading and writing state fields of the owning
 * PinLockScreenActivity. With no saved PIN, onComplete takes a new PIN and then a confirmation;
 * with one saved, it unlocks on a match. onEmpty switches a saved-PIN screen into and out of
 * change mode, where the old PIN must be entered before a new PIN and its confirmation. A
 * confirmed PIN is stored via TorreRenPrefs and the activity ends with RESULT_OK; a mismatch
 * resets the input and shows an error text.
 */
package net.torreren.android.wpwp;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import net.torreren.android.R;
import net.torreren.android.wpwp.prefs.TorreRenPrefs;

final class PinLockListener implements com.andrognito.pinlockview.PinLockListener {
    final PinLockScreenActivity activity;

    PinLockListener(PinLockScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the entered PIN becomes empty, for example after every digit is deleted. With a
     * saved PIN, each call flips change mode and swaps the prompts. Without one, it only resets
     * the prompt texts and leaves the input alone.
     */
    @Override
    public final void onEmpty() {
        if (!TextUtils.isEmpty(this.activity.savedPassword)) {
            if (this.activity.changingPassword) {
                // Leaving change mode clears the option label and restores the unlock prompts.
                this.activity.changingPassword = false;
                this.activity.optionText.setText("");
                this.activity.titleText.setText(this.activity.getString(R.string.pin_lock_screen_title_08));
                this.activity.summaryText.setText(this.activity.getString(R.string.pin_lock_screen_sumery_08));
                this.activity.pinLockView.resetPinLockView();
            } else {
                this.activity.changingPassword = true;
                this.activity.optionText.setText(this.activity.getString(R.string.pin_lock_screen_option_title));
                this.activity.titleText.setText(this.activity.getString(R.string.pin_lock_screen_title_09));
                this.activity.summaryText.setText(this.activity.getString(R.string.pin_lock_screen_sumery_09));
                this.activity.pinLockView.resetPinLockView();
            }
        } else {
            this.activity.titleText.setText(this.activity.getString(R.string.pin_lock_screen_title_10));
            this.activity.summaryText.setText(this.activity.getString(R.string.pin_lock_screen_sumery_10));
        }
    }

    @Override
    public final void onComplete(String strPassword) {
        if (activity.changingPassword) {
            // Entry of a new PIN only starts after the old PIN has matched in an earlier call.
            if (activity.oldPasswordVerified) {
                // The first entry fills firstPin and the next one fills confirmPin. On the first
                // entry confirmPin is still null or empty, so the check below is skipped and the
                // user is asked to repeat the PIN.
                if (TextUtils.isEmpty(activity.firstPin)) {
                    activity.firstPin = strPassword;
                    activity.titleText.setText(activity.getString(R.string.pin_lock_screen_title_01));
                    activity.summaryText.setText(activity.getString(R.string.pin_lock_screen_sumery_01));
                    activity.pinLockView.resetPinLockView();
                } else {
                    activity.confirmPin = strPassword;
                }
                // Example: a first entry of 1234 followed by 1234 saves and finishes. A second
                // entry of 5678 clears both pins, so the next entry starts over as a first entry.
                if (!TextUtils.isEmpty(activity.confirmPin)) {
                    if (activity.confirmPin.equals(activity.firstPin)) {
                        TorreRenPrefs.setPinLockScreenPw(activity.context, activity.confirmPin);
                        Toast.makeText(activity.context, activity.getString(R.string.pin_lock_screen_toast_01), Toast.LENGTH_SHORT).show();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        activity.firstPin = "";
                        activity.confirmPin = "";
                        activity.titleText.setText(activity.getString(R.string.pin_lock_screen_title_02));
                        activity.summaryText.setText(activity.getString(R.string.pin_lock_screen_sumery_02));
                        activity.pinLockView.resetPinLockView();
                    }
                }
            } else if (activity.savedPassword.equals(strPassword)) {
                activity.oldPasswordVerified = true;
                activity.titleText.setText(activity.getString(R.string.pin_lock_screen_title_03));
                activity.summaryText.setText(activity.getString(R.string.pin_lock_screen_sumery_03));
                activity.pinLockView.resetPinLockView();
            } else {
                activity.titleText.setText(activity.getString(R.string.pin_lock_screen_title_04));
                activity.summaryText.setText(activity.getString(R.string.pin_lock_screen_sumery_04));
                activity.pinLockView.resetPinLockView();
            }
        } else if (TextUtils.isEmpty(activity.savedPassword)) {
            if (TextUtils.isEmpty(activity.firstPin)) {
                activity.firstPin = strPassword;
                activity.titleText.setText(activity.getString(R.string.pin_lock_screen_title_05));
                activity.summaryText.setText(activity.getString(R.string.pin_lock_screen_sumery_05));
                activity.pinLockView.resetPinLockView();
            } else {
                activity.confirmPin = strPassword;
            }
            if (!TextUtils.isEmpty(activity.confirmPin)) {
                if (activity.confirmPin.equals(activity.firstPin)) {
                    TorreRenPrefs.setPinLockScreenPw(activity.context, activity.confirmPin);
                    Toast.makeText(activity.context, activity.getString(R.string.pin_lock_screen_toast_02), Toast.LENGTH_SHORT).show();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    activity.firstPin = "";
                    activity.confirmPin = "";
                    activity.titleText.setText(activity.getString(R.string.pin_lock_screen_title_06));
                    activity.summaryText.setText(activity.getString(R.string.pin_lock_screen_sumery_06));
                    activity.pinLockView.resetPinLockView();
                }
            }
        } else if (strPassword.equals(activity.savedPassword)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.titleText.setText(activity.getString(R.string.pin_lock_screen_title_07));
            activity.summaryText.setText(activity.getString(R.string.pin_lock_screen_sumery_07));
            activity.pinLockView.resetPinLockView();
        }
    }
}
