/*
 * Checks that NominatimClient prints one line for each entry of its countries array, looking each
 * up on a local NominatimStubServer fed from a small places CSV. The server address reaches the
 * client only through the nominatim.baseUrl system property, and the output is caught by swapping
 * System.out. Both must be set before main and restored in the finally block, which also stops the
 * server.
 */
package com.daltevex.application.visflux.mominatim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.stubs.nominatim.NominatimStubServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NominatimClientTest {

    @Test
    void printsOneLinePerCountryFromTheStandIn(@TempDir Path dir) throws Exception {
        Path places = Files.writeString(dir.resolve("places.csv"), "# name,latitude,longitude\naustria,47.5,14.25\n");
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        HttpServer server = NominatimStubServer.start(0, places);
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setProperty("nominatim.baseUrl", "http://localhost:" + server.getAddress().getPort() + "/");
        try {
            System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
            NominatimClient.main(new String[0]);
        } finally {
            System.setOut(out);
            System.clearProperty("nominatim.baseUrl");
            server.stop(0);
        }
        List<String> lines = captured.toString(StandardCharsets.UTF_8).lines().toList();
        assertEquals(NominatimClient.countries.length, lines.size());
        // The places file lists latitude then longitude, but the line prints 14.25 before 47.5;
        // lines.get(1) only feeds the failure message.
        assertTrue(lines.contains("{\"Austria\", 14.25, 47.5},"), lines.get(1));
        // France has no row in the places file, so both of its coordinates print as null.
        assertTrue(lines.contains("{\"France\", null, null},"), lines.get(4));
    }
}
