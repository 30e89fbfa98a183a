/*
 * Drives a ChangePwdDialog through three saves and checks the toast, the error text's visibility
 * and what reached the save listener. The listener only appends its two arguments to got, so got
 * stays empty until a save passes every check. save fills the three fields, clicks save, then
 * idles the main looper so posted work such as the toast has run before the asserts.
 */
package com.lormenix.finlandia.ui.setting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ContextThemeWrapper;
import android.view.View;

import com.lormenix.finlandia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdDialogTest {

    private ChangePwdDialog d;

    /** ChangePwdDialog's checks: empty current password, new/confirm mismatch, and a pass. */
    @Test
    public void checks() {
        List<String> got = new ArrayList<>();
        d = new ChangePwdDialog(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme),
                (current, next) -> got.addAll(Arrays.asList(current, next)));
        d.show();
        save("", "a", "a");
        assertEquals("Enter the current password", ShadowToast.getTextOfLatestToast());
        // An empty current password is reported by toast only, so the error text stays hidden.
        assertEquals(View.GONE, d.errorMsgTv.getVisibility());
        save("old", "a", "b");
        assertEquals(View.VISIBLE, d.errorMsgTv.getVisibility());
        // The mismatch shows the error text, and the empty list proves the listener was not
        // called.
        assertEquals(0, got.size());
        save("old", "new", "new");
        // A valid save hides the error text that the mismatch showed.
        assertEquals(View.GONE, d.errorMsgTv.getVisibility());
        assertEquals(Arrays.asList("old", "new"), got);
    }

    private void save(String current, String next, String confirm) {
        d.currentPwdEtv.setText(current);
        d.newPwdEtv.setText(next);
        d.newPwdConfirmEtv.setText(confirm);
        d.saveBtnTv.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
