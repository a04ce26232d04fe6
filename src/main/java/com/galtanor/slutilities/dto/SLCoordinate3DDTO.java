/*
 * Mutable JSON form of a coordinate with a floor; the annotations fix each field's JSON name.
 */
package com.galtanor.slutilities.dto;

import flexjson.JSON;

public class SLCoordinate3DDTO {
	@JSON(name = "latitude")
	public double latitude;
	@JSON(name = "longitude")
	public double longitude;
	@JSON(name = "floorNr")
	public int floorNr;
}
