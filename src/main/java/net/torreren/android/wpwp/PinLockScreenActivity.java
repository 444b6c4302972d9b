/*
 * Shows a PIN keypad that either sets a first PIN or checks the saved one, with PinLockListener
 * holding the flow logic. The package-private fields are the state that listener reads and writes.
 * onCreate must fill the views and savedPassword before any key input arrives. A back press also
 * finishes the activities below with the same affinity, while a successful PIN ends only this
 * activity with RESULT_OK.
 */
package net.torreren.android.wpwp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;

import net.torreren.android.R;

public class PinLockScreenActivity extends AppCompatActivity {
    private IndicatorDots indicatorDots;

    Context context;
    String firstPin;
    PinLockView pinLockView;
    /**
     * Built with this during construction; it only touches fields from PIN callbacks, which arrive
     * after onCreate has run.
     */
    private PinLockListener pinListener = new PinLockListener(this);
    String savedPassword;
    String confirmPin;
    boolean changingPassword;
    boolean oldPasswordVerified;
    TextView titleText;
    TextView summaryText;
    TextView optionText;

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the exit animation so the screen disappears at once.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities beneath this one that share its affinity, so
        // backing out of the lock does not reveal them.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // FLAG_SECURE keeps the PIN screen out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pinlock_activity);
        pinLockView = findViewById(R.id.pin_lock_view);
        this.indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(this.indicatorDots);
        pinLockView.setPinLockListener(this.pinListener);
        pinLockView.t();
        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));
        this.indicatorDots.b();
        this.optionText = findViewById(R.id.tv_pw_option);
        this.titleText = findViewById(R.id.tv_pw_big_title);
        this.summaryText = findViewById(R.id.tv_pw_summery);
        // An unset PIN reads as the empty string, which selects the set-PIN prompt below and the
        // set flow in PinLockListener.
        this.savedPassword = context.getSharedPreferences("red_browser_init", MODE_PRIVATE).getString("pin_lock_screen_pw", "");
        if (TextUtils.isEmpty(this.savedPassword)) {
            this.titleText.setText(getString(R.string.pin_lock_screen_title_11));
            this.summaryText.setText(getString(R.string.pin_lock_screen_sumery_11));
        } else {
            this.titleText.setText(getString(R.string.pin_lock_screen_title_12));
            this.summaryText.setText(getString(R.string.pin_lock_screen_sumery_12));
        }
    }
}
