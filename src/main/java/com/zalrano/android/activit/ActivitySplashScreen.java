package com.zalrano.android.activit;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.bugsense.trace.BugSenseHandler;
import com.zalrano.android.ZalraNo;
import com.zalrano.android.R;
import com.prirara.activity.MagicActivityUtils;
import com.prirara.debug.Logger;
import com.prirara.preferences.PreferenceEditor;
import com.prirara.system.Information;
import com.prirara.tools.ApplicationTools;
import com.prirara.tools.FileTools;

import java.io.File;

/**
 * Splash screen: creates the data folders, refreshes the bundled assets when needed, then after
 * _splashTime opens either the main screen or the login screen.
 */
public class ActivitySplashScreen extends MagicActivityUtils {
	protected int _splashTime = 250; // time to display the splash screen in ms
	private int versionInstall;
	private File unDir = null;
	private String[] dirNeeded;

	// Called when the activity is first created.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Logging and crash reporting are on only when their string resources equal "true"; any
		// other value leaves them off.
		Logger.set_running(getString(R.string.debug).equals("true"));
		if (getString(R.string.crash_report).equals("true"))
			BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		versionInstall = ApplicationTools.getApplicationVersionCode(this);
		logi("version:" + versionInstall);
		dirNeeded = new String[] { "documents", "small", "medium", "cache" };

		// Each folder is created only if absent. mkdir creates one level, so the data directory
		// itself must already exist.
		for (String dirToCreate : dirNeeded) {
			unDir = new File(Information.getDataSdDirectory(this), dirToCreate);
			if (!unDir.exists())
				unDir.mkdir();
		}
		// supprime les images et les documents si nouvelle version
		unDir = new File(Information.getDataSdDirectory(this), "medium");
		// Assets are refreshed when the flag is unset, "medium" can't be listed or holds fewer than
		// two entries, or the stored version is below the installed one (stored 3, installed 4
		// triggers it).
		if (!PreferenceEditor.getBool(this, "img_fournisseur_installe", false)
				|| unDir.list() == null || unDir.list().length < 2
				|| PreferenceEditor.getInt(this, "version", 0) < versionInstall)
			(new maTask()).execute();

		ZalraNo.customAct.add("ActivityConditionGene");
		ZalraNo.customAct.add("ActivityResetUserPass");
		setContentView(R.layout.splash);

		/* New Handler to start the Menu-Activity and close this Splash-Screen after some seconds. */
		new Handler().postDelayed(new Runnable() {
			public void run() {
				

				/* Create an intent that will start the main activity. */
				Intent mainIntent;
				String mail = PreferenceEditor.getString(
						ActivitySplashScreen.this, "cred_mail", "cred_mail");
				String pass = PreferenceEditor.getString(
						ActivitySplashScreen.this, "cred_pass", "cred_pass");
				String token = PreferenceEditor.getString(
						ActivitySplashScreen.this, "cred_token_facebook",
						"cred_token_facebook");
				loge("mail:" + mail);
				// The defaults equal the key names, so an unchanged value means nothing was
				// stored. The main screen needs both mail and password, or a Facebook token alone.
				if ((!pass.equals("cred_pass") && !mail.equals("cred_mail"))
						|| !token.equals("cred_token_facebook")) {
					mainIntent = new Intent(ActivitySplashScreen.this,
							ActivityMainScreen.class);
				} else
					mainIntent = new Intent(ActivitySplashScreen.this,
							ActivityConnexion.class);

				startActivityForResult(mainIntent, 0);

				/* Apply our splash exit (fade out) and main entry (fade in) animation transitions. */
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);

				/* Kill this activity. */
				finish();
			}
		}, _splashTime);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		logi("requestCode:" + requestCode + " resultCode:" + resultCode);
		// Only result code 1001 is passed back to the caller and closes this screen; other codes
		// are ignored.
		switch (resultCode) {
		case 1001:
			setResult(1001);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Same resource check as onCreate, so the session close matches its start.
		if (getString(R.string.crash_report).equals("true"))
			BugSenseHandler.closeSession(this);
		super.onDestroy();
	}

	/**
	 * Empties every data folder and copies the assets again, in the background.
	 */
	class maTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// The version is saved before copying starts; only the flag, cleared here and set on
			// completion, records a finished copy.
			PreferenceEditor.setInt(ActivitySplashScreen.this, "version",
					versionInstall);
			PreferenceEditor.setBool(ActivitySplashScreen.this,
					"img_fournisseur_installe", false);
			Logger.logi(this, "in cleantask");
		}

		@Override
		protected Void doInBackground(Void... params) {
			for (String dirToCreate : dirNeeded) {
				unDir = new File(Information.getDataSdDirectory(ActivitySplashScreen.this),
						dirToCreate);
				// Deletes only the contents, keeping the folders created in onCreate.
				FileTools.recursiveDeleteContent(unDir);
			}
			ApplicationTools.copyAsset(ActivitySplashScreen.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			PreferenceEditor.setBool(ActivitySplashScreen.this,
					"img_fournisseur_installe", true);
		}

		@Override
		protected void onCancelled() {
			// A cancelled copy clears the flag, so the next launch repeats it.
			PreferenceEditor.setBool(ActivitySplashScreen.this,
					"img_fournisseur_installe", false);
		}
	}
}
