/*
 * Callback receiving entered client id, secret, keep-me flag and error callback.
 */
package com.norreria.mobileexampleapp.validation;

public interface ICredentialsEnteredCallback
{
    void onCredentialsEntered(final String clientId, final String clientSecret, final boolean keepMe, IOnErrorResponse callback);

}
