// Stand-in for Minecraft's ClientWorld: the world the client has joined.
package net.minecraft;

public class class_638 {
}
