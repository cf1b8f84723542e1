package EvlaVia;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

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
	
	
	/**
	 * Compiles a class Sub and its superclass Base, which the class path doesn't hold, and writes
	 * directory/ordered.jar listing Sub before Base.
	 */
	public static void writeOrderedJar(String directory) throws Exception {
		File classes = Files.createTempDirectory("plugin").toFile();
		File sub = new File(classes, "Sub.java"), base = new File(classes, "Base.java");
		Files.write(sub.toPath(), "public class Sub extends Base implements Runnable { public void run() {} }".getBytes());
		Files.write(base.toPath(), "public class Base {}".getBytes());
		ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), sub.getPath(), base.getPath());
		JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(directory, "ordered.jar")));
		for (String name : new String[] { "Sub.class", "Base.class" }) {
			out.putNextEntry(new JarEntry(name));
			out.write(Files.readAllBytes(new File(classes, name).toPath()));
		}
		out.close();
	}
	
	
}
