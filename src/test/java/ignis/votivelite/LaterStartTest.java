/*
 * Starts a client whose saved config says the first run is done, with rain and snow lite,
 * snowField's original in the snapshot and one pack off. Only those saved choices may come back:
 * other flags, the weather mod's sunRays and the client's own options keep their defaults. No
 * first-start log line and no hint may appear.
 */
package ignis.votivelite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.votive.weather.client.config.VotiveWeatherConfig;

import net.minecraft.class_310;
import net.minecraft.class_5365;

import org.junit.jupiter.api.Test;

/** Job 3: a start with a saved config, in a JVM of its own. */
class LaterStartTest {
    @Test
    void savedLiteFlagsAndPacksAreAppliedAgainAndNothingElse() {
        class_310 client = Host.start("later", dir -> Host.write(dir, "config/votivelite.json", """
                {"firstRunDone": true, "lite": {"rain": true, "snow": true},
                 "snapshot": {"votiveweather.snowField": "true"}, "packsOff": ["file/Votive_Content"]}"""));
        assertTrue(Flags.halfRain);
        // snowField is false even though the snapshot holds "true". The snapshot keeps the
        // original value, while the lite value is applied again at the start.
        assertFalse(VotiveWeatherConfig.snowField);
        assertFalse(Flags.noBends);
        assertTrue(VotiveWeatherConfig.sunRays);
        assertEquals(List.of("vanilla", "file/Votive_World", "file/VotiveItemsAdder", "file/EnhancedFont.zip"),
                client.method_1520().method_29210());
        assertEquals(class_5365.FANCY, client.field_1690.method_42534().method_41753());
        assertEquals(12, client.field_1690.method_42503().method_41753());
        assertFalse(Host.log().contains("Первый запуск"));
        client.tick();
        assertNull(client.field_1705.overlayMessage);
    }
}
