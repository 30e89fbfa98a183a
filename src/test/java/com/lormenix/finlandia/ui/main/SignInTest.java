/*
 * Checks how pages sign the user in and out through the JavaScript bridge. It looks at the stored
 * login key, the login cookie, the screens started or finished, and the callbacks run in the page
 * after Google and Facebook account results. A recording cookie manager, installed before each
 * test, keeps every cookie value the app sets, in order, so a sign-out can be judged by the last
 * cookie written. Account results are delivered with Robolectric's receiveResult, and waitFor
 * covers answers that arrive later.
 */
package com.lormenix.finlandia.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.lormenix.finlandia.AppTest;
import com.lormenix.finlandia.R;
import com.lormenix.finlandia.data.local.PreferencesHelper;
import com.lormenix.finlandia.ui.main.java_script_interface.LormenixInterface;
import com.lormenix.finlandia.ui.setting.SettingActivity;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.util.ReflectionHelpers;

public class SignInTest extends AppTest {

    private static final String HOME = "http://www.videostudy.example";

    /**
     * Every cookie value passed to setCookie, in call order.
     */
    private final List<String> cookies = new ArrayList<>();

    @Before
    public void recordCookies() {
        // Replaces the static cookie manager Robolectric hands out, so CookieManager.getInstance()
        // in the app returns this recorder.
        ReflectionHelpers.setStaticField(ShadowCookieManager.class, "cookieManager", new RoboCookieManager() {
            @Override
            public void setCookie(String url, String value) {
                cookies.add(value);
                super.setCookie(url, value);
            }
        });
    }

