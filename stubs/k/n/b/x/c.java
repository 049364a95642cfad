// Stands in for com.google.gson.stream.JsonWriter under its built name k.n.b.x.c; wraps a real JsonWriter.
package k.n.b.x;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * JsonWriter under its built name.
 */
public class c {
    final JsonWriter writer;

    public c(JsonWriter writer) {
        this.writer = writer;
    }

    /** value(Boolean). */
    public c F0(Boolean value) throws IOException {
        writer.value(value);
        return this;
    }

    /** value(Number). */
    public c G0(Number value) throws IOException {
        writer.value(value);
        return this;
    }

    /** value(String). */
    public c H0(String value) throws IOException {
        writer.value(value);
        return this;
    }
}
