// Stand-in for the B4J runtime's Socket and ServerSocket (network library), on java.net sockets.
// Accepts happen on a background thread and are raised on the JavaFX thread.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
    public boolean getConnected() {
        return IsInitialized() && getObject().isConnected() && !getObject().isClosed();
    }

    public InputStream getInputStream() throws IOException {
        return getObject().getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return getObject().getOutputStream();
    }

    public void Close() throws IOException {
        if (IsInitialized()) getObject().close();
    }

    public static class ServerSocketWrapper {
        private ServerSocket server;
        private BA ba;
        private String event;

        public void Initialize(BA ba, int port, String eventName) throws IOException {
            this.ba = ba;
            this.event = eventName.toLowerCase() + "_newconnection";
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(port));
        }

        /** Accepts one connection and raises EventName_NewConnection (Successful, NewSocket). */
        public void Listen() {
            Thread t = new Thread(() -> {
                SocketWrapper s = new SocketWrapper();
                try {
                    s.setObject(server.accept());
                    ba.raiseEventFromDifferentThread(this, event, true, s);
                } catch (IOException e) {
                    ba.raiseEventFromDifferentThread(this, event, false, s);
                }
            }, "server-accept");
            t.setDaemon(true);
            t.start();
        }

        /** This machine's first non-loopback IPv4 address, else 127.0.0.1. */
        public String GetMyIP() throws IOException {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress a : Collections.list(ni.getInetAddresses()))
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) return a.getHostAddress();
            }
            return "127.0.0.1";
        }
    }
}
