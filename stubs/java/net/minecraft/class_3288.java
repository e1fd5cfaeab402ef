// Stand-in for Minecraft's ResourcePackProfile: a pack's id and whether it must stay enabled.
package net.minecraft;

public class class_3288 {
    private final String id;
    private final boolean required;

    public class_3288(String id, boolean required) {
        this.id = id;
        this.required = required;
    }

    /** getId */
    public String method_14463() {
        return id;
    }

    /** isRequired */
    public boolean method_14464() {
        return required;
    }
}
