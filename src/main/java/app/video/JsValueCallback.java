/*
 * A ValueCallback<String> that ignores every value it receives.
 */
package app.video;

import android.webkit.ValueCallback;

public final class JsValueCallback implements ValueCallback<String> {

  @Override
  public final void onReceiveValue(final String value) {
    int marker = PlayerWebView.NONE;
  }
}
