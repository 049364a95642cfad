// Stands in for com.google.gson.JsonDeserializationContext under its built name k.n.b.i_2.
package k.n.b;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JsonDeserializationContext under its built name; {@link j_2} hands one over that calls the real
 * context.
 */
public interface i_2 {

    /** deserialize(JsonElement, Type). */
    <T> T a(k_2 json, Type typeOfT) throws JsonParseException;
}
