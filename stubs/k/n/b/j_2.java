// Stands in for com.google.gson.JsonDeserializer under its built name k.n.b.j_2; is a real JsonDeserializer
// whose deserialize goes to the built-name method a.
package k.n.b;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JsonDeserializer under its built name: implementors write a.
 */
public interface j_2<T> extends JsonDeserializer<T> {

    /** deserialize(JsonElement, Type, JsonDeserializationContext). */
    T a(k_2 json, Type typeOfT, i_2 context) throws JsonParseException;

    @Override
    default T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return a(new k_2(json), typeOfT, new i_2() {
            @Override
            public <R> R a(k_2 element, Type type) throws JsonParseException {
                return context.deserialize(element.element, type);
            }
        });
    }
}
