/*
 * Fills the app's cache directory with files of a set size and checks DataCleaner. A 21 MB images
 * folder is deleted when the game starts, while a 19 MB file later survives a direct
 * checkCacheSize call. The two sizes sit on either side of 20 MB.
 */
package shooter.bubble.pop.kitty.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shooter.bubble.pop.kitty.engine.GameHost;

@RunWith(RobolectricTestRunner.class)
public class DataCleanerTest {

    @After
    public void tearDown() {
        GameHost.stop();
    }

    /**
     * Sets the file's length without writing content, creating parent folders first. Because
     * megabytes is a long the product cannot overflow int; 21 gives 22020096 bytes.
     */
    private static File fill(String name, long megabytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(megabytes * 1024 * 1024);
        }
        return file;
    }

    @Test
    public void cacheOverTwentyMegabytesIsEmptiedAtStartUnderItKept() throws Exception {
        File images = fill("images/big.bin", 21).getParentFile();
        GameHost.start();
        // The whole images folder is gone, not just the large file.
        assertFalse(images.exists());
        File kept = fill("images/kept.bin", 19);
        DataCleaner.getInstance().checkCacheSize();
        assertEquals(19L * 1024 * 1024, kept.length());
    }
}
