/*
 * Checks every GenCore placeholder after gold is unregistered, and that a toggled-off placeholder
 * is left as written. The values read 5 (starter cap), 0 (placed), 1 (unregistered), 2
 * (registered) and 3 (total).
 */
package me.sollevex.gencoreplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PlaceholdersTest extends ServerTest {

    @Test
    void placeholdersAnswerWhileToggledOn() throws Exception {
        run("as Boss gencore unregister gold");
        // An unknown placeholder name stays as it was written.
        assertEquals("5 0 1 2 3 %GenCore_nope%", papi("Alex", "%GenCore_maxgens% %GenCore_playergens% "
                + "%GenCore_unregisteredgens% %GenCore_registeredgens% %GenCore_allgens% %GenCore_nope%"));
        editConfig("gencore_maxgens: {toggled: true", "gencore_maxgens: {toggled: false");
        assertEquals("%GenCore_maxgens%", papi("Alex", "%GenCore_maxgens%"));
    }
}
