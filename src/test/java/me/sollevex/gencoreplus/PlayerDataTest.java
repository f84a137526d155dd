/*
 * Checks player data: the cap and generators kept over a quit and join, the update notice for
 * operators, and the timed autosave.
 */
package me.sollevex.gencoreplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class PlayerDataTest extends ServerTest {

    @Test
    void quitSavesAndJoinLoadsTheCapAndGeneratorsOrTheStarterCap() {
        // Alex's cap of 7 and his one generator come back after rejoining, while Carl, who has no
        // saved data, gets the starter cap of 5 and no generators.
        run("as Boss gencore givegen coal Alex", "place Alex 0 1 64 1", "as Boss setmaxgens Alex 7", "quit Alex",
                "join Alex", "join Carl");
        assertEquals("7 1 5 0", papi("Alex", "%GenCore_maxgens% %GenCore_playergens% ")
                + papi("Carl", "%GenCore_maxgens% %GenCore_playergens%"));
    }

    @Test
    void anOperatorIsToldOfANewerPublishedVersion() throws Exception {
        // A local HTTP server on a free port answers every path with 2.0.0, which the update check
        // reads as the latest version.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "2.0.0".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The update address in config.yml is pointed at the local server, so the check
            // appends the resource id to it.
            editConfig("https://api.spigotmc.org/legacy", "http://127.0.0.1:" + server.getAddress().getPort());
            run("op Carl", "join Carl");
            // The check runs asynchronously, so the test polls up to 100 times every 50 ms, about
            // 5 seconds, for the first message.
            for (int i = 0; i < 100 && player("Carl").messages.isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertTrue(player("Carl").messages.get(0).contains("Please update to §aV2.0.0"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void onlinePlayersAreSavedEvery6000Ticks() throws Exception {
        // After 6000 ticks the autosave runs, messaging Alex and playing its sound.
        run("as Boss gencore givegen coal Alex", "place Alex 0 1 64 1", "wait 6000");
        assertEquals("[GenCore] Your generators have been saved.", lastMessage("Alex"));
        assertTrue(player("Alex").sounds.contains("entity.experience_orb.pickup"));
        // The placed generator is stored as its x, y and z joined by "||".
        assertTrue(Files.readString(dataFile("playerdata.json").toPath()).contains("\"1.0||64.0||1.0\""));
    }
}
