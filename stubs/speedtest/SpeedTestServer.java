/*
 * Stand-in for the speed-test server that NetCsActivity2 uses (appliwave.testdebit.info), which
 * these machines cannot reach. HTTPS on 127.0.0.1: port 443 takes the upload (reads the whole
 * request body, then answers 200), port 8080 the download (a GET of /<n>M.iso streams n MiB).
 * Both ports answer both methods. Start it as root from the project folder:
 *     java stubs/speedtest/SpeedTestServer.java
 * The test JVM resolves the host name to 127.0.0.1 and trusts stubs/speedtest/trust.p12.
 */
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SpeedTestServer {
    private static final Pattern SIZE = Pattern.compile("/(\\d+)([KMG]?)[^/]*$");

    public static void main(String[] args) throws Exception {
        String dir = args.length > 0 ? args[0] : "stubs/speedtest";
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(dir + "/server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        for (int port : new int[] {443, 8080}) {
            ServerSocket server = tls.getServerSocketFactory().createServerSocket(port, 50, local);
            new Thread(() -> accept(server)).start();
        }
        System.out.println("speed-test stand-in listening on 127.0.0.1:443 and :8080");
    }

    private static void accept(ServerSocket server) {
        while (true) {
            try {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String[] head = readHead(in).split("\r\n");
            String[] request = head[0].split(" ");
            long length = 0;
            for (String line : head) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Long.parseLong(line.substring(15).trim());
                }
            }
            if (request[0].equals("GET")) {
                long size = requestedSize(request[1]);
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                        + size + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                byte[] chunk = new byte[64 * 1024];
                for (long sent = 0; sent < size; sent += chunk.length) {
                    out.write(chunk, 0, (int) Math.min(chunk.length, size - sent));
                }
            } else {
                in.skipNBytes(length);
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            }
            out.flush();
        } catch (IOException e) {
            // the client closed the connection early, as a speed test may
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            head.write(c);
            String text = head.toString(StandardCharsets.US_ASCII);
            if (text.endsWith("\r\n\r\n")) {
                return text;
            }
        }
        throw new IOException("connection closed before the request head ended");
    }

    /** /100M.iso asks for 100 MiB; a path without a size gets 1 MiB. */
    private static long requestedSize(String path) {
        Matcher m = SIZE.matcher(path);
        if (!m.find()) {
            return 1 << 20;
        }
        long n = Long.parseLong(m.group(1));
        switch (m.group(2)) {
            case "K": return n << 10;
            case "M": return n << 20;
            case "G": return n << 30;
            default: return n;
        }
    }
}
