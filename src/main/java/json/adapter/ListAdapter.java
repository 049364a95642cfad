/*
 * Gson deserializer that builds an ArrayList from a JSON array, converting each element to the
 * list's declared element type, and yields null for any input that is not an array.
 */
package json.adapter;

import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

/**
 * json adapter
 *  不是数组时返回 null
 */
public class ListAdapter implements JsonDeserializer<List> {

  @Override
  public List deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    if (json.isJsonArray()) {
      JsonArray array = json.getAsJsonArray();
      // Requires a parameterized target such as List<GameItem>; the first type argument, here
      // GameItem, drives each element's conversion.
      Type type = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];

      List result = new ArrayList();
      for (int i = 0; i < array.size(); i++) {
        JsonElement item =  array.get(i);
        result.add(context.deserialize(item, type));
      }
      return result;
    } else {
      return null;
    }

  }
}
