// Stand-in for lib7z's Un7Zip: extracts a 7z archive from the assets for real, through Apache Commons Compress.
package com.hzy.lib7z;

import android.content.Context;
import android.util.Log;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Un7Zip {
    public static boolean extractAssets(Context context, String assetPath, String outDir) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            File root = new File(outDir).getCanonicalFile();
            try (SevenZFile archive = SevenZFile.builder().setSeekableByteChannel(new SeekableInMemoryByteChannel(bytes.toByteArray())).get()) {
                SevenZArchiveEntry entry;
                while ((entry = archive.getNextEntry()) != null) {
                    File target = new File(root, entry.getName()).getCanonicalFile();
                    if (!target.getPath().startsWith(root.getPath() + File.separator)) {
                        throw new IOException("entry outside the target folder: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        copy(archive.getInputStream(entry), out);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.e("Un7Zip", "extract " + assetPath + " failed", e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
