package net.torreren.android;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: BrowserApp and MainActivity under Robolectric, with server calls sent to a
 * local server and Play services stood in; prints what the window shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void start() throws Exception {
        TestServer.playServices("00000000-0000-0000-0000-000000000000");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> server.requests.size() == 3);
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("Tab loaded: " + shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        System.out.println("Window title: " + activity.getTitle());
    }
}
