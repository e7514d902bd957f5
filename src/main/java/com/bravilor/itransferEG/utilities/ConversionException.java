package com.bravilor.itransferEG.utilities;

/**
 * Thrown by TezMapper when a service reply can't be mapped to the models.
 */
public class ConversionException extends RuntimeException {
    public ConversionException(String message) {
        super(message);
    }
}
