package com.galtanor.slutilities.type;

/**
 * The state of the navigation filter, each with the name that the log writes.
 */
public enum NavFilterStatus {
    UNINITIALIZED("uninitialized"), TRACKING("tracking"), LOST("lost");

    private final String name;

    NavFilterStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * @throws IllegalArgumentException for a name that no constant has
     */
    public static NavFilterStatus fromName(String name) {
        for (NavFilterStatus status : values()) {
            if (status.name.equals(name)) {
                return status;
            }
        }
        throw new IllegalArgumentException("Unknown navigation filter status: " + name);
    }
}
