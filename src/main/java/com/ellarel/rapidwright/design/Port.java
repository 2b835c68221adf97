package com.ellarel.rapidwright.design;

import java.util.ArrayList;
import java.util.List;

/**
 * A port of a module: the site pins where a signal crosses the module's boundary.
 */
public class Port {

	private String name;

	private List<SitePinInst> sitePinInsts = new ArrayList<>();

	private boolean outputPort;

	private float worstCasePortDelay;

	/**
	 * Ports carry signals unless set otherwise.
	 */
	private PortType type = PortType.SIGNAL;

	private List<String> passThruPortNames = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SitePinInst> getSitePinInsts() {
		return sitePinInsts;
	}

	public void addSitePinInst(SitePinInst sitePinInst) {
		sitePinInsts.add(sitePinInst);
	}

	/** @return True if the port drives out of the module: its pins' direction, or the flag set for a port without pins. */
	public boolean isOutPort() {
		// Direction follows the first pin only; the flag counts just while the port has no pins,
		// so a port flagged output whose first pin is an input is an input port.
		return sitePinInsts.isEmpty() ? outputPort : sitePinInsts.get(0).isOutPin();
	}

	public void setOutputPort(boolean outputPort) {
		this.outputPort = outputPort;
	}

	public float getWorstCasePortDelay() {
		return worstCasePortDelay;
	}

	public void setWorstCasePortDelay(float worstCasePortDelay) {
		this.worstCasePortDelay = worstCasePortDelay;
	}

	public PortType getType() {
		return type;
	}

	public void setType(PortType type) {
		this.type = type;
	}

	/** @return The names of the other ports this port's signal passes through to. */
	public List<String> getPassThruPortNames() {
		return passThruPortNames;
	}

	public void addPassThruPortName(String name) {
		passThruPortNames.add(name);
	}
}
