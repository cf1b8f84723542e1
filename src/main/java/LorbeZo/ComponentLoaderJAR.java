/*
 * Loads every class file from the jars in the plugins folder each time an instance is built, and
 * finds the loaded classes that directly implement an interface. classMap and the per-interface
 * cache are static and shared by all instances, while the queue of classes waiting for a
 * dependency belongs to one instance. A class whose superclass or other dependency comes later in
 * the jars is parked. It is then defined through findClass, either when the JVM asks this loader
 * for it or in a final pass once all jars are read.
 */
package LorbeZo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class ComponentLoaderJAR extends ClassLoader {
	
	
	/**
	 * Besides plugin classes, this also collects any class resolved through loadClass, including
	 * platform classes a plugin refers to.
	 */
	private static HashMap<String, Class<?>> classMap = new HashMap<String, Class<?>>();
	private static HashMap<String, HashMap<String, Class<?>>> implementsClasses = new HashMap<String, HashMap<String,Class<?>>>();
	
	
	public ComponentLoaderJAR() {
		// Every construction rescans the folder, so building one instance per lookup rereads all
		// jars.
		loadPluginJars("plugins");
	}
	
	
	public static HashMap<String, Class<?>> getImplementsClasses( Class<?> interfaceClass ) {
		
		String intName = interfaceClass.getName();
		// A cached answer is returned even if instances built later loaded more implementations.
		if (implementsClasses.containsKey(intName)) { return implementsClasses.get(intName); }

		for (String name : classMap.keySet()) {
			Class<?> c = classMap.get(name);
			Class<?>[] ints = c.getInterfaces();
			for (int i = 0; i < ints.length; i++) {
				if (ints[i].getName().equals(intName)) {
					HashMap<String, Class<?>> interfaceImplementations;
					if (implementsClasses.containsKey(intName)) {
						interfaceImplementations = implementsClasses.get(intName);
					} else {
						interfaceImplementations = new HashMap<String, Class<?>>();
						implementsClasses.put(intName, interfaceImplementations);
					}
					interfaceImplementations.put(name, c);
					break;
				}
			}
		}
		if (implementsClasses.containsKey(intName)) { return implementsClasses.get(intName); }
	return null;
	}
	
	
	@Override
	protected synchronized Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
		Class<?> cl = null;
		try {
			// Parent delegation comes first, then findClass for parked plugin classes; if both
			// fail, the system loader is tried and its ClassNotFoundException propagates.
			cl = super.loadClass(className, resolve);
		} catch (Exception e) {
			cl = ClassLoader.getSystemClassLoader().loadClass(className);
		}
		classMap.put( cl.getName(), cl );
		return cl;
	}
	
	
	/**
	 * Class files waiting for a plugin class they depend on, such as their superclass, to be read.
	 */
	private HashMap<String, byte[]> pendingClasses = new HashMap<String, byte[]>();
	
	
	@Override
	protected Class<?> findClass(String className) throws ClassNotFoundException {
		// Removing the bytes marks the class as defined, which the final pass in loadPluginJars
		// checks with containsKey.
		byte[] data = pendingClasses.remove(className);
		if(data == null) throw new ClassNotFoundException(className);
		Class<?> tempClass = defineClass(className, data, 0, data.length);
		classMap.put(className, tempClass);
		return tempClass;
	}
	
	
	private void loadPluginJars(String directoryToJars) {
		try {
			File folder = new File( directoryToJars ); // directoryToJars = "plugins" 
			// For a missing folder listFiles gives null; the exception that follows is caught
			// below and printed, and nothing is loaded.
			File[] listOfFiles = folder.listFiles(); 
			
			for (int i = 0; i < listOfFiles.length; i++) {
				File file = listOfFiles[i];
				if(file.getName().endsWith(".jar")) { 
					FileInputStream fis = new FileInputStream( file );
					byte[] buffer = new byte[(int)file.length()];

					fis.read(buffer);
					fis.close();
					
					loadJARBundle( new ByteArrayInputStream(buffer) );
				}
			}
			// Classes listed before a plugin class they depend on are defined once every jar is read.
			for( String className: pendingClasses.keySet().toArray(new String[0]) )
				if( pendingClasses.containsKey(className) ) findClass(className);
        }catch(Exception e) {
        	e.printStackTrace();
        }
	}
	
	
	private void loadJARBundle( InputStream jarInStream ) throws InstantiationException, IllegalAccessException, ClassNotFoundException, IOException {
	    JarInputStream jarStream = new JarInputStream(jarInStream);
	    JarEntry jarEntry;
	    String name;
	 
	    // Entries come in archive order, which is why a class can arrive before its superclass.
	    while( (jarEntry = jarStream.getNextJarEntry()) != null ) {
	        name = jarEntry.getName();
	        if(name.endsWith(".class")) {
	            name = name.replaceAll("/", "\\.");
	            // For example, the entry a/b/Foo.class becomes a.b.Foo.
	            String className = name.substring(0, name.length() - ".class".length());
	 
	            // findLoadedClass sees only classes this instance defined. Classes from an earlier
	            // instance are defined again and replace their classMap entry; waiting ones are skipped.
	            if(findLoadedClass(className) != null || pendingClasses.containsKey(className))
	            	continue;
	 
	            // Reads only the current entry, since the jar stream reports end of data at each
	            // entry's end.
	            byte[] data = readFully(jarStream);
	            try {
	            	// When Foo extends a class not yet read, the JVM asks loadClass for it, that
	            	// lookup fails, and defineClass throws NoClassDefFoundError, which is caught
	            	// below.
	            	Class<?> tempClass = defineClass(className, data, 0, data.length);
	            	classMap.put(className, tempClass);
	            } catch(NoClassDefFoundError e) {
	            	// a class it depends on is not read yet: findClass defines it later
	            	pendingClasses.put(className, data);
	            }
	        }
	    }
	}	
	
	
	private byte[] readFully( InputStream in ) throws IOException {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
 
	    byte[] buffer = new byte[256];
	    int read = -1;
	 
	    // Copies 256 bytes at a time until read returns -1.
	    while( -1 != (read = in.read(buffer)) ) {
	        baos.write(buffer, 0, read);
	    }
	 
	    return baos.toByteArray();
	}	
	
	
}
