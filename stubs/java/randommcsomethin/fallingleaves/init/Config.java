// Stand-in for Falling Leaves' config.
package randommcsomethin.fallingleaves.init;

public class Config {
    public static Config CONFIG = new Config();

    public boolean enabled = true;
}
