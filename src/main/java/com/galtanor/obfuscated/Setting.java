package com.galtanor.obfuscated;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * One tunable value of Settings: its JSON key, its value type, its tags, and its value, which starts
 * as the default. setValue marks the value explicitly set, even when it equals the default.
 */
public class Setting<T> {
    private final String name;
    private final Class<T> type;
    private final List<SettingTag> tags;
    private T value;
    private boolean explicitlySet = false;

    public Setting(String name, T defaultValue, Class<T> type, SettingTag... tags) {
        this.name = name;
        this.value = defaultValue;
        this.type = type;
        this.tags = Arrays.asList(tags);
    }

    public String getName() {
        return name;
    }

    public Class<T> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        this.explicitlySet = true;
    }

    public boolean isExplicitlySet() {
        return explicitlySet;
    }

    public void copyFrom(Setting<T> other) {
        this.value = other.value;
        this.explicitlySet = other.explicitlySet;
    }

    /**
     * Equal when key and value are, whether or not either value was set explicitly.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Setting)) return false;
        Setting<?> other = (Setting<?>) o;
        return name.equals(other.name) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
