package EvlaVia;

/**
 * Thrown when no instance of a class implementing interfaceToLoad can be made. implementsClass is
 * set only when a concrete implementing class was found but could not be instantiated.
 */
public class CantCreateComponentException extends Exception {
	private static final long serialVersionUID = 3331512718475271546L;
	private Class<?> interfaceToLoad;
	/**
	 * Stays null unless the four-argument constructor was used.
	 */
	private Class<?> implementsClass;
	
	
	public CantCreateComponentException(Class<?> interfaceToLoad, String message) {
		super(message);
		this.interfaceToLoad = interfaceToLoad;
	}
	
	
	public CantCreateComponentException(Class<?> interfaceToLoad, Throwable parent, String message) {
		super(message, parent);
		this.interfaceToLoad = interfaceToLoad;
	}
	
	
	public CantCreateComponentException(Class<?> interfaceToLoad, Class<?> implementsClass, Throwable parent, String message) {
		super(message, parent);
		this.interfaceToLoad = interfaceToLoad;
		this.implementsClass = implementsClass;
	}
	
	
	/**
	 * get the not existing interface Class.
	 * <br>
	 * (the Interface witch can't loaded as an implemented Class)
	 * 
	 * @return the not existing interface Class as Class<?>
	 */

	public Class<?> getNotImplementedInterfaceClass() {
		return this.interfaceToLoad;
	}
	
	
	/**
	 * get the implements Class witch can't instantiated
	 * 
	 * @return the implements Class as Class<?>
	 */
	
	public Class<?> getImplementsClass() {
		return this.implementsClass;
	}
	
	
}
