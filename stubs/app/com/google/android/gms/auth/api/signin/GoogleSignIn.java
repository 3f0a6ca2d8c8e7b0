package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google sign-in, a sign-in service that is not rebuilt here. The sign-in intent is
 * Android's own account chooser, and the account chosen there is signed in as it is: no password,
 * no token check.
 */
public class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new IllegalStateException("no account chosen"));
        }
        String type = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE);
        return Tasks.forResult(new GoogleSignInAccount(new Account(name, type == null ? "com.google" : type)));
    }
}
