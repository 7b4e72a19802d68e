/*
 * Runs the login screen: it checks the ID and password form, sends the credentials through
 * ActLoginPresenter, and handles the result. onCreate inflates the layout, binds views and calls
 * init, which attaches the presenter, sets up listeners and reads the launching intent's extras. A
 * login click passes checkInput before captureLogin is called, and the presenter then calls back
 * onLogin or onError on the main thread. On success, onLogin stores the token and user name,
 * re-posts any event packet the caller supplied, starts CloudMessagingIntentService and closes the
 * screen.
 */
package com.evtevia.denple.android.apps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auth0.android.jwt.JWT;
import com.evtevia.denple.android.apps.Base.BaseActivity;
import com.evtevia.denple.android.apps.Base.BaseFragment;
import com.evtevia.denple.android.apps.CloudMessagingIntentService;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.controller.UIController;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.utill.event.impl.BrodCastPacket;
import com.evtevia.denple.android.apps.utill.event.impl.MagnetEvent;
import com.evtevia.denple.android.apps.utill.ui.UIUtil;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.api.APIConfig;
import com.evtevia.denple.api.DenpleWeb;
import com.evtevia.denple.api.response.latest.ResAppLoginOAuth;
import com.evtevia.denple.api.util.JwtTokenUtil;

import java.net.HttpURLConnection;

public class ActLogin extends BaseActivity implements ActLoginView {

    /**
     * Intent extra keys that init reads from the launching intent; the packet under
     * KEY_SUCCESS_EVENT_OBJ is replayed as a broadcast after a successful login.
     */
    public static final String KEY_SUCCESS_AFTER_INTENT  = "KEY_SUCCESS_AFTER_INTENT";
    public static final String KEY_SUCCESS_EVENT_OBJ     = "KEY_SUCCESS_EVENT_OBJ";
    public static final String KEY_REQUEST_ACTION        = "KEY_REQUEST_ACTION";

    @BindView(R.id.tilId)TextInputLayout mTilId; // Id Input Layout
    @BindView(R.id.tilPw)TextInputLayout mTilPw; // Pw Input Layout
    @BindView(R.id.etId)EditText mEtId; // Id input text
    @BindView(R.id.etPw)EditText mEtPw; // Pw input text
    @BindView(R.id.tvFindId)TextView mTvFindId; // Find ID
    @BindView(R.id.tvFindPw)TextView mTvFindPw; // Find PW
    @BindView(R.id.cbAutoLogin)CheckBox mCbAutoLogin; // Check Automatic Login
    @BindView(R.id.llAutoLogin)LinearLayout mLlAutoLogin; // Login auto linear layout
    @BindView(R.id.rlLogin) RelativeLayout mRlLogin; // login
    @BindView(R.id.btnLogin)Button mBtnLogin; // login button

