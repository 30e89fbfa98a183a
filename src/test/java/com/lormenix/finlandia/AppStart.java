/*
 * Runs the app's real start-up path inside Robolectric. The API address is passed through the
 * api.url system property, so it must be set before any activity is created. Control goes from the
 * splash activity's recorded intent to a MainActivity built by hand, then to a loop that drives
 * the main looper until the menu arrives. Printing starts only after the drawer has been laid out.
 * start() owns the stub server and stops it in its finally block.
 */
package com.lormenix.finlandia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import apistub.ApiServer;

import com.lormenix.finlandia.ui.main.MainActivity;
import com.lormenix.finlandia.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. It plays the phone's part: starts the API stand-in,
 * launches the launcher activity, follows it to the main screen, waits for the menu and prints
 * what the screen shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        ApiServer server = ApiServer.start();
        // Set before any activity is built, so the app's requests go to the stub.
        System.setProperty("api.url", server.url());
        try {
            SplashActivity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Robolectric only records the intent the splash screen started, so the next line
            // builds MainActivity from that intent by hand.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            RecyclerView drawer = main.findViewById(R.id.recyclerView);
            // Polls at most 100 times with 50 ms sleeps, about 5 seconds in all, until the adapter
            // holds more than one item. Menu answers arrive on other threads and reach the adapter
            // only when the main looper is idled.
            for (int i = 0; i < 100 && drawer.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            // A RecyclerView creates child views only when laid out; without this step the drawer
            // loop below would find no children and print nothing.
            drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            drawer.layout(0, 0, 800, 4000);

            WebView webView = main.findViewById(R.id.webView);
            System.out.println("Screen: " + main.getClass().getSimpleName());
            System.out.println("Page: " + shadowOf(webView).getLastLoadedUrl());
            System.out.println("Headers: " + shadowOf(webView).getLastAdditionalHttpHeaders());
            StringBuilder toolbar = new StringBuilder();
            for (int id : new int[] {R.id.toolbarMenuIv, R.id.toolbarBackArrowIv, R.id.logoIv, R.id.toolbarTitleTv,
                    R.id.toolbarSearchIv, R.id.toolbarTicketIv, R.id.toolbarShareIv}) {
                // Each visible toolbar view is listed by its resource entry name.
                if (main.findViewById(id).getVisibility() == View.VISIBLE) {
                    toolbar.append(' ').append(main.getResources().getResourceEntryName(id));
                }
            }
            System.out.println("Toolbar:" + toolbar);
            System.out.println("Drawer:");
            for (int i = 0; i < drawer.getChildCount(); i++) {
                printTexts(drawer.getChildAt(i), "  ");
            }
        } finally {
            // Stops the stub even when a step above throws.
            server.stop();
        }
    }

    /**
     * Depth-first walk. Any view that is not VISIBLE is skipped with its whole subtree. Non-empty
     * TextView texts are printed with the same indent at every depth, and the walk descends only
     * into ViewGroups.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
