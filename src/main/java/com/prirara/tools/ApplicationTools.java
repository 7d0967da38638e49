/*
 * Gives the app's version code and copies the small and medium asset folders into the data
 * directory.
 */
package com.prirara.tools;

import android.content.Context;
import android.content.res.AssetManager;

import com.prirara.system.Information;

import java.io.File;
import java.io.InputStream;

public class ApplicationTools {

	private static final String[] ASSET_DIRS = { "small", "medium" };

	public static int getApplicationVersionCode(Context ctx) {
		return Information.getVersionCode(ctx);
	}

	/**
	 * Copies the asset folders small and medium (the supplier logos) byte for byte into the folders
	 * of the same name under the data directory. Errors are printed; returns the number of files
	 * copied.
	 */
	public static int copyAsset(Context ctx) {
		AssetManager assets = ctx.getAssets();
		int count = 0;
		for (String dir : ASSET_DIRS) {
			try {
				// A failure in one folder ends that folder's loop in the catch below, but the next
				// folder is still tried.
				File out = new File(Information.getDataSdDirectory(ctx), dir);
				out.mkdirs();
				for (String name : assets.list(dir)) {
					InputStream in = assets.open(dir + "/" + name);
					// Only copies reported as done are counted; the true passed to copyFile goes
					// to FileTools as it is.
					if (FileTools.copyFile(in, new File(out, name), true))
						count++;
					in.close();
				}
			} catch (Exception e) {
				// Errors are printed and not thrown, so the caller learns of them only from a
				// count lower than expected.
				e.printStackTrace();
			}
		}
		return count;
	}
}
