package com.prirara.Interf;

/**
 * Activities implement this by passing themselves to Logger, so messages carry the class name.
 */
public interface Loggable {
	
	/**
	 * check if Object is null
	 */
	public boolean isnull(Object obj, String name);

	/**
	 * log an error message
	 */
	public void loge(Object object);

	/**
	 * log a debug message
	 */
	public void logd(Object object);

	/**
	 * log a warning message
	 */
	public void logw(Object object);

	/**
	 * log an info message
	 */
	public void logi(Object object);
}
