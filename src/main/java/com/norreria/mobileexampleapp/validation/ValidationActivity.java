package com.norreria.mobileexampleapp.validation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norreria.mobileexampleapp.BackgroundThreadActivity;

/**
 * The launcher, also opened by push notifications and the account authenticator. A validated user
 * goes on to the start activity with this intent's extras.
 */
public class ValidationActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (new ValidationPersistentState(this).getBoolean("key_netsol_is_user_validated", false)) {
            Intent intent = new Intent(this, BackgroundThreadActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        finish();
    }
}
