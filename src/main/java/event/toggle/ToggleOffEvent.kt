/*
 * Empty event class with no fields, separate from ToggleEvent.
 */
package event.toggle

class ToggleOffEvent
