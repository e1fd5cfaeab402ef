/*
 * Starts the client with five mods listed as absent, opens the menu and checks what is left. The
 * absent mods' options are gone, and any tab left with nothing to show is gone as well.
 */
package ignis.votivelite;

import static ignis.votivelite.Host.labels;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import ignis.votivelite.screen.LiteScreen;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

/** Job 10: an option whose mod is not installed is not shown, and a tab left empty neither. */
class AbsentModTest {
    @Test
    void optionsOfAbsentModsAreNotShown() {
        System.setProperty("host.absentMods", "emotecraft,equipmentlib,citresewn,votiveweather,iris");
        class_310 client = Host.start("absent");
        client.method_1507(new LiteScreen());
        assertEquals(List.of("РЕСУРС-ПАКИ", "ПОГОДА", "ЧАСТИЦЫ", "МИР"), labels(client, "NavButton"));
        // Choosing the tab of ОБЛАКА leaves exactly one CycleRow, so none of the absent mods added
        // a row to that tab.
        Host.row(client, "ОБЛАКА");
        assertEquals(List.of("ОБЛАКА"), labels(client, "CycleRow"));
        // With iris in the absent list, the ГРАФИКА tab must not offer ШЕЙДЕРЫ.
        Host.row(client, "ГРАФИКА");
        assertFalse(labels(client, "CycleRow").contains("ШЕЙДЕРЫ"));
    }
}
