// Stands in for com.google.gson.Gson under its built name k.n.b.e; hands every call on to a real Gson.
package k.n.b;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson under its built name.
 */
public class e {
    final Gson gson;

    public e() {
        this(new Gson());
    }

    e(Gson gson) {
        this.gson = gson;
    }

    /** toJson(Object). */
    public String z(Object src) {
        return gson.toJson(src);
    }

    /** fromJson(String, Class). */
    public <T> T n(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /** fromJson(String, Type). */
    public <T> T o(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
