package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageFileCacheTest {

    @Test
    public void namesCachedAdImagesByLanguageSuffixInsideTheCacheFolder() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ads");
        ImageFileCache cache = new ImageFileCache("Icon", "de", dir);

        File file = cache.getFile("https://host/more_apps/banner.png?v=2");

        assertEquals(new File(dir, "de_banner.png?v=2"), file);
        assertTrue(dir.isDirectory());
        assertEquals(new File(dir, "tmp_de_banner.png?v=2"), cache.getTempFile("https://host/more_apps/banner.png?v=2"));
        assertEquals("image_filepathde", cache.getKey());
    }
}
