/* Stand-in for the web servers the programs read from (update descriptors, online examples, the dataset server): serves the files of a folder on a loopback port. */
package com.daltevex.stubs.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.json.JSONArray;

/**
 * {@code GET /path} answers {@code FOLDER/path}. A proxy-form request {@code GET http://host/path},
 * as a program started with {@code -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT} sends for every
 * {@code http://} address, answers {@code FOLDER/host/path}. A folder answers the JSON array of the
 * names of its files, sorted; a missing file answers 404.
 */
public final class WebStubServer {

    private WebStubServer() {
    }

    /** Usage: WebStubServer PORT FOLDER */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: WebStubServer PORT FOLDER");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Web server stand-in on http://localhost:" + server.getAddress().getPort() + "/ serving " + args[1]);
    }

    /** Starts the server on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port, Path folder) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, root));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path root) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = (uri.getHost() != null ? uri.getHost() + "/" : "") + uri.getPath();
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
