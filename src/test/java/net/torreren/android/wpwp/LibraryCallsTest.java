/*
 * Checks three small helpers in isolation: ToastUtil's toast text, DeviceInfo's version
 * comparison, and SkipSafeInputStream's fallback when the wrapped stream's skip makes no progress.
 */
package net.torreren.android.wpwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;

import net.torreren.android.wpwp.device.DeviceInfo;
import net.torreren.android.wpwp.device.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void toastShowsOnTheApp() {
        ToastUtil.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void osVersionIsComparedNumberByNumber() {
        ShadowBuild.setVersionRelease("10");
        // Comparing as text would put "10" before "9", so this passes only with a numeric
        // comparison.
        assertTrue(DeviceInfo.isOsVersionAtLeast("9"));
        assertTrue(DeviceInfo.isOsVersionAtLeast("1"));
    }

    @Test
    public void skipReadsWhereTheStreamSkipsNothingAndStopsAtItsEnd() throws Exception {
        // Six bytes behind a skip that always returns 0.
        FilterInputStream lazy = new FilterInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5, 6})) {
            @Override
            public long skip(long n) {
                return 0;
            }
        };
        SkipSafeInputStream stream = new SkipSafeInputStream(lazy);
        // Skipping 4 is expected to consume bytes 1 to 4 by reading them, so the next read gives
        // 5. A skip of 10 then finds only byte 6 and returns 1.
        assertEquals(4, stream.skip(4));
        assertEquals(5, stream.read());
        assertEquals(1, stream.skip(10));
        assertEquals(-1, stream.read());
    }
}
