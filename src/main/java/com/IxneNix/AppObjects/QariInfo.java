package com.IxneNix.AppObjects;

public class QariInfo {

	/**
	 * These fields have no SerializedName, so Gson matches the JSON keys Q_Id, QariName, QariLink
	 * and QariKey by exact field name. Renaming a field changes parsing.
	 */
	String Q_Id, QariName, QariLink, QariKey;

	/**
	 * Get the Qari Id
	 * @return string
	 */
	public String getQariId() {
		return Q_Id;
	}
	/**
	 * Set the Qari Id
	 * @param qari
	 */
	public void setQariId(final String qari) {
		Q_Id = qari;
	}
	/**
	 * Get the Qari Name
	 * @return string
	 */
	public String getQariName() {
		return QariName;
	}
	/**
	 * Set the Qari Name
	 * @param qariName string
	 */
	public void setQariName(final String qariName) {
		QariName = qariName;
	}
	/**
	 * Get the Qari Link
	 * @return string
	 */
	public String getQariLink() {
		return QariLink;
	}
	/**
	 * Set the Qari Link
	 * @param qariLink string
	 */
	public void setQariLink(final String qariLink) {
		QariLink = qariLink;
	}
	/**
	 * Get Qari Key
	 * @return string
	 */
	public String getQariKey() {
		return QariKey;
	}
	/**
	 * Set Qari Key
	 * @param qariKey
	 */
	public void setQariKey(final String qariKey) {
		QariKey = qariKey;
	}
}
