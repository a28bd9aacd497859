/*
 * Stand-in for the game's side of a run (the README's start command): starts the app under
 * Robolectric through GameHost, then calls, in order, the Java entry points given in the system
 * property "calls" ("Class.method(arguments); ..."; string, int, long and boolean arguments;
 * Class.new(...) constructs), and prints what each returned, what the app started and what reached
 * the engine stand-in. At the end the activities are paused, stopped and destroyed.
 */
package shooter.bubble.pop.kitty.engine;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each call is split on ';', and its arguments on ',', only outside double quotes and parentheses,
 * so a quoted "a;b" or a nested call stays whole. The class name is tried bare, then after each
 * PACKAGES prefix in turn, and the first class found wins. The first public static method (or, for
 * new, public constructor) whose parameter count and types accept every argument is invoked, in
 * the order reflection lists them. After each call GameHost.settle() runs before printing, and
 * print reports only the intents and engine messages added since its last report.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    private static final String[] PACKAGES = {"", "com.nortarix.monetization.ads.", "com.nortarix.monetization.",
            "com.nortarix.monetization.nativeads.", "com.nortarix.monetization.ads.mediators.",
            "com.nortarix.crosspromotion.", "shooter.bubble.pop.kitty.main.", "shooter.bubble.pop.kitty.analytics.",
            "shooter.bubble.pop.kitty.outsource.gamecenter.", "shooter.bubble.pop.kitty.engine."};
    private int mReported;
    private int mStartedReported;

    @Test
    public void run() throws Exception {
        GameHost.start();
        print("started: CarnivalApplication, BubbleShooterOriginal created, started, resumed");
        for (String call : split(System.getProperty("calls", ""), ';')) {
            if (call.trim().isEmpty()) {
                continue;
            }
            Object result = call(call.trim());
            GameHost.settle();
            print(call.trim() + " -> " + result);
        }
        GameHost.stop();
        print("ended: activities paused, stopped and destroyed");
    }

    private void print(String line) {
        System.out.println("[game] " + line);
        for (; mStartedReported < GameHost.started.size(); mStartedReported++) {
            System.out.println("[android] started " + GameHost.started.get(mStartedReported).toUri(0));
        }
        for (; mReported < GameEngine.received.size(); mReported++) {
            System.out.println("[engine] received " + GameEngine.received.get(mReported));
        }
    }

    private static Object call(String call) throws Exception {
        int open = call.indexOf('(');
        String target = call.substring(0, open);
        String name = target.substring(target.lastIndexOf('.') + 1);
        Class<?> type = find(target.substring(0, target.lastIndexOf('.')));
        List<String> args = split(call.substring(open + 1, call.lastIndexOf(')')), ',');
        args.removeIf(arg -> arg.trim().isEmpty());
        List<Executable> candidates = new ArrayList<>();
        if (name.equals("new")) {
            for (Constructor<?> constructor : type.getConstructors()) {
                candidates.add(constructor);
            }
        } else {
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                    candidates.add(method);
                }
            }
        }
        for (Executable candidate : candidates) {
            Object[] values = values(candidate.getParameterTypes(), args);
            if (values != null) {
                return candidate instanceof Method ? ((Method) candidate).invoke(null, values)
                        : ((Constructor<?>) candidate).newInstance(values);
            }
        }
        throw new IllegalArgumentException("no static " + name + " in " + type.getName() + " for " + args);
    }

    private static Class<?> find(String name) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new ClassNotFoundException(name);
    }

    private static Object[] values(Class<?>[] types, List<String> args) {
        if (types.length != args.size()) {
            return null;
        }
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String arg = args.get(i).trim();
            boolean quoted = arg.startsWith("\"") && arg.endsWith("\"") && arg.length() > 1;
            try {
                if (types[i] == String.class && (quoted || arg.equals("null"))) {
                    values[i] = quoted ? arg.substring(1, arg.length() - 1) : null;
                } else if (types[i] == boolean.class && (arg.equals("true") || arg.equals("false"))) {
                    values[i] = Boolean.parseBoolean(arg);
                } else if (types[i] == int.class) {
                    values[i] = Integer.parseInt(arg);
                } else if (types[i] == long.class) {
                    values[i] = Long.parseLong(arg.replaceAll("[lL]$", ""));
                } else {
                    return null;
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return values;
    }

    private static List<String> split(String text, char separator) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        int depth = 0;
        for (char c : text.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            }
            if (c == separator && !quoted && depth == 0) {
                parts.add(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        parts.add(part.toString());
        return parts;
    }
}
