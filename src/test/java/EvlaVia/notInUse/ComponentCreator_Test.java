/*
 * Checks ComponentCreator_: create builds one Greeter, and createAll returns one instance per
 * implementing class it can instantiate.
 */
package EvlaVia.notInUse;

import static org.junit.Assert.*;

import org.junit.Test;

import EvlaVia.TestPlugins;
import EvlaVia.TestPlugins.*;

public class ComponentCreator_Test {
	
	
	@Test
	public void createsOneAndAllComponents() throws Exception {
		TestPlugins.writeJar("plugins", HelloGreeter.class, AbstractBroken.class);
		
		assertEquals("Hello, Ada", ComponentCreator_.create(Greeter.class).greet("Ada"));
		// Only HelloGreeter implements Greeter in the jar, so one instance results.
		assertEquals(1, new ComponentCreator_().createAll(Greeter.class).size());
		// an implementing class that can't be instantiated is skipped
		assertTrue(new ComponentCreator_().createAll(Broken.class).isEmpty());
	}
	
	
}
