package com.alrirex.android.sdk;

/**
 * A region, equal to another with the same id.
 */
public final class IARegion {
    public final String id;

    public IARegion(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IARegion && id.equals(((IARegion) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
