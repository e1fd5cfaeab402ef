// Stand-in for Minecraft's Text: a piece of text the game shows.
package net.minecraft;

public interface class_2561 {
    String getString();

    /** Text.literal */
    static class_5250 method_43470(String s) {
        return new class_5250(s);
    }
}
