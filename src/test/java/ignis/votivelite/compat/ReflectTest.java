/*
 * Exercises Reflect against the nested classes Target and Base. Absent classes, fields and methods
 * give null or do nothing. Private and inherited members can be reached, boxed arguments match
 * primitive parameters, and the called method's own exception reaches the caller.
 */
package ignis.votivelite.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ReflectTest {
    static class Base {
        private int secret = 7;
    }

    static class Target extends Base {
        static String name = "target";
        boolean flag = true;
        int count;

        void setFlag(boolean flag) {
            this.flag = flag;
        }

        /**
         * One parameter is primitive and one is boxed, so a call with two Integer arguments has to
         * match both kinds.
         */
        private int add(int n, Integer m) {
            return count += n + m;
        }

        void boom() {
            throw new IllegalStateException("boom");
        }

        static String hello() {
            return "hello";
        }
    }

    private static final String TARGET = Target.class.getName();

    @Test
    void absentClassFieldOrMethodGivesNullOrNothing() {
        assertNull(Reflect.find("no.such.Mod"));
        assertNull(Reflect.getStatic("no.such.Mod", "CONFIG"));
        assertNull(Reflect.getStatic(TARGET, "missing"));
        assertNull(Reflect.get(null, "flag"));
        assertNull(Reflect.get(new Target(), "missing"));
        assertNull(Reflect.call(null, "setFlag", true));
        assertNull(Reflect.call(new Target(), "missing"));
        // A String cannot fill the boolean parameter, so no method matches and call returns null
        // instead of throwing.
        assertNull(Reflect.call(new Target(), "setFlag", "not a boolean"));
        assertNull(Reflect.callStaticRet("no.such.Mod", "get"));
        assertNull(Reflect.callStaticRet(TARGET, "missing"));
        Reflect.callStatic("no.such.Mod", "clearAll");
        // Unlike the other lookups, field throws when the class is null.
        assertThrows(NullPointerException.class, () -> Reflect.field(null, "flag"));
    }

    @Test
    void privateAndInheritedFieldsAreReadAndWritten() throws Exception {
        Target t = new Target();
        assertEquals(7, Reflect.get(t, "secret"));
        // secret is found on Base by walking up the superclasses, and setAccessible lets the
        // private field be written.
        Reflect.field(Target.class, "secret").set(t, 9);
        assertEquals(9, ((Base) t).secret);
        assertEquals("target", Reflect.getStatic(TARGET, "name"));
        assertEquals("hello", Reflect.callStaticRet(TARGET, "hello"));
    }

    @Test
    void boxedArgumentsReachPrimitiveParameters() {
        Target t = new Target();
        Reflect.call(t, "setFlag", Boolean.FALSE);
        assertEquals(false, t.flag);
        // 2 and 3 arrive as Integers, and the int parameter matches through its box. count goes
        // from 0 to 5 and the sum is returned.
        assertEquals(5, Reflect.call(t, "add", 2, 3));
    }

    @Test
    void exceptionOfTheCalledMethodReachesTheCaller() {
        assertThrows(IllegalStateException.class, () -> Reflect.call(new Target(), "boom"));
    }
}
