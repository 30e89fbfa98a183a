/*
 * Static view helpers that hide the soft keyboard for an activity's focused view and turn dp into
 * pixels using the system display density.
 */
package com.lormenix.finlandia.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewUtil {

    private ViewUtil() {
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The result is truncated toward zero: at density 1.5, 15 dp gives 22.5 and returns 22.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
