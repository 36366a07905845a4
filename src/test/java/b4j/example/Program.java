package b4j.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;

/** Starts the program once per test run, as its main does, and talks to it. */
final class Program {
    private static boolean started;

    static synchronized b4xmainpage start() throws Exception {
        if (!started) {
            started = true;
            Files.deleteIfExists(Path.of(System.getProperty("user.home"), ".drift", "kvs.dat"));
            main.main(new String[0]);
            waitFor(() -> b4xpages._mainpage() != null && b4xpages._created.contains(b4xpages._mainpage()));
        }
        return b4xpages._mainpage();
    }

    /** Runs code on the JavaFX thread and returns its result. */
    static <T> T fx(Callable<T> code) throws Exception {
        CompletableFuture<T> f = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                f.complete(code.call());
            } catch (Throwable t) {
                f.completeExceptionally(t);
            }
        });
        return f.get(20, TimeUnit.SECONDS);
    }

    interface Code {
        void run() throws Exception;
    }

    /** Runs code on the JavaFX thread and waits for it. */
    static void run(Code code) throws Exception {
        fx(() -> {
            code.run();
            return null;
        });
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!fx(condition)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }
    }

    static Node find(Parent root, String id) {
        return root.lookup("#" + id);
    }

    /** Sends raw request pieces on one connection and reads one response per request sent. */
    static String[] http(int responses, String... pieces) throws Exception {
        try (Socket s = new Socket("127.0.0.1", 8080)) {
            s.setSoTimeout(10000);
            OutputStream out = s.getOutputStream();
            for (String p : pieces) {
                out.write(p.getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread.sleep(100);
            }
            String[] r = new String[responses];
            InputStream in = s.getInputStream();
            for (int i = 0; i < responses; i++) {
                StringBuilder head = new StringBuilder();
                // The server ends its header lines with a bare LF.
                while (!head.toString().endsWith("\n\n")) {
                    int c = in.read();
                    assertTrue(c >= 0, "connection closed");
                    if (c != '\r') head.append((char) c);
                }
                int length = Integer.parseInt(head.toString().replaceAll("(?s).*Content-Length: (\\d+).*", "$1"));
                r[i] = head.substring(9, 12) + " " + new String(in.readNBytes(length), StandardCharsets.UTF_8);
            }
            return r;
        }
    }

    static String request(String method, String path, String body) {
        return method + " " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: "
                + body.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + body;
    }

    /** Posts a body and returns "status body" of the answer. */
    static String post(String path, String body) throws Exception {
        return http(1, request("POST", path, body))[0];
    }
}
