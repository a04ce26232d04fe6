/*
 * Position smoothing methods, each stored in JSON under its parsing name.
 */
package com.galtanor.obfuscated;

public enum PosSmootherMethod implements ParsingName {
    LAMBDA_FILTER("lambdaFilter");

    private final String parsingName;

    PosSmootherMethod(String parsingName) {
        this.parsingName = parsingName;
    }

    @Override
    public String getParsingName() {
        return parsingName;
    }

    /**
     * Only "lambdaFilter" matches; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static PosSmootherMethod parse(String parsingName) {
        return ParsingName.parse(values(), parsingName);
    }
}
