/*
 * Gives the radio likelihood and scan-measure code its flags and numbers. Most members are
 * getters, but five setters let a caller change the never-seen beacon count, the model type, the
 * use of non-detected radios, the informative scan check and the negative-info impact factor.
 */
package com.galtanor.obfuscated;

/**
 * The radio likelihood models and the scan measures.
 */
public interface RadioSettings {
    int getNonInformativeScansThreshold();
    boolean isUseInformativeScanCheck();
    void setNumNeverSeenBeaconsIgnoredForNegInfo(int numNeverSeenBeaconsIgnoredForNegInfo);
    /**
     * Takes a RadioLikelihoodModelsType, whose only constant is GAUSS, so no other model can be
     * chosen here.
     */
    void setRadioLikelihoodModelsType(RadioLikelihoodModelsType radioLikelihoodModelsType);
    void setUseNonDetectedRadios(boolean useNonDetectedRadios);
    boolean isUseRadioConversion();
    RadioLikelihoodModelsType getRadioLikelihoodModelsType();
    boolean isUseDetectedRadios();
    boolean isUseNonDetectedRadios();
    long getRecentlySeenBeaconTimeInNanos();
    int getNumNeverSeenBeaconsIgnoredForNegInfo();
    double getImpactFactorForNegativeInfo();
    double getScanMeasureGridFactor();
    double getScanMeasureRelativeGridWildcardThreshold();
    double getScanMeasureInformativeThreshold();
    double getScanMeasureInformativeLevel();
    double getRadioLikelihoodModelsNegativeInfoBleMeasVariance();
    double getRadioLikelihoodModelsNegativeInfoRadioReinitThresh();
    double getRadioLikelihoodModelsNegativeInfoRadioReinitFloorThresh();
    double getRadioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh();
    int getRadioLikelihoodModelsNegativeInfoMinNrRadio();
    double getRadioLikelihoodModelsNegativeInfoRadioMissingVariance();
    boolean isReinitMeasureMinMseNormalizeWithNumParticles();
    double getMinRadioMissingLevel();
    void setUseInformativeScanCheck(boolean useInformativeScanCheck);
    void setImpactFactorForNegativeInfo(double impactFactorForNegativeInfo);
}
