/*
 * Empty event class; subscribers can match only on its type.
 */
package event.music

class MusicPlayEvent
