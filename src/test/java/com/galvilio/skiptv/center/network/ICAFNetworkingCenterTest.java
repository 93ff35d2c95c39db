/*
 * Checks the apiMethod paths of ICAFNetworkingCenter (FORM, POST, Upload and DOWNLOAD) against a
 * JDK HttpServer on the loopback address whose one handler answers by request path. setUp starts
 * the server, points the server-root property at it, registers the two prefixed request names with
 * initModule and subscribes to the two response class names. send fills apiMethod and apiUrl,
 * posts the request under its prefixed name and polls seen for the reply while idling the main
 * looper. Some tests call ICAFNetworking and ICAFNDownloadResponse directly to check query
 * encoding and how a download body is saved to disk.
 */
package com.galvilio.skiptv.center.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galvilio.skiptv.base.ICAFApiConfig;
import com.galvilio.skiptv.libs.common.ICAFError;
import com.galvilio.skiptv.libs.net.ICAFNDownloadResponse;
import com.galvilio.skiptv.libs.net.ICAFNetworking;
import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * Each apiMethod path of the center: a request posted under its prefixed class name comes back
 * under the derived response name.
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFNetworkingCenterTest {

    /**
     * Its name field defaults to "tv"; /form echoes it back, which shows the request's own fields
     * were sent.
     */
    public static class FormRequest extends ICAFBaseNetworkRequest {
        public String name = "tv";
    }

    /**
     * Subscribed by class name; the center answers a FormRequest under this name.
     */
    public static class FormResponse {
        public String name;
    }

    /**
     * The path field names the file that Upload sends.
     */
    public static class EnvRequest extends ICAFBaseNetworkRequest {
        public String path;
    }

    public static class EnvResponse {
        public String name;
    }

    /** A body sent chunked, with no declared length. */
    private static final String CHUNKED = "0123456789abcdef".repeat(20_000);

    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    /**
     * Written by the subscription callbacks and drained by send on the test thread.
     */
    private final Map<String, ICAFNotification> seen = new ConcurrentHashMap<>();
    private HttpServer server;
    private String root;

    @Before
    public void setUp() throws Exception {
        // replies by path: /form echoes the form body, /env and /env-bad answer in the envelope
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String in = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // /form strips "name=" from the form body and echoes the rest as JSON, so "name=tv"
            // comes back as {"name":"tv"}; paths with no case get an empty body.
            String body = path.equals("/form") ? "{\"name\":\"" + in.replace("name=", "") + "\"}"
                    : path.equals("/env") ? "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"name\":\"tv\"}}"
                    : path.equals("/env-bad") ? "{\"code\":\"10000\",\"msg\":\"bad\"}"
                    : path.equals("/file") ? "file body" : path.equals("/chunked") ? CHUNKED
                    : path.equals("/text") ? "not json" : "";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For the JDK server a length of 0 means a chunked reply of unknown length and -1
            // means no body; /form-bad alone answers with status 503.
            exchange.sendResponseHeaders(path.equals("/form-bad") ? 503 : 200,
                    path.equals("/chunked") ? 0 : bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // FORM, POST and Upload are given paths relative to this root, while DOWNLOAD and
        // ICAFNetworking.get are given full URLs.
        root = "http://localhost:" + server.getAddress().getPort() + "/";
        System.setProperty(ICAFApiConfig.SERVER_ROOT_PROPERTY, root);
        // Requests are resolved by these prefixed names, so each test request class must be
        // registered here before it is posted.
        ICAFNetworkingCenter.getInstance().initModule(Arrays.asList(
                ICAFApiConfig.REQUEST_PREFIX + FormRequest.class.getName(),
                ICAFApiConfig.REQUEST_PREFIX + EnvRequest.class.getName()));
        for (Class<?> reply : new Class<?>[]{FormResponse.class, EnvResponse.class}) {
            ICAFNotificationCenter.shared().subscribe(reply.getName(), (n, notification) -> seen.put(n, notification));
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(ICAFApiConfig.SERVER_ROOT_PROPERTY);
    }

    @Test
    public void formMapsHttpStatusToCode() throws Exception {
        ICAFResponse<?> ok = send(new FormRequest(), "FORM", "form", FormResponse.class);
        assertEquals("0", ok.getCode());
        // the request's own fields were sent, so the prefixed name resolved to its class
        assertEquals("tv", ((FormResponse) ok.getData()).name);

        ICAFResponse<?> bad = send(new FormRequest(), "FORM", "form-bad", FormResponse.class);
        // For FORM the HTTP status becomes the code: 503 gives "503", with an empty response
        // object whose name is null.
        assertEquals("503", bad.getCode());
        assertNull(((FormResponse) bad.getData()).name);
    }

    @Test
    public void postAndUploadTakeTheEnvelopeCode() throws Exception {
        EnvRequest upload = new EnvRequest();
        File file = temp.newFile("upload.txt");
        Files.write(file.toPath(), "data".getBytes(StandardCharsets.UTF_8));
        upload.path = file.getAbsolutePath();
        // The same two requests run both cases: a bare EnvRequest for POST, and one pointing at a
        // small file for Upload.
        for (Object[] c : new Object[][]{{new EnvRequest(), "POST"}, {upload, "Upload"}}) {
            EnvRequest request = (EnvRequest) c[0];
            ICAFResponse<?> ok = send(request, (String) c[1], "env", EnvResponse.class);
            assertEquals("0", ok.getCode());
            assertEquals("tv", ((EnvResponse) ok.getData()).name);

            ICAFResponse<?> bad = send(request, (String) c[1], "env-bad", EnvResponse.class);
            // For POST and Upload the code comes from the JSON envelope rather than the status,
            // which is 200 here.
            assertEquals("10000", bad.getCode());
            // On a failing envelope the data is an ICAFCenterNetworkResponse rather than the
            // requested EnvResponse.
            assertTrue(bad.getData() instanceof ICAFCenterNetworkResponse);
        }
    }

    @Test
    public void unreadableRepliesAreAnsweredAsErrors() throws Exception {
        // a body that is no JSON, to FORM and to Upload
        EnvRequest upload = new EnvRequest();
        upload.path = temp.newFile("upload.txt").getAbsolutePath();
        // A non-JSON body gives a reply with a null code for both FORM and Upload.
        assertNull(send(new FormRequest(), "FORM", "text", FormResponse.class).getCode());
        assertNull(send(upload, "Upload", "text", EnvResponse.class).getCode());
    }

    @Test
    public void downloadSavesTheWholeBodyWithOneAnswerOr404() throws Exception {
        EnvRequest request = new EnvRequest();
        // a declared length, an unknown one (chunked) and an empty body
        for (String[] c : new String[][]{{"file", "file body"}, {"chunked", CHUNKED}, {"empty", ""}}) {
            File target = temp.newFile(c[0] + ".bin");
            request.savePathLocal = target.getAbsolutePath();
            // A download answers "0" once, and the sleep then gives any second reply time to
            // arrive; none must.
            assertEquals("0", send(request, "DOWNLOAD", root + c[0], EnvResponse.class).getCode());
            Thread.sleep(300);
            assertNull(seen.get(EnvResponse.class.getName()));
            assertEquals(c[1], new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        }

        // With the server stopped, the same download answers "404".
        server.stop(0);
        assertEquals("404", send(request, "DOWNLOAD", root + "file", EnvResponse.class).getCode());
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about ten seconds, idling the main looper each
     * round; remove makes each reply usable once.
     */
    private ICAFResponse<?> send(ICAFBaseNetworkRequest request, String method, String url, Class<?> reply) throws InterruptedException {
        request.apiMethod = method;
        request.apiUrl = url;
        ICAFNotificationCenter.shared().post(ICAFApiConfig.REQUEST_PREFIX + request.getClass().getName(), request);
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            ICAFNotification notification = seen.remove(reply.getName());
            if (notification != null) {
                return (ICAFResponse<?>) notification.object;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reply for " + method + " " + url);
    }

    @Test
    public void downloadToAMissingFolderAnswers404() throws Exception {
        EnvRequest request = new EnvRequest();
        // The parent folder does not exist, so the file cannot be written and the download answers
        // "404".
        request.savePathLocal = new File(temp.getRoot(), "missing/file.bin").getAbsolutePath();
        assertEquals("404", send(request, "DOWNLOAD", root + "file", EnvResponse.class).getCode());
    }

    @Test
    public void getEncodesParamsAfterTheQueryAndAnswersANonJsonBody() throws Exception {
        // Added after the server started; it echoes the raw query string so the test can see what
        // was encoded.
        server.createContext("/query", exchange -> {
            byte[] bytes = ("{\"q\":\"" + exchange.getRequestURI().getRawQuery() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        Map<String, Object> params = new HashMap<>();
        params.put("b", "x&y=z#w");
        // The params are appended after the URL's own query with "&", their reserved characters
        // percent-encoded, so "x&y=z#w" becomes x%26y%3Dz%23w.
        assertTrue(get(root + "query?a=1", params)[0].toString().startsWith("{\"q\":\"a=1&b=x%26y%3Dz%23w&"));
        // "file body" is not JSON
        assertTrue(get(root + "file", params)[1] instanceof ICAFError);
    }

    private Object[] get(String url, Map<String, Object> params) throws InterruptedException {
        BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        // The callback adds its result and error as a pair to the queue, and the test waits up to
        // five seconds for it.
        ICAFNetworking.shared().get(url, params, new HashMap<>(), new HashMap<>(), (r, e) -> answers.add(new Object[]{r, e}));
        Object[] answer = answers.poll(5, TimeUnit.SECONDS);
        assertNotNull(answer);
        return answer;
    }

    @Test
    public void downloadBodyKeepsItsBytesAndFailsOnAMissingFolder() throws Exception {
        File file = new File(temp.getRoot(), "body.bin");
        // Reading the body returns its text and also writes the same bytes to the given file.
        assertEquals("file body", new ICAFNDownloadResponse(ResponseBody.create("file body", null), file.getPath(), null).string());
        assertEquals("file body", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        ResponseBody missing = new ICAFNDownloadResponse(ResponseBody.create("file body", null), temp.getRoot() + "/missing/x.bin", null);
        // When the target folder is missing, reading the body throws an IOException.
        assertThrows(IOException.class, missing::string);
    }
}
