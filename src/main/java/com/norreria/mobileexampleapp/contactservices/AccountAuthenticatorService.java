/*
 * Makes an account authenticator available to Android's account system through a bound service.
 * When the system binds with the authenticator action, onBind hands back the binder of one lazily
 * created authenticator that is kept in a static field. In that authenticator, adding an account
 * returns an intent for the validation screen. The other callbacks log and return null.
 */
package com.norreria.mobileexampleapp.contactservices;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.norreria.mobileexampleapp.validation.ValidationActivity;

/**
 * A service that returns a binder to our AccountAuthenticatorImpl
 */
public class AccountAuthenticatorService extends Service
{

    // Shared authenticator instance, created on first bind
    private static AccountAuthenticatorImpl sAccountAuthenticator = null;

    @Override
    public IBinder onBind(Intent intent)
    {

        // Only a bind carrying AccountManager's authenticator action gets the authenticator
        // binder.
        if (intent.getAction().equals(android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT))
        {
            return getAuthenticator().getIBinder();
        }
        else
        {
            // Returning null from onBind gives the caller no interface, so other binds get no
            // authenticator.
            return null;
        }

    }

    // Return an AbstractAccountAuthenticator
    private AccountAuthenticatorImpl getAuthenticator()
    {
        // The instance is static, so later binds reuse the object built by the first bind, along
        // with the context passed to it then.
        if (sAccountAuthenticator == null)
            sAccountAuthenticator = new AccountAuthenticatorImpl(this);
        return sAccountAuthenticator;
    }

    //
    // Implementation of AbstractAccountAuthenticator
    //
    private static class AccountAuthenticatorImpl extends AbstractAccountAuthenticator
    {
        private Context mContext;

        //
        // Simple constructor
        //
        public AccountAuthenticatorImpl(Context context)
        {
            super(context);
            // The context is kept so addAccount can build an explicit intent for the validation
            // activity.
            mContext = context;
        }

        //
        // Editing properties is not supported
        //
        @Override
        public Bundle editProperties(AccountAuthenticatorResponse r, String s)
        {
            Log.i("TAG", "editProperties");
            // Returning null here gives AccountManager no result bundle for this request.
            return null;
        }

        //
        // Adding an account opens the validation screen
        //
        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException
        {


            // A bundle holding KEY_INTENT tells AccountManager to start that activity instead of
            // finishing the add-account request here.
            final Bundle result = new Bundle();

            final Intent i = new Intent(mContext, ValidationActivity.class);
            // Passing the response object lets the validation activity report the result or
            // cancellation back to the caller.
            i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

            result.putParcelable(AccountManager.KEY_INTENT, i);

            return result;

        }

        //
        // Ignore attempts to confirm credentials
        //
        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse r, Account account, Bundle bundle)
        {
            Log.i("TAG", "confirmCredentials");
            return null;
        }

        //
        // Getting an authentication token is not supported
        //
        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse r, Account account, String s, Bundle bundle) throws NetworkErrorException
        {

            Log.i("TAG", "getAuthToken");
            return null;
        }

        //
        // Getting a label for the auth token is not supported
        //
        @Override
        public String getAuthTokenLabel(String s)
        {
            Log.i("TAG", "getAuthTokenLabel");
            return null;
        }

        //
        // Updating user credentials is not supported
        //
        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse r, Account account, String s, Bundle bundle)
        {
            Log.i("TAG", "updateCredentials");
            return null;
        }

        //
        // Checking features for the account is not supported
        //
        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse r, Account account, String[] strings) throws NetworkErrorException
        {
            // Unlike the other unsupported callbacks, this one does not log before returning null.
            return null;
        }
    }

}
