/*
 * Builds the app's server addresses and debug switches as static state when the class loads. Every
 * lookup goes through Settings.get, which prefers a "yaya."-prefixed system property, then the
 * bundled settings.properties, then the given default. Field initializers set the shipped defaults
 * first. The static block then overrides the three chosen values from SharedPreferences, and
 * apply() copies them into SERVICE_ADDRESS, Server.URL and chatApiMode. To switch environments,
 * assign serviceAddress, umsAddress or yunvaDebug and then call saveSettings(), which stores them
 * and applies them again.
 */
package com.caltetia.yaya.logic.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltetia.yaya.YaYaApliction;

import java.io.InputStream;
import java.util.Properties;

/**
 * Server addresses and developer switches. The addresses come from settings.properties, which
 * ships with the app; the choices made on the developer screen are kept in preferences.
 */
public class SettingManager {
    private static final String SETTINGS_FILE = "settings.properties";
    private static final String PREFS_NAME = "SETTING_MANAGER";
    private static final String KEY_SERVICE = "SERVICE_ADDRESS";
    private static final String KEY_UMS = "UMS_ADDRESS";
    private static final String KEY_YUNVA = "YUNVA_DEBUG";

    /** 服务器地址 */
    public enum ServiceAddress {
        DEV, TEST, DEMO, RELEASE;

        public final String URL;

        ServiceAddress() {
            // Each constant reads its own key when the enum is first initialized; for example,
            // TEST reads "service.TEST", and a missing key leaves URL as "".
            URL = Settings.get("service." + name(), "");
        }
    }

    /** 统计SDK地址 */
    public enum UmsAddress {
        DEV, RELEASE;

        public final String URL;

        UmsAddress() {
            URL = Settings.get("ums." + name(), "");
        }
    }

    public static class Config {
        public static final String ENVIRONMENT = Settings.get("environment", "release");
    }

    public static class Server {
        public static String URL;
    }

    /**
     * valueOf matches names exactly and case-sensitively, so a value that names no constant throws
     * IllegalArgumentException during class initialization.
     */
    public static ServiceAddress serviceAddress = ServiceAddress.valueOf(Settings.get("service.default", "RELEASE"));
    public static UmsAddress umsAddress = UmsAddress.valueOf(Settings.get("ums.default", "RELEASE"));
    public static boolean yunvaDebug = Boolean.parseBoolean(Settings.get("yunva.debug", "false"));

    public static String SERVICE_ADDRESS;
    public static String FILE_UPLOAD_ADDRESS = Settings.get("upload.address", "");
    // 头像上传地址
    public static String HEAD_UPLOAD_ADDRESS = Settings.get("head.upload.address", "");
    // 服务器路由配置地址
    public static String ROUTER_ADDRESS = Settings.get("router.address", "");
    // 聊天SDK插件更新检查地址
    public static String CHAT_UPDATE_ADDRESS = Settings.get("chat.update.address", "");
    public static boolean chatApiMode;

    static {
        // Must stay after the field initializers above, which run first in textual order, so that
        // loadSettings sees the shipped defaults as its fallbacks.
        loadSettings();
    }

    /**
     * Reads the developer screen's last choices, then applies them.
     */
    private static void loadSettings() {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            try {
                // If a stored name no longer matches a constant, the catch keeps whatever was
                // assigned before the throw, so serviceAddress may be updated while umsAddress
                // keeps its default.
                serviceAddress = ServiceAddress.valueOf(prefs.getString(KEY_SERVICE, serviceAddress.name()));
                umsAddress = UmsAddress.valueOf(prefs.getString(KEY_UMS, umsAddress.name()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // This sits outside the try, so the debug flag is still read when an address name is
            // rejected.
            yunvaDebug = prefs.getBoolean(KEY_YUNVA, yunvaDebug);
        }
        // Also runs when no application instance exists yet, so the derived fields get the shipped
        // defaults.
        apply();
    }

    private static void apply() {
        SERVICE_ADDRESS = serviceAddress.URL;
        Server.URL = umsAddress.URL;
        chatApiMode = yunvaDebug;
    }

    /**
     * Keeps the developer screen's choices for the next start and applies them now.
     */
    public static void saveSettings() {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            // commit() writes synchronously, before apply() runs below.
            prefs.edit().putString(KEY_SERVICE, serviceAddress.name())
                    .putString(KEY_UMS, umsAddress.name())
                    .putBoolean(KEY_YUNVA, yunvaDebug)
                    .commit();
        }
        apply();
    }

    private static SharedPreferences getPrefs() {
        YaYaApliction app = YaYaApliction.getInstance();
        return app == null ? null : app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The shipped settings; a nested holder so that the enums above can read it before
     * SettingManager itself is set up.
     */
    private static class Settings {
        private static final Properties values = load();

        static String get(String key, String defaultValue) {
            // A JVM option such as -Dyaya.environment=dev wins over the bundled file.
            String value = System.getProperty("yaya." + key);
            if (value == null) {
                value = values.getProperty(key);
            }
            // Only values that were found are trimmed; the default comes back unchanged.
            return value == null ? defaultValue : value.trim();
        }

        private static Properties load() {
            Properties properties = new Properties();
            InputStream in = null;
            try {
                in = SettingManager.class.getClassLoader().getResourceAsStream(SETTINGS_FILE);
                // getResourceAsStream looks at the class-path root; when it returns null the
                // Properties stay empty and every get returns its default.
                if (in != null) {
                    // Properties.load with an InputStream reads the text as ISO-8859-1.
                    properties.load(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return properties;
        }
    }
}
