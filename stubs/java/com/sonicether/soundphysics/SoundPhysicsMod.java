// Stand-in for Sound Physics Remastered: its config entry that turns it on.
package com.sonicether.soundphysics;

public final class SoundPhysicsMod {
    private SoundPhysicsMod() {}

    public static final Config CONFIG = new Config();

    public static class Config {
        public final Entry<Boolean> enabled = new Entry<>(true);
    }

    public static class Entry<T> {
        private T value;

        Entry(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
