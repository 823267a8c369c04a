/*
 * Sends router requests through RequestDispatcher to the test backend and checks the HttpResponse
 * passed to the callback. send() installs a callback that stores the response, runs the given
 * submit step, then polls until the answer arrives. Each case can therefore use prepareRequest or
 * call addHeaders, addSignParams and sendRequest by hand. One test covers a signed round trip and
 * a field changed after signing; the other covers a non-envelope body and a refused connection.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.logic.manager.SettingManager;

import network.HttpRequest;
import network.HttpResponse;
import network.ResponseCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

/**
 * S06: a request signed by RequestDispatcher reaches the backend with its fields; a field changed after
 * signing is refused with the sign error; HttpResponse reports the failures that carry no envelope.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void signedFieldsReachTheBackendAndATamperedOneIsRefused() throws Exception {
        RequestDispatcher dispatcher = new RequestDispatcher();
        HttpRequest request = routerRequest("TEST");
        // prepareRequest runs the whole path: headers, sign, send. The message is the assertion
        // text, so a failure shows the server's reason.
        HttpResponse answer = send(request, () -> dispatcher.prepareRequest(request));
        assertEquals(answer.message, 0, answer.code);
        // The backend returns the env it received under "data", which proves the field arrived.
        assertEquals("TEST", answer.getString("env"));
        assertEquals("127.0.0.1", answer.getDataObject("defaults").getString("host"));

        // A field that changes after the sign is computed no longer matches it.
        HttpRequest tampered = routerRequest("TEST");
        // The order is the point: the sign is computed over env TEST, then env is changed to
        // RELEASE before sending.
        answer = send(tampered, () -> {
            dispatcher.addHeaders(tampered);
            dispatcher.addSignParams(tampered);
            tampered.addParam("env", "RELEASE");
            dispatcher.sendRequest(tampered);
        });
        // The backend answers a mismatched sign with code 1002 and no data.
        assertEquals(1002, answer.code);
        assertEquals("签名错误", answer.message);
        assertNull(answer.getData());
        // getRawData gives "" because "data" was absent or null.
        assertEquals("", answer.getRawData());
    }

    @Test
    public void failuresWithoutAnEnvelopeKeepTheFailureCode() throws Exception {
        RequestDispatcher dispatcher = new RequestDispatcher();
        // A body that is no JSON envelope (the server's plain "not found").
        HttpRequest notJson = routerRequest("TEST");
        // Same host, but a path outside the router, where the server answers with a plain body.
        notJson.setUrl(SettingManager.SERVICE_ADDRESS.replace("/router", "/files/none"));
        HttpResponse answer = send(notJson, () -> dispatcher.prepareRequest(notJson));
        // The body is no JSON object, so the code stays at the failure value -1 and no message is
        // set.
        assertEquals(-1, answer.code);
        assertEquals(404, answer.statusCode);
        assertNull(answer.message);

        // No server at all: the request fails before any reply.
        int port;
        // Port 0 picks a free port; closing the socket right away leaves that port with no
        // listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HttpRequest refused = routerRequest("TEST");
        refused.setUrl("http://127.0.0.1:" + port + "/router");
        answer = send(refused, () -> dispatcher.prepareRequest(refused));
        assertEquals(-1, answer.code);
        // The pipeline reports status 404 for a request that never got a reply as well.
        assertEquals(404, answer.statusCode);
        assertNull(answer.getData());
    }

    private static HttpRequest routerRequest(String env) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName("jz.router.api.server");
        request.addParam("env", env);
        return request;
    }

    /**
     * Sets the callback before submit runs, so an answer delivered during submit is not lost. It
     * fails the test when no answer arrives within waitFor's polling.
     */
    private static HttpResponse send(HttpRequest request, Runnable submit) throws Exception {
        AtomicReference<HttpResponse> answer = new AtomicReference<>();
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                answer.set(response);
            }
        });
        submit.run();
        assertTrue("no answer", Start.waitFor(() -> answer.get() != null));
        return answer.get();
    }
}
