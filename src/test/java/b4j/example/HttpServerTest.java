/*
 * Starts the program once, then an httpserver on port 18081 whose callback is Site under the event
 * name "web", also once per run. Each test opens one raw socket, writes the request bytes itself,
 * often in several timed pieces, and parses headers, bodies and WebSocket frames by hand. Site
 * records what it receives in events, and setUp clears that list before every test.
 */
package b4j.example;

import static b4j.example.Program.run;
import static b4j.example.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The server library's files, redirects, WebSocket and uploads, through a callback of its own. */
public class HttpServerTest {
    /**
     * Site reads the files it serves from here, and the upload test expects the saved files here.
     */
    static final Path TEMP = Path.of(System.getProperty("java.io.tmpdir"));
    /**
     * Site adds to it on the JavaFX thread while the test thread reads it, hence the synchronized
     * list.
     */
    static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * setUp runs before every test, so this flag, read and set under the class lock, keeps the
     * server to a single start.
     */
    static boolean started;

    /** A callback as a program hands it to httpserver. */
    public static class Site {
        /**
         * Each method answers one event that servletrequest raises for the event name "web";
         * web_Handle reaches this one.
         */
        public void _web_handle(servletrequest sr, servletresponse resp) throws Exception {
            // The return keeps a file from being sent after the redirect.
            if (sr._getrequesturi().equals("/go")) {
                resp._sendredirect("/page.txt");
                return;
            }
            resp._setheader("X-Test", "1");
            resp._setcookies("id", "42");
            resp._setcookies("lang", "en");
            // substring(1) drops the leading slash: "/page.txt" is served from TEMP as page.txt,
            // while "/<b>.txt" names no file there and gets the 404 page.
            resp._sendfile(TEMP.toString(), sr._getrequesturi().substring(1));
        }

        public void _web_switchtowebsocket(servletrequest sr, servletresponse resp) {
            events.add("switch");
        }

        public void _web_handlewebsocket(servletrequest sr, servletresponse resp) throws Exception {
            String m = (String) sr._requestpostdatarow.Get(0);
            // Messages of 100 characters or more are logged as "long", so the length tests keep
            // the list short. The "mask" and "deflate" prefixes choose how the echo is sent.
            events.add(m.length() < 100 ? m : "long");
            if (m.equals("query")) {
                anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
                l.Initialize();
                l.Add("hi");
                resp._getquery()._settext("#a", l);
            } else resp._sendwebsocketstring(m, m.startsWith("mask"), m.startsWith("deflate") ? "deflate" : "");
        }

        public void _web_websocketclose(int code, String reason) {
            events.add(code + " " + reason);
        }

        public void _web_uploadedfile(servletrequest sr, servletresponse resp) throws Exception {
            // getObject gives the inner list, which prints as "[up-a.txt, up-b.bin]".
            events.add("upload " + sr._requestpostdatarow.getObject());
            resp._sendstring("ok");
        }
    }

    @BeforeEach
    void setUp() throws Exception {
        Program.start();
        synchronized (HttpServerTest.class) {
            if (!started) {
                started = true;
                // The server is built and started on the JavaFX thread, where the program's own
                // code runs.
                run(() -> {
                    httpserver server = new httpserver();
                    server._initialize(null, new Site(), "web");
                    server._start(18081);
                });
            }
        }
        events.clear();
    }

    /**
     * A new test instance starts with no socket; the first send opens it and the test closes it at
     * its end.
     */
    Socket socket;
    DataInputStream in;

    void send(byte[]... pieces) throws Exception {
        if (socket == null) {
            socket = new Socket("127.0.0.1", 18081);
            // A reply that never comes then fails the read after ten seconds instead of hanging
            // the test.
            socket.setSoTimeout(10000);
            in = new DataInputStream(socket.getInputStream());
        }
        for (byte[] p : pieces) {
            socket.getOutputStream().write(p);
            socket.getOutputStream().flush();
            // The pause lets each piece reach the server as a read of its own, so its joining of
            // partial requests and frames gets exercised.
            Thread.sleep(100);
        }
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** The header block of the next answer, its CRs left out. */
    String head() throws Exception {
        // Read one byte at a time so that no byte of the body is taken along with the header.
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\n\n")) {
            int c = in.read();
            assertTrue(c >= 0, "connection closed");
            if (c != '\r') head.append((char) c);
        }
        return head.toString();
    }

