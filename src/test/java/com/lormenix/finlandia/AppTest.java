package com.lormenix.finlandia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import apistub.ApiServer;

import com.lormenix.finlandia.data.local.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test gets its own API stand-in, which the app's api.url points at. Activities started
 * through launch() are destroyed after the test, so their presenters leave the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;
    /**
     * Every activity started through launch(), kept so tearDown can destroy them in launch order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        server = ApiServer.start();
        System.setProperty("api.url", server.url());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Each activity gets pause, stop and destroy in that order, the way a device ends an
            // activity.
            controller.pause().stop().destroy();
        }
        server.stop();
        // Cleared so a later test cannot pick up the address of a server that has stopped.
        System.clearProperty("api.url");
    }

    /**
     * setup() runs create, start and resume. The controller is recorded before the activity is
     * handed back.
     */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Stores a seed user's login key, as a sign-in does. */
    protected static void signIn(String loginKey) {
        new PreferencesHelper(RuntimeEnvironment.getApplication()).putLoginKey(loginKey);
    }

    /** Runs the main looper until the condition holds: API answers arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of 20 ms, about 4 s. After an interrupt the flag is set again, so every
        // later sleep throws at once and the remaining rounds pass without waiting.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last idle, so an answer delivered during the final sleep still counts before the
        // assert.
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
