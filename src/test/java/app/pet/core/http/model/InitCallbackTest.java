/*
 * Checks InitCallback.requestSucceed, which turns an OkHttp response into the given model class.
 * reply builds a response by hand with a chosen status code and JSON body, so no network is used.
 * The cases show values of the wrong JSON type are converted or defaulted instead of failing. A
 * non-success status, broken JSON or an empty body all end in an IOException.
 */
package app.pet.core.http.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.billing.model.GameListResult;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

/** The app's reply handler parses through Gson with the lenient json.adapter adapters. */
public class InitCallbackTest {

    private static Response reply(int code, String json) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create(MediaType.get("application/json"), json))
                .build();
    }

    @Test
    public void oddValuesParseLeniently() throws Exception {
        // Each field has the wrong type: the string "200" becomes 200 and the number 5 the string
        // "5". "2.9" and 30.7 are cut to 2 and 30, true becomes "true", and the non-number "abc"
        // falls back to 0.
        GameListResult result = (GameListResult) new InitCallback(null).requestSucceed(reply(200,
                "{\"code\":\"200\",\"msg\":5,\"total\":\"2.9\",\"rows\":[{\"gameName\":true,\"isLock\":\"abc\","
                        + "\"tryPlayDuration\":30.7}]}"), GameListResult.class);
        assertEquals(200, result.getCode());
        assertEquals("5", result.getMsg());
        assertEquals(2, result.getTotal());
        assertEquals("true", result.getRows().get(0).getGameName());
        assertEquals(0, result.getRows().get(0).getIsLock());
        assertEquals(30, result.getRows().get(0).getTryPlayDuration());
    }

    @Test
    public void listThatIsNoArrayReadsAsNull() throws Exception {
        GameListResult result = (GameListResult) new InitCallback(null).requestSucceed(
                reply(200, "{\"code\":200,\"rows\":{\"a\":1}}"), GameListResult.class);
        // An object where the rows list is expected gives null rather than an error.
        assertNull(result.getRows());
    }

    @Test
    public void httpErrorsAndBadRepliesFail() {
        InitCallback handler = new InitCallback(null);
        assertThrows(java.io.IOException.class, () -> handler.requestSucceed(reply(500, "{}"), GameListResult.class));
        assertThrows(java.io.IOException.class, () -> handler.requestSucceed(reply(200, "[1,"), GameListResult.class));
        assertThrows(java.io.IOException.class, () -> handler.requestSucceed(reply(200, ""), GameListResult.class));
    }
}
