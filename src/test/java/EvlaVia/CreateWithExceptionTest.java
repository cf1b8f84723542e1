/*
 * Checks createWithException against a search map set by hand rather than read from jars. It
 * returns a working Greeter; otherwise it throws CantCreateComponentException naming the interface
 * and any implementing class found.
 */
package EvlaVia;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Test;

import EvlaVia.TestPlugins.*;

public class CreateWithExceptionTest {
	
	
	@Test
	public void createsOrTellsWhyNot() throws Exception {
		HashMap<String, Class<?>> classes = new HashMap<String, Class<?>>();
		classes.put(HelloGreeter.class.getName(), HelloGreeter.class);
		classes.put(AbstractBroken.class.getName(), AbstractBroken.class);
		ImplementsClassesSearcher.setSearchClasses(classes);
		
		assertEquals("Hello, Ada", ComponentCreator.createWithException(Greeter.class).greet("Ada"));
		try {
			ComponentCreator.createWithException(Unimplemented.class);
			fail();
		} catch (CantCreateComponentException e) {
			assertSame(Unimplemented.class, e.getNotImplementedInterfaceClass());
			// Nothing implements Unimplemented, so no implementing class is carried.
			assertNull(e.getImplementsClass());
		}
		try {
			ComponentCreator.createWithException(Broken.class);
			fail();
		} catch (CantCreateComponentException e) {
			assertSame(Broken.class, e.getNotImplementedInterfaceClass());
			// AbstractBroken implements Broken and is found, but it is abstract and can't be
			// instantiated.
			assertSame(AbstractBroken.class, e.getImplementsClass());
		}
	}
	
	
}
