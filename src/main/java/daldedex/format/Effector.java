/*
 * Serializable holder of an effector name, fixed by the constructor and sent inside an Action.
 */
package daldedex.format;

import java.io.Serializable;

public class Effector implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public Effector(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
