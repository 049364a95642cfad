// Stands in for com.google.gson.JsonElement under its built name k.n.b.k_2; wraps a real JsonElement.
package k.n.b;

import com.google.gson.JsonElement;

/**
 * JsonElement under its built name.
 */
public class k_2 {
    final JsonElement element;

    k_2(JsonElement element) {
        this.element = element;
    }

    /** isJsonArray(). */
    public boolean s() {
        return element.isJsonArray();
    }

    /** getAsJsonArray(). */
    public h_2 k() {
        return new h_2(element.getAsJsonArray());
    }
}
