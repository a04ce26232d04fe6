package com.norreria.mobileexampleapp.validation;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory with the platform's default trust: a server's certificate must chain to a trusted
 * one (the tests and the start trust the server stand-in's through javax.net.ssl.trustStore). Host
 * names are still checked.
 */
public class NukeSSLCerts
{
    public static SSLSocketFactory getSSLSocketFactory(Context context) throws GeneralSecurityException
    {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, null, new SecureRandom());
        return sslContext.getSocketFactory();
    }
}
