/*
 * A mutable holder of one folder entry: the dir flag plus the last-modified time, length, name and
 * rev. All except the flag are kept as strings, not parsed, and every value is null until it is
 * set.
 */
package com.prirara.cloud.dropbox;

/**
 * One entry of a listed Dropbox folder.
 */
public class FileDetails {
	private boolean dir;
	private String lastmodified;
	private String length;
	private String name;
	private String rev;

	public boolean isDir() { return dir; }
	public void setDir(boolean dir) { this.dir = dir; }
	public String getLastmodified() { return lastmodified; }
	public void setLastmodified(String lastmodified) { this.lastmodified = lastmodified; }
	public String getLength() { return length; }
	public void setLength(String length) { this.length = length; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getRev() { return rev; }
	public void setRev(String rev) { this.rev = rev; }
}
