/*
 * Shows a login screen prefilled from the "LOGINACCOUNT" preferences and, once both fields are
 * non-empty, shows a spinner and asks DataCache to load the login URL. loaderToUIListener receives
 * the reply. On success it stores the account in NCTApplication and through Utils, starts an
 * avatar download, updates device info and finishes; otherwise it calls loginFail. The spinner is
 * dismissed in every case. A local "ht.nct.closeapp" broadcast finishes the screen once onResume
 * has registered the receiver. The register button opens a nested dialog that prefills an SMS.
 */
package ht.nct;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ht.nct.application.NCTApplication;
import ht.nct.data.DataCache;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.model.Login;
import ht.nct.policy.BaseActivity;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class LoginFragment extends BaseActivity {
    private EditText mUser;
    private EditText mPass;
    protected NCTApplication mApplication;
    protected DataCache mDataCache;
    private ProgressDialog mProgressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_fragment);
        mUser = (EditText) findViewById(R.id.username);
        mPass = (EditText) findViewById(R.id.password);
        mApplication = (NCTApplication) getApplication();
        mDataCache = DataCache.getInstance(this);
        // Mode 0 is Context.MODE_PRIVATE, and the "" defaults leave both fields blank when no
        // account has been saved yet.
        SharedPreferences settings = getSharedPreferences("LOGINACCOUNT", 0);
        mUser.setText(settings.getString("USERNAME", ""));
        mPass.setText(settings.getString("PASSWORD", ""));
        // mTitleImg is inherited from BaseActivity, so super.onCreate and setContentView must have
        // run first.
        mTitleImg.setImageResource(R.drawable.login_title);
        mUser.requestFocus();
    }    
    
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter exitApp = new IntentFilter("ht.nct.closeapp");
        LocalBroadcastManager.getInstance(this).registerReceiver(mCloseApp, exitApp);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseApp);
    }
    
    private BroadcastReceiver mCloseApp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }        
    };
    
    /**
     * The user name is checked before the password, so at most one error toast appears, and no
     * request is sent unless both fields have text.
     */
    public void OnLoginClicked(View v) {
        String user = mUser.getText().toString();
        String pass = mPass.getText().toString();
        if (TextUtils.isEmpty(user)) {
            Toast.makeText(this, getString(R.string.error_login), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pass)) {
            Toast.makeText(this, getString(R.string.error_pass), Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog();
            mDataCache.loadData(URLProvider.login(user, pass), loaderToUIListener);
        }        
    }
    
    /**
     * A new dialog replaces the field on each call, so dismissProgressDialog only closes the most
     * recently shown one.
     */
    public void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getText(R.string.common_loading));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
    }
    
    /**
     * mProgressDialog is null until showProgressDialog has run, so this must only be called after
     * a request was started.
     */
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }
    
    /**
     * Receives the raw login response; an empty string and an unparsable or unsuccessful Login
     * both go to loginFail.
     */
    private LoaderToUIListener loaderToUIListener = new LoaderToUIListener() {
        @Override
        public void loadedData(String jsonData) {
            if (!TextUtils.isEmpty(jsonData)) {
                final Login login = JSONParser.parseLogin(Utils.getJSONObject(jsonData));
                if (login != null && login.success) {
                    // The avatar download runs on its own thread so this callback is not blocked.
                    // It may still be running after finish() closes the screen.
                    new Thread(new Runnable() {
                        
                        @Override
                        public void run() {
                            if (login.avatar != null) {
                                Utils.downloadAvatar(LoginFragment.this, login.avatar);
                            }                   
                        }
                    }).start();
                    
                    // Credentials are read from the text fields at callback time, not from the
                    // values that built the request URL.
                    saveAccount(mUser.getText().toString(), mPass.getText().toString(), login.defaultlistkey, login.avatar);                    
                    Utils.updateDeviceInfo(LoginFragment.this, mUser.getText().toString());
                    Toast.makeText(LoginFragment.this,
                            getString(R.string.success), Toast.LENGTH_SHORT).show();
                    finish();                    
                } else{
                    loginFail();
                }
            } else {
                loginFail();
            }
            
            // This runs after finish() in the success path too, so the spinner is closed whichever
            // branch ran.
            dismissProgressDialog();
        }
    };
    
    public void OnRegisterClicked(View v) {
        showNCTDialog();
    }
    
    /**
     * Keeps the account in NCTApplication for the rest of the app and persists it, with the
     * password, through Utils.setAccount.
     */
    private void saveAccount(String user, String pass, String listKey, String avatar) {
        mApplication.mUser = user;
        mApplication.mDefaultKey = listKey;
        mApplication.mAvatar = avatar;
        Utils.setAccount(this, user, pass, listKey, avatar);
    }    
    
    private void showNCTDialog() {
        DialogFragment newFragment = RegisterDialogFragment.newInstance();
        newFragment.show(getSupportFragmentManager(), "dialog");
    }
    
    private void loginFail() {
        // An empty mUser is how other screens, such as MVCommentFragment, tell that no one is
        // logged in.
        mApplication.mUser = "";
        mUser.requestFocus();
        Toast.makeText(LoginFragment.this,
                getString(R.string.fail), Toast.LENGTH_SHORT).show();
    }
     
    /**
     * Static so the fragment manager can recreate it without an outer LoginFragment instance.
     */
    public static class RegisterDialogFragment extends DialogFragment {
        static RegisterDialogFragment newInstance() {
            RegisterDialogFragment registerFragment = new RegisterDialogFragment();
            return registerFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Not cancelable, so the dialog closes only through its two buttons.
            setCancelable(false);
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.dialog_register_fragment, container, false);
            Button okBtn = (Button) v.findViewById(R.id.okBtn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Opens the SMS composer with the registration message
                    try {
                        // ACTION_SENDTO with an smsto: URI targets a messaging app. The extras
                        // prefill the message text from register_content.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:5555"));  
                        intent.putExtra("compose_mode", true);
                        intent.putExtra("sms_body", getActivity().getString(R.string.register_content));
                        startActivity(intent);
                    } catch (Exception e) {
                        // The literal duration 1 equals Toast.LENGTH_LONG. Any failure, such as no
                        // app handling the intent, lands here, and the dialog is dismissed either
                        // way.
                        Toast.makeText(getActivity(), getString(R.string.error_message), 1).show();
                    }                    
                    dismiss();
                }
            });    
            
            Button cancelBtn = (Button) v.findViewById(R.id.cancelBtn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });      
           
            return v;
        }
    }
}
