// Stands in for com.google.gson.stream.JsonReader under its built name k.n.b.x.a; wraps a real JsonReader.
package k.n.b.x;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * JsonReader under its built name.
 */
public class a {
    final JsonReader reader;

    public a(JsonReader reader) {
        this.reader = reader;
    }

    /** beginArray(). */
    public void a() throws IOException {
        reader.beginArray();
    }

    /** beginObject(). */
    public void b() throws IOException {
        reader.beginObject();
    }

    /** endArray(). */
    public void s() throws IOException {
        reader.endArray();
    }

    /** endObject(). */
    public void v() throws IOException {
        reader.endObject();
    }

    /** hasNext(). */
    public boolean C() throws IOException {
        return reader.hasNext();
    }

    /** nextBoolean(). */
    public boolean T() throws IOException {
        return reader.nextBoolean();
    }

    /** nextDouble(). */
    public double c0() throws IOException {
        return reader.nextDouble();
    }

    /** nextInt(). */
    public int f0() throws IOException {
        return reader.nextInt();
    }

    /** nextName(). */
    public String h0() throws IOException {
        return reader.nextName();
    }

    /** nextNull(). */
    public void l0() throws IOException {
        reader.nextNull();
    }

    /** nextString(). */
    public String p0() throws IOException {
        return reader.nextString();
    }

    /** peek(). */
    public JsonToken u0() throws IOException {
        return reader.peek();
    }

    /** skipValue(). */
    public void W0() throws IOException {
        reader.skipValue();
    }
}
