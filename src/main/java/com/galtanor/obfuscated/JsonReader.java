package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.io.Reader;

/**
 * A streaming cursor over JSON text, handing on to Jackson's JsonParser. nextToken() advances;
 * nextName(), the next* value methods and skipValue() work on the token the cursor stands on. An
 * object is read from its START_OBJECT: nextToken() until END_OBJECT, each FIELD_NAME followed by
 * nextToken() onto its value. Malformed text, and text that ends before the value is complete, give
 * JsonReadException.
 */
public class JsonReader<T> {
    private static final JsonFactory FACTORY = new JsonFactory();

    private JsonParser parser;

    public JsonReader(Reader in) throws IOException {
        parser = FACTORY.createParser(in);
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
