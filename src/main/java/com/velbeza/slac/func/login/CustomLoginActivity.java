/*
 * Runs account-and-password login on one screen. onCreate wires the inputs and links, and every
 * login attempt is gated on a stored agreement flag. LoginTask then encrypts the password and
 * calls the login RPC, or falls back to a locally stored credential hash. Its onPostExecute
 * branches on the result code: the success codes update the session and reach loginSuccess, while
 * the verification codes open web screens. Those screens report back through onActivityResult,
 * which either re-runs login with captcha values or starts IVTask. The caller is reached only
 * through the static OpenAccountUIServiceImpl._loginCallback, and success paths close with
 * finishWithoutCallback because finish itself reports failure 10003.
 */
package com.velbeza.slac.func.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.openaccount.ConfigManager;
import com.alibaba.sdk.android.openaccount.OauthService;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.annotation.ExtensionPoint;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.executor.ExecutorService;
import com.alibaba.sdk.android.openaccount.message.Message;
import com.alibaba.sdk.android.openaccount.message.MessageUtils;
import com.alibaba.sdk.android.openaccount.model.LoginResult;
import com.alibaba.sdk.android.openaccount.model.LoginSuccessResult;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.model.Result;
import com.alibaba.sdk.android.openaccount.model.SessionData;
import com.alibaba.sdk.android.openaccount.model.UserContract;
import com.alibaba.sdk.android.openaccount.session.SessionManagerService;
import com.alibaba.sdk.android.openaccount.task.TaskWithDialog;
import com.alibaba.sdk.android.openaccount.trace.AliSDKLogger;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIConfigs;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.ui.RequestCode;
import com.alibaba.sdk.android.openaccount.ui.impl.OpenAccountUIServiceImpl;
import com.alibaba.sdk.android.openaccount.ui.task.LoginByIVTokenTask;
import com.alibaba.sdk.android.openaccount.ui.ui.LoginDoubleCheckWebActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.LoginIVWebActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.NextStepActivityTemplate;
import com.alibaba.sdk.android.openaccount.ui.util.AttributeUtils;
import com.alibaba.sdk.android.openaccount.ui.util.ToastUtils;
import com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithHistory;
import com.alibaba.sdk.android.openaccount.ui.widget.NetworkCheckOnClickListener;
import com.alibaba.sdk.android.openaccount.ui.widget.NextStepButtonWatcher;
import com.alibaba.sdk.android.openaccount.ui.widget.NonMultiClickListener;
import com.alibaba.sdk.android.openaccount.ui.widget.OauthWidget;
import com.alibaba.sdk.android.openaccount.ui.widget.PasswordInputBox;
import com.alibaba.sdk.android.openaccount.util.CommonUtils;
import com.alibaba.sdk.android.openaccount.util.Md5Utils;
import com.alibaba.sdk.android.openaccount.util.OpenAccountUtils;
import com.alibaba.sdk.android.openaccount.util.ResourceUtils;
import com.alibaba.sdk.android.openaccount.util.RpcUtils;
import com.alibaba.sdk.android.openaccount.util.safe.RSAKey;
import com.alibaba.sdk.android.openaccount.util.safe.Rsa;
import com.alibaba.sdk.android.pluto.annotation.Autowired;
import com.velbeza.slac.R;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Login activity built on NextStepActivityTemplate, marked as an SDK extension point, that
 * supplies its layout name and looks up views by string id.
 */
@ExtensionPoint
public class CustomLoginActivity extends NextStepActivityTemplate {

    protected static final String TAG = "oa";

    /**
     * Holds the login session: both success codes in LoginTask write it with updateSession, and
     * loginSuccess reads it back to give to the caller.
     */
    @Autowired
    protected SessionManagerService sessionManagerService;

    /**
     * Written into the saved instance state under the key token by onSaveInstanceState.
     */
    protected String token;
    /**
     * Login id box with a history list; getLoginId prefixes its text with a non-86 area code, and
     * successful online logins add entries to its history.
     */
    protected InputBoxWithHistory loginIdEdit;
    protected PasswordInputBox passwordEdit;
    protected TextView resetPasswordTV;
    protected TextView loginWithSmsCodeTV;
    protected TextView registerTV;
    /**
     * Third-party login widget; it is hidden when no OauthService is registered, and otherwise
     * receives activity results that no other branch claimed.
     */
    protected OauthWidget oauthWidget;

