/*
 * Names the radio likelihood model, with GAUSS as its one constant; parse hands the string and all
 * constants to ParsingName.parse.
 */
package com.galtanor.obfuscated;

public enum RadioLikelihoodModelsType implements ParsingName {
    GAUSS("gauss");

    private final String parsingName;

    RadioLikelihoodModelsType(String parsingName) {
        this.parsingName = parsingName;
    }

    @Override
    public String getParsingName() {
        return parsingName;
    }

    public static RadioLikelihoodModelsType parse(String parsingName) {
        return ParsingName.parse(values(), parsingName);
    }
}
