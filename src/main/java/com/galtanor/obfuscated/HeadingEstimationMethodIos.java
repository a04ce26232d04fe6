/*
 * The iOS counterpart: its one constant's parsing name is spelled exactly like the constant
 * itself, and parse looks names up among values() through ParsingName.
 */
package com.galtanor.obfuscated;

public enum HeadingEstimationMethodIos implements ParsingName {
    SLHeadingEstimationMethodDefault("SLHeadingEstimationMethodDefault");

    private final String parsingName;

    HeadingEstimationMethodIos(String parsingName) {
        this.parsingName = parsingName;
    }

    @Override
    public String getParsingName() {
        return parsingName;
    }

    public static HeadingEstimationMethodIos parse(String parsingName) {
        return ParsingName.parse(values(), parsingName);
    }
}
