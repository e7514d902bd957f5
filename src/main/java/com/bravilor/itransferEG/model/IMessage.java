package com.bravilor.itransferEG.model;

/**
 * A message shown with a title, a body and a date, all returned as strings.
 */
public interface IMessage {
	/**
	 * Message tittle
	 * 
	 * @return string
	 */
	public String getTittle();

	/**
	 * Message body
	 * 
	 * @return string
	 */
	public String getBody();

	/**
	 * Message date
	 * 
	 * @return string
	 */
	public String getMessageDate();
}
