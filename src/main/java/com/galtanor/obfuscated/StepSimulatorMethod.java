/*
 * Names the step simulator method; each constant carries the text name that parse matches, and the
 * lookup is handed to ParsingName.parse over values().
 */
package com.galtanor.obfuscated;

public enum StepSimulatorMethod implements ParsingName {
    HEADING_AND_JUMP_DEPENDENT_SIM_STICK_TO_DEAD_ENDS("headingAndJumpDependentSimStickToDeadEnds");

    private final String parsingName;

    StepSimulatorMethod(String parsingName) {
        this.parsingName = parsingName;
    }

    @Override
    public String getParsingName() {
        return parsingName;
    }

    public static StepSimulatorMethod parse(String parsingName) {
        return ParsingName.parse(values(), parsingName);
    }
}
