/*
 * The iOS navigation filter's modules, each stored in JSON under its parsing name.
 */
package com.galtanor.obfuscated;

public enum NavFilterModuleIos implements ParsingName {
    DETECT_OUTSIDE_MAP("detectOutsideMap");

    private final String parsingName;

    NavFilterModuleIos(String parsingName) {
        this.parsingName = parsingName;
    }

    @Override
    public String getParsingName() {
        return parsingName;
    }

    /**
     * Matches case by case: "detectOutsideMap" gives DETECT_OUTSIDE_MAP, and any other string
     * throws IllegalArgumentException.
     */
    public static NavFilterModuleIos parse(String parsingName) {
        return ParsingName.parse(values(), parsingName);
    }
}
