package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonName;

public class SLCoordinate3DDTO {
	@JsonName(name = "latitude")
	public double latitude;
	@JsonName(name = "longitude")
	public double longitude;
	@JsonName(name = "floorNr")
	public int floorNr;
}
