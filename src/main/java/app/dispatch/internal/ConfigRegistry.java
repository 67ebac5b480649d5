package app.dispatch.internal;

/**
 * Written from its one caller, app.flow.collect.FlowSettings: reads an int system property, or
 * gives the default when it is unset; a value that is no int or lies outside [min, max] throws.
 */
public final class ConfigRegistry {
    private ConfigRegistry() {
    }

    public static int getIntProperty(int defaultValue, int min, int max, String name) {
        String value = System.getProperty(name);
        if (value == null) return defaultValue;
        int parsed;
        try {
            parsed = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException(name + " is not an int: " + value);
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException(name + " = " + parsed + " lies outside " + min + " to " + max);
        }
        return parsed;
    }
}
