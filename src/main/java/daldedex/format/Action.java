/*
 * Serializable message that both sides exchange whole: an action name, its Effector, an ordered
 * list of Attributes and a result string that the receiver fills in.
 */
package daldedex.format;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Action implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private Effector effector;
	/**
	 * Created empty and never replaced, so getAttributes returns this live list and callers add to
	 * it directly.
	 */
	private List<Attribute> attributes = new ArrayList<Attribute>();
	private String result;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Effector getEffector() {
		return effector;
	}

	public void setEffector(Effector effector) {
		this.effector = effector;
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
