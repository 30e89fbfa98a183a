/*
 * Lets menu list views hand off clicks: a URL to open or a screen change.
 */
package com.lormenix.finlandia.ui.main.list;

public interface AdapterCallbackInterface {
  void itemOnClicked(String url);

  void navigateToActivity();
}
