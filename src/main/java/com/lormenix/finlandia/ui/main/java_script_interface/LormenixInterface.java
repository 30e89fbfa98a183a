/*
 * Exposes a fixed set of methods to page JavaScript and forwards each call to a WebJsInterface
 * delegate, logging most of them on the way. Most methods pass their argument through unchanged;
 * two rewrite it first: inapp turns a course type into an in-app product id, and openURL turns a
 * site path into a full address. The class holds no state besides the delegate, so the delegate
 * decides what each call does on the app side.
 */
package com.lormenix.finlandia.ui.main.java_script_interface;

import android.webkit.JavascriptInterface;

import com.lormenix.finlandia.ui.billing.InAppProductId;

import timber.log.Timber;

public class LormenixInterface implements WebJsInterface {
  /** openURL's prefix for the site paths that pages send. */
  public static final String PAGES_URL = "https://www.video-lessons.example";

  /**
   * Receiver of every forwarded call; set once at construction and never replaced.
   */
  private final WebJsInterface webJsInterface;

  public LormenixInterface(WebJsInterface webJsInterface) {
    this.webJsInterface = webJsInterface;
  }

  @Override @JavascriptInterface public void navigationBar(String navigationType) {
    Timber.d("navigationBar :" + navigationType);
    webJsInterface.navigationBar(navigationType);
  }

  @Override @JavascriptInterface public void navigationBarBackTitle(String title) {
    Timber.d("navigationBarBackTitle :" + title);
    webJsInterface.navigationBarBackTitle(title);
  }

  @Override @JavascriptInterface public void loginSuccess(String loginKey) {
    Timber.e("login success");

    webJsInterface.loginSuccess(loginKey);
  }

  @Override @JavascriptInterface public void logout() {
    Timber.d("logout!!");

    webJsInterface.logout();
  }

  @Override @JavascriptInterface public void googleAccount(String type) {
    Timber.d("google login !!");
    Timber.e("type : " + type);

    webJsInterface.googleAccount(type);
  }

  @Override @JavascriptInterface public void facebookAccount(String type) {
    Timber.d("facebook login !!");
    Timber.e("type : " + type);

    webJsInterface.facebookAccount(type);
  }

  @Override @JavascriptInterface public void shareVideo(String message) {
    Timber.d("shareVideo !!");
    Timber.e("message : " + message);

    webJsInterface.shareVideo(message);
  }

  @Override @JavascriptInterface public void inapp(String courseType) {
    Timber.e("courseType :" + courseType);
    // The delegate receives the product id returned by InAppProductId.getProductId, not the course
    // type the page sent.
    webJsInterface.inapp(InAppProductId.getProductId(courseType));
  }

  @Override @JavascriptInterface public void openURL(String url) {
    Timber.e("String :" + url);
    String finalUrl = url;
    // Values containing "dictionary" pass through as given; anything else is treated as a path and
    // appended to PAGES_URL, so "/lesson/3" becomes PAGES_URL + "/lesson/3". A null url throws a
    // NullPointerException here.
    if (!url.contains("dictionary")) {
      finalUrl = PAGES_URL + url;
    }
    webJsInterface.openURL(finalUrl);
  }

  @Override @JavascriptInterface public void mypageAction(String type) {
    Timber.e("mypageAction :" + type);
    webJsInterface.mypageAction(type);
  }

  @Override @JavascriptInterface public void finishView() {
    Timber.e("finishView ");
    webJsInterface.finishView();
  }

  @Override @JavascriptInterface public void openDefaultBrowser(String url) {
    webJsInterface.openDefaultBrowser(url);
  }
}
