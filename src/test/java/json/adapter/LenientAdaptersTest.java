/*
 * Feeds JSON text to InitCallback.requestSucceed inside a locally built HTTP 200 response and
 * checks what the lenient adapters make of values of the wrong JSON kind. Both tests go through
 * parse with a target type, so they cover the whole decode path rather than one adapter alone.
 */
package json.adapter;

import static org.junit.Assert.assertEquals;

import app.billing.model.GameListResult;
import app.pet.core.http.model.InitCallback;

import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

/**
 * The adapters' odd inputs InitCallbackTest leaves out: booleans, and objects or arrays where a number or
 * text is due.
 */
public class LenientAdaptersTest {

    private static Object parse(String json, java.lang.reflect.Type type) throws Exception {
        // No request is sent: the Response is built in memory, and the URL is there only because
        // Request.Builder needs one.
        return new InitCallback(null).requestSucceed(new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build(), type);
    }

    @Test
    public void booleansReadFromTextAndNumbers() throws Exception {
        Object flags = parse("[true,\"TRUE\",\"yes\",1,0,2,null,{\"a\":1},[true]]",
                new TypeToken<List<Boolean>>() { }.getType());
        // Only true, an upper-case "TRUE" and the number 1 read as true; "yes", 0 and 2 read as
        // false, while null, an object and an array all give null.
        assertEquals(Arrays.asList(true, true, false, true, false, false, null, null, null), flags);
    }

    @Test
    public void anObjectOrArrayForANumberOrTextIsSkipped() throws Exception {
        GameListResult result = (GameListResult) parse(
                "{\"code\":{\"a\":1},\"msg\":[\"x\"],\"total\":7,\"rows\":[]}", GameListResult.class);
        assertEquals(0, result.getCode());
        assertEquals(null, result.getMsg());
        // total still reads 7, so the object under code and the array under msg were consumed
        // whole and parsing went on past them.
        assertEquals(7, result.getTotal());
        Object longs = parse("[\"12\",\"x\",3.9,true,\"9007199254740993\"]", new TypeToken<List<Long>>() { }.getType());
        // 3.9 is cut to 3, and 9007199254740993 (2^53 + 1) must come back exact, where a trip
        // through double would round it to 9007199254740992.
        assertEquals(Arrays.asList(12L, 0L, 3L, 0L, 9007199254740993L), longs);
    }
}
