/*
 * Launches the activity under Robolectric, then checks that its web view loaded the local origin
 * and that the web view client serves a root page starting with a script tag.
 */
package world.fruitblender.cute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsWebAppWithCapacitor() throws Exception {
        // setup() drives the activity from create to resume, so the bridge and its web view exist
        // before they are read.
        var webView = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge().getWebView();
        var shadow = shadowOf(webView);
        assertEquals("http://localhost", shadow.getLastLoadedUrl());
        // getUrl returns the root URL and any other method gets an empty map.
        var request = (WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {WebResourceRequest.class},
            (proxy, method, args) -> method.getName().equals("getUrl") ? android.net.Uri.parse("http://localhost/") : java.util.Map.of());
        var page = shadow.getWebViewClient().shouldInterceptRequest(webView, request).getData().readAllBytes();
        // The 14 bytes compared are "<head>" (6), the newline (1) and "<script" (7).
        assertEquals("<head>\n<script", new String(page, 0, 14));
    }
}
