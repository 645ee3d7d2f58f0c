// Stand-in for the APK expansion zip library: finds the app's main and patch expansion files
// (main.<version>.<package>.obb, patch.<version>.<package>.obb) in its OBB folder.
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {
	/**
	 * The expansion zips of the given versions (0 or less: none), the patch over the main; null
	 * when neither file is there.
	 */
	public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion) throws IOException {
		String packageName = ctx.getPackageName();
		File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
		ZipResourceFile result = null;
		if (mainVersion > 0) {
			result = addZip(result, new File(obbDir, "main." + mainVersion + "." + packageName + ".obb"));
		}
		if (patchVersion > 0) {
			result = addZip(result, new File(obbDir, "patch." + patchVersion + "." + packageName + ".obb"));
		}
		return result;
	}

	private static ZipResourceFile addZip(ZipResourceFile zip, File file) throws IOException {
		if (!file.isFile()) {
			return zip;
		}
		if (zip == null) {
			return new ZipResourceFile(file.getPath());
		}
		zip.addPatchFile(file.getPath());
		return zip;
	}
}
