// Stand-in for android-filechooser's LocalFile: a file of the device, returned in
// FileChooserActivity's results.
package group.pals.android.lib.ui.filechooser.io.localfile;

import java.io.File;

public class LocalFile extends File {

	public LocalFile(String pathname) {
		super(pathname);
	}

	public LocalFile(File parent, String child) {
		super(parent, child);
	}
}