    @Override
    protected String getLayoutName() {
        // The views looked up below by the ids login_id, password, input_history and next are cast
        // and used without null checks, so this layout must contain them.
        return "ali_sdk_openaccount_login";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("CustomLoginActivity----onCreate");
        super.onCreate(savedInstanceState);

        loginIdEdit = (InputBoxWithHistory) findViewById("login_id");
        // Enables foreign mobile numbers with the selector activity class from the SDK config; the
        // chosen area code later feeds getLoginId, forgetPassword and loginWithSmsCode.
        loginIdEdit.getInputBoxWithClear().setSupportForeignMobile(this,
            OpenAccountUIConfigs.AccountPasswordLoginFlow.mobileCountrySelectorActvityClazz,
            OpenAccountUIConfigs.AccountPasswordLoginFlow.supportForeignMobileNumbers);
        passwordEdit = (PasswordInputBox) findViewById("password");

        ListView inputHistoryView = (ListView) findViewById("input_history");

        // Links the history list to the box so that afterTextChanged can refilter it.
        loginIdEdit.setHistoryView(inputHistoryView);
        Button loginBtn = (Button) findViewById("next");
        // The listener type depends on offline support: with offline login on, the click goes
        // through NonMultiClickListener, so LoginTask can still fall back to the local hash;
        // otherwise it goes through NetworkCheckOnClickListener and continues in afterCheck.
        if (ConfigManager.getInstance().isSupportOfflineLogin()) {
            loginBtn.setOnClickListener(new NonMultiClickListener() {
                @Override
                public void onMonMultiClick(View v) {
                    // Every login entry point (both click listeners and the keyboard done action)
                    // first reads the boolean stored under KEY_TONGYI_YISI. When it is false no
                    // task starts, and a toast asks the user to read and agree to the personal
                    // information protection policy.
                    boolean isAgree = SharedPreferencesUtil.getInstance().getDataBool("KEY_TONGYI_YISI");
                    if (isAgree) {
                        login(v);
                    } else {
                        ToastUtil.showShortToast("请阅读并同意个人信息保护政策");

                    }

                }
            });
        } else {
            loginBtn.setOnClickListener(new NetworkCheckOnClickListener() {
                @Override
                public void afterCheck(View v) {
                    boolean isAgree = SharedPreferencesUtil.getInstance().getDataBool("KEY_TONGYI_YISI");
                    if (isAgree) {
                        login(v);
                    } else {
                        ToastUtil.showShortToast("请阅读并同意个人信息保护政策");
                    }


                }
            });
        }

        // The same watcher gets both inner edit texts here and is added as a text listener on both
        // clear boxes below.
        NextStepButtonWatcher nextStepButtonWatcher = getNextStepButtonWatcher();
        nextStepButtonWatcher.addEditTexts(loginIdEdit.getEditText(), passwordEdit.getEditText());

        passwordEdit.getInputBoxWithClear().getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME done action starts a login, passing a null view because login
                // ignores it. True consumes the action even when the agreement check blocks the
                // login; other actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    boolean isAgree = SharedPreferencesUtil.getInstance().getDataBool("KEY_TONGYI_YISI");
                    if (isAgree) {
                        login(null);
                    } else {
                        ToastUtil.showShortToast("请阅读并同意个人信息保护政策");
                    }
                    return true;
                }
                return false;
            }
        });
        passwordEdit.getInputBoxWithClear().addTextChangedListener(nextStepButtonWatcher);
        loginIdEdit.getInputBoxWithClear().addTextChangedListener(nextStepButtonWatcher);

        loginIdEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters the history list against the full current text.
                loginIdEdit.updateHistoryView(s.toString());
            }
        });
        // Restores the login id saved by onSaveInstanceState, skipping a null or empty value.
        if (savedInstanceState != null) {
            String login_id = savedInstanceState.getString("login_id");
            if (!TextUtils.isEmpty(login_id)) {
                loginIdEdit.getInputBoxWithClear().getEditText().setText(login_id);
            }
        }

        // The register, reset-password and SMS links are optional in the layout, so each one is
        // wired only when it is found.
        registerTV = (TextView) findViewById(ResourceUtils.getRId(this, "register"));
        if (registerTV != null) {
            registerTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registerUser(v);
                }
            });
        }

        resetPasswordTV = (TextView) findViewById(ResourceUtils.getRId(this, "reset_password"));
        if (resetPasswordTV != null) {
            resetPasswordTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forgetPassword(v);
                }
            });
        }
        loginWithSmsCodeTV = (TextView) findViewById(ResourceUtils.getRId(this, "login_with_sms_code"));
        if (loginWithSmsCodeTV != null) {
            loginWithSmsCodeTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginWithSmsCode(v);
                }
            });
        }
        oauthWidget = (OauthWidget) findViewById(ResourceUtils.getRId(this, "oauth"));
        if (oauthWidget != null) {
            // With no OauthService the widget is hidden, which also keeps onActivityResult from
            // passing results to it, because that path checks visibility.
            if (OpenAccountSDK.getService(OauthService.class) == null) {
                oauthWidget.setVisibility(View.GONE);
            } else {
                // Oauth results are forwarded to the caller's callback. On success the screen
                // closes through finishWithoutCallback, so the caller does not also receive the
                // 10003 failure from finish.
                oauthWidget.setOauthOnClickListener(new LoginCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        LoginCallback loginCallback = getLoginCallback();
                        if (loginCallback != null) {
                            loginCallback.onFailure(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(OpenAccountSession session) {
                        LoginCallback loginCallback = getLoginCallback();
                        if (loginCallback != null) {
                            loginCallback.onSuccess(session);
                        }
                        finishWithoutCallback();
                    }
                });
            }
        }
        // Placed after registerTV and resetPasswordTV are assigned, since doUseCustomAttrs skips
        // either one while it is still null.
        useCustomAttrs(this,attrs);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The login id is stored as plain text under login_id and read back in onCreate; the
        // password is not put into the bundle.
        outState.putString("token", token);
        Editable loginid = loginIdEdit.getInputBoxWithClear().getEditText().getText();
        if (loginid != null) {
            outState.putString("login_id", loginid.toString());
        }
    }

    @Override
    protected void doUseCustomAttrs(Context context, TypedArray typedArray) {
        super.doUseCustomAttrs(context, typedArray);
        // Link colors come from the custom attributes; a link missing from the layout is skipped.
        if (registerTV != null) {
            int color = AttributeUtils.getColor(context, typedArray, "ali_sdk_openaccount_attrs_login_register_text_color");
            registerTV.setTextColor(color);
        }
        if (resetPasswordTV != null) {
            int color = AttributeUtils.getColor(context, typedArray, "ali_sdk_openaccount_attrs_login_reset_password_text_color");
            resetPasswordTV.setTextColor(color);
        }
    }

    /**
     * Button entry point for a normal attempt with no captcha values; the view is not used, so
     * callers may pass null.
     */
    public void login(View view) {
        login(view, null, null, null);
    }

    /**
     * The captcha values are null on a first attempt and are filled when onActivityResult re-runs
     * login after the double check. Nothing runs when createLoginTask returns null.
     */
    public void login(View view, String sig, String nocToken, String nocSessionId) {
        LoginTask task = createLoginTask(sig, nocToken, nocSessionId);
        if (task != null) {
            task.execute();
        }
    }

    /**
     * Returns an empty string when the box is missing. With area code 852 and input 12345678 the
     * result is 852-12345678; with 86 or no code it is 12345678 unchanged.
     */
    protected String getLoginId() {
        if (loginIdEdit == null) {
            return "";
        }
        //海外模式有区号，国内模式没有
        String locationCode = loginIdEdit.getInputBoxWithClear().getMobileLocationCode();
        if (!TextUtils.isEmpty(locationCode) && !TextUtils.equals("86", locationCode)) {
            return locationCode + "-" + loginIdEdit.getEditText().getText().toString();
        } else {

            return loginIdEdit.getEditText().getText().toString();
        }
    }

    /**
     * Returns null for an empty login id, which makes login do nothing. Otherwise the task carries
     * the plain password, which asyncExecute encrypts for the network call and hashes for an
     * offline lookup.
     */
    protected LoginTask createLoginTask(String sig, String nocToken, String nocSessionId) {
        LoginTask loginTask = null;
        String loginId = getLoginId();
        if (loginId != null && loginId.length() > 0) {
            String password = passwordEdit.getEditText().getText().toString();
            if (password != null && loginId.length() > 0) {
                loginTask = new LoginTask(this, loginId, password, sig, nocToken, nocSessionId);
            }
        }
        return loginTask;
    }

    /**
     * Hides the keyboard from the password field's window only when Build.MANUFACTURER matches the
     * listed value, ignoring case, on API 27 or higher. LoginTask.asyncExecute calls it just
     * before the connectivity check.
     */
    private void hideSoftInputForHw () {
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= 27) {
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(passwordEdit.getEditText().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Looks up a stored account by the hash of the login id, an ampersand and the password; for
     * example, user1 and pw hash the string user1&pw. saveToSqlite receives the same two values
     * after an online or IV success. A missing row or a hash mismatch gives code 3 with the
     * offline error text, and a match gives code 2 with a LoginResult built locally.
     */
    public Result<LoginResult> tryOfflineLogin(String loginId, String password) {
        String hash = Md5Utils.getSHA256(loginId + "&" + password);
        UserContract userContract = OpenAccountSDK.getSqliteUtil().getAccount(hash);
        if (userContract == null || !TextUtils.equals(userContract.getHash(), hash)) {
            Result<LoginResult> result = new Result<LoginResult>();
            result.code = 3;
            result.message = ResourceUtils.getString(this, "ali_sdk_openaccount_dynamic_text_offline_exception");
            return result;
        } else {
            Result<LoginResult> result = new Result<LoginResult>();
            //use offline login code 2
            result.code = 2;
            LoginResult loginResult = new LoginResult();
            LoginSuccessResult data = new LoginSuccessResult();
            // Builds the openAccount JSON from the stored row instead of a server response, so
            // onPostExecute case 2 can create session data the same way as for an online login.
            data.openAccount = new JSONObject();
            try {
                data.openAccount.put("id", userContract.getUserid());
                data.openAccount.put("mobile", userContract.getMobile());
                data.openAccount.put("nick", userContract.getNick());
                data.openAccount.put("loginId", userContract.getLoginId());
                data.openAccount.put("email", userContract.getEmail());
            } catch (Exception e) {
                e.printStackTrace();
            }

            loginResult.loginSuccessResult = data;
            result.data = loginResult;
            return result;
        }
    }

    /**
     * When the activity is already finishing, it closes without a dialog and without calling
     * loginSuccess, so the caller's success callback is not invoked on that path. Otherwise both
     * the button and a cancel complete the login through loginSuccess.
     */
    public void showTipDialog(String message) {
        if (isFinishing()) {
            finishWithoutCallback();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(ResourceUtils.getString(getApplicationContext(), "ali_sdk_openaccount_dynamic_text_iknow"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    loginSuccess();
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            loginSuccess();
                        }
                    })
                    .show();
        }
    }

    /**
     * 登录成功。
     */
    private void loginSuccess() {
        AliSDKLogger.i(TAG, "loginSuccess");
        // Posts to the UI thread and hands the current session to the caller. The finish is then
        // posted as a separate UI task, so it runs only after the task that made the callback has
        // returned.
        OpenAccountSDK.getService(ExecutorService.class).postUITask(new Runnable() {
            @Override
            public void run() {
                LoginCallback loginCallback = getLoginCallback();
                if (loginCallback != null) {
                    AliSDKLogger.i(TAG, "loginCallback != null");
                    loginCallback.onSuccess(sessionManagerService.getSession());
                }
                OpenAccountSDK.getService(ExecutorService.class).postUITask(new Runnable() {
                    @Override
                    public void run() {
                        finishWithoutCallback();
                    }
                });
            }
        });
    }

    protected void onPwdLoginFail(int code, String message) {
        // An empty message falls back to the generic system-error toast; otherwise the message is
        // shown together with its code.
        if (TextUtils.isEmpty(message)) {
            ToastUtils.toastSystemError(getApplicationContext());
        } else {
            ToastUtils.toast(getApplicationContext(), message, code);
        }
    }

    /**
     * Passes LocationCode only when an area code is set, plus the raw login text as mobile without
     * the prefix that getLoginId adds, to the reset-password screen.
     */
    public void forgetPassword(View view) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(loginIdEdit.getInputBoxWithClear().getMobileLocationCode())) {
            params.put("LocationCode", loginIdEdit.getInputBoxWithClear().getMobileLocationCode());
        }
        params.put("mobile", loginIdEdit.getEditText().getText().toString());
        OpenAccountSDK.getService(OpenAccountUIService.class).showResetPassword(this, params, OpenAccountUIConfigs.UnifyLoginFlow.resetPasswordActivityClass, getResetPasswordLoginCallback());
    }

    /**
     * Same parameter building as forgetPassword, opening SMS-code login and sharing its callback.
     */
    public void loginWithSmsCode(View view) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(loginIdEdit.getInputBoxWithClear().getMobileLocationCode())) {
            params.put("LocationCode", loginIdEdit.getInputBoxWithClear().getMobileLocationCode());
        }
        params.put("mobile", loginIdEdit.getEditText().getText().toString());
        OpenAccountSDK.getService(OpenAccountUIService.class).showLoginWithSmsCode(this, params,
            OpenAccountUIConfigs.LoginWithSmsCodeFlow.loginWithSmsCodeActivityClass, getResetPasswordLoginCallback());
    }

    /**
     * Forwards results to the caller. On success the login screen closes with
     * finishWithoutCallback, because finish would follow the success with a 10003 failure.
     */
    protected LoginCallback getResetPasswordLoginCallback() {
        return new LoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LoginCallback loginCallback = getLoginCallback();
                if (loginCallback != null) {
                    loginCallback.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(OpenAccountSession session) {
                LoginCallback loginCallback = getLoginCallback();
                if (loginCallback != null) {
                    loginCallback.onSuccess(session);
                }
                finishWithoutCallback();
            }
        };
    }

    /**
     * Opens registration; getRegisterLoginCallback forwards its outcome the same way.
     */
    public void registerUser(View view) {
        OpenAccountSDK.getService(OpenAccountUIService.class).showRegister(this, getRegisterLoginCallback());
    }

    protected LoginCallback getRegisterLoginCallback() {
        return new LoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LoginCallback loginCallback = getLoginCallback();
                if (loginCallback != null) {
                    loginCallback.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(OpenAccountSession session) {
                LoginCallback loginCallback = getLoginCallback();
                if (loginCallback != null) {
                    loginCallback.onSuccess(session);
                }
                finishWithoutCallback();
            }
        };
    }

    /**
     * Every close through finish reports message 10003 as a failure to the caller after
     * super.finish. Success paths avoid this by calling finishWithoutCallback.
     */
    @Override
    public void finish() {
        super.finish();
        LoginCallback loginCallback = getLoginCallback();
        if (loginCallback != null) {
            Message message = MessageUtils.createMessage(10003);
            loginCallback.onFailure(message.code, message.message);
        }
    }

    public void finishWithoutCallback() {
        super.finish();
    }

    /**
     * Reads the static callback shared with OpenAccountUIServiceImpl. It returns null once
     * onDestroy has cleared it, and each caller here checks for null.
     */
    protected LoginCallback getLoginCallback() {
        LoginCallback loginCallback = null;
        if (OpenAccountUIServiceImpl._loginCallback != null) {
            loginCallback = OpenAccountUIServiceImpl._loginCallback;
        }
        return loginCallback;
    }

    /**
     * Routes results by request code. A no-captcha result with action nocaptcha re-runs login with
     * its sig, nocToken and cSessionId. A risk result goes to handleIVResult, and anything else
     * goes to the login box's own handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean handledByIv = false;
        if (requestCode == RequestCode.NO_CAPTCHA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && "nocaptcha".equals(data.getStringExtra("action"))) {
                String csessionid =  data.getStringExtra("cSessionId");
                String nctoken = data.getStringExtra("nocToken");
                String sig = data.getStringExtra("sig");
                login(null, sig,  nctoken,  csessionid);
            }
        } //风控处理
        else if (requestCode == RequestCode.RISK_IV_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            handledByIv = handleIVResult(data);
        } else {
            if (loginIdEdit != null) {
                handledByIv = loginIdEdit.getInputBoxWithClear().onActivityResult_2(requestCode, resultCode, data);
            }
        }
        // The oauth widget gets the result whenever it is visible and no IV or input-box handler
        // claimed it. This includes the no-captcha branch, which leaves handledByIv false.
        if (!handledByIv && oauthWidget != null && oauthWidget.getVisibility() == View.VISIBLE) {
            oauthWidget.authorizeCallback(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when there is no data or the login box is missing. Any other data returns
     * true, even when no IVTask starts because the text or havana_iv_token is empty. The login id
     * used here is the raw text, without the area-code prefix.
     */
    protected boolean handleIVResult(Intent data) {
        boolean handledByIv = false;
        if (data != null) {
            String havanaToken =  data.getStringExtra("havana_iv_token");
            String actionType = data.getStringExtra("actionType");
            String loginId;
            if (loginIdEdit == null || loginIdEdit.getEditText() == null || loginIdEdit.getEditText().getText() == null) {
                return false;
            } else {
                loginId = loginIdEdit.getEditText().getText().toString();
            }
            if (loginId != null && loginId.length() > 0 && !TextUtils.isEmpty(havanaToken)) {
                new IVTask(this, havanaToken, loginId, actionType).execute();
            }
            return true;
        }
        return handledByIv;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the typed password and drops the static callback, after which getLoginCallback
        // returns null; any registered OauthService is also cleaned up.
        passwordEdit.getEditText().setText("");
        OpenAccountUIServiceImpl._loginCallback = null;
        if (OpenAccountSDK.getService(OauthService.class) != null) {
            OpenAccountSDK.getService(OauthService.class).cleanUp();
        }
    }

    /**
     * Runs one password login through TaskWithDialog: asyncExecute builds and sends the request,
     * and onPostExecute turns the result code into session updates, dialogs or follow-up screens.
     */
    protected class LoginTask extends TaskWithDialog<Void, Void, Result<LoginResult>> {
        private String loginId;
        private String password;
        private String sig;
        private String nocToken;
        private String cSessionId;

        public LoginTask(Activity context, String loginId, String password, String sig, String nocToken, String cSessionId) {
            super(context);
            this.loginId = loginId;
            this.password = password;
            this.sig = sig;
            this.nocToken = nocToken;
            this.cSessionId = cSessionId;
        }

        @Override
        protected Result<LoginResult> asyncExecute(Void... params) {
            Map<String, Object> requestParams =  new HashMap<String, Object>();
            if (loginId != null) {
                requestParams.put("loginId", loginId);
            }
            if (password != null) {
                // The password is RSA-encrypted with the SDK's public key before any connectivity
                // check. An empty key or an encryption exception returns null, which onPostExecute
                // shows as a network error when offline login is on and as a system error
                // otherwise.
                try {
                    String key = RSAKey.getRsaPubkey();
                    if (TextUtils.isEmpty(key)) {
                        return null;
                    }
                    String epassword = Rsa.encrypt(password, key);
                    requestParams.put("password", epassword);
                } catch (Exception e) {
                    return null;
                }
            }
            hideSoftInputForHw();
            // With no connection, offline support decides between a local hash lookup using the
            // plain password and result code 10014 with its SDK message.
            if (!CommonUtils.isNetworkAvailable()) {
                if (ConfigManager.getInstance().isSupportOfflineLogin()) {
                    return tryOfflineLogin(loginId, password);
                } else {
                    Result<LoginResult> result =  new Result<LoginResult>();
                    result.code = 10014;
                    result.message = MessageUtils.getMessageContent(10014);
                    return result;
                }
            } else {
                // Captcha values from the double-check screen are added only when present, and the
                // RPC result is converted to a LoginResult.
                if (sig != null) {
                    requestParams.put("sig", sig);
                }
                if (!TextUtils.isEmpty(cSessionId)) {
                    requestParams.put("csessionid", cSessionId);
                }
                if (!TextUtils.isEmpty(nocToken)) {
                    requestParams.put("nctoken", nocToken);
                }
                Result networkResult = OpenAccountUtils.toLoginResult(RpcUtils.pureInvokeWithRiskControlInfo("loginRequest", requestParams, "login"));
                // With offline login on, a network result code of 10019 also falls back to the
                // local lookup; every other code is returned unchanged.
                if (ConfigManager.getInstance().isSupportOfflineLogin() && networkResult.code == 10019) {
                    return tryOfflineLogin(loginId, password);
                } else {
                    return networkResult;
                }
            }

        }

        @Override
        protected void doWhenException(Throwable e) {
            // Exceptions are reported as a generic system-error toast posted to the UI thread.
            executorService.postUITask(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.toastSystemError(context);
                }
            });
        }

        @Override
        protected void onPostExecute(Result<LoginResult> result) {
            // The progress dialog is dismissed before any branch, including the early returns.
            dismissProgressDialog();
            super.onPostExecute(result);
            try {
                if (result == null) {
                    //在线登录接口返回为空
                    if (ConfigManager.getInstance().isSupportOfflineLogin()) {
                        ToastUtils.toastNetworkError(context);
                    } else {
                        ToastUtils.toastSystemError(context);
                    }
                    return;
                }

                switch (result.code) {
                    //在线登录成功 code=1
                    case 1: {
                        // A success without login data returns without calling the caller or
                        // closing the screen.
                        if (result.data == null || result.data.loginSuccessResult == null) {
                            return;
                        }
                        SessionData sessionData = OpenAccountUtils.createSessionDataFromLoginSuccessResult(result.data.loginSuccessResult);
                        // A missing scenario defaults to 1 before the session is stored.
                        if (sessionData.scenario == null) {
                            sessionData.scenario = 1;
                        }
                        sessionManagerService.updateSession(sessionData);
                        // The history entry prefers the server's userInputName, while the offline
                        // credentials and the tip text use the id that was typed, this.loginId.
                        String loginId = result.data.userInputName;
                        if (TextUtils.isEmpty(loginId)) {
                            loginId = this.loginId;
                        }
                        if (ConfigManager.getInstance().isSupportOfflineLogin()) {
                            OpenAccountSDK.getSqliteUtil().saveToSqlite(this.loginId, password);
                        }
                        // When saveInputHistory returns false and showTipAlertAfterLogin is on,
                        // the tip dialog appears and its dismissal calls loginSuccess; otherwise
                        // loginSuccess runs at once.
                        boolean isSave = loginIdEdit.saveInputHistory(loginId);
                        if (OpenAccountUIConfigs.AccountPasswordLoginFlow.showTipAlertAfterLogin && !isSave) {
                            String message = ResourceUtils.getString(getApplicationContext(), "ali_sdk_openaccount_dynamic_text_alert_msg_after_login");
                            showTipDialog(String.format(message, this.loginId));
                        } else {
                            loginSuccess();
                        }
                        break;
                    }

                    //密码错误次数过多 code=4037
                    case 4037: {
                        // With the alert option on, a two-button dialog lets the user dismiss it
                        // or go to reset password through forgetPassword(null); otherwise the
                        // message is shown as a toast.
                        if (OpenAccountUIConfigs.AccountPasswordLoginFlow.showAlertForPwdErrorToManyTimes) {
                            String okText = CustomLoginActivity.this.getResources().getString(R.string.ali_sdk_openaccount_text_confirm);
                            String cancelText = CustomLoginActivity.this.getResources().getString(R.string.ali_sdk_openaccount_text_reset_password);
                            final ToastUtils toastUtils = new ToastUtils();
                            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    toastUtils.dismissAlertDialog(CustomLoginActivity.this);
                                }
                            };
                            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    forgetPassword(null);
                                }
                            };
                            toastUtils.alert(CustomLoginActivity.this, "", result.message, okText, okListener, cancelText, cancelListener);
                        } else {
                            ToastUtils.toast(context, result.message, result.code);
                        }
                        break;
                    }
                    //需要二次验证 code=26053
                    case 26053: {
                        // The verify URL from the response gets a callback query parameter and
                        // opens the double-check web screen. Its result returns under
                        // NO_CAPTCHA_REQUEST_CODE and re-runs login with the captcha values.
                        // Without clientVerifyData nothing happens.
                        if (result.data != null && result.data.checkCodeResult != null && !TextUtils.isEmpty(result.data.checkCodeResult.clientVerifyData)) {
                            Uri.Builder builder = Uri.parse(result.data.checkCodeResult.clientVerifyData).buildUpon();
                            builder.appendQueryParameter("callback", "https://www.alipay.com/webviewbridge");
                            Intent intent = new Intent(CustomLoginActivity.this, LoginDoubleCheckWebActivity.class);
                            intent.putExtra("url", builder.toString());
                            intent.putExtra("title", result.message);
                            intent.putExtra("callback", "https://www.alipay.com/webviewbridge");
                            startActivityForResult(intent, RequestCode.NO_CAPTCHA_REQUEST_CODE);
                        }
                        break;
                    }
                    //需要身份验证 code=26152
                    case 26152: {
                        // Same URL handling, but the identity-verification screen returns under
                        // RISK_IV_REQUEST_CODE and ends in handleIVResult.
                        if (result.data != null && result.data.checkCodeResult != null && !TextUtils.isEmpty(result.data.checkCodeResult.clientVerifyData)) {
                            Uri.Builder builder = Uri.parse(result.data.checkCodeResult.clientVerifyData).buildUpon();
                            builder.appendQueryParameter("callback", "https://www.alipay.com/webviewbridge");
                            Intent intent = new Intent(CustomLoginActivity.this, LoginIVWebActivity.class);
                            intent.putExtra("url", builder.toString());
                            intent.putExtra("title", result.message);
                            intent.putExtra("callback", "https://www.alipay.com/webviewbridge");
                            startActivityForResult(intent, RequestCode.RISK_IV_REQUEST_CODE);
                        }
                        break;
                    }
                    //离线登录成功 code=2
                    case 2: {
                        // Relies on the data that tryOfflineLogin attaches to code 2; the session
                        // is built from its locally filled openAccount JSON.
                        SessionData sessionData = OpenAccountUtils.createSessionDataFromLoginSuccessResult(result.data.loginSuccessResult);
                        if (sessionData.scenario == null) {
                            sessionData.scenario = 1;
                        }
                        sessionManagerService.updateSession(sessionData);
                        loginSuccess();
                    }
                    break;

                    default: {
                        // Results typed CALLBACK go to the caller's onFailure when a callback
                        // exists; everything else is shown through onPwdLoginFail.
                        if (TextUtils.equals(result.type, "CALLBACK") && getLoginCallback() != null) {
                            getLoginCallback().onFailure(result.code, result.message);
                            break;
                        }
                        onPwdLoginFail(result.code, result.message);
                    }
                }
            } catch (Throwable e) {
                // Any error while handling the result is logged and shown as a system error
                // instead of escaping onPostExecute.
                AliSDKLogger.e(TAG, "after post execute error", e);
                ToastUtils.toastSystemError(context);
            }

        }
    }

    /**
     * Completes a login with the identity-verification token through LoginByIVTokenTask, adding
     * only a step that stores offline credentials.
     */
    protected class IVTask extends LoginByIVTokenTask {

        public IVTask(Activity context, String havanaToken, String loginId, String action) {
            super(context, havanaToken, loginId, action);
        }

        public IVTask(Activity context, String havanaToken, String loginId, String action, boolean enableRetry, LoginCallback callback) {
            super(context, havanaToken, loginId, action, enableRetry, callback);
        }

        @Override
        protected void loginSuccess() {
            // Stores the prefixed id from getLoginId and the current password text, the pair that
            // tryOfflineLogin later hashes, before the base success handling runs.
            String loginId = CustomLoginActivity.this.getLoginId();
            String phonePassword = passwordEdit.getEditText().getText().toString();
            if (ConfigManager.getInstance().isSupportOfflineLogin()) {
                OpenAccountSDK.getSqliteUtil().saveToSqlite(loginId, phonePassword);
            }
            super.loginSuccess();
        }
    }
}
