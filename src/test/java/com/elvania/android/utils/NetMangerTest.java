/*
 * Starts a local HttpServer on a free port whose handler answers 500 while a shared counter is
 * above zero and 200 after, and calls IService.SpokenList through NetManger against it. The
 * counter sets how many failed replies each request meets: two per request across three requests
 * must still succeed, four must end in an HttpException with code 500, and once the server stops
 * the call must fail with a ConnectException as its cause.
 */
package com.elvania.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.HttpException;

/** The app's one HTTP client: a failed reply is retried up to three times per request, and a failure that stays reaches the caller as itself. */
public class NetMangerTest {

    @Test
    public void eachRequestGetsItsRetriesAndALastFailureIsReportedAsItIs() throws IOException {
        AtomicInteger failures = new AtomicInteger();
        // Port 0 lets the system pick a free port, which the base URL reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            byte[] out = "{\"status\":true}".getBytes(StandardCharsets.UTF_8);
            // getAndDecrement reads and then lowers the count, so with failures at 2 the replies
            // go 500, 500, 200.
            ex.sendResponseHeaders(failures.getAndDecrement() > 0 ? 500 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        IService service = NetManger.getInstance().getService(base);
        try {
            for (int request = 0; request < 3; request++) {
                // Reset before every request, so all three passing shows the retries are counted
                // per request rather than shared between calls.
                failures.set(2);
                assertTrue(service.SpokenList().blockingFirst().isStatus());
            }
            failures.set(4);
            try {
                service.SpokenList().blockingFirst();
                fail("four failed replies");
            } catch (HttpException e) {
                assertEquals(500, e.code());
            }
        } finally {
            server.stop(0);
        }
        try {
            // By now the server has stopped, so nothing listens on the port.
            service.SpokenList().blockingFirst();
            fail("no server");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof ConnectException);
        }
    }
}
