/*
 * Robolectric tests that start the app's main activity the way a launcher would and check what its
 * startup sets up. They check for a visible WebView in a window flagged secure, a "default"
 * notification channel that keeps a channel created beforehand, a JavaScript interface that
 * switches the secure flag on the main thread, and window insets turned into WebView margins. Each
 * test gets a fresh activity from launch(). The shared context and NotificationManager fields let
 * a test create a channel before launch and read it afterwards.
 */
package com.zenvador.ibtrader;

import static android.app.NotificationManager.IMPORTANCE_HIGH;
import static android.app.NotificationManager.IMPORTANCE_LOW;
import static android.view.WindowManager.LayoutParams.FLAG_SECURE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup.MarginLayoutParams;
import android.webkit.WebView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private final Context app = RuntimeEnvironment.getApplication();
  private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

  /** Starts the activity that the launcher intent names, as Android does. */
  private MainActivity launch() throws Exception {
    // Resolving the class from the launcher intent also checks that the manifest names
    // MainActivity as the entry point; if it names another activity, the cast below throws
    // ClassCastException.
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() drives the activity through creation and resume until it is visible, so window flags
    // and content views are in place before any assertion.
    return (MainActivity) Robolectric.buildActivity(type, intent).setup().get();
  }

  private static boolean secure(Activity activity) {
    // Masks out the single FLAG_SECURE bit, so other window flags don't affect the result.
    return (activity.getWindow().getAttributes().flags & FLAG_SECURE) != 0;
  }

  @Test
  public void launchShowsWebViewInSecureWindow() throws Exception {
    MainActivity activity = launch();
    WebView webView = activity.getBridge().getWebView();
    System.out.println("Shown: " + webView + " in " + webView.getParent() + ", secure " + secure(activity));
    assertTrue(webView.isShown());
    assertTrue(secure(activity));
  }

  @Test
  public void launchCreatesNotificationChannel() throws Exception {
    launch();
    NotificationChannel channel = notifications.getNotificationChannel("default");
    assertEquals("Notifications", channel.getName());
    assertEquals("Alerts from IB Trader", channel.getDescription());
    assertEquals(IMPORTANCE_HIGH, channel.getImportance());
  }

  @Test
  public void launchKeepsExistingNotificationChannel() throws Exception {
    // Created before launch with low importance, so the test can tell whether startup replaced it
    // with its own high-importance channel.
    notifications.createNotificationChannel(new NotificationChannel("default", "Mine", IMPORTANCE_LOW));
    launch();
    assertEquals(IMPORTANCE_LOW, notifications.getNotificationChannel("default").getImportance());
  }

  @Test
  public void allowScreenshotTogglesFlagSecureOnUiThread() throws Exception {
    MainActivity activity = launch();
    MainActivity.ScreenBridge screen = (MainActivity.ScreenBridge)
        shadowOf(activity.getBridge().getWebView()).getJavascriptInterface("AndroidScreen");
    // Calling from a separate thread imitates a page script. After join the flag is still set
    // because the change is only posted to the main looper, and idle() runs it.
    Thread page = new Thread(() -> screen.allowScreenshot(true));
    page.start();
    page.join();
    assertTrue(secure(activity));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(secure(activity));
    // On the test's main thread the change is expected to take effect without idling the looper.
    screen.allowScreenshot(false);
    assertTrue(secure(activity));
  }

  @Test
  public void safeAreaInsetsBecomeMarginsAndAreConsumed() throws Exception {
    WebView webView = launch().getBridge().getWebView();
    // System bars give top 10 and bottom 20 and the cutout gives left 30, so the expected margins
    // are left 30, top 10, right 0, bottom 20.
    WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 10, 0, 20))
        .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(30, 0, 0, 0))
        .build();
    // isConsumed shows the insets stop at the WebView rather than also being applied as padding
    // inside it.
    assertTrue(ViewCompat.dispatchApplyWindowInsets(webView, insets).isConsumed());
    MarginLayoutParams margins = (MarginLayoutParams) webView.getLayoutParams();
    assertEquals(30, margins.leftMargin);
    assertEquals(10, margins.topMargin);
    assertEquals(0, margins.rightMargin);
    assertEquals(20, margins.bottomMargin);
  }
}
