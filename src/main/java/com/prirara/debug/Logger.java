/*
 * Static logging hub: log drops calls when stopped or when the level lies outside the min..max
 * range, builds a "Class.method():line" label from the stack trace, and hands value, level and
 * label to each registered ILogger in order. Loggers join through addLogger, at most one per
 * concrete class, and set_running empties that list. makeLogTag builds prefixed tags trimmed to a
 * 23-character limit. The level wrappers substitute a fixed message for a null value before
 * calling log.
 */
package com.prirara.debug;

import android.content.Context;

import com.prirara.debug.loggers.ILogger;
import com.prirara.system.Information;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Logger {
    private final static int DEFAULT = LogLevel.VERBOSE;
    private static int _minLogLevel = DEFAULT;
    private static int _maxLogLevel = LogLevel.ERROR;
    private static boolean _running = true;
    private static String LOG_PREFIX = "magic_";
    private static int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static int MAX_LOG_TAG_LENGTH = 23;
    private static int _levels;

    /**
     * Keeps LOG_PREFIX_LENGTH in step with the prefix. A prefix of 23 or more characters makes the
     * substring end in makeLogTag negative, so makeLogTag then throws for any non-empty name.
     */
    public static void setLOG_PREFIX(String pREFIX) {
        LOG_PREFIX = pREFIX;
        LOG_PREFIX_LENGTH = pREFIX.length();
    }

    private static ArrayList<ILogger> _loggers = new ArrayList<ILogger>();

    public static String getApplicationTag(Context ct){
        return Information.getApplicationName(ct);
    }

    public static String makeLogTag(String str) {
        // LOG_PREFIX_LENGTH follows the prefix set by setLOG_PREFIX. With "magic_" (6) and a
        // 23-char limit, names longer than 17 characters keep their first 16: a 20-char name gives
        // a 22-char tag.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }
        return LOG_PREFIX + str;
    }

    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * Any call, even with true, empties the logger list, so loggers must be added again after it.
     */
    static public void set_running(boolean _running) {
        Logger._running = _running;
        _loggers.clear();
    }

    public static boolean is_running() {
        return _running;
    }

    public static ArrayList<ILogger> get_loggers() {
        return _loggers;
    }

    // only one logger per class is registered
    static public Boolean addLogger(ILogger log) {
        // A second logger of an already registered class is not added, yet true is returned, so
        // the caller sees success either way and the first instance stays in use.
        if (!_loggers.isEmpty()) {
            for (ILogger mlogger : _loggers) {
                if (mlogger.getClass().equals(log.getClass())) {
                    return true;
                }
            }
        }
        return _loggers.add(log);
    }

    static public void setLevels(int _levels) {
        Logger._levels = _levels;
    }

    public static int getLevels() {
        return _levels;
    }

    static public void log(Object caller, Object val, int logLevel) {
        // log only for level >=_minLogLevel et  <=_maxLogLevel
        if (_running && logLevel <= _maxLogLevel && logLevel >= _minLogLevel) {
            // The label is worked out once per call and shared by every logger, and only after the
            // level check passes.
            String callFunction = getCallFunction(caller);
            for (ILogger logger : _loggers) {
                logger.log(val, logLevel, callFunction);
            }
        }
    }

    private static String getCallFunction(Object caller) {
        // The class part comes from the caller object rather than from the stack, so passing
        // another object labels the line with that object's class.
        StringBuilder result = new StringBuilder(caller.getClass().getSimpleName() + ".");

        // get the log() caller methodHanlder
        try {
            // The exception is thrown and caught only to get a stack trace of the current call
            // chain.
            throw new Exception();
        } catch (Exception e) {
            Method[] methods = Logger.class.getMethods();

            String core = null;
            StackTraceElement[] stacks = e.getStackTrace();
            int len = stacks.length;
            // Starting at 1 skips frame 0, getCallFunction itself. Being private, it is absent
            // from getMethods and would otherwise be returned. Frames named like any public Logger
            // method, including inherited ones such as getClass, are skipped. Matching is by name
            // only, so a caller method named log or logd is skipped too. If every frame matches,
            // only "ClassName." is returned.
            for (int i = 1; i < len; i++) {
                Boolean contain = false;
                StackTraceElement elmt = stacks[i];
                for (int j = 0; j < methods.length; j++) {
                    Method m = methods[j];
                    if (elmt.getMethodName().equals(m.getName())) {
                        contain = true;
                        break;
                    }
                }
                if (!contain) {
                    core = elmt.getMethodName();
                    result.append(core + "():" + elmt.getLineNumber());
                    return result.toString();
                }
            }
        }
        return result.toString();
    }

    // log at the default (verbose) level
    public static void log(Object context, Object val) {
        // Each level wrapper swaps a null value for a fixed message, so loggers never receive null
        // from these entry points.
        if (val != null) {
            log(context, val, LogLevel.VERBOSE);
        } else {
            log(context, "log null val attempt", LogLevel.VERBOSE);
        }
    }

    public static void logd(Object context, Object val) {
        if (val != null) {
            log(context, val, LogLevel.DEBUG);
        } else {
            log(context, "log null val attempt", LogLevel.DEBUG);
        }
    }

    public static void logi(Object context, Object val) {
        if (val != null) {
            log(context, val, LogLevel.INFO);
        } else {
            log(context, "log null val attempt", LogLevel.INFO);
        }
    }

    public static void logw(Object context, Object val) {
        if (val != null) {
            log(context, val, LogLevel.WARN);
        } else {
            log(context, "log null val attempt", LogLevel.WARN);
        }
    }

    public static void loge(Object context, Object val) {
        if (val != null) {
            log(context, val, LogLevel.ERROR);
        } else {
            log(context, "log null val attempt", LogLevel.ERROR);
        }
    }

    public static boolean isnull(Object context, Object object, String objectName) {
        return Logger.isnull(context, object, objectName, false);
    }

    /**
     * Logs at ERROR level whether or not the object is null, and with toString set it also logs
     * the object itself; it returns true only for null.
     */
    public static boolean isnull(Object context, Object object, String objectName, boolean toString) {
        if (object != null) {
            Logger.log(context, objectName + " not null", LogLevel.ERROR);
            if (toString) {
                Logger.log(context, object, LogLevel.ERROR);
            }
            return false;
        }
        
        Logger.log(context, objectName + " null", LogLevel.ERROR);
        return true;
    }

}
