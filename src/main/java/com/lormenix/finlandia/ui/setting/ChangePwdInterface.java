/*
 * Callback receiving the current and new password once the dialog validates them.
 */
package com.lormenix.finlandia.ui.setting;

public interface ChangePwdInterface {
    void setPassword(String currentPwd, String newPwd);
}
