package com.ellarel.rapidwright.design;

import java.util.ArrayList;

/**
 * The implementations of one module; each module's implementation index is its position here.
 */
public class ModuleImpls extends ArrayList<Module> {

	/** Adds a module as the next implementation, setting its implementation index. */
	@Override
	public boolean add(Module module) {
		// size() is read before the add, so the first module gets index 0 and the second gets 1.
		module.setImplementationIndex(size());
		return super.add(module);
	}
}
