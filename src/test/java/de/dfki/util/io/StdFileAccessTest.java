package de.dfki.util.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;

import javax.servlet.ServletContext;

import org.junit.Test;

/**
 * {@link StdFileAccess} resolves relative names under the working directory;
 * {@link FileAccessEnv} hands it out for data by default. A missing resource
 * of {@link ServletFileAccess} is not found.
 */
public class StdFileAccessTest {

	@Test
	public void relativeNamesResolveUnderTheWorkingDirectory() throws Exception {
		FileAccess std = FileAccessEnv.std().data();
		assertSame(FileAccess.std(), std);
		File cwd = new File(System.getProperty("user.dir"));
		// The file is created in the working directory so that its bare name resolves to it.
		File file = File.createTempFile("fileaccess", ".txt", cwd);
		file.deleteOnExit();
		String name = file.getName();
		// This relies on user.dir being absolute, so that file.getPath() is already the absolute
		// name.
		assertEquals(file.getPath(), std.getAbsoluteFilename(name));
		// An absolute name comes back unchanged.
		assertEquals("/tmp/x", std.getAbsoluteFilename("/tmp/x"));

		try (OutputStream out = std.getOutputStream(name)) {
			out.write('x');
		}
		assertEquals(file, std.getAbsoluteFile(name));
		try (InputStream in = std.getInputStream(name)) {
			assertEquals('x', in.read());
		}
	}

	@Test
	public void missingServletResourceIsNotFound() throws Exception {
		// a servlet context without resources
		ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ServletContext.class }, (proxy, method, args) -> null);
		// Every method of the proxy context answers null. The missing resource must then surface
		// as FileNotFoundException, not as another exception.
		try {
			new ServletFileAccess(context).getReader("WEB-INF/missing.xml");
			fail("read a missing resource");
		} catch (FileNotFoundException expected) {
		}
	}
}