    String body(String head) throws Exception {
        // With "Content-Length: 11" in the header, exactly 11 body bytes are read.
        return new String(in.readNBytes(Integer.parseInt(head.replaceAll("(?s).*Content-Length: (\\d+).*", "$1"))), StandardCharsets.UTF_8);
    }

    /** A client frame: always masked, as RFC 6455 asks of clients. */
    static byte[] frame(int opcode, boolean fin, byte[] data) {
        // 14 bytes is the largest header: opcode byte, length byte, eight extended length bytes
        // and four mask bytes. The copy cuts the buffer to what was used.
        ByteBuffer b = ByteBuffer.allocate(data.length + 14);
        b.put((byte) ((fin ? 128 : 0) | opcode));
        // Bit 128 is the mask flag. A 126-byte message gets 254, then the two bytes 0 and 126.
        if (data.length < 126) b.put((byte) (128 | data.length));
        else if (data.length < 65536) b.put((byte) (128 | 126)).putShort((short) data.length);
        else b.put((byte) (128 | 127)).putLong(data.length);
        byte[] mask = {7, -3, 91, 44};
        b.put(mask);
        // Each byte is XORed with the mask byte at i mod 4, so the server has to unmask the
        // payload.
        for (int i = 0; i < data.length; i++) b.put((byte) (data[i] ^ mask[i % 4]));
        return java.util.Arrays.copyOf(b.array(), b.position());
    }

    /** The next server frame: its header, then its payload. */
    byte[][] read() throws Exception {
        byte[] h = in.readNBytes(2);
        int n = h[1] & 127;
        byte[] ext = in.readNBytes(n == 126 ? 2 : n == 127 ? 8 : 0);
        // "& 0xffff" reads the 16-bit length as unsigned, so bytes -1 -1 give 65535 and not -1.
        n = n == 126 ? ByteBuffer.wrap(ext).getShort() & 0xffff : n == 127 ? (int) ByteBuffer.wrap(ext).getLong() : n;
        byte[] mask = in.readNBytes((h[1] & 128) != 0 ? 4 : 0);
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.writeBytes(h);
        header.writeBytes(ext);
        header.writeBytes(mask);
        return new byte[][] {header.toByteArray(), in.readNBytes(n)};
    }

    String text() throws Exception {
        return new String(read()[1], StandardCharsets.UTF_8);
    }

    void upgrade(String... pieces) throws Exception {
        byte[][] b = new byte[pieces.length][];
        for (int i = 0; i < pieces.length; i++) b[i] = bytes(pieces[i]);
        send(b);
        String head = head();
        assertTrue(head.startsWith("HTTP/1.1 101 Switching Protocols\n"), head);
        // the sample key and accept value of RFC 6455
        assertTrue(head.contains("\nSec-WebSocket-Accept: s3pPLMBiTxaQ9kYGzzhZRbK+xOo=\n"), head);
    }

    /**
     * The key is the sample from RFC 6455, so the expected accept value is fixed.
     */
    static final String UPGRADE = "GET /chat HTTP/1.1\r\nHost: x\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
            + "Sec-WebSocket-Key: dGhlIHNhbXBsZSBub25jZQ==\r\nSec-WebSocket-Version: 13\r\n\r\n";

