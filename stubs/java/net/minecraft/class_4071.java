// Stand-in for Minecraft's Overlay: shown over the game while resources reload.
package net.minecraft;

public class class_4071 {
}
