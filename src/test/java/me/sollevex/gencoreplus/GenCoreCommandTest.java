package me.sollevex.gencoreplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GenCoreCommandTest extends ServerTest {

    @Test
    void reregisterLoadsTheEditedFileAndSkipsABadGenerator() throws Exception {
        reregister(generator("coal", "COAL_ORE", "IRON_ORE"), generator("bad", "NO_SUCH_BLOCK", "max"),
                generator("diamond", "DIAMOND_ORE", "max"));
        assertEquals("2 of 3", papi("Boss", "%GenCore_registeredgens% of %GenCore_allgens%"));
        assertEquals("Successfully Reregistered all generators!", lastMessage("Boss").substring(10));
    }
}
