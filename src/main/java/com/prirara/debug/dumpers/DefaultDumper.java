/*
 * Turns any value into text for the loggers. Null and values that ReflectUtils.isPrimitive accepts
 * become plain strings. Arrays, collections and maps are walked element by element. Other objects
 * get a per-field listing of name, type, modifiers and, for public fields or when showPrivates is
 * on, the value dumped recursively. Depth, padding and showPrivates are static and shared by every
 * DefaultDumper, while lineSep belongs to each instance. The dumping set cuts cycles through
 * object fields.
 */
package com.prirara.debug.dumpers;

import android.util.Log;

import com.prirara.tools.ReflectUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DefaultDumper implements IDumper {

    private static boolean _showPrivates = false;
    private static int _depth = 5;
    private static String _padding = "  ";
    private String lineSep = System.getProperty("line.separator");
    // Objects whose fields are being dumped, so that a field pointing back to one is not entered again.
    private final Set<Object> dumping = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public void set_padding(String _padding) {
        DefaultDumper._padding = _padding;
    }

    public void setLineSep(String lineSep) {
        this.lineSep = lineSep;
    }

    public DefaultDumper() {
    }

    public static void setShowPrivates(boolean b) {
        DefaultDumper._showPrivates = b;
    }

    public static boolean isShowPrivates() {
        return _showPrivates;
    }

    @Override
    public Object dump(Object val) {
        return dump(val, getDepth());
    }

    @Override
    public Object dump(Object val, int depth) {
        // isPrimitive is tested before the array check. The depth argument does not reach the
        // element dumpers: each branch calls the one-argument form, which uses the static _depth.
        return (val == null) ? "null" : (ReflectUtils.isPrimitive(val)) ? val.toString()
                : ((val.getClass().isArray()) ? dumpArray(val)
                : (val instanceof Collection ? dumpCollection((Collection) val) : (val instanceof Map ? dumpMap((Map) val) : getString(val))));
    }

    @Override
    public Object dumpCollection(Collection val, int depth) {
        StringBuilder builder = new StringBuilder("[");
        // depth caps the element count. With depth 5 the loop runs for depth 5 down to 0, so at
        // most 6 elements are appended, back to back.
        for (Iterator iterator = val.iterator(); iterator.hasNext() && depth >= 0; depth--) {
            Object object = iterator.next();
            builder.append(dump(object));
        }
        return builder.toString();
    }

    @Override
    public Object dumpMap(Map val, int depth) {
        StringBuilder builder = new StringBuilder("[");
        Map.Entry pairs;
        // Same cap as collections, with each entry written as "key = value" followed by two line
        // separators.
        for (Iterator it = val.entrySet().iterator(); it.hasNext() && depth >= 0; depth--) {
            pairs = (Map.Entry) it.next();
            builder.append(dump(pairs.getKey()) + " = " + dump(pairs.getValue()) + lineSep + lineSep);
        }
        return builder.toString();
    }

    @Override
    public Object dumpArray(Object val, int depth) {
        StringBuilder builder = new StringBuilder("[");
        int len = Array.getLength(val);
        // All indices are visited, but only the first depth+1 are dumped. With 10 elements and
        // depth 5, indices 0–5 are dumped, each followed by a comma because i < 9, giving
        // "[a,b,c,d,e,f,]".
        for (int i = 0; i < len; i++) {
            if (depth >= 0) {
                Object array_element = Array.get(val, i);
                Object dumped = dump(array_element);
                // Each dumped element is also written to logcat under the tag "test".
                Log.d("test", "i:" + i + " val:" + dumped);
                builder.append(dumped);
                if (i < len - 1) {
                    builder.append(",");
                }
            }
            depth--;
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    public Object dumpCollection(Collection val) {
        return dumpCollection(val, _depth);
    }

    @Override
    public Object dumpMap(Map val) {
        return dumpMap(val, _depth);
    }

    @Override
    public Object dumpArray(Object val) {
        return dumpArray(val, _depth);
    }

    private String getString(Object val) {
        StringBuilder result = new StringBuilder();
        String value = "";
        Class cls = val.getClass();
        // Identity comparison means only the same instance counts as a revisit. Removing it at the
        // end lets the same object be dumped in full again in sibling fields, so only true cycles
        // get the "[...]" placeholder.
        if (!dumping.add(val)) {
            return "[[" + cls.getSimpleName() + "[...]]";
        }
        result.append("[[" + cls.getSimpleName() + "[" + lineSep);

        Field[] fieldlist = cls.getDeclaredFields();
        for (int i = 0; i < fieldlist.length; i++) {
            Field fld = fieldlist[i];
            result.append(_padding + fld.getName() + "[" + lineSep);
            result.append(_padding + _padding + "type = " + fld.getType().getSimpleName() + lineSep);
            int mod = fld.getModifiers();
            result.append(_padding + _padding + "modifiers = " + Modifier.toString(mod) + lineSep);

            // Only fields whose modifier string is exactly "public" qualify. Public static or
            // public final fields yield strings such as "public static", so their values appear
            // only when showPrivates is on.
            if (Modifier.toString(mod).equals("public") || _showPrivates) {
                try {
                    fld.setAccessible(true);
                    // dump the field value, or "null" when it is not set
                    if (fld.get(val) != null) {
                        // Every branch of dump returns a String, so this cast holds.
                        value = (String) dump(fld.get(val));
                    } else {
                        value = "null";
                    }
                    fld.setAccessible(false);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    value = e.toString();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    value = e.toString();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    value = e.toString();
                }

                result.append(_padding + _padding + "value = " + value + lineSep);
            }
            result.append(_padding + "]" + lineSep);
        }
        result.append("]" + lineSep);
        dumping.remove(val);
        return result.toString();
    }

    public static int getDepth() {
        return _depth;
    }

    public static void setDepth(int depth) {
        DefaultDumper._depth = depth;
    }

}
