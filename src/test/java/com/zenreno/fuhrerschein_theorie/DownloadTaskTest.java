/*
 * JUnit creates a new instance for each test, so each test gets its own HTTP server on a free
 * local port. serve registers a /file context that answers with a fixed status and body.
 * DownloadTask fetches the URL, keeps the archive as mydir/downloaded_file.zip and unpacks it into
 * xd01, and its result is null on success or an error message. The tests cover nested unpacking,
 * entries that climb out of xd01, a 404, and the log line JsonReaderURL writes for the first
 * translation.
 */
package com.zenreno.fuhrerschein_theorie;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** DownloadTask and JsonReaderURL against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final HttpServer server;

    public DownloadTaskTest() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void stopServer() {
        // Stops without waiting for open exchanges.
        server.stop(0);
    }

    private String serve(int status, byte[] body) {
        // A second context for the same path makes createContext throw, so each test calls serve
        // only once.
        server.createContext("/file", exchange -> {
            // A length of 0 means a chunked response with no bytes, as in reportsAServerError.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // Built from the port actually bound, since the constructor asked for any free one.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
    }

    /** A zip of name and content pairs; a name ending in / is a folder. */
    private static byte[] zip(String... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Entries are read as name and content pairs; an odd count makes entries[i + 1] throw.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                // A folder entry such as "folder/" is written with empty content.
                zip.write(entries[i + 1].getBytes(UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private String download(byte[] zip) throws Exception {
        // get() waits for the task and returns its result string.
        return new DownloadTask(application).execute(serve(200, zip)).get();
    }

    @Test
    public void unpacksTheDownloadIntoXd01() throws Exception {
        // A null result means success; the nested entry lands under xd01/folder.
        assertNull(download(zip("top.txt", "oben", "folder/", "", "folder/inner.txt", "innen")));
        File files = application.getFilesDir();
        assertTrue(new File(files, "mydir/downloaded_file.zip").isFile());
        assertEquals("oben", new String(Files.readAllBytes(new File(files, "xd01/top.txt").toPath()), UTF_8));
        assertEquals("innen", new String(Files.readAllBytes(new File(files, "xd01/folder/inner.txt").toPath()), UTF_8));
    }

    @Test
    public void writesNoEntryOutsideXd01() throws Exception {
        // "../xd01x.txt" resolves to a file beside xd01 whose path still begins with the xd01
        // folder's path, so a check that compares only path prefixes would let it through.
        download(zip("../xd01x.txt", "nein", "../outside.txt", "nein"));
        assertFalse(new File(application.getFilesDir(), "xd01x.txt").exists());
        assertFalse(new File(application.getFilesDir(), "outside.txt").exists());
    }

    @Test
    public void reportsAServerError() throws Exception {
        String url = serve(404, new byte[0]);
        // The message holds the status code and its reason phrase.
        assertEquals("Server returned HTTP 404 Not Found", new DownloadTask(application).execute(url).get());
        // A failed download leaves no xd01 folder behind.
        assertFalse(new File(application.getFilesDir(), "xd01").exists());
    }

    @Test
    public void jsonReaderLogsTheFirstTranslation() throws Exception {
        byte[] json = "{\"sentences\":[{\"trans\":\"Vorfahrt achten\"},{\"trans\":\"Halt\"}]}".getBytes(UTF_8);
        String url = serve(200, json);
        // /none matches no context, so the server answers 404, and a failed fetch runs before the
        // successful one.
        new JsonReaderURL(application).execute(url.replace("/file", "/none")).get();
        TestData.idle();
        new JsonReaderURL(application).execute(url).get();
        TestData.idle();
        // Only the first of the two translations is expected in the log.
        assertTrue(ShadowLog.getLogsForTag("translate").stream()
                .anyMatch(log -> log.msg.equals("translate title:Vorfahrt achten")));
    }
}
