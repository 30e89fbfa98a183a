/*
 * Hosts the website in a WebView, beneath a drawer menu and a toolbar that switches between modes,
 * and lets the page drive native features through a JavaScript bridge: toolbar mode, share text,
 * purchases, Google and Facebook sign-in, settings and logout. Native results go back into the
 * page by loading "javascript:" URLs through loadPage, the same path ordinary pages take. Moving
 * to a new page usually means starting a fresh MainActivity with the URL as an intent extra, and
 * sometimes finishing the current one. The presenter fills the drawer menu and reports login,
 * logout and purchase outcomes through the MainMvpView callbacks.
 */
package com.lormenix.finlandia.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.lormenix.finlandia.Constants;
import com.lormenix.finlandia.R;
import com.lormenix.finlandia.TubingApplication;
import com.lormenix.finlandia.data.BusEvent;
import com.lormenix.finlandia.data.model.menu.MenuResult;
import com.lormenix.finlandia.data.model.user.FacebookUser;
import com.lormenix.finlandia.ui.base.BaseActivity;
import com.lormenix.finlandia.ui.billing.BillingActivity;
import com.lormenix.finlandia.ui.main.java_script_interface.LormenixInterface;
import com.lormenix.finlandia.ui.main.java_script_interface.WebJsInterface;
import com.lormenix.finlandia.ui.main.list.AdapterCallbackInterface;
import com.lormenix.finlandia.ui.main.list.MainAdapterRecyclerViewAdapter;
import com.lormenix.finlandia.ui.setting.SettingActivity;
import com.lormenix.finlandia.util.RxEventBus;
import com.lormenix.finlandia.util.ViewUtil;

import java.util.Arrays;
import java.util.Objects;

import javax.inject.Inject;

import org.json.JSONException;

import timber.log.Timber;

/**
 * Each instance shows one starting URL, read from its intent. The class serves as the presenter's
 * view and as the drawer adapter's click callback.
 */
public class MainActivity extends BaseActivity implements MainMvpView, AdapterCallbackInterface {

    /**
     * Mode keys accepted by setToolbar. The page can also send them through the bridge's
     * navigationBar call, so the strings must match exactly.
     */
    public static final String BACK_SHARE = "BACK_SHARE";
    public static final String DRAWER_SEARCH_TICKET = "DRAWER_SEARCH_TICKET";

    @Inject
    MainPresenter mainPresenter;

