package com.spark.boost.clean.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void sizeAddsUpTheTreeAndDeleteRemovesIt() throws IOException {
        File root = new File(tmp.getRoot(), "cache");
        write(new File(root, "a.log"), 100);
        write(new File(root, "sub/b.tmp"), 250);
        write(new File(root, "sub/deeper/c.bin"), 650);

        assertEquals(1000, FileUtils.getSize(root.getPath()));
        assertEquals(250, FileUtils.getFileSize(new File(root, "sub/b.tmp")));
        assertEquals(0, FileUtils.getPathSize(new File(root, "missing").getPath()));

        assertTrue(FileUtils.deleteFile(root));
        assertFalse(root.exists());
        assertTrue(tmp.getRoot().exists());
    }
}
