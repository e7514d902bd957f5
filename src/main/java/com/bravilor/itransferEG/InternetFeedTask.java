/*
 * Callback that receives the success flag of a finished feed task.
 */
package com.bravilor.itransferEG;

interface InternetFeedTask {
	void onPostExecute(boolean status);
}
