/*
 * Callback contract with one method that implementers provide for closing a view.
 */
package com.norreria.helpers;

public interface IViewCloseListner {
    void handleIntentCloseView();
}
