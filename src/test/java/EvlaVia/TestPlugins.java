package EvlaVia;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

/**
 * Test fixtures: the interfaces a caller asks for, the plugin classes that implement them, and
 * the jar that packs those classes.
 */
public class TestPlugins {
	
	public interface Greeter { String greet(String name); }
	
	public interface Unimplemented {}
	
	public interface Broken {}
	
	public static class HelloGreeter implements Greeter {
		public String greet(String name) { return "Hello, " + name; }
	}
	
	public static abstract class AbstractBroken implements Broken {}
	
	
	/**
	 * Writes the class files of the given classes into directory/test.jar.
	 */
	public static void writeJar(String directory, Class<?>... classes) throws Exception {
		new File(directory).mkdirs();
		JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(directory, "test.jar")));
		for (Class<?> c : classes) {
			String name = c.getName().replace('.', '/') + ".class";
			out.putNextEntry(new JarEntry(name));
			out.write(Files.readAllBytes(Paths.get(c.getResource("/" + name).toURI())));
		}
		out.close();
	}
	
	
}
