/*
 * Checks that constructing ComponentLoaderJAR fills its static getImplementsClasses from the
 * plugins jars. Results are keyed by class name, with null for an interface nothing implements.
 */
package LorbeZo;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;

import EvlaVia.TestPlugins;
import EvlaVia.TestPlugins.*;

public class ComponentLoaderJARTest {
	
	
	@Test
	public void listsImplementingClassesFromPlugins() throws Exception {
		TestPlugins.writeJar("plugins", HelloGreeter.class, AbstractBroken.class);
		// a class listed before its superclass, both only in the jar
		TestPlugins.writeOrderedJar("plugins");
		// Only the constructor's effect on the static lookup is needed; the instance is dropped.
		new ComponentLoaderJAR();
		
		assertEquals(Collections.singleton(HelloGreeter.class.getName()),
				ComponentLoaderJAR.getImplementsClasses(Greeter.class).keySet());
		assertNull(ComponentLoaderJAR.getImplementsClasses(Unimplemented.class));
		// Sub is found through Runnable although Base, its superclass, comes later in ordered.jar.
		assertEquals(Collections.singleton("Sub"), ComponentLoaderJAR.getImplementsClasses(Runnable.class).keySet());
	}
	
	
}
