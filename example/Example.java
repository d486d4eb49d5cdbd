/*
 * Example, not part of the library: plays the Daldedex dispatcher's part on localhost (port 9001) and
 * uses the real Dispatcher for the specific side (port 9002).
 * Run after "mvn -B -q compile": java -cp target/classes example/Example.java ACTION EFFECTOR [NAME=VALUE ...]
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import daldedex.Dispatcher;
import daldedex.format.Action;
import daldedex.format.Attribute;
import daldedex.format.Effector;

public class Example {

	public static void main(String[] args) throws Exception {
		// The Dispatcher sends to localhost port 9001, where the socket below listens, and
		// receives its own messages on 9002, the port the action is sent to.
		Dispatcher specific = new Dispatcher("localhost", 9001, 9002);
		DatagramSocket daldedex = new DatagramSocket(9001);

		Action action = new Action();
		action.setName(args[0]);
		action.setEffector(new Effector(args[1]));
		for (int i = 2; i < args.length; i++) {
			// Limit 2 keeps any later '=' in the value, so "a=b=c" gives name "a" and value "b=c";
			// an argument with no '=' leaves pair[1] out of range and throws.
			String[] pair = args[i].split("=", 2);
			action.getAttributes().add(new Attribute(pair[0], pair[1]));
		}
		byte[] bytes = Dispatcher.serialize(action);
		daldedex.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName("localhost"), 9002));

		// The specific side: receive the action, set its result and send it back
		Action received = specific.receive();
		received.setResult("done");
		specific.send(received);

		// The socket cuts a reply longer than 1024 bytes to the buffer size, and this receive
		// waits with no timeout.
		byte[] buffer = new byte[1024];
		daldedex.receive(new DatagramPacket(buffer, buffer.length));
		Action result = (Action) Dispatcher.deserialize(buffer);
		System.out.println("Daldedex: " + result.getName() + " came back with result " + result.getResult());
		daldedex.close();
	}

}
