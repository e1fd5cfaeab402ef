/*
 * Acts as the Fabric client entry point: at start it sets up Options, an optional AutoTest, the
 * first-run hint flag and the menu key binding, then hooks client start, the end of every client
 * tick, and every client resource reload. Each tick drains queued presses, opens LiteScreen on the
 * rising edge of the physical key state, advances the autotest, and shows the hint once.
 * keyWasDown is the state shared between onTick and swallowCurrentPress.
 */
package ignis.votivelite;

import ignis.votivelite.opt.Options;
import ignis.votivelite.screen.LiteScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VotiveLite implements ClientModInitializer {
    public static final String MOD_ID = "votivelite";
    public static final Logger LOG = LoggerFactory.getLogger("VotiveLite");

    private static class_304 menuKey;
    /**
     * Key state seen on the previous tick, used to detect the moment of pressing.
     */
    private static boolean keyWasDown;
    /** Показать подсказку о клавише, пока первый запуск не пройден. */
    private static boolean hintPending;
    /** Автопрогон, включается -Dvotivelite.autotest=true. */
    private static AutoTest autoTest;

    @Override
    public void onInitializeClient() {
        Options.init();
        if (AutoTest.ON) autoTest = new AutoTest();
        // The hint is queued only when the saved config says first run is not done.
        hintPending = !LiteConfig.get().firstRunDone;

        // Клавиша меню, по умолчанию J
        menuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.votivelite.menu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_J,
                "key.categories.votivelite"));

        // Options.onStarted runs once the client has started.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> Options.onStarted());
        ClientTickEvents.END_CLIENT_TICK.register(VotiveLite::onTick);

        // После каждой перезагрузки клиентских ресурсов обновляем опции
        ResourceManagerHelper.get(class_3264.field_14188)
                .registerReloadListener(new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public class_2960 getFabricId() {
                        return class_2960.method_60655(MOD_ID, "reload_watch");
                    }

                    @Override
                    public void method_14491(class_3300 manager) {
                        // Runs after every reload of client resources, including the ones
                        // Packs.flush triggers.
                        Options.onResourcesReloaded();
                    }
                });
    }

    /** Привязка нашей горячей клавиши. */
    public static class_304 menuKey() {
        return menuKey;
    }

    private static void onTick(class_310 client) {
        // Очищаем очередь нажатий: меню открывается по физическому состоянию клавиши
        while (menuKey.method_1436()) {
        }

        // Edge detection: with the key held for three ticks, down is true each time but keyWasDown
        // is false only on the first, so the menu opens once.
        boolean down = isDown(client);
        // Открываем меню по нажатию, только в мире и без других экранов и оверлеев
        if (down && !keyWasDown && client.field_1755 == null && client.field_1687 != null
                && client.method_18506() == null) {
            client.method_1507(new LiteScreen());
        }
        // Updated every tick even when the menu cannot open, so a press that began over another
        // screen does not open the menu later while the key is still held.
        keyWasDown = down;

        // The autotest advances after key handling, in the same tick.
        if (autoTest != null) autoTest.tick(client);

        if (hintPending && client.field_1687 != null && client.field_1755 == null
                && client.method_18506() == null && client.field_1705 != null) {
            // Cleared before the message is shown, so it appears at most once per launch; it waits
            // for a world, no screen, no overlay and a non-null field_1705.
            hintPending = false;
            client.field_1705.method_1758(class_2561.method_43470(
                    "§7Облегчённая графика включена · " + menuKey.method_16007().getString()
                            + " — настроить"), false);
        }
    }

    /** Физически ли зажата наша клавиша — мимо очереди нажатий. */
    private static boolean isDown(class_310 client) {
        // While method_1415 reports true, the key counts as released.
        if (menuKey.method_1415()) return false;
        class_3675.class_306 key = KeyBindingHelper.getBoundKeyOf(menuKey);
        long window = client.method_22683().method_4490();
        // Mouse-button bindings are polled with glfwGetMouseButton; all others go through
        // method_15987 with the key code.
        if (key.method_1442() == class_3675.class_307.field_1672) {
            return GLFW.glfwGetMouseButton(window, key.method_1444())
                    == GLFW.GLFW_PRESS;
        }
        return class_3675.method_15987(window, key.method_1444());
    }

    /** Считаем клавишу уже зажатой, чтобы текущее нажатие не открыло меню. */
    public static void swallowCurrentPress() {
        // The next tick then sees no rising edge, so the menu reopens only after the key is
        // released and pressed again.
        keyWasDown = true;
    }
}
