package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonName;

/**
 * A place where a beacon should go; a placement refers to it by id.
 */
public class SuggestedBeaconPlacementDTO {
	@JsonName(name = "id")
	public String id;
	@JsonName(name = "location")
	public SLCoordinate3DDTO location;
}
