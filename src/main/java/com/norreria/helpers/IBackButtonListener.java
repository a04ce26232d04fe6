package com.norreria.helpers;

public interface IBackButtonListener
{
    /**
     * Returns true when the listener handled the back press, so the activity does not.
     */
    boolean onBackButtonPressed();
}
