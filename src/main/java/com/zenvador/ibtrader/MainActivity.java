/*
 * Makes the Capacitor bridge activity block screenshots from creation, creates a high-importance
 * notification channel on Android O and later if it does not already exist, and gives web content
 * a JavaScript object named AndroidScreen that can lift or restore that block. It also turns on
 * web authentication support when the WebView has it, and offsets the WebView by system bar and
 * cutout insets.
 */
package com.zenvador.ibtrader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

  /**
   * Read by ScreenBridge; set true in onCreate so a later disallow call restores the secure flag.
   */
  private boolean secureByDefault = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    secureByDefault = true;
    getWindow().setFlags(
      WindowManager.LayoutParams.FLAG_SECURE,
      WindowManager.LayoutParams.FLAG_SECURE
    );

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager manager = getSystemService(NotificationManager.class);
      if (manager != null) {
        String channelId = getString(R.string.default_notification_channel_id);
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        // An existing channel is kept as is, so repeated onCreate calls do not recreate or
        // overwrite it.
        if (channel == null) {
          channel = new NotificationChannel(
                  channelId,
                  getString(R.string.default_notification_channel_name),
                  NotificationManager.IMPORTANCE_HIGH
          );
          channel.setDescription(getString(R.string.default_notification_channel_desc));
          manager.createNotificationChannel(channel);
        }
      }
    }

    WebView webView = getBridge().getWebView();
    if (webView != null) {
      // Web content calls this as AndroidScreen.allowScreenshot(true or false).
      webView.addJavascriptInterface(new ScreenBridge(), "AndroidScreen");
    }

    if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_AUTHENTICATION)) {
      WebSettingsCompat.setWebAuthenticationSupport(
        webView.getSettings(),
        WebSettingsCompat.WEB_AUTHENTICATION_SUPPORT_FOR_APP
      );
    }

    // Respect safe-area (status/nav bars + notches).
    ViewCompat.setOnApplyWindowInsetsListener(webView, (v, windowInsets) -> {
      Insets bars = windowInsets.getInsets(
        WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
      );
      // Uses margins, so a 24 px status bar gives topMargin 24 and the WebView starts below it;
      // returning CONSUMED keeps the insets from reaching child views.
      ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
      mlp.topMargin = bars.top;
      mlp.bottomMargin = bars.bottom;
      mlp.leftMargin = bars.left;
      mlp.rightMargin = bars.right;
      v.setLayoutParams(mlp);
      return WindowInsetsCompat.CONSUMED;
    });
  }

  public class ScreenBridge {
    @JavascriptInterface
    public void allowScreenshot(boolean allow) {
      // JavascriptInterface methods run off the UI thread, so the window flags are changed on the
      // UI thread.
      runOnUiThread(() -> {
        if (allow) {
          getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else if (secureByDefault) {
          getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
          );
        }
      });
    }
  }
}
