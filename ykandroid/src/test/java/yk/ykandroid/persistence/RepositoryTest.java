/*
 * Checks the two repository kinds under Robolectric. The SharedPreferences repository maps a plain
 * object's fields to preference entries; it is written through an editable instance and read back
 * through a read-only one of the same name. It refuses list fields, and it refuses writes when
 * read-only. The file repository serializes an object to basePath/filename, on external storage
 * with sdCard(true) or in the app's files directory otherwise, and must not leave the file open.
 */
package yk.ykandroid.persistence;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yk.ykandroid.persistence.File.FileConfiguration;
import yk.ykandroid.persistence.File.FileRepository;
import yk.ykandroid.persistence.File.FileRepositoryFactoryConfiguration;
import yk.ykandroid.persistence.SharedPrefrence.SpConfiguration;
import yk.ykandroid.persistence.SharedPrefrence.SpRepository;
import yk.ykandroid.persistence.SharedPrefrence.SpRepositoryFactoryConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /**
     * Account has one field of each kind the preferences repository stores, plus a boxed Integer
     * that is left null.
     */
    public static class Account {
        String name;
        int age;
        float score;
        boolean active;
        long seen;
        Integer level;
    }

    public static class Tagged {
        /**
         * A List field, which the preferences repository cannot map in either direction.
         */
        List<String> tags = new ArrayList<String>();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private SpRepository sp(boolean editable) {
        // Both instances use the preferences named account, so a read-only one sees what an
        // editable one wrote.
        return new SpRepositoryFactoryConfiguration().context(app).editable(editable).create()
                .build(new SpConfiguration().setSpName("account"));
    }

    @Test
    public void sharedPrefrencesRepositoryWritesAndReadsAPlainObject() {
        Account account = new Account();
        account.name = "张三";
        account.age = 30;
        account.score = 1.5f;
        account.active = true;
        account.seen = 123456789012L;
        sp(true).writeObject(account);

        Account read = sp(false).readObject(Account.class);
        assertEquals("张三", read.name);
        assertEquals(30, read.age);
        assertEquals(1.5f, read.score, 0f);
        assertTrue(read.active);
        assertEquals(123456789012L, read.seen);
        assertEquals(Integer.valueOf(0), read.level); // written while null
        // Entries are keyed by the simple class name and the field name, so age is stored as the
        // int Account_age.
        assertEquals(30, app.getSharedPreferences("account", 0).getInt("Account_age", 0));
    }

    @Test
    public void sharedPrefrencesRepositoryRefusals() {
        try {
            sp(false).writeObject(new Account());
            fail("read-only repository wrote");
        } catch (RuntimeException expected) {
            assertEquals("not allowed to edit sharedPrefrence", expected.getMessage());
        }
        try {
            sp(true).writeObject(new Tagged());
            fail("list field written");
        } catch (RuntimeException expected) {
        }
        try {
            sp(true).readObject(Tagged.class);
            fail("list field read");
        } catch (RuntimeException expected) {
            // A read names the problem with a message starting with unsupported type, while a
            // write is only required to throw.
            assertTrue(expected.getMessage().startsWith("unsupported type"));
        }
        try {
            // A factory without a context is rejected at create.
            new SpRepositoryFactoryConfiguration().create();
            fail("created without context");
        } catch (RuntimeException expected) {
        }
    }

    /** Whether this process holds a descriptor on the file (Linux). */
    private static boolean isOpen(File file) throws IOException {
        // Each entry of /proc/self/fd is a symbolic link to what that descriptor has open, so a
        // link to this path means an open handle.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (Files.isSymbolicLink(fd.toPath())
                    && Files.readSymbolicLink(fd.toPath()).toString().equals(file.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fileRepositoryWritesAndReadsASerializableObject() throws IOException {
        // sdCard(true) writes under external storage, so its state is set to mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileRepository repository = new FileRepositoryFactoryConfiguration().context(app).basePath("yk").sdCard(true)
                .create().build(new FileConfiguration().setFilename("tags.dat"));
        // The file is the storage root joined with basePath and filename.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "yk/tags.dat"), repository.file());

        repository.writeObject(new ArrayList<String>(Arrays.asList("a", "b")));
        // writeObject must close its stream once it is done.
        assertFalse("file left open", isOpen(repository.file()));
        // readObject deserializes the whole list back, with element order kept.
        assertEquals(Arrays.asList("a", "b"), repository.readObject(ArrayList.class));

        // Without sdCard(true) the file goes to the app's internal files directory.
        FileRepository internal = new FileRepositoryFactoryConfiguration().context(app).basePath("yk")
                .create().build(new FileConfiguration().setFilename("tags.dat"));
        // Without sdCard(true), the same basePath and filename resolve under getFilesDir.
        assertEquals(new File(app.getFilesDir(), "yk/tags.dat"), internal.file());
        internal.writeObject(new ArrayList<String>(Arrays.asList("c")));
        assertEquals(Arrays.asList("c"), internal.readObject(ArrayList.class));
    }
}
