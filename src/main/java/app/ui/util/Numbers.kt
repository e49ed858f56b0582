package app.ui.util

/** The whole number the text spells (spaces around it allowed); 0 for an empty or any other text. */
fun String.parseIntOrZero(): Int = trim().toIntOrNull() ?: 0
