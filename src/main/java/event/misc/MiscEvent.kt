/*
 * Empty event class with no fields or behavior.
 */
package event.misc

class MiscEvent
