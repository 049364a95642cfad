package json.adapter;

import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import k.n.b.h_2;
import k.n.b.i_2;
import k.n.b.j_2;
import k.n.b.k_2;

/**
 * json adapter
 *  不是数组时返回 null
 */
public class ListAdapter implements j_2<List> {

  @Override
  public List a(k_2 json, Type typeOfT, i_2 context) throws JsonParseException {
    if (json.s()) {
      h_2 array = json.k();
      // typeOfT must be parameterized, such as List<Foo>. A raw List fails this cast with
      // ClassCastException.
      Type type = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];

      List result = new ArrayList();
      for (int i = 0; i < array.size(); i++) {
        k_2 item =  array.E(i);
        // Each element is read as the list's element type through the context, so registered
        // adapters for that type apply.
        result.add(context.a(item, type));
      }
      return result;
    } else {
      return null;
    }

  }
}
