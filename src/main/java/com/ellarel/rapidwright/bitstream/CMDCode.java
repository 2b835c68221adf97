package com.ellarel.rapidwright.bitstream;

/**
 * An enum of the commands that can be written to the command (CMD) register, with their codes.
 */
public enum CMDCode {
	NULL(0),
	WCFG(1),
	MFW(2),
	LFRM(3),
	RCFG(4),
	START(5),
	RCAP(6),
	RCRC(7),
	AGHIGH(8),
	SWITCH(9),
	GRESTORE(10),
	SHUTDOWN(11),
	GCAPTURE(12),
	DESYNC(13),
	/**
	 * There is no code 14, so a command's ordinal is not its code; use getCode().
	 */
	IPROG(15),
	CRCC(16),
	LTIMER(17),
	BSPI_READ(18),
	FALL_EDGE(19);

	private int code;

	private CMDCode(int code){
		this.code = code;
	}

	/**
	 * @return The value written to the CMD register for this command.
	 */
	public final int getCode(){
		return code;
	}
}
