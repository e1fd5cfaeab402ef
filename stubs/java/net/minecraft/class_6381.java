// Stand-in for Minecraft's NarrationPart.
package net.minecraft;

public enum class_6381 {
    /** TITLE */
    field_33788
}