    @Test
    void filesNotFoundPagesRedirectsHeadersAndCookies() throws Exception {
        Path page = TEMP.resolve("page.txt");
        Files.writeString(page, "Hello file\n");
        // A fixed modification time lets the Last-Modified header be matched exactly.
        Files.setLastModifiedTime(page, FileTime.from(LocalDateTime.of(2026, 3, 5, 8, 9, 10).atZone(ZoneId.systemDefault()).toInstant()));
        // the dates use the global time format, which the waiting page sets to HH:mm
        run(() -> anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss"));
        // Three requests go out in one write and must be answered in order: 200, 404 and 302. The
        // "<b>" shows that the 404 page escapes the path.
        send(bytes("GET /page.txt HTTP/1.1\r\n\r\nGET /<b>.txt HTTP/1.1\r\n\r\nGET /go HTTP/1.1\r\n\r\n"));
        String head = head();
        assertTrue(head.startsWith("HTTP/1.1 200 OK\n"), head);
        for (String line : new String[] {"Last-Modified: Thu, 05 Mar 2026 08:09:10 GMT", "Content-Type: text/plain",
                "Content-Length: 11", "X-Test: 1"})
            assertTrue(head.contains("\n" + line + "\n"), line);
        // one Set-Cookie line for each cookie, with its expiry
        for (String cookie : new String[] {"id=42", "lang=en"})
            assertTrue(head.matches("(?s).*\nSet-Cookie: " + cookie + "; Expires=\\w{3}, \\d{2} \\w{3} \\d{4} \\d{2}:\\d{2}:\\d{2} GMT\n.*"), head);
        assertEquals("Hello file\n", body(head));
        head = head();
        assertTrue(head.startsWith("HTTP/1.1 404 Not Found\n"), head);
        assertTrue(body(head).contains("Problem accessing &lt;b&gt;.txt."));
        head = head();
        assertTrue(head.startsWith("HTTP/1.1 302 Found\n") && head.contains("\nLocation: /page.txt\n"), head);
        socket.close();
    }

    @Test
    void aWebSocketClientTalksToTheCallbackAndCloses() throws Exception {
        upgrade(UPGRADE);
        // "hel" is a text frame without fin, continued by a final frame. The two UTF-8 bytes of
        // "ö" show that the fragments are joined as bytes.
        send(frame(1, false, bytes("hel")), frame(0, true, bytes("lo wörld")));
        assertEquals("hello wörld", text());
        send(frame(1, true, bytes("query")));
        assertEquals("{\"etype\":\"runmethod\",\"method\":\"text\",\"id\":\"#a\",\"params\":[\"hi\"]}", text());
        // A ping (opcode 9) must bring a pong: 138 is 128 (fin) plus opcode 10, with length 0.
        send(frame(9, true, new byte[0]));
        assertArrayEquals(new byte[] {(byte) 138, 0}, read()[0]);
        // The close payload 3, 232 is code 1000 (3 * 256 + 232) with the reason "bye". The server
        // answers with 136 (fin plus opcode 8) and then closes, so the next read gives -1.
        send(frame(8, true, new byte[] {3, (byte) 232, 'b', 'y', 'e'}));
        assertArrayEquals(new byte[] {(byte) 136, 0}, read()[0]);
        assertEquals(-1, in.read());
        // The close event may come after the socket closes, so the test waits for it.
        waitFor(() -> events.size() == 4);
        assertEquals(List.of("switch", "hello wörld", "query", "1000 bye"), events);
    }

    @Test
    void frameLengthsAtTheirBoundariesAndMaskedOrDeflatedReplies() throws Exception {
        upgrade(UPGRADE);
        // These are the header bytes as signed numbers: -127 is 129, fin plus text. 125 fits in
        // the length byte; 126 and 65535 use marker 126 and two bytes; 65536 uses marker 127 and
        // eight bytes.
        String[] headers = {"-127 125", "-127 126 0 126", "-127 126 -1 -1", "-127 127 0 0 0 0 0 1 0 0"};
        int[] sizes = {125, 126, 65535, 65536};
        for (int i = 0; i < sizes.length; i++) {
            String m = "x".repeat(sizes[i]);
            send(frame(1, true, bytes(m)));
            byte[][] f = read();
            assertEquals(headers[i], java.util.Arrays.toString(f[0]).replaceAll("[\\[\\],]", ""));
            assertEquals(m, new String(f[1], StandardCharsets.UTF_8));
        }
        // a server never masks its frames, whatever the flag says
        send(frame(1, true, bytes("masked")));
        byte[][] f = read();
        // "masked" starts with "mask", yet the length byte is a plain 6 and no mask key follows.
        assertEquals("[-127, 6]", java.util.Arrays.toString(f[0]));
        assertEquals("masked", new String(f[1], StandardCharsets.UTF_8));
        // Seed 1 gives the same random letters each run. They compress far less well than the
        // repeated "drift ", so both kinds of deflated reply are tested.
        java.util.Random random = new java.util.Random(1);
        StringBuilder text = new StringBuilder("deflate ");
        while (text.length() < 3000) text.append((char) ('a' + random.nextInt(26)));
        for (String m : new String[] {"deflate " + "drift ".repeat(50), text.toString()}) {
            send(frame(1, true, bytes(m)));
            f = read();
            // 193 is fin (128), plus RSV1 (64), which marks a compressed message, plus opcode 1.
            assertEquals(193, f[0][0] & 255);
            // "true" reads raw deflate data with no zlib header. 4096 bytes hold either message,
            // the longer being 3000 characters.
            Inflater inflater = new Inflater(true);
            inflater.setInput(f[1]);
            byte[] out = new byte[4096];
            assertEquals(m, new String(out, 0, inflater.inflate(out), StandardCharsets.UTF_8));
        }
        socket.close();
    }

    @Test
    void anUpgradeAndAFrameSplitOverTwoReads() throws Exception {
        // The first 40 characters stop inside the Upgrade header, so the request waits for its
        // blank line in the second piece.
        upgrade(UPGRADE.substring(0, 40), UPGRADE.substring(40));
        byte[] f = frame(1, true, bytes("in two parts"));
        // Four bytes hold the two header bytes and half of the mask key; the payload starts at
        // byte 6, so the frame waits for the rest.
        send(java.util.Arrays.copyOf(f, 4), java.util.Arrays.copyOfRange(f, 4, f.length));
        assertEquals("in two parts", text());
        // No wait is needed: the echo read above is sent only after the handler has added its
        // event.
        assertEquals(List.of("switch", "in two parts"), events);
        socket.close();
    }

    @Test
    void aMultipartPostOfTwoFilesLeavesThemInTheTempFolder() throws Exception {
        byte[] binary = new byte[300];
        for (int i = 0; i < binary.length; i++) binary[i] = (byte) i;
        // The CR LF inside the binary content, and the bytes above 127, check that the saver
        // neither cuts at a line break nor alters bytes.
        binary[100] = '\r';
        binary[101] = '\n';
        // Deleting first keeps files from an earlier run from passing the checks.
        Files.deleteIfExists(TEMP.resolve("up-a.txt"));
        Files.deleteIfExists(TEMP.resolve("up-b.bin"));
        String b = "XyZ123";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The "note" part has no filename, so it is not saved or listed.
        body.writeBytes(bytes("--" + b + "\r\nContent-Disposition: form-data; name=\"one\"; filename=\"up-a.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\nfirst file\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nplain\r\n--"
                + b + "\r\nContent-Disposition: form-data; name=\"two\"; filename=\"up-b.bin\"\r\n\r\n"));
        body.writeBytes(binary);
        body.writeBytes(bytes("\r\n--" + b + "--\r\n"));
        // Content-Length counts the body in bytes, and the body follows in a separate piece.
        send(bytes("POST /upload HTTP/1.1\r\nContent-Type: multipart/form-data; boundary=" + b + "\r\nContent-Length: " + body.size()
                + "\r\n\r\n"), body.toByteArray());
        assertEquals("ok", body(head()));
        assertEquals("first file", Files.readString(TEMP.resolve("up-a.txt")));
        assertArrayEquals(binary, Files.readAllBytes(TEMP.resolve("up-b.bin")));
        assertEquals(List.of("upload [up-a.txt, up-b.bin]"), events);
        socket.close();
    }
}
