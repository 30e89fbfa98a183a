/*
 * Lists the actions a web page can request from the app, each taking at most one string argument;
 * LormenixInterface forwards page calls to an implementation of it.
 */
package com.lormenix.finlandia.ui.main.java_script_interface;

public interface WebJsInterface {
  void navigationBar(String navigationType);

  void navigationBarBackTitle(String title);

  void loginSuccess(String loginKey);

  void logout();

  void googleAccount(String type);

  void facebookAccount(String type);

  void shareVideo(String message);

  void inapp(String courseType);

  void openURL(String url);

  void mypageAction(String type);

  void finishView();

  void openDefaultBrowser(String url);
}
