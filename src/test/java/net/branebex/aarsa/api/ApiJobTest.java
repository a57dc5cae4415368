/*
 * Tests the API layer in two ways. A signed call is sent through OkGo against the test backend,
 * and a recording interceptor captures the request so its form fields and headers can be checked.
 * JsonResponseConverter is then fed canned 200 replies built by reply, and failureCode pulls the
 * code out of the ApiException the converter throws. The converter tests check which error codes
 * pass and which throw. They also check which codes add entries to the inherited events list, and
 * how that depends on the target data type.
 */
package net.branebex.aarsa.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import net.branebex.aarsa.JobTestBase;
import net.branebex.aarsa.api.convert.JsonResponseConverter;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.common.event.BaseData;
import net.branebex.common.exception.ApiException;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The signed API calls and the reply converter's error-code rules. */
public class ApiJobTest extends JobTestBase {

    @Test
    public void aSignedCallCarriesUuidAndIvAndReachesTheBackend() {
        login();
        List<Request> sent = new ArrayList<>();
        // Rebuilds OkGo's client with an interceptor that records each request before passing it
        // on, so sent.get(0) below is the save call.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        }).build());
        assertEquals(0, DriverInfoApi.saveAcceptOrderStatus("0").blockingFirst().getError_code());
        assertEquals("0", backend.driverField(PHONE, "is_accept_status"));

        Request request = sent.get(0);
        FormBody form = (FormBody) request.body();
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < form.size(); i++) {
            params.put(form.name(i), form.value(i));
        }
        assertEquals("0", params.get("is_accept_status"));
        // The uuid header must be present and 32 characters long.
        assertEquals(32, request.header("uuid").length());
        // The iv field must equal ParamSigner.sign recomputed from the form fields as sent and the
        // uuid header.
        assertEquals(ParamSigner.sign(params, request.header("uuid")), params.get("iv"));
    }

    /**
     * Wraps a JSON body in a 200 reply to a fixed request, so only the body decides what the
     * converter does.
     */
    private static Response reply(String json) {
        return new Response.Builder().request(new Request.Builder().url("http://api.service.example/out/x").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }

    /**
     * Returns the code of the ApiException the converter throws. fail throws an AssertionError, so
     * the return 0 is never reached.
     */
    private static int failureCode(Type type, String json) throws Throwable {
        try {
            new JsonResponseConverter<>(type).convertResponse(reply(json));
        } catch (ApiException e) {
            return e.getCode();
        }
        fail("no ApiException for " + json);
        return 0;
    }

    @Test
    public void theConverterAcceptsCodes0And7AndTurnsOthersIntoApiExceptions() throws Throwable {
        Type user = new TypeToken<BaseData<Userbean>>() { }.getType();
        Type none = new TypeToken<BaseData<Void>>() { }.getType();
        // Code 7 passes like 0, and its data is parsed, here a Userbean carrying wx_id.
        BaseData<Userbean> ok = (BaseData<Userbean>) new JsonResponseConverter<>(user)
                .convertResponse(reply("{\"error_code\":7,\"msg\":\"请绑定手机号\",\"data\":{\"wx_id\":\"wx_1\"}}"));
        assertEquals("wx_1", ok.getData().getWx_id());
        assertEquals(0, ((BaseData<?>) new JsonResponseConverter<>(none).convertResponse(reply("{\"error_code\":0,\"msg\":\"\"}"))).getError_code());

        // The same code 4 adds 289 to events only when the data type is Void, not for
        // BaseData<Userbean>.
        assertEquals(4, failureCode(user, "{\"error_code\":4,\"msg\":\"订单已转出\"}"));
        assertFalse(events.contains(289));
        assertEquals(4, failureCode(none, "{\"error_code\":4,\"msg\":\"订单已转出\"}"));
        assertTrue(events.contains(289));
        assertEquals(2, failureCode(none, "{\"error_code\":2,\"msg\":\"请重新登录\"}"));
        assertTrue(events.contains(281));
        assertEquals(5, failureCode(user, "{\"error_code\":5,\"msg\":\"订单已关闭\"}"));
        // A body of "null" throws with code 1000.
        assertEquals(1000, failureCode(user, "null"));
    }
}
