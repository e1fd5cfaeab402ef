/*
 * Checks each mixin's effect on the other mods' classes without starting a client. The options are
 * set up in a fresh game dir, and each test makes one option lite with setLite, comparing the
 * hooked method's result before and after. Options made lite are not turned back between tests.
 * After all tests, the agent's list of weaving errors must be empty, so a mixin that failed to
 * apply is reported even when no test result shows it.
 */
package ignis.votivelite.mixin;

import static ignis.votivelite.Host.opt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.votive.furniture.render.WorldFurnitureRenderer;
import com.votive.weather.client.config.VotiveWeatherConfig;
import com.votive.weather.client.rain.RainManager;
import com.zeydie.equipmentlib.client.render.EntityRenderContext;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.impl.AnimationProcessor;
import dev.kosmx.playerAnim.core.util.Vec3f;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import ignis.votivelite.Flags;
import ignis.votivelite.Host;
import ignis.votivelite.opt.Options;
import ignis.votiveparticles.particle.CustomSheetParticle;

import net.fabricmc.loader.impl.launch.MixinAgent;
import net.minecraft.class_3283;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 15-21: the mixins, woven by the agent, acting on the other mods' classes. */
class MixinTest {
    static Path dir;

    @BeforeAll
    static void options() {
        dir = Host.gameDir("mixins", d -> {});
        // Options.init stands in for a client start here; it makes the options that opt and
        // setLite look up.
        Options.init();
    }

    @AfterAll
    static void noWeavingError() {
        assertEquals(List.of(), MixinAgent.ERRORS);
    }

    @Test
    void requiredPackInPacksOffGoesOffOthersArePutBack() {
        // A pack repository built over the stubs/gamedir/resourcepacks folder.
        class_3283 packs = new class_3283(new File("stubs/gamedir/resourcepacks"));
        packs.method_14445();
        Flags.packsOff.add("file/Votive_World");
        // Only vanilla is asked for, yet the other packs come back in method_29210. The pack
        // listed in packsOff stays out.
        packs.method_14447(List.of("vanilla"));
        assertFalse(packs.method_29210().contains("file/Votive_World"));
        assertTrue(packs.method_29210().containsAll(List.of("vanilla", "file/Votive_Content", "file/EnhancedFont.zip")));
        // packsOff is static state that later tests also see, so it is emptied here.
        Flags.packsOff.clear();
    }

    @Test
    void votiveSmokeLetsOneInFourThrough() {
        opt("votiveSmoke").setLite(true);
        class_702 particles = new class_702();
        // Four smoke particles leave one kept. The four plain class_703 particles all pass, giving
        // 1 + 4 = 5.
        for (int i = 0; i < 4; i++) particles.method_3058(new CustomSheetParticle());
        assertEquals(1, particles.field_3835.size());
        for (int i = 0; i < 4; i++) particles.method_3058(new class_703());
        assertEquals(5, particles.field_3835.size());
    }

    @Test
    void bendsLoseTheirY() {
        AnimationProcessor anim = new AnimationProcessor();
        Vec3f v = new Vec3f(1, 2, 3);
        assertEquals(v, anim.get3DTransform("leftArm", TransformType.BEND, v));
        opt("bends").setLite(true);
        // Only the Y of a BEND transform drops to 0, so (1, 2, 3) becomes (1, 0, 3), while a
        // ROTATION comes back unchanged.
        assertEquals(new Vec3f(1, 0, 3), anim.get3DTransform("leftArm", TransformType.BEND, v));
        assertEquals(v, anim.get3DTransform("leftArm", TransformType.ROTATION, v));
    }

    @Test
    void clothSimulationIsForbidden() {
        assertTrue(new EntityRenderContext(10).allowClothSimulation());
        opt("cloth").setLite(true);
        assertFalse(new EntityRenderContext(10).allowClothSimulation());
    }

    @Test
    void furnitureRangeIsCappedAt32() {
        WorldFurnitureRenderer r = new WorldFurnitureRenderer();
        double[] pieces = {10, 25, 40, 60};
        // Trace: with range 64 all four distances count. Lite caps the range at 32, which leaves
        // 10 and 25, and a range of 20, already under the cap, leaves only 10.
        assertEquals(4, r.onRender(pieces, 64));
        opt("furniture").setLite(true);
        assertEquals(2, r.onRender(pieces, 64));
        assertEquals(1, r.onRender(pieces, 20));
    }

    @Test
    void rainDensityIsHalved() {
        assertEquals(0.8F, RainManager.getDensity());
        opt("rain").setLite(true);
        assertEquals(0.4F, RainManager.getDensity());
    }

    @Test
    void weatherConfigSavesTheOriginalsAndKeepsTheLiteValues() {
        opt("snow").setLite(true);
        opt("campfire").setLite(true);
        // Saving while snow and campfire are lite must write their originals, true and 48, to
        // votiveweather.json. The lite values, false and 12, must stay in memory.
        VotiveWeatherConfig.save();
        JsonObject saved = JsonParser.parseString(Host.read(dir.resolve("config/votiveweather.json"))).getAsJsonObject();
        assertTrue(saved.get("snowField").getAsBoolean());
        assertEquals(48, saved.get("campfireSmokeRange").getAsInt());
        assertFalse(VotiveWeatherConfig.snowField);
        assertEquals(12, VotiveWeatherConfig.campfireSmokeRange);
    }
}
