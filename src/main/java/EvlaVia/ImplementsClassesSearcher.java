/*
 * Finds, within a settable set of search classes, those that directly declare a given interface,
 * and caches the result per interface name.
 */
package EvlaVia;

import java.util.HashMap;

public class ImplementsClassesSearcher {
	
	/**
	 * setSearchClasses never clears this cache, so an interface looked up before a new set is
	 * given keeps its old answer.
	 */
	private static HashMap<String, HashMap<String, Class<?>>> implementsClasses = new HashMap<String, HashMap<String,Class<?>>>();
	private static HashMap<String, Class<?>> SEARCH_CLASSES;
	
	
	public static HashMap<String, Class<?>> getImplementsClasses(Class<?> interfaceClass) throws Exception {
		
		String intName = interfaceClass.getName();
		if (implementsClasses.containsKey(intName)) { return implementsClasses.get(intName); }
		// This check comes after the cache, so cached interfaces still answer while no search
		// classes are set.
		if(SEARCH_CLASSES == null ) throw new Exception("SEARCH_CLASSES not set!");
		
		for (String name : SEARCH_CLASSES.keySet()) {
			Class<?> c = SEARCH_CLASSES.get(name);
			// getInterfaces lists only directly declared interfaces, so a class that inherits the
			// interface from a superclass is not found.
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
		// A miss is not cached, so the next call for the same interface scans again.
		return null;
	}
	
	
	public static void setSearchClasses(HashMap<String, Class<?>> searchClasses) {
		SEARCH_CLASSES = searchClasses;
	}
	
	
	public static HashMap<String, Class<?>> getSearchClasses() {
		return SEARCH_CLASSES;
	}
	
	
}
