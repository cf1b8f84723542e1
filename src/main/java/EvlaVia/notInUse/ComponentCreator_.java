package EvlaVia.notInUse;

import LorbeZo.ComponentLoaderJAR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ComponentCreator_ {
	

	/**
	 * Create a Component witch implements the Interface interfaceToLoad<br>
	 * (return the first implements Component Class find, witch is not an Interface)
	 * 
	 * @param interfaceToLoad
	 * @return Component Object
	 */
	
	public static <T> T create(Class<T> interfaceToLoad) {
		
		// Each call builds a new loader, which rescans the plugins directory into the static maps
		// shared by all ComponentLoaderJAR instances.
		ComponentLoaderJAR componentLoader = new ComponentLoaderJAR();
		HashMap<String, Class<?>> implementsClasses = componentLoader.getImplementsClasses(interfaceToLoad);
		if( implementsClasses == null ) return null;
        
		Iterator<String> iter = implementsClasses.keySet().iterator();  
		try{
		while(iter.hasNext()) {  
		String key = iter.next();  
		// An exception from the first instantiation ends the search, and null is returned.
		if(implementsClasses.get(key).isInterface()) continue;
			return (T)implementsClasses.get(key).newInstance();	
		}
		}catch(Exception e){
			e.printStackTrace();
		}        
	return null;		
	}
	
	
	
	/**
	 * Create all Components witch implements the Interface interfaceToLoad (but not an Interface).
	 * 
	 * @param interfaceToLoad
	 * @return Array with Component Objects.
	 */
	
	public <T> ArrayList<T> createAll( Class<T> interfaceToLoad ) {
		
		ComponentLoaderJAR componentLoader = new ComponentLoaderJAR();
		ArrayList<T> components = new ArrayList<T>();
		HashMap<String, Class<?>> implementsClasses = componentLoader.getImplementsClasses(interfaceToLoad);
		if( implementsClasses == null ) return components;
		
		// Unlike create, a failure is only logged per class and the remaining classes are still
		// instantiated.
		for( String name: implementsClasses.keySet() ) {
			Class<?> cl = implementsClasses.get(name);
			if( cl.isInterface() ) continue;
			try {
				components.add( (T) cl.newInstance() );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return components;
	}
	
	
}
