/*
 * Tests the push services. The token-refresh service is expected to post the current token to
 * /v1/pushid and store it only when the server answers with result true. The messaging service is
 * expected to turn a JSON message extra of type normal or image into exactly one notification
 * whose tap opens MainActivity at the click URL. Both services work off the main thread, so
 * waitFor holds until an effect appears and settle leaves time for any late second effect.
 */
package net.torreren.android.wpwp.fcm;

import static net.torreren.android.TestServer.settle;
import static net.torreren.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import net.torreren.android.MainActivity;
import net.torreren.android.TestServer;
import net.torreren.android.wpwp.prefs.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void refreshServiceSendsTheTokenAndStoresItOnlyOnTrue() throws Exception {
        // The token the service is expected to send.
        String token = FirebaseInstanceId.getInstance().getToken();
        // The first refresh gets a false result, so nothing should be stored.
        server.answer("/v1/pushid", "{\"result\":false}");
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        Robolectric.buildService(MyFireBaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        waitFor(() -> server.requests.containsKey("/v1/pushid"));
        // The body is expected to contain the token as a push_token field.
        assertTrue(server.requests.get("/v1/pushid").contains("push_token=" + token));
        // Gives the response handling time to run before the stored value is checked.
        settle();
        // Feeding the listener "{}", which has no result, and "", which is not JSON, must also
        // leave the token unstored.
        new TokenResponseListener<String>(null, token).onResponse("{}");
        new TokenResponseListener<String>(null, token).onResponse("");
        assertEquals("", PrefsStore.getPushToken(app));

        server.answer("/v1/pushid", "{\"result\":true}");
        // A new start id with a true answer; the test waits until the token is stored.
        Robolectric.buildService(MyFireBaseInstanceIDService.class, refresh).create().startCommand(0, 2);
        waitFor(() -> token.equals(PrefsStore.getPushToken(app)));
    }

    private Notification push(String message) throws Exception {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender").putExtra("message", message);
        Robolectric.buildService(MyFireBaseMessagingService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(manager).size() > 0);
        // Waits past the first notification so a duplicate would also show up before the count is
        // checked.
        settle();
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("T", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("B", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return notification;
    }

    private static String loadedUrl(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects the WebView to be the first child of the content view.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void normalPushShowsOneNotificationWhoseTapOpensItsUrl() throws Exception {
        Notification notification = push("{\"push_type\":\"normal\",\"title\":\"T\",\"text\":\"B\","
                + "\"click_url\":\"http://c.example/\"}");
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        ActivityController<MainActivity> window = Robolectric.buildActivity(MainActivity.class, tap).setup();
        // Building the window with the tap intent loads its click URL.
        assertEquals("http://c.example/", loadedUrl(window.get()));
        // A later intent with push_click_url loads that URL in the same window.
        window.newIntent(new Intent().putExtra("push_click_url", "http://d.example/"));
        assertEquals("http://d.example/", loadedUrl(window.get()));
    }

    @Test
    public void imagePushCarriesThePicture() throws Exception {
        // The image URL reaches the local server through the http proxy and gets a real PNG.
        server.answer("/pic.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_webpage.png")));
        Notification notification = push("{\"push_type\":\"image\",\"title\":\"T\",\"text\":\"B\","
                + "\"click_url\":\"http://c.example/\",\"image_url\":\"http://img.example/pic.png\"}");
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        // An image push is expected to show the body text as the summary.
        assertEquals("B", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
    }

    @Test
    public void imagePushWithoutImageUrlIsShownPlain() throws Exception {
        // An image push without image_url is expected to fall back to a notification with no
        // picture.
        Notification notification = push("{\"push_type\":\"image\",\"title\":\"T\",\"text\":\"B\","
                + "\"click_url\":\"http://c.example/\"}");
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
    }
}
