/*
 * Relays actions between a Daldedex dispatcher and this process over UDP as Java-serialized
 * objects. The constructor binds the listening socket, and receive blocks on it for one Action and
 * logs its attributes. send serializes a result and sends it to the configured dispatcher address
 * and port. serialize and deserialize do the byte conversion, and deserialize applies the message
 * filter.
 */
package daldedex;

import daldedex.format.Action;
import daldedex.format.Attribute;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class Dispatcher {

	/**
	 * Only classes from daldedex.format, java.lang and java.util may be deserialized; the
	 * trailing !* rejects every other class, so message types outside these packages are refused.
	 */
	private static final ObjectInputFilter MESSAGE_FILTER = ObjectInputFilter.Config
			.createFilter("daldedex.format.*;java.lang.*;java.util.*;!*");

	int specificDispatcherPort;
	String daldedexDispatcherAddress;
	int daldedexDispatcherPort;
	// Receives the actions sent by the Daldedex dispatcher
	DatagramSocket socket;

	public Dispatcher(String daldedexDispatcherAddress, int daldedexDispatcherPort, int specificDispatcherPort)
			throws SocketException {
		this.daldedexDispatcherAddress = daldedexDispatcherAddress;
		this.daldedexDispatcherPort = daldedexDispatcherPort;
		this.specificDispatcherPort = specificDispatcherPort;

		// If binding fails the SocketException reaches the caller, so no Dispatcher has a null socket.
		this.socket = new DatagramSocket(specificDispatcherPort);
		System.out.println("Specific Dispatcher: listening on port " + specificDispatcherPort);
	}

	/**
	 * Blocks until one datagram arrives; if receiving or decoding fails, the error is printed and
	 * the freshly built empty Action is returned, so the result is never null.
	 */
	public Action receive() {
		Action action = new Action();
		try {
			// Only the first 1024 bytes of a datagram land in this buffer, so a serialized Action
			// must fit within it.
			byte[] msgBuffer = new byte[1024];
			DatagramPacket packet = new DatagramPacket(msgBuffer, msgBuffer.length);
			String parameters = "";
			socket.receive(packet);
			action = (Action) deserialize(msgBuffer);
			System.out.println("Specific Dispatcher: Action received " + action.getName());
			// Each attribute adds "name=value&", so attributes a=1 and b=2 give "a=1&b=2&".
			for (int i = 0; i < action.getAttributes().size(); i++) {
				parameters = parameters + ((Attribute) action.getAttributes().get(i)).getName() + "="
						+ ((Attribute) action.getAttributes().get(i)).getValue() + "&";
			}
			System.out.println(action.getEffector().getName() + ": " + parameters);
		}

		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in getting the Data from UDP Client");
		}
		return action;
	}

	public void send(Action actionResult) {
		try {
			InetAddress address = InetAddress.getByName(daldedexDispatcherAddress);
			byte[] eventBytes = serialize(actionResult);
			DatagramPacket packet = new DatagramPacket(eventBytes, eventBytes.length, address,
					daldedexDispatcherPort);
			// A new unbound socket is opened and closed for each send, leaving the listening
			// socket to receive alone.
			try (DatagramSocket socket = new DatagramSocket()) {
				socket.send(packet);
			}

			System.out.println("SpecificDispatcher: Sent action result to Daldedex = " + actionResult.getName() + " "
					+ actionResult.getResult());
			// Pauses the caller 200 ms after each send; an interruption is caught below and only
			// logged.
			Thread.sleep(200);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in sending the Data to Daldedex Dipatcher");
		}

	}

	public static byte[] serialize(Object obj) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream os = new ObjectOutputStream(out);
		os.writeObject(obj);
		return out.toByteArray();
	}

	/**
	 * Throws InvalidClassException when the stream names a class the filter rejects.
	 */
	public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		ObjectInputStream is = new ObjectInputStream(in);
		is.setObjectInputFilter(MESSAGE_FILTER);
		return is.readObject();
	}

}
