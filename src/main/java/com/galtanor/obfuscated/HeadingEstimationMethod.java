/*
 * Heading estimation choices with the names they are parsed from; the one constant, DEFAULT, is
 * named "default", and parse finds it through ParsingName over values().
 */
package com.galtanor.obfuscated;

public enum HeadingEstimationMethod implements ParsingName {
    DEFAULT("default");

    private final String parsingName;

    HeadingEstimationMethod(String parsingName) {
        this.parsingName = parsingName;
    }

    @Override
    public String getParsingName() {
        return parsingName;
    }

    public static HeadingEstimationMethod parse(String parsingName) {
        return ParsingName.parse(values(), parsingName);
    }
}
