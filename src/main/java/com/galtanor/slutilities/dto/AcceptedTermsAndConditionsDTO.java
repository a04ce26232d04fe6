/*
 * Holds, as a mutable bean, whether the latest terms and conditions have been accepted, along with
 * the agreement name, the company name and the file name of the latest text; each getter returns
 * what its setter last stored.
 */
package com.galtanor.slutilities.dto;

public class AcceptedTermsAndConditionsDTO {
	private String agreementName;
	private String companyName;
	/**
	 * Starts false until set; its getter uses the is prefix, so the bean property reads as
	 * hasAcceptedLatestToc.
	 */
	private boolean hasAcceptedLatestToc;
	private String latestTermsAndConditionsFilename;


	public String getAgreementName() {
		return this.agreementName;
	}

	public String getCompanyName() {
		return this.companyName;
	}

	public String getLatestTermsAndConditionsFilename() {
		return this.latestTermsAndConditionsFilename;
	}

	public boolean isHasAcceptedLatestToc() {
		return this.hasAcceptedLatestToc;
	}

	public void setAgreementName(final String agreementName) {
		this.agreementName = agreementName;
	}

	public void setCompanyName(final String companyName) {
		this.companyName = companyName;
	}

	public void setHasAcceptedLatestToc(final boolean hasAcceptedLatestToc) {
		this.hasAcceptedLatestToc = hasAcceptedLatestToc;
	}

	public void setLatestTermsAndConditionsFilename(final String latestTermsAndConditionsFilename) {
		this.latestTermsAndConditionsFilename = latestTermsAndConditionsFilename;
	}
}
