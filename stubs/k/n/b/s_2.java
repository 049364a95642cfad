// Stands in for com.google.gson.TypeAdapter under its built name k.n.b.s_2; is a real TypeAdapter whose
// read/write go to the built-name methods through k.n.b.x.a / k.n.b.x.c.
package k.n.b;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * TypeAdapter under its built name: subclasses write e (read) and i (write).
 */
public abstract class s_2<T> extends TypeAdapter<T> {

    /** read(JsonReader). */
    public abstract T e(k.n.b.x.a in) throws IOException;

    /** write(JsonWriter, T). */
    public abstract void i(k.n.b.x.c out, T value) throws IOException;

    @Override
    public final T read(JsonReader in) throws IOException {
        return e(new k.n.b.x.a(in));
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        i(new k.n.b.x.c(out), value);
    }
}
