package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

import flexjson.ClassLocator;
import flexjson.JSONDeserializer;

import java.io.IOException;
import java.io.Reader;
import java.util.List;

/**
 * A streaming cursor over JSON text, handing on to Jackson's JsonParser. nextToken() advances;
 * nextName(), the next* value methods and skipValue() work on the token the cursor stands on. An
 * object is read from its START_OBJECT: nextToken() until END_OBJECT, each FIELD_NAME followed by
 * nextToken() onto its value. Malformed text, and text that ends before the value is complete, give
 * JsonReadException.
 * <p>
 * Built with no arguments, it binds whole JSON text to objects instead, handing on to flexjson's
 * JSONDeserializer: a path names a field by its dotted steps from the root, "values" stepping into
 * a collection's elements. Malformed text gives flexjson's JSONException.
 */
public class JsonReader<T> {
    private static final JsonFactory FACTORY = new JsonFactory();

    private JsonParser parser;

    private JSONDeserializer<Object> deserializer;

    public JsonReader(Reader in) throws IOException {
        parser = FACTORY.createParser(in);
    }

    public JsonReader() {
        deserializer = new JSONDeserializer<>();
    }

    @SuppressWarnings("unchecked")
    public T parse(String json, Class<T> type) {
        return (T) deserializer.deserialize(json, type);
    }

    /**
     * The elements at path are of the given type.
     */
    public JsonReader<T> listOf(String path, Class<?> type) {
        deserializer.use(path, type);
        return this;
    }

    /**
     * The locator picks the class of the object at path.
     */
    public JsonReader<T> addTypeLocator(String path, ClassLocator locator) {
        deserializer.use(path, locator);
        return this;
    }

    /**
     * Reads a JSON array, its elements typed by listOf("values", type).
     */
    @SuppressWarnings("unchecked")
    public List<T> parseList(String json) {
        return (List<T>) deserializer.deserialize(json, List.class);
    }

    private interface Step<V> {
        V run() throws IOException;
    }

    private static <V> V run(Step<V> step) throws IOException {
        try {
            return step.run();
        } catch (JsonProcessingException e) {
            throw new JsonReadException(e.getOriginalMessage(), e);
        }
    }

    public JsonToken nextToken() throws IOException {
        com.fasterxml.jackson.core.JsonToken token = run(parser::nextToken);
        if (token == null) {
            throw new JsonReadException("Unexpected end of input");
        }
        return JsonToken.valueOf(token.name());
    }

    /**
     * From inside an object: steps onto the next member's value and returns the member's name, or
     * null once the object ends.
     */
    public String nextField() throws IOException {
        if (nextToken() == JsonToken.END_OBJECT) {
            return null;
        }
        String name = nextName();
        nextToken();
        return name;
    }

    /**
     * The name of the current member, on its FIELD_NAME or on its value.
     */
    public String nextName() throws IOException {
        return parser.currentName();
    }

    public String nextString() throws IOException {
        if (parser.currentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_STRING) {
            throw new JsonReadException("Expected a string at " + parser.currentLocation() + ", found " + parser.currentToken());
        }
        return parser.getText();
    }

    public int nextInt() throws IOException {
        return run(parser::getIntValue);
    }

    public long nextLong() throws IOException {
        return run(parser::getLongValue);
    }

    public double nextDouble() throws IOException {
        return run(parser::getDoubleValue);
    }

    public boolean nextBoolean() throws IOException {
        return run(parser::getBooleanValue);
    }

    /**
     * Skips the current value; on a START_OBJECT or START_ARRAY, up to its matching end.
     */
    public void skipValue() throws IOException {
        run(parser::skipChildren);
    }
}
