/*
 * Checks NativeLoader against the registry made by Example.host(), to which the class setup adds a
 * contribution with two unusable loaders: a class that doesn't exist and one that is no loader.
 * Each test sets the XULRunner path system property itself, and the After method clears it because
 * test order isn't fixed. The libraries must already sit under target/xulrunner by their mapped
 * names.
 */
package com.ibm.rcp.dombrowser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mozilla.xpcom.Mozilla;

public class NativeLoaderTest {
	private static final File LIBRARIES = new File("target/xulrunner");
	/**
	 * Filled by the handler below for the whole run and never cleared.
	 */
	private static final List<LogRecord> logged = new ArrayList<>();

	/** Beside the fragment's loader: a class that does not exist and one that is no loader. */
	@BeforeClass
	public static void host() throws CoreException {
		Logger.getLogger("com.ibm.rcp.dombrowser").addHandler(new Handler() {
			public void publish(LogRecord record) { logged.add(record); }
			public void flush() {}
			public void close() {}
		});
		String xml = "<plugin><extension point=\"org.eclipse.swt.browsernativeloader\">"
				+ "<loader class=\"com.ibm.rcp.dombrowser.Missing\"/><loader class=\"java.lang.Object\"/></extension></plugin>";
		Example.host().addContribution(new ByteArrayInputStream(xml.getBytes()),
				ContributorFactorySimple.createContributor("test"), false, "test", null, Example.TOKEN);
	}

	@After
	public void unsetPath() {
		System.clearProperty(NativeLoader.XULRUNNER_PATH);
	}

	@Test
	public void fragmentsLoaderAnswersAndLoadsFromThePath() {
		// The fragment's loader is expected to answer here, giving target/xulrunner/plugins as the
		// one plug-in path and loading both libraries from this folder by absolute path.
		System.setProperty(NativeLoader.XULRUNNER_PATH, LIBRARIES.getPath());
		assertEquals("xul", NativeLoader.getXULRunnerLibrary());
		assertEquals("mozjs", NativeLoader.getJSLibraryName());
		assertEquals(LIBRARIES, NativeLoader.getXULRunnerPath());
		assertArrayEquals(new String[] {new File(LIBRARIES, "plugins").getPath()}, NativeLoader.getPlugInPaths());
		NativeLoader.loadJNI();
		NativeLoader.loadComponents();
	}

	@Test
	public void unsetPathMissingLibrariesAndBrokenContributions() throws IOException {
		assertNull(NativeLoader.getXULRunnerPath());
		assertEquals(0, NativeLoader.getPlugInPaths().length);
		// A folder with only the mapped mozjs library, so loadJNI finds it while loadComponents
		// fails because no xul library is there.
		File jsOnly = new File("target/js-only");
		jsOnly.mkdirs();
		String js = System.mapLibraryName("mozjs");
		// REPLACE_EXISTING lets a rerun copy over the file left by an earlier run.
		Files.copy(new File(LIBRARIES, js).toPath(), new File(jsOnly, js).toPath(), StandardCopyOption.REPLACE_EXISTING);
		System.setProperty(NativeLoader.XULRUNNER_PATH, jsOnly.getPath());
		NativeLoader.loadJNI();
		assertThrows(UnsatisfiedLinkError.class, NativeLoader::loadComponents);
		// The broken loaders are expected to be logged with a CoreException rather than thrown.
		assertTrue(logged.stream().anyMatch(record -> record.getThrown() instanceof CoreException));
	}

	@Test
	public void componentManagerLoadsTheComponents() {
		System.setProperty(NativeLoader.XULRUNNER_PATH, "target");
		// No xul library sits directly in target, so this call fails; the next call, with the path
		// fixed, is expected to succeed, so the path must be read again on each call.
		assertThrows(UnsatisfiedLinkError.class, () -> Mozilla.getInstance().getComponentManager());
		System.setProperty(NativeLoader.XULRUNNER_PATH, LIBRARIES.getPath());
		assertNull(Mozilla.getInstance().getComponentManager());
	}
}
