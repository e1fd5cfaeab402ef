// Stand-in for Minecraft's ResourceType.
package net.minecraft;

public enum class_3264 {
    /** CLIENT_RESOURCES */
    field_14188
}
