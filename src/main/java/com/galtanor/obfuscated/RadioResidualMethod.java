/*
 * Names the radio residual method with three constants, each tied to its parsing name, for example
 * RECURSIVE_RELATIVE to recursiveRelative; parse passes all constants and the string to
 * ParsingName.parse.
 */
package com.galtanor.obfuscated;

public enum RadioResidualMethod implements ParsingName {
    STANDARD("standard"),
    RELATIVE("relative"),
    RECURSIVE_RELATIVE("recursiveRelative");

    private final String parsingName;

    RadioResidualMethod(String parsingName) {
        this.parsingName = parsingName;
    }

    @Override
    public String getParsingName() {
        return parsingName;
    }

    public static RadioResidualMethod parse(String parsingName) {
        return ParsingName.parse(values(), parsingName);
    }
}
