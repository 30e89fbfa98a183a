/*
 * Shows a full-screen, transparent, untitled dialog that collects the current password and a new
 * password typed twice. When the current password is non-empty and both new entries match, it
 * passes the current and new values to the ChangePwdInterface given at construction. onCreate sets
 * up the window, inflates the layout, binds the views with ButterKnife and then wires the keyboard
 * actions, in that order, because each step relies on the one before. Next on the keyboard moves
 * focus through the three fields, and Done on the last field runs the same check as the save
 * button. Saving does not dismiss the dialog itself.
 */
package com.lormenix.finlandia.ui.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormenix.finlandia.R;

public class ChangePwdDialog extends AppCompatDialog {

    @BindView(R.id.closeIv)
    ImageView closeIv;
    @BindView(R.id.currentPwdEtv)
    EditText currentPwdEtv;
    @BindView(R.id.newPwdEtv)
    EditText newPwdEtv;
    @BindView(R.id.errorMsgTv)
    TextView errorMsgTv;
    @BindView(R.id.newPwdConfirmEtv)
    EditText newPwdConfirmEtv;
    @BindView(R.id.saveBtnTv)
    TextView saveBtnTv;

    /**
     * Receives the password pair; it is not null-checked here, so a null value only fails once a
     * save passes validation.
     */
    private final ChangePwdInterface changePwdInterface;

    public ChangePwdDialog(@NonNull Context context, ChangePwdInterface changePwdInterface) {
        super(context);
        this.changePwdInterface = changePwdInterface;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which Android enforces by
        // throwing otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Hide the system title divider and make the dialog window transparent and full screen
        int dividerID = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        // getIdentifier returns 0 when the id does not exist, and findViewById then finds nothing,
        // hence the null check below.
        View divider = findViewById(dividerID);
        if(divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT for both sizes, together with the transparent background above, lets the
        // layout fill the whole screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.dialog_change_pwd);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout; until then every bound field is null.
        ButterKnife.bind(this);
        setEnterKey();
    }

    @OnClick(R.id.closeIv)
    void closeDialog() {
        dismiss();
    }

    @OnClick(R.id.saveBtnTv)
    void setSaveBtnTv() {
        String currentPwd = currentPwdEtv.getText().toString();
        String newPwd = newPwdEtv.getText().toString();
        // Only the current password is checked for emptiness; two empty new-password fields count
        // as matching in passwordSync.
        boolean passwordEmpty = currentPwd.isEmpty();

        // Cleared first so a mismatch message from an earlier attempt does not stay visible after
        // a valid save.
        errorMsgTv.setVisibility(View.GONE);

        // Example: current "a", new "x", confirm "x" calls setPassword("a", "x"); with confirm "y"
        // the error text is shown instead.
        if (!passwordEmpty && passwordSync(newPwdEtv, newPwdConfirmEtv)) {
            changePwdInterface.setPassword(currentPwd, newPwd);
        } else {
            // An empty current password wins over a mismatch: only the toast appears and the error
            // text stays hidden.
            if (passwordEmpty) Toast.makeText(getContext(), "Enter the current password", Toast.LENGTH_SHORT).show();
            else errorMsgTv.setVisibility(View.VISIBLE);
        }
    }

    private void setEnterKey() {
        // Returning true consumes the Next action; any other action returns false and gets the
        // keyboard's default handling.
        currentPwdEtv.setOnEditorActionListener(((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT: {
                    newPwdEtv.requestFocus();
                    return true;
                }
            }
            return false;
        }));

        newPwdEtv.setOnEditorActionListener(((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT: {
                    newPwdConfirmEtv.requestFocus();
                    return true;
                }
            }
            return false;
        }));

        newPwdConfirmEtv.setOnEditorActionListener(((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE: {
                    // Done on the confirm field follows the same validation path as tapping the
                    // save button.
                    setSaveBtnTv();
                    return true;
                }
            }
            return false;
        }));
    }

    /**
     * Exact, case-sensitive comparison with no trimming, so "abc" and "abc " do not match.
     */
    public static boolean passwordSync(EditText pw, EditText pwConfirm) {
        return (pw.getText().toString().equals(pwConfirm.getText().toString()));
    }


}
