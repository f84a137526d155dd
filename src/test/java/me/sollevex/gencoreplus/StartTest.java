/*
 * Checks that startup creates config.yml, generators.yml and playerdata.json in the data folder,
 * and that all 3 shipped generators register with none left unregistered.
 */
package me.sollevex.gencoreplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.clip.placeholderapi.PlaceholderAPI;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void startCreatesTheFilesAndRegistersEveryShippedGenerator() {
        assertTrue(dataFile("config.yml").isFile());
        assertTrue(dataFile("generators.yml").isFile());
        assertTrue(dataFile("playerdata.json").isFile());
        run("join Alex");
        assertEquals("3 registered, 0 unregistered", PlaceholderAPI.setPlaceholders(player("Alex"),
                "%GenCore_registeredgens% registered, %GenCore_unregisteredgens% unregistered"));
    }
}
