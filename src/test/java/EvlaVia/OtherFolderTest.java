/*
 * Checks that the searcher fails with a message before any search map is set. It then takes its
 * map from a JarClassLoader over a folder other than plugins.
 */
package EvlaVia;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;

import EvlaVia.TestPlugins.*;

public class OtherFolderTest {
	
	
	@Test
	public void searchesClassesFromAnotherFolder() throws Exception {
		try {
			ImplementsClassesSearcher.getImplementsClasses(Greeter.class);
			fail();
		} catch (Exception e) {
			assertEquals("SEARCH_CLASSES not set!", e.getMessage());
		}
		TestPlugins.writeJar("components", HelloGreeter.class);
		// a class listed before its superclass, both only in the jar
		TestPlugins.writeOrderedJar("components");
		JarClassLoader loader = new JarClassLoader();
		loader.loadClassesFromJars("components");
		ImplementsClassesSearcher.setSearchClasses(loader.getLoadedClasses());
		
		assertEquals(Collections.singleton(HelloGreeter.class.getName()),
				ImplementsClassesSearcher.getImplementsClasses(Greeter.class).keySet());
		// Sub is found through Runnable although its superclass Base follows it in the jar.
		assertEquals(Collections.singleton("Sub"), ImplementsClassesSearcher.getImplementsClasses(Runnable.class).keySet());
		// The created Greeter comes from this loader, so create draws on the map set from it.
		assertSame(loader, ComponentCreator.create(Greeter.class).getClass().getClassLoader());
	}
	
	
}
