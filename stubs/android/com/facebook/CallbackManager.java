// Stand-in for the Facebook SDK's CallbackManager: the real SDK isn't served whole.
// It takes the sign-in screen's result (request code LoginManager.REQUEST_CODE) and reports it to the login callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private CallbackManager() {
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
            return true;
        }
        // This stub reads the token and account from plain string extras on the result, unlike the
        // Facebook SDK, whose own login activity returns a packed result object.
        String token = data == null ? null : data.getStringExtra(LoginManager.EXTRA_TOKEN);
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(token)) {
            loginCallback.onError(new FacebookException("Facebook login failed"));
            return true;
        }
        AccessToken accessToken = new AccessToken(token,
                data.getStringExtra(LoginManager.EXTRA_ID),
                data.getStringExtra(LoginManager.EXTRA_NAME),
                data.getStringExtra(LoginManager.EXTRA_EMAIL),
                data.getStringExtra(LoginManager.EXTRA_PICTURE));
        AccessToken.setCurrentAccessToken(accessToken);
        loginCallback.onSuccess(new LoginResult(accessToken));
        return true;
    }
}
