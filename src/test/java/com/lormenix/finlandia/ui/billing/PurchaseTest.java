/*
 * Exercises course purchases end to end against the API stub: a page's bridge call that starts the
 * billing screen, billing runs with and without a test purchase, and a purchase report sent from
 * the main presenter. After each step it checks the signed-in user's remaining days through the
 * stub's menu endpoint. It also checks the table from course type to product id.
 */
package com.lormenix.finlandia.ui.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.android.vending.billing.BillingService;
import com.lormenix.finlandia.AppTest;
import com.lormenix.finlandia.Constants;
import com.lormenix.finlandia.R;
import com.lormenix.finlandia.data.model.purchase.PurchaseInfo;
import com.lormenix.finlandia.ui.main.MainActivity;
import com.lormenix.finlandia.ui.main.MainPresenter;
import com.lormenix.finlandia.ui.main.java_script_interface.LormenixInterface;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PurchaseTest extends AppTest {

    /**
     * Reads the menu straight from the stub, sending the seed user's key as a header. Returns the
     * first "days":"<digits>" match in the body, or null if there is none; a horizon of 0 scans
     * the whole stream.
     */
    private String days() throws Exception {
        URLConnection menu = new URL(server.url() + "menu").openConnection();
        menu.setRequestProperty("loginKey", "key-alice");
        try (Scanner in = new Scanner(menu.getInputStream(), "UTF-8")) {
            return in.findWithinHorizon("\"days\":\"\\d*\"", 0);
        }
    }

    /** A page buys a course: unpaid by default; a purchase reaches the API with the user's id and the store page loads the result. */
    @Test
    public void inapp() throws Exception {
        signIn("key-alice");
        Intent store = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.WEB_VIEW_URL, Constants.getStoreUrl());
        MainActivity main = launch(MainActivity.class, store);
        WebView web = main.findViewById(R.id.webView);
        // Waits for the menu to load, so the screen has the user before a purchase starts.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 1);
        ((LormenixInterface) shadowOf(web).getJavascriptInterface("LormenixInterface")).inapp("ONE_UNLIMITED");
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1month", buy.getStringExtra("product_id"));

        // No test purchase is set yet, so this billing run ends unpaid: the activity finishes, a
        // toast shows and the days stay at 25.
        BillingActivity unpaid = launch(BillingActivity.class, buy);
        waitFor(unpaid::isFinishing);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("\"days\":\"25\"", days());

        // With a test purchase registered, the same intent completes a purchase. The days go from
        // 25 to 55, so one 1month purchase adds 30.
        BillingService.setTestPurchase("order-1", "token-1");
        BillingActivity paid = launch(BillingActivity.class, buy);
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("/api/inapp/result"));
        assertTrue(paid.isFinishing());
        assertEquals("\"days\":\"55\"", days());

        // The main screen's own report names the user that its menu loaded.
        MainActivity again = launch(MainActivity.class, store);
        WebView againWeb = again.findViewById(R.id.webView);
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 1);
        // A hand-built report for order-2 goes straight to the presenter, which is reached through
        // its private field. The days rising from 55 to 85 show that the report credited this
        // user.
        PurchaseInfo info = new PurchaseInfo();
        info.setProductId("1month");
        info.setOrderId("order-2");
        ((MainPresenter) ReflectionHelpers.getField(again, "mainPresenter")).purchaseComplete(info);
        waitFor(() -> shadowOf(againWeb).getLastLoadedUrl().endsWith("orderId=order-2"));
        assertEquals("\"days\":\"85\"", days());
    }

    /** Each course type's product id; an unknown type has none. */
    @Test
    public void productIds() {
        // Pairs of course type and product id: each even index holds a type and the next odd index
        // its expected id.
        String[] map = {"ONE_UNLIMITED", "1month", "THREE_UNLIMITED", "3month", "TWELVE_UNLIMITED", "12month",
                "ONE_UNLIMITED_50", "1month_discount50", "THREE_UNLIMITED_50", "3month_discount50",
                "TWELVE_UNLIMITED_50", "12month_discount50"};
        for (int i = 0; i < map.length; i += 2) {
            assertEquals(map[i + 1], InAppProductId.getProductId(map[i]));
        }
        // The lookup is case-sensitive, so a lowercase type has no id.
        assertNull(InAppProductId.getProductId("one_unlimited"));
    }
}
