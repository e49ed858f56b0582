/*
 * Empty event that HomeFragment receives to move its pager to page 1.
 */
package event

class SwitchTurtleEvent
