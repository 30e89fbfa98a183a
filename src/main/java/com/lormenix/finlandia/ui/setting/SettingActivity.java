/*
 * Lets the signed-in user edit the account. The screen attaches to SettingPresenter, asks it for
 * the user data, and fills the form through the SettingMvpView callbacks. Each tap becomes a
 * presenter call, and results come back through callbacks such as imageUpLoadSuccess or
 * showLeaveSuccess. The current push state and picture address are kept in fields, so the next
 * save or toggle uses the latest values.
 */
package com.lormenix.finlandia.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lormenix.finlandia.R;
import com.lormenix.finlandia.data.model.user.User;
import com.lormenix.finlandia.ui.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The account's settings: picture, nickname, language, push, password and leaving.
 */
public class SettingActivity extends BaseActivity implements SettingMvpView, ChangePwdInterface {

    /**
     * The request code that links the picker's result back to onActivityResult; results with any
     * other code are ignored there.
     */
    private static final int PICK_IMAGE = 1001;

    @Inject
    SettingPresenter settingPresenter;

    @BindView(R.id.toolbarTitleTv)
    TextView toolbarTitleTv;
    @BindView(R.id.toolbarTicketIv)
    View toolbarTicketIv;
    @BindView(R.id.profilePicLayout)
    FrameLayout profilePicLayout;
    @BindView(R.id.userProfileIv)
    ImageView userProfileIv;
    @BindView(R.id.settingRoot)
    View settingRoot;
    @BindView(R.id.progressBar)
    View progressBar;
    @BindView(R.id.chooseLangLayout)
    View chooseLangLayout;
    @BindView(R.id.setPushIv)
    ImageView setPushIv;
    @BindView(R.id.emailTv)
    TextView emailTv;
    @BindView(R.id.nickNameEtv)
    EditText nickNameEtv;
    @BindView(R.id.setPasswordTv)
    TextView setPasswordTv;
    @BindView(R.id.leaveTv)
    TextView leaveTv;
    @BindView(R.id.saveBtnTv)
    TextView saveBtnTv;
    @BindView(R.id.prefLangTv)
    TextView prefLangTv;
    @BindView(R.id.thumbnailTitleTv)
    TextView thumbnailTitleTv;
    @BindView(R.id.nickNameTitleTv)
    TextView nickNameTitleTv;
    @BindView(R.id.languageTitleTv)
    TextView languageTitleTv;
    @BindView(R.id.setPushTitleTv)
    TextView setPushTitleTv;

    /**
     * Starts empty, so the language dialog offers no choices until showLanguagePref has run.
     */
    private List<String> languages = new ArrayList<>();
    private boolean push;
    /**
     * The picture address sent on save: the loaded one, or the upload's result once an upload has
     * succeeded.
     */
    private String thumbnail;
    private ChangePwdDialog changePwdDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Injection comes before the presenter is used, and ButterKnife binds the views after
        // setContentView so that they already exist.
        activityComponent().inject(this);
        ButterKnife.bind(this);

