package com.galtanor.slutilities.dto;

/**
 * Plain bean with private fields and accessors, and no JSON annotations.
 */
public class CurrentAcceptedAgreementDTO {
	private String agreementName;
	private String agreementUrl;


	public String getAgreementName() {
		return this.agreementName;
	}

	public String getAgreementUrl() {
		return this.agreementUrl;
	}

	public void setAgreementName(final String agreementName) {
		this.agreementName = agreementName;
	}

	public void setAgreementUrl(final String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}
}
