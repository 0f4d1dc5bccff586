/*
 * Tests the download screen, DownFileService with the progress state in BaseUtil, and RequestTools
 * against a local HttpServer. The server answers /royal.apk with BODY but writes only the first
 * half. It then waits on the rest latch for up to ten seconds before writing the second half, so a
 * test can observe exactly 50 percent. Any other path gets 404 with no body. hits counts every
 * request. stopFiles releases the latch before stopping the server, so no handler thread stays
 * blocked.
 */
package com.oblalio.royal;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import webtools.activity.DownloadApkActivity;
import webtools.service.DownFileService;
import webtools.utils.BaseUtil;
import webtools.utils.RequestCallBack;
import webtools.utils.RequestTools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18 (the app download) and job 25's RequestTools, against a file server that sends half, then waits for rest. */
public class DownloadTest extends RoyalTestBase {
    /**
     * Ten digits repeated 820 times gives 8200 ASCII bytes, so each half is exactly 4100 bytes.
     */
    private static final byte[] BODY = "0123456789".repeat(820).getBytes(StandardCharsets.US_ASCII);
    private final CountDownLatch rest = new CountDownLatch(1);
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer files;
    private String base;

    @Before
    public void startFiles() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base below.
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            hits.incrementAndGet();
            if (!exchange.getRequestURI().getPath().equals("/royal.apk")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, BODY.length);
            OutputStream out = exchange.getResponseBody();
            out.write(BODY, 0, BODY.length / 2);
            out.flush();
            try {
                // The await result is ignored, so after ten seconds the second half is sent
                // anyway.
                rest.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            out.write(BODY, BODY.length / 2, BODY.length / 2);
            out.close();
        });
        files.start();
        base = "http://127.0.0.1:" + files.getAddress().getPort() + "/";
    }

    @After
    public void stopFiles() {
        // Releases a handler that is still waiting, for tests that never called countDown
        // themselves.
        rest.countDown();
        files.stop(0);
    }

    /** Opens the download screen on url, presses its button and runs the service the button starts. */
    private DownloadApkActivity startDownload(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadApkActivity.class).putExtra("url", url);
        DownloadApkActivity activity = Robolectric.buildActivity(DownloadApkActivity.class, intent).setup().get();
        Button start = activity.findViewById(R.id.startdown);
        start.performClick();
        // The button text changes as soon as it is clicked, before the service runs.
        assertEquals("正在下载中", start.getText().toString());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(DownFileService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the started service, so building and starting it here runs the
        // download.
        Robolectric.buildService(DownFileService.class, service).create().startCommand(0, 1);
        return activity;
    }

    private static String button(DownloadApkActivity activity) {
        return ((Button) activity.findViewById(R.id.startdown)).getText().toString();
    }

    @Test
    public void downloadShowsProgressThenOpensTheFile() throws Exception {
        DownloadApkActivity activity = startDownload(base + "royal.apk");
        // 50 percent means the first 4100 of 8200 bytes have arrived and the server is waiting on
        // the latch.
        waitFor(() -> BaseUtil.getCurrentNum() == 50);
        // Advancing the main looper by 1.5 s lets the screen's periodic update copy the progress
        // into the button text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("50%", button(activity));
        // back while downloading only warns
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("美食学堂正在下载更新应用，请不要退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        rest.countDown();
        // isIsDown turning false marks the end of the download.
        waitFor(() -> !BaseUtil.isIsDown());
        assertEquals(100, BaseUtil.getCurrentNum());
        // The finished download starts a view Intent for a content URI under the app's provider
        // authority, with a read grant so the viewer can open the file.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.oblalio.royal.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/royal.apk"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File saved = new File(Environment.getExternalStorageDirectory(), "royal.apk");
        assertArrayEquals(BODY, Files.readAllBytes(saved.toPath()));
        // the next poll sees the download over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void failedDownloadOffersARetry() {
        DownloadApkActivity activity = startDownload(base + "missing.apk");
        // The 404 ends the download after a single request.
        waitFor(() -> hits.get() == 1 && !BaseUtil.isIsDown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("重新下载", button(activity));
        // A failed download starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a url that no request can be built from ends the download too
        BaseUtil.downloadFile(activity, "royal/royal.apk", "royal.apk");
        assertFalse(BaseUtil.isIsDown());
    }

    /**
     * Records "id length" for each response and "error id" for each failure, so a test can see
     * which caller received which answer.
     */
    private static RequestCallBack into(List<String> answers) {
        return new RequestCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                answers.add("error " + id);
            }

            @Override
            public void onResponse(String response, int id) {
                answers.add(id + " " + response.length());
            }
        };
    }

    @Test
    public void requestToolsAnswersEachCaller() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        RequestTools.requestData(base + "royal.apk", 1, into(first));
        // Waits until the first request is being held at half its body.
        waitFor(() -> hits.get() == 1);
        // sent while the first runs; a failure toasts and reaches its own callback
        RequestTools.requestData(base + "other", 2, into(second));
        rest.countDown();
        waitFor(() -> !first.isEmpty() && !second.isEmpty());
        // The first caller receives the full 8200-character body once the latch is released.
        assertEquals(List.of("1 " + BODY.length), first);
        assertEquals(List.of("error 2"), second);
        assertEquals(2, hits.get());
        assertEquals("加载数据失败，请检查网络环境", ShadowToast.getTextOfLatestToast());

        // a url that no request can be built from is told to its caller
        List<String> third = new ArrayList<>();
        RequestTools.requestData("royal.apk", 3, into(third));
        // The failure is checked without waiting, so it reached the callback before requestData
        // returned.
        assertEquals(List.of("error 3"), third);
    }
}
