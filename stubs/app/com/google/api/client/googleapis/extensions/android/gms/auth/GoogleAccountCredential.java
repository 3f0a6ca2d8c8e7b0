package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.util.Collection;

/**
 * Stand-in for the OAuth credential of Google sign-in, which fetches its tokens from Google Play
 * services, a sign-in service not rebuilt here: it sends requests for the chosen account with no
 * token.
 */
public class GoogleAccountCredential implements HttpRequestInitializer {

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential();
    }

    public GoogleAccountCredential setSelectedAccount(Account selectedAccount) {
        return this;
    }

    @Override
    public void initialize(HttpRequest request) {
    }
}
