/*
 * Checks that isExistingCompoent reports true for Greeter once the plugin jar holds HelloGreeter,
 * and false for Unimplemented.
 */
package EvlaVia;

import static org.junit.Assert.*;

import org.junit.Test;

import EvlaVia.TestPlugins.*;

public class ExistingComponentTest {
	
	
	@Test
	public void tellsOnFirstCallWhetherComponentExists() throws Exception {
		TestPlugins.writeJar("plugins", HelloGreeter.class);
		
		assertTrue(ComponentCreator.isExistingCompoent(Greeter.class));
		assertFalse(ComponentCreator.isExistingCompoent(Unimplemented.class));
	}
	
	
}
