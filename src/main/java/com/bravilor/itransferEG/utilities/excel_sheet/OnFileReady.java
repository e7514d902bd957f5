/*
 * Receives the saved spreadsheet's path, or an empty string on failure.
 */
package com.bravilor.itransferEG.utilities.excel_sheet;

public interface OnFileReady {
    void onReady(String filePath);
}
