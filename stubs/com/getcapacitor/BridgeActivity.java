// Stand-in for Capacitor's BridgeActivity: shows the Bridge's WebView and loads no page.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BridgeActivity extends Activity {

  private Bridge bridge;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bridge = new Bridge(new WebView(this));
    setContentView(bridge.getWebView());
  }

  public Bridge getBridge() {
    return bridge;
  }
}
