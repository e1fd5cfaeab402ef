// Stand-in for Minecraft's ResourceManager, handed to reload listeners.
package net.minecraft;

public interface class_3300 {
}
