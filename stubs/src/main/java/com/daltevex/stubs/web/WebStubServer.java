/* Stand-in for the web servers the programs read from (update descriptors, online examples, the dataset server): serves the files of a folder on a loopback port, over http and, through a tunnel, over https. */
package com.daltevex.stubs.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;

/**
 * {@code GET /path} answers {@code FOLDER/path}. A proxy-form request {@code GET http://host/path},
 * as a program started with {@code -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT} sends for every
 * {@code http://} address, answers {@code FOLDER/host/path}. A folder answers the JSON array of the
 * names of its files, sorted; a missing file answers 404. An {@code https://} address, from a program
 * started with {@code -Dhttps.proxyHost=localhost -Dhttps.proxyPort=TLSPORT} that trusts the key
 * store's certificate, is answered the same way, from {@code FOLDER/host/path}, through the tunnel
 * on TLSPORT.
 */
public final class WebStubServer {
    /** The password of the key store that {@link #tls} makes. */
    public static final String PASSWORD = "stand-in";

    private WebStubServer() {
    }

    /** Usage: WebStubServer PORT FOLDER [TLSPORT KEYSTORE HOST...] */
    public static void main(String[] args) throws Exception {
        if (args.length != 2 && args.length < 5) {
            System.err.println("usage: WebStubServer PORT FOLDER [TLSPORT KEYSTORE HOST...]");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Web server stand-in on http://localhost:" + server.getAddress().getPort() + "/ serving " + args[1]);
        if (args.length > 2) {
            ServerSocket tunnel = startTls(Integer.parseInt(args[2]), Path.of(args[1]), tls(Path.of(args[3]), Arrays.copyOfRange(args, 4, args.length)));
            System.out.println("https:// tunnel on localhost:" + tunnel.getLocalPort() + "; trust store " + args[3] + ", password " + PASSWORD);
        }
    }

    /**
     * A TLS context with the key of the PKCS12 key store, which also trusts that key's certificate.
     * A missing key store is made first by the JDK's keytool, self-signed for the host names.
     */
    public static SSLContext tls(Path keyStore, String... hosts) throws IOException, GeneralSecurityException, InterruptedException {
        if (!Files.exists(keyStore)) {
            String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
            Process process = new ProcessBuilder(List.of(keytool, "-genkeypair", "-keystore", keyStore.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD,
                    "-alias", "web", "-keyalg", "RSA", "-dname", "CN=" + hosts[0], "-ext", "SAN=dns:" + String.join(",dns:", hosts))).inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IOException("keytool could not make " + keyStore);
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    /**
     * Starts the tunnel for https:// addresses on the loopback address; port 0 picks a free port.
     * Each CONNECT is joined to an https server with the context's certificate that answers from
     * {@code FOLDER/host/path}, the host taken from the request's Host header.
     */
    public static ServerSocket startTls(int port, Path folder, SSLContext context) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", exchange -> answer(exchange, root, exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "")));
        https.start();
        ServerSocket tunnel = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Socket client = tunnel.accept();
                    daemon(() -> connect(client, https.getAddress().getPort()));
                }
            } catch (IOException e) {
                https.stop(0);
            }
        });
        return tunnel;
    }

    /** Answers the CONNECT request, whatever host it names, then passes the bytes both ways. */
    private static void connect(Socket client, int port) {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), port)) {
            InputStream in = client.getInputStream();
            // The request's head ends with an empty line.
            for (int last = 0; last != 0x0d0a0d0a; ) {
                int c = in.read();
                if (c < 0) {
                    return;
                }
                last = last << 8 | c;
            }
            // A real proxy forwards a plain request and opens a connection to the host that a
            // CONNECT names. Here any request head, whatever its method or target, is answered as
            // an established tunnel to the local https server.
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = daemon(() -> pass(server, client));
            pass(client, server);
            back.join();
        } catch (IOException | InterruptedException e) {
            // The program closed the connection.
        }
    }

    private static void pass(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // One side closed the connection.
        }
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "Web server stand-in");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** Starts the server on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port, Path folder) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, root, exchange.getRequestURI().getHost()));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path root, String host) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = (host != null ? host + "/" : "") + uri.getPath();
        Path file = root.resolve(path.replaceAll("^/+", "")).normalize();
        byte[] body;
        String type;
        if (!file.startsWith(root) || !Files.exists(file)) {
            body = ("Not found: " + uri).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            if (Files.isDirectory(file)) {
                String[] names = file.toFile().list((dir, name) -> new File(dir, name).isFile());
                Arrays.sort(names);
                body = new JSONArray(names).toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=UTF-8";
            } else {
                body = Files.readAllBytes(file);
                type = Files.probeContentType(file);
            }
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
