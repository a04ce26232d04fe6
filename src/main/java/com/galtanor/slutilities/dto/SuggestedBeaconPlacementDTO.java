package com.galtanor.slutilities.dto;

import flexjson.JSON;

/**
 * A place where a beacon should go; a placement refers to it by id.
 */
public class SuggestedBeaconPlacementDTO {
	@JSON(name = "id")
	public String id;
	@JSON(name = "location")
	public SLCoordinate3DDTO location;
}
