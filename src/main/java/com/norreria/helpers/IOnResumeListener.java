/*
 * Callback contract for implementers that must react through onResume.
 */
package com.norreria.helpers;

public interface IOnResumeListener
{
    void onResume();
}
