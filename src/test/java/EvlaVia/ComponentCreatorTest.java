/*
 * Checks that ComponentCreator builds a Greeter from the class packed into plugins/test.jar and
 * returns null for an interface nothing implements.
 */
package EvlaVia;

import static org.junit.Assert.*;

import org.junit.Test;

import EvlaVia.TestPlugins.*;

public class ComponentCreatorTest {
	
	
	@Test
	public void createsComponentFromPluginsJar() throws Exception {
		TestPlugins.writeJar("plugins", HelloGreeter.class);
		
		Greeter greeter = ComponentCreator.create(Greeter.class);
		
		// HelloGreeter is also on the test class path, so this shows the jar's copy was used.
		assertTrue(greeter.getClass().getClassLoader() instanceof JarClassLoader);
		assertEquals("Hello, Ada", greeter.greet("Ada"));
		assertNull(ComponentCreator.create(Unimplemented.class));
	}
	
	
}
