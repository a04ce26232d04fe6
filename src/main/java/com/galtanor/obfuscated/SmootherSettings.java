/*
 * Read-only parameters of the position smoother: the cap on unfiltered updates, the standing and
 * walking lambdas, a distance threshold and the method.
 */
package com.galtanor.obfuscated;

/**
 * The position smoother.
 */
public interface SmootherSettings {
    int getPosSmootherMaxUnfilterUpdates();
    double getPosSmootherLambdaStanding();
    double getPosSmootherLambdaWalking();
    double getPosSmootherDistanceThreshold();
    PosSmootherMethod getPosSmootherMethod();
}
