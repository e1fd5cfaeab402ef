// Stand-in for Minecraft's client (MinecraftClient): the host that starts the mod, ticks, renders and routes input.
package net.minecraft;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_310 {
    private static final Logger LOG = LoggerFactory.getLogger("Minecraft");
    private static class_310 instance;

    /** runDirectory */
    public final File field_1697;
    /** options */
    public class_315 field_1690;
    /** currentScreen */
    public class_437 field_1755;
    /** world */
    public class_638 field_1687;
    /** inGameHud */
    public class_329 field_1705;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();

    private final class_3283 packs;
    private final class_1041 window = new class_1041(854, 480);
    private final class_1144 sounds = new class_1144();
    private class_276 framebuffer;
    private class_4071 overlay;
    /** The last frame drawn. */
    public class_332 lastFrame;
    private boolean running = true;
    private int ticks, frames, fps;
    private long second = System.nanoTime();
    /** The pointer, in scaled GUI pixels. */
    private double mouseX, mouseY;

    private class_310(File runDirectory) {
        instance = this;
        field_1697 = runDirectory;
        packs = new class_3283(new File(runDirectory, "resourcepacks"));
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** Starts the client as the game does, up to a joined world. */
    public static class_310 start() {
        FabricLoader loader = FabricLoader.getInstance();
        class_310 c = new class_310(loader.getGameDir().toFile());
        for (ClientModInitializer mod : loader.getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        c.field_1690 = new class_315(new File(c.field_1697, "options.txt"));
        c.method_15993();
        c.packs.method_14445();
        c.field_1690.method_1627(c.packs);
        c.method_1521();
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(c);
        c.field_1687 = new class_638();
        c.field_1705 = new class_329();
        return c;
    }

    /**
     * The host's start: runs the client until it stops, or for the host setting host.ticks ticks, at the
     * game's 20 ticks a second, with frames drawn between ticks as often as the machine allows.
     */
    public static void main(String[] args) {
        class_310 c = start();
        int limit = Integer.getInteger("host.ticks", Integer.MAX_VALUE);
        long next = System.nanoTime();
        while (c.running && c.ticks < limit) {
            // Ticks that fell behind are caught up before the next frame, at most 10, as the game
            // does; time beyond that is dropped
            long now = System.nanoTime();
            for (int i = 0; i < 10 && now >= next && c.running && c.ticks < limit; i++) {
                c.gameTick();
                next += 50_000_000L;
            }
            if (now >= next) next = now;
            c.render();
        }
        LOG.info("Stopping after {} ticks", c.ticks);
    }

    /** One game tick, then a frame. */
    public void tick() {
        gameTick();
        render();
    }

    private void gameTick() {
        ticks++;
        if (field_1705 != null && field_1705.overlayRemaining > 0) field_1705.overlayRemaining--;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void render() {
        class_332 ctx = lastFrame = new class_332(framebuffer, window.method_4495());
        int w = window.method_4486(), h = window.method_4502();
        // A plain world: sky over ground
        ctx.method_25294(0, 0, w, h, field_1687 == null ? 0xFF101010 : 0xFF7FA6D8);
        if (field_1687 != null) ctx.method_25294(0, h * 3 / 5, w, h, 0xFF5B7F3A);
        if (field_1755 != null) field_1755.method_25394(ctx, (int) mouseX, (int) mouseY, 1.0F);
        else if (field_1705 != null && !field_1690.field_1842) field_1705.render(ctx, field_1772, w, h);
        ctx.dispose();
        frames++;
        long now = System.nanoTime();
        if (now - second >= 1_000_000_000L) {
            fps = frames;
            frames = 0;
            second = now;
        }
    }

    /** setScreen: the old screen is removed, the new one initialised at the window's scaled size. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** getResourcePackManager */
    public class_3283 method_1520() {
        return packs;
    }

    /** reloadResources: the enabled list applied again, then the reload listeners. */
    public CompletableFuture<Void> method_1521() {
        overlay = new class_4071();
        packs.method_14447(packs.method_29210());
        ResourceManagerHelper.get(class_3264.field_14188).reload(new class_3300() {});
        overlay = null;
        return CompletableFuture.completedFuture(null);
    }

    /** getOverlay */
    public class_4071 method_18506() {
        return overlay;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** getCurrentFps */
    public int method_47599() {
        return fps;
    }

    /** scheduleStop */
    public void method_1592() {
        running = false;
    }

    /** onResolutionChanged: the scale from the GUI scale option, a new framebuffer, the screen laid out again. */
    public void method_15993() {
        window.method_15997(window.method_4476(field_1690.method_42474().method_41753(), false));
        framebuffer = new class_276(window.method_4489(), window.method_4506());
        if (field_1755 != null) field_1755.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** getFramebuffer */
    public class_276 method_1522() {
        return framebuffer;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return sounds;
    }

    // ── the host's input, as GLFW reports it ──

    /** A key goes down: to the screen if one is open, else queued on its bindings. */
    public void pressKey(int key) {
        class_3675.DOWN.add(key);
        if (field_1755 != null) field_1755.method_25404(key, 0, 0);
        else class_304.method_1420(class_3675.class_307.field_1668.method_10300(key));
    }

    public void releaseKey(int key) {
        class_3675.DOWN.remove(key);
    }

    /** The pointer moves, in scaled GUI pixels; with the button held the screen gets a drag. */
    public void moveMouse(double x, double y, boolean buttonDown) {
        double dx = x - mouseX, dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        if (buttonDown && field_1755 != null) field_1755.method_25403(x, y, 0, dx, dy);
    }

    /** The left button goes down at the pointer. */
    public void pressMouse(double x, double y) {
        moveMouse(x, y, false);
        if (field_1755 != null) field_1755.method_25402(x, y, 0);
    }

    public void releaseMouse(double x, double y) {
        moveMouse(x, y, false);
        if (field_1755 != null) field_1755.method_25406(x, y, 0);
    }
}
