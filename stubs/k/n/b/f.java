// Stands in for com.google.gson.GsonBuilder under its built name k.n.b.f; hands every call on to a real GsonBuilder.
package k.n.b;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * GsonBuilder under its built name.
 */
public class f {
    final GsonBuilder builder = new GsonBuilder();

    /** serializeNulls(). */
    public f n() {
        builder.serializeNulls();
        return this;
    }

    /**
     * registerTypeAdapter(Type, Object): the adapter is an {@link s_2} (a real TypeAdapter) or a
     * {@link j_2} (a real JsonDeserializer).
     */
    public f k(Type type, Object typeAdapter) {
        builder.registerTypeAdapter(type, typeAdapter);
        return this;
    }

    /** create(). */
    public e d() {
        return new e(builder.create());
    }
}
