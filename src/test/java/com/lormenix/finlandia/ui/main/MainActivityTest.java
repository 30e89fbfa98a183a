/*
 * Covers MainActivity under Robolectric: the start page and its request headers, the drawer when
 * signed out and signed in, the search bar, toolbar buttons and back handling, toolbar states set
 * by the page, and page-driven navigation. Most checks read the intents the activity starts,
 * through next(), rather than following them. The page side is driven by calling the JavaScript
 * bridge object registered on the web view. Helpers render the toolbar as its visible view names
 * and the drawer as its visible texts joined with "|", so each state fits one string comparison.
 */
package com.lormenix.finlandia.ui.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lormenix.finlandia.AppTest;
import com.lormenix.finlandia.Constants;
import com.lormenix.finlandia.R;
import com.lormenix.finlandia.TubingApplication;
import com.lormenix.finlandia.ui.main.java_script_interface.LormenixInterface;
import com.lormenix.finlandia.ui.setting.SettingActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class MainActivityTest extends AppTest {

    private static final String HOME = Constants.BASE_URL;

    /** Home page, headers, home toolbar, the API's menu. */
    @Test
    public void start() {
        MainActivity a = home();
        assertEquals(HOME, web(a).getLastLoadedUrl());
        // When signed out, the loginKey header is still sent, with an empty value.
        assertEquals("{loginKey=, osType=ANDROID}", web(a).getLastAdditionalHttpHeaders().toString());
        assertEquals("toolbarMenuIv logoIv toolbarSearchIv toolbarTicketIv", toolbar(a));
        assertEquals("|Log in|Courses|English|Korean|Log in|Contact us|Setting", texts(drawer(a)));
    }

    /** Signed-in drawer: user block, LINK, EMAIL, SETTING, LOGOUT. */
    @Test
    public void drawer() {
        signIn("key-alice");
        // Both the stored key and the login cookie are set, as a sign-in leaves them.
        CookieManager.getInstance().setCookie(HOME, "Tubing=key-alice");
        MainActivity a = home();
        assertEquals("key-alice", web(a).getLastAdditionalHttpHeaders().get("loginKey"));
        RecyclerView d = drawer(a);
        assertEquals("|Alice|25 Days Left|My page|Setting|Log out|Courses|English|Korean|Contact us|Setting",
                texts(d));
        // Clicking the user block's frame opens My page in a new MainActivity.
        d.getChildAt(0).findViewById(R.id.user_info_frame).performClick();
        assertEquals(Constants.getMyPage(), url(next(a)));
        // tap() clicks the parent of the matching text, which is the row itself.
        tap(d, "Korean");
        assertEquals(HOME + "/channel/korean", url(next(a)));
        tap(d, "Contact us");
        // Contact us starts a chooser, with the mail intent stored inside it as EXTRA_INTENT.
        Intent i = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertEquals("mailto", i.getData().getScheme());
        tap(d, "Setting");
        assertEquals(SettingActivity.class.getName(), next(a).getComponent().getClassName());
        // Logging out clears the stored key, reopens the home page and finishes this screen.
        tap(d, "Log out");
        assertEquals("", TubingApplication.get(a).getComponent().preferencesHelper().getLoginKey());
        assertEquals(HOME, url(next(a)));
        assertTrue(a.isFinishing());
    }

    /** Search bar, clear button, search key, cancel. */
    @Test
    public void search() {
        MainActivity a = home();
        click(a, R.id.toolbarSearchIv);
        assertEquals(View.VISIBLE, vis(a, R.id.toolbarSearchRoot));
        assertEquals(View.GONE, vis(a, R.id.toolbarRoot));
        EditText e = a.findViewById(R.id.searchEtv);
        e.setText("cat dog");
        // The clear button shows only while the field has text.
        assertEquals(View.VISIBLE, vis(a, R.id.searchClearIv));
        click(a, R.id.searchClearIv);
        assertEquals("", e.getText().toString());
        assertEquals(View.GONE, vis(a, R.id.searchClearIv));
        // Searching with an empty field starts nothing.
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(next(a));
        e.setText("cat dog");
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Constants.getSearchUrl("cat dog"), url(next(a)));
        click(a, R.id.searchCancelTv);
        assertEquals(View.GONE, vis(a, R.id.toolbarSearchRoot));
        assertEquals(View.VISIBLE, vis(a, R.id.toolbarRoot));
    }

    /** Ticket, share, back (drawer, search bar, page, close). */
    @Test
    public void toolbarAndBack() {
        MainActivity a = home();
        click(a, R.id.toolbarTicketIv);
        assertEquals(Constants.getStoreUrl(), url(next(a)));
        // The page has to supply the text to share before the share button is pressed.
        js(a).shareVideo("Watch this");
        click(a, R.id.toolbarShareIv);
        Intent i = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("Watch this", i.getStringExtra(Intent.EXTRA_TEXT));

        DrawerLayout d = a.findViewById(R.id.drawer_layout);
        click(a, R.id.toolbarMenuIv);
        // The drawer slides open over time; settle() lets its animation finish before the check.
        settle(d);
        assertTrue(d.isDrawerOpen(Gravity.START));
        click(a, R.id.toolbarSearchIv);
        // Back first closes the open drawer and leaves the search bar open; the next back closes
        // the search bar.
        a.onBackPressed();
        settle(d);
        assertFalse(d.isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, vis(a, R.id.toolbarSearchRoot));
        a.onBackPressed();
        assertEquals(View.GONE, vis(a, R.id.toolbarSearchRoot));
        // With web history, the back arrow calls goBack once and the activity stays; without
        // history, back finishes the activity.
        web(a).setCanGoBack(true);
        click(a, R.id.toolbarBackArrowIv);
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        web(a).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Page-driven toolbar. */
    @Test
    public void pageToolbar() {
        MainActivity a = home();
        js(a).navigationBar("BACK_SHARE");
        assertEquals("toolbarMenuIv toolbarBackArrowIv toolbarShareIv", toolbar(a));
        // A back-with-title bar drops the share button and shows the given title. toolbar() leaves
        // the title view out, so the title is checked by its text.
        js(a).navigationBarBackTitle("Title");
        assertEquals("toolbarMenuIv toolbarBackArrowIv", toolbar(a));
        assertEquals("Title", ((TextView) a.findViewById(R.id.toolbarTitleTv)).getText().toString());
    }

    /** openURL (prefixed, dictionary), openDefaultBrowser, links (other sites in the browser), finishView. */
    @Test
    public void pageNavigation() {
        MainActivity a = home();
        // A bare path is prefixed with the site's address and opened in a new MainActivity.
        js(a).openURL("/lesson/1");
        assertEquals("https://www.video-lessons.example/lesson/1", url(next(a)));
        String dict = HOME + "/dictionary?word=cat";
        js(a).openURL(dict);
        Intent i = next(a);
        assertEquals(dict, url(i));
        // A dictionary page opens with the toolbar hidden.
        assertEquals(View.GONE, vis(launch(MainActivity.class, i), R.id.toolbarRoot));
        js(a).openDefaultBrowser("http://other.example/");
        i = next(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://other.example/", i.getDataString());
        WebView w = a.findViewById(R.id.webView);
        // The web view client keeps links to other sites out of the web view: it returns true and
        // opens them with ACTION_VIEW. Same-site links load in place.
        assertTrue(web(a).getWebViewClient().shouldOverrideUrlLoading(w, "http://other.example/page"));
        assertEquals("http://other.example/page", next(a).getDataString());
        web(a).getWebViewClient().shouldOverrideUrlLoading(w, HOME + "/lesson/2");
        assertEquals(HOME + "/lesson/2", web(a).getLastLoadedUrl());
        js(a).finishView();
        assertTrue(a.isFinishing());
    }

    /** Pausing a lesson page pauses its video. */
    @Test
    public void lessonPause() {
        MainActivity a = home();
        js(a).openURL("/lesson/normal/1");
        // Built directly instead of through launch() so it can be paused here. Because it is not
        // in the list that tearDown cleans up, the finally block destroys it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next(a)).setup().pause();
        try {
            assertEquals("javascript:youtubeActionCallback('PAUSE')", web(c.get()).getLastLoadedUrl());
        } finally {
            c.stop().destroy();
        }
    }

    private MainActivity home() {
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.WEB_VIEW_URL, HOME));
    }

    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView));
    }

    private static LormenixInterface js(Activity a) {
        return (LormenixInterface) web(a).getJavascriptInterface("LormenixInterface");
    }

    /**
     * Returns the oldest started intent not yet read, or null when there is none; the empty search
     * check relies on that null.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String url(Intent i) {
        return i.getStringExtra(MainActivity.WEB_VIEW_URL);
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Idles the main looper after the click, so work the click handler posts runs before the next
     * check.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Advances the looper clock by one second, then lets the drawer's scroller reach its end.
     */
    private static void settle(DrawerLayout d) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        d.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Clicks the found text's parent; it throws NullPointerException when no text matches.
     */
    private static void tap(View root, String name) {
        ((View) find(root, name).getParent()).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Joins the entry names of the visible toolbar views in a fixed order. trim drops the leading
     * space, so a toolbar with nothing visible gives "".
     */
    private static String toolbar(Activity a) {
        String s = "";
        for (int id : new int[] {R.id.toolbarMenuIv, R.id.toolbarBackArrowIv, R.id.logoIv, R.id.toolbarSearchIv,
                R.id.toolbarTicketIv, R.id.toolbarShareIv}) {
            s += vis(a, id) == View.VISIBLE ? " " + a.getResources().getResourceEntryName(id) : "";
        }
        return s.trim();
    }

    /**
     * Waits until the menu holds more than one item, then measures with unspecified sizes and lays
     * out at 800 by 4000 so the rows exist as child views.
     */
    private static RecyclerView drawer(Activity a) {
        RecyclerView r = a.findViewById(R.id.recyclerView);
        waitFor(() -> r.getAdapter().getItemCount() > 1);
        r.measure(0, 0);
        r.layout(0, 0, 800, 4000);
        return r;
    }

    /**
     * Pre-order walk: a non-empty TextView adds "|" and its text. GONE children are skipped with
     * their subtrees, but INVISIBLE ones are not. For example, a layout holding one TextView
     * "Korean" gives "|Korean".
     */
    private static String texts(View v) {
        String s = v instanceof TextView && ((TextView) v).length() > 0 ? "|" + ((TextView) v).getText() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            s += c.getVisibility() == View.GONE ? "" : texts(c);
        }
        return s;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string; returns
     * null when none does.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        TextView t = null;
        for (int i = 0; t == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            t = find(((ViewGroup) v).getChildAt(i), text);
        }
        return t;
    }
}
