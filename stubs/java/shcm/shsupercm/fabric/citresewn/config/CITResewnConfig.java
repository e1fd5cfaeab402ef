// Stand-in for CIT Resewn's config.
package shcm.shsupercm.fabric.citresewn.config;

public class CITResewnConfig {
    public static CITResewnConfig INSTANCE = new CITResewnConfig();

    public boolean enabled = true;
}
