/*
 * An abstract base for ILogger that adds nothing, so subclasses must still implement log.
 */
package com.prirara.debug.loggers;

public abstract class AsbtractLogger implements ILogger {
}
