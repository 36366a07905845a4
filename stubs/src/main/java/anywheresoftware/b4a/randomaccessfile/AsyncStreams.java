// Stand-in for the B4J runtime's AsyncStreams (RandomAccessFile library): reads a stream on a
// background thread and raises Prefix_NewData (Buffer) and Prefix_Terminated on the JavaFX thread.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class AsyncStreams {
    private InputStream in;
    private OutputStream out;

    public void Initialize(BA ba, InputStream in, OutputStream out, String eventPrefix) {
        this.in = in;
        this.out = out;
        String prefix = eventPrefix.toLowerCase();
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = in.read(buffer)) > 0;)
                    ba.raiseEventFromDifferentThread(this, prefix + "_newdata", (Object) Arrays.copyOf(buffer, n));
            } catch (IOException e) {
                // the connection ended
            }
            ba.raiseEventFromDifferentThread(this, prefix + "_terminated");
        }, "asyncstreams-read");
        t.setDaemon(true);
        t.start();
    }

    public boolean Write(byte[] buffer) throws IOException {
        synchronized (this) {
            out.write(buffer);
            out.flush();
        }
        return true;
    }

    public void Close() throws IOException {
        in.close();
        out.close();
    }
}
