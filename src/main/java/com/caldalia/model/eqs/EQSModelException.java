/*
 * An abstract checked exception for model errors whose four constructors pass the message and
 * cause straight to Exception; its main does nothing.
 */
package com.caldalia.model.eqs;

public abstract class EQSModelException extends Exception {
    public EQSModelException() {
    }

    public EQSModelException(String message, Throwable cause) {
        super(message, cause);
    }

    public EQSModelException(String message) {
        super(message);
    }

    public EQSModelException(Throwable cause) {
        super(cause);
    }

    static public void main(String[] args) {
    }
}
