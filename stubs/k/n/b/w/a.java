// Stands in for com.google.gson.reflect.TypeToken under its built name k.n.b.w.a; is a real TypeToken.
package k.n.b.w;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * TypeToken under its built name, used as an anonymous subclass: {@code new a<List<X>>(){}.h()}.
 */
public class a<T> extends TypeToken<T> {

    protected a() {
    }

    /** getType(). */
    public final Type h() {
        return getType();
    }
}
