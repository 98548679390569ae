package app.validation

/** A name can be submitted once it holds more than blanks. */
fun isValidName(name: String?): Boolean = !name.isNullOrBlank()
