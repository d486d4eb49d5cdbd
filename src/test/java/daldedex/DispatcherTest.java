/*
 * Checks the Dispatcher three ways: a serialize and deserialize round trip that must reject
 * non-message classes, a full UDP exchange on free local ports, and a constructor that must fail
 * on an occupied port. action builds the shared fixture, and assertWhole checks that it arrived
 * intact.
 */
package daldedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.InvalidClassException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import org.junit.Test;

import daldedex.format.Action;
import daldedex.format.Attribute;
import daldedex.format.Effector;

public class DispatcherTest {

	static Action action() {
		Action action = new Action();
		action.setName("move");
		action.setEffector(new Effector("EFFECTOR"));
		action.getAttributes().add(new Attribute("a", "1"));
		action.getAttributes().add(new Attribute("b", "2"));
		return action;
	}

	static void assertWhole(Action action) {
		assertEquals("move", action.getName());
		assertEquals("EFFECTOR", action.getEffector().getName());
		assertEquals(2, action.getAttributes().size());
		// Checking the second attribute confirms that list order survives the trip.
		assertEquals("b", action.getAttributes().get(1).getName());
		assertEquals("2", action.getAttributes().get(1).getValue());
	}

	@Test
	public void serializeAndDeserializeOnlyMessageClasses() throws Exception {
		assertWhole((Action) Dispatcher.deserialize(Dispatcher.serialize(action())));
		// File is Serializable but is not one of the message classes, so deserialize is expected
		// to refuse it.
		byte[] file = Dispatcher.serialize(new File("x"));
		assertThrows(InvalidClassException.class, () -> Dispatcher.deserialize(file));
	}

	@Test
	public void receiveAnActionAndSendItsResultBack() throws Exception {
		DatagramSocket daldedex = new DatagramSocket(0);
		// Limits the receive below to 5 seconds, so a lost reply fails the test instead of hanging
		// it.
		daldedex.setSoTimeout(5000);
		// Binding port 0 and then closing the socket picks a free port for the Dispatcher to bind
		// itself.
		DatagramSocket free = new DatagramSocket(0);
		int specificPort = free.getLocalPort();
		free.close();
		Dispatcher dispatcher = new Dispatcher("localhost", daldedex.getLocalPort(), specificPort);

		byte[] bytes = Dispatcher.serialize(action());
		daldedex.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName("localhost"), specificPort));
		Action received = dispatcher.receive();
		assertWhole(received);
		received.setResult("done");
		dispatcher.send(received);

		byte[] buffer = new byte[1024];
		daldedex.receive(new DatagramPacket(buffer, buffer.length));
		Action result = (Action) Dispatcher.deserialize(buffer);
		assertWhole(result);
		assertEquals("done", result.getResult());
		daldedex.close();
	}

	@Test
	public void constructorFailsWhenThePortIsTaken() throws Exception {
		DatagramSocket taken = new DatagramSocket(0);
		// Peer port 1 is never used here; only binding the taken port matters.
		assertThrows(SocketException.class, () -> new Dispatcher("localhost", 1, taken.getLocalPort()));
		taken.close();
	}

}
