package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

/** Stand-in for the sign-in client: its intent opens Android's chooser of Google accounts. */
public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
    }
}
