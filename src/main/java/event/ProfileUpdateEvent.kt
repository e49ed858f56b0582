/*
 * Event that carries a profile status message; HomeFragment stores stateMsg and compares it with
 * "UNEDITED".
 */
package event

class ProfileUpdateEvent(val stateMsg: String)
