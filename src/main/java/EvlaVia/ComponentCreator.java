/*
 * Creates plugin components by interface. While ImplementsClassesSearcher has no search classes,
 * it first reads the jars in the plugins folder into a JarClassLoader and hands that loader's
 * class map to the searcher; a map set earlier through setSearchClasses is used as it is. It then
 * asks the searcher for classes that directly implement the interface and instantiates one with
 * its no-argument constructor. create and isExistingCompoent report problems by printing them and
 * returning null or false, while createWithException throws CantCreateComponentException.
 */
package EvlaVia;

import java.util.HashMap;

/**
 * 
 * use it like:<br>
 * <code>ExampleInterface ei = ComponentCreator.create( ExampleInterface.class );</code>
 *
 */
public abstract class ComponentCreator {
	
	
	/**
	 * The folder path is relative to the working directory, and the searcher holds the loader's
	 * own classMap, not a copy, so classes the loader resolves afterwards also become searchable.
	 */
	private static void defaultLoadPluginJars() {
		JarClassLoader jarClassLoader = new JarClassLoader();
		jarClassLoader.loadClassesFromJars("plugins");
		ImplementsClassesSearcher.setSearchClasses( jarClassLoader.getLoadedClasses() );
	}
	
	
	/**
	 * 
	 * @param interfaceToLoad
	 * @return true if exist at least one implents Component (Class), else false.
	 */
	
	public static boolean isExistingCompoent(Class<?> interfaceToLoad) {
		if( ImplementsClassesSearcher.getSearchClasses() == null ) defaultLoadPluginJars();
		
		HashMap<String, Class<?>> implementsClasses;
		try {
			implementsClasses = ImplementsClassesSearcher.getImplementsClasses(interfaceToLoad);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// The searcher returns null rather than an empty map when nothing matches, so the null
		// check is what yields false.
		if(implementsClasses != null && implementsClasses.size() > 0) return true;
		else return false;	
	}
	
	
	/**
	 * Create a Component witch implements the Interface interfaceToLoad<br>
	 * (return the first implements Component Class find, witch is not an Interface)
	 * 
	 * @param interfaceToLoad
	 * @return Component Object
	 */
	
	public static <T> T create(Class<T> interfaceToLoad) {
		
		if( ImplementsClassesSearcher.getSearchClasses() == null ) defaultLoadPluginJars();
		
		HashMap<String, Class<?>> implementsClasses = null;
		Object c = null;

		try {
			implementsClasses = ImplementsClassesSearcher.getImplementsClasses(interfaceToLoad);
		} catch (Exception e) { e.printStackTrace(); return null; }
		
		if( implementsClasses == null ) return null;
		
		// HashMap order decides which implementation counts as first, so with two matching plugin
		// classes either may be chosen; the loop returns on its first non-interface class.
		for( String name: implementsClasses.keySet() ) {
			Class<?> cl = implementsClasses.get(name);
			// Interfaces that extend the requested one also land in the map, because getInterfaces
			// on an interface lists its super-interfaces, and they cannot be instantiated.
			if( cl.isInterface() ) continue;
			try {
				c = cl.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return (T) c;
		}
		return null;		
	}
	
	
	/**
	 * Same lookup as create, but each failure becomes a CantCreateComponentException that carries
	 * the interface, the failing class where there is one, and the cause.
	 */
	public static <T> T createWithException(Class<T> interfaceToLoad) throws CantCreateComponentException {
		
		if( ImplementsClassesSearcher.getSearchClasses() == null ) defaultLoadPluginJars();
		
		HashMap<String, Class<?>> implementsClasses = null;

		try {
			implementsClasses = ImplementsClassesSearcher.getImplementsClasses(interfaceToLoad);
		} catch (Exception e) {
			e.printStackTrace(); 
			StringBuilder sb = new StringBuilder();
			sb.append("Can't get Implements Classes! (interface to load: ");
			sb.append( interfaceToLoad.getName() );
			sb.append(" )");
			sb.append("\nParent exception message:\n");
			sb.append( e.getMessage() );
			throw new CantCreateComponentException(interfaceToLoad, e, sb.toString());
		}
		
		
		if( implementsClasses != null ) {
			for( String name: implementsClasses.keySet() ) {
				Class<?> cl = implementsClasses.get(name);
				if( cl.isInterface() ) continue;
				try {
					// Only the first non-interface class is tried: a failing constructor throws at
					// once instead of moving on to another implementation.
					return (T) cl.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
					StringBuilder sb = new StringBuilder();
					sb.append("Can't create instance of ");
					sb.append( cl.getName() );
					sb.append(" (interface to load: ");
					sb.append( interfaceToLoad.getName() );
					sb.append(" )");
					sb.append("\nParent exception message:\n");
					sb.append( e.getMessage() );
					throw new CantCreateComponentException(interfaceToLoad, cl, e, sb.toString());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					StringBuilder sb = new StringBuilder();
					sb.append("Can't create instance of ");
					sb.append( cl.getName() );
					sb.append(" (interface to load: ");
					sb.append( interfaceToLoad.getName() );
					sb.append(" )");
					sb.append("\nParent exception message:\n");
					sb.append( e.getMessage() );
					throw new CantCreateComponentException(interfaceToLoad, cl, e, sb.toString());
				}
			}
		}
		
		// Reached when the searcher returned null or every match was an interface.
		StringBuilder sb = new StringBuilder();
		sb.append("The Class ");
		sb.append( interfaceToLoad.getName() );
		sb.append(" can't be found as a implemtented Interface");
		throw new CantCreateComponentException(interfaceToLoad, sb.toString());
	}
	

}
