package daldedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.InvalidClassException;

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
		assertEquals("b", action.getAttributes().get(1).getName());
		assertEquals("2", action.getAttributes().get(1).getValue());
	}

	@Test
	public void serializeAndDeserializeOnlyMessageClasses() throws Exception {
		assertWhole((Action) Dispatcher.deserialize(Dispatcher.serialize(action())));
		byte[] file = Dispatcher.serialize(new File("x"));
		assertThrows(InvalidClassException.class, () -> Dispatcher.deserialize(file));
	}

}
