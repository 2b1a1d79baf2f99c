package com.cyvivia.cdiaapp.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.MainActivity;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.databinding.ActivitySignInBinding;
import com.koushikdutta.async.future.FutureCallback;

import java.util.Date;

/**
 * Email and password sign-in. On success the user goes back to MainActivity, which opens this
 * screen again while the user is not live.
 */
public class SignInActivity extends CDIActivity {

    ActivitySignInBinding binding;

    /**
     * Starts sign-in in a fresh task, so the screens of the ended session are closed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_in);
        bindParentViews();
        // The swipe layout only shows the spinner while signing in; pulling it does nothing.
        swipeRefreshLayout.setEnabled(false);

        // Same test or dev host rule as the Ion logging in CDIActivity.
        String base_url = getString(R.string.base_url);
        if (base_url.startsWith("https://test") || base_url.startsWith("https://dev")) {
            binding.devServerCardMessage.setText(base_url);
            binding.devServerCard.setVisibility(View.VISIBLE);
        } else {
            binding.devServerCard.setVisibility(View.GONE);
        }

        binding.signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
    }

    /**
     * CDIUser.signIn reads the email and password from the preferences, and sends nothing without
     * an email, so empty fields are refused here.
     */
    void signIn() {
        String email = binding.email.getText().toString();
        String pwd = binding.pwd.getText().toString();
        if (email.length() == 0 || pwd.length() == 0) {
            cdiErrorToast("Enter your email and password");
            return;
        }
        hideSoftKeyboard();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("email", email)
                .putString("pwd", pwd)
                .apply();
        showRESTLoading();
        cdiUser.signIn(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                hideRESTLoading();
                // A new session starts its clock now, or an old sessionTime would expire a staff
                // user on the next resume.
                PreferenceManager.getDefaultSharedPreferences(SignInActivity.this).edit()
                        .putLong("sessionTime", new Date().getTime())
                        .apply();
                Intent intent = new Intent(SignInActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String msg) {
                hideRESTLoading();
                cdiErrorToast(msg);
            }
        });
    }

    /**
     * MainActivity below would open sign-in again, so back leaves the app.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