    private MainActivity open(String url) {
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.WEB_VIEW_URL, url));
    }

    private static LormenixInterface bridge(MainActivity main) {
        return (LormenixInterface) shadowOf(web(main)).getJavascriptInterface("LormenixInterface");
    }

    private static WebView web(MainActivity main) {
        return main.findViewById(R.id.webView);
    }

    /**
     * Reads the key from the same stored preferences the app writes to.
     */
    private static String key() {
        return new PreferencesHelper(RuntimeEnvironment.getApplication()).getLoginKey();
    }

    /**
     * Lays out the drawer so its rows exist as children. It does not wait, so it reflects only
     * what has loaded so far.
     */
    private static RecyclerView drawer(MainActivity main) {
        RecyclerView drawer = main.findViewById(R.id.recyclerView);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        drawer.layout(0, 0, 800, 4000);
        return drawer;
    }

    private MainActivity signedIn() {
        signIn("key-alice");
        CookieManager.getInstance().setCookie(HOME, "Tubing=key-alice");
        return open(HOME);
    }

    /**
     * A sign-out must leave an empty stored key and set an empty login cookie whose Expires date,
     * in RFC 1123 form, is already past. It must also start MainActivity at the home address and
     * finish the current screen.
     */
    private void assertSignedOut(MainActivity main) {
        assertEquals("", key());
        // Splits "name=; Expires=date" into the cookie and its date; a value without an Expires
        // part makes cookie[1] throw.
        String[] cookie = cookies.get(cookies.size() - 1).split("; Expires=");
        assertEquals("Tubing=", cookie[0]);
        assertTrue(ZonedDateTime.parse(cookie[1], DateTimeFormatter.RFC_1123_DATE_TIME).isBefore(ZonedDateTime.now()));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HOME, next.getStringExtra(MainActivity.WEB_VIEW_URL));
        assertTrue(main.isFinishing());
    }

    /** A log-in page opened over the home page signs in; it closes, the home page stays. */
    @Test
    public void signIn() {
        MainActivity home = open(HOME);
        MainActivity login = open(HOME + "/user/login");
        // Waits until the home screen's drawer has rows before signing in.
        waitFor(() -> drawer(home).getChildCount() > 0);
        // The sign-in happens on the log-in screen's bridge, yet the home screen is the one that
        // reloads, with the new key in its loginKey header, while the log-in screen finishes.
        bridge(login).loginSuccess("key-alice");
        assertEquals("key-alice", key());
        assertEquals("Tubing=key-alice", CookieManager.getInstance().getCookie(HOME));
        assertTrue(login.isFinishing());
        assertFalse(home.isFinishing());
        assertEquals(HOME, shadowOf(web(home)).getLastLoadedUrl());
        assertEquals("key-alice", shadowOf(web(home)).getLastAdditionalHttpHeaders().get("loginKey"));
        // The drawer shows the seed user's nickname once the menu reloads with the key.
        waitFor(() -> "Alice".equals(((TextView) drawer(home).findViewById(R.id.nicknameTv)).getText().toString()));
    }

    /** A page signs out. */
    @Test
    public void signOut() {
        MainActivity main = signedIn();
        bridge(main).logout();
        assertSignedOut(main);
    }

    /** Google sign-in for a page. */
    @Test
    public void google() throws Exception {
        MainActivity main = open(HOME + "/user/login");
        bridge(main).googleAccount("LOGIN");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The Google sign-in is started for a result with this request code.
        assertEquals(9001, started.requestCode);
        String json = "{\"id\":\"7\",\"tokenId\":\"id token\","
                + "\"email\":\"email\",\"givenName\":\"given name\",\"photoUrl\":\"photo url\","
                + "\"expirationTime\":\"9999999999\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"x\"}";
        // receiveResult hands the result to the activity as if the sign-in screen had returned;
        // the account is built from the JSON by GoogleSignInAccount.zaa.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.zaa(json)).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // The page receives the action, email, given name, photo URL and ID token, in that order.
        assertEquals("javascript:googleAccountCallBack(\"LOGIN\",\"email\",\"given name\",\"photo url\",\"id token\")",
                shadowOf(web(main)).getLastLoadedUrl());
        // An account without a photo signs in too.
        bridge(main).googleAccount("LOGIN");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(json.replace("\"photoUrl\":\"photo url\",", "")))
                        .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // A missing photo URL is passed as an empty string.
        assertEquals("javascript:googleAccountCallBack(\"LOGIN\",\"email\",\"given name\",\"\",\"id token\")",
                shadowOf(web(main)).getLastLoadedUrl());
    }

    /** Facebook sign-in for a page. */
    @Test
    public void facebook() {
        MainActivity main = open(HOME + "/user/login");
        bridge(main).facebookAccount("LOGIN");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginManager.LOGIN_ACTION, started.intent.getAction());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_ID, "42")
                .putExtra(LoginManager.EXTRA_NAME, "Bob").putExtra(LoginManager.EXTRA_EMAIL, "bob@fb.example")
                .putExtra(LoginManager.EXTRA_PICTURE, "http://fb.example/bob.png"));
        // The Facebook callback is loaded later, so the test waits for a javascript: URL.
        waitFor(() -> shadowOf(web(main)).getLastLoadedUrl().startsWith("javascript:"));
        // The arguments are action, email, name, picture URL and token.
        assertEquals("javascript:facebookAccountCallBack(\"LOGIN\",\"bob@fb.example\",\"Bob\","
                + "\"http://fb.example/bob.png\",\"fb-token\")", shadowOf(web(main)).getLastLoadedUrl());
        // A profile without an email signs in too.
        bridge(main).facebookAccount("LOGIN");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_ID, "42")
                        .putExtra(LoginManager.EXTRA_NAME, "Bob").putExtra(LoginManager.EXTRA_PICTURE, "http://fb.example/bob.png"));
        // A missing email becomes an empty second argument.
        waitFor(() -> shadowOf(web(main)).getLastLoadedUrl().contains("\"LOGIN\",\"\",\"Bob\""));
    }

    /** My page's mail, settings and sign-out actions. */
    @Test
    public void myPage() {
        MainActivity main = signedIn();
        // EMAIL wraps a SENDTO mail intent in a chooser.
        bridge(main).mypageAction("EMAIL");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@videostudy.example", mail.getData().getSchemeSpecificPart());
        bridge(main).mypageAction("SETTING");
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // LOGOUT has the same effect as the bridge's logout call.
        bridge(main).mypageAction("LOGOUT");
        assertSignedOut(main);
    }
}
