/**
 * The plugin class, packed into plugins/hello.jar by example/run.
 */
public class HelloGreeter implements Greeter {
	public String greet(String name) {
		return "Hello, " + name + "!";
	}
}
