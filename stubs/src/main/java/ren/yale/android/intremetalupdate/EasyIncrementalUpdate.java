// Stand-in for ren.yale's EasyIncrementalUpdate: not served by any registry reached here. The bsdiff
// work is handed to io.sigpipe:jbsdiff.
package ren.yale.android.intremetalupdate;

import android.content.Context;

import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class EasyIncrementalUpdate {

    /**
     * Applies the bsdiff patch at patchPath to the installed package and writes the result to
     * newApkPath.
     *
     * @return true when the new package was written, false when the patch could not be applied
     */
    public static boolean patch(Context context, String newApkPath, String patchPath) {
        String oldApkPath = context.getApplicationInfo().sourceDir;
        if (oldApkPath == null) {
            oldApkPath = context.getPackageCodePath();
        }
        File newApk = new File(newApkPath);
        try {
            byte[] old = Files.readAllBytes(new File(oldApkPath).toPath());
            byte[] patch = Files.readAllBytes(new File(patchPath).toPath());
            OutputStream out = new FileOutputStream(newApk);
            try {
                Patch.patch(old, patch, out);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            newApk.delete();
            return false;
        }
    }
}
