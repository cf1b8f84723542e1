package EvlaVia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * Defines classes from plugin jar bytes. It records these, and every class resolved through
 * loadClass, in classMap, which becomes the search set.
 */
public class JarClassLoader extends ClassLoader {
	
	
	public HashMap<String, Class<?>> classMap = new HashMap<String, Class<?>>();
	
	
	@Override
	protected synchronized Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
		Class<?> cl = null;
		try {
			cl = super.loadClass(className, resolve);
		} catch (Exception e) {
			// If parent delegation fails, the system class loader is tried; its
			// ClassNotFoundException propagates.
			cl = ClassLoader.getSystemClassLoader().loadClass(className);
		}
		// Classes resolved here, such as those referenced by plugin classes, also join classMap.
		classMap.put( cl.getName(), cl );
		return cl;
	}
	
	
	/**
	 * Class files waiting for a plugin class they depend on, such as their superclass, to be read.
	 */
	private HashMap<String, byte[]> pendingClasses = new HashMap<String, byte[]>();
	
	
	@Override
	protected Class<?> findClass(String className) throws ClassNotFoundException {
		byte[] data = pendingClasses.remove(className);
		if(data == null) throw new ClassNotFoundException(className);
		Class<?> tempClass = defineClass(className, data, 0, data.length);
		classMap.put(className, tempClass);
		return tempClass;
	}
	
	
	public HashMap<String, Class<?>> getLoadedClasses() {
		return this.classMap;
	}	
	
	
	/**
	 * loads all Component JAR files from a specified path where stored the JAR files
	 * 
	 * @param directoryToJars
	 */
	
	public void loadClassesFromJars(String directoryToJars) {
		try {
			File folder = new File( directoryToJars );
			// listFiles gives null for a missing directory; the resulting exception is caught
			// below and nothing is loaded.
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
        	// Any exception stops the remaining jars from being loaded.
        	e.printStackTrace();
        }
	}
	
	
	private void loadJARBundle( InputStream jarInStream ) throws InstantiationException, IllegalAccessException, ClassNotFoundException, IOException {
	    JarInputStream jarStream = new JarInputStream(jarInStream);
	    JarEntry jarEntry;
	    String name;
	 
	    while( (jarEntry = jarStream.getNextJarEntry()) != null ) {
	        name = jarEntry.getName();
	        if(name.endsWith(".class")) {
	            // An entry like "a/b/C.class" becomes class name "a.b.C".
	            name = name.replaceAll("/", "\\.");
	            String className = name.substring(0, name.length() - ".class".length());
	 
	            // defineClass rejects a name this loader already defined, so such entries, and those
	            // already waiting, are skipped.
	            if(findLoadedClass(className) != null || pendingClasses.containsKey(className))
	            	continue;
	 
	            // JarInputStream returns -1 at the end of each entry, so this reads exactly the
	            // current class file.
	            byte[] data = readFully(jarStream);
	            try {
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
	 
	    while( -1 != (read = in.read(buffer)) ) {
	        baos.write(buffer, 0, read);
	    }
	 
	    return baos.toByteArray();
	}	
	
	
}
