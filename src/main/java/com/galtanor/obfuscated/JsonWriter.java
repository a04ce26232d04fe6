package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import flexjson.JSONSerializer;

import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes JSON as a stream, handing on to Jackson's JsonGenerator. A JsonAdapter writes the members
 * of one object; its caller opens and closes that object, with beginObject(name) and endObject(), or
 * with name(name) and endValue(). flush() hands the text on to the Writer.
 * <p>
 * Built with no arguments, it turns a whole object, with everything it holds, into JSON text
 * instead, handing on to flexjson's JSONSerializer.
 */
public class JsonWriter implements Flushable {
    private static final JsonFactory FACTORY = new JsonFactory();

    private JsonGenerator generator;

    private JSONSerializer serializer;

    public JsonWriter(Writer out) throws IOException {
        generator = FACTORY.createGenerator(out);
    }

    public JsonWriter() {
        serializer = new JSONSerializer();
    }

    /**
     * Leaves out the fields at these paths; "*" matches any path.
     */
    public JsonWriter excludeFields(String... fields) {
        serializer.exclude(fields);
        return this;
    }

    public String write(Object value) {
        return serializer.deepSerialize(value);
    }

    public void write(String name, boolean value) throws IOException {
        generator.writeBooleanField(name, value);
    }

    public void write(String name, int value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void write(String name, long value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void write(String name, double value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void write(String name, String value) throws IOException {
        generator.writeStringField(name, value);
    }

    /**
     * Text passed through as it is, such as white space between members.
     */
    public void writeRaw(String text) throws IOException {
        generator.writeRaw(text);
    }

    /**
     * Opens an object that is no member's value: the outermost one, or an array's element.
     */
    public void beginObject() throws IOException {
        generator.writeStartObject();
    }

    public void beginObject(String name) throws IOException {
        generator.writeObjectFieldStart(name);
    }

    public void endObject() throws IOException {
        generator.writeEndObject();
    }

    public void beginArray(String name) throws IOException {
        generator.writeArrayFieldStart(name);
    }

    public void endArray() throws IOException {
        generator.writeEndArray();
    }

    /**
     * Opens the object value of member name, for a serializer to write its members into;
     * endValue() closes it.
     */
    public void name(String name) throws IOException {
        beginObject(name);
    }

    public void endValue() throws IOException {
        endObject();
    }

    @Override
    public void flush() throws IOException {
        generator.flush();
    }
}
