/*
 * Navigation filter modules, each stored in JSON under its parsing name.
 */
package com.galtanor.obfuscated;

public enum NavFilterModule implements ParsingName {
    ORIGINAL("original");

    private final String parsingName;

    NavFilterModule(String parsingName) {
        this.parsingName = parsingName;
    }

    @Override
    public String getParsingName() {
        return parsingName;
    }

    /**
     * Exact, case-sensitive match; an unknown name throws IllegalArgumentException.
     */
    public static NavFilterModule parse(String parsingName) {
        return ParsingName.parse(values(), parsingName);
    }
}
