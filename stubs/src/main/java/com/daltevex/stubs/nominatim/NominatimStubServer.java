/* Stand-in for a Nominatim geocoding server (OpenStreetMap search): answers /search from a place list. */
package com.daltevex.stubs.nominatim;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves {@code GET /search?q=NAME...} on a loopback port. The place list has one
 * {@code name,latitude,longitude} line per place (the name may hold commas; blank lines and lines
 * starting with # are skipped). A case-insensitive exact name match answers a one-element array in
 * Nominatim's JSON form; no match answers {@code []}.
 */
public final class NominatimStubServer {

    private NominatimStubServer() {
    }

    /** Usage: NominatimStubServer PORT PLACE_FILE */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: NominatimStubServer PORT PLACE_FILE");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Nominatim stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port, Path placeFile) throws IOException {
        List<String[]> places = new ArrayList<>();
        for (String line : Files.readAllLines(placeFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            int lon = line.lastIndexOf(',');
            int lat = lon > 0 ? line.lastIndexOf(',', lon - 1) : -1;
            if (lat <= 0) {
                throw new IOException("not name,latitude,longitude: " + line);
            }
            places.add(new String[] {line.substring(0, lat).trim(),
                    String.valueOf(Double.parseDouble(line.substring(lat + 1, lon).trim())),
                    String.valueOf(Double.parseDouble(line.substring(lon + 1).trim()))});
        }
        // Without TCP_NODELAY each keep-alive answer waits ~40 ms on the client's delayed ACK.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/search", exchange -> answer(exchange, places));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<String[]> places) throws IOException {
        String query = null;
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("q=")) {
                // Only the q parameter is read. Real Nominatim honours format, limit and its other
                // parameters, but here they are ignored, so the answer is always this JSON array
                // whatever was asked.
                query = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8).trim();
            }
        }
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < places.size() && query != null; i++) {
            String[] place = places.get(i);
            // Real Nominatim searches free-form text and can return several ranked results. Here
            // the whole trimmed query must equal a place name, ignoring case, and the first
            // matching line wins.
            if (place[0].toLowerCase(Locale.ROOT).equals(query.toLowerCase(Locale.ROOT))) {
                // Unlike real Nominatim, place_id and osm_id are only the place's position among
                // the kept lines, counting from 1. Category, type and importance take the same
                // fixed values for every place.
                json.append("{\"place_id\":").append(i + 1)
                        .append(",\"licence\":\"stand-in data\",\"osm_type\":\"relation\",\"osm_id\":\"").append(i + 1)
                        .append("\",\"lat\":\"").append(place[1]).append("\",\"lon\":\"").append(place[2])
                        .append("\",\"display_name\":\"").append(escape(place[0]))
                        .append("\",\"category\":\"boundary\",\"type\":\"administrative\",\"importance\":0.9}");
                break;
            }
        }
        byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
