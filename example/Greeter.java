/**
 * The interface the caller knows; a plugin jar brings its implementation.
 */
public interface Greeter {
	String greet(String name);
}
