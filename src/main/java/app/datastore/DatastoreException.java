package app.datastore;

import java.io.IOException;

/** Thrown when stored data cannot be read back; a Transformer2 decides what replaces it. */
public class DatastoreException extends IOException {
}