        settingPresenter.attachView(this);
        settingPresenter.loadUserData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingPresenter.detachView();
    }

    @Override
    public void showUserInfo(User userInfo) {
        emailTv.setText(userInfo.getEmail());
        nickNameEtv.setText(userInfo.getNickname());
        prefLangTv.setText(userInfo.getPrefLang());
        // Kept here so that an unchanged picture is sent back on save rather than left empty.
        thumbnail = userInfo.getThumbnail();
        showProfile(thumbnail);
        showPush(userInfo.isPush());
    }

    private void showProfile(String url) {
        // Glide crops the picture to a circle and shows the default profile drawable when loading
        // fails.
        Glide.with(this)
                .load(url)
                .bitmapTransform(new CropCircleTransformation(this))
                .error(R.drawable.profile_d)
                .into(userProfileIv);
    }

    @Override
    public void showLanguagePref(List<String> titles) {
        // The titles are only stored here and are shown when the language row is tapped.
        languages = titles;
    }

    @Override
    public void showPush(boolean pushSet) {
        push = pushSet;
        setPushIv.setImageResource(pushSet ? R.drawable.push_on : R.drawable.push_off);
    }

    @Override
    public void setMenuMap(Map<String, String> setMap) {
        // The labels come from the server's map under fixed keys; a missing key gives null, and
        // setText(null) leaves that label empty.
        toolbarTitleTv.setText(setMap.get("title"));
        thumbnailTitleTv.setText(setMap.get("thumbnail"));
        nickNameTitleTv.setText(setMap.get("nickname"));
        languageTitleTv.setText(setMap.get("language"));
        setPushTitleTv.setText(setMap.get("push"));
        setPasswordTv.setText(setMap.get("password"));
        leaveTv.setText(setMap.get("leave"));
        saveBtnTv.setText(setMap.get("save"));
    }

    @OnClick(R.id.profilePicLayout)
    void profileClicked() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for another request code, a cancelled pick, or a result with no Uri.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads at most 8192 bytes at a time until read returns -1; for example, a 20000-byte
            // file can arrive as 8192, 8192 and 3616 bytes.
            for (int read; (read = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            String type = getContentResolver().getType(uri);
            // Uses the provider's MIME type, or image/jpeg when the provider reports none; the
            // part is always named image with the filename profile.jpg, whatever the real type.
            RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "image/jpeg"), bytes.toByteArray());
            settingPresenter.imageUpload(MultipartBody.Part.createFormData("image", "profile.jpg", body));
        } catch (IOException e) {
            // An IOException from opening, reading or closing the stream ends up here as a
            // snackbar, and nothing is uploaded.
            networkError("The picture could not be read");
        }
    }

    @Override
    public void imageUpLoadSuccess(String loadedImgPath) {
        // The new address is sent along with the next save.
        thumbnail = loadedImgPath;
        showProfile(loadedImgPath);
    }

    @OnClick(R.id.chooseLangLayout)
    void chooseLang() {
        // which is the tapped row's index into languages; the chosen name is shown in prefLangTv
        // and sent on save.
        new AlertDialog.Builder(this)
                .setItems(languages.toArray(new String[0]), (dialog, which) -> prefLangTv.setText(languages.get(which)))
                .show();
    }

    @OnClick(R.id.saveBtnTv)
    void userUpdate() {
        // A fresh User carries only the nickname, language and picture, and its other fields stay
        // at their defaults.
        User user = new User();
        user.setNickname(nickNameEtv.getText().toString());
        user.setPrefLang(prefLangTv.getText().toString());
        user.setThumbnail(thumbnail);
        settingPresenter.userUpdate(user);
    }

    @Override
    public void userUpdateSuccess() {
        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.setPushIv)
    void setPush() {
        // Sends the opposite of the state currently shown; this screen changes its icon and push
        // field only in showPush.
        settingPresenter.setPush(!push);
    }

    @OnClick(R.id.setPasswordTv)
    void setPassword() {
        changePwdDialog = new ChangePwdDialog(this, this);
        changePwdDialog.show();
    }

    @Override
    public void setPassword(String currentPwd, String newPwd) {
        User user = new User();
        user.setPassword(currentPwd);
        user.setNewPassword(newPwd);
        settingPresenter.changePwd(user);
    }

    @Override
    public void passwordChangeSuccess() {
        Toast.makeText(this, "Password changed", Toast.LENGTH_SHORT).show();
        changePwdDialog.dismiss();
    }

    @OnClick(R.id.leaveTv)
    void leave() {
        // The leave request is sent only after the user confirms, and Cancel just closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setMessage("Leave? Your account will be deleted.")
                .setPositiveButton("Leave", (dialog, which) -> settingPresenter.leave())
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void showLeaveSuccess() {
        Toast.makeText(this, "Your account has been deleted", Toast.LENGTH_SHORT).show();
        finish();
    }

    @OnClick(R.id.toolbarBackArrowIv)
    void backBtnClicked() {
        finish();
    }

    @Override
    public void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void networkError(String msg) {
        Snackbar.make(settingRoot, msg, Snackbar.LENGTH_SHORT).show();
    }
}
