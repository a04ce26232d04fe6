/*
 * How the heading is updated, with a single choice parsed from "timeAndMeasurementUpdate"; parse
 * hands values() and the name to ParsingName.parse for the lookup.
 */
package com.galtanor.obfuscated;

public enum HeadingMethod implements ParsingName {
    TIME_AND_MEASUREMENT_UPDATE("timeAndMeasurementUpdate");

    private final String parsingName;

    HeadingMethod(String parsingName) {
        this.parsingName = parsingName;
    }

    @Override
    public String getParsingName() {
        return parsingName;
    }

    public static HeadingMethod parse(String parsingName) {
        return ParsingName.parse(values(), parsingName);
    }
}
