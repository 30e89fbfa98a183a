/*
 * Tests the drawer's menu adapter on its own: menu JSON is fed in through Gson, and the list is
 * laid out in a bare RecyclerView with a callback that records what each row asks for. It also
 * tests how the main screen handles a menu answer that reports an error and a request that cannot
 * connect.
 */
package com.lormenix.finlandia.ui.main.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lormenix.finlandia.AppTest;
import com.lormenix.finlandia.Constants;
import com.lormenix.finlandia.R;
import com.lormenix.finlandia.data.model.menu.MenuResult;
import com.lormenix.finlandia.ui.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MenuListTest extends AppTest {

    /**
     * Callback record shared by every list() call in a test; each URL or "settings" is appended
     * and never reset.
     */
    private String log = "";

    /** Days left or free user, in the user's language. */
    @Test
    public void daysLeft() {
        // Triples of language, days and expected label. Empty days shows the free-user label, in
        // English or Korean according to the user's language.
        String[] cases = {"English", "25", "25 Days Left", "English", "", "Free User",
                "한국어", "3", "3 일 남음", "한국어", "", "무료 유저"};
        for (int i = 0; i < cases.length; i += 3) {
            // Gson parses leniently, so the single-quoted JSON is accepted.
            View row = list("{'user':{'prefLang':'" + cases[i] + "','userPurchaseExpireTime':{'days':'"
                    + cases[i + 1] + "'}}}").getChildAt(0);
            assertEquals(cases[i + 2], ((TextView) row.findViewById(R.id.leftTimeTv)).getText().toString());
        }
    }

    /** Row 0 is the user block, others channels; SETTING opens log-in when signed out. */
    @Test
    public void rowsAndSetting() {
        // A null user means a signed-out menu, so row 1, the SETTING category, sends the log-in
        // URL through itemOnClicked.
        RecyclerView r = list("null");
        assertTrue(r.getChildAt(0) instanceof UserInfoView);
        assertTrue(r.getChildAt(1) instanceof ChannelView);
        r.getChildAt(1).findViewById(R.id.layout_item).performClick();
        assertEquals(Constants.getLoginUrl(), log);
        // With a user, the same row calls navigateToActivity, so the log now reads the log-in URL
        // followed by "settings".
        list("{'user':{'prefLang':'English','userPurchaseExpireTime':{}}}").getChildAt(1)
                .findViewById(R.id.layout_item).performClick();
        assertEquals(Constants.getLoginUrl() + "settings", log);
    }

    /** A non-200 menu answer or a failed request: error shown, loading hidden. */
    @Test
    public void menuErrors() throws Exception {
        // Port 0 takes any free port. Each answer is HTTP 200 with a body that carries code 500,
        // so the error must come from the body's code.
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", ex -> {
            // A length of 0 sends the body chunked, so it can be of any length.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write("{\"code\":500,\"message\":\"Menu down\"}".getBytes());
            ex.close();
        });
        api.start();
        // Overrides the stub address the base class set for this test; tearDown clears it
        // afterwards.
        System.setProperty("api.url", "http://127.0.0.1:" + api.getAddress().getPort() + "/api/");
        assertError("Menu down");
        api.stop(0);
        // The server is stopped, so this request fails to connect.
        assertError("Failed to connect");
    }

    private void assertError(String message) {
        MainActivity a = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra(MainActivity.WEB_VIEW_URL, Constants.BASE_URL));
        waitFor(() -> {
            // The snackbar is searched for from the decor view, and its text need only begin with
            // the message.
            TextView t = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
            return t != null && t.getText().toString().startsWith(message);
        });
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
    }

    private RecyclerView list(String user) {
        MainAdapterRecyclerViewAdapter adapter = new MainAdapterRecyclerViewAdapter(new AdapterCallbackInterface() {
            @Override
            public void itemOnClicked(String url) {
                log += url;
            }

            @Override
            public void navigateToActivity() {
                log += "settings";
            }
        });
        // One ETC menu with one SETTING category, so the list holds the user row and one channel
        // row.
        adapter.setData(new Gson().fromJson("{'user':" + user + ",'menus':[{'linkType':'ETC',"
                + "'categories':[{'name':'Setting','actionType':'SETTING'}]}]}", MenuResult.class));
        RecyclerView r = new RecyclerView(RuntimeEnvironment.getApplication());
        r.setLayoutManager(new LinearLayoutManager(r.getContext()));
        r.setAdapter(adapter);
        // Measuring and laying out makes the RecyclerView create its row views without a window.
        r.measure(0, 0);
        r.layout(0, 0, 800, 4000);
        return r;
    }
}
