/*
 * Turns values, collections, maps and arrays into dump objects, each with an optional depth.
 */
package com.prirara.debug.dumpers;

import java.util.Collection;
import java.util.Map;

public interface IDumper {
	Object dump(Object val);
	Object dump(Object val, int depth);
	Object dumpCollection(Collection val, int depth);
	Object dumpCollection(Collection val);
	Object dumpMap(Map val, int depth);
	Object dumpMap(Map val);
	Object dumpArray(Object val, int depth);
	Object dumpArray(Object val);
}
