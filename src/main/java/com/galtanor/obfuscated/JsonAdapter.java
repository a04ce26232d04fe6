package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

/**
 * Reads and writes one kind of object. write() writes the object's members into an object its
 * caller opened. read() collects the members of the object the reader stands on in a fresh adapter
 * from newAdapter(): each goes to updateField, and one it does not claim is skipped; then validate()
 * and build().
 */
public abstract class JsonAdapter<T extends JsonSerializable> {

    public abstract void write(JsonWriter writer, T data) throws JsonWriteException, IOException;

    /**
     * Reads the value of member name, on which the reader stands; false when the member is not
     * this adapter's, and nothing was read.
     */
    public abstract boolean updateField(String name, JsonReader reader) throws JsonReadException, IOException, SLIndoorLocationException,
            SLIncompatibleVersionException;

    public abstract void validate() throws SLIndoorLocationException, SLIncompatibleVersionException;

    public abstract JsonAdapter<T> newAdapter();

    public abstract T build() throws SLIndoorLocationException;

    public T read(JsonReader reader) throws IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        JsonAdapter<T> adapter = newAdapter();
        for (String name = reader.nextField(); name != null; name = reader.nextField()) {
            if (!adapter.updateField(name, reader)) {
                reader.skipValue();
            }
        }
        adapter.validate();
        return adapter.build();
    }
}
