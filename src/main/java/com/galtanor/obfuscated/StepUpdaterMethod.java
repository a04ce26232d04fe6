/*
 * Names the step updater method; each constant carries the text name that parse matches, and the
 * lookup is handed to ParsingName.parse over values().
 */
package com.galtanor.obfuscated;

public enum StepUpdaterMethod implements ParsingName {
    HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE("headingDependentUpdateSoftDeadEndLinkType");

    private final String parsingName;

    StepUpdaterMethod(String parsingName) {
        this.parsingName = parsingName;
    }

    @Override
    public String getParsingName() {
        return parsingName;
    }

    public static StepUpdaterMethod parse(String parsingName) {
        return ParsingName.parse(values(), parsingName);
    }
}
