// Stands in for com.google.gson.JsonArray under its built name k.n.b.h_2; wraps a real JsonArray.
package k.n.b;

import com.google.gson.JsonArray;

/**
 * JsonArray under its built name.
 */
public class h_2 extends k_2 {
    final JsonArray array;

    h_2(JsonArray array) {
        super(array);
        this.array = array;
    }

    public int size() {
        return array.size();
    }

    /** get(int). */
    public k_2 E(int i) {
        return new k_2(array.get(i));
    }
}
