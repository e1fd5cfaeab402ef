package ignis.votivelite.compat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Доступ к чужим классам через reflection.
 * Отсутствующий класс, объект, поле или метод дают null или ничего не делают;
 * исключение самого вызванного метода уходит вызывающему.
 */
public final class Reflect {

    private Reflect() {}

    /** Класс по имени или null, если его нет. */
    public static Class<?> find(String className) {
        try {
            // initialize true runs the static initializer now. A failure there is a LinkageError,
            // so a class that is present but cannot load or initialize also gives null.
            return Class.forName(className, true, Reflect.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** Поле класса или его предков, открытое для записи, или null. Класс null — NullPointerException. */
    public static Field field(Class<?> c, String name) {
        // Without this check the loop below would not run, and a null class would pass as a
        // missing field.
        if (c == null) throw new NullPointerException("class for field " + name);
        // getDeclaredField sees only the class's own fields, so the search climbs up to Object.
        // The nearest declaration wins over a field of the same name higher up.
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // ищем в предке
            }
        }
        return null;
    }

    /** Значение поля объекта или null. */
    public static Object get(Object target, String field) {
        if (target == null) return null;
        // The runtime class is searched, so fields of the object's actual subclass are found too.
        return read(field(target.getClass(), field), target);
    }

    /** Значение статического поля или null. */
    public static Object getStatic(String className, String field) {
        Class<?> c = find(className);
        return c == null ? null : read(field(c, field), null);
    }

    /** Вызов метода объекта; null, если объекта или метода нет. */
    public static Object call(Object target, String method, Object... args) {
        if (target == null) return null;
        return invoke(target.getClass(), target, method, args);
    }

    /** Вызов статического метода без аргументов; без класса или метода ничего не делает. */
    public static void callStatic(String className, String method) {
        callStaticRet(className, method);
    }

    /** Вызов статического метода без аргументов с результатом или null. */
    public static Object callStaticRet(String className, String method) {
        Class<?> c = find(className);
        // No arguments are passed, so only a method with no parameters can match.
        return c == null ? null : invoke(c, null, method);
    }

    private static Object read(Field f, Object target) {
        try {
            // A null field means it was not found. IllegalAccessException is only possible if
            // setAccessible did not take effect.
            return f == null ? null : f.get(target);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static Object invoke(Class<?> c, Object target, String name, Object... args) {
        Method m = method(c, name, args);
        if (m == null) return null;
        try {
            return m.invoke(target, args);
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e) {
            // Исключение самого метода — вызывающему, как при прямом вызове
            Throwable t = e.getCause();
            if (t instanceof RuntimeException r) throw r;
            if (t instanceof Error err) throw err;
            // A checked cause is wrapped, since this method declares no checked exceptions.
            throw new RuntimeException(t);
        }
    }

    /** Метод с таким именем, параметры которого принимают аргументы (с учётом упаковки). */
    private static Method method(Class<?> c, String name, Object[] args) {
        // The first acceptable method wins, and a subclass is searched before its superclass.
        // Among overloads of one class, the order of getDeclaredMethods is not specified.
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)) {
                    try {
                        m.setAccessible(true);
                    } catch (RuntimeException e) {
                        // A method that cannot be opened is skipped, and the search goes on with
                        // the next candidate.
                        continue;
                    }
                    return m;
                }
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        // Arity must match exactly. A varargs parameter accepts only an explicit array argument.
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i].isPrimitive() ? box(types[i]) : types[i];
            // A null fits any reference parameter but never a primitive one. Primitives are
            // checked by their box, so an Integer fits int, but there is no widening: an Integer
            // does not fit long.
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> p) {
        if (p == boolean.class) return Boolean.class;
        if (p == int.class) return Integer.class;
        if (p == long.class) return Long.class;
        if (p == float.class) return Float.class;
        if (p == double.class) return Double.class;
        if (p == byte.class) return Byte.class;
        if (p == short.class) return Short.class;
        // Every other primitive reaching here is char, since void never occurs as a parameter
        // type.
        return Character.class;
    }
}
