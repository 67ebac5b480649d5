/*
 * Holds int resource ids as public constants for lookup elsewhere. The private constructor keeps
 * the class from being instantiated, so these constants are its only use. The values are fixed
 * numbers and are not computed at runtime.
 */
package app.audio;

/**
 * Callers read these ids as compile-time constants, so changing a value needs the users
 * recompiled.
 */
public final class ConfigIds {
    public static final int abc_action_bar_embed_tabs = 2130968576;
    public static final int abc_config_actionMenuItemAllCaps = 2130968577;
    public static final int enable_system_alarm_service_default = 2130968578;
    public static final int enable_system_foreground_service_default = 2130968579;
    public static final int enable_system_job_service_default = 2130968580;
    public static final int sw_320 = 2130968582;
    public static final int sw_380 = 2130968583;
    public static final int sw_480 = 2130968584;
    public static final int sw_580 = 2130968585;
    public static final int sw_720 = 2130968586;
    public static final int sw_under_320 = 2130968587;
    public static final int workmanager_test_configuration = 2130968588;

    private ConfigIds() {
    }
}
