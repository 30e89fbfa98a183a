/*
 * Exercises SettingActivity against the server reached through the inherited server field. Each
 * test signs in, opens the screen, works its views, then reads the outcome back from the views,
 * from the stored login key, or from the server's menu route through a fresh TubingService. open
 * either launches SettingActivity directly or lets MainActivity start it and relaunches that
 * intent, so saves and leaves can check what happens to main. Saving changes the stored login key,
 * so tests wait for the key to move off key-alice and then read the user under the new key.
 */
package com.lormenix.finlandia.ui.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lormenix.finlandia.AppTest;
import com.lormenix.finlandia.R;
import com.lormenix.finlandia.data.local.PreferencesHelper;
import com.lormenix.finlandia.data.model.user.User;
import com.lormenix.finlandia.data.remote.TubingService;
import com.lormenix.finlandia.ui.main.MainActivity;

import java.io.ByteArrayInputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SettingActivityTest extends AppTest {

    /**
     * HOME is both the WEB_VIEW_URL given to MainActivity and the cookie address checked in saves
     * and leaves.
     */
    private static final String HOME = "http://www.videostudy.example";

    /**
     * main is set only by open(true); tests that open the screen directly leave it null.
     */
    private MainActivity main;
    private SettingActivity s;

    /** User info, language choices and labels, opened from the drawer's SETTING path. */
    @Test
    public void showsUser() {
        open(true);
        assertEquals("alice@videostudy.example", s.emailTv.getText().toString());
        assertEquals("Alice", s.nickNameEtv.getText().toString());
        assertEquals("English", s.prefLangTv.getText().toString());
        assertEquals(R.drawable.push_on, icon());
        assertEquals("Settings", s.toolbarTitleTv.getText().toString());
        assertEquals("Change password", s.setPasswordTv.getText().toString());
        assertEquals("Save", s.saveBtnTv.getText().toString());
        ListView list = langs();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("English", list.getAdapter().getItem(0));
        assertEquals("한국어", list.getAdapter().getItem(1));
    }

    /** Nickname and language saved, new key stored, main screen's cookie reset. */
    @Test
    public void saves() {
        open(true);
        s.nickNameEtv.setText("Ally");
        // Position 1 picks the second language, Korean by the order asserted in showsUser; the
        // view argument may be null here.
        langs().performItemClick(null, 1, 1);
        click(s.saveBtnTv);
        // A save stores a new login key, so a key other than key-alice marks the save as done, and
        // the user must then be read under the new key.
        waitFor(() -> !"key-alice".equals(key()));
        User u = user(key());
        assertEquals("Ally", u.getNickname());
        assertEquals("한국어", u.getPrefLang());
        // The main screen's web cookie is expected to carry the new key after the save.
        assertTrue(CookieManager.getInstance().getCookie(HOME).contains("Tubing=" + key()));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** Picked picture uploaded, its served address sent with the next save. */
    @Test
    public void uploads() throws Exception {
        open(false);
        click(s.profilePicLayout);
        // The picker intent is answered by the test itself: a made-up content uri gets a
        // registered stream of four bytes and is returned as the result.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://gallery/pic/1");
        byte[] png = {1, 2, 3, 4};
        shadowOf(s.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The progress bar going back to GONE marks the upload as finished.
        waitFor(() -> s.progressBar.getVisibility() == View.GONE);
        click(s.saveBtnTv);
        waitFor(() -> !"key-alice".equals(key()));
        String t = user(key()).getThumbnail();
        // ApiServer numbers stored images from 1 by list size, so the first upload is served at
        // images/1.
        assertEquals(server.url() + "images/1", t);
        // Fetching the address proves the server kept the exact uploaded bytes.
        try (java.io.InputStream in = new URL(t).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    /** Tapping the push icon stores the opposite state and changes the icon. */
    @Test
    public void push() {
        open(false);
        click(s.setPushIv);
        waitFor(() -> icon() == R.drawable.push_off);
        // The user is read under key-alice because the push route leaves the login key unchanged.
        assertFalse(user("key-alice").isPush());
    }

    /** Password changed through the dialog; the old password is then rejected. */
    @Test
    public void changesPassword() {
        open(false);
        ChangePwdDialog d = pwd("alice-pass", "new-pass");
        waitFor(() -> !d.isShowing());
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // The old password is wrong after the first change, so this attempt should fail with a
        // snackbar while the dialog stays open.
        ChangePwdDialog d2 = pwd("alice-pass", "other");
        waitFor(() -> "The current password is wrong".equals(snack()));
        assertTrue(d2.isShowing());
    }

    /** Leave deletes the user, closes the screen and sends the main screen home. */
    @Test
    public void leaves() {
        open(true);
        // The cookie is set first so the final assertNull shows that leaving cleared it.
        CookieManager.getInstance().setCookie(HOME, "Tubing=key-alice");
        click(s.leaveTv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> s.isFinishing());
        // After leaving, the menu for the old key carries no user block.
        assertNull(api().getMenu("key-alice").blockingFirst().getResult().getUser());
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HOME, home.getStringExtra(MainActivity.WEB_VIEW_URL));
        assertTrue(main.isFinishing());
        assertNull(CookieManager.getInstance().getCookie(HOME));
    }

    /** SettingPresenter: a non-200 body and a failed request both reach networkError and hide loading. */
    @Test
    public void errors() {
        open(false);
        // Swapping the stored key to one the server does not know makes the next save come back
        // with an error message in its body.
        signIn("key-nobody");
        click(s.saveBtnTv);
        waitFor(() -> "Unknown login key".equals(snack()) && s.progressBar.getVisibility() == View.GONE);
        // With the server stopped the push request fails outright, so the test waits for the
        // snackbar text to change from the earlier message.
        server.stop();
        click(s.setPushIv);
        waitFor(() -> !"Unknown login key".equals(snack()) && s.progressBar.getVisibility() == View.GONE);
        // A failed push request leaves the icon in its starting push_on state.
        assertEquals(R.drawable.push_on, icon());
    }

    private void open(boolean fromMain) {
        // Signing in before the launch lets the screen load that user's data.
        signIn("key-alice");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        if (fromMain) {
            main = launch(MainActivity.class, new Intent().putExtra(MainActivity.WEB_VIEW_URL, HOME));
            main.navigateToActivity();
            i = shadowOf(main).getNextStartedActivity();
            assertEquals(SettingActivity.class.getName(), i.getComponent().getClassName());
        }
        s = launch(SettingActivity.class, i);
        // The save button's text is filled once the labels have loaded, so non-empty text marks
        // the screen as ready.
        waitFor(() -> s.saveBtnTv.getText().length() > 0);
    }

    private ListView langs() {
        click(s.chooseLangLayout);
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private ChangePwdDialog pwd(String current, String next) {
        click(s.setPasswordTv);
        ChangePwdDialog d = (ChangePwdDialog) ShadowDialog.getLatestDialog();
        d.currentPwdEtv.setText(current);
        d.newPwdEtv.setText(next);
        // Both new fields get the same value, so only the current password can make the change
        // fail.
        d.newPwdConfirmEtv.setText(next);
        click(d.saveBtnTv);
        return d;
    }

    private int icon() {
        // getCreatedFromResId gives the drawable resource the icon was made from, which the tests
        // compare with R.drawable ids.
        return shadowOf(s.setPushIv.getDrawable()).getCreatedFromResId();
    }

    private String snack() {
        TextView t = s.findViewById(android.support.design.R.id.snackbar_text);
        // Returns null when no snackbar has been shown yet.
        return t == null ? null : t.getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    private static String key() {
        // The login key is read from PreferencesHelper, so it reflects whatever key the app last
        // stored.
        return new PreferencesHelper(RuntimeEnvironment.getApplication()).getLoginKey();
    }

    private User user(String key) {
        return api().getMenu(key).blockingFirst().getResult().getUser().getUser();
    }

    private TubingService api() {
        // A new client to the same server is built on each call; the RxJava2 adapter lets getMenu
        // be read with blockingFirst.
        return new Retrofit.Builder().baseUrl(server.url())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(TubingService.class);
    }
}
