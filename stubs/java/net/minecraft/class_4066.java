// Stand-in for Minecraft's ParticlesMode.
package net.minecraft;

public enum class_4066 { ALL, DECREASED, MINIMAL }
