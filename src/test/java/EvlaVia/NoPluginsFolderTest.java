/*
 * Checks that create returns null when no plugins folder exists.
 */
package EvlaVia;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import EvlaVia.TestPlugins.Greeter;

public class NoPluginsFolderTest {
	
	
	@Test
	public void createReturnsNullWithoutPluginsFolder() {
		File[] files = new File("plugins").listFiles();
		// listFiles gives null for an absent folder, and File.delete removes only empty
		// directories, so the files go first.
		if (files != null) for (File f : files) f.delete();
		new File("plugins").delete();
		
		assertNull(ComponentCreator.create(Greeter.class));
	}
	
	
}
