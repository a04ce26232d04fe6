package com.galtanor.obfuscated;

/**
 * An enum constant stored in JSON under its parsing name.
 */
public interface ParsingName {
    String getParsingName();

    static <E extends ParsingName> E parse(E[] values, String parsingName) {
        for (E value : values) {
            if (value.getParsingName().equals(parsingName)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown parsing name: " + parsingName);
    }
}
