/*
 * Robolectric tests of the PIN lock screen's flows: setting a new PIN by entering it twice,
 * unlocking with a stored PIN, changing it through delete on an empty entry, and leaving with
 * back. Keys are typed through the on-screen keypad, the stored PIN is read straight from shared
 * preferences, and after each step the title is compared with the expected string resource. Each
 * four digits act as one entry, so "12341235" is two entries that differ.
 */
package net.torreren.android.wpwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.torreren.android.R;
import net.torreren.android.TestServer;
import net.torreren.android.wpwp.prefs.TorreRenPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestServer server = new TestServer();

    private static PinLockScreenActivity lockScreen() {
        return Robolectric.buildActivity(PinLockScreenActivity.class).setup().get();
    }

    /** Taps the keypad's keys: digits, and x for delete. */
    private static void tap(PinLockScreenActivity activity, String keys) {
        // Every keypad row must be a ViewGroup of Buttons, or the casts below fail. Each button
        // whose label matches is clicked, so a duplicated label would be pressed twice.
        ViewGroup keypad = activity.findViewById(R.id.pin_lock_view);
        for (char key : keys.toCharArray()) {
            String label = key == 'x' ? "Delete" : String.valueOf(key);
            for (int row = 0; row < keypad.getChildCount(); row++) {
                ViewGroup buttons = (ViewGroup) keypad.getChildAt(row);
                for (int i = 0; i < buttons.getChildCount(); i++) {
                    Button button = (Button) buttons.getChildAt(i);
                    if (button.getText().toString().equals(label)) {
                        button.performClick();
                    }
                }
            }
        }
    }

    private String storedPin() {
        // Reads the same file and key the lock screen is expected to write, with an empty default
        // when no PIN is set.
        return app.getSharedPreferences("red_browser_init", 0).getString("pin_lock_screen_pw", "");
    }

    private static void assertTitle(PinLockScreenActivity activity, int title) {
        TextView titleView = activity.findViewById(R.id.tv_pw_big_title);
        // Compares the displayed text with the resource text, so a change to the wording does not
        // break the test.
        assertEquals(activity.getString(title), titleView.getText().toString());
    }

    @Test
    public void newPinIsStoredWhenEnteredTwiceAlike() {
        PinLockScreenActivity activity = lockScreen();
        assertTitle(activity, R.string.pin_lock_screen_title_11);
        // The entries 1234 and 1235 differ, so the screen asks again and stores nothing.
        tap(activity, "12341235");
        assertTitle(activity, R.string.pin_lock_screen_title_06);
        assertEquals("", storedPin());

        // Two matching entries store the PIN and close the screen with RESULT_OK.
        tap(activity, "12341234");
        assertEquals("1234", storedPin());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedPinUnlocksAndAWrongOneIsRefused() {
        // Stored before the activity is built, so its creation already sees a PIN.
        TorreRenPrefs.setPinLockScreenPw(app, "1234");
        PinLockScreenActivity activity = lockScreen();
        // A wrong PIN changes the title and keeps the screen open.
        tap(activity, "1233");
        assertTitle(activity, R.string.pin_lock_screen_title_07);
        assertFalse(activity.isFinishing());

        tap(activity, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteOnAnEmptyEntryChangesThePin() {
        TorreRenPrefs.setPinLockScreenPw(app, "1234");
        PinLockScreenActivity activity = lockScreen();
        // Delete on an empty entry is expected to enter change mode. It asks for the old PIN 1234,
        // then for the new 5678 twice, and only then stores it.
        tap(activity, "x");
        assertTitle(activity, R.string.pin_lock_screen_title_09);
        tap(activity, "1234");
        assertTitle(activity, R.string.pin_lock_screen_title_03);
        tap(activity, "5678");
        assertTitle(activity, R.string.pin_lock_screen_title_01);
        tap(activity, "5678");
        assertEquals("5678", storedPin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheApp() {
        PinLockScreenActivity activity = lockScreen();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
