/*
 * Reports whether a Greeter implementation exists, creates one, and greets the first command-line
 * argument.
 */
import EvlaVia.ComponentCreator;

public class Main {
	public static void main(String[] args) {
		System.out.println("Greeter component exists: " + ComponentCreator.isExistingCompoent(Greeter.class));
		Greeter greeter = ComponentCreator.create(Greeter.class);
		System.out.println(greeter.greet(args[0]));
	}
}