    /**
     * Created and attached in init, so it exists before any click can reach onClickLogin; its
     * callbacks arrive through the ActLoginView methods below.
     */
    ActLoginPresenter actLoginPresenter;
    String successAction = null;
    Intent successAfterData = null;
    /**
     * Taken from the launching intent; null when the caller supplied no packet, in which case
     * onLogin posts no broadcast.
     */
    BrodCastPacket mSuccessEventObj = null;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        // Binding must follow setContentView because it looks the fields up in the inflated
        // layout, and init runs last because it uses those bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        actLoginPresenter = new ActLoginPresenter();
        actLoginPresenter.attachView(this);
        // Find ID Underline
        SpannableString textFindId = new SpannableString(mTvFindId.getText());
        // The underline spans the whole text, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge from picking up the span.
        textFindId.setSpan(new UnderlineSpan(), 0, textFindId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvFindId.setText(textFindId);
        // Find Pw Underline
        SpannableString textFindPw = new SpannableString(mTvFindPw.getText());
        textFindPw.setSpan(new UnderlineSpan(), 0, textFindPw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvFindPw.setText(textFindPw);
        // initializing Listener
        mEtId.addTextChangedListener(mTextChangeListener);
        mEtPw.addTextChangedListener(mTextChangeListener);
        mEtId.setOnFocusChangeListener(mFocusChangedListener);
        mEtPw.setOnFocusChangeListener(mFocusChangedListener);

        // Both login controls start disabled and are enabled only by the text watcher once both
        // fields hold text.
        mBtnLogin.setEnabled(false);
        mRlLogin.setEnabled(false);

        mCbAutoLogin.setChecked(true);

        Intent todoIntent = getIntent();
        // getStringExtra and getParcelableExtra return null when the caller did not set the key.
        successAction = todoIntent.getStringExtra(KEY_REQUEST_ACTION);
        successAfterData = todoIntent.getParcelableExtra(KEY_SUCCESS_AFTER_INTENT);
        mSuccessEventObj = todoIntent.getParcelableExtra(KEY_SUCCESS_EVENT_OBJ);
        DLog.d("[ActLogin] onCreate, with successEventObject : "+mSuccessEventObj);
    }


    @OnClick(R.id.ibBack)
    public void onClickBack(View v){
        finish();
    }

    /**
     * Reads both fields at click time and sends them only if checkInput passes, which also puts an
     * error on the offending field.
     */
    @OnClick(R.id.btnLogin)
    public void onClickLogin(View v){
        String id = mEtId.getText().toString();
        String pwd = mEtPw.getText().toString();
        // id, pw 입력 확인
        if(checkInput(id,pwd))
            actLoginPresenter.captureLogin(id,pwd);
    }

    /**
     * 로그인 기능을 실행합니다.
     * @param response
     */
    @Override public void onLogin(ResAppLoginOAuth response) {
        Toast.makeText(ActLogin.this,getString(R.string.login_success_msg),Toast.LENGTH_SHORT).show();
        // The token is stored globally in APIConfig first, so that later API calls can carry it,
        // and only then decoded.
        String authToken = response.getAccess_token();
        APIConfig.setAuthToken(authToken);

        // Decodes the same token to read the user name held in it, then marks the account as
        // logged in.
        JWT jwt = JwtTokenUtil.decodeToken(authToken);
        AccountMgr.instance(this).setMemberUserNm(JwtTokenUtil.getUsername(jwt));
        AccountMgr.instance(this).setLogin(true);

        // Login Completed
        BrodCastPacket successobj = new BrodCastPacket();
        if(mSuccessEventObj !=null) {
            successobj.setEvent(mSuccessEventObj.getEventType());
            successobj.setAction(mSuccessEventObj.getAction());
            successobj.setBody(mSuccessEventObj.getBody());
            MagnetEvent.getInstance().postBrodCast(successobj);
        }
        // Starts the messaging service once the login is recorded; finish then returns control to
        // the screen that opened this one.
        Intent cmdservice = new Intent(this,CloudMessagingIntentService.class);
        startService(cmdservice);
        finish();
    }
    /**
     * 로그인 실패함.
     * @param from
     * @param throwable
     */
    @Override public void onError(int from, Throwable throwable) {
        // Only From.LOGIN shows the invalid-login message; other codes show nothing.
        if(from == ActLoginPresenter.From.LOGIN){
            Toast.makeText(ActLogin.this,getString(R.string.login_fail_invalid),Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.tvFindId)
    public void onClickFindId(View v) {
        UIUtil.startWebPage(this, DenpleWeb.getFindIdPage());
    }

    @OnClick(R.id.tvFindPw)
    public void onClickFindPw(View v) {
        UIUtil.startWebPage(this, DenpleWeb.getFindPwPage());
    }


    /**
     * Checks the ID before the password, so at most one error shows: with both fields empty, only
     * the ID field gets an error and false is returned.
     */
    private boolean checkInput(String id, String pwd) {
        boolean result = true;
        if (id.isEmpty()) {
            mTilId.setError(getString(R.string.login_fail_no_input_id));
            result = false;
        } else if (pwd.isEmpty()) {
            mTilPw.setError(getString(R.string.login_fail_no_input_pw));
            result = false;
        }
        return result;
    }

    /**
     * Each edit recomputes the enabled state from both fields (for example "a" and "" gives false)
     * and clears any error left by an earlier checkInput.
     */
    private TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean enable = (mEtId.getText().length() > 0) && (mEtPw.getText().length() > 0);
            mRlLogin.setEnabled(enable);
            mBtnLogin.setEnabled(enable);

            mTilId.setError(null);
            mTilPw.setError(null);
            mTilId.setErrorEnabled(false);
            mTilPw.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Hides the soft keyboard from whichever field loses focus.
     */
    private View.OnFocusChangeListener mFocusChangedListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                UIUtil.hideSoftKeyboard(ActLogin.this, v);
            }
        }
    };

    @Override public void onLogOut() {}
    @Override public void onHttpStatus(int from, int httpStatus) {
        switch (httpStatus){
            case HttpURLConnection.HTTP_OK:
                break;
        }
    }

    @Override public Context getContext() {return this;}
    @Override public void notConnectNetworking() {}

    /**
     * Hands back no controller to fragments that bind to this activity.
     */
    @Override public UIController onFragmentBinded(BaseFragment fragment, String tag) {
        return null;
    }
    @Override public void onFragmentUnbinded(BaseFragment fragment, String tag) {}
}
