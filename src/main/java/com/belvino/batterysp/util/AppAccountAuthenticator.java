/*
 * Implements an account authenticator that answers every request with no result. Each callback
 * writes an error-level log entry under the decoded tag and returns null, so no account, token,
 * credential check, label or feature answer is ever produced. The constructor sets the tag before
 * it logs the device brand, and every later callback logs under that same tag.
 */
package com.belvino.batterysp.util;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class AppAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Log tag shared by every callback; it is set once in the constructor, before any callback can
     * run.
     */
    public String tag;

    public AppAccountAuthenticator(Context context) {
        super(context);
        tag = StringDecoder.decode("");
        Log.e(tag, StringDecoder.decode("") + Build.BRAND);
    }


    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response,
                             String accountType, String authTokenType, String[] requiredFeatures,
                             Bundle options) throws NetworkErrorException {
        Log.e(tag, StringDecoder.decode("") + accountType);
        // A null bundle gives the account manager no result, so no account is added here.
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                     Account account, Bundle options) throws NetworkErrorException {
        Log.e(tag, StringDecoder.decode(""));
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response,
                                 String accountType) {
        // Unlike the other callbacks, this one logs the device brand rather than a request
        // argument.
        Log.e(tag, StringDecoder.decode("") + Build.BRAND);
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response,
                               Account account, String authTokenType, Bundle options)
            throws NetworkErrorException {
        Log.e(tag, StringDecoder.decode(""));
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        Log.e(tag, StringDecoder.decode(""));
        // No label is supplied for any token type.
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response,
                              Account account, String[] features) throws NetworkErrorException {
        Log.e(tag, StringDecoder.decode(""));
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response,
                                    Account account, String authTokenType, Bundle options)
            throws NetworkErrorException {
        Log.e(tag, StringDecoder.decode(""));
        return null;
    }



}
