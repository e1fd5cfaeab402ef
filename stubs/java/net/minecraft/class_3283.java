// Stand-in for Minecraft's ResourcePackManager: the profiles found and the enabled list, required ones kept on.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_3283 {
    private final File dir;
    private final Map<String, class_3288> profiles = new LinkedHashMap<>();
    private List<class_3288> enabled = new ArrayList<>();

    /** Packs come from dir (as file/&lt;name&gt;) beside the built-in vanilla one. */
    public class_3283(File dir) {
        this.dir = dir;
    }

    /** scanPacks. The host setting host.required names the file packs a modpack forces on. */
    public void method_14445() {
        List<String> required = Arrays.asList(System.getProperty("host.required", "").split(","));
        profiles.clear();
        profiles.put("vanilla", new class_3288("vanilla", true));
        String[] names = dir.list();
        if (names == null) return;
        Arrays.sort(names);
        for (String n : names) profiles.put("file/" + n, new class_3288("file/" + n, required.contains("file/" + n)));
    }

    /** getEnabledIds */
    public Collection<String> method_29210() {
        return enabled.stream().map(class_3288::method_14463).toList();
    }

    /** getProfile */
    public class_3288 method_14449(String id) {
        return profiles.get(id);
    }

    /** setEnabledProfiles: the known ids in order, and every required profile that is missing. */
    public void method_14447(Collection<String> ids) {
        List<class_3288> list = new ArrayList<>();
        for (String id : ids) {
            class_3288 p = profiles.get(id);
            if (p != null && !list.contains(p)) list.add(p);
        }
        int at = 0;
        for (class_3288 p : profiles.values()) if (!list.contains(p) && p.method_14464()) list.add(at++, p);
        enabled = list;
    }
}
