package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

/** Stand-in for a signed-in Google account: the Android account that was chosen. */
public class GoogleSignInAccount {

    private final Account account;

    GoogleSignInAccount(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