    @BindView(R.id.logoIv)
    ImageView logoIv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.toolbarMenuIv)
    ImageView toolbarMenuIv;

    @BindView(R.id.toolbarBackArrowIv)
    ImageView toolbarBackArrowIv;

    @BindView(R.id.searchEtv)
    EditText searchEtv;

    @BindView(R.id.searchClearIv)
    ImageView searchClearIv;

    @BindView(R.id.searchCancelTv)
    TextView searchCancelTv;

    @BindView(R.id.toolbarSearchRoot)
    LinearLayout toolbarSearchRoot;

    @BindView(R.id.toolbarRoot)
    View toolbarRoot;

    @BindView(R.id.toolbarTitleTv)
    TextView toolbarTitleTv;

    @BindView(R.id.toolbarSearchIv)
    ImageView toolbarSearchIv;

    @BindView(R.id.toolbarTicketIv)
    ImageView toolbarTicketIv;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.searchIv)
    ImageView searchIv;

    @BindView(R.id.toolbarShareIv)
    ImageView toolbarShareIv;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private MainAdapterRecyclerViewAdapter mainAdapter;

    /**
     * Starts as the intent extra and is overwritten by every loadPage call, including the
     * "javascript:" callback URLs, so it holds the last URL handed to the WebView rather than the
     * page on screen.
     */
    private String currentUrl;

    public final static String WEB_VIEW_URL = "web_view_url";

    /**
     * Every in-app navigation in this class ends here; onCreate reads the URL back from the same
     * extra key.
     */
    public static void start(Context context, String currentUrl) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra(WEB_VIEW_URL, currentUrl);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views exist because both the toolbar choice and the first page load in
        // setWebView depend on it.
        currentUrl = getIntent().getStringExtra(WEB_VIEW_URL);

        setContentView(R.layout.activity_main);

        // Injection and view binding must both happen before the presenter or any bound view is
        // touched below.
        activityComponent().inject(this);
        ButterKnife.bind(this);

        // A URL containing "dictionary" hides the whole toolbar; every other URL shows it.
        if(currentUrl != null && currentUrl.contains("dictionary")){
            toolbarRoot.setVisibility(View.GONE);
        }else{
            toolbarRoot.setVisibility(View.VISIBLE);
        }

        mainPresenter.attachView(this);
        mainPresenter.loadMenu();

        setWebView();

        mainAdapter = new MainAdapterRecyclerViewAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mainAdapter);

        // Only the exact base URL gets the drawer, search and ticket toolbar. Any other URL, such
        // as a search URL, gets the back-arrow layout with an empty title.
        if (currentUrl.equals(Constants.BASE_URL)) {
            setToolbar(DRAWER_SEARCH_TICKET);
        } else {
            setBackTitleToolbar("");
        }

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        // The client is built once per instance. enableAutoManage ties its connection to this
        // activity's lifecycle, and connection failures are only logged.
        if (mGoogleApiClient == null) {

            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, (ConnectionResult connectionResult) -> Timber.d("error: " + connectionResult.getErrorMessage()))
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
    }

    /**
     * Set by loginAction. Once it is true, back leaves the activity instead of stepping back
     * through WebView history.
     */
    private boolean loginOrRegister = false;

    /**
     * Back is handled in priority order: close an open drawer, then close the search bar, then
     * leave outright on the purchase-result page or after a login. Otherwise it steps back in
     * WebView history and finishes only when no history remains.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (toolbarSearchRoot.getVisibility() == View.VISIBLE) {
            showToolbarBase();
        }else if(webView.getUrl().contains("/api/inapp/result") || loginOrRegister ) {
            super.onBackPressed();
        }
        else {
            if (webView.canGoBack()) {
                webView.goBack();
            }else{
                super.onBackPressed();

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume as well as in onCreate, so the drawer is refreshed whenever
        // this screen returns to the front.
        mainPresenter.loadMenu();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is detached before the WebView is torn down, so it stops calling back into
        // this view.
        mainPresenter.detachView();

        try {
            // The WebView is detached from its parent (cast to LinearLayout), loaded with a blank
            // page to stop running scripts, then destroyed. Any exception on this path, such as a
            // ClassCastException from a different parent type, is only logged.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((LinearLayout) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;

        }catch (Exception e)
        {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void showMenu(MenuResult list) {
        mainAdapter.setData(list);
    }

    @Override
    public void logout() {
        // Signs out of Google, then blanks the site's cookies and restarts at the base URL. Unlike
        // userLeave, web storage, cache and history are left in place.
        googleSignOut();

        Toast.makeText(this, "Signed out", Toast.LENGTH_SHORT).show();
        drawerLayout.closeDrawers();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();

        // Overwrite every cookie of the site with an empty value
        String[] allCookies = cookieManager.getCookie(Constants.BASE_URL).split(";");
        // Each "name=value" pair from the cookie header keeps its name and gets an empty value
        // plus an Expires attribute. For example, "a=1; b=2" becomes "a=; Expires=…" and "b=;
        // Expires=…", each set separately.
        for (int index = 0; index < allCookies.length; index++) {
            String[] cookieparts = allCookies[index].split("=");
            String expiredCookie = cookieparts[0].trim() + "=; Expires=Wed, 31 Dec 2025 23:59:59 GMT";
            cookieManager.setCookie(Constants.BASE_URL, expiredCookie);
        }

        CookieSyncManager.getInstance().sync();
        // A fresh instance replaces this one. The zero transitions on both sides make the swap
        // appear instant.
        start(this,Constants.BASE_URL);
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void setCookie(String loginKey) {
        // setAuthKeyCookie may already reload the page in this WebView. The restart then reopens
        // the same URL in a new instance with the cookie in place.
        setAuthKeyCookie(loginKey);
        overridePendingTransition(0, 0);
        start(this,webView.getUrl());
        overridePendingTransition(0, 0);

        finish();
    }

    @Override
    public void userLeave() {
        // Unlike logout, this wipes all web storage, every cookie, history and cache before
        // restarting at the base URL.
        googleSignOut();

        clearWebview();
        start(this,Constants.BASE_URL);
        finish();
    }

    @Override
    public void purchaseSuccess(String callbackUrl) {
        Timber.e("current url : " + webView.getUrl());
        // A purchase started from a store page continues to the callback URL; anywhere else, the
        // current page is reloaded. For example, a URL containing "/user/store" loads callbackUrl.
        if(webView.getUrl().contains("/user/store")){
            loadPage(callbackUrl);
        }else{
            loadPage(webView.getUrl());
        }
    }

    @Override
    public void loginAction(String loginKey) {
        Timber.e("webView.getUrl() :  " + webView.getUrl());
        // The flag is set before the cookie reload, so a later back press exits the activity
        // instead of returning to the login page in history.
        loginOrRegister = true;
        setAuthKeyCookie(loginKey);
    }

    @Override
    public void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void networkError(String msg) {
        Snackbar.make(drawerLayout, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void itemOnClicked(String url) {
        // Opens the item's URL in a new instance stacked on this one; this instance stays below
        // it.
        start(this,url);
        drawerLayout.closeDrawers();
    }

    @Override
    public void navigateToActivity() {
        drawerLayout.closeDrawers();
        SettingActivity.start(this);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {

        // Both overrides send every navigation to openLink and return true, so the WebView never
        // follows a link by itself; only loadPage loads URLs. The request variant serves Lollipop
        // and later, the string variant older releases.
        webView.setWebViewClient(new WebViewClient() {

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Timber.e("url : " + request.getUrl());
                openLink(request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openLink(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar is driven by page start and finish, including the first load in
                // onCreate.
                showLoading(true);
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showLoading(false);
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Exposes the bridge to page JavaScript as the global object "LormenixInterface". Its
        // calls end up in the webJsInterface methods below.
        webView.addJavascriptInterface(new LormenixInterface(webJsInterface), "LormenixInterface");

        // On Lollipop and later, mixed HTTP and HTTPS content and third-party cookies are allowed
        // for this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // First load of the URL from the intent. The spinner is shown at once rather than waiting
        // for onPageStarted.
        loadPage(currentUrl);

        showLoading(true);

    }

    /**
     * Records the URL, then loads it. The map from getQueryParams goes in as the second argument
     * of loadUrl, which WebView sends as additional HTTP request headers. The "javascript:"
     * callbacks also pass through here and overwrite currentUrl.
     */
    private void loadPage(String url) {
        currentUrl = url;
        webView.loadUrl(url, TubingApplication.get(this).getQueryParams());
    }

    /** A link to the site's pages loads here, with the bridge; a link to any other site opens in the browser. */
    private void openLink(String url) {
        // Hosts are compared exactly, so a subdomain of either host counts as another site. A URL
        // with no host, such as "mailto:x", yields null, matches neither and goes to the browser.
        String host = Uri.parse(url).getHost();
        if (Uri.parse(Constants.BASE_URL).getHost().equals(host) || Uri.parse(LormenixInterface.PAGES_URL).getHost().equals(host)) {
            loadPage(url);
        } else {
            webJsInterface.openDefaultBrowser(url);
        }
    }

    /**
     * Both modes hide the search bar and keep the menu icon. DRAWER_SEARCH_TICKET unlocks the
     * drawer and shows logo, search and ticket; BACK_SHARE locks the drawer closed and shows back
     * and share. An unknown type only hides the search bar, and a null type throws
     * NullPointerException from the string switch.
     */
    public void setToolbar(String type) {
        toolbarSearchRoot.setVisibility(View.GONE);
        switch (type) {
            case DRAWER_SEARCH_TICKET:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                toolbarBackArrowIv.setVisibility(View.GONE);
                toolbarMenuIv.setVisibility(View.VISIBLE);
                toolbarTitleTv.setText("");
                toolbarSearchIv.setVisibility(View.VISIBLE);
                toolbarTicketIv.setVisibility(View.VISIBLE);
                toolbarShareIv.setVisibility(View.GONE);
                logoIv.setVisibility(View.VISIBLE);
                break;
            case BACK_SHARE:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                toolbarBackArrowIv.setVisibility(View.VISIBLE);
                toolbarMenuIv.setVisibility(View.VISIBLE);
                toolbarSearchIv.setVisibility(View.GONE);
                toolbarTicketIv.setVisibility(View.GONE);
                toolbarShareIv.setVisibility(View.VISIBLE);
                toolbarTitleTv.setText("");
                logoIv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same layout as BACK_SHARE, except that share is hidden and the given title is shown.
     */
    public void setBackTitleToolbar(String title) {
        toolbarSearchRoot.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbarBackArrowIv.setVisibility(View.VISIBLE);
        toolbarMenuIv.setVisibility(View.VISIBLE);
        toolbarSearchIv.setVisibility(View.GONE);
        toolbarTicketIv.setVisibility(View.GONE);
        toolbarShareIv.setVisibility(View.GONE);
        toolbarTitleTv.setText(title);
        logoIv.setVisibility(View.GONE);
    }

    @OnClick(R.id.toolbarMenuIv)
    void setHomeMenuBtn() {
        drawerLayout.openDrawer(Gravity.START, true);
    }

    @OnClick(R.id.searchIv)
    void showToolbarSearch() {

        // The listeners are reattached each time the search bar opens. A search action with
        // non-empty text opens a new instance at the search URL; empty text only hides the
        // keyboard. The search action is consumed by returning true, and every other action
        // returns false.
        searchEtv.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {

            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    if (searchEtv.getText().toString().length() > 0) {
                        start(this, Constants.getSearchUrl(searchEtv.getText().toString()));
                    }
                    ViewUtil.hideKeyboard(this);
                    return true;
            }
            return false;
        });

        // Focus gained posts a request to show the soft keyboard; focus lost cancels it and hides
        // the keyboard.
        searchEtv.setOnFocusChangeListener((View v, boolean hasFocus)
                -> setImeVisibility(hasFocus));
        toolbarSearchRoot.setVisibility(View.VISIBLE);
        // The search bar replaces the toolbar until showToolbarBase or a back press restores it.
        toolbarRoot.setVisibility(View.GONE);
        searchEtv.requestFocus();

    }

    @OnClick(R.id.searchCancelTv)
    void showToolbarBase() {
        ViewUtil.hideKeyboard(this);
        toolbarSearchRoot.setVisibility(View.GONE);
        toolbarRoot.setVisibility(View.VISIBLE);

        // Closing search on a results page that has history clears the text and loads the base URL
        // in this same WebView instead of starting a new instance.
        if (webView.getUrl().contains("search") && webView.canGoBack()) {
            searchEtv.setText(null);
            loadPage(Constants.BASE_URL);
        }

    }

    @OnTextChanged(R.id.searchEtv)
    void searchEtvWatcher(CharSequence text) {
        // The clear icon is visible only while the field has text.
        if (text.length() > 0) {
            searchClearIv.setVisibility(View.VISIBLE);
        } else {
            searchClearIv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.toolbarBackArrowIv)
    void setToolbarBackArrowIv() {
        onBackPressed();
    }

    @OnClick(R.id.searchClearIv)
    void clearSearchEtv() {
        searchEtv.setText(null);
    }

    @OnClick(R.id.toolbarTicketIv)
    void goToStore() {
        start(this,Constants.getStoreUrl());
    }

    @OnClick(R.id.toolbarShareIv)
    void shareAction() {

        // Shares the text the page last sent through shareVideo. It stays an empty string until
        // the page sends some.
        Intent msg = new Intent(Intent.ACTION_SEND);
        msg.addCategory(Intent.CATEGORY_DEFAULT);
        msg.putExtra(Intent.EXTRA_SUBJECT, "Tubing Video");
        msg.putExtra(Intent.EXTRA_TEXT, shareMessage);
        msg.setType("text/plain");
        startActivity(Intent.createChooser(msg, "공유하기"));

    }

    /**
     * Posted to the field's message queue, so it runs after the current focus change completes.
     * setImeVisibility removes it if focus is lost before it runs.
     */
    private Runnable mShowImeRunnable = new Runnable() {
        @Override
        public void run() {

            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(searchEtv, 0);
            }
        }
    };

    private void setImeVisibility(boolean visible) {

        // Hiding first cancels any pending show, so a quick focus-in, focus-out cannot leave the
        // keyboard open.
        if (visible) {
            searchEtv.post(mShowImeRunnable);
        } else {
            searchEtv.removeCallbacks(mShowImeRunnable);
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchEtv.getWindowToken(), 0);
            }
        }
    }

    private FacebookUser facebookUser;
    private CallbackManager callbackManager;
    GoogleApiClient mGoogleApiClient;
    /**
     * The type sent by the page, echoed back as the first argument of googleAccountCallBack. It is
     * "LOGIN" until getGoogleAccount sets it.
     */
    private String googleLoginType = "LOGIN";
    /**
     * Request code that routes the Google sign-in result to its branch in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Native side of the page bridge. Each method forwards to this activity, and no method returns
     * data to the page directly; results come back as "javascript:" URLs or new screens.
     */
    private WebJsInterface webJsInterface = new WebJsInterface() {
        @Override
        public void shareVideo(String msg) {
            setShareMessage(msg);
        }

        @Override
        public void inapp(String productId) {
            MainActivity.this.inAppPurchase(productId);
        }


        @Override
        public void loginSuccess(String loginKey) {
            MainActivity.this.saveLoginKey(loginKey);
        }

        @Override
        public void googleAccount(String type) {
            MainActivity.this.getGoogleAccount(type);
        }

        @Override
        public void facebookAccount(String type) {
            MainActivity.this.getFacebookAccount(type);
        }

        @Override
        public void openURL(String url) {
            MainActivity.this.startWebviewActivity(url);
        }

        @Override
        public void mypageAction(String type) {
            MainActivity.this.myPageAction(type);
        }

        @Override
        public void navigationBar(String navigationType) {
            setToolbar(navigationType);
        }

        @Override
        public void navigationBarBackTitle(String title) {
            setBackTitleToolbar(title);
        }

        @Override
        public void logout() {
            mainPresenter.signOut();
        }

        @Override
        public void finishView() {
            finish();
        }

        @Override
        public void openDefaultBrowser(String url) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    };

    private String shareMessage = "";

    /**
     * A successful Google result is formatted into a page callback. A null photo URL becomes "",
     * and a NullPointerException on the way (such as a null account) drops the callback with no
     * message. Other request codes go to the Facebook callback manager, if a Facebook login has
     * started, and then to super; the Google branch skips super.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

        switch (requestCode) {
            case RC_SIGN_IN:
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                if (result.isSuccess()) {

                    try {
                        String token = result.getSignInAccount().getIdToken();
                        String email = result.getSignInAccount().getEmail();
                        String nickname = result.getSignInAccount().getGivenName();
                        String thumbnail = Objects.toString(result.getSignInAccount().getPhotoUrl(), "");

                        Timber.e("email : " + email);
                        Timber.e("nickname : " + nickname);
                        Timber.e("thumbnail : " + thumbnail);

                        String callBack = String.format("javascript:googleAccountCallBack(\"%s\",\"%s\",\"%s\",\"%s\",\"%s\")",
                                googleLoginType, email, nickname, thumbnail, token);

                        loadPage(callBack);
                    } catch (NullPointerException ignore) {

                    }
                } else {
                    Timber.e("error status : " + result.getStatus());

                }
                break;
            default:
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, responseCode, intent);
                }

                super.onActivityResult(requestCode, responseCode, intent);
                break;
        }
    }

    public void saveLoginKey(String loginKey) {
        // The key is posted on the event bus first. When the current page is the login page, a
        // toast is shown and this instance finishes, revealing the activity below it.
        RxEventBus.getInstance().post(new BusEvent.LoginAction(loginKey));

        Timber.e("webView.getUrl() : " + webView.getUrl());
        if(webView.getUrl().contains("/user/login")){
            Toast.makeText(MainActivity.this, "You are signed in.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void clearWebview() {
        // Removes all web storage. Cookies are then removed with removeAllCookies and flush on 5.1
        // and later, or through CookieSyncManager on older releases, before history and cache,
        // including disk files, are cleared.
        WebStorage.getInstance().deleteAllData();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }

        webView.clearHistory();

        webView.clearCache(true);
    }

    /**
     * Stores the page's type for the callback, then opens the Google account picker. The result
     * arrives in onActivityResult under RC_SIGN_IN.
     */
    public void getGoogleAccount(String type) {
        googleLoginType = type;

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * A new FacebookUser collects type, token, name, email and thumbnail across three asynchronous
     * steps: login callback, then the /me request, then the /me/picture request, which finally
     * calls into the page.
     */
    public void getFacebookAccount(String type) {
        facebookUser = new FacebookUser();
        facebookUser.setType(type);

        initFacebook();

        LoginManager.getInstance().logInWithReadPermissions(MainActivity.this, Arrays.asList("public_profile", "email"));
    }

    private void initFacebook() {

        // A new callback manager is created for each attempt, and the Facebook session is logged
        // out first, so each attempt starts without an earlier access token.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        String token = loginResult.getAccessToken().getToken();
                        facebookUser.setToken(token);
                        getFacebookUserInfo();
                    }

                    @Override
                    public void onCancel() {
                        Timber.e("facebook cancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Timber.e("error : " + exception.getLocalizedMessage());

                    }
                });
    }

    private void getFacebookUserInfo() {

        // Requests id, email and name. On an error a toast is shown and Facebook is logged out. A
        // missing email becomes "" through optString, while a missing name throws JSONException,
        // which stops the chain before the picture request.
        GraphRequest me = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me",
                null,
                HttpMethod.GET,
                (GraphResponse response) -> {

                    if (response.getError() != null) {
                        Toast.makeText(MainActivity.this, "Something wrong with Facebook", Toast.LENGTH_SHORT).show();
                        LoginManager.getInstance().logOut();
                    } else {

                        try {
                            String name = (String) response.getJSONObject().get("name");
                            String email = response.getJSONObject().optString("email");

                            facebookUser.setNickName(name);
                            facebookUser.setEmail(email);

                            getFacebookProfileUrl();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
        me.getParameters().putString("fields", "id,email,name");
        me.executeAsync();
    }

    private void getFacebookProfileUrl() {
        Bundle params = new Bundle();
        // A width of 500 and redirect=false make the response JSON with the image address under
        // data.url, instead of a redirect to the image itself.
        params.putInt("width", 500);
        params.putBoolean("redirect", false);

        GraphRequest me = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/picture",
                params,
                HttpMethod.GET,
                (GraphResponse response) -> {

                    try {
                        final String picUrlString = (String) response.getJSONObject().getJSONObject("data").get("url");

                        facebookUser.setThumbnail(picUrlString);

                        // Arguments in order: type, email, nickname, thumbnail, token. Any failure
                        // while reading the picture response is printed, and the page then gets no
                        // callback.
                        String callBack = String.format("javascript:facebookAccountCallBack(\"%s\",\"%s\",\"%s\",\"%s\",\"%s\")",
                                facebookUser.getType(), facebookUser.getEmail(), facebookUser.getNickName(), facebookUser.getThumbnail(), facebookUser.getToken());

                        loadPage(callBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
        );
        me.executeAsync();
    }


    public void setAuthKeyCookie(String authKey) {
        // Stores the key as a single named cookie for the base URL. The current page is then
        // reloaded unless it is a "/user/register" page, which keeps its state.
        String cookieString = String.format("Tubing=%s", authKey);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setCookie(Constants.BASE_URL, cookieString);

        Timber.e("url : " + webView.getUrl());
        if (!webView.getUrl().contains("/user/register")) {
            loadPage(webView.getUrl());
        }
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public void inAppPurchase(String productId) {
        BillingActivity.start(this, productId);
    }

    public void startWebviewActivity( String url) {
            start(this,url);
    }

    /**
     * Handles the page's account actions: EMAIL opens a mail-app chooser addressed to the support
     * address, SETTING opens settings, and LOGOUT asks the presenter to sign out. Any other type
     * is ignored.
     */
    public void myPageAction(String type) {
        switch (type) {
            case "EMAIL":
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@videostudy.example", null)), "Contact Us"));
                break;
            case "SETTING": // 환경설정
                navigateToActivity();
                break;
            case "LOGOUT":
                mainPresenter.signOut();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the URL contains "normal", "listening", "speaking" or "custom", the page is told to
        // pause its video through youtubeActionCallback('PAUSE'). This goes through loadPage, so
        // currentUrl becomes that "javascript:" URL.
        if (webView.getUrl().contains("normal") || webView.getUrl().contains("listening") || webView.getUrl().contains("speaking") || webView.getUrl().contains("custom")) {
            String youtubeControl = String.format("javascript:youtubeActionCallback('%s')", "PAUSE");
            Timber.e("on pause youtube control : " + youtubeControl);
            loadPage(youtubeControl);
        }
    }

    private void googleSignOut() {
        // Sign-out is issued only once the client reports connected, and its result is ignored.
        // Every call registers one more connection callback before connect is requested.
        mGoogleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks(){

            @Override
            public void onConnected(@Nullable Bundle bundle) {
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        (@NonNull Status status) -> { } );
            }

            @Override
            public void onConnectionSuspended(int i) {

            }
        });

        mGoogleApiClient.connect();
    }

}
