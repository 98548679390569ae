/*
 * Event holding the Throwable given as its cause, and no other data.
 */
package app.contract2

class PdfErrorEvent(val cause: Throwable)
