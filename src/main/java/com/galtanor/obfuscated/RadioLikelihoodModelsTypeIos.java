/*
 * Names the iOS radio likelihood model, with ORIGINAL as its one constant; parse hands the string
 * and all constants to ParsingName.parse.
 */
package com.galtanor.obfuscated;

public enum RadioLikelihoodModelsTypeIos implements ParsingName {
    ORIGINAL("original");

    private final String parsingName;

    RadioLikelihoodModelsTypeIos(String parsingName) {
        this.parsingName = parsingName;
    }

    @Override
    public String getParsingName() {
        return parsingName;
    }

    public static RadioLikelihoodModelsTypeIos parse(String parsingName) {
        return ParsingName.parse(values(), parsingName);
    }
}
