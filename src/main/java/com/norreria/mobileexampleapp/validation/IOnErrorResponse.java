/*
 * Single-method callback that receives an error message string to report.
 */
package com.norreria.mobileexampleapp.validation;

public interface IOnErrorResponse {
    void onError(String message);
}
