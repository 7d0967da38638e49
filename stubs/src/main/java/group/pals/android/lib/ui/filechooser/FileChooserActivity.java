// Stand-in for android-filechooser's FileChooserActivity: lists the folders and files of the
// storage, opens folders, and returns the chosen file (open mode) or the named file to write
// (save mode) in the _Results extra, as a List<LocalFile>.
package group.pals.android.lib.ui.filechooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import group.pals.android.lib.ui.filechooser.io.localfile.LocalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileChooserActivity extends Activity {

	/** String: regular expression the file names must match to be listed (folders always are). */
	public static final String _RegexFilenameFilter = "regex_filename_filter";
	/** int: theme of the screen. */
	public static final String _Theme = "theme";
	/** boolean: save mode, the user names the file to write. */
	public static final String _SaveDialog = "save_dialog";
	/** String: name proposed in save mode. */
	public static final String _DefaultFilename = "default_filename";
	/** Result: Serializable List<LocalFile>. */
	public static final String _Results = "results";

	private static final String PARENT = "..";

	private File current;
	private String regex;
	private boolean saveMode;
	private final List<File> entries = new ArrayList<File>();
	private ArrayAdapter<String> adapter;
	private TextView pathView;
	private EditText nameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int theme = getIntent().getIntExtra(_Theme, 0);
		if (theme != 0)
			setTheme(theme);
		super.onCreate(savedInstanceState);
		regex = getIntent().getStringExtra(_RegexFilenameFilter);
		saveMode = getIntent().getBooleanExtra(_SaveDialog, false);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		pathView = new TextView(this);
		root.addView(pathView);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onEntryClick(entries.get(position));
			}
		});
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		if (saveMode) {
			nameView = new EditText(this);
			// This stub uses fixed French labels; the library takes its labels from its localized
			// string resources.
			nameView.setHint("Nom du fichier");
			nameView.setSingleLine();
			nameView.setText(getIntent().getStringExtra(_DefaultFilename));
			root.addView(nameView);
			Button save = new Button(this);
			save.setText("Enregistrer");
			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = nameView.getText().toString().trim();
					if (name.length() == 0 || name.contains(File.separator)) {
						nameView.setError("Nom de fichier invalide");
					} else {
						// This stub asks for no overwrite confirmation and returns an existing
						// file at once; the library asks the user first.
						returnFile(new File(current, name));
					}
				}
			});
			root.addView(save);
		}
		setContentView(root);
		showFolder(Environment.getExternalStorageDirectory());
	}

	private void showFolder(File folder) {
		current = folder;
		pathView.setText(folder.getPath());
		entries.clear();
		List<File> folders = new ArrayList<File>();
		List<File> files = new ArrayList<File>();
		File[] children = folder.listFiles();
		if (children != null) {
			Arrays.sort(children);
			for (File child : children) {
				if (child.isDirectory())
					folders.add(child);
				else if (regex == null || child.getName().matches(regex))
					files.add(child);
			}
		}
		if (folder.getParentFile() != null)
			entries.add(new File(PARENT));
		entries.addAll(folders);
		entries.addAll(files);
		adapter.clear();
		for (File entry : entries) {
			adapter.add(entry.isDirectory() ? entry.getName() + File.separator : entry.getName());
		}
		adapter.notifyDataSetChanged();
	}

	private void onEntryClick(File entry) {
		if (entry.getPath().equals(PARENT)) {
			showFolder(current.getParentFile());
		} else if (entry.isDirectory()) {
			showFolder(entry);
		} else if (saveMode) {
			nameView.setText(entry.getName());
		} else {
			returnFile(entry);
		}
	}

	private void returnFile(File file) {
		ArrayList<LocalFile> results = new ArrayList<LocalFile>(Collections.singletonList(new LocalFile(file.getPath())));
		setResult(RESULT_OK, new Intent().putExtra(_Results, results));
		finish();
	}
}
