package com.quatatec.finance.core.other;

/**
 * Holds the contact data of the invite screens; DataListener is the callback type screens give
 * for the loaded data (it declares only what its implementers need).
 */
public class ContactManager {

    public interface DataListener {
    }
}
