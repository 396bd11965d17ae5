package de.dfki.util.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;

/**
 * {@link StdFileAccess} resolves relative names under the working directory;
 * {@link FileAccessEnv} hands it out for data by default.
 */
public class StdFileAccessTest {

	@Test
	public void relativeNamesResolveUnderTheWorkingDirectory() throws Exception {
		FileAccess std = FileAccessEnv.std().data();
		assertSame(FileAccess.std(), std);
		String cwd = System.getProperty("user.dir");
		assertEquals(cwd + "/target/fa.txt", std.getAbsoluteFilename("target/fa.txt"));
		assertEquals("/tmp/x", std.getAbsoluteFilename("/tmp/x"));

		OutputStream out = std.getOutputStream("target/fa.txt");
		out.write('x');
		out.close();
		assertEquals(new File(cwd, "target/fa.txt"), std.getAbsoluteFile("target/fa.txt"));
		try (InputStream in = std.getInputStream("target/fa.txt")) {
			assertEquals('x', in.read());
		}
	}
}
