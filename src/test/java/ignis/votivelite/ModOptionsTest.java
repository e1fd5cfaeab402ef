/*
 * Starts a client with firstRunDone already true and opens the menu. Each test flips other mods'
 * options with the value button at the right of each row, then reads those mods' own fields. It
 * checks that the lite value is applied and that the original is kept in the shared snapshot map
 * until a restore brings it back. A reload counter lets the CIT test count the resource reloads
 * its clicks cause. Every test leaves its options as it found them, because the client and the
 * open menu are shared.
 */
package ignis.votivelite;

import static ignis.votivelite.Host.clickRight;
import static ignis.votivelite.Host.opt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sonicether.soundphysics.SoundPhysicsMod;
import com.votive.weather.client.config.VotiveWeatherConfig;
import com.votive.weather.client.plume.PlumePuffSystem;
import com.votive.weather.client.rain.WetRenderer;
import com.zeydie.equipmentlib.client.cloak.CloakPhysics;
import com.zeydie.equipmentlib.client.cloak.FeatherCloakPhysics;

import dev.lambdaurora.lambdynlights.DynamicLightsMode;
import dev.lambdaurora.lambdynlights.LambDynLights;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.Map;
import java.util.function.Supplier;

import ignis.votivelite.opt.Opt;
import ignis.votivelite.screen.LiteScreen;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import shcm.shsupercm.fabric.citresewn.config.CITResewnConfig;
import traben.entity_model_features.EMF;
import visuality.VisualityMod;

/** Job 10: other mods' options through the menu's rows, and job 22: CIT's reload. */
class ModOptionsTest {
    static class_310 client;
    static Map<String, String> snapshot;
    static AtomicInteger reloads;

    @BeforeAll
    static void start() {
        // With firstRunDone already true, the log in the later-start test shows no first-run pass,
        // so each option here starts from the mod's own value.
        client = Host.start("mods", dir -> Host.write(dir, "config/votivelite.json", "{\"firstRunDone\": true}"));
        snapshot = LiteConfig.get().snapshot;
        client.method_1507(new LiteScreen());
        // The counter is registered after the start, so it counts only reloads caused by the
        // tests.
        reloads = Host.reloads();
    }

    /**
     * Chooses the option's tab, finds its row and clicks near the row's right end; each click
     * toggles lite on or off.
     */
    static void click(String id) {
        clickRight(client, Host.row(client, opt(id).label));
    }

    /** Lite changes the state and keeps the original; lite again (as at the next start) keeps it; restore gives it back. */
    static void check(String id, String key, String saved, Supplier<Object> state, Object original, Object lite) {
        click(id);
        assertEquals(lite, state.get());
        assertEquals(saved, snapshot.get(key));
        // startup is run again, as the next start would run it. It must neither change the state
        // once more nor overwrite the saved original with the lite value.
        opt(id).startup();
        assertEquals(lite, state.get());
        assertEquals(saved, snapshot.get(key));
        click(id);
        assertEquals(original, state.get());
        assertFalse(snapshot.containsKey(key));
    }

    @Test
    void staticWeatherFields() {
        check("snow", "votiveweather.snowField", "true", () -> VotiveWeatherConfig.snowField, true, false);
        // For example, campfireSmokeRange goes from 48 to 12 when lite, and the snapshot keeps it
        // as the string "48".
        check("campfire", "votiveweather.campfireSmokeRange", "48", () -> VotiveWeatherConfig.campfireSmokeRange, 48, 12);
    }

    @Test
    void instanceField() {
        check("cit", "citresewn.enabled", "true", () -> CITResewnConfig.INSTANCE.enabled, true, false);
    }

    @Test
    void nestedField() {
        // One option drives two nested fields, waterCircles.enabled and sparkleEnabled, while the
        // snapshot is checked under a single key.
        check("visuality", "visuality.waterCircles", "true", () -> List.of(VisualityMod.config.waterCircles.enabled,
                VisualityMod.config.sparkleEnabled), List.of(true, true), List.of(false, false));
    }

    @Test
    void dynamicLightsMode() {
        check("dynamicLights", "lambdynlights.mode", "FANCY", () -> LambDynLights.get().config.getDynamicLightsMode(),
                DynamicLightsMode.FANCY, DynamicLightsMode.OFF);
    }

    @Test
    void soundPhysicsEntry() {
        check("soundPhysics", "soundphysics.enabled", "true", SoundPhysicsMod.CONFIG.enabled::get, true, false);
    }

    @Test
    void emfIntAndBooleans() {
        EMF.EMFConfig c = EMF.config().getConfig();
        check("emf", "emf.animationLODDistance", "20", () -> List.of(c.animationLODDistance, c.retainDetailOnLowFps,
                c.retainDetailOnLargerMobs), List.of(20, true, true), List.of(6, false, false));
    }

    @Test
    void clothFlagResetsTheCloaksEachWay() {
        // The first pass makes cloth lite and the second restores it. Both cloak state maps are
        // refilled before each click, so both directions are shown to empty them.
        for (boolean lite : new boolean[] {true, false}) {
            CloakPhysics.STATES.put(1, new float[3]);
            FeatherCloakPhysics.STATES.put(1, new float[3]);
            click("cloth");
            assertEquals(lite, Flags.noCloth);
            assertTrue(CloakPhysics.STATES.isEmpty() && FeatherCloakPhysics.STATES.isEmpty());
        }
    }

    @Test
    void wetAndChimneyClearWhatIsThereOnLite() {
        WetRenderer.SPOTS.add("puddle");
        PlumePuffSystem.PUFFS.add("puff");
        click("wet");
        click("chimney");
        assertTrue(Flags.noWet && !VotiveWeatherConfig.chimneySmoke);
        assertTrue(WetRenderer.SPOTS.isEmpty() && PlumePuffSystem.PUFFS.isEmpty());
        // A spot added before the restore is still there after it, so turning wet off again clears
        // nothing.
        WetRenderer.SPOTS.add("puddle");
        click("wet");
        click("chimney");
        assertTrue(!Flags.noWet && VotiveWeatherConfig.chimneySmoke);
        assertEquals(1, WetRenderer.SPOTS.size());
    }

    @Test
    void citBackOnAfterAReloadWithoutItReloadsTheResources() {
        Opt cit = opt("cit");
        // Trace: two cit clicks with the packs unchanged cost no reload. Making cit lite and then
        // toggling the Votive_World pack costs one reload. Turning cit back on after that reload
        // costs a second one. The last click puts the pack back.
        int before = reloads.get();
        click("cit");
        click("cit");
        assertEquals(before, reloads.get());
        click("cit");
        click("pack.file/Votive_World");
        assertEquals(before + 1, reloads.get());
        click("cit");
        assertFalse(cit.isLite());
        assertEquals(before + 2, reloads.get());
        click("pack.file/Votive_World");
    }
}
