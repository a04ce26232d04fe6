package com.galtanor.slutilities.type;

/**
 * A dotted version number such as "3.1.0".
 */
public class Version {
    private final int[] parts;

    public Version(String version) {
        String[] texts = version.split("\\.");
        parts = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            parts[i] = Integer.parseInt(texts[i]);
        }
    }

    /**
     * True when this version has the same major number as the given one and is not older, so data
     * of this version holds what the given version introduced. Missing parts count as 0.
     */
    public boolean isCompatibleWith(Version required) {
        if (part(0) != required.part(0)) return false;
        for (int i = 1; i < Math.max(parts.length, required.parts.length); i++) {
            if (part(i) != required.part(i)) return part(i) > required.part(i);
        }
        return true;
    }

    private int part(int index) {
        return index < parts.length ? parts[index] : 0;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int part : parts) {
            text.append(text.length() == 0 ? "" : ".").append(part);
        }
        return text.toString();
    }
}
